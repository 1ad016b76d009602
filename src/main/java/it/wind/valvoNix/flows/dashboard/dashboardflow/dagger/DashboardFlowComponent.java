package it.wind.valvoNix.flows.dashboard.dashboardflow.dagger;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

import it.wind.valvoNix.flows.dashboard.dashboardflow.view.DashboardFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.DashboardOverlay;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OptionDetailFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OptionRestartDetailFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OptionsInsightsFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.ShareDataDetailFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.customdialogs.DalvaRaZenbeTecDialog;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.DashboardMenuFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoCustomIconChooserFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoDevicesFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoDevicesListFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoIncidentsFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoModemInfoFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoSingleDeviceEditFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoSingleDeviceFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementEditNetworkNameFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementEditNetworkPasswordFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementNetworkOptimizeFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoWiFiManagementSplitFragment;

/**
 * Every screen listed here gets its fields filled from DashboardModule bindings. A screen without
 * an inject method here cannot be filled through this interface.
 */
@Component(modules = DashboardModule.class)
@DashboardFlowScope
public interface DashboardFlowComponent {
    void inject(DashboardFragment fragment);

    void inject(DashboardOverlay dashboardOverlay);

    void inject(OptionDetailFragment fragment);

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

    void inject(CyviVoSingleDeviceFragment cyviVoSingleDeviceFragment);

    void inject(CyviVoSingleDeviceEditFragment cyviVoSingleDeviceEditFragment);

    void inject(CyviVoCustomIconChooserFragment cyviVoCustomIconChooserFragment);

    void inject(CyviVoDevicesListFragment cyviVoDevicesListFragment);

    void inject(CyviVoWiFiManagementSplitFragment cyviVoWiFiManagementSplitFragment);

    void inject(CyviVoWiFiManagementNetworkOptimizeFragment cyviVoWiFiManagementNetworkOptimizeFragment);

    void inject(CyviVoWiFiManagementEditNetworkNameFragment cyviVoWiFiManagementEditNetworkNameFragment);

    void inject(CyviVoWiFiManagementEditNetworkPasswordFragment cyviVoWiFiManagementEditNetworkPasswordFragment);

    void inject(CyviVoIncidentsFragment cyviVoIncidentsFragment);

    void inject(CyviVoModemInfoFragment cyviVoModemInfoFragment);

    /**
     * setModule takes the DashboardModule instance whose provide method is used. It returns the
     * builder, so the call can be chained before build().
     */
    @Component.Builder
    interface Builder {
        DashboardFlowComponent.Builder setModule(DashboardModule dashboardModule);

        DashboardFlowComponent build();
    }
}
