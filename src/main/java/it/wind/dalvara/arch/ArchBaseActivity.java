/*
 * Base activity that centralizes fragment navigation in one container, plus back handling and a
 * custom snackbar view. Most public helpers reduce to four primitives. The eight-argument
 * showFragment replaces the content, or reuses an instance with the same tag and pops back to it.
 * The three-argument addFragment adds on top. navigateToFragment and popToAndReplace pop to a
 * named entry and then replace. Back-stack entries get the same name as their fragment's tag,
 * usually the class name, which is what lets entries and fragments be matched. showFragment and
 * navigateToFragment take their fragment manager from the injected RootCoordinator; the rest use
 * this activity's own.
 */
package it.wind.dalvara.arch;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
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

import app.textkeys.TextHelper;

import app.util.ViewUtilsKt;

import it.wind.valvoNix.R;

import app.base.ArchBaseFragment;
import app.base.BaseFragment2;

import java.util.Locale;

import javax.inject.Inject;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.listener.ActionListener;
import analytics2.ContextualMessage;
import analytics2.ContextualDispatcher;
import app.log.AppLog;

@SuppressLint("Registered")
public abstract class ArchBaseActivity extends it.wind.valvoNix.arch.ArchBaseActivity {

	public static final String TAG = "ArchBaseActivity";
	/**
	 * Runtime class name, so log entries name the concrete subclass.
	 */
	public final String className = getClass().getName();
	/**
	 * Copied from mRootCoordinator in injectDependencies. The eight-argument showFragment does
	 * nothing while it is null, and navigateToFragment needs it set.
	 */
	@Inject
	public RootCoordinator appComponent;

	/**
	 * Container read by the helpers without a container parameter. Set it through setContainerId
	 * so the base class gets the same id.
	 */
	@IdRes
	public int containerId;

	public abstract void initViews();
	/**
	 * Empty default; subclasses that show a footer override it.
	 */
	public void updateFooter(boolean hasFooter, boolean updateBottomBar) {}

	/**
	 * With no fragment tagged fragmentName, or with forceRecreate, the given fragment replaces the
	 * container's content in a new transaction. Otherwise the existing instance is reused: it
	 * takes the new fragment's arguments and the stack is popped back to its entry, which is kept.
	 * Only with clearStack is that entry popped too and the given fragment committed in its place.
	 * Animations apply only when both ids are given, with the down id as enter and the up id as
	 * exit.
	 */
	public final void showFragment(@IdRes int containerId, @NonNull ArchBaseFragment fragment, @NonNull String fragmentName, Integer animationSlideUP, Integer animationSlideDown, boolean forceRecreate, boolean clearStack, boolean addToBackStack) {

		if (appComponent != null) {

			// The dispatcher is reset on every call that has a coordinator, even when an existing
			// instance is reused.
			ContextualDispatcher.reset();
			// The manager comes from the navigator's activity, not from this activity directly.
			FragmentManager fm = appComponent.getChildCoordinator().getNavigator().getActivity().getSupportFragmentManager();
			Fragment occurrence = fm.findFragmentByTag(fragmentName);
			if ((occurrence == null) || (forceRecreate)) {

				FragmentTransaction transaction = fm.beginTransaction();

				if (animationSlideUP != null && animationSlideDown != null) {

					transaction.setCustomAnimations(animationSlideDown, animationSlideUP);
				}

				transaction.replace(containerId, fragment, fragmentName);

				if (addToBackStack) {

					transaction.addToBackStack(fragmentName);
				}

				// commit throws IllegalStateException once the activity state has been saved. The
				// error is logged and the navigation is dropped. The same pattern repeats below.
				try {

					transaction.commit();

				} catch (IllegalStateException e) {

					AppLog.logError(className, e);
				}

			} else {

				// Arguments move only when the new fragment has some; otherwise the reused
				// instance keeps its old ones.
				if (fragment.getArguments() != null) {

					occurrence.setArguments(fragment.getArguments());
				}

				// Flag 0 pops the entries above the named one but keeps it. Pops are asynchronous
				// and run in the order they are queued, before later transactions.
				fm.popBackStack(fragmentName, 0);

				if (clearStack) {

					// This second queued pop removes the kept entry itself, so the new fragment
					// takes its place instead of stacking on it.
					fm.popBackStack();
					FragmentTransaction transaction = fm.beginTransaction();

					if (animationSlideUP != null && animationSlideDown != null) {

						transaction.setCustomAnimations(animationSlideDown, animationSlideUP);
					}

					transaction.replace(containerId, fragment, fragmentName);

					if (addToBackStack) {

						transaction.addToBackStack(fragmentName);
					}

					try {

						transaction.commit();

					} catch (IllegalStateException e) {

						AppLog.logError(className, e);
					}
				}
			}
		}
	}

