/*
 * Wraps the authentication, registration, recovery and configuration endpoints of
 * AuthenticationAPI behind WindServiceApi methods. Each method builds one Retrofit call, enqueues
 * it and returns at once. The outcome reaches a WindService.Callback2 later. A 2xx response goes
 * to onSuccess together with the request that produced it. A non-2xx response goes to
 * handleHttpError on the shared ResponseErrorHandler, and a transport failure goes to its
 * handleException, both also with the request. Login bodies are assembled by WindAdapter from a
 * WindCredential, and a callback stored by handleLogout is told which login type
 * loginWithCredentials picked.
 */
package it.dalvara.windmanager.service;

import androidx.annotation.NonNull;
import tutorial.TutorialResponse;

import app.api.model.BaseModel;

import app.config.AppConfig;
import app.config.AuthConfig;

import app.errors2.ResponseErrorHandler;

import app.model2.LoginType;
import app.model2.WindCredential;
import app.model2.UserProfile2;
import app.model2.EnrichedResponse;
import app.model2.PubSubTokenResponse;

import api.request.ChangePasswordRequest;
import api.request.HomeStartRequest;
import api.request.HomeVerifyRequest;
import api.request.OtpSendRequest;
import api.request.OtpVerifyRequest;
import api.request.PukVerifyRequest;
import api.request.RecoverInfo;
import api.request.RecoverUsernameRequest;
import api.request.BaseRecoverRequest;
import api.request.RegistrationResponse;
import api.request.SendOtpRequest;

import adapter.WindAdapter;

import it.dalvara.windmanager.service.api.AuthenticationAPI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import billing.Bill;

