/*
 * Turns API and server errors into WindServiceError values on the caller's MutableLiveData, and
 * when refreshToken is true also publishes them on a shared WindError LiveData. processApiError
 * copies the ApiError's message and code as they are. processServerError picks a user-facing
 * string resource from the HTTP status. A server error is set on the shared LiveData and cleared
 * to null right away, while an API error stays set until clearWindErrorLiveData. All writes use
 * setValue, so every method must run on the main thread.
 */
package it.wind.valvoNix.windmanager.errorhandler;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.net.HttpURLConnection;

import it.wind.valvoNix.R;
import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import it.wind.valvoNix.windmanager.data.WindError;
import it.wind.valvoNix.windmanager.data.WindServiceError;
import app.model2.ApiError;

public class WindErrorHandlerImpl implements WindErrorHandler {

    /**
     * A single instance is shared by every call on this handler, so observers see errors from all
     * callers.
     */
    private MutableLiveData<WindError> mWindErrorLiveData = new MutableLiveData<>();

    /**
     * Used only to resolve the string resources for messages.
     */
    private Context mContext;

    public WindErrorHandlerImpl(@NonNull Context context) {
        mContext = context;
    }

    @Override
    public void clearWindErrorLiveData() {
        mWindErrorLiveData.setValue(null);
    }

    @NonNull
    @Override
    public LiveData<WindError> getWindErrorLiveData() {
        return mWindErrorLiveData;
    }

    @Override
    public void processApiError(@NonNull ApiError apiError, @NonNull MutableLiveData serviceErrorField, boolean refreshToken) {
        // The code here is the ApiError's own error code, not an HTTP status.
        WindError windError = new WindError(apiError.getMessage(), apiError.getErrorCode());
        serviceErrorField.setValue(new WindServiceError(windError));
        // Unlike the server path, this value is not reset afterwards and stays until
        // clearWindErrorLiveData is called.
        if (refreshToken)
            mWindErrorLiveData.setValue(windError);
    }

    @Override
    public void processServerError(@NonNull ServerErrorResponse serverErrorResponse, @NonNull MutableLiveData serviceErrorField, boolean refreshToken) {
        WindError windError = new WindError(serverErrorResponse);
        String message = null;
        // For example, 404 gives generic_session_error, 500 gives generic_error_message, and
        // status 0 from ServerErrorHandlerImpl.handleResponseFailure falls to the default,
        // generic_error.
        switch (serverErrorResponse.getStatusCode()) {
            // A 200 leaves message null, so the shared LiveData is skipped and the resulting
            // WindError has a null message.
            case HttpURLConnection.HTTP_OK:
                break;
            case HttpURLConnection.HTTP_BAD_REQUEST:
                // A 400 uses the server's message unless it carries neither an errorCode nor a
                // message, in which case the generic message is used; a 400 with a code but no
                // message ends up null.
                if (serverErrorResponse.getErrorCode() == 0 && TextUtils.isEmpty(serverErrorResponse.getMessage()))
                    message = mContext.getString(R.string.generic_error_message);
                else
                    message = serverErrorResponse.getMessage();
                break;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
            case HttpURLConnection.HTTP_PAYMENT_REQUIRED:
            case HttpURLConnection.HTTP_FORBIDDEN:
            case HttpURLConnection.HTTP_NOT_FOUND:
            case HttpURLConnection.HTTP_BAD_METHOD:
            case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
            case HttpURLConnection.HTTP_PROXY_AUTH:
            case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
            case HttpURLConnection.HTTP_CONFLICT:
            case HttpURLConnection.HTTP_GONE:
            case HttpURLConnection.HTTP_LENGTH_REQUIRED:
            case HttpURLConnection.HTTP_PRECON_FAILED:
            case HttpURLConnection.HTTP_ENTITY_TOO_LARGE:
            case HttpURLConnection.HTTP_REQ_TOO_LONG:
            case HttpURLConnection.HTTP_NOT_IMPLEMENTED:
            case HttpURLConnection.HTTP_BAD_GATEWAY:
            case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
                message = mContext.getString(R.string.generic_session_error);
                break;
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                message = mContext.getString(R.string.generic_error_message);
                break;
            // For 503 and 505 the server's own message is used only when there is no errorCode,
            // and that message may be null.
            case HttpURLConnection.HTTP_UNAVAILABLE:
            case HttpURLConnection.HTTP_VERSION:
                if (serverErrorResponse.getErrorCode() == 0)
                    message = serverErrorResponse.getMessage();
                else
                    message = mContext.getString(R.string.generic_error_message);
                break;
            default:
                message = mContext.getString(R.string.generic_error);
                break;
        }

        // message is null for 200, or when the server's message was chosen and is null, and in
        // those cases the shared LiveData is not touched.
        if (refreshToken && message != null) {
            // A fresh WindError keeps the status code but carries the chosen message.
            mWindErrorLiveData.setValue(new WindError(message, windError.getCode()));
            // Resetting right away means only observers active at this moment receive the error,
            // and a later observer or getValue sees null.
            mWindErrorLiveData.setValue(null);
        }

        // Replaces the server's text with the chosen message, so the caller's field gets the same
        // wording shown to shared observers.
        windError.setMessage(message);
        serviceErrorField.setValue(new WindServiceError(windError));
    }

    @Override
    public void processApiError(@NonNull ApiError apiError, @NonNull MutableLiveData serviceErrorField) {
        // The two-argument overloads always publish on the shared LiveData by passing refreshToken
        // as true.
        processApiError(apiError, serviceErrorField, true);
    }

    @Override
    public void processServerError(@NonNull ServerErrorResponse serverErrorResponse, @NonNull MutableLiveData serviceResponseField) {
        processServerError(serverErrorResponse, serviceResponseField, true);
    }

}
