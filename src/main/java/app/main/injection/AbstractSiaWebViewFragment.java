/*
 * Hosts a SiaWebView that loads a payment redirect, and decides once its view exists whether to
 * load it at once, fetch the line's residual credit first, or show a zero-credit alert first.
 * onCreate turns on a progress loader through the activity-scoped MainViewModel; a page finish,
 * view teardown or the first error turns it off, and openingLoaderRunning tracks that state. Web
 * view errors pass from onError through errorLiveData to handleErrorState, which reacts only to
 * the first one: it calls the subclass's loadWebContent and shows a zero-credit or generic dialog.
 * siaWebViewViewModel is read in onViewCreated, so setSiaWebViewViewModel must be called before
 * then.
 */
package app.main.injection;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment2;
import app.dashboard.DashboardViewModelFactory;
import app.dialog.WindDialog;
import app.dialog.DialogCallbacks;
import app.main.MainViewModel;
import it.wind.valvoNix.flows.main.viewmodel.SiaWebViewViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.topup4.PaymentRedirectRequest;
import app.util.ExtensionsKt;
import app.util.FunctionsKt;
import app.util2.NetworkUtils;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;
import it.dalvara.windmanager.webview.SiaWebView;

import java.util.List;

import javax.inject.Inject;

public abstract class AbstractSiaWebViewFragment extends BaseFragment2 implements SiaWebView.Listener {

  /**
   * Argument key whose Serializable value becomes redirectUrl in onViewCreated.
   */
  public static final String REDIRECT_URL_KEY = "REDIRECT_URL";

  /**
   * Argument key whose Serializable value is cast to PaymentRedirectRequest and becomes
   * siaRedirect.
   */
  public static final String SIA_REDIRECT_KEY = "SIA_REDIRECT";

  /**
   * Business code looked up for the zero-credit alert text; the string resource passed with it is
   * the fallback.
   */
  public static final String ALERT_ZERO_CREDIT_CODE = "ALERT-ZEROCREDIT";

  /**
   * Business code looked up for the zero-credit error text shown after a failed first load.
   */
  public static final String ERR_ZERO_CREDIT_CODE = "ERR-ZEROCREDIT";

  /**
   * Used only when the residual credit string fails to parse.
   */
  public static final String LOG_TAG = "SiaWebViewFragment";

  /**
   * Tag passed to fetchDebitResidualCredit.
   */
  public static final String OB_FLOW_TAG = "ob";

  @Inject public DashboardViewModelFactory viewModelFactory;

  /**
   * Taken from a ViewModelProvider scoped to the activity, so it is the instance other fragments
   * of that activity get too.
   */
  public MainViewModel flowViewModel;

  /**
   * Stays null when the fragment has no arguments; every postRedirect call passes it unchanged.
   */
  public String redirectUrl;

  public PaymentRedirectRequest siaRedirect;

  public SiaWebView siaWebView;

  public FrameLayout siaWebViewContainer;

  public SiaWebViewViewModel siaWebViewViewModel;

  /**
   * True from onCreate until handleErrorState sees the first error, so at most one error dialog is
   * shown.
   */
  public boolean initialLoad;

  public boolean openingLoaderRunning;

  /**
   * Set only when a fetched residual credit parses to zero or less; handleErrorState then picks
   * the zero-credit error even if isZeroCredit is not true.
   */
  public boolean isCurrentLineZeroCredit;

  /**
   * Starts as FALSE, which the observer ignores; only onError sets TRUE.
   */
  public final MutableLiveData<Boolean> errorLiveData = new MutableLiveData<>(Boolean.FALSE);

  /**
   * Turned off for PayPal redirects, so onError drops their errors.
   */
  public boolean processErrors = true;

