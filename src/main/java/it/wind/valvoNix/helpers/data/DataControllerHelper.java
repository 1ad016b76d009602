/*
 * Detects "SMS abuser" lines and marks them, and builds option and tariff codes. For every option
 * of a line with a token equal to LCK_ABUSER (any case), it scans the line's locked voice-in,
 * voice-out and SMS insight lists. SMS entries in those lists get their primary flag set, and the
 * option is flagged as an SMS abuser. The public overload later copies those primary flags into an
 * OptionsMetaData. A separate check tells whether a grace-period banner state applies.
 */
package it.wind.valvoNix.helpers.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model7.InsightSummaryValue;
import app.model7.BannerType;
import app.model7.Option;
import app.model2.Line;
import app.model2.UnfoldedGracePeriod;
import app.contract2.ServiceType;

import it.wind.valvoNix.widget.manager.model.OptionsMetaData;

import java.util.List;

public class DataControllerHelper {
    private static final String TAG = "DataControllerHelper";

    /**
     * The option code is matched case-insensitively. When it matches, line.getInsightsSummary() must be non-null,
     * while each of the three lists may be null.
     */
    private static void checkIfIsSMSAbuserAndSetFlags(@NonNull Line line, @NonNull Option tariff, @NonNull String optionCode) {
        if (optionCode.equalsIgnoreCase("LCK_ABUSER")) {
            // A missing sub-summary yields a null list, which setAbuserFlagForSms skips. The three
            // lists are scanned against the same tariff.
            List<InsightSummaryValue> trafficsL = line.getInsightsSummary().getVoiceInLocked() != null ? line.getInsightsSummary().getVoiceInLocked().getInsightSummaryValues() : null;
            List<InsightSummaryValue> trafficsM = line.getInsightsSummary().getVoiceOutLocked() != null ? line.getInsightsSummary().getVoiceOutLocked().getInsightSummaryValues() : null;
            List<InsightSummaryValue> trafficsY = line.getInsightsSummary().getSmsLocked() != null ? line.getInsightsSummary().getSmsLocked().getInsightSummaryValues() : null;

            // The flag is only ever set to true here. Once one list marks the tariff, later lists
            // cannot clear it.
            setAbuserFlagForSms(tariff, trafficsL);
            setAbuserFlagForSms(tariff, trafficsM);
            setAbuserFlagForSms(tariff, trafficsY);
        }
    }

    public static void checkIfLineIsASmsAbuser(@NonNull Line line) {
        // Every option in the list must be non-null, since getTokenValue() is called on each one.
        if (line.getOptions() != null && !line.getOptions().isEmpty()) {
            for (Option bundle : line.getOptions()) {
                if (bundle.getTokenValue() != null && !bundle.getTokenValue().isEmpty()) {
                    for (String x : bundle.getTokenValue()) {
                        // Every token is checked. If several tokens match, the lists are scanned
                        // again, with the same outcome.
                        checkIfIsSMSAbuserAndSetFlags(line, bundle, x);
                    }
                }
            }
        }
    }

    @NonNull
    public static Boolean checkPaymentTokenConditions(@Nullable UnfoldedGracePeriod activeContractWrapper, @Nullable BannerType valvoNixUserStatus) {
        // True only when a grace-period record exists and the status is one of the three
        // grace-period states. A null status gives false.
        return activeContractWrapper != null && (valvoNixUserStatus == BannerType.GRACE_PERIOD_START || valvoNixUserStatus == BannerType.GRACE_PERIOD_IN || valvoNixUserStatus == BannerType.GRACE_PERIOD_OUT);
    }

    /**
     * The SMS-abuser flag is set on the tariff only if at least one SMS-type entry is found. Non-SMS
     * entries are left untouched.
     */
    private static void setAbuserFlagForSms(@NonNull Option upgradeTariff, List<InsightSummaryValue> trafficsDetails) {
        if (trafficsDetails == null)
            return;

        for (InsightSummaryValue trafficDetail : trafficsDetails) {
            if (trafficDetail.getTrafficType() == ServiceType.SMS) {
                // The primary flag set here is what the OptionsMetaData overload later reads.
                trafficDetail.setPrimaryFlag(true);
                upgradeTariff.setSmsAbuser(true);
            }
        }
    }

    @NonNull
    public static String wrapOptionCode(Option selectableOption) {
        String wrappedBundleCode = "";
        if (selectableOption != null && selectableOption.getCode() != null) {
            // Appends "-" plus the PINF code unless the code already contains "-PINF". For
            // example, code "ABC" with PINF code "12" gives "ABC-12", while an empty PINF code
            // returns "ABC". A null option or null code gives "".
            if (!TextUtils.isEmpty(selectableOption.getCode()) && !TextUtils.isEmpty(selectableOption.getPinfCode()) && !selectableOption.getCode().contains("-PINF")) {
                wrappedBundleCode = selectableOption.getCode().concat("-" + selectableOption.getPinfCode());
            } else {
                wrappedBundleCode = selectableOption.getCode();
            }
        }
        return wrappedBundleCode;
    }

    @NonNull
    public static String wrapTariffPlanCode(Option tariffPlan) {
        String tariffPlanCode = "";
        if (tariffPlan != null && tariffPlan.getCode() != null) {
            // Applies the same suffix rule as wrapOptionCode, here to a tariff plan.
            if (!TextUtils.isEmpty(tariffPlan.getCode()) && !TextUtils.isEmpty(tariffPlan.getPinfCode()) && !tariffPlan.getCode().contains("-PINF")) {
                tariffPlanCode = tariffPlan.getCode().concat("-" + tariffPlan.getPinfCode());
            } else {
                tariffPlanCode = tariffPlan.getCode();
            }
        }
        return tariffPlanCode;
    }

    /**
     * The last entry with a non-null primary (SMS-abuser) flag wins, and null entries keep the current value.
     * Example: [true, null, false] ends at false.
     */
    public static void checkIfIsSMSAbuserAndSetFlags(@NonNull OptionsMetaData optionsMetaData, @Nullable List<InsightSummaryValue> trafficsDetails) {
        // A null or empty list leaves the metadata flag unchanged.
        if (trafficsDetails == null || trafficsDetails.isEmpty())
            return;

        for (InsightSummaryValue trafficDetail : trafficsDetails) {
            optionsMetaData.setSmsAbuser(trafficDetail.getPrimaryFlag() != null ? trafficDetail.getPrimaryFlag() : optionsMetaData.isSmsAbuser());
        }
    }

}
