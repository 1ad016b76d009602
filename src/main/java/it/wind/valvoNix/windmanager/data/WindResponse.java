package it.wind.valvoNix.windmanager.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The type records the source and outcome. Each subclass sets only the object or only the error.
 */
public abstract class WindResponse<T> {

    public enum WindResponseType {
        RESPONSE_FROM_CACHE,
        RESPONSE_FROM_DB,
        RESPONSE_FROM_SERVICE,
        ERROR_FROM_CACHE,
        ERROR_FROM_DB,
        ERROR_FROM_SERVICE
    }

    @NonNull
    private WindResponseType mType;

    T mResponseObject;

    WindError mError;

    WindResponse(@NonNull WindResponseType type) {
        mType = type;
    }

    @Nullable
    public WindError getError() {
        return mError;
    }

    @Nullable
    public T getResponseObject() {
        return mResponseObject;
    }

    @NonNull
    public WindResponseType getType() {
        return mType;
    }

}
