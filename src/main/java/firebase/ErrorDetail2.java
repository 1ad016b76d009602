package firebase;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * What went wrong in a request: the message to show, the HTTP status and the service's error code,
 * plus the flags the screens set while handling it. The code reads the values under several names
 * (getStatusCode/getHttpStatus/getStatus, getCode/getErrorCode/statusCode, getMessage,
 * getFirebaseError, the error report that the error handler sets with setDetail); they return the same values.
 * The two-factor screens key their popups on statusCode(): the service's error code (ERR-OTP-01...).
 */
public class ErrorDetail2 {

    private String message;

    private String statusCode;

    private String code;

    private boolean retryable;

    private boolean removeMessage;

    private String popupMessage;

    private List<String> errorCodes;

    /** Every error carries its report (empty until the error handler sets one), which the error popup completes and tracks. */
    private FirebaseError firebaseError = new FirebaseError();

    public ErrorDetail2(String message) {
        this(message, null, null);
    }

    public ErrorDetail2(String message, String statusCode, String code) {
        this.message = message;
        this.statusCode = statusCode;
        this.code = code;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Nullable
    public String getStatusCode() {
        return statusCode;
    }

    @Nullable
    public String getHttpStatus() {
        return statusCode;
    }

    @Nullable
    public String getStatus() {
        return statusCode;
    }

    @Nullable
    public String statusCode() {
        return code;
    }

    @Nullable
    public String getCode() {
        return code;
    }

    @Nullable
    public String getErrorCode() {
        return code;
    }

    /** Handled by its screen (its own dialog or page): the same flag as removeMessage, MainActivity shows no popup for it. */
    public boolean isHandled() {
        return removeMessage;
    }

    public void setHandled(boolean handled) {
        this.removeMessage = handled;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }

    public boolean isRemoveMessage() {
        return removeMessage;
    }

    public void setRemoveMessage(boolean removeMessage) {
        this.removeMessage = removeMessage;
    }

    @Nullable
    public String getPopupMessage() {
        return popupMessage;
    }

    public void setPopupMessage(String popupMessage) {
        this.popupMessage = popupMessage;
    }

    @Nullable
    public List<String> getErrorCodes() {
        return errorCodes;
    }

    public void setErrorCodes(List<String> errorCodes) {
        this.errorCodes = errorCodes;
    }

    @Nullable
    public FirebaseError getFirebaseError() {
        return firebaseError;
    }

    public void setDetail(FirebaseError firebaseError) {
        this.firebaseError = firebaseError;
    }

    @Override
    public String toString() {
        return "firebase.ErrorDetail2(message=" + message + ", statusCode=" + statusCode + ", code=" + code + ")";
    }
}
