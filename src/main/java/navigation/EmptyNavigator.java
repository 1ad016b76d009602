/*
 * Navigator whose startFlow and startFlowContent do nothing; only the base constructor's injection
 * runs.
 */
package navigation;

import androidx.annotation.NonNull;

import app.base.FlowParam;

public class EmptyNavigator extends BaseNavigator {

    @Override
    public void startFlowContent() {

    }

    @Override
    public void startFlow(@NonNull final FlowParam flowParam) {

    }

}
