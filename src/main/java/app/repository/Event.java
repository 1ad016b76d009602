package app.repository;

import org.jetbrains.annotations.Nullable;

/**
 * Wrapper for data that represents an event.
 */
public class Event<T> {

    public final T content;
    public boolean handled = false;

    public Event(T content) {
        this.content = content;
    }

    /**
     * Returns the content and prevents its use again.
     */
    public final @Nullable
    T getContentIfNotHandled() {
        if (handled) {
            return null;
        } else {
            handled = true;
            return content;
        }
    }

    /**
     * Returns whether the content has already been handled.
     */
    public final boolean isHandled() {
        return handled;
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    public final T peekContent() {
        return content;
    }
}