	/**
	 * With no fragment tagged fragmentName, pops back to goToFragmentName, keeping that entry, and
	 * pushes the new fragment. For example, stack A, B, C with goToFragmentName B and a new D ends
	 * as A, B, D. When a fragment with that tag exists, it is reused as in showFragment.
	 */
	public void navigateToFragment(@IdRes int containerId, @NonNull ArchBaseFragment fragment, @NonNull String fragmentName, @NonNull String goToFragmentName, Integer animationSlideUP, Integer animationSlideDown) {

		FragmentManager fm = appComponent.getChildCoordinator().getNavigator().getActivity().getSupportFragmentManager();
		Fragment occurrence = fm.findFragmentByTag(fragmentName);

		if (occurrence == null) {

			fm.popBackStack(goToFragmentName, 0);

			FragmentTransaction transaction = fm.beginTransaction();

			if (animationSlideUP != null && animationSlideDown != null) {

				transaction.setCustomAnimations(animationSlideDown, animationSlideUP);
			}

			transaction.replace(containerId, fragment, fragmentName);
			transaction.addToBackStack(fragmentName);

			try {

				transaction.commit();

			} catch (IllegalStateException e) {

				AppLog.logError(className, e);
			}

		} else {

			if (fragment.getArguments() != null) {

				occurrence.setArguments(fragment.getArguments());
			}

			fm.popBackStack(fragmentName, 0);
		}
	}

	/**
	 * Tags the fragment and its back-stack entry with its class name, without animation.
	 */
	public void replaceFragment(@IdRes int containerId, @NonNull ArchBaseFragment fragment) {

		replaceFragmentWithAnimation(containerId, fragment, fragment.getClass().getName(), null, null);
	}

	/**
	 * Shown on this activity's own fragment manager with an empty tag.
	 */
	public void showViewInADialog(@NonNull DialogFragment fragment) {

		AppLog.logWarning(className, String.format(Locale.getDefault(), "showViewInADialog", fragment));
		fragment.show(getSupportFragmentManager(), "");
	}

	/**
	 * Va a rimpiazzare il fragment in position con id del container,
	 * non cancella lo stack.
	 */
	public final void replaceFragmentWithAnimation(@IdRes int containerId, @NonNull ArchBaseFragment fragment, @NonNull String fragmentName, Integer animationSlideUP, Integer animationSlideDown) {

		// Neither recreates nor clears, so an existing fragment with this tag is reused.
		replaceFragmentForced(containerId, fragment, fragmentName, animationSlideUP, animationSlideDown, false);
	}

	/**
	 * Va a rimpiazzare il fragment in position con id del container,
	 * non cancella lo stack.
	 */
	public final void replaceFragmentForced(@IdRes int containerId, @NonNull ArchBaseFragment fragment, @NonNull String fragmentName, Integer animationSlideUP, Integer animationSlideDown, boolean forceRecreate) {
		replaceFragmentClearing(containerId, fragment, fragmentName, animationSlideUP, animationSlideDown, forceRecreate, false);
	}

	/**
	 * Va a rimpiazzare il fragment in position con id del container,
	 * cancella lo stack se clearStack è true.
	 */
	public final void replaceFragmentClearing(@IdRes int containerId, @NonNull ArchBaseFragment fragment, @NonNull String fragmentName, Integer animationSlideUP, Integer animationSlideDown, boolean forceRecreate, boolean clearStack) {
		// Every method in this chain records its transaction on the back stack.
		showFragment(containerId, fragment, fragmentName, animationSlideUP, animationSlideDown, forceRecreate, clearStack, true);
	}

