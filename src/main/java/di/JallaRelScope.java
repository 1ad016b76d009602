/*
 * Dagger scope annotation kept at runtime for both Java and Kotlin reflection; JallaRelComponent
 * is marked with it.
 */
package di;

import kotlin.annotation.AnnotationRetention;


import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Retention(RetentionPolicy.RUNTIME)
@Scope
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
public @interface JallaRelScope {
}
