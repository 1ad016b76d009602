/*
 * Carries a displayable error message and a numeric code, built from plain values or from a
 * ServerErrorResponse.
 */
package it.wind.valvoNix.windmanager.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WindError {

    private String mMessage;

    /**
     * -1 means no code was given, which is what the message-only constructor leaves.
     */
    private int mCode = -1;

    @Nullable
    public String getMessage() { return mMessage; }

    public int getCode() { return mCode; }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public WindError(@NonNull String message) {
        mMessage = message;
    }

    public WindError(@NonNull String message, int code) {
        mMessage = message;
        mCode = code;
    }

    /**
     * Takes the HTTP status code, not the server's errorCode field.
     */
    public WindError(@NonNull ServerErrorResponse errorResponse){
        mMessage = errorResponse.getMessage();
        mCode = errorResponse.getStatusCode();
    }

}
