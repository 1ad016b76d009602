/*
 * Four no-argument callbacks that an implementer receives for reset, dismiss, retry and refresh.
 */
package callbacks;

public interface ScreenListener {
    void onReset();

    void onDismiss();

    void onRetry();

    void onRefresh();
}
