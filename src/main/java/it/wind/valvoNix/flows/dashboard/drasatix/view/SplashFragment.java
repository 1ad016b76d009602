/*
 * Runs the onboarding splash screen. It checks app versioning first, then loads the app config,
 * then shows either a terms and privacy consent panel or an access panel with a sign-in button and
 * a second button. Every login attempt ends in proceed, which either refreshes the stored session
 * token through the shared observer, tries an enrichment login with the MSISDN looked up over
 * mobile data, or hands control to the view model's finish. Fields carry state between these
 * steps: isFirstStart decides the consent panel and the automatic enrichment, the checkbox flags
 * gate acceptance, and two timestamps debounce the buttons. A looping background video replaces
 * the logo once its first frame renders and is suspended on stop, and every handler relies on
 * mViewModel having been set by bindViewModel.
 */
package it.wind.valvoNix.flows.dashboard.drasatix.view;

import app.brand.SessionState;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import app.model2.ServiceType;
import it.wind.valvoNix.windmanager.model.main.Session;
import app.model2.EnrichedResponse;
import app.model2.VersioningError;

import it.h3g.networkmonitoring.Monitoring;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.WindFragment;
import app.base.EnvironmentConfig;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.dashboard.drasatix.viewmodel.SplashViewModel;
import it.wind.valvoNix.flows.dashboard.drasatix.viewmodel.factory.SplashViewModelFactory;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.UiExtensions;
import it.wind.valvoNix.helpers.ui.ExpandAnimation;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

import kotlin.Pair;

/**
 * Its view model factory is filled by injectDependencies, and the panels, video and animations are
 * wired in onViewCreated through findViews and setupViews.
 */
public class SplashFragment extends WindFragment {

    private static final String TAG = "SplashFragment";

    /**
     * In milliseconds, used both as the debounce window for the two buttons and as the delay
     * before the terms panel scrolls. For example, a click at 10000 is accepted, a click at 11500
     * is ignored because it is below 12000, and a click at 12000 is accepted again.
     */
    private static final long DELAY_CLICK = 2000;

    private VideoView mVideo;

    @Inject
    public SplashViewModelFactory mViewModelFactory;

    /**
     * Created in bindViewModel, and nearly every handler below dereferences it, so none of them
     * can run before that.
     */
    private SplashViewModel mViewModel;

    private TextView alreadyClientTextView;

    private Button signinButton;

    private Button secondButton;
    private Button mAcceptTermsAndConditions;
    /**
     * This button and its icon get the same click action, and only when the loaded config has a
     * non-null attivaSim section.
     */
    private View mCheckLineaButton;
    private View mCheckLineaButtonIcon;
    private View mSplashCard;
    private View mCheckLineaGroup;

    private View mSplashAccess;
    private View mSplashTermsConditions;

    private View mTermsConditionsBoxContainer;
    private View mPrivacyBoxContainer;
    private TextView mTermsText;
    private TextView mPrivacyText;
    private TextView mPrivacyEnrich;
    private TextView mPrivacy;
    private TextView mTermsConditionPrivacyMessage;
    private CheckBox mTermsCheckBox;
    private CheckBox mPrivacyCheckBox;
    private ScrollView mScrollviewTermsConditions;

    /**
     * Stays null until setupAccessPage runs, and is passed to goToWebView by the check-line
     * listeners.
     */
    private Dialog dialog;

    /**
     * Always hidden by findViews.
     */
    private TextView env;

    /**
     * Hidden by setupViews.
     */
    private TextView automation;

    private ImageView logo;

    /**
     * Loaded in onAttach, before any view exists, and shared by the panels, the check-line group
     * and the video.
     */
    private Animation mFadeIn;
    private Animation mLogoFadeOut;

    /**
     * Built in findViews; its hasStarted check makes startPageAnimations run the card expansion
     * only once per instance.
     */
    private ExpandAnimation expandAnimation;

    private Uri mUri;

    /**
     * Time of the last accepted sign-in click. Starting at 0 lets the first click through, since
     * the current time is far above 2000.
     */
    private long signInButtonTimeActionListener = 0;

    private long secondButtonTimeActionListener = 0;

    /**
     * Copied from the view model in bindViewModel and cleared after a successful acceptance, so
     * the automatic enrichment branch runs at most once.
     */
    private boolean isFirstStart = false;

    /**
     * Preset to true for any box that is hidden, so only the boxes actually shown must be ticked.
     */
    private boolean mTermsConditionAccepted = false;
    private boolean mPrivacyAccepted = false;

