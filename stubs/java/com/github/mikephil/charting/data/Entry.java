// Stand-in for the unserved MPAndroidChart library: one data point (x, y) of a chart.
package com.github.mikephil.charting.data;

/** One point of a chart: its x position and its y value. */
public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The x position of the point (the security report passes it on as the selected position). */
    public float i() {
        return x;
    }

    /** The y value of the point (the security report shows it as the selected value). */
    public float c() {
        return y;
    }
}
