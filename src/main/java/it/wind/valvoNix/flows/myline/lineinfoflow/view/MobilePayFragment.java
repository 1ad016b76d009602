/*
 * Shows a fixed web page in a WebView with JavaScript enabled, and uses a fragment-scoped
 * LineInfoViewModel to show a progress indicator when loading starts and hide it when a page
 * finishes. bindViewModel builds the view model from the injected factory, so injectDependencies
 * has to have run before it, and the view model must exist before onViewCreated, which calls
 * showProgress. onViewCreated looks up the WebView, configures it and its client, then starts the
 * load. trackScreen reports this screen through the same view model.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.LineInfoViewModel;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;
import it.wind.valvoNix.helpers.debug.LoggerHelper;

import java.util.Locale;

import javax.inject.Inject;

/**
 * MobilePayFragment class.
 */
public class MobilePayFragment extends WindFragment {

    /**
     * Tag passed to LoggerHelper for the page-load messages logged by the WebView client.
     */
    private static final String LOG_TAG = "MobilePayFragment";

    private WebView mWebView;
    private LineInfoViewModel mViewModel;

    /**
     * Public so MobilePayFragment_MembersInjector can assign it directly; it stays null until
     * injectDependencies runs.
     */
    @Inject
    public LineInfoViewModelFactory mViewModelFactory;

    /**
     * Must run before setupViews, which dereferences mWebView.
     */
    private void findViews(@NonNull View rootView) {
        mWebView = rootView.findViewById(R.id.line_info_mobile_pay_web_view);
    }

    /**
     * Suppresses the lint warning raised by enabling JavaScript below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupViews() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Renders the WebView in a software layer instead of a hardware-accelerated one.
        mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, new Paint());
        // The anonymous client captures this fragment, so its callbacks read mViewModel at the
        // time each page event arrives.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(@NonNull WebView view, @NonNull String url) {
                LoggerHelper.windLog(LOG_TAG, String.format(Locale.getDefault(), "onPageFinished: %s", url));
                // Pairs with showProgress in onViewCreated; this callback can fire for each page
                // loaded, including links followed inside the WebView, and hides progress every
                // time.
                mViewModel.hideProgress();
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull String url) {
                LoggerHelper.windLog(LOG_TAG, String.format(Locale.getDefault(), "shouldOverrideUrlLoading: %s", url));
                // The default WebViewClient returns false here, so the WebView loads the URL
                // itself instead of handing it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    protected void bindViewModel() {
        // Scoped to this fragment with of(this, ...), so the instance is kept across configuration
        // changes of this fragment but not shared with other fragments.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LineInfoViewModel.class);
    }

    @Override
    public void injectDependencies() {
        // Fills mViewModelFactory through the line info flow component.
        DaggerManager.getInstance().getLineInfoFlowComponent().inject(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_line_info_mobile_pay, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        setupViews();

        // loadUrl returns before the page loads, so progress is shown right after and
        // onPageFinished hides it later.
        mWebView.loadUrl("https://selfcare.mobilepay.it");
        mViewModel.showProgress();
    }

    @Override
    protected void trackScreen() {
        // Uses mViewModel, so it needs bindViewModel to have run first.
        mViewModel.trackMobilePayScreen();
    }
}
