package session;

import dagger.Subcomponent;

import it.wind.dalvara.flows.chat.chatbotflow.view.WindyChatActivity;
import it.wind.dalvara.flows.chat.chatbotflow.view.WindyChatBotFragment;

/**
 * Chatbot session flow: fills the view model factory of the chat activity and of its fragment.
 * Built from MainComponent's getAssistanceComponent builder, as DaggerManager.getSessionComponent does.
 */
@Subcomponent(modules = SessionModule.class)
public interface SessionComponent {

    void inject(WindyChatActivity target);

    void inject(WindyChatBotFragment target);

    @Subcomponent.Builder
    interface Builder {
        Builder sessionModule(SessionModule module);

        SessionComponent build();
    }
}
