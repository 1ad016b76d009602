package it.wind.valvoNix.windmanager.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import firebase.ErrorDetail2;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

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


    /**
     * The response in the form the screens read (Resource2): its object as Success, its error as
     * Failure (the message, and the code as the status); no response stays null.
     */
    @Nullable
    public static <T> Resource2<T> toResource2(@Nullable WindResponse<T> response) {
        if (response == null) return null;
        WindError error = response.getError();
        if (error != null) return new Failure<>(new ErrorDetail2(error.getMessage(), String.valueOf(error.getCode()), null));
        return new Success<>(response.getResponseObject());
    }
}
