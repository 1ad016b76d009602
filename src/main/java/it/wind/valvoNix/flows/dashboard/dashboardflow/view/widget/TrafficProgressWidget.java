/*
 * A circular traffic gauge view that inflates a progress bar with two text labels and an
 * add-traffic button group, then fills them from a TrafficProgress model. Construction reads
 * default sizes, colours and ratios into an inner holder, then applies any XML attributes over
 * them. A caller must pass a model through setValues before anything else. setValues sets the bar
 * and the remaining-amount text first, then restyles colours, text sizes, the drawable and the
 * total caption from the traffic amount category. Two listener interfaces report add-traffic
 * clicks and gauge clicks back to the host.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.ui.AnimationHelper;
import app.ui.ThemeHelper;
import it.wind.valvoNix.helpers.wind.TrafficHelper;
import billing.TrafficGroup;
import billing.TrafficProgress;
import app.contract2.ServiceType;

import java.util.HashMap;

public class TrafficProgressWidget extends LinearLayout {

    /**
     * Holds the widget's fallback values, read from resources and the theme once per instance;
     * MAX_PROGRESS and MIN_PROGRESS bound every progress value the widget computes.
     */
    class TrafficProgressWidgetDefaultValues {

        private final int MAX_PROGRESS = 100;
        private final int MIN_PROGRESS = 0;

        private final float DEFAULT_WIDTH_PX;

        private final float DEFAULT_INNER_RADIUS_RATIO;

        private final float DEFAULT_THICKNESS_RATIO;

        private final int DEFAULT_TEXT_COLOR;

        private final int DEFAULT_TEXT_SIZE;

        TrafficProgressWidgetDefaultValues(@NonNull Context context) {
            DEFAULT_WIDTH_PX = context.getResources().getDimension(R.dimen.gauge_default_size);
            TypedValue outValue = new TypedValue();
            // The ratios are stored as float dimen resources, so they are read raw through a
            // TypedValue rather than as dimensions; the same TypedValue is reused for the second
            // read.
            TrafficProgressWidget.this.getContext().getResources().getValue(R.dimen.gauge_default_inner_radius_ratio, outValue, true);
            DEFAULT_INNER_RADIUS_RATIO = outValue.getFloat();
            TrafficProgressWidget.this.getContext().getResources().getValue(R.dimen.gauge_default_thickness_ratio, outValue, true);
            DEFAULT_THICKNESS_RATIO = outValue.getFloat();
            DEFAULT_TEXT_COLOR = ThemeHelper.resolveColorAttr(TrafficProgressWidget.this.getContext(), android.R.attr.textColorPrimary);
            DEFAULT_TEXT_SIZE = getResources().getDimensionPixelSize(R.dimen.dimen_s_text);
        }
    }

    public interface AddTrafficButtonListener {
        void onAddTrafficClick(@NonNull TrafficGroup group, @NonNull ServiceType type);
    }

    public interface ShowTariffPlanProgressListener {
        void onShowTariffPlanClick();
    }

    private float mDimenPercentage;
    private AddTrafficButtonListener mAddTrafficButtonListener;
    private Group mAddTrafficGroup;
    private Button mAddTrafficButton;
    private ShowTariffPlanProgressListener mShowTariffPlanProgressListener;
    private ProgressBar mProgressBar;
    private TextView mAddTrafficLabel, mResidueTrafficTotal, mResidueTrafficRemaining;
    private TrafficProgressWidgetDefaultValues mTrafficProgressWidgetDefaultValues;
    private TrafficProgress mTrafficProgress;
    private boolean mIsForDetail;
    private boolean mEnforceGiga;
    private boolean mIsMobile;

    public TrafficProgressWidget(Context context) {
        super(context);
        // The defaults holder must exist before init, because init sets the bar maximum from it
        // and setDefaultValues falls back to its values.
        mTrafficProgressWidgetDefaultValues = new TrafficProgressWidgetDefaultValues(context);
        init(null);
    }

    public TrafficProgressWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTrafficProgressWidgetDefaultValues = new TrafficProgressWidgetDefaultValues(context);
        init(attrs);
    }

    public TrafficProgressWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrafficProgressWidgetDefaultValues = new TrafficProgressWidgetDefaultValues(context);
        init(attrs);
    }

    private void animateProgression(int progress) {
        AnimationHelper.animateProgression(mProgressBar, mTrafficProgressWidgetDefaultValues.MIN_PROGRESS, progress);
    }

    private void animateProgressionInverse(int progress) {
        AnimationHelper.animateProgressionInverse(mProgressBar, progress);
    }

    private void init(@Nullable AttributeSet attrs) {
        // The layout is inflated unattached and added as a child only at the end, after all child
        // references and attribute overrides are in place.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_circular_progress, this, false);
        mProgressBar = view.findViewById(R.id.widget_circular_progress_bar);
        mProgressBar.setMax(mTrafficProgressWidgetDefaultValues.MAX_PROGRESS);
        mAddTrafficLabel = view.findViewById(R.id.widget_circular_progress_add_label);
        mAddTrafficGroup = view.findViewById(R.id.widget_circular_progress_add_actions);
        mResidueTrafficTotal = view.findViewById(R.id.widget_circular_progress_total_traffic);
        mAddTrafficButton = view.findViewById(R.id.widget_circular_progress_add_traffic_button);
        // The same handler serves both the button and its label; it passes on the group and type
        // of the model given to the latest setValues call, and does nothing while no listener is
        // registered.
        final View.OnClickListener addTrafficListener = v -> {
            if (mAddTrafficButtonListener != null) {
                mAddTrafficButtonListener.onAddTrafficClick(mTrafficProgress.getTrafficGroup(), mTrafficProgress.getTrafficType());
            }
        };
        mAddTrafficButton.setOnClickListener(addTrafficListener);
        mAddTrafficLabel.setOnClickListener(addTrafficListener);
        View.OnClickListener showTariffPlanProgressListener = v -> {
            if (mShowTariffPlanProgressListener != null) {
                mShowTariffPlanProgressListener.onShowTariffPlanClick();
            }
        };
        // Taps on the gauge itself go to the tariff-plan listener, again only if one is
        // registered.
        mProgressBar.setOnClickListener(showTariffPlanProgressListener);
        mResidueTrafficRemaining = view.findViewById(R.id.widget_circular_progress_remaining_traffic);
        if (attrs != null) {
            setDefaultValues(attrs);
        }
        addView(view);
    }

    private void setDefaultValues(@NonNull AttributeSet attrs) {
        // Attributes are read by styleable index: 3 button visibility (default shown), 2 and 5
        // text sizes for the remaining and total labels, 1 and 4 their colours, 0 the scale factor
        // used by scaleProgress (default 1).
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TrafficProgressWidget, 0, 0);
        setButtonVisibility(typedArray.getBoolean(3, true));
        setTextSize(mResidueTrafficRemaining, typedArray.getDimensionPixelSize(2, mTrafficProgressWidgetDefaultValues.DEFAULT_TEXT_SIZE));
        setTextSize(mResidueTrafficTotal, typedArray.getDimensionPixelSize(5, mTrafficProgressWidgetDefaultValues.DEFAULT_TEXT_SIZE));
        setTextColor(mResidueTrafficRemaining, typedArray.getColor(1, mTrafficProgressWidgetDefaultValues.DEFAULT_TEXT_COLOR));
        setTextColor(mResidueTrafficTotal, typedArray.getColor(4, mTrafficProgressWidgetDefaultValues.DEFAULT_TEXT_COLOR));
        mDimenPercentage = typedArray.getFloat(0, 1f);
    }

    private void setLabelsColors() {
        int labelColor, totalColor;
        // TERMINATED and LOW put both labels in the low-traffic colour; ABSENT keeps the main
        // figure primary but gives the caption the absent colour; any other category throws.
        switch (TrafficHelper.getTrafficAmount(mTrafficProgress)) {
            case TERMINATED:
            case LOW:
                labelColor = ThemeHelper.resolveColorAttr(getContext(), R.attr.lowTrafficBarColor);
                totalColor = ThemeHelper.resolveColorAttr(getContext(), R.attr.lowTrafficBarColor);
                break;
            case REGULAR:
            case ABUSER:
                labelColor = ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
                totalColor = ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
                break;
            case UNLIMITED:
                labelColor = ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
                totalColor = ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
                break;
            case ABSENT:
                labelColor = ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
                totalColor = ThemeHelper.resolveColorAttr(getContext(), R.attr.absentTrafficBarColor);
                break;
            default:
                throw new IllegalStateException();
        }
        setTextColor(mResidueTrafficRemaining, labelColor);
        setTextColor(mResidueTrafficTotal, totalColor);
    }

    private void setLabelsTextSize(boolean isForDetail) {
        // Only UNLIMITED and ABSENT change text sizes; in UNLIMITED the caption is resized only in
        // detail mode, and the other categories keep the sizes set from attributes.
        switch (TrafficHelper.getTrafficAmount(mTrafficProgress)) {
            case TERMINATED:
            case LOW:
            case REGULAR:
            case ABUSER:
                break;
            case UNLIMITED:
                setTextSize(mResidueTrafficRemaining, (int) getResources().getDimension(R.dimen.gauge_default_dashboard_unlimited_text));
                if (isForDetail) {
                    setTextSize(mResidueTrafficTotal, (int) getResources().getDimension(R.dimen.gauge_default_aggregate_unlimited_total_text));
                }
                scaleText();
                break;
            case ABSENT:
                setTextSize(mResidueTrafficRemaining, (int) getResources().getDimension(R.dimen.gauge_default_dashboard_absent_remaining));
                setTextSize(mResidueTrafficTotal, (int) getResources().getDimension(R.dimen.gauge_default_dashboard_absent_total));
                scaleText();
                break;
            default:
                break;
        }
    }

    /**
     * TERMINATED matches no case, so the bar keeps whichever drawable it already had; UNLIMITED
     * reuses the absent drawable.
     */
    private void setProgressBarDrawable() {
        switch (TrafficHelper.getTrafficAmount(mTrafficProgress)) {
            case LOW:
                mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.residue_traffic_progress_low_drawable));
                break;
            case REGULAR:
                mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.residue_traffic_progress_main_drawable));
                break;
            case ABUSER:
                mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.residue_traffic_progress_main_drawable_abuse));
                break;
            case UNLIMITED:
            case ABSENT:
                mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.residue_traffic_progress_absent_drawable));
                break;
            default:
                break;
        }
    }

    private void setTextColor(@NonNull TextView label, int color) {
        label.setTextColor(color);
    }

    private void setTextSize(@NonNull TextView label, int textSize) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * The caption is written last, so its text and visibility win over anything set earlier in the
     * same pass.
     */
    private void setWidgetStyle(boolean isForDetail) {
        setLabelsColors();
        setLabelsTextSize(isForDetail);
        setProgressBarDrawable();
        updateResidueTrafficTitle(isForDetail);
    }

    /**
     * Builds the caption text below the main figure and, for ABSENT and UNLIMITED, also rewrites
     * the main figure that setCurrentProgressValue already set.
     */
    private void updateResidueTrafficTitle(boolean isForDetail) {
        String html = getResources().getString(isForDetail ? R.string.dashboard_detail_total_formatter : R.string.dashboard_remaining_traffic_html_formatter);
        mResidueTrafficTotal.setVisibility(View.VISIBLE);
        // ABSENT shows fixed "no traffic" texts and hides the add-traffic group, overriding the
        // visibility that setCurrentProgressValue chose.
        if (TrafficHelper.getTrafficAmount(mTrafficProgress).equals(TrafficHelper.TrafficAmount.ABSENT)) {
            html = getResources().getString(R.string.dashboard_discover_our_offers);
            mResidueTrafficRemaining.setText(R.string.dashboard_no_traffic);
            setButtonVisibility(false);
        } else {
            // With enforceGiga the model's gigabyte values are first converted to bytes, so the
            // helper picks units from the same base in both cases.
            HashMap<String, Object> trafficValues = TrafficHelper.convertToProperFormat(getContext(), mEnforceGiga ? TrafficHelper.gigaByteToByte(mTrafficProgress.getTotal()) : mTrafficProgress.getTotal(), mEnforceGiga ? TrafficHelper.gigaByteToByte(mTrafficProgress.getAvailable()) : mTrafficProgress.getAvailable(), mTrafficProgress.getTrafficType(), isForDetail);
            double total = (double) trafficValues.get("total");
            String totalUnitOfMeasure = (String) trafficValues.get("totalUnitOfMeasure");
            String availableUnitOfMeasure = (String) trafficValues.get("availableUnitOfMeasure");
            // The detail formatter takes one argument, the formatted total with its unit; the
            // dashboard formatter takes two, the available unit and then that total.
            if (isForDetail) {
                html = String.format(LocaleHelper.getCurrentLocale(getContext()),
                        html,
                        String.format(LocaleHelper.getCurrentLocale(getContext()), "%s %s", StringsHelper.parseDouble(total), totalUnitOfMeasure));
            } else {
                html = String.format(LocaleHelper.getCurrentLocale(getContext()),
                        html,
                        mTrafficProgress.getTrafficType().equals(ServiceType.VOICE) ? availableUnitOfMeasure.toLowerCase() + "<br>" : availableUnitOfMeasure,
                        String.format(LocaleHelper.getCurrentLocale(getContext()), "%s %s", StringsHelper.parseDouble(total), totalUnitOfMeasure));
            }
            // UNLIMITED discards the formatted caption for a fixed description, hides the caption
            // in detail mode and shows the unit inside the multiline title, with voice using its
            // long unit name.
            if (TrafficHelper.getTrafficAmount(mTrafficProgress).equals(TrafficHelper.TrafficAmount.UNLIMITED)) {
                if (mTrafficProgress.getTrafficType().equals(ServiceType.VOICE)) {
                    availableUnitOfMeasure = (String) trafficValues.get("unitOfMeasureLong");
                }
                html = getResources().getString(R.string.dashboard_unlimited_description);
                mResidueTrafficTotal.setVisibility(isForDetail ? View.GONE : View.VISIBLE);
                // An MB unit is shown as the gigabyte label.
                mResidueTrafficRemaining.setText(String.format(getResources().getString(R.string.dashboard_unlimited_title_multiline_formatter), availableUnitOfMeasure.equalsIgnoreCase("MB") ? getResources().getString(R.string.generic_gigabyte) : availableUnitOfMeasure));
            }
        }
        // The caption is always parsed as HTML, so formatter strings may carry markup such as the
        // voice line break.
        mResidueTrafficTotal.setText(StringsHelper.fromHtml(html));
    }

    // ------UTILS

    public void animateTextView(double current, TextView label, boolean enforceInteger) {
        AnimationHelper.animateTextView(current, label, enforceInteger);
    }

    public float getProgressInnerRadiusPx() {
        // Divides the bar's layout width by the inner-radius ratio; for example, a 200 px width
        // with ratio 2 gives 100 px.
        return getProgressWidthPx() / mTrafficProgressWidgetDefaultValues.DEFAULT_INNER_RADIUS_RATIO;
    }

    public float getProgressWidthPx() {
        return mProgressBar.getLayoutParams().width;
    }

    public void scaleProgress(float percentage) {
        // The attribute scale factor (index 0) multiplies the requested size, and the same value
        // is used for width and height so the gauge stays square; for example, 300 at factor 0.5
        // gives 150 by 150.
        float max = percentage * mDimenPercentage;
        setProgressDimens(max, max);
    }

    public void scaleText() {
        final float currentScale = getProgressInnerRadiusPx() / getProgressInnerRadiusPx();
        scaleText(currentScale);
    }

    private void scaleText(float scale) {
        // Sizes are reread in pixels and multiplied, so each call compounds on the current size.
        mResidueTrafficTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResidueTrafficTotal.getTextSize() * scale);
        mResidueTrafficRemaining.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResidueTrafficRemaining.getTextSize() * scale);
    }

    public void setAddTrafficButtonListener(@NonNull AddTrafficButtonListener addTrafficButtonListener) {
        mAddTrafficButtonListener = addTrafficButtonListener;
    }

    public void setButtonVisibility(boolean hasButton) {
        mAddTrafficGroup.setVisibility(hasButton ? View.VISIBLE : View.GONE);
    }

    public void setCurrentProgressValue(boolean animate) {
        // A model without a traffic type leaves every view unchanged.
        if (mTrafficProgress.getTrafficType() == null) {
            return;
        }
        // The add-traffic group appears only for mobile lines with limited traffic.
        mAddTrafficGroup.setVisibility(mIsMobile && !mTrafficProgress.isUnlimited() ? View.VISIBLE : View.GONE);
        switch (mTrafficProgress.getTrafficType()) {
            case VOICE:
                mAddTrafficLabel.setText(getResources().getString(R.string.generic_minutes_label));
                break;
            case SMS:
                mAddTrafficLabel.setText(getResources().getString(R.string.generic_sms));
                break;
            case DATA:
            case DATA_TRAFFIC:
            case ISOLATED_DATA_TRAFFIC:
            case SHARED_DATA_TRAFFIC:
                mAddTrafficLabel.setText(getResources().getString(R.string.generic_gigabyte_extended));
                break;
            default:
                mAddTrafficLabel.setText(getResources().getString(R.string.dashboard_add));
        }
        HashMap<String, Object> trafficValues;
        trafficValues = TrafficHelper.convertToProperFormat(getContext(), mEnforceGiga ? TrafficHelper.gigaByteToByte(mTrafficProgress.getTotal()) : mTrafficProgress.getTotal(), mEnforceGiga ? TrafficHelper.gigaByteToByte(mTrafficProgress.getAvailable()) : mTrafficProgress.getAvailable(), mTrafficProgress.getTrafficType(), mIsForDetail);
        double available = (double) trafficValues.get("available");
        String unitOfMeasure = (String) trafficValues.get("availableUnitOfMeasure");
        int currentProgress;
        boolean enforceInteger;
        // Voice and SMS counts are shown as whole numbers; other types keep decimals.
        switch (mTrafficProgress.getTrafficType()) {
            case VOICE:
            case SMS:
                enforceInteger = true;
                break;
            default:
                enforceInteger = false;
        }
        if (mIsForDetail) {
            // In detail mode the value is truncated rather than rounded for integer types; for
            // example, 12.7 is shown as 12 followed by the unit.
            String enforce = String.format(LocaleHelper.getCurrentLocale(getContext()), "%d", (int) available);
            mResidueTrafficRemaining.setText(String.format(LocaleHelper.getCurrentLocale(getContext()), "%s %s",
                    enforceInteger ? enforce : StringsHelper.parseDouble(available),
                    unitOfMeasure));
        } else if (animate) {
            animateTextView(available, mResidueTrafficRemaining, enforceInteger);
        } else {
            mResidueTrafficRemaining.setText(StringsHelper.parseDouble(available));
        }
        // A percentage is computed whenever either value is nonzero or the plan is unlimited; a
        // zero total pins it to MAX_PROGRESS, and available equal to total gives 100. The cast to
        // int truncates any fraction.
        if (mTrafficProgress.getAvailable() != 0 || mTrafficProgress.getTotal() != 0 || mTrafficProgress.isUnlimited()) {
            double progressToDivide = mTrafficProgress.getAvailable() / mTrafficProgress.getTotal() * 100;
            double progressToUseForPercentage = mTrafficProgress.getTotal() == 0 ? mTrafficProgressWidgetDefaultValues.MAX_PROGRESS : progressToDivide;
            currentProgress = (int) progressToUseForPercentage;
        } else {
            currentProgress = mTrafficProgressWidgetDefaultValues.MIN_PROGRESS;
        }
        // Unlimited plans always show a full bar, whatever the amounts.
        if (mTrafficProgress.isUnlimited()) {
            currentProgress = mTrafficProgressWidgetDefaultValues.MAX_PROGRESS;
        }
        // Animated runs grow the bar from MIN_PROGRESS; non-animated values below the maximum use
        // the inverse animation; a full bar is set directly.
        if (animate) {
            animateProgression(currentProgress);
        } else if (currentProgress < mTrafficProgressWidgetDefaultValues.MAX_PROGRESS) {
            animateProgressionInverse(currentProgress);
        } else {
            final int finalCurrentProgress = currentProgress;
            // Posting defers the update until after the current call chain, which in setValues
            // includes the drawable change. Setting 0 first makes the bar register a change even
            // when it already holds the maximum.
            new Handler(Looper.getMainLooper()).post(() -> {
                mProgressBar.setProgress(mTrafficProgressWidgetDefaultValues.MIN_PROGRESS);
                mProgressBar.setProgress(finalCurrentProgress);
            });
        }
    }

    public void setProgressDimens(float progressDimenX, float progressDimenY) {
        // The existing layout params are modified in place and truncated to whole pixels, so the
        // new size takes effect on the next layout pass.
        mProgressBar.getLayoutParams().width = (int) progressDimenX;
        mProgressBar.getLayoutParams().height = (int) progressDimenY;
    }

    public void setShowTariffPlanProgressListener(@NonNull ShowTariffPlanProgressListener showTariffPlanProgressListener) {
        mShowTariffPlanProgressListener = showTariffPlanProgressListener;
    }

    /**
     * @param isMobile      If it's a mobile line
     * @param isForDetail   If the progress must be set up in detail mode
     * @param enforceGiga   If the values are given in gigabytes and must be converted to bytes
     * @param trafficProgress The traffic model from which take values
     */
    public void setValues(@NonNull TrafficProgress trafficProgress, boolean isForDetail, boolean isMobile, boolean enforceGiga) {
        mIsMobile = isMobile;
        mEnforceGiga = enforceGiga;
        mTrafficProgress = trafficProgress;
        mIsForDetail = isForDetail;
        // The remaining value is animated only for limited plans with a nonzero total outside
        // detail mode; the styling pass runs afterwards and may override texts set here.
        setCurrentProgressValue(!mTrafficProgress.isUnlimited() && mTrafficProgress.getTotal() != 0 && !isForDetail);
        setWidgetStyle(isForDetail);
    }
}
