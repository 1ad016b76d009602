/*
 * Converts app model values into the labels and enum constants sent as analytics parameters, and
 * declares the small enums those parameters use. Each helper is a static mapping with no state: a
 * line becomes a LineType, a privacy agreement key becomes a consent label, a usage category
 * becomes a usage name, and a nullable Boolean becomes an ON/OFF or YES/NO constant. Null or
 * unrecognised input gives null from every helper except the usage mapper, which always returns a
 * name.
 */
package it.wind.valvoNix.analyticsmanager.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model2.Line;
import app.model2.PrivacyAgreement;
import billing.UsageCategory;

public abstract class AnalyticsParameter {
    /**
     * getUsageTypeNameParameter returns these names. SMS is reported as MESSAGE, and every
     * category without its own case gets the catch-all name.
     */
    private static final String ANALYTICS_USAGES_DATA = "DATA";
    private static final String ANALYTICS_USAGES_VOICE = "VOICE";
    private static final String ANALYTICS_USAGES_SMS = "MESSAGE";
    private static final String ANALYTICS_USAGES_OTHERS = "ALTRI SERVIZI";

    /**
     * Returns null for a null line and for a mobile line whose contract type is neither PRE nor
     * POST, so callers must allow a missing line type.
     */
    @Nullable
    public static LineType getLineTypeParameter(@Nullable Line line) {
        if (line != null) {
            // For a non-mobile line the contract type is never read: an SME line is PRE, and
            // anything else is reported as FISSO.
            if (!line.isMobile()) {
                if (line.isSme()) {
                    return LineType.PRE;
                } else {
                    return LineType.FISSO;
                }
            } else {
                // The contract type is compared against app.model2.PaymentType, the model enum,
                // not against the nested PaymentType declared below.
                if (line.getContractType() == app.model2.PaymentType.PRE) {
                    return LineType.PRE;
                } else if (line.getContractType() == app.model2.PaymentType.POST) {
                    return LineType.POST;
                } else {
                    //the line is neither post nor pre
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Maps a consent's key value to a label, and several keys share one label: for example, both
     * geolocalizzazione and geolocationAgreement give Localizzazione. A null consent, a null key
     * or any key not listed returns null.
     */
    public static String getAccordsConsentNameValue(PrivacyAgreement accordsConsent) {
        if (accordsConsent != null && accordsConsent.getKeyValue() != null) {

            String keyTkm = accordsConsent.getKeyValue();
            switch (keyTkm) {
                case "personalDataTreatAgreement":
                    return "Commerciale";
                case "consensoServiziTerzi":
                    return "Commerciale Terzi";
                case "consensoPropriServizi":
                    return "Commerciale Wind";
                case "trasferimentoTerzi":
                case "dataTransfAgreement":
                    return "Trasferimento";
                case "geolocalizzazione":
                case "geolocationAgreement":
                    return "Localizzazione";
                case "custDataEnrichAgreement":
                case "arricchimentoDati":
                    return "Arricchimento";
                // The default sits between the cases, but Java still tests every case label first,
                // so analisiProfilazione and usageMonitoringTreatAgreement still return
                // Profilazione.
                default:
                    return null;
                case "analisiProfilazione":
                case "usageMonitoringTreatAgreement":
                    return "Profilazione";
            }
        }
        return null;
    }

    @NonNull
    public static String getUsageTypeNameParameter(@NonNull UsageCategory usageType) {
        // Switching on a null enum throws NullPointerException, so callers must keep to the
        // NonNull contract.
        switch (usageType) {
            case DATA:
                return ANALYTICS_USAGES_DATA;
            case VOICE:
                return ANALYTICS_USAGES_VOICE;
            case SMS:
                return ANALYTICS_USAGES_SMS;
            default:
                return ANALYTICS_USAGES_OTHERS;
        }
    }

    /**
     * A three-way mapping: true gives ON, false gives OFF, and null stays null, so an unknown
     * state is never reported as OFF.
     */
    public static OnOffType getOnOffType(Boolean value) {
        if (value == null) {
            return null;
        } else {
            if (value) {
                return OnOffType.ON;
            } else {
                return OnOffType.OFF;
            }
        }
    }

    /**
     * Works the same way as getOnOffType, with YES and NO in place of ON and OFF.
     */
    public static YesNoType getYesNoType(Boolean value) {
        if (value == null) {
            return null;
        } else {
            if (value) {
                return YesNoType.YES;
            } else {
                return YesNoType.NO;
            }
        }
    }

    public enum RequestSentType {
        YES,
        NO
    }

    public enum RememberedType {
        YES,
        NO
    }

    public enum YesNoType {
        YES,
        NO
    }

    public enum OnOffType {
        ON,
        OFF
    }

    public enum UserType {
        LOGGED,
        NOT_LOGGED
    }

    /**
     * getLineTypeParameter gives FISSO only for a line that is neither mobile nor SME.
     */
    public enum LineType {
        POST,
        PRE,
        FISSO
    }

    public enum Result {
        OK,
        KO
    }

    public enum PaymentType {
        CTL,
        CDC,
        PAY_PAL,
        SCHEDA
    }

    public enum AutorechargeModeType {
        SOGLIA,
        TEMPO,
        SMART
    }

    public enum StepType {
        STEP_1,
        STEP_2,
        STEP_3,
        STEP_4
    }

    public enum ParameterActionType {
        ACTIVATE,
        DEACTIVATE
    }
}
