/*
 * Root marker interface without members; a_2, b_2 and j_2 extend it.
 */
package dsl;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.3")
@ExperimentalContracts
@pl.b_2
public interface e_2 {
}
