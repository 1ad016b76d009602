/*
 * The category arrives as a Serializable argument and is used only for screen tracking.
 * onViewCreated finds the views, attaches a UsageTiedDetailsAdapter to the RecyclerView, and then
 * starts observing two LiveData values from MovementsViewModel. The payments list goes into the
 * adapter, and the payment method fills one of four view groups chosen by its type. Failure
 * results from either source are handed to mViewModel.postError, and onResume sets a titled
 * header.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Failure;
import firebase.Success;
import billing.UsageCategory;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsageTiedDetailsAdapter;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import app.payment.TiedBankAccount;
import app.payment.TiedCreditCard;
import app.payment.TiedPaymentMethod;
import javax.inject.Inject;

/**
 * Lists the tied payments of the current line and shows its payment method. Both come from view
 * model LiveData that is observed with this fragment's view lifecycle as owner.
 */
public class UsageTiedDetailsFragment extends WindFragment {

    private static final String TAG = "UsageTiedDetailsFragmen";
    /**
     * Bundle key for the usage category passed to newInstance.
     */
    private static final String CATEGORY_TYPE = "CATEGORY_TYPE";
    private RecyclerView recyclerView;
    private UsageTiedDetailsAdapter mUsageTiedDetailsAdapter;
    private UsageCategory categoryType;
    private TextView mTypeLabel;
    private TextView mBankAccountNumberValue;
    private TextView mBankAccountOwnerValue;
    /**
     * The code here only ever sets these groups VISIBLE and never GONE, so any hidden starting
     * state comes from the layout.
     */
    private Group mBankAccountPaymentMethodGroup;
    private TextView mBankAccountNameValue;
    private TextView mCreditCardNumberValue;
    private TextView mCreditCardOwnerValue;
    private TextView mCreditCardExpiryValue;
    private Group mCreditCardPaymentMethodGroup;
    private Group mNonePaymentMethodGroup;
    private Group mPostalBillPaymentMethodGroup;
    private MovementsViewModel mViewModel;

    /**
     * Filled by UsageTiedDetailsFragment_MembersInjector during injectDependencies; bindViewModel
     * needs it.
     */
    @Inject
    public MovementsViewModelFactory viewModelFactory;

    /**
     * categoryType is kept in the arguments, so a fragment the system recreates has it too; it is
     * read only by trackScreen.
     */
    @NonNull
    public static UsageTiedDetailsFragment newInstance(@NonNull UsageCategory categoryType) {

        UsageTiedDetailsFragment fragment = new UsageTiedDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(CATEGORY_TYPE, categoryType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, which calls trackScreen.
        categoryType = (UsageCategory) requireArguments().getSerializable(CATEGORY_TYPE);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_usage_details_tied, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);

        setupViews();
        // setupViews must run first, because the tied-payments observer calls setItems on the
        // adapter that setupViews creates.
        setupObservers();
    }

    private void findViews(@NonNull View view) {
        recyclerView = view.findViewById(R.id.movements_usage_details_recycler_view);

        mTypeLabel = view.findViewById(R.id.movements_usage_detail_tied_payment_method_type_label_text_view);

        mBankAccountNumberValue = view.findViewById(R.id.movements_usage_detail_tied_bank_account_number_value);
        mBankAccountOwnerValue = view.findViewById(R.id.movements_usage_detail_tied_bank_account_owner_value);
        mBankAccountPaymentMethodGroup = view.findViewById(R.id.movements_usage_detail_tied_bank_account_payment_method_group);
        mBankAccountNameValue = view.findViewById(R.id.movements_usage_detail_tied_bank_account_name_value);

        mCreditCardNumberValue = view.findViewById(R.id.movements_usage_detail_tied_credit_card_number_value);
        mCreditCardOwnerValue = view.findViewById(R.id.movements_usage_detail_tied_credit_card_owner_value);
        mCreditCardPaymentMethodGroup = view.findViewById(R.id.movements_usage_detail_tied_credit_card_payment_method_group);
        mCreditCardExpiryValue = view.findViewById(R.id.movements_usage_detail_tied_credit_card_expiry_date_value);

        mNonePaymentMethodGroup = view.findViewById(R.id.movements_usage_detail_tied_none_payment_method_group);
        mPostalBillPaymentMethodGroup = view.findViewById(R.id.movements_usage_detail_tied_postal_bill_payment_method_group);
    }

    private void setupViews() {
        // The adapter is created with the hosting activity and receives its items only later, from
        // the tied-payments observer.
        mUsageTiedDetailsAdapter = new UsageTiedDetailsAdapter(getArchBaseActivity());
        recyclerView.setAdapter(mUsageTiedDetailsAdapter);
    }

