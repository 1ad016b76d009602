/*
 * Reads the Set-Cookie headers of successful responses and stores the token cookie and the
 * session-id cookie in the repository's session. If no session is stored, it creates one. It saves
 * the values after the response comes back and before the caller receives it. AuthInterceptor then
 * reads the same session fields to build the Cookie headers of later requests.
 */
package it.wind.valvoNix.windmanager.service.interceptor;

import androidx.annotation.NonNull;

import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.repository.WindRepository;

import java.io.IOException;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class FetchCookieInterceptor implements Interceptor {

    private static final String SET_COOKIE = "Set-Cookie";
    private static final String JWT_TOKEN  = "SC_JWT";
    private static final String SESSION_ID = "JSESSIONID";

    // REPOSITORY

    private WindRepository mWindRepository;

    // CONSTRUCTOR

    public FetchCookieInterceptor(@NonNull WindRepository windRepository) {
        mWindRepository = windRepository;
    }

    /**
     * Each Set-Cookie header is matched by its name prefix, and cookies with other names are
     * skipped. The session is saved even when no header matched.
     */
    private void updateSessionTokensFromResponse(@NonNull Response originalResponse, @NonNull Session session) {

        List<String> cookies = originalResponse.headers(SET_COOKIE);

        for (String cookie : cookies) {
            // The value is worked out before the name is matched. A cookie that has already
            // expired yields null, and that null is written into the field, clearing it.
            String value = cookieValue(originalResponse, cookie);
            if (cookie.trim().startsWith(JWT_TOKEN)) {
                session.setCurrentToken(value);
            } else if (cookie.trim().startsWith(SESSION_ID)) {
                session.setJSessionId(value);
            }
        }

        // setSession replaces the stored row (same key) in one statement: removing it first left a moment with no
        // session, in which a screen reading it (the splash's proceed) found the signed-in user gone
        mWindRepository.setSession(session);
    }

    /**
     * Returns the "name=value" form that AuthInterceptor sends back as a Cookie header, so
     * "SC_JWT=abc; Path=/" becomes "SC_JWT=abc". If OkHttp cannot parse the header, the text
     * before the first semicolon is used instead. A parsed cookie whose expiry is at or before the
     * current time gives null.
     */
    private static String cookieValue(@NonNull Response response, @NonNull String header) {
        Cookie parsed = Cookie.parse(response.request().url(), header);
        if (parsed == null) {
            return header.split(";", 2)[0].trim();
        }
        return parsed.expiresAt() <= System.currentTimeMillis() ? null : parsed.name() + "=" + parsed.value();
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        Request request = chain.request();
        Response originalResponse = chain.proceed(request);

        // Failed responses leave the stored session untouched, even when they carry Set-Cookie
        // headers.
        if (originalResponse.isSuccessful()) {
            Session session = mWindRepository.getCurrentSession();
            session = session != null ? session : new Session();

            updateSessionTokensFromResponse(originalResponse, session);
        }

        return originalResponse;
    }

}
