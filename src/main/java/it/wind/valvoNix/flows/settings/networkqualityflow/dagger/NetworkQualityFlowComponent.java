/*
 * Dependency component for the network quality flow, scoped with HelpNetworkQuality and fed by
 * NetworkQualityModule. It fills the injected fields of the details and statistics fragments, and
 * the builder takes the module before build.
 */
package it.wind.valvoNix.flows.settings.networkqualityflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.settings.networkqualityflow.view.NetworkQualityDetailsFragment;
import it.wind.valvoNix.flows.settings.networkqualityflow.view.NetworkStatisticsFragment;

@HelpNetworkQuality
@Component(modules = NetworkQualityModule.class)
public interface NetworkQualityFlowComponent {

    void inject(NetworkQualityDetailsFragment fragment);

    void inject(NetworkStatisticsFragment fragment);

    @Component.Builder
    interface Builder {

        Builder setModule(NetworkQualityModule module);

        NetworkQualityFlowComponent build();
    }
}
