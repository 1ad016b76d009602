/*
 * Shows a bills screen in one of three modes, chosen in onViewCreated from d_2.d.a().b() and from
 * whether the current line is pre-migrated. The first mode is a native RecyclerView of bills fed
 * by MovementsViewModel LiveData. The second is a payment portal page and the third a migration
 * page, both shown in the mainContentTre WebView. For both web pages, an observer builds a URL,
 * setCookie stores the session token as a cookie, and only then is the URL loaded through the
 * JavaScript interface object held in listener. Pages call back through that interface to send new
 * tokens or navigation parameters. Invoice links the WebView tries to open are intercepted and
 * queued in DownloadManager once storage permission is held. The order is: onCreate copies
 * arguments into the view model, onViewCreated wires the chosen mode, and later setUserVisibleHint
 * calls trigger refreshBills.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.view;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.f0;
import c.a.a.o0.m;
import c.a.a.o0.n;
import c.a.a.s0.q.e_2;
import c.a.a.s0.q.j0;
import c.a.a.s0.u.q.d_2;

import com.google.gson.Gson;

import it.wind.valvoNix.R;
import app.download.DownloadableFile;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.selsanex_psd2.model.MigrationInfos;
import it.wind.valvoNix.flows.myline.selsanex_psd2.model.PaymentPortalNavigationParam;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.adapter.BillsAdapter;
import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.List;

import javax.inject.Inject;

/**
 * Both WebView modes share the listener field and the mainContentTre view, so whichever setup
 * method ran last decides how the page is served.
 */
public class BillsFragment extends WindFragment {

    /**
     * Supplied by injectDependencies and consumed by bindViewModel to create mViewModel.
     */
    @Inject public MovementsViewModelFactory mViewModelFactory;

    public static final String VISIBLE = "VISIBLE";
    /**
     * Marker searched for in the string a page passes to updateJwt; a payload containing it is
     * treated as a token update and not as navigation parameters.
     */
    public static final String JWT_UPDATED = "X-W3-Token";
    /**
     * Name under which listener is exposed to the page's JavaScript by addJavascriptInterface.
     */
    public static final String INTERFACE_JS_NAME = "MobileApp";
    public static final String PDF_EXTENSION = ".pdf";
    public static final String APPLICATION_PDF = "application/pdf";
    public static final String COOKIE = "Cookie";
    /**
     * Placeholders substituted into the payment portal URL in setupWebViewObservers.
     */
    public static final String PLACEHOLDER_ACTIVE_SECTION = "#ACTIVESECTION";
    public static final String PLACEHOLDER_ENRICHED = "#ENRICHED";
    public static final String PLACEHOLDER_MONOSIM = "#MONOSIM";
    public static final String PLACEHOLDER_MSISDN = "#MSISDN";
    /**
     * Substring that marks a URL as an invoice download in downloadFatturaTre.
     */
    public static final String DOWNLOAD_INVOICE_GET = "downloadInvoiceGet";
    public static final String DOWNLOADING_FILE = "Downloading file...";
    public static final String COOKIE_DOMAIN_KEY = "domain=";
    public static final String COOKIE_PATH = "Path=/";
    public static final String COOKIE_JWT_KEY = "W3-Token=";

    private static final String LOG_TAG = "BillsFragment";

