/*
 * Wraps the injected CardFlowNavigator as a flow, and getNavigator hands back that same instance,
 * so this flow's navigation runs through its startFlow and startFlowContent.
 */
package app.flow.navigation;

import androidx.annotation.NonNull;

import flow.BaseFlow;

import javax.inject.Inject;

import navigation.Navigator2;

public class FlowNavigatorHolder extends BaseFlow {

    public final CardFlowNavigator navigator;

    @Inject
    public FlowNavigatorHolder(@NonNull final CardFlowNavigator navigator) {
        this.navigator = navigator;
    }

    @NonNull
    @Override
    public Navigator2 getNavigator() {
        return navigator;
    }
}
