/*
 * OkHttp interceptor that stamps each request with client, version, brand, content-type,
 * platform-services, language, OS, device, client-id and, when a session token exists, bearer and
 * customer headers. It then sends the request once. When the URL contains basePath, a few statuses
 * become signals on MainViewModel LiveData: 401 clears the stored token and posts sessionExpired,
 * 409 posts refreshWindow at most once per throttle window, 425 posts tooEarly, and 503 posts the
 * parsed versioning error. Every other response has its X-W3-Token header copied into the session
 * held by DataRepository, so the next request picks up the rotated token. Storage errors with two
 * specific messages are posted to liveData.errors instead of failing the call.
 */
package it.dalvara.windmanager.service.interceptor;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.annotations2.RuntimeFunctionMarker;
import app.api.model.BaseModel;
import app.brand.Brand;
import app.brand.SessionState;
import app.model2.Line;
import app.model2.VersioningError;
import app.model2.WindSession;
import app.plan.Logger;
import app.repository.MainViewModel;
import app.repository.MobileServicesType;
import app.storage.DataRepository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Locale;

import jvm.annotations.JvmTargetAnnotation;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Invocation;

public class ApiHeaderInterceptor implements Interceptor {

    /**
     * Sent only when a MobileServicesType was given at construction; its value is the enum
     * constant name.
     */
    public static final String ANDROID_SERVICES_HEADER = "X-Android-Services";
    /**
     * Read from response headers, not sent; a non-empty value replaces the session's current
     * token.
     */
    public static final String TOKEN_HEADER = "X-W3-Token";
    public static final String CUSTOMER_ID_HEADER = "Customer-Id";

    /**
     * Declared here because HttpURLConnection has no constant for this status.
     */
    public static final int HTTP_TOO_EARLY = 425;
    /**
     * Used only as the throttle window for 409 refresh signals, not as a session lifetime.
     */
    public static final long SESSION_TIMEOUT_MILLIS = 90_000L; // 90 secondi

    public String appVersionHeader;
    public String brand;
    public DataRepository repository;
    public MainViewModel liveData;
    public String basePath;
    public final String platformServiceName;
    
    /**
     * Starting at zero means the first 409 always passes the throttle, since any current clock
     * value minus zero exceeds 90000.
     */
    public long lastRetryTimeMillis = 0L;

    public ApiHeaderInterceptor(@NonNull String appVersion,
                                @NonNull String brand,
                                DataRepository windRepository,
                                MainViewModel windLiveData,
                                String basePath,
                                MobileServicesType androidPlatformServices) {
        // For example, an appVersion of "1.2.3" becomes "ANDROID_V1.2.3", sent as X-Wind-Version.
        this.appVersionHeader = ANDROID_VERSION_PREFIX + appVersion;
        this.brand = brand;
        this.repository = windRepository;
        this.liveData = windLiveData;
        this.basePath = basePath;

        // Initialize platform service name
        this.platformServiceName = (androidPlatformServices != null) 
                ? androidPlatformServices.name() 
                : null;
    }

    /**
     * Synchronized so that concurrent 409 responses on OkHttp threads test and record the
     * timestamp atomically. Only one of them can win a window. With a success at 100000 ms, a 409
     * at 150000 gives 50000, which is not above 90000, so it is refused. One at 190001 gives
     * 90001, which passes and resets the stamp. Exactly 90000 later still fails because the test
     * is strict.
     */
    public final synchronized boolean shouldRefreshWindow() {
        long now = System.currentTimeMillis();
        boolean canRefresh = (now - lastRetryTimeMillis) > SESSION_TIMEOUT_MILLIS;
        if (canRefresh) lastRetryTimeMillis = now;
        return canRefresh;
    }

    public static final String AUTHORIZATION_HEADER = "Authorization";
    public static final String BEARER_PREFIX = "Bearer ";
    public static final String AUTHORIZATION_KEY = "Authorization";
    public static final String UTF8_CHARSET_NAME = "UTF-8";
    public static final String CONTENT_TYPE_HEADER = "Content-Type";
    public static final String CONTENT_LENGTH_HEADER = "Content-Length";
    public static final String JSON_MEDIA_TYPE = "application/json";
    public static final String PDF_MEDIA_TYPE = "application/pdf";
    public static final String CLIENT_HEADER = "X-Wind-Client";
    public static final String CLIENT_NAME = "app-and";
    public static final String LANGUAGE_HEADER = "X-Language";
    public static final String VERSION_HEADER = "X-Wind-Version";
    public static final String BRAND_HEADER = "X-Brand";
    public static final String API_CLIENT_ID_HEADER = "X-API-Client-Id";
    public static final String ANDROID_VERSION_PREFIX = "ANDROID_V";

