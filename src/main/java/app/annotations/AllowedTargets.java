/*
 * Runtime-visible meta-annotation that can only be placed on annotation types and records which
 * Kotlin AnnotationTarget values an annotation is meant for. It is also applied to itself.
 */
package app.annotations;

import kotlin.annotation.AnnotationTarget;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MarkerAnnotation
@AllowedTargets(allowedTargets = AnnotationTarget.ANNOTATION_CLASS)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface AllowedTargets {
    AnnotationTarget[] allowedTargets();
}
