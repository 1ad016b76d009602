/*
 * Static helpers that turn account data into display values: joining line ids, building a
 * key-value map of traffic amounts and unit labels per service type, formatting amounts with
 * DecimalFormat, picking payment and card strings and drawable ids, and deep-copying objects
 * through Java serialization. The class holds no mutable state. Only the two amount formatters
 * call another method here, both going through formatWithPattern. The data-size helpers usually
 * switch a value to megabytes when it is under one gigabyte, but the exact conditions differ per
 * method.
 */
package app.util;

import app.repository.TrafficUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.model2.PaymentMethod;
import app.model2.MeasureUnit;

import app.contract2.ServiceType;

import it.wind.valvoNix.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import app.topup4.BillingAccount;
import app.topup4.CreditCard;
import app.topup4.TimeProvider;

import app.textkeys.LocaleHelper;
import app.textkeys.TextHelper;
import it.wind.valvoNix.windmanager.model.dashboard.shared.SharedDataRole;

public class AppUtils {
    /**
     * Log tag used by deepCopy.
     */
    public static final String TAG = "Utils";

    /**
     * Every element except the last is followed by ", ", so ["a","b","c"] gives "a, b, c" and
     * ["a"] gives "a". An empty list gives "" and a null list throws NullPointerException.
     */
    public static String joinLineIds(ArrayList<String> lineIds){

        String stringLineIds = "";

        if (!lineIds.isEmpty()) {
            for (int i = 0; i < lineIds.size(); i++) {
                if ((i == 0 && lineIds.size() > 1) || i != lineIds.size() - 1) {
                    stringLineIds = stringLineIds.concat(lineIds.get(i) + ", ");
                } else {
                    stringLineIds = stringLineIds.concat(lineIds.get(i));
                }
            }
        }

        return stringLineIds;

    }

