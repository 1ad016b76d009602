// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the state of the connection to the chat server.
package it.midetra.talk.eime.core.domain;

import it.midetra.talk.eime.core.foundations.events.GlobalEventsDispatcher;
import it.midetra.talk.eime.core.foundations.events.Observer;

public class ConnectionManager {
    public enum ConnectionStatus {
        DISCONNECTED, CONNECTING, CONNECTED
    }

    /** Named events the connection fires on the GlobalEventsDispatcher. */
    public enum ConnectionEvent {
        USER_NOT_AUTHORIZED
    }

    private final Observer<ConnectionListener> statusObserver = new Observer<>();
    private ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private boolean networkAvailable = true;

    public Observer<ConnectionListener> getStatusObserver() {
        return statusObserver;
    }

    public ConnectionStatus getStatus() {
        return status;
    }

    public void setStatus(final ConnectionStatus newStatus) {
        if (newStatus == status) {
            return;
        }
        status = newStatus;
        statusObserver.fire(new Observer.Fireable<ConnectionListener>() {
            @Override
            public void onFire(ConnectionListener listener) {
                listener.onConnectionStatusChanged(newStatus);
            }
        });
    }

    /** The server refused the user's credentials. */
    public void onUserNotAuthorized() {
        setStatus(ConnectionStatus.DISCONNECTED);
        GlobalEventsDispatcher.getInstance().fireEvent(ConnectionEvent.USER_NOT_AUTHORIZED.toString(), null);
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    /** Connectivity changed: without network the connection is down; with it, a connection that was up is resumed. */
    public void onNetworkChanged(boolean available) {
        networkAvailable = available;
        if (!available) {
            setStatus(ConnectionStatus.DISCONNECTED);
        } else if (AccessPoint.getUserInstance().getAccountManager().isRegistered()) {
            setStatus(ConnectionStatus.CONNECTED);
        }
    }
}
