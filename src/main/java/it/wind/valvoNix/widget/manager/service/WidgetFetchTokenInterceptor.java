/*
 * Captures the session cookies from a successful widget login and stores them under that widget's
 * id, so WidgetAuthInterceptor can attach them to later calls. The request runs first, then the
 * reply is inspected and returned unchanged.
 */
package it.wind.valvoNix.widget.manager.service;

import android.content.Context;

import androidx.annotation.NonNull;

import it.wind.valvoNix.widget.manager.model.LoginCredential;
import it.wind.valvoNix.widget.manager.repository.WidgetRepository;
import it.wind.valvoNix.widget.manager.repository.WidgetRepositoryImpl;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class WidgetFetchTokenInterceptor implements Interceptor {
    private static final String SET_COOKIE = "Set-Cookie";
    /**
     * Cookie name prefixes; when several Set-Cookie headers match the same prefix, the last one
     * wins.
     */
    private static final String JWT_TOKEN = "SC_JWT";
    private static final String SESSION_ID = "JSESSIONID";

    private WidgetRepository mWidgetRepository;

    WidgetFetchTokenInterceptor(@NonNull Context context) {
        mWidgetRepository = WidgetRepositoryImpl.getInstance(context);
    }

    private void updateSessionTokensFromResponse(@NonNull Response response,
                                                 @NonNull LoginCredential credential,
                                                 @NonNull String widgetId) {
        // Matching is by prefix after trimming. Only the cookie's name=value is stored, not its
        // attributes.
        for (String header : response.headers(SET_COOKIE)) {
            if (header.trim().startsWith(JWT_TOKEN)) {
                // For "SC_JWT=abc; Path=/; HttpOnly" this stores "SC_JWT=abc".
                credential.setToken(header.split(";", 2)[0].trim());
            }
            else if (header.trim().startsWith(SESSION_ID)) {
                credential.setSessionId(header.split(";", 2)[0].trim());
            }
        }

        // Saved even if no header matched, in which case the stored credential holds only what the
        // fresh LoginCredential started with.
        mWidgetRepository.setLoginCredential(credential, widgetId);
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        // Any POST whose URL contains "authenticate" counts as a login; failed replies leave the
        // stored credential as it was.
        if (request.method().equals("POST") && request.url().toString().contains("authenticate") && response.isSuccessful()) {
            String widgetId = request.header("Widget-Id");
            if (widgetId != null) {
                LoginCredential credential = new LoginCredential();
                updateSessionTokensFromResponse(response, credential, widgetId);
            }
        }

        return response;
    }
}
