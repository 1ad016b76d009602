/*
 * Scope annotation under which a binding is created once for each DashboardFlowComponent object.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface DashboardFlowScope {
}
