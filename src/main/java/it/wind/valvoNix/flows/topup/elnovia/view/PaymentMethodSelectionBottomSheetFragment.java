/*
 * Shows a bottom sheet listing saved payment methods of one kind, and turns a tap into a choice on
 * the top-up ViewModel. newInstance packs the list and the method kind into the arguments, and
 * init reads them back and builds the adapter. onCreateView then injects the factory, obtains the
 * ViewModel and fills the title and list. Picking a saved item records it on the ViewModel and
 * closes the sheet. Choosing to add a new credit card asks the ViewModel to show the email form
 * instead.
 */
package it.wind.valvoNix.flows.topup.elnovia.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.topup4.BillingAccount;
import app.topup4.CreditCard;
import app.topup4.TimeProvider;
import app.model2.PaymentMethod;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.BaseBottomSheetDialog;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.topup.elnovia.view.adapter.PaymentMethodBottomSheetAdapter;
import it.wind.valvoNix.flows.topup.elnovia.view.model.PaymentMethodBottomSheet;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.ElmeLinViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.data.DateTimeHelper;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

public class PaymentMethodSelectionBottomSheetFragment extends BaseBottomSheetDialog implements
    PaymentMethodBottomSheetAdapter.PaymentMethodBottomSheetListener {

  private static final String TAG = "PaymentMethodBottSheet";

  /**
   * Argument keys written by newInstance and read back in init, so both sides must keep using
   * these constants.
   */
  private static final String PAYMENT_METHOD_LIST = "PAYMENT_METHOD_LIST";
  private static final String PAYMENT_METHOD_TYPE = "PAYMENT_METHOD_TYPE";

  @Inject
  public TopUpViewModelFactory mViewModelFactory;

  /**
   * Set only from the arguments in init; with no arguments it stays null and is passed as-is to
   * the adapter in initView.
   */
  private List<PaymentMethodBottomSheet<?>> mPaymentMethodList;
  private PaymentMethod mPaymentMethodType;

  private ImageView mCloseBottomSheet;
  private TextView mTitle;
  private RecyclerView mPaymentMethodRecycler;

  private ElmeLinViewModel mViewModel;

  private PaymentMethodBottomSheetAdapter mPaymentMethodAdapter;

  private void setupObservers() {

  }

  @Override
  public void init() {
    // The lambda reads mViewModel only when the adapter invokes it, not here. It works even though
    // mViewModel is assigned later in onCreateView, but it dereferences that field, so it must not
    // run before then.
    TimeProvider dateProvider = () ->
        DateTimeHelper.getDateFromMilliSeconds(
            DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mViewModel.getWindManager()));
    Bundle bundle = getArguments();
    if (bundle != null) {
      mPaymentMethodList = (List<PaymentMethodBottomSheet<?>>) bundle.getSerializable(PAYMENT_METHOD_LIST);
      mPaymentMethodType = (PaymentMethod) bundle.getSerializable(PAYMENT_METHOD_TYPE);
    }
    // initView attaches and fills this adapter, so init has to have run before onCreateView builds
    // the view.
    mPaymentMethodAdapter = new PaymentMethodBottomSheetAdapter(getContext(), dateProvider);
    mPaymentMethodAdapter.setItemClickListener(this);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Must come first: mViewModelFactory stays null until this call sets it, and the next line
    // needs it.
    DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(this);
    // Scoped to this fragment, so the ViewModel instance belongs to this fragment's own store.
    mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ElmeLinViewModel.class);
    View view = inflater.inflate(R.layout.fragment_payment_method_bottom_sheet, container, false);
    setupView(view);
    initView();
    setupListeners();
    setupObservers();
    return view;
  }

  private void initView() {
    mTitle.setText(retrievePaymentMethodTitle(mPaymentMethodType));
    mPaymentMethodRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    mPaymentMethodRecycler.setAdapter(mPaymentMethodAdapter);
    mPaymentMethodAdapter.addMultipleItems(mPaymentMethodList);
  }

  @NonNull
  public static PaymentMethodSelectionBottomSheetFragment newInstance(List<PaymentMethodBottomSheet<?>> paymentMethodList,
                                                                       PaymentMethod paymentMethodType) {
    PaymentMethodSelectionBottomSheetFragment f = new PaymentMethodSelectionBottomSheetFragment();
    Bundle bundle = new Bundle();
    // The cast requires a list that is Serializable, such as an ArrayList; any other list throws
    // ClassCastException here.
    bundle.putSerializable(PAYMENT_METHOD_LIST, (Serializable) paymentMethodList);
    bundle.putSerializable(PAYMENT_METHOD_TYPE, paymentMethodType);
    f.setArguments(bundle);
    return f;
  }

  private @StringRes
  int retrievePaymentMethodTitle(PaymentMethod paymentMethodType) {
    if (paymentMethodType != null) {
      switch (paymentMethodType) {
        case CREDIT_CARD:
          return R.string.top_up_auto_choose_credit_card;
        case BILLING_ACCOUNT:
        case BANK_ACCOUNT:
        case POSTAL_BILL:
        case CTL:
        case SME:
          return R.string.top_up_auto_choose_billing_account;
      }
    }
    return R.string.generic_deep_empty_value;
  }

  private void setupListeners() {
    mCloseBottomSheet.setOnClickListener(v -> dismiss());
  }

  private void setupView(View view) {
    mPaymentMethodRecycler = view.findViewById(R.id.payment_method_recycler);
    mCloseBottomSheet = view.findViewById(R.id.close_payment_method_selection);
    mTitle = view.findViewById(R.id.title);
  }

  //adapter callback
  @Override
  public void onSelectPaymentMethod(int position, PaymentMethod newPaymentMethodType) {
    // The item is fetched by position from the adapter; its own type drives the rest, and the
    // newPaymentMethodType argument is not used.
    PaymentMethodBottomSheet<?> paymentMethodBottomSheet = mPaymentMethodAdapter.getItemAtPosition(position);
    setNewChosenPaymentMethod(paymentMethodBottomSheet);
    mViewModel.setChosenSavedPaymentMethodIsChanged(paymentMethodBottomSheet.getPaymentMethodType());
    dismiss();
  }

  @Override
  public void onSelectAddNewPaymentMethod(PaymentMethod newPaymentMethodType) {
    // Only the credit-card kind reacts; for any other kind nothing happens and the sheet stays
    // open.
    if (newPaymentMethodType == PaymentMethod.CREDIT_CARD) {
      mViewModel.showEmailFormBottomSheet(true, true);
      dismiss();
    }
  }

  private void setNewChosenPaymentMethod(PaymentMethodBottomSheet<?> paymentMethodBottomSheet) {
    // The item's type decides the cast of its payload. A CREDIT_CARD item must carry a CreditCard,
    // and the billing-style kinds a BillingAccount, of which only the billing code is passed on. A
    // kind not listed changes nothing.
    switch (paymentMethodBottomSheet.getPaymentMethodType()) {
      case CREDIT_CARD:
        mViewModel.setCreditCardFlav((CreditCard) paymentMethodBottomSheet.getPaymentMethod(), true);
        break;
      case BILLING_ACCOUNT:
      case BANK_ACCOUNT:
      case POSTAL_BILL:
      case CTL:
      case SME:
        mViewModel.setBillingAccountFlav(((BillingAccount) paymentMethodBottomSheet.getPaymentMethod()).getBillingCode());
        break;
    }
  }

}
