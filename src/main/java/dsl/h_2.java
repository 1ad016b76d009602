/*
 * Return type of c_2.b and c_2.c; it adds nothing to j_2.
 */
package dsl;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.3")
@ExperimentalContracts
@pl.b_2
public interface h_2 extends j_2 {
}
