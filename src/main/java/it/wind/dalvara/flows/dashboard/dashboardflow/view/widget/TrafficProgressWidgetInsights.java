/*
 * A compound view that inflates a layout holding a CustomGauge and four text views, and shows one
 * traffic allowance in them. setValues is the entry point. It stores the TrafficProgress, the
 * suspension flag, the bottom label and the day/night type, fills the labels, moves the gauge on a
 * 0-to-100 scale and then recolors the text and the gauge gradient. The label, progress and color
 * methods all read these stored fields, so calling them before setValues meets a null
 * trafficProgress. Amounts come from a map built by AppUtils.buildTrafficMap, whose entries
 * getTotalLabel and getResidueLabel format.
 */
package it.wind.dalvara.flows.dashboard.dashboardflow.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.model2.MeasureUnit;

import app.repository.TrafficUtils;

import app.textkeys.TextHelper;

import app.ui.AnimationHelper;
import app.ui.ThemeHelper;

import app.util.AppUtils;

import billing.TrafficProgress;
import app.contract2.ServiceType;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.dashboard.dashboardflow.CustomGauge;

import java.util.HashMap;

import app.model7.DataSubType;

public class TrafficProgressWidgetInsights extends LinearLayout {
    public static final String TAG = "TrafficProgressWidget";

    public CustomGauge gauge;
    /**
     * Field initializers run after the super constructor and before the constructor body. So
     * getContext() already works here, and initView can read gaugeStyle.max.
     */
    public GaugeStyle gaugeStyle = new GaugeStyle(getContext());

    public TextView totalTrafficView;
    public TextView remainingTrafficView;
    public TextView otherInfoView;
    public TextView bottomLabelView;

    public TrafficProgress trafficProgress;

    public boolean bundleSuspended;

    public Spanned bottomLabel;
    public DataSubType dayNightType;

    //constructor
    public TrafficProgressWidgetInsights(Context context) {
        super(context);
        initView(null);
    }

