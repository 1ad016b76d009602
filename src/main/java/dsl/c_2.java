package dsl;

import app.compat.d1_2;
import app.compat.v_2;

@d1_2(version = "1.3")
@f
@pl.b_2
public interface c_2 {

  @pl.b_2
  @qo.d_2
  h_2 b();

  @pl.b_2
  @qo.d_2
  h_2 c(@qo.e_2 Object value);

  @pl.b_2
  @qo.d_2
  i_2 d();

  @pl.b_2
  @qo.d_2
  <R> jl.a_2 a(@qo.d_2 v_2<? extends R> lambda, @qo.d_2 g_2 kind);

  /**
   * Fills in an omitted kind: bit 2 of mask swaps kind for UNKNOWN. A non-null object is always
   * rejected.
   */
  public static final class a_2 {

    public static jl.a_2 a(c_2 $this, v_2 lambda,
        g_2 kind, int mask, Object object) {
      if (object == null) {
        return $this.a(lambda, (mask & 2) != 0 ? g_2.UNKNOWN : kind);
      }
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: callsInPlace");
    }
  }
}
