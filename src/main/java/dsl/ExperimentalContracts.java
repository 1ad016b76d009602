/*
 * Opt-in marker: code that uses an element carrying it must opt in explicitly, and the annotation
 * is kept in class files but is not visible through reflection at run time.
 */
package dsl;

import kotlin.SinceKotlin;
import kotlin.RequiresOptIn;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@kotlin.annotation.MustBeDocumented
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.BINARY)
@Documented
@Retention(RetentionPolicy.CLASS)
@SinceKotlin(version = "1.3")
@RequiresOptIn
public @interface ExperimentalContracts {}
