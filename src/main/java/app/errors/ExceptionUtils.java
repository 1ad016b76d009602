/*
 * Static helpers for rethrowing a Throwable: wrap always throws, while rethrowFatal throws only
 * fatal JVM errors and otherwise returns.
 */
package app.errors;

import io.reactivex.internal.util.ExceptionHelper;

import io.reactivex.annotations.NonNull;

public final class ExceptionUtils {
  /**
   * Throwing here means the class can only be used through its static methods.
   */
  public ExceptionUtils() {
    throw new IllegalStateException("No instances!");
  }

  @NonNull
  public static RuntimeException wrap(@NonNull final Throwable th) {
    // wrapOrThrow throws an Error itself and otherwise returns a RuntimeException, either the
    // original or a wrapper. That result is thrown here, so this method never returns normally.
    throw ExceptionHelper.wrapOrThrow(th);
  }

  /**
   * Any Throwable that is not one of the three kinds below is ignored, and the method returns
   * normally.
   */
  public static void rethrowFatal(@NonNull final Throwable th) {
    if (th instanceof VirtualMachineError) {
      throw (VirtualMachineError) th;
    } else if (th instanceof ThreadDeath) {
      throw (ThreadDeath) th;
    } else if (th instanceof LinkageError) {
      throw (LinkageError) th;
    }
  }
}
