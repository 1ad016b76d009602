/*
 * Contract for navigators: expose the current activity, check for or restore MainActivity, and
 * start a flow with or without parameters.
 */
package it.wind.valvoNix.arch.navigator;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.FlowParam;

public interface Navigator {
    @NonNull
    ArchBaseActivity getActivity();

    boolean isMain();

    void launchMain();

    void startFlow();

    void startFlow(@NonNull FlowParam param);

}
