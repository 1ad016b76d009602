/*
 * Decides on each launch whether to show a splash screen or only pass the incoming intent on.
 * onCreate drops repeated launcher launches, and recognised links that arrive while no user is
 * logged in and other activities run. It then reads any old saved credentials and either draws the
 * UI (initUI) or routes the intent at once (processDeepLink). In the UI path, the view model's
 * versioning response shows a dialog or calls setupObservers, which waits SPLASH_TTL ms, then
 * observes hasUser and hands the result to processIntent. The username and password fields, filled
 * by readOldData, drive the automatic login in isFromAnUpdate.
 */
package it.wind.valvoNix.flows.dashboard.drasatix.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.base.EnvironmentConfig;
import app.config.AppConfig;
import app.model2.ServiceType;
import app.model2.VersioningError;
import firebase.ErrorDetail2;
import firebase.Failure;
import firebase.Success;

import it.h3g.networkmonitoring.Monitoring;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.Constants;
import it.wind.valvoNix.arch.WindActivitiesLifeCycleCallback;
import it.wind.valvoNix.arch.WindActivity;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.dashboard.drasatix.arch.IDrasaTix;
import it.wind.valvoNix.flows.dashboard.drasatix.viewmodel.SplashViewModel;
import it.wind.valvoNix.flows.dashboard.drasatix.viewmodel.factory.SplashViewModelFactory;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.eime.EimeHelper;
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper;
import it.wind.valvoNix.helpers.security.CryptographyHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Inject;

public class SplashActivity extends WindActivity implements IDrasaTix {

    private static final String LOG_TAG = "SplashActivity";

    /**
     * Delay in milliseconds before setupObservers starts watching hasUser.
     */
    private static final int SPLASH_TTL = 2000;

    /**
     * Name of the preferences file that readOldData reads and clearData wipes.
     */
    private final String OLD_USER_PREFERENCE = "user";

    /**
     * Key of the encrypted username in that file; PASSWORD below is the matching password key.
     */
    private final String USERNAME = "userIDnew";

    private final String PASSWORD = "passwordnew";

    /**
     * Used in onCreate to build mViewModel, so it must be injected before onCreate runs.
     */
    @Inject
    public SplashViewModelFactory mViewModelFactory;

    @Inject
    public WindActivitiesLifeCycleCallback windActivitiesLifeCycleCallback;

    @Inject
    public WindManager windManager;

    /**
     * Created in onCreate before initUI or processDeepLink, both of which use it.
     */
    SplashViewModel mViewModel;

    /**
     * Decrypted by readOldData; they stay empty unless the file holds both keys, and
     * isFromAnUpdate skips automatic login when either is empty.
     */
    String username = "";
    String password = "";


    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        // windActivitiesLifeCycleCallback and windManager are read just below, so injection has to
        // be done by the time super.onCreate returns.
        super.onCreate( savedInstanceState );

        Intent currentIntent = getIntent();

        boolean isActionMain = isActionMain( currentIntent );

        boolean isTaskRoot = isTaskRoot();

        boolean otherActivitiesRunning = windActivitiesLifeCycleCallback.runningActivities();

        boolean isFromWidget = isFromWidget( currentIntent );

        boolean isUserLoggedIn = windManager.isUserLoggedIn();

        boolean isWindIntent = isWindIntent( currentIntent );

        // Widget launches are never dropped here.
        if ( !isFromWidget ) {
            // A launcher (ACTION_MAIN) intent that lands when this activity is not the root of its
            // task is closed right away.
            if ( !isTaskRoot && isActionMain ) {
                finish();
                return;
            } else if ( isWindIntent && !isUserLoggedIn && otherActivitiesRunning ) {
                finish();
                return;
            }
        }

        // Must run before any path that reaches isFromAnUpdate, which reads username and password.
        readOldData();

        // Example: a non-widget link that arrives while other activities run gives false, so
        // processDeepLink routes it without loading a layout.
        boolean needToDrawUI = isFromWidget || !otherActivitiesRunning;

        mViewModel = ViewModelProviders.of( this, mViewModelFactory ).get( SplashViewModel.class );

