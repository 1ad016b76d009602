// Stand-in for the unserved MPAndroidChart library: the entries of one line, with its circles, fill and selection marks.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** One line of a line chart: how the line, its point circles, the area under it and the selection look. */
public class LineDataSet extends DataSet<Entry> {

    public enum Mode {
        LINEAR,
        HORIZONTAL_BEZIER
    }

    private Mode mode = Mode.LINEAR;
    private boolean drawCircles = true;
    private int circleColor = Color.DKGRAY;
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private float circleHoleRadius = 2f;
    private boolean drawFilled = false;
    private int fillColor = Color.LTGRAY;
    private float highlightLineWidth = 1f;
    private int highlightColor = Color.GRAY;
    private boolean drawVerticalHighlight = true;
    private boolean drawHorizontalHighlight = true;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.LINEAR : mode;
    }

    public Mode getMode() {
        return mode;
    }

    /** Whether a circle is drawn at each point. */
    public void r2(boolean draw) {
        this.drawCircles = draw;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    /** The colour of the point circles. */
    public void h2(int color) {
        this.circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    /** The width of the line. */
    public void m2(float width) {
        this.lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** The radius of the point circles. */
    public void n2(float radius) {
        this.circleRadius = radius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    /** The radius of the hole in each point circle. */
    public void a2(float radius) {
        this.circleHoleRadius = radius;
    }

    public float getCircleHoleRadius() {
        return circleHoleRadius;
    }

    /** Whether the area under the line is filled. */
    public void M0(boolean filled) {
        this.drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    /** The colour of the area under the line. */
    public void Y1(int color) {
        this.fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    /** The width of the selection lines. */
    public void V1(float width) {
        this.highlightLineWidth = width;
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    /** The colour of the selection lines. */
    public void N1(int color) {
        this.highlightColor = color;
    }

    public int getHighLightColor() {
        return highlightColor;
    }

    /** Whether a vertical line marks the selected point. */
    public void U1(boolean draw) {
        this.drawVerticalHighlight = draw;
    }

    public boolean isVerticalHighlightIndicatorEnabled() {
        return drawVerticalHighlight;
    }

    /** Whether a horizontal line marks the selected point. */
    public void T1(boolean draw) {
        this.drawHorizontalHighlight = draw;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlight;
    }
}
