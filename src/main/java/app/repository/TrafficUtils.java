/*
 * Prepares traffic figures for display. It turns byte counts into GB or MB strings and narrows
 * option and insight lists to one service type and traffic group. It also sums limited totals and
 * available amounts, and sorts a TrafficProgress into a TrafficStatus. The insight filters change
 * the list they are given in place. filterOptionsByTraffic applies them to a copy of each mobile
 * option and keeps only options that still have insights left. The remaining methods are stateless
 * unit conversions built on the binary constants.
 */
package app.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model2.MeasureUnit;

import app.contract2.ServiceType;
import billing.TrafficGroup;
import billing.TrafficProgress;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.model7.ChannelType2;
import app.model7.DataInsight;
import app.model7.Option;

public class TrafficUtils {

    public static final String KEY_TRAFFIC_TYPE = "trafficType";
    public static final String KEY_UNIT_LONG = "unitOfMeasureLong";
    public static final String KEY_UNIT_SHORT = "unitOfMeasureShort";
    public static final String KEY_TOTAL = "total";
    public static final String KEY_TOTAL_UNIT = "totalUnitOfMeasure";
    public static final String KEY_AVAILABLE_UNIT = "availableUnitOfMeasure";
    public static final String KEY_AVAILABLE = "available";
    public static final String KEY_AVAILABLE_UNIT_LONG = "availableUnitOfMeasureLong";
    public static final String KEY_AVAILABLE_DATIA_TEMPO = "availableDatiaTempo";
    public static final String KEY_AVAILABLE_DATIA_TEMPO_HOURS = "availableDatiaTempoOre";
    public static final String KEY_AVAILABLE_DATIA_TEMPO_MINUTES = "availableDatiaTempoMinuti";

    /**
     * Percent of the total left at or below which classifyTraffic reports LOW.
     */
    public static final int LOW_PERCENT_THRESHOLD = 20;
    /**
     * Binary units: 1 GB is 1024 MB, 1 MB is 1024 KB and 1 KB is 1024 bytes.
     */
    public static final long BYTES_PER_GB = 1073741824L;
    public static final long BYTES_PER_MB = 1048576L;
    public static final long BYTES_PER_KB = 1024L;
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int ONE_VALUE = 1;

    /**
     * Sizes of one GB or more are shown in GB, and anything smaller in MB, including values under
     * 1 MB: 524288 bytes gives "0.5MB" and 0 gives "0MB".
     */
    public static String formatDataSize(long size) {
        String hrSize;
        try {

            DecimalFormat dm = new DecimalFormat("#.#");
            // "#.#" with DOWN cuts to at most one decimal without rounding up, e.g. 1.99 GB prints
            // "1.9GB". Whole values drop the decimal, and the separator follows the default
            // locale.
            dm.setRoundingMode(RoundingMode.DOWN);

            Float bytesPerKb = (float) BYTES_PER_KB;
            Float bytesPerMb = (float) BYTES_PER_MB;
            Float bytesPerGb = (float) BYTES_PER_GB;
            Float floatValue = (float) size;

            if (floatValue >= bytesPerGb) {
                // Dividing by KB and then by MB is the same as dividing by GB, e.g. 1610612736
                // bytes gives 1.5.
                String number = dm.format(floatValue / bytesPerKb / bytesPerMb);
                int comma = number.indexOf(",0");
                if (comma > 0) {
                    number = number.substring(0, comma);
                }
                hrSize = number.concat("GB");
            } else {
                String number = dm.format(floatValue / bytesPerKb / bytesPerKb);
                int comma = number.indexOf(",0");
                if (comma > 0) {
                    number = number.substring(0, comma);
                }
                hrSize = number.concat("MB");
            }

        } catch (Exception e) {
            // Any exception during formatting yields an empty string.
            return "";
        }
        return hrSize;
    }

    /**
     * Changes the given list in place, keeping only insights with a data service type whose group
     * equals trafficGroup.
     */
    public static void filterDataInsights(@Nullable List<DataInsight> dataInsightList, @NonNull TrafficGroup trafficGroup) {

        if (dataInsightList == null) {
            return;
        }

        Iterator<DataInsight> iterator = dataInsightList.iterator();
        while (iterator.hasNext()) {
            DataInsight o = iterator.next();

            // && binds tighter than ||, so an insight is removed when its type is none of the four
            // data types or when its group differs.
            if (!o.getTypeEnum().equals(ServiceType.ISOLATED_DATA_TRAFFIC) &&
                    !o.getTypeEnum().equals(ServiceType.SHARED_DATA_TRAFFIC) &&
                    !o.getTypeEnum().equals(ServiceType.DATA_TRAFFIC) &&
                    !o.getTypeEnum().equals(ServiceType.DATA) ||
                    !o.getGroupEnum().equals(trafficGroup)) {
                // Remove the current element from the iterator and the list.
                iterator.remove();
            }
        }
    }

