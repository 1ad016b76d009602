/*
 * A runtime-retained Dagger scope, so bindings marked with it are kept once per DetectorComponent
 * instance.
 */
package app.module;

import kotlin.annotation.AnnotationRetention;


import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
public @interface DetectorFlowScope {
}
