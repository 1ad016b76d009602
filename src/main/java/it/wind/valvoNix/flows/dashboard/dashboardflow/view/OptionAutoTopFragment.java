/*
 * Shows and drives automatic top-up setup for one Option passed in through the fragment arguments.
 * After the view is created, it reads the Option into the view model and finds the title and
 * content views. It then registers observers that forward each view-model LiveData into the
 * ElmeLinViewConfiguration widget and log what arrives. Last, it builds that widget with listeners
 * that route taps back to the view model. Submission depends on the payment method: card, SME and
 * billing account submit directly and switch the widget to a recap state from the result, while
 * PayPal navigates away and submits later, once a validated token is emitted. Disabling auto
 * top-up follows the same result-to-state pattern.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import c.a.a.p0.ErrorResult;
import c.a.a.p0.Result;
import c.a.a.p0.SuccessResult;
import c.a.a.t0.a0.Amount;
import c.a.a.t0.a0.BillingAccount;
import c.a.a.t0.a0.CreditCard;
import c.a.a.t0.a0.RenewalOption;
import c.a.a.t0.a0.Offer;
import c.a.a.t0.a0.TimeProvider;
import c.a.a.t0.j.Option;
import c.a.a.t0.o.PaymentMethod;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;
import app.onboarding.OnBoardingMode;
import it.wind.valvoNix.flows.topup.elnovia.view.auto.ElmeLinViewConfiguration;
import it.wind.valvoNix.flows.topup.elnovia.view.auto.SelectiveRechargeInterface;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.ElmeLinViewModel;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Screen for setting up automatic top-up for one Option. Most state lives in ElmeLinViewModel;
 * this fragment wires its LiveData to the ElmeLinViewConfiguration widget and sends user actions
 * back.
 */
public class OptionAutoTopFragment extends WindFragment implements View.OnClickListener
{
    /**
     * Tag passed to every LoggerHelper call in this class.
     */
    private static final String LOG_TAG = "OffersElmeLinFragment";
    /**
     * Bundle key under which newInstance stores the Option and getExtras reads it back.
     */
    private static final String EXTRA_OPTION_KEY = "EXTRA_OPTION_KEY";

    /**
     * Assigned directly by OptionAutoTopFragment_MembersInjector, so it must not be private.
     * bindViewModel builds the view model from it, so injection has to happen before binding.
     */
    @Inject
    public DashboardViewModelFactory mViewModelFactory;

    private TextView mOfferName;

    /**
     * Built in setupConfigurator. It returns the value DateTimeHelper derives from the server's
     * current time in milliseconds, not the device clock.
     */
    private TimeProvider mTimeProvider;

    private ElmeLinViewModel mElmeLinViewModel;

    /**
     * Stays null when the arguments hold no option, and setupViews then leaves the title label
     * unset.
     */
    private Option mOption;

    private ElmeLinViewConfiguration mViewConfigurator;

    /**
     * Set by findViews and overwritten in setupConfigurator. The error observer reads this field
     * only when it fires, so it hides whichever view the field holds at that moment.
     */
    private ConstraintLayout mainContent;

    @Override
    protected void trackScreen()
    {
        mElmeLinViewModel.trackElmeLinScreen();
    }

    @Override
    protected void bindViewModel()
    {
        // The view model is scoped to this fragment through ViewModelProviders, so the same
        // instance is returned across configuration changes. The factory comes from injection.
        mElmeLinViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ElmeLinViewModel.class);