	/**
	 * Aggiunge il fragment al container e al back stack.
	 */
	public void addFragmentToContainer(@IdRes int containerId, @NonNull ArchBaseFragment fragment) {
		// The class name serves as both tag and back-stack name.
		addFragment(containerId, fragment, fragment.getClass().getName());
	}

	/**
	 * Uses the stored containerId. A fragment of the same class already present is reused rather
	 * than replaced.
	 */
	public void replaceInContainer(@NonNull ArchBaseFragment fragment) {

		replaceFragmentWithAnimation(this.containerId, fragment, fragment.getClass().getName(), null, null);
	}

	public void addFragmentInContainer(@NonNull ArchBaseFragment fragment) {

		addFragment(this.containerId, fragment, fragment.getClass().getName());
	}

	/** Adds the screen on top of the container's content, on the back stack (as its navigators call it). */
	public void addFragment(@NonNull ArchBaseFragment fragment) {
		addFragmentInContainer(fragment);
	}

	/** As addFragment; without addToBackStack the screen is not put on the back stack. */
	public void addFragment(@NonNull ArchBaseFragment fragment, boolean addToBackStack) {
		if (addToBackStack) {
			addFragmentInContainer(fragment);
			return;
		}
		// A back-stack pop does not undo this add.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(this.containerId, fragment, fragment.getClass().getName());
		try {
			transaction.commit();
		} catch (IllegalStateException e) {
			AppLog.logError(className, e);
		}
	}

	/**
	 * With recreate, a new transaction replaces the content even when a fragment of the same class
	 * exists.
	 */
	public void replaceInContainerForced(@NonNull ArchBaseFragment fragment, boolean recreate) {

		replaceFragmentForced(this.containerId, fragment, fragment.getClass().getName(), null, null, recreate);
	}

	/** Shows the screen in the container, on top of the back stack. */
	public void showFragment(@NonNull ArchBaseFragment fragment) {
		replaceInContainer(fragment);
	}

	/** As showFragment, creating the screen anew when recreate is set. */
	public void showFragment(@NonNull ArchBaseFragment fragment, boolean recreate) {
		replaceInContainerForced(fragment, recreate);
	}

	/**
	 * Va a rimpiazzare il fragment in position con id del container,
	 * cancella il fragment fino al fragment con fragmentIdentifier come tag
	 */
	public void replaceAndPopTo(@NonNull ArchBaseFragment fragment, String fragmentIdentifier) {

		navigateToFragment(this.containerId, fragment, fragment.getClass().getName(), fragmentIdentifier, null, null);
	}

	/**
	 * Mostra il fragment nel container senza aggiungerlo al back stack.
	 */
	public void showFragmentInContainer(@NonNull ArchBaseFragment fragment, boolean recreate) {

		showFragment(this.containerId, fragment, fragment.getClass().getName(), null, null, recreate, false, false);
	}

	/**
	 * The fragment is added on top, so the current content stays attached beneath it. Because the
	 * entry is named like the tag, a single pop removes just this fragment.
	 */
	public final void addFragment(@IdRes int containerId, @NonNull ArchBaseFragment fragment, @NonNull String fragmentName) {

		AppLog.logWarning(className, String.format(Locale.getDefault(), "addView(%s, %s, %s)", containerId, fragment, fragmentName));
		ContextualDispatcher.reset();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(containerId, fragment, fragmentName);
		transaction.addToBackStack(fragmentName);

		try {

			transaction.commit();

		} catch (IllegalStateException e) {

			AppLog.logError(className, e);
		}
	}

	/**
	 * Only the top entry's fragment is told, and only when it is a BaseFragment2.
	 */
	public final void notifyCloseAction(boolean fromCloseAction) {
		BaseFragment2 fragment = getTopBackStackFragment();
		if (fragment != null) {
			fragment.onWillDismiss(fromCloseAction);
		}
	}

