/*
 * Hosts an embedded payment page. postRedirect turns a redirect object into a URL-encoded form and
 * posts it, and the inner client then watches every navigation the page makes. A navigation that
 * starts with the redirect's back or done URL is stopped and reported to the listener with that
 * URL's query. Page start, page finish and main-frame errors are forwarded as well. Returns are
 * detected only after postRedirect has run.
 */
package it.dalvara.windmanager.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.topup4.PaymentRedirectRequest;

/**
 * Web view of the SIA payment page. postRedirect posts the redirect's fields as a form to the payment URL;
 * the listener hears the page events, and the return to the redirect's back URL (cancel) or done
 * URL (submit), which the view does not load.
 */
public class SiaWebView extends WebView {

    public interface Listener {
        void onStarted(String url);

        void onFinished(String url);

        void onError(int errorCode, String description, String failingUrl, String body);

        void onCancelPayment(String redirectUrl, String apiLog);

        void onSubmitPayment(String redirectUrl, String apiLog);
    }

    private Listener listener;
    private PaymentRedirectRequest redirect;
    /**
     * Holds the last form body posted, so onError can hand it back with a failed load; it stays
     * empty until postRedirect runs.
     */
    private String postBody = "";

    public SiaWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public SiaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new SiaClient());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Posts the redirect's fields (under their serialized names) to url.
     */
    public void postRedirect(String url, PaymentRedirectRequest redirect) {
        // Stored before the post, so that return URLs reached from this page are matched against
        // this redirect.
        this.redirect = redirect;
        StringBuilder body = new StringBuilder();
        if (redirect != null) {
            // Gson names each key by the field's serialized name and skips null fields. Each
            // remaining value must be a JSON primitive, because getAsString throws on an object.
            // Fields a="1 2" and b="&" give the body a=1+2&b=%26.
            JsonObject fields = new Gson().toJsonTree(redirect).getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                if (field.getValue().isJsonNull()) continue;
                if (body.length() > 0) body.append('&');
                body.append(encode(field.getKey())).append('=').append(encode(field.getValue().getAsString()));
            }
        }
        postBody = body.toString();
        postUrl(url, postBody.getBytes(StandardCharsets.UTF_8));
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when url is the redirect's back or done URL; the listener then hears the cancel or the
     * submit, with the returned query as its log.
     */
    private boolean handleReturn(String url) {
        // Without a redirect, a listener or a URL there is nothing to match, so the WebView loads
        // the navigation itself.
        if (redirect == null || listener == null || url == null) return false;
        String query = Uri.parse(url).getQuery();
        String apiLog = query != null ? query : "";
        // Back is tested first, so if one return URL is a prefix of the other, a URL matching both
        // counts as a cancel.
        if (isReturnTo(url, redirect.getUrlBack())) {
            listener.onCancelPayment(url, apiLog);
            return true;
        }
        if (isReturnTo(url, redirect.getUrlDone())) {
            listener.onSubmitPayment(url, apiLog);
            return true;
        }
        return false;
    }

    private static boolean isReturnTo(String url, String returnUrl) {
        // A prefix match lets a return URL carrying a query still match. An empty return URL is
        // refused because every URL starts with it.
        return returnUrl != null && !returnUrl.isEmpty() && url.startsWith(returnUrl);
    }

    private final class SiaClient extends WebViewClient {
        /**
         * Returning true stops the load. Both overloads route to handleReturn, so the
         * request-based and the string-based callbacks take the same path.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleReturn(request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleReturn(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (listener != null) listener.onStarted(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) listener.onFinished(url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures are reported; failed images or scripts inside the page are
            // ignored.
            if (listener != null && request.isForMainFrame()) {
                listener.onError(error.getErrorCode(), String.valueOf(error.getDescription()),
                        request.getUrl().toString(), postBody);
            }
        }
    }
}
