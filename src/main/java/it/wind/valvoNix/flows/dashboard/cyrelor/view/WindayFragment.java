/*
 * Shows a WebView page signed in with a hashed token from the view model, and turns link taps
 * inside it into share sheets, deep-link routes, launches in other apps or in-place loads. Once
 * the views are found and set up, the observers ask for the token. When it arrives, the start URL
 * is built from a configured base, any pending external-link query and the goToCard flag, then
 * loaded, and a 30-second failure timer is armed. The shared timeout flag is cleared only when a
 * recognised page finishes loading. If the timer fires first, the WebView is swapped for a failure
 * layout, and the retry button swaps it back.
 */
package it.wind.valvoNix.flows.dashboard.cyrelor.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import it.wind.valvoNix.windmanager.model.main.SnapshotEasyLogin;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import app.base.EnvironmentConfig;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.dashboard.cyrelor.viewmodel.WindayViewModel;
import it.wind.valvoNix.flows.dashboard.cyrelor.viewmodel.factory.WindayViewModelFactory;
import app.model8.Destination;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.Set;

import javax.inject.Inject;

public class WindayFragment extends WindFragment {
	private static final String TAG = "WindayFragment";
	private static final String FOOTER_PARAM = "footer";
	private static final String FOOTER_PARAM_YES = "Y";
	private static final String FOOTER_PARAM_NO = "N";

	private static final String GO_TO_CARD = "GO_TO_CARD";

	@Inject
	public WindayViewModelFactory mViewModelFactory;

	private WebView mWebView;
	private WindayViewModel mViewModel;
	private Button mRetryButton;
	private View mWindayGift;
	private View mFailureLayout;
	private View mMainLogo;

	private String mUrl;

	/**
	 * Shared by the delayed failure runnables and onPageFinished. While it is true, any runnable
	 * still pending shows the failure layout. The retry and back paths set it to true again before
	 * re-arming, but the first load after the token arrives relies on its initial value.
	 */
	boolean timeout = true;

	/**
	 * Read back from the arguments in onViewCreated; it matters only when the external link
	 * carries exactly one query parameter.
	 */
	private boolean goToCard = false;

	/**
	 * Keeping the flag in the arguments bundle lets it survive when the fragment is recreated.
	 */
	public static WindayFragment newInstance(boolean goToCard) {
		WindayFragment fragment = new WindayFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean(GO_TO_CARD, goToCard);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Appended to every URL built here; it starts with "&", so it must follow a query that already
	 * exists.
	 */
	public String getVersionName() {
		return "&ver=" + "8.13.";
	}

	/**
	 * Returns a new runnable on each call. The flag is checked when the runnable runs, not when it
	 * is posted, so a page that finished in the meantime turns it into a no-op.
	 */
	private Runnable getFailureRunnable() {
		return () -> {
			if (timeout)
				showFailureLayout("timeout");
		};
	}

	@Override
	protected void bindViewModel() {
		mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(WindayViewModel.class);
	}

	@Override
	public void injectDependencies() {
		DaggerManager.getInstance().getCyreLorComponent().inject(this);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_winday, container, false);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null)
			goToCard = arguments.getBoolean(GO_TO_CARD);

