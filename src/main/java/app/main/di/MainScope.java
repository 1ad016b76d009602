/*
 * Dagger scope retained at runtime: one instance per marked binding per component.
 */
package app.main.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface MainScope {

}