    /**
     * Gates the first fetch in each load method; it is set from the arguments in onCreate or by
     * setUserVisibleHint.
     */
    private boolean mIsVisibleToUser = false;
    /**
     * Becomes true only in onViewCreated, after the views have been found.
     */
    private boolean started = false;
    /**
     * Lets onPageFinished hide the progress indicator only after onPageStarted has shown it.
     */
    private boolean loaderStarted = false;
    /**
     * True only when the user opened the migration page from the previous-bills label, which
     * changes how the back key behaves there.
     */
    private boolean migrationUserAction = false;
    /**
     * The current JavaScript interface, replaced by setupWebViewListener or
     * setupWebViewMigrationListener; setCookie loads pages through it.
     */
    private WebViewJavascriptInterface listener;
    private Button mGoToProofButton;
    private Button mGoToPaymentButton;
    private TextView mInfoLabelTextView;
    private TextView mPeriodLabelTextView;
    private RecyclerView mBillsRecyclerView;
    private BillsAdapter mBillAdapter;
    MovementsViewModel mViewModel;
    private WebView mainContentTre;
    private ConstraintLayout mainContentWind;
    private TextView mPreviousBills;
    private static final String PIVA_PLACEHOLDER = "#PIVA";
    private static final String CC_PLACEHOLDER = "#CC";
    private static final String AN_PLACEHOLDER = "#AN";
    private j0 data;
    /**
     * Retry hook for the most recent intercepted invoice URL; downloadFatturaTre replaces its
     * observer each time, so only the latest URL is retried.
     */
    private f0<Void> redoRequest = new f0<>();
    /**
     * Argument key read in onCreate.
     */
    private static final String PAY_LAST_BILL = "PAY_LAST_BILL";