    @NonNull
    public static List<Option> filterOptionsByTraffic(
            @Nullable List<Option> list, @NonNull ServiceType serviceType, @NonNull TrafficGroup trafficGroup) {


        // Always returns a new list, empty when the input is null, so callers never get null back.
        final List<Option> filteredOptionList = new ArrayList<>();

        if (list == null) {
            return filteredOptionList;
        }

        for (Option option : list) {

            // Only options offered on MOBILE or MOBILE_HP channels are considered; the others are
            // skipped entirely.
            if (!option.getChannelTypes().contains(ChannelType2.MOBILE) &&
                    !option.getChannelTypes().contains(ChannelType2.MOBILE_HP)) {
                continue;
            }

            // The filters below change the insight list of optionCopy, and it is this copy that
            // can be added to the result.
            final Option optionCopy = option.copy();

            switch (serviceType) {

                case DATA:
                case DATA_TRAFFIC:
                case SHARED_DATA_TRAFFIC:
                case ISOLATED_DATA_TRAFFIC:
                    filterDataInsights(optionCopy.getInsightList(), trafficGroup);
                    break;

                case SMS:
                    filterSmsInsights(optionCopy.getInsightList(), trafficGroup);
                    break;

                case VOICE:
                    filterVoiceInsights(optionCopy.getInsightList(), trafficGroup);
                    break;

                case OTHER:
                    filterOtherInsights(optionCopy.getInsightList(), trafficGroup);
                    break;

                // Any other service type leaves the insight list as it is, so the option is kept
                // whenever it has any insight.
                default:
                    // Do nothing
            }

            // An option left with no insight after filtering is dropped.
            if (!optionCopy.getInsightList().isEmpty()) {
                filteredOptionList.add(optionCopy);
            }
        }

        for (Option option : filteredOptionList) {
            option.getInsightList();
        }

        return filteredOptionList;
    }

    /**
     * Changes the given list in place.
     */
    public static void filterOtherInsights(@Nullable List<DataInsight> dataInsightList, @NonNull TrafficGroup trafficGroup) {

        if (dataInsightList == null) {
            return;
        }

        Iterator<DataInsight> iterator = dataInsightList.iterator();
        while (iterator.hasNext()) {
            DataInsight insight = iterator.next();

            // Insights without a type are kept
            if (insight.getTypeEnum() != null &&
                    (!insight.getTypeEnum().equals(ServiceType.OTHER) || !insight.getGroupEnum().equals(trafficGroup))) {
                iterator.remove();
            }
        }
    }

    /**
     * Changes the list in place, keeping only SMS insights in trafficGroup.
     */
    public static void filterSmsInsights(@Nullable List<DataInsight> dataInsightList, @NonNull TrafficGroup trafficGroup) {

        if (dataInsightList == null) {
            return;
        }

        Iterator<DataInsight> iterator = dataInsightList.iterator();
        while (iterator.hasNext()) {
            DataInsight insight = iterator.next();

            if (!insight.getTypeEnum().equals(ServiceType.SMS) || !insight.getGroupEnum().equals(trafficGroup)) {
                // Remove the current element from the iterator and the list.
                iterator.remove();
            }
        }
    }

    /**
     * Changes the list in place, keeping only VOICE insights in trafficGroup.
     */
    public static void filterVoiceInsights(@Nullable List<DataInsight> dataInsightList, @NonNull TrafficGroup trafficGroup) {

        if (dataInsightList == null) {
            return;
        }

        Iterator<DataInsight> iterator = dataInsightList.iterator();
        while (iterator.hasNext()) {
            DataInsight insight = iterator.next();

            if (!insight.getTypeEnum().equals(ServiceType.VOICE) || !insight.getGroupEnum().equals(trafficGroup)) {
                // Remove the current element from the iterator and the list.
                iterator.remove();
            }
        }
    }

    /**
     * Unlimited insights are skipped so that they do not distort the sum, e.g. limited totals of
     * 100 and 50 plus an unlimited one give 150.
     */
    public static long sumTotal(@NonNull List<Option> list) {

        // sum the total of every limited DataInsight
        long sum = 0L;
        for (Option option : list) {
            for (DataInsight dataInsight : option.getInsightList()) {
                if (!dataInsight.isUnlimited()) {
                    sum += dataInsight.getTotal();
                }
            }
        }
        return sum;
    }

    /**
     * Uses the same rule as sumTotal but adds up available amounts, so both sums cover the same
     * set of insights.
     */
    public static long sumAvailable(@NonNull List<Option> list) {

        // sum the available amount of every limited DataInsight
        long sum = 0L;
        for (Option option : list) {
            for (DataInsight dataInsight : option.getInsightList()) {
                if (!dataInsight.isUnlimited()) {
                    sum += dataInsight.getAvailable();
                }
            }
        }
        return sum;
    }

