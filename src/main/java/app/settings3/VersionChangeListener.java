/*
 * Callback given the stored version before and after a migration step.
 */
package app.settings3;

public interface VersionChangeListener {
    void onVersionChanged(final int oldVersion, final int newVersion);
}
