/*
 * Sits between the main activity and ValvoNixManager, AndroidManager, the biometric manager and
 * analytics, and most methods pass straight through to one of them. The constructor derives login
 * state, the line label, the winday flag and storage-permission LiveData from the managers'
 * streams. Deep links, push notices and news call-to-actions become coordinator routes through
 * goTo and goToWithParam, often decided by the current line and the isTre/isWind toggles. Counters
 * stored in the manager decide when the interstitial, the create-account popup and the monitoring
 * permission request appear. evaluateParams must run before routeIntent for browser links, and
 * setUserRequestedDownload(true) must come before a permission response for storage to count as
 * granted.
 */
package it.wind.valvoNix.flows.main.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import app.repository.SingleLiveEvent;
import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import billing.Bill;
import app.config.ActiveSim;
import app.config.AppConfig;
import app.config.InterstitialConfig;
import app.config.WhereAreMyLinesTip;
import app.config.WindayConfig;
import app.model2.PaymentType;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.model.main.SnapshotEasyLogin;
import app.model2.LineStack;
import app.model2.Line;
import app.model2.LineNews;
import it.h3g.networkmonitoring.Monitoring;
import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.ActivatedOffer;
import it.midetra.pushcampsdk.domain.News;
import it.midetra.pushcampsdk.domain.notification.contents.Content;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.WillContextualExtendedOutput;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.androidmanager.AndroidManager;
import app.download.DownloadableFile;
import it.wind.valvoNix.androidmanager.data.WindDownloadRequest;
import it.wind.valvoNix.androidmanager.data.WindDownloadResponse;
import it.wind.valvoNix.androidmanager.data.WindPermissionRequest;
import it.wind.valvoNix.androidmanager.data.WindPermissionResponse;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.Constants;
import it.wind.valvoNix.arch.DialogErrorEvent;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.GeolocationViewModel;
import it.wind.valvoNix.arch.PermissionsUtils;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.biometric.AccessPolicy;
import app.biometric.BiometricResult;
import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import it.wind.valvoNix.biometrics.DalvaRaBiometricsTracker;
import biometric.BiometricCredentials;
import it.wind.valvoNix.flows.chat.chatbotflow.arch.data.ChatBotFlowParam;
import dashboard2.DashboardFlowParam;
import dashboard2.DashboardSection;
import it.wind.valvoNix.flows.dashboard.dashboardflow.singleton.RatingConstants;
import it.wind.valvoNix.flows.dashboard.cyrelor.model.WindaySectionFlowParam;
import it.wind.valvoNix.flows.main.view.MainActivity;
import app.infoline.InfolineSection;
import app.infoline.InfolineSubSectionFlowParam;
import it.wind.valvoNix.flows.myline.selsanex.arch.data.SelsaNexParam;
import it.wind.valvoNix.flows.navigation.DeeplinkState;
import app.model8.Destination;
import it.wind.valvoNix.flows.offer.abroadflow.arch.data.AbroadFlowParam;
import it.wind.valvoNix.flows.offer.valmenex.arch.data.ValmeNexParam;
import it.wind.valvoNix.flows.offer.valmenex.models.OfferKt;
import it.wind.valvoNix.flows.offer.valmenex.view.OpenNewsOrigin;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersUtils;
import elnovia.ElnoViaParam;
import elnovia.TopUpUiSection;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.eime.EimeHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam;
import it.wind.valvoNix.helpers.flow.IntentDispatcherHelper;
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper;
import app.ui.ThemeHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainViewModel extends GeolocationViewModel {
    private static final String TAG = "MainViewModel";
    private AnalyticsManager mAnalyticsManager;
    private AndroidManager mAndroidManager;
    private DalvaRaBiometricManager mBiometricManager;
    private DalvaRaBiometricsTracker mBiometricsTracker;
    /**
     * Set by setUserRequestedDownload and cleared by the storage-permission mapping once a grant
     * is seen. Only a permission response that follows a user download request can turn the
     * storage LiveData true.
     */
    private boolean mUserRequestedDownload;
    /**
     * The login kind derived from the session. Its value is one of NOT_LOGGED, LINE_LOGGED or
     * CREDENTIAL_LOGGED, declared below.
     */
    private LiveData<Integer> mHasUser;
    private LiveData<List<WindPermissionResponse>> mStoragePermissionResponseLiveData;
    /**
     * Emits false for every permission response except a WRITE_EXTERNAL_STORAGE grant that arrives
     * while mUserRequestedDownload is set.
     */
    private LiveData<Boolean> mHasStoragePermissionLiveData;
    private LiveData<PaymentType> mCurrentLineType;
    private LiveData<String> mCurrentLineNumber;
    private LiveData<Boolean> mWindayEnable;
    /**
     * The values emitted by mHasUser and loginStateChanged: 0 for no valid session, 1 for a line
     * login, 2 for a credential login.
     */
    private final int NOT_LOGGED = 0;
    private final int LINE_LOGGED = 1;
    private final int CREDENTIAL_LOGGED = 2;
    /**
     * The deep link stored by saveDeeplink, paired with its processing state, and null until then.
     * hasDeeplink checks for null, while isPendingDeeplink and isProcessedDeeplink read first
     * directly, so those two need a stored pair.
     */
    private Pair<DeeplinkState, Destination> deeplink = null;
    /**
     * Kept only in this field. Nothing in this class writes it to the manager, so it lasts only as
     * long as this view model instance.
     */
    private boolean popupHardMigrationShown;
    /**
     * mHasUser with repeated values dropped, so observers run only when the login kind really
     * changes, for example LINE_LOGGED to CREDENTIAL_LOGGED.
     */
    private LiveData<Integer> loginStateChanged;
    /**
     * Fed by routeIntent for OPEN_IN_BROWSER with the url read from the stored intent param. The
     * emitted value may be null.
     */
    private SingleLiveEvent<String> openUrlInBrowser = new SingleLiveEvent<>();
    /**
     * Passed to the biometric manager by requestConfirmBiometricOnStart, so the prompt's outcome
     * reaches observers of getBiometricConfirm.
     */
    private SingleLiveEvent<BiometricResult> biometricConfirm = new SingleLiveEvent<>();

    public MainViewModel(@NonNull ValvoNixManager windManager,
                         @NonNull AndroidManager androidManager,
                         @NonNull AnalyticsManager analyticsManager,
                         @NonNull RootCoordinator coordinator,
                         @NonNull DalvaRaBiometricManager biometricManager,
                         @NonNull DalvaRaBiometricsTracker biometricsTracker) {

        // Starts false, so permission responses that arrive before any download request never
        // report storage as granted.
        mUserRequestedDownload = false;
        mWindManager = windManager;
        mAndroidManager = androidManager;
        mRootCoordinator = coordinator;
        mAnalyticsManager = analyticsManager;

        mBiometricManager = biometricManager;
        mBiometricsTracker = biometricsTracker;

        // NOT_LOGGED when there is no session or its customer id or token is empty. Otherwise credential vs line
        // login is read from the manager at each emission, not from the session.
        mHasUser = Transformations.map(mWindManager.getSession(), session -> {
            if (session == null || TextUtils.isEmpty(session.getCustomerId()) || TextUtils.isEmpty(session.getCurrentToken())) {
                return NOT_LOGGED;
            }
            // The credential flag is read at the moment the session emits. Changing it later
            // without a new session emission leaves the mapped value unchanged.
            return mWindManager.isAuthenticationWithCredential() ? CREDENTIAL_LOGGED : LINE_LOGGED;
        });
        loginStateChanged = Transformations.distinctUntilChanged(mHasUser);
        mCurrentLineType = Transformations.map(mWindManager.getCurrentLine(), Line::getContractType);
        // A set alias wins, passed through clearedAlias. Otherwise the id is formatted from the ADSL
        // line id, falling back to the line id when that is null, together with the contract type. No line gives "".
        mCurrentLineNumber = Transformations.map(mWindManager.getCurrentLine(), coreLine -> {
            if (coreLine != null) {
                String staticAlias = Extensions.getPresentationAlias(coreLine);
                // Example: with no alias, a null ADSL id and id "3331234567", the result is
                // formatLineId("3331234567", contract type).
                return !TextUtils.isEmpty(staticAlias)
                        ? Extensions.clearedAlias(staticAlias)
                        : StringsHelper.formatLineId((coreLine.getLineAdslId() != null) ? coreLine.getLineAdslId() : coreLine.getId(), coreLine.getContractType());
            }
            return "";
        });
        // false when the config or its winDay is missing.
        mWindayEnable = Transformations.map(mWindManager.getAppConfig(), config -> {
            if (config != null) {
                WindayConfig windayConfig = config.getWinDay();
                if (windayConfig != null) {
                    return windayConfig.getEnabled();
                }
            }
            return false;
        });
        mStoragePermissionResponseLiveData = mAndroidManager.getPermissionsResponse();
        mHasStoragePermissionLiveData = new MutableLiveData<>();
        // switchMap builds a fresh LiveData for each response list and sets it to false first. It
        // turns true, and clears mUserRequestedDownload, at the first granted
        // WRITE_EXTERNAL_STORAGE entry. A second grant response without a new request therefore
        // yields false.
        mHasStoragePermissionLiveData = Transformations.switchMap(mStoragePermissionResponseLiveData, permissions -> {
            MutableLiveData<Boolean> permissionsLiveData = new MutableLiveData<>();
            permissionsLiveData.setValue(false);
            if (mUserRequestedDownload) {
                // Permission names are compared by calling equals on getPermission(), so each
                // response entry must carry a non-null name.
                for (WindPermissionResponse permission : permissions) {
                    if (permission.getPermission().equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && permission.getResult() == PackageManager.PERMISSION_GRANTED) {
                        permissionsLiveData.setValue(true);
                        mUserRequestedDownload = false;
                        break;
                    }
                }
            }
            return permissionsLiveData;
        });
    }

    public SingleLiveEvent<Void> appReady() {
        return mWindManager.isAppReady();
    }

    /**
     * The skip counter read from the manager goes up by one and wraps to 0 at 5, and only the wrap
     * returns true. A stored 4 becomes 5, then 0, and true is returned; a stored 0 becomes 1 and
     * false is returned. So starting from a stored 0, the fifth call is the one that allows the
     * request.
     */
    public boolean canRequestNetworkMonitoringPermission() {
        // Locking on this instance keeps the read, the increment and the write of the counter
        // together when two threads call at once.
        synchronized (this) {
            int access = mWindManager.getMonitoringPermissionSkipAccess();
            LoggerHelper.windLog("NEW_GEO_NWM", "canRequestNetworkMonitoringPermission access on db=" + access);
            access++;
            if (access == 5) {
                access = 0;
            }
            boolean ret = (access == 0);
            LoggerHelper.windLog("NEW_GEO_NWM", "canRequestNetworkMonitoringPermission access to persist=" + access);
            // The new value is written back on both outcomes, so the five-step cycle carries on
            // across calls.
            mWindManager.setMonitoringPermissionSkipAccess(access);
            return ret;
        }
    }

    public void cancelBiometricAuthentication() {
        mBiometricManager.cancelBiometricAuthentication();
    }

    public void changeAlias(String alias) {
        mWindManager.postSetAlias(alias);
    }

    public void clearAccessFromWidget() {
        // Passing null clears the line recorded for the widget, through the same manager setter
        // that goToWindy uses via setChangeLineForWidget.
        mWindManager.changeLineForWidget(null);
    }

    public void clearBiometricData() {
        mBiometricManager.clearTemporaryCredentials();
    }

    public void clearCache() {
        mWindManager.clearCache();
    }

    public void clearError() {
        // Posts null to the shared error-dialog LiveData. postValue lets this be called off the
        // main thread.
        mWindManager.getErrorDialogLiveData().postValue(null);
    }

    public LiveData<Resource2<List<app.model2.Contract>>> contractsLiveData() {
        return mWindManager.contracts();
    }

    /**
     * Copies the contextual output's category, screen name and EIME fields into a builder without
     * building it, so callers can add more before build(). The trackWillContextual methods below
     * all start from it.
     */
    public AnalyticsEvent.Builder createWillTrackEvent(AnalyticsEvent.AnalyticsEventType eventType, WillContextualExtendedOutput output) {
        return new AnalyticsEvent.Builder(eventType)
                .addParentCategory(output.getCategory())
                .addParentScreenName(output.getScreenName())
                .addEimeAction(output.getAction())
                .addEimeDelay(output.getDelay())
                .addEimeIntentWatson(output.getIntentWatson())
                .addEimeMessage(output.getMessage())
                .addEimePreviewMessage(output.getPreviewMessage());
    }

    public void currentLineUpdated(@NonNull final Line line) {
        // Tracking runs first, so getCurrentLineId still gives the line being left. The selected
        // id and the label of the current coordinator route are sent with it.
        trackChangeLineHeader(getCurrentLineId(), line.getId(),mRootCoordinator.getCurrentRoute() );
        // Passes true to the manager's two-argument setter, unlike setCurrentLineV2(line) used
        // elsewhere, and then requests a refresh for the line change.
        mWindManager.setCurrentLineV2(line, true);
        refreshForChangeLine(true);
    }

    public void currentLineUpdatedAndSwitchZalsaVia(@NonNull final Line line) {
        // When PushCampHelper returns a news id for this msisdn, the offers route opens directly
        // on that news with origin NEWS. Otherwise the route opens with a null param.
        String msisdn = line.getId();
        String newsIdIfSingleUnreadNewsByLine = PushCampHelper.getNewsIdIfSingleUnreadNewsByLine(msisdn);
        NavigationFlowParam navigationFlowParam = null;
        if (newsIdIfSingleUnreadNewsByLine != null) {
            ValmeNexParam valmeNexParam = new ValmeNexParam(msisdn, newsIdIfSingleUnreadNewsByLine, OpenNewsOrigin.NEWS);
            navigationFlowParam = new NavigationFlowParam(valmeNexParam);
        }
        // The line is switched before navigation so that the offers route opens on it.
        mWindManager.setCurrentLineV2(line);
        goToWithParam(RootCoordinator.Route.OFFERS, navigationFlowParam);
    }

    /**
     * Tracks the side-menu enable-SIM event, then launches an ACTION_VIEW activity for the uri.
     * goToNewSim reaches this method with the localized activation link.
     */
    public void digitalActivation(@NonNull MainActivity mainActivity, @NonNull Uri uri) {
        trackEnableSimSideMenu();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        mainActivity.startActivity(intent);
    }

    public void enableBiometricFeature(AccessPolicy accessType) {
        mBiometricManager.enableBiometricFeature(accessType);
    }

    /**
     * Only OFFER_DETAIL and OPEN_IN_BROWSER store anything: the intent's data uri, wrapped as a
     * DeepLinkQueryFlowParam, becomes the manager's intent param. routeIntent reads it back for
     * OPEN_IN_BROWSER, so this must run first. For those two routes getData() is dereferenced, so
     * the intent must carry data.
     */
    public void evaluateParams(Intent intent, Destination route) {

        switch (route) {
            case OFFER_DETAIL:
            case OPEN_IN_BROWSER: {
                String data = intent.getData().toString();
                DeepLinkQueryFlowParam deepLinkQueryFlowParam = DeepLinkQueryFlowParam.newInstance(data, mWindManager);
                NavigationFlowParam param = new NavigationFlowParam(deepLinkQueryFlowParam);
                mWindManager.setIntentParam(param);
            }
        }

    }

    @NonNull
    public LiveData<List<LineNews>> fetchNewsCountForLines(List<Line> lines) {
        return PushCampHelper.fetchNewsCountForLines(lines);
    }

    public void fetchRealSimMsisdnOverAuth() {
        mWindManager.fetchRealSimMsisdnOverAuth(false);
    }

    public LiveData<Resource2<Bill>> getAlias() {
        return mWindManager.getAlias();
    }

    @NonNull
    public LiveData<AppConfig> getAppConfig() {
        return mWindManager.getAppConfig();
    }

    public SingleLiveEvent<BiometricResult> getBiometricConfirm() {
        return biometricConfirm;
    }

    public LiveData<String> getChangeLineForWidget() {
        return mWindManager.getChangeLineForWidget();
    }

    @NonNull
    public LiveData<Line> getCurrentLine() {
        return this.mWindManager.getCurrentLine();
    }

    /**
     * Matches by getId(). 0 is returned for the first line, and also when there is no current line,
     * the list is empty or the line isn't in it.
     */
    public int getCurrentLinePosition(@NonNull List<Line> lines) {
        Line currentLine = mWindManager.getCurrentLine().getValue();
        if (currentLine != null && !lines.isEmpty()) {
            for (int i = 0; i < lines.size(); i++) {
                if (lines.get(i).getId().equals(currentLine.getId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    @NonNull
    public LiveData<PaymentType> getCurrentLineType() {
        return mCurrentLineType;
    }

    public LiveData<String> getCurrentlineNumber() {
        return mCurrentLineNumber;
    }

    @NonNull
    public LiveData<WindDownloadRequest> getDownloadRequest() {
        return mAndroidManager.getDownloadRequest();
    }

    @NonNull
    public LiveData<WindDownloadResponse> getDownloadResponse() {
        return mAndroidManager.getDownloadResponse();
    }

    public LiveData<Void> getErrorHappened() {
        return mWindManager.getErrorHappened();
    }

    public Map<String, String> getErrorMap() {
        return mWindManager.getErrorMap();
    }

    public SingleLiveEvent<Throwable> getFatalLibCrash() {
        return mWindManager.fatalCrash();
    }

    /**
     * Matches the favorite stored in the manager against the current line list through Extensions.
     * getLines() may not hold a value yet.
     */
    public Line getFavoriteLine() {
        return Extensions.getFavouriteLine(getLines().getValue(), mWindManager.getFavoriteLine());
    }

    @NonNull
    public LiveData<Boolean> getHasStoragePermissionLiveData() {
        return mHasStoragePermissionLiveData;
    }

    public LiveData<Resource2<String>> getHashedTriplettaLiveData() {
        return mWindManager.getHashedTriplettaLiveData();
    }

    @NonNull
    public LiveData<List<Line>> getLines() {
        return this.mWindManager.getLines();
    }

    @NonNull
    public LiveData<Locale> getLocales() {
        return mAndroidManager.getLanguageUpdates();
    }

    public LiveData<Integer> getLoginStateChanged() {
        return loginStateChanged;
    }

    public LiveData<AppConfig> getMenuLoad() {
        return getWindManager().getMenuLoad();
    }

    public SingleLiveEvent<firebase.FirebaseError> getCyviVoFireBaseError() {
        return mWindManager.cyviVoFireBaseError();
    }

    public int getNetworkMonitoringStatus() {
        return mWindManager.getNetworkMonitoringStatus();
    }

    public SingleLiveEvent<String> getOpenUrlInBrowser() {
        return openUrlInBrowser;
    }

    /**
     * Returns the stored pair unchanged, or null before any saveDeeplink call.
     */
    public Pair<DeeplinkState, Destination> getPendingDeeplink() {
        return deeplink;
    }

    @NonNull
    public LiveData<List<WindPermissionRequest>> getPermissionRequest() {
        return mAndroidManager.getPermissionRequest();
    }

    @NonNull
    public LiveData<Integer> getProgressLiveData() {
        return mWindManager.getProgress();
    }

    public Calendar getRealDate() {
        return mWindManager.getRealDate();
    }

    public LiveData<Boolean> getRefreshDashboardRequest() {
        return mWindManager.getRefreshForChangeLine();
    }

    public String getSectionNameFromCoordinator(RootCoordinator.Route route) {
        // Turns a route into the section label sent with the change-line event. Any route not
        // listed, including null, gives an empty string, because every == comparison then fails.
        return RootCoordinator.Route.DASHBOARD == route ? "Dashboard" :
                RootCoordinator.Route.LINE_INFO == route ? "Info Linea" :
                        RootCoordinator.Route.NEWS == route ? "Novita'" :
                                RootCoordinator.Route.OFFERS == route ? "Offerte" :
                                        RootCoordinator.Route.TOP_UP3 == route ? "Ricarica Tre" :
                                                RootCoordinator.Route.TOP_UP == route ? "Ricarica" :
                                                        RootCoordinator.Route.ABROAD == route ? "Tariffe Estero" :
                                                                RootCoordinator.Route.MOVEMENTS == route ? "Lista movimenti" :
                                                                        RootCoordinator.Route.ACCOUNT == route ? "Centro di fatturazione" :
                                                                                RootCoordinator.Route.WINDAY == route ? "winday" :
                                                                                        RootCoordinator.Route.LANDING == route ? "SmartDashboard" :
                                                                                                RootCoordinator.Route.INSTALLMENT == route ? "RATEIZZAZIONE" : "";
    }

    @Nullable
    public Session getSession() {
        // A single read of the current session, which may be null. hasSession gives the same
        // session as a stream instead.
        return mWindManager.getCurrentSession();
    }

    public String getSimEnrichedMsisdn() {
        return mWindManager.getSimEnrichedMsisdn();
    }

    /**
     * Calls cancelPending on the manager's shared event before returning it, each time an observer
     * asks for it.
     */
    public SingleLiveEvent<Void> getStartMonitoringFlowEvent() {
        SingleLiveEvent<Void> startFlow = mWindManager.getStartMonitoringFlowEvent();
        startFlow.cancelPending();
        return startFlow;
    }

    @NonNull
    public LiveData<ThemeHelper.AppTheme> getThemes() {
        return mAndroidManager.getThemeUpdates();
    }

    @NonNull
    public MutableLiveData<DialogErrorEvent> getWindErrorLiveData() {
        return mWindManager.getErrorDialogLiveData();
    }

    @NonNull
    public ValvoNixManager getWindManager() {
        return mWindManager;
    }

    @NonNull
    public LiveData<Boolean> getWinDayEnable() {
        return mWindayEnable;
    }

    @NonNull
    public LiveData<Integer> getWinDayShow() {
        return mWindManager.windayVisibility();
    }

    public MutableLiveData<WhereAreMyLinesTip> getWhereAreMyLinesTip() {
        return getWindManager().whereAreMyLinesTip();
    }

    /**
     * Opens the payment portal limited to bills and set to pay the last one. PAY_BILL uses this
     * for lines not compatible with POST when isTre() is on.
     */
    public void goToBillsPayLast() {
        SelsaNexParam movementsParam = new SelsaNexParam();
        movementsParam.billsOnly();
        movementsParam.payLast();
        RootCoordinator.Route route = RootCoordinator.Route.PAYMENT_PORTAL;
        NavigationFlowParam param = new NavigationFlowParam(movementsParam);
        goToWithParam(route, param);
    }

    /**
     * Opens the movements list with only the first constructor flag set, plus payLast. PAY_BILL
     * uses this for POST-compatible lines.
     */
    public void goToBillsPayLastMovements() {
        SelsaNexParam selsaNexParam = new SelsaNexParam(true, false,false,  false);
        selsaNexParam.payLast();
        NavigationFlowParam movementsNavigator = new NavigationFlowParam(selsaNexParam);
        RootCoordinator.Route route = RootCoordinator.Route.MOVEMENTS;
        goToWithParam(route, movementsNavigator);
    }

    /**
     * Tries the market: scheme first. If no activity handles it, the ActivityNotFoundException
     * switches to the web store page for the same package. NO_HISTORY keeps the store activity out
     * of the history stack, and the fallback intent carries no extra flags.
     */
    public void goToMarket(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * A view receipt is sent first whenever idView is set. TRM and TRM_EVENT notices open a news
     * item through checkLineOptionsForNewsPush, JAKALA opens winday, WEB acts on sectionId, and
     * other owners do nothing. currentLine is captured on entry; without one, the WEB branch and
     * the single-line TRM branch do nothing.
     */
    public void goToSectionFromPushCamp(@NonNull final AppCompatActivity activity, @NonNull final String newsId, @Nullable final String campMess, final Content.CampaignOwner noticeType, final String sectionId, final String idView) {

        Line currentLine = mWindManager.getCurrentLine().getValue();
        if (idView != null) {
            PushCampHelper.sendViewNotificationReceipt(idView);
        }

        if (noticeType == Content.CampaignOwner.TRM || noticeType == Content.CampaignOwner.TRM_EVENT) {
            /*
            With more than one line, the line the notice refers to is looked up
            before the notice is opened
             */
            if (campMess != null && mWindManager.getLines().getValue() != null && mWindManager.getLines().getValue().size() > 1) {
                // loadMsisdn resolves the notice to an msisdn asynchronously. On success that line
                // is selected; on failure the current line is kept. Both paths end in
                // checkLineOptionsForNewsPush.
                PushCampHelper.loadMsisdn(newsId, campMess, new PushCampHelper.LoadMsidnListener() {
                    @Override
                    public void success(@NonNull String msisdn) {

                        Line line = null;
                        for (Line everyLine : mWindManager.getLines().getValue()) {
                            // Matching uses contains, so a shorter msisdn contained in getId() also
                            // matches, and the first such line wins.
                            if (everyLine.getId().contains(msisdn)) {
                                line = everyLine;
                                break;
                            }
                        }
                        if (line == null) {
                            // With no match, the fallback is the line that was current when the
                            // notice arrived, otherwise the first line. The list was checked to
                            // hold more than one line before the lookup started.
                            line = currentLine != null ? currentLine : mWindManager.getLines().getValue().get(0);
                        }
                        mWindManager.setCurrentLineV2(line);
                        checkLineOptionsForNewsPush(activity, line.getId(), newsId);
                    }

                    @Override
                    public void failure() {
                        // Unlike success, failure reads the current line again at callback time,
                        // and passes a null msisdn when no line is set.
                        String currentMsisdn = (mWindManager.getCurrentLine().getValue() != null) ?
                                mWindManager.getCurrentLine().getValue().getId() : null;
                        checkLineOptionsForNewsPush(activity, currentMsisdn, newsId);
                    }
                });
            } else if (currentLine != null) {
                checkLineOptionsForNewsPush(activity, currentLine.getId(), newsId);
            }
        } else {
            /*
            Jakala notices open the winday section, web notices open the section
            given by their landing
             */
            if (noticeType == Content.CampaignOwner.JAKALA) {
                RootCoordinator.Route route = RootCoordinator.Route.WINDAY;
                goTo(route);
            } else if (noticeType == Content.CampaignOwner.WEB) {

                if (currentLine != null) {
                    // sectionId is matched by prefix for phone and route links, and whole for the
                    // news marker. Any other value is parsed as a deep link and routed through
                    // setIntentRoute.
                    if (sectionId != null) {
                        if (sectionId.startsWith("tel")) {
                            // Example: "tel:3331234567" and "tel3331234567/" both become
                            // "3331234567". The first "tel" with an optional colon is removed,
                            // then every slash.
                            Extensions.callPhoneNumber(activity, sectionId.replaceFirst("tel:?", "").replace("/", ""));
                        } else if (sectionId.startsWith("route")) {
                            // Route links carry coordinates; navigateTo shows the expected shape.
                            navigateTo(activity, sectionId);
                        } else if (sectionId.equals("novita://")) {
                            ValmeNexParam valmeNexParam = new ValmeNexParam(currentLine.getId(), newsId, OpenNewsOrigin.PUSH);
                            NavigationFlowParam zalsaViaParam = new NavigationFlowParam(valmeNexParam);
                            RootCoordinator.Route routeForMessage = RootCoordinator.Route.NEWS;
                            goToWithParam(routeForMessage, zalsaViaParam);
                        } else {
                            DeepLinkQueryFlowParam deepLink = DeepLinkQueryFlowParam.newInstance(sectionId, mWindManager);
                            setIntentRoute(deepLink.getIntentRoute());
                        }
                    } else {
                        // A WEB notice without a sectionId opens the news itself on the current
                        // line, as a TRM notice would.
                        checkLineOptionsForNewsPush(activity, currentLine.getId(), newsId);
                    }
                }
            }
        }
    }
    private void checkLineOptionsForNewsPush(AppCompatActivity activity, String msisdn, String newsId){
        /*
           Ceased / in activation / suspended lines open the news directly; otherwise the
           activated options of the line are fetched and passed to Pushcamp before the
           news is opened
        */
        if (!Extensions.isCeasedOrInActivationOrSuspended(mWindManager.getCurrentLine().getValue())) {
            // The observer detaches at the first non-null resource, so options are reported and
            // the news is opened only once. The ceased check uses the current line even when
            // msisdn names another line.
            LiveData<Resource2<List<app.line.LineOptionResponse>>> activationOptionLiveData = fetchLineOptionLiveData();
            activationOptionLiveData.observe(activity, listResource -> {
                if (listResource != null) {
                    activationOptionLiveData.removeObservers(activity);
                    manageActivatedOptions(listResource);
                    getNewsDetailAndNavigate(activity, msisdn, newsId);
                }
            });
        } else {
            getNewsDetailAndNavigate(activity, msisdn, newsId);
        }
    }
    /**
     * getNewsDetails returns a one-shot event, and the observer detaches on its first emission
     * whatever it holds. A news object opens OFFERS with origin PUSH and the msisdn as line id. A
     * null value shows the not-found dialog, whose button returns to the dashboard.
     */
    private void getNewsDetailAndNavigate(AppCompatActivity activity, String msisdn, String newsId) {
        final SingleLiveEvent<News> resourceView = PushCampHelper.getNewsDetails(msisdn, newsId);
        resourceView.observe(activity, (Observer<News>) newsResource -> {
            resourceView.removeObservers(activity);
            if (newsResource != null) {
                ValmeNexParam offerFlowParam = new ValmeNexParam(newsResource, OpenNewsOrigin.PUSH);
                offerFlowParam.setLineId(msisdn);
                NavigationFlowParam<ValmeNexParam> param = new NavigationFlowParam<>(offerFlowParam);
                RootCoordinator.Route route = RootCoordinator.Route.OFFERS;
                goToWithParam(route, param);
            } else {
                showHomeDialog(activity);
            }
        });
    }
    /**
     * Takes the SMS body after the last '#'. lastIndexOf("") is the string's length, so the
     * substring runs to the end: "3331234567#Ciao" gives "Ciao". Empty input, or input without
     * '#', gives "".
     */
    @NonNull
    private String getMessage(@NonNull String msgBody) {
        String message = "";
        if (!TextUtils.isEmpty(msgBody) && msgBody.contains("#")) {
            try {
                message = msgBody.substring(msgBody.lastIndexOf("#") + 1, msgBody.lastIndexOf(""));
            } catch (Exception ex) {
                LoggerHelper.windLog(ex.getMessage(), ex);
            }
        }
        return message;
    }
    private void navigateTo(@NonNull Activity mainActivity, @NonNull String data) {
        Uri intentUri;
        final String result = data.split("//")[1];
        final String lat = result.split("\\|")[0];
        final String lng = result.split("\\|")[1];
        String uri = String.format(LocaleHelper.getCurrentLocale(mainActivity),
                mainActivity.getString(R.string.generic_maps_uri_formatter),
                lat,
                lng
        );
        intentUri = Uri.parse(uri);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, intentUri);
        mainActivity.startActivity(mapIntent);
    }
    /**
     * Everything before the last '#': "3331234567#Ciao" gives "3331234567", and input without '#'
     * gives "".
     */
    @NonNull
    private String getNumber(@NonNull String msgBody) {
        if (!TextUtils.isEmpty(msgBody) && msgBody.contains("#")) {
            try {
                return msgBody.substring(0, msgBody.lastIndexOf("#"));
            } catch (Exception ex) {
                LoggerHelper.windLog(ex.getMessage(), ex);
            }
        }
        return "";
    }

    /**
     * Only the part of lineId before a "|$|" marker is the key into the AccessPoint settings:
     * "abc|$|1" gives key "abc". The value found is stored as the widget line even when null, and
     * the line with that getId() becomes current. The chat list still receives the full lineId. A
     * null lineId opens the chat list with the closed flag set to true.
     */
    public void goToWindy(List<Line> lines, String lineId) {
        if (lineId != null) {

            String codice = lineId;
            if (codice.contains("|$|")) {
                codice = codice.substring(0, codice.indexOf("|$|"));
            }

            String s = (String) AccessPoint.getSettings().get(codice);

            setChangeLineForWidget(s);
            if (s != null) {
                Line line = null;
                if (lines != null) {
                    for (Line linea : lines) {
                        if (linea.getId().equals(s)) {
                            line = linea;
                            break;
                        }
                    }
                }
                if (line != null) {
                    mWindManager.setCurrentLineV2(line);
                }

            }
            ChatBotFlowParam flowParam = new ChatBotFlowParam(lineId, false, EimeHelper.isConversationClosed(lineId));
            RootCoordinator.Route chatList = RootCoordinator.Route.CHAT_LIST;
            goToWithParam(chatList, new NavigationFlowParam(flowParam));
        } else {
            RootCoordinator.Route route = RootCoordinator.Route.CHAT_LIST;
            NavigationFlowParam param = new NavigationFlowParam(new ChatBotFlowParam(lineId, false, true));
            goToWithParam(route, param);
        }
    }

    /**
     * Any Throwable from parsing or launching, such as no app to handle the link, is only logged,
     * and the user sees nothing.
     */
    private void goToExternalLink(@NonNull Activity mainActivity, String data) {
        try {
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse(data));
            mainActivity.startActivity(webIntent);
        } catch (Throwable e) {
            LoggerHelper.windLog("sendIntent", e);
        }
    }

    /**
     * Compares against each line's getId(). An empty msisdn or no lines gives false.
     */
    private boolean isNumberInConsistency(String msisdn) {
        if (TextUtils.isEmpty(msisdn)) {
            return false;
        }
        List<Line> lines = mWindManager.getLines().getValue();
        if (lines != null && !lines.isEmpty()) {
            for (Line line : lines) {
                if (line.getId().equals(msisdn)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasCreateAccountPopupAlreadyShown() {
        return mWindManager.hasCreateAccountPopupAlreadyShown();
    }

    /**
     * A null-safe check, unlike isPendingDeeplink below.
     */
    public boolean hasDeeplink() {
        return deeplink != null && deeplink.first == DeeplinkState.PENDING;
    }

    @NonNull
    public LiveData<Session> hasSession() {
        return mWindManager.getSession();
    }

    @NonNull
    public LiveData<Integer> hasUser() {
        return mHasUser;
    }

    public void hideProgress() {
        mWindManager.setShowProgress(false, "MainViewModel");
    }

    public boolean isAuthWhitCredential() {
        return mWindManager.isAuthenticationWithCredential();
    }

    public boolean isBiometricsAvailableAndConfigured() {
        return mBiometricManager.isBiometricsAvailableAndConfigured();
    }

    public boolean isCeased() {
        // No current line counts as not ceased.
        if (this.getCurrentLine().getValue() != null) {
            return this.getCurrentLine().getValue().isCeased();
        } else {
            return false;
        }
    }

    @Override
    public boolean isFromDeeplink() {
        // getAccessType comes from the superclass; only DEEPLINK counts.
        return getAccessType() == Constants.AccessType.DEEPLINK;
    }

    @NonNull
    public SingleLiveEvent<Boolean> isHardMigrationInProgress() {
        return mWindManager.getHardMigrationInProgress();
    }

    /**
     * Reads deeplink.first directly, so a pair must already be stored through saveDeeplink.
     */
    public boolean isPendingDeeplink() {
        return deeplink.first == DeeplinkState.PENDING;
    }

    public boolean isPopupHardMigrationShown() {
        return popupHardMigrationShown;
    }

    public boolean isProcessedDeeplink() {
        return deeplink.first == DeeplinkState.PROCESSED;
    }

    public boolean isSessionValid() {
        return mWindManager.isSessionValid();
    }

    public boolean isSme() {
        // getCurrentLine() is @NonNull, so the value check is what filters out the no-line case,
        // which gives false.
        if (getCurrentLine() != null && getCurrentLine().getValue() != null) {
            Line currentLine = this.getCurrentLine().getValue();
            return currentLine.isSme();
        } else {
            return false;
        }
    }

    public boolean isSuspended() {
        if (this.getCurrentLine().getValue() != null) {
            return this.getCurrentLine().getValue().isSuspended();
        } else {
            return false;
        }
    }

    /**
     * Suspension is checked before ceasing. With no current line, both checks give false.
     */
    public boolean isSuspendedOrCeasedLine() {
        return isSuspended() || isCeased();
    }

    public boolean isUpdateExpired() {
        return mWindManager.isUpdateExpired();
    }

    public boolean isUserEnriched() {
        return mWindManager.isUserEnriched();
    }

    public boolean isUserLoggedIn() {
        return mWindManager.isUserLoggedIn();
    }

    /**
     * Keyed by the current line's getId(). Without a current line this is false.
     */
    public boolean isZeroCreditPopUpDisplayable() {
        if (getCurrentLine() != null && getCurrentLine().getValue() != null) {
            String msisdn = this.getCurrentLine().getValue().getId();
            boolean isPopUpDisplayable = getWindManager().isZeroCreditTopUpPopUpDisplayable(msisdn);
            return isPopUpDisplayable;
        } else {
            return false;
        }
    }

    public void login() {
        // Login starts from the onboarding route.
        goTo(RootCoordinator.Route.ON_BOARDING);
    }

    public void logout(@NonNull final ArchBaseActivity activity) {
        // Logout happens only after the user confirms in the popup, whose confirm button calls
        // performLogout(true, null).
        showLogoutPopup(activity);
    }

    /**
     * Sends activated options to Pushcamp keyed by the current line's getId(), not by the line they
     * were fetched for. A Success result with a null or empty list sends nothing, so options set
     * earlier stay. A Failure result clears them with an empty list; other results are ignored.
     */
    public void manageActivatedOptions(Resource2<List<app.line.LineOptionResponse>> result) {
        Line currentLine = getCurrentLine().getValue();
        if (currentLine == null)
            return;
        if (result instanceof Success) {
            List<app.line.LineOptionResponse> activatedOptions = result.getData();
            if (activatedOptions != null && !activatedOptions.isEmpty()) {
                List<ActivatedOffer> activatedOffers = new ArrayList<>();
                for (app.line.LineOptionResponse option : activatedOptions) {
                    ActivatedOffer activatedOffer = new ActivatedOffer();
                    // Empty popz or ropz codes are sent as null.
                    activatedOffer.setPopz(option.getPopzCode().isEmpty() ? null : option.getPopzCode());
                    activatedOffer.setRopz(option.getCode().isEmpty() ? null : option.getCode());
                    activatedOffers.add(activatedOffer);
                }
                Pushcamp.getInstance().setActivatedOffers(currentLine.getId(), activatedOffers);
            }
        } else if (result instanceof Failure) {
            Pushcamp.getInstance().setActivatedOffers(currentLine.getId(), new ArrayList<>());
        }
    }

    /**
     * A news whose section is exactly "jakala" opens winday whatever its CTA. Otherwise the CTA
     * action picks the destination and unknown actions do nothing. The action must be non-null,
     * since a Java switch on a null String throws NullPointerException.
     */
    @Override
    public void manageNewsAction(final Activity activity, News news, OpenNewsOrigin openNewsOrigin) {

        if (!TextUtils.isEmpty(news.getSection()) && news.getSection().equals("jakala")) {
            goTo(RootCoordinator.Route.WINDAY);
        } else {

            switch (news.getCtaAction()) {
                case "CLICKTOCALL":
                    // CLICKTOCALL dials the CTA param as it is, while CLICKTOSMS splits it at the
                    // last '#' into number and text.
                    Extensions.callPhoneNumber(activity, news.getCtaManualParam());
                    break;
                case "CLICKTOSMS":
                    sendSMS(activity, news.getCtaManualParam());
                    break;
                case "LINK":
                case "LINK_PLUS":
                    // An empty LINK param is skipped, so no empty uri is opened.
                    if (!TextUtils.isEmpty(news.getCtaManualParam())) {
                        goToExternalLink(activity, news.getCtaManualParam());
                    }
                    break;
                case "TROVANEGOZIO":
                    goTo(RootCoordinator.Route.US_SHOP);
                    break;
                case "SEZIONE_OFFERTA":
                    goTo(RootCoordinator.Route.OFFERS);
                    break;
                case "MYTICKET":
                    goTo(RootCoordinator.Route.MY_TICKET);
                    break;
                case "RICARICA":
                    Line line = (Line) getCurrentLine().getValue();
                    // Lines on the TRE stack use TOP_UP3, and so does the no-line case; any other
                    // stack uses TOP_UP.
                    if (line != null && !line.getStackType().equals(LineStack.TRE)) {
                        goTo(RootCoordinator.Route.TOP_UP);
                    } else {
                        goTo(RootCoordinator.Route.TOP_UP3);
                    }
                    break;
                case "ESTERO":
                    goTo(RootCoordinator.Route.ABROAD);
                    break;
                case "NOVITA":
                    goTo(RootCoordinator.Route.NEWS);
                    break;
                // These offer kinds always carry the news into OFFERS, with no check on the CTA
                // param.
                case "SECOND_SIM":
                case "OFFERTA_SOFTMIGRATION":
                case "OFFERTA_DOP":
                case "OFFERTA_FISSO":
                case "OFFERTA_TIED":
                    goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam(new ValmeNexParam(news, openNewsOrigin)));
                    break;
                case "OFFERTA":
                    // cta param not empty - navigate to the offer page
                    if (!TextUtils.isEmpty(news.getCtaManualParam())) {
                        goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam<ValmeNexParam>(new ValmeNexParam(news, openNewsOrigin)));
                        // cta param empty - navigate to the offers page
                    } else {
                        goTo(RootCoordinator.Route.OFFERS);
                    }
                    break;
                case "LINK_NEWS":
                    // The id of the news to open becomes a news deep link, which is parsed and
                    // routed like any incoming deep link.
                    String deepLink = OffersUtils.generateNewsIdDeepLink(OfferKt.getNewsIdToOpen(news));
                    DeepLinkQueryFlowParam deepLinkQueryFlowParam = DeepLinkQueryFlowParam.newInstance(deepLink, mWindManager);
                    setIntentRoute(deepLinkQueryFlowParam.getIntentRoute());
                    break;

            }
        }
    }

    /**
     * From KitKat on, an ACTION_SEND text intent carries address and sms_body extras, pinned to
     * the default SMS app when one is set; older releases use ACTION_VIEW on sms:. Example:
     * "3331234567#Ciao" gives address "3331234567" and body "Ciao".
     */
    private void sendSMS(@NonNull Activity mainActivity, String data) {
        String numberTo = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // getDefaultSmsPackage returns null when no default SMS app is set, which is why
            // setPackage is guarded.
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(mainActivity);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            numberTo = getNumber(data);
            sendIntent.putExtra("address", numberTo);
            String message = getMessage(data);
            sendIntent.putExtra("sms_body", message);
            if (defaultSmsPackageName != null) {
                sendIntent.setPackage(defaultSmsPackageName);
            }
            mainActivity.startActivity(sendIntent);
        } else {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("sms:"));
            numberTo = getNumber(data);
            sendIntent.putExtra("address", numberTo);
            String message = getMessage(data);
            sendIntent.putExtra("sms_body", message);
            mainActivity.startActivity(sendIntent);
        }
    }

    public SingleLiveEvent<Pair<News, OpenNewsOrigin>> navigateWithNews() {
        return mWindManager.navigateWithNews();
    }

    public boolean needToAskEnableBiometric() {
        return mBiometricManager.needToProposeBiometricFunctionality();
    }

    public boolean needToConfirmBiometricOnStart() {
        return mBiometricManager.needToProposeBiometricConfirm();
    }

    public boolean needToShowCreateAccountPopup() {
        return needToShowCreateAccountPopup(getWindManager());
    }

    /**
     * Counts one more start of a user logged in by line only, and tells whether this start is one
     * of the app config's thresholds (multisimNotRegistered) for proposing an account; never after
     * "don't ask again" or for a user logged in with credentials.
     */
    private static boolean needToShowCreateAccountPopup(ValvoNixManager manager) {
        if (manager.isAuthenticationWithCredential() || manager.isCreateAccountPopupNeverAskAgain()) {
            return false;
        }
        // The counter rises before the config is checked, so every call from a line-only user
        // counts, even when thresholds are missing. Example: with thresholds [3, 10] and a stored
        // count of 2, this call makes the count 3 and returns true; the next call makes it 4 and
        // returns false.
        manager.increaseCreateAccountPopupCount();
        AppConfig config = manager.getCurrentAppConfig();
        if (config == null || config.getMultisimNotRegistered() == null || config.getMultisimNotRegistered().getThresholds() == null) {
            return false;
        }
        int count = manager.getCreateAccountPopupCount();
        // Only an exact match shows the popup, so a count past the last threshold never matches
        // again.
        for (int threshold : config.getMultisimNotRegistered().getThresholds()) {
            if (threshold == count) {
                return true;
            }
        }
        return false;
    }

    /** The page an open-browser deep link (kept as the intent param) names in its "url" parameter, or null. */
    private static String getBrowserUrl(FlowParam flowParam) {
        if (flowParam != null && flowParam.getParam() instanceof DeepLinkQueryFlowParam) {
            return ((DeepLinkQueryFlowParam) flowParam.getParam()).getValue("url");
        }
        return null;
    }

    public void openDeeplinkWrongNav(Destination route) {
        // The manager records the unsupported route first, then the user lands on the dashboard.
        getWindManager().openDeeplinkWrongNav(route);
        RootCoordinator.Route dashboard = RootCoordinator.Route.DASHBOARD;
        goTo(dashboard);
    }

    public void pushRatingUseHappened() {
        // A set counterIncremented flag skips this one push to the manager. The flag is cleared on
        // every call, so only one push is skipped.
        RatingConstants constant = RatingConstants.Companion.getInstance();
        if (!constant.getCounterIncremented()) {
            mWindManager.pushRatingUse();
        }
        constant.setCounterIncremented(false);
    }

    /**
     * null unless the latest value is a Success holding non-empty text.
     */
    public String realSimMsisdn() {
        Resource2<String> realMsisdn = mWindManager.realSimMsisdnOverAuth().getValue();
        if (realMsisdn instanceof Success) {
            String msisdn = realMsisdn.getData();
            if (!TextUtils.isEmpty(msisdn)) {
                return msisdn;
            }
        }
        return null;
    }

    public LiveData<Resource2<String>> realSimMsisdnOverAuth() {
        return mWindManager.realSimMsisdnOverAuth();
    }

    public void refreshForChangeLine(Boolean refreshNeeded) {
        mWindManager.refreshForChangeLine(refreshNeeded);
    }

    public void requestChangeLine() {
        mWindManager.requestChangeLine();
    }

    public void requestConfirmBiometricOnStart() {
        // Passes true together with biometricConfirm, so the prompt's result reaches observers of
        // getBiometricConfirm.
        mBiometricManager.showBiometricPromptForConfirm(biometricConfirm, true);
    }

    public void requestDownload(@NonNull DownloadableFile file) {
        // Wraps the file in a download request and sets it on the Android manager, where observers
        // of getDownloadRequest receive it.
        mAndroidManager.setDownloadRequest(new WindDownloadRequest(file));
    }

    public void requestStoragePermission(@NonNull Context context) {
        // Asks only for WRITE_EXTERNAL_STORAGE, with an explanatory message. The grant shows in
        // getHasStoragePermissionLiveData only if setUserRequestedDownload(true) was called
        // before.
        List<WindPermissionRequest> requests = new ArrayList<>();
        requests.add(new WindPermissionRequest(context.getString(R.string.movements_bills_permissions_request_message), Manifest.permission.WRITE_EXTERNAL_STORAGE));
        mAndroidManager.setPermissionRequest(requests);
    }

    public void resetRatingCounters() {
        mWindManager.resetRatingCounters();
    }

    /**
     * Maps an IntentRoute to a coordinator route and flow param. A null route and routes not
     * listed do nothing. Toggles isTre() and isWind() choose between the two top-up flows and between the
     * bill flows. Billing routes that fit neither end in openDeeplinkWrongNav, which reports the
     * route and opens the dashboard.
     */
    public void routeIntent(Destination route, MainActivity manager) {
        // May be null. Branches that call line methods directly, such as ACCOUNT and
        // DEBITS_CREDITS, need a current line, while BILLS checks for null first.
        Line line = getCurrentLine().getValue();
        app.brand.SessionState featureToggle = app.brand.SessionState.Companion.getInstance();
        if (route != null) {
            switch (route) {
                case WINDAY:
                case WINDAY_REGALO:
                case WINDAY_PARTECIPA:
                    // All three winday destinations open the same section with no param.
                    goTo(RootCoordinator.Route.WINDAY);
                    break;
                case WINDAY_CARD:
                    WindaySectionFlowParam param = new WindaySectionFlowParam(true);
                    NavigationFlowParam windayParam = new NavigationFlowParam(param);
                    goToWithParam(RootCoordinator.Route.WINDAY, windayParam);
                    break;
                case LINEINFO:
                    goTo(RootCoordinator.Route.LINE_INFO);
                    break;
                case NEWS:
                    goTo(RootCoordinator.Route.NEWS);
                    break;
                case PROFILE:
                    RootCoordinator.Route profile = RootCoordinator.Route.PROFILE;
                    goTo(profile);
                    break;
                case PERSONAL_DATA:
                    goTo(RootCoordinator.Route.PERSONAL_DATA);
                    break;
                case SUBSCRIPTION_SERVICES:
                    RootCoordinator.Route routeSubscription = RootCoordinator.Route.LINE_INFO;
                    // Subscription services and smartphone both open line info, each on its own
                    // InfolineSection.
                    InfolineSubSectionFlowParam subscriptionFlowParam = new InfolineSubSectionFlowParam(InfolineSection.SUBSCRIPTION_SERVICES);
                    NavigationFlowParam subscriptionParam = new NavigationFlowParam(subscriptionFlowParam);
                    goToWithParam(routeSubscription, subscriptionParam);
                    break;
                case MYTICKET:
                    goTo(RootCoordinator.Route.MY_TICKET);
                    break;
                case OUR_NETWORK:
                    goTo(RootCoordinator.Route.OUR_NETWORK);
                    break;
                case LINEINFO_SMARTPHONE:
                    RootCoordinator.Route routeSmartphone = RootCoordinator.Route.LINE_INFO;
                    InfolineSubSectionFlowParam smartphoneFlowParam = new InfolineSubSectionFlowParam(InfolineSection.SMARTPHONE);
                    NavigationFlowParam smartphoneParam = new NavigationFlowParam(smartphoneFlowParam);
                    goToWithParam(routeSmartphone, smartphoneParam);
                    break;
                case MOVEMENTS:
                    RootCoordinator.Route movementRoute = RootCoordinator.Route.MOVEMENTS;
                    goTo(movementRoute);
                    break;
                case DEBITS_CREDITS:
                    // Wrong navigation only when the line isn't compatible with PRE and isn't
                    // an SME line. That is read from line, so a current line must be set.
                    if (!IntentDispatcherHelper.Companion.checkIfIntentCompatibleWithPaymentType(line, PaymentType.PRE) && !line.isSme()) {
                        openDeeplinkWrongNav(route);
                    } else {
                        RootCoordinator.Route debitsCreditsRoute = RootCoordinator.Route.MOVEMENTS;
                        // Only the third of the four flags is set here, whereas
                        // goToBillsPayLastMovements sets the first.
                        NavigationFlowParam debitsCreditsParam = new NavigationFlowParam(new SelsaNexParam(false, false, true, false));
                        goToWithParam(debitsCreditsRoute, debitsCreditsParam);
                    }
                    break;

                case TOPUP:
                    // With isTre() on, TOPUP goes to TOP_UP3.
                    goTo(featureToggle.isTre() ? RootCoordinator.Route.TOP_UP3 : RootCoordinator.Route.TOP_UP);
                    break;

                case ELMELIN:
                    // For ELMELIN and TOPUP_HISTORY, isWind() on selects TOP_UP and off selects
                    // TOP_UP3.
                    if (featureToggle.isWind()) {
                        NavigationFlowParam elnoViaParam = new NavigationFlowParam(new ElnoViaParam(TopUpUiSection.ELMELIN));
                        goToWithParam(RootCoordinator.Route.TOP_UP, elnoViaParam);
                    } else {
                        NavigationFlowParam topUp3FlowParam = new NavigationFlowParam(new ElnoViaParam(TopUpUiSection.ELMELIN));
                        goToWithParam(RootCoordinator.Route.TOP_UP3, topUp3FlowParam);
                    }
                    break;
                case TOPUP_HISTORY:
                    if (featureToggle.isWind()) {
                        NavigationFlowParam elnoViaParam = new NavigationFlowParam(new ElnoViaParam(TopUpUiSection.HISTORY));
                        goToWithParam(RootCoordinator.Route.TOP_UP, elnoViaParam);
                    } else {
                        NavigationFlowParam topUp3FlowParam = new NavigationFlowParam(new ElnoViaParam(TopUpUiSection.HISTORY));
                        goToWithParam(RootCoordinator.Route.TOP_UP3, topUp3FlowParam);
                    }
                    break;
                case BILLS:
                    // Checked in order: landlines go to ACCOUNT, then POST-compatible lines to
                    // BILLS. Otherwise, with isTre(), the payment portal opens limited to bills;
                    // without isTre(), wrong navigation.
                    if (line != null && line.isNotMobile()) {
                        RootCoordinator.Route account = RootCoordinator.Route.ACCOUNT;
                        goTo(account);
                    } else {
                        if (IntentDispatcherHelper.Companion.checkIfIntentCompatibleWithPaymentType(line, PaymentType.POST)) {
                            RootCoordinator.Route bills = RootCoordinator.Route.BILLS;
                            goTo(bills);
                        } else {
                            if (featureToggle.isTre()) {
                                SelsaNexParam selsaNexParam = new SelsaNexParam();
                                selsaNexParam.billsOnly();
                                RootCoordinator.Route paymentPortal = RootCoordinator.Route.PAYMENT_PORTAL;
                                NavigationFlowParam movementsParam = new NavigationFlowParam(selsaNexParam);
                                goToWithParam(paymentPortal, movementsParam);
                            } else {
                                openDeeplinkWrongNav(route);
                            }
                        }
                    }
                    break;
                case ABROAD_FROM_ITALY:
                    RootCoordinator.Route abroadRoute = RootCoordinator.Route.ABROAD;
                    goTo(abroadRoute);
                    break;
                case ABROAD_FROM_ABROAD:
                    // Unlike ABROAD_FROM_ITALY, which opens ABROAD with no param, this passes
                    // AbroadFlowParam(1).
                    NavigationFlowParam abroadFlowParam = new NavigationFlowParam(new AbroadFlowParam(1));
                    RootCoordinator.Route abroadFromAbroadRoute = RootCoordinator.Route.ABROAD;
                    goToWithParam(abroadFromAbroadRoute, abroadFlowParam);
                    break;
                case LANDLINE_TRACKING:
                    goTo(RootCoordinator.Route.LANDLINE_TRACKING);
                    break;
                case CHATLIST:
                    goTo(RootCoordinator.Route.CHAT_LIST);
                    break;
                case RESIDUAL_CREDIT:
                    // Needs both isTre() and PRE compatibility; any other case is reported as
                    // wrong navigation.
                    if (featureToggle.isTre() && IntentDispatcherHelper.Companion.checkIfIntentCompatibleWithPaymentType(line, PaymentType.PRE)) {
                        SelsaNexParam residualFlowParam = new SelsaNexParam();
                        residualFlowParam.setGoToResidualCredit(true);
                        RootCoordinator.Route residualRoute = RootCoordinator.Route.MOVEMENTS;
                        NavigationFlowParam residualParam = new NavigationFlowParam(residualFlowParam);
                        goToWithParam(residualRoute, residualParam);
                    } else {
                        openDeeplinkWrongNav(route);
                    }
                    break;
                case BILLING_ACCOUNT_DATA:
                    // Example: with isWind() off and isTre() on, this calls routeIntent again with
                    // BILLS. Its landline, POST and isTre checks then choose ACCOUNT, BILLS or the
                    // payment portal.
                    if (featureToggle.isWind() && IntentDispatcherHelper.Companion.checkIfIntentCompatibleWithPaymentType(line, PaymentType.POST)) {
                        RootCoordinator.Route paymentData = RootCoordinator.Route.PAYMENT_DATA;
                        goTo(paymentData);
                    } else {
                        if (featureToggle.isTre()) {
                            routeIntent(Destination.BILLS, manager);
                        } else {
                            openDeeplinkWrongNav(route);
                        }
                    }
                    break;
                case BILLING_ACCOUNT_MANAGE:
                    if (featureToggle.isWind() && IntentDispatcherHelper.Companion.checkIfIntentCompatibleWithPaymentType(line, PaymentType.POST)) {
                        RootCoordinator.Route quanedex = RootCoordinator.Route.QUANEDEX;
                        goTo(quanedex);
                    } else {
                        if (featureToggle.isTre()) {
                            routeIntent(Destination.BILLS, manager);
                        } else {
                            openDeeplinkWrongNav(route);
                        }
                    }
                    break;
                case BILLING_ACCOUNT_PAYMENT_METHOD:
                    // Unlike data and manage, payment method needs only isWind(), not POST
                    // compatibility.
                    if (featureToggle.isWind()) {
                        RootCoordinator.Route paymentMethod = RootCoordinator.Route.PAYMENT_METHOD;
                        goTo(paymentMethod);
                    } else {
                        if (featureToggle.isTre()) {
                            routeIntent(Destination.BILLS, manager);
                        } else {
                            openDeeplinkWrongNav(route);
                        }
                    }
                    break;
                case PAY_BILL:
                    // POST-compatible lines go to the movements list set to pay the last bill.
                    // Others need isTre() to reach the payment portal.
                    if (IntentDispatcherHelper.Companion.checkIfIntentCompatibleWithPaymentType(line, PaymentType.POST)) {
                        goToBillsPayLastMovements();
                    } else {
                        if (featureToggle.isTre()) {
                            goToBillsPayLast();
                        } else {
                            openDeeplinkWrongNav(route);
                        }
                    }
                    break;
                case NEW_SIM:
                    // Handled by goToNewSim, which does nothing when the app config has no
                    // activation entry.
                    goToNewSim(manager);
                    break;
                case OFFERS:
                // OFFER_DETAIL lands on the offers list here; evaluateParams has already stored
                // its deep link as the intent param.
                case OFFER_DETAIL:
                    goTo(RootCoordinator.Route.OFFERS);
                    break;
                case DASHBOARD:
                case OFFER_IN_CAMPAIGN:
                    goTo(RootCoordinator.Route.DASHBOARD);
                    break;

                // The second-level dashboard and technical reports both open DASHBOARD, with a
                // DashboardFlowParam naming the section.
                case DASH_SECOND_LEVEL:
                    NavigationFlowParam dashboardFlowParam = new NavigationFlowParam(new DashboardFlowParam(DashboardSection.SECOND_LEVEL));
                    RootCoordinator.Route dashboardRoute = RootCoordinator.Route.DASHBOARD;
                    goToWithParam(dashboardRoute, dashboardFlowParam);
                    break;
                case CREDIT_SUBACCOUNT:
                    goTo(RootCoordinator.Route.CREDIT_SUBACCOUNT);
                    break;
                case TECHNICAL_REPORTES:
                    NavigationFlowParam iSolveFlowParam = new NavigationFlowParam(new DashboardFlowParam(DashboardSection.I_SOLVE));
                    RootCoordinator.Route iSolveRoute = RootCoordinator.Route.DASHBOARD;
                    goToWithParam(iSolveRoute, iSolveFlowParam);
                    break;
                case SETTINGS:
                    goTo(RootCoordinator.Route.SETTINGS);
                    break;
                case ACCOUNT:
                    // line is dereferenced without a null check, so ACCOUNT needs a current line.
                    // Landlines go to ACCOUNT and mobile lines to BILLS, with no POST check,
                    // unlike the BILLS case.
                    if (line.isNotMobile()) {
                        RootCoordinator.Route accountRoute = RootCoordinator.Route.ACCOUNT;
                        goTo(accountRoute);
                    } else {
                        RootCoordinator.Route billsRoute = RootCoordinator.Route.BILLS;
                        goTo(billsRoute);
                    }
                    break;
                case OPEN_IN_BROWSER:
                    // Reads the param that evaluateParams stored. With no stored param, or one
                    // that isn't a DeepLinkQueryFlowParam, null is emitted. setValue requires the
                    // main thread.
                    String url = getBrowserUrl((FlowParam) mWindManager.getIntentParam().getValue());
                    openUrlInBrowser.setValue(url);
                    break;
                case OUR_SHOPS:
                    goTo(RootCoordinator.Route.US_SHOP);
                    break;
                case INSTALLMENT:
                    goTo(RootCoordinator.Route.INSTALLMENT);
                    break;
            }
        }
    }

    /**
     * When it decides not to show, it marks the interstitial as shown, so later calls also return
     * false. The counter branches that return early skip that mark. The stored skip date plus
     * resetForDays marks the end of a suppression period.
     */
    public boolean showInterstitial() {
        boolean show = false;
        AppConfig val = mWindManager.getCurrentAppConfig();
        InterstitialConfig config = null;
        if (val != null) {
            config = val.getInterstitial();
        }
        Session session = mWindManager.getCurrentSession();
        if (config != null && !mWindManager.interstitialAlreadyShown()) {
            int skip = mWindManager.getSkipNumber();
            // A stored skip date of 0 means no suppression period is running.
            Date expire = mWindManager.getSkipDate() > 0 ? new Date(mWindManager.getSkipDate()) : null;
            GregorianCalendar calendar;
            if (expire != null) {
                calendar = new GregorianCalendar();
                calendar.setTime(expire);
                calendar.add(Calendar.DAY_OF_MONTH, config.getResetForDays());
                expire = calendar.getTime();
            }
            // With forceReset true the skip counters are cleared on every check and never suppress.
            if (!config.getForceReset()) {
                // Example with disableCounter 3, resetForTimes 2 and resetForDays 7: skip 3 stores
                // today's date, rises to 4 and hides; skip 4 rises to 5 and hides. Skip 5 reaches
                // 3 + 2, which clears both counters and falls through to the show checks. Seven
                // days after the stored date, the expiry branch clears them earlier.
                if (skip >= (config.getDisableCounter() + config.getResetForTimes())) {
                    mWindManager.setSkipDate(0L);
                    mWindManager.setSkipNumber(0);

                } else if (expire != null && new Date().after(expire)) {
                    mWindManager.setSkipDate(0L);
                    mWindManager.setSkipNumber(0);
                } else if (config.getDisableCounter() > 0) {
                    // Below disableCounter, or with disableCounter 0, nothing changes here and the
                    // show checks below decide.
                    if (skip == config.getDisableCounter()) {
                        mWindManager.setSkipDate(new Date().getTime());
                        mWindManager.setSkipNumber(++skip);
                        return false;
                    } else if (skip > config.getDisableCounter()) {
                        mWindManager.setSkipNumber(++skip);
                        return false;
                    }
                }
            } else {
                mWindManager.setSkipDate(0L);
                mWindManager.setSkipNumber(0);
            }
        }

        // Ceased or suspended lines never get the interstitial. With no current line
        // this is false.
        boolean lineDeactivated = (getCurrentLine().getValue() != null && (getCurrentLine().getValue().isCeased() || getCurrentLine().getValue().isSuspended()));
        // Every condition must hold: config present and enabled, line active, not shown yet, and
        // neither the winday nor the offers direct-open flag set in the manager.
        if (config != null && !lineDeactivated && config.getEnabled() && !mWindManager.interstitialAlreadyShown() && !mWindManager.goToWindayDirectly() && !mWindManager.goToOffersDirectly()) {
            show = true;
        }
        if (!show) {
            mWindManager.setInterstitialAlreadyShown(true);
        }

        return show;
    }

    /**
     * Drives the web view progress flag, not the general flag used by the no-argument
     * showProgress.
     */
    public void showProgress(boolean show, String typeProgress) {
        mWindManager.setShowWebViewProgress(show, typeProgress);
    }

    /**
     * Moves the selection to the line after the current one in getLines(), matched by getId(). Null
     * entries are skipped. When the current line is last, or only nulls follow it, the current
     * line is selected again: with lines A,B,C and B current, C is chosen; with C current, C is
     * reselected, not A. If the current line isn't in the list, it is reselected only when
     * isFullRefresh is true. Nothing happens when the lines or the current line are null.
     */
    public void switchNextLineUpdated(boolean isFullRefresh) {
        List<Line> currentLines = getLines().getValue();
        Line currentLine = getCurrentLine().getValue();
        if (currentLine != null && currentLines != null) {
            boolean currentFound = false;
            Line desiredLine = null;
            Iterator<Line> iterator = currentLines.iterator();
            while (iterator.hasNext()) {
                //Check if previous current line was found
                Line line = iterator.next();
                if (line != null) {
                    currentFound = line.getId().equals(currentLine.getId());

                    if (!currentFound) {
                        continue;
                    }
                    //Now try to get the next available line
                    while (iterator.hasNext()) {
                        desiredLine = iterator.next();

                        if (desiredLine != null) {
                            break;
                        }
                    }
                    if (desiredLine != null) {
                        //The desired line was found so make the selection and exit from routine
                        currentLineUpdated(desiredLine);
                        break;
                    } else {
                        //The desired line wasn't found because the iterator doesn't have any other next value
                        //If there aren't any other values keep the current one
                        if (!iterator.hasNext()) {
                            currentLineUpdated(currentLine);
                            break;
                        }
                    }
                }
            }
            // currentFound holds the comparison for the last non-null line seen. After either
            // break it is true, so this runs only when no line matched the current one.
            if (!currentFound && isFullRefresh) {
                currentLineUpdated(currentLine);
            }
        }
    }

    public void syncMonitoringStatus(boolean startOnPermissionsGranted) {
        // Calls setValue on the manager's event, so callers must be on the main thread.
        mWindManager.turnOnMonitoring().setValue(startOnPermissionsGranted);
    }

    /**
     * Only "i" and "v" produce an event, and any other result is dropped. result must be non-null,
     * since equals is called on it.
     */
    public void trackAccountDeeplink(String result, String msisdn) {
        AnalyticsEvent collectionEvent = null;
        if (result.equals("i")) {
            collectionEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.COLLECTION_DEEPLINK_IVR)
                    .addBaseMsisdnDetails(msisdn)
                    .build();
        } else if (result.equals("v")) {
            collectionEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.COLLECTION_DEEPLINK_WILL).
                    addBaseMsisdnDetails(msisdn)
                    .build();
        }
        if (collectionEvent != null) {
            mAnalyticsManager.trackEvent(collectionEvent);
        }

    }

    public void trackBackground() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.BACKGROUND)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackBillPDFView() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.INSIGHTS_INVOICE_PDF)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackBiometricsAccessOk() {
        mBiometricsTracker.trackBiometricsAccessOk();
    }

    public void trackBiometricsAccessPopup() {
        mBiometricsTracker.trackBiometricsAccessPopup();
    }

    public void trackBiometricsAssociationPopup() {
        mBiometricsTracker.trackBiometricsAssociationPopup();
    }

    public void trackBiometricsAssociationPopupEveryAccess() {
        mBiometricsTracker.trackBiometricsAssociationPopupEveryAccess();
    }

    public void trackBiometricsAssociationPopupLogout() {
        mBiometricsTracker.trackBiometricsAssociationPopupLogout();
    }

    public void trackBiometricsAssociationPopupNotNow() {
        mBiometricsTracker.trackBiometricsAssociationPopupNotNow();
    }

    /**
     * A FOOTER_CTA event with the section name, built the same way as in trackFooterWinday.
     */
    public void trackBottomBarNavigation(String section) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.FOOTER_CTA)
                .addDetailsValue(section)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackChangeLineHeader(String oldMsisdn,String selectedMsisdn, RootCoordinator.Route currRoute) {
        // The section label comes from getSectionNameFromCoordinator, so a route not listed there
        // is sent as an empty section.
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.CHANGE_LINE)
                .addOldMsisdn(oldMsisdn)
                .addCurrentSection(getSectionNameFromCoordinator(currRoute))
                .addSelectedMsisdn(selectedMsisdn)
                .build();
        mAnalyticsManager.trackEvent(event);

    }

    public void trackCreateAccountPopUp() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.POPUP_CREATE_ACCOUNT)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackCreateNewAccountPopUp() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.POPUP_CREATE_ACCOUNT_CTA_NEW)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackCreateNotNowFlagPopUp() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.POPUP_CREATE_ACCOUNT_CTA_FLAG_NOT_NOW)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackCreateNotNowPopUp() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.POPUP_CREATE_ACCOUNT_NOT_NOW)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackFirebaseError(firebase.FirebaseError error) {
        mAnalyticsManager.trackFirebaseError(error);
    }

    public void trackFooterWinday(String sectionName) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.FOOTER_CTA)
                .addDetailsValue(sectionName)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackHardMigrationInProgressPopUp(Context context) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.HARD_MIGRATION_IN_PROGRESS_POPUP)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * A HEADER_CTA event with a details value, built the same way by the header home, menu, news
     * and offers trackers.
     */
    public void trackHeaderHome(String sectionName) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.HEADER_CTA)
                .addDetailsValue(sectionName)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackHeaderMenu(String ctaName) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.HEADER_CTA)
                .addDetailsValue(ctaName)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackHeaderNews(String sectionName) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.HEADER_CTA)
                .addDetailsValue(sectionName)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackHeaderOffers(String offerName) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.HEADER_CTA)
                .addDetailsValue(offerName)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackMenuItemClicked(RootCoordinator.Route route) {
        mAnalyticsManager.trackSideMenuClick(route);
    }

    public void trackRegisterLogged(boolean isSuccess) {

        // Success maps to REGISTER_LOGGED_OK and failure to REGISTER_LOGGED_KO.
        AnalyticsEvent.AnalyticsEventType eventType = AnalyticsEvent.AnalyticsEventType.REGISTER_LOGGED_OK;
        if (!isSuccess) {
            eventType = AnalyticsEvent.AnalyticsEventType.REGISTER_LOGGED_KO;
        }
        AnalyticsEvent event = new AnalyticsEvent.Builder(eventType)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackSideMenuShown() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.MENU)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * A null voice name is sent as an empty detail.
     */
    public void trackTapMenuVoice(@Nullable String voiceName) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TAP_MENU_ITEM)
                .addDetailsValue(voiceName != null ? voiceName : "")
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    private void trackEnableSimSideMenu() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_ENABLE_SIM)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * Sends Y/N flags for fine location, phone state, monitoring consent, isNetworkMonitoringOn
     * and notifications. The monitored msisdn is sent only with consent; otherwise "-" is sent.
     */
    public void trackUserStatus(Activity activity) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.USER_STATUS)
                .addPermGeoloc(PermissionsUtils.Companion.checkPermissionsEnabled(activity, Manifest.permission.ACCESS_FINE_LOCATION) ? "Y" : "N")
                .addPermTelef(PermissionsUtils.Companion.checkPermissionsEnabled(activity, Manifest.permission.READ_PHONE_STATE) ? "Y" : "N")
                .addStatoMonit(Monitoring.isConsentGranted(activity) ? "Y" : "N")
                .addMsisdnMonit(Monitoring.isConsentGranted(activity) ? Monitoring.getRegisteredMsisdn(activity) : "-")
                .addStatoGeoloc(isNetworkMonitoringOn() ? "Y" : "N")
                .addStatoNotifiche(NotificationManagerCompat.from(activity).areNotificationsEnabled() ? "Y" : "N")
                .build();

        mAnalyticsManager.trackEvent(event);

    }

    public void trackWidget() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.WIDGET_OPEN_APP)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * The result flag is always added, and error details only when they are non-null.
     */
    public void trackZalteVelDownload(Boolean isSuccess, String errorDetails) {

        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.WILL_CONTEXTUAL_CONFIG)
                .addResultParam(isSuccess);

        if (errorDetails != null) {
            builder.addDetailsValue(errorDetails);
        }
        AnalyticsEvent event = builder.build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackWillContextual(WillContextualExtendedOutput will) {
        AnalyticsEvent event = createWillTrackEvent(AnalyticsEvent.AnalyticsEventType.WILL_CONTEXTUAL, will).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackWillContextualClose(WillContextualExtendedOutput will) {
        AnalyticsEvent event = createWillTrackEvent(AnalyticsEvent.AnalyticsEventType.WILL_CONTEXTUAL_CTA_CLOSE, will).build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * The link value is added only for a non-null url, after the shared fields from
     * createWillTrackEvent.
     */
    public void trackWillContextualCtaLink(WillContextualExtendedOutput will, String url) {
        AnalyticsEvent.Builder builder = createWillTrackEvent(AnalyticsEvent.AnalyticsEventType.WILL_CONTEXTUAL_CTA_LINK, will);

        if (url != null) {
            builder.addEimeLinkValue(url);
        }
        AnalyticsEvent event = builder.build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackWillContextualIncrement(WillContextualExtendedOutput will) {
        AnalyticsEvent event = createWillTrackEvent(AnalyticsEvent.AnalyticsEventType.WILL_CONTEXTUAL_COUNTER_INCREMENT, will).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackZeroCreditSiaErrorPopup() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TOP_UP_SIA_ZERO_CREDIT)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public SingleLiveEvent<Boolean> turnOnMonitoringLiveData() {
        // Calls cancelPending on the shared event each time it is handed out, as
        // getStartMonitoringFlowEvent does.
        SingleLiveEvent<Boolean> monitoringEventLiveData = mWindManager.turnOnMonitoring();
        monitoringEventLiveData.cancelPending();
        return monitoringEventLiveData;
    }

    public SingleLiveEvent<Resource2<Session>> updateToken() {
        return mWindManager.updateToken();
    }

    public void useBiometricCredentials() {
        // The stored credentials' username, or null when getDecryptedCredentials returns null,
        // goes to performLogout together with false.
        BiometricCredentials usedCredentials = mBiometricManager.getDecryptedCredentials();
        performLogout(false, (usedCredentials != null) ? usedCredentials.getUsername() : null);
    }

    public void wizardViewed() {

        // Clears the first-start flag only while the manager still reports a first start; after
        // that, the call does nothing.
        if (mWindManager.isFirstStart()) {
            mWindManager.setFirstStartOccurred();
        }

    }

    private void setFavoriteLine(Line line) {
        // A null line leaves the stored favorite unchanged.
        if (line != null) {
            mWindManager.setFavoriteLine(line);
        }
    }

    private RootCoordinator.Route setMenuItemFlowParam(@NonNull RootCoordinator.Route route) {
        // Only PAYMENT_PORTAL is changed: its params are set on the route value itself to a
        // bills-only SelsaNexParam, and that route is returned. Other routes come back as given.
        if (route == RootCoordinator.Route.PAYMENT_PORTAL) {
            SelsaNexParam movementsParam = new SelsaNexParam();
            movementsParam.billsOnly();
            NavigationFlowParam navParam = new NavigationFlowParam(movementsParam);
            route.setParams(navParam);
        }
        return route;
    }

    public void setChangeLineForWidget(String msisdn) {
        mWindManager.changeLineForWidget(msisdn);
    }

    public void setCreateAccountPopupNeverAskAgain() {
        mWindManager.setCreateAccountPopupNeverAskAgain();
    }

    public void setCurrentLineV2(Line line) {
        mWindManager.setCurrentLineV2(line);
    }

    public void setDownloadResponse(@NonNull String result) {
        // Empty results are dropped; any other result is wrapped with 0 as the second value.
        if (!TextUtils.isEmpty(result)) {
            mAndroidManager.setDownloadResponse(new WindDownloadResponse(result, 0));
        }
    }

    public void setInterstitialAlreadyShown() {
        mWindManager.setInterstitialAlreadyShown(true);
    }

    public void setNetworkMonitoringStatus(boolean enabled) {
        mWindManager.setNetworkMonitoringStatus(enabled);
    }

    public void setPermissionRequest(List<WindPermissionRequest> permissions) {
        mAndroidManager.setPermissionRequest(permissions);
    }

    public void setPermissionsResponse(@NonNull List<Pair<String, Integer>> permissions) {
        // Each (name, result) pair becomes a WindPermissionResponse. Setting them on the Android
        // manager feeds the storage-permission mapping built in the constructor.
        List<WindPermissionResponse> responses = new ArrayList<>();
        for (Pair<String, Integer> permission : permissions) {
            responses.add(new WindPermissionResponse(permission.first, permission.second));
        }
        mAndroidManager.setPermissionsResponse(responses);
    }

    public void setPopupHardMigrationShown(boolean popupHardMigrationShown) {
        this.popupHardMigrationShown = popupHardMigrationShown;
    }

    public void setPushIntent(Intent newIntent) {
        mWindManager.setPushIntent(newIntent);
    }

    public void setRateAppShown(boolean rateAppShown) {
        mWindManager.setRateAppShown(rateAppShown);
    }

    public void setUserRequestedDownload(boolean userRequestedDownload) {
        this.mUserRequestedDownload = userRequestedDownload;
    }

    public void setZeroCreditAlreadyShown() {
        // Nothing is stored without a current line. Otherwise the flag is keyed by the line's
        // getId(), the same key isZeroCreditPopUpDisplayable reads.
        if (getCurrentLine() != null && getCurrentLine().getValue() != null) {
            String msisdn = this.getCurrentLine().getValue().getId();
            getWindManager().setZeroCreditAlreadyShown(msisdn);
        }
    }

    public void showHomeDialog(AppCompatActivity activity) {
        // An error dialog for a news that could not be loaded; its single button returns to the
        // dashboard.
        WindDialog.Builder builder = new WindDialog.Builder(activity, WindDialog.WindDialogType.OB2,
                WindDialog.DialogType.ERROR, activity.getString(R.string.generic_error_title))
                .addMessage(activity.getString(R.string.offer_page_not_found))
                .setPositiveButtonMessage(R.string.dialog_need_login_back_button)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean showAgain, String value) {
                        goTo(RootCoordinator.Route.DASHBOARD);
                    }
                });
        builder.build().show(activity);
    }

    public void showProgress() {
        mWindManager.setShowProgress(true, "MainViewModel");
    }
    public void setCurrentLineV2(Line line, boolean updateWidget, boolean isAutoSelection, boolean resetDetail) {
        // Passes all three flags through to the manager unchanged.
        mWindManager.setCurrentLineV2(line, updateWidget,isAutoSelection,resetDetail);
    }
    public void saveDeeplink(Pair<DeeplinkState, Destination> deeplink) {
        // The interstitial is marked as shown first, so showInterstitial returns false while a
        // deep link is being handled.
        mWindManager.setInterstitialAlreadyShown(true);
        this.deeplink = deeplink;
    }
    /**
     * The login kind and the multi-SIM flag are read from the logged-in profile (a renewed session
     * keeps the profile of its login), which must be non-null. Nothing is saved unless the auth
     * type is non-null. A CREDENTIALS login, matched case-insensitively, always clears the
     * multi-SIM flag; any other type stores the profile's multi-SIM flag.
     */
    public void saveLoginTipology(Session session) {
        String authType = getProfileApp().getAuth();
        Boolean multiSim = getProfileApp().isMultiSim();
        // Both values must be non-null; a null multi-SIM flag also skips every save, the auth type
        // included.
        if (authType != null && multiSim != null) {
            mWindManager.saveAuthenticationType(authType);
            // Upper-casing first means "credentials" and "Credentials" both match.
            if (authType.toUpperCase().equals("CREDENTIALS")) {
                mWindManager.saveAuthenticationForLineOnMultiSimAccount(false);
                mWindManager.saveAuthenticationWithCredential(true);
            } else {
                mWindManager.saveAuthenticationWithCredential(false);
                if (multiSim) {
                    mWindManager.saveAuthenticationForLineOnMultiSimAccount(true);
                } else {
                    mWindManager.saveAuthenticationForLineOnMultiSimAccount(false);
                }
            }
        }
    }
    public void saveSnapshotEasyLogin(boolean easyLoginEnabled, List<LineNews> lines, int lineOnlyMsisdnCount, int nLinesCredentials) {
        // The last constructor argument is always false here.
        SnapshotEasyLogin snapShotEasyLogin = new SnapshotEasyLogin(easyLoginEnabled, lines, lineOnlyMsisdnCount, nLinesCredentials, false);
        mWindManager.saveSnapshotEasyLogin(snapShotEasyLogin);
    }

    public void saveStatusBarHeight(int statusBarHeight) {
        mWindManager.setStatusBarHeight(statusBarHeight);
    }

    private void showLogoutPopup(@NonNull final ArchBaseActivity mainActivity) {
        // Confirm calls performLogout(true, null), and the listener gives cancel no action of its
        // own.
        WindDialog.Builder builder = new WindDialog.Builder(mainActivity, WindDialog.WindDialogType.OB2, null, mainActivity.getString(R.string.menu_voice_logout))
                .setCloseIcon(false)
                .addMessage(mainActivity.getString(R.string.logout_message_dialog))
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean showAgain, String value) {
                        MainViewModel.this.performLogout(true, null);
                    }
                })
                .setPositiveButtonMessage(R.string.generic_confirm)
                .setNegativeButtonMessage(R.string.generic_cancel);
        builder.build().show(mainActivity);
    }

    /**
     * Does nothing without app config or its getAttivaSim(). The link is chosen by app language and opened
     * through digitalActivation, which also tracks the event.
     */
    private void goToNewSim(MainActivity mainActivity) {
        ActiveSim orderDetailConfig = null;
        if (mWindManager.getCurrentAppConfig() != null) {
            orderDetailConfig = mWindManager.getCurrentAppConfig().getAttivaSim();
        }
        if (orderDetailConfig == null) {
            return;
        }
        // The link is picked for the language LocaleHelper reports for the activity, then parsed
        // and opened.
        String orderDetailsLink = orderDetailConfig.getLocalizedUrl(LocaleHelper.getLanguage(mainActivity));
        digitalActivation(mainActivity, Uri.parse(orderDetailsLink));
    }

}
