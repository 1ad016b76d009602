/*
 * Static helpers that turn line usage and payment data into display text, unit labels and drawable
 * ids, plus a few number-formatting helpers. convertToProperFormat maps a traffic type and two
 * amounts to a HashMap of values and labels. For data, the retrieveData* methods apply a similar
 * rule: amounts under 1 GB switch to megabytes. No state is shared apart from the log tag, so each
 * method depends only on its arguments and the Context resources it reads, and the methods can be
 * called in any order.
 */
package it.wind.valvoNix.helpers.extensions;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.repository.TrafficUtils;
import app.topup4.BillingAccount;
import app.topup4.CreditCard;
import app.topup4.TimeProvider;
import app.model2.PaymentMethod;
import app.model2.MeasureUnit;
import app.contract2.ServiceType;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class Utils {

    /**
     * Log tag; in this class only deepCopy writes to the log with it.
     */
    private static final String TAG = "Utils";

    /**
     * Returns an empty string for an empty list; a null list fails at isEmpty with a
     * NullPointerException.
     */
    public static String concatLineIdList(ArrayList<String> subscriptions) {

        String lineIds = "";

        if (subscriptions.isEmpty())
            return lineIds;
        else {

            for (int i = 0; i < subscriptions.size(); i++) {
                // Every element except the last gets a trailing ", ", so ["A", "B", "C"] gives "A,
                // B, C" and a one-element list gives just that element.
                if ((i == 0 && subscriptions.size() > 1) || (i != subscriptions.size() - 1))
                    lineIds = lineIds.concat(subscriptions.get(i) + ", ");
                else
                    lineIds = lineIds.concat(subscriptions.get(i));
            }
        }

        return lineIds;
    }

    // metodo per convertire il consumo della linea rispettando il formato passato
    // timedBased -> dati a tempo
    @NonNull
    public static HashMap<String, Object> convertToProperFormat(@NonNull Context context, double total, double available, MeasureUnit unitOfMeasure, @NonNull ServiceType trafficType, String otherUnitOfMeasure, boolean timedBased, boolean unitOfMeasureInShortFormat) {

        // Which keys are filled depends on the branch taken: "total", "available" and the unit
        // labels are common, and timed data adds "availableDatiaTempo*" keys. A traffic type
        // matched by no branch, such as DATA_CASA_TRE_DAY with timedBased true, returns an empty
        // map.
        HashMap<String, Object> values = new HashMap<>();

        // totalUnitOfMeasure copies the available label, so both follow the short/long choice.
        if (trafficType.equals(ServiceType.VOICE)) {

            values.put("total", TrafficUtils.convertToMinutes(total, unitOfMeasure));
            values.put("available", TrafficUtils.convertToMinutes(available, unitOfMeasure));

            values.put("availableUnitOfMeasure", context.getString(unitOfMeasureInShortFormat ? R.string.generic_minutes : R.string.generic_minutes_label));
            values.put("totalUnitOfMeasure", values.get("availableUnitOfMeasure"));

            values.put("unitOfMeasureShort", context.getString(R.string.generic_minutes));
            values.put("unitOfMeasureLong", context.getString(R.string.generic_minutes_label));

        } else {

            // SMS counts pass through unchanged, and all four labels use the same SMS string.
            if (trafficType.equals(ServiceType.SMS)) {

                values.put("total", total);
                values.put("available", available);

                values.put("availableUnitOfMeasure", context.getString(R.string.generic_sms));
                values.put("totalUnitOfMeasure", values.get("availableUnitOfMeasure"));
                values.put("unitOfMeasureShort", context.getString(R.string.generic_sms));
                values.put("unitOfMeasureLong", context.getString(R.string.generic_sms));

            } else {

                // DATA_CASA_TRE_DAY is handled only in this non-timed data branch; the timed
                // branch below does not list it.
                if (((trafficType.equals(ServiceType.DATA) || trafficType.equals(ServiceType.DATA_TRAFFIC)
                        || trafficType.equals(ServiceType.ISOLATED_DATA_TRAFFIC) || trafficType.equals(ServiceType.SHARED_DATA_TRAFFIC)
                        || trafficType.equals(ServiceType.DATA_CASA_TRE_DAY)) && !timedBased)) {

                    // Amounts are scaled to bytes before conversion: 2 GB becomes 2 * 1024^3 =
                    // 2147483648. Any unit other than MB or GB is left as is and treated as bytes.
                    switch (unitOfMeasure) {
                        case MB:
                            total = total * 1024 * 1024;
                            available = available * 1024 * 1024;
                            break;
                        case GB:
                            total = total * 1024 * 1024 * 1024;
                            available = available * 1024 * 1024 * 1024;
                            break;
                        default:
                            break;
                    }

                    double dataTotalVar = TrafficUtils.bytesToGigabytes(total);
                    double dataAvailableVar = TrafficUtils.bytesToGigabytes(available);

                    // The GB values use different precisions, 4 decimals for total and 5 for
                    // available. They set the thresholds below and are the values shown when a
                    // side stays in GB.
                    dataTotalVar = TrafficUtils.roundHalfDown(dataTotalVar, 4);
                    dataAvailableVar = TrafficUtils.roundHalfDown(dataAvailableVar, 5);

                    // Defaults to GB labels. The sub-1 GB branch replaces only unitOfMeasureLong,
                    // so unitOfMeasureShort stays the gigabyte string there.
                    values.put("unitOfMeasureShort", context.getString(R.string.generic_gigabyte));
                    values.put("unitOfMeasureLong", context.getString(R.string.generic_gigabyte_extended));

                    // Only a total strictly between 0 and 1 GB switches both sides to MB with 2
                    // decimals. A total of exactly 0 falls to the else branch and is shown in GB.
                    if (dataTotalVar > 0 && dataTotalVar < 1) {

                        values.put("totalUnitOfMeasure", context.getString(R.string.generic_megabyte));
                        values.put("availableUnitOfMeasure", context.getString(R.string.generic_megabyte));

                        values.put("unitOfMeasureLong", context.getString(R.string.generic_megabyte_extended));

                        values.put("total", TrafficUtils.roundHalfDown(TrafficUtils.bytesToMegabytes(total), 2));
                        values.put("available", TrafficUtils.roundHalfDown(TrafficUtils.bytesToMegabytes(available), 2));
                    } else {

                        // Total stays in GB while available drops to MB. This is the only branch
                        // that sets "availableUnitOfMeasureLong"; unitOfMeasureLong keeps the
                        // gigabyte label.
                        if (dataAvailableVar > 0 && dataAvailableVar < 1) {

                            values.put("total", dataTotalVar);
                            values.put("totalUnitOfMeasure", context.getString(R.string.generic_gigabyte));

                            values.put("availableUnitOfMeasure", context.getString(R.string.generic_megabyte));
                            values.put("availableUnitOfMeasureLong", context.getString(R.string.generic_megabyte_extended));

                            values.put("available", TrafficUtils.roundHalfDown(TrafficUtils.bytesToMegabytes(available), 2));
                        } else {

                            // Both sides in GB; an available of exactly 0 is also shown here as 0
                            // GB.
                            values.put("total", dataTotalVar);
                            values.put("available", dataAvailableVar);

                            values.put("totalUnitOfMeasure", context.getString(R.string.generic_gigabyte));
                            values.put("availableUnitOfMeasure", context.getString(R.string.generic_gigabyte));
                        }
                    }
                } else {
                    // In this branch available is read as seconds. The cast to int comes before
                    // the division, so 5459 seconds truncates to 90 minutes.
                    if (((trafficType.equals(ServiceType.DATA) || trafficType.equals(ServiceType.DATA_TRAFFIC)
                            || trafficType.equals(ServiceType.ISOLATED_DATA_TRAFFIC) || trafficType.equals(ServiceType.SHARED_DATA_TRAFFIC)) && timedBased)) {

                        values.put("total", TrafficUtils.convertToHours(total));
                        values.put("available", TrafficUtils.convertToHours(available));

                        String availDatiaTempo;
                        int ore = 0;
                        int minuti;
                        // Worked cases: 5400 gives ore 1 and minuti 30, "1 ore e 30 min"; 7200
                        // gives "2 ore"; 3000 gives "50 min"; anything under 60 gives "0 min".
                        // Below 3600 ore stays 0.
                        if (available >= 3600) {
                            minuti = ((int) available / 60) % 60;
                            ore = ((int) available / 60) / 60;

                            if (minuti > 0) {
                                availDatiaTempo = ore + " ore e " + minuti + " min";
                            } else {
                                availDatiaTempo = ore + " ore";
                            }

                        } else {
                            minuti = ((int) available / 60) % 60;
                            availDatiaTempo = minuti + " min";
                        }

                        // ore and minuti are stored as boxed Integers, unlike the Double amounts
                        // elsewhere in the map.
                        values.put("availableDatiaTempo", availDatiaTempo);
                        values.put("availableDatiaTempoOre", ore);
                        values.put("availableDatiaTempoMinuti", minuti);

                        // The total label follows available, not total: with available under an
                        // hour both labels are minutes, short or long per
                        // unitOfMeasureInShortFormat.
                        if (available >= 3600) {
                            values.put("unitOfMeasureShort", context.getResources().getString(R.string.generic_hours_label));
                            values.put("unitOfMeasureLong", context.getResources().getString(R.string.dati_a_tempo_string));
                            values.put("availableUnitOfMeasure", context.getResources().getString(R.string.generic_hours_label));
                            values.put("totalUnitOfMeasure", context.getResources().getString(R.string.generic_hours_label));
                        } else {
                            values.put("unitOfMeasureShort", context.getString(R.string.generic_minutes));
                            values.put("unitOfMeasureLong", context.getResources().getString(R.string.dati_a_tempo_string));
                            values.put("availableUnitOfMeasure", context.getString(unitOfMeasureInShortFormat ? R.string.generic_minutes : R.string.generic_minutes_label));
                            values.put("totalUnitOfMeasure", context.getString(unitOfMeasureInShortFormat ? R.string.generic_minutes : R.string.generic_minutes_label));
                        }

                        // The comparison is strict, so a total of exactly 3600 keeps the label set
                        // above. A larger total gets the literal "ore" instead of a resource
                        // string.
                        if (total > 3600)
                            values.put("totalUnitOfMeasure", "ore");

                    } else {
                        // NONE reports the total in minutes, available as 0.0 and blank unit
                        // labels. No short or long label keys are set.
                        if (trafficType.equals(ServiceType.NONE)) {

                            values.put("total", TrafficUtils.convertToMinutes(total, unitOfMeasure));
                            values.put("available", 0.0);
                            values.put("totalUnitOfMeasure", "");
                            values.put("availableUnitOfMeasure", "");

                        } else {
                            // OTHER takes all its labels from the caller-supplied
                            // otherUnitOfMeasure; unitOfMeasureShort is not set.
                            if (trafficType.equals(ServiceType.OTHER)) {

                                values.put("total", total);
                                values.put("available", total);
                                values.put("totalUnitOfMeasure", otherUnitOfMeasure);
                                values.put("availableUnitOfMeasure", otherUnitOfMeasure);
                                values.put("unitOfMeasureLong", otherUnitOfMeasure);
                            }
                        }
                    }
                }
            }
        }

        return values;
    }

    /**
     * The pattern is a DecimalFormat pattern. Rounding uses DecimalFormat's default half-even
     * mode, and the decimal separator follows the default locale: customRound(1.25, "0.0") gives
     * "1.2", written "1,2" in an Italian locale.
     */
    public static String customRound(Double value, String type) {

        DecimalFormat format = new DecimalFormat(type);
        return format.format(value);
    }

    /**
     * Copies by writing the object to an in-memory byte array with Java serialization and reading
     * it back, so every object in the graph must be Serializable. Any failure, for example
     * NotSerializableException or ClassNotFoundException, is logged and yields null. Callers must
     * cast the result.
     */
    public static Object deepCopy(Object object) {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            ObjectOutputStream outputStrm = new ObjectOutputStream(outputStream);
            outputStrm.writeObject(object);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
            ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
            return objectInputStream.readObject();
        } catch (Exception e) {
            Log.e(TAG, "deepCopy: ", e);
            return null;
        }
    }

    public static Spanned getBillingAccountSubTitle(BillingAccount billingAccount, Context context) {

        // Every "*" is stripped from the payment method attribute before the fixed "***" prefix is added, so "****1234"
        // becomes "***1234".
        final String billingAccountNumber = "***" + billingAccount.getPaymentMethodAttribute().replace("*", "");

        String titleString;

        // The payment method string is compared case-insensitively against localized resource
        // strings. Postal bill and credit card get their own label, and any other value falls back
        // to the top_up_response_payment_type_cc label. All three fill the same formatter with
        // that label and the masked number.
        if (billingAccount.getPaymentMethod().equalsIgnoreCase(context.getResources().getString(R.string.top_up_response_payment_type_postal_bill))) {
            titleString = String.format(LocaleHelper.getCurrentLocale(context), context.getResources().getString(R.string.top_up_billing_number_formatter),
                    context.getResources().getString(R.string.top_up_response_payment_type_postal_bill),
                    billingAccountNumber);
        } else if (billingAccount.getPaymentMethod().equalsIgnoreCase(context.getResources().getString(R.string.top_up_response_payment_type_credit_card))) {

            titleString = String.format(LocaleHelper.getCurrentLocale(context), context.getResources().getString(R.string.top_up_billing_number_formatter),
                    context.getResources().getString(R.string.top_up_response_payment_type_credit_card),
                    billingAccountNumber);
        } else {
            titleString = String.format(LocaleHelper.getCurrentLocale(context), context.getResources().getString(R.string.top_up_billing_number_formatter),
                    context.getResources().getString(R.string.top_up_response_payment_type_cc),
                    billingAccountNumber);
        }

        // The formatter output is parsed as HTML, so markup in the resource string becomes styling
        // spans.
        return StringsHelper.fromHtml(titleString);
    }

    public static Spanned getCreditCardExpiryDate(CreditCard creditCard, Context context, TimeProvider date) {

        String formatString;

        // Expiry is judged against the supplied TimeProvider rather than the system clock. Either
        // way the same formatted date goes into the expired or the expiring format string.
        if (creditCard.isExpired3(date)) {

            formatString = String.format(LocaleHelper.getCurrentLocale(context), context.getResources().getString(R.string.top_up_credit_card_expired_format), creditCard.getFormattedExpirationDate());

        } else {

            formatString = String.format(LocaleHelper.getCurrentLocale(context), context.getResources().getString(R.string.top_up_credit_card_expire_format), creditCard.getFormattedExpirationDate());
        }

        return StringsHelper.fromHtml(formatString);
    }

    public static Spanned getCreditCardItemTitle(CreditCard creditCard, Context context) {

        // Only the truncated PAN from the card goes into the title format; the output is then
        // parsed as HTML.
        String itemTitle = String.format(LocaleHelper.getCurrentLocale(context), context.getResources().getString(R.string.top_up_credit_card_number_format), creditCard.getTruncatedPan());

        return StringsHelper.fromHtml(itemTitle);
    }

    public static int getCreditCardPreviewDrawableId(CreditCard creditCard) {

        // A null card, a null getNetwork() and any brand not listed all get the generic card drawable.
        if (creditCard != null && creditCard.getNetwork() != null) {

            switch (creditCard.getNetwork()) {
                case VISA:
                    return R.drawable.credit_card_icon_visa;
                case MASTERCARD:
                    return R.drawable.credit_card_icon_mastercard;
                case AMERICAN_EXPRESS:
                    return R.drawable.credit_card_icon_amex;
                case DINERS:
                    return R.drawable.credit_card_icon_diners;
                case MAESTRO:
                    return R.drawable.credit_card_icon_maestro;
                case POSTEPAY:
                    return R.drawable.credit_card_icon_postepay;
                default:
                    return R.drawable.orange_credit_card;
            }
        } else {
            return R.drawable.orange_credit_card;
        }
    }

    public static int getBillingAccountPreviewDrawableId() {
        return R.drawable.icon_cc;
    }

    /**
     * Chooses between the saved and not-saved PayPal icons.
     */
    public static int getPayPalPreviewDrawableId(boolean isSaved) {
        return isSaved ? R.drawable.saved_paypal : R.drawable.not_saved_paypal;
    }

    public static String getIntValue(double x) {

        // Pattern "0" rounds to a whole number with half-even rounding and no grouping, so 2.5
        // gives "2" and 3.5 gives "4".
        String stringa =  customRound(x, "0");
        if (stringa.contains(".0")) {

            stringa = stringa.replace(".0", "");
        } else if (stringa.contains(",0")) {

            stringa = stringa.replace(",0", "");
        } else if (stringa.contains(",")) {

            stringa = stringa.replace(",", ".");
        }
        return stringa;
    }

    /**
     * Result always uses a comma as the decimal separator and drops a zero decimal, whatever the
     * locale. In a dot locale 2.46 rounds to "2.5" and becomes "2,5", while 2.96 rounds to "3.0"
     * and becomes "3". In a comma locale "3,0" becomes "3".
     */
    public static String getValue(double x) {

        String stringa =  customRound(x, "0.0");
        if (stringa.contains(".0")) {

            stringa = stringa.replace(".0", "");
        } else if (stringa.contains(",0")) {

            stringa = stringa.replace(",0", "");
        } else if (stringa.contains(".")) {

            stringa = stringa.replace(".", ",");
        }
        return stringa;
    }

    /**
     * Results depend on the declaration order of the ServiceType constants: ordinal 2 gives
     * minutes, 3 the short SMS label, 5 to 10 the gigabyte label, and any other position "".
     * Reordering or inserting enum constants changes these results.
     */
    public static String getTrafficTypeLabel(ServiceType trafficType, @NonNull Context context) {

        // switches on the enum ordinal of the traffic type
        switch (trafficType.ordinal()) {
            case 2:
                return context.getResources().getString(R.string.generic_minutes_label);
            case 3:
                return context.getResources().getString(R.string.generic_sms_reduced_label);
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return context.getResources().getString(R.string.generic_gigabyte_extended);
            default:
                return "";
        }
    }

    /**
     * Maps by constant name, so it does not depend on enum order. TIME also gets the gigabyte
     * label, every unlisted type gets "", and a null type throws NullPointerException at the
     * switch.
     */
    public static String retrieveTrafficTypeLabel(ServiceType trafficType, @NonNull Context context) {

        switch(trafficType) {
            case VOICE:
                return context.getResources().getString(R.string.generic_minutes_label);
            case SMS:
                return context.getResources().getString(R.string.generic_sms_label);
            case DATA:
            case DATA_TRAFFIC:
            case TIME:
            case SHARED_DATA_TRAFFIC:
            case ISOLATED_DATA_TRAFFIC:
                return context.getResources().getString(R.string.generic_gigabyte_extended);
            default:
                return "";
        }
    }

    /**
     * Both amounts are in bytes and are compared in GB rounded to 4 decimals. Megabytes is chosen
     * if either is under 1 GB, so unlike convertToProperFormat a total or available of 0 also
     * yields megabytes. Example: 2 GB total with 500 MB available gives the megabyte label.
     */
    public static String retrieveDataUMbyTotalValue(double data_available, double data_total, @NonNull Context context) {

        double dataTotalVar = TrafficUtils.roundHalfDown(TrafficUtils.bytesToGigabytes(data_total), 4);
        double dataAvailableVar = TrafficUtils.roundHalfDown(TrafficUtils.bytesToGigabytes(data_available), 4);

        if (dataTotalVar < 1) {

            return context.getString(R.string.generic_megabyte);
        } else {

            if (dataAvailableVar < 1) {
                return context.getString(R.string.generic_megabyte);
            } else {
                return context.getString(R.string.generic_gigabyte);
            }
        }
    }

    /**
     * Uses the same thresholds as retrieveDataUMbyTotalValue but returns the extended labels. The
     * two must change together to keep short and long units consistent.
     */
    public static String retrieveExtendedDataUMbyTotalValue(double data_available, double data_total, @NonNull Context context) {

        double dataTotalVar = TrafficUtils.roundHalfDown(TrafficUtils.bytesToGigabytes(data_total), 4);
        double dataAvailableVar = TrafficUtils.roundHalfDown(TrafficUtils.bytesToGigabytes(data_available), 4);

        if (dataTotalVar < 1) {

            return context.getString(R.string.generic_megabyte_extended);
        } else {

            if (dataAvailableVar < 1) {
                return context.getString(R.string.generic_megabyte_extended);
            } else {

                return context.getString(R.string.generic_gigabyte_extended);
            }
        }
    }

    /**
     * Depends only on data_total: GB rounded to 4 decimals, or MB rounded to 2 decimals when the
     * total is under 1 GB. For a 512 MB total it returns 512.0.
     */
    public static double retrieveDataTotalValue(double data_available, double data_total) {

        double dataTotalVar = TrafficUtils.roundHalfDown(TrafficUtils.bytesToGigabytes(data_total), 4);
        double dataAvailableVar = TrafficUtils.roundHalfDown(TrafficUtils.bytesToGigabytes(data_available), 4);

        if (dataTotalVar < 1) {
            dataTotalVar = TrafficUtils.roundHalfDown(TrafficUtils.bytesToMegabytes(data_total), 2);
        }

        return dataTotalVar;
    }

    /**
     * Chooses the unit under the same rule as retrieveDataUMbyTotalValue, so the number matches
     * that label. Available is in MB with 2 decimals if total or available is under 1 GB,
     * otherwise in GB with 4 decimals.
     */
    public static double retrieveDataAvailableValue(double data_available, double data_total) {

        double dataTotalVar = TrafficUtils.roundHalfDown(TrafficUtils.bytesToGigabytes(data_total), 4);
        double dataAvailableVar = TrafficUtils.roundHalfDown(TrafficUtils.bytesToGigabytes(data_available), 4);

        if (dataTotalVar < 1) {

            dataAvailableVar = TrafficUtils.roundHalfDown(TrafficUtils.bytesToMegabytes(data_available), 2);
        } else {

            if (dataAvailableVar < 1) {

                dataAvailableVar = TrafficUtils.roundHalfDown(TrafficUtils.bytesToMegabytes(data_available), 2);
            }
        }

        return dataAvailableVar;
    }

    /**
     * Returns text that is appended after a label. Credit card info "1234" becomes " ***1234", and
     * empty credit card info gives " ".
     */
    public static String retrievePaymentMethodFormattedInfo(PaymentMethod type, String info) {

        switch (type) {
            case CREDIT_CARD:

                if (!TextUtils.isEmpty(info)) {

                    info = " ***".concat(info);
                } else {

                    info = " ".concat(info);
                }
                break;
            // Account-based methods only get a leading space. PAYPAL and any other unlisted type
            // return an empty string.
            case BILLING_ACCOUNT:
            case POSTAL_BILL:
            case BANK_ACCOUNT:
            case CTL:
            case SME:

                info = " ".concat(info);
                break;
            default:
                info = "";
                break;
        }

        return info;
    }

    /**
     * Returns a string resource id rather than text. BANK_ACCOUNT, CTL and SME share the bank
     * account label, and unlisted types map to generic_deep_empty_value.
     */
    public static int retrievePaymentMethodLabel(PaymentMethod type) {

        switch (type) {

            case CREDIT_CARD:
                return R.string.top_up_response_payment_type_credit_card;
            case PAYPAL:
                return R.string.top_up_pay_pal;
            case BILLING_ACCOUNT:
                return R.string.top_up_response_payment_type_bankDomiciliation;
            case POSTAL_BILL:
                return R.string.top_up_response_payment_type_postal_bill;
            case BANK_ACCOUNT:
            case CTL:
            case SME:
                return R.string.top_up_response_payment_type_bankAccount;
            default:
                return R.string.generic_deep_empty_value;
        }
    }

    /**
     * Follows retrieveTrafficTypeLabel, except SMS uses the reduced label and the SMS and data
     * labels are upper-cased with the default locale. The voice label is left as is.
     */
    public static String retrieveKebabTrafficTypeLabel(ServiceType trafficType, @NonNull Context context) {
        switch (trafficType) {
            case VOICE:
                return context.getResources().getString(R.string.generic_minutes_label);
            case SMS:
                return context.getResources().getString(R.string.generic_sms_reduced_label).toUpperCase();
            case DATA:
            case DATA_TRAFFIC:
            case SHARED_DATA_TRAFFIC:
            case ISOLATED_DATA_TRAFFIC:
            case TIME:
                return context.getResources().getString(R.string.generic_gigabyte_extended).toUpperCase();
            default:
                return "";
        }
    }

    /**
     * Fixed two-decimal version of customRound with the same half-even rounding and locale
     * separator: 2.5 gives "2.50", or "2,50" in an Italian locale.
     */
    public static String customRound(Double value) {

        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(value);
    }
}
