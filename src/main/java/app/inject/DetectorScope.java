/*
 * Dagger scope annotation kept at runtime, declared for both Java and Kotlin retention.
 */
package app.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.RUNTIME)
@Retention(RetentionPolicy.RUNTIME)
public @interface DetectorScope {
}
