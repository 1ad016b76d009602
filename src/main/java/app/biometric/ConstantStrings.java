/*
 * Holds two static getters that each return a fixed string literal, with no input and no state.
 */
package app.biometric;

import org.jetbrains.annotations.NotNull;

public final class ConstantStrings {
  @NotNull
  public static final String getLabel() {
    return "b?Qed@aY";
  }

  @NotNull
  public static final String getCopyrightYear() {
    return "2022";
  }
}
