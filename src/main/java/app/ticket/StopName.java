/*
 * Holds a fixed list of stop-name strings and reports through contains whether a given string
 * equals any of them, ignoring case.
 */
package app.ticket;

import androidx.annotation.NonNull;

public enum StopName {

    /**
     * Some values keep a trailing dot, so contains("AREZZO") is false while contains("arezzo.") is
     * true.
     */
    AREZZO("AREZZO."), GROSSETO("GROSSETO."), PIOMBINO("PIOMBINO."), CHIANCIANO("CHIANCIANO"), CHIUSI("CHIUSI"), COLLE("COLLE"), MONTEPULCIANO("MONTEPULCIANO"),
    POGGIBONSI("POGGIBONSI"), FOLLONICA("FOLLONICA"), ARGENTARIO("ARGENTARIO"), MASSAMA("MASSAMA"), CERTALDO("CERTALDO"), GIMIGNANO("GIMIGNANO");

    private String mValue;

    StopName(@NonNull String value) {
        this.mValue = value;
    }

    public static boolean contains(@NonNull String compareValue) {
        for (StopName stopName : StopName.values()) {
            if (stopName.mValue.equalsIgnoreCase(compareValue)) {
                return true;
            }
        }
        return false;
    }
}