	public void popBackStack() {

		getSupportFragmentManager().popBackStack();
	}

	/**
	 * Keeps the entry named fragmentIdentifier and pops everything above it, asynchronously.
	 */
	public void popBackStackTo(String fragmentIdentifier) {

		FragmentManager fm = getSupportFragmentManager();
		fm.popBackStack(fragmentIdentifier, 0);
	}

	/**
	 * Walks entries from the top, queuing one pop per entry until one named oldFragmentName is
	 * found; that entry stays. The new fragment then replaces the content, tagged and stacked by
	 * class name. For example, stack A, B, C with oldFragmentName A queues two pops and then
	 * pushes D, giving A, D. The transaction is begun before the pops but committed after them, so
	 * it runs after them.
	 */
	public void popToAndReplace(@NonNull ArchBaseFragment fragment, @NonNull String oldFragmentName, Integer animationSlideUP, Integer animationSlideDown) {
        ContextualDispatcher.reset();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		int count = fm.getBackStackEntryCount();
		boolean isReachFragment = true;

		// Rimuove le voci del back stack fino a oldFragmentName
		while (isReachFragment) {

			FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(count - 1);
			String name = backStackEntry.getName();

			if (name != null && name.equals(oldFragmentName)) {
				isReachFragment = false;

			} else {
				fm.popBackStack();
			}

			// The index is decremented by hand because queued pops leave the stack, and its count,
			// unchanged until they run.
			count--;
		}

		if (animationSlideUP != null && animationSlideDown != null) {
			transaction.setCustomAnimations(animationSlideDown, animationSlideUP);
		}

		// Uses the containerId field, since this method takes no container parameter.
		transaction.replace(containerId, fragment, fragment.getClass().getName());
		transaction.addToBackStack(fragment.getClass().getName());

		try {

			transaction.commit();

		} catch (IllegalStateException e) {

			AppLog.logError(className, e);
		}
	}

	/**
	 * Stores the id in both the base class and the field the helpers here read.
	 */
	public void setContainerId(final int containerId) {
	    super.setContainerId(containerId);
	    this.containerId = containerId;
    }
	
	public View createWillSnackbarView(Snackbar.SnackbarLayout snackBarLayout, int bottomMargin, ContextualMessage willOutput, ActionListener listener) {
		snackBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(
				CoordinatorLayout.LayoutParams.MATCH_PARENT,
				CoordinatorLayout.LayoutParams.WRAP_CONTENT));

		View snackbar_footer_view = getLayoutInflater().inflate(R.layout.will_snackbar_layout, null);
		ImageView ivClose = snackbar_footer_view.findViewById(R.id.will_snackbar_button);
		ImageView willImage = snackbar_footer_view.findViewById(R.id.will_image);
		TextView tvCaption = snackbar_footer_view.findViewById(R.id.will_snackbar_text);
		TextView tvLink = snackbar_footer_view.findViewById(R.id.will_snackbar_text_cta);
		CardView cd_snackbar = snackbar_footer_view.findViewById(R.id.will_snackbar_card_view);

		String action = willOutput.getAction();
		if (action != null) {

			String ctaText = action;
			String intent = action;
			int splitIndex = action.indexOf("|");

			if (splitIndex >= 0) {
				ctaText = action.substring(0, splitIndex);
				intent = action.substring(splitIndex + 1);
			}
			if ((willOutput.getMessage() != null) && (!willOutput.getMessage().isEmpty())) {
				intent += ("?CONTEXTUAL_MESSAGE=" + willOutput.getMessage());
				if ((willOutput.getIntentWatson() != null) && (!willOutput.getIntentWatson().isEmpty())) {
					intent += ("&INTENT_WATSON=" + willOutput.getIntentWatson());
				}
			}

			tvLink.setText(ctaText);
			tvLink.setPaintFlags(tvLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			String finalIntent = intent;
			tvLink.setOnClickListener(v -> onSnackbarLinkClick(listener, finalIntent, v));
		}
		tvCaption.setText(TextHelper.fromHtml(willOutput.getPreviewMessage()));
		tvCaption.setMovementMethod(LinkMovementMethod.getInstance());
		ivClose.setOnClickListener(v -> onSnackbarButtonClick(listener,  v));
		// Actions containing call-detector get a different image; others keep the layout's
		// default.
		if (action != null && action.contains("call-detector")) {

			willImage.setImageResource(R.drawable.spam_protect_notification_icon);
		}

		// Horizontal margins come from a dimension resource; bottomMargin is the caller's value in
		// pixels.
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cd_snackbar.getLayoutParams();
		marginLayoutParams.setMargins(
				getResources().getDimensionPixelSize(R.dimen.dimen_will_snackbar_margin_8),
				0,
				getResources().getDimensionPixelSize(R.dimen.dimen_will_snackbar_margin_8),
				bottomMargin);

		return snackbar_footer_view;
	}

