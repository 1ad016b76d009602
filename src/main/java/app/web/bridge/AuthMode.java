/*
 * Authentication mode names as compile-time string constants. The two root variants extend "root"
 * with a suffix. INSTANCE gives a shared object of this stateless holder.
 */
package app.web.bridge;

import org.jetbrains.annotations.NotNull;

public final class AuthMode {

    @NotNull
    public static final String NONE = "none";
    @NotNull
    public static final String JWT = "jwt";
    @NotNull
    public static final String STANDARD = "standard";
    @NotNull
    public static final String FUNNEL = "funnel";
    @NotNull
    public static final String ROOT = "root";
    @NotNull
    public static final String ROOT_NO_SWITCH = "root_no_switch";
    @NotNull
    public static final String ROOT_NO_NUMBER = "root_no_number";

    @NotNull
    public static final AuthMode INSTANCE = new AuthMode();
}
