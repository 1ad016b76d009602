package app.offers;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import analytics.TrackingData;
import app.base.ArchBaseFragment;
import app.deeplink.DeepLinkFactory;
import app.di2.DaggerManager;
import app.dialog.WindDialog;
import app.header.HeaderConfig;
import app.log.AppLog;
import app.model8.Destination;
import app.offers2.OffersViewModel;
import app.payment3.PaymentViewModelFactory;
import it.wind.valvoNix.R;

/**
 * Base of the offer web pages opened from the offers flow (second SIM, landline activation). The
 * subclass reads its arguments and inflates its layout in onCreateView (url, then readArguments),
 * binds its web view and failure view in initViews, and names its log tag, its tracking token and
 * the error message logged for a failed page. This class loads the url, routes the links that name
 * an app screen inside the app, shows the failure view when the page itself fails or has not
 * finished loading within 30 seconds (its retry button reloads), asks before leaving the page and
 * tracks the page events with the token, the home section that opened the page and its context.
 */
public abstract class BaseWebViewFragment extends ArchBaseFragment {

    public static final String WEBVIEW_URL = "WEBVIEW_URL";
    public static final String WEBVIEW_TOKEN = "WEBVIEW_TOKEN";
    public static final String ORIGIN = "ORIGIN";
    public static final String CONTEXT = "CONTEXT";
    public static final String ECOMMERCE_POPUP_1 = "ECOMMERCE-POPUP-1";

    /** The first page load may take at most this long before the failure view shows. */
    private static final long PAGE_TIMEOUT_MILLIS = 30_000L;

    @Inject
    public PaymentViewModelFactory mViewModelFactory;

    protected OffersViewModel viewModel;

    /** The page url; subclasses set it (through setUrl / the url property) in onCreateView. */
    protected String mURL = "";

    protected WebView webView;
    protected View failureView;

    /** The offer token the page was opened with (WEBVIEW_TOKEN argument), if any. */
    @Nullable
    protected String pageToken;
    /** The home section the page was opened from (ORIGIN argument), if any. */
    @Nullable
    protected HomeSection origin;
    /** Where in the section the page was opened (CONTEXT argument), if any. */
    @Nullable
    protected String pageContext;

    private Uri pageUri;
    private CountDownTimer timer;

    /** Binds webView and failureView from the inflated layout. */
    public abstract void initViews(@NonNull View rootView);

    @NonNull
    public abstract String getLogTag();

    /** The token the page events are tracked with. */
    @Nullable
    public abstract String getToken();

    /** The message logged when the page fails with the given code, or times out. */
    @NonNull
    public abstract String getErrorMessage(@Nullable Integer errorCode, boolean timeout);

    public String getUrl() {
        return mURL;
    }

    public void setUrl(String url) {
        mURL = url;
    }

    /** Reads the optional arguments that newInstance stores only when they are set. */
    protected void readArguments(@NonNull Bundle arguments) {
        pageToken = arguments.getString(WEBVIEW_TOKEN);
        origin = (HomeSection) arguments.getSerializable(ORIGIN);
        pageContext = arguments.getString(CONTEXT);
    }