    public TrafficProgressWidgetInsights(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public TrafficProgressWidgetInsights(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * Inflates the layout without attaching it and then adds its root as a child. Only the gauge's
     * endValue becomes 100, because CustomGauge computes anglePerValue in its attribute
     * constructor. The degrees per unit therefore still come from the layout's attributes.
     */
    public final void initView(@Nullable AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dashboard_card_widget_circular_progress, this, false);
        gauge = view.findViewById(R.id.dashboard_card_widget_circular_progress_bar);
        gauge.setEndValue(gaugeStyle.max);

        totalTrafficView = view.findViewById(R.id.dashboard_card_widget_circular_progress_total_traffic);
        remainingTrafficView = view.findViewById(R.id.dashboard_card_widget_circular_progress_remaining_traffic);
        otherInfoView = view.findViewById(R.id.dashboard_card_widget_circular_progress_other_info);
        bottomLabelView = view.findViewById(R.id.dashboard_card_widget_circular_progress_bottom_label);
        this.addView(view);
    }



    public void setValues(@NonNull TrafficProgress trafficProgress, boolean bundleSuspended, Spanned bottomLabel, DataSubType nightAndDayType) {
        this.trafficProgress = trafficProgress;
        this.bottomLabel = bottomLabel;
        this.dayNightType = nightAndDayType;
        this.bundleSuspended = bundleSuspended;

        // The order is labels, then gauge value, then colors, and each step reads the fields
        // assigned just above.
        updateLabels();

        // Animates from 0 only when the allowance is limited and its total is nonzero. Otherwise the value is set
        // without starting from 0.
        setCurrentProgressValue(!this.trafficProgress.isUnlimited() && this.trafficProgress.getTotal() != 0);

        refresh();
    }

    /**
     * Recolors both amount labels and the gauge gradient from bundleSuspended and the traffic
     * class. It changes no text or value.
     */
    public final void refresh() {
        updateColors();//aggiunge colori label
        updatePointColors();//aggiunge il colore alla pallina e alla progress bar
    }

    /**
     * Hands the target to AnimationHelper.animateGaugeTo; setCurrentProgressValue uses it for
     * non-animated values below max.
     */
    public final void setProgress(final int value) {
        AnimationHelper.animateGaugeTo(gauge, value);
    }

    public final void applyTextColor(@NonNull TextView textView, int color) {
        textView.setTextColor(color);
    }

    /**
     * Sets 0 and then the target. Each setValue recomputes valueAngle and invalidates, so the
     * gauge ends at value.
     */
    private void setGaugeValue(int value) {
        gauge.setValue(0);
        gauge.setValue(value);
    }

    /**
     * Passes 0 as the start and targetValue as the end to AnimationHelper.animateGauge.
     */
    public final void animateProgress(final int targetValue) {
        AnimationHelper.animateGauge(gauge, 0, targetValue);
    }

    /**
     * Turns the stored TrafficProgress into a gauge value on the 0-to-gaugeStyle.max scale, then
     * applies it either animated or directly.
     */
    public void setCurrentProgressValue(final boolean animate) {
        int progressValue;

        // getAvailable() and getTotal() both zero with isUnlimited() false gives 0. Otherwise, getTotal() zero gives max, and any
        // other case scales getAvailable()/getTotal() to max and truncates it: an available 2.5 and a total 10 give 25. The result is
        // not clamped, so getAvailable() above getTotal() gives more than max.
        if ((trafficProgress.getAvailable() == 0f) && (trafficProgress.getTotal() == 0f) && !trafficProgress.isUnlimited())
            progressValue = 0;
        else
            progressValue = (int) ((trafficProgress.getTotal() == 0f) ? gaugeStyle.max : ((trafficProgress.getAvailable() / trafficProgress.getTotal()) * gaugeStyle.max));

        // A true isUnlimited() always fills the gauge, overriding the ratio.
        if (trafficProgress.isUnlimited()) {
            progressValue = gaugeStyle.max;
        }

        // Without animation, values below max go through setProgress. Max and above are posted to
        // the main looper and set directly, after any message already queued there.
        if (animate) {
            animateProgress(progressValue);
        } else {
            if (progressValue < gaugeStyle.max) {
                setProgress(progressValue);
            } else {
                final int finalValue = progressValue;
                new Handler(Looper.getMainLooper()).post(() -> setGaugeValue(finalValue));
            }
        }

    }

    /**
     * The map must hold Double values under "available" and "total"; a missing key or another type
     * throws on the cast. For OTHER traffic not measured in BYTE, the allowance's own unit name replaces the
     * map's long unit.
     */
    @SuppressLint("StringFormatInvalid")
    public final String getTotalLabel(HashMap<String, Object> map) {
        String unit=(String) map.get("unitOfMeasureLong");
        if(trafficProgress.getTrafficType() == ServiceType.OTHER && trafficProgress.getUnit() != MeasureUnit.BYTE){
            unit = trafficProgress.getUnitLabel();
        }

        // getTotalValue rounds only OTHER traffic measured in BYTE; any other type shows the map's
        // total unchanged.
        double total=getTotalValue((double)map.get("available"), (double)map.get("total"));

        String formatted=AppUtils.formatAmountComma(total);

        // The string resource receives the comma-formatted amount and then the unit.
        final String result=String.format(getContext().getResources().getString(R.string.dashboard_overlay_recycler_limited_total_label), formatted, unit);
        return result;
    }
    /**
     * Follows the same map rules as getTotalLabel, using the map's total and available unit names.
     * For OTHER traffic not in BYTE, both are replaced by the unit label. A unit is shown only
     * when the available unit is non-null and differs from the total unit, ignoring case. Total GB
     * with available MB gives a dot-formatted amount and MB, while GB with GB gives a
     * comma-formatted amount and an empty unit.
     */
    @SuppressLint("StringFormatInvalid")
    public final String getResidueLabel(HashMap<String, Object> map){
        String totalMeasureUnit=(String) map.get("totalUnitOfMeasure");
        if(trafficProgress.getTrafficType() == ServiceType.OTHER && trafficProgress.getUnit() != MeasureUnit.BYTE){
            totalMeasureUnit = trafficProgress.getUnitLabel();
        }
        String residueMeasureUnit=(String) map.get("availableUnitOfMeasure");

        if(trafficProgress.getTrafficType() == ServiceType.OTHER && trafficProgress.getUnit() != MeasureUnit.BYTE){
            residueMeasureUnit = trafficProgress.getUnitLabel();
        }

        double residue = getAvailableValue((double)map.get("available"), (double)map.get("total"));

        String formatted=AppUtils.formatAmountComma(residue);
        if(totalMeasureUnit!=null&&residueMeasureUnit!=null&&!totalMeasureUnit.equalsIgnoreCase(residueMeasureUnit))
        {
            formatted=AppUtils.formatAmountDot(residue);
        }

        final String result;
        if(residueMeasureUnit==null||residueMeasureUnit.equalsIgnoreCase(totalMeasureUnit))
        {
            result = String.format(getContext().getResources().getString(R.string.dashboard_overlay_recycler_limited_available_label), formatted, "");
        }
        else
        {
            result = String.format(getContext().getResources().getString(R.string.dashboard_overlay_recycler_limited_available_label), formatted, residueMeasureUnit);
        }
        return result;
    }

    /**
     * Only OTHER traffic measured in BYTE goes through AppUtils.roundAvailable with both amounts;
     * this is the case updateLabels passes to buildTrafficMap as DATA. Every other case returns
     * available as given.
     */
    public final double getAvailableValue(double available, double total) {
        if (trafficProgress.getTrafficType().equals(ServiceType.OTHER) && trafficProgress.getUnit() == MeasureUnit.BYTE) {

            return  AppUtils.roundAvailable(available,total);
        }

        return available;
    }

    /**
     * Mirrors getAvailableValue for the total, rounding through AppUtils.roundTotal in the same
     * single case.
     */
    public final double getTotalValue(double available, double total) {
        if (trafficProgress.getTrafficType().equals(ServiceType.OTHER) && trafficProgress.getUnit() == MeasureUnit.BYTE) {
            return  AppUtils.roundTotal(available,total);
        }

        return total;
    }
    @SuppressLint("SetTextI18n")
    public final void updateLabels() {
        // All four labels are hidden first so nothing from a previous call stays visible; each
        // branch below shows only what it fills.
        totalTrafficView.setVisibility(View.GONE);
        remainingTrafficView.setVisibility(View.GONE);
        otherInfoView.setVisibility(View.GONE);
        bottomLabelView.setVisibility(View.GONE);

        // Unlimited allowances show only the total label, built from a formatter and the traffic
        // type's unit label. The remaining label stays hidden.
        if (trafficProgress.isUnlimited()) {
            totalTrafficView.setText(TextHelper.fromHtml((String.format(getResources().getString(R.string.dashboard_unlimited_title_formatter), AppUtils.getTrafficUnitLabel(trafficProgress.getTrafficType(), getContext())))));
            totalTrafficView.setVisibility(View.VISIBLE);
        } else {
            // OTHER traffic in BYTE is passed as DATA, and the first boolean is true only for DATA
            // measured in SECONDS.
            HashMap<String, Object> map = AppUtils.buildTrafficMap(getContext(), trafficProgress.getTotal(), trafficProgress.getAvailable(),
                    trafficProgress.getUnit(),
            ((trafficProgress.getTrafficType() == ServiceType.OTHER && trafficProgress.getUnit() == MeasureUnit.BYTE)?ServiceType.DATA:trafficProgress.getTrafficType()),
                    trafficProgress.getUnitLabel(), (trafficProgress.getTrafficType() == ServiceType.DATA && trafficProgress.getUnit() == MeasureUnit.SECONDS )?true:false, false, trafficProgress.isUnlimited());


            totalTrafficView.setText(getTotalLabel(map));
            remainingTrafficView.setText(getResidueLabel(map));

            totalTrafficView.setVisibility(View.VISIBLE);
            remainingTrafficView.setVisibility(View.VISIBLE);
        }

        // TextUtils.isEmpty treats null and empty alike, so either one leaves the bottom label
        // hidden.
        if (!TextUtils.isEmpty(bottomLabel)) {
            bottomLabelView.setVisibility(View.VISIBLE);
            bottomLabelView.setText(bottomLabel);
        }
        // dayNightType must be non-null, since a switch on a null enum throws
        // NullPointerException. Only DatiDay and DatiNight show the extra label.
        switch (dayNightType) {
            case DatiDay:
                otherInfoView.setVisibility(View.VISIBLE);
                otherInfoView.setText(getResources().getString(R.string.nightday_day_label));
                break;
            case DatiNight:
                otherInfoView.setVisibility(View.VISIBLE);
                otherInfoView.setText(getResources().getString(R.string.nightday_night_label));
                break;
            default:
                otherInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks text colors for the two amount labels. A suspended bundle uses the primary text color
     * for both. Otherwise, TERMINATED and LOW color both with lowTrafficBarColor, ABSENT colors
     * only the total with absentTrafficBarColor, and any other class keeps the primary color.
     */
    public final void updateColors() {
        int remainingColor;
        int totalColor;

        if (bundleSuspended) {
            remainingColor = ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
            totalColor = ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
        } else {
            switch (TrafficUtils.classifyTraffic(trafficProgress)) {
                case TERMINATED:
                case LOW:
                    remainingColor = ThemeHelper.resolveColorAttr(getContext(), R.attr.lowTrafficBarColor);
                    totalColor = ThemeHelper.resolveColorAttr(getContext(), R.attr.lowTrafficBarColor);
                    break;
                case ABSENT:
                    remainingColor = ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
                    totalColor = ThemeHelper.resolveColorAttr(getContext(), R.attr.absentTrafficBarColor);
                    break;
                default:
                    remainingColor = ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
                    totalColor = ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
            }
        }

        applyTextColor(remainingTrafficView, remainingColor);
        applyTextColor(totalTrafficView, totalColor);
    }

    /**
     * Sets the gauge gradient's start and end colors: grey for a suspended bundle, otherwise by
     * traffic class. A class with no case here, such as TERMINATED, leaves the previous colors in
     * place. CustomGauge's color setters do not invalidate, so the new colors show on the gauge's
     * next draw.
     */
    public final void updatePointColors() {
        if (bundleSuspended) {
            gauge.setPointEndColor(ContextCompat.getColor(getContext(), R.color.grey));
            gauge.setPointStartColor(ContextCompat.getColor(getContext(), R.color.grey));
        } else {
            switch (TrafficUtils.classifyTraffic(trafficProgress)) {
                case LOW:
                case ABSENT:
                    gauge.setPointEndColor(ContextCompat.getColor(getContext(), R.color.red_alert));
                    gauge.setPointStartColor(ContextCompat.getColor(getContext(), R.color.red_alert));
                    break;
                case REGULAR:
                    gauge.setPointEndColor(ContextCompat.getColor(getContext(), R.color.windMainTrafficBarDarkColor));
                    gauge.setPointStartColor(ContextCompat.getColor(getContext(), R.color.windMainTrafficBarLightColor));
                    break;
                case ABUSER:
                    gauge.setPointEndColor(ContextCompat.getColor(getContext(), R.color.greylight));
                    gauge.setPointStartColor(ContextCompat.getColor(getContext(), R.color.grey_light));
                    break;
                case UNLIMITED:
                    gauge.setPointEndColor(ContextCompat.getColor(getContext(), R.color.purple));
                    gauge.setPointStartColor(ContextCompat.getColor(getContext(), R.color.purplelightprogress));
                    break;
                case GIGABANK:
                    gauge.setPointEndColor(ContextCompat.getColor(getContext(), R.color.gigabank_end_blue));
                    gauge.setPointStartColor(ContextCompat.getColor(getContext(), R.color.gigabank_start_blue));
                    break;
            }
        }
    }

    /**
     * Style used for draw the gauge view
     */
    public class GaugeStyle {
        /**
         * The top of the gauge scale. setCurrentProgressValue scales the available/total ratio to
         * it, and initView makes it the gauge's endValue; min is 0.
         */
        public final int max;
        public final int min;
        public final float defaultSize;
        public final int textSize;
        public final int primaryTextColor;
        public final float innerRadiusRatio;
        public final float thicknessRatio;


        /**
         * As an inner class, it reads some resources through the enclosing view's context as well
         * as through the one passed in.
         */
        public GaugeStyle(@NonNull final Context context) {
            max = 100;
            min = 0;

            defaultSize = context.getResources().getDimension(R.dimen.gauge_insights_default_size);

            // One TypedValue serves both reads. Each getValue call overwrites it, so each float is
            // copied out before the next call.
            TypedValue outValue = new TypedValue();
            TrafficProgressWidgetInsights.this.getContext().getResources().getValue(R.dimen.gauge_default_inner_radius_ratio, outValue, true);
            innerRadiusRatio = outValue.getFloat();

            TrafficProgressWidgetInsights.this.getContext().getResources().getValue(R.dimen.gauge_default_thickness_ratio, outValue, true);
            thicknessRatio = outValue.getFloat();

            primaryTextColor = ThemeHelper.resolveColorAttr(TrafficProgressWidgetInsights.this.getContext(), android.R.attr.textColorPrimary);
            textSize = TrafficProgressWidgetInsights.this.getResources().getDimensionPixelSize(R.dimen.dimen_s_text);
        }

    }

}
