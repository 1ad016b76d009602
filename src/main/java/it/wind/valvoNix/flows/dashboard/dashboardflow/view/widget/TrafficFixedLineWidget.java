/*
 * Wraps a circular progress bar and a tariff plan name inflated from a layout, with setters for
 * the bar's drawable and the name's text. Every constructor inflates, so both views exist as soon
 * as the widget is built.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.R;

public class TrafficFixedLineWidget extends LinearLayout {

    private TextView mTariffPlanName;
    private ProgressBar mProgressBar;

    public TrafficFixedLineWidget(Context context) {
        super(context);
        init();
    }

    public TrafficFixedLineWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TrafficFixedLineWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates without attaching, then adds the inflated root as a child of this layout. Both
     * fields are looked up from that root.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View trafficFixedLineWidget = inflater.inflate(R.layout.widget_circular_progress_fixed_line, this, false);

        mTariffPlanName = trafficFixedLineWidget.findViewById(R.id.widget_circular_progress_fixed_line_tariff_plan_name);
        mProgressBar = trafficFixedLineWidget.findViewById(R.id.widget_circular_progress_fixed_line_progress_bar);

        this.addView(trafficFixedLineWidget);
    }

    /**
     * A resource id of 0 or below leaves the current drawable in place. Otherwise the drawable is
     * loaded through the given context's resources rather than this view's own.
     */
    public void setProgress(Context context, @DrawableRes int drawableResource) {
        if(drawableResource > 0) {
            mProgressBar.setProgressDrawable(context.getResources().getDrawable(drawableResource));
        }
    }

    /**
     * Sets the tariff plan name shown beside the progress bar.
     */
    public void setText(@NonNull String text) {
        mTariffPlanName.setText(text);
    }
}
