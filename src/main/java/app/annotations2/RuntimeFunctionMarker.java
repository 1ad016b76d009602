/*
 * Marker annotation with no members, kept at runtime so reflection can find it, and allowed on
 * Java methods and on Kotlin functions, property getters and property setters.
 */
package app.annotations2;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;



import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@kotlin.annotation.Target(
        allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER}
)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
public @interface RuntimeFunctionMarker {
}
