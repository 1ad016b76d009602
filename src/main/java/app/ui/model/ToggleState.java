/*
 * Immutable wrapper around one enabled flag, which only the constructor sets.
 */
package app.ui.model;

public final class ToggleState {
    public final boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
