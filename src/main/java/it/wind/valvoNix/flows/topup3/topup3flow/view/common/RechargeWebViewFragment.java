/*
 * Runs a payment page in a WebView for a recharge or card-registration flow and turns the page's
 * completion redirects into app navigation. onViewCreated reads the URL and amount from the
 * arguments, wires a WebViewClient, and then loads the page, fetches the residual credit first, or
 * shows a zero-credit popup that loads the page once confirmed. The WebViewClient keeps load state
 * in three shared flags and catches cancel and done URLs. Done URLs are parsed into result objects
 * whose fields go to the view model, and the esito code in the reply picks the next screen or an
 * error dialog that leads back to the top-up start.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.common;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import g.a.a.w0.d0.P4CardResponse;
import g.a.a.w0.d0.MyCardAddDonePsd2Response;
import g.a.a.w0.d0.OneShotTopUpDonePsd2Response;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.UtilsService;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Amount;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.MyCardAddDonePsd2Esito;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.OneShotTopUpDonePsd2Esito;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.ParamHide;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PosEsito;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeWebViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import app.util2.NetworkUtils;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class RechargeWebViewFragment extends BaseFragment {

    private static final String TAG = "RechargeWebViewFragment";

    /**
     * Business-message code used to look up the zero-credit popup text; the resource string passed
     * beside it is the other text source.
     */
    private static final String ALERT_ZEROCREDIT = "ALERT-ZEROCREDIT";

    /**
     * Passed as is to fetchDebitResidualCredit.
     */
    private static final String BRAND = "ob";

    private PosEsito mPosEsito = null;

    private MyCardAddDonePsd2Esito mMyCardAddDonePsd2Esito = null;

    private OneShotTopUpDonePsd2Esito mOneShotTopUpDonePsd2Esito = null;

    private Amount amount = null;

    /**
     * Taken from the inflated layout in onCreateView, so it is null until then and every method
     * that loads a page relies on that having run.
     */
    private WebView webView;
    /**
     * Set in onViewCreated from the "url" argument, or "" when it is missing; the empty value
     * selects the local registration page instead of a remote one.
     */
    private String url;
    /**
     * Set through setMode before the view is created, because onCreateView reads it.
     */
    private Mode mode = null;

    /**
     * Set by any network, HTTP or certificate error and cleared nowhere in this class, so once an
     * error occurs onPageFinished returns early and never marks a page as loaded again.
     */
    private boolean mHasError = false;
    /**
     * False from the moment a page starts until it finishes without a pending redirect;
     * shouldOverrideUrlLoading reads it to tell a redirect from a user navigation.
     */
    private boolean mPageLoaded = true;
    /**
     * Marks that a new URL was requested before the current page finished, so the next
     * onPageFinished clears this flag instead of setting mPageLoaded.
     */
    private boolean mRedirect = false;

    private Handler mTimeoutHandler = null;

    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;

    RechargeWebViewModel mViewModel;

    /**
     * Each of these holds the LiveData of the latest server call, so a repeated call can first
     * drop the observers on the old one.
     */
    private LiveData<Resource2<MyCardAddDonePsd2Response>> myCardAddDoneTreLiveData;

    private LiveData<Resource2<OneShotTopUpDonePsd2Response>> oneShotTopUpDonePsd2LiveData;
    private LiveData<Resource2<P4CardResponse>> p4CardLiveData;

    private String urlBack;
    private String hostAtPos;

    public enum Mode {
        RECHARGE_NEW_FRAGMENT,
        RECHARGE_REGISTRATION_FRAGMENT,
        RECHARGE_PERIODIC_FRAGMENT,
        RECHARGE_MDP_FRAGMENT;
    }


    public RechargeWebViewFragment() {
        // Required empty public constructor
    }

    /**
     * Returns this so a caller can set the mode while creating the fragment.
     */
    public RechargeWebViewFragment setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    @Override
    protected void bindViewModel() {
        // Scoped to this fragment and built by the injected factory, so injectDependencies must
        // run first or the factory is null.
        this.mViewModel = ViewModelProviders.of(this, this.mViewModelFactory).get(RechargeWebViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }

    /**
     * Called from onViewCreated before any fetch starts, so the observer is in place when the
     * residual-credit result arrives.
     */
    protected void setupObservers() {
        // check whether the residual credit is positive
        ((MutableLiveData) mViewModel.getDebitResidualCredit()).setValue(null);
        mViewModel.getDebitResidualCredit().observe(this, r -> {
            if (r instanceof Success) {
                String residualString = r.getData();
                if (!TextUtils.isEmpty(residualString)) {
                    Integer residual = null;
                    try {
                        // Example: "0" or "-5" gives a credit of zero or below and may lead to the
                        // popup; "12" loads the page; "abc" fails to parse, leaves residual null
                        // and also loads the page.
                        residual = Integer.parseInt(residualString);
                    } catch (NumberFormatException nfe) {
                        Log.e(TAG, "setupObservers: ", nfe);
                    }
                    String msg = "getDebitResidualCredit: residual credit = " + residual;
                    if (residual != null && (residual == 0 || residual < 0))
                        // no credit -> show the popup if allowed, otherwise load the page
                        if (mViewModel.isZeroCreditPopUpDisplayable()) {
                            openZeroCreditPopup();
                        } else {
                            webView.loadUrl(this.url);
                        }
                     else webView.loadUrl(this.url);
                } else {
                    webView.loadUrl(this.url);
                }
            } else if (r instanceof Failure) webView.loadUrl(this.url);
        });
    }

    @Override
    public void startAction() {
    }

    @Override
    public int getNameMenuResId() {
        // Reads url, so it needs onViewCreated to have run; an empty URL means the registration
        // page is shown and gets the registration title.
        return this.url.equalsIgnoreCase("")?R.string.registration_title:R.string.ricarica;
    }

    @Override
    public void handlerFragment(Bundle savedInstanceState) {
        LoggerHelper.windLog(LoggerHelper.LogType.INFO, "WEBVIEW", "handlerFragment");
    }

    @Override
    public int getSectionId() {
        return 0;
    }

    @Override
    public boolean onBackPressed() {
        // Back never walks the WebView history: it always leaves for the top-up start and returns
        // true so the press goes no further.
        this.mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<Boolean>(true));
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (this.mode != null) {
            switch (this.mode) {
                case RECHARGE_NEW_FRAGMENT:
                    break;
                case RECHARGE_REGISTRATION_FRAGMENT:
                    break;
                case RECHARGE_PERIODIC_FRAGMENT:
                    break;
                case RECHARGE_MDP_FRAGMENT:
                    break;
            }
        }


        // The WebView is kept in a field because onViewCreated and the callbacks use it after this
        // method returns.
        View view = inflater.inflate(R.layout.recharge_webview_fragment, container, false);
        webView = view.findViewById(R.id.webView);


        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Each missing argument falls back to "" or null, so later string checks on url never meet
        // null once this has run.
        Bundle getArg = getArguments();
        if (getArg != null && getArg.containsKey("url")) {
            this.url = getArg.getString("url");
        } else {
            this.url = "";
        }
        if (getArg != null && getArg.containsKey("amount")) {
            this.amount = getArg.getParcelable("amount");
        } else {
            this.amount = null;
        }

        if (getArg != null && getArg.containsKey("urlBack")) {
            this.urlBack = getArg.getString("urlBack");
        } else {
            this.urlBack = "";
        }
        if (getArg != null && getArg.containsKey("hostatpos")) {
            this.hostAtPos = getArg.getString("hostatpos");
        } else {
            this.hostAtPos = "";
        }
        // The superclass setup runs only after the arguments are read into fields.
        super.onViewCreated(view, savedInstanceState);
        this.setupObservers();
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        // All callbacks below share the three load-state flags and the view model's progress
        // indicator.
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // For the card-send page and the card-add-done redirect the progress stays
                // visible, because a server call follows and its reply handler hides it.
                if (!url.contains("/atpos/pagamenti/main?PAGE=INVIO&CARTA=")
                        && !url.contains("MyCardAddDone.sr")) {
                    mViewModel.hideProgress();
                }

                // After an error the flags stay as the error handler left them.
                if (mHasError) return;
                // Without a pending redirect the page counts as loaded; with one, this finish
                // belongs to the page being left, so only the redirect mark is cleared.
                if (!mRedirect) {
                    mPageLoaded = true;
                } else {
                    mRedirect = false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every start, including redirects, marks the page as not yet loaded and shows
                // progress until a finish or an error.
                mPageLoaded = false;
                mViewModel.showProgressSingle();

                if (url.contains("/pagamenti/main?PAGE=INVIO&CARTA=92")) {
                    // On this send page the progress is hidden one second after the page starts
                    // instead of waiting for the finish, which onPageFinished skips for this URL
                    // family; the Handler posts to the thread that runs these callbacks.
                    new Handler().postDelayed(() -> mViewModel.hideProgress(), 1000);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mViewModel.hideProgress();
                // Only loss of connection or a timeout goes on to the branch below; any other load
                // error just hides progress and leaves the flags unchanged.
                if (description.contains("ERR_INTERNET_DISCONNECTED") || description.contains("ERR_TIMED_OUT")) {
                    mTimeoutHandler = new Handler();
                    mHasError = true;
                    mPageLoaded = false;
                    // Branches on whether the failing URL is on one of the hosts matched by
                    // isUrlFree.
                    if (!isUrlFree(failingUrl)) {
                        showRechargeNoCreditPopup(failingUrl);
                    } else {
                        showRecharge(failingUrl);
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Any HTTP error status on any resource of the page, not just the main document,
                // marks the page as failed.
                mViewModel.hideProgress();
                mHasError = true;
                mPageLoaded = false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the load on any certificate error; nothing here asks the user
                // or retries.
                handler.cancel();
                mViewModel.hideProgress();
                mHasError = true;
                mPageLoaded = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mTimeoutHandler = new Handler();
                // the query carries payment data, log only the address part
                LoggerHelper.windLog(LoggerHelper.LogType.INFO, "WebView", url.split("\\?")[0]);
                // Back or cancel links in the page close this screen; returning true keeps the
                // WebView from loading them.
                if (url.contains("atpos_back=true") || url.contains("PAGE=ANNULLA")) {
                    mViewModel.hideProgress();
                    mViewModel.dismissRechargeWebViewFragment();
                    return true;
                } else if (url.equalsIgnoreCase("Courtesy")) {
                    return true;
                } else if (url.contains("oneshot_topup_done.do")) {

                    // This done redirect needs no server call: the result parsed from the URL, the
                    // amount and the URL itself go straight to the end screen.
                    PosEsito esito = new PosEsito(url);
                    esito.setType(PosEsito.TIPO_RICARICA);
                    Bundle toRechargeEnd = new Bundle();
                    toRechargeEnd.putParcelable("esito", esito);
                    toRechargeEnd.putParcelable("amount", amount);
                    toRechargeEnd.putString("url", url);
                    mViewModel.goToRechargeEndNoMdpFragment(toRechargeEnd);
                    return true;

                } else if (url.contains("MyCardAddDone.sr")) {
                    // The result is kept in a field because onResponseMyCardAddDone later passes
                    // it on to the label screen.
                    mMyCardAddDonePsd2Esito = new MyCardAddDonePsd2Esito(url);
                    mMyCardAddDonePsd2Esito.setType(MyCardAddDonePsd2Esito.TIPO_MDP);
                    callEndAddCard(mMyCardAddDonePsd2Esito);
                    return true;
                } else if (url.contains("OneShotTopUpTokenDone.sr")) {
                    mOneShotTopUpDonePsd2Esito = new OneShotTopUpDonePsd2Esito(url);
                    mOneShotTopUpDonePsd2Esito.setType(OneShotTopUpDonePsd2Esito.TIPO_RICARICA);
                    callEndRecharge(mOneShotTopUpDonePsd2Esito);
                    return true;
                } else {
                    // A link followed before the current page finished is treated as a redirect,
                    // so the old page's finish does not set mPageLoaded.
                    if (!mPageLoaded) {
                        mRedirect = true;
                    }

                    mViewModel.showProgressSingle();
                    mPageLoaded = false;
                    view.loadUrl(url);
                    return false;
                }
            }

        });

        // the query carries payment data, log only the address part
        LoggerHelper.windLog(LoggerHelper.LogType.INFO, "WebView", "base: " + this.url.split("\\?")[0]);
        // An empty URL means no payment page was given, so the bundled consent page is shown and
        // no credit check is made.
        if (this.url.equalsIgnoreCase("")) {
            loadAssetPage("recharge_registration_consents_info");
        } else {
            // prepaid line on mobile data with unknown credit: check the residual credit first
            if (isDataConnectionType() && mViewModel.isZeroCredit() == null
                    && mViewModel.isPreCurrentLine() != null && mViewModel.isPreCurrentLine()) {
                String msg = " pre = " + mViewModel.isPreCurrentLine() + " -> fetch debitResidualCredit";
                // The outcome comes back through the observer set in setupObservers, which then
                // loads the page or opens the popup.
                mViewModel.fetchDebitResidualCredit(BRAND);
            } else if (mViewModel.isZeroCreditPopUpDisplayable()  && isDataConnectionType() && (mViewModel.isZeroCredit() != null && mViewModel.isZeroCredit())
            && (mViewModel.isPreCurrentLine() != null && mViewModel.isPreCurrentLine())) {
                String msg = "onViewCreated: not deeplink, zero credit = "+mViewModel.isZeroCredit()+" -> zeroCreditPopUp";
                openZeroCreditPopup();
            } else {
                 this.webView.loadUrl(this.url);
            }

        }
    }

    /**
     * True only for a mobile-data connection; Wi-Fi or any other type gives false, which skips
     * every credit check in onViewCreated.
     */
    private boolean isDataConnectionType() {
        NetworkUtils.NetworkType connectionType = NetworkUtils.getNetworkType(getArchBaseActivity());
        boolean isDataConnection = connectionType.equals(NetworkUtils.NetworkType.DATA);
        String msg = "isDataConnectionType: "+isDataConnection;
        return isDataConnection;
    }

    /**
     * A plain substring test on the whole URL, so the host text found anywhere in it counts as a
     * match.
     */
    private boolean isUrlFree(String url) {
        return url.contains("://atpos.ssb.it") ||
                url.contains("://ricarica3.tre.it");
    }

    /**
     * Drops the observers of any earlier call first, so a repeated done redirect does not leave
     * two observers that would each act on a reply.
     */
    private void callEndRecharge(OneShotTopUpDonePsd2Esito esito) {
        if (oneShotTopUpDonePsd2LiveData != null) oneShotTopUpDonePsd2LiveData.removeObservers(this);
        // Every field of the parsed redirect goes to the view model in this fixed order, which
        // must match the parameter order of getOneShotTopUpDonePsd2LiveData.
        this.oneShotTopUpDonePsd2LiveData = this.mViewModel.getOneShotTopUpDonePsd2LiveData(
                esito.getTransactionType(),
                esito.getAuthorMode(),
                esito.getAccountingMode(),
                esito.getShopId(),
                esito.getAmount(),
                esito.getOrderId(),
                esito.getNetwork(),
                esito.getCurrency(),
                esito.getAuthNumber(),
                esito.getTransactionId(),
                esito.getMac(),
                esito.getResult(),
                esito.getPanExpiryDate(),
                esito.getPanTail(),
                esito.getTreCurr(),
                esito.getCreCurr()
        );
        this.oneShotTopUpDonePsd2LiveData.observe(this, r -> {
            if (r instanceof Success) onResponseOneShotTopUpDonePsd2(r.getData());
            else if (r instanceof Failure) {
                // On a failed call the user gets a one-button error dialog whose button leads back
                // to the top-up start.
                this.mViewModel.postErrorOneButton(this.getContext(), r, getString(R.string.btn_cancel_alert), new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean checkboxState, String tag) {
                        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<Boolean>(true));
                    }
                });
            }
        });
    }

    /**
     * Same pattern as callEndRecharge: release the old LiveData, start the card-add call with
     * every parsed field in the view model's parameter order, then route by the reply.
     */
    private void callEndAddCard(MyCardAddDonePsd2Esito esito) {
        if (myCardAddDoneTreLiveData != null) myCardAddDoneTreLiveData.removeObservers(this);
        this.myCardAddDoneTreLiveData = this.mViewModel.getMyCardAddDoneTreLiveData(
                esito.getTransactionType(),
                esito.getAuthorMode(),
                esito.getAccountingMode(),
                esito.getShopId(),
                esito.getAmount(),
                esito.getOrderId(),
                esito.getNetwork(),
                esito.getCurrency(),
                esito.getAuthNumber(),
                esito.getAuthCode(),
                esito.getTransactionId(),
                esito.getMac(),
                esito.getResult(),
                esito.getPanAliasRev(),
                esito.getPanAlias(),
                esito.getPanAliasExpDate(),
                esito.getPanAliasTail(),
                esito.getTreCurr(),
                esito.getCreCurr(),
                esito.getHashPan()
        );
        this.myCardAddDoneTreLiveData.observe(this, r -> {
            if (r instanceof Success) onResponseMyCardAddDone(r.getData());
            else if (r instanceof Failure) {
                this.mViewModel.postErrorOneButton(this.getContext(), r, getString(R.string.btn_cancel_alert), new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean checkboxState, String tag) {
                        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<Boolean>(true));
                    }
                });
            }
        });
    }

    private void loadAssetPage(String pageName) {
        // Builds the path of an HTML file in the app's assets folder, for example
        // "recharge_registration_consents_info" gives that name with ".html" added.
        this.webView.loadUrl("file:///android_asset/"+pageName+".html");
    }

    private void onResponseMyCardAddDone(final MyCardAddDonePsd2Response response) {
        // Hides the progress that onPageFinished left visible for the card-add-done URL.
        this.mViewModel.hideProgress();
        // The reply code must be non-null, since equalsIgnoreCase is called on it.
        String esito = response.getEsito();

        // "00" is the only success code: the parsed card result goes on to the label screen.
        if (esito.equalsIgnoreCase("00")) {
            Bundle toRechargeLabel = new Bundle();
            toRechargeLabel.putParcelable("esito", mPosEsito);
            toRechargeLabel.putParcelable("MyCardAddDonePsd2Esito", mMyCardAddDonePsd2Esito);
            mViewModel.goToRechargeLabelMdpFragment(toRechargeLabel);

        } else if (esito.equalsIgnoreCase("01")) {
            // The error key is built from the code, for example "05" gives "MyCardAddDone_05_MY3",
            // and its title text comes from UtilsService; "--" below uses a fixed generic key
            // instead.
            String code = "MyCardAddDone_" + esito + "_MY3";
            String desc = UtilsService.getInstance(mContext).getStringFromXMLCode(code, "error", "title");
            List<ParamHide> listParamHide = this.getEndRechargeParamsHide();
            mDialog.showErrorAlertDialog(
                    "Ricarica",
                    code,
                    desc,
                    v -> {
                        // Every error dialog here is dismissed and then leads back to the top-up
                        // start, so none of them keeps the user on this page.
                        mDialog.dismiss();
                        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<Boolean>(true));
                    });
        } else if (esito.equalsIgnoreCase("--")) {
            String code = "GENERIC_EXCEPTION";

            String desc = UtilsService.getInstance(mContext).getStringFromXMLCode(code, "error", "title");
            mDialog.showErrorAlertDialog(
                    "Ricarica",
                    code,
                    desc,
                    v -> {
                        mDialog.dismiss();
                        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<Boolean>(true));
                    });
        } else {
            String code = "MyCardAddDone_" + esito + "_MY3";
            String desc = UtilsService.getInstance(mContext).getStringFromXMLCode(code, "error", "title");
            mDialog.showErrorAlertDialog(
                    "Ricarica",
                    code,
                    desc,
                    v -> {
                        mDialog.dismiss();
                        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<Boolean>(true));
                    });
        }

    }

    private void onResponseOneShotTopUpDonePsd2(final OneShotTopUpDonePsd2Response response) {
        // Hides the progress shown while the recharge-done call ran.
        this.mViewModel.hideProgress();
        String esito = response.getEsito();

        // "00" goes to the end screen; every other code shows an error dialog that leads back to
        // the top-up start.
        if (esito.equalsIgnoreCase("00")) {
            Bundle toRechargeEnd = new Bundle();
            toRechargeEnd.putParcelable("esito", mPosEsito);
            mViewModel.goToRechargeEndNoMdpFragment(toRechargeEnd);

        } else if (esito.equalsIgnoreCase("01")) {
            // Error keys follow the same "MyCardAddDone_<code>_MY3" pattern as in the card flow,
            // for example "01" gives "MyCardAddDone_01_MY3".
            String code = "MyCardAddDone_" + esito + "_MY3";
            String desc = UtilsService.getInstance(mContext).getStringFromXMLCode(code, "error", "title");
            List<ParamHide> listParamHide = this.getEndRechargeParamsHide();
            mDialog.showErrorAlertDialog(
                    "Ricarica",
                    code,
                    desc,
                    v -> {
                        mDialog.dismiss();
                        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<Boolean>(true));
                    });
        } else if (esito.equalsIgnoreCase("--")) {
            // "--" maps to one fixed generic key instead of a per-code key.
            String code = "GENERIC_EXCEPTION";

            String desc = UtilsService.getInstance(mContext).getStringFromXMLCode(code, "error", "title");
            mDialog.showErrorAlertDialog(
                    "Ricarica",
                    code,
                    desc,
                    v -> {
                        mDialog.dismiss();
                        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<Boolean>(true));
                    });
        } else {
            // Any code not matched above builds its key the same way, so a code with no matching
            // entry still gets a dialog, with whatever text UtilsService returns for that key.
            String code = "MyCardAddDone_" + esito + "_MY3";
            String desc = UtilsService.getInstance(mContext).getStringFromXMLCode(code, "error", "title");
            mDialog.showErrorAlertDialog(
                    "Ricarica",
                    code,
                    desc,
                    v -> {
                        mDialog.dismiss();
                        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<Boolean>(true));
                    });
        }

    }

    private List<ParamHide> getEndRechargeParamsHide() {
        List<ParamHide> paramHideList = new ArrayList<ParamHide>();
        paramHideList.add( new ParamHide("BPW_TIPO_TRANSAZIONE",1, (char)120            ));
        paramHideList.add( new ParamHide("TAUTOR",1, (char)120            ));
        paramHideList.add( new ParamHide("TCONTAB",1, (char)120            ));
        paramHideList.add( new ParamHide("IDNEGOZIO",1, (char)120            ));
        paramHideList.add( new ParamHide("ALIASPANTAIL",1, (char)120            ));
        paramHideList.add( new ParamHide("ALIASPANDATASCAD",1, (char)120            ));
        paramHideList.add( new ParamHide("ALIASPAN",1, (char)120            ));
        paramHideList.add( new ParamHide("ALIASPANREV",1, (char)120            ));
        paramHideList.add( new ParamHide("IMPORTO",1, (char)120            ));
        paramHideList.add( new ParamHide("NUMORD",1,(char)120            ));
        paramHideList.add( new ParamHide("CARTA",1, (char)120            ));
        paramHideList.add( new ParamHide("VALUTA",1, (char)120            ));
        paramHideList.add( new ParamHide("AUT",1, (char)120            ));
        paramHideList.add( new ParamHide("IDTRANS",1, (char)120            ));
        paramHideList.add( new ParamHide("MAC",1, (char)120            ));
        paramHideList.add( new ParamHide("BPW_HASH_PAN",1, (char)120            ));


        return paramHideList;
    }

    private void showRecharge(String url) {

        Uri parseUrl = Uri.parse(url);
        Set<String> paramsSet = parseUrl.getQueryParameterNames();
        Iterator<String> setListIt = paramsSet.iterator();

        Map<String, String> params = new HashMap<String, String>();
        while (setListIt.hasNext()) {
            String param = setListIt.next();
            params.put(param, "x");
        }

        String toLoadUrl = url.split("\\?")[0];
        String urlParams = "?";
        for (String param : params.keySet()) {
            String value = params.get(param);
            if (!urlParams.endsWith("?")) {
                urlParams += "&";
            }
            urlParams += param + "=" + value;
        }
        toLoadUrl += urlParams;


    }

    private void showRechargeNoCreditPopup(String url) {

        Uri parseUrl = Uri.parse(url);
        Set<String> paramsSet = parseUrl.getQueryParameterNames();
        Iterator<String> setListIt = paramsSet.iterator();

        Map<String, String> params = new HashMap<String, String>();
        while (setListIt.hasNext()) {
            String param = setListIt.next();
            params.put(param, "x");
        }

        String toLoadUrl = url.split("\\?")[0];
        String urlParams = "?";
        for (String param : params.keySet()) {
            String value = params.get(param);
            if (!urlParams.endsWith("?")) {
                urlParams += "&";
            }
            urlParams += param + "=" + value;

        }
        toLoadUrl += urlParams;

    }

    private void openZeroCreditPopup() {
        // Tracking runs each time the popup is opened, before the dialog is built.
        this.mViewModel.trackZeroCreditSiaErrorPopup();
        // One-button dialog with a "do not show again" checkbox; its text comes from the business
        // message for the zero-credit code, with the resource string as the other source.
        WindDialog line_pre_zero_credit_dialog = new WindDialog.Builder(getArchBaseActivity(),
                WindDialog.WindDialogType.OB2, null
                , getResources().getString(R.string.wind_tre))
                .addMessage(FunctionsKt
                        .getBusinessMessageByCode(getArchBaseActivity(), ALERT_ZEROCREDIT,
                                R.string.psd2_alert_zero_credit))
                .setPositiveButtonMessage(R.string.btn_prosegui)
                .setCheckboxLabel(R.string.dialog_do_not_show_again_label)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean checkboxState, String tag) {
                        // Only a ticked checkbox records that the popup was shown; either way the
                        // payment page then loads.
                        if (checkboxState) {
                            mViewModel.setZeroCreditAlreadyShown();
                        }
                        // Loads the fragment's page URL read in onViewCreated, so confirming the
                        // popup carries on into the normal payment page.
                        webView.loadUrl(url);
                    }
                }).build();
        line_pre_zero_credit_dialog.show(getArchBaseActivity());
    }
}
