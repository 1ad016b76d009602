package app.base;

import androidx.annotation.Nullable;

/**
 * Common Shared Interface for all components that handle a Flow Navigation.
 */
public interface FlowListener {

    /**
     * These defaults forward to FlowListenerDefaults, which only log. Implementers override the
     * callbacks they need.
     */
    default void onFlowBack() {
        FlowListenerDefaults.onFlowBack(this);
    }

    default void onFlowCompleted() {
        FlowListenerDefaults.onFlowCompleted(this);
    }

    /**
     * Explicit callback method to call flowCompleted
     */
    default void onFlowCompletedWithParam(@Nullable FlowParam param) {
        FlowListenerDefaults.onFlowCompletedWithParam(this, param);
    }

    default void releaseFlowDependencies() {
        FlowListenerDefaults.releaseFlowDependencies(this);
    }
}
