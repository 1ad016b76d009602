/*
 * Flow that exposes the injected FlowNavigator as its Navigator2, so this flow's navigation calls
 * reach that injected instance.
 */
package navigation2;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import flow.BaseFlow;

import navigation.Navigator2;

public class NavigatorViewModel extends BaseFlow {
    public FlowNavigator navigator;

    @Inject
    public NavigatorViewModel(@NonNull FlowNavigator navigator) {
        this.navigator = navigator;
    }

    @NonNull
    @Override
    public Navigator2 getNavigator() {
        return this.navigator;
    }
}