        // The retry listener in setupConfigurator makes this same init call to reload the screen.
        mElmeLinViewModel.init(getArchBaseActivity());
    }

    @Override
    public void injectDependencies()
    {
        DaggerManager.getInstance().getDashboardFlowComponent().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_offer_auto_top_up, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Needs mElmeLinViewModel to be bound already, since the option's code and name are
        // pushed into it here. The observers below also rely on mOfferName and mViewConfigurator,
        // so findViews must run before setupViews, and setupConfigurator must run in this method.
        getExtras();

        findViews(view);

        setupViews();

        setupObservers();

        setupConfigurator(view);
    }

    private void getExtras()
    {
        if(this.getArguments() != null)
        {
            if(this.getArguments().containsKey(EXTRA_OPTION_KEY))
            {
                // The cast relies on newInstance having stored an Option under this key. The
                // campaign code is set to an empty string for this Option-based screen.
                mOption = (Option) this.getArguments().getSerializable(EXTRA_OPTION_KEY);
                mElmeLinViewModel.setOptionCode(mOption.getOptionCode());
                mElmeLinViewModel.setOptionName(mOption.getOptionName());
                mElmeLinViewModel.setCampaignCode("");
            }
        }
    }

    private void findViews(@NonNull View view)
    {
        mOfferName = view.findViewById(R.id.offer_name_label);
        mainContent = view.findViewById(R.id.elmelin_maincontent);
    }

    private void setupViews()
    {
        if(mOption!=null)
        {
            // The label resource is formatted with the option name as its only argument.
            mOfferName.setText(getString(R.string.offer_auto_top_up_activating_offer_s_label, mOption.getOptionName()));
        }
    }

    private void setupObservers()
    {
        // Any emission hides the content view, whatever value it carries.
        mElmeLinViewModel.getOnErrorReceivedHideView().observe(this, s -> mainContent.setVisibility(View.GONE));

        // The flag is read once here, and the PayPal observer keeps this snapshot, so later
        // changes to the account state don't reach it.
        final boolean isAuthenticatedForLineWithMultiSimAccount = mElmeLinViewModel.isAuthenticatedForLineWithMultiSimAccount();
        // Only true rebuilds the card and billing-account observers; false or null does nothing.
        // The PayPal observer is not rebuilt here.
        mElmeLinViewModel.getCreditCardOrBillingAccountFavoritesChanged().observe(this, aBoolean ->
        {
            if (aBoolean != null && aBoolean)
            {
                setupCreditCardRegisteredWidget();
                setupBillingAccountRegisteredWidget();
            }
        });

        mElmeLinViewModel.getCurrentLineNumber().observe(this, v ->
        {
            if (v != null)
            {
                LoggerHelper.windLog(LOG_TAG, "Current Line Number: " + v.getNumber());
                mViewConfigurator.setCurrentNumber(v.getNumber());
            }
        });

        mElmeLinViewModel.getPaymentMethodsType().observe(this, paymentMethods ->
        {
            if (paymentMethods != null)
            {
                mViewConfigurator.setPaymentMethodWidget(paymentMethods);
                LoggerHelper.windLog(LOG_TAG, "Available Payment Methods:");
                for (PaymentMethod paymentMethod : paymentMethods) LoggerHelper.windLog(LOG_TAG,
                                                                                        "\n\t" + paymentMethod.toString());
                LoggerHelper.windLog(LOG_TAG, "\n");
            }
        });

        mElmeLinViewModel.getCurrentPaymentMethodLiveData().observe(this, paymentMethod ->
        {
            if (paymentMethod != null)
            {
                mViewConfigurator.setCurrentPaymentMethod(paymentMethod);
                LoggerHelper.windLog(LOG_TAG, "Current Payment Methods: " + paymentMethod.toString());
            }
        });


        mElmeLinViewModel.getOffersLiveData().observe(this, offers ->
        {
            if (offers!= null)
            {
                mViewConfigurator.setOffers(offers);
                LoggerHelper.windLog(LOG_TAG, "Offers:");
                for (Offer offer : offers) LoggerHelper.windLog(LOG_TAG, "\n\t" + offer.getName());
                LoggerHelper.windLog(LOG_TAG, "\n");
            }
        });

        // Null sends an empty list to the widget, but a non-null empty list is skipped. For
        // example, an emission of [] after ["VISA"] leaves the widget with the earlier list.
        mElmeLinViewModel.getCreditCardAcceptedListLiveData().observe(this, creditCards ->
        {
            if (creditCards != null)
            {
                if(creditCards.size()>0)
                {
                    mViewConfigurator.setCreditCardAcceptedList(creditCards);
                    LoggerHelper.windLog(LOG_TAG, "Credit Cards Accepted:");
                    for (String creditCardType : creditCards) LoggerHelper.windLog(LOG_TAG,
                            "\n\t" + creditCardType);
                    LoggerHelper.windLog(LOG_TAG, "\n");
                }
            }
            else mViewConfigurator.setCreditCardAcceptedList(new ArrayList<>());
        });

        // The spinner is initialized again on each non-null emission. The selection listeners set
        // in setupConfigurator push the picked item back to the view model.
        mElmeLinViewModel.getRenewalOptions().observe(this, renewalOptions ->
        {
            if (renewalOptions != null)
            {
                mViewConfigurator.initRenewalOptionsSpinner(renewalOptions);
                LoggerHelper.windLog(LOG_TAG, "TopUpSpinnerItem of RenewalOptions:");
                for (RenewalOption renewalOption : renewalOptions)
                    LoggerHelper.windLog(LOG_TAG, "\n\t" + renewalOption);
                LoggerHelper.windLog(LOG_TAG, "\n");
            }
        });

        mElmeLinViewModel.getAmounts().observe(this, amounts ->
        {
            if (amounts != null)
            {
                mViewConfigurator.initAmountSpinner(amounts);
                LoggerHelper.windLog(LOG_TAG, "TopUpSpinnerItem of Amounts:");
                for (Amount amount : amounts) LoggerHelper.windLog(LOG_TAG, "\n\t" + amount);
                LoggerHelper.windLog(LOG_TAG, "\n");
            }
        });

        // Null emissions are ignored here and in the pending-renewal observer below, so the widget
        // keeps its last flag.
        mElmeLinViewModel.hasActiveRenewalLiveData().observe(this, aBoolean ->
        {
            if (aBoolean != null)
            {
                LoggerHelper.windLog(LOG_TAG, "There is an active renewal? " + aBoolean);
                mViewConfigurator.setHasActivateRenewal(aBoolean);
            }
        });

        mElmeLinViewModel.hasPendingRenewalLiveData().observe(this, aBoolean ->
        {
            if (aBoolean != null)
            {
                LoggerHelper.windLog(LOG_TAG, "There is a pending renewal? " + aBoolean);
                mViewConfigurator.setHasPendingRenewal(aBoolean);
            }
        });

        // Initial registration of the three saved-payment observers. Each helper first removes its
        // earlier observers, so the favorites observer can call them again without stacking
        // duplicates.
        setupCreditCardRegisteredWidget();

        setupBillingAccountRegisteredWidget();

        setupPaypalRegisteredWidget(isAuthenticatedForLineWithMultiSimAccount);

        mElmeLinViewModel.getCurrentActivationInfoLiveData().observe(this, activationInfo ->
        {
            if (activationInfo != null)
            {
                mViewConfigurator.setActivationInfo(activationInfo);
                LoggerHelper.windLog(LOG_TAG, "Active Renewal: " + activationInfo.toString());
            }
        });

        // The returned LiveData is observed only so the token can be logged.
        mElmeLinViewModel.fetchPayPalToken().observe(this, s ->
        {
            if (s != null)
            {
                LoggerHelper.windLog(LOG_TAG, "PayPal Token: " + s);
            }
        });

        // A non-null validated token starts the PayPal submit; null only logs.
        mElmeLinViewModel.getPayPalTokenValid().observe(this, s ->
        {
            if (s != null)
            {
                LoggerHelper.windLog(LOG_TAG, "PayPal Token Validate: " + s);

                // The submit is started before its result LiveData is observed. The observer below
                // maps SuccessResult and ErrorResult to the recap states and records PayPal
                // tracking.
                mElmeLinViewModel.submitWithPayPalToken(s);

                // A new observer is added on each non-null token emission, and earlier ones stay
                // registered. A null result, or one of neither type, is only logged.
                mElmeLinViewModel.getSubmitAutoCharge().observe(this, result ->
                {
                    LoggerHelper.windLog(LOG_TAG, "Submit Result: " + result);
                    if (result instanceof SuccessResult)
                    {
                        LoggerHelper.windLog(LOG_TAG, "success");

                        mElmeLinViewModel.trackSubmissionSuccess(true,
                                                                   PaymentMethod.PAYPAL);

                        mViewConfigurator.setElmeLinViewState(ElmeLinViewConfiguration.ElmeLinViewState.SUCCESS_RECAP_MODE);
                    }
                    else if (result instanceof ErrorResult)
                    {
                        LoggerHelper.windLog(LOG_TAG, "error: " + result.getError());

                        mElmeLinViewModel.trackSubmissionSuccess(false,
                                                                   PaymentMethod.PAYPAL);

                        mViewConfigurator.setElmeLinViewState(ElmeLinViewConfiguration.ElmeLinViewState.FAIL_RECAP_MODE);
                    }
                });
            }
            else
            {
                LoggerHelper.windLog(LOG_TAG, "PayPal Token Not Validate");
            }
        });

        mElmeLinViewModel.getCardScannerVisibilityLiveData().observe(this,
                                                                       aBoolean -> aBoolean.booleanValue());
    }

    private void setupCreditCardRegisteredWidget()
    {
        // removeObservers drops every observer this fragment owns on that LiveData, so repeated
        // calls leave just the one added next.
        mElmeLinViewModel.getCreditCardLiveData().removeObservers(this);
        mElmeLinViewModel.getCreditCardLiveData().observe(this, creditCards ->
        {
            if (creditCards != null)
            {
                // A non-empty list marks a card as registered and passes along the card the view
                // model picks from the list. An empty or null list calls the no-argument overload.
                if (creditCards.size() > 0)
                {
                    LoggerHelper.windLog(LOG_TAG, "Credit Cards Registered:");
                    for (CreditCard creditCard : creditCards)
                        LoggerHelper.windLog(LOG_TAG, "\n\t" + creditCard);

                    LoggerHelper.windLog(LOG_TAG, "\n");

                    mViewConfigurator.setCreditCardRegistered(true,
                                                              mElmeLinViewModel.retrieveCurrentCreditCard(creditCards));
                }
                else
                {
                    LoggerHelper.windLog(LOG_TAG, "No One Credit Card Registered");
                    mViewConfigurator.setCreditCardRegistered();
                }
            }
            else mViewConfigurator.setCreditCardRegistered();
        });
    }

    private void setupBillingAccountRegisteredWidget()
    {
        mElmeLinViewModel.getBillingAccountLiveData().removeObservers(this);
        mElmeLinViewModel.getBillingAccountLiveData().observe(this, billingAccounts ->
        {
            if (billingAccounts != null)
            {
                // Same shape as the card widget, except the whole list goes to the widget together
                // with getBillingAccountFlav.
                if (billingAccounts.size() > 0)
                {
                    LoggerHelper.windLog(LOG_TAG, "Billing Accounts Registered:");
                    for (BillingAccount billingAccount : billingAccounts)
                        LoggerHelper.windLog(LOG_TAG, "\n\t" + billingAccount);
                    LoggerHelper.windLog(LOG_TAG, "\n");

                    mViewConfigurator.setBillingAccountRegistered(billingAccounts,
                                                                  mElmeLinViewModel.getBillingAccountFlav());
                }
                else
                {
                    LoggerHelper.windLog(LOG_TAG, "No One Billing Account Registered");
                    mViewConfigurator.setBillingAccountRegistered();
                }
            }
            else mViewConfigurator.setBillingAccountRegistered();
        });
    }


    private void setupPaypalRegisteredWidget(boolean isAuthenticatedForMultiSim)
    {
        mElmeLinViewModel.getPayPalAgreementsLiveData().removeObservers(this);
        mElmeLinViewModel.getPayPalAgreementsLiveData().observe(this, payPalAgreements ->
        {
            if (payPalAgreements != null)
            {
                // Agreements are shown only when the list is non-empty and the line is not
                // multi-SIM. For example, two agreements with isAuthenticatedForMultiSim true
                // still take the else branch and pass true to the widget.
                if (payPalAgreements.size() > 0 && !isAuthenticatedForMultiSim)
                {
                    LoggerHelper.windLog(LOG_TAG, "Paypal Registered:");
                    mViewConfigurator.setPaypalAgreementRegistered(payPalAgreements);
                }
                else
                {
                    LoggerHelper.windLog(LOG_TAG, "No One Paypal Account Registered");
                    mViewConfigurator.setPaypalAgreementRegistered(isAuthenticatedForMultiSim);
                }
            }
            else mViewConfigurator.setPaypalAgreementRegistered(isAuthenticatedForMultiSim);
        });
    }

    private void setupConfigurator(@NonNull View view)
    {
        // The lambda is evaluated on each call, so every request reads the server time afresh
        // through the view model's manager.
        mTimeProvider = () ->
        {
            final long currentTimeMillis = DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mElmeLinViewModel.getWindManager());

            return DateTimeHelper.getDateFromMilliSeconds(currentTimeMillis);
        };

        // The widget is created after the observers are registered. They dereference it only when
        // LiveData delivers, which for a fragment owner happens once the fragment is started,
        // after this method returns.
        mViewConfigurator = new ElmeLinViewConfiguration(view, getArchBaseActivity(),
                                                           mTimeProvider);
        // The fragment itself handles the mail-disclaimer click; see onClick.
        mViewConfigurator.setMailDisclaimerListener(this);
        mViewConfigurator.setSubmitListener(view1 -> submit());
        mViewConfigurator.setRetryListener(view1 -> mElmeLinViewModel.init(getArchBaseActivity()));
        mViewConfigurator.setUpdateListener(view1 -> mElmeLinViewModel.goTo(RootCoordinator.Route.DASHBOARD));
        mViewConfigurator.setEnableEditListener(view1 -> mElmeLinViewModel.showPendingDialog());
        // Any change of the switch calls disableAutoRecharge, and isChecked is not consulted.
        mViewConfigurator.setDisableChangeListener((buttonView, isChecked) -> disableAutoRecharge());
        mViewConfigurator.setElmeLinHelper(view1 -> mElmeLinViewModel.showHelp(ElmeLinViewModel.HelpType.AUTO_TOP_UP));
        mViewConfigurator.setBillingAccountClick(view1 -> mElmeLinViewModel.goToBillingAccountList());
        mViewConfigurator.setCreditCardClick(view1 -> mElmeLinViewModel.goToElmeLinCreditCardList());
        mViewConfigurator.setTermsListener(view1 -> mElmeLinViewModel.goToTerms());
        mViewConfigurator.setPaymentMethodSelectionListener(paymentMethod -> mElmeLinViewModel.setCurrentPaymentMethod(paymentMethod));
        mViewConfigurator.setRememberPayPalHelper(view1 -> mElmeLinViewModel.helpPayPalRememberClicked());
        // Null selections from either spinner are ignored, so the view model keeps its previous
        // renewal option or amount.
        mViewConfigurator.setRenewalOptionsItemSelected(renewalOption ->
                                                        {
                                                            if (renewalOption != null)
                                                                mElmeLinViewModel.setRenewalOption(
                                                                        renewalOption);
                                                        });
        mViewConfigurator.setAmountsItemSelected(amount ->
                                                 {
                                                     if (amount != null)
                                                         mElmeLinViewModel.setAmount(amount);
                                                 });

        // Replaces the view found in findViews, so from here the error observer hides the scroll
        // view.
        mainContent = view.findViewById(R.id.scroll_id);

        // Opening the pop-up shows the dialog supplied by the widget on the hosting activity. The
        // open callback records in the view model that the pop-up was shown.
        mViewConfigurator.setSelectiveRechargeListener(new SelectiveRechargeInterface()
        {
            @Override
            public void openSelectiveRechargePopUp(@NonNull WindDialog windDialog)
            {
                windDialog.show(getArchBaseActivity());
            }

            @Override
            public void popUpSelectiveTopUpOpen()
            {
                mElmeLinViewModel.setSelectiveRechargePopUpShow(true);
            }

            @Override
            public void goToSignUp()
            {
                mElmeLinViewModel.goToSignUp(OnBoardingMode.REGISTRATION);
            }
        });

        mElmeLinViewModel.getWindManager().getCustomer().observe(this, customerWindModel ->
        {
            // Each level of the customer data is checked. A customer without data or contact
            // leaves the mail unset, and the help dialog in onClick reads that mail.
            if (customerWindModel != null && customerWindModel.getData() != null && customerWindModel.getData().getContact()  != null )
            {
                mViewConfigurator.setMail(customerWindModel.getData().getContact().getEmail());
            }
        });

        limitForEnrichment();
    }

    private void limitForEnrichment()
    {
        // The multi-SIM flag is read again at this point, unlike the PayPal observer, which holds
        // the value read in setupObservers.
        mViewConfigurator.setIsLimitedForMonoLineWithMultiSimAccount(mElmeLinViewModel.isAuthenticatedForLineWithMultiSimAccount());
    }

    @Override
    public void onClick(View v)
    {
        // Only the help-mail image reacts. The message is built from the mail the widget currently
        // holds, so it reflects the latest customer emission.
        if (v.getId() == R.id.imageHelpMail)
            new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, null,
                                   getString(R.string.pop_up_title)).addMessage(mElmeLinViewModel.getEmailHelpMessage(getArchBaseActivity(),
                                                                                                                       mViewConfigurator.getMail())).setPositiveButtonMessage(
                    R.string.generic_ok).setCancelable(true).build().show(getArchBaseActivity());
    }

    private void disableAutoRecharge()
    {
        // Each call gets a fresh LiveData from the view model and observes it. Null results are
        // skipped, and a result of neither type changes no state.
        mElmeLinViewModel.disableAutoRecharge().observe(this, result ->
        {
            if (result != null)
            {
                LoggerHelper.windLog(LOG_TAG, "Disable Result: " + result);
                if (result instanceof SuccessResult)
                {
                    LoggerHelper.windLog(LOG_TAG, "success");

                    mViewConfigurator.setElmeLinViewState(ElmeLinViewConfiguration.ElmeLinViewState.DISABLE_SUCCESS_MODE);
                }
                else if (result instanceof ErrorResult)
                {
                    LoggerHelper.windLog(LOG_TAG, "error: " + result.getError());

                    mViewConfigurator.setElmeLinViewState(ElmeLinViewConfiguration.ElmeLinViewState.DISABLE_FAIL_MODE);
                }
            }
        });
    }

    private void scanner()
    {
        mElmeLinViewModel.setUserRequestedCreditCardScan(true);
        if (mElmeLinViewModel.getCardScannerVisibilityLiveData().getValue() == null ||
            !mElmeLinViewModel.getCardScannerVisibilityLiveData().getValue())
        {
            mElmeLinViewModel.requestCameraPermission(getArchBaseActivity());
        }

    }

    private void submit()
    {
        // The current value is read synchronously, and with no method selected yet, submit does
        // nothing.
        final PaymentMethod paymentMethod = mElmeLinViewModel.getCurrentPaymentMethodLiveData().getValue();
        if (paymentMethod != null)
        {
            LiveData<Result> submitLiveData = null;

            switch (paymentMethod)
            {
                case CREDIT_CARD:
                    submitLiveData = mElmeLinViewModel.submitAutoCharge();
                    break;
                // PayPal has no direct result here. The flow leaves for PayPal and resumes through
                // the validated-token observer in setupObservers.
                case PAYPAL:
                    mElmeLinViewModel.goToPayPal();
                    break;
                // SME falls through to the billing-account case, and both submit the same way as a
                // credit card.
                case SME:
                case BILLING_ACCOUNT:
                    submitLiveData = mElmeLinViewModel.submitAutoCharge();
                    break;
            }

            // Stays null for PAYPAL or any constant not listed in the switch, so nothing is
            // observed.
            if (submitLiveData != null)
            {
                submitLiveData.observe(this, result ->
                {
                    if (result != null)
                    {
                        LoggerHelper.windLog(LOG_TAG, "Submit Result: " + result);
                        if (result instanceof SuccessResult)
                        {
                            LoggerHelper.windLog(LOG_TAG, "success");

                            // paymentMethod is the value captured before the switch, so tracking
                            // reports the method used at submit time even if the selection changes
                            // later.
                            mElmeLinViewModel.trackSubmissionSuccess(true, paymentMethod);

                            mViewConfigurator.setElmeLinViewState(ElmeLinViewConfiguration.ElmeLinViewState.SUCCESS_RECAP_MODE);
                        }
                        else if (result instanceof ErrorResult)
                        {
                            LoggerHelper.windLog(LOG_TAG, "error: " + result.getError());

                            mElmeLinViewModel.trackSubmissionSuccess(false, paymentMethod);

                            mViewConfigurator.setElmeLinViewState(ElmeLinViewConfiguration.ElmeLinViewState.FAIL_RECAP_MODE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Stores the Option as a Serializable under EXTRA_OPTION_KEY. Because it lives in the
     * arguments Bundle, it survives fragment re-creation, and getExtras reads it back.
     */
    @NonNull
    public static OptionAutoTopFragment newInstance(@NonNull Option option)
    {
        OptionAutoTopFragment fragment = new OptionAutoTopFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_OPTION_KEY, option);
        fragment.setArguments(args);
        return fragment;
    }
}
