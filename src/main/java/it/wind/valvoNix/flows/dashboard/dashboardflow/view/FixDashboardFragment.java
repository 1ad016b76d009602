package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;

import app.config2.SimpleValueHolder;
import app.cpe.event.TaskStatus;
import app.model2.Line;
import app.model7.InsightSummaryValue;
import billing.TrafficGroup;
import cyvivo.flow.CyviVoFlowParam;
import cyvivo.flow.CyviVoSource;
import cyvivo.flow.DeviceCustomIconType;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.DashboardCta;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.CyviVoViewModel;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;
import kotlin.Pair;

/**
 * Dashboard of a fixed line. It is the mobile dashboard fed with the fixed line: the gauges show the
 * single unlimited allowance named after the tariff plan (DashboardViewModel.getFixLineSummaryValues)
 * and the credit header stays hidden, since a fixed line has no prepaid credit.
 * Once the line's modem is discovered (the modem screens' CyviVoViewModel), the card of its connected
 * devices opens their list and the kebab menu offers the modem's CTAs: the information about the modem,
 * and the actions it can do, each confirmed on its modem settings screen.
 */
public class FixDashboardFragment extends MobileDashboardFragment {

    private CyviVoViewModel mCyviVoViewModel;

    @Override
    protected void customBinding(DashboardViewModelFactory mViewModelFactory) {
        mCyviVoViewModel = ViewModelProviders.of(this, mViewModelFactory).get(CyviVoViewModel.class);
    }

    @Override
    public void setupObservers() {
        super.setupObservers();
        mCyviVoViewModel.discover().observe(getViewLifecycleOwner(), cpe -> {
            if (mCyviVoViewModel.getModemExists()) mCyviVoViewModel.fetchCpeDevices();
            showModem();
        });
        mCyviVoViewModel.cpeInfo().observe(getViewLifecycleOwner(), info -> showModem());
        mCyviVoViewModel.cpeDevices().observe(getViewLifecycleOwner(), devices -> showModem());
        mCyviVoViewModel.getLandlineModemDashboardCtaSelected().observe(getViewLifecycleOwner(), this::doModemCta);
        contentView.findViewById(R.id.device_card_show_list).setOnClickListener(v -> mCyviVoViewModel.goToAllDevices());
    }

    @Override
    protected void onUnfoldedSuccessAfter() {
        super.onUnfoldedSuccessAfter();
        mCyviVoViewModel.fetchDiscover();
    }

    /**
     * The kebab menu shows once the line has a modem, the devices card once the modem's info and devices are read
     * (their list shows each Wi-Fi network's devices).
     */
    private void showModem() {
        boolean modem = mCyviVoViewModel.getModemExists();
        boolean devices = mCyviVoViewModel.cpeDevices().getValue() != null && mCyviVoViewModel.cpeDevices().getValue().getFirst() == TaskStatus.OK;
        contentView.findViewById(R.id.fix_dashboard_devices_card).setVisibility(modem && devices && mCyviVoViewModel.isCpeInfoOk() ? View.VISIBLE : View.GONE);
        if (modem) contentView.findViewById(R.id.dashboard_kebab_menu).setVisibility(View.VISIBLE);
    }

    @Override
    protected ArrayList<DashboardCta> createKebabMenuCtaList(Line line, Pair<TrafficGroup, InsightSummaryValue> gauge) {
        CyviVoViewModel.CpeCapabilities modem = mCyviVoViewModel.getCapabilities();
        ArrayList<DashboardCta> ctas = new ArrayList<>();
        ctas.add(new DashboardCta("", R.drawable.kebab_button_close, DashboardCta.DashboardCtaType.INNER));
        ctas.add(new DashboardCta(getString(R.string.dashboard_kebab_menu_landline_modem_info_about_your_modem),
                R.drawable.ic_landline_modem_card_modem_waiting, DashboardCta.DashboardCtaType.LANDLINE_MODEM_INFO_ABOUT_YOUR_MODEM));
        if (modem.getModemCanBeRebooted()) {
            ctas.add(new DashboardCta(getString(R.string.dashboard_kebab_menu_landline_modem_reboot_modem),
                    R.drawable.ic_landline_modem_reboot_settings, DashboardCta.DashboardCtaType.LANDLINE_MODEM_REBOOT_MODEM));
        }
        if (modem.getAccessPasswordCanBeReset()) {
            ctas.add(new DashboardCta(getString(R.string.dashboard_kebab_menu_landline_modem_restore_administrator_password),
                    R.drawable.ic_landline_modem_admin_pass_settings, DashboardCta.DashboardCtaType.LANDLINE_MODEM_RESTORE_ADMIN_PASSWORD));
        }
        if (modem.getModemCanBeResetToFactorySettings()) {
            ctas.add(new DashboardCta(getString(R.string.dashboard_kebab_menu_landline_modem_reset_to_factory_settings),
                    R.drawable.ic_landline_modem_reset_settings, DashboardCta.DashboardCtaType.LANDLINE_MODEM_RESET_TO_FACTORY_SETTINGS));
        }
        return ctas;
    }

    /** A modem CTA picked in the kebab menu (DashboardViewModel.processCtaType). */
    private void doModemCta(DashboardCta.DashboardCtaType type) {
        if (type == DashboardCta.DashboardCtaType.LANDLINE_MODEM_INFO_ABOUT_YOUR_MODEM) {
            mCyviVoViewModel.goToModemInfo(CyviVoSource.FIX_DASHBOARD);
            return;
        }
        // the modem settings screen of the action (the CTA type of the same name)
        it.wind.dalvara.flows.dashboard.dashboardflow.model.DashboardCta cta = new it.wind.dalvara.flows.dashboard.dashboardflow.model.DashboardCta(
                "", 0, it.wind.dalvara.flows.dashboard.dashboardflow.model.DashboardCta.CtaType.valueOf(type.name()));
        mCyviVoViewModel.goToWithParam(RootCoordinator.Route.MY_HUB_DETAILS, new SimpleValueHolder<>(new CyviVoFlowParam(CyviVoSource.FIX_DASHBOARD,
                DeviceCustomIconType.MODEM_SETTING_MANAGEMENT, null, null, null, null, null, null, cta, null, null, null)));
    }
}
