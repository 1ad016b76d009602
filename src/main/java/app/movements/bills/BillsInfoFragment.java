/*
 * Shows the detail lines of one bill, picked by a code and a date. newInstance puts both values
 * into the arguments. onViewCreated reads them back, binds the list and footer, attaches the
 * adapter and then observes the view model's bill list for that code and date. The adapter has to
 * exist before observing starts, because results go straight into it. An empty result and a null
 * result each show their own error, and a failure is passed to postError.
 */
package app.movements.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment2;
import app.credit.BillInfoAdapter;
import app.di2.DaggerManager;
import app.viewmodel2.ViewModelFactory;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import movements.MovementsViewModel;

import it.wind.valvoNix.R;

import java.util.List;

import javax.inject.Inject;

public class BillsInfoFragment extends BaseFragment2 {

    public static final String BILL_CODE_KEY = "EXTRA_BILL_CODE";
    public static final String BILL_DATE_KEY = "EXTRA_BILL_DATE";

    @Inject
    public ViewModelFactory viewModelFactory;

    public MovementsViewModel viewModel;

    public String billCode;

    public String billDate;

    public RecyclerView infoRecyclerView;

    public BillInfoAdapter billsInfoAdapter;

    public TextView footerTextView;

    public BillsInfoFragment() {
    }

    @NonNull
    public static BillsInfoFragment newInstance(@NonNull final String billCode, @NonNull final String billDate) {
        // Both values go into the fragment arguments, so readArguments can read them back when the
        // view is created again.
        final BillsInfoFragment billsInfoFragment = new BillsInfoFragment();
        final Bundle args = new Bundle();
        args.putString(BILL_CODE_KEY, billCode);
        args.putString(BILL_DATE_KEY, billDate);
        billsInfoFragment.setArguments(args);
        return billsInfoFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_bills_info, container, false);
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getSupportComponent().injectBillsInfoFragment(this);
    }

    @Override
    public void onAttachInit() {
        super.onAttachInit();
        viewModel = new ViewModelProvider(this, viewModelFactory).get(MovementsViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        bindViews(view);
        setupAdapter();
        observeBillsInfo();
    }

    public final void readArguments() {
        // Both fields are read only when the code key is present. Otherwise billCode and billDate
        // stay null and getBillList receives nulls.
        if (getArguments() != null && getArguments().containsKey(BILL_CODE_KEY)) {
            billCode = getArguments().getString(BILL_CODE_KEY);
            billDate = getArguments().getString(BILL_DATE_KEY);
        }
    }

    public final void bindViews(@NonNull final View view) {
        infoRecyclerView = view.findViewById(R.id.movements_bills_info_recycler_view);
        footerTextView = view.findViewById(R.id.movements_bills_info_footer_text_view);
    }

    /**
     * Must run after readArguments and setupAdapter, since it uses the two fields and the result
     * handler writes into billsInfoAdapter.
     */
    public final void observeBillsInfo() {
        viewModel.getBillList(billCode, billDate).observe(getViewLifecycleOwner(), this::onBillsInfoResult);
    }

    /**
     * Three outcomes on Success: a non-empty list fills the adapter, an empty list shows the
     * generic error, and null data shows the anag error. Other non-Failure states are ignored.
     */
    private void onBillsInfoResult(Resource2 resource) {
        if (resource instanceof Success) {
            // The resource is raw-typed, so its data is cast to a raw List and passed to the
            // adapter unchecked.
            final List list = (List) resource.getData();
            if (list != null) {
                if (!list.isEmpty()) {
                    billsInfoAdapter.setItems(list);
                } else {
                    viewModel.showError(getString(R.string.generic_error_title), getString(R.string.generic_error_message));
                }
            } else {
                viewModel.showError(getString(R.string.generic_error_anag_title), getString(R.string.generic_error_anag_message));
            }
        } else if (resource instanceof Failure) {
            viewModel.postError(getContext(), resource);
        }
    }

    public final void setupAdapter() {
        billsInfoAdapter = new BillInfoAdapter();
        infoRecyclerView.setAdapter(billsInfoAdapter);
        footerTextView.setText(R.string.movements_footer);
    }
}
