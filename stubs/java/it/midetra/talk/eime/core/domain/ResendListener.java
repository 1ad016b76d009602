// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): hears the messages re-sent after a reconnection.
package it.midetra.talk.eime.core.domain;

import it.midetra.talk.eime.core.foundations.events.Observer;

public interface ResendListener extends Observer.Listener {
    void onResendCompleted();
}
