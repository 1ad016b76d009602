/*
 * Dagger component for the dashboard flow. It is built through its Builder with a DashboardModule,
 * and its inject overloads fill the @Inject fields of the listed fragments, overlay and dialog,
 * one overload per concrete type. The component carries DashboardFlowScope, so every screen
 * injected from the same built instance receives the same DashboardViewModelFactory.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.dagger;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

import it.wind.valvoNix.flows.dashboard.dashboardflow.view.DashboardFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.DashboardOverlay;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OptionRestartDetailFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OptionsInsightsFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.ShareDataDetailFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.customdialogs.DalvaRaZenbeTecDialog;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.DashboardMenuFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoDevicesFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoSingleDeviceEditFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementFragment;

@Component(modules = DashboardModule.class)
@DashboardFlowScope
public interface DashboardFlowComponent {
    /**
     * Dagger picks the overload by the argument's declared type. A subclass of a listed screen
     * needs its own method to have its own fields filled.
     */
    void inject(DashboardFragment fragment);

    void inject(DashboardOverlay dashboardOverlay);

    void inject(OptionsInsightsFragment fragment);

    void inject(ShareDataDetailFragment fragment);

    void inject(@NotNull DalvaRaZenbeTecDialog dalvaRaZenbeTecDialog);


    void inject(DashboardMenuFragment fragment);


    void inject(OptionRestartDetailFragment optionRestartDetailFragment);

    /**
     * CyviVo detail screens from another flow package use this same interface, so they share the
     * dashboard flow's bindings.
     */
    void inject(CyviVoDevicesFragment cyviVoDevicesFragment);

    void inject(CyviVoWiFiManagementFragment cyviVoWiFiManagementFragment);

    void inject(CyviVoSingleDeviceEditFragment cyviVoSingleDeviceEditFragment);

    /**
     * Each build() call returns a new component, and with it a new set of scoped instances, so
     * screens share a factory only when they are injected from the same built object.
     */
    @Component.Builder
    interface Builder {
        DashboardFlowComponent.Builder setModule(DashboardModule dashboardModule);

        DashboardFlowComponent build();
    }
}
