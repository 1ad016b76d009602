/*
 * Callback that receives one non-null name string as its result.
 */
package app.analytics2;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback {

  void onResult(
      @NotNull String name);

}
