/*
 * Base activity that swaps ArchBaseFragment screens in a container and shows dialogs and a custom
 * snackbar view. injectDependencies fills mRootCoordinator. The showView family takes its
 * FragmentManager from the coordinator's navigator activity, while addView and back handling use
 * this activity's own. Overloads without a container id use mContainerId, so setContainerId must
 * be called first, and every showView overload ends in the eight-argument version. Each push uses
 * one string as both fragment tag and back-stack name, which lets the back-stack listener find the
 * top fragment.
 */
package it.wind.valvoNix.arch;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.WillContextualExtendedOutput;
import it.wind.valvoNix.analyticsmanager.WillDelayManager;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.dagger.InjectableActivity;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.chat.WillSnackbarListener;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.extensions.UiExtensions;

import java.util.Locale;

import javax.inject.Inject;

@SuppressLint("Registered")
public abstract class ArchBaseActivity extends InjectableActivity {

  private static final String TAG = "ArchBaseActivity";
  /**
   * Built from the runtime class, so log lines carry the concrete subclass name.
   */
  private final String LOG_TAG = getClass().getSimpleName();

  /**
   * Stays 0 until setContainerId is called.
   */
  @IdRes private int mContainerId;

  /**
   * showView does nothing while this is null, but showViewAndBack and showViewAndClearStack
   * dereference it directly, so they need injection done first.
   */
  @Inject public RootCoordinator mRootCoordinator;

  @Override
  public void injectDependencies() {
    DaggerManager.getInstance().getMainComponent().inject(this);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Registered at each creation, so every later back-stack change reaches the top WindFragment.
    attachBackStackCallback();
  }

  public void setContainerId(int containerId) {
    mContainerId = containerId;
  }

    public void showView(@NonNull ArchBaseFragment fragment) {
        showView(mContainerId, fragment, fragment.getClass().getSimpleName(), null, null, false);
    }

  public void addView(@IdRes int containerId, @NonNull ArchBaseFragment fragment) {
    addView(containerId, fragment, fragment.getClass().getSimpleName());
  }

  public void addView(@NonNull ArchBaseFragment fragment) {
    addView(mContainerId, fragment, fragment.getClass().getSimpleName());
  }

  /**
   * Adds the fragment on top of whatever is already in the container rather than replacing it, and
   * pushes a back-stack entry named by the tag. If the commit is refused with
   * IllegalStateException, as happens after the state is saved, the error is only logged and the
   * screen does not change.
   */
  public void addView(int containerId, @NonNull ArchBaseFragment fragment, @NonNull String tag) {
    LoggerHelper.windLog(LOG_TAG, String.format(Locale.getDefault(), "addView(%s, %s, %s)", containerId, fragment, tag));

    WillDelayManager.dismissAll();
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.add(containerId, fragment, tag);
    transaction.addToBackStack(tag);
    try {
      transaction.commit();
    } catch (IllegalStateException e) {
      LoggerHelper.windLog(LOG_TAG,e);
    }
  }

  public void addView(@NonNull ArchBaseFragment fragment, @NonNull String tag) {
    addView(mContainerId, fragment, tag);
  }

  public void showView(@IdRes int containerId, @NonNull ArchBaseFragment fragment) {
    showView(containerId, fragment, fragment.getClass().getSimpleName(), null, null, false);
  }

    public void showView(@IdRes int containerId, @NonNull ArchBaseFragment fragment, @NonNull String tag, Integer exitAnimId, Integer enterAnimId) {
        showView(containerId, fragment, tag, exitAnimId, enterAnimId, false);
    }

    public void showView(@NonNull ArchBaseFragment fragment, @NonNull String tag) {
        showView(mContainerId, fragment, tag, null, null, false);
    }

  public void showView(@NonNull ArchBaseFragment fragment, boolean forceFragmentCreation) {
    showView(mContainerId, fragment, fragment.getClass().getSimpleName(), null, null, forceFragmentCreation);
  }

