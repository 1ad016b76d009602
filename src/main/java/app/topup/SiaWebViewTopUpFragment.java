/*
 * Runs the top-up payment web page provided by AbstractSiaWebViewFragment and then reports the
 * outcome through SingleTopUpPsd2ViewModel, which onAttachInit creates before any other method
 * uses it. When the page submits, the fragment asks the view model for the top-up result. The
 * observed account-status value then either swaps the web view for a thank-you widget (OK or WK)
 * or shows a business error (NONE or KO). When the page cancels, the transaction is cancelled
 * right away. The resultCalled and cancelCalled flags let onDestroyView cancel any transaction the
 * page never finished. Failure dialogs and SIA success both return to the entry tagged
 * TOP_UP_ROOT_TAG.
 */
package app.topup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.config2.SimpleValueHolder;
import app.di2.DaggerManager;
import app.dialog.WindDialog;
import app.main.injection.AbstractSiaWebViewFragment;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.topup.ui.TopUpRootFragment;
import app.topup2.SingleTopUpPsd2ViewModel;
import app.topup4.SpecialTopUpData;
import app.topup4.ResultStatus;
import app.topup4.TopUpResultPSD2Response;
import app.viewmodel.factory.MultiViewModelFactory;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.topup.elnovia.view.widget.TopUpThankYouPageWidget;

import java.util.List;

import javax.inject.Inject;

import elnovia.ElnoViaParam;
import elnovia.TopUpUiSection;

public class SiaWebViewTopUpFragment extends AbstractSiaWebViewFragment implements TopUpThankYouPageWidget.Listener {

  public static final String TAG = "SiaWebViewTopUpFragment";

  /**
   * Back-stack tag used as the return point for every exit path here: SIA success, the error
   * dialog's confirm button and loadWebContent.
   */
  public static final String TOP_UP_ROOT_TAG = TopUpRootFragment.class.getName();

  @Inject
  public MultiViewModelFactory viewModelFactory2;

  /**
   * Bound in bindViews from the layout that onCreateView adds on top of the base web view, so
   * onCreateView has to run before bindViews.
   */
  public TopUpThankYouPageWidget thankYouPageWidget;

  public SingleTopUpPsd2ViewModel viewModel;

  /**
   * Returns the root tag rather than TAG, so pageCallback pops back to the same entry as the other
   * exit paths.
   */
  public static String getFragmentTag() {
    return TOP_UP_ROOT_TAG;
  }

  /**
   * Created in setWebViewListener and passed to every error dialog, so errors should only post
   * after that method has run, or the dialog gets a null listener.
   */
  public WindDialog.OnDialogActionListener pageCallback;

  /**
   * Set once the page submits or cancels, and never cleared; onDestroyView reads both flags to
   * decide whether the transaction was left open.
   */
  public boolean resultCalled;
  public boolean cancelCalled;

  /**
   * Both values are cleared before observing because LiveData hands its current value to a new
   * observer at once. Without the reset, a result left over from an earlier top-up would replay
   * immediately. The cleared null matches neither Success nor Failure, so both handlers ignore it.
   * The casts rely on the view model returning MutableLiveData instances, and throw
   * ClassCastException otherwise.
   */
  @Override
  public void observeErrors() {
    super.observeErrors();
    ((MutableLiveData) viewModel.getSiaRedirectResult()).setValue(null);
    ((MutableLiveData) viewModel.getAccountStatus()).setValue(null);
    viewModel.getSiaRedirectResult().observe(getViewLifecycleOwner(), this::onSiaStatusChanged);
    viewModel.getAccountStatus().observe(getViewLifecycleOwner(), this::onTopUpResultChanged);
  }

  private void onSiaStatusChanged(Resource2<?> resource2) {
    // A Success with null data matches neither branch and does nothing; only non-null data leaves
    // the page.
    if (resource2 instanceof Success && resource2.getData() != null) {
      popBackStackTill(TOP_UP_ROOT_TAG);
    } else if (resource2 instanceof Failure) {
      viewModel.postErrorWithPositive(getContext(), resource2,
              getResources().getString(R.string.btn_ok), pageCallback);
    }
  }

  private void onTopUpResultChanged(Resource2<?> resource2) {
    if (resource2 instanceof Success && resource2.getData() != null) {

      // The cast assumes the account-status value carries a TopUpResultPSD2Response; any other
      // data type throws ClassCastException here.
      TopUpResultPSD2Response result = (TopUpResultPSD2Response) resource2.getData();

      // TextUtils.isEmpty treats both null and "" as empty, so either case shows the placeholder
      // string instead of a blank field.
      String transactionId = !TextUtils.isEmpty(result.getTransactionIdValue()) ? result.getTransactionIdValue()
              : getResources().getString(R.string.abroad_empty_value);

      String amountTopUpLineDebit = !TextUtils.isEmpty(result.getAmountValue()) ? result.getAmountValue()
              : getResources().getString(R.string.abroad_empty_value);

      List<String> codes = result.getBusinessCodesList();
      ResultStatus resultStatus = result.getPaymentStatus();
      SpecialTopUpData specialTopUp = result.getSpecialTopUpDataValue();

      // Enum cases not listed here fall through the switch without changing the screen.
      switch (resultStatus) {
        case OK:
        case WK:
          // The widget is filled before it becomes visible, so it never appears with stale
          // content. Header and bottom bar are hidden to match what onResume works out from the
          // widget's visibility.
          resetContainerMargins();
          thankYouPageWidget.populate(amountTopUpLineDebit, transactionId, codes, resultStatus, specialTopUp, viewModel, viewModel.getSelectedLineId());

          viewModel.trackTopUpResult(resultStatus);

          siaWebView.setVisibility(View.GONE);
          thankYouPageWidget.setVisibility(View.VISIBLE);
          viewModel.setHeaderBottomVisibility(false, false);

          break;
        case NONE:
        case KO:
          // Hands the business codes to the base error display, with the root tag as the place to
          // go back to.
          showBusinessError(codes, TOP_UP_ROOT_TAG);
          break;
      }
    } else if (resource2 instanceof Failure) {
      viewModel.postErrorWithPositive(getContext(), resource2,
              getResources().getString(R.string.btn_ok), pageCallback);
    }
  }

