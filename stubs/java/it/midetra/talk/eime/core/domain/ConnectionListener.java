// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): told when the chat connection goes up or down.
package it.midetra.talk.eime.core.domain;

import it.midetra.talk.eime.core.foundations.events.Observer;

public interface ConnectionListener extends Observer.Listener {
    void onConnectionStatusChanged(ConnectionManager.ConnectionStatus status);

    void onOfflineLoopFinished();
}
