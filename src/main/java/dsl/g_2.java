/*
 * The four kinds that c_2.a accepts; its defaulting helper falls back to UNKNOWN.
 */
package dsl;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.3")
@ExperimentalContracts
@pl.b_2
public enum g_2 {
  @pl.b_2 AT_MOST_ONCE,
  @pl.b_2 AT_LEAST_ONCE,
  @pl.b_2 EXACTLY_ONCE,
  @pl.b_2 UNKNOWN;
}
