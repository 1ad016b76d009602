package it.wind.valvoNix.flows.chatbot.chatbotflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Dagger scope for ChatBot components
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface ChatBotFlowScope {
}
