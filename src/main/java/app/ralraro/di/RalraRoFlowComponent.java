package app.ralraro.di;

import dagger.Component;
import ralraro.RalraRoFragment;

/**
 * Lives for one flow; FlowScope bindings from RalraRoFlowModule are shared within one component.
 */
@FlowScope
@Component(modules = {RalraRoFlowModule.class})
public interface RalraRoFlowComponent {

    void inject(RalraRoFragment fragment);

    @Component.Builder
    interface Builder {
        Builder module(RalraRoFlowModule module);

        RalraRoFlowComponent build();
    }

}
