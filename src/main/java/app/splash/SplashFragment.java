/*
 * Drives the onboarding splash screen: it plays a looping background video, checks the startup
 * versioning result, loads the remote app configuration and then routes the user to the terms
 * screen, a token refresh, an enrichment login or registration onboarding. Startup is a chain of
 * LiveData callbacks: observeViewModel subscribes handleStartupResult, which shows a versioning
 * dialog or calls loadAppConfig. loadAppConfig feeds handleAppConfig, which ends in
 * checkTermsVisibility, and that shows the terms card or calls proceedWithoutUser. Fields such as
 * pendingTermsAccept, termsChecked, privacyChecked and showSplashAccess carry state between these
 * callbacks and the click handlers. The ViewModel is built in onAttachInit and views are bound in
 * onViewCreated, and the methods that touch them rely on both having run.
 */
package app.splash;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import analytics.TrackingData;
import auth.AuthViewModel;
import app.base.BaseFragment2;
import app.base.EnvironmentConfig;
import app.base.PermissionChecker;
import app.base.PermissionUtilsKt;
import kotlin.Pair;
import app.config.AppConfig;
import app.config.TrackingBanner;
import app.di2.DaggerManager;
import app.dialog.DialogCallbacks;
import app.dialog.WindDialog;
import firebase.ErrorDetail2;
import firebase.Failure;
import firebase.FirebaseError;
import firebase.Resource2;
import firebase.Success;
import app.log.AppLog;
import app.model2.EnrichedResponse;
import app.model2.ServiceType;
import app.model2.VersioningError;
import app.model2.WindSession;
import app.config2.SimpleValueHolder;
import app.onboarding.OnBoardingFlowParam;
import app.onboarding.OnBoardingMode;
import network.NetworkUtils;
import app.profile2.ProfileViewModelFactory;
import api.request.SessionState;
import app.textkeys.TextHelper;
import app.ui.ExpandScaleAnimation;
import app.util.ExtensionsKt;
import it.wind.valvoNix.helpers.extensions.Extensions;
import app.util.FunctionsKt;
import app.util.ViewUtilsKt;

import com.huawei.agconnect.crash.AGConnectCrash;

import it.h3g.networkmonitoring.Monitoring;
import it.wind.valvoNix.R;

import javax.inject.Inject;

public class SplashFragment extends BaseFragment2 {

    /**
     * Minimum gap between accepted presses of the same button; signInClickDebounced has a worked
     * example.
     */
    public static final long CLICK_DELAY_MS = 2000L;
    /**
     * Time of the last accepted sign-in press; starting at 0 lets the first press through. The
     * second button keeps its own timestamp below.
     */
    public long lastSignInClickTime = 0;
    public long lastSecondClickTime = 0;
    public View splashCard;
    public View splashAccess;
    public View splashTermsConditions;
    public VideoView videoView;
    public ExpandScaleAnimation splashCardAnimation;
    public Animation fadeOutAnimation;
    public Animation fadeInAnimation;
    public Button signinButton;
    public Button secondButton;
    public View checkLineaGroup;
    public View checkLineaButton;
    public View checkLineaButtonIcon;
    /**
     * Fullscreen dialog created in setupButtons and passed to the ViewModel by onSkipClick to show
     * the skip URL.
     */
    public Dialog dialog;
    public static final String TAG53 = "SplashFragment";
    public AuthViewModel viewModel;
    public ImageView splashTitle;
    public TextView alreadyClientText;
    public TextView privacyText;
    public TextView privacyEnrichText;
    public TextView automationText;
    public Button termsAcceptButton;
    public TextView termsPrivacyMessage;
    public View checkboxTermsContainer;
    public View checkboxPrivacyContainer;
    public TextView checkBoxTermsMessage;
    public CheckBox checkBoxTerms;
    public TextView checkBoxPrivacyMessage;
    public CheckBox checkBoxPrivacy;
    public ScrollView termsScrollView;
    /**
     * Set from isLoggedIn in onAttachInit; it forces the terms card with both checkboxes and
     * selects the enrichment branch in completeTerms, which clears it.
     */
    public boolean pendingTermsAccept = false;
    /**
     * Acceptance flags read by onAcceptTermsClick; bindTermsTexts presets a flag to true when its
     * checkbox is hidden, so only visible boxes must be ticked.
     */
    public boolean termsChecked = false;
    public boolean privacyChecked = false;
    /**
     * Cleared by the first scheduleScroll, so the terms auto-scroll is posted once per fragment
     * instance.
     */
    public boolean shouldScrollOnResume = true;
    /**
     * Filled by Dagger in injectDependencies2 and read in onAttachInit to build the AuthViewModel,
     * so injection must come first.
     */
    @Inject
    public ProfileViewModelFactory viewModelFactory;


    /**
     * Switches the card from terms to sign-in: buttons get their listeners first, then the access
     * section fades in, with the check-line group added only while the config left
     * showSplashAccess true.
     */
    public final void showSplashAccess() {

        setupButtons();
        ExtensionsKt.hideView(splashTermsConditions);
        ExtensionsKt.showView(splashAccess);

        if (showSplashAccess) {
            ExtensionsKt.showView(checkLineaGroup);
            checkLineaGroup.startAnimation(fadeInAnimation);
        }
        splashAccess.startAnimation(fadeInAnimation);
    }

    /**
     * Field sharing the method's name above; handleAppConfig sets it to false when the tracking
     * banner is enabled, which keeps the check-line group hidden.
     */
    public boolean showSplashAccess = true;

