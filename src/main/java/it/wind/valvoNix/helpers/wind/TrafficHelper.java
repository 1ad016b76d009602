/*
 * Converts and classifies traffic figures for the dashboard. It turns byte, second and SMS amounts
 * into display values and labels, buckets a TrafficProgress into a TrafficAmount, and filters
 * Option lists by channel, service type and traffic group. convertToProperFormat returns a map
 * keyed by the public MAP_ constants, so code reading the map must use the same constants. The
 * filters remove entries through iterators, either from a new list or from the insights of a
 * copied Option. Several helpers read only an option's first insight, so they expect that list to
 * be non-empty.
 */
package it.wind.valvoNix.helpers.wind;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.R;
import it.wind.valvoNix.windmanager.model.dashboard.Channel;
import app.model7.DataInsight;
import app.model7.Option;
import app.model2.MeasureUnit;
import billing.TrafficGroup;
import billing.TrafficProgress;
import app.contract2.ServiceType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TrafficHelper {
    /**
     * Percentage of the total still available at or below which getTrafficAmount reports LOW; the
     * bound is inclusive, so 2 left of 10 is LOW.
     */
    private static final int LOW_THRESHOLD = 20;

    /**
     * Values stored under these keys are Double for the two amounts and String for the unit
     * labels.
     */
    public static final String MAP_TOTAL = "total";
    public static final String MAP_AVAILABLE = "available";
    public static final String MAP_TOTAL_UNIT_OF_MEASURE = "totalUnitOfMeasure";
    public static final String MAP_AVAILABLE_UNIT_OF_MEASURE = "availableUnitOfMeasure";
    public static final String MAP_UNIT_OF_MEASURE_SHORT = "unitOfMeasureShort";
    public static final String MAP_UNIT_OF_MEASURE_LONG = "unitOfMeasureLong";
    private static final String MAP_TRAFFIC_TYPE = "trafficType";

    private static final int SECOND = 1;
    private static final int MINUTE = 60 * SECOND;

    private static final long KB = 1024L;
    private static final long MB = 1024L * KB;
    private static final long GB = 1024L * MB;

    /**
     * Formats a byte count truncated to one decimal. From 1073741824 bytes (1024 cubed) up, it
     * divides by 1024 three times and appends GB; below that it divides twice and appends MB. So
     * 1610612736 gives 1.5GB, and 524288000 gives 500MB. About 1.98 GiB gives 1.9GB, because
     * RoundingMode.DOWN cuts instead of rounding. The decimal separator follows the default
     * locale, and any exception yields an empty string.
     */
    public static String convertGB(long size) {
        try {
            NumberFormat f = new DecimalFormat("#.#");
            f.setRoundingMode(RoundingMode.DOWN);
            Float sizef = (float) size;

            if (sizef >= 1073741824f) {

                String value = f.format(sizef / 1024f / 1024f / 1024f);
                String integer = "";
                int dotPos = value.indexOf(",0");
                if (dotPos > 0) {
                    integer = value.substring(0, dotPos);
                    return integer + "GB";

                } else {
                    return value + "GB";
                }
            } else {
                String value = f.format(sizef / 1024f / 1024f);

                String integer = "";
                int dotPos = value.indexOf(",0");
                if (dotPos > 0) {
                    integer = value.substring(0, dotPos);
                    return integer + "MB";

                } else {
                    return value + "MB";
                }
            }


        } catch (Exception e) {
            return "";
        }
    }

    public enum TrafficAmount {
        UNLIMITED, LOW, REGULAR, TERMINATED, ABSENT, ABUSER
    }

    /**
     * True only when there is at least one insight and the first one's unit is GB; the size check
     * keeps get(0) from failing on an empty list.
     */
    public static boolean isGB(@NonNull Option option) {
        return option.getOptionInsights().size() > 0 && option.getOptionInsights().get(0).getUnitOfMeasureEnum().equals(MeasureUnit.GB);
    }

    /**
     * Binary units throughout: 1 GB is 1024 cubed bytes, so 2.0 gives 2147483648.0 and
     * byteToGigaByte(536870912) gives 0.5.
     */
    public static double gigaByteToByte(double gigaByte) {
        return gigaByte * 1024 * 1024 * 1024;
    }

    public static double gigaByteToMegaByte(double gb) {
        return gb * 1024f;
    }

    public static double byteToGigaByte(double totalByteTrafficComponent) {
        double bytteForGb = 1073741824;
        return totalByteTrafficComponent / bytteForGb;
    }

    public static double byteToMegaByte(double totalByteTrafficComponent) {
        double bytteForMb = 1048576;
        return totalByteTrafficComponent / bytteForMb;
    }

    public static double byteToKiloByte(double totalByteTrafficComponent) {
        return totalByteTrafficComponent / 1024;
    }

    private static double secondsToMinutes(double value) {
        return value / 60f;
    }

    /**
     * Rounds half up at the given number of places through BigDecimal, so round(1.25, 1) is 1.3
     * and round(0.5, 0) is 1.0. It then narrows to float, so the returned double carries float
     * precision, and 1.3 comes back as about 1.2999999523.
     */
    public static double round(double value, int places) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, BigDecimal.ROUND_HALF_UP);
        float number = bd.floatValue();
        return number;
    }

    @NonNull
    public static List<Option> optionsByGroup(@NonNull List<Option> options, @NonNull TrafficGroup trafficGroup) {

        // Works on a new list so the caller's list keeps all its elements, though the Option
        // instances are shared. Survivors keep their order.
        List<Option> optionsCopy = new ArrayList<>(options);

        for (Iterator<Option> iterator = optionsCopy.iterator(); iterator.hasNext(); ) {
            Option option = iterator.next();
            // Only the first insight decides the group, so every option needs at least one insight
            // or get(0) throws.
            if (!option.getOptionInsights().get(0).getGroupEnum().equals(trafficGroup))
                iterator.remove();
        }

        return optionsCopy;
    }

    /**
     * Removes, in place, every insight that is not one of the four data service types or that
     * belongs to another group; a null list is left alone.
     */
    private static void filterDataOptionsInsight(@Nullable List<DataInsight> insights, @NonNull TrafficGroup trafficGroup) {
        if (insights == null) return;

        for (Iterator<DataInsight> iterator = insights.iterator(); iterator.hasNext(); ) {
            DataInsight insight = iterator.next();
            if (insight.getTypeEnum().equals(ServiceType.ISOLATED_DATA_TRAFFIC) ||
                    insight.getTypeEnum().equals(ServiceType.SHARED_DATA_TRAFFIC) ||
                    insight.getTypeEnum().equals(ServiceType.DATA_TRAFFIC) ||
                    insight.getTypeEnum().equals(ServiceType.DATA)) {
                if (insight.getGroupEnum().equals(trafficGroup))
                    continue;
            }
            iterator.remove();
        }
    }

    /**
     * Same in-place pruning as the data variant, keeping only SMS insights of the given group.
     */
    private static void filterSmsOptionsInsight(@Nullable List<DataInsight> insights, @NonNull TrafficGroup trafficGroup) {
        if (insights == null) return;

        for (Iterator<DataInsight> iterator = insights.iterator(); iterator.hasNext(); ) {
            DataInsight insight = iterator.next();
            if (insight.getTypeEnum().equals(ServiceType.SMS) && insight.getGroupEnum().equals(trafficGroup))
                continue;

            iterator.remove();
        }
    }

    /**
     * Voice counterpart, keeping only VOICE insights of the given group.
     */
    private static void filterVoiceOptionsInsight(@Nullable List<DataInsight> insights, @NonNull TrafficGroup trafficGroup) {

        if (insights == null) {
            return;
        }

        for (Iterator<DataInsight> iterator = insights.iterator(); iterator.hasNext(); ) {
            DataInsight insight = iterator.next();
            if (insight.getTypeEnum().equals(ServiceType.VOICE) && insight.getGroupEnum().equals(trafficGroup))
                continue;

            iterator.remove();
        }
    }

    /**
     * Chooses values and units by service type. Voice seconds become minutes, with the available
     * unit short when compact and long otherwise, and SMS counts pass through unchanged. Data
     * bytes become GB at two places, but a total under 1 GB switches both values to whole MB. If
     * only the available amount is under 1 GB, that amount alone is given in MB. NONE yields zeros
     * with empty units and no short or long label, and any other type leaves only the type entry.
     */
    @NonNull
    public static HashMap<String, Object> convertToProperFormat(@NonNull Context context,
                                                                double total,
                                                                double availale,
                                                                @NonNull ServiceType type,
                                                                boolean compact) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(MAP_TRAFFIC_TYPE, type);
        if (type.equals(ServiceType.VOICE)) {
            map.put(MAP_TOTAL, secondsToMinutes(total));
            map.put(MAP_AVAILABLE, secondsToMinutes(availale));
            map.put(MAP_TOTAL_UNIT_OF_MEASURE, "");
            map.put(MAP_UNIT_OF_MEASURE_SHORT, context.getString(R.string.generic_minutes));
            map.put(MAP_UNIT_OF_MEASURE_LONG, context.getString(R.string.generic_minutes_label));
            String uom;
            if (compact) {
                uom = context.getString(R.string.generic_minutes);
            } else {
                uom = context.getString(R.string.generic_minutes_label);
            }
            map.put(MAP_AVAILABLE_UNIT_OF_MEASURE, uom);
        } else if (type.equals(ServiceType.SMS)) {
            map.put(MAP_TOTAL, total);
            map.put(MAP_AVAILABLE, availale);
            map.put(MAP_TOTAL_UNIT_OF_MEASURE, "");
            map.put(MAP_UNIT_OF_MEASURE_SHORT, context.getString(R.string.generic_sms));
            map.put(MAP_UNIT_OF_MEASURE_LONG, context.getString(R.string.generic_sms));
            map.put(MAP_AVAILABLE_UNIT_OF_MEASURE, context.getString(R.string.generic_sms));
        } else if (type.equals(ServiceType.DATA)
                || type.equals(ServiceType.DATA_TRAFFIC)
                || type.equals(ServiceType.ISOLATED_DATA_TRAFFIC)
                || type.equals(ServiceType.SHARED_DATA_TRAFFIC)) {

            // Rounding happens before the comparisons below, so a total of 0.996 GB becomes 1.0
            // and stays in GB.
            double totalGb = round(TrafficHelper.byteToGigaByte(total), 2);
            double availableGb = round(TrafficHelper.byteToGigaByte(availale), 2);

            map.put(MAP_UNIT_OF_MEASURE_SHORT, context.getString(R.string.generic_gigabyte));
            map.put(MAP_UNIT_OF_MEASURE_LONG, context.getString(R.string.generic_gigabyte_extended));

            // Example: a total of 5368709120 bytes with 536870912 available gives totalGb 5.0 and
            // availableGb 0.5. The middle branch then stores a total of 5.0 in GB and an available
            // amount of 512.0 in MB.
            if (totalGb < 1) {

                map.put(MAP_TOTAL_UNIT_OF_MEASURE, context.getString(R.string.generic_megabyte));
                map.put(MAP_AVAILABLE_UNIT_OF_MEASURE, context.getString(R.string.generic_megabyte));

                map.put(MAP_TOTAL, round(TrafficHelper.byteToMegaByte(total), 0));
                map.put(MAP_AVAILABLE, round(TrafficHelper.byteToMegaByte(availale), 0));

            } else if (availableGb < 1) {

                map.put(MAP_TOTAL, totalGb);
                map.put(MAP_TOTAL_UNIT_OF_MEASURE, context.getString(R.string.generic_gigabyte));
                map.put(MAP_AVAILABLE_UNIT_OF_MEASURE, context.getString(R.string.generic_megabyte));


                map.put(MAP_AVAILABLE, round(TrafficHelper.byteToMegaByte(availale), 0));

            } else {
                map.put(MAP_TOTAL, totalGb);
                map.put(MAP_AVAILABLE, availableGb);
                map.put(MAP_TOTAL_UNIT_OF_MEASURE, context.getString(R.string.generic_gigabyte));
                map.put(MAP_AVAILABLE_UNIT_OF_MEASURE, context.getString(R.string.generic_gigabyte));
            }

        } else if (type.equals(ServiceType.NONE)) {
            map.put(MAP_TOTAL, 0.0);
            map.put(MAP_AVAILABLE, 0.0);
            map.put(MAP_TOTAL_UNIT_OF_MEASURE, "");
            map.put(MAP_AVAILABLE_UNIT_OF_MEASURE, "");
        }

        return map;

    }

    /**
     * Checks run in order and the first match wins. The abuser flag counts only for SMS, unlimited
     * outranks absent, and a zero total or a zero available amount means TERMINATED. The zero
     * checks come before the division, so no percentage is ever computed from a zero total.
     * Otherwise 1.5 of 10 is 15 percent, which is LOW, and 5 of 10 is REGULAR.
     */
    public static @NonNull
    TrafficAmount getTrafficAmount(@NonNull TrafficProgress progress) {
        if (progress.getAbuser() && progress.getTrafficType() == ServiceType.SMS) {
            return TrafficAmount.ABUSER;
        }

        if (progress.isUnlimited()) {
            return TrafficAmount.UNLIMITED;
        }


        if (progress.isAbsent()) {
            return TrafficAmount.ABSENT;
        }

        if (progress.getTotal() == 0.0) {
            return TrafficAmount.TERMINATED;
        }

        if (progress.getAvailable() == 0.0) {
            return TrafficAmount.TERMINATED;
        }

        double availablePercentage = progress.getAvailable() / progress.getTotal() * 100;
        if (availablePercentage <= LOW_THRESHOLD) {
            return TrafficAmount.LOW;
        }

        return TrafficAmount.REGULAR;
    }

    /**
     * True when the first insight is limited yet has a zero total; needs a non-empty insight list.
     */
    private static boolean isVenom(@NonNull Option option) {
        return !option.getOptionInsights().get(0).isUnlimited() && option.getOptionInsights().get(0).getTotal() == 0.0;
    }

    /**
     * Returns copies of options offered on the MOBILE or MOBILE_HP channel, each with its insights
     * narrowed to the requested type and group. A type outside the switch leaves the copy's
     * insights as copy() produced them, and a null list gives an empty result.
     */
    @NonNull
    public static List<Option> filterOptionsForDashboard(@Nullable List<Option> options,
                                                         @NonNull ServiceType trafficType,
                                                         @NonNull TrafficGroup trafficGroup) {
        List<Option> filteredOptions = new ArrayList<>();

        if (options != null) {

            for (Option option : options) {
                List<String> channels = option.getChannels();

                if (channels.contains(Channel.MOBILE.name()) || channels.contains(Channel.MOBILE_HP.name())) {
                    // Pruning acts on the result of copy(), not on the entry in the caller's list.
                    Option copy = option.copy();
                    filteredOptions.add(copy);
                    switch (trafficType) {
                        case DATA_TRAFFIC:
                        case SHARED_DATA_TRAFFIC:
                        case ISOLATED_DATA_TRAFFIC:
                        case DATA:
                            filterDataOptionsInsight(copy.getOptionInsights(), trafficGroup);
                            break;
                        case VOICE:
                            filterVoiceOptionsInsight(copy.getOptionInsights(), trafficGroup);
                            break;
                        case SMS:
                            filterSmsOptionsInsight(copy.getOptionInsights(), trafficGroup);
                            break;
                    }

                }
            }

            // A second pass drops copies left with no insights, or whose first insight is limited
            // with a zero total. isEmpty is tested first, so isVenom's get(0) only runs on a
            // non-empty list.
            for (Iterator<Option> iterator = filteredOptions.iterator(); iterator.hasNext(); ) {
                Option option = iterator.next();
                if (!option.getOptionInsights().isEmpty() && !isVenom(option))
                    continue;

                iterator.remove();
            }

        }

        return filteredOptions;
    }

    /**
     * Sums the total of every insight of every option with no type or group check. The result is
     * in a single unit only if the options were already narrowed to one service type, as
     * filterOptionsForDashboard does. An empty list gives 0.
     */
    public static long getTotalConsumptionFromOptionInsights(@NonNull List<Option> opzioni) {

        long consumptionTotal = 0;
        for (Option opzione : opzioni) {
            for (DataInsight insight : opzione.getOptionInsights()) {
                consumptionTotal += insight.getTotal();
            }
        }

        return consumptionTotal;
    }

    /**
     * Same summation over each insight's available amount.
     */
    public static long getAvailableConsumptionFromOptions(@NonNull List<Option> opzioni) {

        long consumptionAvailable = 0;
        for (Option opzione : opzioni) {
            for (DataInsight insight : opzione.getOptionInsights()) {
                consumptionAvailable += insight.getAvailable();
            }
        }

        return consumptionAvailable;
    }
}
