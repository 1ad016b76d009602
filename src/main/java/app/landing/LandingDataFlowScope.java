/*
 * Runtime-retained Dagger scope: such bindings are built once per LandingDataComponent.
 */
package app.landing;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface LandingDataFlowScope {}