    /**
     * Does nothing here; only an override in a subclass can give it an effect.
     */
    public void setFooterVisibility(boolean visibility, boolean animate) {
    }
    /**
     * The chain fills addFragmentInBackStack with false and addFragmentToBackStack with true, so
     * by default a new screen is pushed onto the back stack.
     */
    public void showView(@IdRes int containerId, @NonNull ArchBaseFragment fragment, @NonNull String tag, Integer exitAnimId, Integer enterAnimId, boolean forceFragmentCreation) {
        showView(containerId, fragment, tag, exitAnimId, enterAnimId, forceFragmentCreation, false);
    }
    public void showView(@IdRes int containerId, @NonNull ArchBaseFragment fragment, @NonNull String tag, Integer exitAnimId, Integer enterAnimId, boolean forceFragmentCreation, boolean addFragmentInBackStack) {
        showView(containerId, fragment, tag, exitAnimId, enterAnimId, forceFragmentCreation, addFragmentInBackStack, true);
    }
    /**
     * If a fragment with the tag already exists and creation is not forced, the existing instance
     * is reused: it takes the new fragment's arguments, and the stack is popped back to its entry,
     * which stays. With addFragmentInBackStack, that entry is popped too and the new fragment
     * replaces it. Otherwise the new fragment replaces the container's content and is pushed only
     * when addFragmentToBackStack is true. Example: with stack A, B, C, tag B and both flags
     * false, the result is A, B with the saved B on top.
     */
    public void showView(@IdRes int containerId, @NonNull ArchBaseFragment fragment, @NonNull String tag, Integer exitAnimId, Integer enterAnimId, boolean forceFragmentCreation, boolean addFragmentInBackStack, boolean addFragmentToBackStack) {
        if (mRootCoordinator != null) {
            WillDelayManager.dismissAll();
            FragmentManager fragmentManager = mRootCoordinator.getChildCoordinator().getNavigator().getActivity().getSupportFragmentManager();
            Fragment savedFragment = fragmentManager.findFragmentByTag(tag);
            if (savedFragment != null && !forceFragmentCreation) {
                if (fragment.getArguments() != null) {
                    savedFragment.setArguments(fragment.getArguments());
                }
                // Flag 0 keeps the named entry and pops only the entries above it.
                fragmentManager.popBackStack(tag, 0);
                if (addFragmentInBackStack) {
                    fragmentManager.popBackStack();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Animations apply only when both ids are given. setCustomAnimations takes the
                    // enter animation first, so enterAnimId goes in the first slot even though the
                    // parameters list exitAnimId first.
                    if (exitAnimId != null && enterAnimId != null) {
                        fragmentTransaction.setCustomAnimations(enterAnimId, exitAnimId);
                    }
                    fragmentTransaction.replace(containerId, fragment, tag);
                    if (addFragmentToBackStack) {
                        fragmentTransaction.addToBackStack(tag);
                    }
                    try {
                        fragmentTransaction.commit();
                    } catch (IllegalStateException e) {
                        LoggerHelper.windLog(LOG_TAG, e);
                    }
                }
            } else {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (exitAnimId != null && enterAnimId != null) {
                    fragmentTransaction.setCustomAnimations(enterAnimId, exitAnimId);
                }
                fragmentTransaction.replace(containerId, fragment, tag);
                if (addFragmentToBackStack) {
                    fragmentTransaction.addToBackStack(tag);
                }
                try {
                    fragmentTransaction.commit();
                } catch (IllegalStateException e) {
                    LoggerHelper.windLog(LOG_TAG, e);
                }
            }
        }
    }

    public void showViewAndBack(@NonNull ArchBaseFragment fragment, String fragmentToKeep) {
        showViewAndBack(mContainerId, fragment, fragment.getClass().getSimpleName(), fragmentToKeep, null, null);
    }

