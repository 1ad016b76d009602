package it.wind.valvoNix.flows.landing.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope dei dati del flusso Landing
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface LandingDataFlowScope {
}
