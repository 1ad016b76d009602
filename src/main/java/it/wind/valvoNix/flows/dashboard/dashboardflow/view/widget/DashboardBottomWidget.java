/*
 * Renders the dashboard's bottom strip for one line, switching between two layouts that are never
 * shown together: a general layout with left and right value slots, and a layout for the day/night
 * data subtypes. updateDashboardBottomWidgetWithLine stores the line and picks the layout. On the
 * day/night path the text comes from the stored line's insights, while
 * setupSecondaryBundlesForPost fills the slots from a separate list of summaries. Both paths turn
 * raw amounts into text through the map that Utils.convertToProperFormat returns, read here by
 * key, and the two private label helpers format its total and available numbers.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget;

import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.model7.DataSubType;
import app.model7.DataInsight;
import app.model7.InsightSummaryValue;
import app.model7.Option;
import app.model2.Line;
import app.model2.PaymentType;
import app.model2.MeasureUnit;
import app.contract2.ServiceType;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.Utils;

import java.util.HashMap;
import java.util.List;

public class DashboardBottomWidget extends LinearLayout {

    private static final String TAG = DashboardBottomWidget.class.getSimpleName();

    /**
     * Views looked up once in init and written directly by every update method, so init must run
     * first, which each constructor ensures.
     */
    ConstraintLayout mDashboardBottomWidgetLayout;
    ConstraintLayout mCasaTreLayout;
    TextView mLeftValue;
    TextView mRightValue;
    ConstraintLayout mLeftLayout;
    ConstraintLayout mRightLayout;
    TextView mLeftLabel;
    TextView mRightLabel;
    TextView mCasaTreTitle;
    TextView mCasaTreDescription1;
    TextView mCasaTreDescription2;

    /**
     * Line last passed to updateDashboardBottomWidgetWithLine; retrieveCasaTreDayValue reads its
     * options, so it must be set before the day/night path runs.
     */
    Line mLine;

    public DashboardBottomWidget(Context context) {
        super(context);
        init();
    }

    public DashboardBottomWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashboardBottomWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        //noinspection ConstantConditions
        View view = inflater.inflate(R.layout.dashboard_bottom_widget, this, false);
        // The layout was inflated with attachToRoot false, so these lookups run on the detached
        // tree, and addView below then makes it the single child of this LinearLayout.
        mDashboardBottomWidgetLayout = (ConstraintLayout) view.findViewById(R.id.dashboard_bottom_widget);
        mCasaTreLayout = (ConstraintLayout) view.findViewById(R.id.dashboard_bottom_widget_casa_tre);
        mLeftValue = (TextView) view.findViewById(R.id.dashboard_bottom_widget_left_value);
        mRightValue = (TextView) view.findViewById(R.id.dashboard_bottom_widget_right_value);
        mLeftLayout = (ConstraintLayout) view.findViewById(R.id.dashboard_bottom_widget_left);
        mRightLayout = (ConstraintLayout) view.findViewById(R.id.dashboard_bottom_widget_right);
        mLeftLabel = (TextView) view.findViewById(R.id.dashboard_bottom_widget_left_label);
        mRightLabel = (TextView) view.findViewById(R.id.dashboard_bottom_widget_right_label);
        mCasaTreTitle = (TextView) view.findViewById(R.id.casa_tre_title);
        mCasaTreDescription1 = (TextView) view.findViewById(R.id.casa_tre_description_1);
        mCasaTreDescription2 = (TextView) view.findViewById(R.id.casa_tre_description_2);
        addView(view);
    }

    /**
     * Stores the line for later reads by retrieveCasaTreDayValue, then shows either the general
     * layout or the day/night layout.
     */
    public void updateDashboardBottomWidgetWithLine(@NonNull Line line, DataSubType casaTreType) {
        mLine = line;
        PaymentType postPreType = mLine.getContractType();
        // NONE means there is no day/night subtype, so visibility depends only on the payment
        // type; any other subtype switches to the day/night layout.
        if (casaTreType == DataSubType.NONE) {
            updateBottomDashboardTextView(postPreType);
        } else {
            updateCasaTreBottomDashboard(casaTreType);
        }
    }

    private void updateCasaTreBottomDashboard(DataSubType casaTreType) {
        // The two layouts are shown exclusively here; updateBottomDashboardTextView does the
        // reverse.
        mDashboardBottomWidgetLayout.setVisibility(View.GONE);
        mCasaTreLayout.setVisibility(View.VISIBLE);
        String message = "updateCasaTreBottomDashboard: " + casaTreType;
        // Computed before the switch for every subtype, though only the DatiNight case shows it;
        // the text is empty when the line has no DatiDay insight.
        Spanned valueFound = retrieveCasaTreDayValue();
        // Subtypes not listed below only switch the layouts and keep whatever texts were set
        // before.
        switch (casaTreType) {
            // A DatiNight subtype shows the dashboard_casa_tre_day title in orange, the computed
            // day residue, and a placeholder second line.
            case DatiNight:
                mCasaTreTitle.setText(getResources().getString(R.string.dashboard_casa_tre_day));
                mCasaTreTitle.setTextColor(getTextColor(R.color.orange));
                mCasaTreDescription1.setText(valueFound, TextView.BufferType.SPANNABLE);
                mCasaTreDescription2.setText(getResources().getString(R.string.generic_deep_empty_value));
                break;
            // A DatiDay subtype shows the dashboard_casa_tre_night title in purple, with the
            // unlimited-giga HTML text and the night description.
            case DatiDay:
                mCasaTreTitle.setText(getResources().getString(R.string.dashboard_casa_tre_night));
                mCasaTreTitle.setTextColor(getTextColor(R.color.purple));
                mCasaTreDescription1.setText(StringsHelper.fromHtml(getResources().getString(R.string.dashboard_casa_tre_giga_unlimited)));
                mCasaTreDescription2.setText(getResources().getString(R.string.dashboard_overlay_casatre_description_night));
                break;
        }
    }

    /**
     * Scans every option and every insight of mLine for DatiDay entries. Each match overwrites
     * valueString, so the last one found wins, and with no match the empty SpannableString is
     * returned.
     */
    private Spanned retrieveCasaTreDayValue() {
        Spanned valueString = new SpannableString("");
        List<Option> sections = mLine.getOptions();
        if (!sections.isEmpty()) {
            for (Option section : sections) {
                List<DataInsight> gauges = section.getInsights();
                if (!gauges.isEmpty()) {
                    for (DataInsight gauge : gauges) {
                        if (gauge.getDataSubTypeEnum() == DataSubType.DatiDay) {
                            // The gauge's total is passed to the converter before its available
                            // amount, the same argument order setupSecondaryBundlesForPost uses.
                            double totalValFloat = gauge.getAvailable();
                            double availableValFloat = gauge.getTotal();
                            MeasureUnit unitOfMeasure = gauge.getUnitOfMeasureEnum();
                            ServiceType gaugedTrafficType = gauge.getTypeEnum();
                            // Unlike the secondary slots, this call always passes false and then
                            // true for the last two flags.
                            HashMap<String, Object> hashMap = Utils.convertToProperFormat(getContext(), availableValFloat, totalValFloat, unitOfMeasure, gaugedTrafficType, "", false, true);
                            String totalUnitOfMeasure = (String) hashMap.get("totalUnitOfMeasure");
                            String totalLabel = getTotalLabelFormatted(hashMap);
                            // The total is formatted as a decimal and put, with the long unit
                            // name, into the limited-total template.
                            String totalLabelFormatted = String.format(getContext().getResources().getString(R.string.dashboard_overlay_recycler_limited_total_label), totalLabel,
                                    hashMap.get("unitOfMeasureLong"));
                            final String availableUnitOfMeasure = (String) hashMap.get("availableUnitOfMeasure");
                            // The residue is formatted as a decimal by default; when both unit
                            // strings are present and differ (ignoring case), it is redone as an
                            // integer.
                            String residueLabel = getResidueLabelFormatted(hashMap, true);
                            if (totalUnitOfMeasure != null && availableUnitOfMeasure != null && !totalUnitOfMeasure.equalsIgnoreCase(availableUnitOfMeasure)) {
                                residueLabel = getResidueLabelFormatted(hashMap, false);
                            }
                            // The available unit is appended only when it differs from the total
                            // unit; when it is null or equal, an empty string is passed and the
                            // template shows the number alone.
                            String residueLabelFormatted = String.format(getContext().getResources().getString(R.string.dashboard_overlay_recycler_limited_available_label), residueLabel,
                                    availableUnitOfMeasure == null || availableUnitOfMeasure.equalsIgnoreCase(totalUnitOfMeasure) ? "" : availableUnitOfMeasure);

                            String message = "retrieveCasaTreDayValue: residue = " + residueLabelFormatted + totalLabelFormatted;
                            // The combined residue and total template is parsed from HTML into
                            // spans, so the description keeps its formatting.
                            valueString = StringsHelper.fromHtml(String.format(getResources().getString(R.string.dashboard_residue_total_formatter), residueLabelFormatted, totalLabelFormatted));
                        }
                    }
                }
            }
        }
        return valueString;
    }

    /**
     * Shows the general layout and hides the day/night one, then keeps the general layout visible
     * only for POST; PRE and every other payment type hide it again, leaving both layouts gone.
     */
    public void updateBottomDashboardTextView(PaymentType postPreType) {
        mDashboardBottomWidgetLayout.setVisibility(View.VISIBLE);
        mCasaTreLayout.setVisibility(View.GONE);
        switch (postPreType) {
            case POST:
                break;
            case PRE:
                mDashboardBottomWidgetLayout.setVisibility(View.GONE);
                break;
            default:
                mDashboardBottomWidgetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the slots from the first two summaries. Two or more fill both slots and ignore the
     * rest, one fills only the left and hides the right, and an empty list hides both. Each slot
     * compares its available and total units to choose its label and suffix.
     */
    public void setupSecondaryBundlesForPost(List<InsightSummaryValue> secondaryGauges) {
        String message = "setupSecondaryBundlesForPost: secondaryGauges = " + secondaryGauges;
        if (secondaryGauges.size() >= 2) {
            InsightSummaryValue secondaryLeftGauge = secondaryGauges.get(0);
            InsightSummaryValue secondaryRightGauge = secondaryGauges.get(1);

            // OTHER traffic measured in BYTE is converted as DATA; the flag after the empty string
            // is true only for DATA traffic measured in SECONDS.
            HashMap<String, Object> hashMapLeft =
                    Utils.convertToProperFormat(getContext(),
                            secondaryLeftGauge.getTotal(),
                            secondaryLeftGauge.getAvailable(),
                            Extensions.getUnitOfMeasure(secondaryLeftGauge),
                            secondaryLeftGauge.getTrafficType() == ServiceType.OTHER && secondaryLeftGauge.getUnitOfMeasure() == MeasureUnit.BYTE ? ServiceType.DATA : secondaryLeftGauge.getTrafficType(),
                            "",
                            secondaryLeftGauge.getTrafficType() == ServiceType.DATA && secondaryLeftGauge.getUnitOfMeasure() == MeasureUnit.SECONDS,
                            false);

            // Same conversion as the left slot, applied to the second summary.
            HashMap<String, Object> hashMapRight =
                    Utils.convertToProperFormat(getContext(),
                            secondaryRightGauge.getTotal(),
                            secondaryRightGauge.getAvailable(),
                            Extensions.getUnitOfMeasure(secondaryRightGauge),
                            secondaryRightGauge.getTrafficType() == ServiceType.OTHER && secondaryRightGauge.getUnitOfMeasure() == MeasureUnit.BYTE ? ServiceType.DATA : secondaryRightGauge.getTrafficType(),
                            "",
                            secondaryRightGauge.getTrafficType() == ServiceType.DATA && secondaryRightGauge.getUnitOfMeasure() == MeasureUnit.SECONDS,
                            false);

            // equals is called on the available-unit entry, so the map must hold it non-null; a
            // mismatch means the two amounts are in different units.
            boolean availableLeftAndTotalLeftEquals = hashMapLeft.get("availableUnitOfMeasure").equals(hashMapLeft.get("totalUnitOfMeasure"));
            boolean availableRightAndTotalRightEquals = hashMapRight.get("availableUnitOfMeasure").equals(hashMapRight.get("totalUnitOfMeasure"));

            // When the units match, the label is the shared long unit name; otherwise it is the
            // available amount's long unit.
            mLeftLabel.setText(availableLeftAndTotalLeftEquals ? (String) hashMapLeft.get("unitOfMeasureLong") : (String) hashMapLeft.get("availableUnitOfMeasureLong"));
            // Unlimited summaries show the unlimited string; others join the residue and total
            // texts with " / ", so texts 1.5 and 10 become 1.5 / 10.
            mLeftValue.setText(secondaryLeftGauge.isUnlimited() ? getContext().getResources().getString(R.string.general_unlimited) : getResidueLabelFormatted(hashMapLeft, true) + " / " + getTotalLabelFormatted(hashMapLeft));

            mRightLabel.setText(availableRightAndTotalRightEquals ? (String) hashMapRight.get("unitOfMeasureLong") : (String) hashMapRight.get("availableUnitOfMeasureLong"));
            mRightValue.setText(secondaryRightGauge.isUnlimited() ? getContext().getResources().getString(R.string.general_unlimited) : getResidueLabelFormatted(hashMapRight, true) + " / " + getTotalLabelFormatted(hashMapRight));

            // Must run after the value is set because it reads it back: the current text,
            // including the unlimited string, is wrapped in the duration-data template with the
            // available long unit.
            if (!availableLeftAndTotalLeftEquals) {
                mLeftValue.setText(String.format(getContext().getResources().getString(R.string.movements_formatted_duration_data_label), mLeftValue.getText(), (String) hashMapLeft.get("availableUnitOfMeasureLong")));
            }
            if (!availableRightAndTotalRightEquals) {
                mRightValue.setText(String.format(getContext().getResources().getString(R.string.movements_formatted_duration_data_label), mRightValue.getText(), (String) hashMapRight.get("availableUnitOfMeasureLong")));
            }

            // Both slots are made visible explicitly, because an earlier call with fewer summaries
            // may have hidden them.
            mLeftLayout.setVisibility(View.VISIBLE);
            mRightLayout.setVisibility(View.VISIBLE);
        } else if (secondaryGauges.size() == 1) {
            // With a single summary only the left slot is filled, by the same rules as above.
            InsightSummaryValue secondaryLeftGauge = secondaryGauges.get(0);

            HashMap<String, Object> hashMapLeft =
                    Utils.convertToProperFormat(getContext(),
                            secondaryLeftGauge.getTotal(),
                            secondaryLeftGauge.getAvailable(),
                            Extensions.getUnitOfMeasure(secondaryLeftGauge),
                            secondaryLeftGauge.getTrafficType() == ServiceType.OTHER && secondaryLeftGauge.getUnitOfMeasure() == MeasureUnit.BYTE ? ServiceType.DATA : secondaryLeftGauge.getTrafficType(),
                            "",
                            secondaryLeftGauge.getTrafficType() == ServiceType.DATA && secondaryLeftGauge.getUnitOfMeasure() == MeasureUnit.SECONDS,
                            false);

            boolean availableLeftAndTotalLeftEquals = hashMapLeft.get("availableUnitOfMeasure").equals(hashMapLeft.get("totalUnitOfMeasure"));

            mLeftLabel.setText(availableLeftAndTotalLeftEquals ? (String) hashMapLeft.get("unitOfMeasureLong") : (String) hashMapLeft.get("availableUnitOfMeasureLong"));
            mLeftValue.setText(secondaryLeftGauge.isUnlimited() ? getContext().getResources().getString(R.string.general_unlimited) : getResidueLabelFormatted(hashMapLeft, true) + " / " + getTotalLabelFormatted(hashMapLeft));

            if (!availableLeftAndTotalLeftEquals) {
                mLeftValue.setText(String.format(getContext().getResources().getString(R.string.movements_formatted_duration_data_label), mLeftValue.getText(), (String) hashMapLeft.get("availableUnitOfMeasureLong")));
            }

            mLeftLayout.setVisibility(View.VISIBLE);
            mRightLayout.setVisibility(View.GONE);
        } else {
            // No summaries: both slots are hidden, and labels and values keep their previous text.
            mLeftLayout.setVisibility(View.GONE);
            mRightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the total entry as a Double and formats it with Utils.getValue.
     */
    private String getTotalLabelFormatted(HashMap<String, Object> hashMap) {
        return Utils.getValue((Double) hashMap.get("total"));
    }

    /**
     * floatVal true formats the available amount with Utils.getValue and false with
     * Utils.getIntValue; the day/night path passes false only when the units differ.
     */
    private String getResidueLabelFormatted(HashMap<String, Object> hashMap, boolean floatVal) {
        final Double residueVal = ((Double) hashMap.get("available"));
        if (floatVal) {
            return Utils.getValue(residueVal);
        } else {
            return Utils.getIntValue(residueVal);
        }
    }

    /**
     * From API 23 ContextCompat resolves the color through the context; older versions fall back
     * to Resources.getColor(int).
     */
    private int getTextColor(int colorId) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            return ContextCompat.getColor(getContext(), colorId);
        } else {
            return getResources().getColor(colorId);
        }
    }
}
