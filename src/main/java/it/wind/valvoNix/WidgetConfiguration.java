/*
 * An activity base class that sets up a home-screen widget. The user signs in with a username and
 * password or with Facebook, then picks a line that the widget will show. onCreate builds the view
 * model and the login layout. onResume reads the widget id and tries to skip login by loading
 * lines that are already saved or active in the app. Every login result goes to one shared
 * observer, which fetches the widget's lines. populateSpinnerMsisdn then swaps in the
 * configuration layout, and initButton binds its OK button. Confirming stores the chosen line and,
 * on success, calls the subclass's setWidget.
 */
package it.wind.valvoNix;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;

import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.os.KeyboardHelper;
import it.wind.valvoNix.widget.manager.WidgetManagerImpl;
import it.wind.valvoNix.widget.widget_configurations.WidgetDialog;
import it.wind.valvoNix.widget.widget_configurations.WidgetLinesAdapter;
import it.wind.valvoNix.widget.widget_configurations.viewmodel.WidgetConfigurationViewModel;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.data.WindServiceError;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import app.model2.Line;

import java.util.Arrays;
import java.util.List;

public abstract class WidgetConfiguration extends FragmentActivity  {
    private static final String TAG = "Configuration4x1MultiWhite";
    private static final String[] FACEBOOK_PERMISSION_REQUIRED = new String[] {"email", "public_profile"};

    private View mProgressContainer;
    private ImageView mProgress;
    private AnimationDrawable mProgressAnimationDrawable;

    private Button mLoginButton;
    private EditText widget_user_input;
    private EditText widget_pw_input;
    private Button mSelectLine;
    private Line mLineSelected;
    private AccessTokenTracker mAccessTokenTracker;
    private CallbackManager mCallbackManager;
    /**
     * This is true while a Facebook login is in progress. The shared observer reads it to choose
     * the error message and clears it after a failure. A password login also resets it.
     */
    private boolean fbLogin=false;
    /**
     * It is filled from the launching intent in onResume, and it becomes INVALID_APPWIDGET_ID when
     * the extra is missing.
     */
    protected int mWidgetId;
    protected WidgetConfigurationViewModel mWidgetConfigurationViewModel;

    /**
     * attachBaseContext sets this to the base context before onCreate. On API 17 and above
     * onCreate replaces it with a context that carries the chosen locale.
     */
    protected Context mContext;



    public WidgetConfiguration(){
    }

