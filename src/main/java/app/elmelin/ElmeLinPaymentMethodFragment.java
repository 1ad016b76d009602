/*
 * Shows the payment methods that can be used for automatic top-up, lets the user pick one and
 * submits the choice through ElmeLinViewModel. Once the view exists, views are bound, the adapter
 * is built and data loading starts, then the LiveData observers are attached. Registered methods
 * from the view model are turned into adapter items by buildPaymentMethodItems. Row clicks record
 * the chosen method type in the view model, and the submit button sends it to the matching
 * view-model action. Observers then follow submission and update results, which end in a redirect
 * confirmation or a completion call. The view model must be assigned in onAttachInit before
 * onViewCreated runs, because almost every step reads it.
 */
package app.elmelin;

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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment2;
import app.di2.DaggerManager;
import app.log.AppLog;
import app.model2.PaymentMethod;
import app.product.BillingAccountItem;
import app.product.CreditCardItem;
import app.product.FavoritePaymentMethodItem;
import app.product.PayPalItem;
import app.textkeys.DateTimeHelper;
import app.textkeys.TextHelper;
import app.topup.adapters.PaymentMethodsAdapter;
import app.topup2.ElmeLinViewModel;
import app.topup4.BillingAccount;
import app.topup4.CreditCard;
import app.topup4.PayPalAgreement;
import app.topup4.PaymentRedirectRequest;
import app.topup4.RegisteredPaymentMethods;
import app.topup4.SubmissionPSD2Response;
import app.topup4.TimeProvider;
import app.viewmodel.factory.MultiViewModelFactory;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ElmeLinPaymentMethodFragment extends BaseFragment2 {

    public static final String TAG = "ElmeLinPaymentMethodF";
    /**
     * Filled by injectDependencies2 and needed by onAttachInit to build the view model.
     */
    @Inject
    public MultiViewModelFactory viewModelFactory;
    /**
     * Null until onAttachInit runs; scoped to this fragment by the ViewModelProvider.
     */
    public ElmeLinViewModel viewModel;
    public RecyclerView rvPaymentMethods;
    public Button btnSubmit;
    public TextView tvEditTerms;
    public TextView topUpAutoPaymentMethodTitle;
    public PaymentMethodsAdapter paymentMethodsAdapter;
    /**
     * Passed to the adapter so it can ask for the current date when needed.
     */
    public TimeProvider dateProvider;

    @NonNull
    public static ElmeLinPaymentMethodFragment newInstance() {
        return new ElmeLinPaymentMethodFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_top_up_auto_payment_method, container, false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The method reference puts off reading viewModel until the provider is called, so it can
        // be set here even if onAttachInit has not assigned viewModel yet. It has to exist before
        // setupRecyclerView hands it to the adapter.
        this.dateProvider = this::currentDate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: setupRecyclerView uses tvEditTerms from bindViews, setupListeners
        // uses the adapter built in setupRecyclerView, and observeViewModel fills that adapter.
        bindViews(view);
        setupRecyclerView();
        setupListeners();
        observeViewModel();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Turns the view model's reference time in milliseconds into a Date, so the adapter sees the
     * view model's clock rather than the device clock.
     */
    private Date currentDate() {
        return DateTimeHelper.getDateFromMillis(DateTimeHelper.getReferenceTimeMillis(viewModel.getWindManager()));
    }

    public final void bindViews(@NonNull View view) {
        rvPaymentMethods = view.findViewById(R.id.auto_top_up_payment_method_recycler);
        tvEditTerms = view.findViewById(R.id.auto_top_up_edit_terms_text_view);
        btnSubmit = view.findViewById(R.id.auto_top_payment_method_submit_button);
        topUpAutoPaymentMethodTitle = view.findViewById(R.id.top_up_auto_payment_method_title);
    }

    public final void setupRecyclerView() {

        // The string is read as HTML and LinkMovementMethod makes any links in it clickable.
        tvEditTerms.setText(TextHelper.fromHtml(getResources().getString(R.string.top_up_edit_terms_text_view)));
        tvEditTerms.setMovementMethod(LinkMovementMethod.getInstance());

        paymentMethodsAdapter = new PaymentMethodsAdapter(getContext(), dateProvider);
        rvPaymentMethods.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the list scrolls together with its parent instead of on its
        // own.
        rvPaymentMethods.setNestedScrollingEnabled(false);
        rvPaymentMethods.setAdapter(paymentMethodsAdapter);

        // Loading starts before any observers are attached; LiveData hands its latest value to an
        // observer when it is added, so an early result still arrives.
        viewModel.loadScreenData();
    }


    public final void setupListeners() {

        tvEditTerms.setOnClickListener(view -> onEditTermsClick(view));
        btnSubmit.setOnClickListener(view -> onSubmitClick(view));
        // Each row callback first records the method type in the view model, then stores the
        // adapter item for that position as the activation candidate.
        paymentMethodsAdapter.setListener(new PaymentMethodsAdapter.PaymentMethodListener() {

            @Override
            public void onElmeLinCardClick(int position) {
                viewModel.setCurrentPaymentMethodType(PaymentMethod.PAYPAL);
                FavoritePaymentMethodItem<?> favoritePaymentMethodItem = paymentMethodsAdapter.findPaymentMethodByViewType(position);
                viewModel.fillActivationInfoCandidate(PaymentMethod.PAYPAL, favoritePaymentMethodItem);
            }

            @Override
            public void onPaymentMethodClick(int position) {
                viewModel.setCurrentPaymentMethodType(PaymentMethod.BILLING_ACCOUNT);
                FavoritePaymentMethodItem<?> favoritePaymentMethodItem = paymentMethodsAdapter.findPaymentMethodByViewType(position);
                viewModel.fillActivationInfoCandidate(PaymentMethod.BILLING_ACCOUNT, favoritePaymentMethodItem);
            }

            @Override
            public void onPaymentMethodSelected(int position) {
                viewModel.setCurrentPaymentMethodType(PaymentMethod.CREDIT_CARD);
                FavoritePaymentMethodItem<?> favoritePaymentMethodItem = paymentMethodsAdapter.findPaymentMethodByViewType(position);
                viewModel.fillActivationInfoCandidate(PaymentMethod.CREDIT_CARD, favoritePaymentMethodItem);
            }

            @Override
            public void onAddCardClick() {
                viewModel.showBillingAccounts();
            }

            @Override
            public void onAddBankAccountClick() {
                viewModel.showCreditCards();
            }
        });

    }

    private void onEditTermsClick(View v) {
        viewModel.closeDialog();
    }

    private void onSubmitClick(View v){

        // The chosen type is mapped to the adapter item type that buildPaymentMethodItems gives
        // it: credit card 1, PayPal 2, billing-style methods 3. For example CREDIT_CARD looks up
        // type 1 and gets the CreditCardItem.
        PaymentMethod paymentMethod = viewModel.getCurrentPaymentMethodType().getValue();

        FavoritePaymentMethodItem favoritePaymentMethodItem = null;

        if(paymentMethod != null)
        {
            switch (paymentMethod) {
                case PAYPAL:
                    favoritePaymentMethodItem = paymentMethodsAdapter.findPaymentMethodByViewType(2);
                    break;
                case BILLING_ACCOUNT:
                case SME:
                case CTL:
                case BANK_ACCOUNT:
                case POSTAL_BILL:
                    favoritePaymentMethodItem = paymentMethodsAdapter.findPaymentMethodByViewType(3);
                    break;
                case CREDIT_CARD:
                    favoritePaymentMethodItem = paymentMethodsAdapter.findPaymentMethodByViewType(1);
                    break;
            }
        }

        // Nothing is submitted when no type is chosen or no item of that type is in the list.
        if(paymentMethod != null && favoritePaymentMethodItem != null) {
            viewModel.fillActivationInfoCandidate(paymentMethod, favoritePaymentMethodItem);
            submitPaymentMethod();
        }

    }

    public final void observeViewModel() {
        //Registered payment methods observer
        viewModel.getRegisteredPaymentMethods().observe(getViewLifecycleOwner(), resource -> {onPaymentMethodsResult(resource);});
        //Credit Cards Observer
        observeSelectableMethods();
        //Bank Accounts Observer
        observeEligibleMethods();
        //PayPal Observer
        observeElmeLinState();
        //observe payment result
        ((MutableLiveData<Resource2<SubmissionPSD2Response>>)viewModel.getPaymentResult()).setValue(null);

        // The null set just above clears any old result, so this observer does not replay an
        // earlier submission; onChosenMethodResult does nothing with null.
        viewModel.getPaymentResult().observe(getViewLifecycleOwner(),
                result -> {
                    onChosenMethodResult(result);
                });
        //observe selected method changes
        viewModel.getSelectedPaymentMethodType().observe(getViewLifecycleOwner(), paymentMethod -> {onChosenPaymentMethodChanged(paymentMethod);});

        viewModel.getCurrentPaymentMethodType().observe(getViewLifecycleOwner(), paymentMethod -> {onCurrentPaymentMethodChanged(paymentMethod);});

        // The handler only logs, and only when a non-null value arrives.
        viewModel.getTransactionIdLiveData().observe(getViewLifecycleOwner(), ElmeLinPaymentMethodFragment::onPayPalTokenFetched);

        viewModel.getToken().observe(getViewLifecycleOwner(), token -> {onPayPalTokenValidChanged(token);});

        ((MutableLiveData<?>)viewModel.getConfigResult()).setValue(null);

        // The result is reset to null first for the same reason as the payment result;
        // onPaymentMethodUpdateResult ignores null.
        viewModel.getConfigResult().observe(getViewLifecycleOwner(), resource -> {onPaymentMethodUpdateResult(resource);});

    }


    public final void observeSelectableMethods() {
        // Removes observers registered with the fragment itself as owner; the new observer is tied
        // to the view lifecycle, so it stops when the view is destroyed.
        viewModel.getCreditCards().removeObservers(this);
        viewModel.getCreditCards().observe(getViewLifecycleOwner(), ElmeLinPaymentMethodFragment::onSelectableMethodsChanged);
    }

    /**
     * Does nothing; registering it still gives the credit-card LiveData an active observer.
     */
    public static void onSelectableMethodsChanged(List<?> selectableMethodAlias) {
        // do nothing
    }

    public final void observeEligibleMethods() {
        viewModel.getBillingAccounts().removeObservers(this);
        viewModel.getBillingAccounts().observe(getViewLifecycleOwner(), ElmeLinPaymentMethodFragment::onEligibleMethodsChanged);
    }

    /**
     * Empty handler; registering it gives the billing-account LiveData an active observer.
     */
    public static void onEligibleMethodsChanged(final List<?> eligibleMethods) {
    }

    /**
     * On success the rebuilt list replaces the adapter content. An empty list leaves the terms
     * text and submit button as they were, since they are only ever shown here and never hidden.
     * The title is shown on every success. Failures go to the view model's error handler, and any
     * other resource type is ignored.
     */
    private void onPaymentMethodsResult(Resource2<RegisteredPaymentMethods> resource){

        if(resource instanceof Success) {
          List<FavoritePaymentMethodItem<?>> favoritePaymentMethodItemList =  buildPaymentMethodItems(resource.getData());

          paymentMethodsAdapter.addPaymentMethods(favoritePaymentMethodItemList);

          if(favoritePaymentMethodItemList != null && !favoritePaymentMethodItemList.isEmpty()){
              tvEditTerms.setVisibility(View.VISIBLE);
              btnSubmit.setVisibility(View.VISIBLE);
          }

          topUpAutoPaymentMethodTitle.setVisibility(View.VISIBLE);

        }else if(resource instanceof Failure) {
                viewModel.handleError(getContext(), resource);
            }
    }

    public final void observeElmeLinState() {
        viewModel.getPayPalAccounts().removeObservers(this);
        viewModel.getPayPalAccounts().observe(getViewLifecycleOwner(), ElmeLinPaymentMethodFragment::onElmeLinStateChanged);
    }

    /**
     * Does nothing; registering it gives the PayPal LiveData an active observer.
     */
    public static void onElmeLinStateChanged(List<?> elmeLinPaymentMethods) {
        //Do nothing
    }

    /**
     * PAYPAL opens the setup flow, CREDIT_CARD opens the payment dialog, and BILLING_ACCOUNT or
     * SME saves the selection. For CTL, BANK_ACCOUNT and POSTAL_BILL no branch runs.
     */
    public final void submitPaymentMethod() {

        PaymentMethod currentMethod = viewModel.getCurrentPaymentMethodType().getValue();
        if (currentMethod != null) {
            switch (currentMethod) {
                case PAYPAL:
                    viewModel.openPaymentMethodSetup();
                    break;
                case CREDIT_CARD:
                    viewModel.submitPaymentDialog(viewModel.isElmeLinWithNewCreditCard(), viewModel.isElmeLinWithNewCreditCard());
                    break;
                case BILLING_ACCOUNT:
                case SME:
                    viewModel.saveSelectedPaymentMethod();
                    break;
            }
        }
    }

    /**
     * Rebuilds the list from the last registered-methods value whenever the chosen type changes;
     * nothing happens if no value has been loaded yet.
     */
    private void onChosenPaymentMethodChanged(PaymentMethod paymentMethod) {
        if (paymentMethod != null) {

            new StringBuilder("ChosenSavedPaymentMethodIsChanged onChange ").append(paymentMethod.name());

            if (viewModel.getRegisteredPaymentMethods() != null && viewModel.getRegisteredPaymentMethods().getValue() != null) {
                paymentMethodsAdapter.addPaymentMethods(buildPaymentMethodItems(viewModel.getRegisteredPaymentMethods().getValue().getData()));
            }
        }
    }

    /**
     * Sets the submit label for PayPal, credit card or billing account; any other type keeps the
     * previous label.
     */
    private void onCurrentPaymentMethodChanged(PaymentMethod paymentMethod) {
        if (paymentMethod != null) {
            AppLog.logWarning(TAG, "CurrentPaymentMethods onChange to: " + paymentMethod.toString());
            switch (paymentMethod) {
                case PAYPAL:
                    btnSubmit.setText(getResources().getText(R.string.top_up_auto_submit_with_paypal));
                    break;
                case CREDIT_CARD:
                    btnSubmit.setText(getResources().getText(R.string.top_up_auto_submit_with_credit_card));
                    break;
                case BILLING_ACCOUNT:
                    btnSubmit.setText(getResources().getText(R.string.top_up_auto_submit_with_billing_account));
                    break;

            }
        }
    }

    public static void onPayPalTokenFetched(String fetchToken) {
        if (fetchToken != null) {

            AppLog.logWarning(TAG, "fetchPayPalToken: onChange");

        }
    }


    /**
     * Only a non-null token is passed to the view model; null is just logged.
     */
    private void onPayPalTokenValidChanged(String validatedToken) {

        if (validatedToken != null) {
            AppLog.logWarning(TAG, "getPayPalTokenValid onChange");
            viewModel.onTokenReceived(validatedToken);
        } else {
            AppLog.logWarning(TAG, "getPayPalTokenValid onChange: Not Validate");
        }
    }

    /**
     * Reads the current method type when the result arrives, then records and completes it as a
     * success or failure.
     */
    private void onPaymentMethodUpdateResult(Resource2<?> resource) {
        if(resource != null)
        {
            PaymentMethod pm = viewModel.getCurrentPaymentMethodType().getValue();

            if (resource instanceof Success)
            {
                viewModel.trackResult( true, pm);
                viewModel.completePayment( pm, true);

            } else if (resource instanceof Failure)
            {
                viewModel.trackResult( false, pm);
                viewModel.completePayment( pm, false);
            }
        }
    }

    /**
     * The transaction id is stored before confirmSia starts the redirect with the returned URL and
     * request. A success without data is ignored.
     */
    private void onChosenMethodResult(Resource2<SubmissionPSD2Response> resource) {
        if (resource instanceof Success && resource.getData() != null) {

            SubmissionPSD2Response paymentMethodSubmission = resource.getData();

            viewModel.setTransactionId(paymentMethodSubmission.getTransactionIdValue());
            PaymentRedirectRequest redirectRequest = paymentMethodSubmission.getSiaRedirectValue();
            String redirectUrl = paymentMethodSubmission.getRedirectUrlValue();
            viewModel.confirmSia(redirectUrl, redirectRequest);
        } else if (resource instanceof Failure) {
            viewModel.handleError(getContext(), resource);
        }
    }

    /**
     * Clears the adapter as a side effect. Registered data is read only when it is non-null and
     * the view model reports ElmeLin as not enabled. Otherwise an empty CreditCard and
     * PayPalAgreement are used, so those rows still appear if available, while a billing row needs
     * a real account. Example: two cards with no alias match, one PayPal agreement and no billing
     * accounts, all three types available, gives a CreditCardItem with the first card (type 1) and
     * a PayPalItem (type 2).
     */
    public final List<FavoritePaymentMethodItem<?>> buildPaymentMethodItems(RegisteredPaymentMethods registeredPaymentMethods) {
        paymentMethodsAdapter.clearPaymentMethods();
        List<FavoritePaymentMethodItem<?>> paymentMethods = new ArrayList<>();

        List<CreditCard> creditCards;
        List<BillingAccount> billingAccounts;
        List<PayPalAgreement> payPalAgreementsList;
        CreditCard defaultElement = new CreditCard();
        BillingAccount billingDefaultElement = null;
        PayPalAgreement payPal = new PayPalAgreement();

        if (registeredPaymentMethods != null && !viewModel.isElmeLinEnabled()) {
            creditCards = registeredPaymentMethods.getCreditCards();
            billingAccounts = viewModel.getAllBillingAccounts(registeredPaymentMethods, viewModel.getSelectedToken());
            payPalAgreementsList = registeredPaymentMethods.getPayPalAgreements();

            if (creditCards != null && !creditCards.isEmpty()) {
                // The card matching the view model's alias is used if there is one; otherwise the
                // first card.
                defaultElement = viewModel.findCreditCardByAlias(creditCards) != null ? viewModel.findCreditCardByAlias(creditCards) : creditCards.get(0);
            }

            if (billingAccounts != null && !billingAccounts.isEmpty()) {
                billingDefaultElement = viewModel.getFirstBillingAccount(billingAccounts);
            }

            if (payPalAgreementsList != null && !payPalAgreementsList.isEmpty()) {
                payPal = payPalAgreementsList.get(0);
            }
        }

        if (viewModel.isElmeLinAvailableFor(PaymentMethod.CREDIT_CARD)) {
            paymentMethods.add(new CreditCardItem(defaultElement, 1));
        }

        if (viewModel.isElmeLinAvailableFor(PaymentMethod.PAYPAL)) {
            paymentMethods.add(new PayPalItem(payPal, 2));
        }

        if (viewModel.isElmeLinAvailableFor(PaymentMethod.BILLING_ACCOUNT)) {
            if (billingDefaultElement != null)
                paymentMethods.add(new BillingAccountItem(billingDefaultElement, 1, 3));
        }

        return paymentMethods;
    }

    @Override
    public void injectDependencies2() {
        // Must run before onAttachInit, which needs the injected viewModelFactory.
        DaggerManager.getInstance().getDealsComponent().inject(this);
    }

    @Override
    public void onAttachInit() {
        // The fragment is the owner, so the view model lasts as long as this fragment.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ElmeLinViewModel.class);
    }
}