  /**
   * Handles one emission of the residual credit LiveData. Success and Failure both remove the
   * observer, so only the first real result is acted on; the null that observeResidualCredit
   * stores, or any other resource type, matches neither branch and is ignored. Example: data "0"
   * or "-3" sets isCurrentLineZeroCredit and shows the alert if the pop-up is allowed; "12", "abc"
   * (parse fails, value null) or an empty string loads the redirect at once.
   */
  private void handleResidualCredit(Resource2 res) {
    if (res instanceof Success) {
      siaWebViewViewModel.getDebitResidualCredit().removeObservers(getViewLifecycleOwner());

      String residualCreditStr = (String) res.getData();
      if (residualCreditStr != null && !TextUtils.isEmpty(residualCreditStr)) {
        Integer residualCredit;
        try {
          residualCredit = Integer.parseInt(residualCreditStr);
        } catch (NumberFormatException e) {
          Log.e(LOG_TAG, "attachZeroCreditObserver: ", e);
          residualCredit = null;
        }

        new StringBuilder().append("getDebitResidualCredit: residual credit = ").append(residualCredit);

        if (residualCredit != null && (residualCredit == 0 || residualCredit < 0)) {
          isCurrentLineZeroCredit = true;
          // When the view model forbids the pop-up, the line is still marked zero-credit but the
          // redirect loads right away.
          if (flowViewModel.canShowZeroCreditPopUp()) {
            showZeroCreditAlert();
          } else {
            siaWebView.postRedirect(redirectUrl, siaRedirect);
          }
        } else {
          siaWebView.postRedirect(redirectUrl, siaRedirect);
        }

      } else {
        siaWebView.postRedirect(redirectUrl, siaRedirect);
      }
    } else if (res instanceof Failure) {
      // A failed fetch still loads the redirect; without this the web view would stay empty.
      siaWebViewViewModel.getDebitResidualCredit().removeObservers(getViewLifecycleOwner());
      siaWebView.postRedirect(redirectUrl, siaRedirect);
    }
  }

  /**
   * Stores null before observing so a result left from an earlier fetch is not delivered at once
   * to the new observer; the null itself is ignored by handleResidualCredit. Needs the view
   * lifecycle owner, so it can only run from onViewCreated on.
   */
  public final void observeResidualCredit() {

    ((MutableLiveData) siaWebViewViewModel.getDebitResidualCredit()).setValue(null);

    siaWebViewViewModel
        .getDebitResidualCredit()
        .observe(getViewLifecycleOwner(), res -> handleResidualCredit(res));
  }

  /**
   * Must run before any use of siaWebView or siaWebViewContainer, which stay null until then.
   */
  public void bindViews(@NonNull final View rootView) {
    siaWebView = rootView.findViewById(R.id.sia_webview);
    siaWebViewContainer = rootView.findViewById(R.id.sia_webview_container);
  }

  /**
   * Only the first business code is used; a null or empty list, or an empty first code, keeps the
   * generic long message, and a code with no business text also falls back to that resource.
   */
  @NonNull
  public String buildErrorMessage(List<String> businessCodes) {

    String errorDesc = getResources().getString(R.string.generic_error_long_message);

    if (businessCodes != null
        && businessCodes.size() > 0
        && !TextUtils.isEmpty(businessCodes.get(0))) {
      String errorCode = businessCodes.get(0);
      new StringBuilder().append("getErrorTopUpBusinessMessage: errorCode = ").append(errorCode);

      errorDesc =
          FunctionsKt.getBusinessMessage(
              getArchActivity(), errorCode, R.string.generic_error_long_message);
    }

    new StringBuilder().append("getErrorTopUpBusinessMessage: ").append(errorDesc);
    return errorDesc;
  }

  /**
   * Splits on '&', takes the first piece that contains RESULT anywhere and has an '=', and returns
   * everything after its first '='; an empty input or no match gives "". Example:
   * "a=1&RESULT=OK&b=2" gives "OK", and "RESULT=x=y" gives "x=y".
   */
  public String extractResultParam(String urlDone) {
    String res = "";
    if (!TextUtils.isEmpty(urlDone)) {
      String[] split = urlDone.split("&");
      for (String s : split) {
        if (s.contains("RESULT")) {
          int index = s.indexOf("=");
          if (index != -1) {
            res = s.substring(index + 1);
            break;
          }
        }
      }
    }

    return res;
  }

  /**
   * Uses the same class-name tag as showOpeningLoader so both refer to one progress request.
   */
  public final void hideOpeningLoader() {
    flowViewModel.showProgress(false, AbstractSiaWebViewFragment.class.getName());
    openingLoaderRunning = false;
  }

  /**
   * True only when the network type equals DATA; any other type gives false.
   */
  public final boolean isDataConnection() {
    NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(getArchActivity());
    boolean isDataConnectionType = networkType.equals(NetworkUtils.NetworkType.DATA);

    new StringBuilder().append("isDataConnectionType: ").append(isDataConnectionType);
    return isDataConnectionType;
  }

  public final boolean isOpeningLoaderRunning() {
    new StringBuilder().append("isOpeningLoaderRunning: = ").append(openingLoaderRunning);
    return openingLoaderRunning;
  }

