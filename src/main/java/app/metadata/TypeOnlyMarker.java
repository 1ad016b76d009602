/*
 * Memberless marker kept in class files, placeable only on Kotlin type usages and on no Java
 * declaration.
 */
package app.metadata;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;



import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({})
@kotlin.annotation.Target(
        allowedTargets = {AnnotationTarget.TYPE}
)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface TypeOnlyMarker {
}
