/*
 * Maps domain values to the fixed text labels and enum codes used for usage tracking. A privacy
 * agreement becomes a short label chosen by its key. A line becomes a LineType from its mobile,
 * SME and contract-type flags. A usage category becomes one of four category strings. The
 * remaining members are plain enums and string constants with no behaviour; every method is static
 * and keeps no state, so calls can happen in any order.
 */
package analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model2.Line;
import app.model2.PaymentType;
import app.model2.PrivacyAgreement;

import billing.UsageCategory;

/**
 * Shared labels and small enum vocabularies.
 */
public abstract class UsageLabels {

    // PRIVACY AGREEMENT LABELS

    public static String privacyAgreementLabel(PrivacyAgreement privacyAgreement) {
        // Stays null when the agreement or its key is null, or when the key matches none of the
        // cases below, so callers must handle a null label.
        String accordoLabel = null;
        if (privacyAgreement != null  && privacyAgreement.getKeyValue() != null ) {

            // Four labels accept two spellings of the key, an English camel-case one and an
            // Italian one; for example both geolocationAgreement and geolocalizzazione give
            // Localizzazione. The other three labels have a single key each. Matching is exact and
            // case-sensitive.
            switch (privacyAgreement.getKeyValue()) {
                case "geolocationAgreement":
                case "geolocalizzazione":
                    accordoLabel = "Localizzazione";
                    break;
                case "custDataEnrichAgreement":
                case "arricchimentoDati":
                    accordoLabel = "Arricchimento";
                    break;
                case "personalDataTreatAgreement":
                    accordoLabel = "Commerciale";
                    break;
                case "usageMonitoringTreatAgreement":
                case "analisiProfilazione":
                    accordoLabel = "Profilazione";
                    break;
                case "dataTransfAgreement":
                case "trasferimentoTerzi":
                    accordoLabel = "Trasferimento";
                    break;
                case "consensoPropriServizi":
                    accordoLabel = "Commerciale Acme";
                    break;
                case "consensoServiziTerzi":
                    accordoLabel = "Commerciale Terzi";
                    break;
            }
        }

        return accordoLabel;
    }


    // LINE TYPE

    public enum LineType {
        POST,PRE,FISSO
    }

    @Nullable
    public static LineType lineType(@Nullable Line currentLine){

        if(currentLine == null)
            return null;

        // For a non-mobile line the contract type is never read: an SME line counts as PRE and any
        // other fixed line as FISSO.
        if(!currentLine.isMobile()){
            return currentLine.isSme() ? LineType.PRE : LineType.FISSO;
        }else {
            // A mobile line follows its PaymentType. A mobile line whose contract type is neither
            // PRE nor POST, including null, falls through to the null return below.
            if(currentLine.getContractType() == PaymentType.PRE)
                return LineType.PRE;
            else if(currentLine.getContractType() == PaymentType.POST)
                return LineType.POST;
        }

        return null;
    }

    // CONFIRM CHOICE

    public enum ConfirmChoice {
        CONTINUA, ANNULLA
    }

    public enum AlertMode {
        SOGLIA,TEMPO,SMART
    }

    // LOGIN STATE

    public enum LoginState {
        LOGGED, NOT_LOGGED
    }

    public enum WizardStep {
        STEP_1, STEP_2, STEP_3, STEP_4
    }

    public enum ResultCode {
        OK, KO, SKIP, WARNING
    }

    public enum YesNoAnswer {
        YES,NO
    }

    public enum YnFlag {
        Y,N
    }

    // YES,NO
    public enum YesNoChoice {
        YES,NO
    }

    public enum YesNoResponse {
        YES,NO
    }


    //Categoria messaggi
    public static final String MESSAGE_USAGE = "MESSAGE";
    public static final String DATA_USAGE = "DATA";
    public static final String VOICE_USAGE = "VOICE";
    public static final String OTHER_SERVICES_LABEL = "ALTRI SERVIZI";

    @NonNull
    public static String usageTypeLabel(@NonNull final UsageCategory usageType) {

        // SMS maps to MESSAGE rather than to its own name, and every category other than SMS, DATA
        // and VOICE gets ALTRI SERVIZI. A null argument is excluded by the NonNull contract, since
        // switching on a null enum throws.
        switch (usageType) {

            case SMS:
                return MESSAGE_USAGE;
            case DATA:
                return DATA_USAGE;
            case VOICE:
                return VOICE_USAGE;
            default:
                return OTHER_SERVICES_LABEL;
        }

    }

    public enum PaymentMethod {
        CTL, CDC, PAY_PAL, SCHEDA
    }

    public enum ActivationAction {
        ACTIVATE, DEACTIVATE
    }

    public static final String NEWS_DETAILS_FAILURE = "fallimento dettagli news";
    public static final String EMPTY_MSISDN_LIST = "lista msisdn vuota";
    public static final String NO_TARGET_MSISDN_LIST = "lista senza msisdn target";
    public static final String MSISDN_LIST_FAILURE = "fallimento lista msisdn";
}
