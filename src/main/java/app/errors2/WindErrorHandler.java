/*
 * Contract for publishing failures into LiveData. The caller injects a loading-state LiveData,
 * which is exposed back. Four entry points cover an ApiError, a ServerError, a BaseModel with a
 * code-to-message map, or a mix of these. Each takes the request for diagnostics and a holder that
 * receives the resulting value.
 */
package app.errors2;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.model.BaseModel;

import app.model2.ApiError;

import app.resource.ServerError;

import java.util.Map;

import okhttp3.Request;

public interface WindErrorHandler {


    void setLoadingState(MutableLiveData<Void> loadingState);

    LiveData<Void> getLoadingState();

    void handleFullError(Request r, @NonNull Map<String, String> errorMessages,
                         ApiError error, BaseModel<?> windBaseModel,
                         MutableLiveData resultHolder);

    void handleApiErrorOnly(Request r, @NonNull ApiError error,
                               @NonNull MutableLiveData resultHolder);

    void handleServerError(Request r, @NonNull ServerError serverError,
                              @NonNull MutableLiveData resultHolder);

    void handleModelError(Request r,
                             @NonNull Map<String, String> errorMessages, BaseModel<?> windBaseModel,
                             @NonNull MutableLiveData resultHolder);
}