    /**
     * Returns a map whose main keys are "total", "available", "totalUnitOfMeasure",
     * "availableUnitOfMeasure", "unitOfMeasureShort" and "unitOfMeasureLong", with extra keys in
     * some branches. Not every branch sets every key. A type matched by no branch, such as TIME or
     * DATA_CASA_TRE_DAY with datiaTempo true, yields an empty map, so callers must cope with
     * absent keys and with values that mix numbers and strings.
     */
    @NonNull
    public static HashMap<String, Object> buildTrafficMap(@NonNull final Context context, double total, double available, MeasureUnit unitOfMeasure, @NonNull final ServiceType trafficType, String subType, boolean datiaTempo, final boolean isForDetail, boolean isUnlimited) {
        HashMap<String, Object> traffic = new HashMap<>();
        if (trafficType.equals(ServiceType.VOICE)) {
            traffic.put("total", TrafficUtils.convertToMinutes(total, unitOfMeasure));
            traffic.put("available", TrafficUtils.convertToMinutes(available, unitOfMeasure));
            traffic.put("availableUnitOfMeasure", context.getString(isForDetail ? R.string.generic_minutes : R.string.generic_minutes_label));
            traffic.put("totalUnitOfMeasure", traffic.get("availableUnitOfMeasure"));
            traffic.put("unitOfMeasureShort", context.getString(R.string.generic_minutes));
            traffic.put("unitOfMeasureLong", context.getString(R.string.generic_minutes_label));
        } else if (trafficType.equals(ServiceType.SMS)) {
            traffic.put("total", total);
            traffic.put("available", available);
            traffic.put("availableUnitOfMeasure", context.getString(R.string.generic_sms));
            traffic.put("totalUnitOfMeasure", traffic.get("availableUnitOfMeasure"));
            traffic.put("unitOfMeasureShort", context.getString(R.string.generic_sms));
            traffic.put("unitOfMeasureLong", context.getString(R.string.generic_sms));
        } else if ((trafficType.equals(ServiceType.DATA) || trafficType.equals(ServiceType.DATA_TRAFFIC) ||
                trafficType.equals(ServiceType.ISOLATED_DATA_TRAFFIC) || trafficType.equals(ServiceType.SHARED_DATA_TRAFFIC) || trafficType.equals(ServiceType.DATA_CASA_TRE_DAY)) && !datiaTempo) {

            // normalize to bytes
            switch (unitOfMeasure) {
                case MB:
                    total *= 1024 * 1024;
                    available *= 1024 * 1024;
                    break;
                case GB:
                    // 1024 * 1024 * 1024 is computed in int and still fits (1,073,741,824) before
                    // widening to double for the multiply.
                    total *= 1024 * 1024 * 1024;
                    available *= 1024 * 1024 * 1024;
                    break;
                // Any other unit is left unchanged and is therefore taken to be in bytes already.
                default:
            }

            // Total is rounded half-down to 4 decimals in gigabytes and available to 5. These
            // rounded values only choose the branch and supply the GB figures; the MB figures
            // below are recomputed from the raw bytes.
            double totalInGB = TrafficUtils.roundHalfDown(TrafficUtils.bytesToGigabytes(total), 4);
            double availableInGB = TrafficUtils.roundHalfDown(TrafficUtils.bytesToGigabytes(available), 5);

            traffic.put("unitOfMeasureShort", context.getString(R.string.generic_gigabyte));
            traffic.put("unitOfMeasureLong", context.getString(R.string.generic_gigabyte_extended));

            // There are three layouts. If total is above 0 and under 1 GB on a limited offer, both
            // values are shown in MB. Otherwise, if available is above 0 and under 1 GB, total is
            // shown in GB and available in MB. Otherwise both stay in GB. For example, a 0.5 GB
            // total takes the first case, a 10 GB total with 0.25 GB left takes the second, and a
            // 10 GB total with 3 GB left takes the third. A zero amount never takes an MB branch.
            if (totalInGB > 0 && totalInGB < 1 && !isUnlimited) {
                traffic.put("totalUnitOfMeasure", context.getString(R.string.generic_megabyte));
                traffic.put("availableUnitOfMeasure", context.getString(R.string.generic_megabyte));
                traffic.put("unitOfMeasureLong", context.getString(R.string.generic_megabyte_extended));
                traffic.put("total", TrafficUtils.roundHalfDown(TrafficUtils.bytesToMegabytes(total), 2));
                traffic.put("available", TrafficUtils.roundHalfDown(TrafficUtils.bytesToMegabytes(available), 2));
            } else {
                if (availableInGB > 0 && availableInGB < 1) {
                    traffic.put("total", totalInGB);
                    traffic.put("totalUnitOfMeasure", context.getString(R.string.generic_gigabyte));
                    traffic.put("availableUnitOfMeasure", context.getString(R.string.generic_megabyte));
                    // Here unitOfMeasureLong keeps the gigabyte text set above, so the megabyte
                    // long label for the available amount goes under its own key.
                    traffic.put("availableUnitOfMeasureLong", context.getString(R.string.generic_megabyte_extended));
                    traffic.put("available", TrafficUtils.roundHalfDown(TrafficUtils.bytesToMegabytes(available), 2));
                } else {
                    traffic.put("total", totalInGB);
                    traffic.put("available", availableInGB);
                    traffic.put("totalUnitOfMeasure", context.getString(R.string.generic_gigabyte));
                    traffic.put("availableUnitOfMeasure", context.getString(R.string.generic_gigabyte));
                }
            }
        } else if ((trafficType.equals(ServiceType.DATA) || trafficType.equals(ServiceType.DATA_TRAFFIC) ||
                trafficType.equals(ServiceType.ISOLATED_DATA_TRAFFIC) || trafficType.equals(ServiceType.SHARED_DATA_TRAFFIC)) && datiaTempo) {
            // time-based data: values are in seconds
            traffic.put("total", TrafficUtils.convertToHours(total));
            traffic.put("available", TrafficUtils.convertToHours(available));
            String datiaTempoText;
            // Hours and minutes stay 0 unless set below, and are exposed as integers next to the
            // text.
            int hours = 0;
            int minuti = 0;
            // The text is built from whole minutes. The cast applies to available before dividing
            // by 60, so partial seconds and partial minutes are dropped. For example, 5400 s gives
            // 90 min, hence 1 hour and 30 minutes and "1 ore e 30 min"; 7200 s gives "2 ore"; 1500
            // s gives "25 min".
            if (available >= 3600) {
                int min = (int) available / 60;
                minuti = min % 60;
                hours = min / 60;
                if (minuti > 0) {
                    datiaTempoText = hours + " ore e " + minuti + " min";
                } else {
                    datiaTempoText = hours + " ore";
                }
            } else {
                // Below one hour min is already under 60, so min % 60 equals min.
                int min = (int) available / 60;
                minuti = min % 60;
                datiaTempoText = minuti + " min";
            }
            traffic.put("availableDatiaTempo", datiaTempoText);
            traffic.put("availableDatiaTempoOre", hours);
            traffic.put("availableDatiaTempoMinuti", minuti);
            // The unit labels use the same 3600-second test on available as the text: hours labels
            // from one hour up, and minutes labels below it, short or long by isForDetail.
            if (available >= 3600) {
                traffic.put("unitOfMeasureShort", context.getResources().getString(R.string.generic_hours_label));
                traffic.put("unitOfMeasureLong", context.getResources().getString(R.string.dati_a_tempo_string));
                traffic.put("availableUnitOfMeasure", context.getResources().getString(R.string.generic_hours_label));
                traffic.put("totalUnitOfMeasure", context.getResources().getString(R.string.generic_hours_label));
            } else {
                traffic.put("unitOfMeasureShort", context.getString(R.string.generic_minutes));
                traffic.put("unitOfMeasureLong", context.getResources().getString(R.string.dati_a_tempo_string));
                traffic.put("availableUnitOfMeasure", context.getString(isForDetail ? R.string.generic_minutes : R.string.generic_minutes_label));
                traffic.put("totalUnitOfMeasure", context.getString(isForDetail ? R.string.generic_minutes : R.string.generic_minutes_label));

            }
            // This test is on total and is strict, so a total of exactly 3600 s keeps the label
            // chosen above. A longer total gets the literal "ore" whatever the available amount.
            if (total > 3600) {
                traffic.put("totalUnitOfMeasure", "ore");
            }
        } else if (trafficType.equals(ServiceType.NONE)) {
            traffic.put("total", TrafficUtils.convertToMinutes(total, unitOfMeasure));
            traffic.put("available", 0.0);
            traffic.put("totalUnitOfMeasure", "");
            traffic.put("availableUnitOfMeasure", "");
        } else if (trafficType.equals(ServiceType.OTHER)) {
            traffic.put("total", total);
            traffic.put("available", total);
            traffic.put("totalUnitOfMeasure", subType);
            traffic.put("availableUnitOfMeasure", subType);
            traffic.put("unitOfMeasureLong", subType);
        }
        return traffic;
    }