    /**
     * If no fragment carries the tag, the stack is popped back to fragmentToKeep, which stays, and
     * the new fragment is pushed over it. If one does, that fragment receives the new arguments
     * and the stack is popped back to it, so the new instance is never shown.
     */
    public void showViewAndBack(@IdRes int containerId, @NonNull ArchBaseFragment fragment, @NonNull String tag, @NonNull String fragmentToKeep, Integer exitAnimId, Integer enterAnimId) {
        FragmentManager fragmentManager = mRootCoordinator.getChildCoordinator().getNavigator().getActivity().getSupportFragmentManager();

        Fragment savedFragment = fragmentManager.findFragmentByTag(tag);

        if (savedFragment == null) {
            fragmentManager.popBackStack(fragmentToKeep, 0);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (exitAnimId != null && enterAnimId != null) {
                fragmentTransaction.setCustomAnimations(enterAnimId, exitAnimId);
            }
            fragmentTransaction.replace(containerId, fragment, tag);
            fragmentTransaction.addToBackStack(tag);
            try {
                fragmentTransaction.commit();
            } catch (IllegalStateException e) {
                LoggerHelper.windLog(LOG_TAG, e);
            }
        } else {
            if (fragment.getArguments() != null) {
                savedFragment.setArguments(fragment.getArguments());
            }
            fragmentManager.popBackStack(tag, 0);
        }
    }

    /**
     * fragmentToKeep must name an entry in the back stack. If no entry matches, index falls to 0
     * and getBackStackEntryAt(-1) is reached; an empty stack reaches it on the first pass.
     */
    public void showViewAndClearStack(@NonNull ArchBaseFragment fragment, @NonNull String fragmentToKeep, Integer exitAnimId, Integer enterAnimId) {
        WillDelayManager.dismissAll();
        FragmentManager fragmentManager = mRootCoordinator.getChildCoordinator().getNavigator().getActivity().getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        boolean proceed = true;
        // popBackStack is asynchronous, so getBackStackEntryCount does not drop inside the loop
        // and index tracks the pops instead. Example: with stack A, B, C and A to keep, the loop
        // reads C and pops, reads B and pops, then reads A and stops, leaving A under the new
        // fragment.
        int index = fragmentManager.getBackStackEntryCount();

        while (proceed) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(index - 1);
            String tag = entry.getName();
            if (tag != null && tag.equals(fragmentToKeep)) {
                proceed = false;
            } else {
                fragmentManager.popBackStack();
                index--;
            }
        }

        if (exitAnimId != null && enterAnimId != null) {
            fragmentTransaction.setCustomAnimations(enterAnimId, exitAnimId);
        }
        // The new fragment always goes into mContainerId, tagged and pushed under its class name.
        fragmentTransaction.replace(mContainerId, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        try {
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            LoggerHelper.windLog(LOG_TAG, e);
        }
    }

  public void showViewInADialog(@NonNull DialogFragment dialogFragment) {
    LoggerHelper.windLog(LOG_TAG, String.format(Locale.getDefault(), "showViewInADialog", dialogFragment));
    dialogFragment.show(getSupportFragmentManager(), "");
  }

