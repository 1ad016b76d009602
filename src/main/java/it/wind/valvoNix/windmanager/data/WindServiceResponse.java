/*
 * Wraps a service result as RESPONSE_FROM_SERVICE; unlike cache and database responses, the object
 * may be null.
 */
package it.wind.valvoNix.windmanager.data;

import androidx.annotation.Nullable;

public class WindServiceResponse<T> extends WindResponse<T> {

    public WindServiceResponse(@Nullable T object) {
        super(WindResponseType.RESPONSE_FROM_SERVICE);
        mResponseObject = object;
    }

}
