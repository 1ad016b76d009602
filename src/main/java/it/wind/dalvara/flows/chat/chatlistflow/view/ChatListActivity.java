/*
 * Hosts ChatListFragment and finishes when the view model signals chat availability or the close
 * button is pressed. onCreate applies the saved theme and status bar colour, injects the view
 * model factory, and wires views and observers. It then gathers launch options from intent extras,
 * lets deep-link query values from the view model replace two of them, and passes them all to the
 * fragment. onStart, onStop and onResume share the stopped flag and the foreground activity name
 * held by WindApp to track returns to this screen.
 */
package it.wind.dalvara.flows.chat.chatlistflow.view;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam;

import it.midetra.talk.eime.presentation.BaseActivity;
import it.midetra.talk.eime.presentation.fragments.BaseChatFragment;
import it.midetra.talk.eime.presentation.helpers.Navigator;
import it.wind.dalvara.arch.WindApp;

import app.base.FlowParam;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.di2.DaggerManager;

import app.ui.ThemeHelper;

import app.chatlist2.ChatListFragment;

import chatlist.ChatListViewModel;

import app.dashboard4.DashboardViewModelFactory;

import app.util.ExtensionsKt;

import chat.MenuType;

import firebase.FirebaseError;

public class ChatListActivity extends BaseActivity {

    public ChatListViewModel viewModel;

    @Inject
    public DashboardViewModelFactory viewModelFactory;

    //views
    public TextView title;
    public ImageView closeButton;
    public Group searchViewGroup;
    public SearchView searchView;
    public LinearLayout archiveLayout;
    /**
     * This is true from onStop until the next onStart, and finishIfReturnedToChatList reads it.
     */
    public boolean stopped;


    /**
     * Reads the theme name stored under Theme.Helper.Selected.Theme, defaulting to the WIND
     * constant's name. A null result becomes an empty string, so the return value is never null.
     */
    @NonNull public static String getSelectedTheme(@NonNull final Context context) {
        String theme = PreferenceManager.getDefaultSharedPreferences(context).getString(
                "Theme.Helper.Selected.Theme",
                ThemeHelper.AppTheme.WIND.toString());
        return theme == null ? "" : theme;
    }

    private void onChatResult(FirebaseError error) {
        if (error != null) {
            // Only a non-null error is logged and then cleared in the view model; null values are
            // ignored.
            viewModel.logFirebaseError2(error);
            viewModel.clearError();
        }
    }

    public final void initializeElements() {
        title = findViewById(it.wind.valvoNix.R.id.title);
        closeButton = findViewById(it.wind.valvoNix.R.id.close);
        searchView = findViewById(it.wind.valvoNix.R.id.searchView);
        archiveLayout = findViewById(it.wind.valvoNix.R.id.linear_layout_archive);
        searchViewGroup = findViewById(it.wind.valvoNix.R.id.searchViewComponent);
    }