    /**
     * Formats with exactly two decimals using DecimalFormat's default HALF_EVEN rounding and the
     * default locale's symbols, so 3.456 gives "3.46" or "3,46" depending on that locale.
     * DecimalFormat rejects a null amount with IllegalArgumentException.
     */
    public static String formatTwoDecimals(Double amount) {
        DecimalFormat formatter = new DecimalFormat("0.00");
        return formatter.format(amount);
    }

    /**
     * Same as above but with the caller's pattern; a malformed pattern makes the DecimalFormat
     * constructor throw IllegalArgumentException.
     */
    public static String formatWithPattern(Double amount, String format) {
        DecimalFormat formatter = new DecimalFormat(format);
        return formatter.format(amount);
    }

    /**
     * Copies by serializing the whole object graph to an in-memory byte array and reading it back,
     * so every object reached must be Serializable. Any failure is logged and returns null, which
     * callers cannot tell apart from copying null, since a null input is written and read back as
     * null. Callers must cast the returned Object.
     */
    public static Object deepCopy(Object object) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream outputStream = new ObjectOutputStream(byteArrayOutputStream);
            outputStream.writeObject(object);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            ObjectInputStream inputStream = new ObjectInputStream(byteArrayInputStream);
            return inputStream.readObject();
        } catch (Exception e) {
            Log.e(TAG, "deepCopy: ", e);
        }
        return null;
    }

    public static Spanned formatBillingAccount(BillingAccount billingAccount, Context context) {
        // Every asterisk is stripped from the stored attribute and exactly three are prefixed, so
        // "****1234" and "1234" both become "***1234". A null attribute throws
        // NullPointerException.
        String cleanedCredit = "***" + billingAccount.getPaymentMethodAttribute().replace("*", "");

        // The payment method is matched, ignoring case, against the localized postal-bill and
        // credit-card texts from resources, so the match depends on those resource strings.
        // Anything else gets the "cc" label. Each branch fills the same format with the label and
        // then the masked number, and the result is parsed as HTML.
        return TextHelper.fromHtml(billingAccount.getPaymentMethod().equalsIgnoreCase(context.getResources().getString(R.string.top_up_response_payment_type_postal_bill)) ?
                String.format(LocaleHelper.getLocale(context), context.getResources().getString(R.string.top_up_billing_number_formatter), context.getResources().getString(R.string.top_up_response_payment_type_postal_bill), cleanedCredit) :
                billingAccount.getPaymentMethod().equalsIgnoreCase(context.getResources().getString(R.string.top_up_response_payment_type_credit_card)) ? String.format(LocaleHelper.getLocale(context), context.getResources().getString(R.string.top_up_billing_number_formatter), context.getResources().getString(R.string.top_up_response_payment_type_credit_card), cleanedCredit) :
                        String.format(LocaleHelper.getLocale(context), context.getResources().getString(R.string.top_up_billing_number_formatter), context.getResources().getString(R.string.top_up_response_payment_type_cc), cleanedCredit));
    }

    /**
     * Chooses the expired or the still-valid format by asking the card whether it has expired
     * against the given time provider. It then inserts the card's formatted expiry date and parses
     * the result as HTML.
     */
    public static Spanned formatCardExpiry(CreditCard creditCard, Context context, TimeProvider timeProvider) {
        return TextHelper.fromHtml(String.format(LocaleHelper.getLocale(context), context.getResources().getString(creditCard.isExpired3(timeProvider) ? R.string.top_up_credit_card_expired_format : R.string.top_up_credit_card_expire_format), creditCard.getFormattedExpirationDate()));
    }

    /**
     * Inserts the card's truncated number into the localized format and parses the result as HTML.
     */
    public static Spanned formatCardNumber(CreditCard creditCard, Context context) {
        return TextHelper.fromHtml(String.format(LocaleHelper.getLocale(context), context.getResources().getString(R.string.top_up_credit_card_number_format), creditCard.getTruncatedPan()));
    }

    /**
     * The null checks come first because switching on a null enum throws NullPointerException. A
     * missing card, a missing network or an unlisted network all get the generic card icon.
     */
    public static int getCreditCardIcon(CreditCard creditCard) {
        if (creditCard == null || creditCard.getNetwork() == null) {
            return R.drawable.orange_credit_card;
        }
        switch (creditCard.getNetwork()) {
            case MASTERCARD:
                return R.drawable.credit_card_icon_mastercard;
            case VISA:
                return R.drawable.credit_card_icon_visa;
            case POSTEPAY:
                return R.drawable.credit_card_icon_postepay;
            case AMERICAN_EXPRESS:
                return R.drawable.credit_card_icon_amex;
            case DINERS:
                return R.drawable.credit_card_icon_diners;
            case MAESTRO:
                return R.drawable.credit_card_icon_maestro;
            default:
                return R.drawable.orange_credit_card;
        }
    }

    public static int getDefaultCardIcon() {
        return R.drawable.icon_cc;
    }

    /**
     * Pattern "0" has no fraction digits, so the value is rounded to a whole number with
     * HALF_EVEN; for example, 12.5 gives "12" and 13.5 gives "14".
     */
    public static String formatAmountDot(double value) {
        String str = formatWithPattern(value, "0");
        return str.contains(".0") ? str.replace(".0", "") : str.contains(",0") ? str.replace(",0", "") : str.contains(",") ? str.replace(",", ".") : str;
    }

    /**
     * The action is the platform's application-details settings screen and the data is a
     * "package:" URI built from the given name. The intent is only built here; starting it is left
     * to the caller.
     */
    public static Intent createAppSettingsIntent(String packageName) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", packageName, null));
        return intent;
    }

    public static int getPaypalIcon(boolean isRegistered) {
        return isRegistered ? R.drawable.saved_paypal : R.drawable.not_saved_paypal;
    }

    /** The banner text of a shared-data option: the child's message for a child member, the parent's otherwise. */
    public static int getShareMessageRes(shareddata.SharedDataFamilyInfo family) {
        return family != null && family.getRoleEnum() == SharedDataRole.CHILD ? R.string.share_child_message : R.string.share_parent_message;
    }

    /**
     * Formats with one decimal, drops a ".0" or ",0" fraction, and turns a dot separator into a
     * comma. For example, 7.04 gives "7.0" and then "7", while 7.5 gives "7.5" and then "7,5", or
     * "7,5" directly under a comma locale.
     */
    public static String formatAmountComma(double value) {
        String str = formatWithPattern(value, "0.0");
        return str.contains(".0") ? str.replace(".0", "") : str.contains(",0") ? str.replace(",0", "") : str.contains(".") ? str.replace(".", ",") : str;
    }

    /**
     * Takes byte amounts and returns the available amount in the unit to show. It returns
     * megabytes at 2 decimals when either the total or the available amount rounds to under 1 GB
     * at 4 decimals, and gigabytes at 4 decimals otherwise. Unlike buildTrafficMap there is no
     * zero or unlimited test, so a zero total also lands in megabytes.
     */
    public static double roundAvailable(double available, double total) {
        double totalInGB = TrafficUtils.roundHalfDown(TrafficUtils.bytesToGigabytes(total), 4);
        double availableInGB = TrafficUtils.roundHalfDown(TrafficUtils.bytesToGigabytes(available), 4);
        return totalInGB < 1.0d ? TrafficUtils.roundHalfDown(TrafficUtils.bytesToMegabytes(available), 2) : availableInGB < 1.0d ? TrafficUtils.roundHalfDown(TrafficUtils.bytesToMegabytes(available), 2) : availableInGB;
    }

    /**
     * Returns the total in megabytes at 2 decimals when it rounds to under 1 GB, and in gigabytes
     * at 4 decimals otherwise. Paired with roundAvailable, a total of 1 GB or more with under 1 GB
     * left gives a GB total and an MB available, so callers must label each value separately.
     */
    public static double roundTotal(double available, double total) {
        double totalInGB = TrafficUtils.roundHalfDown(TrafficUtils.bytesToGigabytes(total), 4);
        TrafficUtils.roundHalfDown(TrafficUtils.bytesToGigabytes(available), 4);
        return totalInGB < 1.0d ? TrafficUtils.roundHalfDown(TrafficUtils.bytesToMegabytes(total), 2) : totalInGB;
    }

    /**
     * Account-style methods get the info after a single space. A credit card gets " ***" before a
     * non-empty info ("1234" gives " ***1234") and just " " for an empty one. PayPal and unlisted
     * methods give "". A null info throws NullPointerException from concat in each branch that
     * appends it, and a null method throws when switched on.
     */
    public static String formatPaymentInfo(PaymentMethod paymentMethod, String paymentMethodInfo) {
        switch (paymentMethod) {
            case CTL:
            case BANK_ACCOUNT:
            case SME:
            case POSTAL_BILL:
            case BILLING_ACCOUNT:
                return " ".concat(paymentMethodInfo);
            case PAYPAL:
                return "";
            case CREDIT_CARD:
                return !TextUtils.isEmpty(paymentMethodInfo) ? " ***".concat(paymentMethodInfo) : " ".concat(paymentMethodInfo);
            default:
                return "";
        }
    }

    /**
     * All the data service types and TIME share the extended gigabyte label. Unlisted types, such
     * as DATA_CASA_TRE_DAY, NONE and OTHER, get "". A null type throws when switched on.
     */
    public static String getTrafficUnitLabel(ServiceType serviceType, @NonNull final Context context) {
        switch (serviceType) {
            case SMS:
                return context.getResources().getString(R.string.generic_sms_label);
            case VOICE:
                return context.getResources().getString(R.string.generic_minutes_label);
            case DATA:
            case DATA_TRAFFIC:
            case SHARED_DATA_TRAFFIC:
            case ISOLATED_DATA_TRAFFIC:
            case TIME:
                return context.getResources().getString(R.string.generic_gigabyte_extended);
            default:
                return "";
        }
    }

    /**
     * Returns a string resource id, not text. CTL, SME and BANK_ACCOUNT share the bank-account
     * label, and any other method gets the generic empty-value string.
     */
    public static int getPaymentMethodLabel(PaymentMethod paymentMethod) {
        switch (paymentMethod) {
            case CTL:
            case SME:
            case BANK_ACCOUNT:
                return R.string.top_up_response_payment_type_bankAccount;
            case CREDIT_CARD:
                return R.string.top_up_response_payment_type_credit_card;
            case POSTAL_BILL:
                return R.string.top_up_response_payment_type_postal_bill;
            case PAYPAL:
                return R.string.top_up_pay_pal;
            case BILLING_ACCOUNT:
                return R.string.top_up_response_payment_type_bankDomiciliation;
            default:
                return R.string.generic_deep_empty_value;
        }
    }
}
