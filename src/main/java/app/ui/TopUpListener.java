package app.ui;

/**
 * Callbacks for opening, closing, retrying a top-up and changes in the loading state.
 */
public interface TopUpListener {
    /**
     * For every {@link TopUpListener} that should be notified, it's also possible to call the
     * related default method avoiding overriding it.
     *
     * <pre>
     * TopUpListener.TopUpListenerDefaults.notifyOpen(delegate);
     * </pre>
     *
     * where "delegate" is a {@link TopUpListener} instance.
     */
    final class TopUpListenerDefaults {

        /**
         * These defaults have empty bodies, so calling them has no effect on the listener.
         */
        public static void notifyOpen(@org.jetbrains.annotations.NotNull TopUpListener topUpListener) {
        }

        public static void notifyClose(@org.jetbrains.annotations.NotNull TopUpListener topUpListener) {
        }

        public static void notifyRetry(@org.jetbrains.annotations.NotNull TopUpListener topUpListener) {
        }

        public static void notifyLoadingChanged(@org.jetbrains.annotations.NotNull TopUpListener topUpListener, boolean waiting) {
        }
    }

    void onOpen();

    void onClose();

    void onRetry();

    void onLoadingChanged(boolean isLoading);
}