    /**
     * Draws the status bar background in black
     */
    public final void setTransparentStatusBar() {
        Window window = this.getWindow();
        // Clearing the translucent flag and enabling system bar background drawing lets the window
        // paint the status bar itself, which setStatusBarColor needs to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(
                ContextCompat.getColor(
                        this, android.R.color.black
                )
        );
    }

    public final int getThemeResId() {
        // WIND and TRE both map to the style without an action bar, and every other constant maps
        // to WindTheme.
        ThemeHelper.AppTheme theme = ThemeHelper.AppTheme.valueOf(getSelectedTheme(this));
        switch (theme) {
            case WIND:
            case TRE:
                return it.wind.valvoNix.R.style.WindTheme_NoActionBar;
            default:
                return it.wind.valvoNix.R.style.WindTheme;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setAppTheme(getThemeResId());
        setTransparentStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(it.wind.valvoNix.R.layout.activity_chat_list);
        // Injection must come before the ViewModelProvider call, which needs viewModelFactory to
        // be set.
        injectDependencies();
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ChatListViewModel.class);
        this.overridePendingTransition(it.wind.valvoNix.R.anim.slide_in_up, it.wind.valvoNix.R.anim.slide_out_up);
        // This must run after setContentView, because the following calls use the views it finds.
        initializeElements();
        hideSearchView();
        setupClickListeners();
        observeViewModel();

        String address = null;
        boolean isRatingFlow = false;
        boolean stayInChatList = false;
        String firstMessage = null;
        String contextualMessage = null;
        String intentWatson = null;
        MenuType origin = null;

        // Each option keeps its default, null or false, unless its key is present in the extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(BaseChatFragment.ADDRESS_PARAM)) {
                address = getIntent().getStringExtra(BaseChatFragment.ADDRESS_PARAM);
            }
            if (getIntent().getExtras().containsKey("IS_RATING_PARAM")) {
                isRatingFlow = getIntent().getBooleanExtra("IS_RATING_PARAM", false);
            }

            if (getIntent().getExtras().containsKey("STAY_IN_CHAT_LIST")) {
                stayInChatList = getIntent().getBooleanExtra("STAY_IN_CHAT_LIST", false);
            }

            if (getIntent().getExtras().containsKey("CHAT_MESSAGE")) {
                firstMessage = getIntent().getExtras().getString("CHAT_MESSAGE");
            }

            if (getIntent().getExtras().containsKey("INTENT_WATSON")) {
                intentWatson = getIntent().getExtras().getString("INTENT_WATSON");
            }

            if (getIntent().getExtras().containsKey("CONTEXTUAL_MESSAGE")) {
                contextualMessage = getIntent().getExtras().getString("CONTEXTUAL_MESSAGE");
            }
            if(getIntent().getExtras().containsKey("ORIGIN"))
            {
                origin = (MenuType) getIntent().getSerializableExtra("ORIGIN");
            }
        }

        // Deep-link query parameters, when present, override the INTENT_WATSON and
        // CONTEXTUAL_MESSAGE extras. Only the first value of each list counts, so [a, b] yields a,
        // and a missing or empty list keeps the extra. The flow value must be a
        // DeepLinkQueryFlowParam for the cast below.
        FlowParam<Object> deepLinkParam= viewModel.getChatBotResponse().getValue();

        if (deepLinkParam != null ){
            DeepLinkQueryFlowParam response = (DeepLinkQueryFlowParam) deepLinkParam.getValue();
            if(response != null){
                Map<String, List<String>> params = response.getQueryMap();
                if (params != null) {
                    if(params.containsKey("INTENT_WATSON")){
                        List<String> intentList = params.get("INTENT_WATSON");
                        if (intentList!= null && !intentList.isEmpty()){
                            intentWatson = intentList.get(0);
                        }
                    }
                    if(params.containsKey("CONTEXTUAL_MESSAGE")){
                        List<String> contextList = params.get("CONTEXTUAL_MESSAGE");
                        if (contextList!= null && !contextList.isEmpty()){
                            contextualMessage = contextList.get(0);
                        }
                    }
                }

            }
        }

        Navigator.showFragment(this, ChatListFragment.newInstance(address, isRatingFlow, stayInChatList, firstMessage, intentWatson, contextualMessage, origin), Boolean.FALSE, ChatListFragment.TAG, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // An enter animation of 0 means none; the exit reuses slide_out_up, also set in onCreate.
        this.overridePendingTransition(0, it.wind.valvoNix.R.anim.slide_out_up);

    }

    @Override
    public void onResume() {
        // After the base resume, this activity is recorded as the app's foreground activity for
        // onStart to read, and then the help tracking event is sent.
        super.onResume();
        ((WindApp) getApplication()).setForegroundActivity(ChatListActivity.class.getName());
        viewModel.trackHelpChatList();
    }

    @Override
    public void onStart() {
        // The check runs before stopped is reset. It tracks a resume only when this instance went
        // through onStop and WindApp still names this class as the last foreground activity, so
        // resetting stopped first would stop the check from ever passing.
        finishIfReturnedToChatList(((WindApp) getApplication()).getForegroundActivity());
        stopped = false;
        super.onStart();
    }

    @Override
    public void onStop() {
        stopped = true;
        super.onStop();
    }

    public final void setupClickListeners() {
        this.closeButton.setOnClickListener(this::onCloseClicked);
        // The archive section is hidden on every launch.
        this.archiveLayout.setVisibility(View.GONE);
    }

    public final void observeViewModel() {
        // Any value from the availability event, including false, finishes the activity.
        viewModel.getChatAvailabilityEvent().observe(this, this::onBackRequested);
        viewModel.getErrorLiveData().observe(this, this::onChatResult);
    }

    public final void finishIfReturnedToChatList(String previous) {
        if (stopped &&
                previous != null &&
                previous.equals(ChatListActivity.class.getName())) {
            ExtensionsKt.trackResume(viewModel.getAnalyticsManager(), this.getApplicationContext());
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onBackRequested(Boolean canProceed) {
        finish();
    }


    public void injectDependencies() {
        DaggerManager.getInstance().getCartComponent().inject(this);
    }

    public final void hideSearchView(){
        searchViewGroup.setVisibility(View.GONE);
    }

}
