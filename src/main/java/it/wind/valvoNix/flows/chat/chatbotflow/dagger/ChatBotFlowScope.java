/*
 * Scope marker: within one ChatBotFlowComponent, each binding it annotates yields one shared
 * instance.
 */
package it.wind.valvoNix.flows.chat.chatbotflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface ChatBotFlowScope {
}
