/*
 * Dagger component for the settings flow, building its graph from SettingsFlowModule under
 * FeatureScope and injecting four fragments. A caller supplies the module through the Builder,
 * calls build(), then calls the matching inject overload. Bindings scoped to FeatureScope live as
 * long as that component instance.
 */
package settingsflow.di;

import dagger.Component;

import app.networkstats.AboutFragment;
import app.networkstats.CustomDashboardFragment;
import app.networkstats.NetworkStatisticsFragment;
import app.networkstats.SettingsFragment;

@Component(modules = SettingsFlowModule.class)
@FeatureScope
public interface SettingsFlowComponent {
    void inject(NetworkStatisticsFragment fragment);

    void inject(AboutFragment fragment);

    void inject(CustomDashboardFragment fragment);

    void inject(SettingsFragment fragment);

    @Component.Builder
    interface Builder {
        Builder module(SettingsFlowModule module);

        SettingsFlowComponent build();
    }


}
