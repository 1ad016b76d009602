/*
 * Adds the stored session's token and session id as two Cookie headers to outgoing requests, and
 * only when both values are present. Otherwise the request passes through unchanged. The session
 * is read from the repository on every call, so values saved by FetchCookieInterceptor or
 * RetryInterceptor show up on the next request.
 */
package it.wind.valvoNix.windmanager.service.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.repository.WindRepository;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor for Retrofit Api calls.
 * This Interceptor manages the following scenario:
 * - when session is available -> adds the session cookies to the request headers
 */
public class AuthInterceptor implements Interceptor {

    private static final String COOKIE_HEADER = "Cookie";

    // REPOSITORY

    private WindRepository mWindRepository;

    // CONSTRUCTOR

    public AuthInterceptor(@NonNull WindRepository windRepository) {
        mWindRepository = windRepository;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        Request request = chain.request();

        Session currentSession = mWindRepository.getCurrentSession();

        if (currentSession != null) {

            String currentToken = currentSession.getCurrentToken();
            String jSessionId   = currentSession.getJSessionId();

            // Both values must be non-empty. If either one is missing, no Cookie header is added
            // at all, so a request never carries only half of the session.
            if (!((currentToken == null) || TextUtils.isEmpty(currentToken)) &&
                    !((jSessionId   == null) || TextUtils.isEmpty(jSessionId))) {

                // addHeader appends rather than replaces, so the request ends up with two separate
                // Cookie headers alongside any Cookie header it already had.
                Request.Builder requestBuilder = request.newBuilder()
                        .addHeader(COOKIE_HEADER, currentToken)
                        .addHeader(COOKIE_HEADER, jSessionId)
                        .method(request.method(), request.body());

                return chain.proceed(requestBuilder.build());
            }
        }

        return chain.proceed(request);
    }
}
