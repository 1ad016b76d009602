/*
 * Scope annotation that keeps one view model factory per PaymentMethodsFlowComponent instance.
 */
package it.wind.valvoNix.flows.profile.paymentmethodsflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface PaymentMethodsFlowScope {
}
