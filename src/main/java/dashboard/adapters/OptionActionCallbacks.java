/*
 * Five no-argument callbacks, one per option action; none passes data back.
 */
package dashboard.adapters;

/**
 * Callbacks for managing options.
 */

public interface OptionActionCallbacks {

    void onCancel();

    void onDetails();

    void onActivate();

    void onDeactivate();

    void onRetry();

}
