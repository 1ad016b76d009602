// Stand-in for the unserved MPAndroidChart library: shows a value as a percentage.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

/** Shows a value with one decimal and a percent sign. */
public class PercentFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.1f %%", value);
    }
}