    // *********************************************************************************************
    // FRAGMENT'S LIFECYCLE METHODS
    // *********************************************************************************************


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mViewModel must already be set at this point, because both branches below read or write
        // it.
        Bundle mBundle = getArguments();
        if ( mBundle != null ){
            mViewModel.setShowPayLastBill( mBundle.getBoolean( PAY_LAST_BILL ) );
            // Visibility can only be switched on here, never off. Example: PAY_LAST_BILL true and
            // VISIBLE false still give true, so the chosen load method fetches data at once
            // without waiting for setUserVisibleHint.
            mIsVisibleToUser = mIsVisibleToUser || mBundle.getBoolean( VISIBLE) || mViewModel.isShowPayLastBill();
        }
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_bills, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the page-supplied navigation parameters and the pay-last-bill flag held in the
        // view model when the fragment is destroyed.
        mViewModel.setNavigationParam(new PaymentPortalNavigationParam());
        mViewModel.setShowPayLastBill( false );
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void bindViewModel() {
        // The view model is scoped to this fragment and built with the injected factory.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MovementsViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the mode setup so that any later setUserVisibleHint(true) calls refreshBills
        // against views that exist.
        started = true;
        findViews(view);
        setupViews();
        // The mode is chosen from the string returned by d_2.d.a().b() and the pre-migrated flag.
        // If none of the three branches match, no section is set up and the views stay as
        // inflated.
        boolean aPreMigrated = Extensions.isAPreMigrated(mViewModel.getCurrentLine());
        if(d_2.d.a().b() == "WIND" && !aPreMigrated){
            loadWideBillsSection();
        }else if(d_2.d.a().b() == "WIND" && aPreMigrated){
            loadMigratedPreSection(false);
        }else if(d_2.d.a().b() == "TRE"){
            loadTreSection();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This method can be called *before* onViewCreated, so the "started" flag is needed
        // to prevent a null-pointer-exception when calling "refreshBills()"
        this.mIsVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        // A visible hint that arrives before onViewCreated only records the flag; the load methods
        // then use it for their first fetch.
        if (this.mIsVisibleToUser && started) {
            refreshBills();
        }
    }

    // *********************************************************************************************
    // BILL'S SETUP
    // *********************************************************************************************

    private void findViews(@NonNull View view){
        mInfoLabelTextView = view.findViewById(R.id.movements_bills_info_text_view);
        mBillsRecyclerView = view.findViewById(R.id.movements_bills_recycler_view);
        mGoToProofButton = view.findViewById(R.id.movements_bills_go_to_proof_button);
        mPeriodLabelTextView = view.findViewById(R.id.movements_bills_period_text_view);
        mGoToPaymentButton = view.findViewById(R.id.movements_bills_go_to_payment_button);
        mainContentWind = view.findViewById(R.id.wind_bills_fragment);
        mainContentTre = view.findViewById(R.id.payment_portal);
        mPreviousBills = view.findViewById(R.id.previous_bills);
    }

    /**
     * The first argument applies to the native list container and the second to the WebView.
     */
    private void hideShowViews(int visibilityWind, int visibilityTre){
        mainContentTre.setVisibility(visibilityTre);
        mainContentWind.setVisibility(visibilityWind);
    }

    private void setupViews(){
        // Adapter callbacks go either to the local download flow or to view model navigation.
        mBillAdapter = new BillsAdapter(getArchBaseActivity(), mViewModel.getCurrentLine(),   new BillsAdapter.OnBillAdapterClickListener() {
            @Override
            public void onBillDownloadClick(@NonNull DownloadableFile downloadableFile) {
                download(downloadableFile);
            }

            @Override
            public void onInfoClick(@NonNull e_2 bill) {
                mViewModel.goToInfoBill(bill);
            }

            @Override
            public void onPayClick(@NonNull e_2 bill) {
                // The l() and m() amounts are formatted with the euro formatter string in the
                // current locale before being passed along with n().
                mViewModel.goToPayBill(bill.n(), String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.generic_euro_formatter), bill.l()),String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.generic_euro_formatter), bill.m()));
            }
        });
        mBillsRecyclerView.setAdapter(mBillAdapter);
        // G0() on the current line swaps the proof button and info label for the period label. The
        // proof button's visibility is later overridden by hasProof once the bills arrive.
        mGoToProofButton.setVisibility(mViewModel.getCurrentLine().G0() ? View.GONE : View.VISIBLE);
        mInfoLabelTextView.setVisibility(mViewModel.getCurrentLine().G0() ? View.GONE : View.VISIBLE);
        mPeriodLabelTextView.setVisibility(mViewModel.getCurrentLine().G0() ? View.VISIBLE : View.GONE);
    }

    // WIND FLOW ***
    private void loadWideBillsSection(){
        // Native mode: show the list container, wire the label, buttons and observers, then fetch
        // only if already visible.
        hideShowViews(View.VISIBLE, View.GONE);
        setupPreviousBillsLabel();
        setupListeners();
        setupObservers();
        if(mIsVisibleToUser){
            mViewModel.refreshBill();
        }
    }

    private void loadMigratedPreSection( boolean isUserAction ){
        // Only a user-initiated opening fires setSingleSectionEvent and records
        // migrationUserAction; the path from onViewCreated passes false.
        if( isUserAction ){
            mViewModel.setSingleSectionEvent();
            migrationUserAction = isUserAction;
        }
        hideShowViews(View.GONE,View.VISIBLE);
        // The WebView is configured before the listener and observers are attached, because the
        // observers may load a URL as soon as data arrives.
        configureWebView();
        setupWebViewMigrationListener();
        setupWebViewMigrationObservers();
        if(mIsVisibleToUser){
            mViewModel.fetchExTreInfos();
        }
    }

    // TRE FLOW ***
    private void loadTreSection(){
        // Portal mode: the listener must be created before setupWebViewObservers registers it with
        // the WebView.
        hideShowViews(View.GONE, View.VISIBLE);
        configureWebView();
        setupWebViewListener();
        setupWebViewObservers();
        if(mIsVisibleToUser){
            mViewModel.fetchPaymentPortalInfos( false );
        }
    }

    /**
     * Uses a different test order than onViewCreated: the pre-migrated check comes first, then the
     * j() and i() flags of d_2.d.a(). If neither flag holds, nothing is refreshed.
     */
    private void refreshBills() {
        if(d_2.d.a().b() == "WIND" && Extensions.isAPreMigrated(mViewModel.getCurrentLine())){
            mViewModel.fetchExTreInfos();
        }else if(d_2.d.a().j()){
            mViewModel.refreshBill();
        }else if(d_2.d.a().i()){
            mViewModel.fetchPaymentPortalInfos( false );
        }
    }

    /**
     * Sets the listeners for the various views.
     */
    private void setupListeners() {
        mGoToProofButton.setOnClickListener(v -> mViewModel.goToProofBill());
        // Payment is only reachable for users authenticated with credentials; the others get a
        // dialog instead.
        mGoToPaymentButton.setOnClickListener(v -> {
            if (mViewModel.isAuthenticatedWithCredentials()) {
                mViewModel.goTo(RootCoordinator.Route.QUANEDEX);
            } else {
                WindDialog.Builder builder = new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, getString(R.string.on_boarding_login_with_account)).addMessage(R.string.dialog_need_login).setPositiveButtonMessage(R.string.movements_bills_pay_close).setNegativeButtonMessage(R.string.generic_enter).setButtonListener(new WindDialog.WindDialogListener() {
                    @Override public void positiveClick(boolean negative, String input) { }

                    // The negative button leads to onboarding, while the positive one only
                    // dismisses the dialog.
                    @Override public void negativeClick(boolean negative, String input) { mViewModel.goTo(RootCoordinator.Route.ON_BOARDING); }
                });
                WindDialog dialog = builder.build();
                dialog.show(getArchBaseActivity());
            }
        });
    }

    /**
     * Sets the observers for the viewmodel's LiveData objects.
     */
    @SuppressWarnings("ConstantConditions")
    private void setupObservers() {
        // In native mode a permission change is only logged, so after a grant the user must tap
        // download again.
        mViewModel.getHasStoragePermissionLiveData().observe(this, bool -> log(bool));
        // Items are applied only for an n result with non-null content; an m result posts the
        // error and hides the proof button.
        mViewModel.getBills().observe(this, result -> {
            if (result instanceof n) {
                if (result.b() != null) {
                    mBillAdapter.setItems(result.b());
                    mGoToProofButton.setVisibility(hasProof(result.b()) ? View.VISIBLE : View.GONE);
                    mBillAdapter.showLastBill( mViewModel.isShowPayLastBill() );
                }
            } else if (result instanceof m) {
                mViewModel.postError(getContext(), result);
                mGoToProofButton.setVisibility(View.GONE);
            }
        });
        // Hides the progress indicator that download() showed before requesting the file.
        mViewModel.getDownloadResponse().observe(this, response -> mViewModel.hideProgress());
    }


    /**
     * Downloads the given downloadable.
     * @param downloadable The downloadable to download.
     */

    private void download(@NonNull DownloadableFile downloadable) {
        // The request is flagged as user-initiated in both branches. A null permission value
        // counts as not granted and leads to a permission request.
        mViewModel.setUserRequestedDownload(true);
        if (mViewModel.getHasStoragePermissionLiveData().getValue() != null && mViewModel.getHasStoragePermissionLiveData().getValue()) {
            mViewModel.showProgress();
            mViewModel.trackBillPDFView();
            mViewModel.requestDownload(downloadable);
        } else {
            mViewModel.requestStoragePermission(getArchBaseActivity());
        }
    }

    /**
     * Returns whether the given list of bills has a bill with a proof inside.
     * @param bills The list of bills.
     * @return Whether the given list of bills has a bill with a proof inside.
     */
    private boolean hasProof(@NonNull List<e_2> bills) {
        // Returns at the first bill whose A() is true; an empty list gives false.
        for (e_2 bill : bills) {
            if (bill.A()) {
                return true;
            }
        }
        return false;
    }


    private void setupPreviousBillsLabel(){
        // The label is shown only for migrated lines; tapping it switches this fragment to the
        // migration WebView in user-action mode.
        boolean migrated = Extensions.isMigrated(mViewModel.getCurrentLine());
        mPreviousBills.setVisibility( migrated ? View.VISIBLE : View.GONE);
        mPreviousBills.setText(StringsHelper.fromHtml(getContext().getResources().getString(R.string.previous_bills)));
        mPreviousBills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMigratedPreSection(true);
            }
        });
    }


    // *********************************************************************************************
    // WEBVIEWS SETUP - TRE
    // *********************************************************************************************

    private void configureWebView(){
        // Used by both WebView modes. JavaScript and DOM storage are enabled for the portal pages,
        // and LOAD_NO_CACHE makes every load fetch from the network.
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
            mainContentTre.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The layer type depends on the API level: hardware from KitKat on, software below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // chromium, enable hardware acceleration
            mainContentTre.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            mainContentTre.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }



    private void setupWebViewListener() {

        // Portal-mode bridge: the no-argument updateJwt refetches portal login infos with the flag
        // true, which re-runs the observer and reloads the page.
        listener  = new WebViewJavascriptInterface() {
            @JavascriptInterface
            public void updateJwt() {
                mViewModel.fetchPaymentPortalInfos( true );
            }


            @JavascriptInterface
            public void updateJwt(String object) {

                // A token payload goes to manageNewJWT with no refetch. Any other non-empty
                // payload is parsed by Gson into navigation parameters before the refetch; an
                // empty string skips parsing but still refetches.
                if(object.contains(JWT_UPDATED)){
                    mViewModel.manageNewJWT(object);
                }else{
                    if(!TextUtils.isEmpty(object)){
                        PaymentPortalNavigationParam param = new Gson().fromJson(object, PaymentPortalNavigationParam.class);
                        mViewModel.setNavigationParam(param);
                    }
                    mViewModel.fetchPaymentPortalInfos(true);
                }
            }

            // Called from setCookie once the cookie is in place.
            @Override
            public void loadUrl(String url) {
                mainContentTre.loadUrl(url);
            }
        };
    }

    /**
     * Intercepts a URL only when it contains DOWNLOAD_INVOICE_GET and passes isPortalUrl.
     * Returning true stops the WebView from navigating, and false lets it load normally. The retry
     * observer is registered before the first attempt, so a later permission grant re-runs the
     * download for this URL.
     */
    private boolean downloadFatturaTre(String url){
        if(url.contains(DOWNLOAD_INVOICE_GET) && isPortalUrl(url)){
            redoRequest.removeObservers(this);
            redoRequest.observe(this, v -> doDownloadFatturaTre(url));
            doDownloadFatturaTre(url);
            return Boolean.TRUE;
        }else{
            return Boolean.FALSE;
        }
    }

    /**
     * Always returns true. Without permission it only asks for it, and the retry then comes
     * through redoRequest.
     */
    private boolean doDownloadFatturaTre(String url){
        mViewModel.setUserRequestedDownload(true);
        if (mViewModel.getHasStoragePermissionLiveData().getValue() != null && mViewModel.getHasStoragePermissionLiveData().getValue()) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            String fileName = invoiceFileName(url);
            // The file goes to the public Downloads directory under the name derived by
            // invoiceFileName.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setMimeType(APPLICATION_PDF);
            // DownloadManager sends no WebView cookies, so the session token is added to the
            // request as a Cookie header.
            request.addRequestHeader(COOKIE, COOKIE_JWT_KEY + mViewModel.getCurrentSession().b() + "; domain=https://customer-area.example/pst/" + COOKIE_PATH);
            request.setDescription(DOWNLOADING_FILE);
            request.setTitle(fileName);
            DownloadManager manager = (DownloadManager) getArchBaseActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            Toast.makeText(mainContentTre.getContext(), DOWNLOADING_FILE ,Toast.LENGTH_LONG).show();

        } else {
            mViewModel.requestStoragePermission(getArchBaseActivity());
        }
        return true;
    }

    /**
     * Compares the scheme exactly and the host case-insensitively, ignoring path, port and query.
     * A URL with no scheme gives a null scheme, so the test fails.
     */
    private static boolean isPortalUrl(String url){
        Uri portal = Uri.parse("https://customer-area.example/pst/");
        Uri target = Uri.parse(url);
        return portal.getScheme().equals(target.getScheme()) && portal.getHost().equalsIgnoreCase(target.getHost());
    }

    /**
     * Takes the text after the last '=', then after the last slash or backslash, and appends
     * ".pdf". Example: "...downloadInvoiceGet?id=123" gives "123.pdf". With no '=' the whole URL
     * is used, so ".../docs/abc" gives "abc.pdf".
     */
    private static String invoiceFileName(String url){
        String name = url.substring(url.lastIndexOf("=") + 1);
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        return name.concat(PDF_EXTENSION);
    }

    private void setupWebViewObservers(){
        // In WebView mode a permission change also calls a() on redoRequest, the object whose
        // observer downloadFatturaTre set up.
        mViewModel.getHasStoragePermissionLiveData().observe(this, bool -> {
            log(bool);
            redoRequest.a();
        });
        // Removing earlier observers first keeps repeated setup from stacking several observers on
        // the same LiveData.
        mViewModel.getPaymentPortalLoginInfos().removeObservers(this);
        mViewModel.getPaymentPortalLoginInfos().observe(this, loginInfos -> {
            if (loginInfos instanceof n) {
                // The page is only loaded for an n result with non-null data; an m result posts
                // the error instead.
                data = loginInfos.b();
                if(data != null){
                    String urlCookie = "https://customer-area.example/pst/";
                    String urlPayments = "https://customer-area.example/pst/"+"profilo/pagamenti?webview=true&msisdn="+PLACEHOLDER_MSISDN+"&enriched="+PLACEHOLDER_ENRICHED+"&monoSim="+PLACEHOLDER_MONOSIM+"&activeSection="+PLACEHOLDER_ACTIVE_SECTION+"&payLastBill=#PAYLASTBILL";
                    urlPayments = urlPayments.replaceAll(PLACEHOLDER_MSISDN, mViewModel.getNavigationParam().getMsisdn());
                    urlPayments = urlPayments.replaceAll(PLACEHOLDER_ENRICHED, mViewModel.isLoggedInEnrichment().toString());
                    urlPayments = urlPayments.replaceAll(PLACEHOLDER_MONOSIM, mViewModel.isAuthenticatedForLine().toString());
                    urlPayments = urlPayments.replaceAll(PLACEHOLDER_ACTIVE_SECTION, mViewModel.getNavigationParam().getActiveSection());
                    // The pay-last-bill placeholder becomes "true" or "false".
                    urlPayments = urlPayments.replaceAll("#PAYLASTBILL", String.valueOf( mViewModel.isShowPayLastBill() ) );
                    setCookie(urlCookie,urlPayments, listener);
                }
            } else if (loginInfos instanceof m) {
                mViewModel.postError(getContext(), loginInfos);
            }
        });
        // Must follow setupWebViewListener, otherwise the interface registered here would be null
        // or left over from the migration mode.
        mainContentTre.addJavascriptInterface(listener, INTERFACE_JS_NAME);
        mainContentTre.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can run without a matching start, so this guard keeps it from
                // hiding a progress indicator it never showed.
                if(loaderStarted){
                    mViewModel.setShowProgress(false, "loaderWebView");
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loaderStarted = true;
                mViewModel.setShowProgress(true, "loaderWebView");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The result from super is ignored; the decision comes only from
                // downloadFatturaTre.
                super.shouldOverrideUrlLoading(view, url);
                return downloadFatturaTre(url);
            }

        });

        mainContentTre.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back steps through WebView history while there is any; otherwise the key is left
                // unhandled for the activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (mainContentTre.canGoBack()) {
                                mainContentTre.goBack();
                                return true;
                            }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Clears the session cookies, then stores the token cookie for the portal base URL before
     * loading newUrl. On Lollipop and above the load waits for the asynchronous setCookie
     * callback, whatever its Boolean result. Below Lollipop it syncs and then loads directly. The
     * listener parameter shadows the field.
     */
    private void setCookie(String url, String newUrl, WebViewJavascriptInterface listener){
            CookieSyncManager.createInstance(mainContentTre.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            if (Build.VERSION. SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setCookie(url,  COOKIE_JWT_KEY + mViewModel.getCurrentSession().b(), new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean aBoolean) {
                        listener.loadUrl(newUrl);
                    }
                });
                cookieManager.acceptThirdPartyCookies(mainContentTre);
                cookieManager.flush();
            }else{
                cookieManager.setCookie(url,  COOKIE_JWT_KEY + mViewModel.getCurrentSession().b());
                CookieSyncManager.getInstance().sync();
                listener.loadUrl(newUrl);
            }


    }

    /**
     * Logs each storage-permission value delivered to the observers.
     */
    private void log(Boolean bool){
        LoggerHelper.windLog(LOG_TAG, "hasStoragePermission: " + bool);
    }
    // *********************************************************************************************
    // MIGRATION 3T to 3T - PRE()
    // *********************************************************************************************



    private void setupWebViewMigrationListener(){

        // Migration-mode bridge: the no-argument updateJwt does nothing, and the String version
        // reacts only to token payloads; other payloads are ignored.
        listener  = new WebViewJavascriptInterface() {
            @JavascriptInterface
            public void updateJwt() {
                // nothing
            }


            @JavascriptInterface
            public void updateJwt(String object) {

                if(object.contains(JWT_UPDATED)){
                    mViewModel.manageNewJWT(object);
                }

            }

            @Override
            public void loadUrl(String url) {
                mainContentTre.loadUrl(url);
            }
        };
        // Registered before the client is set, so the first page load already sees the interface.
        mainContentTre.addJavascriptInterface(listener, INTERFACE_JS_NAME);

        mainContentTre.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                // Invoice links are intercepted exactly as in portal mode.
                return downloadFatturaTre(url);

            }

        });

        mainContentTre.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On key down, back first walks WebView history. Then, if the page was opened from
                // the label, it fires the single-section event and shows the native list again.
                // The matching key-up is also consumed in that case so the activity does not act
                // on it. When the page was loaded at startup, an empty history leaves the key
                // unhandled.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mainContentTre.canGoBack()) {
                        mainContentTre.goBack();
                        return true;
                    }
                    if(migrationUserAction){
                        mViewModel.setSingleSectionEvent();
                        hideShowViews(View.VISIBLE,View.GONE);
                        return true;
                    }
                } else if(keyCode == KeyEvent.KEYCODE_BACK && migrationUserAction){
                    return true;
                }
                return false;
            }
        });
    }

    private void setupWebViewMigrationObservers(){
        // The null check skips null emissions. After an n or m result is handled, cleanEx3Infos is
        // called, and it is also called for any other non-null value.
        mViewModel.getExTreInfos().observe(this, exTreInfos -> {
            if(exTreInfos != null){
                    if (exTreInfos instanceof n) {
                        // The account number must be stored before loadMigrationView reads
                        // MigrationInfos.
                        mViewModel.getMigrationInfos().setAccountNumber(exTreInfos.b().b());
                        loadMigrationView();
                    } else if (exTreInfos instanceof m) {
                        mViewModel.postError(getContext(), exTreInfos);
                    }
                mViewModel.cleanEx3Infos();
            }
        });
    }

    /**
     * Uses literal replace for the three placeholders with the account number, the getIdPeoplesoft
     * value and the fiscal code, then loads the page through setCookie with the same cookie step
     * as portal mode.
     */
    private void loadMigrationView() {
        MigrationInfos migrationInfos = mViewModel.getMigrationInfos();
        String urlCookie = "https://customer-area.example/pst/";
        String urlPayments = "https://customer-area.example/pst/"+"profilo/pagamenti-mig?webview=true&an="+AN_PLACEHOLDER+"&cc="+CC_PLACEHOLDER+"&piva="+PIVA_PLACEHOLDER;
        urlPayments = urlPayments.replace(AN_PLACEHOLDER, migrationInfos.getAccountNumber());
        urlPayments = urlPayments.replace(CC_PLACEHOLDER, migrationInfos.getIdPeoplesoft());
        urlPayments = urlPayments.replace(PIVA_PLACEHOLDER, migrationInfos.getFiscalcode());
        setCookie(urlCookie,urlPayments, listener);
    }

}
