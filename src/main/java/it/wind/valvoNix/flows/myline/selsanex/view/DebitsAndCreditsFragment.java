/*
 * Shows two lists in one RecyclerView, the debits and credits and the tied payments, and the
 * adapter's active view decides which one is drawn. Both live data are observed for the view's
 * lifetime, but a Success is drawn only when it matches the active view, while a Failure from
 * either one posts an error. The adapter's listener callbacks switch the active view, clear that
 * list in the view model and request it again, and showMore requests more of the active list. Each
 * draw rebuilds every row as a pair of view type and (tied payment, item).
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import billing.GDPDebitsCreditsItem;
import billing.TiedPayment;
import firebase.Failure;
import firebase.Success;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.DebitsAndCreditsGDPAdapter;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.DebitsCreditsActiveView;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.DebitsCreditsViewType;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.OtherImportsListener;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

/**
 * Debits and credits tab of the movements of a WIND line: the debits and credits of the last six
 * months and, for a line with tied payments (tied device, easypay, FARC), the tied payments,
 * one list at a time; the last row switches between the two.
 */
public class DebitsAndCreditsFragment extends WindFragment implements OtherImportsListener {

    /**
     * Set through the injected setter and read by bindViewModel.
     */
    private MovementsViewModelFactory mViewModelFactory;
    private MovementsViewModel mViewModel;
    private DebitsAndCreditsGDPAdapter mAdapter;

    @Inject
    public void setMViewModelFactory(MovementsViewModelFactory viewModelFactory) {
        mViewModelFactory = viewModelFactory;
    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MovementsViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_debits_and_credits, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.debits_credits_recycler_view);
        mAdapter = new DebitsAndCreditsGDPAdapter(getArchBaseActivity());
        mAdapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getArchBaseActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);

        // A Success that arrives while the tied list is active is ignored, so it cannot overwrite
        // the tied payments.
        mViewModel.getCreditsAndDebits().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Success && mAdapter.getActive() == DebitsCreditsActiveView.DEFAULT) {
                // Missing data draws only the header and, when present, the switch row.
                showDebitsAndCredits(result.getData() != null ? result.getData().getItems() : null);
            } else if (result instanceof Failure) {
                mViewModel.postError(getContext(), result);
            }
        });
        mViewModel.getTiedPaymentsLiveData().observe(getViewLifecycleOwner(), result -> {
            // Likewise, tied payments are drawn only while the tied view is active.
            if (result instanceof Success && mAdapter.getActive() == DebitsCreditsActiveView.TIED) {
                showTiedPayments(result.getData());
            } else if (result instanceof Failure) {
                mViewModel.postError(getContext(), result);
            }
        });
        // The first load is always the debits and credits list, which matches the adapter's
        // default view.
        mViewModel.refreshCreditsAndDebits(false);
    }

    private boolean hasTiedPayments() {
        // The switch to tied payments is offered for a line that is or was FARC, or that had a
        // tied payment not yet ceased.
        return mViewModel.isOrWasFarcLine() || mViewModel.wasTiedNotCeased();
    }

    private void showDebitsAndCredits(@Nullable List<GDPDebitsCreditsItem> items) {
        // In each pair only the side for that row's type is filled. Header and switch rows carry
        // null, and an item row carries (null, item).
        List<kotlin.Pair<DebitsCreditsViewType, kotlin.Pair<TiedPayment, GDPDebitsCreditsItem>>> rows = new ArrayList<>();
        rows.add(new kotlin.Pair<>(DebitsCreditsViewType.HEADER, null));
        if (items != null) {
            for (GDPDebitsCreditsItem item : items) {
                rows.add(new kotlin.Pair<>(DebitsCreditsViewType.ITEM, new kotlin.Pair<>(null, item)));
            }
        }
        // The switch row appears only when the line can have tied payments.
        if (hasTiedPayments()) {
            rows.add(new kotlin.Pair<>(DebitsCreditsViewType.OTHER_DEBITS, null));
        }
        mAdapter.setItems(rows);
        mAdapter.update();
    }

    private void showTiedPayments(@Nullable List<TiedPayment> payments) {
        List<kotlin.Pair<DebitsCreditsViewType, kotlin.Pair<TiedPayment, GDPDebitsCreditsItem>>> rows = new ArrayList<>();
        rows.add(new kotlin.Pair<>(DebitsCreditsViewType.HEADER_TIED, null));
        if (payments != null) {
            for (TiedPayment payment : payments) {
                rows.add(new kotlin.Pair<>(DebitsCreditsViewType.TIED_ITEM, new kotlin.Pair<>(payment, null)));
            }
        }
        // The tied list always ends with the switch row, so the user can return to debits and
        // credits.
        rows.add(new kotlin.Pair<>(DebitsCreditsViewType.OTHER_DEBITS, null));
        mAdapter.setItems(rows);
        mAdapter.update();
    }

    @Override
    public void showMore() {
        // The flag tells the view model which list to extend: true for tied payments, false for
        // debits and credits.
        mViewModel.refreshCreditsAndDebits(mAdapter.getActive() == DebitsCreditsActiveView.TIED);
    }

    @Override
    public void onTiedImportsShow() {
        // The active view is set before the refresh so that the Success that follows passes the
        // observer's check and gets drawn.
        mAdapter.setActive(DebitsCreditsActiveView.TIED);
        mViewModel.cleanCreditsAndDebits(true);
        mViewModel.refreshCreditsAndDebits(true);
    }

    @Override
    public void onOtherImportsShow() {
        // The same steps in reverse: the default view becomes active first, then its data is
        // cleared and requested again.
        mAdapter.setActive(DebitsCreditsActiveView.DEFAULT);
        mViewModel.cleanCreditsAndDebits(false);
        mViewModel.refreshCreditsAndDebits(false);
    }

    @Override
    protected void trackScreen() {
        // Delegates screen tracking to the view model.
        mViewModel.trackDebitsCreditsScreen();
    }
}
