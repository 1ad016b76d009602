/*
 * Displays one TrafficProgress as a circular gauge, a total label, a remaining label, an optional
 * threshold-date line and an optional day/night tag. setValues stores the progress, the date text,
 * the DataSubType and the suspended flag, then runs setProgress (labels), setCurrentProgressValue
 * (gauge position) and setWidgetStyle (colors), in that order. All three read the stored fields,
 * so setValues must run before any of them, including the public setCurrentProgressValue. Number
 * formatting and unit conversion come from Utils.convertToProperFormat, except that OTHER traffic
 * not counted in BYTE shows its own getUnitLabel().
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget;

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

import g.a.a.i0;
import app.model7.DataSubType;
import app.model2.MeasureUnit;
import app.contract2.ServiceType;
import billing.TrafficProgress;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.Utils;
import it.wind.valvoNix.helpers.ui.AnimationHelper;
import app.ui.ThemeHelper;

import java.util.HashMap;

import pl.pawelkleczkowski.customgauge.CustomGauge;

public class TrafficProgressWidgetInsights extends LinearLayout
{

    private final static String TAG = "TrafficProgressWidget";

    private CustomGauge mProgressBar;

    private TextView mResidueTrafficTotal;

    private TextView mResidueTrafficRemaining;

    private TextView mResidueTrafficOtherInfo;

    private TextView mThresholdDateTre;

    /**
     * Built during field initialization, which runs after the LinearLayout super constructor and
     * before init(). This lets init() read MAX_PROGRESS, and lets the inner class use the outer
     * view's context.
     */
    private TrafficProgressWidgetDefaultValues mTrafficProgressWidgetDefaultValues = new TrafficProgressWidgetDefaultValues(getContext());

    private TrafficProgress mTrafficProgress;

    /**
     * Switched on in setProgress; a switch on a null enum throws NullPointerException, so
     * setValues needs a non-null DataSubType.
     */
    private DataSubType mCasaTreType;

    private Spanned mThresholdDateTreString;

    /**
     * Chooses grey gauge colors and textColorPrimary labels over the status-based palette in
     * setLabelsColors and setProgressBarColor.
     */
    private boolean mIsBundleSuspended;

    public TrafficProgressWidgetInsights(Context context)
    {
        super(context);
        init(null);
    }

    public TrafficProgressWidgetInsights(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    public TrafficProgressWidgetInsights(Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs)
    {

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated without attaching so the returned root can be added once by addView below as
        // this layout's single child.
        View view = inflater.inflate(R.layout.dashboard_card_widget_circular_progress, this, false);

        mProgressBar = (CustomGauge) view.findViewById(R.id.dashboard_card_widget_circular_progress_bar);
        // Fixes the gauge range at 0..100, so every value setCurrentProgressValue computes is a
        // percentage of this end value.
        mProgressBar.setEndValue(mTrafficProgressWidgetDefaultValues.MAX_PROGRESS);

        mResidueTrafficTotal = (TextView) view.findViewById(R.id.dashboard_card_widget_circular_progress_total_traffic);
        mResidueTrafficRemaining = (TextView) view.findViewById(R.id.dashboard_card_widget_circular_progress_remaining_traffic);
        mResidueTrafficOtherInfo = (TextView) view.findViewById(R.id.dashboard_card_widget_circular_progress_other_info);

        mThresholdDateTre = (TextView) view.findViewById(R.id.dashboard_card_widget_circular_progress_threshold_date);
        addView(view);
    }

    private void setProgress()
    {
        // All three labels start hidden on each call, so values from an earlier setValues never
        // stay visible; only the branch taken shows them again.
        mResidueTrafficTotal.setVisibility(GONE);
        mResidueTrafficRemaining.setVisibility(GONE);
        mResidueTrafficOtherInfo.setVisibility(GONE);

        if (mTrafficProgress.isUnlimited()) {

            String unlimited = Utils.retrieveTrafficTypeLabel(mTrafficProgress.getTrafficType(), getContext());

            mResidueTrafficTotal.setText(StringsHelper.fromHtml(String.format(getResources().getString(R.string.dashboard_unlimited_title_formatter), unlimited)));
            mResidueTrafficTotal.setVisibility(VISIBLE);
        } else {

            ServiceType measure = mTrafficProgress.getTrafficType();
            // OTHER traffic counted in BYTE is converted as DATA, so byte amounts get data units;
            // OTHER in any other unit stays OTHER.
            if (measure == ServiceType.OTHER && mTrafficProgress.getUnit() == MeasureUnit.BYTE) {
                measure = ServiceType.DATA;
            }
            // data traffic measured in seconds
            boolean isSecondFromSeconds = mTrafficProgress.getTrafficType() == ServiceType.DATA && mTrafficProgress.getUnit() == MeasureUnit.SECONDS;

            // The returned map is read by key in the two label builders ("total", "available",
            // "totalUnitOfMeasure", "availableUnitOfMeasure", "unitOfMeasureLong"). The Double
            // values are unboxed into double parameters, so they must be present.
            HashMap<String, Object> convertedValues = Utils.convertToProperFormat(getContext(), mTrafficProgress.getTotal(), mTrafficProgress.getAvailable(), mTrafficProgress.getUnit(), measure, mTrafficProgress.getUnitLabel(),isSecondFromSeconds, false);

            mResidueTrafficTotal.setText(getTotalLabelFormatted(convertedValues));
            mResidueTrafficRemaining.setText(getResidueLabelFormatted(convertedValues));

            mResidueTrafficTotal.setVisibility(VISIBLE);
            mResidueTrafficRemaining.setVisibility(VISIBLE);
        }

        // A null or empty date hides the threshold view.
        mThresholdDateTre.setVisibility(GONE);
        if(!TextUtils.isEmpty(mThresholdDateTreString))
        {
            mThresholdDateTre.setVisibility(VISIBLE);
            mThresholdDateTre.setText(mThresholdDateTreString);
        }

        // Only DatiDay and DatiNight show the extra tag; every other subtype hides it again.
        switch(mCasaTreType)
        {
            case DatiDay:
                mResidueTrafficOtherInfo.setVisibility(VISIBLE);
                mResidueTrafficOtherInfo.setText(getResources().getString(R.string.tre_casa_tre_day));
                break;
            case DatiNight:
                mResidueTrafficOtherInfo.setVisibility(VISIBLE);
                mResidueTrafficOtherInfo.setText(getResources().getString(R.string.tre_casa_tre_night));
                break;
            default:
                mResidueTrafficOtherInfo.setVisibility(GONE);
        }
    }

    /**
     * Builds the remaining label from the converted available amount. If the total and remaining
     * units differ, for example GB and MB, the number is printed via Utils.getIntValue and "MB" is
     * appended. If they match, or the remaining unit is null, Utils.getValue is used and the unit
     * slot gets an empty string.
     */
    private String getResidueLabelFormatted(HashMap<String, Object> convertedValues)
    {
        String totalMeasure = (String) convertedValues.get("totalUnitOfMeasure");
        // OTHER traffic not counted in BYTE takes its unit from getUnitLabel() instead of the converted unit.
        // The same rule is applied to each unit below.
        if(mTrafficProgress.getTrafficType() == ServiceType.OTHER && mTrafficProgress.getUnit() != MeasureUnit.BYTE)
        {
            totalMeasure = mTrafficProgress.getUnitLabel();
        }

        String remainingMeasure = (String) convertedValues.get("availableUnitOfMeasure");
        if(mTrafficProgress.getTrafficType() == ServiceType.OTHER && mTrafficProgress.getUnit() != MeasureUnit.BYTE)
        {
            remainingMeasure = mTrafficProgress.getUnitLabel();
        }

        // For OTHER-in-BYTE the displayed amount goes through Utils.retrieveDataAvailableValue;
        // otherwise it is the converted available value unchanged.
        double residue = retrieveAvailableValue((Double) convertedValues.get("available"), (Double) convertedValues.get("total"));
        String residueString = Utils.getValue(residue);

        if(totalMeasure != null && remainingMeasure != null && !totalMeasure.equalsIgnoreCase(remainingMeasure))
        {
            residueString = Utils.getIntValue(residue);
        }

        String log = "getResidueLabelFormatted: double = " + residue + " " + remainingMeasure + " - string: " + residueString;

        // Unit comparison ignores case, so "gb" and "GB" count as equal and no unit is printed.
        String unit = remainingMeasure == null || remainingMeasure.equalsIgnoreCase(totalMeasure) ? "" : remainingMeasure;

        return String.format(getContext().getResources().getString(R.string.dashboard_overlay_recycler_limited_available_label),residueString,unit);
    }

    /**
     * Builds the total label from the converted total and the long unit name, or from
     * getUnitLabel() for OTHER traffic not counted in BYTE.
     */
    private String getTotalLabelFormatted(HashMap<String, Object> convertedValues)
    {
        String unit = (String) convertedValues.get("unitOfMeasureLong");
        if(mTrafficProgress.getTrafficType() == ServiceType.OTHER && mTrafficProgress.getUnit() != MeasureUnit.BYTE)
        {
            unit = mTrafficProgress.getUnitLabel();
        }

        double total = retrieveTotalValue((Double) convertedValues.get("available"), (Double) convertedValues.get("total"));
        String totalString = Utils.getValue(total);

        String log = "getTotalLabelFormatted: double = " + total + " " + unit + " - string: " + totalString;

        return String.format(getContext().getResources().getString(R.string.dashboard_overlay_recycler_limited_total_label),totalString,unit);
    }

    /**
     * Only OTHER traffic in BYTE goes through Utils.retrieveDataTotalValue, which also receives
     * the available amount; every other case returns total unchanged.
     */
    private double retrieveTotalValue(double available , double total)
    {
        return mTrafficProgress.getTrafficType().equals(ServiceType.OTHER) && mTrafficProgress.getUnit() == MeasureUnit.BYTE ? Utils.retrieveDataTotalValue(available , total) : total;
    }

    private double retrieveAvailableValue(double available , double total)
    {
        return mTrafficProgress.getTrafficType().equals(ServiceType.OTHER) && mTrafficProgress.getUnit() == MeasureUnit.BYTE ? Utils.retrieveDataAvailableValue(available , total) : available;
    }

    /**
     * Stores all inputs before any drawing because setProgress, setCurrentProgressValue and
     * setWidgetStyle take no arguments and read these fields. A later call replaces all four
     * fields.
     */
    public void setValues(@NonNull TrafficProgress trafficProgress, boolean isBundleSuspended, Spanned datePopUpTre , DataSubType dati)
    {
        String s1 = "setValues: TrafficProgress = " + trafficProgress;
        this.mTrafficProgress = trafficProgress;
        mThresholdDateTreString = datePopUpTre;
        mCasaTreType = dati;
        mIsBundleSuspended = isBundleSuspended;
        setProgress();
        // The gauge animates only when isUnlimited() is false and getTotal() is non-zero. Otherwise it takes the
        // non-animated branch of setCurrentProgressValue.
        setCurrentProgressValue(!mTrafficProgress.isUnlimited() && mTrafficProgress.getTotal() != 0);
        // Colors are applied after the gauge value has been set or handed to an animation, and
        // both color helpers read mIsBundleSuspended and mTrafficProgress stored above.
        setWidgetStyle();
    }

    /**
     * Turns available/total into a 0..100 value and picks how to show it: a forward animation when
     * animate is true, an inverse animation below 100, and a direct set at 100.
     */
    public void setCurrentProgressValue(boolean animate)
    {
        int currentValue = 0 ;

        // If getAvailable(), getTotal() and isUnlimited() are all zero or false, currentValue stays 0.
        if(mTrafficProgress.getAvailable() != 0 || mTrafficProgress.getTotal() != 0 || mTrafficProgress.isUnlimited())
        {
            // The gauge counts from 0 to MAX_PROGRESS (100), and the int cast truncates. A percent
            // of 0.25 gives 25, and 0.999 gives 99. When getTotal() is 0 the percent is not used; the
            // gauge shows full instead.
            double percent = mTrafficProgress.getAvailable() / mTrafficProgress.getTotal();
            // a zero total shows a full gauge
            currentValue = mTrafficProgress.getTotal() == 0
                    ? mTrafficProgressWidgetDefaultValues.MAX_PROGRESS
                    : (int) (mTrafficProgressWidgetDefaultValues.MAX_PROGRESS * percent);
        }

        // When isUnlimited() is true, the gauge is always full, whatever getAvailable() and getTotal() hold.
        if(mTrafficProgress.isUnlimited())
            currentValue = mTrafficProgressWidgetDefaultValues.MAX_PROGRESS;

        // Forward animation runs from MIN_PROGRESS (0) to the computed value, for example 0 to 25
        // when a quarter remains.
        if(animate)
        {
            animateProgression(currentValue);
        }else{
            // Below 100 the inverse animation is used; a full or unlimited gauge skips it and is
            // set directly.
            if(currentValue < 100)
            {
                animateProgressionInverse(currentValue);
            }else{
                final int fCurrentValue = currentValue;
                // Posted to the main looper so the gauge is written on the UI thread, after the
                // current message finishes.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The gauge is set to 0 first and then to the full value within the same
                        // runnable.
                        mProgressBar.setValue(0);
                        mProgressBar.setValue(fCurrentValue);
                    }
                });
            }
        }
    }

    private void animateProgression(int value)
    {
        AnimationHelper.animateProgression(mProgressBar,mTrafficProgressWidgetDefaultValues.MIN_PROGRESS,value);
    }

    private void animateProgressionInverse(int value)
    {
        AnimationHelper.animateProgressionInverse(mProgressBar, value);
    }

    private void setWidgetStyle()
    {
        setLabelsColors();
        setProgressBarColor();
    }

    /**
     * firstColor goes to the remaining label and secondColor to the total label. Only the ABSENT
     * case gives the two labels different colors.
     */
    private void setLabelsColors()
    {
        int firstColor;
        int secondColor;

        if(mIsBundleSuspended) {

            firstColor = ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
            secondColor = ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
        }else{

            // Colors follow the enum value i0.l returns for the stored progress. TERMINATED and
            // LOW share the low color, and every unlisted value falls to textColorPrimary.
            switch (i0.l(mTrafficProgress)) {

                case TERMINATED:
                case LOW:
                    firstColor  = ThemeHelper.resolveColorAttr(getContext(), R.attr.lowTrafficBarColor);
                    secondColor = ThemeHelper.resolveColorAttr(getContext(), R.attr.lowTrafficBarColor);
                    break;
                case ABSENT:
                    firstColor  = ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
                    secondColor = ThemeHelper.resolveColorAttr(getContext(), R.attr.absentTrafficBarColor);
                    break;
                case REGULAR:
                case ABUSER:
                case GIGABANK:
                case UNLIMITED:
                default:
                    firstColor = ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
                    secondColor = ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
            }
        }

        setTextColor(mResidueTrafficRemaining, firstColor);
        setTextColor(mResidueTrafficTotal, secondColor);
    }

    private void setTextColor(@NonNull TextView view,int color) {
        view.setTextColor(color);
    }

    /**
     * The gauge uses two colors, start and end, and the gradient pairs differ per status.
     */
    private void setProgressBarColor()
    {
        if(mIsBundleSuspended) {

            mProgressBar.setPointEndColor(getResources().getColor(R.color.grey));
            mProgressBar.setPointStartColor(getResources().getColor(R.color.grey));
        }else {

            // Unlike setLabelsColors, TERMINATED and unlisted values hit the empty default, so the
            // gauge keeps the colors set by any earlier call on this view.
            switch (i0.l(mTrafficProgress)) {
                case LOW:
                case ABSENT:

                    mProgressBar.setPointEndColor(getResources().getColor(R.color.red_alert));
                    mProgressBar.setPointStartColor(getResources().getColor(R.color.red_alert));
                    break;
                case REGULAR:

                    mProgressBar.setPointEndColor(getResources().getColor(R.color.windMainTrafficBarDarkColor));
                    mProgressBar.setPointStartColor(getResources().getColor(R.color.windMainTrafficBarLightColor));
                    break;
                case ABUSER:

                    mProgressBar.setPointEndColor(getResources().getColor(R.color.greylight));
                    mProgressBar.setPointStartColor(getResources().getColor(R.color.grey_light));
                    break;
                case UNLIMITED:

                    mProgressBar.setPointEndColor(getResources().getColor(R.color.purple));
                    mProgressBar.setPointStartColor(getResources().getColor(R.color.purplelightprogress));
                    break;
                case GIGABANK:

                    mProgressBar.setPointEndColor(getResources().getColor(R.color.gigabank_end_blue));
                    mProgressBar.setPointStartColor(getResources().getColor(R.color.gigabank_start_blue));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Non-static inner class, so its constructor can call the outer view's getContext() and
     * getResources(). It must therefore be created after the LinearLayout super constructor has
     * run.
     */
    class TrafficProgressWidgetDefaultValues
    {
        final int MAX_PROGRESS = 100;
        final int MIN_PROGRESS = 0;
        final float DEFAULT_WIDTH_PX;
        final float DEFAULT_INNER_RADIUS_RATIO;
        final float DEFAULT_THICKNESS_RATIO;
        final int DEFAULT_TEXT_COLOR;
        final int DEFAULT_TEXT_SIZE;

        TrafficProgressWidgetDefaultValues(@NonNull Context context)
        {
            DEFAULT_WIDTH_PX = context.getResources().getDimension(R.dimen.gauge_insights_default_size);
            // One TypedValue is reused for both ratio reads. Each getValue overwrites it, so each
            // float is copied out before the next read.
            TypedValue defaultRatioValue = new TypedValue();
            getContext().getResources().getValue(R.dimen.gauge_default_inner_radius_ratio, defaultRatioValue, true);
            DEFAULT_INNER_RADIUS_RATIO = defaultRatioValue.getFloat();

            getContext().getResources().getValue(R.dimen.gauge_default_thickness_ratio, defaultRatioValue, true);
            DEFAULT_THICKNESS_RATIO = defaultRatioValue.getFloat();

            DEFAULT_TEXT_COLOR = ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
            DEFAULT_TEXT_SIZE = getResources().getDimensionPixelSize(R.dimen.dimen_s_text);
        }
    }
}
