/*
 * Drives an automatic top-up screen by routing its view events to a view model and pushing the
 * view model's LiveData streams back into an ElmeLinViewConfiguration. The view model is obtained
 * through the injected factory, and a server-time provider is built in onCreate. When the fragment
 * is visible and its view exists, checkLineBeforeInit either shows a blocking dialog or runs init.
 * init builds the configurator, wires its callbacks and then subscribes every observer. submit
 * picks a submission path from the current payment method and observes its result to switch the
 * configurator into a success or failure recap mode.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.view.auto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import c.a.a.o0.l;
import c.a.a.o0.m;
import c.a.a.o0.n;
import c.a.a.s0.m.f0;
import c.a.a.s0.y.d_2;
import c.a.a.s0.y.e0;
import c.a.a.s0.y.h0;
import c.a.a.s0.y.j;
import c.a.a.s0.y.k0;
import c.a.a.s0.y.o0;
import c.a.a.s0.y.r0;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.onboarding.OnBoardingMode;
import it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel.ElmeLinViewModel;
import it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ElmeLinFragment extends WindFragment implements View.OnClickListener {
  private static final String LOG_TAG = "AutoTopUpFragmentPSD2";
  /**
   * Set in onCreate. Each call reads server time through the view model and is not cached. It is
   * handed to the configurator and used for the shown card's expiry check in submit.
   */
  private o0 mTimeProvider;
  private ElmeLinViewConfiguration mViewConfigurator;
  /**
   * Mirrors the last visibility hint and is reset when the view is destroyed. onViewCreated uses
   * it so that init runs only once a view exists and the fragment is visible.
   */
  private boolean mIsFragmentVisible = false;
  private ElmeLinViewModel mViewModel;
  private NestedScrollView mainContent;

  @Inject public TopUpViewModelFactory mViewModelFactory;

  /**
   * The ceased check runs before the tied check, and either one stops init after showing its
   * dialog. A null Boolean from the view model counts as false, so init goes ahead.
   */
  private void checkLineBeforeInit() {
    Boolean isCeasedLine = mViewModel.isACeasedLine();

    if (isCeasedLine != null && isCeasedLine) {
      new WindDialog.Builder(
              getArchBaseActivity(), getString(R.string.generic_notice_dalvara))
          .addMessage(R.string.ceased_elmelin_error)
          .setPositiveButtonMessage(R.string.dialog_fragment_d_button)
          .build()
          .show(getArchBaseActivity());
    } else {
      Boolean isTiedLine = mViewModel.isATiedLine();
      if (isTiedLine != null && isTiedLine) {
        new WindDialog.Builder(
                getArchBaseActivity(), getString(R.string.generic_notice_dalvara))
            .addMessage(R.string.tied_elmelin_error)
            .setPositiveButtonMessage(R.string.dialog_fragment_d_button)
            .build()
            .show(getArchBaseActivity());
      } else {
        init();
      }
    }
  }

  /**
   * Runs on every change of the disable switch, whether checked or unchecked, and adds a new
   * observer each time. A null result, or a type other than n or m, leaves the view state
   * unchanged.
   */
  private void disableAutoRecharge() {
    mViewModel
        .disableAutoRecharge()
        .observe(
            this,
            result -> {
              if (result != null) {
                LoggerHelper.windLog(LOG_TAG, "Disable Result: " + result);
                if (result instanceof n) {
                  LoggerHelper.windLog(LOG_TAG, "success");
                  mViewConfigurator.setElmeLinViewState(
                      ElmeLinViewConfiguration.ElmeLinViewState.DISABLE_SUCCESS_MODE);
                } else if (result instanceof m) {
                  LoggerHelper.windLog(LOG_TAG, "error: " + result.a());
                  mViewConfigurator.setElmeLinViewState(
                      ElmeLinViewConfiguration.ElmeLinViewState.DISABLE_FAIL_MODE);
                }
              }
            });
  }

  /**
   * Order matters: the view model is initialised first, the configurator must exist before
   * limitForEnrichment uses it, and observers come last because they write into the configurator.
   * getView() must be non-null here; both callers ensure this.
   */
  private void init() {
    mViewModel.init(getArchBaseActivity());
    mViewModel.getAppConfig().observe(this, result -> {
      if(result != null){
        mViewModel.showPSD2Tutorial(getFragmentManager(), getContext(), result.x());
      }
    });
    setupConfigurator(getView());
    limitForEnrichment();
    setupObservers();
  }

  private void limitForEnrichment() {
    mViewConfigurator.setIsLimitedForMonoLineWithMultiSimAccount(mViewModel.isAuthenticatedForLineWithMultiSimAccount());
  }

  private void setupBillingAccountRegisteredWidget() {
    // Removes this fragment's earlier observers first, because this method is called again
    // whenever the favourites change. Without that, the callbacks would stack up.
    mViewModel.getBillingAccountLiveData().removeObservers(this);
    mViewModel.getBillingAccountLiveData().observe(this, result -> {
      if(result != null) {
        // A non-empty list shows the registered accounts with getBillingAccountFlav. An empty or
        // null list both fall back to the no-argument variant.
        if(result.size() > 0){
          LoggerHelper.windLog(LOG_TAG, "Billing Accounts Registered:");
          for (j billingAccount : result) {
            LoggerHelper.windLog(LOG_TAG, "\n\t" + billingAccount);
          }
          LoggerHelper.windLog(LOG_TAG, "\n");
          mViewConfigurator.setBillingAccountRegistered(result, mViewModel.getBillingAccountFlav());
        } else{
          LoggerHelper.windLog(LOG_TAG, "No One Billing Account Registered");
          mViewConfigurator.setBillingAccountRegistered();
        }
      } else {
        mViewConfigurator.setBillingAccountRegistered();
      }
    });
  }

  private void setupConfigurator(@NonNull View view) {
    // A fresh configurator replaces any earlier one on every call. All listeners below are
    // attached to this new instance.
    mViewConfigurator = new ElmeLinViewConfiguration(view, getArchBaseActivity(), mTimeProvider);
    // The fragment's own onClick handles the mail-help icon.
    mViewConfigurator.setMailDisclaimerListener(this);
    mViewConfigurator.setSubmitListener(v -> ElmeLinFragment.this.submit());
    // Retry only re-runs the view model's init. Observers and the configurator stay as they are.
    mViewConfigurator.setRetryListener(v -> mViewModel.init(getArchBaseActivity()));
    mViewConfigurator.setUpdateListener(
        v -> mViewModel.goTo(RootCoordinator.Route.DASHBOARD));
    mViewConfigurator.setEnableEditListener(v -> mViewModel.showPendingDialog());
    mViewConfigurator.setDisableChangeListener(
        (buttonView, isChecked) -> ElmeLinFragment.this.disableAutoRecharge());
    mViewConfigurator.setElmeLinHelper(
        v ->
            mViewModel.showHelp(
                ElmeLinViewModel.HelpType.AUTO_TOP_UP));
    mViewConfigurator.setBillingAccountClick(v -> {
      mViewModel.goToBillingAccountList();
    });
    mViewConfigurator.setCreditCardClick(v -> mViewModel.goToElmeLinCreditCardList());
    mViewConfigurator.setTermsListener(v -> mViewModel.goToTerms());
    mViewConfigurator.setPaymentMethodSelectionListener(f0paymentMethod -> mViewModel.setCurrentPaymentMethod(f0paymentMethod));
    mViewConfigurator.setRememberPayPalHelper(v -> mViewModel.helpPayPalRememberClicked());
    // Null spinner selections are ignored, so the view model keeps its previous renewal option.
    // The amount spinner below follows the same rule.
    mViewConfigurator.setRenewalOptionsItemSelected(item -> {
      if(item != null){
        mViewModel.setRenewalOption(item);
      }
    });
    mViewConfigurator.setAmountsItemSelected(item -> {
      if(item != null) {
        mViewModel.setAmount(item);
      }
    });
    // Must be assigned before setupObservers, which hides or shows this view.
    mainContent = view.findViewById(R.id.scroll_id);

    mViewConfigurator.setSelectiveRechargeListener(new SelectiveRechargeInterface() {
      @Override
      public void goToSignUp() {
        mViewModel.goToSignUp(OnBoardingMode.REGISTRATION);
      }

      @Override
      public void openSelectiveRechargePopUp(@NonNull WindDialog dialog) {
        dialog.show(getArchBaseActivity());
      }
      
      @Override
      public void popUpSelectiveTopUpOpen() {
        mViewModel.setSelectiveRechargePopUpShow(true);
      }
    });
    mViewModel.getWindManager().getCustomer().observe(this, result -> {
      // The mail is filled in only when result, b() and b().w() are all non-null. Otherwise the
      // field is left untouched.
      if(result != null && result.b() != null && result.b().w() != null){
        mViewConfigurator.setMail(result.b().w().q());
      }
    });
  }


  private void setupCreditCardRegisteredWidget() {
    mViewModel.getCreditCardLiveData().removeObservers(this);
    // Uses the same remove-then-observe pattern as the billing widget. For a non-empty list,
    // retrieveCurrentCreditCard chooses which card is shown.
    mViewModel.getCreditCardLiveData().observe(this, result -> {
      if(result != null) {
        if(result.size() > 0){
          c.a.a.s0.y.n creditCard = mViewModel.retrieveCurrentCreditCard(result);
          String message = "Credit Card Registered: " + creditCard.l();
          mViewConfigurator.setCreditCardRegistered(true, creditCard);
        } else{
          LoggerHelper.windLog(LOG_TAG, "No One Credit Card Registered");
          mViewConfigurator.setCreditCardRegistered();
        }
      } else {
        mViewConfigurator.setCreditCardRegistered();
      }
    });
  }



  private void setupObservers() {

    // Read once and captured, so the PayPal widget keeps this value even if the view model's
    // answer changes later.
    boolean isAuthenticatedForLineWithMultiSimAccount = mViewModel.isAuthenticatedForLineWithMultiSimAccount();

    // Any emission hides the whole scroll content; the emitted value itself is ignored.
    mViewModel.getOnErrorReceivedHideView().observe(this, result -> mainContent.setVisibility(View.GONE));

    // Only a true value triggers the refresh. If the current method is CREDIT_CARD and the card
    // list is non-empty, the shown card is refreshed. The current method is then set again, which
    // re-runs the view model's handling of it. Finally, both widgets are re-subscribed.
    mViewModel.getCreditCardOrBillingAccountFavoritesChanged().observe(this, result -> {
      if(result != null && result) {
        if(mViewModel.getCurrentPaymentMethodLiveData().getValue() != null){ // refresh default credit card
          if(mViewModel.getCurrentPaymentMethodLiveData().getValue() == f0.CREDIT_CARD) {
            List<c.a.a.s0.y.n> creditCardList = mViewModel.getCreditCardLiveData().getValue();
            if(creditCardList != null && creditCardList.size() > 0){
              mViewConfigurator.setCreditCardRegistered(true, mViewModel.retrieveCurrentCreditCard(creditCardList));
            }
          }
          mViewModel.setCurrentPaymentMethod(mViewModel.getCurrentPaymentMethodLiveData().getValue());
        }
        setupCreditCardRegisteredWidget();
        setupBillingAccountRegisteredWidget();
      }
    });

    mViewModel.getCurrentLineNumber().observe(this, result -> {
      if(result != null) {
        LoggerHelper.windLog(LOG_TAG, "Current Line Number: " + result.e0());
        mViewConfigurator.setCurrentNumber(result.e0());
      }
    });
    mViewModel.getPaymentMethodsType().observe(this, result -> {
      if(result != null) {
        mViewConfigurator.setPaymentMethodWidget(result);
        LoggerHelper.windLog(LOG_TAG, "Available Payment Methods:");
        for (f0 paymentMethod : result) {
          LoggerHelper.windLog(LOG_TAG, "\n\t" + paymentMethod.toString());
        }
        LoggerHelper.windLog(LOG_TAG, "\n");
      }
    });
    mViewModel.getCurrentPaymentMethodLiveData().observe(this, result -> {
      if(result != null) {
        LoggerHelper.windLog(LOG_TAG, "Current Payment Methods changes to: " + result.toString());
        mViewConfigurator.setCurrentPaymentMethod(result);
      }
    });
    mViewModel.getOffersLiveData().observe(this, result -> {
      if(result != null) {
        mViewConfigurator.setOffers(result);
        LoggerHelper.windLog(LOG_TAG, "Offers:");
        for (r0 offer : result) {
          LoggerHelper.windLog(LOG_TAG, "\n\t" + offer.e());
        }
        LoggerHelper.windLog(LOG_TAG, "\n");
      }
    });
    // A non-empty list is passed on. An empty non-null list changes nothing. A null value resets
    // the widget to an empty list.
    mViewModel.getCreditCardAcceptedListLiveData().observe(this, result -> {
      if(result != null) {
        if(result.size() > 0){
          mViewConfigurator.setCreditCardAcceptedList(result);
          LoggerHelper.windLog(LOG_TAG, "Credit Cards Accepted:");
          for (String creditCardAccepted : result) {
            LoggerHelper.windLog(LOG_TAG, "\n\t" + creditCardAccepted);
          }
          LoggerHelper.windLog(LOG_TAG, "\n");
        }
      } else{
        mViewConfigurator.setCreditCardAcceptedList(new ArrayList<>());
      }
    });

    mViewModel.getRenewalOptions().observe(this, result -> {
      if(result != null){
        mViewConfigurator.initRenewalOptionsSpinner(result);
        LoggerHelper.windLog(LOG_TAG, "TopUpSpinnerItem of RenewalOptions:");
        for (e0 renewalOptions : result) {
          LoggerHelper.windLog(LOG_TAG, "\n\t" + renewalOptions);
        }
        LoggerHelper.windLog(LOG_TAG, "\n");
      }
    });

    mViewModel.getAmounts().observe(this, result -> {
      if(result != null){
        mViewConfigurator.initAmountSpinner(result);
        LoggerHelper.windLog(LOG_TAG, "TopUpSpinnerItem of Amounts:");
        for (d_2 amount : result) {
          LoggerHelper.windLog(LOG_TAG, "\n\t" + amount);
        }
        LoggerHelper.windLog(LOG_TAG, "\n");
      }
    });

    // Active and pending renewal flags are pushed separately. Null emissions are skipped, so the
    // configurator keeps its last flags.
    mViewModel.hasActiveRenewalLiveData().observe(this, result -> {
      if(result != null) {
        LoggerHelper.windLog(LOG_TAG, "There is an active renewal? " + result);
        mViewConfigurator.setHasActivateRenewal(result);
      }
    });

    mViewModel.hasPendingRenewalLiveData().observe(this, result -> {
      if(result != null) {
        LoggerHelper.windLog(LOG_TAG, "There is a pending renewal? " + result);
        mViewConfigurator.setHasPendingRenewal(result);
      }
    });

    setupCreditCardRegisteredWidget();

    setupBillingAccountRegisteredWidget();

    setupPaypalRegisteredWidget(isAuthenticatedForLineWithMultiSimAccount);

    mViewModel.getCurrentActivationInfoLiveData().observe(this, result -> {
      if(result != null) {
        mViewConfigurator.setActivationInfo(result);
        LoggerHelper.windLog(LOG_TAG, "Active Renewal: " + result.toString());
      }
    });
    // The token fetch is observed here only for logging. Its use happens through
    // getPayPalTokenValid below.
    mViewModel.fetchPayPalToken().observe(this, result -> {
      if(result != null){
        LoggerHelper.windLog(LOG_TAG, "PayPal Token: " + result);
      }
    });
    // Each non-null validated token immediately triggers a PayPal submission. A null value only
    // logs.
    mViewModel.getPayPalTokenValid().observe(this, result -> {
      if(result != null){
        LoggerHelper.windLog(LOG_TAG, "PayPal Token Validate: " + result);
        mViewModel.submitWithPayPalToken(result);
      } else {
        LoggerHelper.windLog(LOG_TAG, "PayPal Token Not Validate");
      }
    });
    mViewModel.getCardScannerVisibilityLiveData().observe(this, result -> {
      result.booleanValue();
    });
    // isATiedLine is queried again here. A true value hides the content, while false or null shows
    // it.
    if(mViewModel.isATiedLine() != null && mViewModel.isATiedLine()){
      mainContent.setVisibility(View.GONE);
    }else
      mainContent.setVisibility(View.VISIBLE);
  }

  /**
   * The flag is the one captured in setupObservers. When it is false, the boolean variant is
   * applied first on every emission. A non-empty agreement list then overrides it, and an empty or
   * null list applies the boolean variant.
   */
  private void setupPaypalRegisteredWidget(boolean isAuthenticatedForLineWithMultiSimAccount) {
    mViewModel.getPayPalAgreementsLiveData().removeObservers(this);
    mViewModel.getPayPalAgreementsLiveData().observe(this, result -> {
      if(!isAuthenticatedForLineWithMultiSimAccount){
        mViewConfigurator.setPaypalAgreementRegistered(isAuthenticatedForLineWithMultiSimAccount);
      }
      if(result != null) {
        if(result.size() > 0){
          LoggerHelper.windLog(LOG_TAG, "Paypal Registered:");
          mViewConfigurator.setPaypalAgreementRegistered(result);
        } else{
          LoggerHelper.windLog(LOG_TAG, "No One Paypal Account Registered");
          mViewConfigurator.setPaypalAgreementRegistered(isAuthenticatedForLineWithMultiSimAccount);
        }
      } else {
        mViewConfigurator.setPaypalAgreementRegistered(isAuthenticatedForLineWithMultiSimAccount);
      }
    });
  }

  /**
   * Does nothing when no payment method is selected. SME and BILLING_ACCOUNT submit directly,
   * PAYPAL only navigates, and CREDIT_CARD branches on a new versus a stored card. Only the direct
   * submissions produce LiveData observed here. The new-card result arrives through the observer
   * set up in onViewCreated.
   */
  private void submit() {
    f0 checkedPayment = mViewModel.getCurrentPaymentMethodLiveData().getValue();
    if( checkedPayment != null) {
      LiveData<l> submitResponseLiveData = null;
      switch (checkedPayment) {
        case SME:
        case BILLING_ACCOUNT:
          submitResponseLiveData = mViewModel.submitAutoCharge();
          break;
        case PAYPAL:
          mViewModel.goToPayPal();
          break;
        case CREDIT_CARD:
          if(mViewModel.isElmeLinWithNewCreditCard()){
              // With an invalid mail the new-card submission is not started at all.
              if (mViewConfigurator.mailIsValid()) {
                String mailMessage = "setup: submitPayment mail = " + mViewConfigurator.getMail();
                mViewModel.setNewSiaEmailFromEditText(mViewConfigurator.getMail());
                mViewModel.fetchSubmitPSD2ElmeLinWithNewCard();
              }
          } else {
            c.a.a.s0.y.n shownDefaultCreditCard = mViewConfigurator.getShownCreditCard();
            // The shown card counts as expired only when it exists and a(mTimeProvider) returns
            // true. With no shown card, the stored-card submission still goes ahead.
            boolean shownDefaultCreditCardExpired = shownDefaultCreditCard != null && shownDefaultCreditCard.a(mTimeProvider);
            String expiredMessage = "submit: credit card shown isExpired = " + shownDefaultCreditCardExpired;
            // An expired card sends the user to the card list instead of submitting.
            if (shownDefaultCreditCardExpired) {
              mViewModel.goToElmeLinCreditCardList();
            } else {
              submitResponseLiveData = mViewModel.submitAutoCharge();
            }
          }
          break;
        default:
          break;
      }
      if(submitResponseLiveData != null) {
        // Captured so the tracker reports the method that was used at submit time, even if the
        // selection changes before the result arrives.
        final f0 currentPaymentMethod = checkedPayment;
        submitResponseLiveData.observe(this, (Observer<l>)result -> {
          if (result != null) {
            LoggerHelper.windLog(LOG_TAG, "Submit Result: " + result);
            // Type n tracks success and shows the success recap, and type m tracks failure and
            // shows the fail recap. Any other non-null result is only logged.
            if (result instanceof n) {
              LoggerHelper.windLog(LOG_TAG, "success");
              mViewModel.trackSubmissionSuccess(true, currentPaymentMethod);
              mViewConfigurator.setElmeLinViewState(
                      ElmeLinViewConfiguration.ElmeLinViewState.SUCCESS_RECAP_MODE);
            } else if (result instanceof m) {
              LoggerHelper.windLog(LOG_TAG, "error: " + result.a());
              mViewModel.trackSubmissionSuccess(false, currentPaymentMethod);
              mViewConfigurator.setElmeLinViewState(
                      ElmeLinViewConfiguration.ElmeLinViewState.FAIL_RECAP_MODE);
            }
          }
        });
      }
    }
  }

  @Override
  protected void bindViewModel() {
    // Needs mViewModelFactory to be injected already, since it is passed straight to
    // ViewModelProviders.
    mViewModel =
        ViewModelProviders.of(this, mViewModelFactory).get(ElmeLinViewModel.class);
  }

  @Override
  public void injectDependencies() {
    DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(this);
  }


  @Override
  public void onClick(View v) {
    // Only the mail-help icon is handled. Clicks on any other view fall through with no effect.
    switch (v.getId()) {
      case R.id.imageHelpMail:
        String email = mViewConfigurator.getMail();
        // The help text is built from the mail currently entered, so it reflects unsaved edits.
        WindDialog.Builder builder = new WindDialog.Builder(getArchBaseActivity(),WindDialog.WindDialogType.OB2, null, getString(R.string.pop_up_title)).addMessage(mViewModel.getEmailHelpMessage(getArchBaseActivity(), email))
                .setPositiveButtonMessage(R.string.generic_ok).setCancelable(true);
        WindDialog dialog = builder.build();
        dialog.show(getArchBaseActivity());
        break;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The lambda looks up mViewModel each time it is called, not when it is created.
    mTimeProvider = () -> DateTimeHelper.getDateFromMilliSeconds(DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mViewModel.getWindManager()));
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_top_up_auto_psd2, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After the view is destroyed, a recreated view waits for the next true visibility hint before
    // init runs.
    mIsFragmentVisible = false;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);


    if (mIsFragmentVisible) {
      checkLineBeforeInit();
    }

    ((MutableLiveData)mViewModel.getElmeLinWithNewCardPSD2Submit()).setValue(null);
    // Bound to the view's lifecycle, so the observer is dropped together with the view.
    mViewModel.getElmeLinWithNewCardPSD2Submit().observe(getViewLifecycleOwner(), result -> {
      // A success carrying a payload stores the transaction id and opens the web view with its
      // redirect URL and payload. Type m is posted as an error. Null and other results are
      // ignored.
      if(result instanceof n && result.b() != null){
        k0 siaCreditCardDataSubmittedPSD2 = ((k0)result.b());
        mViewModel.setSiaTransactionId(siaCreditCardDataSubmittedPSD2.f());
        h0 siaPayloadToSendPSD2 = siaCreditCardDataSubmittedPSD2.e();
        String redirectUrl = siaCreditCardDataSubmittedPSD2.d();
        mViewModel.showElmeLinSiaWebView(redirectUrl, siaPayloadToSendPSD2);
      } else if(result instanceof m) {
        mViewModel.postError(getContext(), result);
      }
    });

  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    mIsFragmentVisible = isVisibleToUser;
    // Init needs a view, so a hint that arrives before onCreateView only records visibility and
    // leaves init to onViewCreated.
    if (isVisibleToUser && getView() != null) {
      checkLineBeforeInit();
    }
  }

}
