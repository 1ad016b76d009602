/*
 * Memberless class-file marker for Java constructors and methods or Kotlin constructors, functions
 * and properties; SinceKotlin keeps Kotlin code from using it below API level 1.7.
 */
package app.metadata;

import kotlin.SinceKotlin;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;



import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SinceKotlin(version = "1.7")
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
@kotlin.annotation.Target(
        allowedTargets = {AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY}
)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface ConstructorMarker {
}
