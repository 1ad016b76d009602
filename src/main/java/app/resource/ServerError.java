package app.resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * A failed backend call as the service callbacks receive it: the HTTP status, the server's error
 * code and custom code, the path the error refers to and its message. Built from the status alone,
 * from the JSON error body, or empty for a call that never got an answer.
 */
public class ServerError {

    private static final String STATUS_JSON_FIELD = "status";
    private static final String ERROR_CODE_JSON_FIELD = "errorCode";
    private static final String CUSTOM_CODE_JSON_FIELD = "customCode";
    private static final String PATH_JSON_FIELD = "path";
    private static final String MESSAGE_JSON_FIELD = "message";

    private int httpStatus;
    @Nullable
    private String errorCode;
    private int customCode;
    @Nullable
    private String path;
    @Nullable
    private String message;

    public ServerError() {
    }

    public ServerError(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    /**
     * Reads the fields the error body carries; a missing field keeps its default (0 or null).
     */
    public ServerError(@NonNull JSONObject errorBody) {
        httpStatus = errorBody.optInt(STATUS_JSON_FIELD, 0);
        errorCode = errorBody.has(ERROR_CODE_JSON_FIELD) ? errorBody.optString(ERROR_CODE_JSON_FIELD) : null;
        customCode = errorBody.optInt(CUSTOM_CODE_JSON_FIELD, 0);
        path = errorBody.has(PATH_JSON_FIELD) ? errorBody.optString(PATH_JSON_FIELD) : null;
        message = errorBody.has(MESSAGE_JSON_FIELD) ? errorBody.optString(MESSAGE_JSON_FIELD) : null;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    @Nullable
    public String getErrorCode() {
        return errorCode;
    }

    public int getCustomCode() {
        return customCode;
    }

    public void setCode(int code) {
        this.customCode = code;
    }

    @Nullable
    public String getPath() {
        return path;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    public void setMessage(@Nullable String message) {
        this.message = message;
    }
}
