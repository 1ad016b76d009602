/*
 * Tablet variant of GaugeWidget. It supplies the tablet layout, a GaugeTabletAdapter and a
 * horizontal LinearLayoutManager, and it overrides four other hooks with empty bodies, so whatever
 * GaugeWidget does through those hooks has no effect here.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import billing.TrafficGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter.GaugeTabletAdapter;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter.GaugesAdapter;

public class GaugeWidgetTablet extends GaugeWidget {
    private static final String TAG = "GaugeWidgetTablet";

    public GaugeWidgetTablet(@NotNull Context context) {
        super(context);
    }

    public GaugeWidgetTablet(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GaugeWidgetTablet(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.widget_gauges_tablet_layout;
    }

    /**
     * updateUI, setRecyclerPadding, setSmoothScroll and updateDirettrice all do nothing here, so a
     * direttrice passed in is ignored.
     */
    @Override
    public void updateUI(){}

    @Override
    public void setRecyclerPadding(){}

    @Override
    public void setSmoothScroll(){}

    @Override
    public void updateDirettrice(@NotNull TrafficGroup direttrice){}

    /**
     * Creates a new adapter on each call, bound to this view's context.
     */
    @Override
    @NotNull
    public GaugesAdapter getGaugeAdapter(){
        return new GaugeTabletAdapter(getContext());
    }

    /**
     * With reverseLayout false, gauges are laid out in adapter order from the start edge.
     */
    @Override
    @NotNull
    public LinearLayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

}