    /**
     * Makes the delayed scroll happen once per instance, even though onResume runs on every
     * resume.
     */
    private boolean firstScroll = true;

    /**
     * Handles errors posted for the token update. A Failure is flagged as handled and then posted
     * through the view model to the host activity, and a success does nothing here.
     */
    private Observer<Resource2<Boolean>> observerError = resource -> {
        if (resource instanceof Failure) {
            Failure<Boolean> resourceError = (Failure<Boolean>) resource;
            resourceError.getError().setHandled(true);
            mViewModel.postError(getArchBaseActivity(), resourceError);
        }

    };

    /**
     * Shared handler for updateToken results. It finishes only when the success payload and its
     * customer id are both non-null; otherwise it offers a retry. On error it checks the fraud code
     * first, and otherwise a non-empty session token offers a retry while an empty one finishes.
     */
    private Observer<Resource2<Session>> observer = resource -> {
        if (resource instanceof Success) {
            LoggerHelper.windLog("FLOW", "RESPONSE SESSION");
            Session data = ((Success<Session>) resource).getData();
            // The login typology is saved from the whole resource before the payload is checked,
            // so it is stored even when a retry follows.
            mViewModel.saveLoginTipology(resource);

            // A success is tracked as a credential login or a line login, depending on how the
            // user authenticated.
            if (mViewModel.isAuthenticationWithCredential())
                mViewModel.trackLoginTokenCredential(true);
            else
                mViewModel.trackLoginTokenLine(true);

            if (data != null)
                if (data.getCustomerId() != null) {
                    mViewModel.finish();
                } else {
                    showRetryDialog();
                }
            else {
                showRetryDialog();
            }
        } else {
            if (resource instanceof Failure) {
                // The null check on the message comes first because equals is called on it.
                if (resource.getError().getMessage() != null &&
                        resource.getError().getMessage().equals("ERR-STATUS-01")) {
                    String errMessage = mViewModel.getErrorMapByKey("ERR-STATUS-01");
                    // Falls back to the generic error text when the error map has no entry or an
                    // empty one for this key.
                    final String message = (TextUtils.isEmpty(errMessage)) ?
                            getString(R.string.generic_error) : errMessage;

                    mViewModel.showErrorFraud(getString(R.string.error_fraud_title), message);
                    mViewModel.trackLoginTokenCredential(false);
                } else {
                    if (mViewModel.isAuthenticationWithCredential())
                        mViewModel.trackLoginTokenCredential(false);
                    else
                        mViewModel.trackLoginTokenLine(false);
                    // Same rule as in proceed: a retry only makes sense with a non-empty token to
                    // send again.
                    if (mViewModel.getCurrentSession().getCurrentToken() != null &&
                            !TextUtils.isEmpty(mViewModel.getCurrentSession().getCurrentToken())) {
                        showRetryDialog();
                    } else {
                        mViewModel.finish();
                    }
                }
            }
        }
    };

    /**
     * Removes any observers this fragment already holds on the returned LiveData, so if repeated
     * calls return the same LiveData, only the newest observer gets results.
     */
    private void fetchEnrichmentToken(Observer<Resource2<EnrichedResponse>> observer) {
        final LiveData<Resource2<EnrichedResponse>> observable = mViewModel.fetchEnrichedToken();
        observable.removeObservers(this);

        observable.observe(this, observer);
    }

