/*
 * Scope annotation; bindings marked with it live once per DashboardFlowComponent.
 */
package dashboard.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface DashboardFlowScope {
}
