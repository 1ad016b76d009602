// Stand-in for the unserved MPAndroidChart library: turns a chart value into the text drawn for it.
package com.github.mikephil.charting.formatter;

/** Turns a value (or an axis position) into the text a chart draws; by default the value as it is. */
public class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
