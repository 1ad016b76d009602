/*
 * Opt-in marker annotation that may be placed only on other annotation types; RequiresOptIn at
 * level ERROR makes uses of marked declarations fail to compile unless the caller opts in.
 */
package bitwise;

import kotlin.SinceKotlin;
import kotlin.RequiresOptIn;

import kotlin.annotation.MustBeDocumented;



import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MustBeDocumented
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = {kotlin.annotation.AnnotationTarget.ANNOTATION_CLASS})
@SinceKotlin(
        version = "1.3"
)
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.ANNOTATION_TYPE})
@RequiresOptIn(
        level = RequiresOptIn.a_2.ERROR
)
public @interface ExperimentalBitwiseOperations {
}
