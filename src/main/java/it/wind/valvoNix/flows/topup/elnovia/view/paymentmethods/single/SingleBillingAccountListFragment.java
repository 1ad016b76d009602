/*
 * Shows the registered billing accounts from SingleTopUpViewModel in a RecyclerView and lets the
 * user pick one as the favorite. injectDependencies fills the factory, and bindViewModel uses it
 * to create the view model. Both must have run before onViewCreated, where findViews locates the
 * list and setupViews fills it. Picking a row writes the choice back to the view model, redraws
 * the marks and leaves the screen with a back press.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.topup.elnovia.view.adapter.BillingAccountAdapter;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.SingleTopUpViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Inject;

public class SingleBillingAccountListFragment extends WindFragment {

    @Inject
    public TopUpViewModelFactory mViewModelFactory;
    /**
     * Assigned in bindViewModel and null until then; setupViews and trackScreen both dereference
     * it.
     */
    private SingleTopUpViewModel mViewModel;
    private BillingAccountAdapter mAdapter;
    private RecyclerView mRecyclerView;

    //region View

    private void findViews(@NonNull View v) {
        mRecyclerView = v.findViewById(R.id.billing_account_recycler);
    }

    private void setupViews() {
        mAdapter = new BillingAccountAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The adapter receives the view model's list field itself, plus the current favorite so it
        // can mark that row.
        mAdapter.setList(mViewModel.mBillingAccountRegisteredList);
        mAdapter.setFavorite(mViewModel.getBillingAccountFlav());
        mAdapter.setListener(billingAccountSelected -> {
            // The favorite is updated before notifyDataSetChanged so the redraw shows the new
            // choice; the back press then pops this screen.
            mViewModel.setBillingAccountFlav(billingAccountSelected);
            mAdapter.notifyDataSetChanged();
            getArchBaseActivity().onBackPressed();
        });
    }

    //endregion

    //region Base

    @Override
    protected void bindViewModel() {
        // Scoped with ViewModelProviders.of(this, ...), so the instance belongs to this fragment's
        // ViewModelStore and not to the activity.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SingleTopUpViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_up_billing_account_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        // findViews has to run first because setupViews uses mRecyclerView.
        setupViews();
    }

    //endregion

    @Override
    protected void trackScreen() {
        mViewModel.trackCardListScreen();
    }

}
