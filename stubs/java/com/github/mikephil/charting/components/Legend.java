// Stand-in for the unserved MPAndroidChart library: the row of colour keys under a chart.
package com.github.mikephil.charting.components;

/** The colour keys of a chart's data sets, drawn under the chart while enabled. */
public class Legend extends ComponentBase {

    private boolean wordWrap = true;

    /** Whether long legend rows wrap onto the next line (kept; the security cards turn the legend off). */
    public void O(boolean wordWrap) {
        this.wordWrap = wordWrap;
    }

    public boolean isWordWrapEnabled() {
        return wordWrap;
    }
}
