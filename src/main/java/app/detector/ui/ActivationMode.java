/*
 * Enumerates two modes, ACTIVATE and DEACTIVATE, with no further data or behaviour.
 */
package app.detector.ui;

public enum ActivationMode {
    ACTIVATE,
    DEACTIVATE
}
