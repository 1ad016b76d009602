/*
 * Dagger component for the settings flow, built from SettingsModule and marked with
 * SettingsFlowScope, so scoped bindings live as long as one component instance.
 */
package it.wind.valvoNix.flows.settings.settingsflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.settings.settingsflow.view.AboutFragment;
import it.wind.valvoNix.flows.settings.settingsflow.view.CustomDashboardFragment;
import it.wind.valvoNix.flows.settings.settingsflow.view.NetworkStatisticsFragment;
import it.wind.valvoNix.flows.settings.settingsflow.view.SettingsFragment;

@Component(
        modules = SettingsModule.class
)
@SettingsFlowScope
public interface SettingsFlowComponent {

    @Component.Builder
    interface Builder {
        SettingsFlowComponent build();

        /**
         * Takes the module instance whose provider methods the component will call.
         */
        Builder setModule(SettingsModule module);
    }

    void inject(SettingsFragment fragment);
    void inject(CustomDashboardFragment fragment);
    void inject(AboutFragment fragment);
    void inject(NetworkStatisticsFragment fragment);
}
