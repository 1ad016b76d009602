/*
 * Retrofit endpoint posting an AnalyticsPayload body to a per-call URL; Call<Void> discards the
 * response body.
 */
package it.wind.dalvara.analyticsmanager.service.api;

import androidx.annotation.NonNull;

import app.analytics1.AnalyticsPayload;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PubSubAPI {

    @POST
    Call<Void> publishEvent(@Url String url, @Body @NonNull AnalyticsPayload payload);
}
