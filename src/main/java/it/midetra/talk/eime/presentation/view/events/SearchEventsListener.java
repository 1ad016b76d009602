/*
 * Takes search text so an implementer can filter its content.
 */
package it.midetra.talk.eime.presentation.view.events;

public interface SearchEventsListener {
    void filter(String text );
}
