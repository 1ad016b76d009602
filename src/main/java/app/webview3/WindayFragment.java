/*
 * Shows a web page opened with an SSO value from MessageViewModel inside a WebView, and swaps in a
 * failure layout when loading fails. onAttachInit creates the view model and decides whether pages
 * may control the bottom bar. onViewCreated binds views, configures the WebView and observes the
 * error LiveData; handleSsoState then builds the URL, loads it and posts a 30-second timeout.
 * goBack and onRetryClick reload in the same way. Finishing on a landing URL cancels the timeout,
 * while main-page errors or the timeout show the failure layout. Navigation inside the page is
 * routed through shouldOverrideUrlLoading, and scrolling hides or shows the bar through
 * onScrollChanged.
 */
package app.webview3;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment2;
import app.base.EnvironmentConfig;
import app.deeplink.DeepLinkFactory;
import app.di2.DaggerManager;
import app.header.HeaderConfig;
import app.log.AppLog;
import app.message.MessageViewModel;
import app.model2.NewsState;
import app.model8.Destination;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.util.ExtensionsKt;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;

import javax.inject.Inject;

import app.presenter.CyreLorPresenter;

public class WindayFragment extends BaseFragment2 {

    /**
     * Argument keys written by newInstanceWithCard and read back in onViewCreated.
     */
    public static final String EXTRA_GO_TO_CARD = "GO_TO_CARD";
    public static final String EXTRA_CARD_VALUE = "CARD_VALUE";
    /**
     * Query parameter that checkFooter reads from page URLs; its value is compared with FLAG_YES
     * and FLAG_NO ignoring case.
     */
    public static final String FOOTER_PARAM = "footer";
    public static final String FLAG_YES = "Y";
    public static final String FLAG_NO = "N";
    public static final String TAG = "WindayFragment";
    /**
     * Delay in milliseconds before onTimeout runs, 30000 ms being 30 seconds.
     */
    public static final int TIMEOUT_MS = 30000;

    public WebView webView;
    public FrameLayout customViewContainer;
    public Button retryButton;
    public View failureLayout;
    public MessageViewModel viewModel;
    /**
     * Last URL loaded by handleSsoState or goBack; onRetryClick reloads it.
     */
    public String url;
    /**
     * Checked by onTimeout; set true before each load and false by cancelBackOperation.
     */
    public boolean timeoutActive = true;
    public boolean goToCard = false;
    public String cardValue = "";
    /**
     * The single pending timeout callback; scheduleTimeout replaces it, and cancelTimeout unposts
     * it and sets it to null.
     */
    public Runnable timeoutRunnable;
    /*
     * Hide the footer when scrolling with vertical scrollbar down.
     * Show it again when scrolling with vertical scrollbar up.
     * */
    public int scrollPosition = 0;
    /**
     * Copied from viewModel.hasNoSession() in onAttachInit; when false, the bar is always shown
     * and page footer flags are ignored.
     */
    public boolean footerEnabled = true;
    /**
     * While false, onScrollChanged keeps the bar hidden whatever the scroll direction.
     */
    public boolean footerVisible = false;
    /**
     * Filled by WindayFragmentMembersInjector; onAttachInit uses it as the ViewModelProvider
     * factory.
     */
    @Inject
    public CyreLorPresenter mViewModelFactory;

    /**
     * Same as newInstanceWithCard with an empty card value, so no card parameter is ever appended.
     */
    public static WindayFragment newInstance(boolean goToCard) {
        return newInstanceWithCard(goToCard, "");
    }

    /**
     * Values travel in the arguments Bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static WindayFragment newInstanceWithCard(boolean goToCard, String cardValue) {
        WindayFragment fragment = new WindayFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_GO_TO_CARD, goToCard);
        args.putString(EXTRA_CARD_VALUE, cardValue);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Kept as one instance because each evaluation of a method reference may create a new object,
     * and removeOnScrollChangedListener must receive the same object that was added.
     */
    public final ViewTreeObserver.OnScrollChangedListener scrollListener = this::onScroll;
    /**
     * Guards against starting another back operation while one is loading.
     */
    public boolean backPending = false;

