package g.a.a.r0;

import androidx.annotation.Nullable;

/**
 * A failed login of the splash flow, carrying the text the splash shows for it.
 */
public class LoginError {

    @Nullable
    private final String errorMessage;

    public LoginError(@Nullable String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }
}
