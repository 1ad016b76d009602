/*
 * Shows the user's recharge history in a list, or an empty-state message when there is none.
 * onViewCreated finds the views and attaches the adapter to the RecyclerView, then starts loading
 * only if the fragment is already visible. setUserVisibleHint also starts loading when visibility
 * arrives after the view exists. Loading asks the view model for a start and end string, fetches
 * the history for them and observes the result. The result either switches between the list group
 * and the empty view, or opens a two-button error dialog whose retry repeats the fetch.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.archive;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Failure;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;
import it.wind.valvoNix.flows.topup.elnovia.view.adapter.TopUpArchiveAdapter;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.ArchiveTopUpViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.List;

import javax.inject.Inject;

public class TopUpArchiveFragment extends WindFragment {
    private static final String TAG = "TopUpArchiveFragment";
    private RecyclerView recyclerView;
    private TopUpArchiveAdapter topUpArchiveAdapter;
    private TextView emptyView;
    private Group topupGroup;
    private List<UsagesPeriod> mPeriodList;
    /**
     * Last value passed to setUserVisibleHint; onViewCreated reads it so that a hint delivered
     * before the view existed still starts loading.
     */
    private boolean mIsFragmentVisible;
    ArchiveTopUpViewModel mViewModel;

    @Inject
    public TopUpViewModelFactory mViewModelFactory;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_top_up_archive, container, false);

    }

    @Override
    protected void bindViewModel() {
        // Uses the injected factory, so mViewModelFactory must be filled before this runs; every
        // method that touches mViewModel relies on it.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ArchiveTopUpViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        // setupViews must come before setupObserves, because the history observer writes into
        // topUpArchiveAdapter and into the views looked up by findViews.
        setupViews();
        if(mIsFragmentVisible){
            setupObserves();
        }

    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(this);
    }

    private void findViews(View root) {
        recyclerView = root.findViewById(R.id.top_up_archive_recycler_view);
        emptyView = root.findViewById(R.id.empty_view);
        topupGroup = root.findViewById(R.id.topup_group);
    }


    private Pair<String, String> evaluateStartAndEndDate() {
        return mViewModel.evaluateStartAndEndDate();
    }

    private void setupObserves() {
       Pair<String,String> pair = evaluateStartAndEndDate();
        // A new fetch starts on every call, so each time the page becomes visible the history is
        // requested again for a freshly evaluated period.
        mViewModel.fetchRechargeHistory(pair.first, pair.second);

        // setupObserves can run many times on one view; clearing old observers first keeps a
        // single one, so a result does not update the views or open the error dialog twice.
        mViewModel.getRechargeHistory().removeObservers(getViewLifecycleOwner());
        mViewModel.getRechargeHistory().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Success) {
                // A Success with null data or an empty item list is treated as the empty state:
                // the group is hidden and emptyView is shown.
                if (result.getData() != null && !result.getData().getItems().isEmpty()) {
                    topupGroup.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    topUpArchiveAdapter.setItems(result.getData().getItems());
                } else {
                    topupGroup.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else if (result instanceof Failure) {
                mViewModel.postErrorTwoButton(getContext(),result,
                        getContext().getResources().getString(R.string.profile_button_retry_delete_account_error),
                        getContext().getResources().getString(R.string.cancel_app),new WindDialog.WindDialogListener() {
                            @Override
                            public void positiveClick(boolean isForced, @NonNull String commandName) {
                                // The retry reuses the pair captured when setupObserves ran, so it
                                // asks for the same period instead of evaluating a new one.
                                mViewModel.fetchRechargeHistory(pair.first, pair.second);
                            }
                        });
                mViewModel.cleanRechargeHistory();
            }
        });

    }



    private void setupViews() {
        topUpArchiveAdapter = new TopUpArchiveAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getArchBaseActivity()));
        recyclerView.setAdapter(topUpArchiveAdapter);

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsFragmentVisible = isVisibleToUser;

        // getView() is null before the view is created and after it is destroyed; then only the
        // flag is stored and onViewCreated starts loading later.
        if (isVisibleToUser && getView() != null) {
            setupObserves();
        }

    }
}