		// Must run first, because every later step dereferences the found views.
		findViews(view);
		setupViews();
		setupListeners();
		setupObservers();
		processDeepLinkParams();
	}

	private void processDeepLinkParams() {
		// When the intent parameter carries a message, the share chooser opens and the view model
		// is asked to go to the dashboard.
		if (mViewModel.getIntentParam() == null) {
			return;
		}

		final String htmlMessage = mViewModel.extractMessageManMgmFromIntentParam();
		if (htmlMessage != null) {
			shareHtml(htmlMessage, true);
		}
	}

	private void setupListeners() {
		mRetryButton.setOnClickListener(v -> {

			mWebView.setVisibility(View.VISIBLE);
			mFailureLayout.setVisibility(View.GONE);

			// Reloads the last URL that was built: the start URL, a back-navigation URL, or
			// whatever came before the failure.
			mWebView.loadUrl(mUrl);

			mViewModel.showProgress("Winday");
			timeout = true;

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					if (timeout)
						showFailureLayout("timeout");
				}
			};

			// Click listeners run on the main thread, so the timer is posted there too.
			Handler handler = new Handler(Looper.myLooper());

			handler.postDelayed(runnable, 30000);


		});

		// Consumes only back-key presses on key-down; every other event returns false and is left
		// to the WebView.
		mWebView.setOnKeyListener((v, keyCode, event) -> {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					backOperation();
					return true;
				}
			}
			return false;
		});
	}

	private void setupObservers() {

		if (mViewModel.isEasyLogin()) {
			mViewModel.easyLogin();
			LiveData<SnapshotEasyLogin> snapshotData = mViewModel.getSnapshot();
			snapshotData.observe(this, new Observer<SnapshotEasyLogin>() {
				@Override
				public void onChanged(@Nullable SnapshotEasyLogin session) {
					// The observer removes itself on the first non-null snapshot; null values keep
					// it attached.
					if (session != null)
						snapshotData.removeObservers(WindayFragment.this);
				}
			});
		}

		mViewModel.getHashedTripletta();

		mViewModel.getHashedTriplettaLiveData().observe(getViewLifecycleOwner(), result -> {
			// Results that are neither a non-empty success nor a Failure are ignored, and the
			// observer stays attached.
			if (result instanceof Success && !TextUtils.isEmpty(result.getData())) {

				mWebView.setVisibility(View.VISIBLE);
				mFailureLayout.setVisibility(View.GONE);

				Uri queryParam = mViewModel.getExternalLink();
				// Clearing the link right after reading it means a later emission cannot reuse it.
				mViewModel.clearExternalLink();
				Set<String> keys = queryParam != null ? queryParam.getQueryParameterNames() : null;
				int queryLength = keys != null ? keys.size() : 0;

				Runnable runnable = getFailureRunnable();

				Handler handler = new Handler(Looper.myLooper());

				// With no external link, the URL is the Winday base + "?extensionParamValue=" +
				// token + "&ver=…". With one parameter such as "a=b": if goToCard is set, "&a=b"
				// follows the token; otherwise the external base gets "?a=b" and no token. With
				// two or more parameters, nothing is loaded and no timer is armed.
				if (queryLength == 0) {
					mUrl = EnvironmentConfig.INSTANCE.getWindayUrl() + "?extensionParamValue=" + result.getData() + getVersionName();

					mWebView.loadUrl(mUrl);

					mViewModel.showProgress("Winday");

					handler.postDelayed(runnable, 30000);

				} else if (queryLength == 1) {
					if (goToCard) {
						mUrl = EnvironmentConfig.INSTANCE.getWindayUrl() + "?extensionParamValue=" + result.getData() +
							"&" + queryParam.getEncodedQuery() + getVersionName();

					} else {
						mUrl = EnvironmentConfig.INSTANCE.getWindayUrlExternal() + "?" + queryParam.getEncodedQuery() + getVersionName();

					}


					mWebView.loadUrl(mUrl);

					mViewModel.showProgress("Winday");

					handler.postDelayed(runnable, 30000);


				}
				// After a success, later token updates do not reload the page; backOperation reads
				// the latest value directly instead.
				mViewModel.getHashedTriplettaLiveData().removeObservers(getViewLifecycleOwner());
			} else if (result instanceof Failure) {
				// The error is marked unhandled before it reaches the dialog, whose OK button
				// leaves through the activity's back handling.
				result.getError().setHandled(false);
				mViewModel.postErrorOneButton(getContext(), result, getString(R.string.btn_ok), new WindDialog.WindDialogListener() {
					@Override
					public void positiveClick(boolean isScroll, String text) {
						getArchBaseActivity().onBackPressed();
					}
				});
			}
		});

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupViews() {
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mWebView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
		} else {
			mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String manualHtml = mViewModel.extractMessageManMgmFromUrl(url);
				if (manualHtml != null) {
					shareHtml(manualHtml, false);
				} else {
					DeepLinkQueryFlowParam deepLinkFlowParam = DeepLinkQueryFlowParam.newInstance(url, mViewModel.mWindManager);
					if (deepLinkFlowParam.getIntentRoute() != Destination.PROCEED_TO_APP) {
						// deepLink exceptions
						mViewModel.setIntentRoute(deepLinkFlowParam.getIntentRoute());
					} else {
						if (url.contains("external-link")) {
							try {
								Uri uri = Uri.parse(url);
								// If the "url" parameter is missing, or no activity can handle the
								// link, the error is caught and only logged.
								String paramurl = uri.getQueryParameter("url");
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(paramurl)));
							} catch (Throwable t) {
								Log.e("Winday", "open url ->" + url + "error");
							}
						} else {
							// loading url
							mWebView.loadUrl(url);
							checkFooter(url);
						}
					}
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Only these three paths clear the timeout and the progress indicator; when any
				// other page finishes, a pending timer can still fire.
				if (url.contains("/homepage") || url.contains("/welcome") || url.contains("/unauthorized")) {
					timeout = false;
					mViewModel.resetProgress();
					checkFooter(url);
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The older callback, kept for earlier API levels; both error callbacks pass
				// through showFailureLayout's resource filter.
				showFailureLayout(failingUrl);
			}

			@RequiresApi(api = Build.VERSION_CODES.M)
			@Override
			public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(webView, request, error);
				showFailureLayout(request.getUrl().toString());
			}

			@RequiresApi(api = Build.VERSION_CODES.M)
			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				super.onReceivedHttpError(view, request, errorResponse);
				// An HTTP error on any subresource shows the failure layout, unless its path is
				// under images, assets or audio.
				showFailureLayout(request.getUrl().toString());
			}
		});

	}

	private void shareHtml(String manualHtml, boolean goingToDashboard) {
		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		// A null message becomes an empty string. goingToDashboard is true for intent-parameter
		// messages and false for links tapped in the page.
		share.putExtra(Intent.EXTRA_TEXT, manualHtml != null ? manualHtml : "");
		share.setType("text/html");
		startActivity(Intent.createChooser(share, null));

		if (goingToDashboard) {
			mViewModel.goToDashboard();
		}
	}

	@Override
	public boolean onBackPressed() {
		backOperation();
		return true;
	}

	private void backOperation() {

		// If no successful token exists, back does nothing, yet onBackPressed still returns true,
		// so the fragment stays in place.
		Resource2<String> id = mViewModel.getHashedTriplettaLiveData().getValue();

		if (id instanceof Success && !TextUtils.isEmpty(id.getData()) && mWebView != null) {

			mUrl = "https://rewarding.example/sso?extensionParamValue=" + id.getData() + getVersionName();

			mWebView.loadUrl(mUrl);
			mWebView.setVisibility(View.VISIBLE);
			mFailureLayout.setVisibility(View.GONE);

			mViewModel.showProgress("Winday");

			timeout = true;
			// Posted through the WebView's own handler; the effect on the timeout flag is the same
			// as with the other timers.
			mWebView.postDelayed(getFailureRunnable(), 30000);

		}
	}

	final void showFailureLayout(String failingUrl) {

		//Le pagine di alert vengono disabilitate se non si caricano pezzi della grafica
		if (failingUrl.contains("/images/") || failingUrl.contains("/assets/") || failingUrl.contains("/audio/")) {
			return;
		}

		mViewModel.resetProgress();
		mWebView.setVisibility(View.GONE);
		mFailureLayout.setVisibility(View.VISIBLE);
	}

	private void findViews(@NonNull View view) {
		mWebView = view.findViewById(R.id.winday_web_view);
		mRetryButton = view.findViewById(R.id.winday_failure_retry);
		mFailureLayout = view.findViewById(R.id.winday_failure_layout);
		// Looked up in the host activity rather than in the fragment's own layout.
		mMainLogo = getArchBaseActivity().findViewById(R.id.main_toolbar_logo);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Exceptions here are only logged, so a failure during cleanup cannot crash teardown.
		try {
			if (mWindayGift != null) mWindayGift.setVisibility(View.VISIBLE);
			mViewModel.goToWindayDirectly(false);
		} catch (Throwable t) {
			Log.e(TAG, "onDestroy: ", t);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The header is set again on every resume, so returning to this screen restores it.
		mViewModel.setCurrentHeader(new DalvaRaHeader.Builder()
			.setShowLineNumberVisible()
			.setShowChangeLineNumber()
			.build());
	}

    private void checkFooter(String url) {
        try {
            // "Y" shows the footer and "N" hides it, ignoring case; a missing parameter also hides
            // it, and any other value leaves it as it is. Exceptions are silently ignored.
            String footer = Extensions.getUrlParam(url, FOOTER_PARAM);
            if (footer != null) {
                if (footer.equalsIgnoreCase(FOOTER_PARAM_YES)) {
                    changeFooterVisibility(true);
                } else if (footer.equalsIgnoreCase(FOOTER_PARAM_NO)) {
                    changeFooterVisibility(false);
                }
            } else {
                changeFooterVisibility(false);
            }
        } catch (Throwable throwable) {
        }
    }

    private void changeFooterVisibility(boolean visible) {
        try {
            // The same flag is passed for both arguments.
            setFooterVisibility(visible, visible);
        } catch (Throwable throwable) {
        }
    }
}
