/*
 * Fragment that lists billing accounts and lets the user pick the favorite one. It reads the list
 * and current favorite from the PMWViewModel scoped to the hosting activity. A tap stores the
 * chosen code back into that same instance and then goes back, so other screens of the activity
 * that use the view model see the choice after this fragment closes.
 */
package it.wind.valvoNix.helpers.wind.pmw.view;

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
import it.wind.valvoNix.flows.topup.elnovia.view.adapter.BillingAccountAdapter;
import it.wind.valvoNix.helpers.wind.pmw.viewmodel.PMWViewModel;

public class PMWBillingAccountList extends WindFragment {

    private RecyclerView mBillingAccountList;
    private BillingAccountAdapter mAdapter;

    private PMWViewModel mViewModel;

    /**
     * Left empty because this fragment has no injected fields; its view model is obtained without
     * a factory.
     */
    @Override
    public void injectDependencies() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.widget_payment_methods_billing_account_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Activity scope is what lets the chosen code outlive this fragment; a fragment-scoped
        // view model would be dropped when the back press removes it.
        mViewModel = ViewModelProviders.of(getArchBaseActivity()).get(PMWViewModel.class);
        findViews(view);
        // This order matters: setupViews needs mViewModel and the list view, and setupListeners
        // needs the adapter that setupViews creates.
        setupViews();
        setupListeners();
    }

    private void findViews(@NonNull View v) {
        mBillingAccountList = v.findViewById(R.id.billing_account_list);
    }

    private void setupViews() {
        mAdapter = new BillingAccountAdapter();
        mBillingAccountList.setAdapter(mAdapter);
        // The list and favorite are read once, so later changes in the view model only appear when
        // the view is created again.
        mAdapter.setList(mViewModel.getBillingAccountList());
        mAdapter.setFavorite(mViewModel.getFavoriteBillingAccount());
    }

    private void setupListeners() {
        // The chosen code is saved first, then rows are redrawn and the screen is closed with a
        // back press.
        mAdapter.setListener(code -> {
            mViewModel.setNewFavoriteBillingAccountCode(code);
            mAdapter.notifyDataSetChanged();
            getArchBaseActivity().onBackPressed();
        });
    }

}
