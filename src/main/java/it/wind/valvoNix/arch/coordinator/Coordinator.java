package it.wind.valvoNix.arch.coordinator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.arch.FlowListener;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.Navigator;

/**
 * Interface for the coodinator pattern.
 */
public interface Coordinator {

    /**
     * Get the flow listener, could be null
     *
     * @return the flow listener
     */
    @Nullable
    FlowListener getFlowListener();

    /**
     * Set the flow listener.
     *
     * @param flowListener the flow listener
     */
    void setFlowListener(@Nullable FlowListener flowListener);

    /**
     * get the navigator
     *
     * @return the navigator for the current flow
     */
    @NonNull
    Navigator getNavigator();

    /**
     * start the flow without flow parameter
     */
    void start();

    /**
     * start the flow with flow parameter
     *
     * @param param flow parameter
     */
    void start(@NonNull FlowParam param);
}
