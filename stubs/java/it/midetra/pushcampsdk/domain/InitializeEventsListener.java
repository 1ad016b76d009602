// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): told how the SDK's initialization with the server ended.
package it.midetra.pushcampsdk.domain;

import it.midetra.talk.eime.core.foundations.events.Observer;

public abstract class InitializeEventsListener implements Observer.Listener {
    public void onInitializationSuccess() {
    }

    public void onInitializationFailure() {
    }
}
