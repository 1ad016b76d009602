/*
 * Shows the billing accounts held in the shared ElmeLinViewModel in a RecyclerView and lets the
 * user pick the favourite one. Injection fills mViewModelFactory, and bindViewModel builds the
 * view model from it. onViewCreated then finds the list view and wires the adapter, so the view
 * model must be bound before the view is created. A pick is written back to the view model, and
 * the host activity's back handling then closes the screen.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto;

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
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.ElmeLinViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Inject;

/**
 * Lists the registered billing accounts held in ElmeLinViewModel. Tapping one makes it the
 * favourite and leaves the screen.
 */
public class AutoBillingAccountListFragment extends WindFragment {

    /**
     * Set from outside by the members injector through a direct field write, which is why it is
     * public rather than private.
     */
    @Inject
    public TopUpViewModelFactory mViewModelFactory;

    private RecyclerView mRecyclerView;

    private ElmeLinViewModel mViewModel;

    private BillingAccountAdapter mAdapter;

    /* Find ********************************************************************************************************************************/

    private void findViews(@NonNull final View view) {
        mRecyclerView = view.findViewById(R.id.billing_account_recycler);
    }

    /* Setup *******************************************************************************************************************************/

    private void setupViews() {
        mAdapter = new BillingAccountAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The adapter receives the view model's own registered list and current favourite, so it
        // shows whatever the view model holds when the view is built.
        mAdapter.setList(mViewModel.mBillingAccountRegisteredList);
        mAdapter.setFavorite(mViewModel.getBillingAccountFlav());
        mAdapter.setListener(billingAccount -> {
            mViewModel.setBillingAccountFlav(billingAccount);
            // The choice is saved in the view model before the screen closes, so it outlives this
            // fragment; the redraw lets the adapter show the new favourite.
            mAdapter.notifyDataSetChanged();
            getArchBaseActivity().onBackPressed();
        });
    }

    /* Tracking ****************************************************************************************************************************/

    @Override
    protected void trackScreen() {
        mViewModel.trackCardListScreen();
    }

    /* Base ********************************************************************************************************************************/

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ElmeLinViewModel.class);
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
        setupViews();
    }
}
