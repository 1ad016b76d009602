/*
 * Runtime-retained JSR-330 scope annotation; Dagger shares one binding instance per component that
 * carries it.
 */
package app.ralraro.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FlowScope {
}
