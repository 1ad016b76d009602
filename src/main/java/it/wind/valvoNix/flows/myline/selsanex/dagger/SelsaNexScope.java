/*
 * Runtime-retained scope annotation that ties provided objects to a single SelsaNexComponent
 * instance.
 */
package it.wind.valvoNix.flows.myline.selsanex.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface SelsaNexScope {
}
