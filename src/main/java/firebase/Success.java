package firebase;

import androidx.annotation.Nullable;

/**
 * A request that succeeded; the data may be null when the service answered without a body.
 */
public class Success<T> extends Resource2<T> {

    public Success(@Nullable T data) {
        super(data, null);
    }
}