  public void showViewInADialogFullScreen(@NonNull DialogFragment dialogFragment) {
    LoggerHelper.windLog(LOG_TAG, String.format(Locale.getDefault(), "showViewInADialog", dialogFragment));
    // Back presses and outside taps do not close this dialog, and the theme style is set before
    // show.
    dialogFragment.setCancelable(false);
    dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme);
    dialogFragment.show(getSupportFragmentManager(), "");
  }

  @Override
  public void onBackPressed() {
    // The fragment currently in mContainerId gets the first chance to handle back, and a false
    // return pops one entry. With no fragment there, or one that is not an ArchBaseFragment, the
    // activity finishes even if the back stack is not empty.
    Fragment fragment = getSupportFragmentManager().findFragmentById(mContainerId);
    if (fragment instanceof ArchBaseFragment) {
      if (!((ArchBaseFragment) fragment).onBackPressed()) {
        getSupportFragmentManager().popBackStack();
      }
    } else {
      finish();
    }
  }

  public void goBackSkipFragmentContent() {
    // Skips the fragment hook and uses the default activity back handling.
    super.onBackPressed();
  }

  private void attachBackStackCallback() {
    try {
      getSupportFragmentManager().addOnBackStackChangedListener(() -> {
        // Errors from the listener are logged and swallowed, so a failing screen hook does not
        // stop navigation.
        try {
          FragmentManager fragmentManager = getSupportFragmentManager();
          int stackCount = fragmentManager.getBackStackEntryCount();
          if (stackCount > 0) {
            // Finds the top fragment by back-stack entry name, which works because each push here
            // uses the same string for the tag and the entry name.
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(stackCount - 1).getName());
            if (fragment instanceof WindFragment) {
              ((WindFragment) fragment).onBackStackChange();
            }
          }
        } catch (Throwable e) {
          Log.e(TAG, "attachBackStackCallback: ", e);
        }
      });
    } catch (Throwable e) {
      Log.e(TAG, "attachBackStackCallback: ", e);
    }
  }

  public View getCustomSnackbarView(Snackbar.SnackbarLayout snackbarLayout, int topMargin, WillContextualExtendedOutput contextualExtendedOutput, WillSnackbarListener callback) {
    snackbarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    LayoutInflater inflater = getLayoutInflater();
    View view = inflater.inflate(R.layout.will_snackbar_layout, null);
    ImageView imgClose = view.findViewById(R.id.will_snackbar_button);
    TextView textMessage = view.findViewById(R.id.will_snackbar_text);
    TextView textMessageCta = view.findViewById(R.id.will_snackbar_text_cta);
    CardView cardViewSnackbar = view.findViewById(R.id.will_snackbar_card_view);
    String action = contextualExtendedOutput.getAction();
    if (action != null) {
      String cta;
      // indexOf finds the first "|". Text before it is the CTA label and the rest is the action;
      // without a "|", both are the whole string. Example: "Open|detail" gives label Open and
      // action detail.
      int lastSeparator = action.indexOf("|");
      if (lastSeparator < 0) {
        cta = action;
      } else {
        cta = action.substring(0, lastSeparator);
        action = action.substring(lastSeparator + 1);
      }

      // The message is added as a CONTEXTUAL_MESSAGE query parameter, and INTENT_WATSON is added
      // only when a message is present, giving for example
      // detail?CONTEXTUAL_MESSAGE=m&INTENT_WATSON=i.
      if (contextualExtendedOutput.getMessage() != null && !contextualExtendedOutput.getMessage().isEmpty()) {
        action += "?CONTEXTUAL_MESSAGE=" + contextualExtendedOutput.getMessage();
        if (contextualExtendedOutput.getIntentWatson() != null && !contextualExtendedOutput.getIntentWatson().isEmpty()) {
          action += "&INTENT_WATSON=" + contextualExtendedOutput.getIntentWatson();
        }
      }
      textMessageCta.setText(cta);
      textMessageCta.setPaintFlags(textMessageCta.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
      // Copied into a local because action is reassigned above and the lambda needs an effectively
      // final value.
      String finalAction = action;
      textMessageCta.setOnClickListener(v -> callback.actionTapped(finalAction));
    }
    // The preview is parsed as HTML, and LinkMovementMethod makes the links inside it tappable.
    textMessage.setText(StringsHelper.fromHtml(contextualExtendedOutput.getPreviewMessage()));
    textMessage.setMovementMethod(LinkMovementMethod.getInstance());
    imgClose.setOnClickListener(v -> callback.closeTapped());
    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) cardViewSnackbar.getLayoutParams();
    // The side margins come from one dimension resource. The view is inflated without a parent and
    // returned, so the caller must attach it.
    marginParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dimen_will_snackbar_margin_8), 0, getResources().getDimensionPixelSize(R.dimen.dimen_will_snackbar_margin_8), topMargin);
    return view;
  }

}
