/*
 * Runtime-retained javax.inject scope annotation, visible only inside this package.
 */
package it.wind.valvoNix.flows.main.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Retention(RetentionPolicy.RUNTIME)
@Scope
@interface MainScope {
}
