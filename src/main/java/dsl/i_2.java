/*
 * Return type of c_2.d; it adds nothing to j_2, so it also offers a(boolean).
 */
package dsl;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.3")
@ExperimentalContracts
@pl.b_2
public interface i_2 extends j_2 {
}