    private void fetchVersioning() {
        // Without a view lifecycle owner, for example when the view is not yet created or already
        // destroyed, versioning is skipped and so is the whole chain after it.
        final LifecycleOwner lifecycleOwner = UiExtensions.getViewLifecycleOwnerOrNull(this);
        if (lifecycleOwner == null) {
            return;
        }

        mViewModel.getVersioning()
                .observe(lifecycleOwner, resource ->{
                    if (resource instanceof Success) {
                        Success<VersioningError> successResource = (Success<VersioningError>) resource;
                        // A popup appears only when there is a message and the type is not NONE.
                        // Otherwise the flow goes straight to app config.
                        if (successResource.getData().getMessageValue() != null &&
                                !successResource.getData().getPopupType().equals(ServiceType.NONE)) {
                            showVersioningPopUp(successResource.getData());
                        } else {
                            getAppConfig();
                        }
                    } else if (resource instanceof Failure && "505".equals(resource.getError().getStatusCode())) {
                        // A version no longer served (505) shows the server's text with the store
                        // and closing, as the splash activity does: the store button leaves the app.
                        mViewModel.postErrorTwoButton(getArchBaseActivity(), (Failure) resource,
                                getString(R.string.update_app), getString(R.string.close_app), new WindDialog.WindDialogListener() {
                                    @Override
                                    public void positiveClick(boolean add, String reason) {
                                        mViewModel.goToMarket();
                                    }

                                    @Override
                                    public void negativeClick(boolean add, String reason) {
                                        getArchBaseActivity().finish();
                                    }
                                });
                    } else if (resource instanceof Failure) {
                        // Any other versioning error offers a single button, which finishes the
                        // host activity.
                        mViewModel.postErrorOneButton(getArchBaseActivity(),
                                (Failure) resource,
                                getString(R.string.close_app), new WindDialog.WindDialogListener() {
                                    @Override
                                    public void positiveClick(boolean add, String reason) {
                                        getArchBaseActivity().finish();
                                    }
                                });
                    }
                });

    }

    /**
     * Binds every view the other methods use, so it must run before setupViews and before any
     * panel is shown.
     */
    private void findViews(@NonNull View view) {
        logo = view.findViewById(R.id.splash_title);
        alreadyClientTextView = view.findViewById(R.id.already_client_textView);
        signinButton = view.findViewById(R.id.signin_button);
        secondButton = view.findViewById(R.id.second_button);
        mCheckLineaButton = view.findViewById(R.id.check_linea_button);
        mCheckLineaButtonIcon = view.findViewById(R.id.check_linea_button_icon);
        mCheckLineaGroup = view.findViewById(R.id.check_linea_group);
        mSplashCard = view.findViewById(R.id.splash_card);
        mSplashAccess = view.findViewById(R.id.splash_access);
        mSplashTermsConditions = view.findViewById(R.id.splash_terms_conditions);
        mTermsConditionPrivacyMessage = view.findViewById(R.id.terms_conditions_privacy_message);
        mTermsConditionsBoxContainer = view.findViewById(R.id.checkbox_terms_container);
        mPrivacyBoxContainer = view.findViewById(R.id.checkbox_privacy_container);
        mTermsText = view.findViewById(R.id.check_box_terms_message);
        mTermsCheckBox = view.findViewById(R.id.check_box_terms);
        mPrivacyText = view.findViewById(R.id.check_box_privacy_message);
        mPrivacyCheckBox = view.findViewById(R.id.check_box_privacy);
        mScrollviewTermsConditions = view.findViewById(R.id.terms_conditions_scrollview);
        mPrivacy = view.findViewById(R.id.privacy);
        mPrivacyEnrich = view.findViewById(R.id.privacy_enrich);
        String privacyMessage = getString(R.string.on_boarding_terms_and_cond_privacy, "https://www.carrier.example/terms-app/");
        // LinkMovementMethod is what makes the anchors parsed from HTML respond to taps; without
        // it the links would render but not open.
        mPrivacyEnrich.setMovementMethod(LinkMovementMethod.getInstance());
        mPrivacyEnrich.setText(StringsHelper.fromHtml(privacyMessage));
        mPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        mPrivacy.setText(StringsHelper.fromHtml(privacyMessage));
        env = view.findViewById(R.id.env);
        automation = view.findViewById(R.id.automation);
        mVideo = view.findViewById(R.id.video_view);

        // The second value of the available-dimension pair feeds the card expansion, together with
        // the scale values for the card and the logo.
        Pair<Integer, Integer> widthHeight = UiExtensions.availableDimensions(getArchBaseActivity());
        expandAnimation = new ExpandAnimation(mSplashCard, widthHeight.getSecond(), 0f, 0.55f, logo, 1.0f, 1.0f, 0.7f, 0.7f);
        expandAnimation.setFillAfter(true);
        expandAnimation.setDuration(1000);
        mAcceptTermsAndConditions = view.findViewById(R.id.terms_conditions_accept);
        // The environment label is hidden on every start.
        Extensions.gone(env);
    }

