/*
 * Lets the user pick a payment method for automatic top-up from a list shown in a bottom sheet.
 * newInstance puts the list and the method type in the arguments, and initViews reads them back
 * and creates the adapter. onCreateView injects, gets the view model, binds the views and fills
 * the list. When a row is picked, the adapter calls back onPaymentMethodSelected, which updates
 * the view model for that method and type and closes the sheet. The credit-card add button opens
 * the payment dialog instead.
 */
package app.topup.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.product.TypedPaymentMethod;

import app.model2.PaymentMethod;

import app.textkeys.DateTimeHelper;

import it.wind.valvoNix.R;

import app.base.BaseBottomSheetFragment;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import app.di2.DaggerManager;

import app.topup.adapters.PaymentMethodAdapter;
import app.topup.adapters.PaymentMethodAdapter.PaymentMethodListener;

import app.topup2.ElmeLinViewModel;

import app.topup4.BillingAccount;
import app.topup4.CreditCard;
import app.topup4.TimeProvider;

import app.viewmodel.factory.MultiViewModelFactory;

public class PaymentMethodSelectionBottomSheetFragment extends BaseBottomSheetFragment implements PaymentMethodListener {

    public static final String TAG = "PaymentMethodBottSheet";

    @Inject
    public MultiViewModelFactory viewModelFactory;

    public ElmeLinViewModel viewModel;

    public ImageView closeButton;
    public RecyclerView recyclerView;
    public TextView titleView;

    public PaymentMethodAdapter paymentMethodAdapter;

    public static final String ARG_PAYMENT_METHOD_LIST = "PAYMENT_METHOD_LIST";

    public List<TypedPaymentMethod<?>> paymentMethodList;

    public static final String ARG_PAYMENT_METHOD_TYPE = "PAYMENT_METHOD_TYPE";

    public PaymentMethod paymentMethodType;

    @NonNull
    public static PaymentMethodSelectionBottomSheetFragment newInstance(List<TypedPaymentMethod<?>> paymentMethodBottomSheetList, PaymentMethod paymentMethodsType) {
        PaymentMethodSelectionBottomSheetFragment fragment = new PaymentMethodSelectionBottomSheetFragment();
        Bundle args = new Bundle();
        // The list is stored through a cast to Serializable, so it must be a serializable
        // implementation such as ArrayList, or the cast throws.
        args.putSerializable(ARG_PAYMENT_METHOD_LIST, (Serializable) paymentMethodBottomSheetList);
        args.putSerializable(ARG_PAYMENT_METHOD_TYPE, paymentMethodsType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DaggerManager.getInstance().getDealsComponent().injectPaymentMethodSelection(this);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ElmeLinViewModel.class);

        View view = inflater.inflate(R.layout.fragment_payment_method_bottom_sheet, container, false);
        bindViews(view);

        initView();

        setupListeners();

        onViewsReady();

        return view;
    }

    @Override
    public void initViews() {
        // The lambda defers the date lookup, so the adapter gets the view model's current
        // reference date each time it asks, not a value fixed at creation.
        TimeProvider timeProvider = () -> getCurrentDate();
        Bundle args = getArguments();
        if (args != null) {
            //noinspection unchecked
            paymentMethodList = (List<TypedPaymentMethod<?>>)args.getSerializable(ARG_PAYMENT_METHOD_LIST);
            paymentMethodType = (PaymentMethod) args.getSerializable(ARG_PAYMENT_METHOD_TYPE);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("init:  listSize = ");
        sb.append(paymentMethodList.size());
        paymentMethodAdapter = new PaymentMethodAdapter(getContext(), timeProvider);
        paymentMethodAdapter.setListener(this);
    }

    private Date getCurrentDate() {
        // The view model's reference date is turned into epoch milliseconds and back into a Date.
        return DateTimeHelper.getDateFromMillis(DateTimeHelper.getReferenceTimeMillis(viewModel.getReferenceDate()));
    }

    public final void initView() {
        titleView.setText(getTitleResId(paymentMethodType));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(paymentMethodAdapter);
        // paymentMethodAdapter and paymentMethodList are both set in initViews, which therefore
        // has to run before this method.
        paymentMethodAdapter.addPaymentMethods(paymentMethodList);
    }

    /**
     * Maps a method type to the sheet title. CREDIT_CARD gives the credit-card title, the five
     * billing-style types share the billing-account title, and null or any other type falls back
     * to the generic empty value.
     */
    public final int getTitleResId(PaymentMethod paymentMethodType) {
        if (paymentMethodType != null) {
            switch (paymentMethodType) {
                case CREDIT_CARD:
                    return R.string.top_up_auto_choose_credit_card;
                case BILLING_ACCOUNT:
                case CTL:
                case BANK_ACCOUNT:
                case SME:
                case POSTAL_BILL:
                    return R.string.top_up_auto_choose_billing_account;
            }
        }
        return R.string.generic_deep_empty_value;
    }

    public final void onViewsReady() {
    }

    public final void bindViews(View view) {
        recyclerView = view.findViewById(R.id.payment_method_recycler);
        closeButton = view.findViewById(R.id.close_payment_method_selection);
        titleView = view.findViewById(it.wind.valvoNix.R.id.title);
    }

    public final void setupListeners() {
        closeButton.setOnClickListener(view -> onCloseClick(view));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * For a credit card, the wrapped object is cast to CreditCard and selected with true as the
     * second argument. For billing-style types, it is cast to BillingAccount and its billing code
     * is passed to removeBillingAccount. Other types change nothing. The wrapped object must match
     * its declared type, or the cast throws.
     */
    public final void setChosenPaymentMethod(TypedPaymentMethod<?> newChosen) {
        StringBuilder sb = new StringBuilder();
        sb.append("setNewChosenPaymentMethod: ");
        sb.append(newChosen.getPaymentMethodType());
        switch (newChosen.getPaymentMethodType()) {
            case CREDIT_CARD:
                viewModel.selectCreditCard((CreditCard) newChosen.getPaymentMethod(), true);
                break;
            case CTL:
            case BANK_ACCOUNT:
            case SME:
            case POSTAL_BILL:
            case BILLING_ACCOUNT:
                viewModel.removeBillingAccount(((BillingAccount) newChosen.getPaymentMethod()).getBillingCode());
                break;
        }
    }

    @Override
    public void onPaymentMethodSelected(int ordinal, PaymentMethod paymentMethod) {
        // The ordinal is the adapter position and is used to fetch the full entry. The chosen
        // method is applied first, then its type is stored, and the sheet closes last.
        TypedPaymentMethod<?> newChosen = paymentMethodAdapter.getPaymentMethod(ordinal);
        StringBuilder sb = new StringBuilder();
        sb.append("onSelectPaymentMethod: type = ");
        sb.append(newChosen.getPaymentMethodType());
        setChosenPaymentMethod(newChosen);
        viewModel.setPaymentMethodType(newChosen.getPaymentMethodType());
        dismiss();
    }

    @Override
    public void onAddPaymentMethodClicked(PaymentMethod paymentMethod) {
        // Only the credit-card add button is handled; for other types the click is ignored and the
        // sheet stays open.
        if (paymentMethod == PaymentMethod.CREDIT_CARD) {
            viewModel.submitPaymentDialog(true, true);
            dismiss();
        }
    }
}
