/*
 * Hosts the app's main screen: it binds a MainViewModel, built through the Dagger-injected factory
 * after the Dagger components are rebuilt in onCreate, to the toolbar header, bottom navigation
 * bar, side drawer, progress overlay and many dialogs. onCreate registers observers for session
 * expiry, versioning, errors, session conflicts and crashes, while the larger set in
 * setupObservers (login state, lines, current line, deeplink routes, downloads, permissions,
 * network monitoring, contextual chat snackbars) is subscribed only on the first appReady
 * emission. Intents reach decodeDeeplink from onNewIntent, handleIntentForLine and
 * proceedLoggedIn, which choose between widget, chat notification, push and generic deeplink paths
 * before processLogin or navigate drive the landing. Badges are refreshed from listeners attached
 * in onResume and detached in onPause, and static flags let onStop and onStart detect a return
 * from background.
 */
package it.wind.valvoNix.flows.main.view;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.RemoteMessage;

import app.repository.SingleLiveEvent;
import api.request.SessionState;
import api.request.LoginState;
import firebase.ErrorDetail2;
import firebase.Failure;
import firebase.Success;
import app.landing3.ChannelIconRenderer;
import app.config.ToolBarItem;
import app.model2.UserProfile2;
import it.wind.valvoNix.windmanager.model.main.Session;
import app.model2.Line;
import app.model2.VersioningError;
import zaltevel.Configuration2;

import org.jetbrains.annotations.NotNull;

import it.h3g.networkmonitoring.Monitoring;
import it.midetra.pushcampsdk.domain.News;
import it.midetra.pushcampsdk.domain.NewsEvents;
import it.midetra.talk.eime.core.customerspecific.config.EIMeWrapper;
import it.midetra.talk.eime.core.customerspecific.config.models.ScreenNameConf;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessagingListener;
import it.midetra.talk.eime.core.foundations.android.Android;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.WillContextualExtendedOutput;
import it.wind.valvoNix.analyticsmanager.WillDelayManager;
import app.download.DownloadableFile;
import it.wind.valvoNix.arch.Constants;
import it.wind.valvoNix.arch.DialogErrorEvent;
import it.wind.valvoNix.arch.NavigationCallback;
import it.wind.valvoNix.arch.PermissionsUtils;
import it.wind.valvoNix.arch.WindActivity;
import it.wind.dalvara.arch.WindApp;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.biometric.AccessPolicy;
import app.biometric.BiometricResult;
import it.wind.valvoNix.flows.chat.WillSnackbarListener;
import app.fragment.SharedInjector;
import it.wind.valvoNix.flows.main.view.ui.HideNavBarOnScrollBehavior;
import app.lines.LinesBottomSheetDialog;
import it.wind.valvoNix.flows.main.view.ui.NoSwipeBehavior;
import it.wind.dalvara.flows.main.view.ui.DalvaRaBottomNavigationView;
import it.wind.valvoNix.flows.main.viewmodel.MainViewModel;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.flows.navigation.DeeplinkState;
import app.model8.Destination;
import app.account.navigation.ProfileFlowParam;
import app.account.navigation.AccountAction;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.eime.EimeHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.extensions.UiExtensions;
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam;
import it.wind.valvoNix.helpers.flow.IntentDispatcherHelper;
import app.util2.NetworkUtils;
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper;
import it.wind.valvoNix.helpers.ui.Spinner;
import app.ui.ThemeHelper;
import it.wind.valvoNix.helpers.ui.TouchDrawerLayout;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;

/**
 * Implements the EasyPermissions callbacks for runtime permission results, NavigationCallback and
 * ContentController so that screens can drive the shared header and footer, and LifecycleObserver
 * so that onCreate can register it on ProcessLifecycleOwner.
 */