    private void getAppConfig() {
        // Business messages are requested before and independently of the config result.
        mViewModel.getBusinessMessages(getArchBaseActivity());
        // On success with a non-null payload, the menu and tip are set and startUI runs. A null
        // payload does nothing further. The check-line listeners are attached only when the
        // attivaSim config is non-null.
        mViewModel.fetchAppConfig("ob", EnvironmentConfig.INSTANCE.getEnvironmentLowerCase(getArchBaseActivity().getApplicationContext())).observe(this, resource -> {
            if (resource instanceof Success) {
                if (((Success) resource).getData() != null) {
                    mViewModel.loadMenu(resource.getData());
                    mViewModel.setWereAreMyLinesTip(resource.getData().getWhereAreMyLinesTip());
                    if (resource.getData().getAttivaSim() != null) {
                        mCheckLineaButton.setOnClickListener(view -> {
                            mViewModel.trackTrackingFixedLine();
                            mViewModel.goToWebView(EnvironmentConfig.INSTANCE.getDradaRexUrl(), dialog);
                        });
                        mCheckLineaButtonIcon.setOnClickListener(view -> {
                            mViewModel.trackTrackingFixedLine();
                            mViewModel.goToWebView(EnvironmentConfig.INSTANCE.getDradaRexUrl(), dialog);
                        });
                    }
                    startUI();
                }
            } else if (resource instanceof Failure) {
                ((Failure) resource).getError().setHandled(true);
                mViewModel.postError(getArchBaseActivity(), (Failure) resource);
            }
        });
        // Geolocation parameters are requested right away, without waiting for the config
        // response.
        mViewModel.retrieveGeolocationParams(this, getArchBaseActivity());
    }

    @Override
    protected void bindViewModel() {
        LoggerHelper.windLog(TAG, "view model factory -> " + mViewModelFactory);
        // Getting the view model through ViewModelProviders ties it to this fragment's scope, so
        // it survives configuration changes.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SplashViewModel.class);
        // Read once here; after this, only termsAndConditionsAccepted changes the local copy.
        isFirstStart = mViewModel.isFirstStart();
        mViewModel.checkNewTermsPrivacy();
    }

    private void _lambda$setupViews$3(View view) {
        mViewModel.goToEnvironmentSelector();
    }

    private void login(@NonNull EnrichedResponse token) {
        // Any earlier observers are dropped before a new login, so a repeated login does not
        // register a second set on the same LiveData.
        mViewModel.getCustomerIdLiveData().removeObservers(this);
        mViewModel.getErrorLiveData().removeObservers(this);

        mViewModel.login(token, getArchBaseActivity());

        mViewModel.getCustomerIdLiveData().observe(this, customerId -> {
        });

        mViewModel.getErrorLiveData().observe(this, error -> {
        });
    }

    private void loginEnrichment() {
        fetchEnrichmentToken(resource -> {
            // A null resource is ignored. A Failure, or a Success with null data, counts as a
            // failed enrichment, is tracked as a line login failure and shows the auto-login
            // error.
            if (resource != null) {
                EnrichedResponse token = resource instanceof Success
                        ? ((Success<EnrichedResponse>) resource).getData()
                        : null;
                if (token != null) {
                    login(token);
                } else {
                    mViewModel.trackLoginLineEnrich(false);
                    mViewModel.showError(getString(R.string.on_boarding_auto_login_error));
                }
            }
        });
    }

    @NonNull
    public static SplashFragment newInstance() {

        return new SplashFragment();
    }

    /**
     * Opening the login view only runs the one-time page animations; which panel is visible is
     * decided by the callers.
     */
    private void openLoginView() {
        startPageAnimations();
    }

    private void proceed(Boolean value) {
        // The one-argument form always allows automatic enrichment.
        proceed(value, false);
    }

    /**
     * Clears the interstitial flag first on every path. value true means a session is expected, so
     * the token is refreshed when session getCurrentToken() is non-empty. Null or false tries enrichment login.
     */
    private void proceed(Boolean value, boolean cancelAutomaticEnrich) {
        mViewModel.setInterstitialAlreadyShown(false);
        if (value != null && value) {
            if (mViewModel.getCurrentSession().getCurrentToken() != null &&
                    !TextUtils.isEmpty(mViewModel.getCurrentSession().getCurrentToken())) {
                mViewModel.updateToken().observe(this, observer);
            } else {
                mViewModel.finish();
            }
        } else {
            // Reads the current lookup value synchronously instead of observing it. If the MSISDN
            // lookup has not delivered yet, never ran because there was no mobile connection, or
            // failed, resAuth is not a Success and the flow ends in finish.
            Resource2<String> resAuth = mViewModel.realSimMsisdnOverAuth().getValue();
            boolean enrichmentPassed = (resAuth instanceof Success) && !TextUtils.isEmpty(resAuth.getData());
            // The second button passes cancelAutomaticEnrich as true, so even a valid MSISDN leads
            // to finish instead of loginEnrichment.
            if (enrichmentPassed && !cancelAutomaticEnrich) {
                loginEnrichment();
            } else {
                mViewModel.finish();
            }
        }
    }

