/*
 * Base for flows: navigate is routed to the navigator's startFlow and start to its
 * startFlowContent. Each subclass supplies the navigator through getNavigator. A possibly null
 * listener is held, and nothing here uses it beyond the getter and setter.
 */
package flow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.FlowListener;
import app.base.FlowParam;

import navigation.Navigator2;

public abstract class BaseFlow implements Flow {

    public FlowListener flowListener;

    @Override
    public void navigate(@NonNull final FlowParam flowParam) {
        getNavigator().startFlow(flowParam);
    }

    @Override
    public void start() {
        getNavigator().startFlowContent();
    }

    @NonNull
    @Override
    public abstract Navigator2 getNavigator();

    @Nullable
    @Override
    public FlowListener getListener() {
        return flowListener;
    }

    @Override
    public void setListener(@Nullable final FlowListener flowListener) {
        this.flowListener = flowListener;
    }
}
