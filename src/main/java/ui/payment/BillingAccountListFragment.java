/*
 * Lists billing accounts from the activity-scoped PmwViewModel and lets the user pick one. The
 * chosen code is posted back to that view model and the screen closes with a back press, so other
 * fragments sharing the activity's view model can read the choice. onViewCreated fixes the order:
 * view model, then views, then adapter, then listener.
 */
package ui.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment2;
import app.payment2.PmwViewModel;
import app.topup.adapters.BillingAccountAdapter;

import it.wind.valvoNix.R;

public class BillingAccountListFragment extends BaseFragment2 {

    public PmwViewModel viewModel;

    public BillingAccountAdapter adapter;

    /* views */

    public RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.widget_payment_methods_billing_account_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity rather than this fragment, so the instance outlives this screen
        // and is shared.
        viewModel = new ViewModelProvider(getArchActivity()).get(PmwViewModel.class);
        bindViews(view);
        setupRecyclerView();
        observeSelection();
    }

    public final void bindViews(@NonNull View view) {
        recyclerView = view.findViewById(R.id.billing_account_list);
    }

    public final void setupRecyclerView() {
        adapter = new BillingAccountAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItems(viewModel.getBillingAccountList());
        adapter.setSelectedBillingAccount(viewModel.getFavoriteBillingAccountCode());
    }

    public final void observeSelection() {
        // Must follow setupRecyclerView, which creates adapter; earlier it would be null.
        adapter.setListener(billingAccountCode -> onAccountSelected(billingAccountCode));
    }

    /**
     * Nothing is injected here; the view model comes from the activity's provider.
     */
    @Override
    public void injectDependencies2() {

    }

    /* private methods */

    private void onAccountSelected(String billingAccountCode) {
        viewModel.postBillingAccountCode(billingAccountCode);
        adapter.notifyDataSetChanged();
        getArchActivity().onBackPressed();
    }
}
