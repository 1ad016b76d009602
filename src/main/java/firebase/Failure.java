package firebase;

import androidx.annotation.Nullable;

/**
 * A request that failed, with the error that describes it and, where the caller still has one,
 * the data to show meanwhile.
 */
public class Failure<T> extends Resource2<T> {

    public Failure(@Nullable ErrorDetail2 error) {
        super(null, error);
    }

    public Failure(@Nullable ErrorDetail2 error, @Nullable T data) {
        super(data, error);
    }
}
