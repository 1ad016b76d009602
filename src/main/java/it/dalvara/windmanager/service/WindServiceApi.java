/*
 * Declares the asynchronous contract for login, registration, credential recovery, logout, token
 * and configuration requests. Nearly every method takes a request object and delivers its outcome
 * through a WindService.Callback2 instead of returning it. There are two exceptions.
 * loginWithCredentials returns an unexecuted Retrofit Call. handleLogout reports through an
 * AuthenticationServiceImpl.AutoLoginCallback. Result types differ by flow: registration and
 * recovery steps yield RegistrationResponse, account actions yield Bill, and login variants yield
 * UserProfile2, each wrapped in BaseModel. Config, tutorial and token fetches arrive unwrapped.
 */
package it.dalvara.windmanager.service;

import androidx.annotation.NonNull;
import tutorial.TutorialResponse;

import api.request.BaseRecoverRequest;
import api.request.ChangePasswordRequest;
import api.request.HomeStartRequest;
import api.request.HomeVerifyRequest;
import api.request.OtpSendRequest;
import api.request.OtpVerifyRequest;
import api.request.PukVerifyRequest;
import api.request.RecoverInfo;
import api.request.RecoverUsernameRequest;
import api.request.RegistrationResponse;
import api.request.SendOtpRequest;

import app.api.model.BaseModel;
import app.config.AppConfig;
import app.config.AuthConfig;
import app.model2.EnrichedResponse;
import app.model2.PubSubTokenResponse;
import app.model2.UserProfile2;
import app.model2.WindCredential;

import billing.Bill;

import org.jetbrains.annotations.NotNull;

import org.json.JSONObject;

import retrofit2.Call;

public interface WindServiceApi {
    void verifyHome(@NonNull HomeVerifyRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback);

    /**
     * The registration OTP send reports a RegistrationResponse, while sendLineOtp and
     * sendRecoverOtp report a Bill, so callers must not share a callback type across these sends.
     */
    void sendRegistrationOtp(@NonNull OtpSendRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback);

    /**
     * Unlike most login variants, neither argument carries a nullness annotation, so
     * implementations cannot rely on lint to keep nulls out.
     */
    void loginCredentialsAlt(WindCredential credential, WindService.Callback2<BaseModel<UserProfile2>> callback);

    void verifyRegistrationPuk(@NonNull PukVerifyRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback);

    void registerEmail(@NonNull BaseRecoverRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback);

    void verifyRecoveryPuk(@NonNull PukVerifyRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback);

    /**
     * The token arrives bare rather than inside BaseModel, so there is no data wrapper to unpack.
     */
    void fetchPubSubToken(@NonNull WindService.Callback2<PubSubTokenResponse> callback);

    /**
     * The token is passed in explicitly rather than read from the stored session, which lets a
     * caller end a session other than the current one.
     */
    void logout(@NonNull String token, @NonNull WindService.Callback2<BaseModel<Bill>> callback);

    void recoverUsernameStart(@NonNull RecoverUsernameRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback);

    void homeStart(@NonNull HomeStartRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback);

    void recoverHomeVerify(@NonNull HomeVerifyRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback);

    void sendLineOtp(@NonNull SendOtpRequest request, @NonNull WindService.Callback2<BaseModel<Bill>> callback);

    /**
     * Reports through an AutoLoginCallback instead of a Callback2 and takes no request, so it does
     * not follow the request-then-callback shape of the other methods.
     */
    void handleLogout(AuthenticationServiceImpl.AutoLoginCallback callback);

    void updateToken(@NonNull WindService.Callback2<BaseModel<UserProfile2>> callback);

    /**
     * The env string selects which enrichment source is asked for a token; the response is not
     * wrapped in BaseModel.
     */
    void fetchEnrichedToken(@NonNull String env, @NonNull WindService.Callback2<EnrichedResponse> callback);

    void sendEmailConfirmation(@NonNull BaseRecoverRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback);

    void passwordReset(@NonNull RecoverInfo request, @NonNull WindService.Callback2<BaseModel<Bill>> callback);

    /**
     * Returns the Call unexecuted: the caller chooses execute or enqueue and owns cancellation,
     * and nothing is sent until it does.
     */
    @NonNull
    Call<BaseModel<UserProfile2>> loginWithCredentials(@NonNull String phone, @NonNull WindCredential credential);

    void fetchLoginConfig(String env, @NonNull WindService.Callback2<AuthConfig> callback);

    void fetchTutorial(String brand, String env, @NonNull WindService.Callback2<TutorialResponse> callback);

    void verifyOtp(@NonNull OtpVerifyRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback);

    void changePassword(@NonNull ChangePasswordRequest request, @NonNull WindService.Callback2<BaseModel<Bill>> callback);

    void enrichLogin(@NonNull OtpVerifyRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback);

    void registerPassword(@NonNull BaseRecoverRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback);

    void registerLoggedStart(@NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback);

    void loginEnriched(@NonNull WindCredential credential, @NonNull WindService.Callback2<BaseModel<UserProfile2>> callback);

    void registerLineId(@NonNull BaseRecoverRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback);

    /**
     * Takes env before brand, while the Retrofit fetchAppConfig takes brand before env, so a
     * forwarding implementation has to match the order by parameter, not by position.
     */
    void fetchAppConfig(String env, String brand, @NonNull WindService.Callback2<AppConfig> callback);

    void login(@NonNull WindCredential credential, @NonNull WindService.Callback2<BaseModel<UserProfile2>> callback);

    void loginBasic(WindCredential credential, WindService.Callback2<BaseModel<UserProfile2>> callback);

    /**
     * Adds the phone number alongside the credential, like loginWithCredentials, to target a
     * specific line.
     */
    void loginWithLine(@NonNull WindCredential credential, @NonNull String phone, @NonNull WindService.Callback2<BaseModel<UserProfile2>> callback);

    void sendRecoverOtp(@NotNull OtpSendRequest request, @NonNull WindService.Callback2<BaseModel<Bill>> callback);

    void loginContract(@NonNull WindCredential credential, @NonNull WindService.Callback2<BaseModel<UserProfile2>> callback);

    void confirmEmailRegistration(@NonNull BaseRecoverRequest request, @NonNull WindService.Callback2<BaseModel<Bill>> callback);

    /**
     * Delivers a JSONObject, whereas the matching Retrofit endpoint yields a raw ResponseBody, so
     * the body text has to be parsed on the way through.
     */
    void fetchAppGeolocationParamsConfig(String env, String brand, @NonNull WindService.Callback2<JSONObject> callback);
}
