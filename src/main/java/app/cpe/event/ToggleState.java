package app.cpe.event;

/**
 * Two-value toggle state whose lowercase constant names are what name() returns.
 */
public enum ToggleState {
    on,
    off
}
