/*
 * Serves as the view model behind the main activity. It connects the session store kept in
 * repository, the Android manager that relays permission, download and locale data, the analytics
 * handler and the biometric flow. The constructor derives the navigation mode, the line label and
 * write-permission LiveData from store and manager streams. Deep links are stored as a flow param
 * by saveIntentParam and consumed by routeIntent, which always ends by clearing the first-access
 * state and the pending route. Push news run goToSectionFromPushCamp, then checkOffersAndNavigate,
 * then getNewsDetailAndNavigate and navigateToNews, using the shared pushPending and internalPush
 * flags. The many track methods each build a TrackingData event and pass it to analyticsManager.
 */
package app.main;

import app.line.LineOptionResponse;
import analytics.TrackingData;
import analytics.UsageLabels;
import analytics2.AnalyticsHandler;
import analytics2.ContextualMessage;
import app.auth.AuthRequest;
import app.state.AppState;
import app.base.EnvironmentConfig;
import app.base.FlowParam;
import app.base.PermissionChecker;
import app.bills.BillsNavigationState;
import app.biometric.AccessPolicy;
import app.biometric.BiometricResult;
import app.biometric.BiometricTracker;
import app.biometric.FlowManager;
import app.brand.Brand;
import app.config.ActiveSim;
import app.config.AppConfig;
import app.config.MenuItem2;
import app.config.NotificationDisabledAlertBadge;
import app.config2.SimpleValueHolder;
import biometric.BiometricCredentials;
import app.dashboard.state.DashboardStore;
import dashboard2.DashboardFlowParam;
import dashboard2.DashboardSection;
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam;
import app.deeplink.DeepLinkRouter;
import detector.DetectorStore;
import app.detectorsupport.DetectorSupport;
import app.dialog.WindDialog;
import it.wind.valvoNix.androidmanager.data.WindDownloadRequest;
import app.download.DownloadableFile;
import it.wind.valvoNix.androidmanager.data.WindPermissionResponse;
import it.wind.valvoNix.androidmanager.data.WindPermissionRequest;
import it.wind.valvoNix.androidmanager.data.WindDownloadResponse;
import app.entrypoint.DetectorFlowParam;
import app.entrypoint.EntryPoint;
import app.header.NotificationPermissionHelper;
import app.infoline.InfolineSection;
import app.infoline.InfolineSubSectionFlowParam;
import app.model5.BillingSummary;
import app.log.AppLog;
import it.wind.valvoNix.helpers.data.StringsHelper;
import app.model2.Contract;
import app.model2.Line;
import app.model2.LineNews;
import app.model2.PaymentType;
import app.model2.UserProfile2;
import app.model2.WindSession;
import app.model8.Destination;
import app.model8.ProcessingStatus;
import app.nba.model2.WindayCtaData;
import app.nba3.NbaActionType;
import app.nba3.NbaCtaUseCase;
import app.nextbest.NextBestAction;
import app.offers2.OfferUtils;
import app.offers3.CallToAction;
import app.offers3.Landing;
import app.offers3.Push;
import app.push.PushCampHelper;
import app.repository.SingleLiveEvent;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.session.RefreshGuard;
import it.wind.valvoNix.androidmanager.AndroidManager;
import app.textkeys.DateTimeHelper;
import app.textkeys.LocaleHelper;
import elnovia.ElnoViaParam;
import elnovia.TopUpUiSection;
import app.util.ExtensionsKt;
import app.util.ConnectionsCardFunctionsKt;
import app.util.FunctionsKt;
import app.util2.NetworkUtils;
import app.wind.chat.ChannelHelper;
import billing2.FarcBill;
import billing2.PdfStatus;
import entrypoint.SecurityFlowParam;
import firebase.ErrorDetail2;
import firebase.Failure;
import firebase.FirebaseError;
import firebase.Resource2;
import firebase.Success;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import it.h3g.networkmonitoring.Monitoring;
import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.ActivatedOffer;
import it.midetra.pushcampsdk.domain.News;
import it.midetra.pushcampsdk.domain.notification.contents.Content;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.wind.valvoNix.R;
import it.wind.dalvara.arch.AppConstants;
import it.wind.dalvara.arch.ArchBaseActivity;
import it.wind.dalvara.arch.GeoConfigHandler;
import it.wind.dalvara.flows.chat.chatbotflow.arch.data.ChatBotFlowParam;
import it.wind.valvoNix.flows.main.view.MainActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

/**
 * Extends GeoConfigHandler, which supplies the repository and coordinator fields set in the
 * constructor and the navigateTo, navigate, getCurrentLine, getCurrentRoute and onWrongRoute calls
 * used throughout.
 */
public class MainViewModel extends GeoConfigHandler {
    /**
     * Log tag and request header names with their client values; VERSION_PREFIX starts the version
     * header value.
     */
    public static final String TAG = "MainViewModel";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String CONTENT_TYPE_JSON = "application/json";
    public static final String HEADER_CLIENT = "X-Wind-Client";
    public static final String CLIENT_APP = "app-and";
    public static final String HEADER_VERSION = "X-Wind-Version";
    public static final String HEADER_BRAND = "X-Brand";
    public static final String VERSION_PREFIX = "ANDROID_V";

    /**
     * Collaborators injected through the constructor and never reassigned; the analytics handler
     * is also exposed through getAnalyticsManager.
     */
    public final AndroidManager androidManager;
    public final AnalyticsHandler analyticsManager;
    public final FlowManager biometricManager;
    public final BiometricTracker biometricsTracker;
    public final NbaCtaUseCase nbaCtaUseCase;

    /**
     * The three values computeNavigationMode returns: zeroState without a usable session,
     * otherwise twoState or oneState depending on repository.isLoggedIn().
     */
    public final int zeroState = 0, oneState = 1, twoState = 2;


    /**
     * navigationMode emits on every session emission, even an unchanged one;
     * distinctNavigationMode drops consecutive repeats, so the sequence 1, 1, 2 reaches its
     * observers as 1, 2.
     */
    public final LiveData<Integer> navigationMode;
    public final LiveData<Integer> distinctNavigationMode;
    public final LiveData<String> lineLabel;
    /**
     * Permission results published by the Android manager, fed by onPermissionResults; this is the
     * source that writePermissionGranted switches over.
     */
    public final LiveData<List<WindPermissionResponse>> lines;
    /**
     * Exposed by getWritePermissionGranted; for each permission list it follows the fresh LiveData
     * that checkWritePermission builds.
     */
    public LiveData<Boolean> writePermissionGranted;

    /**
     * Set through setOpening, which keeps it true only while no route is shown yet;
     * onLineStatusLoaded skips its dashboard branch while it is true.
     */
    public boolean isOpening;
    /**
     * Set by setPushPending, which checkOffersAndNavigate calls while it waits for activated
     * offers; resetPushState clears both flags before a news navigation or a push error.
     */
    public boolean pushPending;
    public boolean internalPush;

    /**
     * A deep link waiting for processing; set by setPendingRoute, cleared by clearPendingRoute and
     * at the end of every routeIntent call. Null means nothing is pending.
     */
    public Pair<ProcessingStatus, Destination> pendingRoute = null;

    /**
     * One-shot event carrying the page to open for an open-browser deep link; the value can be
     * null when the flow param holds no url.
     */
    public final SingleLiveEvent<String> openUrl = new SingleLiveEvent<>();
    /**
     * Passed to biometricManager.navigate by startBiometricAuthentication, so biometric outcomes
     * arrive here.
     */
    public final SingleLiveEvent<BiometricResult> dialogState = new SingleLiveEvent<>();

    /**
     * Gate for checkWritePermission: only while it is true can a granted write-storage result emit
     * true, and the first such match clears it again.
     */
    public boolean userRequestedDownload = false;

    /**
     * The bill that buildMovementsDownload builds its file from; while it is null that method
     * returns null.
     */
    public FarcBill farcBill = null;

    /**
     * Replaced by setupLandingPageObserver, so observers must subscribe through
     * getContextualResult after that call to see landing results.
     */
    public LiveData<Landing> contextualResult = new MutableLiveData<>();

    public boolean hardMigrationShown;

    /**
     * Starts at stateFirst and is compared with stateSecond and stateThird in mapLandingResult,
     * onLineStatusLoaded and routeIntent; routeIntent and resetAccessAndNavigate set it to
     * stateNone.
     */
    public int firstAccessState = AppConstants.StateCodes.stateFirst;

    /**
     * Set by routeIntent for a chat-list deep link that arrives before any route is shown on a
     * second access; read with isChatListRedirect and cleared with clearChatListRedirect.
     */
    public boolean chatListRedirect = false;

    /** Set while a soft login (on the SIM) has been asked for and its session is not open yet. */
    public boolean softLoginPending = false;

    /**
     * Becomes true after the first onLineStatusLoaded call; before that, that method loads the
     * dashboard through loadDashboard rather than goToDashboard.
     */
    public boolean initialized = false;


    /**
     * Only wires the derived LiveData; Transformations results run their functions only while
     * observed, so no session or line is read here.
     */
    public MainViewModel(@NonNull final DashboardStore windManager,
                         @NonNull final AndroidManager androidManager,
                         @NonNull final AnalyticsHandler analyticsManager,
                         @NonNull final RootCoordinator rootCoordinator,
                         @NonNull final FlowManager biometricManager,
                         @NonNull final BiometricTracker biometricsTracker,
                         @NonNull final DetectorStore detectorRepository,
                         @NonNull final NbaCtaUseCase nbaCtaUseCase) {
        this.repository = windManager;
        this.androidManager = androidManager;
        this.coordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
        this.biometricManager = biometricManager;
        this.biometricsTracker = biometricsTracker;
        this.stateSource = detectorRepository;
        this.nbaCtaUseCase = nbaCtaUseCase;
        // 0 means no session, or a session missing its token or customer id. 2 means a credential
        // login, and 1 means any other logged-in user.
        this.navigationMode = Transformations.map(windManager.getBundles(), session -> computeNavigationMode(session != null ? session.getData() : null));
        this.distinctNavigationMode = Transformations.distinctUntilChanged(navigationMode);
        this.lineLabel = Transformations.map(windManager.getLineLiveData(), MainViewModel::getLineDisplayName);
        this.lines = androidManager.getPermissionsResponse();
        writePermissionGranted = new MutableLiveData<>();
        // For each permission list, writePermissionGranted switches to the fresh LiveData that
        // checkWritePermission builds; observers see only the latest one.
        writePermissionGranted = Transformations.switchMap(lines, this::checkWritePermission);
    }

