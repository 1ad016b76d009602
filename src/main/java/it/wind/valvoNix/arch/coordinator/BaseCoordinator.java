package it.wind.valvoNix.arch.coordinator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.arch.FlowListener;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.Navigator;

/**
 * Base class for the coodinator pattern.
 */
public abstract class BaseCoordinator implements Coordinator {

    /**
     * the listener in the flow
     */
    private FlowListener mFlowListener;

    /**
     * Get the flow listener, could be null
     *
     * @return the flow listener
     */
    @Nullable
    public FlowListener getFlowListener() {
        return mFlowListener;
    }

    /**
     * Set the flow listener.
     *
     * @param flowListener the flow listener
     */
    public void setFlowListener(@Nullable FlowListener flowListener) {
        // Null is accepted and clears the listener, so getFlowListener callers must handle null.
        mFlowListener = flowListener;
    }

    /**
     * call startFlow
     */
    @Override
    public void start() {
        // Both start overloads only delegate to getNavigator(), so a subclass picks its flow
        // through the navigator it returns; the flow listener is not passed on here.
        getNavigator().startFlow();
    }

    /**
     * call startFlow with flow parameter
     *
     * @param param flow parameter
     */
    @Override
    public void start(@NonNull FlowParam param) {
        getNavigator().startFlow(param);
    }

    /**
     * get the navigator
     *
     * @return the navigator for the current flow
     */
    @NonNull
    public abstract Navigator getNavigator();
}
