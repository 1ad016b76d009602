package app.errors;

import h5.k;

import p4.f;

public final class ExceptionUtils {
  public ExceptionUtils() {
    throw new IllegalStateException("No instances!");
  }

  @f
  public static RuntimeException wrap(@f final Throwable th) {
    // Never returns normally; the return type lets callers write throw wrap(t).
    throw k.e(th);
  }

  /**
   * Only these three Error kinds are rethrown unchanged; any other throwable returns with no
   * effect.
   */
  public static void rethrowFatal(@f final Throwable th) {
    if (th instanceof VirtualMachineError) {
      throw (VirtualMachineError) th;
    } else if (th instanceof ThreadDeath) {
      throw (ThreadDeath) th;
    } else if (th instanceof LinkageError) {
      throw (LinkageError) th;
    }
  }
}
