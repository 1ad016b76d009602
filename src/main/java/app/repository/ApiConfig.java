package app.repository;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiConfig {

    public static final String EMPTY = "";

    public static final String BASE_URL = "http://10.0.2.2:8000/api/";

    public static final int MAX_RETRIES = 3;

    public static final String ENCRYPTED_SUFFIX = "_encrypted";

    public class ResultCode {
        public static final int STATUS_NONE = 0;
        public static final int STATUS_ACTIVE = 1;

        public static final int STATUS_ERROR = -1;
        public static final int STATUS_UNKNOWN = -1;
    }

    public class OfferType {
        public static final String PLAN_PRE = "Pre";
        public static final String PLAN_POST = "Post";
        public static final String PLAN_PRE_NO_TAX = "PreNoTax";
        public static final String PLAN_FISSO = "Fisso";
    }

    /**
     * When the system property valvonix.api.base is set, a request for any other host (the fixed
     * enrichment, analytics and content hosts named in the API interfaces) goes to that host instead,
     * with its path and query kept. Added last, so the interceptors before it still see the address
     * the code chose. Without the property every request passes unchanged.
     */
    public static Response redirectToBaseOverride(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String base = System.getProperty("valvonix.api.base");
        HttpUrl override = base == null ? null : HttpUrl.parse(base);
        HttpUrl url = request.url();
        if (override == null || (url.host().equals(override.host()) && url.port() == override.port())) {
            return chain.proceed(request);
        }
        HttpUrl redirected = url.newBuilder().scheme(override.scheme()).host(override.host()).port(override.port()).build();
        return chain.proceed(request.newBuilder().url(redirected).build());
    }
}
