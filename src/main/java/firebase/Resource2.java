package firebase;

import androidx.annotation.Nullable;

/**
 * Result of a data request: a {@link Success} carrying the data or a {@link Failure} carrying an
 * {@link ErrorDetail2} (a failure may carry data too). The code calls the accessors under several
 * names (getData/data/getDataValue, getError/errorDetail/getErrorDetail); they return the same
 * two values.
 */
public abstract class Resource2<T> {

    @Nullable
    private final T data;

    @Nullable
    private final ErrorDetail2 error;

    protected Resource2(@Nullable T data, @Nullable ErrorDetail2 error) {
        this.data = data;
        this.error = error;
    }

    @Nullable
    public T getData() {
        return data;
    }

    @Nullable
    public T data() {
        return data;
    }

    @Nullable
    public T getDataValue() {
        return data;
    }

    @Nullable
    public ErrorDetail2 getError() {
        return error;
    }

    @Nullable
    public ErrorDetail2 errorDetail() {
        return error;
    }

    @Nullable
    public ErrorDetail2 getErrorDetail() {
        return error;
    }

    /** The error codes of the error carried (parts of a Success may have failed too); null without one. */
    @Nullable
    public java.util.List<String> getErrorCodes() {
        return error == null ? null : error.getErrorCodes();
    }

    public boolean isSuccess() {
        return this instanceof Success;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(data=" + data + ", error=" + error + ")";
    }
}
