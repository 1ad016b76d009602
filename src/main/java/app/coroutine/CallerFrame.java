/*
 * Links a frame to its caller's frame; either accessor may return null.
 */
package app.coroutine;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.3")
public interface CallerFrame {
    @org.jetbrains.annotations.Nullable
    CallerFrame getCallerFrame();

    @org.jetbrains.annotations.Nullable
    StackTraceElement getStackTraceElement();
}