    public SplashFragment() {
        // The Activity Result API requires registration before the fragment is started, hence the
        // constructor; the result goes to onNotificationPermissionResult.
        notificationPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                this::onNotificationPermissionResult
        );

    }

    /**
     * Displays a dialog informing the user that a critical error has occurred
     * during the app initialization and cannot proceed.
     */
    public final void showErrorDialog() {

        // Confirming calls finishAffinity, closing this activity and those below it in the task
        // with the same affinity; the other callbacks use the shared DialogCallbacks defaults.
        WindDialog.DialogBuilder builder = new WindDialog.DialogBuilder(requireContext(),
                WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR, getString(R.string.app_name));
        builder.addMessageRes(R.string.app_config_error_message);
        builder.confirmTextRes(R.string.close_app);
        builder.listener(new WindDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(boolean isChecked, String text) {
                requireActivity().finishAffinity();
            }


            @Override
            public void onCancel(boolean isChecked, String text) {
                DialogCallbacks.onCancel(this, isChecked, text);
            }

            @Override
            public void onClose(boolean isChecked, String text) {
                DialogCallbacks.onClose(this, isChecked, text);
            }

            @Override
            public void onLinkClicked(boolean isChecked, String text) {
                DialogCallbacks.onLinkClicked(this, isChecked, text);
            }

            @Override
            public void onItemSelected(Object obj) {
                DialogCallbacks.onItemSelected(this, obj);
            }
        });

        WindDialog dialog = builder.create();
        dialog.showDialog(getArchActivity());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // fadeOutAnimation is started by onVideoInfo when the video begins rendering; its end
        // listener hides the title so it stays gone after the fade.
        fadeInAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.fade_out);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ExtensionsKt.hideView(splashTitle);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void initFragment() {

    }

    /**
     * Initiates the asynchronous loading of the application configuration.
     * <p>Steps:</p>
     * <ul>
     *   <li>Registers the device's ID with the {@link #viewModel}.</li>
     *   <li>Calls {@code fetchConfig} to retrieve the configuration.</li>
     *   <li>Observes the result via {@link #handleAppConfig(Resource)}.</li>
     *   <li>Binds the ViewModel to this fragment and the current Activity via {@code bindLifecycle}.</li>
     * </ul>
     */
    public final void loadAppConfig() {

        // The locale is updated before the fetch; "ob" is passed with the default environment
        // name, and each emission is observed with the fragment as owner and sent to
        // handleAppConfig.
        viewModel.updateLocale(getArchActivity());
        viewModel
                .fetchConfig("ob", EnvironmentConfig.INSTANCE.getDefaultEnvironmentName(getArchActivity().getApplicationContext()))
                .observe(SplashFragment.this, this::handleAppConfig);
        viewModel.observeGeoConfig(this, getArchActivity());
    }

    /**
     * Called when the fragment is resumed.
     * <p>Actions performed:</p>
     * <ul>
     *   <li>Notifies the ViewModel and resets its session flags.</li>
     *   <li>Executes the network monitoring task ({@code Monitoring.execute}).</li>
     *   <li>Attempts to play the video via {@code playVideo(false)}.</li>
     *   <li>Schedules delayed auto-scroll in terms screen via {@code scheduleScroll()}.</li>
     * </ul>
     */
    @Override
    public void onResume() {
        super.onResume();
        viewModel.completeOnboarding();
        viewModel.setSessionFlags(false, false);
        Monitoring.execute(getArchActivity(), 4, null);
        // With false, playback starts only if the video view is visible, so a video hidden by
        // setupVideo or onVideoError stays stopped.
        playVideo(false);
        // Only the first resume posts the scroll; later calls return at once.
        scheduleScroll();
    }

    /**
     * Called when the fragment is stopped.
     * <p>Actions performed:</p>
     * <ul>
     *   <li>Suspends the video via {@code suspendVideo()}.</li>
     * </ul>
     */
    @Override
    public void onStop() {
        // Playback is restarted in onResume through playVideo.
        suspendVideo();
        super.onStop();
    }

    /**
     * Called immediately after the fragment's view hierarchy has been created.
     * <p>Actions performed:</p>
     * <ul>
     *   <li>Binds all UI components to their corresponding variables via {@link #bindViews(View)}.</li>
     *   <li>Initializes observers via {@link #observeViewModel()}.</li>
     * </ul>
     *
     * @param view                 The root view of the fragment's layout.
     * @param savedInstanceState   If non-null, this fragment is being re-constructed
     *                             from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        observeViewModel();
    }

    /**
     * Inflates the fragment's layout.
     *
     * @param inflater           The {@link LayoutInflater} object used to inflate the layout.
     * @param container          The view group in which the fragment's UI
     *                           should be placed.
     * @param savedInstanceState A {@link Bundle} containing any necessary state
     *                           for restoration.
     * @return The inflated {@link View} instance for the fragment's layout.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    /**
     * Performs dependency injection using Dagger.
     * <p>Injects dependencies into this fragment via the storage component.</p>
     */
    @Override
    public void injectDependencies2() {
        AppLog.logWarning(TAG53, "injectDependencies()");
        DaggerManager.getInstance().getStorageComponent().injectSplashScreen(this);
    }
    @Override
    public void onAttachInit() {
        AppLog.logWarning(TAG53, "view model factory -> " + viewModelFactory);

        // The ViewModel is scoped to this fragment and must exist before onViewCreated calls
        // observeViewModel.
        viewModel = new ViewModelProvider(this, viewModelFactory)
                .get(AuthViewModel.class);
        viewModel.onReady();
        // A logged-in user is sent back through the terms card, because checkTermsVisibility shows
        // it whenever this flag is true.
        pendingTermsAccept = viewModel.isLoggedIn();
        viewModel.checkLoginState();
    }

    /**
     * Handles the back press navigation event.
     * <p>Overrides the default back behavior by finishing the current Activity.</p>
     *
     * @return {@code true} always, consuming the back press event.
     */
    @Override
    public boolean onBackPressed2() {
        requireActivity().finish();
        return true;
    }

    /**
     * Creates and returns a new instance of {@link SplashFragment}.
     *
     * @return A new instance of {@link SplashFragment}.
     */
    @NonNull
    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    /**
     * Starts the video playback.
     *
     * @param force If true, playback will start regardless of the visibility state.
     */
    public final void playVideo(boolean force) {
        // The null check covers calls made before bindViews has set videoView.
        if (videoView != null && (force || ExtensionsKt.isVisible(videoView))) {
            videoView.start();
        }
    }

    /**
     * Suspends the video playback.
     */
    public final void suspendVideo() {
        if (videoView != null) {
            videoView.suspend();
        }
    }

    public final void setupVideo() {

        // Any failure while building the URI or installing listeners hides the video view, leaving
        // the title as the splash visual.
        try {
            videoUri = Uri.parse("android.resource://" + requireActivity().getPackageName() + "/2131886094");
            videoView.setVideoURI(videoUri);
            // Looping is set once the player is prepared, so the background video restarts when it
            // reaches its end.
            videoView.setOnPreparedListener(mp -> mp.setLooping(true));
            // The error handler swaps the video back to the title; the info handler fades the
            // title out once frames render.
            videoView.setOnErrorListener(this::onVideoError);
            videoView.setOnInfoListener(this::onVideoInfo);
        } catch (Throwable ignored) {
            ExtensionsKt.hideView(videoView);
        }

    }

    /**
     * Configures all observers for ViewModel LiveData.
     * <p>Includes:</p>
     * <ul>
     *   <li>Clearing Dagger components and setting the crash reporting user ID.</li>
     *   <li>Error events, void events (session refresh) and login state.</li>
     *   <li>Setting up the video and observing the startup result.</li>
     * </ul>
     */
    public final void observeViewModel() {
        DaggerManager.getInstance().clearAll(false);
        AGConnectCrash.getInstance().setUserId(app.brand.SessionState.Companion.getInstance().getUuidString());
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::handleUserSession);
        viewModel.getVoidEvent().observe(getViewLifecycleOwner(), this::onRefreshRequested);
        // The login-state observer is owned by the fragment, not the view, so it outlives a
        // recreated view; removing it first keeps a single subscription when onViewCreated runs
        // again.
        viewModel.getLoginStateFlow().removeObservers(this);
        viewModel.getLoginStateFlow().observe(this, userCheckObserver);
        ExtensionsKt.setVisibleOrGone(automationText, false);
        // setupVideo needs videoView from bindViews, which onViewCreated runs just before this.
        setupVideo();
        observeFlowEvents();
    }

    public Uri videoUri;

    /**
     * On failure the error detail is marked handled before being posted to the ViewModel; success
     * results are ignored.
     */
    public final Observer<Resource2<Boolean>> userCheckObserver = response -> {
        if (response instanceof Failure) {
            response.getErrorDetail().setHandled(true);
            viewModel.postError(getArchActivity(), response);
        }
    };
    /**
     * Handles a token refresh. Success stores the response, tracks the login as credential or line
     * by hasPermission, then clears the session when it carries a customer id and otherwise shows
     * the flow dialog. A failure coded ERR-STATUS-01 shows the fraud dialog with the stored text
     * for that code, or the generic error when empty, and logs out.
     */
    public final Observer<Resource2<WindSession>> sessionObserver = response -> {
        if (response instanceof Success) {
            AppLog.logWarning("FLOW", "RESPONSE SESSION");
            WindSession resultSession = ((Success<WindSession>) response).getData();
            viewModel.setSessionResponse(response);
            if (viewModel.hasPermission()){
                viewModel.trackLoginTokenCredential(true);
            } else {
                viewModel.trackLoginTokenLine(true);
            }
            if(resultSession != null && resultSession.getCustomerId() != null )
                viewModel.clearSession();
            else
                showFlowDialog();
        } else if (response instanceof Failure) {
            Failure<WindSession> fail = (Failure<WindSession>) response;
            if(fail.getErrorDetail().getCode()!= null && fail.getErrorDetail().getCode().equals("ERR-STATUS-01")){
                String value = viewModel.getStoredValue("ERR-STATUS-01");
                if(TextUtils.isEmpty(value))
                    value = getString(R.string.generic_error);
                viewModel.showErrorDialogAndLogout(getString(R.string.error_fraud_title),value);
                viewModel.trackLoginTokenCredential(false);
            } else {
                if (viewModel.hasPermission()){
                    viewModel.trackLoginTokenCredential(false);
                } else {
                    viewModel.trackLoginTokenLine(false);
                }
                // With a token still present the user can retry from showFlowDialog, whose confirm
                // observes a fresh refreshToken with this same observer; without one the session
                // is cleared.
                if(viewModel.getCurrentSession().getCurrentToken() != null && !TextUtils.isEmpty(viewModel.getCurrentSession().getCurrentToken()))
                    showFlowDialog();
                else
                    viewModel.clearSession();
            }
        }
    };

    /**
     * Result of enrichment: a Success with data continues into attachEnrichedResponse, while a
     * Failure or a Success with null data records a failed enrich and shows the auto-login error
     * dialog. A null emission is ignored.
     */
    private void handleAutoLogin(Resource2<EnrichedResponse> result) {
        if (result == null) return;
        EnrichedResponse data = result instanceof Success ? ((Success<EnrichedResponse>) result).getData() : null;
        if (data != null) {
            attachEnrichedResponse(data);
        } else {
            viewModel.trackLoginEnrich(false);
            viewModel.showErrorDialog(getString(R.string.on_boarding_auto_login_error));
        }
    }

    public final void observeFlowEvents() {
        // Without a view lifecycle owner nothing is observed and handleStartupResult is not
        // reached from here.
        LifecycleOwner owner = ViewUtilsKt.getViewLifecycleOwnerOrNull(this);
        if (owner == null) return;

        viewModel.getAutoLoginLive().observe(owner, this::handleStartupResult);
    }

    /**
     * Observer targets for attachEnrichedResponse; both ignore their values.
     */
    public static void onNoticeChanged(ErrorDetail2 notice) {
    }

    public static void onEnrichedTextChanged(String text) {
    }

    /**
     * Old observers are removed before enrichLogin so repeated enrich attempts don't stack
     * subscriptions; the message observer uses the view lifecycle, the event flow the fragment.
     */
    public final void attachEnrichedResponse(@NonNull EnrichedResponse data) {
        viewModel.getEnrichMessage().removeObservers(this);
        viewModel.getEventFlow().removeObservers(this);
        viewModel.enrichLogin(data, getArchActivity());
        viewModel.getEnrichMessage().observe(getViewLifecycleOwner(), SplashFragment::onEnrichedTextChanged);
        viewModel.getEventFlow().observe(this, SplashFragment::onNoticeChanged);
    }

    /**
     * Tracks the fixed-line splash tap and opens the visual-track URL inside the fullscreen dialog
     * from setupButtons.
     */
    private void onSkipClick(View view) {
        viewModel.trackFixedLineSplash();
        viewModel.openUrlInDialog(EnvironmentConfig.INSTANCE.getVisualTrackUrl(), dialog);
    }

    private void onRetryClick(View view) {
        viewModel.goToEnvSelector();
    }

    private void onSecondClick(View v) {
        secondClickDebounced();
    }

    /**
     * Accepts a press only once CLICK_DELAY_MS has passed since the last accepted one: after an
     * accepted press at 10000 ms, a press at 11500 is dropped (11500 < 12000) and one at 12000
     * passes and becomes the new reference. synchronized makes the check and the update one step.
     */
    public final synchronized void signInClickDebounced() {
        long now = System.currentTimeMillis();
        if (now >= lastSignInClickTime + CLICK_DELAY_MS) {
            lastSignInClickTime = now;
            checkUserSession(false);
        }
    }

    /**
     * Same two-second gate as signInClickDebounced with its own timestamp, so a press on one
     * button doesn't block the other; accepted presses run continueFlow.
     */
    public final synchronized void secondClickDebounced() {
        long now = System.currentTimeMillis();
        if (now >= lastSecondClickTime + CLICK_DELAY_MS) {
            lastSecondClickTime = now;
            continueFlow();
        }
    }

    /**
     * The started check makes the card expand only once, although several paths call showCardNow;
     * the video is faded in and force-played alongside.
     */
    public final void showSplashCard() {
        if (splashCardAnimation.hasStarted()) return;
        splashCard.requestLayout();
        splashCard.startAnimation(splashCardAnimation);
        showVideo(true);
    }

    /**
     * With anim true the video is shown, faded in and started regardless of visibility; with false
     * it plays only if already visible.
     */
    public final void showVideo(boolean anim) {
        if (anim) {
            ExtensionsKt.showView(videoView);
            videoView.startAnimation(fadeInAnimation);
        }
        playVideo(anim);
    }

    /**
     * Hides the video and brings back the title; returning true marks the error as handled, so
     * MediaPlayer does not go on to call its completion listener.
     */
    private boolean onVideoError(MediaPlayer mediaPlayer, int what, int extra) {
        ExtensionsKt.hideView(videoView);
        ExtensionsKt.showView(splashTitle);
        return true;
    }

    /**
     * When the first frame renders the title fades out and fadeOutAnimation's end listener hides
     * it; returning false reports the event as not handled.
     */
    private boolean onVideoInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                splashTitle.startAnimation(fadeOutAnimation);
        }
        return false;
    }

    /**
     * Second-button path. With an enriched name it calls resolveUser(false, true), whose
     * continueFlow flag skips enrichment and clears the session; with no name it resets state and
     * opens registration onboarding, logging any exception from that.
     */
    public final void continueFlow() {
        Resource2<String> result = viewModel.getStringResultLive().getValue();
        if (result instanceof Success && !TextUtils.isEmpty(((Success<String>) result).getData())) {
            resolveUser(false, true);
        } else {
            try {
                resetSession();
            } catch (Exception ex) {
                Log.e("Exception", ex.getMessage());
            }
        }
    }

    public final void startEnrichFlow() {
        // Sends each enrichment result to handleAutoLogin.
        observeEnrichment(this::handleAutoLogin);
    }

    public final void showCardNow() {
        showSplashCard();
    }

    /**
     * Replaces any observer this view lifecycle owns on the enrichment LiveData, so calling
     * startEnrichFlow again keeps one subscription.
     */
    public final void observeEnrichment(Observer<Resource2<EnrichedResponse>> observer) {
        LiveData<Resource2<EnrichedResponse>> enrichLive = viewModel.getEnrichedResponseLive();
        enrichLive.removeObservers(getViewLifecycleOwner());
        enrichLive.observe(getViewLifecycleOwner(), observer);
    }

    /**
     * Sign-in path: false skips the token refresh; see resolveUser.
     */
    public final void checkUserSession(Boolean saveCheck) {
        resolveUser(saveCheck, false);
    }

    /**
     * Hides the overlay, then picks a path. With saveCheck true (null counts as false) a non-empty
     * token is refreshed into sessionObserver, else the session is cleared. Otherwise an enriched
     * name with continueFlow false starts enrichment and any other case clears the session. So
     * sign-in with a name, (false, false), enriches, while the second button, (false, true),
     * clears.
     */
    public final void resolveUser(Boolean saveCheck, boolean continueFlow) {
        viewModel.setShowOverlay(false);
        if (saveCheck != null && saveCheck) {
            if (viewModel.getCurrentSession().getCurrentToken() != null && !TextUtils.isEmpty(viewModel.getCurrentSession().getCurrentToken())) {
                viewModel.refreshToken().observe(this, sessionObserver);
            } else {
                viewModel.clearSession();
            }
        } else {
            Resource2<String> result = viewModel.getStringResultLive().getValue();
            if (result instanceof Success && !TextUtils.isEmpty(((Success<String>) result).getData()) && !continueFlow) {
                startEnrichFlow();
            } else {
                viewModel.clearSession();
            }
        }
    }

    /**
     * Resets the shared SessionState singleton and sets onboarding type 1 before navigating to the
     * registration flow.
     */
    public final void resetSession() {
        SessionState.getInstance().resetInstance();
        SessionState.getInstance().setOnBoardingType(1);
        // Clears any earlier authentication result before the registration opens.
        viewModel.getAuthResult().setValue(null);
        viewModel.navigateToOnBoarding(new SimpleValueHolder<>(new OnBoardingFlowParam(OnBoardingMode.REGISTRATION)));
    }

    /**
     * Builds an info dialog from the versioning error, appending the URL on its own line when
     * non-empty. TYPE5 confirms with not-now, which calls loadAppConfig, and cancels with update,
     * which opens the app store; TYPE6 and TYPE2 offer only continue, also calling loadAppConfig;
     * other popup types get no button text or listener here.
     */
    public final void showVersioningDialog(VersioningError versioning) {
        String message = versioning.getMessageValue();
        String url = versioning.getUrlValue();
        if (!TextUtils.isEmpty(url)) {
            message = message + "\n" + url;
        }

        WindDialog.DialogBuilder builder = new WindDialog.DialogBuilder(getArchActivity(), versioning.getTitleValue());
        builder.addMessage(message);
        builder.type(WindDialog.DialogType.INFO);
        switch (versioning.getPopupType()) {
            case TYPE5:
                builder.confirmTextRes(R.string.generic_not_now);
                builder.cancelTextRes(R.string.update_app);
                builder.listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean isChecked, String text) {
                        loadAppConfig();
                    }

                    @Override
                    public void onCancel(boolean isChecked, String text) {
                        viewModel.openAppStore();
                    }

                    @Override
                    public void onClose(boolean isChecked, String text) {
                        DialogCallbacks.onClose(this, isChecked, text);
                    }

                    @Override
                    public void onItemSelected(Object obj) {
                        DialogCallbacks.onItemSelected(this, obj);
                    }

                    @Override
                    public void onLinkClicked(boolean isChecked, String text) {
                        DialogCallbacks.onLinkClicked(this, isChecked, text);
                    }
                });
                break;
            case TYPE6:
            case TYPE2:
                builder.confirmTextRes(R.string.continue_app);
                builder.listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean isChecked, String text) {
                        loadAppConfig();
                    }

                    @Override
                    public void onItemSelected(Object obj) {
                        DialogCallbacks.onItemSelected(this, obj);
                    }

                    @Override
                    public void onClose(boolean isChecked, String text) {
                        DialogCallbacks.onClose(this, isChecked, text);
                    }

                    @Override
                    public void onCancel(boolean isChecked, String text) {
                        DialogCallbacks.onCancel(this, isChecked, text);
                    }

                    @Override
                    public void onLinkClicked(boolean isChecked, String text) {
                        DialogCallbacks.onLinkClicked(this, isChecked, text);
                    }
                });
                break;
            default:
                break;
        }


        WindDialog dialog = builder.create();
        dialog.showDialog(getArchActivity());
    }

    /**
     * Only non-null errors are logged.
     */
    private void handleUserSession(FirebaseError error) {
        if (error != null) viewModel.logFirebaseError(error);
    }

    /**
     * Each void event asks the ViewModel to refresh the session.
     */
    private void onRefreshRequested(Void unused) {
        viewModel.refreshSession2();
    }

    /**
     * Startup gate: a Success whose VersioningError has no type value, or popup type NONE, goes
     * straight to loadAppConfig, and any other success shows the versioning dialog. A Failure
     * shows the error with a close-app button wired to SplashCloseListener.
     */
    private void handleStartupResult(Resource2 result) {
        if (result instanceof Success) {
            if (((VersioningError) ((Success<VersioningError>) result).getData()).getTypeValue() == null || ((VersioningError) ((Success<VersioningError>) result).getData()).getPopupType().equals(ServiceType.NONE)) {
                loadAppConfig();
            } else {
                showVersioningDialog(((Success<VersioningError>) result).getData());
            }
        } else if (result instanceof Failure) {
            viewModel.postErrorWithPositive(
                    getArchActivity(),
                    (Failure<VersioningError>) result,
                    getString(R.string.close_app),
                    new SplashCloseListener(this)
            );
        }
    }

    /**
     * Applies the fetched config, runs network setup and calls checkTermsVisibility, which moves
     * the screen on; a null config does nothing. A Failure is marked handled, posted, and followed
     * by the close-app dialog.
     */
    private void handleAppConfig(Resource2<AppConfig> response) {
        if (response instanceof Success) {
            AppConfig config = ((Success<AppConfig>) response).getData();
            if (config != null) {
                viewModel.trackWillContextual(config.getWillContextual());
                applyAppConfig(config);
                viewModel.postResult(config);
                TrackingBanner banner = config.getTrackingBanner();
                // A banner counts as enabled unless its value is exactly FALSE, so a null value
                // also hides the check-line group; only the other branch wires the skip listeners.
                if (banner != null && !Boolean.FALSE.equals(banner.getEnabledValue())) {
                    showSplashAccess = false;
                } else {
                    View.OnClickListener skip = v -> onSkipClick(v);
                    checkLineaButton.setOnClickListener(skip);
                    checkLineaButtonIcon.setOnClickListener(skip);
                    showSplashAccess = true;
                }
                NetworkUtils.setupNetworkMonitor(getArchActivity(), viewModel.getWindManager());
                NetworkUtils.applyNetworkConfig(getArchActivity(), ((Success<AppConfig>) response).getData());
                checkTermsVisibility();
            }
        } else if (response instanceof Failure) {
            ((Failure<AppConfig>) response).getErrorDetail().setHandled(true);
            viewModel.postError(getArchActivity(), response);
            showErrorDialog();
        }
    }

    public final void setupButtons() {
        // When Extensions.isDalvaRaMobileConnection holds, enrichment is requested and its string
        // result fills the greeting through showEnrichedName.
        if (Extensions.isDalvaRaMobileConnection(requireActivity())) {
            viewModel.requestEnrichment(false);
            viewModel.getStringResultLive().observe(getViewLifecycleOwner(), this::showEnrichedName);
        }

        signinButton.setOnClickListener(this::onSignInClick);
        secondButton.setOnClickListener(this::onSecondClick);
        // onSkipClick passes this dialog to the ViewModel, so the skip buttons rely on this call
        // having run.
        dialog = new Dialog(getArchActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void onSignInClick(View view) {
        signInClickDebounced();
    }

    /**
     * Only a Success with a non-empty name changes the UI: buttons switch to enriched labels, the
     * privacy text swaps for its enriched variant, and the greeting is bolded from the prefix's
     * end. For a 10-character prefix and a 4-character name the text has 15 characters and the
     * span covers 10 to 15, the space plus the name.
     */
    private void showEnrichedName(Resource2 response) {
        if (response != null && response instanceof Success) {
            String name = (String) ((Success) response).getData();
            if (!TextUtils.isEmpty(name)) {
                signinButton.setText(R.string.on_boarding_login_button_enter_enrich);
                SpannableString spannable = new SpannableString(getString(R.string.on_boarding_login_enrich) + " " + name);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), getString(R.string.on_boarding_login_enrich).length(), spannable.length(), 0);
                alreadyClientText.setText(spannable);
                secondButton.setText(getString(R.string.on_boarding_login_with_authentication));
                privacyText.setVisibility(View.GONE);
                privacyEnrichText.setVisibility(View.VISIBLE);
                alreadyClientText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The terms card shows when a logged-in user must re-accept or the ViewModel reports
     * needsSetup; otherwise the flow goes to proceedWithoutUser.
     */
    public final void checkTermsVisibility() {
        if (pendingTermsAccept || viewModel.needsSetup()) {
            bindTermsTexts();
            ExtensionsKt.showView(splashTermsConditions);
            ExtensionsKt.hideView(splashAccess);
            showCardNow();
        } else {
            proceedWithoutUser();
        }
    }

    /**
     * showTerms holds when pendingTermsAccept is set or getAttempts() is below 1, showPrivacy when
     * pendingTermsAccept is set or getRetryCount() is below 0. The header picks the both text, the
     * terms text, or else the privacy text. With pendingTermsAccept false, attempts 0 and retry
     * count 0, only the terms box shows and privacyChecked starts true, so only the terms tick is
     * needed.
     */
    public final void bindTermsTexts() {
        boolean showTerms = pendingTermsAccept || viewModel.getAttempts() < 1;
        boolean showPrivacy = pendingTermsAccept || viewModel.getRetryCount() < 0;
        int textRes;
        if (showTerms && showPrivacy) {
            textRes = R.string.terms_conditions_splash_message_both;
        } else if (showTerms) {
            textRes = R.string.terms_conditions_splash_terms_message;
        } else {
            textRes = R.string.terms_conditions_splash_privacy_message;
        }
        termsPrivacyMessage.setText(textRes);
        CharSequence termsHtml = TextHelper.fromHtml(
                getString(R.string.terms_conditions_splash_terms, "https://www.telco.example/tec-app-lug22/"));
        checkBoxTermsMessage.setText(termsHtml);
        checkBoxTermsMessage.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence privacyHtml = TextHelper.fromHtml(
                getString(R.string.terms_conditions_splash_privacy, "https://www.telco.example/info-privacy-lug22/"));
        checkBoxPrivacyMessage.setText(privacyHtml);
        checkBoxPrivacyMessage.setMovementMethod(LinkMovementMethod.getInstance());
        ExtensionsKt.setVisibleOrGone(checkboxTermsContainer, showTerms);
        ExtensionsKt.setVisibleOrGone(checkboxPrivacyContainer, showPrivacy);
        // Hidden boxes start accepted; visible ones stay unaccepted until their listener reports a
        // tick.
        termsChecked = !showTerms;
        privacyChecked = !showPrivacy;
        checkBoxTerms.setOnCheckedChangeListener(this::onTermsCheckedChanged);
        checkBoxPrivacy.setOnCheckedChangeListener(this::onPrivacyCheckedChanged);
        termsAcceptButton.setOnClickListener(this::onAcceptClick);
    }

    private void onTermsCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        termsChecked = isChecked;
    }

    private void onPrivacyCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        privacyChecked = isChecked;
    }

    private void onAcceptClick(View v) {
        onAcceptTermsClick();
    }

    /**
     * Posts one scroll to the bottom of the terms 2000 ms after the first resume; later resumes
     * find the flag cleared and do nothing.
     */
    public final synchronized void scheduleScroll() {
        if (shouldScrollOnResume) {
            shouldScrollOnResume = false;
            termsScrollView.postDelayed(this::scrollToBottom, 2000L);
        }
    }

    private void scrollToBottom() {
        // Any failure while scrolling is only logged.
        try { termsScrollView.fullScroll(ScrollView.FOCUS_DOWN); }
        catch (Throwable t) { AppLog.logWarning(TAG53, "error on scroll"); }
    }

    public final void proceedWithoutUser() {
        // Users with stored credentials go through a token refresh via checkUserSession(true);
        // others see the sign-in buttons and the card.
        if (viewModel.hasCredentials()) checkUserSession(true);
        else {showSplashAccess(); showCardNow();}
    }

    public final void applyAppConfig(AppConfig config) {
        try {
            // Clears the image cache when the config's cache version changed; any failure is
            // swallowed so config handling goes on.
            FunctionsKt.clearCacheIfVersionChanged(getArchActivity().getApplicationContext(), viewModel.getWindManager(), config.getImageCacheVersion());
        } catch (Throwable ignored) {}
    }

    public final void onAcceptTermsClick() {
        // When a permission request was launched, completion waits for its result; otherwise it
        // runs at once. A missing flag is tracked with the visible boxes and scrollability, then
        // the exit dialog is shown.
        if (termsChecked && privacyChecked) {
            if (!requestNotificationPermission()) {
                completeTerms();
            }
        } else {
            viewModel.trackEvent(TrackingData.EventName.TERMS_CONDITIONS_PRIVACY_NO_FLAG, pendingTermsAccept, ExtensionsKt.isVisible(checkboxTermsContainer), ExtensionsKt.isVisible(checkboxPrivacyContainer), isScrollable());
            showExitDialog();
        }
    }

    /**
     * Assigned in the constructor; launched only when requestNotificationPermission decides to
     * ask.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    public final ActivityResultLauncher<String> notificationPermissionLauncher;

    private void onNotificationPermissionResult(Boolean granted) {
        new StringBuilder().append("android.permission.POST_NOTIFICATIONS -> ").append(granted);
        // Whatever the user chose, the answer is tracked and the terms are completed, so a denial
        // does not stop onboarding.
        viewModel.trackPushPrimoPopupTap(granted);
        completeTerms();
    }

    /**
     * Tracks acceptance and resets the session, then starts enrichment when pendingTermsAccept
     * holds and the isDalvaRaMobileConnection check passes, else runs proceedWithoutUser.
     */
    public final void completeTerms() {
        viewModel.trackEvent(TrackingData.EventName.TERMS_CONDITIONS_PRIVACY_ACCEPT, pendingTermsAccept, ExtensionsKt.isVisible(checkboxTermsContainer), ExtensionsKt.isVisible(checkboxPrivacyContainer), isScrollable());
        viewModel.resetSession();
        if (pendingTermsAccept && Extensions.isDalvaRaMobileConnection(requireActivity())) {
            startEnrichFlow();
        } else {
            proceedWithoutUser();
        }
        // Cleared only after the branch above has read it, so later checks no longer force the
        // terms card.
        pendingTermsAccept = false;
    }

    /**
     * Shown when a required box is unticked. Confirm uses the shared default handler; the link
     * tracks the exit and closes the app with finishAffinity. Nothing is shown once the fragment
     * has no context.
     */
    public final void showExitDialog() {

        Context context = getContext();

        if(context == null) {
            return;
        }

        WindDialog.DialogBuilder builder = new WindDialog.DialogBuilder(context, WindDialog.DialogVariant.OB2, WindDialog.DialogType.INFO, context.getString(R.string.terms_conditions_splash_dialog_title));
        builder.addMessageRes(R.string.terms_conditions_splash_dialog_message);
        builder.confirmTextRes(R.string.generic_ok);
        builder.linkTextRes(R.string.terms_conditions_splash_exit_app_link);
        builder.listener(new WindDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(boolean isChecked, String text) {
                DialogCallbacks.onConfirm(this, isChecked, text);
            }

            @Override
            public void onCancel(boolean isChecked, String text) {
                DialogCallbacks.onCancel(this, isChecked, text);
            }

            @Override
            public void onClose(boolean isChecked, String text) {
                DialogCallbacks.onClose(this, isChecked, text);
            }

            @Override
            public void onItemSelected(Object obj) {
                DialogCallbacks.onItemSelected(this, obj);
            }

            @Override
            public void onLinkClicked(boolean isChecked, String text) {
                viewModel.trackEvent(TrackingData.EventName.TERMS_CONDITIONS_PRIVACY_EXIT, pendingTermsAccept, ExtensionsKt.isVisible(checkboxTermsContainer), ExtensionsKt.isVisible(checkboxPrivacyContainer), isScrollable());
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finishAffinity();
                }
            }
        });

        WindDialog dialog = builder.create();
        dialog.showDialog(getArchActivity());
    }

    /**
     * True when the terms text can scroll up or down, meaning it overflows the scroll view; sent
     * with every terms tracking event.
     */
    public final boolean isScrollable() {
        return termsScrollView.canScrollVertically(-1) || termsScrollView.canScrollVertically(1);
    }

    /**
     * Returns true only when it launched the system request: the permission is missing and
     * PermissionChecker reports Tiramisu or later. Otherwise it returns false and the caller
     * completes the terms itself.
     */
    public final boolean requestNotificationPermission() {
        if (PermissionChecker.Companion.hasPermissions(requireActivity(), Manifest.permission.POST_NOTIFICATIONS)){
            return false;
        } else if (PermissionChecker.Companion.isTiramisuOrLater()) {
            PermissionUtilsKt.requestPostNotifications(notificationPermissionLauncher);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Binds the view fields and gives both privacy texts the same two-link HTML with link movement
     * so the links respond to taps.
     */
    public final void bindViews(@NonNull final View rootView) {
        splashTitle = rootView.findViewById(R.id.splash_title);
        alreadyClientText = rootView.findViewById(R.id.already_client_textView);
        signinButton = rootView.findViewById(R.id.signin_button);
        secondButton = rootView.findViewById(R.id.second_button);
        checkLineaButton = rootView.findViewById(R.id.check_linea_button);
        checkLineaButtonIcon = rootView.findViewById(R.id.check_linea_button_icon);
        checkLineaGroup = rootView.findViewById(R.id.check_linea_group);
        splashCard = rootView.findViewById(R.id.splash_card);
        splashAccess = rootView.findViewById(R.id.splash_access);
        splashTermsConditions = rootView.findViewById(R.id.splash_terms_conditions);
        termsPrivacyMessage = rootView.findViewById(R.id.terms_conditions_privacy_message);
        checkboxTermsContainer = rootView.findViewById(R.id.checkbox_terms_container);
        checkboxPrivacyContainer = rootView.findViewById(R.id.checkbox_privacy_container);
        checkBoxTermsMessage = rootView.findViewById(R.id.check_box_terms_message);
        checkBoxTerms = rootView.findViewById(R.id.check_box_terms);
        checkBoxPrivacyMessage = rootView.findViewById(R.id.check_box_privacy_message);
        checkBoxPrivacy = rootView.findViewById(R.id.check_box_privacy);
        termsScrollView = rootView.findViewById(R.id.terms_conditions_scrollview);
        privacyText = rootView.findViewById(R.id.privacy);
        privacyEnrichText = rootView.findViewById(R.id.privacy_enrich);
        String link = getString(R.string.on_boarding_terms_and_cond_privacy, "https://www.telco.example/tec-app-lug22/", "https://www.telco.example/info-privacy-lug22/");
        privacyEnrichText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyEnrichText.setText(TextHelper.fromHtml(link));
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(TextHelper.fromHtml(link));
        TextView env = rootView.findViewById(R.id.env);
        automationText = rootView.findViewById(R.id.automation);
        videoView = rootView.findViewById(R.id.video_view);
        Pair<Integer,Integer> screenSize = ViewUtilsKt.getScreenSize(getArchActivity());
        // The card animation takes the first screen-size value and the title view, runs 1000 ms
        // and keeps its end state; showSplashCard relies on hasStarted to play it once.
        splashCardAnimation = new ExpandScaleAnimation(splashCard, screenSize.getFirst(), 0, 0.55f, splashTitle,  1, 1, 0.7f, 0.7f );
        splashCardAnimation.setFillAfter(true);
        splashCardAnimation.setDuration(1000);
        termsAcceptButton = rootView.findViewById(R.id.terms_conditions_accept);
        ExtensionsKt.hideView(env);
    }



    /**
     * Shown when the refreshed session has no customer id, or when the refresh failed while a
     * token exists.
     */
    public final void showFlowDialog() {
        viewModel.showDialog(new WindDialog.OnDialogActionListener() {

            @Override
            public void onClose(boolean isChecked, String text) {
                DialogCallbacks.onClose(this, isChecked, text);
            }

            @Override
            public void onConfirm(boolean isChecked, String text) {

                // Confirm retries the token refresh through sessionObserver, or clears the session
                // when no token is left.
                if (viewModel.getCurrentSession().getCurrentToken() != null && !TextUtils.isEmpty(viewModel.getCurrentSession().getCurrentToken()))
                viewModel.refreshToken().observe(SplashFragment.this, sessionObserver);
                else
                    viewModel.clearSession();
            }

            // Cancel logs out (the session is cleared) and shows the card without refreshing.
            @Override
            public void onCancel(boolean isChecked, String text) {
                viewModel.resetSession(false, null);
                showCardNow();
            }

            @Override
            public void onLinkClicked(boolean isChecked, String text) {
                DialogCallbacks.onLinkClicked(this, isChecked, text);
            }

            @Override
            public void onItemSelected(Object obj) {
                DialogCallbacks.onItemSelected(this, obj);
            }
        });
    }
}