    private void proceedToLoginFeature() {
        // When the view model already has a user, the access page is skipped and the token path of
        // proceed runs directly.
        boolean hasUserImmediately = mViewModel.hasUserImmediately();
        if (hasUserImmediately) {
            proceed(true);
        } else {
            showAccessPage();
            openLoginView();
        }
    }

    /**
     * Scrolls the terms panel to the bottom two seconds after the first resume. Any failure while
     * scrolling is only logged, and later resumes do not scroll again.
     */
    private synchronized void scrollTermsConditions() {
        if (firstScroll) {
            firstScroll = false;
            mScrollviewTermsConditions.postDelayed(() -> {
                try {
                    mScrollviewTermsConditions.fullScroll(View.FOCUS_DOWN);
                } catch (Throwable tr) {
                    LoggerHelper.windLog(TAG, "error on scroll");
                }
            }, DELAY_CLICK);
        }
    }


    /**
     * With no MSISDN, registration starts and any exception from it is logged. With an MSISDN,
     * proceed(false, true) runs: value is false and automatic enrichment is cancelled, so it
     * reaches finish.
     */
    private void secondActionClick() {
        Resource2<String> resAuth = mViewModel.realSimMsisdnOverAuth().getValue();
        boolean enrichmentPassed = (resAuth instanceof Success) && !TextUtils.isEmpty(resAuth.getData());
        if (!enrichmentPassed) {
            try {
                startRegistration();
            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
            }

        } else {
            proceed(false, true);
        }
    }

    /**
     * Same debounce as the sign-in button, but with its own timestamp, so a tap on one button does
     * not block the other.
     */
    private synchronized void secondButtonActionListener() {
        long timer = System.currentTimeMillis();
        if (timer >= (secondButtonTimeActionListener + DELAY_CLICK)) {
            secondButtonTimeActionListener = timer;
            secondActionClick();
        }
    }

