package it.midetra.pushcampsdk.domain;

import it.midetra.pushcampsdk.foundations.events.Observer;

/**
 * Observer listener told whether session initialization succeeded or failed; neither callback
 * carries any data.
 */
public interface SessionEventsListener extends Observer.Listener {
    void onInitializationSessionSuccess();
    void onInitializationSessionFailure();
}
