/*
 * Ties the installment flow to its navigator: the coordinator stores the InstallmentNavigator
 * passed in at construction and returns that same instance from getNavigator.
 */
package it.wind.valvoNix.flows.myline.installment.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

public class InstallmentCoordinator extends BaseCoordinator {

    private InstallmentNavigator mNavigator;

    public InstallmentCoordinator(@NonNull InstallmentNavigator installmentNavigator) {
        mNavigator = installmentNavigator;
    }

    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }
}
