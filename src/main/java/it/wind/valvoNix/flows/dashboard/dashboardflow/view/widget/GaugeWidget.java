package it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model7.InsightSummaryValue;
import billing.TrafficGroup;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter.GaugesAdapter;
import it.wind.valvoNix.helpers.extensions.Extensions;
import kotlin.Pair;

/**
 * The dashboard's traffic gauges: one gauge per allowance (zone and traffic kind) in a horizontal
 * list that snaps to one gauge at a time, with the zone of the gauge in view written above it.
 * The tablet variant shows all gauges side by side and labels each gauge instead.
 */
public class GaugeWidget extends FrameLayout {

    protected RecyclerView mRecyclerView;
    protected TextView mDirettriceLabel;
    protected GaugesAdapter mAdapter;
    protected LinearLayoutManager mLayoutManager;
    private boolean mShowDirettrice = true;

    public GaugeWidget(@NonNull Context context) {
        super(context);
        init();
    }

    public GaugeWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GaugeWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(getLayoutResource(), this, true);
        mRecyclerView = findViewById(R.id.gauges_recycler);
        mDirettriceLabel = findViewById(R.id.gauges_direttrice);
        mLayoutManager = getLayoutManager();
        mAdapter = getGaugeAdapter();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        setRecyclerPadding();
        setSmoothScroll();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateUI();
                }
            }
        });
    }

    @LayoutRes
    public int getLayoutResource() {
        return R.layout.widget_gauges_layout;
    }

    @NonNull
    public GaugesAdapter getGaugeAdapter() {
        return new GaugesAdapter(getContext());
    }

    @NonNull
    public LinearLayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    /**
     * Pads the list by a sixth of its width on both sides, so the neighbouring gauges peek in.
     */
    public void setRecyclerPadding() {
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.post(() -> {
            int padding = mRecyclerView.getWidth() / 6;
            mRecyclerView.setPadding(padding, 0, padding, 0);
        });
    }

    /**
     * A fling stops on one gauge, centred.
     */
    public void setSmoothScroll() {
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
    }

    /**
     * Writes the zone of the gauge in view above the list.
     */
    public void updateUI() {
        Pair<TrafficGroup, InsightSummaryValue> current = getCurrentGauge();
        updateDirettrice(current != null ? current.getFirst() : TrafficGroup.NONE);
    }

    /**
     * The national zone and a missing zone leave the label empty.
     */
    public void updateDirettrice(@NonNull TrafficGroup direttrice) {
        if (mDirettriceLabel == null) {
            return;
        }
        String label = direttrice == TrafficGroup.NATIONAL || direttrice == TrafficGroup.NONE
                ? "" : Extensions.getMappingString(direttrice, getContext());
        mDirettriceLabel.setText(label);
        mDirettriceLabel.setVisibility(mShowDirettrice && !label.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void setListener(@Nullable GaugeListener listener) {
        mAdapter.setListener(listener);
    }

    public boolean isRecyclerViewScrolling() {
        return mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
    }

    /**
     * The gauge in view: the first one shown whole, else the first one shown at all; null while the
     * list is empty.
     */
    @Nullable
    public Pair<TrafficGroup, InsightSummaryValue> getCurrentGauge() {
        int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = mLayoutManager.findFirstVisibleItemPosition();
        }
        if (position == RecyclerView.NO_POSITION && mAdapter.getItemCount() > 0) {
            position = 0;
        }
        return position == RecyclerView.NO_POSITION ? null : mAdapter.getItemAtPosition(position);
    }

    /**
     * Shows the given allowances, first one in view. A home line of the CasaTre kind shows a single
     * national allowance, so the zone label stays hidden.
     */
    public void setGauges(@Nullable List<Pair<TrafficGroup, InsightSummaryValue>> gauges,
                          boolean allOfferSuspended, boolean isDatiATempo, boolean isZeroCredit,
                          boolean isCasaTre, boolean isAvailableInZeroCredit) {
        mShowDirettrice = !isCasaTre;
        mAdapter.setItems(gauges, allOfferSuspended, isDatiATempo, isZeroCredit, isAvailableInZeroCredit);
        mAdapter.update();
        mRecyclerView.scrollToPosition(0);
        updateUI();
    }
}
