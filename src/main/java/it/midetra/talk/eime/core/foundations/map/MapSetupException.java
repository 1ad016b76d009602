/*
 * Checked exception thrown when map setup fails; its constructors mirror those of Exception.
 */
package it.midetra.talk.eime.core.foundations.map;

public class MapSetupException extends Exception {
    public MapSetupException() {
    }

    public MapSetupException(String message) {
        super(message);
    }

    public MapSetupException(Throwable cause) {
        super(cause);
    }

    public MapSetupException(String message, Throwable cause) {
        super(message, cause);
    }
}
