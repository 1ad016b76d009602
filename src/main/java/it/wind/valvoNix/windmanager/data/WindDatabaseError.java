/*
 * Wraps a WindError as an ERROR_FROM_DB response, leaving the response object null.
 */
package it.wind.valvoNix.windmanager.data;

import androidx.annotation.NonNull;

public class WindDatabaseError<T> extends WindResponse<T> {

    public WindDatabaseError(@NonNull WindError windError) {
        super(WindResponseType.ERROR_FROM_DB);
        mError = windError;
    }

}
