/*
 * Runtime-retained javax.inject scope annotation marking SettingsFlowComponent and its scoped
 * bindings.
 */
package settingsflow.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FeatureScope {
}
