/*
 * Callback contract an Observer notifies with whether session initialization succeeded or failed.
 */
package it.midetra.pushcampsdk.domain;

import it.midetra.talk.eime.core.foundations.events.Observer;

public interface SessionEventsListener extends Observer.Listener {
    void onInitializationSessionSuccess();
    void onInitializationSessionFailure();
}
