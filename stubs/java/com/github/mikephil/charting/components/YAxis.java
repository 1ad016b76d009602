// Stand-in for the unserved MPAndroidChart library: a vertical axis of a line chart.
package com.github.mikephil.charting.components;

/** A vertical axis (left or right) of a line chart. */
public class YAxis extends AxisBase {
}
