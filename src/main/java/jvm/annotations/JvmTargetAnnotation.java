/*
 * Marker annotation with no members, kept at runtime and placed on methods; its Kotlin
 * meta-annotations also let Kotlin code put it on functions and property getters and setters.
 */
package jvm.annotations;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;



import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER})
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface JvmTargetAnnotation {
}
