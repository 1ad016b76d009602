/*
 * Fallback bodies for the FlowListener default methods. Each one only logs a warning and ignores
 * its listener argument, so an implementor that overrides nothing gets logging with no navigation
 * effect.
 */
package app.base;

import androidx.annotation.Nullable;

import app.log.AppLog;

/**
 * Default implementations of the {@link FlowListener} methods
 */
public final class FlowListenerDefaults {

    public static void onFlowBack(FlowListener l) {
        AppLog.logWarning("FlowListener", "default onFlowBack()");
    }

    public static void onFlowCompleted(FlowListener l) {
        AppLog.logWarning("FlowListener", "default onFlowCompleted()");
    }

    public static void onFlowCompletedWithParam(FlowListener l, @Nullable FlowParam param) {
        // Logs the same text as onFlowCompleted, and the param is not used.
        AppLog.logWarning("FlowListener", "default onFlowCompleted()");
    }

    public static void releaseFlowDependencies(FlowListener l) {
        AppLog.logWarning("FlowListener", "default releaseFlowDependencies()");
    }

}
