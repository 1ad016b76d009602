/*
 * Fragment that hosts the payment web view of the auto top-up flow, follows the payment result
 * from ElmeLinViewModel and, on success, swaps the web view for a thank-you widget. viewModel,
 * thankYouPageWidget and dialogListener are assigned in onAttachInit, bindViews and
 * setWebViewListener. The result handler and lifecycle methods use them without null checks.
 * Failure dialogs, cancel and loadWebContent all pop the back stack to the top-up root screen. The
 * top and bottom bars stay hidden while the thank-you page shows and come back on destroy.
 */
package it.wind.dalvara.flows.topup.elnovia.view.auto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.dialog.WindDialog;
import app.dialog.WindDialog.DialogBuilder;
import app.dialog.WindDialog.OnDialogActionListener;
import app.di2.DaggerManager;
import app.main.injection.AbstractSiaWebViewFragment;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.topup.ui.TopUpRootFragment;
import app.topup2.ElmeLinViewModel;
import app.topup4.PSD2ResultResponse;
import app.topup4.ResultStatus;
import app.viewmodel.factory.MultiViewModelFactory;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;

import java.util.List;

import javax.inject.Inject;

public class ElmeLinThankYouPageFragment extends AbstractSiaWebViewFragment implements
    ElmeLinThankYouPageWidget.Listener {

  public static final String TAG = "SiaWebViewElmeLinFrag";

  /**
   * popBackStackTill returns to the back-stack entry named after TopUpRootFragment's class.
   */
  public static final String SCREEN_NAME = TopUpRootFragment.class.getName();
  @Inject
  public MultiViewModelFactory viewModelFactory;
  public ElmeLinViewModel viewModel;
  public OnDialogActionListener dialogListener;
  public ElmeLinThankYouPageWidget thankYouPageWidget;

  @Override public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The view built by the superclass is cast to ViewGroup, and the thank-you layout is inflated
    // with attachToRoot false and then added as a child. If super returns null, the layout is not
    // added and null is returned.
    ViewGroup viewGroup =
        (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.sia_thank_you_page_auto_top_up, viewGroup, false);
    if (viewGroup != null) {
      viewGroup.addView(view);
    }
    return viewGroup;
  }

  @Override public void onAttachInit() {
    super.onAttachInit();
    // The provider is scoped to this fragment, so the same view model instance survives
    // configuration changes. It is then handed to the superclass.
    viewModel = new ViewModelProvider(this, viewModelFactory).get(ElmeLinViewModel.class);
    setSiaWebViewViewModel(viewModel);
  }

  @Override public void injectDependencies2() {
    DaggerManager.getInstance().getDealsComponent().inject(this);
  }

  @Override public void bindViews(@NonNull View rootView) {
    super.bindViews(rootView);
    thankYouPageWidget = rootView.findViewById(R.id.sia_thankyoupage);
  }

  @Override public void setWebViewListener() {
    super.setWebViewListener();
    thankYouPageWidget.setListener(this);

    dialogListener = new OnDialogActionListener() {
      @Override
      public void onConfirm(boolean withRememberMe, String remoteDialogExtraParam) {
        // Confirming a failure dialog leaves the flow and goes back to the top-up root.
        popBackStackTill(SCREEN_NAME);
      }
    };
  }

  @Override
  public void onSubmitPayment(String redirectUrl, String apiLog) {
    String transactionId = viewModel.getTransactionId();
    // The redirect URL and log are not used here. An e-mail change request is sent for the current
    // transaction, and a null isEmailChanged counts as false.
    Boolean siaEmailIsChanging = viewModel.isEmailChanged();
    viewModel.requestEmailChange(transactionId, siaEmailIsChanging != null ? siaEmailIsChanging : false);
  }

  @Override
  public void onCancelPayment(String redirectUrl, String apiLog) {
    String transactionId = viewModel.getTransactionId();
    // Cancelling tracks the event and leaves the flow for the top-up root.
    viewModel.trackTopUpCancel();
    popBackStackTill(SCREEN_NAME);
  }

  @Override
  public void observeErrors() {
    super.observeErrors();

    ((MutableLiveData)viewModel.getContractResult()).setValue(null);
    viewModel.getContractResult().observe(getViewLifecycleOwner(), this::handleTransactionResult);
  }

  private void handleTransactionResult(Resource2<PSD2ResultResponse> result) {
    // Only a Success carrying data or a Failure is acted on, and any other resource state is
    // ignored.
    if (result instanceof Success && result.getData() != null) {
      PSD2ResultResponse response = result.getData();
      String transactionId = response.getTransactionIdValue();
      List<String> businessCodes = response.getBusinessCodesList();
      ResultStatus status = response.getPaymentStatus();
      // OK and WK show the thank-you page: margins are reset, the widget is filled with an empty
      // amount plus the transaction id and business codes, the web view is hidden and the widget
      // shown, and both bars are hidden. KO and NONE show the error dialog, and any other status
      // does nothing.
      switch (status) {
        case OK:
        case WK:
          resetContainerMargins();

          thankYouPageWidget.populate("", transactionId, businessCodes, status);
          viewModel.openThankYouPage();
          siaWebView.setVisibility(View.GONE);
          thankYouPageWidget.setVisibility(View.VISIBLE);
          viewModel.setBarsVisible(false, false);
          break;
        case KO:
        case NONE:
          showErrorDialog();
          break;
        default:
          break;
      }
    } else if (result instanceof Failure) {
      // The view model shows the failure with an OK button whose confirm pops back to the top-up
      // root.
      viewModel.showFailure(getContext(), result, getResources().getString(R.string.btn_ok), dialogListener);
    }
  }

  public final void showErrorDialog() {
    new DialogBuilder(getArchActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR,
        "").addMessageRes(R.string.generic_error).confirmTextRes(R.string.btn_ok)
        .listener(new OnDialogActionListener() {
          @Override
          public void onConfirm(boolean withRememberMe, String remoteDialogExtraParam) {
            popBackStackTill(SCREEN_NAME);
          }
        }).create().showDialog(getArchActivity());
  }

  @Override
  public void loadWebContent() {
    popBackStackTill(SCREEN_NAME);
  }

  @Override
  public void onError(int errorCode, String description, final String failingUrl, String apiLevel) {
    super.onError(errorCode, description, failingUrl, apiLevel);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Brings back the bars that a successful result hid.
    viewModel.setBarsVisible(true, true);
  }

  @Override public void onResume() {
    super.onResume();
    // The bars are visible only while the widget is GONE. Once the thank-you page is VISIBLE, they
    // stay hidden after resuming.
    int visibility = thankYouPageWidget.getVisibility();
    viewModel.setBarsVisible(visibility == View.GONE, visibility == View.GONE);
  }

  //region Widget listener
  @Override public void onDashboardClicked() {
    // The widget's dashboard button sends the user to the DASHBOARD route.
    viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
  }
  //endregion
}
