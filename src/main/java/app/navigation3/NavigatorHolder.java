/*
 * Flow wrapper that holds the injected LandingNavigator and hands it out as its Navigator, so flow
 * code reaches landing navigation through the BaseFlow contract.
 */
package app.navigation3;

import androidx.annotation.NonNull;

import flow.BaseFlow;

import javax.inject.Inject;

import navigation.Navigator;

public class NavigatorHolder extends BaseFlow {
    public final LandingNavigator navigator;

    @Inject
    public NavigatorHolder(@NonNull LandingNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    @NonNull
    public Navigator getNavigator() {
        return navigator;
    }
}