    /**
     * Callback for the news-detail event set up in getNewsDetailAndNavigate; it runs the news CTA
     * or shows the fallback deep-link error.
     */
    private void navigateToNews(SingleLiveEvent liveData, ArchBaseActivity activity, String msisdn, News news) {
        AppLog.logWarning("LOGGING_PUSH", "getNewsDetailAndNavigate() news=" + news);
        // The news event was observed with the activity as owner; removing its observers makes
        // this callback run once per request.
        liveData.removeObservers(activity);

        // reset push state before navigate
        resetPushState();

        // navigate
        if (nonNull(news)) {
            // send feedback
            Pushcamp.getInstance().sendClickedFeedback(news.getReceiptData());

            // The CTA comes from the news converted into a Push; with no CTA the user gets the
            // ERR-DLINK-03 fallback dialog.
            CallToAction cta = Push.Companion.fromNews(news).getCta();
            if (nonNull(cta)) {
                String actionId = news.getIdentifier();
                String treatmentId = news.getProductCode();
                // The news identifier goes in as the action id and its product code as the
                // treatment id, together with the content id and the NEWS action type.
                nbaCtaUseCase.handleCta(activity, msisdn, cta, treatmentId, actionId, null, news.getContentId(), NbaActionType.NEWS);
            } else {
                showDeeplinkFallbackError(activity);
            }
        } else {
            // show error alert
            showDeeplinkFallbackError(activity);
        }
        // Runs on every path, including both error dialogs, ending the loading state that
        // getNewsDetailAndNavigate started.
        repository.setCallerLoading(false, "MainViewModel: getNewsDetailAndNavigate");
    }

    /**
     * Both the token and the customer id must be non-empty for a logged-in mode (as G2); either one
     * missing maps to 0.
     */
    private Integer computeNavigationMode(WindSession session) {
        // For example, a session with both token and customer id while isLoggedIn() is false maps
        // to oneState (1); with isLoggedIn() true it maps to twoState (2).
        return !isNull(session)
                && !TextUtils.isEmpty(session.getCurrentToken())
                && !TextUtils.isEmpty(session.getCustomerId())
                ? repository.isLoggedIn() ? twoState : oneState
                : zeroState;
    }

    /**
     * The formatted ADSL line id is preferred and the line number is used only when it is empty (as
     * the G2 line label). A null line gives an empty string.
     */
    public static String getLineDisplayName(Line line) {
        if (nonNull(line)) {
            String adslId = line.getLineAdslId();
            return StringsHelper.formatLineId(!TextUtils.isEmpty(adslId) ? adslId : line.getMsisdn(), line.getContractType());
        }
        return "";
    }

    /**
     * Builds a new LiveData for each permission list, so the switchMap in the constructor emits
     * once per list.
     */
    private LiveData<Boolean> checkWritePermission(List<WindPermissionResponse> permissionEntries) {
        MutableLiveData<Boolean> writePermission = new MutableLiveData<>();
        // Set to false first, so observers get a value even when the list has no matching entry or
        // no download was asked for.
        writePermission.setValue(false);
        if (userRequestedDownload) {
            for (WindPermissionResponse pe : permissionEntries) {
                // A result of 0 is PackageManager.PERMISSION_GRANTED. With userRequestedDownload
                // true, a list holding (WRITE_EXTERNAL_STORAGE, 0) yields true; the same list
                // arriving again yields false, because the flag is cleared below.
                if (pe.getPermission().equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && pe.getResult() == 0) {
                    writePermission.setValue(true);
                    userRequestedDownload = false;
                    break;
                }
            }
        }
        return writePermission;
    }


    /**
     * Maps a banner result to a Landing and, as a side effect, navigates. The map in
     * setupLandingPageObserver calls it only while contextualResult has an active observer.
     */
    private Landing mapLandingResult(Resource2 result) {
        Landing targetLanding = null;
        if (result instanceof Success) {
            new StringBuilder().append("setupLandingPageObserver INITIAL result -> ").append(result);
            final int firstAccess = getFirstAccessState();
            final NextBestAction intestation = (NextBestAction) result.getData();
            // A non-null next best action opens the landing only when
            // ExtensionsKt.isLandingEnabled accepts the current first-access state;
            // resetAccessAndNavigate clears that state before navigating.
            if (intestation != null && ExtensionsKt.isLandingEnabled(firstAccess)) {
                Log.e("switchFlowByItem", "landing result -> " + intestation);
                resetAccessAndNavigate(RootCoordinator.Route.LANDING);
            } else if (firstAccess != AppConstants.StateCodes.stateThird && firstAccess != AppConstants.StateCodes.stateSecond) {
                resetAccessAndNavigate(RootCoordinator.Route.DASHBOARD);
                repository.refreshData();
            }
            // The Landing is returned whenever data is present, even when the dashboard was chosen
            // or no navigation happened.
            targetLanding = intestation != null ? Landing.Companion.fromNextBestAction(intestation) : null;

        } else if (result instanceof Failure) {
            final int errorCode;
            // A NO_DATA error counts as a skipped landing and any other failure as KO; both still
            // go on to the error-code check below.
            if (ExtensionsKt.hasErrorCode(result, "NO_DATA")) {
                trackLandingView(UsageLabels.ResultCode.SKIP);
            } else {
                trackLandingView(UsageLabels.ResultCode.KO);
            }
            final ErrorDetail2 details = result.getError();
            // A missing or non-numeric error code becomes 0, so only an explicit 401 keeps the
            // user where they are; for example, code "500" navigates to the dashboard and
            // refreshes.
            errorCode = ExtensionsKt.toIntOrDefault(details != null ? details.getCode() : null, 0);
            if (HttpURLConnection.HTTP_UNAUTHORIZED != errorCode) {
                resetAccessAndNavigate(RootCoordinator.Route.DASHBOARD);
                repository.refreshData();
            }
        }
        // Null for a failure and for any result that is neither Success nor Failure; the latter
        // also triggers no navigation.
        return targetLanding;
    }

    /**
     * Navigates first, then asks the store to refresh, so the dashboard shows data that is still
     * loading.
     */
    public final void goToDashboard() {
        navigateTo(RootCoordinator.Route.DASHBOARD);
        repository.refreshData();
    }