    /**
     * Back either leaves for the dashboard or reloads the SSO entry page. It leaves when there is
     * no SSO value yet, a Failure or no web view. The backPending check comes after that branch,
     * so leaving is never blocked by a pending reload.
     */
    public final synchronized void goBack() {
        // Reads the current value directly instead of observing, since handleSsoState removes its
        // observer after the first Success.
        Resource2<String> ssoExtensionParamValue = viewModel.getErrorLive().getValue();
        AppLog.logWarning("WINDAY_ERR", "backOperation " + ssoExtensionParamValue);
        if( ssoExtensionParamValue == null || ssoExtensionParamValue instanceof Failure || webView == null ) {
            AppLog.logWarning("WINDAY_ERR", "backOperation 2");
            showFooter();
            viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
            return;
        }

        // Drops repeated back presses while a reload is in flight; resetState clears the flag when
        // the page finishes on a landing URL, fails or times out.
        if (backPending) {
            return;
        }
        backPending = true;

        AppLog.logWarning("WINDAY_ERR", "backOperation 1");
        url = "https://rewards.example/sso?extensionParamValue=" + ssoExtensionParamValue.getData() + versionParam();

        webView.loadUrl(url);
        webView.setVisibility(View.VISIBLE);
        failureLayout.setVisibility(View.GONE);
        viewModel.enableLineFavorite("Winday");

        timeoutActive = true;
        // scheduleTimeout first unposts any older callback, so at most one timeout waits at a
        // time.
        webView.postDelayed(scheduleTimeout(), WindayFragment.TIMEOUT_MS);
    }

    /**
     * The "timeout" string contains none of the sub-resource markers, so showErrorIfNeeded always
     * switches to the failure layout here.
     */
    private void onTimeout() {
        AppLog.logWarning("WINDAY_ERR", "check timeout del back ");
        if (timeoutActive) {
            AppLog.logWarning("WINDAY_ERR", "timeout 2");
            showErrorIfNeeded("timeout");
        }
    }

    /**
     * Called when a page finishes on a landing URL; clearing backPending lets the next back press
     * run.
     */
    public final synchronized void cancelBackOperation() {
        timeoutActive = false;
        resetState();
    }

