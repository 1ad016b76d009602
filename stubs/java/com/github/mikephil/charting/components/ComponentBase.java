// Stand-in for the unserved MPAndroidChart library: what every drawn part of a chart (axis, legend, description) shares.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/** A drawn part of a chart: whether it is drawn, its text size (in px) and its typeface. */
public class ComponentBase {

    private boolean enabled = true;
    private float textSize = 24f;
    private Typeface typeface;

    /** Whether this part is drawn at all. */
    public void g(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The size of this part's text. */
    public void i(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
