/*
 * Dagger scope annotation; a binding marked with it yields one instance per
 * InstallmentFlowComponent.
 */
package it.wind.valvoNix.flows.myline.installment.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface InstallmentFlowScope { }