    /** The value of the url's query parameter key; null when absent or when the url has no query. */
    @Nullable
    public static String getTokenFromUrl(@Nullable String url, @NonNull String key) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getRoamingComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this, mViewModelFactory).get(OffersViewModel.class);
        initViews(view);
        setupWebView();
        View retry = failureView.findViewById(R.id.webview_failure_retry);
        if (retry != null) {
            retry.setOnClickListener(v -> retry());
        }
        pageUri = Uri.parse(mURL);
        loadPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.setHeader(new HeaderConfig.Builder()
                .reset()
                .withCloseListener(true, () -> {
                    trackPageEvent(TrackingData.EventName.CLOSE_WEBVIEW_OFFERS);
                    showConfirmLeaveDialog();
                    // the confirmation dialog decides whether the page is left
                    return false;
                })
                .build());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the timeout must not show the failure view once the views are gone
        cancelTimer();
    }

    /** Back always asks first; the page is left only from the dialog. */
    @Override
    public boolean onBackPressed2() {
        showConfirmLeaveDialog();
        return true;
    }

    private void loadPage() {
        viewModel.showLoading();
        webView.loadUrl(mURL);
        cancelTimer();
        timer = new CountDownTimer(PAGE_TIMEOUT_MILLIS, PAGE_TIMEOUT_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                showError(pageUri, null, true);
            }
        };
        timer.start();
    }

    private void retry() {
        webView.setVisibility(View.VISIBLE);
        failureView.setVisibility(View.GONE);
        loadPage();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /** The first finish after a load is tracked; the timer is cleared so no timeout follows it. */
    private void onPageFinishedAction() {
        if (timer != null) {
            trackPageEvent(TrackingData.EventName.FUNNEL_WEBVIEW_LOAD_FINISHED_OFFERS);
            timer.cancel();
            timer = null;
        }
        viewModel.hideLoading();
    }

    /** A link naming an app screen is opened in the app; any other url loads in the page. */
    private void overrideUrlLoading(@Nullable WebView view, @NonNull String url) {
        AppLog.logWarning(getLogTag(), "overrideUrlLoading url=" + url);
        Destination destination = DeepLinkFactory.Companion.create(url, viewModel.repository).build();
        if (destination != Destination.PROCEED_TO_APP) {
            viewModel.repository.setDestination(destination);
        } else if (view != null) {
            view.loadUrl(url);
        }
    }

    /**
     * Only failures of the page itself count (not of its images or scripts), and a failure already
     * on screen is not shown or logged again.
     */
    private void showError(@Nullable Uri uri, @Nullable Integer code, boolean timeout) {
        if (!isSamePage(pageUri, uri) || failureView.isShown()) {
            return;
        }
        cancelTimer();
        timer = null;
        webView.setVisibility(View.GONE);
        failureView.setVisibility(View.VISIBLE);
        viewModel.hideLoading();
        viewModel.getMessageResult(getErrorMessage(code, timeout));
    }

    private static boolean isSamePage(@Nullable Uri page, @Nullable Uri uri) {
        if (page == null || uri == null) {
            return false;
        }
        if (page.toString().equals(uri.toString())) {
            return true;
        }
        return equalsOrBothNull(page.getScheme(), uri.getScheme())
                && equalsOrBothNull(page.getHost(), uri.getHost())
                && equalsOrBothNull(page.getPath(), uri.getPath());
    }

    private static boolean equalsOrBothNull(@Nullable String a, @Nullable String b) {
        return a == null ? b == null : a.equals(b);
    }

    private void trackPageEvent(@NonNull TrackingData.EventName eventName) {
        viewModel.trackEvent(eventName, getToken(), origin != null ? origin.name() : null, pageContext);
    }

    private void showConfirmLeaveDialog() {
        new WindDialog.DialogBuilder(getArchActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.INFO,
                getString(R.string.back_to_offers_popup_title))
                .addMessage(viewModel.getErrorMessage(ECOMMERCE_POPUP_1, getArchActivity()))
                .cancelTextRes(R.string.cancel_app)
                .confirmTextRes(R.string.confirm_app)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean checkBox, String editTextValue) {
                        trackPageEvent(TrackingData.EventName.CLOSE_WEBVIEW_POPUP_OK_OFFERS);
                        getArchActivity().popBackStack();
                    }

                    @Override
                    public void onCancel(boolean checkBox, String editTextValue) {
                        trackPageEvent(TrackingData.EventName.CLOSE_WEBVIEW_POPUP_CANCEL_OFFERS);
                    }
                })
                .create()
                .showDialog(getArchActivity());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        // every load goes to the network, so a retry never shows a cached page
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                AppLog.logWarning(getLogTag(), "onPageStarted " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageFinishedAction();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                showError(request != null ? request.getUrl() : null,
                        errorResponse != null ? errorResponse.getStatusCode() : null, false);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                showError(request != null ? request.getUrl() : null,
                        error != null ? error.getErrorCode() : null, false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request != null) {
                    overrideUrlLoading(view, request.getUrl().toString());
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default handling cancels the load: pages with certificate errors stay unloaded
                super.onReceivedSslError(view, handler, error);
                String url = error != null ? error.getUrl() : null;
                showError(url == null || url.isEmpty() ? null : Uri.parse(url),
                        error != null ? error.getPrimaryError() : null, false);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
    }
}
