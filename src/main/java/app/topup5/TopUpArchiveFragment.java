/*
 * Shows top-up transactions for a date range taken from TopUpViewModel, either as a list or as an
 * empty-state text. Loading starts when the view is created while the fragment is already visible,
 * or when the fragment becomes visible after its view exists. Whichever of those two comes last
 * triggers the load. Results come back through the view model's LiveData and are handled in
 * handleResult.
 */
package app.topup5;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment2;
import app.di2.DaggerManager;
import app.topup.adapters.TopUpArchiveAdapter;
import app.topup2.TopUpViewModel;
import app.viewmodel.factory.MultiViewModelFactory;

import billing.RechargeHistory;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;

import java.util.List;

import javax.inject.Inject;

public class TopUpArchiveFragment extends BaseFragment2 {

    public static final String TAG = "TopUpArchiveFragment";

    /**
     * Must be injected before onAttachInit, which builds the view model with it.
     */
    @Inject
    public MultiViewModelFactory mViewModelFactory;
    public TopUpViewModel viewModel;
    public TextView emptyView;
    public Group topupGroup;
    public RecyclerView recyclerView;
    public List<UsagesPeriod> usagesPeriods;
    public TopUpArchiveAdapter adapter;
    // Whether the fragment is currently visible to the user
    public boolean userVisible;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_top_up_archive, container, false);

        return view;
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getDealsComponent().inject(this);
    }
    /**
     * bindViews must run before setupRecyclerView and handleResult, since both use these views.
     */
    public final void bindViews(View view){
        recyclerView = view.findViewById(R.id.top_up_archive_recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
        topupGroup = view.findViewById(R.id.topup_group);
    }
    public final void setupRecyclerView() {
        adapter =  new TopUpArchiveAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getArchActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttachInit() {
        // ViewModelProvider scopes the view model to this fragment, so it survives configuration
        // changes.
        viewModel = new ViewModelProvider(this, mViewModelFactory).get(TopUpViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupRecyclerView();
        // If the fragment is not yet visible, loading waits for setUserVisibleHint(true).
        if(userVisible) {
            loadArchive();
        }


    }
    public final void loadArchive(){
        Pair<String, String> dates = getDates();
        viewModel.requestTransactions(dates.first, dates.second);
        // Earlier observers are removed first so that repeated loads do not stack callbacks.
        viewModel.getTopUpResultLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getTopUpResultLiveData().observe(getViewLifecycleOwner(), topUpResult -> {
            handleResult(dates, topUpResult);
        });
    }
    /**
     * Only Success and Failure are acted on, and any other Resource2 subtype leaves the views
     * unchanged. A Success with null data or an empty item list shows the empty text; a non-empty
     * one shows the list and gives the items to the adapter.
     */
    private void handleResult(Pair<String, String> dates,Resource2<RechargeHistory> result) {
        if(result instanceof Success){
            if(result.getData() != null && !result.getData().getItems().isEmpty()) {
                topupGroup.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter.setItems(result.getData().getItems());
            } else {
                topupGroup.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

        } else if (result instanceof Failure) {
            // The dialog's confirm button goes to TopUpArchiveCallback, which repeats
            // requestTransactions with the dates captured in this load.
            viewModel.postErrorWithButtons(getContext(), result, getContext().getResources().getString(R.string.profile_button_retry_delete_account_error),
                    getContext().getResources().getString(R.string.cancel_app), new TopUpArchiveCallback(this, dates));
            viewModel.refresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // getView() is null until onCreateView has returned a view. An early hint therefore only
        // records the flag, and onViewCreated performs the load.
        if (isVisibleToUser && getView() != null){
            loadArchive();
        }
    }

    public final Pair<String, String> getDates() {
        return viewModel.getDateRange();
    }
}
