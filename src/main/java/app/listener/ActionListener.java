/*
 * Listener told when an action with a given id fires or the view is dismissed.
 */
package app.listener;

import org.jetbrains.annotations.NotNull;

public interface ActionListener {
    void onAction(@NotNull String id);
    void onDismiss();
}