    private void setupAccessPage() {
        // The MSISDN lookup runs only on a DalvaRa mobile connection. Texts switch to the
        // enrichment variant only for a non-empty MSISDN; null, error or empty results keep the
        // defaults.
        if (Extensions.isDalvaRaMobileConnection(getActivity())) {
            mViewModel.fetchRealSimMsisdnOverAuth(false);
            mViewModel.realSimMsisdnOverAuth().observe(this, res -> {
                if (res != null) {
                    if (res instanceof Success) {
                        String msisdn = ((Success<String>) res).getData();
                        if (!TextUtils.isEmpty(msisdn)) {
                            signinButton.setText(R.string.on_boarding_login_button_enter_enrich);
                            // The label and the number are joined by a space, and bold covers
                            // everything after the label. For example, a 10-character label plus a
                            // 10-digit number gives 21 characters, with bold spanning 10 to 21,
                            // which covers the space and the number.
                            SpannableString link = new SpannableString(getString(R.string.on_boarding_login_enrich) + " " + msisdn);
                            link.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), getString(R.string.on_boarding_login_enrich).length(),
                                    link.length(), 0);
                            alreadyClientTextView.setText(link);
                            secondButton.setText(getString(R.string.on_boarding_login_with_authentication));
                            mPrivacy.setVisibility(View.GONE);
                            mPrivacyEnrich.setVisibility(View.VISIBLE);
                            alreadyClientTextView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

        // setOnClickListener replaces any earlier listener, so repeated setup leaves one handler
        // per button.
        signinButton.setOnClickListener(v -> signinButtonActionListener());

        secondButton.setOnClickListener(v -> secondButtonActionListener());
        // A new full-screen, untitled dialog is created on each setup and handed to the web view
        // calls.
        dialog = new Dialog(getArchBaseActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void setupTermsAndPrivacyPage() {
        boolean showTerms;
        boolean showPrivacy;
        // Terms are shown on first start or when the stored terms version is below 1. Privacy is
        // shown on first start or when the stored privacy version is below 0.
        if((isFirstStart || mViewModel.getTermsConditionVersion() < 1)){
            showTerms = true;
        }else{
            showTerms = false;
        }

        if((isFirstStart || mViewModel.getPrivacyVersion() < 0)) {
            showPrivacy = true;
        }else{
            showPrivacy = false;
        }
        final int message;
        // When neither box is shown, the else branch still picks the privacy message.
        if(showTerms && showPrivacy){
            message = R.string.terms_conditions_splash_message_both;
        }else if(showTerms){
            message = R.string.terms_conditions_splash_terms_message;
        }else{
            message = R.string.terms_conditions_splash_privacy_message;
        }
        mTermsConditionPrivacyMessage.setText(message);
        final Spanned termsMessage = StringsHelper.fromHtml(getString(R.string.terms_conditions_splash_terms, "https://www.carrier.example/terms-app/"));
        mTermsText.setText(termsMessage);
        mTermsText.setMovementMethod(LinkMovementMethod.getInstance());
        final Spanned privacy = StringsHelper.fromHtml(getString(R.string.terms_conditions_splash_privacy, "https://www.carrier.example/privacy-app/"));
        mPrivacyText.setText(privacy);
        mPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
        Extensions.showOrGone(mTermsConditionsBoxContainer, showTerms);
        Extensions.showOrGone(mPrivacyBoxContainer, showPrivacy);
        // For example, a returning user with terms version 0 and privacy version 2 gets showTerms
        // true and showPrivacy false. The terms message is shown, the privacy box is gone and
        // mPrivacyAccepted starts as true, so only the terms box has to be ticked.
        mTermsConditionAccepted = !showTerms;
        mPrivacyAccepted = !showPrivacy;
        // Each checkbox writes its own flag, so unticking a box withdraws acceptance again before
        // the button is pressed.
        mTermsCheckBox.setOnCheckedChangeListener((b,c)->{
            mTermsConditionAccepted = c;
        });
        mPrivacyCheckBox.setOnCheckedChangeListener((b,c)->{
            mPrivacyAccepted = c;
        });
        mAcceptTermsAndConditions.setOnClickListener(l -> termsAndConditionsAccepted());
    }

    private void setupVideoView() {
        // Below API 21 the video is always hidden and the logo stays as the splash image.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                // The URI points to a raw resource in this app's package; if getActivity() returns
                // null, the resulting throw is caught below and hides the video.
                mUri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.wind_video2_light_animation_1080p_v1);
                mVideo.setVideoURI(mUri);

                mVideo.setOnPreparedListener(mp -> mp.setLooping(true));

                // On a playback error the video is hidden and the logo shown. Returning true tells
                // VideoView the error is handled, so it shows no error dialog of its own.
                mVideo.setOnErrorListener((mp, what, extra) -> {
                    Extensions.gone(mVideo);
                    Extensions.show(logo);
                    return true;
                });

                mVideo.setOnInfoListener((mp, what, extra) -> {
                    // The logo fades out only once the first video frame has rendered; the
                    // fade-out listener then removes it.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        logo.startAnimation(mLogoFadeOut);
                    }

                    return false;
                });
            } catch (Throwable t) {
                Extensions.gone(mVideo);
            }
        } else {
            Extensions.gone(mVideo);
        }
    }

    private void setupViews() {
        // Starts the chain after the views are bound: Crashlytics gets the session UUID as user
        // id, the error streams are observed, the video is prepared, and versioning runs last.
        DaggerManager.getInstance().cleaAll(false);
        FirebaseCrashlytics.getInstance().setUserId(SessionState.Companion.getInstance().getUuidString());
        mViewModel.getFirebaseErrorTracking().observe(this, error -> {
            if (error != null) {
                mViewModel.trackFirebaseError(error);
            }
        });
        mViewModel.getErrorHappened().observe(this, error ->
                mViewModel.resetRatingCounters());

        // Removing first keeps a single observerError attached if setupViews runs again for this
        // owner.
        mViewModel.getUpdateTokenError().removeObservers(this);
        mViewModel.getUpdateTokenError().observe(this, observerError);

        Extensions.showOrGone(automation, false);

        setupVideoView();
        fetchVersioning();
    }

    private void showAccessPage() {
        setupAccessPage();
        Extensions.gone(mSplashTermsConditions);
        Extensions.show(mSplashAccess);
        Extensions.show(mCheckLineaGroup);
        // The access panel and the check-line group fade in together, using the shared fade-in
        // animation.
        mSplashAccess.startAnimation(mFadeIn);
        mCheckLineaGroup.startAnimation(mFadeIn);
    }

    private void showRetryDialog() {
        // The positive button repeats the token refresh when a non-empty token exists and
        // otherwise finishes. The negative button logs out and runs the page animations, which
        // start only if they have not run before.
        mViewModel.showErrorLogout(new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean action, String user) {
                if (mViewModel.getCurrentSession().getCurrentToken() != null &&
                        !TextUtils.isEmpty(mViewModel.getCurrentSession().getCurrentToken())) {
                    // Observed with the host activity as lifecycle owner, unlike the first attempt
                    // in proceed, which uses the fragment.
                    mViewModel.updateToken().observe(getArchBaseActivity(), observer);
                } else {
                    mViewModel.finish();
                }
            }

            @Override
            public void negativeClick(boolean action, String user) {
                mViewModel.performLogout();
                startPageAnimations();
            }
        });


    }

