/*
 * Screen activity that hosts SolroNoFragment. onCreate sets a theme read from shared preferences
 * and a black status bar before super.onCreate. It then inflates the layout, injects the
 * view-model factory from the flow component, builds the view model, wires the close button and
 * the view-model observers, and shows the fragment. Closing requests from the view model finish
 * the activity, and error events are tracked and then cleared. Each resume records the foreground
 * activity and tracks the screen.
 */
package it.wind.valvoNix.flows.chat.archivedchatlistflow.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import it.midetra.talk.eime.presentation.BaseActivity;
import it.midetra.talk.eime.presentation.helpers.Navigator;
import it.wind.valvoNix.R;
import it.wind.dalvara.arch.WindApp;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.viewmodel.SolroNoViewModel;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.viewmodel.factory.SolroNoViewModelFactory;
import app.ui.ThemeHelper;

import javax.inject.Inject;

public class SolroNoActivity extends BaseActivity {

    //ui elements
    private SearchView searchView;
    /**
     * setupViews hides this group at startup, and nothing in this class makes it visible again.
     */
    private Group searchViewComponent;
    private TextView title;
    private ImageView close;

    //logic
    @Inject
    public SolroNoViewModelFactory mViewModelFactory;
    /**
     * Built in onCreate through ViewModelProviders with mViewModelFactory, so it stays null until
     * that point.
     */
    private SolroNoViewModel mViewModel;

    /**
     * Maps the persisted theme name to a style. WIND and TRE get the no-action-bar variant, and
     * any other constant gets the default theme. A stored string that matches no AppTheme makes
     * valueOf throw IllegalArgumentException.
     */
    private int getAppTheme() {
        String persistedData = getPersistedData(this);
        ThemeHelper.AppTheme themeName = ThemeHelper.AppTheme.valueOf(persistedData);

        switch (themeName) {
            case WIND:
            case TRE:
                return R.style.WindTheme_NoActionBar;
            default:
                return R.style.WindTheme;
        }
    }

    @NonNull
    private static String getPersistedData(@NonNull Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key falls back to the WIND name, so a first run gets the no-action-bar style.
        String obtainedString = preferences.getString("Theme.Helper.Selected.Theme", ThemeHelper.AppTheme.WIND.toString());
        // A null preference becomes an empty string to keep the @NonNull return contract.
        return obtainedString == null ? "" : obtainedString;
    }

    /**
     * Makes the status bar opaque black. From KitKat on, the translucent flag is cleared. From
     * Lollipop on, the window may draw the bar background and the bar colour is set to black.
     * Older versions are left unchanged.
     */
    private void blackStatusBarHack() {

        Window window = getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
        }
    }

    public void injectDependencies() {
        // Fills mViewModelFactory. This must run before the ViewModelProviders call in onCreate,
        // or that call would receive a null factory.
        DaggerManager.getInstance().getSolroNoFlowComponent().inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The theme and window flags are applied before super.onCreate so they are in effect when
        // the base class and the layout create their views.
        setAppTheme(getAppTheme());
        blackStatusBarHack();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_archived_chat_list);
        injectDependencies();

        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SolroNoViewModel.class);

        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

        // Views are looked up before the listeners use them, and setupObservers relies on
        // mViewModel being built above.
        initializeElements();
        setupViews();
        setupListeners();
        setupObservers();

        Navigator.showFragment(this, SolroNoFragment.newInstance(), false, SolroNoFragment.TAG, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only an exit animation is set on pause, sliding up to match the slide_out_up used when
        // the screen opens.
        overridePendingTransition(0, R.anim.slide_out_up);
    }

    private void initializeElements() {

        title = findViewById(R.id.title);
        close = findViewById(R.id.close);
        searchView = findViewById(R.id.searchView);
        searchViewComponent = findViewById(R.id.searchViewComponent);
    }

    private void setupViews() {
        searchViewComponent.setVisibility(View.GONE);
    }

    private void setupListeners() {
        close.setOnClickListener(view -> {
            finish();
        });
    }

    private void setupObservers() {
        // Any emission closes the screen, whatever its value.
        mViewModel.getChatClosingRequests().observe(this, v -> finish());
        mViewModel.getFirebaseErrorTracking().observe(this, firebaseErrorTracking -> {
            // Null emissions are ignored. A non-null event is tracked and then cleared through the
            // view model.
            if (firebaseErrorTracking != null) {
                mViewModel.trackFirebaseError(firebaseErrorTracking);
                mViewModel.cleanFirebaseErrortracking();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((WindApp) getApplication()).setForegroundActivity(SolroNoActivity.class.getName());
        // Runs on every resume, so coming back from another screen tracks this screen again.
        mViewModel.trackSolroNoScreen();
    }

}
