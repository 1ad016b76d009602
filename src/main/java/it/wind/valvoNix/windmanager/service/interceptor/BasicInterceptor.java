/*
 * Stamps every request with a fixed JSON content type, a client identifier header and a version
 * header. It also adds a language header taken from the device locale and then forwards the
 * request. No state is kept between calls.
 */
package it.wind.valvoNix.windmanager.service.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BasicInterceptor implements Interceptor {

    private static final String CONTENT_TYPE_HEADER = "Content-Type";
    private static final String CONTENT_TYPE_VALUE = "application/json";
    private static final String AUTHORIZATION_HEADER = "Authorization";
    private static final String CUSTOM_HEADER = "X-Wind-Client";
    private static final String CUSTOM_HEADER_VALUE = "app-and";
    private static final String CUSTOM_HEADER_VERSION = "X-Wind-Version";
    private static final String CUSTOM_HEADER_VERSION_VALUE = "ANDROID_V6.0.5";
    private static final String CUSTOM_LANG_HEADER = "X-Language";
    private static final String CHARSET_NAME = "UTF-8";

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        Request request = chain.request();
        // header() replaces any existing value with the same name, so a Content-Type set by the
        // caller is overwritten with application/json.
        Request.Builder requestBuilder = request.newBuilder()
                .header(CONTENT_TYPE_HEADER, CONTENT_TYPE_VALUE)
                .header(CUSTOM_HEADER, CUSTOM_HEADER_VALUE)
                .header(CUSTOM_HEADER, CUSTOM_HEADER_VALUE)
                .header(CUSTOM_HEADER_VERSION, CUSTOM_HEADER_VERSION_VALUE);

        // only English and Italian are sent, anything else falls back to Italian
        String lang = Locale.getDefault().getLanguage();
        // The code lowercases the language before comparing it. A device set to German yields
        // "de", which matches neither "en" nor "it", so the header carries "it". A device set to
        // "en" is sent as is.
        lang = lang.toLowerCase();
        if (!lang.equals(Locale.ENGLISH.getLanguage()) && !lang.equals(Locale.ITALIAN.getLanguage()))
            lang = Locale.ITALIAN.getLanguage();

        requestBuilder.header(CUSTOM_LANG_HEADER, lang);

        return chain.proceed(requestBuilder.build());
    }
}
