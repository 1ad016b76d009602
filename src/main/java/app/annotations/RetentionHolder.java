/*
 * Runtime-retained annotation for annotation types that holds a single RetentionLevel, which is
 * RUNTIME when the value is left out.
 */
package app.annotations;

import kotlin.annotation.AnnotationTarget;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@AllowedTargets(allowedTargets = AnnotationTarget.ANNOTATION_CLASS)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface RetentionHolder {
    RetentionLevel value() default RetentionLevel.RUNTIME;
}
