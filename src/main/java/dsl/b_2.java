/*
 * Adds no members to e_2; it is the type that j_2.a returns.
 */
package dsl;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.3")
@ExperimentalContracts
@pl.b_2
public interface b_2 extends e_2 {
}
