/*
 * Scope annotation tying bindings to one ZalsaViaComponent, kept at runtime.
 */
package it.wind.valvoNix.flows.news.zalsavia.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface ZalsaViaScope {
}
