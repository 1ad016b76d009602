/*
 * Unchecked exception that BaseNavigator.isMain throws when it holds no activity; the four
 * constructors pass their arguments to the matching RuntimeException constructors.
 */
package it.wind.valvoNix.arch.navigator;

public class MissingActivityException extends RuntimeException {
    public MissingActivityException() {
    }

    public MissingActivityException(String message) {
        super(message);
    }

    public MissingActivityException(String message, Throwable cause) {
        super(message, cause);
    }

    public MissingActivityException(Throwable cause) {
        super(cause);
    }
}
