/*
 * Dagger component for the dashboard flow: its graph, built from DashboardModule and marked with
 * DashboardFlowScope, fills the injectable members of each fragment or dialog passed to its inject
 * methods. A fragment calls its matching method once, before it reads any injected field. Bindings
 * scoped to DashboardFlowScope are shared by every object injected through the same component
 * instance, so building a second component yields a second set.
 */
package dashboard.dagger;

import app.feedback.MultiServiceFragment;
import app.feedback.NetflixCardFragment;
import app.feedback.OptionDetailFragment;
import app.feedback.OptionRestartDetailFragment;
import app.feedback.OptionsInsightsFragment;
import app.feedback.ShareDataDetailFragment;

import app.flows.cyvivo.CyviVoOptimizeWifiFragment;
import app.flows.cyvivo.CyviVoOptimizeWifiThankYouFragment;

import app.cyvivo.ModemInfoFragment;
import app.cyvivo.ModemSettingsFragment;
import app.cyvivo.ModemSettingsFragment2;
import app.cyvivo.CyviVoDetailsFragment;
import app.cyvivo.CyviVoDeviceEditFragment;
import app.cyvivo.CyviVoDevicesFragment;
import app.cyvivo.CyviVoDevicesListFragment;
import app.cyvivo.CyviVoIncidentsFragment;
import app.cyvivo.NetworkOptimizeFragment;
import app.cyvivo.RemoveNetworkPasswordFragment;
import app.cyvivo.SingleDeviceFragment;
import app.cyvivo.WifiManagementFragment;
import app.cyvivo.WifiManagementFragment2;
import app.cyvivo.WifiNameEditFragment;
import app.cyvivo.WifiPasswordEditFragment;

import dagger.Component;

import zenbetec.ZenbeTecDialog;

@DashboardFlowScope
@Component(modules = {DashboardModule.class})
public interface DashboardFlowComponent {

    // Builder for the component; dashboardModule may be skipped because Dagger can construct
    // DashboardModule through its no-argument constructor, and each build call returns a new
    // graph.
    @Component.Builder
    interface Builder {
        DashboardFlowComponent build();

        Builder dashboardModule(DashboardModule dashboardModule);
    }

    // Each inject method takes one concrete type; passing a subclass fills only the members of the
    // declared type and its supertypes, not those the subclass adds.
    void injectWifiNameEditFragment(WifiNameEditFragment fragment);

    void injectSingleDeviceFragment(SingleDeviceFragment fragment);

    void injectCyviVoDevicesFragment(CyviVoDevicesFragment fragment);

    void injectMultiServiceFragment(MultiServiceFragment fragment);

    // ZenbeTecDialog gets its members from the same graph, so it shares the flow-scoped instances
    // with the fragments.
    void injectZenbeTecDialog(ZenbeTecDialog zenbeTecDialog);

    void injectModemInfoFragment(ModemInfoFragment fragment);

    // WifiManagementFragment2 and ModemSettingsFragment2 have their own methods, separate from the
    // classes without the 2, so each class must call its own.
    void injectWifiManagementFragment2(WifiManagementFragment2 wifiManagementFragment2);

    void injectNetworkOptimizeFragment(NetworkOptimizeFragment networkOptimizeFragment);

    void injectNetflixCardFragment(NetflixCardFragment netflixCardFragment);

    void injectCyviVoOptimizeWifiThankYouFragment(CyviVoOptimizeWifiThankYouFragment cyviVoOptimizeWifiThankYouFragment);

    void injectModemSettingsFragment(ModemSettingsFragment modemSettingsFragment);

    void injectWifiPasswordEditFragment(WifiPasswordEditFragment wifiPasswordEditFragment);

    void injectCyviVoDevicesListFragment(CyviVoDevicesListFragment cyviVoDevicesListFragment);

    void injectOptionRestartDetailFragment(OptionRestartDetailFragment optionRestartDetailFragment);

    void injectRemoveNetworkPasswordFragment(RemoveNetworkPasswordFragment removeNetworkPasswordFragment);

    void injectOptionDetailFragment(OptionDetailFragment optionDetailFragment);

    void injectShareDataDetailFragment(ShareDataDetailFragment shareDataDetailFragment);

    void injectWifiManagementFragment(WifiManagementFragment wifiManagementFragment);

    void injectModemSettingsFragment2(ModemSettingsFragment2 modemSettingsFragment2);

    void injectCyviVoIncidentsFragment(CyviVoIncidentsFragment cyviVoIncidentsFragment);

    void injectCyviVoDetailsFragment(CyviVoDetailsFragment cyviVoDetailsFragment);

    void injectCyviVoDeviceEditFragment(CyviVoDeviceEditFragment cyviVoDeviceEditFragment);

    void injectOptionsInsightsFragment(OptionsInsightsFragment optionsInsightsFragment);

    void injectCyviVoOptimizeWifiFragment(CyviVoOptimizeWifiFragment cyviVoOptimizeWifiFragment);
}
