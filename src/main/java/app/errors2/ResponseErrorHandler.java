/*
 * Contract for routing a network outcome to a WindService.Callback2. In
 * DefaultResponseErrorHandler, handleError picks handleHttpError or handleException, and each
 * receives the originating request.
 */
package app.errors2;

import androidx.annotation.NonNull;

import it.dalvara.windmanager.service.WindService;

import okhttp3.Request;

import retrofit2.Response;

public interface ResponseErrorHandler {

    void handleError(Throwable t, Response response,
                     WindService.Callback2 serviceCallback, Request r);

    void handleHttpError(@NonNull Response response,
                         @NonNull WindService.Callback2 serviceCallback, Request r);

    void handleException(@NonNull Throwable t,
                         @NonNull WindService.Callback2 serviceCallback, Request r);
}
