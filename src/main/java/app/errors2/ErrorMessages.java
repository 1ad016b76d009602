/*
 * Lazily created shared holder for a map from error code to display text. setErrorMessages
 * replaces the whole map, and WindErrorHandlerImpl reads it when it resolves 409 responses.
 */
package app.errors2;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessages {

    public static ErrorMessages instance;
    public Map<String, String> errorMessages;

    public ErrorMessages() {
        this.errorMessages = new HashMap<>();
    }

    public static ErrorMessages getInstance() {
        if (instance == null) {
            instance = new ErrorMessages();
        }
        return instance;
    }

    public Map<String, String> getErrorMessages() {
        return this.errorMessages;
    }

    public void setErrorMessages(@NonNull Map<String, String> errorMessages) {
        this.errorMessages = errorMessages;
    }
}
