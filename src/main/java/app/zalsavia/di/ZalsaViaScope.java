/*
 * Runtime-retained scope annotation; bindings marked with it are reused within one component
 * instance.
 */
package app.zalsavia.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface ZalsaViaScope {}