    public static final String IP_HEADER = "X-W3-IP";
    public static final String OS_HEADER = "X-W3-OS";
    public static final String DEVICE_HEADER = "X-W3-Device";

    public static final String ANALYTICS_TOKEN_PATH = "analytics/token";

    /**
     * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
     * IPv4 address as text. It returns null when there is none or when listing interfaces throws
     * SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface intf = interfaces.nextElement();
                Enumeration<InetAddress> addrs = intf.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Null or empty input yields "", and only the first character changes: "maker" becomes
     * "Maker", while "Maker" is returned as is.
     */
    public final String capitalizeFirst(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    /**
     * Avoids repeating the manufacturer when the model already starts with it, case-insensitively.
     * A manufacturer "maker" with model "Maker M1" gives "Maker M1", and with model "M1" gives
     * "Maker M1".
     */
    public final String getDeviceName() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;

        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalizeFirst(model);
        }
        return capitalizeFirst(manufacturer) + " " + model;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        Request originalRequest = chain.request();

        // Only requests built by Retrofit carry an Invocation tag; for any other request the
        // method is null, so neither marker annotation is seen and the request is treated as a
        // plain JSON, non-two-factor call.
        final Invocation invocation = originalRequest.tag(Invocation.class);
        Method method = invocation != null ? invocation.method() : null;
        JvmTargetAnnotation jvmTargetAnnotation = method != null ? method.getAnnotation(JvmTargetAnnotation.class) : null;
        boolean isJvmTargetCall = jvmTargetAnnotation != null;

        // header() replaces any value already on the request for these names.
        Request.Builder requestBuilder = originalRequest
                .newBuilder()
                .header(CLIENT_HEADER, CLIENT_NAME)
                .header(VERSION_HEADER, appVersionHeader)
                .header(BRAND_HEADER, brand);

        if (!isJvmTargetCall) {
            // addHeader appends rather than replaces, and methods marked with JvmTargetAnnotation
            // are sent without this JSON content type.
            requestBuilder.addHeader(CONTENT_TYPE_HEADER, JSON_MEDIA_TYPE);
        }

        // Add X-Android-Services header if platformServiceName is available
        if (platformServiceName != null && !TextUtils.isEmpty(platformServiceName)) {
            requestBuilder.header(ANDROID_SERVICES_HEADER, platformServiceName);
        }

        // Methods marked with RuntimeFunctionMarker are logged with their URL and sent without the
        // bearer token or Customer-Id, even when a session token exists.
        final RuntimeFunctionMarker runtimeFunctionMarker = method != null ? method.getAnnotation(RuntimeFunctionMarker.class) : null;
        final boolean isTwoFactorCall = runtimeFunctionMarker != null;

        if (isTwoFactorCall) {
            Logger.shared.info("isTwoFactorCall "+originalRequest.url().url().toString(), "TWO_FACTOR_LOG");
        }

        String appLanguage = "";

        // An X-Language already set by the caller wins over the device locale, but only "en" and
        // "it" survive. "fr" becomes "it", and so does a caller-supplied "EN", since the header
        // value is not lowercased before the check.
        if (originalRequest.headers().get(LANGUAGE_HEADER) != null) {
            appLanguage = originalRequest.headers().get(LANGUAGE_HEADER);
        } else {
            appLanguage = Locale.getDefault().getLanguage().toLowerCase();
        }

        if (!appLanguage.equals("en") && !appLanguage.equals("it")) {
            appLanguage = "it";
        }

        // Guarded separately so that a failure reading build properties only drops the OS and
        // device headers instead of aborting the request.
        try {
            requestBuilder.header(OS_HEADER, android.os.Build.VERSION.RELEASE);
            requestBuilder.header(DEVICE_HEADER, getDeviceName());
        } catch (Throwable error) {
            error.printStackTrace();
        }
        requestBuilder = requestBuilder.header(LANGUAGE_HEADER, appLanguage);

        SessionState.Companion sessionStateCompanion = SessionState.Companion;
        // X-API-Client-Id is added only once the session state holds a UUID.
        if (sessionStateCompanion.getInstance().hasUuid()) {
            requestBuilder = requestBuilder.header(API_CLIENT_ID_HEADER, sessionStateCompanion.getInstance().getUuidString());
        }

        Response mResponse = null;

