/*
 * Memberless marker kept in class files, not at runtime, allowed only on Java method parameters
 * and Kotlin value parameters; SinceKotlin restricts it to API level 1.2 and later.
 */
package app.metadata;

import kotlin.SinceKotlin;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;



import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SinceKotlin(version = "1.2")
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER})
@kotlin.annotation.Target(
        allowedTargets = {AnnotationTarget.VALUE_PARAMETER}
)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface ParameterMarker {
}
