// Stand-in for the unserved MPAndroidChart library: the horizontal axis of a line chart.
package com.github.mikephil.charting.components;

/** The horizontal axis; its labels are drawn under or over the chart. */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP,
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
