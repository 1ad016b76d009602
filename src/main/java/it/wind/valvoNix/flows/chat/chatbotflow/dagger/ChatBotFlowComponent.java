/*
 * Dagger component for the chatbot flow: it fills the @Inject fields of the chat activity and
 * fragment, and its builder receives the ChatBotModule instance that supplies their view-model
 * factory.
 */
package it.wind.valvoNix.flows.chat.chatbotflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.chat.chatbotflow.view.WindyChatActivity;
import it.wind.valvoNix.flows.chat.chatbotflow.view.WindyChatFragment;

@ChatBotFlowScope
@Component(modules = ChatBotModule.class)
public interface ChatBotFlowComponent {

    //  ACTIVITY //
    void inject(WindyChatActivity target);
    //  FRAGMENT //
    void inject(WindyChatFragment target);

    @Component.Builder
    interface Builder{
        Builder setModule(ChatBotModule module);
        ChatBotFlowComponent build();
    }
}
