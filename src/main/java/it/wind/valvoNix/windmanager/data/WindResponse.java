package it.wind.valvoNix.windmanager.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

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

    /**
     * The stream in the form the screens read, each answer converted by toResource2 (and then by
     * convert). Its value is read from the source, so a synchronous read sees the latest answer
     * even while nothing observes it.
     */
    @NonNull
    public static <T, R> LiveData<Resource2<R>> asResource2(@NonNull LiveData<WindResponse<T>> source,
                                                            @NonNull Function<Resource2<T>, Resource2<R>> convert) {
        MediatorLiveData<Resource2<R>> result = new MediatorLiveData<Resource2<R>>() {
            @Override
            public Resource2<R> getValue() {
                Resource2<T> resource = toResource2(source.getValue());
                return resource == null ? null : convert.apply(resource);
            }
        };
        result.addSource(source, response -> {
            Resource2<T> resource = toResource2(response);
            result.setValue(resource == null ? null : convert.apply(resource));
        });
        return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T, R> LiveData<Resource2<R>> asResource2(@NonNull LiveData<WindResponse<T>> source) {
        return asResource2(source, resource -> (Resource2<R>) resource);
    }
}