    /**
     * Old observers are removed before the request starts and the shared observer is attached
     * again. Repeated logins therefore never stack callbacks on the same LiveData.
     */
    private void login(@NonNull String username, @NonNull String password, int mWidgetId) {
        mWidgetConfigurationViewModel.getLoginLiveData().removeObservers(this);
        mWidgetConfigurationViewModel.loginEmail(username, password, mWidgetId);
        mWidgetConfigurationViewModel.getLoginLiveData().observe(this, windResponseObserver);
    }
    /**
     * The configuration stored for this widget id is preferred, and the app's own lines are the
     * fallback. If both are null or empty, the login layout stays on screen. Passing false marks
     * that no login came before this configuration.
     */
    private void loginIfPossible() {
        //Fetching the configuration in memory.
        List<Line> lines = mWidgetConfigurationViewModel.getWidgetConfigModel(mWidgetId);
        //If configuration not saved, try to get a line activated in app.
        if(lines == null || lines.size() <= 0) {
            lines = mWidgetConfigurationViewModel.geAppConfigModel(mContext,mWidgetId);
            if (lines != null && lines.size() > 0) {
                populateSpinnerMsisdn(lines);
                initButton(false,fbLogin);
            }
        }else{
            populateSpinnerMsisdn(lines);
            initButton(false,fbLogin);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context goes to the superclass, but mContext keeps the raw newBase. onCreate
        // then localizes mContext separately.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
        mContext=newBase;
    }

    /**
     * Both login paths use this one observer. It first re-enables the login button and hides
     * progress. On success it fetches the widget's lines and shows them in the spinner. On error
     * it shows a dialog whose text depends on fbLogin.
     */
    private Observer<WindResponse<Void>> windResponseObserver = response -> {


        if (mLoginButton != null) {
            mLoginButton.setEnabled(true);
            showProgress(false);
        }
        if (response instanceof WindServiceResponse) {
            showProgress(true);
            //Rimuovo eventuale listener alla widgetConfigModel
            mWidgetConfigurationViewModel.getWidgetConfigModelLiveData().removeObservers(this);
            mWidgetConfigurationViewModel.fetchWidgetConfigModel(mWidgetId);
            mWidgetConfigurationViewModel.getWidgetConfigModelLiveData().observe(this, response1 -> {
                // Only a non-null response hides the progress indicator. A null value leaves it
                // showing.
                if (response1 != null)
                    showProgress(false);
                if (response1 instanceof WindServiceResponse) {
                    List<Line> linesResponse = response1.getResponseObject();
                    if (linesResponse != null) {
                        populateSpinnerMsisdn(linesResponse);
                        initButton(true,fbLogin);
                    }
                } else if (response1 instanceof WindServiceError) {
                    new WidgetDialog(getString(R.string.generic_error))
                            .show(getSupportFragmentManager(), "WidgetErrorDialog");
                }
            });
        } else if (response instanceof WindServiceError) {
            if (fbLogin){
                new WidgetDialog(getString(R.string.widget_error_login_social))
                        .show(getSupportFragmentManager(), "WidgetErrorDialog");
                fbLogin=false;
            }else
            new WidgetDialog(getString(R.string.on_boarding_generic_error)).show(getSupportFragmentManager(), "WidgetErrorDialog");
        }
    };
    /**
     * The button is looked up in the configuration layout, so this must run after
     * populateSpinnerMsisdn has set that layout. A click disables the button until the widget
     * model responds.
     */
    public void initButton(boolean fromSinch,boolean fromFB) {
        mSelectLine = (Button)findViewById(R.id.widget_ok_button);
        mSelectLine.setEnabled(true);
        mSelectLine.setOnClickListener(view -> {
            mSelectLine.setEnabled(false);
            //Register into WidgetManager the new configuration.
            mWidgetConfigurationViewModel.setSelectedLine(mWidgetId,mLineSelected);
            //Rimuovo stato listener della widgetModel
            mWidgetConfigurationViewModel.getWidgetModelLiveData().removeObservers(this);
            mWidgetConfigurationViewModel.fetchWidgetModel(mWidgetId);
            //Register listener to widgetModel
            mWidgetConfigurationViewModel.getWidgetModelLiveData().observe(this, response -> {
                // Any non-null response turns the button back on, whether it is a success or an
                // error.
                if (response != null && mSelectLine != null) {
                    //riattivo il bottone
                    mSelectLine.setEnabled(true);
                }
                // Only a successful fetch triggers the subclass update, and it uses the line
                // chosen at that moment.
                if (response instanceof WindServiceResponse) {
                    //widget configured for this lineSelected, update widget.
                  setWidget(mLineSelected);
                }
            });
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the Facebook CallbackManager first, so the SDK can finish its login
        // flow.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders keeps the same view model across configuration changes of this
        // activity.
        mWidgetConfigurationViewModel = ViewModelProviders.of(this).get(WidgetConfigurationViewModel.class);
        mWidgetConfigurationViewModel.setManager(WidgetManagerImpl.getInstance(mContext));
        //Configuring locale
        final Configuration config = mContext.getResources().getConfiguration();
        // Setting the locale and building a configuration context needs API 17. Below that,
        // mContext stays as the base context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(LocaleHelper.getCurrentLocale(mContext));
            mContext = mContext.createConfigurationContext(config);
        }
        // The login layout comes first. populateSpinnerMsisdn later replaces it, and the login and
        // progress fields keep pointing at the old views.
        setContentView(R.layout.widget_login);
        mProgressContainer = (View) findViewById(R.id.widget_progress_container);
        mProgress = (ImageView) findViewById(R.id.widget_progress);
        mProgress.setBackgroundResource(R.drawable.progress_dialog_icon_drawable_animation);
        // The animation drawable is taken from the background set just before, so the order of
        // these two lines matters.
        mProgressAnimationDrawable = (AnimationDrawable) mProgress.getBackground();
        mLoginButton = (Button) findViewById(R.id.widget_login_button);
        mLoginButton.setEnabled(true);
        widget_user_input = (EditText) findViewById(R.id.widget_user_input);
        widget_pw_input = (EditText) findViewById(R.id.widget_pw_input);
        mCallbackManager = CallbackManager.Factory.create();
        // Any change to a non-null Facebook token starts a social login for this widget id. It
        // uses the same remove-then-observe steps as the password login. A null token, such as one
        // produced by logout, is ignored.
        mAccessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                if(currentAccessToken!=null) {
                    // Rimuovo eventuali osservatori del login.
                    mWidgetConfigurationViewModel.getLoginLiveData().removeObservers(WidgetConfiguration.this);
                    mWidgetConfigurationViewModel.loginFB(currentAccessToken.getToken(),mWidgetId);
                    mWidgetConfigurationViewModel.getLoginLiveData().observe(WidgetConfiguration.this, windResponseObserver);
                }
            }
        };
        fbLogin=false;
    }

