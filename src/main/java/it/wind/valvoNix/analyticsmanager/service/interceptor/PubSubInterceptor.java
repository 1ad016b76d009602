/*
 * OkHttp interceptor that adds a Bearer Authorization header, carrying the current session's
 * token, to each outgoing request.
 */
package it.wind.valvoNix.analyticsmanager.service.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import it.wind.valvoNix.windmanager.WindManager;
import it.wind.valvoNix.windmanager.model.main.Session;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PubSubInterceptor implements Interceptor {
    private static final String AUTHORIZATION_HEADER = "Authorization";

    private WindManager windManager;

    public PubSubInterceptor(@NonNull WindManager windManager) {
        this.windManager = windManager;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // The rewritten request is the one that proceeds down the chain.
        return chain.proceed(updateRequestHeader(chain.request()));
    }

    @NonNull
    private Request updateRequestHeader(@NonNull Request request) {
        Session currentSession = windManager.getCurrentSession();
        if (currentSession != null) {
            String token = currentSession.getCurrentToken();
            if (!TextUtils.isEmpty(token)) {
                // addHeader appends rather than replaces, and the method and body pass through
                // unchanged. With no session or an empty token, the request goes out as it was.
                request = request.newBuilder().addHeader("Authorization", "Bearer " + token).method(request.method(), request.body()).build();
            }
        }
        return request;
    }
}
