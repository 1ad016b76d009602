/*
 * Wraps a non-null database object as a RESPONSE_FROM_DB response, with no error set.
 */
package it.wind.valvoNix.windmanager.data;

import androidx.annotation.NonNull;

public class WindDatabaseResponse<T> extends WindResponse<T> {

    public WindDatabaseResponse(@NonNull T object) {
        super(WindResponseType.RESPONSE_FROM_DB);
        mResponseObject = object;
    }

}
