// Stand-in for the unserved MPAndroidChart library: the slices of a pie chart and the gap between them.
package com.github.mikephil.charting.data;

import java.util.List;

/** The slices of a pie chart: one colour each, and a gap between neighbours. */
public class PieDataSet extends DataSet<PieEntry> {

    private float sliceSpace = 0f;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** The gap between two slices. */
    public void Q1(float space) {
        this.sliceSpace = space;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** The sum of the slice values. */
    public float getValueSum() {
        float sum = 0f;
        for (PieEntry e : getEntries()) {
            sum += e.getValue();
        }
        return sum;
    }
}
