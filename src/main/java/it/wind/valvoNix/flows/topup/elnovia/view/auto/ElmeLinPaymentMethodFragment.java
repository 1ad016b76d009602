/*
 * Shows the auto top-up step where the user picks a payment method and submits it. onViewCreated
 * finds the views, builds the adapter and asks the view model to load registered methods, then
 * wires listeners and observers. A successful registered-methods result becomes cards in fixed
 * slots: credit card at 0, PayPal at 1 and, when present, a billing account at 2. The submit
 * button and the card listeners read these slots back by position. The view model's current
 * payment method sets the button label and decides what submit sends and where it routes.
 * Submission observers then open the redirect web view or the thank-you page.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.auto;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Failure;
import app.topup4.RegisteredPaymentMethods;
import app.topup4.PaymentRedirectRequest;
import app.topup4.BillingAccount;
import app.topup4.SubmissionPSD2Response;
import app.topup4.CreditCard;
import app.topup4.TimeProvider;
import app.topup4.PayPalAgreement;
import app.model2.PaymentMethod;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.topup.elnovia.view.adapter.PaymentMethodsAdapter;
import it.wind.valvoNix.flows.topup.elnovia.view.model.BillingAccountCardModel;
import it.wind.valvoNix.flows.topup.elnovia.view.model.CreditCardModel;
import it.wind.valvoNix.flows.topup.elnovia.view.model.PaymentMethodCardModel;
import it.wind.valvoNix.flows.topup.elnovia.view.model.PaypalCardModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.ElmeLinViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ElmeLinPaymentMethodFragment extends WindFragment {

    private static final String TAG = "ElmeLinPaymentMethodF";

    @Inject
    public TopUpViewModelFactory mViewModelFactory;
    private ElmeLinViewModel mViewModel;
    private PaymentMethodsAdapter mPaymentMethodsAdapter;
    private RecyclerView mPaymentMethodsRecyclerView;
    private TextView mTermsAndConditions;
    private Button mSubmitButton;
    private TextView mTitle;
    /**
     * Built in onCreate and handed to the adapter in setupViews. Each call asks the view model's
     * manager for the server time in milliseconds and converts it to a date.
     */
    private TimeProvider mTimeProvider;

    @NonNull
    public static ElmeLinPaymentMethodFragment newInstance() {
        return new ElmeLinPaymentMethodFragment();
    }

    @Override
    protected void bindViewModel() {
        // Scoped to this fragment, so rotations reuse the same view model. mViewModelFactory must
        // already be set by injectDependencies, or the provider gets a null factory.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ElmeLinViewModel.class);
    }

    @Override
    public void injectDependencies() {
        // The top-up PSD2 component fills the @Inject field mViewModelFactory through the
        // generated members injector.
        DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(ElmeLinPaymentMethodFragment.this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mViewModel is read only when the provider is called, not here, so it only has to be
        // bound by the first time the adapter asks for the time.
        mTimeProvider = () -> {
            Long timeStampInMillis = DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mViewModel.getWindManager());
            return DateTimeHelper.getDateFromMilliSeconds(timeStampInMillis);
        };
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_top_up_auto_payment_method, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: setupViews uses the views found here, setupListeners attaches to the
        // adapter that setupViews creates, and the observers fill that adapter.
        findViews(view);

        setupViews();

        setupListeners();

        setupObservers();
    }


    /**
     * Inner Private Methods
     */
    private void findViews(@NonNull View view) {
        mPaymentMethodsRecyclerView = view.findViewById(R.id.auto_top_up_payment_method_recycler);
        mTermsAndConditions = view.findViewById(R.id.auto_top_up_edit_terms_text_view);
        mSubmitButton = view.findViewById(R.id.auto_top_payment_method_submit_button);
        mTitle = view.findViewById(R.id.top_up_auto_payment_method_title);
    }


    private void setupViews() {

        // Parsing the HTML and setting LinkMovementMethod makes the links inside the terms text
        // tappable.
        mTermsAndConditions.setText(StringsHelper.fromHtml(getResources().getString(R.string.top_up_edit_terms_text_view)));
        mTermsAndConditions.setMovementMethod(LinkMovementMethod.getInstance());


        mPaymentMethodsAdapter = new PaymentMethodsAdapter(getContext(), mTimeProvider);
        mPaymentMethodsRecyclerView.setLayoutManager(new LinearLayoutManager(getArchBaseActivity(), LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the enclosing layout does the scrolling and the list does not
        // scroll on its own.
        mPaymentMethodsRecyclerView.setNestedScrollingEnabled(false);
        mPaymentMethodsRecyclerView.setAdapter(mPaymentMethodsAdapter);

        // Starts loading the registered methods. The result arrives through
        // getRegisterPaymentMethodLiveData, which setupObservers watches.
        mViewModel.paymentMethodInit(getArchBaseActivity());
    }


    private void setupListeners() {
        mTermsAndConditions.setOnClickListener(PayPalAgreement -> {
            mViewModel.goToTerms();
        });

        mSubmitButton.setOnClickListener(PayPalAgreement -> {

            // Maps the current method to its slot from createRecyclerViewItems. For example,
            // PAYPAL reads position 1. SME, CTL, POSTAL_BILL, BANK_ACCOUNT and BILLING_ACCOUNT all
            // read position 2, which holds a card only when a billing account was found.
            PaymentMethodCardModel cardModel = null;
            PaymentMethod currentPM = mViewModel.getCurrentPaymentMethodLiveData().getValue();
            if (currentPM != null) {
                switch (currentPM) {
                    case PAYPAL:
                        cardModel = mPaymentMethodsAdapter.getItemAtPosition(1);
                        break;
                    case CREDIT_CARD:
                        cardModel = mPaymentMethodsAdapter.getItemAtPosition(0);
                        break;
                    case SME:
                    case CTL:
                    case POSTAL_BILL:
                    case BANK_ACCOUNT:
                    case BILLING_ACCOUNT:
                        cardModel = mPaymentMethodsAdapter.getItemAtPosition(2);
                        break;
                    default:
                        break;
                }

            }

            // Does nothing unless a method is chosen and a card was found. Otherwise the selected
            // card is written into the activation candidate before submit routes the request.
            if (currentPM != null && cardModel != null) {
                mViewModel.fillActivationInfoCandidateWithSelectedPaymentMethod(currentPM, cardModel);
                this.submit();
            }
        });

        // Each selection callback sets the current method first, which also updates the button
        // label through its observer. It then stores the tapped card at the index the adapter
        // reports, so the candidate already matches the visible choice before submit.
        mPaymentMethodsAdapter.setPaymentMethodCardClickListener(new PaymentMethodsAdapter.PaymentMethodCardListener() {

            @Override
            public void onChooseAnotherSavedCreditCard() {
                mViewModel.showCreditCardSelectionBottomSheet();
            }

            @Override
            public void onChooseAnotherSavedBillingAccount() {
                mViewModel.showBillingAccountSelectionBottomSheet();
            }

            @Override
            public void onSelectCreditCard(int selectedCreditCardIndex) {
                mViewModel.setCurrentPaymentMethod(PaymentMethod.CREDIT_CARD);
                PaymentMethodCardModel model = mPaymentMethodsAdapter.getItemAtPosition(selectedCreditCardIndex);
                mViewModel.fillActivationInfoCandidateWithSelectedPaymentMethod(PaymentMethod.CREDIT_CARD, model);
            }

            @Override
            public void onSelectPaypalCard(int selectedPaypalCardIndex) {
                mViewModel.setCurrentPaymentMethod(PaymentMethod.PAYPAL);
                PaymentMethodCardModel model = mPaymentMethodsAdapter.getItemAtPosition(selectedPaypalCardIndex);
                mViewModel.fillActivationInfoCandidateWithSelectedPaymentMethod(PaymentMethod.PAYPAL, model);
            }

            @Override
            public void onSelectBillingAccountCard(int selectedCreditCardIndex) {
                mViewModel.setCurrentPaymentMethod(PaymentMethod.BILLING_ACCOUNT);
                PaymentMethodCardModel model = mPaymentMethodsAdapter.getItemAtPosition(selectedCreditCardIndex);
                mViewModel.fillActivationInfoCandidateWithSelectedPaymentMethod(PaymentMethod.BILLING_ACCOUNT, model);
            }
        });
    }

    private void setupObservers() {

        mViewModel.getRegisterPaymentMethodLiveData().observe(this, registerPaymentMethodResult -> {
            // Title, terms and submit button are made visible only once a response of type Success
            // arrives. A result of type Failure is passed to postError instead.
            if (registerPaymentMethodResult instanceof firebase.Success) {
                final RegisteredPaymentMethods response = registerPaymentMethodResult.getData();
                // createRecyclerViewItems clears the adapter first, so each success replaces the
                // cards rather than adding to them.
                List<PaymentMethodCardModel<?>> cardModels = createRecyclerViewItems(response);
                mPaymentMethodsAdapter.addMultipleItems(cardModels);
                mTermsAndConditions.setVisibility(View.VISIBLE);
                mTitle.setVisibility(View.VISIBLE);
                mSubmitButton.setVisibility(View.VISIBLE);

            } else if (registerPaymentMethodResult instanceof Failure) {
                mViewModel.postError(getContext(), registerPaymentMethodResult);
            }
        });

        setupCreditCardList();

        setupBillingAccountList();

        setupPaypalRegisteredList();

        ((MutableLiveData) mViewModel.getElmeLinWithNewCardPSD2Submit()).setValue(null);
        // The value is reset to null just above before observing, so a result left from an earlier
        // submission is not redelivered when this observer attaches. A null value matches neither
        // branch.
        mViewModel.getElmeLinWithNewCardPSD2Submit().observe(getViewLifecycleOwner(), r -> {
            if (r instanceof firebase.Success && r.getData() != null) {
                final SubmissionPSD2Response response = r.getData();
                // The transaction id is stored in the view model before the web view opens. The
                // redirect URL and mode come from the same response.
                mViewModel.setSiaTransactionId(response.getTransactionIdValue());
                PaymentRedirectRequest siaMode = response.getSiaRedirectValue();
                String siaUrl = response.getRedirectUrlValue();
                mViewModel.showElmeLinSiaWebView(siaUrl, siaMode);
            } else if (r instanceof Failure) {
                mViewModel.postError(getContext(), r);
            }
        });


        // When a different saved card or account is chosen, the cards are rebuilt from the last
        // registered-methods result so that the favorite lookups pick up the new choice. Nothing
        // happens until a first result exists.
        mViewModel.getChosenSavedPaymentMethodIsChanged().observe(getViewLifecycleOwner(), paymentMethod -> {
            if (paymentMethod != null) {
                if (mViewModel.getRegisterPaymentMethodLiveData() != null
                        && mViewModel.getRegisterPaymentMethodLiveData().getValue() != null) {
                    RegisteredPaymentMethods response = mViewModel.getRegisterPaymentMethodLiveData().getValue().getData();
                    List<PaymentMethodCardModel<?>> cardModels = createRecyclerViewItems(response);
                    mPaymentMethodsAdapter.addMultipleItems(cardModels);
                }
            }
        });

        // Only PayPal, credit card and billing account change the label. Any other method leaves
        // the previous text.
        mViewModel.getCurrentPaymentMethodLiveData().observe(this, currentPaymentMethod -> {
            if (currentPaymentMethod != null) {
                LoggerHelper.windLog(TAG, "CurrentPaymentMethods onChange to: " + currentPaymentMethod.toString());

                switch (currentPaymentMethod) {
                    case PAYPAL:
                        mSubmitButton.setText(getResources().getText(R.string.top_up_auto_submit_with_paypal));
                        break;
                    case CREDIT_CARD:
                        mSubmitButton.setText(getResources().getText(R.string.top_up_auto_submit_with_credit_card));
                        break;
                    case BILLING_ACCOUNT:
                        mSubmitButton.setText(getResources().getText(R.string.top_up_auto_submit_with_billing_account));
                        break;
                }
            }
        });


        // The token request's LiveData is observed here, and its value is only logged.
        mViewModel.fetchPayPalToken().observe(this, signedPayPalRequest -> {
            if (signedPayPalRequest != null) {
                LoggerHelper.windLog(TAG, "fetchPayPalToken: onChange" + String.valueOf(signedPayPalRequest));

            }
        });

        // A non-null validation result submits the recharge straight away with that token. A null
        // result is only logged.
        mViewModel.getPayPalTokenValid().observe(this, validateResult -> {
            if (validateResult != null) {
                LoggerHelper.windLog(TAG, "getPayPalTokenValid onChange: " + validateResult);
                mViewModel.submitWithPayPalToken(validateResult);
            } else {
                LoggerHelper.windLog(TAG, "getPayPalTokenValid onChange: Not Validate");
            }
        });


        ((MutableLiveData) mViewModel.getSubmitAutoRecharge()).setValue(null);
        // The cleared null value is ignored. A result of type Success leads to the success thank-you
        // page, one of type Failure to the failure page, and both are tracked with the current method.
        mViewModel.getSubmitAutoRecharge().observe(this, result -> {
            if (result != null) {
                PaymentMethod currentPM = mViewModel.getCurrentPaymentMethodLiveData().getValue();
                if (result instanceof firebase.Success) {
                    mViewModel.trackSubmissionSuccess(true, currentPM);
                    mViewModel.showThankYouPage(currentPM, true);

                } else if (result instanceof Failure) {
                    mViewModel.trackSubmissionSuccess(false, currentPM);
                    mViewModel.showThankYouPage(currentPM, false);
                }
            }
        });


    }

    /**
     * removeObservers(this) drops every observer this fragment owns on the list before adding one,
     * so repeated setup never stacks observers. The empty observer keeps the LiveData observed
     * while the fragment is started.
     */
    private void setupCreditCardList() {
        mViewModel.getCreditCardLiveData().removeObservers(this);
        mViewModel.getCreditCardLiveData().observe(this, items -> {
            //nothing
        });

    }

    /**
     * Same pattern as setupCreditCardList, applied to the billing account list.
     */
    private void setupBillingAccountList() {

        mViewModel.getBillingAccountLiveData().removeObservers(this);
        mViewModel.getBillingAccountLiveData().observe(this, items -> {
            //nothing
        });

    }

    /**
     * Same pattern as setupCreditCardList, applied to the PayPal agreement list.
     */
    private void setupPaypalRegisteredList() {
        mViewModel.getPayPalAgreementsLiveData().removeObservers(this);
        mViewModel.getPayPalAgreementsLiveData().observe(this, items -> {
            //nothing
        });
    }

    /**
     * Clears the adapter, then returns the cards in fixed order: credit card, PayPal, and a
     * billing account when one exists. With a null response, or when the account is limited, it
     * returns only two placeholder cards built from new CreditCard() and new PayPalAgreement().
     */
    private List<PaymentMethodCardModel<?>> createRecyclerViewItems(RegisteredPaymentMethods paymentMethod) {
        mPaymentMethodsAdapter.clear();

        List<PaymentMethodCardModel<?>> cardModels = new ArrayList<>();

        // The credit card and PayPal defaults start as empty objects, so slots 0 and 1 always
        // exist. The billing account starts as null, so slot 2 is added only when one is found.
        CreditCard firstDefaultCreditCard = new CreditCard();

        BillingAccount firstDefaultBillingAccounts = null;

        PayPalAgreement firstPayPalAgreement = new PayPalAgreement();

        if (paymentMethod != null && !mViewModel.isLimitedForMonoLineWithMultiSimAccount()) {
            List<CreditCard> creditCards = paymentMethod.getCreditCards();
            List<BillingAccount> billingAccounts = paymentMethod.getBillingAccountsSme();
            List<PayPalAgreement> payPalAgreements = paymentMethod.getPayPalAgreements();

            if (creditCards != null && creditCards.size() > 0) {
                // Uses the view model's favorite card when there is one, otherwise the first card.
                // For example, with [A, B] and no favorite, A is used.
                firstDefaultCreditCard = mViewModel.retrieveFavoriteCreditCard(creditCards) != null
                        ? mViewModel.retrieveFavoriteCreditCard(creditCards)
                        : creditCards.get(0);

            }

            if (billingAccounts != null && billingAccounts.size() > 0) {
                // This sorts the response's own list in place by billing code, ascending, so the fallback
                // below is the smallest code.
                Collections.sort(billingAccounts, (obj1, obj2) -> obj1.getBillingCode().compareTo(obj2.getBillingCode()));

                firstDefaultBillingAccounts = mViewModel.retrieveFavoriteBillingAccount(billingAccounts) != null
                        ? mViewModel.retrieveFavoriteBillingAccount(billingAccounts)
                        : billingAccounts.get(0);
            }

            if (payPalAgreements != null && payPalAgreements.size() > 0) {
                // PayPal uses the first agreement, with no favorite lookup.
                firstPayPalAgreement = payPalAgreements.get(0);
            }
        }

        cardModels.add(new CreditCardModel(firstDefaultCreditCard));
        cardModels.add(new PaypalCardModel(firstPayPalAgreement));


        // firstDefaultBillingAccounts is non-null only when paymentMethod was non-null, so the
        // second check cannot dereference null. The card also gets the total number of accounts,
        // for example 3 when three are registered.
        if (firstDefaultBillingAccounts != null && paymentMethod.getBillingAccountsSme() != null)
            cardModels.add(new BillingAccountCardModel(firstDefaultBillingAccounts, paymentMethod.getBillingAccountsSme().size()));


        return cardModels;
    }


    /**
     * Routes by the current method. A credit card opens the email form, passing the new-card flag
     * for both arguments. PayPal goes to the PayPal flow. BILLING_ACCOUNT and SME submit the
     * auto-charge directly. Any other value, or null, does nothing.
     */
    private void submit() {
        PaymentMethod currentPaymentMethod = mViewModel.getCurrentPaymentMethodLiveData().getValue();
        if (currentPaymentMethod != null) {
            switch (currentPaymentMethod) {
                case CREDIT_CARD:
                    mViewModel.showEmailFormBottomSheet(mViewModel.isElmeLinWithNewCreditCard(), mViewModel.isElmeLinWithNewCreditCard());
                    break;
                case PAYPAL:
                    mViewModel.goToPayPal();
                    break;
                case BILLING_ACCOUNT:
                case SME:
                    mViewModel.submitAutoCharge();
                    break;
            }
        }
    }

    /**
     * Slot 0 always holds the card built from a CreditCard in createRecyclerViewItems.
     */
    private CreditCard getSelectedCreditCard() {
        return (CreditCard) mPaymentMethodsAdapter.getItemAtPosition(0).getFavoritePaymentMethod();
    }

    private BillingAccount getSelectedBillingCode() {
        return (BillingAccount) mPaymentMethodsAdapter.getItemAtPosition(0).getFavoritePaymentMethod();
    }

}
