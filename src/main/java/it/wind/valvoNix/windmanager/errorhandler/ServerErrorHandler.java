/*
 * Contract for reporting a failed Retrofit call to a WindService listener, with one method for a
 * response that came back with an error and one for a call that threw.
 */
package it.wind.valvoNix.windmanager.errorhandler;

import androidx.annotation.NonNull;

import it.wind.valvoNix.windmanager.service.WindService;

import retrofit2.Response;

public interface ServerErrorHandler {

    void handleResponseError(@NonNull Response retrofitResponse, @NonNull WindService.WindServiceListener listener);

    void handleResponseFailure(@NonNull Throwable t, @NonNull WindService.WindServiceListener listener);

}
