package app.device;

/**
 * Receives one radio sample once the cell, the display type and the signal level are all known.
 */
public interface SampleListener {
    void onSample(Integer cell, Integer display, Integer level);
}
