package it.wind.valvoNix.flows.chat.archivedchatlistflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoActivity;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoFragment;

/**
 * Bindings marked SolroNoFlowScope live as long as one component instance. Everything
 * injected from that instance shares them.
 */
@SolroNoFlowScope
@Component(modules = SolroNoModule.class)
public interface SolroNoFlowComponent{

    void inject(SolroNoFragment fragment);
    void inject(SolroNoActivity activity);

    @Component.Builder
    interface Builder {
        Builder setModule(SolroNoModule solroNoModule);

        SolroNoFlowComponent build();
    }

}
