/*
 * Wraps a non-null cached object as a RESPONSE_FROM_CACHE response, with no error set.
 */
package it.wind.valvoNix.windmanager.data;

import androidx.annotation.NonNull;

public class WindCacheResponse<T> extends WindResponse<T> {

    public WindCacheResponse(@NonNull T object) {
        super(WindResponseType.RESPONSE_FROM_CACHE);
        mResponseObject = object;
    }

}
