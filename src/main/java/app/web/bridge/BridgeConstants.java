/*
 * One compile-time string constant, BRIDGE_JS, whose value equals its own name.
 */
package app.web.bridge;

import org.jetbrains.annotations.NotNull;

public final class BridgeConstants {

    @NotNull
    public static final String BRIDGE_JS = "BRIDGE_JS";
}
