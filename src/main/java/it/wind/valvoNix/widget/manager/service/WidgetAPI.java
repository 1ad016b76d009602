/*
 * Declares the Retrofit endpoints that widgets use: three login variants returning a session, the
 * app profile, and a single contract line. Every method sends a Widget-Id header, which the
 * interceptors in this package use to store or look up that widget's cookies.
 */
package it.wind.valvoNix.widget.manager.service;

import androidx.annotation.NonNull;

import it.wind.valvoNix.windmanager.model.main.Contract;
import it.wind.valvoNix.windmanager.model.main.ProfileApp;
import it.wind.valvoNix.windmanager.model.onboarding.EnrichedCredential;
import it.wind.valvoNix.windmanager.model.onboarding.FacebookCredential;
import it.wind.valvoNix.windmanager.service.rawmodel.JsonCredential;
import it.wind.valvoNix.windmanager.service.rawmodel.JsonSession;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WidgetAPI {

    /**
     * Each login path is a POST whose URL contains "authenticate", which is what
     * WidgetFetchTokenInterceptor matches to capture cookies from a successful reply.
     */
    @NonNull
    @POST("v1/authentication/authenticate-app")
    Call<JsonSession> authenticate(@Body @NonNull JsonCredential credential,
                                   @Header("Widget-Id") @NonNull String widgetId);

    @NonNull
    @POST("v1/authentication/authenticate-facebook")
    Call<JsonSession> authenticateFacebook(@Body @NonNull FacebookCredential credential,
                                           @Header("Widget-Id") @NonNull String widgetId);

    @NonNull
    @POST("v1/authentication/authenticate-enriched")
    Call<JsonSession> authenticateEnriched(@Body @NonNull EnrichedCredential credential,
                                           @Header("Widget-Id") @NonNull String widgetId);

    @NonNull
    @GET("v1/website/profile/app")
    Call<ProfileApp> loadProfileApp(@Header("Widget-Id") @NonNull String widgetId);

    /**
     * contractId and lineId travel as query parameters, next to the widget header.
     */
    @NonNull
    @GET("v1/contract/lineunfolded")
    Call<Contract> contractsLineUnfolded(@Query("contractId") @NonNull String contractId,
                                         @Query("lineId") @NonNull String lineId,
                                         @Header("Widget-Id") @NonNull String widgetId);
}
