/*
 * Parent of h_2 and i_2; its only method, a, takes a boolean and returns a b_2.
 */
package dsl;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.3")
@ExperimentalContracts
@pl.b_2
public interface j_2 extends e_2 {
  @ExperimentalContracts
  @pl.b_2
  @org.jetbrains.annotations.NotNull
  b_2 a(boolean value);
}
