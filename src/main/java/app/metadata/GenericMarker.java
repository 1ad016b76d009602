/*
 * Memberless class-file marker; the empty Java target list forbids it on any Java declaration,
 * while Kotlin allows it only on type parameters.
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
        allowedTargets = {AnnotationTarget.TYPE_PARAMETER}
)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface GenericMarker {
}