public class MainActivity extends WindActivity implements EasyPermissions.PermissionCallbacks,
        NavigationCallback,
        app.base.ContentController,
        LifecycleObserver {

    /**
     * ANDROID, DIMEN and STATUS_BAR_HEIGHT are combined in saveStatusBarHeight into one
     * Resources.getIdentifier lookup of the framework dimension named status_bar_height.
     */
    public static final String ANDROID = "android";
    /**
     * Matched by substring against a downloadable file's extension, so both "pdf" and an extension
     * such as "x-pdf" get the APPLICATION_PDF mime type.
     */
    public static final String PDF = "pdf";
    public static final String BRAND = "ob";
    public static final String DIMEN = "dimen";
    public static final String STATUS_BAR_HEIGHT = "status_bar_height";
    /**
     * REQUEST_PERMISSION results go through EasyPermissions and back to the view model, while
     * REQUEST_PERMISSION_NETWORK_MONITORING results take the separate monitoring branch of
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 1010;
    private static final int REQUEST_PERMISSION_NETWORK_MONITORING = 1011;
    /**
     * Used as both delay and period of the download timer, but the task cancels itself on its
     * first run, so each download is checked exactly once, 30000 ms after it was enqueued.
     */
    private static final int TIME_OUT = 30000;
    /**
     * These flags are static, so every instance of this class shares them. isAppWentToBg is set by
     * applicationWentToBackgroundState when onStop runs without window focus, and read and cleared
     * by applicationWillGoToForegroundState in the next onStart.
     */
    public static boolean isAppWentToBg = false;
    public static boolean isWindowFocused = false;
    /**
     * When isBackPressed is true and the window loses focus, onWindowFocusChanged clears it and
     * forces isWindowFocused to true, so the following onStop does not count that focus loss as
     * going to background.
     */
    public static boolean isBackPressed = false;
    /**
     * Filled once by the static block below and passed as a whole to the monitoring permission
     * request and to the never-ask-again check.
     */
    public static final String[] monitoringPermission;
    private static final String LOG_TAG = "MainActivity";
    private static final String TAG = LOG_TAG;
    public static final String APPLICATION_PDF = "application/pdf";

    static {
        // Fine and coarse location are always requested; background location is added only when
        // the device runs exactly API 29, then phone state, so the array holds 4 entries on API 29
        // and 3 on every other level.
        List<String> permissions = new ArrayList<>();
        permissions.add(ACCESS_FINE_LOCATION);
        permissions.add(ACCESS_COARSE_LOCATION);
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            permissions.add(ACCESS_BACKGROUND_LOCATION);
        }
        permissions.add(READ_PHONE_STATE);
        monitoringPermission = permissions.toArray(new String[]{});
    }

    /**
     * Set by injectDependencies from the main Dagger component; it must be assigned before
     * ViewModelProviders.of uses it in onCreate, otherwise the view model cannot be created.
     */
    @Inject
    public MainViewModelFactory mViewModelFactory;
    /**
     * Assigned only inside setupObservers; the download observer, the 30 s timer task and
     * validDownload all read it after that point.
     */
    DownloadManager mDownloadManager;
    public TouchDrawerLayout mDrawerLayout;
    MainViewModel mViewModel;
    View mProgressContainer;
    /**
     * False while the progress overlay is shown, so onBackPressed ignores the back key during a
     * running operation.
     */
    private boolean mBackPressedEnable = true;
    /**
     * Created once by makeSnackBar with an empty text and indefinite length; showWillSnackBar
     * replaces its content with a custom view each time a contextual message arrives.
     */
    private Snackbar mWillSnackBar;
    private DalvaRaBottomNavigationView mBottomNavigationView;
    private CoordinatorLayout mainContainer;
    /**
     * Fetched lazily from hasSession in onResume and kept across pauses; onPause removes its
     * observers and onResume observes it again, so updateNavigationBar is bound once per resume.
     */
    private LiveData<Session> mHasUserLiveData;
    /**
     * A null or zero progress counter hides the overlay and any positive value shows it, e.g. 2
     * running operations keep it visible until the counter drops back to 0.
     */
    private Observer<Integer> mProgressObserver = integer -> showProgress(integer!=null && integer>0);
    private Toolbar mToolbar;
    private ImageView mToolbarLogo;
    private TextView mToolbarTitle;
    private View mToolbarLineNumberContainer;
    private TextView mToolbarLineNumber;
    private ImageView mToolbarChangeLineNumberIcon;
    private View mNotificationBadge;
    private ImageView mToolBarBackActionImageView;
    private TextView mToolBarBackActionTextView;
    private NewMenuFragment mNewMenuFragment;
    private Spinner mProgress;
    private boolean isSuspendedViewVisibility = false;
    boolean isErrorDialogDisplayed = false;
    /** A sign-in's account (or biometrics) popup waits for the user's choice: the lines' refresh doesn't open the dashboard past it. */
    private boolean mAccountChoicePending;
    private ImageView mCloseButtonImageView;
    private ImageView mMainOpenDrawerIcon;
    private RelativeLayout mHeaderHamburgerMenu;
    private View chatbotNotifications;
    private RelativeLayout chatbotContainer;
    private ImageView chatbotButtonLayout;
    /**
     * Maps each DownloadManager id returned by enqueue to the file it downloads; the completion
     * receiver removes the entry, so each file is reported at most once.
     */
    private Map<Long, DownloadableFile> refIds = new HashMap<>();
    /**
     * changeLineClickLast holds the time of the last opened line sheet for the 1.5 s throttle;
     * changeLineClickEnabled mirrors the header's isShowChangeLineNumber flag.
     */
    private long changeLineClickLast = 0L;
    private boolean changeLineClickEnabled = false;

    /**
     * Registered at the end of setupObservers for DownloadManager.ACTION_DOWNLOAD_COMPLETE and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The extra defaults to -1 when absent; an id not found in refIds, such as another
            // download or one already handled, makes remove return null and the broadcast is
            // ignored.
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadableFile downloadableFile = refIds.remove(referenceId);
            if(downloadableFile != null){
                mViewModel.setDownloadResponse(downloadableFile.getUrl());
            }
        }
    };

    /**
     * Attached and detached through EimeHelper in onResume and onPause; every message event
     * refreshes the chat badges through updateBadge, which filters by the current line.
     */
    private ChannelMessagingListener mChannelMessagingListener = new ChannelMessagingListener() {

        @Override
        public void onMessageChanged(ChannelMessage message) {
            updateBadge(message);
        }

        @Override
        public void onMessageReceived(ChannelMessage message) {
            updateBadge(message);
            // A received message is also reported to PushCampHelper as a receipt for the current
            // line; with no current line no receipt is sent.
            Line currentLine = mViewModel.getCurrentLine().getValue();
            if(currentLine!=null) {
                PushCampHelper.manageThematicChannelMessageReceipt(message, currentLine.getId(), "message_received");
            }
        }

        @Override
        public void onMessageRemoved(ChannelMessage message) {
            updateBadge(message);
        }

        @Override
        public void onMessageSent(ChannelMessage message) {
            updateBadge(message);
        }
    };

    /**
     * Attached through PushCampHelper in onResume and detached in onPause; only the two
     * unread-count callbacks act, and the others are left empty.
     */
    private NewsEvents mNewsEventsListener = new NewsEvents() {
        @Override
        public void onUnreadNewsStandardChanged(String msisdn, int count) {
            // View updates are posted with runOnUiThread because the badge setters touch views,
            // which must run on the main thread.
            runOnUiThread(() -> {
                updateBadgeBottomMenu();
                updateBadgeHamburgerMenu();
                updateOfferBadgeBottomMenu();
            });
        }

        @Override
        public void onUnreadNewsCommercialAndInboundChanged(String msisdn, int count) {
            runOnUiThread(() -> {
                updateOfferBadgeBottomMenu();
            });
        }

        @Override
        public void onNewsStandardChanged(String msisdn, List<News> results) {
        }

        @Override
        public void onNewsCommercialAndInboundChanged(String msisdn, List<News> results) {
        }

        @Override
        public void onNewsDetailsChanged(String msisdn, News result) {
        }

        @Override
        public void onNewsDetailsError(String msisdn, String s) {
        }
    };

    /**
     * Casts the application to WindApp, so it only works when the application class is a WindApp.
     */
    public AnalyticsManager getAnalyticsManager() {
        return ((WindApp) getApplication()).getAnalyticsManager();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Clearing the view model store forces ViewModelProviders below to build a fresh
        // MainViewModel instead of reusing one kept across configuration changes.
        getViewModelStore().clear();
        DaggerManager mDaggerManager = DaggerManager.getInstance();
        mDaggerManager.cleaAll(true);
        // The Dagger components are reset and the main component built before super.onCreate and
        // before mViewModelFactory is read, because injectDependencies reads
        // DaggerManager.getMainComponent().
        mDaggerManager.initMainComponent(this);
        super.onCreate(savedInstanceState);

        // The layout must be set before makeSnackBar and findViews, which look up views by id.
        setContentView(R.layout.activity_main);
        setContainerId(R.id.main_content);

        makeSnackBar();

        mRootCoordinator.init();

        // Every later observer in onCreate dereferences mViewModel, so it must be created here
        // before them.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MainViewModel.class);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // On session expiry the biometric prompt is cancelled, progress reset and the user logged
        // out before the dialog appears; the dialog's OK only hides the progress container.
        mViewModel.getWindManager().getSessionExpired().observe(this, value -> {
            if (value != null && value) {
                mViewModel.cancelBiometricAuthentication();
                mViewModel.resetProgress();
                mViewModel.performLogout();
                WindDialog.Builder builder = new WindDialog.Builder(this, getString(R.string.app_name))
                        .addMessage(getString(R.string.generic_session_error));
                builder.setPositiveButtonMessage(R.string.generic_ok);
                builder.setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean isLastConfirmed, String textFieldValue) {
                        // The container is hidden by direct lookup rather than through
                        // showProgress, so mBackPressedEnable is left as it was.
                        findViewById(R.id.main_progress_container).setVisibility(View.GONE);
                    }
                });
                builder.build().show(this);
            }
        });
        mViewModel.getWindManager().getVersioningError().observe(this, versioning -> {
            if (versioning != null) {
                showVersioningPopUp(versioning);
            }
        });

        // Errors posted by the view model are shown by mWindErrorObserver, which also clears the
        // event after handling it.
        mViewModel.getWindErrorLiveData().observe(this, mWindErrorObserver);
        // the errors of the G3 screens it shows (their WindViewModel.postError*: the G3 store's error dialog state), as the G2 ones
        androidx.lifecycle.MutableLiveData<app.base.ErrorDialogState> g3Errors = app.di2.DaggerManager.getInstance().getSessionComponentHolder().getRepositoryComponent().getErrorDialogState();
        // The state is cleared before its dialog is shown, so a later re-observation does not show
        // it again; a state with a null error is still shown, and one whose error asks to remove
        // the message is dropped silently.
        g3Errors.observe(this, state -> {
            if (state != null && state.getBuilder() != null) {
                g3Errors.setValue(null);
                if (state.getError() == null || !state.getError().isRemoveMessage()) state.getBuilder().create().showDialog(this);
            }
        });

        mViewModel.isHardMigrationInProgress().observe(this, mHardMigrationInProgressObserver);

        // A session conflict clears the manager cache and then requests a new token; the outcome
        // decides between a refreshed session on the dashboard and a logout.
        mViewModel.getWindManager().getConflictSession().observe(this, conflictVerifica -> {
            if (conflictVerifica != null && conflictVerifica) {
                mViewModel.getWindManager().clearCache();
                // The inner observer is bound to the LiveData returned by updateToken for this
                // conflict emission.
                mViewModel.updateToken().observe(this, result -> {
                    // A result of type Success without a session logs out, and so does any result of
                    // type Failure. Other result types are ignored.
                    if (result instanceof Success) {
                        final Session newSession = result.getData();
                        if (newSession != null) {
                            //update login typology
                            mViewModel.saveLoginTipology(newSession);
                            //go to dashboard
                            mViewModel.goTo(RootCoordinator.Route.DASHBOARD);

                            // The popup text comes from the error map under the key ERR-STATUS-02,
                            // cast to String.
                            String errConflitto = (String) mViewModel.getErrorMap().get("ERR-STATUS-02");
                            //show error popup
                            WindDialog.Builder builder = new WindDialog.Builder(this, getString(R.string.app_name))
                                    .addMessage(errConflitto);
                            builder.setPositiveButtonMessage(R.string.generic_ok);
                            builder.setButtonListener(new WindDialog.WindDialogListener() {
                                @Override
                                public void positiveClick(boolean isLastConfirmed, String textFieldValue) {
                                }
                            });
                            builder.build().show(this);

                            //determine current line
                            Line currentLine = null;
                            // Line choice after a session conflict: the favourite line first, then
                            // the existing current line, then the first line of the profile's first
                            // contract. If that last lookup throws, for example on an empty
                            // list, no line is set.
                            Line currentLineBase = mViewModel.getCurrentLineValue();
                            Line currentLineFavorite = mViewModel.getFavoriteLine();
                            if (currentLineFavorite != null) {
                                //favourite line present ok
                                currentLine = currentLineFavorite;
                            } else if (currentLineBase == null) {
                                try {
                                    //current line null, set first line
                                    currentLine = mViewModel.getProfileApp().getContracts().get(0).getLines().get(0);
                                } catch (Throwable t) {

                                }
                            } else {
                                //current line present ok
                                currentLine = currentLineBase;
                            }
                            if(currentLine!=null){
                                mViewModel.setCurrentLineV2(currentLine, true, true, false);
                            }

                        } else {
                            //logout
                            mViewModel.performLogout();
                        }
                    } else {
                        if (result instanceof Failure) {
                            //logout
                            mViewModel.performLogout();
                        }
                    }
                });
            }
        });

        // findViews must run before setupViews and setupListeners, which dereference the views it
        // looks up.
        findViews();

        setupViews();

        setupListeners();

        mViewModel.getProgressLiveData().observe(this, mProgressObserver);

        // setupObservers runs on the first appReady emission only, because the observer removes
        // all appReady observers right after; its subscriptions are therefore made once per
        // activity instance.
        mViewModel.appReady().cancelPending();
        mViewModel.appReady().observe(this, aBoolean -> {
            setupObservers();
            mViewModel.appReady().removeObservers(this);
        });
        // The URL is opened only when some activity resolves the VIEW intent; a parse or start
        // failure, including a null URL, is only logged.
        mViewModel.getOpenUrlInBrowser().observe(this, url -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            } catch (Throwable throwable) {
                Log.e(TAG, "open url ->" + url + "error");
            }
        });

        {
            // A fatal library crash is forwarded to the shared disaster event with clearData set
            // to true, so the handler below wipes local data before restarting.
            final SingleLiveEvent<Throwable> fatalError = mViewModel.getFatalLibCrash();
            fatalError.cancelPending();
            fatalError.observe(this, throwable -> {
                if (throwable != null) {
                    MainEventManager.getDisasterCrash().postValue(new kotlin.Pair<>(throwable, true));
                }
            });
        }
        {

            // Handles every disaster crash: the throwable, when present, is recorded with
            // Crashlytics, local database and preferences are cleared only when the second value
            // is true, and the app is restarted in every case.
            final SingleLiveEvent<kotlin.Pair<Throwable, Boolean>> disasterCrash = MainEventManager.getDisasterCrash();
            disasterCrash.cancelPending();
            disasterCrash.observe(this, crash -> {
                if (crash != null) {
                    Throwable throwable = crash.getFirst();
                    if (throwable != null) {
                        FirebaseCrashlytics.getInstance().recordException(throwable);
                    }
                    Boolean clearData = crash.getSecond();
                    if (clearData != null && clearData) {
                        FunctionsKt.clearDbAndSharedPrefs(getCacheDir());
                    }
                    FunctionsKt.restartApp(getApplicationContext());
                }
            });
        }

        // Called at the end of onCreate, where the framework dimension gives an absolute height;
        // the value is stored in the view model.
        saveStatusBarHeight();
    }

    /**
     * Builds a data-only RemoteMessage whose pushcamp_payload extra holds a JSON campaign payload
     * and hands it to PushCampHelper as if it had arrived from the push service.
     */
    private void fakePush(){

        Bundle dataBundle = new Bundle();
        dataBundle.putString("pushcamp_payload", "{\n" +
                "\t\"messageId\": \"b57ba934-a483-42b4-91af-b88749977338\",\n" +
                "\t\"title\": \"ACME\",\n" +
                "\t\"notification\": \"TEST SVILUPPO 2\",\n" +
                "\t\"fullContent\": \"\",\n" +
                "\t\"campaignOwner\": \"trm\",\n" +
                "\t\"campaignData\": {\n" +
                "\t\t\"campaignId\": 2111,\n" +
                "\t\t\"startDate\": \"2020-06-22T22:00:00.000Z\",\n" +
                "\t\t\"endDate\": \"2021-12-31T22:00:00.000Z\",\n" +
                "\t\t\"geoSource\": null,\n" +
                "\t\t\"campaignCode\": \"1000n0448m3b\"\n" +
                "\t},\n" +
                "\t\"buttons\": [],\n" +
                "\t\"receiptData\": {\n" +
                "\t\t\"campaignId\": 2111,\n" +
                "\t\t\"campaignOwner\": \"trm \",\n" +
                "\t\t\"channel\": \"push\"\n" +
                "\t},\n" +
                "\t\"content\": \"novita://\",\n" +
                "\t\"contentId\": 593,\n" +
                "\t\"textContent\": {\n" +
                "\t\t\"shortText\": null,\n" +
                "\t\t\"longText\": \"\",\n" +
                "\t\t\"action\": {\n" +
                "\t\t\t\"type\": \"open_app\",\n" +
                "\t\t\t\"targetUrl\": \"\"\n" +
                "\t\t}\n" +
                "\t},\n" +
                "\t\"imageContent\": {\n" +
                "\t\t\"url\": \"http://cdn.example/SVILUPPO_2.png\",\n" +
                "\t\t\"action\": {\n" +
                "\t\t\t\"type\": \"open_app\",\n" +
                "\t\t\t\"targetUrl\": \"\"\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}");

        RemoteMessage remoteMessage = new RemoteMessage(dataBundle);

        PushCampHelper.onMessageReceived(remoteMessage);

    }

    /**
     * Shows the hard migration popup at most once, guarded by the view model's shown flag; the
     * content depends on how many lines the user has.
     */
    private final Observer<Boolean> mHardMigrationInProgressObserver = value ->{
        if (value != null && value) {
            if(!mViewModel.isPopupHardMigrationShown()){
                String title = getString(R.string.hard_migration_in_progress_popup_title);
                WindDialog.Builder builder = new WindDialog.Builder(this, title);
                builder.setType(WindDialog.WindDialogType.OB2);
                // More than one line selects the info dialog (ERR-MIGR-02, continue recreates the
                // activity, close finishes it); one, zero or unknown lines select the error dialog
                // (ERR-MIGR-01, close finishes, logout logs out). Example: 2 lines give the info
                // dialog, a null list gives the error dialog.
                boolean hasMultiline = mViewModel.getLines().getValue() != null && mViewModel.getLines().getValue().size() >1;
                if (hasMultiline){
                    builder.setDialogType(WindDialog.DialogType.INFO);
                    builder.addMessage(mViewModel.getErrorMapByKey(this, "ERR-MIGR-02"));
                    builder.setPositiveButtonMessage(getString(R.string.generic_continue_button));
                    builder.setNegativeButtonMessage(getString(R.string.close_app));
                    builder.setButtonListener(new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick(boolean isLastConfirmed, String textFieldValue) {
                            recreate();
                        }

                        @Override
                        public void negativeClick(boolean isLastConfirmed, String textFieldValue) {
                            finish();
                        }
                    });
                } else {
                    builder.setDialogType(WindDialog.DialogType.ERROR);
                    builder.addMessage(mViewModel.getErrorMapByKey(this, "ERR-MIGR-01"));
                    builder.setPositiveButtonMessage(getString(R.string.close_app));
                    builder.setNegativeButtonMessage(getString(R.string.generic_logout_button));
                    builder.setButtonListener(new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick(boolean isLastConfirmed, String textFieldValue) {
                            finish();
                        }

                        @Override
                        public void negativeClick(boolean isLastConfirmed, String textFieldValue) {
                            mViewModel.performLogout();
                        }
                    });
                }
                mViewModel.trackHardMigrationInProgressPopUp(this);
                WindDialog dialog = builder.build();
                // When the built dialog already has an inner Dialog, it is told it has window
                // focus before being shown.
                if(dialog.getDialog() != null){
                    dialog.getDialog().onWindowFocusChanged(true);
                }
                dialog.show(this);
                // Set after showing so every later true emission skips the popup.
                mViewModel.setPopupHardMigrationShown(true);
            }
        }
    };

    /**
     * Only errors whose isRemoveMessage() is false show a dialog, with OK added when no positive text was set.
     * Every non-null error is tracked. Posting null afterwards clears the event so it is not shown
     * again on re-subscription, and the null delivery is skipped by the first check.
     */
    private final Observer<DialogErrorEvent> mWindErrorObserver = event -> {
        if (event != null) {
            ErrorDetail2 windError = event.getError();
            if (windError != null && event.getBuilder() != null) {
                if(!windError.isRemoveMessage()) {
                    if (TextUtils.isEmpty(event.getBuilder().getPositiveButtonMessage())) {
                        event.getBuilder().setPositiveButtonMessage(R.string.generic_ok);
                    }
                    event.getBuilder().build().show(this);
                    // The popup message (empty when null) and the app name as title are recorded
                    // on the tracked error after the dialog is shown, so the tracking call below
                    // carries them.
                    windError.getFirebaseError().setPopupMessage(java.util.Objects.toString(windError.getMessage(), ""));
                    windError.getFirebaseError().setPopupTitle(getString(R.string.app_name));
                }
                mViewModel.trackFirebaseError(windError.getFirebaseError());
                mViewModel.getWindErrorLiveData().postValue(null);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the app settings screen: ask again for the pending permissions
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            mViewModel.setPermissionRequest(mViewModel.getPermissionRequest().getValue());
        }
        // Re-registers this activity as the current one for the chat library after returning from
        // another activity.
        Android.setCurrentActivity(this);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored entirely while the progress overlay is shown; otherwise an open end
        // drawer is closed first and only a closed drawer lets the default back handling run.
        if (mBackPressedEnable) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                closeNavigationDrawer(true);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered only once setupObservers has run; unregistering a receiver
        // that was never registered throws, so the exception is caught and ignored.
        try {
            mViewModel.navigateWithNews().removeObservers(this);
            unregisterReceiver(onComplete);
        } catch (Throwable throwable) {
        }

        clearReferences();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Android.setCurrentActivity(this);

        // Intents flagged as clearing the task stop here and are not decoded as deeplinks.
        if (Extensions.isClearTask(intent)) {
            return;
        }

        decodeDeeplink(intent);
    }

    /**
     * Opens what a notification of the notification center points to, as a new intent does; the
     * notification belongs to the given line. False when there is no intent or line.
     */
    public boolean handleIntentForLine(@Nullable Intent intent, @Nullable Line line) {
        if (intent == null || line == null) {
            return false;
        }
        decodeDeeplink(intent);
        return true;
    }

    /** Refreshes the badges of the menus (chat, bottom bar, offers, side menu). */
    public void refreshMenuFragment() {
        updateWindyBadge();
        updateBadgeBottomMenu();
        updateOfferBadgeBottomMenu();
        updateBadgeHamburgerMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the shared app-pause event value on every pause.
        MainEventManager.getAppPause().clearValue();

        // Observers added in onResume are removed here so that the next onResume does not stack a
        // second updateNavigationBar observer.
        if (mHasUserLiveData != null) {
            mHasUserLiveData.removeObservers(this);
        }
        // The news and chat listeners are detached while paused; onResume attaches them again.
        PushCampHelper.onPause(mNewsEventsListener);
        EimeHelper.onPause(mViewModel.getWindManager(), mChannelMessagingListener);

        clearReferences();
        // Mirrors setupErrorObservers in onResume, so the three error streams are observed only
        // while the activity is resumed.
        clearErrorObservers();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only the generic request code is handled here; monitoring permissions are handled in
        // onRequestPermissionsResult.
        if (requestCode == REQUEST_PERMISSION) {
            for (int i = 0; i < perms.size(); i++) {
                LoggerHelper.windLog(MainActivity.class.getSimpleName(), "onPermissionsDenied() -> " + perms.get(i));
            }
            // When any denied permission was permanently denied, the app settings dialog is shown;
            // coming back from it reaches onActivityResult, which posts the pending request again.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).build().show();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_PERMISSION) {
            for (int i = 0; i < perms.size(); i++) {
                LoggerHelper.windLog(MainActivity.class.getSimpleName(), "onPermissionsGranted() -> " + perms.get(i));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions,
                                           @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Generic requests go through EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied, and the raw results are also sent to the view model as permission
        // and grant result pairs in request order.
        if (requestCode != REQUEST_PERMISSION_NETWORK_MONITORING) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
            List<Pair<String, Integer>> response = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                response.add(new Pair<>(permissions[i], grantResults[i]));
            }
            mViewModel.setPermissionsResponse(response);
        } else {
            LoggerHelper.windLog("NEW_GEO_NWM", "onRequestPermissionsResult");
            // One granted monitoring permission is enough: the status is synced to on unless it is
            // already 1.
            if (PermissionsUtils.Companion.isAtLeastOneGranted(permissions, grantResults)) {
                LoggerHelper.windLog("NEW_GEO_NWM", "onRequestPermissionsResult if 1");
                if (mViewModel.getNetworkMonitoringStatus() != 1) {
                    LoggerHelper.windLog("NEW_GEO_NWM", "onRequestPermissionsResult if 2");
                    mViewModel.syncMonitoringStatus(true);
                }
            } else {
                // With every monitoring permission denied, the status is switched off only when it
                // was 0; any other value is left unchanged.
                if (mViewModel.getNetworkMonitoringStatus() == 0) {
                    LoggerHelper.windLog("NEW_GEO_NWM", "onRequestPermissionsResult if 3");
                    mViewModel.setNetworkMonitoringStatus(false);
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Recreates only when three things hold: a session with a non-null customer id exists, this class
        // is the recorded foreground activity, and isUpdateExpired() is true. j_2 state and the
        // Dagger components are reset first, so the new instance rebuilds them.
        if (mViewModel.getSession() != null && mViewModel.getSession().getCustomerId() != null && ((WindApp) getApplication()).getForegroundActivity().equals(MainActivity.class.getName()) && mViewModel.isUpdateExpired()) {
            LoginState.getInstance().setLoginType(0);
            DaggerManager.getInstance().cleaAll(true);

            this.recreate();
        }
    }

    @Override
    public void onResume() {
        // After super.onResume the class name is recorded as the foreground activity, which
        // onRestart compares before deciding to recreate.
        super.onResume();
        ((WindApp) getApplication()).setForegroundActivity(MainActivity.class.getName());

        setupErrorObservers();
        mViewModel.pushRatingUseHappened();

        // The session LiveData is fetched once and reused; onPause only removes its observers.
        if (mHasUserLiveData == null) {
            mHasUserLiveData = mViewModel.hasSession();
        }

        mViewModel.clearError();

        // Each session emission refreshes all badges and, for a valid session, the suspended-line
        // menu handling.
        mHasUserLiveData.observe(this, this::updateNavigationBar);

        PushCampHelper.onResume(mNewsEventsListener);
        EimeHelper.onResume(mViewModel.getWindManager(), mChannelMessagingListener);
        mViewModel.trackUserStatus(this);
        // The saved language is re-applied on every resume so the locale stays in force after
        // other screens.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this));
        Android.setCurrentActivity(this);

        //Update EIME config (if needed)
        List<Line> lines = mViewModel.getLines().getValue();
        // Every line's chat use-case configuration is checked again on resume, once per line id.
        if(lines!=null && lines.size()>0) {
            for (Line line : lines) {
                EIMeWrapper.getInstance().checkUseCaseConfig(line.getId());
            }
        }
    }

    @Override
    protected void onStart() {
        // The foreground check runs before super.onStart, while isAppWentToBg still holds the
        // value set by the last onStop.
        applicationWillGoToForegroundState();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs after super.onStop; the background flag is set only if the window had no focus at
        // that point.
        applicationWentToBackgroundState();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Records the focus in the shared static flag read by applicationWentToBackgroundState.
        MainActivity.isWindowFocused = hasFocus;
        if (isBackPressed && !hasFocus) {
            isBackPressed = false;
            isWindowFocused = true;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public void applicationWentToBackgroundState() {
        // A stop while the window still has focus is not counted as going to background.
        if (!isWindowFocused) {
            isAppWentToBg = true;
        }
    }

    private void applicationWillGoToForegroundState() {
        // The background return is tracked once and the flag cleared, so a second onStart without
        // an intervening background stop tracks nothing.
        if (isAppWentToBg) {
            mViewModel.trackBackground();
            MainActivity.isAppWentToBg = false;
        }
    }

    /**
     * Resets the login type and Dagger components, then starts the package's launch activity as
     * the root of a new task and finishes this one; any failure, such as a package without a
     * launch intent, is only logged.
     */
    private void restartMainActivity() {
        try {
            LoginState.getInstance().setLoginType(0);
            DaggerManager.getInstance().cleaAll(true);
            Context context = MainActivity.this;
            PackageManager packageManager = context.getPackageManager();
            // getLaunchIntentForPackage may return null, in which case getComponent throws and the
            // catch below logs it.
            Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            ComponentName componentName = intent.getComponent();
            Intent mainIntent = Intent.makeRestartActivityTask(componentName);
            startActivity(mainIntent);
            finish();
        } catch (Throwable e ) {
            Log.e(TAG ,"restartMainActivity: ", e);
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API 21 to 24 (LOLLIPOP up to below N_MR1) the night bits of the override are cleared,
        // leaving them at UI_MODE_NIGHT_UNDEFINED, which is 0; other API levels pass the override
        // through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            int uiMode = overrideConfiguration.uiMode;
            uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    private void updateNavigationBar(Session _session) {
        // A session counts as valid only with a non-empty getCustomerId(). Badges refresh regardless; the
        // suspended-line handling needs both a valid session and a current line.
        boolean isSessionValid = _session != null && !TextUtils.isEmpty(_session.getCustomerId());

        updateWindyBadge();
        updateBadgeBottomMenu();
        updateOfferBadgeBottomMenu();
        updateBadgeHamburgerMenu();

        if (isSessionValid && mViewModel.getCurrentLine().getValue() != null) {
            hideBottomMenuItemForSuspendedLine(mViewModel.getCurrentLine().getValue());
        }
    }

    private synchronized void changeLineClick() {
        // The line sheet opens only when the header enabled it and more than 1500 ms passed since
        // the last open. Example: opens at 1000 and a click at 2000 is ignored (2000 > 2500 is
        // false), while a click at 2600 opens it; the first click always passes since the last
        // time starts at 0.
        if (changeLineClickEnabled) {
            long now = System.currentTimeMillis();
            if (now > changeLineClickLast + 1500L) {
                changeLineClickLast = now;
                DialogFragment linesBottomSheetDialog = LinesBottomSheetDialog.newInstance();
                linesBottomSheetDialog.show(getSupportFragmentManager(), linesBottomSheetDialog.getClass().getName());
            }
        }
    }

    private boolean changeLineForWidgetAccess(String msisdn, List<Line> lines) {
        // The pending widget change is cleared first, so it is consumed even when no line matches
        // the msisdn.
        mViewModel.clearAccessFromWidget();
        Line lineFound = Extensions.getLine(lines, msisdn);
        if (lineFound != null) {
            mViewModel.setCurrentLineV2(lineFound, false, false, true);
            return true;
        }
        return false;
    }

    private void showAccountNavErrorDialog(String msisdn) {
        // The business message for NAV_ERR_IVR_CONTO, falling back to the string resource, has its
        // LINEID placeholder replaced by the msisdn.
        String message = FunctionsKt.getBusinessMessageByCode(this,"NAV_ERR_IVR_CONTO",R.string.NAV_ERR_IVR_CONTO).replace("LINEID", msisdn);
        new WindDialog.Builder(this, null)
                .addMessage(message)
                .setPositiveButtonMessage(R.string.generic_ok)
                .build()
                .show(this);
    }

    private void clearErrorObservers() {
        mViewModel.getFirebaseErrorTracking().removeObservers(this);
        mViewModel.getErrorHappened().removeObservers(this);
        mViewModel.getCyviVoFireBaseError().removeObservers(this);
    }

    private void clearReferences() {
        Activity currActivity = Android.getCurrentActivity();
        if (currActivity != null) {
            // The shared holder is cleared only when it still points to this instance, so a newer
            // activity already registered there is kept.
            if (currActivity.equals(this)) {
                Android.setCurrentActivity(null);
            }
        }
    }

    private void continueNavigation() {
        // Starts the landing with the line's suspended or ceased state, the SME flag and the
        // device kind chosen from R.bool.isTablet (tablet or phone renderer).
        mViewModel.landing(mViewModel.isSuspendedOrCeasedLine(), mViewModel.isSme(), getResources().getBoolean(R.bool.isTablet)? ChannelIconRenderer.TABLET : ChannelIconRenderer.PHONE, this);


        // The landing page observer only builds a log string and changes no state.
        mViewModel.getmLandingPageLiveData().observe(this, landing -> {
            if (landing != null) {
                String landingPage = "landing -> " + landing.toString();
            }
        });
    }

    private void decodeDeeplink(final Intent intent) {
        // Every decoded intent first marks the interstitial as already shown.
        mViewModel.setInterstitialAlreadyShown();

        // Widget launches carry the line's msisdn in WIDGET_MSISDN; the line switch is stored for
        // the lines observer in setupObservers and navigate starts the landing.
        String isFromWidget = intent.getStringExtra("WIDGET_MSISDN");
        if (!TextUtils.isEmpty(isFromWidget)) {
            mViewModel.trackWidget();

            mViewModel.setChangeLineForWidget(isFromWidget);
            navigate();
            return;
        }

        if (EimeHelper.isFromNotification(intent)) {
            // Earlier observers are removed first so repeated intents do not stack navigations.
            // This observer removes itself after the first non-empty lines emission.
            mViewModel.getLines().removeObservers(this);
            mViewModel.getLines().observe(this, new Observer<List<Line>>() {
                @Override
                public void onChanged(List<Line> lines) {
                    if (lines != null && !lines.isEmpty()) {
                        mViewModel.getLines().removeObserver(this);
                        navigate();
                        // The landing starts first, then the chat for the notification's address
                        // is opened on the loaded lines, and the push intent is cleared so it is
                        // not handled twice.
                        mViewModel.goToWindy(lines, EimeHelper.getNotificationAddress(intent));
                        mViewModel.setIntentRoute(Destination.EIME_PUSHCAMP);
                        mViewModel.setPushIntent(null);
                    }
                }
            });
            return;
        }

        // Push campaign intents wait for the first non-empty lines emission in the same way, then
        // open the campaign section with the ids read from the intent.
        if (PushCampHelper.isFromPushCamp(intent)) {
            mViewModel.setAccessType(Constants.AccessType.PUSH_PUSHCAMP);
            LiveData<List<Line>> lines = mViewModel.getLines();
            lines.removeObservers(this);
            // The observer keeps the earlier LiveData reference so it can remove every observer,
            // itself included, after the first non-empty emission.
            mViewModel.getLines().observe(this, lines1 -> {
                if (lines1 != null && !lines1.isEmpty()) {
                    lines.removeObservers(this);
                    navigate();
                    mViewModel.goToSectionFromPushCamp(this, PushCampHelper.getMId(intent), PushCampHelper.getCampaignId(intent), PushCampHelper.getCampaignOwner(intent), PushCampHelper.getContentAction(intent), PushCampHelper.getMessageId(intent));
                    mViewModel.setIntentRoute(Destination.EIME_PUSHCAMP);
                    mViewModel.setPushIntent(null);
                }
            });
            return;
        }

        // Resolves a route from the intent and lets the view model read its parameters before the
        // route is acted on.
        Destination route = IntentDispatcherHelper.Companion.getRoute(mViewModel.getWindManager(), intent);
        mViewModel.evaluateParams(intent, route);

        RootCoordinator.Route currentRoute = mRootCoordinator.getCurrentRoute();

        // ACCOUNT routes need the line named in the link, so they go through
        // processAccountDeepLink; every other route except PROCEED_TO_APP is posted to the intent
        // route observer.
        if (route != Destination.PROCEED_TO_APP) {
            if(route == Destination.ACCOUNT) {
                processAccountDeepLink(route, intent);
            } else {
                mViewModel.setIntentRoute(route);
            }

        } else {
            // PROCEED_TO_APP only starts login processing when no flow is running or the current
            // one is onboarding or splash, so an intent arriving during another flow does not
            // restart it.
            if (currentRoute == null || currentRoute == RootCoordinator.Route.ON_BOARDING || currentRoute == RootCoordinator.Route.SPLASH) {
                processLogin();
            }
        }
    }

    private void processLogin() {
        // Without a profile nothing happens, so no dialog or navigation starts.
        UserProfile2 profileApp = mViewModel.getProfileApp();
        if (profileApp == null)
            return;
        // Cleared first so that a path that opens no popup lets the refresh-dashboard observer
        // navigate again.
        mAccountChoicePending = false;
        // Only the ALL stack value allows normal login; any other value goes to showStackError.
        if (profileApp.getAvailableStacks().equals("ALL")) {
            // pending deeplink
            if (mViewModel.hasDeeplink()) {
                // A pending deeplink is routed unless its destination is EIME_PUSHCAMP, whose
                // navigation decodeDeeplink already started; either way it is then saved as
                // PROCESSED.
                if (mViewModel.isPendingDeeplink() && !mViewModel.getPendingDeeplink().second.equals(Destination.EIME_PUSHCAMP))
                    mViewModel.routeIntent(mViewModel.getPendingDeeplink().second, this);
                mViewModel.saveDeeplink(new Pair<DeeplinkState, Destination>(DeeplinkState.PROCESSED, mViewModel.getPendingDeeplink().second));
                // popup: continue or delete account
            } else if (mViewModel.getProfileApp().getCredentials() != null
                    && mViewModel.getProfileApp().getCredentials().size() > 1
                    && mViewModel.isAuthWhitCredential()
                    && LoginState.getInstance().getLoginType() == 1) {

                // This popup appears when the profile has more than one credential, the user
                // signed in with credentials and the login type is 1; continue opens the account
                // deletion flow on the dashboard and not now navigates normally.
                String title = getString(R.string.error_credential_title);
                String description = getString(R.string.error_credenial_message);

                WindDialog.Builder builder = new WindDialog.Builder(this, WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, title)
                        .addMessage(description)
                        .setPositiveButtonMessage(R.string.generic_continue_button)
                        .setNegativeButtonMessage(R.string.generic_not_now)
                        .setButtonListener(new WindDialog.WindDialogListener() {
                            @Override
                            public void positiveClick(boolean isLastConfirmed, String textFieldValue) {
                                mRootCoordinator.switchFlowByItemWithFlowParam(RootCoordinator.Route.DASHBOARD, new NavigationFlowParam<>(new ProfileFlowParam(AccountAction.DELETE_ACCOUNT)));
                            }

                            @Override
                            public void negativeClick(boolean isLastConfirmed, String textFieldValue) {
                                navigate();
                            }
                        });
                builder.build().show(this);
                // Set after showing the popup so that a lines refresh does not open the dashboard
                // before the user chooses.
                mAccountChoicePending = true;
                // create account popup
            } else
                if (mViewModel.needToShowCreateAccountPopup()) {
                    // The create account popup takes over navigation: not now calls navigate,
                    // while create switches to the registration flow.
                    showCreateAccountPopup();
                    mAccountChoicePending = true;
                    mViewModel.trackCreateAccountPopUp();
                } else {
                    navigate();
                }
        } else {
            // ALL is the only stack value that reaches normal login; NONE and PARTIAL get their
            // own dialogs there.
            showStackError();
        }
    }

    private void processAccountDeepLink(Destination route, Intent intent){
        // The link's m parameter names the line and c the flow; both are read from the intent's
        // data URI.
        String msisdn = intent.getData().getQueryParameter("m");
        String flow = intent.getData().getQueryParameter("c");


        // With both parameters present the route waits for the first non-empty lines emission;
        // otherwise the route is posted at once without a line change.
        if (msisdn != null && !msisdn.isEmpty() && flow != null && !flow.isEmpty()) {
            mViewModel.trackAccountDeeplink(flow, msisdn);
            LiveData<List<Line>> lines = mViewModel.getLines();

            lines.removeObservers(this);
            mViewModel.getLines().observe(this, lines1 -> {
                if (lines1 != null && !lines1.isEmpty()) {
                    lines.removeObservers(this);

                    for (Line line : lines1) {
                        // Lines are matched by substring of the line id, and the first matching line
                        // wins.
                        if (line.getId().contains(msisdn)) {
                            mViewModel.mWindManager.setCurrentLineV2(line);
                            mViewModel.setIntentRoute(route);
                            return;
                        }
                    }

                    // With no line matching the msisdn, an error dialog naming it is shown and the
                    // dashboard route is posted instead.
                    showAccountNavErrorDialog(msisdn);
                    mViewModel.setIntentRoute(Destination.DASHBOARD);
                }
            });

            return;
        } else {
            mViewModel.setIntentRoute(route);
            return;
        }
    }

    private void proceedLoggedIn() {
        // Biometric data is cleared before any routing, on every path through this method.
        mViewModel.clearBiometricData();
        Intent intent = this.getIntent();
        if (intent != null) {
            try {
                Set<String> categories = intent.getCategories();
                // Intents from a chat notification, with no categories or without the LAUNCHER
                // category are decoded as deeplinks; a plain launcher start goes straight to
                // processLogin.
                if (EimeHelper.isFromNotification(intent) || categories == null || !categories.contains(Intent.CATEGORY_LAUNCHER)) {
                    decodeDeeplink(intent);
                } else {
                    processLogin();
                }
            } catch (Throwable t) {
                // Any failure while reading the intent falls back to normal login processing.
                processLogin();
            }
        } else {
            processLogin();
        }
    }

    private void makeSnackBar() {
        // Created once in onCreate on the dedicated coordinator, so the snackbar shows inside it
        // rather than over the whole window.
        mWillSnackBar = Snackbar.make((CoordinatorLayout) findViewById(R.id.will_snackbar_coordinator_layout), "", Snackbar.LENGTH_INDEFINITE);
    }

    private void navigate() {
        // Any contextual chat delay is dismissed and the pending account-choice flag cleared
        // before navigation.
        WillDelayManager.dismissAll();
        mAccountChoicePending = false;
        final Line currentLine = mViewModel.getCurrentLine().getValue();
        if (currentLine == null)
            return;
        // Active lines fetch their options first and the landing continues from the getLineOption
        // observer; ceased, activating or suspended lines skip that fetch and land at once. The
        // premium check below runs in both cases.
        if (!Extensions.isCeasedOrInActivationOrSuspended(currentLine)) {
            mViewModel.fetchLineOption();
        } else {
            continueNavigation();
        }
        //check if is premium is required
        mViewModel.fetchIsPremium(currentLine.getId(), currentLine.getCustomerId());
    }

    private void refreshHeader(DalvaRaHeader header) {

        // The toolbar line number changes only for non-empty values, so an empty emission keeps
        // the previous number.
        mViewModel.getCurrentlineNumber().observe(this, lineNumber -> {
            if (!TextUtils.isEmpty(lineNumber)) {
                mToolbarLineNumber.setText(lineNumber);
            }
        });

        mToolbarLogo.setOnClickListener(v -> {
            mViewModel.trackHeaderHome(getString(R.string.analytics_event_name_cta_dashboard));
            mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
        });
        // Done before the visibility updates; the back listener decides whether the back views
        // call onBackPressed.
        setToolbarBackActionClickListener(header);
        mToolbarLogo.setVisibility(header.isShowLogo() ? View.VISIBLE : View.GONE);
        mToolbarTitle.setVisibility(header.isShowTitle() ? View.VISIBLE : View.GONE);
        mToolbarTitle.setText(header.getTitle());
        mToolbarLineNumber.setVisibility(header.isShowLineNumber() ? View.VISIBLE : View.GONE);
        // Read by changeLineClick, so the line sheet opens only while the current header shows the
        // change line icon.
        changeLineClickEnabled = header.isShowChangeLineNumber();
        mToolbarChangeLineNumberIcon.setVisibility(changeLineClickEnabled ? View.VISIBLE : View.GONE);
        mToolBarBackActionImageView.setVisibility(header.isShowBack() ? View.VISIBLE : View.GONE);
        mToolBarBackActionTextView.setVisibility(header.isShowBackTitle() ? View.VISIBLE : View.GONE);
        // The shared container shows when either the menu icon or the close icon is shown; its
        // click listener is cleared first and then set for the menu or, failing that, the close
        // action.
        mHeaderHamburgerMenu.setVisibility(header.isShowMenu() || header.isShowClose() ? View.VISIBLE : View.GONE);
        chatbotContainer.setVisibility(header.isShowWill() ? View.VISIBLE : View.GONE);
        mToolBarBackActionTextView.setText(header.getBackTitle());
        mMainOpenDrawerIcon.setVisibility(header.isShowMenu() ? View.VISIBLE : View.GONE);
        mCloseButtonImageView.setVisibility(header.isShowClose() ? View.VISIBLE : View.GONE);
        // Clearing first means a header with neither menu nor close leaves the container without a
        // click action.
        mHeaderHamburgerMenu.setOnClickListener(null);
        if (header.isShowMenu()) {
            setupHeaderMenuListener();
        } else if (header.isShowClose()) {
            setupHeaderCloseListener(header.getCloseListener());
        }

    }

    private void removeDefaultSnackBarLayout(Snackbar.SnackbarLayout layout) {
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.removeAllViews();
    }

    private void requestNetworkMonitoringPermission() {

        LoggerHelper.windLog("NEW_GEO_NWM", "requestNetworkMonitoringPermission requesting");
        // When the popup may be shown, permissions are asked for through it; otherwise the status
        // is synced to on without asking.
        if (mViewModel.canRequestNetworkMonitoringPermission()) {
            LoggerHelper.windLog("NEW_GEO_NWM", "requestNetworkMonitoringPermission canRequestNetworkMonitoringPermission");
            showMonitoringPermissionsPopup();
        } else {
            LoggerHelper.windLog("NEW_GEO_NWM", "requestNetworkMonitoringPermission cannot request");
            mViewModel.syncMonitoringStatus(true);
        }
    }

    private void retrieveRealMsisdn() {
        LoggerHelper.windLog("NEW_GEO_NWM", "--- retrieveRealMsisdn init");
        // The observer removes itself after the first non-null msisdn and then moves on to the
        // permission check; the fetch starts only after the observer is attached, so its result is
        // not missed.
        mViewModel.realSimMsisdnOverAuth().observe(this, str -> {
            if (str != null) {
                LoggerHelper.windLog("NEW_GEO_NWM", "--- realSimMsisdnOverAuth response=" + str);
                LoggerHelper.windLog("NEW_GEO_NWM", "--- realSimMsisdnOverAuth=" + mRootCoordinator.getChildCoordinator());
                processNetworkMonitoringPermission();
                mViewModel.realSimMsisdnOverAuth().removeObservers(this);
            }
        });
        mViewModel.fetchRealSimMsisdnOverAuth();
    }

    private int saveStatusBarHeight() {
        //get the height of the status bar in the oncreate method as this gives an absolute value.
        Resources myResources = getResources();
        int topBarHeight = 0;
        // A resource id of 0 means the dimension was not found, in which case the stored height
        // stays 0.
        int idStatusBarHeight = myResources.getIdentifier(STATUS_BAR_HEIGHT, DIMEN, ANDROID);
        if (idStatusBarHeight > 0) {
            //we get the height of status bar
            topBarHeight = myResources.getDimensionPixelSize(idStatusBarHeight);
        }

        mViewModel.saveStatusBarHeight(topBarHeight);

        return topBarHeight;
    }

    private void setToolbarBackActionClickListener(DalvaRaHeader header) {
        // The back listener's onBack() is called here, once, while the header is set up; only a
        // missing header or listener, or a true result, installs the back click actions, and
        // otherwise the views keep whatever listeners they already had.
        if (header == null || header.getBackListener() == null || header.getBackListener().onBack()) {
            mToolBarBackActionImageView.setOnClickListener(v -> onBackPressed());
            mToolBarBackActionTextView.setOnClickListener(v -> onBackPressed());
        }

    }

    private void setupErrorObservers() {
        mViewModel.getFirebaseErrorTracking().observe(this, FirebaseErrorTracking -> {
            if (FirebaseErrorTracking != null) {
                mViewModel.trackFirebaseError(FirebaseErrorTracking);
            }
        });
        // Any emission, including null, resets the rating counters.
        mViewModel.getErrorHappened().observe(this, errorHappened -> {
            mViewModel.resetRatingCounters();
        });
        mViewModel.getCyviVoFireBaseError().observe(this, firebaseError -> {
            if (firebaseError != null) {
                mViewModel.trackFirebaseError(firebaseError);
            }
        });
    }

    private void setupHeaderCloseListener(DalvaRaHeader.CloseListener closeListener) {
        // A null close listener leaves the container with the listener cleared by refreshHeader,
        // so clicking it does nothing.
        if (closeListener == null)
            return;
        mHeaderHamburgerMenu.setOnClickListener(v -> {
            // The close click goes back only when the listener's onClose() returns true.
            if (closeListener.onClose()) {
                onBackPressed();
            }
        });
    }

    private void setupHeaderMenuListener() {
        // Tracks the menu tap and opens the end drawer through openDrawer, since setupViews locks
        // it closed against swipes.
        mHeaderHamburgerMenu.setOnClickListener(v -> {
            mViewModel.trackHeaderMenu(getString(R.string.analytics_event_name_category_menu));
            mDrawerLayout.openDrawer(GravityCompat.END);
        });
    }

    private void setupListeners() {
        // Bottom menu selections go to the view model; NEWS is additionally tracked as a header
        // news event.
        SharedInjector mItemSelectedListener = new SharedInjector() {
            @Override
            public void navigate(@NotNull RootCoordinator.Route route) {
                switch (route) {
                    case NEWS:
                        mViewModel.goTo(RootCoordinator.Route.NEWS);
                        mViewModel.trackHeaderNews(getString(R.string.analytics_event_name_news_menu));
                        break;
                    default:
                        mViewModel.goTo(route);
                        break;
                }
            }
        };
        // Observers on this stream are removed in onDestroy.
        mViewModel.navigateWithNews().observe(this, pair -> {
            mViewModel.manageNewsAction(this, pair.first, pair.second);
        });

        chatbotContainer.setOnClickListener(v -> {
            mViewModel.goTo(RootCoordinator.Route.CHAT_LIST);
        });

        // Item selection navigates through the injector above, while the separate navigation
        // listener only tracks non-empty destinations.
        mBottomNavigationView.setItemBottomMenuSelectedListener(mItemSelectedListener);
        mBottomNavigationView.setDalvaRaBottomBarNavigationListener((destination, isReSelected) -> {
            if (!TextUtils.isEmpty(destination)) {
                mViewModel.trackBottomBarNavigation(destination);
            }
        });


        mToolbarLineNumberContainer.setOnClickListener(v -> {
            changeLineClick();
        });

        // Because setupListeners runs after setupViews, this removes the menu listener set there;
        // the container stays inert until refreshHeader installs a menu or close listener.
        mHeaderHamburgerMenu.setOnClickListener(null);

    }

    private void setupObservers() {
        mViewModel.setupLandingPageObserver();

        // Route events are consumed once through getContentIfNotHandled; null events and the
        // PROCEED_TO_APP route do nothing.
        mViewModel.getIntentRoute().observe(this, pair -> {
            if(pair==null){
                return;
            }
            Destination route = pair.getContentIfNotHandled();
            String log = "setupObservers: getIntentRoute -> " + route;
            if (route != null && route != Destination.PROCEED_TO_APP) {
                // With a valid session the route is saved as PROCESSED and routed at once; without
                // one it is saved as PENDING for processLogin or showStackError to route later.
                if (mViewModel.isSessionValid()) {
                    mViewModel.saveDeeplink(new Pair<>(DeeplinkState.PROCESSED, route));
                    // EIME_PUSHCAMP is only saved, because decodeDeeplink already navigated for
                    // it.
                    if (!route.equals(Destination.EIME_PUSHCAMP)) {
                        mViewModel.setAccessType(Constants.AccessType.DEEPLINK);
                        mViewModel.routeIntent(route, this);
                    }
                } else {
                    String log_1 = "route : " + pair + " saved for later";
                    mViewModel.saveDeeplink(new Pair<>(DeeplinkState.PENDING, route));
                }
            }
        });
        mViewModel.hasUser().observe(this, aBoolean -> {
            String log = "hasUser : " + aBoolean;
        });

        // A positive login state with a loaded profile either asks to enable biometrics, asks to
        // confirm them, or proceeds; any other value resets the access type unless it is FIRST.
        mViewModel.getLoginStateChanged().observe(this, integer -> {
            String log = "getLoginStateChanged : " + integer;
            String log_1 = "access : " + mViewModel.getAccessType();

            if (integer > 0 && mViewModel.getProfileApp() != null) {
                // While the enable-biometrics popup waits, the pending flag stops lines refreshes
                // from opening the dashboard.
                if (mViewModel.needToAskEnableBiometric()) {
                    showBiometricsDialog();
                    mAccountChoicePending = true;
                } else if (mViewModel.needToConfirmBiometricOnStart()) {
                    // The confirmation outcome comes back through the getBiometricConfirm
                    // observer, which calls proceedLoggedIn on success.
                    mViewModel.trackBiometricsAccessPopup();
                    mViewModel.requestConfirmBiometricOnStart();
                } else {
                    proceedLoggedIn();
                }
            } else {
                if(mViewModel.getAccessType()!=Constants.AccessType.FIRST) {
                    mViewModel.setAccessType(Constants.AccessType.DEFAULT);
                }
            }

        });
        // Each non-empty lines emission with a current line re-subscribes the widget change
        // observer, so only one is bound, and then asks the view model to apply any requested line
        // change.
        mViewModel.getLines().observe(this, lines -> {
            String log = "lines -> " + lines;
            if (lines != null && !lines.isEmpty()) {
                final Line currentLine = mViewModel.getCurrentLine().getValue();
                if (currentLine == null)
                    return;
                // A non-empty widget msisdn switches to the matching line from this emission's
                // list.
                mViewModel.getChangeLineForWidget().removeObservers(this);
                mViewModel.getChangeLineForWidget().observe(this, isCurrentLineForWidget -> {
                    String log_1 = "setupObservers: currentLine widget change in line = " + isCurrentLineForWidget;
                    if (!TextUtils.isEmpty(isCurrentLineForWidget)) {
                        changeLineForWidgetAccess(isCurrentLineForWidget, lines);
                    } else {
                        isCurrentLineForWidget = mViewModel.getCurrentLine().getValue().getId();
                        String log_2 = "setupObservers: currentLine change in line = " + isCurrentLineForWidget;
                    }
                });

                // Runs after the widget observer is attached, whether or not a widget change is
                // pending.
                mViewModel.requestChangeLine();
            }
        });
        // A true refresh request navigates unless an account or biometrics popup waits for the
        // user; requestChangeLine runs for every emission, including false and null.
        mViewModel.getRefreshDashboardRequest().observe(this, isRefreshDashboard -> {
            if (isRefreshDashboard != null && isRefreshDashboard && !mAccountChoicePending) {
                mViewModel.setAccessType(Constants.AccessType.DEFAULT);
                navigate();
            }
            mViewModel.requestChangeLine();
        });

        mViewModel.getHashedTriplettaLiveData().observe(this, linesVMDResultObject -> {
            if (linesVMDResultObject instanceof Failure) {
                linesVMDResultObject.getError().setHandled(true);
                mViewModel.postError(this, linesVMDResultObject);
            }
        });

        mViewModel.getCurrentLine().observe(this, currentLine -> {
            if (currentLine != null) {
                // the G3 screens the flows show (line info, traffic cap, eSIM) read it as the G3 store's selected line
                app.di2.DaggerManager.getInstance().getSessionComponentHolder().getRepositoryComponent().selectLine(currentLine);
                // The line id is also written to the toolbar number view directly, next to the
                // currentlineNumber observer in refreshHeader.
                TextView toolbar = findViewById(R.id.widget_credit_header_line_number);
                toolbar.setText(currentLine.getId());
                updateWindyBadge();
                updateBadgeBottomMenu();
                updateOfferBadgeBottomMenu();
                updateBadgeHamburgerMenu();
                // Registers the thematic channel listener for every new current line id.
                PushCampHelper.addThematicChannelMessageListener(currentLine.getId());
            }
        });
        // Copies the tariff plan of the first refreshed line onto the current line object in
        // place, then refreshes all badges.
        mViewModel.getUnfoldedLiveData().observe(this, lineRefreshVMDResultObject -> {
            if (lineRefreshVMDResultObject != null && lineRefreshVMDResultObject.getData() != null) {
                Line line = lineRefreshVMDResultObject.getData().getLines().get(0);
                if (line != null) {
                    Line currentLine = mViewModel.getCurrentLine().getValue();
                    if (currentLine != null) {
                        currentLine.setTariffPlan(line.getTariffPlan());
                    }
                }

                updateWindyBadge();
                updateBadgeBottomMenu();
                updateOfferBadgeBottomMenu();
                updateBadgeHamburgerMenu();
            }
        });

        // The EIME channels are set up for the current line on every non-empty emission, and the
        // badges refresh even for empty or null lists.
        mViewModel.getLines().observe(this, lines -> {
            if (lines != null && lines.size() > 0) {
                Line selectedLine = mViewModel.getCurrentLine().getValue();
                EimeHelper.initEimeChannels(mViewModel.getWindManager(), selectedLine);
            }
            updateWindyBadge();
            updateBadgeBottomMenu();
            updateOfferBadgeBottomMenu();
            updateBadgeHamburgerMenu();
            //Update EIME config (if needed)
            mViewModel.getAppConfig().observe(this, appConfigEntity -> {
                // willContextual.enabled must be true; only then are the refresh hook and the per-line checks
                // installed.
                if(appConfigEntity!=null && appConfigEntity.getWillContextual()!=null
                        && appConfigEntity.getWillContextual().getEnabled()!=null && appConfigEntity.getWillContextual().getEnabled()){
                    // Each screen name the chat library asks to refresh makes the view model fetch
                    // that screen's configuration, whose result the getWillConfiguration observer
                    // saves.
                    EIMeWrapper.getInstance().setScreenNameConfigRefreshEvent(screenName -> {
                        mViewModel.fetchWillConfiguration(screenName);
                    });
                    if(lines!=null && lines.size()>0) {
                        for (Line line : lines) {
                            EIMeWrapper.getInstance().checkUseCaseConfig(line.getId());
                        }
                    }
                }
            });
        });
        mViewModel.getPermissionRequest().observe(this, permissions -> {
            if (permissions.size() > 0) {
                LoggerHelper.windLog("MainActivity", "request: " + permissions.get(0).getDialogExplanationMessage());
                int size = permissions.size();
                String[] stringPermissions = new String[size];
                for (int i = 0; i < permissions.size(); i++) {
                    stringPermissions[i] = permissions.get(i).getPermission();
                }
                if (size > 0) {
                    // Only missing permissions trigger a system request, using the first entry's
                    // explanation as rationale; when all are already held, a GRANTED result is
                    // built for each, e.g. two permissions give [(p1, 0), (p2, 0)], since
                    // PERMISSION_GRANTED is 0.
                    if (!EasyPermissions.hasPermissions(this, stringPermissions)) {
                        EasyPermissions.requestPermissions(this, permissions.get(0).getDialogExplanationMessage(), REQUEST_PERMISSION, stringPermissions);
                    } else {
                        // The synthesized response mirrors what onRequestPermissionsResult sends,
                        // so the view model handles both paths the same way.
                        List<Pair<String, Integer>> response = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            String perm = stringPermissions[i];
                            response.add(new Pair<>(perm, PackageManager.PERMISSION_GRANTED));
                        }
                        mViewModel.setPermissionsResponse(response);
                    }
                }
            }
        });
        // Recreation happens only when the language differs; after recreate the saved language
        // matches, so the observer does not loop.
        mViewModel.getLocales().observe(this, locale -> {
            if (locale != null && !LocaleHelper.getLanguage(this).equals(locale.getLanguage())) {
                LocaleHelper.setLocale(this, locale.getLanguage());
                recreate();
            }
        });

        mViewModel.getThemes().observe(this, theme -> {
            if (theme != null && !ThemeHelper.getSelectedTheme(this).equals(theme)) {
                ThemeHelper.applyAndSaveTheme(this, theme);
                recreate();
            }
        });

        // Assigned before the download observer below, which is the first to use it.
        mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        mViewModel.getDownloadRequest().observe(this, value -> {
            if (value != null) {

                // The file's own headers are added first. The session headers below are added only
                // when a session exists, and Cookie and Authorization both use the session token.
                DownloadManager.Request downloadManagerRequest = new DownloadManager.Request(Uri.parse(value.getDownloadableFile().getUrl()));

                // The file's own parameters are added as request headers before any session
                // header.
                List<kotlin.Pair<String, String>> headersList = value.getDownloadableFile().getParameters();
                if (headersList != null) {
                    for (kotlin.Pair<String, String> pair : headersList) {
                        downloadManagerRequest.addRequestHeader(pair.getFirst(), pair.getSecond());
                    }
                }


                // Both Wi-Fi and mobile data are allowed for the download.
                downloadManagerRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

                {

                    // Every header in this block, and the PDF mime type, is set only when a
                    // session exists.
                    Session session = mViewModel.getSession();
                    if (session != null) {
                        downloadManagerRequest.addRequestHeader("Cookie", session.getCurrentToken());

                        // Only English and Italian are sent as X-Language; any other language
                        // becomes it. Example: a default locale of "fr" sends "it", while "EN" is
                        // lowercased to "en".
                        String lang = Locale.getDefault().getLanguage().toLowerCase();
                        if (!lang.equals("en") && !lang.equals("it"))
                            lang = "it";
                        downloadManagerRequest.addRequestHeader("X-Language", lang);

                        // The client id header is added only when the session state holds a uuid.
                        if (app.brand.SessionState.Companion.getInstance().hasUuid()) {
                            downloadManagerRequest.addRequestHeader("X-API-Client-Id", app.brand.SessionState.Companion.getInstance().getUuidString());
                        }

                        // Substring match on the extension, e.g. "pdf" sets application/pdf for
                        // the download.
                        if (value.getDownloadableFile().getExtension().contains(PDF)) {
                            downloadManagerRequest.setMimeType(APPLICATION_PDF);
                        }
                        Session currentSession = mViewModel.getSession();
                        if (currentSession != null) {
                            String bearerToken = currentSession.getCurrentToken();
                            if (bearerToken != null && !TextUtils.isEmpty(bearerToken)) {
                                downloadManagerRequest.addRequestHeader("Authorization", "Bearer " + bearerToken);
                            }
                        }
                        downloadManagerRequest.addRequestHeader("X-Brand", "ONEBRAND");
                    }
                }

                downloadManagerRequest.allowScanningByMediaScanner();
                downloadManagerRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                downloadManagerRequest.setTitle(value.getDownloadableFile().getName());
                downloadManagerRequest.setDescription(value.getDownloadableFile().getDescription());

                // The public file name is name plus "." plus extension with every "°" turned into
                // a space. Example: name "Bill°3" and extension "pdf" give "Bill 3.pdf".
                String fileName = value.getDownloadableFile().getName().concat(".").concat(value.getDownloadableFile().getExtension()).replaceAll("°", " ");

                downloadManagerRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

                // The returned id keys refIds so the completion receiver can find the file.
                Long referenceId = mDownloadManager.enqueue(downloadManagerRequest);

                refIds.put(referenceId, value.getDownloadableFile());

                // Runs on the timer's own thread 30 s after enqueue: a download not yet successful
                // is reported as failed with a null response and removed from DownloadManager.
                final Timer downloadTimer = new Timer();
                downloadTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // validDownload returns 0 once the download has succeeded
                        if (validDownload(referenceId) != 0) {
                            mViewModel.setDownloadResponse(null);
                            mDownloadManager.remove(referenceId);
                        }
                        // Both the task and the timer are cancelled after the first run, so the
                        // check never repeats.
                        cancel();
                        downloadTimer.cancel();
                    }
                }, TIME_OUT, TIME_OUT);

            }
        });

        {
            // Handled once: the observer removes itself after the first event.
            final SingleLiveEvent<Void> startMonitoringFlow = mViewModel.getStartMonitoringFlowEvent();
            startMonitoringFlow.observe(this, aVoid -> {
                int statusToggle = mViewModel.getNetworkMonitoringStatus();
                boolean libMonitoringStatus = Monitoring.isConsentGranted(getApplicationContext());
                boolean hasPermission = Extensions.isAtLeatAMonitoringPermissionGranted(this);
                LoggerHelper.windLog("NEW_GEO_NWM", "startMonitoringFlowEvent statusToggle=" + statusToggle + " libMonitoringStatus=" + libMonitoringStatus + " hasAPermission=" + hasPermission);
                // Status 0 or 1 starts the msisdn and permission flow; any other status only
                // re-runs command 1 when the library already holds consent.
                if ((statusToggle == 0 || statusToggle == 1)) {
                    startMonitoringMsisdnFlow();
                } else {
                    if (libMonitoringStatus) {
                        Monitoring.execute(this, 1, null);
                    }
                }
                startMonitoringFlow.removeObservers(this);
            });
        }

        // Decides which command, if any, to send to the monitoring library for a requested on or
        // off state.
        mViewModel.turnOnMonitoringLiveData().observe(this, turnOn -> {
            int initialStatus = mViewModel.getNetworkMonitoringStatus();
            boolean userSetOn = initialStatus == 1;
            LoggerHelper.windLog("NEW_GEO_NWM", "turnOnMonitoringLiveData initialStatus=" + initialStatus + " userSetOn=" + userSetOn);
            // The block runs when the status is 0, when the request differs from status 1, or
            // whenever turning on; so turning off with a status other than 0 or 1 is the only
            // request skipped.
            if (initialStatus == 0 || turnOn != userSetOn || turnOn) {
                LoggerHelper.windLog("NEW_GEO_NWM", "turnOnMonitoringLiveData if true");
                // Command stays -1 (none) unless a branch below sets it.
                int command = -1;
                Bundle data = null;
                boolean libMonitoringStatus = Monitoring.isConsentGranted(getApplicationContext());
                // Turning off, or having no monitoring permission, always sends command 1.
                if (!turnOn || !Extensions.isAtLeatAMonitoringPermissionGranted(this)) {
                    command = 1;
                } else {
                    // The enriched msisdn falls back to the real SIM msisdn; when both are empty
                    // no command is chosen.
                    String simEnrichedMsisdn = mViewModel.getSimEnrichedMsisdn();
                    String realSimMsisdn = mViewModel.realSimMsisdn();
                    if (TextUtils.isEmpty(simEnrichedMsisdn)) {
                        simEnrichedMsisdn = realSimMsisdn;
                    }
                    if (!TextUtils.isEmpty(simEnrichedMsisdn)) {
                        data = new Bundle();
                        data.putString("key_msisdn", simEnrichedMsisdn);
                        if (!libMonitoringStatus) {
                            command = 0;
                        } else {
                            // With consent already granted, command 2 is sent only when the
                            // registered msisdn differs, compared ignoring case.
                            if (!simEnrichedMsisdn.equalsIgnoreCase(Monitoring.getRegisteredMsisdn(this))) {
                                command = 2;
                            }
                        }
                    }
                }
                LoggerHelper.windLog("NEW_GEO_NWM", "turnOnMonitoringLiveData command=" + command + " data=" + data);
                // Example: status 1, turnOn true, permission and consent granted, same msisdn:
                // command stays -1 and nothing is sent. With status 0 in that case the status is
                // just set to on below.
                if (command != -1) {
                    Monitoring.execute(this, command, data);
                    // Any command other than 1 marks the status on; command 0 also triggers the
                    // geolocation parameters request.
                    mViewModel.setNetworkMonitoringStatus(command != 1);
                    if (command == 0) {
                        mViewModel.retrieveGeolocationParams(this, getApplicationContext());
                    }
                } else {
                    if (initialStatus == 0 && turnOn) {
                        mViewModel.setNetworkMonitoringStatus(true);
                    }
                }
            }
        });

        // Contract results: a failure is posted as an error, and an empty or null success list
        // logs out with a no-active-lines message unless the profile's stacks are NONE.
        mViewModel.contractsLiveData().observe(this, result -> {
            if (result instanceof Success) {
                List<app.model2.Contract> casContracts = result.getData();
                if (casContracts == null || casContracts.isEmpty()) {
                    // Logout happens only when the profile's stacks are not NONE.
                    if (!mViewModel.getProfileApp().getAvailableStacks().equals("NONE")) {
                        mViewModel.performLogout();
                        showGenericMessageDialog(R.string.no_active_lines_message, R.string.generic_ok);
                    }
                }
            } else if (result instanceof Failure) {
                mViewModel.postError(this, result);
            }
        });

        // Second half of navigate: for active lines, a non-null, authorized option result applies
        // the options and then continues to the landing.
        mViewModel.getLineOption().observe(this, result -> {
            if(result==null || Extensions.isUnauthorizedError(result)){
                return;
            } else {
                mViewModel.manageActivatedOptions(result);
                continueNavigation();
            }
        });

        mViewModel.getWillConfiguration().observe(this, result -> {
            if(result!=null){
                if(result instanceof Success){
                    List<Configuration2> configurations = result.getData().getConfigurations();
                    List<ScreenNameConf> screenNameConfs = new ArrayList<>();

                    if(configurations!=null){
                        for(Configuration2 config: configurations){
                            ScreenNameConf conf = new ScreenNameConf(config.getCategory(), config.getScreenName(), config.getParameters(), config.getUseCase());
                            screenNameConfs.add(conf);
                        }
                    }
                    // Tracks a successful download as EMPTY when no configuration was returned;
                    // the list, empty or not, is still saved for the current line id.
                    if(screenNameConfs.isEmpty()){
                        mViewModel.trackZalteVelDownload(true, "EMPTY");
                    } else {
                        mViewModel.trackZalteVelDownload(true, null);
                    }


                    EIMeWrapper.getInstance().saveScreenNameConf(mViewModel.getCurrentLineId(), screenNameConfs);
                } else {
                    mViewModel.trackZalteVelDownload(false, "EMPTY");
                }
            }
        });

        {
            final SingleLiveEvent<WillContextualExtendedOutput> contextualWillEvent = MainEventManager.getWillContextualOutputLiveData();

            contextualWillEvent.cancelPending();
            contextualWillEvent.observe(MainActivity.this, output -> {
                // Only contextual outputs act: the chat library is told the screen for the current
                // line, the event is tracked and the snackbar shown.
                if (output != null && output.isContextual()) {
                    EIMeWrapper.getInstance().setWillContextual(mViewModel.getCurrentLineId(), output.getScreenName());
                    mViewModel.trackWillContextualIncrement(output);
                    showWillSnackBar(output);
                }
            });
        }

        {
            final SingleLiveEvent<Boolean> dismissEvent = MainEventManager.getWillContextualDismissLiveData();

            dismissEvent.cancelPending();
            dismissEvent.observe(MainActivity.this, dr -> {
                if (dr != null && dr) {
                    dismissWillSnackBar();
                }
            });
        }

        {
            // Existing observers are removed first, so only one confirmation observer is bound.
            final SingleLiveEvent<BiometricResult> confirmBiometricEvent = mViewModel.getBiometricConfirm();
            confirmBiometricEvent.removeObservers(this);
            confirmBiometricEvent.cancelPending();
            confirmBiometricEvent.observe(this, operationResult -> {
                if (BiometricResult.isSuccess(operationResult)) {
                    mViewModel.trackBiometricsAccessOk();
                    proceedLoggedIn();
                } else if (BiometricResult.isGenericNotSuccess(operationResult)) {
                    // A generic failure falls back to credentials; any other non-success result is
                    // ignored.
                    mViewModel.useBiometricCredentials();
                }
            });
        }

        // Registered last in setupObservers; onDestroy unregisters it inside a try.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Prepares views once after findViews; initViews calls it again.
     */
    private void setupViews() {
        Extensions.gone(mNotificationBadge);
        // Locked closed, the drawer cannot be swiped open; the header menu button opens it through
        // openDrawer.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mBottomNavigationView.selectFirstItem();

        // Removes any app config observers before the menu is loaded.
        mViewModel.getAppConfig().removeObservers(this);

        mViewModel.getMenuLoad().observe(this, v -> {
            if (v != null) {
                List<ToolBarItem> newMenu = v.getToolbarItems();
                List<ToolBarItem> oldMenu = v.getToolbarItemsOld();
                // On API 21 and above the new toolbar items are used when non-empty; below 21 the
                // old items; otherwise the built-in default menu of getDefaultMenu.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && newMenu != null && !newMenu.isEmpty()) {
                    mBottomNavigationView.initMenu(newMenu, mViewModel.isCeased(), mViewModel.isSuspended(), false, false);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && oldMenu != null && !oldMenu.isEmpty()) {
                    mBottomNavigationView.initMenu(oldMenu, mViewModel.isCeased(), mViewModel.isSuspended(), false, false);
                } else {
                    mBottomNavigationView.initMenu(getDefaultMenu(), mViewModel.isCeased(), mViewModel.isSuspended(), false, false);
                }
            }
        });
        setSupportActionBar(mToolbar);
        setupHeaderMenuListener();
        // Closing the drawer collapses every expanded voice of the side menu; opening it is
        // tracked.
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View arg0) {
                mNewMenuFragment.collapseAllVoices();
            }

            @Override
            public void onDrawerOpened(View arg0) {
                mViewModel.trackSideMenuShown();
            }
        });
        setContainerId(R.id.main_content);
        Extensions.gone(mCloseButtonImageView);
    }

    /**
     * Shows the app name as title with one message; the given button text goes on the negative
     * button and no listener is attached.
     */
    private void showGenericMessageDialog(@StringRes int message, @StringRes int positiveButtonMessage) {
        WindDialog.Builder builder = new WindDialog.Builder(this, getString(R.string.app_name))
                .addMessage(message);
        // The button label passed as positiveButtonMessage is applied with
        // setNegativeButtonMessage.
        builder.setNegativeButtonMessage(positiveButtonMessage);
        builder.build().show(this);
    }

    /**
     * EVERY_ACCESS selects the confirmed-activation title, message and dialog type; any other
     * policy selects the not-now variant. OK proceeds to login either way, tracking only the
     * every-access choice.
     */
    private void showBiometricsActivationDialog(@NonNull AccessPolicy accessType) {
        String title = getString(AccessPolicy.EVERY_ACCESS == accessType ? R.string.biometrics_confirm_activation_title : R.string.biometrics_not_now_activation_title);
        WindDialog.DialogType dialogType = AccessPolicy.EVERY_ACCESS == accessType ? WindDialog.DialogType.BIOMETRIC_CONFIRMED : WindDialog.DialogType.INFO;
        int description = AccessPolicy.EVERY_ACCESS == accessType ? R.string.biometrics_confirm_activation_message_always : R.string.biometrics_not_now_activation_message;
        WindDialog.Builder builder = new WindDialog.Builder(this, WindDialog.WindDialogType.OB2, dialogType, title)
                .addMessage(description)
                .setPositiveButtonMessage(R.string.generic_ok)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean isLastConfirmed, String textFieldValue) {
                        if (AccessPolicy.EVERY_ACCESS == accessType) {
                            mViewModel.trackBiometricsAssociationPopupEveryAccess();
                        }
                        proceedLoggedIn();
                    }
                });
        builder.build().show(this);
    }

    /**
     * The positive choice enables biometrics for every access and the neutral one declines; both
     * open the activation dialog, whose OK calls proceedLoggedIn.
     */
    private void showBiometricsDialog() {
        String title = getString(R.string.biometrics_request_title);
        WindDialog.Builder builder = new WindDialog.Builder(this, WindDialog.WindDialogType.OB2, WindDialog.DialogType.BIOMETRIC_GREY, title)
                .addMessage(R.string.biometrics_request_message)
                .setPositiveButtonMessage(R.string.biometrics_request_always_cta)
                .setNeutralButtonMessage(R.string.biometrics_not_now)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean isLastConfirmed, String textFieldValue) {
                        mViewModel.enableBiometricFeature(AccessPolicy.EVERY_ACCESS);
                        showBiometricsActivationDialog(AccessPolicy.EVERY_ACCESS);
                    }

                    @Override
                    public void neutralClick(boolean isLastConfirmed, String textFieldValue) {
                        mViewModel.trackBiometricsAssociationPopupNotNow();
                        showBiometricsActivationDialog(AccessPolicy.NONE);
                    }
                });
        builder.build().show(this);
        mViewModel.trackBiometricsAssociationPopup();
    }

    private void showCreateAccountPopup() {
        String title = getString(R.string.create_account_popup_title);
        String defaultMessage = getString(R.string.create_account_popup_fallback_message);
        // The message comes from the error map under the create account key, falling back to a
        // string resource.
        String message = mViewModel.getErrorMapByKeyFallback(Constants.CreateAccount.CREATE_ACCOUNT_POPUP_MESSAGE, defaultMessage);

        WindDialog.Builder builder = new WindDialog.Builder(this, WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, title)
                .addMessage(message)
                .setPositiveButtonMessage(R.string.on_boarding_create_account_titile)
                .setNegativeButtonMessage(R.string.generic_not_now)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean isLastConfirmed, String textFieldValue) {
                        mViewModel.trackCreateNewAccountPopUp();
                        // isLastConfirmed carries the never-ask-again checkbox, so a checked box
                        // stops the popup from appearing again.
                        if (isLastConfirmed) {
                            mViewModel.setCreateAccountPopupNeverAskAgain();
                        }
                        mViewModel.postRegistrationLogged();
                        // Observers from an earlier tap are removed before the registration result
                        // is observed.
                        mViewModel.getRegisterLoggedLiveData().removeObservers(MainActivity.this);
                        mViewModel.getRegisterLoggedLiveData().observe(MainActivity.this, it -> {
                            if (it instanceof Success) {
                                // A successful registration resets the shared session state,
                                // stores the new sid and onboarding type 1, then opens the account
                                // registration flow on the dashboard.
                                SessionState.getInstance().resetInstance();
                                SessionState.getInstance().setSid(it.getData().getSid());
                                SessionState.getInstance().setOnBoardingType(1);

                                mRootCoordinator.switchFlowByItemWithFlowParam(RootCoordinator.Route.DASHBOARD, new NavigationFlowParam<>(new ProfileFlowParam(AccountAction.REGISTER_ACCOUNT)));
                            } else if (it instanceof Failure) {
                                mViewModel.postError(getApplicationContext(), it);
                            }
                        });
                    }

                    @Override
                    public void negativeClick(boolean isLastConfirmed, String textFieldValue) {
                        if (isLastConfirmed) {
                            mViewModel.trackCreateNotNowFlagPopUp();
                            mViewModel.setCreateAccountPopupNeverAskAgain();
                        } else {
                            mViewModel.trackCreateNotNowPopUp();
                        }
                        navigate();
                    }
                });
        // The never-ask-again checkbox appears only when the popup was shown before.
        if (mViewModel.hasCreateAccountPopupAlreadyShown()) {
            builder.setCheckboxLabel(R.string.create_account_popup_checkbox);
        }
        builder.build().show(this);
    }

    /**
     * Shows one error dialog at a time, guarded by isErrorDialogDisplayed; the code in
     * message.second selects the buttons.
     */
    final void showErrorDialog(Pair<String, Integer> message) {
        if (isErrorDialogDisplayed)
            return;
        WindDialog.Builder alert = new WindDialog.Builder(this, getString(R.string.generic_error_title))
                .addMessage(message.first);
        // Code 503 offers only closing the app; 505 offers the store update or closing; any other
        // code shows OK, which clears the guard flag.
        if (message.second == 503) {
            alert.setPositiveButtonMessage("CHIUDI L'APP");
            alert.setButtonListener(new WindDialog.WindDialogListener() {
                @Override
                public void positiveClick(boolean isLastConfirmed, String textFieldValue) {
                    finish();
                }
            });
        } else if (message.second == 505) {
            alert.setPositiveButtonMessage("AGGIORNA");
            alert.setNegativeButtonMessage("CHIUDI L'APP");
            alert.setButtonListener(new WindDialog.WindDialogListener() {
                @Override
                public void positiveClick(boolean isLastConfirmed, String textFieldValue) {
                    mViewModel.goToMarket(MainActivity.this);
                }

                @Override
                public void negativeClick(boolean isLastConfirmed, String textFieldValue) {
                    finish();
                }
            });
        } else {
            alert.setPositiveButtonMessage(R.string.generic_ok);
            alert.setButtonListener(new WindDialog.WindDialogListener() {
                @Override
                public void positiveClick(boolean isLastConfirmed, String textFieldValue) {
                    isErrorDialogDisplayed = false;
                    alert.build().dismiss();
                }
            });
        }
        // The flag is set just before showing, so calls arriving while this dialog is up return at
        // once.
        isErrorDialogDisplayed = true;
        alert.build().show(this);
    }

    private void showMonitoringPermissionsPopup() {
        WindDialog.Builder builder = new WindDialog.Builder(this, WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, getString(R.string.geolocation_phone_permissions_title))
                .addMessage(R.string.geolocation_phone_permissions_message)
                .setNegativeButtonMessage(R.string.cancel_app)
                .setPositiveButtonMessage(R.string.continue_app)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void negativeClick(boolean isCheckBoxSelected, String textFieldValue) {
                        mViewModel.setNetworkMonitoringStatus(false);
                    }

                    @Override
                    public void positiveClick(boolean isCheckBoxSelected, String textFieldValue) {
                        // Permissions are requested when they were never requested before or are
                        // not permanently denied; otherwise the app's system details settings
                        // open, where they can still be granted.
                        if (!mViewModel.isPermissionsCalled() || !PermissionsUtils.Companion.permissionsNeverAskAgain(MainActivity.this, monitoringPermission)) {
                            mViewModel.setPermissionsCalled();
                            PermissionsUtils.Companion.requestPermissions(MainActivity.this, REQUEST_PERMISSION_NETWORK_MONITORING, monitoringPermission);
                        } else {
                            // Opens the settings page for this package through an
                            // ACTION_APPLICATION_DETAILS_SETTINGS intent with a package URI.
                            final Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            final Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }
                });
        builder.build().show(this);
    }

    /**
     * With all monitoring permissions held the status is synced to on; otherwise the request popup
     * path is taken.
     */
    private void processNetworkMonitoringPermission() {
        LoggerHelper.windLog("NEW_GEO_NWM", "processNetworkMonitoringPermission");
        if (Extensions.allMonitoringPermissionsGranted(this)) {
            LoggerHelper.windLog("NEW_GEO_NWM", "processNetworkMonitoringPermission has all");
            mViewModel.syncMonitoringStatus(true);
        } else {
            LoggerHelper.windLog("NEW_GEO_NWM", "processNetworkMonitoringPermission requesting");
            requestNetworkMonitoringPermission();
        }
    }

    /**
     * NONE shows a blocking error whose close finishes the activity; PARTIAL shows an info dialog
     * whose continue routes a pending deeplink or navigates; other values show nothing.
     */
    private void showStackError() {
        UserProfile2 profileApp = mViewModel.getProfileApp();
        if (profileApp == null)
            return;
        if (profileApp.getAvailableStacks().equals("NONE")) {
            new WindDialog.Builder(this, WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, getString(R.string.app_name))
                    .addMessage(FunctionsKt.getBusinessMessageByCode(this, "BSN_STACK_NONE", R.string.update_running_block))
                    .setPositiveButtonMessage(R.string.tooltip_close)
                    .setButtonListener(new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick(boolean isCheckboxSelected, String textFieldValue) {
                            finish();
                        }
                    })
                    .build()
                    .show(this);
        } else {
            // The continue action repeats processLogin's deeplink handling: EIME_PUSHCAMP is not
            // routed again but every pending deeplink is saved as PROCESSED.
            if (mViewModel.getProfileApp().getAvailableStacks().equals("PARTIAL")) {
                new WindDialog.Builder(this, WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, getString(R.string.app_name))
                        .addMessage(FunctionsKt.getBusinessMessageByCode(this, "BSN_STACK_PARTIAL", R.string.update_running))
                        .setPositiveButtonMessage(R.string.continue_app)
                        .setButtonListener(new WindDialog.WindDialogListener() {
                            @Override
                            public void positiveClick(boolean isCheckboxSelected, String textFieldValue) {
                                if (mViewModel.hasDeeplink()) {
                                    if (mViewModel.isPendingDeeplink() && !mViewModel.getPendingDeeplink().second.equals(Destination.EIME_PUSHCAMP))
                                        mViewModel.routeIntent(mViewModel.getPendingDeeplink().second, MainActivity.this);
                                    mViewModel.saveDeeplink(new Pair<>(DeeplinkState.PROCESSED, mViewModel.getPendingDeeplink().second));
                                } else {
                                    navigate();
                                }
                            }
                        })
                        .build()
                        .show(this);
            }
        }
    }

    /**
     * A null versioning error shows nothing; otherwise an error dialog is built from the error's
     * title and message.
     */
    private void showVersioningPopUp(VersioningError result) {
        if(result==null){
            return;
        }
        WindDialog.Builder builder = new WindDialog.Builder(this, result.getTitleValue())
                .addMessage(result.getMessageValue());
        builder.setDialogType(WindDialog.DialogType.ERROR);
        // TYPE1 only closes the app, TYPE3 offers logout or close, TYPE4 offers close or the store
        // update; other types show the dialog without buttons set here.
        switch (result.getPopupType()) {
            case TYPE1:
                builder.setPositiveButtonMessage(R.string.tooltip_close);
                builder.setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean isCheckboxSelected, String textFieldValue) {
                        finish();
                    }
                });
            break;
            case TYPE3 :
                builder.setPositiveButtonMessage(R.string.menu_voice_logout);
                builder.setNegativeButtonMessage(R.string.tooltip_close);
                builder.setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean isCheckboxSelected, String textFieldValue) {
                        mViewModel.performLogout();
                    }

                    @Override
                    public void negativeClick(boolean isCheckboxSelected, String textFieldValue) {
                        finish();
                    }
                });
            break;
            case TYPE4:
                builder.setPositiveButtonMessage(R.string.tooltip_close);
                builder.setNegativeButtonMessage(R.string.update_app);
                builder.setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean isCheckboxSelected, String textFieldValue) {
                        finish();
                    }

                    @Override
                    public void negativeClick(boolean isCheckboxSelected, String textFieldValue) {
                        mViewModel.goToMarket(MainActivity.this);
                    }
                });
                break;
        }
        builder.build().show(this);
    }

    /**
     * Showing also disables back handling and hiding re-enables it, so the overlay and
     * mBackPressedEnable always change together.
     */
    public void showProgress(boolean show) {
        if (show) {
            mProgress.startAnimation();
            mProgressContainer.setVisibility(View.VISIBLE);
            mBackPressedEnable = false;
        } else {
            mProgress.stopAnimation();
            mBackPressedEnable = true;
            mProgressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for a null or empty preview message; otherwise the snackbar's default layout is
     * emptied and made transparent and the custom view inserted at index 0.
     */
    private void showWillSnackBar(final WillContextualExtendedOutput willOutput) {
        if (willOutput.getPreviewMessage() != null && !willOutput.getPreviewMessage().isEmpty()) {

            final Snackbar.SnackbarLayout willSnackbarLayout = (Snackbar.SnackbarLayout) mWillSnackBar.getView();

            removeDefaultSnackBarLayout(willSnackbarLayout);

            int snackbarMarginBottom = getPxSnackBarBottomMargin();

            willSnackbarLayout.addView(getCustomSnackbarView(willSnackbarLayout, snackbarMarginBottom, willOutput,
                    new WillSnackbarListener() {
                        @Override
                        public void actionTapped(@NonNull String actionLink) {

                            // A tapped action link becomes an intent route, handled by the route
                            // observer in setupObservers, then the tap is tracked and the snackbar
                            // dismissed.
                            mViewModel.setIntentRoute(DeepLinkQueryFlowParam.newInstance(actionLink, mViewModel.getWindManager()).getIntentRoute());

                            mViewModel.trackWillContextualCtaLink(willOutput, actionLink);

                            MainActivity.this.dismissWillSnackBar();
                        }

                        @Override
                        public void closeTapped() {
                            MainActivity.this.dismissWillSnackBar();
                            mViewModel.trackWillContextualClose(willOutput);
                        }
                    }), 0);

            // NoSwipeBehavior is set before show, so the snackbar is dismissed only by its close
            // or action callbacks.
            mWillSnackBar.setBehavior(new NoSwipeBehavior());
            mWillSnackBar.show();
            mViewModel.trackWillContextual(willOutput);
        }
    }

    /**
     * Returns the footer height plus 8 dp in pixels. Example with a density of 2: a 112 px footer
     * is 56 dp, plus 8 gives 64 dp, returned as 128 px.
     */
    private int getPxSnackBarBottomMargin() {
        // footer height + 8 dp
        int snackbarMarginBottom = UiExtensions.convertDpToPixel(UiExtensions.convertPixelsToDp(mBottomNavigationView.getHeight(), getApplicationContext()) + 8, getApplicationContext());
        String logStr = "getPxSnackBarBottomMargin: " + snackbarMarginBottom;
        return snackbarMarginBottom;
    }

    /**
     * Decides whether the real SIM msisdn must be fetched before the permission check.
     */
    private void startMonitoringMsisdnFlow() {
        NetworkUtils.NetworkType connectionType = NetworkUtils.getNetworkType(this);
        LoggerHelper.windLog("NEW_GEO_NWM", "retrieveRealMsisdn connectionType=" + connectionType);
        boolean isDataConnection = connectionType.equals(NetworkUtils.NetworkType.DATA);
        LoggerHelper.windLog("NEW_GEO_NWM", "retrieveRealMsisdn isDataConnection=" + isDataConnection);
        boolean isDalvaRaNetworkOperator = NetworkUtils.isWindNetwork(this);
        LoggerHelper.windLog("NEW_GEO_NWM", "retrieveRealMsisdn isDalvaRaNetworkOperator=" + isDalvaRaNetworkOperator);
        // The real msisdn can be fetched only over mobile data on the operator's network; Wi-Fi or
        // another operator skips the fetch.
        boolean canRetrieveRealMsisdn = isDataConnection && isDalvaRaNetworkOperator;
        LoggerHelper.windLog("NEW_GEO_NWM", "retrieveRealMsisdn canRetrieveRealMsisdn=" + canRetrieveRealMsisdn);

        String msisdnEnrichment = mViewModel.realSimMsisdn();

        LoggerHelper.windLog("NEW_GEO_NWM", "retrieveRealMsisdn msisdnEnrichment=" + msisdnEnrichment);

        // An already known msisdn, or a network that cannot provide it, goes straight to the
        // permission check.
        if (TextUtils.isEmpty(msisdnEnrichment) && canRetrieveRealMsisdn) {
            LoggerHelper.windLog("NEW_GEO_NWM", "retrieveRealMsisdn sto per fare retreiveRealMsisdn");
            retrieveRealMsisdn();
        } else {
            LoggerHelper.windLog("NEW_GEO_NWM", "retrieveRealMsisdn sto per processare i permessi");
            processNetworkMonitoringPermission();
        }
    }

    private void updateBadge(ChannelMessage message) {
        Line currentLine = mViewModel.getCurrentLine().getValue();
        if(currentLine!=null) {
            // A message refreshes badges only when its sender address contains the SHA-256 Base64
            // of the current line's getId(). View updates are posted to the UI thread.
            String hashcode = Utils.transformSHA256AndBase64(currentLine.getId());
            if (message.getSender().getChannelInfo().getAddress().contains(hashcode)) {
                runOnUiThread(() -> {
                    updateWindyBadge();
                    updateBadgeHamburgerMenu();
                });
            }
        }
    }

    /**
     * The news badge is hidden first and set again only for a positive unread count, so a count of
     * 0 leaves it hidden.
     */
    private void updateBadgeBottomMenu() {
        mBottomNavigationView.hideBadge(RootCoordinator.Route.NEWS);
        int countStandard = PushCampHelper.getCountUnread(mViewModel.getCurrentLine().getValue());
        if (countStandard > 0) {
            mBottomNavigationView.setBadgeValue(RootCoordinator.Route.NEWS, String.valueOf(countStandard));
        }
    }

    /**
     * The offers badge follows the same hide-then-set pattern.
     */
    private void updateOfferBadgeBottomMenu() {
        mBottomNavigationView.hideBadge(RootCoordinator.Route.OFFERS);
        int countOffers = PushCampHelper.getCountOfferUnread(mViewModel.getCurrentLine().getValue());
        // Suspended or ceased lines never show an offers badge, whatever the unread count.
        if (!Extensions.isSuspendedOrCeased(mViewModel.getCurrentLine().getValue()) && countOffers > 0) {
            mBottomNavigationView.setBadgeValue(RootCoordinator.Route.OFFERS, String.valueOf(countOffers));
        }
    }

    /**
     * Requires a user (hasUser neither null nor 0) and a current line; the unread chat count then
     * drives both the toolbar dot and the bottom bar chat badge.
     */
    private void updateWindyBadge() {
        if (mViewModel.hasUser().getValue() == null || mViewModel.hasUser().getValue() == 0) {
            return;
        }
        if (mViewModel.getCurrentLine().getValue() == null)
            return;

        int count = EimeHelper.getChatUnreadMessagesCountOfLine(mViewModel.getWindManager(), mViewModel.getCurrentLine().getValue());
        if (count > 0) {
            Extensions.show(chatbotNotifications);
        } else {
            Extensions.hide(chatbotNotifications);
        }

        // The chat badge is hidden before being set, so a count of 0 leaves it hidden.
        mBottomNavigationView.hideBadge(RootCoordinator.Route.CHAT_LIST);
        if (count > 0) {
            mBottomNavigationView.setBadgeValue(RootCoordinator.Route.CHAT_LIST, String.valueOf(count));
        }
    }

    /**
     * Returns 0 for a successful download, -1 when DownloadManager has no row for the id, and
     * otherwise the raw status. Example: a running download returns STATUS_RUNNING (2), which
     * makes the timer report failure and remove it; STATUS_SUCCESSFUL (8) becomes 0.
     */
    final int validDownload(long referenceId) {
        int status = 0;
        Cursor c = mDownloadManager.query(new DownloadManager.Query().setFilterById(referenceId));
        try {
            if (c.moveToFirst()) {
                status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            } else {
                status = -1;
            }
        } finally {
            c.close();
        }
        // The success status is mapped to 0 so callers can test only for non-zero.
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            status = 0;
        }
        return status;
    }

    /**
     * Selects the given route in the bottom bar with the current ceased and suspended state.
     */
    public void cleanBottomToRoute(RootCoordinator.Route item, boolean clearList) {
        mBottomNavigationView.selectRoute(item, mViewModel.isCeased(), mViewModel.isSuspended(), false, false);
    }

    public void closeNavigationDrawer() {
        closeNavigationDrawer(true);
    }

    /**
     * Removing the behavior keeps the bottom bar fixed while content scrolls;
     * enableBottomBarBehavior restores hide-on-scroll.
     */
    public void disableBottomBarBehavior() {
        ((CoordinatorLayout.LayoutParams) mBottomNavigationView.getLayoutParams()).setBehavior(null);
    }

    public void enableBottomBarBehavior() {
        ((CoordinatorLayout.LayoutParams) mBottomNavigationView.getLayoutParams()).setBehavior(new HideNavBarOnScrollBehavior<>());
    }

    public int getBottomHeight() {
        return mBottomNavigationView.getHeight();
    }

    public DalvaRaBottomNavigationView getFooter() {
        return mBottomNavigationView;
    }

    /**
     * getBottomHeight reports the measured height, which is 0 before layout, while this reports
     * the bar's own layout height.
     */
    public int getFooterHeigth() {
        return mBottomNavigationView.getLayoutHeight();
    }

    public ValvoNixManager getWindManager() {
        return mViewModel.getWindManager();
    }

    /**
     * Visibility changes are posted to each view's queue, so they apply after pending layout; the
     * footer slides up only when it is being shown.
     */
    @Override
    public void headerAndFooterVisibility(boolean header, boolean footer) {
        final int headerVisibility = header ? View.VISIBLE : View.GONE;
        final int footerVisibility = footer ? View.VISIBLE : View.GONE;

        if(mToolbar != null) {
            mToolbar.post(() -> mToolbar.setVisibility(headerVisibility));
        }

        if(mBottomNavigationView != null) {
            mBottomNavigationView.post(() -> {
                mBottomNavigationView.setVisibility(footerVisibility);
                if(footerVisibility == View.VISIBLE) {
                    mBottomNavigationView.slideUpNavBar();
                }
            });
        }
    }

    /**
     * Injects this activity from the main component, which onCreate builds before super.onCreate.
     */
    @Override
    public void injectDependencies() {
        super.injectDependencies();
        DaggerManager.getInstance().getMainComponent().inject(this);
    }

    /**
     * True only when the intent carries FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY; a null intent returns
     * false.
     */
    public boolean isFromHistory(@Nullable Intent intent) {
        return intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY;
    }

    /**
     * Looks the bottom bar up again when it is still null, so selection also works when called
     * before findViews.
     */
    @Override
    public void manageBottomBar(RootCoordinator.Route item) {
        if (mBottomNavigationView == null) {
            mBottomNavigationView = findViewById(R.id.main_bottom_navigation_view);
        }
        if (mBottomNavigationView != null) {
            mBottomNavigationView.selectRoute(item, mViewModel.isCeased(), mViewModel.isSuspended(), false, false);
        }
    }

    @Override
    public void manageHeader(DalvaRaHeader header) {
        refreshHeader(header);
    }

    // The G3 screens reach the same header and bottom bar through ContentController.

    @Override
    public void setBottomBarListener(RootCoordinator.Route route) {
        manageBottomBar(route);
    }

    @Override
    public void updateBottomBar(boolean display, boolean showBottomBar) {
        updateFooter(display, showBottomBar);
    }

    /**
     * Converts the G3 header configuration into a DalvaRaHeader and applies it like manageHeader.
     */
    @Override
    public void showDialog(app.header.HeaderConfig headerConfig) {
        manageHeader(DalvaRaHeader.from(headerConfig));
    }

    /**
     * Content counts as visible only while the bottom bar exists and is VISIBLE.
     */
    @Override
    public boolean isContentVisible() {
        return mBottomNavigationView != null && mBottomNavigationView.getVisibility() == View.VISIBLE;
    }

    /**
     * setBackgroundForApp clears the drawer background, while setBackgroundForDash sets the
     * dashboard drawable on it.
     */
    public void setBackgroundForApp() {
        mDrawerLayout.setBackground(null);
    }

    public void setBackgroundForDash() {
        mDrawerLayout.setBackground(getResources().getDrawable(R.drawable.back_dash));
    }

    /**
     * Posted to the main looper: entering LANDING applies landing constraints, and leaving LANDING
     * or having no previous route applies app constraints; other transitions change nothing.
     */
    @Override
    public void setConstraint(RootCoordinator.Route item, RootCoordinator.Route prevRoute) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (item == RootCoordinator.Route.LANDING) {
                setConstraintForLanding();
            } else if (prevRoute == RootCoordinator.Route.LANDING || prevRoute == null) {
                setConstraintForApp();
            }
        });
    }

    public void setConstraintForApp() {
    }

    public void setConstraintForLanding() {
    }

    /**
     * The footer slides up after every visibility change, whether it is being shown or hidden.
     */
    public void setFooterVisibility(boolean isVisible) {
        final int visibility = isVisible ? View.VISIBLE : View.GONE;
        if (mBottomNavigationView != null) {
            mBottomNavigationView.post(() -> {
                mBottomNavigationView.setVisibility(visibility);
                mBottomNavigationView.slideUpNavBar();
            });
        }
    }

    /**
     * Passing false does nothing; true closes the end drawer and collapses the side menu's voices.
     */
    public void closeNavigationDrawer(boolean close) {
        if (close) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
            mNewMenuFragment.collapseAllVoices();
        }
    }

    /**
     * Any exception, for example a null bottom bar before findViews, is caught and ignored.
     */
    @Override
    public void setFooterVisibility(boolean isVisible, boolean notify) {
        try {
            boolean isVisibleBefore = mBottomNavigationView.getVisibility() == View.VISIBLE;
            setFooterVisibility(isVisible);
            // The current route is re-selected only when notify is set and the footer goes from
            // hidden to shown.
            if (notify && isVisible && !isVisibleBefore) {
                manageBottomBar(mRootCoordinator.getCurrentRoute());
            }
        } catch (Throwable throwable) {
        }
    }

    public void hideBottomMenuItemForSuspendedLine(Line currentLine) {
    }

    private void updateBadgeHamburgerMenu() {
    }

    /**
     * Looks the views up again and sets them up, as the screens of the app's base activity ask.
     */
    @Override
    public void initViews() {
        findViews();
        setupViews();
    }

    @Override
    public void updateFooter(boolean hasFooter, boolean updateBottomBar) {
        setFooterVisibility(hasFooter, updateBottomBar);
    }

    /**
     * The toolbar is looked up first because most header views are found inside it; the side menu
     * comes from the fragment manager.
     */
    private void findViews() {
        mToolbar = findViewById(R.id.main_toolbar);
        mToolbarLogo = mToolbar.findViewById(R.id.main_toolbar_logo);
        mToolbarTitle = mToolbar.findViewById(R.id.main_toolbar_title);
        mToolbarLineNumberContainer = mToolbar.findViewById(R.id.line_number_container);
        mToolbarLineNumber = mToolbar.findViewById(R.id.widget_credit_header_line_number);
        mToolbarChangeLineNumberIcon = mToolbar.findViewById(R.id.change_line_icon);
        mToolBarBackActionImageView = mToolbar.findViewById(R.id.main_toolbar_back_action);
        mToolBarBackActionTextView = mToolbar.findViewById(R.id.main_toolbar_back_action_title);
        mProgress = findViewById(R.id.main_progress);
        mDrawerLayout = findViewById(R.id.main_drawer_layout);
        mHeaderHamburgerMenu = mToolbar.findViewById(R.id.header_menu);
        mProgressContainer = findViewById(R.id.main_progress_container);
        mNotificationBadge = mToolbar.findViewById(R.id.main_notification_badge);
        mBottomNavigationView = findViewById(R.id.main_bottom_navigation_view);
        chatbotContainer = mToolbar.findViewById(R.id.will_container);
        chatbotButtonLayout = mToolbar.findViewById(R.id.will);
        chatbotNotifications = mToolbar.findViewById(R.id.will_notification_badge);
        // The cast assumes the fragment in main_menu_container_fragment is a NewMenuFragment.
        mNewMenuFragment = (NewMenuFragment) getSupportFragmentManager().findFragmentById(R.id.main_menu_container_fragment);
        mainContainer = findViewById(R.id.main_container);
        mCloseButtonImageView = findViewById(R.id.close_button);
        mMainOpenDrawerIcon = findViewById(R.id.main_open_drawer_icon);
    }

    /**
     * Fallback bottom menu of four items (home, topup, offers, news) used when the loaded menu has
     * no items for this API level.
     */
    private List<ToolBarItem> getDefaultMenu(){
        List<ToolBarItem> list = new ArrayList<>();
        ToolBarItem item = new ToolBarItem("home", 0, "Home", "Home", true, true, true, false);
        list.add(item);
        item = new ToolBarItem("topup", 0, "Ricarica", "Topup", false, false, true, false);
        list.add(item);
        item = new ToolBarItem("offers", 0, "Offerte", "Offers", false, false, true, false);
        list.add(item);
        item = new ToolBarItem("news", 0, "Novità", "News", true, false, true, false);
        list.add(item);
        return list;

    }

    /**
     * Hides the contextual snackbar, whether called from its close or action callback or from the
     * shared dismiss event.
     */
    private void dismissWillSnackBar() {

        mWillSnackBar.dismiss();
    }
}
