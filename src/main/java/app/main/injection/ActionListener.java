/*
 * Declares a one-method callback, plus a helper whose dispatchAction does nothing with its
 * argument.
 */
package app.main.injection;

import org.jetbrains.annotations.NotNull;

public interface ActionListener {
    void onAction();

    final class ActionListenerHelper {
        public static void dispatchAction(@NotNull ActionListener actionListener) {
        }
    }
}
