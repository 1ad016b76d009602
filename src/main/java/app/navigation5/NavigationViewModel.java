/*
 * Injectable view model that hands a Navigator2 to its base flow and forwards each navigation
 * action to it unchanged, so screens trigger navigation without holding the navigator themselves.
 */
package app.navigation5;

import androidx.annotation.NonNull;

import flow.BaseFlow;

import javax.inject.Inject;

public class NavigationViewModel extends BaseFlow {

    /**
     * Public and mutable, so whatever is assigned here later is used by getNavigator and by every
     * forwarding method.
     */
    public Navigator2 navigator;

    @Inject
    public NavigationViewModel(@NonNull final Navigator2 navigator) {
        this.navigator = navigator;
    }

    @Override
    @NonNull
    public navigation.Navigator2 getNavigator() {
        return navigator;
    }

    public void navigateHome() {
        navigator.navigateHome();
    }

    public void navigateToAbout() {
        navigator.navigateToAbout();
    }

    public void navigateToNetworkStatistics() {
        navigator.navigateToNetworkStatistics();
    }

    public void showPushCampNid() {
        navigator.showPushCampNid();
    }

}