  /**
   * Subclass hook, called by handleErrorState just before the error dialog is shown.
   */
  public abstract void loadWebContent();

  /**
   * Has no listener, so confirming the dialog does not load the redirect or navigate.
   */
  public final void showZeroCreditError() {
    flowViewModel.trackTopUpZeroCredit();

    WindDialog dialog =
        new WindDialog.DialogBuilder(
                getArchActivity(),
                WindDialog.DialogVariant.OB2,
                null,
                getResources().getString(R.string.wind_tre))
            .addMessage(
                FunctionsKt.getBusinessMessage(
                    getArchActivity(), ERR_ZERO_CREDIT_CODE, R.string.psd2_error_zero_credit))
            .confirmTextRes(R.string.btn_ok)
            .create();

    dialog.showDialog(getArchActivity());
  }

  public final void showGenericError() {
    WindDialog dialog =
        new WindDialog.DialogBuilder(
                getArchActivity(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.ERROR,
                "")
            .addMessageRes(R.string.generic_error)
            .confirmTextRes(R.string.btn_ok)
            .create();

    dialog.showDialog(getArchActivity());
  }

  /**
   * Confirming pops the back stack down to the entry named fragmentTag; the other callbacks go to
   * the DialogCallbacks defaults.
   */
  public void showBusinessError(List<String> businessCodes, final String fragmentTag) {

    String errorDesc = buildErrorMessage(businessCodes);

    WindDialog dialog =
        new WindDialog.DialogBuilder(
                getArchActivity(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.ERROR,
                "")
            .addMessage(errorDesc)
            .confirmTextRes(R.string.btn_ok)
            .listener(
                new WindDialog.OnDialogActionListener() {
                  @Override
                  public void onItemSelected(Object selected) {
                    DialogCallbacks.onItemSelected(this, selected);
                  }

                  @Override
                  public void onClose(boolean dismiss, String tag) {
                    DialogCallbacks.onClose(this, dismiss, tag);
                  }

                  @Override
                  public void onConfirm(boolean checked, String editTextValue) {

                    popBackStackTill(fragmentTag);
                  }

                  @Override
                  public void onCancel(boolean dismiss, String tag) {
                    DialogCallbacks.onCancel(this, dismiss, tag);
                  }

                  @Override
                  public void onLinkClicked(boolean dismiss, String url) {
                    DialogCallbacks.onLinkClicked(this, dismiss, url);
                  }
                })
            .create();

    dialog.showDialog(getArchActivity());
  }

  /**
   * Only the confirm button loads the redirect; closing or cancelling goes to the DialogCallbacks
   * defaults and loads nothing here. A ticked checkbox is reported through markZeroCreditShown
   * before the load.
   */
  public final void showZeroCreditAlert() {
    flowViewModel.trackTopUpZeroCredit();

    WindDialog dialog =
        new WindDialog.DialogBuilder(
                getArchActivity(),
                WindDialog.DialogVariant.OB2,
                null,
                getResources().getString(R.string.wind_tre))
            .addMessage(
                FunctionsKt.getBusinessMessage(
                    getArchActivity(), ALERT_ZERO_CREDIT_CODE, R.string.psd2_alert_zero_credit))
            .confirmTextRes(R.string.btn_prosegui)
            .checkBoxTextRes(R.string.dialog_do_not_show_again_label)
            .listener(
                new WindDialog.OnDialogActionListener() {
                  @Override
                  public void onItemSelected(Object selected) {
                    DialogCallbacks.onItemSelected(this, selected);
                  }

                  @Override
                  public void onClose(boolean dismiss, String tag) {
                    DialogCallbacks.onClose(this, dismiss, tag);
                  }

                  @Override
                  public void onConfirm(boolean checked, String editTextValue) {
                    if (checked) {
                      flowViewModel.markZeroCreditShown();
                    }
                    siaWebView.postRedirect(redirectUrl, siaRedirect);
                  }

                  @Override
                  public void onCancel(boolean dismiss, String tag) {
                    DialogCallbacks.onCancel(this, dismiss, tag);
                  }

                  @Override
                  public void onLinkClicked(boolean dismiss, String url) {
                    DialogCallbacks.onLinkClicked(this, dismiss, url);
                  }
                })
            .create();

    dialog.showDialog(getArchActivity());
  }

  @Override
  public abstract void onCancelPayment(final String redirectUrl, final String apiLog);

  @Override
  public abstract void onSubmitPayment(final String redirectUrl, final String apiLog);

  @Override
  public void onStarted(final String url) {}

  /**
   * The first finished page hides the loader; later finishes find the flag false and do nothing.
   */
  @Override
  public void onFinished(final String url) {

    if (isOpeningLoaderRunning()) {
      hideOpeningLoader();
    }
  }

  /**
   * Walks the back stack from the top, popping each entry until one is named startTag (case
   * ignored) or has no name; that entry and the ones under it stay. Index 0 is never read or
   * popped. Since popBackStack is asynchronous, the loop steps count down instead of re-reading
   * the stack. Example: [A, B, C, D] with "b": D popped, C popped, B stops the walk.
   */
  public void popBackStackTill(final String startTag) {
    new StringBuilder().append("popBackStackTill = ").append(startTag);
    final FragmentManager manager = getArchActivity().getSupportFragmentManager();
    int count = manager.getBackStackEntryCount() - 1;
    String currentTag;
    while (count > 0) {
      currentTag = manager.getBackStackEntryAt(count).getName();

      if (currentTag == null || currentTag.equalsIgnoreCase(startTag)) {
        new StringBuilder().append("exit at currentTag = ").append(currentTag);
        break;
      }

      new StringBuilder().append("popBackStack: currentTag = ").append(currentTag);
      manager.popBackStack();
      --count;
    }
  }

  /**
   * Same walk as popBackStackTill, but at the stopping entry it calls onResume directly on the
   * fragment tagged startTag, or navigates to the dashboard when no such fragment exists. It looks
   * up startTag even when the stop was caused by an unnamed entry, and if the walk reaches index 0
   * neither action happens.
   */
  public void popBackStackAndResume(final String startTag) {

    new StringBuilder().append("popBackStackTill = ").append(startTag);
    final FragmentManager manager = getArchActivity().getSupportFragmentManager();
    Fragment fragment;
    int count = manager.getBackStackEntryCount() - 1;
    String currentTag;
    while (count > 0) {
      currentTag = manager.getBackStackEntryAt(count).getName();

      if (currentTag == null || currentTag.equalsIgnoreCase(startTag)) {

        fragment = manager.findFragmentByTag(startTag);

        if (fragment != null) {
          new StringBuilder().append("exit at currentTag = ").append(currentTag);
          fragment.onResume();
        } else {
          flowViewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
        }
        break;
      }

      new StringBuilder().append("popBackStack: currentTag = ").append(currentTag);
      manager.popBackStack();
      --count;
    }
  }

  /**
   * The cast requires the container's layout params to be FrameLayout.LayoutParams; setting them
   * back makes the zero margins take effect.
   */
  public void resetContainerMargins() {
    ViewGroup.MarginLayoutParams layoutParams =
        (FrameLayout.LayoutParams) siaWebViewContainer.getLayoutParams();

    layoutParams.setMargins(0, 0, 0, 0);
    siaWebViewContainer.setLayoutParams(layoutParams);
  }

  public final void showOpeningLoader() {
    flowViewModel.showProgress(true, AbstractSiaWebViewFragment.class.getName());
    openingLoaderRunning = true;
  }

  /**
   * The window resizes for the keyboard while this fragment is attached; onDetach switches it to
   * pan mode, not to whatever mode was set before.
   */
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    getArchActivity()
        .getWindow()
        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // showOpeningLoader uses flowViewModel, so onAttachInit must already have built it.
    initialLoad = true;
    showOpeningLoader();
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_sia_webview, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    if (isOpeningLoaderRunning()) {
      hideOpeningLoader();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    getArchActivity()
        .getWindow()
        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
  }

  /**
   * Views must be bound and the listener set before any redirect load (d) below. The error observer
   * needs the view lifecycle owner, which exists only from here on.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle arguments = getArguments();
    // Without arguments both redirect fields stay null and errors are still processed.
    if (arguments != null) {
      redirectUrl = (String) arguments.getSerializable(REDIRECT_URL_KEY);
      siaRedirect = (PaymentRedirectRequest) arguments.getSerializable(SIA_REDIRECT_KEY);

      if (ExtensionsKt.isPaypal(redirectUrl)) {
        processErrors = false;
      }
    }

    // Binding, then the listener, then the error observer: the listener needs siaWebView, and the
    // observer needs the view lifecycle owner.
    bindViews(view);
    setWebViewListener();
    observeErrors();

    new StringBuilder()
        .append("zeroCredit = ")
        .append(siaWebViewViewModel.isZeroCredit())
        .append(" pre = ")
        .append(siaWebViewViewModel.isPreCurrentLine())
        .append(" isCurrentLineZeroCredit = ")
        .append(isCurrentLineZeroCredit);

    // First case: on a data connection, with zero credit unknown (null) and the line flagged as
    // pre, the credit is fetched and handleResidualCredit decides. Second: pop-up allowed, data
    // connection, known zero credit and a pre line show the alert, which loads the redirect on
    // confirm. Anything else loads at once. The null checks come before each unboxing.
    if (isDataConnection()
        && siaWebViewViewModel.isZeroCredit() == null
        && siaWebViewViewModel.isPreCurrentLine() != null
        && siaWebViewViewModel.isPreCurrentLine()) {

      new StringBuilder()
          .append("onViewCreated: fromDeeplink = ")
          .append(flowViewModel.hasPendingRoute())
          .append(", pre = ")
          .append(siaWebViewViewModel.isPreCurrentLine())
          .append(" -> fetch debitResidualCredit");

      // The observer is registered before the fetch so its result cannot be missed.
      observeResidualCredit();
      siaWebViewViewModel.fetchDebitResidualCredit(OB_FLOW_TAG);
    } else if (flowViewModel.canShowZeroCreditPopUp()
        && isDataConnection()
        && siaWebViewViewModel.isZeroCredit() != null
        && siaWebViewViewModel.isZeroCredit()
        && siaWebViewViewModel.isPreCurrentLine() != null
        && siaWebViewViewModel.isPreCurrentLine()) {

      new StringBuilder()
          .append("onViewCreated: not deeplink, zero credit = ")
          .append(siaWebViewViewModel.isZeroCredit())
          .append(" -> zeroCreditPopUp");

      showZeroCreditAlert();
    } else {
      siaWebView.postRedirect(redirectUrl, siaRedirect);
    }
  }

  /**
   * Only records the error; the dialog choice happens in handleErrorState. LiveData.setValue must
   * run on the main thread.
   */
  @Override
  public void onError(
      int errorCode, String description, final String failingUrl, String apiLevel) {

    new StringBuilder()
        .append("onError: isFirstOnError = ")
        .append(initialLoad)
        .append("isDataConnectionType = ")
        .append(isDataConnection())
        .append(", isZeroCredit = ")
        .append(siaWebViewViewModel.isZeroCredit());

    new StringBuilder()
        .append("onError() called with: errorCode = [")
        .append(errorCode)
        .append("], description = [")
        .append(description)
        .append("], failingUrl = [")
        .append(failingUrl)
        .append("], apiLevel = [")
        .append(apiLevel)
        .append("], processErrors = [")
        .append(processErrors)
        .append("]");

    if (processErrors) {
      errorLiveData.setValue(Boolean.TRUE);
    }
  }

  /**
   * Needs viewModelFactory injected first.
   */
  @Override
  public void onAttachInit() {
    super.onAttachInit();
    flowViewModel =
        new ViewModelProvider(getArchActivity(), viewModelFactory).get(MainViewModel.class);
  }

  public void setSiaWebViewViewModel(SiaWebViewViewModel viewModel) {
    siaWebViewViewModel = viewModel;
  }

  /**
   * The initial FALSE is delivered at once and ignored.
   */
  public void observeErrors() {
    errorLiveData.observe(getViewLifecycleOwner(), error -> handleErrorState(error));
  }

  /**
   * Any true value hides the loader, but the dialog part runs only while initialLoad is true. The
   * zero-credit error needs a data connection, a pre line, and either a fetched credit of zero or
   * less or isZeroCredit true; otherwise the generic error is shown. Both paths call
   * loadWebContent first.
   */
  private void handleErrorState(Boolean error) {
    if (error) {
      if (isOpeningLoaderRunning()) {
        hideOpeningLoader();
      }

      if (initialLoad) {
        initialLoad = false;

        if (isDataConnection()
            && siaWebViewViewModel.isPreCurrentLine() != null
            && siaWebViewViewModel.isPreCurrentLine()
            && (isCurrentLineZeroCredit
                || (siaWebViewViewModel.isZeroCredit() != null
                    && siaWebViewViewModel.isZeroCredit()))) {

          loadWebContent();
          showZeroCreditError();
        } else {
          loadWebContent();
          showGenericError();
        }
      }
    }
  }

  /**
   * Sends the web view's start, finish, error and payment callbacks to this fragment.
   */
  public void setWebViewListener() {
    siaWebView.setListener(this);
  }
}
