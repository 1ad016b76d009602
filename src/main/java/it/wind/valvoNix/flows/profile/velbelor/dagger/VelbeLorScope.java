/*
 * Package-private scope annotation, kept at runtime, tying PaymentDataModule bindings to
 * VelbeLorComponent.
 */
package it.wind.valvoNix.flows.profile.velbelor.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface VelbeLorScope {
}
