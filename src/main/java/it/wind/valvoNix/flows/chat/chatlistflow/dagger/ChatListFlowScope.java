/*
 * Scope marker kept at runtime and package-private, so only types in this dagger package can use
 * it.
 */
package it.wind.valvoNix.flows.chat.chatlistflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface ChatListFlowScope {
}
