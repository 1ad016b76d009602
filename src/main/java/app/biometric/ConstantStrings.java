package app.biometric;

import qo.d_2;

/**
 * Both getters return fixed literals, so every call yields the same value.
 */
public final class ConstantStrings {
  @d_2
  public static final String getLabel() {
    return "b?Qed@aY";
  }

  @d_2
  public static final String getCopyrightYear() {
    return "2022";
  }
}