    /**
     * Needs webView and customViewContainer bound, so it must run after bindViews. LOAD_NO_CACHE
     * makes each load go to the network.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                AppLog.logWarning(TAG, "onPageFinished with url = " + url);
                // Only these markers end the loading phase; any other finished page leaves the
                // timeout pending. For example, ".../homepage?footer=N" cancels the timeout and
                // hides the bar.
                if (url.contains("/homepage") ||
                        url.contains("/welcome") ||
                        url.contains("/unauthorized") ||
                        url.contains("hideapploader")) {
                    cancelBackOperation();
                    checkFooter(url);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                AppLog.logWarning("WINDAY_ERR", "onPageStarted url="+url+" favicon="+favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                AppLog.logWarning("WINDAY_ERR", "2 onReceivedError errorCode="+error.getErrorCode()+" description="+error.getDescription()+" failingUrl="+request.getUrl());
                // Errors on sub-resources such as ".../images/a.png" are ignored by
                // showErrorIfNeeded; an error on any other URL replaces the page with the failure
                // layout.
                showErrorIfNeeded(request.getUrl().toString());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                AppLog.logWarning("WINDAY_ERR", "2 onReceivedHttpError errorCode="+errorResponse.getStatusCode()+" description="+errorResponse.getReasonPhrase()+" failingUrl="+request.getUrl());
                showErrorIfNeeded(request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Checked first, so a URL carrying MGM text is shared and never navigated to.
                String mgmText = viewModel.parseMgmText(url);
                if (mgmText != null) {
                    shareHtml(mgmText, false);
                    return true;
                }

                // A destination other than PROCEED_TO_APP is handled by the app's own routing
                // instead of the page.
                final Destination destination = DeepLinkFactory.Companion.create(url, viewModel.repository).build();
                if (destination != Destination.PROCEED_TO_APP) {
                    viewModel.openRoute(destination);
                } else if (url.contains("external-link")) {
                    try {
                        // Opens the target from the "url" query parameter in another activity; any
                        // throwable, such as a missing parameter or no activity able to handle it,
                        // is only logged.
                        final String href = Uri.parse(url).getQueryParameter("url");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(href)));
                    } catch (Throwable error) {
                        Log.e("Winday", "open url ->"+url+"error");
                    }
                } else {
                    viewModel.navigateWithParam(null);
                    // Returning true stops the WebView from navigating by itself, so ordinary
                    // links are loaded explicitly here and the footer is rechecked for the new
                    // URL.
                    WindayFragment.this.webView.loadUrl(url);
                    checkFooter(url);
                }
                return true;
            }
        });

        webView.setWebChromeClient(
                new FullscreenChromeClient(DaggerManager.getInstance().getMainComponent().getNavigationCallback(), customViewContainer, webView));
    }

    /**
     * With footerEnabled, "Y" shows the bar, while "N" or a missing parameter hides it; any other
     * value leaves it as it is. Without footerEnabled the bar is always shown. Throwables, for
     * example from URL parsing, are swallowed.
     */
    public final synchronized void checkFooter(String url) {
        try {
            if (footerEnabled) {
                final String currentVisibility = ExtensionsKt.getUriQueryParam(url, FOOTER_PARAM);
                if (currentVisibility != null) {
                    if (currentVisibility.equalsIgnoreCase(FLAG_YES)) {
                        showFooter();
                    } else if (currentVisibility.equalsIgnoreCase(FLAG_NO)) {
                        footerVisible = false;
                        applyVisibility(false);
                    }
                } else {
                    footerVisible = false;
                    applyVisibility(false);
                }
            } else {
                showFooter();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sends the text as text/html through a chooser with no title, using an empty string when html
     * is null. Only when fromDeepLink is true does it also open the dashboard.
     */
    public final void shareHtml(String html, boolean fromDeepLink) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, html == null ? "" : html);
        intent.setType("text/html");
        startActivity(Intent.createChooser(intent, null));
        if (fromDeepLink) viewModel.openDashboard();
    }

    /**
     * Matches by substring anywhere in the URL, so "favicon" in a query string is ignored too. The
     * failure branch clears backPending and the pending timeout before the retry button takes
     * over.
     */
    public final void showErrorIfNeeded(String failingUrl) {
        if (failingUrl.contains("/images/") ||
                failingUrl.contains("/assets/") ||
                failingUrl.contains("/audio/") ||
                failingUrl.contains("favicon")) {
            // some sub-resource couldn't be loaded
            // let's ignore this for this time
        } else {
            resetState();
            webView.setVisibility(View.GONE);
            failureLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void bindClickListeners() {
        retryButton.setOnClickListener(this::onRetryClick);
        // Routes the hardware back key to goBack while the WebView has focus.
        webView.setOnKeyListener(this::onKey);
    }

    /**
     * With an empty session, the flow LiveData is watched only until its first non-null value (see
     * onDataChanged). The SSO observer is tied to the view lifecycle because handleSsoState
     * touches views.
     */
    public final void observeViewModel() {
        if (viewModel.isSessionEmpty()) {
            viewModel.dismissMessage();
            final LiveData<NewsState> data = viewModel.getFlowLive();
            data.observe(this, newsState -> onDataChanged(data, newsState));
        }

        viewModel.closeMessage();
        viewModel.getErrorLive().observe(getViewLifecycleOwner(), this::handleSsoState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any throwable from setRefreshing is logged so destruction still completes.
        try { viewModel.setRefreshing(); } catch (Throwable error) {
            Log.e(TAG, "onDestroy: ", error);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.showRoute(RootCoordinator.Route.WINDAY);
        viewModel.setHeader(new HeaderConfig.Builder()
                .withBackTitleAndNoLine()
                .withChangeLineNumber().build());
        // Removing before adding keeps repeated onResume calls from registering the listener
        // twice.
        webView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        webView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onResume, so no scroll events arrive while stopped.
        webView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onStop();
    }

    /**
     * Order matters: setupWebView and bindClickListeners dereference the views found by bindViews,
     * and handleSsoState may load a URL into the configured WebView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            goToCard = args.getBoolean(EXTRA_GO_TO_CARD, false);
            cardValue = args.getString(EXTRA_CARD_VALUE, "");
        }
        bindViews(view);
        setupWebView();
        bindClickListeners();
        observeViewModel();
        handleDeepLinkShare();

    }

    @Override
    public boolean onBackPressed2() {
        AppLog.logWarning("WINDAY_ERR", "onBackPressed");
        goBack();
        return true;
    }

    public final void bindViews(@NonNull final View view) {
        webView = view.findViewById(R.id.winday_web_view);
        customViewContainer = view.findViewById(R.id.winday_custom_view);

        retryButton = view.findViewById(R.id.winday_failure_retry);
        failureLayout = view.findViewById(R.id.winday_failure_layout);
    }

    @Override
    public void onAttachInit() {
        // Every other method dereferences viewModel; footerEnabled decides whether pages may
        // control the bar.
        viewModel = new ViewModelProvider(this, mViewModelFactory).get(MessageViewModel.class);
        footerEnabled = viewModel.hasNoSession();
        if (footerEnabled) {
            updateBottomBar(false, false);
        } else {
            showFooter();
        }
    }

    @Override
    public void onBackStackChange() {
        super.onBackStackChange();
        // When pages cannot control the bar, it is forced visible again after back-stack changes.
        if (!footerEnabled) {
            showFooter();
        }
    }

    public final void showFooter() {
        // Resetting to 0 makes the next scroll direction compare against the top of the page.
        scrollPosition = 0;
        footerVisible = true;
        applyVisibility(true);
    }

    public final void applyVisibility(boolean visible) {
        try {
            // Passes the same flag for both arguments; any throwable is ignored.
            updateBottomBar(visible, visible);
        } catch (Throwable ignored) {
        }
    }


    /**
     * Only ACTION_DOWN of the back key is consumed, so one press runs goBack once; every other
     * event returns false and reaches the WebView.
     */
    private boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                AppLog.logWarning("WINDAY_ERR", "KEYCODE_BACK");
                goBack();
                return true;
            }
        }

        return false;
    }

    /**
     * Does not post the callback; callers post the returned value or the timeoutRunnable field
     * after loading.
     */
    public final synchronized Runnable scheduleTimeout() {
        cancelTimeout();
        this.timeoutRunnable = WindayFragment.this::onTimeout;
        return this.timeoutRunnable;
    }


    /**
     * Unlike goBack, it reloads without checking backPending.
     */
    private void onRetryClick(View view) {
        webView.setVisibility(View.VISIBLE);
        failureLayout.setVisibility(View.GONE);
        webView.loadUrl(url);
        viewModel.enableLineFavorite("Winday");
        timeoutActive = true;
        scheduleTimeout();
        webView.postDelayed(timeoutRunnable, TIMEOUT_MS);
    }

    public final void handleDeepLinkShare() {
        // Returns early when getUserLive() is null. Otherwise, MGM text is shared with
        // fromDeepLink true, which also opens the dashboard.
        if (viewModel.getUserLive() == null) return;
        String mgmText = viewModel.getMgmText();
        if (mgmText != null) {
            viewModel.navigateWithParam(null);
            shareHtml(mgmText, true);
        }
    }

    /**
     * Yields "&ver=9.4" when ExtensionsKt.countChar reports more than two, otherwise "&ver=9.4.0".
     */
    public String versionParam() {
        return "&ver="+(ExtensionsKt.countChar("9.4.0", '.') > 2 ? "9.4" : "9.4.0");
    }

    /**
     * Acts only on a Success with non-empty data or on a Failure; other values are ignored. With a
     * query string, goToCard selects the SSO URL carrying both the SSO value and the query;
     * otherwise the external SSO URL carries only the query. Without a query, data "abc", goToCard
     * true and card "7" give getSsoUrl()+"?extensionParamValue=abc"+version suffix+"&card=7".
     */
    private void handleSsoState(Resource2<String> ssoExtensionParamValue) {
        if (ssoExtensionParamValue instanceof Success && !TextUtils.isEmpty(ssoExtensionParamValue.getData())) {
            webView.setVisibility(View.VISIBLE);
            failureLayout.setVisibility(View.GONE);

            final String queryString = viewModel.getMessageData();
            AppLog.logWarning(TAG, "---> queryString="+queryString+" goToCard="+goToCard);
            final boolean shouldOpenMessage = !TextUtils.isEmpty(queryString);
            // Creates the runnable before the URL is built; it is posted only after loadUrl.
            scheduleTimeout();
            viewModel.navigateWithParam(null);

            if (shouldOpenMessage) {
                if (shouldOpenMessage) {
                  if (goToCard) {
                      url =
                              EnvironmentConfig.INSTANCE.getSsoUrl()
                                      + "?extensionParamValue="
                                      + ssoExtensionParamValue.getData()
                                      + "&" + queryString
                                      + versionParam();
                  } else {
                      url =
                              EnvironmentConfig.INSTANCE.getExternalSsoUrl()
                                      + "?" + queryString
                                      + versionParam();
                  }

                    AppLog.logWarning(TAG, "case 1 ---> mUrl="+url);
                    webView.loadUrl(url);
                    viewModel.enableLineFavorite("Winday");
                    webView.postDelayed(timeoutRunnable, TIMEOUT_MS);
                }
            } else {
                url =
                        EnvironmentConfig.INSTANCE.getSsoUrl()
                                + "?extensionParamValue="
                                + ssoExtensionParamValue.getData()
                                + versionParam();
                if (goToCard && !cardValue.isEmpty()) {
                    url += "&card=" + cardValue;
                }
                AppLog.logWarning(TAG, "case 0 ---> mUrl="+url);
                webView.loadUrl(url);
                viewModel.enableLineFavorite("Winday");
                webView.postDelayed(timeoutRunnable, TIMEOUT_MS);
            }

            // Later values on this LiveData no longer reload the page; goBack reads the value
            // directly instead.
            viewModel.getErrorLive().removeObservers(getViewLifecycleOwner());

        } else if (ssoExtensionParamValue instanceof Failure) {
            // Clears the handled flag on the error before passing the resource to the dialog.
            // Confirming with OK makes BackPressDialogListener trigger the activity's back.
            ssoExtensionParamValue.getError().setHandled(false);
            viewModel.postErrorWithPositive(
                    getContext(),
                    ssoExtensionParamValue,
                    getString(R.string.btn_ok),
                    new BackPressDialogListener(WindayFragment.this)
            );
        }
    }

    /**
     * A larger y hides the bar and a smaller one shows it; equal values change nothing. For
     * example, last 100 and cur 140 hide it, and then 120 shows it.
     */
    public final synchronized void onScrollChanged(int cur) {
        if (!footerVisible) {
            applyVisibility(false);
        } else {
            final int last = scrollPosition;
            if (cur > last) {
                applyVisibility(false);
            } else if (cur < last) {
                applyVisibility(true);
            }

            scrollPosition = cur;
        }
    }

    @Override
    public void injectDependencies2() {
        // Fills mViewModelFactory through the chat component; onAttachInit needs it.
        DaggerManager.getInstance().getChatComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_winday, container, false);
    }

    public final synchronized void cancelTimeout() {
        // Does nothing when no timeout is pending.
        if( this.timeoutRunnable != null ) {
            webView.removeCallbacks(this.timeoutRunnable);
            this.timeoutRunnable = null;
        }
    }


    /**
     * Clears backPending, unposts the timeout and disables the line favorite that each load
     * enables.
     */
    public final synchronized void resetState() {
        this.backPending = false;
        cancelTimeout();
        viewModel.disableLineFavorite("Winday");
    }

    private void onScroll() {
        // The WebView's vertical scroll offset is the position compared in onScrollChanged.
        final int yPosition = webView.getScrollY();
        onScrollChanged(yPosition);
    }

    private void onDataChanged(LiveData<NewsState> newsStateLiveData, NewsState newsState) {
        // The first non-null value removes every observer this fragment has on that LiveData; the
        // value itself is not used.
        if (newsState != null) {
            newsStateLiveData.removeObservers(this);
        }
    }
}
