// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): told of the errors the server reports.
package it.midetra.pushcampsdk.domain;

import it.midetra.talk.eime.core.foundations.events.Observer;

public interface PushcampErrorEventsListener extends Observer.Listener {
    void onError(Object error);
}