  @Override
  public void onDashboardRequested() {
    viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
  }

  @Override
  public void onElmeLinRequested() {
    // Navigates back into the top-up route, passing an ElnoViaParam wrapped in SimpleValueHolder
    // to pick the ELMELIN section.
    viewModel.navigate(RootCoordinator.Route.TOP_UP, new SimpleValueHolder<>(new ElnoViaParam(TopUpUiSection.ELMELIN)));
  }

  @Override
  public void bindViews(@NonNull final View rootView) {
    super.bindViews(rootView);
    thankYouPageWidget = rootView.findViewById(R.id.sia_thankyoupage);
  }

  @Override
  public void setWebViewListener() {
    super.setWebViewListener();
    // The listener and pageCallback are set up here, after the base listener, so the widget's
    // buttons and later error dialogs have their targets.
    thankYouPageWidget.setListener(this);

    pageCallback = new WindDialog.OnDialogActionListener() {
      @Override
      public void onConfirm(boolean checkBoxState, String inputText) {
        popBackStackTill(getFragmentTag());
      }
    };
  }

  @Override
  public void onError(int errorCode, String description, String failingUrl, String errorType) {
    super.onError(errorCode, description, failingUrl, errorType);
  }

  /**
   * Tracks before cancelling and sets cancelCalled, so onDestroyView does not send a second cancel
   * for the same transaction.
   */
  @Override
  public void onCancelPayment(String redirectUrl, String apiLog) {
    viewModel.trackTopUpCancel();
    cancelCurrentTransaction();
    cancelCalled = true;
  }

  /**
   * Cancels using the transaction id currently held by the view model; it is called both from the
   * page's cancel and from onDestroyView.
   */
  public final void cancelCurrentTransaction() {
    String transactionId = viewModel.getTransactionId();
    viewModel.cancelTopUp(transactionId);
  }

  /**
   * Only fetchTopUpResult and the flag change state here. Setting resultCalled stops onDestroyView
   * from cancelling a transaction that was submitted.
   */
  @Override
  public void onSubmitPayment(String redirectUrl, String apiLog) {
    String transactionId = viewModel.getTransactionId();
    Boolean siaEmailIsChanging = viewModel.isEmailChanged();
    viewModel.fetchTopUpResult();
    resultCalled = true;
  }

  /**
   * Instead of loading content, this override returns straight to the top-up root entry.
   */
  @Override
  public void loadWebContent() {
    popBackStackTill(TOP_UP_ROOT_TAG);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    final ViewGroup baseSiaWeb = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

    // Inflating with the base group as parent gives the view the right layout params, while
    // attachToRoot false leaves the adding to the null-checked step below. If the base returns
    // null, the widget is never attached.
    View thankYouPageView = inflater.inflate(R.layout.sia_thank_you_page_top_up, baseSiaWeb, false);
    if (baseSiaWeb != null) {
      baseSiaWeb.addView(thankYouPageView);
    }

    return baseSiaWeb;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Restores the header and bottom bar that the thank-you step hid, whichever way the screen is
    // left.
    viewModel.setHeaderBottomVisibility(true, true);
    // Example: the user backs out while the web page is still open, so neither flag is set and the
    // open transaction is cancelled.
    if (!resultCalled && !cancelCalled) {
      cancelCurrentTransaction();
    }
  }


  @Override
  public void onResume() {
    super.onResume();
    // The widget's visibility decides the state: GONE means the web page is still showing, so
    // header and bottom bar are shown; after a successful result it is VISIBLE, so both stay
    // hidden when the user returns.
    int visibility = thankYouPageWidget.getVisibility();
    viewModel.setHeaderBottomVisibility(visibility == View.GONE, visibility == View.GONE);
  }

  @Override
  public void onAttachInit() {
    super.onAttachInit();
    // The view model is scoped to this fragment, and building it needs viewModelFactory2 to be
    // injected already. The same instance is handed to the base through setSiaWebViewViewModel so
    // both classes share one state.
    viewModel = new ViewModelProvider(this, viewModelFactory2).get(SingleTopUpPsd2ViewModel.class);
    setSiaWebViewViewModel(viewModel);
  }

  @Override
  public void injectDependencies2() {
    DaggerManager.getInstance().getDealsComponent().inject(this);
  }
}
