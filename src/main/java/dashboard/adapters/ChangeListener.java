package dashboard.adapters;

/**
 * Callback notified of a change.
 */

public interface ChangeListener {
    void onChange();
}
