/*
 * Holds three public string constants marked @NotNull; the class declares nothing else and keeps
 * no state.
 */
package app.quanedex;

import org.jetbrains.annotations.NotNull;

public final class StatusValues {

    @NotNull
    public static final String ACTIVE_STATUS = "ACTIVE";

    @NotNull
    public static final String INACTIVE_STATUS = "INACTIVE";

    @NotNull
    public static final String EDIT_MODE = "EDIT";
}
