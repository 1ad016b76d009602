package it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import it.wind.valvoNix.databinding.DashboardOverlayBannerBinding;

/**
 * The banner at the top of the dashboard overlay: it holds the dashboard_overlay_banner layout.
 */
public class OverlayBanner extends FrameLayout {

    public OverlayBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        DashboardOverlayBannerBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
