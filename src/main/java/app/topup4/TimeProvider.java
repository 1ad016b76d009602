package app.topup4;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * Gives the current date for expiry checks of payment methods (a card expires after its month),
 * so that callers can take it from the server's clock.
 */
@FunctionalInterface
public interface TimeProvider {

    @NonNull
    Date getNowDate();

    @NonNull
    default Date now() {
        return getNowDate();
    }
}
