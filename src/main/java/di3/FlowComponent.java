/*
 * Scoped Dagger component built from an AnalyticsModule instance given to its builder, used to
 * inject DashboardFragment.
 */
package di3;

import dagger.Component;

import app.dashboard3.DashboardFragment;

@InstallmentFlowScope
@Component(modules = {AnalyticsModule.class})
public interface FlowComponent {

    void inject(DashboardFragment dashboardFragment);

    @Component.Builder
    interface Builder {

        Builder setModule(AnalyticsModule module);

        FlowComponent build();
    }
}
