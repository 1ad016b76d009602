/*
 * Flow callbacks: back and parameterised completion default to no-ops, while no-arg completion and
 * dependency release must be implemented.
 */
package it.wind.valvoNix.arch;

import androidx.annotation.Nullable;

public interface FlowListener {

    default void onFlowBack() {
    }

    default void onFlowCompleted(@Nullable FlowParam params) {
    }

    void onFlowCompleted();

    void releaseFlowDependencies();
}
