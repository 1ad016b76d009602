/*
 * Turns a failed Retrofit call into a ServerErrorResponse and passes it to the listener's
 * onFailure. An error response is parsed from its JSON body when there is one. Any failure while
 * parsing falls back to handleResponseFailure, so the listener gets a single onFailure call either
 * way.
 */
package it.wind.valvoNix.windmanager.errorhandler;

import androidx.annotation.NonNull;

import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import it.wind.valvoNix.windmanager.service.WindService;

import org.json.JSONObject;

import retrofit2.Response;

public class ServerErrorHandlerImpl implements ServerErrorHandler {

    @Override
    public void handleResponseError(@NonNull Response retrofitResponse, @NonNull WindService.WindServiceListener listener) {
        try{
            // This status-only default is what gets reported when the response has no error body.
            ServerErrorResponse serverErrorResponse = new ServerErrorResponse(retrofitResponse.code());
            if (retrofitResponse.errorBody() != null) {
                // Reading string() consumes the body stream, so this is the only read of it.
                JSONObject errorBodyJsonObject = new JSONObject(retrofitResponse.errorBody().string());
                serverErrorResponse = new ServerErrorResponse(errorBodyJsonObject);
                // The JSON constructor took status from the body, and this replaces it with the
                // actual HTTP code.
                serverErrorResponse.setStatusCode(retrofitResponse.code());
            }

            listener.onFailure(serverErrorResponse);

        } catch (Exception e) {
            // Non-JSON bodies, missing required fields and read errors all land here. The listener
            // then gets status 0 and the exception's message instead of the HTTP code.
            handleResponseFailure(e, listener);
        }
    }

    @Override
    public void handleResponseFailure(@NonNull Throwable t, @NonNull WindService.WindServiceListener listener) {
        // Status and error code both stay 0, and the message is the throwable's, which may be
        // null.
        ServerErrorResponse serverErrorResponse = new ServerErrorResponse();
        serverErrorResponse.setMessage(t.getMessage());

        listener.onFailure(serverErrorResponse);
    }

}