    private void setupObservers() {
        getCurrentLineTiedPayments();
        getCurrentLineTiedDevicesPaymentMethod();
    }

    /**
     * Only a result of type Success with a non-null payload fills the views. Type Failure goes to postError,
     * and any other result is ignored.
     */
    private void getCurrentLineTiedDevicesPaymentMethod() {
        // Observing with getViewLifecycleOwner ties the observer to the view: it is removed when
        // the view is destroyed, so a re-created view does not stack a second observer.
        mViewModel.getTiedPaymentMethodLiveData().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Success) {
                TiedPaymentMethod tiedPayment = result.getData();
                if (tiedPayment != null) {
                    fillTiedDevicePaymentMethodViews(tiedPayment);
                }
            } else if (result instanceof Failure) {
                mViewModel.postError(getContext(), result);
            }
        });
    }

    private void getCurrentLineTiedPayments() {
        mViewModel.getTiedPaymentsLiveData().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Success) {
                // A Success with null data leaves the adapter's current items unchanged.
                if (result.getData() != null) {
                    String debugMessage = "onViewCreated: " + result.getData().size();
                    mUsageTiedDetailsAdapter.setItems(result.getData());
                }
            } else if (result instanceof Failure) {
                mViewModel.postError(getContext(), result);
            }
        });
    }

    private void fillTiedDevicePaymentMethodViews(@NonNull TiedPaymentMethod tiedPayment) {
        String debugMessage = "fillTiedDevicePaymentMethodViews: " + tiedPayment.getPaymentType().toString();

        // Each case shows one group and sets the type label, except FINANCING, which only sets the
        // label, and NONE, which only shows its group; a type without a case changes nothing.
        switch (tiedPayment.getPaymentType()) {
            case CREDIT_CARD:
                mCreditCardPaymentMethodGroup.setVisibility(View.VISIBLE);
                mTypeLabel.setText(getResources().getString(R.string.movements_usages_tied_credit_card));
                TiedCreditCard creditCard = tiedPayment.getTiedCreditCard();
                // With a null card the group is still shown, but its three values keep whatever
                // text they already had.
                if (creditCard != null) {
                    // Joins the prefix resource and getTruncatedPan as returned; nothing here
                    // shortens the number further.
                    String pan = getResources().getString(R.string.movements_usages_tied_card_pan_start) + creditCard.getTruncatedPan();
                    mCreditCardNumberValue.setText(pan);
                    mCreditCardOwnerValue.setText(creditCard.getHolderFullName());
                    mCreditCardExpiryValue.setText(creditCard.getExpirationDateFormatted());
                }
                break;
            case BANK_ACCOUNT:
                mBankAccountPaymentMethodGroup.setVisibility(View.VISIBLE);
                mTypeLabel.setText(getResources().getString(R.string.movements_usages_tied_bank_account_debit));
                TiedBankAccount bankAccount = tiedPayment.getTiedBankAccount();
                // As with the card, a null account leaves the group visible with its old values;
                // the IBAN line is the prefix resource followed by getTruncatedIBAN.
                if (bankAccount != null) {
                    String iban = getResources().getString(R.string.movements_usages_tied_iban_start) + bankAccount.getTruncatedIBAN();
                    mBankAccountNumberValue.setText(iban);
                    mBankAccountOwnerValue.setText(bankAccount.getHolderFullName());
                    mBankAccountNameValue.setText(bankAccount.getBank());
                }
                break;
            case POSTAL_BILL:
                mPostalBillPaymentMethodGroup.setVisibility(View.VISIBLE);
                mTypeLabel.setText(getResources().getString(R.string.movements_usages_tied_postal_bill));
                break;
            case FINANCING:
                mTypeLabel.setText(getResources().getString(R.string.movements_usages_tied_findomestic));
                break;
            case NONE:mNonePaymentMethodGroup.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume pushes a new header carrying the easypay title string to the view model;
        // mViewModel must be bound by then.
        DalvaRaHeader header = new DalvaRaHeader.Builder()
                .setShowTitleVisible(getString(R.string.movements_easypay))
                .build();
        mViewModel.setCurrentHeader(header);
    }

    @Override
    protected void bindViewModel() {
        // The view model is scoped to this fragment and is built through the injected factory on
        // the first request.
        mViewModel = ViewModelProviders.of(this, viewModelFactory).get(MovementsViewModel.class);
    }

    @Override
    public void injectDependencies() {
        // Must run before bindViewModel, which reads viewModelFactory.
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Override
    protected void trackScreen() {
        // Passes the category read from the arguments to the view model's tracking call; it is
        // null if the arguments held no value under CATEGORY_TYPE.
        mViewModel.trackUsageDetailsScreen(categoryType);
    }
}
