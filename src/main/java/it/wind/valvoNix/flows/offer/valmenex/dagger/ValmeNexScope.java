/*
 * A scope annotation kept at runtime. Scoped bindings are reused within one component instance.
 */
package it.wind.valvoNix.flows.offer.valmenex.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface ValmeNexScope {

}
