/*
 * Qualifier that marks the String binding for the PubSub base URL; it is kept at runtime.
 */
package it.wind.valvoNix.analyticsmanager.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@interface PubSubBaseURL {}
