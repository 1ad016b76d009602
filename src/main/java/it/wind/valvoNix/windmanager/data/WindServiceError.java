/*
 * Wraps a WindError as an ERROR_FROM_SERVICE response, leaving the response object null.
 */
package it.wind.valvoNix.windmanager.data;

import androidx.annotation.NonNull;

public class WindServiceError<T> extends WindResponse<T> {

    public WindServiceError(@NonNull WindError windError) {
        super(WindResponseType.ERROR_FROM_SERVICE);
        mError = windError;
    }

}
