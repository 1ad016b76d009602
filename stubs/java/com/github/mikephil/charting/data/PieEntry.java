// Stand-in for the unserved MPAndroidChart library: one slice value of a pie chart.
package com.github.mikephil.charting.data;

/** One slice of a pie chart; its value is kept as the y of the entry, its index as the x. */
public class PieEntry extends Entry {

    public PieEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return c();
    }
}
