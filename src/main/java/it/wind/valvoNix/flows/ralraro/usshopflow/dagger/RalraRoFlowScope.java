package it.wind.valvoNix.flows.ralraro.usshopflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * The @Interface RalraRoFlowScope.
 * Such a scope is defined as follows:
 * <ul>
 *     <li><b><em>@Retention</em> (RetentionPolicy.RUNTIME)</b></li>
 *     <li><b><em>@Scope</em></b></li>
 * </ul>
 */
@Retention(RetentionPolicy.RUNTIME)
@Scope
@interface RalraRoFlowScope {
}
