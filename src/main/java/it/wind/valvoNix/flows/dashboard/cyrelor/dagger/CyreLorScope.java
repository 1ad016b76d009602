/*
 * Package-private Dagger scope annotation, kept at runtime, that ties scoped bindings to one
 * CyreLorComponent instance.
 */
package it.wind.valvoNix.flows.dashboard.cyrelor.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface CyreLorScope {
}
