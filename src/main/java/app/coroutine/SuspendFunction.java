package app.coroutine;

import app.compat.d1_2;

/**
 * Marker type only: it declares no methods.
 */
@d1_2(version = "1.3")
public interface SuspendFunction {
}
