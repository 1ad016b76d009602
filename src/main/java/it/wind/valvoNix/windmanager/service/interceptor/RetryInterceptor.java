/*
 * Resends a request once when its response is 401 or 504. On 401 it first logs in again
 * synchronously with the stored credential and saves the token and session id from the login
 * response's cookies. It then rebuilds the request's Cookie headers from the refreshed session and
 * sends the request again. If no credential is stored or the login fails, it deletes both the
 * session and the credential and returns the 401 response. On 504 it sends the same request again
 * unchanged. Any other failing code passes through as it is.
 */
package it.wind.valvoNix.windmanager.service.interceptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.windmanager.model.main.Credential;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.repository.WindRepository;
import it.wind.valvoNix.windmanager.service.AuthenticationService;
import it.wind.valvoNix.windmanager.service.rawmodel.JsonSession;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;

import retrofit2.Response;

/**
 * Interceptor is responsible for retrying a failed request.
 * On 401 it repeats the login with the stored Credential (if any) and then retries
 * the real request with the updated headers; on 504 it retries the request once.
 */
public class RetryInterceptor implements Interceptor {

    private static final String JWT_TOKEN = "SC_JWT";
    private static final String SESSION_ID = "JSESSIONID";
    private static final String SET_COOKIE = "Set-Cookie";
    private static final String COOKIE_HEADER = "Cookie";

    // REPOSITORY

    private WindRepository mWindRepository;

    // SERVICE

    private AuthenticationService mAuthenticationService;

    // CONSTRUCTOR

    public RetryInterceptor(
            @NonNull AuthenticationService authenticationService,
            @NonNull WindRepository windRepository) {
        mAuthenticationService = authenticationService;
        mWindRepository = windRepository;
    }

    /**
     * Returns true only when a credential exists and the login call succeeds. execute() blocks the
     * thread that is already handling the original request. An IOException from execute()
     * propagates before the deletion step, so a network failure keeps the stored session and
     * credential. Any other failure deletes them.
     */
    private boolean redoLogin(@Nullable Credential credential) throws IOException {

        if (credential != null) {

            retrofit2.Call<JsonSession> sessionCall = mAuthenticationService.syncLogin(credential);

            Response<JsonSession> response = sessionCall.execute();

            if (response.isSuccessful()) {

                updateSessionTokensFromResponse(response);

                return true;
            }
        }

        mWindRepository.removeSession();
        mWindRepository.removeCredential();

        return false;
    }

    /**
     * Missing values become empty strings, so the rebuilt request always carries exactly two
     * Cookie headers. removeHeader runs first so that every Cookie header of the original request
     * is dropped instead of being sent alongside the fresh ones.
     */
    @NonNull
    private Request updateRequestHeader(@NonNull Request request) {

        Session currentSession = mWindRepository.getCurrentSession();

        String currentToken = "";
        String jSessionId = "";

        if (currentSession != null) {
            if (currentSession.getCurrentToken() != null) {
                currentToken = currentSession.getCurrentToken();
            }
            if (currentSession.getJSessionId() != null) {
                jSessionId   = currentSession.getJSessionId();
            }
        }

        return request.newBuilder()
                .removeHeader(COOKIE_HEADER)
                .addHeader(COOKIE_HEADER, currentToken)
                .addHeader(COOKIE_HEADER, jSessionId)
                .method(request.method(), request.body())
                .build();
    }

    /**
     * The customer id and cookies are read only when the login response has a body. With a null
     * body, the stored session stays as it was.
     */
    private void updateSessionTokensFromResponse(@NonNull Response<JsonSession> response) {

        Session currentSession = mWindRepository.getCurrentSession();
        if (currentSession == null) currentSession = new Session();

        JsonSession jsonSession = response.body();
        if (jsonSession != null) {

            currentSession.setCustomerId(jsonSession.getCustomerId());

            Headers headers = response.headers();
            for (int i = 0; i < headers.size(); i++) {

                String key = headers.name(i);
                // Each value is cut at the first semicolon, so "SC_JWT=abc; Path=/" is stored as
                // "SC_JWT=abc", the same form FetchCookieInterceptor stores. Matching here uses
                // contains rather than a name prefix.
                String value = headers.value(i).split(";", 2)[0].trim();

                if (key.equalsIgnoreCase(SET_COOKIE)) {
                    if (value.contains(JWT_TOKEN)) {
                        currentSession.setCurrentToken(value);
                    } else if (value.contains(SESSION_ID)) {
                        currentSession.setJSessionId(value);
                    }
                }
            }

            mWindRepository.removeSession();
            mWindRepository.setSession(currentSession);
        }
    }

    @Override
    public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {

        Request request = chain.request();

        okhttp3.Response response = chain.proceed(request);

        if (!response.isSuccessful()) {
            switch (response.code()) {
                case 401:
                    Credential credential = mWindRepository.getCredential();
                    boolean loggedIn;
                    // The 401 response is closed before the exception is rethrown, so its body is
                    // released when the login fails on the network.
                    try {
                        loggedIn = redoLogin(credential);
                    } catch (IOException e) {
                        response.close();
                        throw e;
                    }
                    if (loggedIn) {
                        request = updateRequestHeader(request);
                        // The 401 response is closed only when a retry replaces it. When the login
                        // fails, that same response is returned to the caller.
                        response.close();
                        response = chain.proceed(request);
                    }
                    break;
                // The request is sent again with its original headers. A second 504 is returned as
                // is, with no further attempts.
                case 504: // retry the call
                    response.close();
                    response = chain.proceed(request);
                    break;
            }
        }

        return response;
    }

}
