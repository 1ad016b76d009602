/*
 * BaseFlow subclass whose navigator is the injected FlowNavigator; getNavigator hands back that
 * same instance on every call.
 */
package app.navigation2;

import androidx.annotation.NonNull;

import flow.BaseFlow;
import navigation.Navigator2;

import javax.inject.Inject;

public class FlowViewModel extends BaseFlow {
    public FlowNavigator navigator;

    @Inject
    public FlowViewModel(@NonNull final FlowNavigator navigator)
    {
        super();
        this.navigator = navigator;
    }
    @NonNull
    @Override
    public Navigator2 getNavigator()
    {
        return navigator;
    }
}
