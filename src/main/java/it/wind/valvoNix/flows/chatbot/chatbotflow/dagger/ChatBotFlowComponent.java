/*
 * Dagger component scoped to the chat bot flow. It injects WindyChatActivity using bindings from
 * ChatBotModule, which its builder accepts through setModule.
 */
package it.wind.valvoNix.flows.chatbot.chatbotflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.chatbot.chatbotflow.view.WindyChatActivity;

/**
 * Dagger component for the ChatBot flow
 */
@ChatBotFlowScope
@Component(modules = ChatBotModule.class)
public interface ChatBotFlowComponent {

    void inject(WindyChatActivity windyChatActivity);

    @Component.Builder
    interface Builder {
        ChatBotFlowComponent.Builder setModule(ChatBotModule chatBotModule);
        ChatBotFlowComponent build();
    }
}
