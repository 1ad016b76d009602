/*
 * Shows a page in an embedded WebView with JavaScript enabled, with the line's id shown above it.
 * newInstance stores the URL in the arguments and onCreateView reads it back. onViewCreated then
 * finds the views, configures the WebView, starts loading the page and observes the current line.
 * The view model's progress indicator is shown when loading starts and hidden when the client
 * reports that a page has finished.
 */
package it.wind.valvoNix.flows.offer.abroadflow.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import app.model2.Line;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.AbroadViewModel;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory.AbroadViewModelFactory;
import it.wind.valvoNix.helpers.debug.LoggerHelper;

import java.util.Locale;

import javax.inject.Inject;

public class AbroadWebViewFragment extends WindFragment
{
    /**
     * Set by the members injector. bindViewModel reads it, so injection has to happen first.
     */
    @Inject
    public AbroadViewModelFactory mViewModelFactory;
    private static final String LOG_TAG = "AbroadWebViewFragment";
    private AbroadViewModel mViewModel;
    /**
     * Argument key shared by newInstance and onCreateView.
     */
    private static final String BUNDLE_URL_EASY_PAY = "url_easy_pay";
    private WebView mWebView;
    /**
     * Read in onCreateView. It becomes "" when the argument is missing or stored as null.
     */
    private String mURL;
    private TextView mLineNumber;
    /********************************************

     * ----------------- Create --------------

     ********************************************/

    @NonNull
    public static AbroadWebViewFragment newInstance(@NonNull String url)
    {
        AbroadWebViewFragment fragment = new AbroadWebViewFragment();

        Bundle arguments = new Bundle();
        arguments.putString(BUNDLE_URL_EASY_PAY, url);
        fragment.setArguments(arguments);
        return fragment;
    }

    /********************************************

     * ------------- Fragment Lifecycle -------

     ********************************************/

    @Override
    public void injectDependencies()
    {
        DaggerManager.getInstance().getAbroadFlowComponent().inject(this);
    }

    @Override
    protected void bindViewModel()
    {
        // ViewModelProviders scopes the view model to this fragment, so the same instance is
        // returned for as long as the fragment is kept.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AbroadViewModel.class);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            // With no arguments at all, mURL is not set here.
            mURL = arguments.getString(BUNDLE_URL_EASY_PAY, "");
        }
        return inflater.inflate(R.layout.fragment_abroad_web_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        // findViews must run first, because setupViews and the line observer both use the views it
        // finds.
        setupViews();
        setupObservers();
    }

    /********************************************

     * --------------------- Setup ------------

     ********************************************/

    private void findViews(@NonNull View view)
    {
        mWebView = view.findViewById(R.id.abroad_web_view);
        mLineNumber = (TextView) view.findViewById(R.id.line_number);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupViews()
    {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Overview mode lays the page out zoomed out, so its content width fits the view.
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                LoggerHelper.windLog(LOG_TAG, String.format(Locale.getDefault(),
                        "onPageFinished: %s", url));
                // The indicator shown at the end of setupViews is hidden here, once the page
                // finishes loading.
                mViewModel.hideProgress();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Each requested navigation is logged with its URL and then loaded into this same
                // view.
                LoggerHelper.windLog(LOG_TAG, String.format(Locale.getDefault(),
                        "shouldOverrideUrlLoading: %s", url));
                view.loadUrl(url);
                return false;
            }
        });

        // loadUrl returns before the page is loaded, so the showProgress call on the next line
        // runs before onPageFinished hides the indicator.
        mWebView.loadUrl(mURL);
        mViewModel.showProgress();
    }

    private void setupObservers()
    {
        // Observing with the view lifecycle owner stops updates after the view is gone. A null
        // line leaves the text as it is, and otherwise the line's id is shown.
        mViewModel.getCurrentLine().observe(getViewLifecycleOwner(), (Line line) ->
        {
            if (line != null)
            {
                mLineNumber.setText(line.getId());
            }
        });
    }
}
