/*
 * Memberless marker kept in class files but not at runtime, usable on Java methods and on Kotlin
 * functions and properties.
 */
package app.metadata;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;



import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
@kotlin.annotation.Target(
        allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY}
)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface FunctionPropertyMarker {
}
