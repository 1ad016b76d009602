/*
 * Hosts the chatbot screen. onCreate applies the theme and a black status bar before
 * super.onCreate, injects the view model factory and obtains ChatBotViewModel. It shows
 * WindyChatFragment for the current line's id only when that id is non-empty and
 * EimeHelper.getChannel returns a channel; otherwise the activity finishes. The fragment reads the
 * same view model back through getViewModel. Each onResume tracks the screen, marks the chatbot as
 * the current item, cancels notifications and, below Android O, clears the launcher badge.
 */
package it.wind.valvoNix.flows.chatbot.chatbotflow.view;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import it.midetra.talk.eime.core.modules.generic.protocols.push.firebase.EIMeNotificationManager;
import it.midetra.talk.eime.presentation.BaseActivity;
import it.midetra.talk.eime.presentation.helpers.Navigator;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.chatbot.chatbotflow.arch.IChatBotFlow;
import it.wind.valvoNix.flows.chatbot.chatbotflow.viewmodel.ChatBotViewModel;
import it.wind.valvoNix.flows.chatbot.chatbotflow.viewmodel.factory.ChatBotViewModelFactory;
import it.wind.valvoNix.helpers.eime.EimeHelper;
import app.ui.ThemeHelper;
import app.model2.Line;

import javax.inject.Inject;

import me.leolin.shortcutbadger.ShortcutBadger;

public class WindyChatActivity extends BaseActivity implements IChatBotFlow {
    @Inject
    public ChatBotViewModelFactory mViewModelFactory;

    private ChatBotViewModel mViewModel;

    /**
     * Runs before super.onCreate. It clears the translucent flag on KitKat and later; on Lollipop
     * and later it also lets the window draw system bar backgrounds, which setStatusBarColor needs
     * to have any effect.
     */
    private void blackStatusBarHack() {
        Window window = getWindow();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
        }
    }

    /**
     * The close button only finishes the activity; the slide-down exit comes from the transition
     * set in onPause.
     */
    private void initializeElements() {
        //Close button
        findViewById(R.id.chat_bot_image_view_close).setOnClickListener(
                v -> finish()
        );
    }

    /**
     * Holds the instance assigned in onCreate, so it is only usable after that point.
     * WindyChatFragment is added after the assignment and calls this from its own onCreate.
     */
    @NonNull
    public ChatBotViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Fills the public mViewModelFactory field; this must run before the ViewModelProviders call
     * that uses the factory.
     */
    public void injectDependencies() {
        DaggerManager.getInstance().getChatBotFlowComponent().inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this, false);
        blackStatusBarHack();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chatbot);

        injectDependencies();

        // The model is scoped to this activity, so the fragment gets the same instance and it
        // survives configuration changes.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ChatBotViewModel.class);

        String idLinea = null;
        Line linea = mViewModel.getCurrentLine().getValue();
        if (linea != null) {
            idLinea = linea.getId();
        }

        // TextUtils.isEmpty covers both a missing current line (id left null) and an empty id.
        // Either case, or a line with no EIMe channel, closes the screen without showing the chat.
        if (TextUtils.isEmpty(idLinea) || EimeHelper.getChannel(mViewModel.getWindManager(), idLinea) == null) {
            finish();
        } else {
            //initialize elements
            initializeElements();

            //Show chat
            Navigator.showFragment(this, WindyChatFragment.newInstance(idLinea), false, WindyChatFragment.TAG, false);
        }
    }

    @Override
    protected void onPause() {
        // The exit animation is set here with no enter animation (0), so leaving the screen slides
        // it down.
        super.onPause();
        //Chiusura chat animazione gestita in questa activity
        overridePendingTransition(0, R.anim.wind_slide_out_down);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewModel.trackChatBotScreen();
        mViewModel.setChatBotLikeCurrentItem();
        EIMeNotificationManager.getInstance().cancelNotifications();
        //Apertura chat animazione gestita in questa activity
        overridePendingTransition(R.anim.wind_slide_in_up, R.anim.wind_slide_in_down);

        // Below API 26 the launcher badge is reset to 0 on every resume; newer versions are not
        // touched here.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            ShortcutBadger.applyCount(this,0);
        }
    }
}