	public static void onSnackbarLinkClick(ActionListener actionListener, String s, View v) {
		actionListener.onAction(s);
	}

	public static void onSnackbarButtonClick(ActionListener actionListener, View v) {
		actionListener.onDismiss();
	}

	/**
	 * Returns -1 instead of throwing when the manager cannot be read, so callers must treat a
	 * negative count as unknown.
	 */
	public int getBackStackCount() {

		try {

			FragmentManager fm = getSupportFragmentManager();
			return fm.getBackStackEntryCount();

		} catch (Throwable t) {

			Log.e(TAG, "attachBackStackCallback: ", t);
			return -1;
		}
	}

	/**
	 * Registered from onCreate. Every back-stack change then reaches the top fragment through
	 * notifyBackStackChanged, and errors are logged rather than thrown.
	 */
	public final void registerBackStackListener() {
		try {
			final ArchBaseActivity context = this;
            getSupportFragmentManager().addOnBackStackChangedListener(context::notifyBackStackChanged);
		} catch (Throwable t) {
			Log.e(TAG, "generic error in method : ", t);
		}
	}

	private void notifyBackStackChanged() {
		try {

            BaseFragment2 fragment = getTopBackStackFragment();

			if (fragment != null) {
			    fragment.onBackStackChange();
			}

		} catch (Throwable t) {

			Log.e(TAG, "inner exception in attachBackStackCallback: ", t);
		}
	}

	/**
	 * Finds the fragment whose tag equals the top entry's name, which relies on entries being
	 * named after their fragment's tag. Returns null with one entry or none, when that fragment is
	 * not a BaseFragment2, or on any error.
	 */
	public final BaseFragment2 getTopBackStackFragment() {
		try {

			FragmentManager fm = getSupportFragmentManager();
			int count = fm.getBackStackEntryCount();
			if (count > 1) {

				Fragment fragment = fm.findFragmentByTag(fm.getBackStackEntryAt(count - 1).getName());
				if (fragment instanceof BaseFragment2) {
					return (BaseFragment2) fragment;
				}
			}
		} catch (Throwable t) {

			Log.e(TAG, "attachBackStackCallback: ", t);
		}

		return null;
	}

	/**
	 * The root coordinator is injected once, by the app's main component, into the base activity;
	 * this class reads it as appComponent.
	 */
	@Override
	public void injectDependencies() {
		super.injectDependencies();
		// The base injection must fill mRootCoordinator before it is copied here.
		appComponent = mRootCoordinator;
	}

	/**
	 * If the container's fragment is an ArchBaseFragment, it may consume the press; otherwise the
	 * stack is popped. Any other fragment, or none, gets the base activity's back handling.
	 */
	public final void handleBackPress() {

        // findFragmentById gives the fragment most recently added to the container, so an overlay
        // added with addFragment is asked before the fragment below it.
        Fragment fragment = getSupportFragmentManager().findFragmentById(this.containerId);

		if (fragment instanceof ArchBaseFragment) {
			if (!((ArchBaseFragment) fragment).onBackPressed()) {
				getSupportFragmentManager().popBackStack();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate, so the fragment manager is ready first.
        registerBackStackListener();
    }

    /**
     * Every back press goes through handleBackPress; the base class handling runs only from there.
     */
    @Override
    public void onBackPressed() {
        handleBackPress();
    }
}
