/*
 * Dagger scope: one binding instance for each LineInfoFlowComponent instance, kept at runtime.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface LineInfoFlowScope {


}
