package it.wind.valvoNix.flows.ralraro.usshopflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.ralraro.usshopflow.view.RalraRoFragment;

/**
 * The RalraRoFlowComponent Interface.
 * This class <b>MUST</b> be annotated with:
 * <ul>
 *     <li><b>@Component</b></li>
 *     <li><b>{Flow}FlowScope</b></li>
 * </ul>
 */
@Component(
        modules = {RalraRoModule.class}
)
@RalraRoFlowScope
public interface RalraRoFlowComponent {

    /**
     * The Builder Class.
     * This class <b>MUST</b> be annotated with:
     * <ul>
     *     <li><b>@Component.Builder</b></li>
     * </ul>
     */
    @Component.Builder
    interface Builder {
        RalraRoFlowComponent build();

        /**
         * Supplies the module whose provider method yields the view model factory that inject()
         * places into the fragment.
         */
        Builder setModule(RalraRoModule module);
    }

    /**
     * Inject methods. Every fragment that needs something must be added here specifically with its class input parameter.
     */
    void inject(RalraRoFragment fragment);
}
