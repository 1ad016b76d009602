/*
 * Hosts the chat list screen. It applies a theme, injects and obtains its view model, and wires
 * the close button and view-model events. It then gathers start-up values from intent extras and
 * deep-link query parameters and hands them to a new ChatListFragment shown through the navigator.
 * The view model supplies the deep-link parameter, closing requests and error events, and it
 * receives tracking calls on resume. Injection has to finish before the view model is fetched, and
 * the views must be looked up before listeners use them.
 */
package it.wind.valvoNix.flows.chat.chatlistflow.view;

import android.content.Context;
import android.os.Build;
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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import it.midetra.talk.eime.presentation.BaseActivity;
import it.midetra.talk.eime.presentation.fragments.BaseChatFragment;
import it.midetra.talk.eime.presentation.helpers.Navigator;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.dalvara.arch.WindApp;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.chat.chatlistflow.viewmodel.ChatListViewModel;
import it.wind.valvoNix.flows.chat.chatlistflow.viewmodel.factory.ChatListViewModelFactory;
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam;
import app.ui.ThemeHelper;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ChatListActivity extends BaseActivity {

    private TextView title;
    private ImageView close;
    private SearchView searchView;
    private LinearLayout mLinearLayoutArchive;
    private Group searchViewComponent;


    /**
     * The members injector assigns this field directly, which is why it is public; it stays null
     * until injectDependencies runs.
     */
    @Inject
    public ChatListViewModelFactory mViewModelFactory;
    private ChatListViewModel mViewModel;

    public void injectDependencies(){
        DaggerManager.getInstance().getChatListFlowComponent().inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Theme and status bar are set before super.onCreate and setContentView, so the layout is
        // inflated with them already in place.
        this.setAppTheme(getAppTheme());
        blackStatusBarHack();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);

        // This must precede the ViewModelProviders call, which would otherwise receive a null
        // factory.
        injectDependencies();

        // The provider keeps the view model across configuration changes, so a recreated activity
        // reuses the same instance and its live data.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ChatListViewModel.class);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

        initializeElements();
        setupViews();
        setupListeners();
        setupObservers();

        String watsonIntent = null;
        String contextualMessage = null;

        String address = null;
        String chatMessage = null;
        boolean isRating = false;
        boolean stayInChatList = false;

        // Each extra is read only when its key is present, so any absent key leaves its default of
        // a null string or a false flag.
        if(getIntent()!= null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(BaseChatFragment.ADDRESS_PARAM)) {
                address = getIntent().getStringExtra(BaseChatFragment.ADDRESS_PARAM);
            }
            if(getIntent().getExtras().containsKey("IS_RATING_PARAM")) {
                isRating = getIntent().getBooleanExtra("IS_RATING_PARAM", false);
            }

            if(getIntent().getExtras().containsKey("STAY_IN_CHAT_LIST")){
                stayInChatList = getIntent().getBooleanExtra("STAY_IN_CHAT_LIST", false);
            }

            if (getIntent().getExtras().containsKey("CHAT_MESSAGE")) {
                chatMessage = getIntent().getExtras().getString("CHAT_MESSAGE");
            }
            if (getIntent().getExtras().containsKey("INTENT_WATSON")) {
                watsonIntent = getIntent().getExtras().getString("INTENT_WATSON");
            }
            if (getIntent().getExtras().containsKey("CONTEXTUAL_MESSAGE")) {
                contextualMessage = getIntent().getExtras().getString("CONTEXTUAL_MESSAGE");
            }
        }
        // Deep link query parameters take precedence over the intent extras
        FlowParam<Object> param = mViewModel.getIntentParam().getValue();
        // Only the first value of a query key is used, and a null or empty list keeps the value
        // read from extras; a map holding CONTEXTUAL_MESSAGE with values a and b sets the
        // contextual message to a.
        if (param != null) {
            // The parameter object is cast without a type check, so it is expected to be a
            // DeepLinkQueryFlowParam whenever it is present.
            DeepLinkQueryFlowParam deepLinkQueryFlowParam = (DeepLinkQueryFlowParam) param.getParam();
            if (deepLinkQueryFlowParam != null) {
                Map<String, List<String>> queriesParam = deepLinkQueryFlowParam.getQueryMap();
                if (queriesParam != null) {
                    if (queriesParam.containsKey("INTENT_WATSON")){
                        List<String> param1 = queriesParam.get("INTENT_WATSON");
                        if (param1 != null && !param1.isEmpty()){
                            watsonIntent = param1.get(0);
                        }
                    }
                    if (queriesParam.containsKey("CONTEXTUAL_MESSAGE")){
                        List<String> param1 = queriesParam.get("CONTEXTUAL_MESSAGE");
                        if (param1 != null && !param1.isEmpty()){
                            contextualMessage = param1.get(0);
                        }
                    }
                }
            }
        }

        // Address, rating flag, stay flag and chat message come only from extras, while the two
        // deep-link keys can override only the intent and the contextual message.
        Fragment chatListFragment = ChatListFragment.newInstance(
                address,
                isRating,
                stayInChatList,
                chatMessage,
                watsonIntent,
                contextualMessage);

        Navigator.showFragment(this, chatListFragment, false, ChatListFragment.TAG, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 gives the incoming screen no animation while this one slides out.
        overridePendingTransition(0, R.anim.slide_out_up);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((WindApp)getApplication()).setForegroundActivity(ChatListActivity.class.getName());
        mViewModel.trackChatListScreen();
    }

    /**
     * Each lookup depends on an id in activity_chat_list; a missing id yields null, and later
     * calls on that view throw.
     */
    private void initializeElements() {
        title = (TextView) findViewById(R.id.title);
        close = (ImageView) findViewById(R.id.close);
        searchView = (SearchView)findViewById(R.id.searchView);
        mLinearLayoutArchive = (LinearLayout) findViewById(R.id.linear_layout_archive);
        searchViewComponent = (Group) findViewById(R.id.searchViewComponent);
    }

    private void setupViews() {
        searchViewComponent.setVisibility(View.GONE);
    }

    private void setupListeners() {
        // The close icon only finishes the activity, and the archive row is hidden at the same
        // point.
        close.setOnClickListener((view) -> finish());
        mLinearLayoutArchive.setVisibility(View.GONE);
    }

    private void setupObservers() {
        // Observers follow this activity's lifecycle, so events are delivered only while it is
        // started and stop once it is destroyed.
        mViewModel.getChatClosingRequests().observe(this, aVoid -> finish());

        mViewModel.getFirebaseErrorTracking().observe(this, firebaseError -> {
            // Null values are skipped, and each non-null error is tracked and then cleared through
            // the view model.
            if (firebaseError != null) {
                mViewModel.trackFirebaseError(firebaseError);
                mViewModel.cleanFirebaseErrortracking();
            }
        });
    }

    private int getAppTheme() {
        // valueOf throws IllegalArgumentException when the stored name matches no AppTheme
        // constant.
        @NonNull
        ThemeHelper.AppTheme themeSelected = ThemeHelper.AppTheme.valueOf(getPersistedData(this));

        // Both listed themes map to the same no-action-bar style, and any other constant falls
        // back to the plain theme style.
        switch (themeSelected) {
            case WIND: return R.style.WindTheme_NoActionBar;
            case TRE: return R.style.WindTheme_NoActionBar;
            default: return R.style.WindTheme;
        }
    }

    private void blackStatusBarHack() {
        final Window window = getWindow();
        // The translucent flag is removed from KitKat on, and from Lollipop on the window draws
        // its own bar background, painted black; older versions are left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
        }
    }

    @NonNull
    private static String getPersistedData(@NonNull Context context) {
        // Returns the name stored under the theme preference key, or the default theme's name when
        // nothing is stored; a stored null becomes an empty string.
        String themeString = PreferenceManager.getDefaultSharedPreferences(context).getString("Theme.Helper.Selected.Theme", ThemeHelper.AppTheme.WIND.toString());
        return (themeString == null) ? "" : themeString;
    }
}