import org.jetbrains.annotations.NotNull;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthenticationServiceImpl implements WindServiceApi  {

    /**
     * Fixed pool of ten threads, created once when the class loads and shared by every instance.
     * Because it is public, static and non-final, outside code can read it or replace it.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(10);

    /**
     * Turns a WindCredential into the body for the standard, lite, PUK, enrichment and OTP logins.
     * loginBasic does not use it.
     */
    public WindAdapter windAdapter;
    /**
     * Source of every Call made in this class. Each public method here calls exactly one of its
     * endpoint methods.
     */
    public AuthenticationAPI authenticationAPI;
    /**
     * Read through getErrorHandler each time a response or failure arrives. The handler in place
     * when the callback fires handles the error, not the one in place when the call was enqueued.
     */
    public ResponseErrorHandler errorHandler;
    /**
     * Null until handleLogout assigns it. loginWithCredentials checks for null before calling it,
     * so leaving it unset simply skips the notification.
     */
    public AutoLoginCallback autoLoginCallback;

    /**
     * Sets only the three collaborators, and autoLoginCallback stays null. The androidx NonNull
     * annotations serve tooling and lint; they do not reject null at runtime, so a null argument
     * only fails later when a method uses it.
     */
    public AuthenticationServiceImpl(@NonNull AuthenticationAPI authenticationAPI,
                                     @NonNull ResponseErrorHandler errorHandler,
                                     @NonNull WindAdapter windAdapter) {
        this.windAdapter = windAdapter;
        this.authenticationAPI = authenticationAPI;
        this.errorHandler = errorHandler;
    }


    /**
     * Uses the strict success rule. The response must be 2xx and carry a body, so onSuccess never
     * receives null here. A 2xx with an empty body goes to handleHttpError like any failed status.
     */
    @Override
    public void sendLineOtp(@NonNull SendOtpRequest request, @NonNull WindService.Callback2<BaseModel<Bill>> callback) {

        authenticationAPI.sendOtp(request).enqueue(new retrofit2.Callback<BaseModel<Bill>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<Bill>> call,@NonNull  Response<BaseModel<Bill>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<Bill>> call,@NonNull  Throwable t) {
                // Reached when no HTTP response exists, for example a connection error or a body
                // that could not be converted. That is why this path uses handleException rather
                // than handleHttpError.
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * On a 2xx response with a body, onSuccess runs first and onHeaders second. A caller that
     * needs the headers therefore gets them only after it has handled the config. Neither callback
     * runs on any error path, and env is passed to the API unchecked.
     */
    @Override
    public void fetchLoginConfig(String env, @NonNull WindService.Callback2<AuthConfig> callback) {
        authenticationAPI.fetchLoginConfig(env).enqueue(new Callback<AuthConfig>() {
            @Override
            public void onResponse(@NotNull Call<AuthConfig> call, @NotNull Response<AuthConfig> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        callback.onSuccess(response.body(), call.request());
                        callback.onHeaders(response.headers());
                    } else getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                } else getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
            }

            @Override
            public void onFailure(@NotNull Call<AuthConfig> call, @NotNull Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Uses the loose success rule. Any 2xx response goes to onSuccess, including one without a
     * body, in which case the callback gets null as the tutorial. Unlike the two config fetches,
     * no headers are forwarded.
     */
    @Override
    public void fetchTutorial(String brand, String env, @NonNull WindService.Callback2<TutorialResponse> callback) {
        authenticationAPI.fetchTutorial(brand, env).enqueue(new Callback<TutorialResponse>() {
            @Override
            public void onResponse(@NotNull Call<TutorialResponse> call, @NotNull Response<TutorialResponse> response) {
                if (response.isSuccessful()) callback.onSuccess(response.body(), call.request());
                else getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
            }

            @Override
            public void onFailure(@NotNull Call<TutorialResponse> call, @NotNull Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Returns the Call without enqueuing it. The caller must execute or enqueue it and handle
     * success and errors itself, because the shared error handler never sees this request.
     */
    @NonNull
    @Override
    public Call<BaseModel<UserProfile2>> loginWithCredentials(@NonNull String enrichedKey, @NonNull WindCredential credential) {

        // The default label sits directly above EMAIL, so every login type, whatever its value,
        // falls through to the email branch. A null login type throws NullPointerException from
        // the switch before anything is sent.
        switch (credential.getCustomerLoginType()) {
            default:
            case EMAIL:
                // The listener is told LoginType.EMAIL before the request body is built. It is
                // notified even if buildLoginRequest then throws or the returned Call is never
                // run.
                if (autoLoginCallback != null)
                    autoLoginCallback.onLoginType(LoginType.EMAIL);
                // Same endpoint and same WindAdapter builder as login. The only difference is that
                // the Call is handed back instead of being enqueued.
                return authenticationAPI.login(windAdapter.buildLoginRequest(credential));
        }
    }

    /**
     * The url is passed to the API method as given, so its form is the caller's responsibility.
     * The strict rule applies: a 2xx with no body counts as an error.
     */
    @Override
    public void fetchEnrichedToken(@NonNull String url, @NonNull WindService.Callback2<EnrichedResponse> callback) {
        authenticationAPI.fetchEnrichedToken(url).enqueue(new retrofit2.Callback<EnrichedResponse>() {
            @Override
            public void onResponse(@NonNull Call<EnrichedResponse> call,@NonNull  Response<EnrichedResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<EnrichedResponse> call,@NonNull  Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * buildLiteRequest combines the credential with the information string into the lite-login
     * body. Success requires a 2xx status and a non-null profile body.
     */
    @Override
    public void loginWithLine(@NonNull WindCredential credential, @NonNull String information, @NonNull WindService.Callback2<BaseModel<UserProfile2>> callback) {
        authenticationAPI.loginLite(windAdapter.buildLiteRequest(credential, information)).enqueue(new retrofit2.Callback<BaseModel<UserProfile2>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<UserProfile2>> call,@NonNull  Response<BaseModel<UserProfile2>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }

            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<UserProfile2>> call,@NonNull  Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());

            }
        });
    }

    /**
     * Follows the same pattern as fetchLoginConfig. The config goes to onSuccess and then the
     * headers go to onHeaders, both only for a 2xx response that has a body. Every other outcome
     * reaches the error handler without headers.
     */
    @Override
    public void fetchAppConfig(String brand, String env, @NonNull WindService.Callback2<AppConfig> callback) {

        authenticationAPI.fetchAppConfig(brand, env).enqueue(new Callback<AppConfig>() {
            @Override
            public void onResponse(@NotNull Call<AppConfig> call, @NotNull Response<AppConfig> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        callback.onSuccess(response.body(), call.request());
                        callback.onHeaders(response.headers());
                    } else getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                } else getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
            }

            @Override
            public void onFailure(@NotNull Call<AppConfig> call, @NotNull Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Enqueued counterpart of loginWithCredentials. It does not notify autoLoginCallback, so only
     * the returned-Call path reports the login type.
     */
    @Override
    public void login(@NonNull WindCredential credential, @NonNull WindService.Callback2<BaseModel<UserProfile2>> callback) {

        authenticationAPI.login(windAdapter.buildLoginRequest(credential)).enqueue(new retrofit2.Callback<BaseModel<UserProfile2>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<UserProfile2>> call, @NonNull Response<BaseModel<UserProfile2>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<UserProfile2>> call, @NonNull Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends the request with no arguments supplied by this class. The profile reaches onSuccess
     * only for a 2xx response with a body, and anything else goes to the error handler.
     */
    @Override
    public void updateToken(@NonNull WindService.Callback2<BaseModel<UserProfile2>> callback) {
        authenticationAPI.updateToken().enqueue(new retrofit2.Callback<BaseModel<UserProfile2>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<UserProfile2>> call, @NonNull Response<BaseModel<UserProfile2>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<UserProfile2>> call, @NonNull Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * The endpoint yields a raw ResponseBody that is parsed here. The callback therefore receives
     * a JSONObject built from the text rather than a converted model class.
     */
    @Override
    public void fetchAppGeolocationParamsConfig(String brand, String env, @NonNull WindService.Callback2<JSONObject> callback) {
        authenticationAPI.fetchAppGeolocationParamsConfig(brand, env).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        try {
                            // string() reads the whole body into memory and consumes it, so it can
                            // be called only once per response. A body holding a JSON array such
                            // as [1,2] makes the JSONObject constructor throw, and the catch below
                            // takes over.
                            JSONObject result = new JSONObject(response.body().string());
                            callback.onSuccess(result, call.request());
                        } catch (Throwable t) {
                            t.printStackTrace();
                            getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                        }
                    } else getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                } else getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends the body from buildPukRequest to loginPuk. Success and error routing follow the strict
     * pattern, so a missing body is reported as an HTTP error.
     */
    @Override
    public void loginCredentialsAlt(@NonNull WindCredential credential, @NonNull WindService.Callback2<BaseModel<UserProfile2>> callback) {

        authenticationAPI.loginPuk(windAdapter.buildPukRequest(credential)).enqueue(new retrofit2.Callback<BaseModel<UserProfile2>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<UserProfile2>> call, @NonNull Response<BaseModel<UserProfile2>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }

            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<UserProfile2>> call, @NonNull Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * buildEnrichmentRequest shapes the credential for the loginEnrichment endpoint. A 2xx
     * response must carry a profile body to count as success.
     */
    @Override
    public void loginEnriched(@NonNull WindCredential credential, @NonNull WindService.Callback2<BaseModel<UserProfile2>> callback) {

        authenticationAPI.loginEnrichment(windAdapter.buildEnrichmentRequest(credential)).enqueue(new retrofit2.Callback<BaseModel<UserProfile2>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<UserProfile2>> call,@NonNull  Response<BaseModel<UserProfile2>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<UserProfile2>> call,@NonNull  Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * The credential is sent to loginOtp as built by buildOtpRequest. It uses the same strict
     * success and error routing as login.
     */
    @Override
    public void loginContract(@NonNull WindCredential credential, @NonNull WindService.Callback2<BaseModel<UserProfile2>> callback) {

        authenticationAPI.loginOtp(windAdapter.buildOtpRequest(credential)).enqueue(new retrofit2.Callback<BaseModel<UserProfile2>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<UserProfile2>> call, @NonNull Response<BaseModel<UserProfile2>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<UserProfile2>> call,@NonNull  Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Bypasses WindAdapter. The username and the decrypted password go straight to loginHome as
     * separate arguments, so changes to how WindAdapter builds bodies do not affect this path.
     */
    @Override
    public void loginBasic(@NonNull WindCredential credential, @NonNull WindService.Callback2<BaseModel<UserProfile2>> callback) {
        authenticationAPI.loginHome(credential.getCustomerUsername(), credential.getDecryptedPassword()).enqueue(new retrofit2.Callback<BaseModel<UserProfile2>>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel<UserProfile2>> call, @NonNull Response<BaseModel<UserProfile2>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel<UserProfile2>> call, @NonNull Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Combines the strict body check with header forwarding. onSuccess and then onHeaders run only
     * for a 2xx response with a body; every other response goes to handleHttpError.
     */
    @Override
    public void fetchPubSubToken(@NonNull WindService.Callback2<PubSubTokenResponse> callback) {
        authenticationAPI.fetchPubSubToken().enqueue(new Callback<PubSubTokenResponse>() {
            @Override
            public void onResponse(@NotNull Call<PubSubTokenResponse> call, @NotNull Response<PubSubTokenResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), call.request());
                    callback.onHeaders(response.headers());
                } else getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
            }

            @Override
            public void onFailure(@NotNull Call<PubSubTokenResponse> call, @NotNull Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Static accessor that every anonymous callback calls with AuthenticationServiceImpl.this. It
     * reads the field at the moment of the call, so replacing errorHandler also changes the
     * handler for requests already in flight.
     */
    public static ResponseErrorHandler getErrorHandler(AuthenticationServiceImpl self) {
        return self.errorHandler;
    }

    /**
     * From here to the end of the class the methods use the loose success rule. Any 2xx status
     * goes to onSuccess, so callbacks must cope with a null body when the server returns no
     * content, for example a 204.
     */
    @Override
    public void verifyHome(@NonNull HomeVerifyRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback) {

        authenticationAPI.homeVerify(request).enqueue(new retrofit2.Callback<BaseModel<RegistrationResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<RegistrationResponse>> call, Response<BaseModel<RegistrationResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    // Only non-2xx statuses arrive here. With the loose rule, an empty successful
                    // body never reaches the error handler in these methods.
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<RegistrationResponse>> call, Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });

    }
    /**
     * Only stores the callback: no request is sent and no session state is cleared. A later call
     * replaces the earlier listener, and passing null turns off the login-type notification in
     * loginWithCredentials.
     */
    @Override
    public void handleLogout(AutoLoginCallback callback) {
        autoLoginCallback =callback;
    }

    /**
     * Sends the request to the pukVerify endpoint without change. Any 2xx, even without a body,
     * reaches onSuccess.
     */
    @Override
    public void verifyRegistrationPuk(@NonNull PukVerifyRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback) {

        authenticationAPI.pukVerify(request).enqueue(new retrofit2.Callback<BaseModel<RegistrationResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<RegistrationResponse>> call, Response<BaseModel<RegistrationResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<RegistrationResponse>> call, Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Takes the same PukVerifyRequest type as verifyRegistrationPuk but sends it to
     * recoverPukVerify. The endpoint is the only difference between the two methods.
     */
    @Override
    public void verifyRecoveryPuk(@NonNull PukVerifyRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback) {

        authenticationAPI.recoverPukVerify(request).enqueue(new retrofit2.Callback<BaseModel<RegistrationResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<RegistrationResponse>> call, Response<BaseModel<RegistrationResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<RegistrationResponse>> call, Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Calls the API's sendEmail, while sendEmailConfirmation further down calls the API's
     * registerEmail. Keep that crossed mapping in mind when tracing either flow to its endpoint.
     */
    @Override
    public void registerEmail(@NonNull BaseRecoverRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback) {

        authenticationAPI.sendEmail(request).enqueue(new retrofit2.Callback<BaseModel<RegistrationResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<RegistrationResponse>> call, Response<BaseModel<RegistrationResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<RegistrationResponse>> call, Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends the request to recoverOtpVerify. enrichLogin sends the same OtpVerifyRequest type to
     * otpVerify instead, so which method is called decides the endpoint.
     */
    @Override
    public void verifyOtp(@NonNull OtpVerifyRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback) {

        authenticationAPI.recoverOtpVerify(request).enqueue(new retrofit2.Callback<BaseModel<RegistrationResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<RegistrationResponse>> call, Response<BaseModel<RegistrationResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<RegistrationResponse>> call, Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Calls sendOtp on the API as sendLineOtp does, but with an OtpSendRequest and under the loose
     * rule. Here a 2xx with no body reaches onSuccess as null, whereas in sendLineOtp it goes to
     * the error handler.
     */
    @Override
    public void sendRecoverOtp(@NotNull OtpSendRequest criteria, @NonNull WindService.Callback2<BaseModel<Bill>> callback) {
        authenticationAPI.sendOtp(criteria).enqueue(new retrofit2.Callback<BaseModel<Bill>>() {
            @Override
            public void onResponse(Call<BaseModel<Bill>> call, Response<BaseModel<Bill>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Bill>> call, Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Passes the HomeStartRequest to the homeStart endpoint unchanged. The result is a
     * registration response, with any 2xx counted as success.
     */
    @Override
    public void homeStart(@NonNull HomeStartRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback) {

        authenticationAPI.homeStart(request).enqueue(new retrofit2.Callback<BaseModel<RegistrationResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<RegistrationResponse>> call, Response<BaseModel<RegistrationResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<RegistrationResponse>> call, Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends the request to registerPassword. Non-2xx responses and transport failures go to the
     * shared handler in the usual way.
     */
    @Override
    public void registerPassword(@NonNull BaseRecoverRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback) {

        authenticationAPI.registerPassword(request).enqueue(new retrofit2.Callback<BaseModel<RegistrationResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<RegistrationResponse>> call, Response<BaseModel<RegistrationResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<RegistrationResponse>> call, Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends the request to registerLineId. This shares the BaseRecoverRequest type with
     * registerEmail, registerPassword and the email confirmation methods.
     */
    @Override
    public void registerLineId(@NonNull BaseRecoverRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback) {

        authenticationAPI.registerLineId(request).enqueue(new retrofit2.Callback<BaseModel<RegistrationResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<RegistrationResponse>> call, Response<BaseModel<RegistrationResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<RegistrationResponse>> call, Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * The raw token is prefixed with Bearer and a space before being passed to logout, so callers
     * must supply it without a scheme. A token abc is sent as Bearer abc, while passing Bearer abc
     * would send Bearer Bearer abc. autoLoginCallback is left untouched.
     */
    @Override
    public void logout(@NonNull String authToken, @NonNull WindService.Callback2<BaseModel<Bill>> callback) {

        authenticationAPI.logout("Bearer " + authToken).enqueue(new retrofit2.Callback<BaseModel<Bill>>() {
            @Override
            public void onResponse(Call<BaseModel<Bill>> call, Response<BaseModel<Bill>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Bill>> call, Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends the OtpVerifyRequest to otpVerify and yields a RegistrationResponse wrapper, not a
     * user profile like the login methods. The loose success rule applies.
     */
    @Override
    public void enrichLogin(@NonNull OtpVerifyRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback) {

        authenticationAPI.otpVerify(request).enqueue(new retrofit2.Callback<BaseModel<RegistrationResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<RegistrationResponse>> call, Response<BaseModel<RegistrationResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<RegistrationResponse>> call, Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Takes no request body from the caller. The response is forwarded under the loose rule like
     * the other registration steps.
     */
    @Override
    public void registerLoggedStart(@NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback) {

        authenticationAPI.registerLoggedStart().enqueue(new retrofit2.Callback<BaseModel<RegistrationResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<RegistrationResponse>> call, Response<BaseModel<RegistrationResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<RegistrationResponse>> call, Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends the RecoverUsernameRequest to recoverUsernameStart unchanged. Any 2xx reaches
     * onSuccess with whatever body, possibly null, the server returned.
     */
    @Override
    public void recoverUsernameStart(@NonNull RecoverUsernameRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback) {

        authenticationAPI.recoverUsernameStart(request).enqueue(new retrofit2.Callback<BaseModel<RegistrationResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<RegistrationResponse>> call, Response<BaseModel<RegistrationResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<RegistrationResponse>> call, Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Accepts a RecoverInfo rather than one of the request classes. The result is typed as a Bill
     * wrapper, the same as changePassword and logout.
     */
    @Override
    public void passwordReset(@NonNull RecoverInfo request, @NonNull WindService.Callback2<BaseModel<Bill>> callback) {

        authenticationAPI.passwordReset(request).enqueue(new retrofit2.Callback<BaseModel<Bill>>() {
            @Override
            public void onResponse(Call<BaseModel<Bill>> call, Response<BaseModel<Bill>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Bill>> call, Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Forwards the ChangePasswordRequest to changePassword as is. Errors follow the shared routing
     * through getErrorHandler.
     */
    @Override
    public void changePassword(@NonNull ChangePasswordRequest request, @NonNull WindService.Callback2<BaseModel<Bill>> callback) {

        authenticationAPI.changePassword(request).enqueue(new retrofit2.Callback<BaseModel<Bill>>() {
            @Override
            public void onResponse(Call<BaseModel<Bill>> call, Response<BaseModel<Bill>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Bill>> call, Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Calls the API's registerEmail, the counterpart of registerEmail above calling sendEmail.
     * Both take a BaseRecoverRequest and yield a RegistrationResponse.
     */
    @Override
    public void sendEmailConfirmation(@NonNull BaseRecoverRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback) {

        authenticationAPI.registerEmail(request).enqueue(new retrofit2.Callback<BaseModel<RegistrationResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<RegistrationResponse>> call, Response<BaseModel<RegistrationResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<RegistrationResponse>> call, Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Takes the same HomeVerifyRequest type as verifyHome but sends it to recoverHomeVerify. The
     * endpoint is the only difference.
     */
    @Override
    public void recoverHomeVerify(@NonNull HomeVerifyRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback) {

        authenticationAPI.recoverHomeVerify(request).enqueue(new retrofit2.Callback<BaseModel<RegistrationResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<RegistrationResponse>> call, Response<BaseModel<RegistrationResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<RegistrationResponse>> call, Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends the request to emailConfirmationRegistration. The result is a Bill wrapper, not a
     * RegistrationResponse like sendEmailConfirmation.
     */
    @Override
    public void confirmEmailRegistration(@NonNull BaseRecoverRequest request, @NonNull WindService.Callback2<BaseModel<Bill>> callback) {

        authenticationAPI.emailConfirmationRegistration(request).enqueue(new retrofit2.Callback<BaseModel<Bill>>() {
            @Override
            public void onResponse(Call<BaseModel<Bill>> call, Response<BaseModel<Bill>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Bill>> call, Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }

    /**
     * Sends the request through recoverOtpSend and yields a RegistrationResponse. sendRecoverOtp
     * instead uses sendOtp and yields a Bill, so pick the method by the response type the flow
     * expects.
     */
    @Override
    public void sendRegistrationOtp(@NonNull OtpSendRequest request, @NonNull WindService.Callback2<BaseModel<RegistrationResponse>> callback) {

        authenticationAPI.recoverOtpSend(request).enqueue(new retrofit2.Callback<BaseModel<RegistrationResponse>>() {
            @Override
            public void onResponse(Call<BaseModel<RegistrationResponse>> call, Response<BaseModel<RegistrationResponse>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), call.request());
                } else {
                    getErrorHandler(AuthenticationServiceImpl.this).handleHttpError(response, callback, call.request());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<RegistrationResponse>> call, Throwable t) {
                getErrorHandler(AuthenticationServiceImpl.this).handleException(t, callback, call.request());
            }
        });
    }
    /**
     * Single-method listener registered through handleLogout. loginWithCredentials calls
     * onLoginType synchronously on the caller's thread, before it builds and returns the Call.
     */
    public interface AutoLoginCallback {
        void onLoginType(LoginType loginType);
    }
}
