/*
 * Marks a line's SMS insight entries and options as abuser-flagged, and formats tariff plan codes.
 * processLineOptions passes every token of every option to handleLckAbuser. For the LCK_ABUSER
 * token, handleLckAbuser collects the line's voice-in, voice-out and SMS locked insight lists, and
 * markSmsOptions flags their SMS-typed entries and the option. applyInsightSmsAbuser later copies
 * those entry flags onto an OptionsMetaData.
 */
package app.textkeys;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.model2.Line;
import app.model2.UnfoldedGracePeriod;

import app.model7.BannerType;
import app.model7.InsightSummaryValue;
import app.model7.Option;

import app.contract2.ServiceType;

import it.wind.valvoNix.widget.manager.model.OptionsMetaData;

import java.util.List;

public class DataControllerHelper {
    public static final String TAG = "DataControllerHelper";

    /**
     * The token must not be null. When it matches, mLines.getInsightsSummary() must be non-null. A
     * missing locked section becomes a null list, which markSmsOptions skips.
     */
    public static void handleLckAbuser(Line mLines, Option mOption, String token) {

        if (token.equalsIgnoreCase("LCK_ABUSER")) {
            List<InsightSummaryValue> voiceInLockedListPP = mLines.getInsightsSummary().getVoiceInLocked() != null ? mLines.getInsightsSummary().getVoiceInLocked().getInsightSummaryValues(): null;
            List<InsightSummaryValue> voiceOutLockedListPP = mLines.getInsightsSummary().getVoiceOutLocked() != null ? mLines.getInsightsSummary().getVoiceOutLocked().getInsightSummaryValues(): null;
            List<InsightSummaryValue> smsLockedListPP = mLines.getInsightsSummary().getSmsLocked() != null ? mLines.getInsightsSummary().getSmsLocked().getInsightSummaryValues(): null;

            // All three lists are scanned, and only entries typed SMS are marked, even in the
            // voice lists.
            markSmsOptions(mOption, voiceInLockedListPP);
            markSmsOptions(mOption, voiceOutLockedListPP);
            markSmsOptions(mOption, smsLockedListPP);
        }
    }


    /**
     * Entries are applied in order. A null flag keeps the current value, so the last non-null flag
     * wins. For example, flags [true, null, false] leave smsAbuser false.
     */
    public static void applyInsightSmsAbuser(OptionsMetaData options, List<InsightSummaryValue> insightSummaryValues) {
        if (insightSummaryValues != null && !insightSummaryValues.isEmpty()) {
            for (InsightSummaryValue insightSummaryValue : insightSummaryValues) {
                // smsAbuser is left unchanged for a null or empty list.
                options.setSmsAbuser(insightSummaryValue.getPrimaryFlag() != null ? insightSummaryValue.getPrimaryFlag() : options.isSmsAbuser());
            }
        }
    }

    public static void processLineOptions(Line mLines) {
        if (mLines.getOptionList() != null && !mLines.getOptionList().isEmpty()) {
            for (final Option mOption : mLines.getOptionList()) {
                if (mOption.getTokenList() != null && !mOption.getTokenList().isEmpty()) {
                    for (final String token : mOption.getTokenList()) {
                        // Marco le option se il token è un LCK ABUSER ed individuo se c'è
                        // un indiatore di abuser per ciascuna insight..
                        handleLckAbuser(mLines, mOption, token);
                    }
                }

            }
        }
    }


    /**
     * This changes both the insight entries and the option. It only ever sets true and never
     * clears a flag, so repeated calls simply add marks.
     */
    public static void markSmsOptions(Option mOption, List<InsightSummaryValue> smsLockedListPP) {
        if (smsLockedListPP == null) {
            return;
        }

        for (InsightSummaryValue insightSummaryValue : smsLockedListPP) {
            if (insightSummaryValue.getType() == ServiceType.SMS) {
                insightSummaryValue.setPrimaryFlag(Boolean.TRUE);
                mOption.setSmsAbuser(Boolean.TRUE);
            }
        }
    }


    @NonNull
    public static Boolean isInGracePeriod(UnfoldedGracePeriod unfoldedGracePeriod, BannerType bannerType) {

        // The result is true only when a grace period object exists and the banner is one of the
        // three grace-period types. A null period or any other banner gives false.
        return unfoldedGracePeriod != null && ((bannerType == BannerType.GRACE_PERIOD_START || bannerType == BannerType.GRACE_PERIOD_IN || bannerType == BannerType.GRACE_PERIOD_OUT));
    }

    /**
     * For example, code "ABC" with PINF value "12" gives "ABC-12", while a code that already
     * contains "-PINF" is returned unchanged. An empty code or PINF value returns the code as it
     * is. A null option or null code gives "".
     */
    public static String formatTariffPlanCode(Option option) {
        String tariffPlan = "";
        if (option != null && option.getCodeName() != null) {
            if (!TextUtils.isEmpty(option.getCodeName()) && !TextUtils.isEmpty(option.getPinfCodeValue())) {
                if (!option.getCodeName().contains("-PINF")) {
                    tariffPlan = option.getCodeName().concat("-" + option.getPinfCodeValue());
                } else {
                    tariffPlan = option.getCodeName();
                }
            } else {
                tariffPlan = option.getCodeName();
            }
        }

        new StringBuilder().append("wrapTariffPlanCode: ").append(tariffPlan);
        return tariffPlan;
    }

    /**
     * Follows the same steps as formatTariffPlanCode, so both return equal strings for any option.
     */
    public static String formatTariffPlan(Option option) {
        String tariffPlan = "";
        if (option != null && option.getCodeName() != null) {
            if (!TextUtils.isEmpty(option.getCodeName()) && !TextUtils.isEmpty(option.getPinfCodeValue())) {

                if (!option.getCodeName().contains("-PINF")) {
                    tariffPlan = option.getCodeName().concat("-" + option.getPinfCodeValue());
                } else {
                    tariffPlan = option.getCodeName();
                }
            } else {
                tariffPlan = option.getCodeName();
            }
        }

        new StringBuilder().append("wrapTariffPlanCode: ").append(tariffPlan);
        return tariffPlan;
    }

}
