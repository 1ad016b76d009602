/*
 * Runtime-retained scope annotation for Java and Kotlin; bindings with this scope live as long as
 * their component.
 */
package di3;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.RUNTIME)
public @interface InstallmentFlowScope {
}
