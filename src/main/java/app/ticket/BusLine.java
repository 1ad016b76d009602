/*
 * Maps a compare string to a bus value: getDefaultBusValue scans every BusLine, matches
 * compareValue ignoring case, and returns that line's bus value, or an empty string when nothing
 * matches.
 */
package app.ticket;

import androidx.annotation.NonNull;

public enum BusLine {

    FCH("ANM FCH","FCH");

    private String mCompareValue;
    private String mBusValue;

    BusLine(@NonNull String compareValue, @NonNull String busValue) {
        this.mCompareValue = compareValue;
        this.mBusValue = busValue;
    }

    @NonNull
    public static String getDefaultBusValue(@NonNull String compareValue) {
        for (BusLine busLine : BusLine.values()) {
            if (busLine.mCompareValue.equalsIgnoreCase(compareValue)) {
                return busLine.mBusValue;
            }
        }
        return "";
    }

}
