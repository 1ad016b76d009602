/*
 * Contract for a flow: a navigator, an optional listener with getter and setter, and the navigate
 * and start entry points.
 */
package flow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.FlowListener;
import app.base.FlowParam;

import navigation.Navigator2;

public interface Flow {
    @NonNull
    Navigator2 getNavigator();

    @Nullable
    FlowListener getListener();

    void setListener(@Nullable final FlowListener flowListener);

    void navigate(@NonNull final FlowParam flowParam);

    void start();
}
