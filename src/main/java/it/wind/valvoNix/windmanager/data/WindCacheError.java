/*
 * Wraps a WindError as an ERROR_FROM_CACHE response, leaving the response object null.
 */
package it.wind.valvoNix.windmanager.data;

import androidx.annotation.NonNull;

public class WindCacheError<T> extends WindResponse<T> {

    public WindCacheError(@NonNull WindError windError) {
        super(WindResponseType.ERROR_FROM_CACHE);
        mError = windError;
    }

}
