package it.wind.valvoNix.flows.profile.econtoflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Marks bindings that live once per QuanedexFlowComponent instance. Runtime retention keeps the
 * annotation readable by reflection.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface QuanedexFlowScope {
}
