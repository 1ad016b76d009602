/*
 * Runtime-retained scope annotation; bindings marked with it exist once per ElnoViaComponent
 * instance.
 */
package app.topup.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ElnoViaScope {
}
