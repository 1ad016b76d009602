/*
 * A custom LinearLayout that inflates a circular gauge layout and shows how much of a
 * TrafficProgress allowance is left, as a remaining-amount label, a total label and a gauge fill
 * from 0 to 100. setValues is the entry point: it stores the traffic and display flags, then calls
 * setWidgetStyle to pick label colours, gauge colours and title text from the TrafficHelper state,
 * and then setCurrentProgressValue to write the remaining amount and move the gauge.
 * Utils.convertToProperFormat turns raw amounts into a map of scaled values and unit strings that
 * both steps read by key. Taps on the gauge and on the add-traffic action are forwarded to
 * optional listeners.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import g.a.a.TrafficHelper;
import g.a.a.TrafficHelper.State;
import app.model2.MeasureUnit;
import app.contract2.ServiceType;
import billing.TrafficGroup;
import billing.TrafficProgress;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.Utils;
import it.wind.valvoNix.helpers.ui.AnimationHelper;
import app.ui.ThemeHelper;

import java.util.HashMap;

import pl.pawelkleczkowski.customgauge.CustomGauge;

public class TrafficProgressWidgetNewDash extends LinearLayout {

    private static final String TAG = "TrafficProgressWidget";
    private CustomGauge mProgressBar;
    private TextView mResidueTrafficRemaining;
    private TextView mResidueTrafficTotal;
    private Group mAddTrafficGroup;
    /**
     * Set only by setValues. Every styling and progress method dereferences it, so they must not
     * run before the first setValues call.
     */
    private TrafficProgress mTrafficProgress;
    /**
     * When true, the add-traffic group is shown for limited allowances (see
     * setCurrentProgressValue).
     */
    private boolean mIsMobile;
    private AddTrafficButtonListener mAddTrafficButtonListener;
    private ShowTariffPlanProgressListener mShowTariffPlanProgressListener;
    /**
     * When true, updateResidueTrafficTitle converts total and available with TrafficHelper.toGiga
     * before formatting. setCurrentProgressValue always formats the raw values.
     */
    private boolean mEnforceGiga;

    /**
     * Copied from setValues. In setCurrentProgressValue it selects a static remaining label
     * instead of the animated one.
     */
    private boolean mIsForDetail;
    /**
     * True when the allowance is DATA measured in SECONDS. Both updateResidueTrafficTitle and
     * setCurrentProgressValue recompute it from mTrafficProgress, and it selects the time-based
     * format strings and texts.
     */
    private boolean isDatiaTempo = false;

    /**
     * Built in a field initialiser, which runs after the super constructor, so getContext()
     * already returns the widget's context when the dimensions and theme colour are read.
     */
    private TrafficProgressWidgetDefaultValues mTrafficProgressWidgetDefaultValues = new TrafficProgressWidgetDefaultValues(getContext());
    /**
     * Size multiplier read from styleable index 0, defaulting to 1. scaleProgress multiplies its
     * argument by it.
     */
    private float mDimenPercentage = 1f;

    /**
     * Holds values resolved once per widget from resources and the theme: the gauge scale bounds,
     * default size and ratios, and the fallback text colour and size.
     */
    class TrafficProgressWidgetDefaultValues {
        /**
         * Gauge scale. Progress is a percentage, so 100 means a full gauge and 0 an empty one.
         */
        final int MAX_PROGRESS = 100;
        final int MIN_PROGRESS = 0;
        final float DEFAULT_WIDTH_PX;
        final float DEFAULT_INNER_RADIUS_RATIO;
        final float DEFAULT_THICKNESS_RATIO;
        final int DEFAULT_TEXT_COLOR;
        final int DEFAULT_TEXT_SIZE;

        TrafficProgressWidgetDefaultValues(@NonNull Context context) {
            DEFAULT_WIDTH_PX = context.getResources().getDimension(R.dimen.gauge_default_size_new_dash);

            // One TypedValue is reused for both ratio reads. getValue with resolveRefs true
            // overwrites it each time, so each float is read right after its own lookup.
            TypedValue typedValue = new TypedValue();
            getContext().getResources().getValue(R.dimen.gauge_default_inner_radius_ratio, typedValue, true);
            DEFAULT_INNER_RADIUS_RATIO = typedValue.getFloat();

            getContext().getResources().getValue(R.dimen.gauge_default_thickness_ratio, typedValue, true);
            DEFAULT_THICKNESS_RATIO = typedValue.getFloat();

            // Fallback colour for both labels when the XML attributes do not set one.
            DEFAULT_TEXT_COLOR = ThemeHelper.resolveColorAttr(getContext(),android.R.attr.textColorPrimary);
            DEFAULT_TEXT_SIZE = getResources().getDimensionPixelSize(R.dimen.dimen_s_text);

        }
    }

    /**
     * Built from code with no attributes, so init skips setDefaultValues and the inflated layout's
     * own colours and button visibility stay in place.
     */
    public TrafficProgressWidgetNewDash(Context context) {
        super(context);
        init(null);
    }

    public TrafficProgressWidgetNewDash(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TrafficProgressWidgetNewDash(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {

        // Inflated with attachToRoot false so the child views can be looked up and configured
        // first. The whole tree is attached by addView at the end of init.
        View tariffPlanView = LayoutInflater.from(getContext()).inflate(R.layout.widget_circular_progress_new_dash, this, false);

        this.mProgressBar = tariffPlanView.findViewById(R.id.widget_circular_progress_bar);
        this.mAddTrafficGroup = tariffPlanView.findViewById(R.id.widget_circular_progress_add_actions);

        this.mResidueTrafficTotal = tariffPlanView.findViewById(R.id.widget_circular_progress_total_traffic);
        // The lambda reads the listener field at click time, so a listener set later with
        // setShowTariffPlanProgressListener still receives taps. With no listener the tap does
        // nothing.
        mProgressBar.setOnClickListener(v -> {
            if (mShowTariffPlanProgressListener != null) {
                mShowTariffPlanProgressListener.onShowTariffPlanClick();
            }
        });
        this.mResidueTrafficRemaining = tariffPlanView.findViewById(R.id.widget_circular_progress_remaining_traffic);

        // setDefaultValues writes to the views looked up above, so it has to stay after those
        // findViewById calls.
        if (attrs != null) {
            setDefaultValues(attrs);
        }

        isDatiaTempo = false;
        addView(tariffPlanView);

    }

    private void setTextSize(@NonNull TextView textView, int dimenRes) {
    }

    private void setTextColor(@NonNull TextView textView, int color) {
        textView.setTextColor(color);
    }

    private void setDefaultValues(@NonNull AttributeSet attrs) {
        // Reads attributes by raw index within the TrafficProgressWidget styleable: 3 is button
        // visibility (default true), 1 and 4 are the remaining and total text colours, and 0 is
        // the size multiplier. The indices must follow the declared attribute order.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TrafficProgressWidget, 0, 0);
        setButtonVisibility(a.getBoolean(3, true));

        setTextColor(mResidueTrafficRemaining, a.getColor(1, mTrafficProgressWidgetDefaultValues.DEFAULT_TEXT_COLOR));
        setTextColor(mResidueTrafficTotal, a.getColor(4, mTrafficProgressWidgetDefaultValues.DEFAULT_TEXT_COLOR));

        mDimenPercentage = a.getFloat(0, 1f);
    }

    public float getProgressWidthPx() {
        // Returns the raw layout-param width. When the layout uses match_parent or wrap_content,
        // this is Android's negative constant rather than a pixel size.
        return this.mProgressBar.getLayoutParams().width;
    }

    public void setProgressDimens(float width, float height) {
        // Fractional sizes are truncated by the int cast, so 240.9 becomes 240 pixels.
        this.mProgressBar.getLayoutParams().width = (int) width;
        this.mProgressBar.getLayoutParams().height = (int) height;
    }

    public float getProgressInnerRadiusPx() {
        // Divides the current width by the inner radius ratio resource. For example, a width of
        // 200 with a ratio of 4 gives 50.
        return getProgressWidthPx() / mTrafficProgressWidgetDefaultValues.DEFAULT_INNER_RADIUS_RATIO;
    }

    public void scaleProgress(float scaleFactor) {
        // Keeps the gauge square and scaled by the XML multiplier. A scaleFactor of 300 with
        // mDimenPercentage 0.8 sets both width and height to 240.
        float multi = scaleFactor * mDimenPercentage;
        setProgressDimens(multi, multi);
    }

    public void setAddTrafficButtonListener(@NonNull AddTrafficButtonListener listener) {
        this.mAddTrafficButtonListener = listener;
    }

    public void setShowTariffPlanProgressListener(@NonNull ShowTariffPlanProgressListener listener) {
        this.mShowTariffPlanProgressListener = listener;
    }


    public void setButtonVisibility(boolean visibility) {
        // GONE rather than INVISIBLE, so the add-traffic actions take no space when hidden.
        this.mAddTrafficGroup.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Both TERMINATED and LOW colour both labels with the low-traffic colour. ABSENT keeps the
     * main label in the primary text colour and tints only the total label. Every other state uses
     * the primary colour for both.
     */
    private void setLabelsColors() {

        int colorTextFinal;
        int colorSubText;

        State state = TrafficHelper.getState(mTrafficProgress);
        switch (state) {
            case TERMINATED:
            case LOW:
                colorTextFinal = ThemeHelper.resolveColorAttr(getContext(), R.attr.lowTrafficBarColor);
                colorSubText = ThemeHelper.resolveColorAttr(getContext(), R.attr.lowTrafficBarColor);
                break;
            case ABSENT:
                colorTextFinal = ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
                colorSubText = ThemeHelper.resolveColorAttr(getContext(), R.attr.absentTrafficBarColor);
                break;
            default:
                colorTextFinal = ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
                colorSubText = ThemeHelper.resolveColorAttr(getContext(), android.R.attr.textColorPrimary);
                break;
        }
        setTextColor(mResidueTrafficRemaining, colorTextFinal);
        setTextColor(mResidueTrafficTotal, colorSubText);
    }

    private void setProgressBarDrawable() {

        // Made visible first, so a widget that was hidden for TERMINATED shows again when it is
        // given a different state. TERMINATED hides it again below while keeping its layout space.
        mProgressBar.setVisibility(View.VISIBLE);

        // States with no case here keep whatever start and end colours the gauge already had.
        State state = TrafficHelper.getState(mTrafficProgress);
        switch (state) {
            case ABUSER:
                mProgressBar.setPointStartColor(getContext().getResources().getColor(R.color.grey));
                mProgressBar.setPointEndColor(getContext().getResources().getColor(R.color.grey));
                break;
            case LOW:
                mProgressBar.setPointStartColor(getContext().getResources().getColor(R.color.widget_red));
                mProgressBar.setPointEndColor(getContext().getResources().getColor(R.color.widget_red));
                break;
            case TERMINATED:
                mProgressBar.setVisibility(View.INVISIBLE);
                break;
            case REGULAR:
                mProgressBar.setPointStartColor(getContext().getResources().getColor(R.color.orange));
                mProgressBar.setPointEndColor(getContext().getResources().getColor(R.color.orange));
                break;
            case UNLIMITED:
                mProgressBar.setPointStartColor(getContext().getResources().getColor(R.color.purple));
                mProgressBar.setPointEndColor(getContext().getResources().getColor(R.color.purple));
                // UNLIMITED and ABSENT fill the gauge here. The non-animated path of
                // setCurrentProgressValue leaves that value in place at 0 or 100.
                mProgressBar.setValue(100);
                break;
            case ABSENT:
                mProgressBar.setPointStartColor(getContext().getResources().getColor(R.color.purple));
                mProgressBar.setPointEndColor(getContext().getResources().getColor(R.color.purple));
                mProgressBar.setValue(100);
                break;
            case ZERO_CREDIT:
                mProgressBar.setPointStartColor(getContext().getResources().getColor(R.color.grey));
                mProgressBar.setPointEndColor(getContext().getResources().getColor(R.color.grey));
                break;
            case GIGABANK:
                mProgressBar.setPointStartColor(getContext().getResources().getColor(R.color.gigabank_start_blue));
                mProgressBar.setPointEndColor(getContext().getResources().getColor(R.color.gigabank_start_blue));
                break;
        }
    }

    private void setLabelsTextSize(boolean setTotalTextSize) {
        State state = TrafficHelper.getState(mTrafficProgress);
        switch (state) {
            case UNLIMITED:
            case ABUSER:
                setTextSize(mResidueTrafficRemaining, (int) getResources().getDimension(R.dimen.gauge_default_dashboard_unlimited_text));
                if (setTotalTextSize) {
                    setTextSize(mResidueTrafficTotal, (int) getResources().getDimension(R.dimen.gauge_default_aggregate_unlimited_total_text));

                }
                break;
            case ABSENT:
                setTextSize(mResidueTrafficRemaining, (int) getResources().getDimension(R.dimen.gauge_default_dashboard_absent_remaining));
                setTextSize(mResidueTrafficTotal, (int) getResources().getDimension(R.dimen.gauge_default_dashboard_absent_total));

                break;
        }
    }

    private void updateResidueTrafficTitle(boolean detail) {
        // In detail mode both branches use the same total formatter. Outside detail mode,
        // isDatiaTempo selects the time-based remaining formatter.
        String residueTitle = isDatiaTempo ? getResources().getString(!detail ? R.string.dashboard_remaining_traffic_html_formatter_datiatempo : R.string.dashboard_detail_total_formatter)
                : getResources().getString(!detail ? R.string.dashboard_remaining_traffic_html_formatter : R.string.dashboard_detail_total_formatter);

        mResidueTrafficTotal.setVisibility(View.VISIBLE);
        // ABSENT replaces both labels with the offer prompt and the no-traffic text and hides the
        // add-traffic button, skipping all amount formatting.
        if (TrafficHelper.getState(mTrafficProgress).equals(State.ABSENT)) {
            String absentText = getResources().getString(R.string.dashboard_discover_our_offers);
            mResidueTrafficTotal.setText(StringsHelper.fromHtml(absentText));
            mResidueTrafficRemaining.setText(R.string.dashboard_no_traffic);
            setButtonVisibility(false);
        } else {
            // isDatiaTempo is refreshed here before it is passed to the formatter below.
            if (mTrafficProgress.getTrafficType().equals(ServiceType.DATA) && mTrafficProgress.getUnit().equals(MeasureUnit.SECONDS)) {
                isDatiaTempo = true;
            } else isDatiaTempo = false;

            // The returned map is read by string keys such as "available", "total",
            // "totalUnitOfMeasure", "availableUnitOfMeasure" and "unitOfMeasureLong", with casts.
            // The key names and value types must match what Utils produces.
            HashMap<String, Object> formattedTraffic = Utils.convertToProperFormat(getContext(),
                    mEnforceGiga ? TrafficHelper.toGiga(mTrafficProgress.getTotal()) : mTrafficProgress.getTotal(),
                    mEnforceGiga ? TrafficHelper.toGiga(mTrafficProgress.getAvailable()) : mTrafficProgress.getAvailable(),
                    mTrafficProgress.getUnit(),
                    mTrafficProgress.getTrafficType(), null, this.isDatiaTempo, detail);


            double available = retrieveTotalValue((Double) formattedTraffic.get("available"), (Double) formattedTraffic.get("total"));
            String totalUnitOfMeasure = (String) formattedTraffic.get("totalUnitOfMeasure");
            String availableUnitOfMeasure = (String) formattedTraffic.get("availableUnitOfMeasure");

            String totalTrafficText =
                    detail ?
                            String.format(LocaleHelper.getCurrentLocale(getContext()),
                                    residueTitle,
                                    String.format(LocaleHelper.getCurrentLocale(getContext()), "%s %s",
                                            StringsHelper.parseDouble(available), retrieveUM(totalUnitOfMeasure, true, (Double) formattedTraffic.get("available"), (Double) formattedTraffic.get("total")))) :
                            String.format(LocaleHelper.getCurrentLocale(getContext()),
                                    residueTitle,
                                    mTrafficProgress.getTrafficType().equals(ServiceType.VOICE) ? availableUnitOfMeasure.toLowerCase() + "<br>" : availableUnitOfMeasure,
                                    String.format(LocaleHelper.getCurrentLocale(getContext()), "%s %s",
                                            StringsHelper.parseDouble(available), totalUnitOfMeasure));


            // Unlimited allowances get an unlimited title in the main label. OTHER traffic uses
            // its own fixed text, and the rest insert the long unit name. The total label is
            // hidden in detail mode.
            if (mTrafficProgress.isUnlimited()) {
                String unitOfMeasureLong = (String) formattedTraffic.get("unitOfMeasureLong");
                mResidueTrafficTotal.setVisibility(detail ? View.GONE : View.VISIBLE);
                if (mTrafficProgress.getTrafficType().equals(ServiceType.OTHER))
                    mResidueTrafficRemaining.setText(getResources().getString(R.string.dashboard_unlimited_title_multiline_formatter_other));
                else
                    mResidueTrafficRemaining.setText(String.format(getResources().getString(R.string.dashboard_unlimited_title_multiline_formatter), unitOfMeasureLong));
            }
            // Runs for every non-ABSENT state, so the total label text is refreshed even when the
            // unlimited branch has just hidden it.
            mResidueTrafficTotal.setText(getTotalLabelFormatted(formattedTraffic));
        }
    }

    private String getResidueLabelFormatted(HashMap<String, Object> formattedTraffic) {
        // OTHER traffic not measured in bytes uses the allowance's own unit label for both units.
        // Everything else uses the units computed by Utils.
        String totalUnitOfMeasure = (mTrafficProgress.getTrafficType() == ServiceType.OTHER && mTrafficProgress.getUnit() != MeasureUnit.BYTE) ?
                mTrafficProgress.getUnitLabel() :
                (String) formattedTraffic.get("totalUnitOfMeasure");
        String availableUnitOfMeasure = (mTrafficProgress.getTrafficType() == ServiceType.OTHER && mTrafficProgress.getUnit() != MeasureUnit.BYTE) ?
                mTrafficProgress.getUnitLabel() :
                (String) formattedTraffic.get("availableUnitOfMeasure");

        double residueDoubleValue = retrieveAvailableValue((Double) formattedTraffic.get("available"), (Double) formattedTraffic.get("total"));
        String available = Utils.getValue(residueDoubleValue);
        // When the two units differ, the remaining value is shown as an integer. For example, 500
        // MB left of a GB total is shown as "500" followed by "MB", while matching units keep
        // Utils.getValue's formatting.
        if (totalUnitOfMeasure != null && availableUnitOfMeasure != null && !totalUnitOfMeasure.equalsIgnoreCase(availableUnitOfMeasure)) {
            available = Utils.getIntValue(residueDoubleValue);
        }
        String finalLog = "getResidueLabelFormatted: double = " + residueDoubleValue + " " + availableUnitOfMeasure + " - string: " + available;

        // The unit suffix is left empty when it equals the total unit. This call needs
        // availableUnitOfMeasure to be non-null.
        return String.format(getContext().getResources().getString(R.string.dashboard_overlay_recycler_limited_available_label), available, availableUnitOfMeasure.equalsIgnoreCase(totalUnitOfMeasure) ? "" : availableUnitOfMeasure);
    }

    private String getTotalLabelFormatted(HashMap<String, Object> formattedTraffic) {
        // Uses the long unit name from the map, except for non-byte OTHER traffic, which shows its
        // own unit label.
        String totalUnitOfMeasure = (mTrafficProgress.getTrafficType() == ServiceType.OTHER && mTrafficProgress.getUnit() != MeasureUnit.BYTE) ?
                mTrafficProgress.getUnitLabel() :
                (String) formattedTraffic.get("unitOfMeasureLong");

        // For byte-based OTHER traffic the shown total comes from Utils.retrieveDataTotalValue.
        // Otherwise it is the formatted total unchanged.
        double residueDoubleValue = retrieveTotalValue((Double) formattedTraffic.get("available"), (Double) formattedTraffic.get("total"));
        String residue = Utils.getValue(residueDoubleValue);

        String finalLog = "getTotalLabelFormatted: double = " + residueDoubleValue + " " + totalUnitOfMeasure + " - string: " + residue;

        return String.format(getContext().getResources().getString(R.string.dashboard_remaining_traffic_formatter), residue, totalUnitOfMeasure);
    }

    private void setWidgetStyle(boolean isForDetail) {
        // Colours and gauge styling run before the title text. The ABSENT path of
        // updateResidueTrafficTitle hides the add-traffic button afterwards.
        setLabelsColors();
        setProgressBarDrawable();
        updateResidueTrafficTitle(isForDetail);
    }

    public void onAddTrafficViewClick(View view) {
        // Needs setValues to have run, because it reads the traffic group and type from
        // mTrafficProgress. Without a listener the click is ignored.
        if (mAddTrafficButtonListener != null)
            mAddTrafficButtonListener.onAddTrafficClick(mTrafficProgress.getTrafficGroup(), mTrafficProgress.getTrafficType());
    }

    public void changeColor(int color) {
        // Overrides the state colour chosen in setProgressBarDrawable until the next setValues
        // call restyles the gauge.
        mProgressBar.setPointStartColor(color);
        mProgressBar.setPointEndColor(color);
        mProgressBar.refreshDrawableState();
    }

    // value 0 - 100
    private void animateProgression(int value) {
        AnimationHelper.animateProgression(mProgressBar, mTrafficProgressWidgetDefaultValues.MIN_PROGRESS, value);
    }

    private void animateProgressionInverse(int value) {
        // Hands the target value to AnimationHelper without a start value, unlike
        // animateProgression, which starts from MIN_PROGRESS.
        AnimationHelper.animateProgressionInverse(mProgressBar, value);
    }

    public void animateTextView(double value, TextView finalInfoTextView, String subFinalInfoString, boolean isAllowed, String time) {
        AnimationHelper.animateTextView(value, finalInfoTextView, subFinalInfoString, isAllowed, time);
    }

    public void setCurrentProgressValue(boolean animate) {

        // Without a traffic type nothing is updated: labels, gauge and button keep their previous
        // state.
        if (mTrafficProgress.getTrafficType() == null)
            return;

        // The add-traffic group is visible only on mobile and only for limited allowances. This
        // overrides any visibility set earlier from XML or by the ABSENT path.
        mAddTrafficGroup.setVisibility(mIsMobile && !mTrafficProgress.isUnlimited() ? View.VISIBLE : View.GONE);

        if (mTrafficProgress.getTrafficType().equals(ServiceType.DATA) && mTrafficProgress.getUnit().equals(MeasureUnit.SECONDS)) {
            isDatiaTempo = true;
        } else isDatiaTempo = false;

        HashMap<String, Object> formattedTraffic =
                Utils.convertToProperFormat(getContext(),
                        mTrafficProgress.getTotal(), mTrafficProgress.getAvailable(), mTrafficProgress.getUnit(),
                        (mTrafficProgress.getTrafficType() == ServiceType.OTHER && mTrafficProgress.getUnit() == MeasureUnit.BYTE) ?
                                ServiceType.DATA :
                                mTrafficProgress.getTrafficType(),
                        mTrafficProgress.getUnitLabel(), ((mTrafficProgress.getTrafficType() == ServiceType.DATA) && (mTrafficProgress.getUnit() == MeasureUnit.SECONDS)),
                        false);

        // Unboxing cast, so the map must contain a non-null "available" entry.
        double currentTraffic = (double) formattedTraffic.get("available");
        String currentTrafficUm = (String) formattedTraffic.get("availableUnitOfMeasure");

        boolean isAllowed = false;

        // SMS, VOICE and OTHER are flagged for AnimationHelper.animateTextView. DATA and any other
        // type leave isAllowed false.
        switch (mTrafficProgress.getTrafficType()) {
            case SMS:
            case VOICE:
            case OTHER:
                isAllowed = true;
                break;
        }

        if (mIsForDetail) {
            int finalVal = (int) retrieveAvailableValue(currentTraffic, (double) formattedTraffic.get("total"));

            String tari = String.format(LocaleHelper.getCurrentLocale(getContext()), "%d", finalVal);
            // For time-based data, the remaining label is set to the map's "availableDatiaTempo"
            // text, but only when a total unit was produced. Otherwise the label keeps its
            // previous text.
            if (isDatiaTempo) {
                if (formattedTraffic.get("totalUnitOfMeasure") != null) {
                    String msg = (String) formattedTraffic.get("availableDatiaTempo");
                    mResidueTrafficRemaining.setText(msg);
                }
            } else {
                mResidueTrafficRemaining.setText(getResidueLabelFormatted(formattedTraffic));
            }
        } else if (animate && !isDatiaTempo) {
            animateTextView(currentTraffic, mResidueTrafficRemaining, getResidueLabelFormatted(formattedTraffic), isAllowed, null);
        } else if (animate && isDatiaTempo) {
            String msg = (String) formattedTraffic.get("availableDatiaTempo");
            animateTextView(currentTraffic, mResidueTrafficRemaining, getResidueLabelFormatted(formattedTraffic), isAllowed, msg);
        } else {
            mResidueTrafficRemaining.setText(getResidueLabelFormatted(formattedTraffic));
        }
        int maxProgress = mTrafficProgressWidgetDefaultValues.MAX_PROGRESS;
        int newProgress = maxProgress;
        // When both amounts are zero and the allowance is limited, the gauge empties. When total
        // is zero but available is not, the ratio is not used and the gauge shows full. Otherwise
        // the ratio is scaled and truncated, so 0.257 gives 25.
        if (mTrafficProgress.getAvailable() != 0 || mTrafficProgress.getTotal() != 0 || mTrafficProgress.isUnlimited()) {
            double ratio = mTrafficProgress.getAvailable() / mTrafficProgress.getTotal();
            newProgress = mTrafficProgress.getTotal() != 0 ? (int) (mTrafficProgressWidgetDefaultValues.MAX_PROGRESS * ratio) : maxProgress;
        } else {
            newProgress = 0;
        }
        // Unlimited allowances always show a full gauge, whatever the amounts.
        if (mTrafficProgress.isUnlimited()) newProgress = maxProgress;

        // Animated updates run from MIN_PROGRESS (0) to the new value. Non-animated updates move
        // the gauge for values strictly between 0 and 100; at 0 or 100 the value is set directly,
        // except for unlimited and ABSENT, which keep the value from setProgressBarDrawable.
        if (animate) animateProgression(newProgress);
        else if (newProgress > 0 && newProgress < maxProgress) animateProgressionInverse(newProgress);
        else if (!mTrafficProgress.isUnlimited() && TrafficHelper.getState(mTrafficProgress) != State.ABSENT) mProgressBar.setValue(newProgress);
    }

    private double retrieveAvailableValue(double available, double total) {
        // Only byte-based OTHER traffic is recomputed through Utils. Every other type returns the
        // available value as given.
        return mTrafficProgress.getTrafficType().equals(ServiceType.OTHER) && mTrafficProgress.getUnit() == MeasureUnit.BYTE ? Utils.retrieveDataAvailableValue(available, total) : available;
    }

    private double retrieveTotalValue(double available, double total) {
        // Same rule as retrieveAvailableValue, applied to the total.
        return mTrafficProgress.getTrafficType().equals(ServiceType.OTHER) && mTrafficProgress.getUnit() == MeasureUnit.BYTE ? Utils.retrieveDataTotalValue(available, total) : total;
    }

    // OTHER traffic counted in bytes derives its unit from the total; other OTHER traffic uses its own label
    private String retrieveUM(String umFromCalcs, boolean isDashboardConsumed, double available, double total) {
        // With isDashboardConsumed true, non-byte OTHER traffic gets an empty unit string instead
        // of its label. Non-OTHER traffic returns umFromCalcs unchanged.
        return mTrafficProgress.getTrafficType().equals(ServiceType.OTHER) ?
                (mTrafficProgress.getUnit() == MeasureUnit.BYTE ? Utils.retrieveDataUMbyTotalValue(available, total, getContext())
                        : (isDashboardConsumed ? "" : mTrafficProgress.getUnitLabel())) : umFromCalcs;
    }

    public void setValues(@NonNull TrafficProgress trafficProgress, boolean forDetail, boolean isMobile, boolean enforceGiga) {
        // The flags and traffic must be stored before styling, because every step below reads
        // these fields.
        mIsMobile = isMobile;
        mEnforceGiga = enforceGiga;
        mTrafficProgress = trafficProgress;
        mIsForDetail = forDetail;
        setWidgetStyle(mIsForDetail);
        // Animation is used only for limited, non-detail allowances with a non-zero total. For
        // example, an unlimited plan or a zero total is drawn at once without animation.
        setCurrentProgressValue(!(mTrafficProgress.isUnlimited() || mTrafficProgress.getTotal() == 0 || forDetail));
    }

    /**
     * Called with the traffic group and service type of the shown allowance when the add-traffic
     * action is used.
     */
    public interface AddTrafficButtonListener {
        void onAddTrafficClick(@NonNull TrafficGroup plan, @NonNull ServiceType type);
    }

    /**
     * Called when the gauge itself is tapped.
     */
    public interface ShowTariffPlanProgressListener {
        void onShowTariffPlanClick();
    }
}
