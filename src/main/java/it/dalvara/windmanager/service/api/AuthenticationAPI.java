/*
 * Retrofit declarations for the authentication back end, grouped by login, password reset, logout,
 * registration, username recovery, token refresh and remote configuration. Relative paths resolve
 * against the Retrofit instance's base URL. The configuration and tutorial endpoints carry
 * absolute URLs on a content host, so they bypass that base, and fetchEnrichedToken takes its
 * whole URL at call time through @Url. Each method only builds a Call; headers such as the bearer
 * token are added by whatever interceptors the client installs.
 */
package it.dalvara.windmanager.service.api;

import androidx.annotation.NonNull;
import tutorial.TutorialResponse;

import api.request.BaseRecoverRequest;
import api.request.ChangePasswordRequest;
import api.request.HomeStartRequest;
import api.request.HomeVerifyRequest;
import api.request.LoginLiteRequest;
import api.request.LoginOtpRequest;
import api.request.LoginPukRequest;
import api.request.LoginRequest;
import api.request.OtpSendRequest;
import api.request.OtpVerifyRequest;
import api.request.PukVerifyRequest;
import api.request.RecoverInfo;
import api.request.RecoverPasswordVerify;
import api.request.RecoverUsernameRequest;
import api.request.RegistrationResponse;
import api.request.SendOtpRequest;

import app.api.model.BaseModel;
import app.auth.RemoveAuthHeader;
import app.config.AppConfig;
import app.config.AuthConfig;
import app.model2.EnrichedRequest;
import app.model2.EnrichedResponse;
import app.model2.PubSubTokenResponse;
import app.model2.UserProfile2;

import billing.Bill;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Version prefixes in the paths (v0, v1, v4, v5) are part of each endpoint, so moving a method to
 * another version means editing its literal path.
 */
public interface AuthenticationAPI {

    // -- AUTHENTICATION --
    @RemoveAuthHeader
    @NonNull
    @POST("v4/login/enrichment")
    Call<BaseModel<UserProfile2>> loginEnrichment(@Body @NonNull EnrichedRequest enrich);

    /**
     * Credential login, as opposed to the PUK, lite, OTP and contract variants that follow; all of
     * them yield the same BaseModel<UserProfile2>.
     */
    @POST("v4/login/credentials")
    Call<BaseModel<UserProfile2>> login(@Body @NonNull LoginRequest request);

    @POST("v4/login/puk")
    Call<BaseModel<UserProfile2>> loginPuk(@Body @NonNull LoginPukRequest request);

    @POST("v1/strong-auth/lite/credentials")
    Call<BaseModel<UserProfile2>> loginLite(@Body @NonNull LoginLiteRequest request);

    @POST("v4/login/otp")
    Call<BaseModel<UserProfile2>> loginOtp(@Body @NonNull LoginOtpRequest request);

    /**
     * Sends no body: both identifiers travel as query parameters of a GET, so they appear in the
     * request URL.
     */
    @GET("v5/login/contract")
    Call<BaseModel<UserProfile2>> loginHome(@Query("lineId") @NonNull String lineId,
                                            @Query("customerId") @NonNull String customerId);

    // -- PWD RESET --
    @POST("v1/auth-ob/recover/password/send")
    Call<BaseModel<Bill>> passwordReset(@Body @NonNull RecoverInfo recoverLogin);

    /**
     * Second step of the reset started by passwordReset, posting the verification payload to the
     * matching verify path.
     */
    @POST("v1/auth-ob/recover/password/verify")
    Call<BaseModel<Bill>> passwordVerify(@Body @NonNull RecoverPasswordVerify recoverLogin);


    // -- LOGOUT --
    @POST("v0/logout")
    Call<BaseModel<Bill>> logout(@Header("Authorization") String token);


    // -- REGISTRATION --
    @POST("v1/auth-ob/register/mobile/otp/send")
    Call<BaseModel<Bill>> sendOtp(@Body @NonNull OtpSendRequest req);

    /**
     * Overloads sendOtp by parameter type: an OtpSendRequest goes to the registration mobile OTP
     * path, and a SendOtpRequest goes to the line OTP path. Java picks the endpoint from the
     * argument's static type.
     */
    @POST("v1/auth-ob/line/otp/send")
    Call<BaseModel<Bill>> sendOtp(@Body @NonNull SendOtpRequest req);

    /**
     * Register and recover-username flows use parallel start, PUK-verify, OTP-send and OTP-verify
     * endpoints with the same request classes, so the path alone decides which flow a request
     * advances.
     */
    @POST("v4/auth-ob/register/mobile/otp/verify")
    Call<BaseModel<RegistrationResponse>> otpVerify(@Body @NonNull OtpVerifyRequest req);