        if ( needToDrawUI )
            initUI();
        else {
            processDeepLink();
        }

    }

    /**
     * Returns a new array holding first's items followed by second's; {1,2} and {3} give {1,2,3}.
     * A null argument throws NullPointerException when its length is read.
     */
    public static int[] concat( int[] first, int[] second ) {
        int firstLength = first.length;
        int secondLength = second.length;
        int[] result = new int[firstLength + secondLength];
        System.arraycopy( first, 0, result, 0, firstLength );
        System.arraycopy( second, 0, result, firstLength, secondLength );
        return result;
    }

    private void initUI(){
        setContentView(R.layout.activity_splash);

        TextView env =  findViewById(R.id.env);

        // environment label, shown only on BS and TEST builds
        if ( "PROD".equals( "BS" ) ) {
            env.setVisibility(View.VISIBLE);
            env.setBackgroundResource( R.color.colorRed );
            env.setText( "BS" );
        } else if ( "PROD".equals( "TEST" ) ) {
            env.setVisibility(View.VISIBLE);
            env.setBackgroundResource( R.color.colorBlue );
            env.setText( "TEST" );
        }

        // The reply is observed in setupObservers, which only logs it.
        mViewModel.fetchAppConfig("ob", EnvironmentConfig.INSTANCE.getEnvironmentLowerCase(getApplicationContext()));

        initFlowCoordinator();

        // Captured so the lambdas and anonymous listeners below can reach this instance's members.
        SplashActivity activity = this;
        mViewModel.getVersioning().observe( this, windResponse -> {
            if ( windResponse instanceof Success ) {
                VersioningError versioning = windResponse.getData();
                // A message is shown when there is one and its pop-up type is not NONE, as the
                // splash screen of the main activity reads it.
                if ( versioning != null && versioning.getMessageValue() != null && !ServiceType.NONE.equals( versioning.getPopupType() ) ) {
                    // Update goes to the store through the view model; continue calls
                    // setupObservers, so the delayed user check only starts once the dialog is
                    // dismissed with continue.
                    WindDialog.Builder builder = new WindDialog.Builder( activity )
                            .setTitle( R.string.app_name )
                            .addMessage( versioning.getMessageValue() );

                    builder.setPositiveButtonMessage( R.string.update_app );
                    builder.setNegativeButtonMessage( R.string.continue_app );
                    builder.setButtonListener( new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick() {
                            activity.mViewModel.goToMarket();
                        }

                        @Override
                        public void negativeClick() {
                            activity.setupObservers();
                        }
                    } );

                    builder.build().show( activity );

                } else
                    activity.setupObservers();

            } else if ( windResponse instanceof Failure ) {
                // The error may be null; the status is then null and the generic branch below
                // handles it.
                ErrorDetail2 error = windResponse.getError();
                WindDialog.Builder builder = new WindDialog.Builder( activity ).setTitle( R.string.app_name );
                String status = error != null ? error.getStatusCode() : null;
                // For status "503", the error's own message is shown when it is not empty,
                // otherwise the generic one, and the only button closes this activity.
                if ("503".equals(status)) {
                    builder.addMessage( error != null && !TextUtils.isEmpty( error.getMessage() ) ?
                            error.getMessage() : activity.getResources().getString(R.string.generic_error ) );
                    builder.setPositiveButtonMessage(R.string.close_app );
                    builder.setButtonListener( new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick() { activity.finish(); }
                    } );
                } else if ("505".equals(status)) {
                    // For status "505", update or close are offered, with the same choice of
                    // message.
                    builder.clearMessages();
                    builder.addMessage( error != null && !TextUtils.isEmpty( error.getMessage() ) ?
                            error.getMessage() : activity.getResources().getString(R.string.generic_error ) );
                    builder.setPositiveButtonMessage( R.string.update_app );
                    builder.setNegativeButtonMessage( R.string.close_app );
                    builder.setButtonListener( new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick() {
                            activity.mViewModel.goToMarket();
                        }

                        @Override
                        public void negativeClick() {
                            activity.finish();
                        }
                    } );
                } else {
                    // Any other status, including a missing error, shows the generic message with
                    // a single close button.
                    builder.addMessage( activity.getResources().getString(R.string.generic_error ) );
                    builder.setNegativeButtonMessage(R.string.close_app);
                    builder.setButtonListener( new WindDialog.WindDialogListener() {
                        @Override
                        public void negativeClick() {
                            activity.finish();
                        }
                    } );
                }
                // All three failure branches share this one show call.
                builder.build().show( activity );

            }
        } );
    }

    /**
     * Compares case-insensitively; a null intent or an empty action gives false.
     */
    private boolean isActionMain( Intent intent ) {
        if ( intent == null ) return false;

        String action = intent.getAction();
        return !TextUtils.isEmpty( action ) && action.equalsIgnoreCase( Intent.ACTION_MAIN );
    }

    private boolean isWindIntent( Intent intent ) {
        if ( intent == null || intent.getData() == null ) return false;

        // The whole data URI, as a string, is checked.
        return Constants.DeepkLink.isWindIntent( intent.getData().toString() );
    }

    public boolean isFromHistory( @Nullable Intent intent ) {
        if ( intent == null ) return false;

        // True only when the launched-from-history bit is set in the intent flags.
        return ( intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY ) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY;
    }

    public boolean isFromWidget( @Nullable Intent intent ) {
        if ( intent == null ) return false;

        // A missing extra gives false, as does an extra set to false.
        boolean isFromWidget = intent.hasExtra( "IS_FROM_WIDGET" ) && intent.getBooleanExtra( "IS_FROM_WIDGET", false );

        return isFromWidget;
    }

    public boolean isForGracePeriod( @Nullable Intent intent ) {
        // The grace-period extra counts only on widget intents; on any other intent it gives
        // false.
        if ( intent == null || !isFromWidget( intent ) ) return false;

        boolean isForGracePeriod = intent.hasExtra( "IS_GRACE_PERIOD" ) && intent.getBooleanExtra( "IS_GRACE_PERIOD", false);
        return  isForGracePeriod;
    }

    /**
     * Routes the launch intent to the proper destination, depending on its origin
     * and on whether a user is already available.
     */
    private void processIntent( Boolean userImmediately, Intent intent ) {

        // Drops the hasUser observer, so later hasUser values cannot route the same intent again;
        // only the first value after registration is used.
        mViewModel.hasUser().removeObservers( this );

        // Reset on every routing; only the offer-campaign and Winday branches set it back to true.
        windManager.setInterstitialAlreadyShown( false );

        // Checks run in priority order and the first match wins; for example, a widget intent
        // reopened from history goes to proceed, not to traffic details.
        if ( isFromHistory( intent ) ) {
            proceed( userImmediately );
        } else if ( mViewModel.isForOfferCampaign( intent )) {
            windManager.setInterstitialAlreadyShown( true );
            proceed( userImmediately );
        } else if ( mViewModel.isForWinday( userImmediately, intent ) ) {
            mViewModel.goToWinday();
            windManager.setInterstitialAlreadyShown( true );
        } else if ( isFromWidget( intent ) ) {
            if ( isForGracePeriod( intent )) {
                // grace period intent: open the dashboard with the pop-up
                mViewModel.goToDashboardWithPopUpOpen(intent);
            } else { // opening traffic details
                mViewModel.changeUserAndGoToTrafficDetail( intent );
            }

        } else if ( EimeHelper.isFromWindy( mViewModel.getWindManager(), intent) || PushCampHelper.isFromPushCamp( intent ) ) {
            // The push intent is stored on the view model; no navigation starts here.
            mViewModel.setPushIntent( intent );

        } else if ( mViewModel.isFirstStart() && !userImmediately ) {
            mViewModel.goToWizard();
        } else {
            proceed( userImmediately );
        }

    }

    /**
     * A null value counts as false, so it leads to the second splash; only true finishes through
     * the view model.
     */
    private void proceed( Boolean userImmediately  ) {
        if ( userImmediately != null && userImmediately )
            mViewModel.finish();
        else
            mViewModel.goToSecondSplash();
    }

    private void isFromAnUpdate() {
        // Nothing happens when a user is already present, or when either decrypted credential is
        // empty.
        if ( mViewModel.hasUserImmediately() )
            return;

        if ( !TextUtils.isEmpty( username ) && !TextUtils.isEmpty( password ) ) {

            mViewModel.getWindManager().setFirstStartOccurred();

            mViewModel.automaticLoginAfterUpdate( username, password );

            SplashActivity activity = this;

            // On a reply with a non-empty customer id, the old preferences file is wiped so later
            // launches do not repeat this login; credentials are remembered only if a user is
            // present by then.
            mViewModel.getAutomaticLoginAfterUpdateData()
                    .observe( this, splashViewModelAutomaticLoginInfo -> {
                        if (splashViewModelAutomaticLoginInfo != null && splashViewModelAutomaticLoginInfo.getResponseObject() != null && !TextUtils.isEmpty(splashViewModelAutomaticLoginInfo.getResponseObject().getCustomerId())) {
                            Log.i("LOGIN", "Automatic login from previous version happened");
                            if ( activity.mViewModel.hasUserImmediately() ) {
                                activity.mViewModel.getWindManager().mustRememberCredential( true );
                            }
                            activity.clearData();

                        }
                    });
        }
    }

    /**
     * Reached from a versioning success with no message, or from the continue button.
     * isFromAnUpdate runs first, so the automatic login starts before the delayed user check.
     */
    final void setupObservers(){

        isFromAnUpdate();

        mViewModel.getAppConfig().observe( this, new Observer<AppConfig>() {
            @Override
            public void onChanged(@Nullable AppConfig appConfig) {
                if (appConfig != null)
                    LoggerHelper.windLog( LOG_TAG, "AppConfig: " + appConfig );
            }
        } );


        SplashActivity activity = this;

        // Handler() binds to the calling thread's looper. Removing the observers first means
        // repeated calls leave at most one hasUser observer.
        new Handler().postDelayed( () -> {
            activity.mViewModel.hasUser().removeObservers( activity );

            activity.mViewModel.hasUser().observe( activity, new Observer<Boolean>() {
                @Override
                public void onChanged( @Nullable Boolean userImmediately ) {

                    // Routes whatever intent the activity holds when the value arrives, not the
                    // one captured in onCreate.
                    activity.processIntent( userImmediately, activity.getIntent() );
                }
            } );

        },SPLASH_TTL );
    }

    /**
     * The splash flow's dialogs and links open over this activity.
     */
    private void initFlowCoordinator() {
        mViewModel.initFlowCoordinator( this );
    }

    /**
     * The splash draws its only view (the environment label) in initUI(), and only when a UI is
     * needed: nothing to set up again here.
     */
    @Override
    public void initViews() {
    }

    /**
     * Clears every key in the file, not only the two credentials; apply writes asynchronously.
     */
    private void clearData(){
        SharedPreferences sharedPref = getSharedPreferences(OLD_USER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear().apply();
    }

    /**
     * Reads shared preference files to retrieve credentials if a login previously happened.
     * More specifically:
     * Retrieves username & password encrypted and then decrypts them
     */
    private void readOldData(){
        // The same file clearData() opens.
        SharedPreferences prefs = this.getSharedPreferences(OLD_USER_PREFERENCE, Context.MODE_PRIVATE);
        if (prefs == null)
            return;
        // Missing keys default to empty, so decryption only happens when both are stored.
        String appUsername = prefs.getString(USERNAME, "");
        String appPassword = prefs.getString(PASSWORD, "");
        if (!TextUtils.isEmpty(appUsername) && !TextUtils.isEmpty(appPassword)) {
            // The decrypted values are kept as returned and used for the automatic login in
            // isFromAnUpdate.
            username = CryptographyHelper.decrypt(this, appUsername);
            password = CryptographyHelper.decrypt(this, appPassword);
        }
    }


    /**
     * Used when other activities are already running: processes the incoming intent
     * without drawing the splash UI, then closes this Activity.
     */
    private void processDeepLink() {
        // Set up before processIntent so routing has the coordinator bound to this activity.
        initFlowCoordinator();

        // The user check is read synchronously here, instead of waiting on hasUser as the UI path
        // does.
        processIntent( mViewModel.hasUserImmediately(), getIntent() );

        // Skipped when routing has already started finishing this activity.
        if ( !isFinishing() )
            finish();

    }

    @Override
    public void injectDependencies() {
        // The base class injects first; the DrasaTix component then fills this class's @Inject
        // fields.
        super.injectDependencies();

        DaggerManager.getInstance().getDrasaTixComponent()
                .inject( this );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns to the splash screen.
        Monitoring.execute(getApplicationContext(), 4, null);
    }
}
