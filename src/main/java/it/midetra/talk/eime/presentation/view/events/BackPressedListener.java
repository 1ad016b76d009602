/*
 * Callback for components that react to a back press.
 */
package it.midetra.talk.eime.presentation.view.events;

public interface BackPressedListener {
    void onBackPressed();
}