    public void trackHeaderCta(String value) {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.HEADER_CTA)
                .setDetails(value)
                .build();
        analyticsManager.trackEvent(trackingData);
    }

    /**
     * Opens the movements list with setPayLast applied to the navigation state passed as the flow
     * param.
     */
    public void openMovements() {
        BillsNavigationState navigationState = new BillsNavigationState(true, false, false);
        navigationState.setPayLast();
        navigate(RootCoordinator.Route.MOVEMENTS, new SimpleValueHolder<>(navigationState));
    }

    /**
     * Publishes a write-storage request with its rationale text. The answer returns through
     * onPermissionResults into lines and checkWritePermission, which emits true only if
     * setUserRequestedDownload(true) was called before.
     */
    public void requestStoragePermission(@NonNull final Context context) {
        List<WindPermissionRequest> rationales = new ArrayList<>();
        rationales.add(new WindPermissionRequest(context.getString(R.string.movements_bills_permissions_request_message), Manifest.permission.WRITE_EXTERNAL_STORAGE));
        androidManager.setPermissionRequest(rationales);
    }

    public void trackLandingView(UsageLabels.ResultCode result) {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.LANDING_VIEW)
                .setResult(result)
                .build();
        analyticsManager.trackEvent(trackingData);
    }

    /**
     * Opens this package's page through an app-market URI scheme; when no activity handles that
     * scheme, it opens a fixed web page instead.
     */
    public void openAppGallery(Context context) {
        String url = "appmarket://details?id=" + context.getPackageName();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the market screen out of the back stack, and MULTIPLE_TASK allows it to
        // start in a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://appgallery.cloud.huawei.com/marketshare/app/C102008761")));
        }
    }

    /**
     * Sets the store's badge count to zero; used when notifications are on and after the
     * permission alert is raised.
     */
    public final void resetNotificationBadge() {
        AppLog.logWarning(TAG, "resetNotificationBadgeCounter");
        repository.setBadgeCount(0);
    }

    /**
     * The first access state is reset before the base session reset runs, so that code already sees the
     * first state.
     */
    @Override
    public void resetSession(boolean resetFirstAccess, String email) {
        if (resetFirstAccess) {
            setFirstAccessState(AppConstants.StateCodes.stateFirst);
        }
        super.resetSession(resetFirstAccess, email);
    }

    /**
     * Does nothing without app config or without its active-SIM entry; otherwise opens the URL
     * localized for the activity's language code.
     */
    public final void openActivationUrl(MainActivity activity) {
        ActiveSim sim = repository.getAppConfig() != null ? repository.getAppConfig().getAttivaSim() : null;
        if (sim == null) {
            return;
        }
        String url = sim.getLocalizedUrl(LocaleHelper.getLanguageCode(activity));
        openUri(activity, Uri.parse(url));
    }

    /**
     * Clears both push flags; called before every news navigation and on each push error path.
     */
    public final void resetPushState() {
        pushPending = false;
        internalPush = false;
    }

    /**
     * permissions and grantResults are parallel arrays, as delivered to an Android permission
     * callback; each index pairs a permission with its result.
     */
    public void trackPermissionResults(String[] permissions, int[] grantResults) {
        if (nonNull(analyticsManager)) {
            TrackingData.TrackingDataBuilder allowTrack = new TrackingData.TrackingDataBuilder(TrackingData.EventName.GEOLOCALIZZAZIONE_CONSENSO_TAP);
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    boolean fineLocation = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    allowTrack.setFineLocationGranted(fineLocation);
                } else if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    boolean coarseLocation = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    allowTrack.setCoarseLocationGranted(coarseLocation);
                } else if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    // A phone-state result is sent as its own event right away, so it reaches
                    // analytics before the location event sent after the loop.
                    TrackingData.TrackingDataBuilder phoneTrack = new TrackingData.TrackingDataBuilder(TrackingData.EventName.TELEFONO_CONSENSO_TAP);
                    boolean phone = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    TrackingData phoneData = phoneTrack.setPhoneGranted(phone).build();
                    analyticsManager.trackEvent(phoneData);
                }
            }
            // The location event is sent on every call, even when neither location permission was
            // in the arrays, in which case neither location flag is set.
            analyticsManager.trackEvent(allowTrack.build());
        }
    }

    /**
     * Routes a tapped push campaign by its owner. The first owner branch may switch lines before
     * showing the news, the second opens Winday, and any other owner shows the deep-link error.
     */
    public void goToSectionFromPushCamp(@NonNull ArchBaseActivity activity, @Nullable final List<Line> linesList, @NonNull final String newsId, final Content.CampaignOwner campaignOwner, String contentAction, String messageId, boolean userAuthenticated, String actionId, String treatmentId) {
        AppLog.logWarning("LOGGING_PUSH", "goToSectionFromPushCamp() called with: activity = [" + activity + "], newsId = [" + newsId + "], campaignOwner = [" + campaignOwner + "], contentAction = [" + contentAction + "], messageId = [" + messageId + "], isInternalNotification = [" + userAuthenticated + "]");
        // Recorded before any branch, so even the Winday and error paths leave internalPush equal
        // to the authenticated flag.
        this.internalPush = userAuthenticated;
        Line currentLine = getCurrentLine();
        String currentMsisdn = currentLine != null ? currentLine.getMsisdn() : null;
        if (campaignOwner == Content.CampaignOwner.CMA) {
            if (nonNull(linesList)) {
                // Target selection is asynchronous: PushCampHelper calls back with a msisdn or
                // with onNoMsisdn, and both callbacks run the rest of the flow.
                PushCampHelper.selectMsisdnForPush(currentMsisdn, linesList, actionId, treatmentId, newsId, new PushCampHelper.MsisdnSelectionListener() {
                    @Override
                    public void onMsisdnSelected(@NonNull String targetMsisdn) {
                        // A null current msisdn never equals the target, so without a current line
                        // the flow always takes the switching path.
                        boolean sameMsisdn = targetMsisdn.equals(currentMsisdn);
                        AppLog.logWarning("LOGGING_PUSH", "goToSectionFromPushCamp msisdn loaded: " + targetMsisdn);
                        AppLog.logWarning("LOGGING_PUSH", "goToSectionFromPushCamp sameMsisdn: " + sameMsisdn);
                        // The same msisdn reuses the current line; any other msisdn is looked up
                        // in linesList, and a miss leads to the deep-link error below.
                        Line targetLine = sameMsisdn ? currentLine : it.wind.valvoNix.helpers.extensions.Extensions.getLine(linesList, targetMsisdn);
                        if (targetLine != null) {
                            AppLog.logWarning("LOGGING_PUSH", "goToSectionFromPushCamp proceed for line: " + targetLine.getMsisdn());
                            // Switching is skipped for the same line to avoid reselecting it and
                            // its reload.
                            if (!sameMsisdn) {
                                MainViewModel.this.repository.selectLine(targetLine);
                            }
                            // Only an authenticated user already on the target line goes straight
                            // to the news; a switched line or an unauthenticated user first passes
                            // through the activated-offers check.
                            if (userAuthenticated && sameMsisdn) {
                                MainViewModel.this.getNewsDetailAndNavigate(activity, targetLine.getMsisdn(), newsId);
                            } else {
                                MainViewModel.this.checkOffersAndNavigate(activity, targetLine.getMsisdn(), newsId, userAuthenticated);
                            }
                        } else {
                            AppLog.logWarning("LOGGING_PUSH", "goToSectionFromPushCamp no line found");
                            MainViewModel.this.resetPushState();
                            MainViewModel.this.showDeeplinkError(activity, userAuthenticated);
                        }
                    }

                    @Override
                    public void onNoMsisdn() {
                        AppLog.logWarning("LOGGING_PUSH", "pushTargets failure");
                        MainViewModel.this.resetPushState();
                        MainViewModel.this.showDeeplinkError(activity, userAuthenticated);
                    }
                }, analyticsManager);
            } else if (nonNull(currentLine)) {
                checkOffersAndNavigate(activity, currentLine.getMsisdn(), newsId, userAuthenticated);
            }
        } else if (campaignOwner == Content.CampaignOwner.JAKALA) {
            navigateTo(RootCoordinator.Route.WINDAY);
        } else {
            AppLog.logWarning("LOGGING_PUSH", "campaignOwner: " + campaignOwner + " is not valid");
            resetPushState();
            showDeeplinkError(activity, userAuthenticated);
        }
    }

    public void trackRegisterLogged(boolean ok) {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(ok ? TrackingData.EventName.REGISTER_LOGGED_OK : TrackingData.EventName.REGISTER_LOGGED_KO)
                .build();
        analyticsManager.trackEvent(trackingData);
    }

    /**
     * Returns false only when a chat address is given but no line in lines matches the msisdn it
     * maps to; in that case there is no navigation. A null address opens the chat list at once.
     */
    public boolean openChatFromNotification(Line currentLine, List<Line> lines, String notificationAddress, boolean isOpeningInternalPush) {
        boolean done = true;
        if (nonNull(notificationAddress)) {
            boolean isMatchingLine = false;
            String currentMsisdn = currentLine != null ? currentLine.getMsisdn() : null;
            // strip the access number suffix from the chatbot address
            String address = notificationAddress.contains("|$|") ?
                    notificationAddress.substring(0, notificationAddress.indexOf("|$|")) :
                    notificationAddress;
            // The stripped address is the key into the access-point settings, whose value is cast
            // to the chat msisdn.
            String chatMsisdn = (String) AccessPoint.getSettings().get(address);
            // Stored even when null, so a failed lookup also clears any previous chat msisdn in
            // the store.
            updateChatMsisdn(chatMsisdn);
            if (chatMsisdn != null && nonNull(lines)) {
                Line chatLine = null;
                for (Line item : lines) {
                    // Each line's msisdn must be non-null here, since equals is called on it.
                    if (item.getMsisdn().equals(chatMsisdn)) {
                        chatLine = item;
                        break;
                    }
                }
                if (nonNull(chatLine)) {
                    // select only if is different
                    if (!chatLine.getMsisdn().equals(currentMsisdn)) {
                        repository.selectLine(chatLine);
                    }
                    isMatchingLine = true;
                }
            }
            if (isMatchingLine) {
                // The flow param gets the full notification address, separator and suffix
                // included, not the stripped key used for the lookup.
                navigate(RootCoordinator.Route.CHAT_LIST, new SimpleValueHolder<>(new ChatBotFlowParam(notificationAddress, false, ChannelHelper.isBotAddress(notificationAddress))));
            } else {
                done = false;
            }
        } else {
            // With no address, the chat list opens with the bot flag forced to true.
            navigate(RootCoordinator.Route.CHAT_LIST, new SimpleValueHolder<>(new ChatBotFlowParam(notificationAddress, false, true)));
        }
        return done;
    }

    /**
     * Maps a deep-link destination to a coordinator route, often with a flow param. Line-dependent
     * cases read the current line once at the start and fall back to onWrongRoute when it does not
     * fit.
     */
    public void routeIntent(Destination route, MainActivity activity) {
        new StringBuilder().append("routeIntent: ").append(route);
        final Line line = getCurrentLine();
        // A null route skips the switch but still runs the cleanup after it.
        if (route != null) {
            switch (route) {
                case WINDAY:
                    navigateTo(RootCoordinator.Route.WINDAY);
                    break;
                case WINDAY_REGALO:
                    navigateTo(RootCoordinator.Route.WINDAY);
                    break;
                case WINDAY_PARTECIPA:
                    navigateTo(RootCoordinator.Route.WINDAY);
                    break;
                case WINDAY_CARD:
                    navigate(RootCoordinator.Route.WINDAY, new SimpleValueHolder<>(new WindayCtaData(true, "")));
                    break;
                case LINEINFO:
                    navigateTo(RootCoordinator.Route.LINE_INFO);
                    break;
                case NEWS:
                    navigateTo(RootCoordinator.Route.NEWS);
                    break;
                case PROFILE:
                    navigateTo(RootCoordinator.Route.PROFILE);
                    break;
                case PERSONAL_DATA:
                    navigateTo(RootCoordinator.Route.PERSONAL_DATA);
                    break;
                case SUBSCRIPTION_SERVICES:
                    InfolineSection subscriptionServiceSection = InfolineSection.SUBSCRIPTION_SERVICES;
                    navigate(RootCoordinator.Route.LINE_INFO, new SimpleValueHolder<>(new InfolineSubSectionFlowParam(subscriptionServiceSection)));
                    break;
                case MYTICKET:
                    navigateTo(RootCoordinator.Route.MY_TICKET);
                    break;
                case OUR_NETWORK:
                    navigateTo(RootCoordinator.Route.OUR_NETWORK);
                    break;
                case LINEINFO_SMARTPHONE:
                    InfolineSection smartphoneSection = InfolineSection.SMARTPHONE;
                    navigate(RootCoordinator.Route.LINE_INFO, new SimpleValueHolder<>(new InfolineSubSectionFlowParam(smartphoneSection)));
                    break;
                case MOVEMENTS:
                    navigateTo(RootCoordinator.Route.MOVEMENTS);
                    break;
                case DEBITS_CREDITS:
                    // Prepaid or SME lines open movements with a BillsNavigationState; other
                    // lines, and a null line unless isCompatiblePaymentType accepts it, open
                    // movements without a flow param.
                    if (DeepLinkRouter.Companion.isCompatiblePaymentType(line, PaymentType.PRE) || (nonNull(line) && line.isSme())) {
                        navigate(RootCoordinator.Route.MOVEMENTS, new SimpleValueHolder<>(new BillsNavigationState(false, true, false)));
                    } else {
                        navigateTo(RootCoordinator.Route.MOVEMENTS);
                    }
                    break;
                case TOPUP:
                    navigateTo(RootCoordinator.Route.TOP_UP);
                    break;
                case ELMELIN:
                    TopUpUiSection section = TopUpUiSection.ELMELIN;
                    navigate(RootCoordinator.Route.TOP_UP, new SimpleValueHolder<>(new ElnoViaParam(section)));
                    break;
                case TOPUP_HISTORY:
                    TopUpUiSection topUpUiSection = TopUpUiSection.HISTORY;
                    navigate(RootCoordinator.Route.TOP_UP, new SimpleValueHolder<>(new ElnoViaParam(topUpUiSection)));
                    break;
                case BILLS:
                    // Non-mobile lines go to the account route, lines compatible with postpaid go
                    // to bills, and anything else is a wrong route; the ACCOUNT case below applies
                    // the same rule.
                    if (nonNull(line) && line.isNotMobile()) {
                        navigateTo(RootCoordinator.Route.ACCOUNT);
                    } else if (DeepLinkRouter.Companion.isCompatiblePaymentType(line, PaymentType.POST)) {
                        navigateTo(RootCoordinator.Route.BILLS);
                    } else {
                        onWrongRoute(route);
                    }
                    break;
                case ABROAD_FROM_ABROAD:
                case ABROAD_FROM_ITALY:
                    navigateTo(RootCoordinator.Route.ABROAD);
                    break;
                case LANDLINE_TRACKING:
                    navigateTo(RootCoordinator.Route.LANDLINE_TRACKING);
                    break;
                case CHATLIST:
                    // The redirect flag is raised only when nothing is shown yet and this is a
                    // second access; the chat list opens in every case.
                    if (getCurrentRoute() == null && firstAccessState == AppConstants.StateCodes.stateSecond) {
                        chatListRedirect = true;
                    }
                    navigateTo(RootCoordinator.Route.CHAT_LIST);
                    break;
                case BILLING_ACCOUNT_DATA:
                    if (DeepLinkRouter.Companion.isCompatiblePaymentType(line, PaymentType.POST)) {
                        navigateTo(RootCoordinator.Route.PAYMENT_DATA);
                    } else {
                        onWrongRoute(route);
                    }
                    break;
                case BILLING_ACCOUNT_MANAGE:
                    if (DeepLinkRouter.Companion.isCompatiblePaymentType(line, PaymentType.POST)) {
                        navigateTo(RootCoordinator.Route.QUANEDEX);
                    } else {
                        onWrongRoute(route);
                    }
                    break;
                case BILLING_ACCOUNT_PAYMENT_METHOD:
                    navigateTo(RootCoordinator.Route.PAYMENT_METHOD);
                    break;
                case PAY_BILL:
                    if (DeepLinkRouter.Companion.isCompatiblePaymentType(line, PaymentType.POST)) {
                        openMovements();
                    } else {
                        onWrongRoute(route);
                    }
                    break;
                case NEW_SIM:
                    openActivationUrl(activity);
                    break;
                case OFFERS:
                    AppLog.logWarning("NEW_DEEPLINK", "MAINVIEWMODEL OFFERS ");
                    LiveData<FlowParam<Object>> intentParam = repository.getFlowParamLiveData();
                    AppLog.logWarning("NEW_DEEPLINK", "intentParam = " + intentParam);
                    // The deep-link params were stored earlier as the flow param; the URL, ropz
                    // and categoryId are read from them.
                    final FlowParam params = intentParam.getValue();
                    AppLog.logWarning("NEW_DEEPLINK", "params = " + params);
                    String pushCampUrl = OfferUtils.getUrl(params);
                    String ropz = OfferUtils.getDeeplinkParam("ropz", params);
                    String category = OfferUtils.getDeeplinkParam("categoryId", params);

                    final boolean isCodiceCliente = OfferUtils.isCustomerCodeUrl(pushCampUrl);

                    // A customer-code URL with neither ropz nor category gets a fixed default
                    // category, so it takes the buildParam branch below.
                    if (ropz == null && category == null && isCodiceCliente) {
                        category = "44001";
                    }

                    AppLog.logWarning("NEW_DEEPLINK", "url = " + pushCampUrl);
                    AppLog.logWarning("NEW_DEEPLINK", "ropz = " + ropz);
                    AppLog.logWarning("NEW_DEEPLINK", "categoryId = " + category);
                    // consumed
                    repository.setFlowParam(null);
                    final SimpleValueHolder<AuthRequest> authRequestValue;
                    // With both ropz and category empty, the default auth request is used;
                    // otherwise the parameterised one. For example, ropz null with a customer-code
                    // URL becomes category "44001" and goes to buildParam.
                    if (TextUtils.isEmpty(ropz) && TextUtils.isEmpty(category)) {
                        authRequestValue = OfferUtils.buildDefaultParam(nbaCtaUseCase.getAuthRequest(false));
                    } else {
                        authRequestValue = OfferUtils.buildParam(nbaCtaUseCase.getAuthRequest(false), ropz, category);
                    }

                    navigate(RootCoordinator.Route.OFFERS, authRequestValue);
                    break;
                case DETECTOR:
                    // On unsupported devices this is a wrong route. The entry point starts as
                    // DEEPLINK, and the flow param is cleared only when it is recognised as a
                    // special source.
                    if (DetectorSupport.isSupported(activity.getApplicationContext())) {
                        EntryPoint entryPoint = EntryPoint.DEEPLINK;
                        final FlowParam intentParams = (FlowParam) repository.getFlowParamLiveData().getValue();
                        if (ExtensionsKt.isFromScudo(intentParams)) {
                            entryPoint = EntryPoint.SCUDO;
                            repository.setFlowParam(null);
                        }
                        // Checked after the Scudo test, so a param matching both ends as PUSH.
                        if (ExtensionsKt.isFromPush(intentParams)) {
                            entryPoint = EntryPoint.PUSH;
                            repository.setFlowParam(null);
                        }
                        navigate(RootCoordinator.Route.DETECTOR, new SimpleValueHolder<>(new DetectorFlowParam(entryPoint)));
                    } else {
                        onWrongRoute(route);
                    }
                    break;
                case DASHBOARD:
                    navigateTo(RootCoordinator.Route.DASHBOARD);
                    break;
                case DASH_SECOND_LEVEL:
                    DashboardSection dashboardSection = DashboardSection.SECOND_LEVEL;
                    navigate(RootCoordinator.Route.DASHBOARD, new SimpleValueHolder<>(new DashboardFlowParam(dashboardSection)));
                    break;
                case OFFER_IN_CAMPAIGN:
                    navigateTo(RootCoordinator.Route.DASHBOARD);
                    break;
                case CREDIT_SUBACCOUNT:
                    navigateTo(RootCoordinator.Route.CREDIT_SUBACCOUNT);
                    break;
                case OPEN_IN_BROWSER:
                    // The flow param comes from saveIntentParam; the browser URL is emitted
                    // through openUrl rather than navigated to, and the param is not cleared here.
                    FlowParam innerParams = (FlowParam) repository.getFlowParamLiveData().getValue();
                    String path = getBrowserUrl(innerParams);
                    openUrl.setValue(path);
                    break;
                case TECHNICAL_REPORTES:
                    DashboardSection iSolveSection = DashboardSection.I_SOLVE;
                    navigate(RootCoordinator.Route.DASHBOARD, new SimpleValueHolder<>(new DashboardFlowParam(iSolveSection)));
                    break;
                case NETFLIX:
                    navigateTo(RootCoordinator.Route.NETFLIX);
                    break;
                case SETTINGS:
                    navigateTo(RootCoordinator.Route.SETTINGS);
                    break;
                case ACCOUNT:
                    if (nonNull(line) && line.isNotMobile()) {
                        navigateTo(RootCoordinator.Route.ACCOUNT);
                    } else if (DeepLinkRouter.Companion.isCompatiblePaymentType(line, PaymentType.POST)) {
                        navigateTo(RootCoordinator.Route.BILLS);
                    } else {
                        onWrongRoute(route);
                    }
                    break;
                case INSTALLMENT:
                    navigateTo(RootCoordinator.Route.INSTALLMENT);
                    break;
                case OUR_SHOPS:
                    navigateTo(RootCoordinator.Route.US_SHOP);
                    break;
                case SHARE_GB:
                    DashboardSection sharedCounters = DashboardSection.SHARE;
                    navigate(RootCoordinator.Route.DASHBOARD, new SimpleValueHolder<>(new DashboardFlowParam(sharedCounters)));
                    break;
                case INSURANCE:
                    // The insurance item is searched in the latest config's menu items; without
                    // config or without such an item the deep link counts as a wrong route.
                    AppConfig config = (AppConfig) this.getConfig().getValue();
                    List<MenuItem2> reserved = new ArrayList<>();
                    if (config != null) {
                        reserved.addAll(config.getMenuItems());
                    }
                    MenuItem2 insuranceMenu = ExtensionsKt.findInsuranceItem(reserved);
                    if (insuranceMenu != null) {
                        navigate(RootCoordinator.Route.HYBRID, new SimpleValueHolder<>(ExtensionsKt.buildMenuRequest(insuranceMenu)));
                    } else {
                        onWrongRoute(route);
                    }
                    break;
                case SECURITY:
                    // Security opens only when ExtensionsKt.canShowOffer accepts the account
                    // settings, the session's line, the options and the current line.
                    if (ExtensionsKt.canShowOffer(getAccountSettings(), getSelectedLine(), getOptionsList(), getCurrentLine(), false)) {
                        navigate(RootCoordinator.Route.SECURITY, new SimpleValueHolder<>(new SecurityFlowParam(entrypoint.EntryPoint.DEEPLINK)));
                    } else {
                        onWrongRoute(route);
                    }
                    break;
                // Unlisted destinations do nothing here but still reach the cleanup below.
                default:
                    break;
            }
        }
        // Runs for every route, including null, wrong and unhandled ones, so a deep link is
        // handled once and the first-access state no longer gates landing or dashboard logic.
        setFirstAccessState(AppConstants.StateCodes.stateNone);
        clearPendingRoute();
    }

    /** The page an open-browser deep link (kept as the intent param) names in its "url" parameter, or null (as G2 MainViewModel reads it). */
    private static String getBrowserUrl(FlowParam flowParam) {
        if (flowParam != null && flowParam.getValue() instanceof DeepLinkQueryFlowParam) {
            return ((DeepLinkQueryFlowParam) flowParam.getValue()).getValue("url");
        }
        return null;
    }

    public void trackMenuOpen() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.MENU)
                .build();
        analyticsManager.trackEvent(trackingData);
    }

    /**
     * Returns null without a current line or a bill. Otherwise it builds a PDF download whose URL
     * is the environment base URL plus the movements path, formatted in the app locale.
     */
    public DownloadableFile buildMovementsDownload(Context context) {
        if (getCurrentLine() == null) {
            return null;
        }
        FarcBill bill = getFarcBill();
        if (bill == null) {
            return null;
        }
        ArrayList<kotlin.Pair<String, String>> headers = new ArrayList<>();
        // The Customer-Id header comes from the current line, so the download is tied to the line
        // selected when it was built.
        headers.add(new kotlin.Pair<>("Customer-Id", getCurrentLine().getCustomerId()));
        headers.add(new kotlin.Pair<>("Content-Type", "application/json"));
        headers.add(new kotlin.Pair<>("X-Wind-Client", "app-and"));
        headers.add(new kotlin.Pair<>("X-Wind-Version", "ANDROID_V9.4.0"));
        headers.add(new kotlin.Pair<>("X-Brand", Brand.ONEBRAND.toString()));
        EnvironmentConfig environment;
        // The file name pattern takes the bill number. The URL pattern's placeholders are filled
        // in the order billing account id, bill stack, bill number, and must match that order.
        return new DownloadableFile(String.format(LocaleHelper.getLocale(context), context.getString(R.string.movements_file_name), bill.getBillNumber()),
                context.getString(R.string.generic_pdf_extension),
                context.getString(R.string.movements_download_description),
                String.format(LocaleHelper.getLocale(context), (environment = EnvironmentConfig.INSTANCE).getBaseUrl().concat(environment.getMovementsPath()),
                        getCurrentLine().getIdBillingAccount(), bill.getBillStack(), bill.getBillNumber()), headers);
    }

    /**
     * Marks the deep link as pending in the store as well, so state outside this view model sees
     * it before routeIntent runs.
     */
    public void setPendingRoute(Pair<ProcessingStatus, Destination> route) {
        repository.setDeepLinkPending(true);
        pendingRoute = route;
    }

    /**
     * A null item name is sent as an empty string; the alert marker is added only when
     * notificationAlert is true.
     */
    public void trackMenuItemTap(String voiceName, boolean notificationAlert) {
        TrackingData.TrackingDataBuilder builder = new TrackingData.TrackingDataBuilder(TrackingData.EventName.TAP_MENU_ITEM)
                .setDetails(voiceName == null ? "" : voiceName);
        if (notificationAlert) {
            builder.setAlert();
        }
        analyticsManager.trackEvent(builder.build());
    }

    /**
     * Returns the unbuilt builder so callers can add fields, such as the link in trackWillCtaLink,
     * before building.
     */
    public TrackingData.TrackingDataBuilder buildWillEvent(TrackingData.EventName type, ContextualMessage willOutput) {
        return new TrackingData.TrackingDataBuilder(type)
                .setWillId(willOutput.getWillId())
                .setWillTitle(willOutput.getWillTitle())
                .setCampaignId(willOutput.getCampaignId())
                .setCounter(willOutput.getCounter())
                .setPriority(willOutput.getPriority())
                .setPosition(willOutput.getPosition())
                .setTemplate(willOutput.getTemplate());
    }

    /**
     * The session's profile must be non-null. Nothing changes unless both the auth type and the
     * multi-SIM flag are present.
     */
    public void updateLoginType(WindSession responseObject) {
        String loginType = responseObject.getProfileApp().getAuth();
        Boolean autoLogin = responseObject.getProfileApp().isMultiSim();
        if (loginType != null && autoLogin != null) {
            repository.clearAuth(loginType);
            // Matches CREDENTIALS case-insensitively; a credential login turns the flag off and
            // shows accords, any other type hides them and sets the flag from the multi-SIM value.
            if (loginType.toUpperCase().equals("CREDENTIALS")) {
                repository.setEnabledFlag(false);
                repository.setAccordsVisible(true);
            } else {
                repository.setAccordsVisible(false);
                repository.setEnabledFlag(autoLogin);
            }
        }
    }

    /**
     * Collects one USER_STATUS event with each permission and consent state as "Y" or "N".
     */
    public void trackUserStatus(Activity activity) {
        TrackingData.TrackingDataBuilder builder = new TrackingData.TrackingDataBuilder(TrackingData.EventName.USER_STATUS);
        PermissionChecker.Companion checker = PermissionChecker.Companion;
        boolean fineLocation = checker.isPermissionGranted(activity, "android.permission.ACCESS_FINE_LOCATION");
        String granted = "Y";
        TrackingData.TrackingDataBuilder statusBuilder = builder.setLocationStatus(fineLocation ? "Y" : "N")
                .setPhoneStatus(checker.isPermissionGranted(activity, "android.permission.READ_PHONE_STATE") ? "Y" : "N")
                .setNetworkMonitoringConsent(Monitoring.isConsentGranted(activity) ? "Y" : "N")
                .setRegisteredMsisdn(Monitoring.isConsentGranted(activity) ? Monitoring.getRegisteredMsisdn(activity) : "-")
                .setMarketingConsent(isGeoEnabled() ? "Y" : "N")
                .setNotificationsEnabled(NotificationManagerCompat.from(activity).areNotificationsEnabled() ? "Y" : "N");
        // Background location is read only from API 30 on; it is reported as "N" when the system
        // would show a rationale for it and "Y" otherwise.
        if (Build.VERSION.SDK_INT >= 30) {
            statusBuilder.setBackgroundLocation(activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_BACKGROUND_LOCATION") ? "N" : granted);
        }
        analyticsManager.trackEvent(statusBuilder.build());
    }

    /**
     * Tracked before the store is updated, so getCurrentLineId still returns the previous line's
     * msisdn.
     */
    public void currentLineUpdated(@NonNull Line line) {
        trackChangeLine(getCurrentLineId(), line.getMsisdn(), coordinator.getCurrentRoute());
        setOpening(false);
        new StringBuilder().append("currentLineUpdated: line = ").append(line.getMsisdn());
        // The store is updated only after tracking and after clearing the opening flag; the
        // landing flag is then set to true for the new line.
        repository.setActiveLine(line, true);
        updateLanding(Boolean.TRUE);
    }

    /**
     * The alert can only apply to the news route; every other route returns false without checking
     * permissions.
     */
    public boolean shouldShowNotificationAlert(RootCoordinator.Route route, Context mContext) {
        if (route != RootCoordinator.Route.NEWS) {
            return false;
        }
        return NotificationPermissionHelper.Companion.isNotificationBlockedForWind(mContext, repository);
    }

    public void trackWidgetOpenApp() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.WIDGET_OPEN_APP).build();
        analyticsManager.trackEvent(trackingData);
    }

    /**
     * Tracks the enable-SIM event before opening the URI, so the event is sent even if starting
     * the activity fails.
     */
    public void openUri(@NonNull final MainActivity activity, @NonNull final Uri uri) {
        trackEnableSim();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * Clears the first-access state before navigating, so code running during the navigation no
     * longer sees the first-access state.
     */
    public void resetAccessAndNavigate(RootCoordinator.Route route) {
        setFirstAccessState(AppConstants.StateCodes.stateNone);
        navigateTo(route);
    }

    /**
     * The details field is added only for a non-null value.
     */
    public void trackWillContextualConfig(Boolean result, String value) {
        TrackingData.TrackingDataBuilder builder = new TrackingData.TrackingDataBuilder(TrackingData.EventName.WILL_CONTEXTUAL_CONFIG).setConfigResult(result);
        if (value != null) {
            builder.setDetails(value);
        }
        TrackingData trackingData = builder.build();
        analyticsManager.trackEvent(trackingData);
    }

    public void trackWillContextual(ContextualMessage willOutput) {
        // A message's own status, when present, replaces the default WILL_CONTEXTUAL event name.
        TrackingData trackingData = buildWillEvent(willOutput.getStatus() != null ? willOutput.getStatus() : TrackingData.EventName.WILL_CONTEXTUAL, willOutput).build();
        analyticsManager.trackEvent(trackingData);
    }

    /**
     * Stores intent data that routeIntent reads later as the flow param; the route must be
     * non-null, since a switch on a null enum throws.
     */
    public void saveIntentParam(Intent intent, Destination route) {
        switch (route) {
            case OPEN_IN_BROWSER: {
                // The whole intent URI is kept as a query param, from which getBrowserUrl later
                // reads "url"; the intent must carry data.
                DeepLinkQueryFlowParam param = DeepLinkQueryFlowParam.newInstance(intent.getData().toString(), null);
                repository.setFlowParam(new SimpleValueHolder<>(param));
                break;
            }
            case DETECTOR:
                // Only a detector push stores a marker; other detector intents leave the flow
                // param unchanged.
                if (ExtensionsKt.isDetectorPush(intent)) {
                    repository.setFlowParam(new SimpleValueHolder<>("DETECTOR_PUSH"));
                }
                break;
            default:
                break;
        }
    }

    public void trackWillCtaClose(ContextualMessage willOutput) {
        TrackingData trackingData = buildWillEvent(TrackingData.EventName.WILL_CONTEXTUAL_CTA_CLOSE, willOutput).build();
        analyticsManager.trackEvent(trackingData);
    }

    /**
     * Ends the loading state before asking the store to initialize with the device id and
     * installation id.
     */
    public final void loadDashboard(Context ctx) {
        repository.setCallerLoading(false, TAG);
        repository.initialize(FunctionsKt.getDeviceId(ctx), repository.getInstallationId());
    }

    /**
     * Updates the counter behind the disabled-notifications alert. With notifications on, the
     * badge is reset and nothing else happens.
     */
    public void updateNotificationBadge(Date lastLoggedInDate, Context ctx) {
        if (NotificationManagerCompat.from(ctx).areNotificationsEnabled()) {
            resetNotificationBadge();
            return;
        }
        // A null last-login date always goes on; a date that is today or in the future stops here,
        // so the counter rises at most once per login day.
        if (lastLoggedInDate != null && !shouldIncrementBadge(lastLoggedInDate)) {
            return;
        }
        AppConfig config = repository.getAppConfig();
        if (config == null) {
            return;
        }
        NotificationDisabledAlertBadge alertBadge = config.getNotificationDisabledAlertBadge();
        if (alertBadge == null) {
            return;
        }
        int threshold = alertBadge.getLimitHidden();
        // A limit of 0 switches the alert off.
        if (threshold == 0) {
            return;
        }
        if (NotificationPermissionHelper.Companion.isNotificationBlocked(ctx)) {
            return;
        }
        // The counter is read, incremented and stored. For example, with a limit of 3 and a stored
        // count of 2, the counter becomes 3, the alert is shown and the badge is reset; with a
        // stored count of 0 it becomes 1 and no alert is shown.
        int counter = repository.getPendingCount() + 1;
        repository.setBadgeCount(counter);
        AppLog.logWarning(TAG, String.format("Increment counter to %s", Integer.valueOf(counter)));
        boolean showAlert;
        if (counter >= threshold) {
            showAlert = true;
        } else {
            showAlert = false;
        }
        repository.setShowNotificationPermissionAlert(showAlert);
        AppLog.logWarning(TAG, String.format("setShowNotificationPermissionAlert %s", Boolean.valueOf(showAlert)));
        // The counter restarts from zero once the alert is raised, so the next alert needs the
        // full limit again.
        if (showAlert) {
            resetNotificationBadge();
        }
    }

    public void trackWillCtaLink(ContextualMessage willOutput, String link) {
        TrackingData.TrackingDataBuilder builder = buildWillEvent(TrackingData.EventName.WILL_CONTEXTUAL_CTA_LINK, willOutput);
        if (link != null) {
            builder.setLink(link);
        }
        TrackingData trackingData = builder.build();
        analyticsManager.trackEvent(trackingData);
    }

    /**
     * Clears the opening flag first, so a later onLineStatusLoaded is not held back by it.
     */
    public void reloadLine(Line currentLine, boolean force, boolean cache, boolean justChangeAlias) {
        setOpening(false);
        repository.updateLine(currentLine, force, cache, justChangeAlias);
    }

    public void trackWillCounterIncrement(ContextualMessage willOutput) {
        TrackingData trackingData = buildWillEvent(TrackingData.EventName.WILL_CONTEXTUAL_COUNTER_INCREMENT, willOutput).build();
        analyticsManager.trackEvent(trackingData);
    }

    /**
     * An empty URL is ignored; a non-empty one is published with code 0.
     */
    public void onUrlDownloaded(@NonNull String urlDownloaded) {
        if (!TextUtils.isEmpty(urlDownloaded)) {
            androidManager.setDownloadResponse(new WindDownloadResponse(urlDownloaded, 0));
        }
    }

    public void trackTopUpZeroCredit() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.TOP_UP_SIA_ZERO_CREDIT).build();
        analyticsManager.trackEvent(trackingData);
    }

    public boolean isLineCeased() {
        if (getCurrentLine() != null) {
            return getCurrentLine().isCeased();
        }
        return false;
    }

    /**
     * Returns the store's shared menu event after cancelPending is called on it.
     */
    public SingleLiveEvent<Boolean> getMenuEnabledEvent() {
        SingleLiveEvent<Boolean> event = repository.observeMenuEnabled();
        event.cancelPending();
        return event;
    }

    /**
     * True when the session profile is a soft login or when a soft login was asked for and its
     * session is not open yet.
     */
    public boolean isSoftLoginActive() {
        return (getLoginInfo() != null && getLoginInfo().isSoftLogin()) || isSoftLoginPending();
    }

    /** The profile the current session was opened with; null without a session. */
    @Nullable
    public UserProfile2 getLoginInfo() {
        Resource2<WindSession> session = repository.getBundles().getValue();
        return session != null && session.getData() != null ? session.getData().getProfileApp() : null;
    }

    public boolean isSoftLoginPending() {
        return softLoginPending;
    }

    public void setSoftLoginPending(boolean pending) {
        softLoginPending = pending;
    }

    public boolean isLineSuspended() {
        if (getCurrentLine() != null) {
            return getCurrentLine().isSuspended();
        }
        return false;
    }

    /**
     * Marks a push as waiting and records whether it came from inside the app; resetPushState
     * clears both.
     */
    public final void setPushPending(boolean isInternal) {
        pushPending = true;
        internalPush = isInternal;
    }

    /**
     * Resets the session without resetting first access, passing the biometric username as the
     * email when credentials exist.
     */
    public void logoutKeepingEmail() {
        BiometricCredentials credentials = biometricManager.getSession();
        resetSession(false, credentials != null ? credentials.getUsername() : null);
    }

    /**
     * Converts each pair into a permission response and publishes the list, which drives lines and
     * checkWritePermission; each second value must be non-null to unbox.
     */
    public void onPermissionResults(@NonNull List<Pair<String, Integer>> pairs) {
        List<WindPermissionResponse> entries = new ArrayList<>();
        for (Pair<String, Integer> pair : pairs) {
            entries.add(new WindPermissionResponse(pair.first, pair.second.intValue()));
        }
        androidManager.setPermissionsResponse(entries);
    }

    /**
     * True when any service in the current line's option list is barred; false without a current
     * line.
     */
    public boolean isLineBarred() {
        if (getCurrentLine() != null) {
            return ConnectionsCardFunctionsKt.anyServiceBarred(getCurrentLine().getOptionList());
        }
        return false;
    }

    /**
     * Records the zero-credit popup as seen for the current line's msisdn, which
     * canShowZeroCreditPopUp checks later.
     */
    public void markZeroCreditShown() {
        if (getCurrentLine() != null) {
            String msisdn = getCurrentLine().getMsisdn();
            new StringBuilder().append("setZeroCreditAlreadyShown: ").append(msisdn);
            getWindManager().markItemSeen(msisdn);
        }
    }

    /**
     * Shows the ERR-DLINK-02 translation, or the local fallback text, and passes the
     * internal-notification flag to the dialog helper.
     */
    public final void showDeeplinkError(ArchBaseActivity activity, boolean isInternalNotification) {
        FunctionsKt.showErrorDialog(activity, null, getTranslation("ERR-DLINK-02", activity.getString(R.string.err_dlink_fallback)),
                isInternalNotification);
    }

    /**
     * Asks for confirmation, then resets the session including first access and without an email.
     */
    public final void showLogoutDialog(@NonNull final ArchBaseActivity baseActivity) {
        new WindDialog.DialogBuilder(baseActivity, WindDialog.DialogVariant.OB2, null, baseActivity.getString(R.string.menu_voice_logout))
                .addMessage(baseActivity.getString(R.string.logout_message_dialog)).listener(new WindDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(boolean checked, String editTextValue) {
                ArchBaseActivity activity = baseActivity;
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).getIntent().replaceExtras(new Bundle());
                }
                MainViewModel.this.resetSession(true, null);
            }
        }).confirmTextRes(R.string.generic_confirm).cancelTextRes(R.string.generic_cancel).create().showDialog(baseActivity);
    }

    public void showNotificationsError(ArchBaseActivity archBaseActivity) {
        // Skips the dialog when the activity is finishing or destroyed, since a dialog cannot be
        // shown on it.
        if (archBaseActivity != null && !archBaseActivity.isFinishing() && !archBaseActivity.isDestroyed()) {
            new WindDialog.DialogBuilder(archBaseActivity, WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR,
                    archBaseActivity.getString(R.string.app_name)).addMessage(getLocalizedError(archBaseActivity, "ERR-NOTIFICHE"))
                    .confirmTextRes(R.string.generic_ok).create().showDialog(archBaseActivity);
        }
    }

    public boolean isSme() {
        if (getCurrentLine() != null) {
            Line line = getCurrentLine();
            new StringBuilder().append("isSme: ").append(line.isSme());
            return line.isSme();
        }
        return false;
    }

    public void showProgress(boolean show, String caller) {
        new StringBuilder().append("showProgress = ").append(show);
        repository.setCallerLoading(show, caller);
    }

    /**
     * True only for a non-mobile line that is still in activation.
     */
    public boolean isLineFixInActivation() {
        if (getCurrentLine() != null) {
            return getCurrentLine().isNotMobile() && getCurrentLine().isInActivation();
        }
        return false;
    }

    /**
     * Same fallback text as showDeeplinkError, but with code ERR-DLINK-03, and the dialog always
     * returns to the dashboard.
     */
    public final void showDeeplinkFallbackError(ArchBaseActivity activity) {
        FunctionsKt.showErrorDialog(activity, null, getTranslation("ERR-DLINK-03", activity.getString(R.string.err_dlink_fallback)), false);
    }

    /**
     * Moves to the line after the current one in the line list and applies it. Returns false only
     * when the list is null or empty.
     */
    public boolean switchNextLineUpdate() {
        AppLog.logWarning("ERROR_425", "switchNextLineUpdate");
        List<Line> lineList = getLines().getValue();
        AppLog.logWarning("ERROR_425",
                new StringBuilder().append("switchNextLineUpdate linelist valorized = ")
                        .append(lineList != null && !lineList.isEmpty()).toString());
        if (lineList != null && !lineList.isEmpty()) {
            Line currentLine = getCurrentLine();
            Line nextLine = null;
            if (currentLine != null) {
                AppLog.logWarning("ERROR_425", "switchNextLineUpdate currentLine=" + currentLine.getMsisdn());
                Iterator<Line> iterator = lineList.iterator();
                while (iterator.hasNext() && nextLine == null) {
                    Line item = iterator.next();
                    // For example, with lines A, B, C and current B, the next line is C; with
                    // current C the iterator is exhausted and nextLine stays null.
                    if (item != null && item.getMsisdn().equals(currentLine.getMsisdn()) && iterator.hasNext()) {
                        nextLine = iterator.next();
                    }
                }
            }
            AppLog.logWarning("ERROR_425", "switchNextLineUpdate nextLine=" + nextLine);
            // wrap around to the first line
            if (nextLine == null) {
                nextLine = lineList.get(0);
            }
            AppLog.logWarning("ERROR_425", "switchNextLineUpdate lineToUpdate=" + nextLine.getMsisdn());
            // The wrapped or next line goes through currentLineUpdated, so the change is tracked
            // and the store's active line is set.
            currentLineUpdated(nextLine);
            return true;
        }
        return false;
    }

    /**
     * Delegates to the store's per-msisdn record; false without a current line.
     */
    public boolean canShowZeroCreditPopUp() {
        if (getCurrentLine() != null) {
            String msisdn = getCurrentLine().getMsisdn();
            boolean displayable = getWindManager().isZeroCreditPopUpDisplayable(msisdn);
            new StringBuilder().append("msisdn = ").append(msisdn).append(", isZeroCreditPopUpDisplayable: ").append(displayable);
            return displayable;
        }
        return false;
    }

    /**
     * Source "i" sends the IVR event and "v" the WILL event; any other source sends nothing. The
     * source must be non-null.
     */
    public void trackCollectionDeeplink(String source, String msisdn) {
        TrackingData trackingData;
        if (source.equals("i")) {
            trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.COLLECTION_DEEPLINK_IVR).setMsisdn(msisdn).build();
        } else if (source.equals("v")) {
            trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.COLLECTION_DEEPLINK_WILL).setMsisdn(msisdn).build();
        } else {
            trackingData = null;
        }
        if (trackingData != null) {
            analyticsManager.trackEvent(trackingData);
        }
    }

    public void trackGeolocationPopupTap(boolean result) {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.GEOLOCALIZZAZIONE_POPUP_TAP).setPopupResult(result).build();
        analyticsManager.trackEvent(trackingData);
    }

    public void trackInvoicePdf() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.INSIGHTS_INVOICE_PDF).build();
        analyticsManager.trackEvent(trackingData);
    }

    /**
     * Decides whether to show the dashboard after line status loads. Operator precedence groups
     * the first test as (blocked and not second access) or fixed line in activation.
     */
    public void onLineStatusLoaded(boolean isCeased, boolean isSuspended, boolean isFixInActivation, Context ctx) {
        boolean blocked = isCeased || isSuspended;
        int firstAccess = getFirstAccessState();
        // For example, a suspended line on first access opens the dashboard, and so does a line in
        // activation on any access; a ceased line on second access does not.
        if (blocked && firstAccess != AppConstants.StateCodes.stateSecond || isFixInActivation) {
            goToDashboard();
        } else if (!isOpening && firstAccess != AppConstants.StateCodes.stateSecond && firstAccess != AppConstants.StateCodes.stateThird) {
            if (initialized) {
                goToDashboard();
            } else {
                repository.setCallerLoading(true, TAG);
                new Handler(Looper.getMainLooper()).post(() -> loadDashboard(ctx));
            }
        } else if (getCurrentRoute() == RootCoordinator.Route.CHAT_BOT && isSecondAccess()) {
            goToDashboard();
        }
        // Set on every call, so only the very first call can take the loadDashboard path.
        initialized = true;
    }

    /**
     * Shows loading, requests the news detail and waits for it with the activity as lifecycle
     * owner; navigateToNews ends the loading and removes the observer.
     */
    public final void getNewsDetailAndNavigate(ArchBaseActivity activity, String lineId, String contentId) {
        AppLog.logWarning("LOGGING_PUSH",
                "getNewsDetailAndNavigate() called with: activity = [" + activity + "], lineId = [" + lineId
                        + "], newsId = [" + contentId + "]");
        repository.setCallerLoading(true, "MainViewModel: getNewsDetailAndNavigate");
        SingleLiveEvent newsLiveData = PushCampHelper.getNewsDetails2(lineId, contentId, analyticsManager);
        newsLiveData.observe(activity, (Observer<News>) news -> navigateToNews(newsLiveData, activity, lineId, news));
    }

    /**
     * The details value is uppercased and must be non-null, and so must alert, since it is
     * unboxed.
     */
    public void trackFooterCta(String detailsValue, Boolean alert) {
        TrackingData.TrackingDataBuilder builder = new TrackingData.TrackingDataBuilder(TrackingData.EventName.FOOTER_CTA).setDetails(detailsValue.toUpperCase());
        if (alert) {
            builder.setAlert();
        }
        analyticsManager.trackEvent(builder.build());
    }

    public void trackDetectorStatus(String status, @Nullable String dbVersion) {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.CALL_DETECTOR_STATUS).setStatus(status).setDbVersion(dbVersion).build();
        analyticsManager.trackEvent(trackingData);
    }

    /**
     * Hands the current line's activated offers to the push SDK. Empty codes become null, so a
     * blank popz or code is never sent as an empty string.
     */
    public void onActivatedOffersLoaded(Resource2<List<LineOptionResponse>> result) {
        if (getCurrentLine() == null) {
            return;
        }
        if (result instanceof Success) {
            List<LineOptionResponse> items = result.getData();
            // A successful but empty list sends nothing, while a failure sends an empty list for
            // the msisdn; other states leave the SDK unchanged.
            if (items != null && !items.isEmpty()) {
                List<ActivatedOffer> offers = new ArrayList<>();
                for (LineOptionResponse item : items) {
                    ActivatedOffer offer = new ActivatedOffer();
                    boolean empty = item.getPopzCode().isEmpty();
                    String ropz = null;
                    offer.setPopz(empty ? null : item.getPopzCode());
                    if (!item.getCode().isEmpty()) {
                        ropz = item.getCode();
                    }
                    offer.setRopz(ropz);
                    offers.add(offer);
                }
                Pushcamp.getInstance().setActivatedOffers(getCurrentLine().getMsisdn(), offers);
            }
        } else if (result instanceof Failure) {
            Pushcamp.getInstance().setActivatedOffers(getCurrentLine().getMsisdn(), new ArrayList<>());
        }
    }

    /**
     * The section is the label of the current route, or an empty string for routes without one.
     */
    public void trackChangeLine(String oldLine, String currentLine, RootCoordinator.Route currentRoute) {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.CHANGE_LINE)
                .setOldLine(oldLine).setSection(getRouteLabel(currentRoute)).setNewLine(currentLine).build();
        analyticsManager.trackEvent(trackingData);
    }

    public void trackPopupCreateAccount() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.POPUP_CREATE_ACCOUNT).build();
        analyticsManager.trackEvent(trackingData);
    }

    public void trackPopupCreateAccountCtaNew() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.POPUP_CREATE_ACCOUNT_CTA_NEW).build();
        analyticsManager.trackEvent(trackingData);
    }

    public synchronized boolean canRequestNetworkMonitoringPermission() {
        // The permission is asked once every 5 accesses (as G2; the app config carries no network
        // monitoring frequency).
        int maxAccess = 5;
        int storedAccess = repository.getAttemptCount();
        AppLog.logWarning("NEW_GEO_NWM", "canRequestNetworkMonitoringPermission access on db=" + storedAccess);
        boolean canRequest = true;
        // the counter cycles back to zero every maxAccess accesses, when the permission can be requested
        int nextAccess = storedAccess + 1;
        if (nextAccess == maxAccess) {
            nextAccess = 0;
        }
        // With a stored count of 3, the next value is 4: the result is false and 4 is stored. With
        // a stored count of 4, the next value is 5 and resets to 0: the result is true and 0 is
        // stored. A stored count above 4 never reaches 5, so the result stays false.
        boolean result = nextAccess != 0 ? false : canRequest;
        AppLog.logWarning("NEW_GEO_NWM", "canRequestNetworkMonitoringPermission access to persist=" + nextAccess);
        // The method is synchronized so two callers cannot both read the same stored count before
        // either writes the next one.
        repository.setVisitCount(nextAccess);
        return result;
    }

    /**
     * Maps a route to its analytics label; null and unlisted routes give an empty string.
     */
    public String getRouteLabel(RootCoordinator.Route currentRoute) {
        return RootCoordinator.Route.DASHBOARD == currentRoute ? "Dashboard"
                : RootCoordinator.Route.LINE_INFO == currentRoute ? "Info Linea"
                : RootCoordinator.Route.NEWS == currentRoute ? "Novita'"
                : RootCoordinator.Route.OFFERS == currentRoute ? "Offerte"
                : RootCoordinator.Route.TOP_UP == currentRoute ? "Ricarica"
                : RootCoordinator.Route.ABROAD == currentRoute ? "Tariffe Estero"
                : RootCoordinator.Route.MOVEMENTS == currentRoute ? "Lista movimenti"
                : RootCoordinator.Route.ACCOUNT == currentRoute ? "Centro di fatturazione"
                : RootCoordinator.Route.WINDAY == currentRoute ? "winday"
                : RootCoordinator.Route.LANDING == currentRoute ? "SmartDashboard"
                : RootCoordinator.Route.INSTALLMENT == currentRoute ? "RATEIZZAZIONE" : "";
    }

    public void trackPopupCreateAccountFlagNotNow() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.POPUP_CREATE_ACCOUNT_CTA_FLAG_NOT_NOW).build();
        analyticsManager.trackEvent(trackingData);
    }

    public void refreshLinesIfNeeded() {
        RefreshGuard guard = RefreshGuard.Companion.getInstance();
        // The skip flag holds for one call: it suppresses this refresh and is then always cleared,
        // so the next call refreshes.
        if (!guard.isSkipRefresh()) {
            repository.refreshData();
        }
        guard.setSkipRefresh(false);
    }

    public void trackPopupCreateAccountNotNow() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.POPUP_CREATE_ACCOUNT_NOT_NOW).build();
        analyticsManager.trackEvent(trackingData);
    }

    /**
     * Returns the email only from a Success holding a non-empty value; a loading, failed, missing
     * or empty result gives null.
     */
    public String getEmail() {
        Resource2<String> value = (Resource2) repository.observeEmail().getValue();
        if (value instanceof Success) {
            String email = value.getData();
            if (!TextUtils.isEmpty(email)) {
                return email;
            }
        }
        return null;
    }

    public void trackIntegrityDetector(Boolean rooted, Boolean emulated, Boolean debugged, Boolean proxied) {
        TrackingData.TrackingDataBuilder builder = new TrackingData.TrackingDataBuilder(TrackingData.EventName.INTEGRITY_DETECTOR)
                .setRooted(rooted).setEmulated(emulated).setDebugged(debugged).setProxied(proxied);
        analyticsManager.trackEvent(builder.build());
    }

    /**
     * Ensures the current line's activated offers reach the push SDK before the news is shown.
     * Without them, it marks the push pending and waits for the next offers result.
     */
    public final void checkOffersAndNavigate(ArchBaseActivity activity, String lineId, String newsId, boolean isInternal) {
        if (!ExtensionsKt.hasActivatedOffers(getCurrentLine())) {
            setPushPending(isInternal);
            LiveData activatedOffers = getAccountsLiveData();
            // The observer removes itself on the first non-null result, so the offers are sent and
            // the news fetched once, even if the LiveData emits again.
            activatedOffers.observe(activity, new Observer<Resource2<List<LineOptionResponse>>>() {
                @Override
                public void onChanged(Resource2<List<LineOptionResponse>> result) {
                    if (result != null) {
                        activatedOffers.removeObserver(this);
                        MainViewModel.this.onActivatedOffersLoaded(result);
                        MainViewModel.this.getNewsDetailAndNavigate(activity, lineId, newsId);
                    }
                }
            });
        } else {
            getNewsDetailAndNavigate(activity, lineId, newsId);
        }
    }

    /**
     * Returns the store's shared refresh-all event after cancelPending is called on it.
     */
    public SingleLiveEvent<Void> getReloadEvent() {
        SingleLiveEvent<Void> event = repository.getRefreshAllEvent();
        event.cancelPending();
        return event;
    }

    public final void trackEnableSim() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_ENABLE_SIM).build();
        analyticsManager.trackEvent(trackingData);
    }

    public void trackHardMigrationPopup() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.HARD_MIGRATION_IN_PROGRESS_POPUP).build();
        analyticsManager.trackEvent(trackingData);
    }

    public void trackHeaderCtaClick(String value) {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.HEADER_CTA).setDetails(value).build();
        analyticsManager.trackEvent(trackingData);
    }

    public void clearChatMsisdn() {
        repository.setChatMsisdn(null);
    }

    public void download(@NonNull final DownloadableFile file) {
        androidManager.setDownloadRequest(new WindDownloadRequest(file));
    }

    public void clearChatListRedirect() {
        chatListRedirect = false;
    }

    public void clearBiometric() {
        biometricManager.refresh();
    }

    public void trackMenuItem(RootCoordinator.Route menuItem) {
        analyticsManager.trackMenuRoute(menuItem);
    }

    public void clearCachedData() {
        repository.clearCache();
    }

    /**
     * postValue clears the state on the main thread even when called from a background thread.
     */
    public void clearAppState() {
        repository.observeAppState().postValue(null);
    }

    public void reload() {
        repository.reloadAll();
    }

    public LiveData<Resource2<List<Contract>>> getContracts() {
        return repository.loadLines();
    }

    public boolean hasCompletedOnboarding() {
        return AppState.Companion.getInstance().getEnabled();
    }

    /**
     * Null-safe, unlike isRoutePending: a missing route or any status other than PENDING gives
     * false.
     */
    public boolean hasPendingRoute() {
        Pair route = this.pendingRoute;
        return route != null && route.first == ProcessingStatus.PENDING;
    }

    public void storeActivityResult(int result) {
        repository.setActivityResult(result);
    }

    /**
     * Builds a new mapped LiveData on every call; a null store emission maps to a null session.
     */
    @NonNull
    public LiveData<WindSession> getSession() {
        return Transformations.map(repository.getBundles(), session -> session != null ? session.getData() : null);
    }

    public void setBiometricAccessPolicy(AccessPolicy everyAccess) {
        biometricManager.setAccessPolicy(everyAccess);
    }

    @NonNull
    public LiveData<Integer> getNavigationMode() {
        return navigationMode;
    }

    public void setFirstAccessState(int firstAccess) {
        firstAccessState = firstAccess;
    }

    public void hideLoading() {
        repository.setCallerLoading(false, TAG);
    }

    public void updateChatMsisdn(String msisdn) {
        repository.setChatMsisdn(msisdn);
    }

    public void clearSession() {
        repository.resetSession();
    }

    @NonNull
    public LiveData<List<LineNews>> getLinesNews(List<Line> lines) {
        return PushCampHelper.getUnreadCounts(lines);
    }

    public boolean isChatListRedirect() {
        return chatListRedirect;
    }

    public void resetFirstLogin() {
        repository.setFirstLogin(false);
    }

    public boolean isLightUserSession() {
        return repository.isLoggedIn();
    }

    public int getFirstAccessState() {
        return firstAccessState;
    }

    public void setFarcBill(@NonNull FarcBill farcBill) {
        this.farcBill = farcBill;
    }

    public LiveData<Resource2<BillingSummary>> getInvoiceSummary() {
        return repository.observeInvoiceSummary();
    }

    public void markDeepLinkPending() {
        repository.setDeepLinkPending(true);
    }

    public SingleLiveEvent<Resource2<WindSession>> refreshToken() {
        return repository.updateToken();
    }

    public AnalyticsHandler getAnalyticsManager() {
        return analyticsManager;
    }

    @NonNull
    public LiveData<AppConfig> getConfig() {
        return repository.getLatestConfig();
    }

    public boolean isLineSuspendedAndBarred() {
        return isLineSuspended() && isLineBarred();
    }

    public void enablePush(boolean enabled) {
        repository.setNotificationsEnabled(enabled);
    }

    public SingleLiveEvent<BiometricResult> getDialogState() {
        return dialogState;
    }

    public boolean isSecondAccess() {
        return firstAccessState == AppConstants.StateCodes.stateSecond;
    }

    public LiveData<String> getUserName() {
        return repository.observeUserName();
    }

    @NonNull
    public SingleLiveEvent<Boolean> getSessionExpired() {
        return repository.observeSessionExpired();
    }

    public void setHardMigrationShown(boolean popupHardMigrationShown) {
        hardMigrationShown = popupHardMigrationShown;
    }

    public LiveData<String> getLineLabel() {
        return lineLabel;
    }

    public void setUserRequestedDownload(final boolean userRequestedDownload) {
        this.userRequestedDownload = userRequestedDownload;
    }

    @NonNull
    public LiveData<WindDownloadRequest> getDownloads() {
        return androidManager.getDownloadRequest();
    }

    /**
     * True only for a date on an earlier day: before now and not today.
     */
    public final boolean shouldIncrementBadge(Date date) {
        return DateTimeHelper.isBeforeNow(date) && !DateTimeHelper.isToday(date);
    }

    @NonNull
    public LiveData<WindDownloadResponse> getDownloadedUrls() {
        return androidManager.getDownloadResponse();
    }

    public boolean isInternalPush() {
        return internalPush;
    }

    /**
     * Replaces contextualResult with a new mapping of the store's banner stream; observers
     * attached to the previous value never see these results.
     */
    public void setupLandingPageObserver() {
        contextualResult = Transformations.map(repository.getBanner(), this::mapLandingResult);
    }

    public LiveData<Void> getLineChangedEvent() {
        return repository.observeLineChanged();
    }

    /**
     * Opening is recorded only before any route is shown; with a current route the flag becomes
     * false whatever is passed.
     */
    public void setOpening(boolean opening) {
        isOpening = opening && getCurrentRoute() == null;
    }

    public Map<String, String> getRequestHeaders() {
        return repository.getHeaders();
    }

    /**
     * Reads pendingRoute without a null check, so it needs a route set through setPendingRoute;
     * hasPendingRoute handles the null case.
     */
    public boolean isRoutePending() {
        return pendingRoute.first == ProcessingStatus.PENDING;
    }

    public LiveData<Resource2<PdfStatus>> getPdfStatus() {
        return repository.observePdfStatus();
    }

    public boolean isHardMigrationShown() {
        return hardMigrationShown;
    }

    public FarcBill getFarcBill() {
        return farcBill;
    }

    public boolean isNewCustomer() {
        return repository.isNewUser();
    }

    public void showLoading() {
        repository.setCallerLoading(true, TAG);
    }

    public SingleLiveEvent<Throwable> getErrors() {
        return repository.getErrors2();
    }

    /**
     * Looks up, in the current line list, the line whose id matches the session's current line id;
     * null when there is no session, no list or no match.
     */
    public Line getSelectedLine() {
        WindSession session = repository.getCurrentUser();
        return it.wind.valvoNix.helpers.extensions.Extensions.getLine(getLines().getValue(), session != null ? session.getCurrentLineId() : null);
    }

    @NonNull
    public LiveData<Boolean> getWritePermissionGranted() {
        return writePermissionGranted;
    }

    public boolean isWidgetActive() {
        return repository.isWidgetEnabled();
    }

    public LiveData<Resource2<String>> getCustomerCode() {
        return repository.observeCustomerCode();
    }

    /**
     * setValue requires the main thread, as LiveData.setValue does.
     */
    public void setMenuEnabled(boolean enabled) {
        repository.observeMenuEnabled().setValue(enabled);
    }

    @NonNull
    public LiveData<List<Line>> getLines() {
        return repository.getFavoriteNumbers();
    }

    /** The session's line setup as the drawer menu reads it. */
    public final LineState lineState = new LineState();

    public class LineState {
        /** True unless the session's profile is a multi-SIM one (no session or profile: single). */
        public boolean isSingleLine() {
            WindSession session = repository.getCurrentUser();
            return session == null || session.getProfileApp() == null || !session.getProfileApp().isMultiSim();
        }
    }

    /** True when the session's line list holds more than one line. */
    public boolean hasMultipleLines() {
        List<Line> lineList = getLines().getValue();
        return lineList != null && lineList.size() > 1;
    }

    @NonNull
    public LiveData<Locale> getLocale() {
        return androidManager.getLanguageUpdates();
    }

    /**
     * Emits only when the navigation mode actually changes.
     */
    public LiveData<Integer> getDistinctNavigationMode() {
        return distinctNavigationMode;
    }

    public LiveData<AppConfig> getRemoteConfig() {
        return getWindManager().getLatestConfig();
    }

    public void trackBiometricActivationShown() {
        biometricsTracker.trackAssociationPopup();
    }

    public SingleLiveEvent<FirebaseError> getFirebaseErrors() {
        return repository.getErrorReportStream();
    }

    public void trackBiometricActivationConfirmed() {
        biometricsTracker.trackEveryAccessPopup();
    }

    public LiveData<Landing> getContextualResult() {
        return contextualResult;
    }

    public void trackBiometricActivationDeclined() {
        biometricsTracker.trackAssociationPopupNotNow();
    }

    public int getCurrentTab() {
        return repository.getSelectedTab();
    }

    public void trackBiometricLoginSuccess() {
        biometricsTracker.trackAccessOk();
    }

    public void displayMessage(String message) {
        repository.showMessage(message);
    }

    public void trackBiometricLoginFailure() {
        biometricsTracker.trackAccessPopup();
    }

    public SingleLiveEvent<String> getOpenUrl() {
        return openUrl;
    }

    public void goToOnboarding() {
        navigateTo(RootCoordinator.Route.ON_BOARDING);
    }

    public Pair<ProcessingStatus, Destination> getPendingRoute() {
        return pendingRoute;
    }

    public void requestLogout(@NonNull final ArchBaseActivity context) {
        showLogoutDialog(context);
    }

    @NonNull
    public LiveData<List<WindPermissionRequest>> getPermissionRequests() {
        return androidManager.getPermissionRequest();
    }

    @NonNull
    public LiveData<Integer> getProgressState() {
        return repository.getProgress();
    }

    public boolean isBiometricAvailable() {
        return biometricManager.isReady();
    }

    public SingleLiveEvent<Void> getCloseEvent() {
        return repository.observeCloseEvent();
    }

    public LiveData<Boolean> getLoadingState() {
        return repository.getIsLoading();
    }

    public boolean isBiometricEnabled() {
        return biometricManager.isLoaded();
    }

    /**
     * The chat bot (Windy) is switched on in the app config; off when the config or its Windy part
     * is missing.
     */
    public boolean isChatBotAvailable() {
        // Reads the config the store holds right now, not the config LiveData, so a config loaded
        // later is seen on the next call.
        AppConfig config = getWindManager().getAppConfig();
        return config != null && config.getWindy() != null && config.getWindy().getEnabled();
    }

    public void cancelBiometric() {
        biometricManager.initialize();
    }

    @Nullable
    public WindSession getActiveSession() {
        return repository.getCurrentUser();
    }

    public void changeAlias(String alias) {
        repository.updateAlias(alias);
    }

    public String getVersionName() {
        return repository.getVersionName();
    }

    public LiveData<Resource2<String>> getEmailResult() {
        return repository.observeEmail();
    }

    public void clearPendingRoute() {
        pendingRoute = null;
    }

    @NonNull
    public LiveData<NetworkUtils.NetworkType> getNetworkStatus() {
        return repository.observeNetworkStatus();
    }

    public void updateLanding(Boolean landing) {
        repository.setLanding(landing);
    }

    public void trackFirebaseError(FirebaseError firebaseError) {
        analyticsManager.prepareFirebaseEvent(firebaseError);
    }

    public void dismissNotifications() {
        repository.clearNotifications();
    }

    @NonNull
    public MutableLiveData<AppState> getAppState() {
        return repository.observeAppState();
    }

    public void clearLanding() {
        repository.clearBanner();
    }

    public void clearFarcBill() {
        farcBill = null;
    }

    @NonNull
    public DashboardStore getWindManager() {
        return repository;
    }

    /**
     * Biometric outcomes arrive through dialogState, which getDialogState exposes to the UI.
     */
    public void startBiometricAuthentication() {
        biometricManager.navigate(dialogState, true);
    }
}
