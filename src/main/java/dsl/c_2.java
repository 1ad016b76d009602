/*
 * b and c return h_2 and d returns i_2, so all three lead to j_2.a for a boolean follow-up. a
 * takes a lambda together with a g_2 kind and returns a jl.a_2, and the nested a_2 class supplies
 * kind when the caller leaves it out.
 */
package dsl;

import kotlin.SinceKotlin;
import kotlin.jvm.functions.Function0;

@SinceKotlin(version = "1.3")
@ExperimentalContracts
@pl.b_2
public interface c_2 {

  @pl.b_2
  @org.jetbrains.annotations.NotNull
  h_2 b();

  @pl.b_2
  @org.jetbrains.annotations.NotNull
  h_2 c(@org.jetbrains.annotations.Nullable Object value);

  @pl.b_2
  @org.jetbrains.annotations.NotNull
  i_2 d();

  @pl.b_2
  @org.jetbrains.annotations.NotNull
  <R> jl.a_2 a(@org.jetbrains.annotations.NotNull Function0<? extends R> lambda, @org.jetbrains.annotations.NotNull g_2 kind);

  public static final class a_2 {

    /**
     * When bit 2 of mask is set, kind is replaced with g_2.UNKNOWN, so mask 2 ignores the kind
     * passed in; a non-null object throws UnsupportedOperationException.
     */
    public static jl.a_2 a(c_2 $this, Function0 lambda,
        g_2 kind, int mask, Object object) {
      if (object == null) {
        return $this.a(lambda, (mask & 2) != 0 ? g_2.UNKNOWN : kind);
      }
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: callsInPlace");
    }
  }
}