    @POST("v4/auth-ob/register/mobile/puk/verify")
    Call<BaseModel<RegistrationResponse>> pukVerify(@Body @NonNull PukVerifyRequest req);

    @POST("v4/auth-ob/register/home/start")
    Call<BaseModel<RegistrationResponse>> homeStart(@Body @NonNull HomeStartRequest req);

    @POST("v4/auth-ob/register/home/verify")
    Call<BaseModel<RegistrationResponse>> homeVerify(@Body @NonNull HomeVerifyRequest req);

    @POST("v1/auth-ob/register")
    Call<BaseModel<RegistrationResponse>> registerLineId(@Body @NonNull BaseRecoverRequest req);

    @POST("v1/auth-ob/register/password")
    Call<BaseModel<RegistrationResponse>> registerPassword(@Body @NonNull BaseRecoverRequest req);

    @POST("v1/auth-ob/register/email")
    Call<BaseModel<RegistrationResponse>> registerEmail(@Body @NonNull BaseRecoverRequest req);

    /**
     * Posts with no body; the server has to identify the user from request headers alone.
     */
    @POST("v4/auth-ob/register/logged/start")
    Call<BaseModel<RegistrationResponse>> registerLoggedStart();

    @POST("v1/auth-ob/register/email/send")
    Call<BaseModel<RegistrationResponse>> sendEmail(@Body @NonNull BaseRecoverRequest req);

    @POST("v1/auth-ob/register/mobile/email/verify")
    Call<BaseModel<Bill>> emailConfirmationRegistration(@Body @NonNull BaseRecoverRequest req);

    /**
     * Changes the password of an account rather than recovering it, and reports a Bill like the
     * reset endpoints.
     */
    @POST("v4/account/change-password")
    Call<BaseModel<Bill>> changePassword(@Body @NonNull ChangePasswordRequest req);


    // -- RECOVER USERNAME --
    @POST("v1/auth-ob/recover/username/start")
    Call<BaseModel<RegistrationResponse>> recoverUsernameStart(@Body @NonNull RecoverUsernameRequest req);

    @POST("v4/auth-ob/recover/username/home/verify")
    Call<BaseModel<RegistrationResponse>> recoverHomeVerify(@Body @NonNull HomeVerifyRequest req);

    @POST("v4/auth-ob/recover/username/mobile/puk/verify")
    Call<BaseModel<RegistrationResponse>> recoverPukVerify(@Body @NonNull PukVerifyRequest req);

    @POST("v1/auth-ob/recover/username/mobile/otp/send")
    Call<BaseModel<RegistrationResponse>> recoverOtpSend(@Body @NonNull OtpSendRequest req);

    @POST("v4/auth-ob/recover/username/mobile/otp/verify")
    Call<BaseModel<RegistrationResponse>> recoverOtpVerify(@Body @NonNull OtpVerifyRequest req);


    // -- UPDATE CREDENTIAL TOKEN --
    @GET("v4/info/update")
    Call<BaseModel<UserProfile2>> updateToken();


    // -- ENVIRONMENT CONFIG --
    @GET("https://content.example/selfcare/{brand}/{env}/config/appconfig_v23.json")
    @NonNull
    Call<AppConfig> fetchAppConfig(@Path("brand") String brand, @Path("env") String env);

    /**
     * The tutorial pages of the brand and environment (ApiPaths.TUTORIAL_JSON_PATH for ob/bs).
     */
    @GET("https://content.example/selfcare/{brand}/{env}/Tutorial/tutorial.json")
    @NonNull
    Call<TutorialResponse> fetchTutorial(@Path("brand") String brand, @Path("env") String env);

    /**
     * Only env is a path parameter; the brand segment is fixed in the URL, unlike the app config
     * and tutorial fetches.
     */
    @GET("https://content.example/selfcare/ob/{env}/config/login/config.json")
    @NonNull
    Call<AuthConfig> fetchLoginConfig(@Path("env") String env);

    /**
     * Yields a raw ResponseBody, which the caller must read and close itself; Retrofit does no
     * JSON conversion here.
     */
    @GET("https://content.example/selfcare/{brand}/{env}/config/appgeoconfig.json")
    Call<ResponseBody> fetchAppGeolocationParamsConfig(@Path("brand") String brand, @Path("env") String env);

    /**
     * This path contains "analytics/token", which ApiHeaderInterceptor excludes from its 503
     * versioning-error handling.
     */
    @GET("v1/app/analytics/token")
    @NonNull
    Call<PubSubTokenResponse> fetchPubSubToken();

    // -- ENRICHED LOGIN TOKEN --
    @GET
    @NonNull
    Call<EnrichedResponse> fetchEnrichedToken(@Url String https);
}
