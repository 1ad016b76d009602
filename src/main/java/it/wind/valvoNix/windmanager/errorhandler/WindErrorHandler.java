/*
 * Contract for turning API and server errors into WindServiceError values set on a caller's
 * MutableLiveData, plus a shared WindError LiveData that observers can watch and clear.
 */
package it.wind.valvoNix.windmanager.errorhandler;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import it.wind.valvoNix.windmanager.data.ServerErrorResponse;
import it.wind.valvoNix.windmanager.data.WindError;
import app.model2.ApiError;

public interface WindErrorHandler {

    @NonNull
    LiveData<WindError> getWindErrorLiveData();

    /**
     * refreshToken decides whether the error is also published on the shared LiveData.
     */
    void processApiError(@NonNull ApiError apiError, @NonNull MutableLiveData serviceErrorField, boolean refreshToken);

    void processServerError(@NonNull ServerErrorResponse serverErrorResponse, @NonNull MutableLiveData serviceErrorField, boolean refreshToken);

    /**
     * These overloads leave out the refreshToken flag, and the implementation decides its value.
     */
    void processApiError(@NonNull ApiError apiError, @NonNull MutableLiveData serviceErrorField);

    void processServerError(@NonNull ServerErrorResponse serverErrorResponse, @NonNull MutableLiveData serviceResponseField);

    void clearWindErrorLiveData();

}