        try {
            // Read inside the try so that storage failures from the repository reach the catch
            // below.
            WindSession session = repository.getSession();

            if (session != null && !isTwoFactorCall) {

                String currentToken = session.getCurrentToken();

                // An empty token counts as no token, which matches the 401 branch storing "" to
                // log the user out.
                if (currentToken != null && !TextUtils.isEmpty(currentToken)) {
                    requestBuilder = requestBuilder.header(AUTHORIZATION_HEADER, BEARER_PREFIX + currentToken);

                    // Customer-Id is added only for the ONEBRAND brand, and only when the selected
                    // offer exists and has a non-empty customer id.
                    if (brand.equalsIgnoreCase(Brand.ONEBRAND.toString())) {
                        Line offer = liveData.getSelectedOffer();
                        String customerId = offer != null ? offer.getCustomerIdValue() : null;

                        if (customerId != null && !TextUtils.isEmpty(customerId)) {
                            requestBuilder = requestBuilder.header(CUSTOMER_ID_HEADER, customerId);
                        }
                    }
                }
            }

            Request headerRequest = requestBuilder.build();

            // The request is sent exactly once; none of the status branches retry, and each
            // returns this same response to the caller.
            mResponse = chain.proceed(headerRequest);

            // Status branches fire only for URLs containing basePath. A 401 from any other host
            // falls through to the final branch, which only harvests token headers.
            if (mResponse.code() == HttpURLConnection.HTTP_UNAUTHORIZED && headerRequest.url().url().toString().contains(basePath)) {
                try {
                    if (session != null) {
                        session.setCurrentToken("");
                        repository.updateSession(session);
                    }

                    liveData.sessionExpired.postValue(true);
                } catch (Exception err) {
                    err.printStackTrace();
                }
            } else if (mResponse.code() == HttpURLConnection.HTTP_CONFLICT && headerRequest.url().url().toString().contains(basePath)) {
                try {
                    // Posts refreshWindow at most once per SESSION_TIMEOUT_MILLIS, however many
                    // 409 responses arrive in that window.
                    if (shouldRefreshWindow()) {
                        liveData.refreshWindow.postValue(true);
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }
            } else if (mResponse.code() == HTTP_TOO_EARLY && headerRequest.url().url().toString().contains(basePath)) {
                try {
                    liveData.tooEarly.postValue(true);
                } catch (Exception err) {
                    err.printStackTrace();
                }
            } else if (mResponse.code() == HttpURLConnection.HTTP_UNAVAILABLE && headerRequest.url().url().toString().contains(basePath) && !headerRequest.url().url().toString().contains(ANALYTICS_TOKEN_PATH)) {
                try {
                    // Buffers the whole body and decodes a clone of the buffer, so the response
                    // still hands its full body to the caller. If the body is empty, Gson yields
                    // null and the resulting exception is caught, leaving versioningError
                    // unposted.
                    ResponseBody responseBody = mResponse.body();
                    BufferedSource source = responseBody.source();
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer().clone();

                    Charset charset = Charset.forName(UTF8_CHARSET_NAME);
                    String bodyString = buffer.readString(charset);

                    Gson gson = new Gson();
                    java.lang.reflect.Type model = new TypeToken<BaseModel<VersioningError>>(){}.getType();
                    BaseModel<VersioningError> model1 = gson.fromJson(bodyString, model);

                    liveData.versioningError.postValue(model1.getDataValue());
                } catch (Exception err) {
                    err.printStackTrace();
                }
            } else {
                // Reached for every other status, and for any URL outside basePath. If no session
                // was stored, a new one is saved even when no token header came back. When the
                // header repeats, the last non-empty value wins.
                boolean updated = false;
                WindSession updatedSession = repository.getSession();

                if (updatedSession == null) {
                    updatedSession = new WindSession();
                } else {
                    updated = true;
                }

                Headers resultHeaders = mResponse.headers();

                for (int i = 0; i < resultHeaders.size(); i++) {
                    String key = resultHeaders.name(i);
                    String value = resultHeaders.value(i);

                    if (key.equalsIgnoreCase(TOKEN_HEADER) && !TextUtils.isEmpty(value)) {
                        updatedSession.setCurrentToken(value);
                    }
                }

                if (updated) {
                    repository.updateSession(updatedSession);
                } else {
                    repository.saveSession(updatedSession);
                }
            }
        } catch (Throwable error) {
            String reason = error.getMessage();
            // Only these two storage failures are swallowed: the error is posted and the request
            // is sent with the headers built so far. If the failure happened after the first
            // proceed, that response is returned instead. Any other throwable propagates.
            if (reason != null && (reason.contains("has an invalid schema") || reason.contains("file is not a database"))) {
                liveData.errors.postValue(error);
                if (mResponse == null) {
                    mResponse = chain.proceed(requestBuilder.build());
                }
            } else {
                throw error;
            }
        }
        return mResponse;
    }
}
