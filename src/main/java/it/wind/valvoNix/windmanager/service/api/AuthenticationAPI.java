/*
 * Declares the Retrofit endpoints for authentication: three login overloads that post different
 * credential bodies and all return a JsonSession, fetches for app configuration and two tokens,
 * and two-step recovery and registration exchanges. Each method returns an unexecuted Call, so the
 * caller decides whether to run it with execute or enqueue. In each recovery and registration
 * pair, a check step and a commit step post the same body type and get that type back. Login and
 * recovery paths sit under v1, while registration paths sit under v2.
 */
package it.wind.valvoNix.windmanager.service.api;

import androidx.annotation.NonNull;

import app.recovery.RecoverCredentialsInfo;
import app.model2.EnrichedResponse;
import app.model2.PubSubTokenResponse;
import it.wind.valvoNix.windmanager.model.main.config.AppConfig;
import it.wind.valvoNix.windmanager.model.onboarding.EnrichedCredential;
import it.wind.valvoNix.windmanager.model.onboarding.FacebookCredential;
import app.account2.SignUpInfo;
import it.wind.valvoNix.windmanager.service.rawmodel.JsonCredential;
import it.wind.valvoNix.windmanager.service.rawmodel.JsonSession;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AuthenticationAPI {

    /*
        RAW JSON CREDENTIAL AUTHENTICATION
     */

    @NonNull
    @POST("v1/authentication/authenticate-app")
    Call<JsonSession> login(@Body @NonNull JsonCredential jsonCredential);

    /*
        FACEBOOK AUTHENTICATION
     */

    @NonNull
    @POST("v1/authentication/authenticate-facebook")
    Call<JsonSession> login(@Body @NonNull FacebookCredential facebookCredential);

    /*
        ENRICHED CREDENTIAL AUTHENTICATION
     */

    @NonNull
    @POST("v1/authentication/authenticate-enriched")
    Call<JsonSession> login(@Body @NonNull EnrichedCredential enrichedCredential);

    /**
     * An absolute URL in the annotation makes Retrofit ignore the configured base URL, so this
     * call goes to a different host than the relative paths. It takes no body and no parameters,
     * because its query string is fixed in the annotation.
     */
    @NonNull
    @GET("http://enrichment.example/whub_w/accept_request?k=YOUR_ENRICHMENT_KEY")
    Call<EnrichedResponse> fetchEnrichedToken();

    /*
        APP CONFIG
    */

    @GET("v1/app/config")
    @NonNull
    Call<AppConfig> fetchAppConfig();

    /*
        PUB SUB TOKEN
     */

    @GET("https://api-gateway.example/api/v1/app/analytics/token")
    @NonNull
    Call<PubSubTokenResponse> fetchPubSubToken();

    /*
        RECOVER MOBILE CREDENTIALS
     */

    @POST("v1/authentication/recover-credentials/mobile/check")
    @NonNull
    Call<RecoverCredentialsInfo> recoverMobileStep1(@Body @NonNull RecoverCredentialsInfo recoverCredentials);

    /**
     * This is the commit step of mobile recovery, which pairs with the /check path above. Both
     * steps send and return RecoverCredentialsInfo.
     */
    @POST("v1/authentication/recover-credentials/mobile")
    @NonNull
    Call<RecoverCredentialsInfo> recoverMobileStep2(@Body @NonNull RecoverCredentialsInfo recoverCredentials);

    /*
        RECOVER CUSTOMER ID
     */

    @POST("v1/authentication/recover-credentials/customer-id/check")
    @NonNull
    Call<RecoverCredentialsInfo> recoverCustomerIdStep1(@Body @NonNull RecoverCredentialsInfo recoverCredentialsInfo);

    /**
     * This is the commit step of customer-id recovery, which follows its /check path in the same
     * way as the mobile pair.
     */
    @POST("v1/authentication/recover-credentials/customer-id")
    @NonNull
    Call<RecoverCredentialsInfo> recoverCustomerIdStep2(@Body @NonNull RecoverCredentialsInfo recoverCredentialsInfo);

    /*
        REGISTER EMAIL/MOBILE
     */

    @POST("v2/authentication/register/email/check")
    @NonNull
    Call<SignUpInfo> registerEmailStep1(@Body @NonNull SignUpInfo signUpInfo);

    /**
     * This is the commit step of email registration, which pairs with the /check path above.
     */
    @POST("v2/authentication/register/email")
    @NonNull    
    Call<SignUpInfo> registerEmailStep2(@Body @NonNull SignUpInfo signUpInfo);

    /**
     * Mobile registration mirrors the email pair: a /check path and then the plain path, with
     * SignUpInfo as both body and result.
     */
    @POST("v2/authentication/register/mobile/check")
    @NonNull
    Call<SignUpInfo> registerMobileStep1(@Body @NonNull SignUpInfo signUpInfo);

    @POST("v2/authentication/register/mobile")
    @NonNull
    Call<SignUpInfo> registerMobileStep2(@Body @NonNull SignUpInfo signUpInfo);

    /**
     * Unlike the email and mobile flows, this call has no /check step. It posts SignUpInfo once.
     */
    @POST("v2/authentication/register/update-subscription")
    @NonNull
    Call<SignUpInfo> registerUpdateSubscription(@Body @NonNull SignUpInfo signUpInfo);

}
