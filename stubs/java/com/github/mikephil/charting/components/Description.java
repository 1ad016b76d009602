// Stand-in for the unserved MPAndroidChart library: the description part of a chart.
package com.github.mikephil.charting.components;

/** The description part of a chart; the security cards only switch it off, so it carries no text. */
public class Description extends ComponentBase {
}
