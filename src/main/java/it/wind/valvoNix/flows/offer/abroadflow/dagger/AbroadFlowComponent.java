/*
 * Declares the dependency graph for the abroad offer screens. Dagger builds it from AbroadModule
 * and uses it to fill the @Inject fields of each listed fragment.
 */
package it.wind.valvoNix.flows.offer.abroadflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadItalyFixFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadItalyMobileFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadMainFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadProviderDetailFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadProviderFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadWebViewFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadZonesFragment;

@AbroadFlowScope
@Component(modules = AbroadModule.class)
public interface AbroadFlowComponent {


    void inject(AbroadItalyMobileFragment abroadFragment);
    void inject(AbroadItalyFixFragment abroadFragment);
    void inject(AbroadFragment abroadFragment);
    void inject(AbroadZonesFragment abroadFragment);
    void inject(AbroadProviderFragment abroadFragment);
    void inject(AbroadProviderDetailFragment abroadFragment);
    void inject(AbroadWebViewFragment abroadFragment);
    void inject(AbroadMainFragment abroadFragment);


    /**
     * The builder takes the AbroadModule instance through setModule before build creates the
     * component.
     */
    @Component.Builder
    interface Builder {


        Builder setModule(AbroadModule module);

        AbroadFlowComponent build();
    }
}
