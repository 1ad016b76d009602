/*
 * Shows the detail lines of one bill in a list. newInstance packs the bill code and issue date
 * into the arguments. onViewCreated reads them back, finds the list and footer, attaches a fresh
 * adapter, then observes the view model's bill-info data for that code and date. An n response
 * fills the adapter with its list, an m response goes to the view model's error handling, and any
 * other value is ignored. mViewModel comes from bindViewModel through the injected factory and
 * must be set before onViewCreated runs.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.o0.l;
import c.a.a.o0.m;
import c.a.a.o0.n;
import c.a.a.s0.q.f_2;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.adapter.BillsInfoAdapter;
import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.factory.MovementsViewModelFactory;

import java.util.List;

import javax.inject.Inject;

public class BillsInfoFragment extends WindFragment {

    private BillsInfoAdapter mAdapter;
    /**
     * Both stay null when the arguments lack the bill-code key, because the date is read only when
     * that key is present.
     */
    private String mBillCode, mIssueDate;
    private TextView mFooterTextView;

    private RecyclerView mRecyclerView;
    private MovementsViewModel mViewModel;

    @Inject
    public MovementsViewModelFactory mViewModelFactory;

    private static final String EXTRA_BILL_CODE = "EXTRA_BILL_CODE";
    private static final String EXTRA_BILL_DATE = "EXTRA_BILL_DATE";

    private void findViews(@NonNull View pView) {

        mRecyclerView = pView.findViewById(R.id.movements_bills_info_recycler_view);
        mFooterTextView = pView.findViewById(R.id.movements_bills_info_footer_text_view);
    }

    private void getExtra() {

        if (getArguments() != null && getArguments().containsKey(EXTRA_BILL_CODE)) {

            mBillCode = getArguments().getString(EXTRA_BILL_CODE);
            mIssueDate = getArguments().getString(EXTRA_BILL_DATE);
        }
    }

    @NonNull
    public static BillsInfoFragment newInstance(@NonNull String pBillCode, @NonNull String pIssueDate) {

        BillsInfoFragment fragment = new BillsInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_BILL_CODE, pBillCode);
        bundle.putString(EXTRA_BILL_DATE, pIssueDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupObservers() {

        // The view's lifecycle owner is used, so this observer is dropped when the view is
        // destroyed and a new one is added if the view is recreated.
        mViewModel.getBillInfo(mBillCode, mIssueDate).observe(getViewLifecycleOwner(), response -> {

            if (response instanceof n) {

                List<f_2> billInfoList = response.b();
                // A null list leaves whatever the adapter already shows.
                if (billInfoList != null) {

                    mAdapter.setItems(billInfoList);
                }
            } else if (response instanceof m) {

                mViewModel.postError(getContext(), response);
            }
        });
    }

    private void setupViews() {

        mAdapter = new BillsInfoAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mFooterTextView.setText(R.string.movements_footer);
    }

    @Override
    protected void bindViewModel() {
        super.bindViewModel();
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MovementsViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_bills_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters here. The arguments must be read before setupObservers requests data for
        // them, and setupViews must create mAdapter before the observer can hand items to it.
        getExtra();
        findViews(view);
        setupViews();
        setupObservers();
    }
}
