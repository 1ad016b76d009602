package it.wind.valvoNix.flows.topup.elnovia.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Annotation used to bind the classes injected in the TopUp module.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface ElnoViaScope {

}
