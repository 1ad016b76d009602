/*
 * Hosts the SIA web view for adding a credit card and shows a thank-you page when that succeeds.
 * bindViewModel picks the view model from the TOP_UP_UI_SECTION argument. onSubmitPayment asks
 * that view model for the PSD2 add-card result, and the observer shows the thank-you page for OK
 * or WK, an error popup for KO or NONE, and an error dialog on Failure. Back, cancel, exit, popup
 * confirmation and the thank-you button all end in goToCreditCardList.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import firebase.Failure;
import firebase.Success;
import app.topup4.PSD2ResultResponse;
import app.topup4.ResultStatus;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.view.SiaWebViewFragment;
import elnovia.TopUpUiSection;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto.AutoCreditCardListFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single.SingleCreditCardListFragment;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.ElmeLinViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.BaseTopUpViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.SingleTopUpViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.List;

import javax.inject.Inject;

public class SiaWebViewNewCreditCardFragment extends SiaWebViewFragment implements
    NewCreditCardThankYouPageWidget.NewCreditCardThankYouPageListener {

  //region --- CONSTANTS ---

  private static final String TAG = "SiaWebViewNewCreditCard";

  /**
   * Passed to popBackStackTillAndRefresh as the back stack entry to return to when the section is
   * TOPUP.
   */
  private static final String SINGLE_CREDIT_CARD_LIST_FRAGMENT_TAG = SingleCreditCardListFragment.class.getSimpleName();

  /**
   * Back stack target used when the section is ELMELIN.
   */
  private static final String AUTO_CREDIT_CARD_LIST_FRAGMENT_TAG = AutoCreditCardListFragment.class.getSimpleName();

  /**
   * Argument key read in bindViewModel to choose the view model and the return destination.
   */
  private static final String TOP_UP_UI_SECTION = "TOP_UP_UI_SECTION";
  //endregion

  //region --- VIEWS ---

  private NewCreditCardThankYouPageWidget mSiaThankYouPage;

  //endregion

  //region --- ATTRIBUTES ---

  @Inject
  public TopUpViewModelFactory mViewModelFactory;

  /**
   * Assigned in bindViewModel; onResume, onDestroy, the observers and the payment callbacks all
   * use it, so they assume bindViewModel has already run.
   */
  private BaseTopUpViewModel mViewModel;
  private WindDialog.WindDialogListener windDialogListener;
  /**
   * Fixed value passed as the amount to the thank-you page, whose amount label is then overwritten
   * by the widget.
   */
  static private final String AMOUNT = "00";
  /**
   * Stays null when the argument lacks the section; goToCreditCardList then routes to the
   * dashboard.
   */
  private TopUpUiSection topUpUiSection;
  //endregion

  //region --- LIFECYCLE ---

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Header and footer follow the thank-you page: GONE gives (true, true), while VISIBLE or
    // INVISIBLE gives (false, false), so coming back to a shown thank-you page keeps them hidden.
    int thankYouPageVisibility = mSiaThankYouPage.getVisibility();
    mViewModel.setHeaderAndFooterVisibility(thankYouPageVisibility == View.GONE, thankYouPageVisibility == View.GONE);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Resets both to visible whatever state the thank-you page left them in.
    mViewModel.setHeaderAndFooterVisibility(true, true);
  }

  @Override
  protected void findViews(@NonNull View view) {
    super.findViews(view);

    // This view comes from the thank-you layout that onCreateView adds into the container.
    mSiaThankYouPage = view.findViewById(R.id.sia_new_credit_card_thank_you_page);
  }

  @Override
  public void injectDependencies() {
    // Supplies the injected factories used when bindViewModel creates the view model.
    DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(this);
  }

  @Override
  protected void bindViewModel() {
    super.bindViewModel();

    // Arguments must be present here. A missing section falls back to the single top-up view
    // model, and so does any value other than ELMELIN.
    topUpUiSection = (TopUpUiSection) getArguments().getSerializable(TOP_UP_UI_SECTION);
    if (topUpUiSection != null) {
      switch (topUpUiSection) {
        case ELMELIN:
          // ViewModelProviders.of(this, ...) scopes the view model to this fragment, so repeated
          // binds reuse the same instance.
          mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ElmeLinViewModel.class);
          break;
        case TOPUP:
        default:
          mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SingleTopUpViewModel.class);
          break;
      }
    } else {
      mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SingleTopUpViewModel.class);
    }

    // The base web view fragment gets the same view model, so both share the SIA transaction
    // state.
    setSiaWebViewViewModel(mViewModel);
  }

  /**
   * Chooses the return destination from the section: ELMELIN pops to the auto card list, TOPUP
   * pops to the single card list, and a null section or any other value goes to the dashboard.
   */
  private void goToCreditCardList() {
    if (topUpUiSection == null) {
      mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
      return;
    }
    switch (topUpUiSection) {
      case ELMELIN:
        popBackStackTillAndRefresh(AUTO_CREDIT_CARD_LIST_FRAGMENT_TAG);
        break;
      case TOPUP:
        popBackStackTillAndRefresh(SINGLE_CREDIT_CARD_LIST_FRAGMENT_TAG);
        break;
      default:
        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
        break;
    }
  }

  private void openResultKOPopup() {
    // The popup has an empty title; its OK button returns to the card list.
    new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, "")
        .addMessage(R.string.generic_error)
        .setPositiveButtonMessage(R.string.btn_ok)
        .setButtonListener(new WindDialog.WindDialogListener() {
          @Override
          public void positiveClick(boolean checkBoxValue, String inputText) {
            goToCreditCardList();
          }
        })
        .build()
        .show(getArchBaseActivity());
  }

  @Override
  protected void setupView() {
    super.setupView();

    // The thank-you widget calls goToPaymentMethods on this fragment through the listener set
    // here.
    mSiaThankYouPage.setListener(this);
    // Used for Failure results, so those also end at the card list once dismissed.
    windDialogListener = new WindDialog.WindDialogListener() {
      @Override
      public void positiveClick(boolean checkboxIsChecked, String inputText) {
        goToCreditCardList();
      }
    };
  }

  @Override
  protected void setupObservers() {
    super.setupObservers();

    // reset the previous result before observing
    ((MutableLiveData) mViewModel.getAddCreditCardAliasPSD2Result()).setValue(null);
    // LiveData hands its latest value to a new observer, so the reset just above keeps a result
    // from an earlier add from reopening the thank-you page or popup.
    mViewModel.getAddCreditCardAliasPSD2Result().observe(getViewLifecycleOwner(), resource -> {
      // A Success with null data matches neither branch and is ignored.
      if (resource instanceof Success && resource.getData() != null) {
        PSD2ResultResponse addCreditCardResponse = resource.getData();
        String transactionId = addCreditCardResponse.getTransactionIdValue();
        List<String> messages = addCreditCardResponse.getBusinessCodesList();
        ResultStatus status = addCreditCardResponse.getPaymentStatus();
        switch (status) {
          case OK:
          case WK:
            // Removing the margin, hiding the web view, showing the page and hiding the header and
            // footer together switch the screen to the thank-you state that onResume later checks.
            removeContainerMargin();

            mSiaThankYouPage.setValues(AMOUNT, transactionId, messages, status);

            mSiaWebView.setVisibility(View.GONE);
            mSiaThankYouPage.setVisibility(View.VISIBLE);

            mViewModel.setHeaderAndFooterVisibility(false, false);

            mViewModel.trackThkPageNewCdc();
            break;
          case KO:
          case NONE:
            // KO and NONE share the generic error popup; any other status leaves the screen as it
            // is.
            openResultKOPopup();
            break;
          default:
            break;
        }
      } else if (resource instanceof Failure) {
        // Shows a one-button error dialog whose listener, built in setupView, routes back to the
        // card list.
        mViewModel.postErrorOneButton(getContext(), resource, getResources().getString(R.string.btn_ok), windDialogListener);
      }
    });
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The base view is cast to ViewGroup so the thank-you layout can be added into it; a
    // non-ViewGroup base view would throw ClassCastException.
    ViewGroup containerLayout = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

    // Inflated with attachToRoot false and then added by hand; when the base returns null, the
    // layout is not attached and null is returned.
    View fragmentLayout = inflater.inflate(R.layout.sia_thank_you_page_new_credit_card, containerLayout, false);

    if (containerLayout != null) {
      containerLayout.addView(fragmentLayout);
    }

    return containerLayout;
  }

  @Override
  public void onError(int errorCode, String errorTitle, String errorDescription, String redirectUrl) {
    // Only delegates to the base handling.
    super.onError(errorCode, errorTitle, errorDescription, redirectUrl);
  }
  //endregion

  //region --- NEW CREDIT CARD THANK YOU PAGE METHODS ---

  @Override
  public void goToPaymentMethods() {
    //back to the credit card list
    goToCreditCardList();
  }

  //endregion

  //region --- SIA BROADCAST EVENTS METHODS ---

  @Override
  public boolean onBackPressed() {

    //back to the credit card list
    goToCreditCardList();

    // Always returns true after routing to the card list itself.
    return true;
  }

  @Override
  public void onCancelPayment(String url, String jwe) {
    //back to the credit card list
    goToCreditCardList();
  }

  @Override
  public void onSubmitPayment(String url, String jwe) {
    // Reads the SIA transaction id and the email-changing flag from the view model; a null flag is
    // sent as false.
    String transactionId = mViewModel.getSiaTransactionId();
    Boolean siaEmailIsChanging = mViewModel.getSiaEmailIsChanging();

    // The result comes back through the LiveData observed in setupObservers.
    mViewModel.fetchAddCreditCardAliasPSD2Result(transactionId, siaEmailIsChanging != null ? siaEmailIsChanging : false);
  }

  @Override
  public void exitFromWebView() {
    //back to the credit card list
    goToCreditCardList();
  }
  //endregion

}
