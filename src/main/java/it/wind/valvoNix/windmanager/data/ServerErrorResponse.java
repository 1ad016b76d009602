/*
 * Holds the message, HTTP status and optional server error code of a failed call. The JSON
 * constructor requires path, error, status, message and timestamp to be present, and a missing one
 * throws JSONException. The status-only and empty constructors cover responses with no usable
 * body, and the setters then fill in the message or status.
 */
package it.wind.valvoNix.windmanager.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.repository.DateTimeHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerErrorResponse {

    private static final String PATH_JSON_FIELD = "path";

    private static final String ERROR_JSON_FIELD = "error";

    private static final String STATUS_JSON_FIELD = "status";

    private static final String MESSAGE_JSON_FIELD = "message";

    private static final String TIMESTAMP_JSON_FIELD = "timestamp";

    private static final String ERROR_CODE_JSON_FIELD = "errorCode";

    private static final String ATTACHMENT_JSON_FIELD = "attachment";

    private String mMessage;

    /**
     * Stays 0 when the body has no errorCode field or another constructor is used, and
     * WindErrorHandlerImpl treats 0 as having no specific code.
     */
    private int mErrorCode;
    
    private int mStatusCode;

    public ServerErrorResponse() {
        
    }
    
    public int getErrorCode() { return mErrorCode; }

    @Nullable
    public String getMessage() { return mMessage; }

    public int getStatusCode() { return mStatusCode; }

    public void setMessage(@NonNull String message){
        mMessage = message;
    }
    
    public void setStatusCode(int statusCode){
        mStatusCode = statusCode;
    }

    public ServerErrorResponse(@NonNull JSONObject errorBodyJson) throws JSONException {
        // path, error, timestamp and attachment are only read to validate the error body
        errorBodyJson.getString(PATH_JSON_FIELD);

        errorBodyJson.getString(ERROR_JSON_FIELD);

        // This status from the body is later overwritten by ServerErrorHandlerImpl with the real
        // HTTP code.
        mStatusCode = errorBodyJson.getInt(STATUS_JSON_FIELD);

        mMessage = errorBodyJson.getString(MESSAGE_JSON_FIELD);

        DateTimeHelper
                .parseDate(errorBodyJson.getString(TIMESTAMP_JSON_FIELD), DateTimeHelper.DateFormatType.DATE_TIME_ISO);

        // The has() check keeps a missing errorCode from throwing, so only a present but
        // non-numeric value fails.
        if (errorBodyJson.has(ERROR_CODE_JSON_FIELD))
            mErrorCode = errorBodyJson.getInt(ERROR_CODE_JSON_FIELD);

        // When present, attachment must be a JSON object, or getJSONObject throws and the whole
        // parse fails.
        if (errorBodyJson.has(ATTACHMENT_JSON_FIELD)) {
            errorBodyJson.getJSONObject(ATTACHMENT_JSON_FIELD);
        }
    }
    
    /**
     * The message stays null here, so the caller decides what text to show for this status.
     */
    public ServerErrorResponse(int statusCode){
        mStatusCode = statusCode;
    }
    
}
