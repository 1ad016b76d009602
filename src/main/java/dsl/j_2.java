package dsl;

import app.compat.d1_2;

/**
 * Shared parent of h_2 and i_2; its a turns a boolean into a b_2.
 */
@d1_2(version = "1.3")
@f
@pl.b_2
public interface j_2 extends e_2 {
  @f
  @pl.b_2
  @qo.d_2
  b_2 a(boolean value);
}
