// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a failure of the local store.
package it.midetra.talk.eime.core.services.device.dao.exceptions;

public class DaoException extends Exception {
    public DaoException(String message) {
        super(message);
    }

    public DaoException(Throwable cause) {
        super(cause);
    }
}
