/*
 * Shows a line's bills either as a native list or as a payment portal page in a WebView, choosing
 * at view creation from the session's customer stack and the line's migration state. Native mode
 * observes the view model's bill results to fill the adapter and toggle the proof button. The
 * portal modes observe login or migration infos, build the portal URL by filling placeholders, set
 * the session token as a cookie and then load the page. Page scripts call back through the
 * MobileApp JavaScript interface to refresh the token or navigation, but only while the current
 * page's host and scheme match the portal base. Data is fetched at view creation if the fragment
 * is already visible, otherwise when it becomes visible.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.repository.SingleLiveEvent;
import firebase.Failure;
import firebase.Success;
import billing.Bill;
import billing.PaymentPortalLoginInfos;

import it.wind.valvoNix.R;
import app.download.DownloadableFile;
import app.base.EnvironmentConfig;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.view.DownloadWindFragment;
import it.wind.valvoNix.flows.myline.selsanex.model.MigrationInfos;
import it.wind.valvoNix.flows.myline.selsanex.model.PaymentPortalNavigationParam;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.BillsAdapter;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.List;

import javax.inject.Inject;

public class BillsFragment extends DownloadWindFragment {
  public static final String INTERFACE_JS_NAME = "MobileApp";
  public static final String VISIBLE = "VISIBLE";
  public static final String PLACEHOLDER_MONOSIM = "#MONOSIM";
  public static final String PLACEHOLDER_ENRICHED = "#ENRICHED";
  public static final String PLACEHOLDER_ACTIVE_SECTION = "#ACTIVESECTION";
  public static final String PLACEHOLDER_MSISDN = "#MSISDN";
  public static final String COOKIE_DOMAIN_KEY = "domain=";
  public static final String COOKIE_JWT_KEY = "W3-Token=";
  public static final String COOKIE = "Cookie";
  public static final String COOKIE_PATH = "Path=/";
  public static final String JWT_UPDATED = "X-W3-Token";
  private static final String LOG_TAG = "BillsFragment";
  private static final String PAY_LAST_BILL = "PAY_LAST_BILL";
  private static final String AN_PLACEHOLDER = "#AN";
  private static final String CC_PLACEHOLDER = "#CC";
  private static final String PIVA_PLACEHOLDER = "#PIVA";
  private RecyclerView mBillsRecyclerView;
  private BillsAdapter mBillAdapter;
  private Button mGoToProofButton;
  private TextView mInfoLabelTextView;
  private TextView mPeriodLabelTextView;
  private Button mGoToPaymentButton;
  private WebView mainContentTre;
  private ConstraintLayout mainContentWind;
  private TextView mPreviousBills;
  private SingleLiveEvent<Void> redoRequest = new SingleLiveEvent<>();
  /**
   * True once the fragment is reported visible, either by setUserVisibleHint or by the VISIBLE or
   * PAY_LAST_BILL arguments; the load*Section methods fetch data only when it is set.
   */
  private boolean mIsVisibleToUser = false;
  /**
   * Set in onViewCreated; until then setUserVisibleHint doesn't refresh, since the views and
   * observers that would use the result don't exist yet.
   */
  private boolean started = false;
  /**
   * Set on the first portal page start and never cleared, so from then on each page finish hides
   * the loaderWebView progress.
   */
  private boolean loaderStarted = false;
  /**
   * True only when the migrated section was opened from the previous-bills label; it lets the back
   * key return to the native layout.
   */
  private boolean migrationUserAction = false;
  private PaymentPortalLoginInfos data;
  private WebViewJavascriptInterface listener;
  /**
   * Written on the UI thread in onPageStarted and read by the JavaScript interface methods, which
   * the WebView calls on its own background thread; volatile makes the latest URL visible there.
   */
  private volatile String mCurrentPageUrl;
  @Inject
  public MovementsViewModelFactory mViewMovementsModelFactory;
  MovementsViewModel mViewModel;

  // WEBVIEW LOAD SECTIONS OPERATIONS

  private boolean downloadFatturaTre(String url) {

    // Only URLs of the portal containing "downloadInvoiceGet" are intercepted, as the download
    // carries the session's token. Returning true stops the WebView from navigating there; false
    // lets it load the URL itself.
    if (url.contains("downloadInvoiceGet") && isPaymentPortalUrl(url)) {
      // A single observer on redoRequest is kept, bound to the last invoice url. When the storage
      // permission result arrives (see setupWebViewObservers), the download is tried again with
      // the current session.
      redoRequest.removeObservers(this);
      redoRequest.observe(this, aVoid -> doDownloadFatturaTre(url, mViewModel.getCurrentSession()));
      doDownloadFatturaTre(url, mViewModel.getCurrentSession());
      return true;
    }
    return false;
  }

  /**
   * Shared by both portal modes; LOAD_NO_CACHE skips the cache on every load, so each page is
   * fetched again with the cookie set just before it.
   */
  private void configureWebView() {
    mainContentTre.getSettings().setJavaScriptEnabled(true);
    mainContentTre.getSettings().setBuiltInZoomControls(false);
    mainContentTre.getSettings().setSupportZoom(false);
    mainContentTre.getSettings().setLoadWithOverviewMode(true);
    mainContentTre.getSettings().setDomStorageEnabled(true);
    mainContentTre.getSettings().setLoadsImagesAutomatically(true);
    mainContentTre.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    mainContentTre.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    mainContentTre.getSettings().setPluginState(WebSettings.PluginState.ON);
    mainContentTre.setWebChromeClient(new WebChromeClient());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      mainContentTre.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      mainContentTre.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      mainContentTre.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    } else {
      mainContentTre.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  }

  /**
   * Arguments go native container first, then WebView; passing View.VISIBLE first shows the native
   * list and hides the portal.
   */
  private void hideShowViews(int windView, int treView) {
    mainContentTre.setVisibility(treView);
    mainContentWind.setVisibility(windView);
  }

  /**
   * The listener must be built before setupWebViewObservers, which registers that listener as the
   * MobileApp interface. If the fragment isn't visible yet, the fetch waits until
   * setUserVisibleHint calls refreshBills.
   */
  private void loadTreSection() {
    hideShowViews(View.GONE, View.VISIBLE);
    configureWebView();
    setupWebViewListener();
    setupWebViewObservers();

    if (mIsVisibleToUser) {
      mViewModel.fetchPaymentPortalInfos(false);
    }
  }

  /**
   * showButton is true only from the previous-bills label click, which raises the single-section
   * event and enables the back-to-native key handling; from onViewCreated it is false.
   */
  private void loadMigratedPreSection(boolean showButton) {
    if (showButton) {
      mViewModel.setSingleSectionEvent();
      migrationUserAction = showButton;
    }

    hideShowViews(View.GONE, View.VISIBLE);
    configureWebView();
    setupWebViewMigrationListener();
    setupWebViewMigrationObservers();

    if (mIsVisibleToUser) {
      mViewModel.fetchExTreInfos();
    }

  }

  /**
   * Native list mode: the WebView stays hidden, and refreshBill's result reaches the adapter
   * through the observer from setupObservers.
   */
  private void loadWideBillsSection() {
    hideShowViews(View.VISIBLE, View.GONE);
    setupPreviousBillsLabel();
    setupListeners();
    setupObservers();

    if (mIsVisibleToUser) {
      mViewModel.refreshBill();
    }
  }

  /**
   * Uses literal replace, not regex. For a template path "...?an=#AN&cc=#CC&piva=#PIVA" with
   * account number A1, id B2 and fiscal code C3, the result is "...?an=A1&cc=B2&piva=C3", appended
   * to the portal base URL.
   */
  private void loadMigrationView() {

    MigrationInfos ex3Infos = mViewModel.getMigrationInfos();

    String paymentPortalUrl = EnvironmentConfig.INSTANCE.getPaymentMigrationPortalUrl();

    paymentPortalUrl = paymentPortalUrl.replace(AN_PLACEHOLDER, ex3Infos.getAccountNumber())
        .replace(CC_PLACEHOLDER, ex3Infos.getIdPeoplesoft())
        .replace(PIVA_PLACEHOLDER, ex3Infos.getFiscalcode());

    // The cookie goes on the base URL, while the page loaded is the base plus the filled path.
    setCookie(EnvironmentConfig.INSTANCE.getPaymentPortalBaseUrl(),
        EnvironmentConfig.INSTANCE.getPaymentPortalBaseUrl().concat(paymentPortalUrl),
        listener);
  }

  // FRAGMENT LIFECYCLE
  @Override
  public void injectDependencies() {
    DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
  }

  @Override
  protected void bindViewModel() {
    super.bindViewModel();
    mViewModel = ViewModelProviders.of(this, mViewMovementsModelFactory)
        .get(MovementsViewModel.class);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_movements_bills, container, false);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      // mViewModel must already be set when this runs, since it is used here.
      mViewModel.setShowPayLastBill(args.getBoolean(PAY_LAST_BILL));

      // The OR keeps a true value from an earlier setUserVisibleHint call. For example VISIBLE
      // false with PAY_LAST_BILL true still marks the fragment visible, so its first section load
      // fetches data.
      this.mIsVisibleToUser =
          this.mIsVisibleToUser || args.getBoolean(VISIBLE) || mViewModel.isShowPayLastBill();
    }

  }

  @Override
  public void onResume() {
    super.onResume();

    mViewModel.setCurrentHeader(new DalvaRaHeader.Builder()
        .setShowTitleVisible("")
        .build());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Resets the portal navigation target and the pay-last-bill flag held by the view model.
    mViewModel.setNavigationParam(new PaymentPortalNavigationParam());
    mViewModel.setShowPayLastBill(false);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    mIsVisibleToUser = isVisibleToUser;
    super.setUserVisibleHint(isVisibleToUser);

    // started guards calls made before onViewCreated, when the section and its observers aren't
    // set up yet.
    if (mIsVisibleToUser && started) {
      // Refresh bills when the fragment becomes visible

      refreshBills();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    started = true;

    findViews(view);
    setupViews();

    // isAPreMigrated picks the migrated portal here, while setupPreviousBillsLabel uses isMigrated
    // to decide whether the label shows.
    boolean needMigration = Extensions.isAPreMigrated(mViewModel.getCurrentLine());

    // Branches are tested in order: the first stack value without migration loads the native list,
    // with migration the migrated portal, and the second stack value the token portal. Any other
    // stack loads no section and leaves both containers as the layout sets them.
    if (app.brand.SessionState.Companion.getInstance().getCustomerStack().equals("WIND") && !needMigration) {
      loadWideBillsSection();
    } else if (app.brand.SessionState.Companion.getInstance().getCustomerStack().equals("WIND") && needMigration) {
      loadMigratedPreSection(false);
    } else if (app.brand.SessionState.Companion.getInstance().getCustomerStack().equals("TRE")) {
      loadTreSection();
    }
  }

  // OBSERVERS

  @Override
  protected void setupObservers() {
    super.setupObservers();

    // A Success with null data changes nothing; a Failure posts the error and hides the proof
    // button, while the list keeps its last items.
    mViewModel.getBills().observe(this, result -> {
      if (result instanceof Success) { // CASO BILL
        if (result.getData() != null) {
          mBillAdapter.setItems(result.getData());
          mGoToProofButton.setVisibility(hasProof(result.getData()) ? View.VISIBLE : View.GONE);
          mBillAdapter.showLastBill(mViewModel.isShowPayLastBill());
        }
      } else if (result instanceof Failure) {
        mViewModel.postError(getContext(), result);
        mGoToProofButton.setVisibility(View.GONE);
      }
    });
  }

  private void setupWebViewObservers() {

    getHasStoragePermissionLiveData().observe(this, hasStoragePermission -> {
      LoggerHelper.windLog(LOG_TAG, "hasStoragePermission: ".concat(String.valueOf(hasStoragePermission)));
      redoRequest.clearValue();
    });

    // Removing earlier observers first leaves one observer, so each result triggers one page load
    // even if this setup runs again.
    mViewModel.getPaymentPortalLoginInfos().removeObservers(this);
    mViewModel.getPaymentPortalLoginInfos().observe(this, result -> {
      if (result instanceof Success) {
        data = result.getData();

        if (data != null) {
          // Placeholders are replaced by regex through replaceAll, then the path is appended to
          // the base URL. For a path "...?msisdn=#MSISDN&section=#ACTIVESECTION&pay=#PAYLASTBILL"
          // with msisdn 123, section S and pay-last-bill false, the result is
          // "...?msisdn=123&section=S&pay=false".
          String paymentPortalUrl =
              EnvironmentConfig.INSTANCE.getPaymentPortalBaseUrl()
                  .concat(EnvironmentConfig.INSTANCE.getPaymentPortalUrl()
                      .replaceAll(PLACEHOLDER_MSISDN, mViewModel.getNavigationParam().getMsisdn())
                      .replaceAll(PLACEHOLDER_ENRICHED, mViewModel.isLoggedInEnrichment().toString())
                      .replaceAll(PLACEHOLDER_MONOSIM, mViewModel.isAuthenticatedForLine().toString())
                      .replaceAll(PLACEHOLDER_ACTIVE_SECTION, mViewModel.getNavigationParam().getActiveSection())
                      .replaceAll("#PAYLASTBILL", String.valueOf(mViewModel.isShowPayLastBill())));

          setCookie(EnvironmentConfig.INSTANCE.getPaymentPortalBaseUrl(),
              paymentPortalUrl, listener);
        }
      } else if (result instanceof Failure) {
        mViewModel.postError(getContext(), result);
      }
    });

    // listener must already be built by setupWebViewListener; page scripts reach it as
    // window.MobileApp.
    mainContentTre.addJavascriptInterface(listener, INTERFACE_JS_NAME); //here I add the listener

    mainContentTre.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        super.shouldOverrideUrlLoading(view, url);
        // Invoice downloads are the only URLs taken over; every other URL loads in the WebView.
        return downloadFatturaTre(url);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Records the page URL that the interface methods check before acting.
        mCurrentPageUrl = url;
        loaderStarted = true;
        mViewModel.setShowProgress(true, "loaderWebView");
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (loaderStarted) {
          mViewModel.setShowProgress(false, "loaderWebView");
        }
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
      }

      @Override
      public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
      }
    });

    // Back with WebView history goes one page back and consumes the event; otherwise false lets
    // the host handle back.
    mainContentTre.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
      if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
        if (mainContentTre.canGoBack()) {
          mainContentTre.goBack();
          return true;
        }
      }
      return false;
    });
  }

  private void setupWebViewMigrationObservers() {

    mViewModel.getExTreInfos().observe(this, result -> {
      if (result != null) {

        if (result instanceof Success) {
          // Only the account number is copied into the migration infos on Success; the id and
          // fiscal code used by loadMigrationView are whatever getMigrationInfos already holds.
          mViewModel.getMigrationInfos().setAccountNumber(result.getData().getAccountNumber());
          loadMigrationView();
        } else if (result instanceof Failure) {
          mViewModel.postError(getContext(), result);
        }
        mViewModel.cleanEx3Infos();
      }
    });
  }
  // GESTIONE JAVASCRIPT

  private void setupWebViewListener() {
    // Both updateJwt overloads act only while the current page is on the portal host and scheme;
    // calls from any other page are ignored.
    this.listener = new WebViewJavascriptInterface() {
      @Override
      @JavascriptInterface
      public void updateJwt() {
        if (!isPaymentPortalPage()) {
          return;
        }
        mViewModel.fetchPaymentPortalInfos(true);
      }

      @Override
      @JavascriptInterface
      public void updateJwt(String param) {
        if (!isPaymentPortalPage()) {
          return;
        }

        // A param containing X-W3-Token goes whole to manageNewJWT. Otherwise a non-empty param is
        // parsed as JSON into a PaymentPortalNavigationParam, replacing the msisdn and section for
        // the next URL, while an empty one keeps the old values. Either way the forced fetch makes
        // the login-infos observer rebuild the URL and reload.
        if (param.contains(JWT_UPDATED)) {
          mViewModel.manageNewJWT(param);
        } else {
          if (!TextUtils.isEmpty(param)) {
            mViewModel.setNavigationParam(new Gson().fromJson(param, PaymentPortalNavigationParam.class));
          }

          mViewModel.fetchPaymentPortalInfos(true);
        }
      }

      // Not annotated with @JavascriptInterface, so from API 17 page scripts can't call it;
      // setCookie uses it to load the page.
      @Override
      public void loadUrl(String url) {
        mainContentTre.loadUrl(url);
      }
    };
  }

  private void setupWebViewMigrationListener() {
    // Accepts only token updates, under the same portal check; the no-argument variant does
    // nothing.
    this.listener = new WebViewJavascriptInterface() {
      @Override
      @JavascriptInterface
      public void updateJwt() {
        // Nothing to do in the migrated section
      }

      @Override
      @JavascriptInterface
      public void updateJwt(String param) {
        // Pre Section Migrated JWT Update
        if (isPaymentPortalPage() && param.contains(JWT_UPDATED)) {
          mViewModel.manageNewJWT(param);
        }
      }

      @Override
      public void loadUrl(String url) {
        mainContentTre.loadUrl(url);
      }
    };

    mainContentTre.addJavascriptInterface(listener, INTERFACE_JS_NAME);

    mainContentTre.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        super.shouldOverrideUrlLoading(view, url);
        return downloadFatturaTre(url);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mCurrentPageUrl = url;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
      }

      @Override
      public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
      }
    });

    // With migrationUserAction set, back with no history raises the single-section event and shows
    // the native layout, and back events other than ACTION_DOWN are consumed too, so only the down
    // event acts. Without it, this behaves like the token portal's key listener.
    mainContentTre.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
      if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
        if (mainContentTre.canGoBack()) {
          mainContentTre.goBack();
          return true;
        } else if (migrationUserAction) {
          //Disattivo il webview
          mViewModel.setSingleSectionEvent();

          //Mostro la sezione "one"
          hideShowViews(View.VISIBLE, View.GONE);
          return true;
        }
      } else if (migrationUserAction && keyCode == KeyEvent.KEYCODE_BACK) {
        return true;
      }
      return false;
    });
  }

  private boolean isPaymentPortalPage() {
    // The volatile field is read once, so the null check and the parse see the same value.
    return isPaymentPortalUrl(mCurrentPageUrl);
  }

  /**
   * Compares host and scheme, both ignoring case; paths and ports are not compared. A page on the
   * portal host over http fails when the base uses https, and a null URL, as before any page has
   * started, gives false.
   */
  private static boolean isPaymentPortalUrl(String pageUrl) {
    if (pageUrl == null) {
      return false;
    }
    Uri portal = Uri.parse(EnvironmentConfig.INSTANCE.getPaymentPortalBaseUrl());
    Uri page = Uri.parse(pageUrl);
    return portal.getHost() != null
        && portal.getHost().equalsIgnoreCase(page.getHost())
        && portal.getScheme() != null
        && portal.getScheme().equalsIgnoreCase(page.getScheme());
  }

  /**
   * Session cookies are removed first, then W3-Token=<current token> is set for domain. From
   * Lollipop the load runs in setCookie's callback, after the cookie is stored; before Lollipop
   * the cookie is synced and the page loaded at once. The listener parameter, not the field, does
   * the load.
   */
  private void setCookie(String domain, String url, WebViewJavascriptInterface listener) {
    CookieSyncManager.createInstance(mainContentTre.getContext());
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    cookieManager.removeSessionCookie();

    // Pass the session JWT as cookie, then load the page
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      cookieManager.setCookie(domain,
          COOKIE_JWT_KEY + mViewModel.getCurrentSession().getCurrentToken(),
          s -> listener.loadUrl(url));
      cookieManager.acceptThirdPartyCookies(mainContentTre);
      cookieManager.flush();
    } else {
      cookieManager.setCookie(domain,
          COOKIE_JWT_KEY + mViewModel.getCurrentSession().getCurrentToken());
      CookieSyncManager.getInstance().sync();

      listener.loadUrl(url);
    }
  }

  // SETUP

  private void findViews(@NonNull View view) {
    mInfoLabelTextView = view.findViewById(R.id.movements_bills_info_text_view);
    mBillsRecyclerView = view.findViewById(R.id.movements_bills_recycler_view);
    mGoToProofButton = view.findViewById(R.id.movements_bills_go_to_proof_button);
    mPeriodLabelTextView = view.findViewById(R.id.movements_bills_period_text_view);
    mGoToPaymentButton = view.findViewById(R.id.movements_bills_go_to_payment_button);
    mainContentWind = view.findViewById(R.id.wind_bills_fragment);
    mainContentTre = (WebView) view.findViewById(R.id.payment_portal);
    mPreviousBills = view.findViewById(R.id.previous_bills);
  }

  private void setupViews() {
    // The adapter gets the current line; its callbacks send downloads to the inherited download
    // method and info or pay clicks to the view model.
    mBillAdapter = new BillsAdapter(getArchBaseActivity(), mViewModel.getCurrentLine(), new BillsAdapter.OnBillAdapterClickListener() {
      @Override
      public void onBillDownloadClick(@NonNull DownloadableFile downloadableFile) {
        download(downloadableFile);
      }

      @Override
      public void onInfoClick(@NonNull Bill bill) {
        mViewModel.goToInfoBill(bill);
      }

      @Override
      public void onPayClick(@NonNull Bill bill) {

        // Amount and amount due are formatted with the generic_euro_formatter resource under the
        // current locale, so the view model gets display strings, not numbers.
        mViewModel.goToPayBill(
            bill.getBillNumber(),

            String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                getString(R.string.generic_euro_formatter),
                bill.getAmount()),

            String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                getString(R.string.generic_euro_formatter),
                bill.getAmountDue())
        );
      }
    });

    mBillsRecyclerView.setAdapter(mBillAdapter);
    // When isMobile() is true, the period label is shown in place of the proof button and the info
    // label.
    mGoToProofButton.setVisibility(mViewModel.getCurrentLine().isMobile() ? View.GONE : View.VISIBLE);
    mInfoLabelTextView.setVisibility(mViewModel.getCurrentLine().isMobile() ? View.GONE : View.VISIBLE);
    mPeriodLabelTextView.setVisibility(mViewModel.getCurrentLine().isMobile() ? View.VISIBLE : View.GONE);
  }

  private void setupPreviousBillsLabel() {
    // The label shows only for lines where isMigrated is true, and a click opens the migrated
    // portal with back-to-native handling enabled.
    boolean needMigration = Extensions.isMigrated(mViewModel.getCurrentLine());

    mPreviousBills.setVisibility(needMigration ? View.VISIBLE : View.GONE);
    mPreviousBills.setText(StringsHelper.fromHtml(getContext().getResources().getString(R.string.previous_bills)));
    mPreviousBills.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadMigratedPreSection(true);
      }
    });
  }

  private void setupListeners() {

    mGoToProofButton.setOnClickListener(v -> mViewModel.goToProofBill());

    mGoToPaymentButton.setOnClickListener(v -> {
      // Only lines authenticated with credentials go to payment; others get a dialog whose
      // negative button leads to onboarding and whose positive button only closes it.
      if (mViewModel.isAuthenticatedWithCredentials()) {
        mViewModel.goTo(RootCoordinator.Route.QUANEDEX);
      } else {
        new WindDialog.Builder(getArchBaseActivity(),
            WindDialog.WindDialogType.OB2,
            WindDialog.DialogType.INFO,
            getString(R.string.on_boarding_login_with_account))
            .addMessage(R.string.dialog_need_login)
            .setPositiveButtonMessage(R.string.movements_bills_pay_close)
            .setNegativeButtonMessage(R.string.generic_enter)
            .setButtonListener(new WindDialog.WindDialogListener() {
              @Override
              public void positiveClick(boolean isYes, String value) {
                //empty
              }

              @Override
              public void negativeClick(boolean isYes, String value) {
                mViewModel.goTo(RootCoordinator.Route.ON_BOARDING);
              }
            }).build().show(getArchBaseActivity());
      }
    });
  }

  // AUX

  private void refreshBills() {

    // Mirrors the choice in onViewCreated using isWind and isTre. A pre-migrated line refetches
    // its migration infos, which reloads the portal through the observer from
    // setupWebViewMigrationObservers.
    if (app.brand.SessionState.Companion.getInstance().isWind() && Extensions.isAPreMigrated(mViewModel.getCurrentLine())) {
      mViewModel.fetchExTreInfos();
    } else if (app.brand.SessionState.Companion.getInstance().isWind()) {
      mViewModel.refreshBill();
    } else if (app.brand.SessionState.Companion.getInstance().isTre()) {
      mViewModel.fetchPaymentPortalInfos(false);
    }
  }

  /**
   * Returns true at the first payment proof; an empty list gives false, which hides the proof
   * button.
   */
  private boolean hasProof(@NonNull List<Bill> bills) {
    for (Bill bill : bills) {
      if (bill.isPaymentProof()) {
        return true;
      }
    }

    return false;
  }
}
