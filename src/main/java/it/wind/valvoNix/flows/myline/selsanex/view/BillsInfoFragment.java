/*
 * Shows the information lines of one bill, identified by a bill code and an issue date that
 * newInstance passes as fragment arguments. When the view is created, the arguments are read into
 * fields, the recycler view gets a fresh adapter and a fixed footer text, and the view model is
 * then asked for the bill info. The observed result either fills the adapter or is sent back to
 * the view model as an error. Injection must have set mViewModelFactory, and bindViewModel must
 * have set mViewModel, before onViewCreated runs.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Failure;
import firebase.Success;
import billing.BillInfo;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.BillsInfoAdapter;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import java.util.List;

import javax.inject.Inject;

public class BillsInfoFragment extends WindFragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and getExtra, which reads them, so
     * both sides must use the same constants.
     */
    private static final String EXTRA_BILL_CODE = "EXTRA_BILL_CODE";
    private static final String EXTRA_BILL_DATE = "EXTRA_BILL_DATE";

    @Inject public MovementsViewModelFactory mViewModelFactory;

    private BillsInfoAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView mFooterTextView;

    private MovementsViewModel mViewModel;

    private String mBillCode;
    private String mIssueDate;

    private void findViews(@NonNull final View view) {
        mRecyclerView = view.findViewById(R.id.movements_bills_info_recycler_view);
        mFooterTextView = view.findViewById(R.id.movements_bills_info_footer_text_view);
    }

    /**
     * The issue date is read only when the bill code key is present; without arguments both fields
     * stay null and getBillInfo is then called with nulls.
     */
    private void getExtra() {
        if (getArguments() != null
                && getArguments().containsKey(EXTRA_BILL_CODE)) {
            mBillCode = getArguments().getString(EXTRA_BILL_CODE);
            mIssueDate = getArguments().getString(EXTRA_BILL_DATE);
        }
    }

    /**
     * The values go into the arguments bundle rather than into fields, so they are restored when
     * the system recreates the fragment.
     */
    @NonNull
    public static BillsInfoFragment newInstance(@NonNull final String billCode,
                                                @NonNull final String issueDate) {
        final BillsInfoFragment fragment = new BillsInfoFragment();
        final Bundle args = new Bundle();
        args.putString(EXTRA_BILL_CODE, billCode);
        args.putString(EXTRA_BILL_DATE, issueDate);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The observation is tied to the view's lifecycle owner, so it is set up again from
     * onViewCreated each time the view is built.
     */
    private void setupObservers() {
        mViewModel.getBillInfo(mBillCode, mIssueDate)
                .observe(getViewLifecycleOwner(), result -> {
                    // A non-empty list fills the adapter, an empty list shows the generic error,
                    // and a null list shows the anag error. A Failure goes to postError, and any
                    // other result type is ignored.
                    if (result instanceof Success) {
                        final List<BillInfo> readings = ((Success<List<BillInfo>>) result).getData();
                        if (readings != null) {
                            if (readings.size() > 0) {
                                mAdapter.setItems(readings);
                            } else {
                                mViewModel.showError(getString(R.string.generic_error_title), getString(R.string.generic_error_message));
                            }
                        } else {
                            mViewModel.showError(getString(R.string.generic_error_anag_title), getString(R.string.generic_error_anag_message));
                        }
                    } else if (result instanceof Failure) {
                        mViewModel.postError(getContext(), ((Failure) result));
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
        DaggerManager.getInstance()
                .getSelsaNexPSD2Component()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_bills_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters here: the bill fields must be set before setupObservers uses them, and
        // findViews and setupViews must run first because the observer calls mAdapter.setItems.
        getExtra();

        findViews(view);
        setupViews();
        setupObservers();
    }
}
