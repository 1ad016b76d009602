// Stand-in for the unserved MPAndroidChart library: an axis: its grid lines, axis line, labels and their text.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** An axis of a line chart: grid lines, the axis line, and labels made by a value formatter. */
public class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean startAtZero = false;
    private boolean granularity = false;
    private int labelCount = 6;
    private ValueFormatter valueFormatter = new ValueFormatter();

    /** Whether grid lines are drawn across the chart at this axis's labels. */
    public void h0(boolean draw) {
        this.drawGridLines = draw;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /** Whether the axis line itself is drawn. */
    public void j0(boolean draw) {
        this.drawAxisLine = draw;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    /** The axis starts at zero, whatever the smallest value is. */
    public void p() {
        this.startAtZero = true;
    }

    public boolean isStartAtZero() {
        return startAtZero;
    }

    /** Labels only at whole steps (no label between two points). */
    public void y0(boolean enabled) {
        this.granularity = enabled;
    }

    public boolean isGranularityEnabled() {
        return granularity;
    }

    /** How many labels the axis draws; 0 or less draws one at every point. */
    public void q0(int count) {
        this.labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter == null ? new ValueFormatter() : formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
