/*
 * Animates a Speedometer's arc: each frame maps interpolated time from 0 to 1 onto a sweep running
 * from 360 down to 0 degrees. It stores that sweep through setCurrentSpeed and requests a layout
 * pass.
 */
package it.wind.valvoNix.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CircleAnimation extends Animation {

    private Speedometer circle;
    int count = 0;

    public CircleAnimation(Speedometer speedometer) {
       this.circle = speedometer;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // sweeps the arc back from a full circle down to zero
    	float sv = (360.0F - 360.0F * interpolatedTime);
    	// The cast truncates, so time 0.5 gives 180 and time 0.999 gives 0.36, which becomes 0.
    	int value1 = (int)sv;
        count++;
        circle.setCurrentSpeed(value1);
        circle.requestLayout();
    }
}