    /**
     * Values to get the traffic status
     *
     * @param trafficProgress TrafficProgress
     * @return TrafficStatus
     */
    public static @NonNull
    TrafficStatus classifyTraffic(@NonNull TrafficProgress trafficProgress) {
        // && binds before ||: a progress counts as an abuser if it is an SMS abuser on SMS
        // traffic, or a data abuser on any of the four data types. The order of the branches sets
        // the priority, from ABUSER first down to LOW or REGULAR last.
        if (trafficProgress.isSmsAbuser() && Objects.equals(trafficProgress.getTrafficType(), ServiceType.SMS)
                || trafficProgress.isDataAbuser() && (Objects.equals(trafficProgress.getTrafficType(), ServiceType.DATA)
                || Objects.equals(trafficProgress.getTrafficType(), ServiceType.DATA_TRAFFIC)
                || Objects.equals(trafficProgress.getTrafficType(), ServiceType.SHARED_DATA_TRAFFIC)
                || Objects.equals(trafficProgress.getTrafficType(), ServiceType.ISOLATED_DATA_TRAFFIC))) {
            return TrafficStatus.ABUSER;
        } else if (trafficProgress.isZeroCredit()) {
            return TrafficStatus.ZERO_CREDIT;
        } else if (trafficProgress.isUnlimited()) {
            return TrafficStatus.UNLIMITED;
        } else if (trafficProgress.isGigabank()) {
            return TrafficStatus.GIGABANK;
        } else if (trafficProgress.isAbsent()) {
            return TrafficStatus.ABSENT;
        } else if (trafficProgress.getTotal() == 0) {
            return TrafficStatus.TERMINATED;
        } else if (trafficProgress.getAvailable() == 0) {
            return TrafficStatus.TERMINATED;
        } else {
            final double percent = (trafficProgress.getAvailable() / trafficProgress.getTotal()) * 100;
            // The threshold is inclusive: exactly 20 percent is LOW, while anything above it is
            // REGULAR.
            if (percent <= LOW_PERCENT_THRESHOLD) {
                return TrafficStatus.LOW;
            } else {
                return TrafficStatus.REGULAR;
            }
        }
    }

    /**
     * Only the first insight's unit is checked; an option with no insights returns false.
     */
    public static boolean hasGigabyteUnit(@NonNull Option option) {
        return (option.getInsightList().size() > 0) &&
                option.getInsightList().get(0).getUnitOfMeasureEnum().equals(MeasureUnit.GB);
    }

    @NonNull
    public static List<Option> filterOptionsByGroup(@NonNull List<Option> list, @NonNull TrafficGroup trafficGroup) {

        // The caller's list is left unchanged; the same Option objects are shared between both
        // lists.
        final List<Option> listCopy = new ArrayList<>(list);

        Iterator<Option> iterator = listCopy.iterator();
        while (iterator.hasNext()) {
            Option o = iterator.next();
            // An option's group is taken from its first insight only.
            if (!o.getInsightList().get(0).getGroupEnum().equals(trafficGroup)) {
                // Remove the current element from the iterator and the list.
                iterator.remove();
            }
        }
        return listCopy;
    }

    public static double roundHalfDown(double d, int scale) {
        // new BigDecimal(double) keeps the exact binary value, so only halves that are exactly
        // representable count as ties, e.g. 2.25 at scale 1 gives 2.2.
        return new BigDecimal(d).setScale(scale, RoundingMode.HALF_DOWN).doubleValue();
    }

    /**
     * Values not already in MINUTES are treated as seconds and divided by 60, e.g. 150 gives 2.5.
     */
    public static double convertToMinutes(double totalNonUnlimited, MeasureUnit totalUnitOfMeasureEnum) {
        return (totalUnitOfMeasureEnum == MeasureUnit.MINUTES) ?
                totalNonUnlimited : (totalNonUnlimited / (double) SECONDS_PER_MINUTE);
    }

    public static double convertToHours(double dbValueInMins) {
        if (dbValueInMins >= SECONDS_PER_MINUTE * SECONDS_PER_MINUTE) {
            dbValueInMins = dbValueInMins / SECONDS_PER_MINUTE;
        }
        // A value below 3600 is simply divided by 60, e.g. 90 gives 1.5.
        return dbValueInMins / (double) SECONDS_PER_MINUTE;
    }

    public static double bytesToGigabytes(final double byteDataSize) {
        return byteDataSize / BYTES_PER_GB;
    }

    public static double bytesToMegabytes(final double byteDataSize) {
        return byteDataSize / BYTES_PER_MB;
    }

    public static double kilobytesToMegabytes(final double kbDataSize) {
        // Uses the factor 1024, e.g. 2048 KB gives 2 MB.
        return kbDataSize / BYTES_PER_KB;
    }

    public static double megabytesToKilobytes(final double mbDataSize) {
        return mbDataSize * BYTES_PER_KB;
    }

    public static double gigabytesToBytes(final double gbDataSize) {
        return gbDataSize * BYTES_PER_GB;
    }

    /**
     * classifyTraffic can return every one of these constants.
     */
    public enum TrafficStatus {
        UNLIMITED,
        LOW,
        REGULAR,
        TERMINATED,
        ABSENT,
        ABUSER,
        GIGABANK,
        ZERO_CREDIT
    }
}
