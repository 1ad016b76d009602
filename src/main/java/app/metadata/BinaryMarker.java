/*
 * Memberless marker kept in class files, not at runtime; no target is declared, so default
 * placement rules apply.
 */
package app.metadata;

import kotlin.SinceKotlin;

import kotlin.annotation.AnnotationRetention;


import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SinceKotlin(version = "1.2")
@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface BinaryMarker {
}