    public void onLoginClicked(@NonNull View view) {
        fbLogin=false;
        // Both inputs are trimmed and both must be non-empty. Otherwise a default WidgetDialog is
        // shown, and the button and progress stay unchanged.
        String username = widget_user_input.getText().toString().trim();
        String password = widget_pw_input.getText().toString().trim();
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            KeyboardHelper.hideSoftKeyboard(this);
            // The tapped button stays disabled until the shared observer turns mLoginButton back
            // on.
            view.setEnabled(false);
            showProgress(true);
            login(username, password, mWidgetId);
        } else {
            new WidgetDialog().show(getSupportFragmentManager(), "WidgetErrorDialog");
        }
    }
    public void onLoginFacebookClicked(@NonNull View view) {
        fbLogin=true;
        // Logging out first sets the token to null, which the tracker ignores. The following login
        // then produces a fresh non-null token and starts loginFB. WEB_ONLY makes the SDK use its
        // web login.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(FACEBOOK_PERMISSION_REQUIRED));

    }
    @Override
    protected void onResume() {
        super.onResume();
        mWidgetConfigurationViewModel.trackWidgetConfiguration();
        // The widget id is read again on every resume. When the intent has no extras, the earlier
        // value is kept.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        //Provo a vedere se una linea in app ha già una configurazione.
        loginIfPossible();
    }
    public void populateSpinnerMsisdn(@Nullable List<Line> lines) {
        KeyboardHelper.hideSoftKeyboard(this);
        // The content view is replaced on every call. Views from the login layout leave the
        // screen, but the fields still point at them.
        setContentView(R.layout.widget_configuration);
        Spinner spinner = (Spinner) findViewById(R.id.widget_spinner_linea);
        if (lines != null) {
            spinner.setAdapter(new WidgetLinesAdapter(this, lines));
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // mLineSelected follows the spinner. The OK button stores this value and later
                    // passes it to setWidget.
                    mLineSelected = (Line) adapterView.getItemAtPosition(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // When nothing is selected, the item at position 1 is used, the same index
                    // that is selected first below.
                    mLineSelected = (Line) adapterView.getItemAtPosition(1);
                }
            });
            if (lines.size() > 0)
                spinner.setSelection(1);
        }
    }

    /**
     * Subclasses update their own widget for the confirmed line. This is called only after a
     * successful widget model fetch.
     */
    public abstract void setWidget(Line msisdn);

    @Override
    protected void onDestroy() {
        // Token tracking stops here, so no Facebook callbacks reach the activity after it is
        // destroyed.
        mAccessTokenTracker.stopTracking();
        super.onDestroy();
    }



    /**
     * Showing starts the frame animation and then reveals the container. Hiding does the reverse.
     * Both act on views from the login layout.
     */
    public void showProgress(boolean show) {
        if (show) {
            mProgressAnimationDrawable.start();
            mProgressContainer.setVisibility(View.VISIBLE);
        } else {
            mProgressContainer.setVisibility(View.GONE);
            mProgressAnimationDrawable.stop();
        }
    }



}