    private void showTermsAndConditionExplanationDialog() {
        final Context context = getContext();
        // Returns when the fragment is not attached, because the builder needs a context.
        if(context == null){
            return;
        }
        final WindDialog windDialog = new WindDialog.Builder(context, WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, context.getString(R.string.terms_conditions_splash_dialog_title))
                .addMessage(R.string.terms_conditions_splash_dialog_message)
                .setPositiveButtonMessage(R.string.generic_ok)
                .setNeutralButtonMessage(R.string.terms_conditions_splash_exit_app_link)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void neutralClick(boolean action, String user) {
                        // The exit event records first start, which boxes are visible and whether
                        // the terms can scroll. finishAffinity then closes this activity and those
                        // below it in the same task.
                        mViewModel.trackTermsConditionsPrivacyAction(AnalyticsEvent.AnalyticsEventType.TERMS_CONDITIONS_PRIVACY_EXIT,
                                isFirstStart, Extensions.isVisible(mTermsConditionsBoxContainer), Extensions.isVisible(mPrivacyBoxContainer), tcIsScrolling());

                        final Activity activity = getActivity();
                        if(activity != null) {
                            activity.finishAffinity();
                        }
                    }
                })
                .build();

        windDialog.show(getArchBaseActivity());
    }

    private void showVersioningPopUp(VersioningError info) {
        String message = info.getMessageValue();
        // The message, plus a newline and the url only when the url is non-empty.
        if (!TextUtils.isEmpty(info.getUrlValue()))
            message += "\n" + info.getUrlValue();
        WindDialog.Builder builder = new WindDialog.Builder(getArchBaseActivity(), info.getTitleValue())
                .addMessage(message);
        builder.setDialogType(WindDialog.DialogType.INFO);
        // TYPE2 and TYPE6 only let the user continue to app config. TYPE5 offers a choice between
        // not now, which continues, and update, which opens the store. Other types set no button
        // text or listener in this method, and this method does not call getAppConfig for them.
        switch (info.getPopupType()) {
            case TYPE2:
            case TYPE6:
                builder.setPositiveButtonMessage(R.string.continue_app);
                builder.setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean add, String reason) {
                        getAppConfig();
                    }
                });
                break;
            case TYPE5:
                builder.setPositiveButtonMessage(R.string.generic_not_now);
                builder.setNegativeButtonMessage(R.string.update_app);
                builder.setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void negativeClick(boolean action, String user) {
                        mViewModel.goToMarket();
                    }

                    @Override
                    public void positiveClick(boolean add, String reason) {
                        getAppConfig();
                    }
                });
                break;
        }
        builder.build().show(getArchBaseActivity());
    }

    private synchronized void signinButtonActionListener() {
        // Ignores clicks within DELAY_CLICK of the last accepted one, then runs proceed(false),
        // which tries enrichment login when an MSISDN is known.
        long timer = System.currentTimeMillis();
        if (timer >= (signInButtonTimeActionListener + DELAY_CLICK)) {
            signInButtonTimeActionListener = timer;
            proceed(false);
        }
    }

    private void startPageAnimations() {
        // requestLayout is called before the expansion starts, and the video fades in with it.
        if (!expandAnimation.hasStarted()) {
            mSplashCard.requestLayout();
            mSplashCard.startAnimation(expandAnimation);
            startVideoViewLogoAnimation(true);
        }
    }

    private void startRegistration() {
        // Resets the request session state and sets the onboarding type before sign-up opens.
        // setValue on the register LiveData must run on the main thread, as LiveData requires.
        api.request.SessionState.getInstance().resetInstance();
        api.request.SessionState.getInstance().setOnBoardingType(1);
        mViewModel.getRegisterLiveData().setValue(null);
        mViewModel.goToSignUp();
    }

    private void startUI() {
        // When consent is needed, the consent panel replaces the access panel, the check-line
        // group is hidden, and the card still expands. Acceptance later continues through
        // termsAndConditionsAccepted.
        if(isFirstStart || mViewModel.needToUpdateTermsAndPrivacy()) {
            setupTermsAndPrivacyPage();
            Extensions.show(mSplashTermsConditions);
            Extensions.gone(mSplashAccess);
            Extensions.hide(mCheckLineaGroup);
            openLoginView();
        }else{
            proceedToLoginFeature();
        }

    }

    /**
     * forceStart ignores visibility. onResume passes false, so a video hidden after an error is
     * not restarted.
     */
    private void startVideo(boolean forceStart) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (mVideo != null && (forceStart || Extensions.isVisible(mVideo))) {
                mVideo.start();
            }
        }
    }

    private void startVideoViewLogoAnimation(final boolean show) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (mVideo != null) {
                if (show) {
                    Extensions.show(mVideo);
                    mVideo.startAnimation(mFadeIn);
                }
                // Passing show as forceStart means a fade-in also starts playback, while false
                // only resumes a visible video.
                startVideo(show);
            }
        }
    }

    private void stopVideoView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (mVideo != null) {
                // suspend is called on stop so the player is not kept running in the background;
                // onResume starts the video again.
                mVideo.suspend();
            }
        }
    }

    /**
     * True when the terms content is taller than its viewport in either direction; it is only
     * reported to analytics.
     */
    private boolean tcIsScrolling(){
        return mScrollviewTermsConditions.canScrollVertically(-1) || mScrollviewTermsConditions.canScrollVertically(1);
    }

    private void termsAndConditionsAccepted(){
        // Both flags must be true; the flag of a hidden box is already true from setup. Otherwise
        // the missing-flag event is tracked and the explanation dialog is shown.
        if(mTermsConditionAccepted && mPrivacyAccepted) {
            mViewModel.trackTermsConditionsPrivacyAction(AnalyticsEvent.AnalyticsEventType.TERMS_CONDITIONS_PRIVACY_ACCEPT,
                    isFirstStart, Extensions.isVisible(mTermsConditionsBoxContainer), Extensions.isVisible(mPrivacyBoxContainer), tcIsScrolling());
            mViewModel.setTermsAndConditionsAccepted();
            // Automatic enrichment login runs only on first start over a DalvaRa mobile
            // connection. isFirstStart is cleared afterwards, so a later accept goes through
            // proceedToLoginFeature.
            if(isFirstStart && Extensions.isDalvaRaMobileConnection(getActivity())){
                loginEnrichment();
            }else{
                proceedToLoginFeature();
            }
            isFirstStart = false;
        }else{
            mViewModel.trackTermsConditionsPrivacyAction(AnalyticsEvent.AnalyticsEventType.TERMS_CONDITIONS_PRIVACY_NO_FLAG,
                    isFirstStart, Extensions.isVisible(mTermsConditionsBoxContainer), Extensions.isVisible(mPrivacyBoxContainer), tcIsScrolling());
            showTermsAndConditionExplanationDialog();
        }
    }

    @Override
    public void injectDependencies() {
        LoggerHelper.windLog(TAG, "injectDependencies()");
        DaggerManager.getInstance().getDrasaTixComponent().inject(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Animations are loaded from the application context, so they do not hold the attaching
        // context.
        mFadeIn = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.fade_in);
        mLogoFadeOut = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.fade_out);
        mLogoFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the logo fade-out ends, the logo is removed from layout instead of staying
                // as a transparent view.
                Extensions.gone(logo);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Back always closes the host activity; returning true marks the press as consumed.
        getActivity().finish();
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume records a rating use event, runs the monitoring step, resumes a visible
        // video and schedules the one-time terms scroll.
        mViewModel.pushRatingUseHappened();
        Monitoring.execute(getArchBaseActivity(), 4, null);
        startVideo(false);
        scrollTermsConditions();
    }

    @Override
    protected void trackScreen() {

    }

    @Override
    public void onStop() {
        // The video is suspended before the superclass stop runs.
        stopVideoView();
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews has to come first, because setupViews and the chain it starts use the bound
        // views and expandAnimation.
        findViews(view);
        setupViews();
    }
}
