/*
 * Callback carrying a new float value, which Speedometer applies through setCurrentSpeed.
 */
package it.wind.valvoNix.widget;

public interface SpeedChangeListener {
    void onSpeedChanged(float newSpeed);
}
