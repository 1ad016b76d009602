/*
 * Single-method callback; execute runs an action that takes no arguments and returns nothing.
 */
package app.feedback;

public interface ActionCallback {
    void execute();
}
