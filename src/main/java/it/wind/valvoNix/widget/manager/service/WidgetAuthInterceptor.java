/*
 * Attaches a widget's stored session cookies to each outgoing request that carries a Widget-Id
 * header. The credential is looked up in the shared repository on every request. Cookies that
 * WidgetFetchTokenInterceptor saves after a login therefore apply from the next call on.
 */
package it.wind.valvoNix.widget.manager.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import it.wind.valvoNix.widget.manager.model.LoginCredential;
import it.wind.valvoNix.widget.manager.repository.WidgetRepository;
import it.wind.valvoNix.widget.manager.repository.WidgetRepositoryImpl;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class WidgetAuthInterceptor implements Interceptor {
    private static final String COOKIE_HEADER = "Cookie";

    private WidgetRepository mWidgetRepository;

    WidgetAuthInterceptor(@NonNull Context context) {
        mWidgetRepository = WidgetRepositoryImpl.getInstance(context);
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request original = chain.request();
        // Without this header there is no widget to look up, so the request goes out unchanged.
        String widgetId = original.header("Widget-Id");
        if (widgetId != null) {
            LoginCredential credential = mWidgetRepository.getLoginCredential(widgetId);
            if (credential != null) {
                String jwtToken = credential.getToken();
                String jSessionId = credential.getSessionId();
                // Both values must be non-empty; if either is missing, neither cookie is sent and
                // the original request proceeds.
                if (!TextUtils.isEmpty(jwtToken) && !TextUtils.isEmpty(jSessionId)) {
                    // addHeader appends two separate Cookie headers, one per stored value. The
                    // stored values are the cookies' name=value pairs.
                    Request authenticatedRequest = original
                            .newBuilder()
                            .addHeader(COOKIE_HEADER, jwtToken)
                            .addHeader(COOKIE_HEADER, jSessionId)
                            .method(original.method(), original.body())
                            .build();
                    return chain.proceed(authenticatedRequest);
                }
            }
        }
        return chain.proceed(original);
    }
}
