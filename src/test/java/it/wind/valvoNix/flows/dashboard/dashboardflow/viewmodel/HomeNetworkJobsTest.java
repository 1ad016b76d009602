package it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel;

import static it.wind.valvoNix.JobTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.app.Activity;
import android.app.role.RoleManager;
import android.widget.EditText;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;


import app.cpe.event.DeviceInfo2;
import app.cpe.event.TaskStatus;
import app.lines.LinesBottomSheetDialog;
import app.dashboard.state.DashboardStore;
import app.detector.ui.DetectorNumberReportSheet;
import app.model2.Contract;
import app.model2.Line;
import app.model2.WindCredential;
import app.model2.WindSession;
import app.security.injection.SecurityFragment;
import app.security.viewmodel2.SecurityViewModel;
import firebase.Resource2;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoDevicesFragment;
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoSingleDeviceEditFragment;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.main.viewmodel.MainViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowSettings;

import stubs.backend.Analytics;
import stubs.backend.Backend;

/** Home network and security jobs (JOBS.md I): the home modem of the landline, online protection, through the app's own DI, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeNetworkJobsTest {

    private static final String LANDLINE = "0612345678";
    private static final String MOBILE = "3331234567";

    private ValvoNixManager manager;

    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
    }

    @Before
    public void signIn() throws InterruptedException {
        Backend.reset();
        DaggerManager.getInstance().cleaAll(false);
        login();
        DaggerManager.getInstance().initMainComponent(Robolectric.buildActivity(MainActivity.class).get());
    }

    /** Signs in and waits for the lines as the login flow and the dashboard do. */
    private void login() throws InterruptedException {
        manager = DaggerManager.getInstance().getAppComponent().valvoNixManager();
        JobTests.value(manager.login(new WindCredential("mario.rossi@example.com", "Prova.2025!", false)));
        manager.loadProfileApp(true, false, "mario.rossi@example.com");
        manager.getLines().observeForever(lines -> { });
        await(() -> manager.getCurrentLine().getValue() != null);
    }

    /** The landline picked on the lines sheet (its view model from the sheet's own factory), then the modem screens' view model. */
    private CyviVoViewModel modemOfTheLandline() throws InterruptedException {
        LinesBottomSheetDialog sheet = new LinesBottomSheetDialog();
        app.di2.DaggerManager.getInstance().getMainComponent().injectDialogs(sheet);
        MainViewModel main = sheet.mViewModelFactory.create(MainViewModel.class);
        // picked again while the sign-in's own choice of line (the favourite) may still land
        await(() -> {
            for (Line line : manager.getLines().getValue()) {
                if (line.getId().equals(LANDLINE) && !line.getId().equals(manager.getCurrentLine().getValue().getId())) main.currentLineUpdated(line);
            }
            return LANDLINE.equals(manager.getCurrentLine().getValue().getId());
        });
        assertEquals(LANDLINE, manager.getCurrentLine().getValue().getId());

        CyviVoDevicesFragment screen = new CyviVoDevicesFragment();
        DaggerManager.getInstance().getDashboardFlowComponent().inject(screen);
        CyviVoViewModel modem = screen.mViewModelFactory.create(CyviVoViewModel.class);
        modem.discover().observeForever(v -> { });
        modem.fetchDiscover();
        await(() -> modem.getModemExists());
        return modem;
    }

    private static JsonObject modemState() {
        return Backend.state().getAsJsonObject("modem");
    }

    /** The G3 store signed in as the login screen does, on the mobile line. */
    private static DashboardStore storeOnTheMobileLine() throws InterruptedException {
        return storeOn(MOBILE);
    }

    private static DashboardStore storeOn(String lineId) throws InterruptedException {
        DashboardStore store = app.di2.DaggerManager.getInstance().getSessionComponentHolder().getRepositoryComponent();
        Resource2<WindSession> session = JobTests.value(store.loadRecharge(new WindCredential("mario.rossi@example.com", "Prova.2025!", false)));
        for (Contract c : JobTests.data(session).getProfileApp().getContracts()) {
            for (Line line : c.getLines()) {
                if (line.getId().equals(lineId)) store.selectLine(line);
            }
        }
        return store;
    }

    /** The online protection screen's view model (its own factory) on the mobile line. */
    private SecurityViewModel protectionOfTheMobileLine() throws InterruptedException {
        storeOnTheMobileLine();
        SecurityFragment screen = new SecurityFragment();
        screen.injectDependencies2();
        return screen.viewModelFactory.create(SecurityViewModel.class);
    }

    /** The protection screen's offer cards and service status, and the threat report of the month as the reports screen asks for it. */
    @Test
    public void onlineProtectionShowsItsCardsAndTheMonthsThreatReport() throws InterruptedException {
        SecurityViewModel protection = protectionOfTheMobileLine();
        protection.getSecurityCards().observeForever(v -> { });
        protection.fetchSecurityConfig();
        await(() -> protection.getSecurityCards().getValue() != null);
        assertEquals("Navigazione sicura", JobTests.data(protection.getSecurityCards().getValue()).get(0).getTitle());
        assertEquals("ACTIVE", JobTests.data(JobTests.value(protection.getSecurityInfo())));
        // the threats blocked by kind
        app.analytics.AnalyticsCluster report = JobTests.data(JobTests.value(protection.getAnalyticsCluster(app.analytics.Period.MONTH)));
        assertEquals(Long.valueOf(4), report.getOverallStats().getPrivacy());
        assertEquals(Long.valueOf(2), report.getOverallStats().getWebContent());
    }

    /** The menu's protection entry (the SECURITY route) shows the line's profile on its switches; a switch turned on is blocked on the server. */
    @Test
    public void theProtectionScreenFromTheMenuShowsTheProfileAndASwitchChangesIt() throws Exception {
        MainActivity host = JobTests.mainScreen();
        login();
        storeOnTheMobileLine();
        DaggerManager.getInstance().getMainComponent().rootCoordinator().switchFlowByItem(RootCoordinator.Route.SECURITY);
        JobTests.started(host);
        RecyclerView cards = host.findViewById(R.id.recycler);
        List<SwitchCompat> switches = new ArrayList<>();
        await(() -> {
            cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            cards.layout(0, 0, 1080, 4000);
            switches.clear();
            for (int i = 0; i < cards.getChildCount(); i++) {
                SwitchCompat toggle = cards.getChildAt(i).findViewById(R.id.card_switch);
                if (toggle != null) switches.add(toggle);
            }
            return switches.size() >= 2;
        });
        // the profile's categories: navigation protection on, no web filter (the medium one has no switch level)
        assertTrue(switches.get(0).isChecked());
        assertFalse(switches.get(1).isChecked());

        switches.get(1).setChecked(true);
        JsonObject profile = Backend.state().getAsJsonObject("protection").getAsJsonArray("profiles").get(0).getAsJsonObject();
        await(() -> profile.getAsJsonArray("categoriesBlocked").size() == 2 && profile.getAsJsonArray("categoriesBlocked").get(1).getAsString().equals("webprotection_low"));
        assertEquals("[\"networkprotection\",\"webprotection_low\"]", profile.getAsJsonArray("categoriesBlocked").toString());
    }

    /**
     * The menu's detector entry (the DETECTOR route) where the remote config offers it: switched on through the
     * call-screening role and the overlay permission, then a number reported from its sheet reaches the analytics topic.
     */
    @Test
    public void theSpamDetectorFromTheMenuIsSwitchedOnAndANumberReported() throws Exception {
        JsonObject rpo = Backend.state().getAsJsonObject("appConfig").getAsJsonObject("rpo").getAsJsonObject("android");
        rpo.addProperty("enabled", true);
        rpo.addProperty("enableSendToBeIdentified", true);
        MainActivity host = JobTests.mainScreen();
        login();
        JobTests.data(JobTests.value(storeOnTheMobileLine().fetchAppConfig("8.13.0", "APP")));
        DaggerManager.getInstance().getMainComponent().rootCoordinator().switchFlowByItem(RootCoordinator.Route.DETECTOR);
        JobTests.started(host);
        // no database metadata on the server: the screen shows once its request fails, the service offered and off
        View screen = host.getSupportFragmentManager().findFragmentById(R.id.main_content).requireView();
        View inactive = screen.findViewById(R.id.detector_inactive_card);
        await(() -> screen.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, inactive.getVisibility());

        RoleManager roles = host.getSystemService(RoleManager.class);
        shadowOf(roles).addAvailableRole(RoleManager.ROLE_CALL_SCREENING);
        ShadowSettings.setCanDrawOverlays(true);
        host.findViewById(R.id.inactive_card_activate_button).performClick();
        shadowOf(roles).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, inactive.getVisibility());

        host.findViewById(R.id.report_number_add_number).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DetectorNumberReportSheet sheet = (DetectorNumberReportSheet) host.getSupportFragmentManager().findFragmentByTag(DetectorNumberReportSheet.class.getName());
        EditText number = sheet.requireView().findViewById(R.id.detector_number_report_input_edit_text);
        View report = sheet.requireView().findViewById(R.id.detector_number_report_button);
        number.setText("34O9876543");
        assertFalse(report.isEnabled());
        number.setText("3409876543");
        report.performClick();
        String reported = "\"action\":\"add\",\"telvavioNumber\":\"3409876543\"";
        await(() -> Analytics.published("windapp").stream().anyMatch(e -> e.contains(reported)));
        assertTrue(Analytics.published("windapp").stream().anyMatch(e -> e.contains(reported)));
    }

    /** While the remote config keeps the detector off, its screen tells the service is suspended. */
    @Test
    public void theSpamDetectorScreenShowsTheServiceSuspendedWhileTheConfigKeepsItOff() throws Exception {
        MainActivity host = JobTests.mainScreen();
        login();
        JobTests.data(JobTests.value(storeOnTheMobileLine().fetchAppConfig("8.13.0", "APP")));
        DaggerManager.getInstance().getMainComponent().rootCoordinator().switchFlowByItem(RootCoordinator.Route.DETECTOR);
        JobTests.started(host);
        View status = host.findViewById(R.id.detector_status_card);
        await(() -> status.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, status.getVisibility());
    }

    @Test
    public void theModemShowsItsDevicesAGuestWifiIsSwitchedOnAndTheModemRebooted() throws Exception {
        // the main screen, host of the modem screens
        MainActivity host = JobTests.mainScreen();
        login();
        CyviVoViewModel modem = modemOfTheLandline();
        assertEquals("Modem Casa", modem.getModemName());

        modem.fetchCpeDevices();
        await(() -> modem.cpeDevices().getValue() != null && modem.cpeDevices().getValue().getFirst() == TaskStatus.OK);
        List<String> hosts = new ArrayList<>();
        for (DeviceInfo2 device : modem.cpeDevices().getValue().getSecond().getDevices()) hosts.add(device.getHostname());
        assertEquals(List.of("telefono-mario", "smart-tv"), hosts);

        // renamed on the device edit screen: the name the user gives is kept on the device for the line's modem
        CyviVoSingleDeviceEditFragment edit = CyviVoSingleDeviceEditFragment.Companion.newInstance("02:00:00:00:00:02");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, edit).commit();
        JobTests.started(host);
        await(() -> edit.requireView().findViewById(R.id.my_hub_single_device_edit_device_confirm_button).hasOnClickListeners());
        ((EditText) edit.requireView().findViewById(R.id.my_hub_single_device_edit_device_description)).setText("TV salotto");
        edit.requireView().findViewById(R.id.my_hub_single_device_edit_device_confirm_button).performClick();
        modem.devicesCustomData().observeForever(v -> { });
        await(() -> modem.retrieveDeviceData("02:00:00:00:00:02") != null);
        assertEquals("TV salotto", modem.retrieveDeviceDataDeviceDescription("02:00:00:00:00:02", "smart-tv"));

        JobTests.next(modem.toggleWifiInterfaceResult(), () -> modem.toggleWifiInterface("2", true));
        assertEquals(TaskStatus.OK, modem.toggleWifiInterfaceResult().getValue().getFirst());
        assertEquals("on", modemState().getAsJsonObject("wifi").getAsJsonArray("interfaces").get(2).getAsJsonObject().get("status").getAsString());

        modem.rebootCpeResult().observeForever(v -> { });
        modem.rebootCpe();
        await(() -> modem.rebootCpeResult().getValue().getFirst() != TaskStatus.WAITING);
        assertEquals(TaskStatus.OK, modem.rebootCpeResult().getValue().getFirst());
        assertNotNull(modemState().get("lastReboot"));
    }

    /** The G3 modem screens (Wi-Fi name, split bands) act on the landline's modem through the G3 store and the first-commit modem repository. */
    @Test
    public void theG3WifiScreensRenameTheNetworkAndSplitTheBands() throws InterruptedException {
        storeOn(LANDLINE);
        app.cyvivo.WifiNameEditFragment screen = new app.cyvivo.WifiNameEditFragment();
        screen.injectDependencies2();
        dashboard.CyviVoViewModel modem = screen.viewModelFactory.create(dashboard.CyviVoViewModel.class);
        androidx.lifecycle.LiveData<kotlin.Pair<TaskStatus, app.cpe.event.Cpe>> discover = modem.getDiscoverLiveData();
        discover.observeForever(v -> { });
        await(() -> discover.getValue().getSecond() != null);
        assertEquals("CPE-FTTH-0001", discover.getValue().getSecond().getCpeId());

        assertEquals(TaskStatus.OK, JobTests.next(modem.observeResetStatus(), () -> modem.applyInterfaceSettings("1", "Casa Mario", null, null)).getFirst());
        assertEquals("Casa Mario", modemState().getAsJsonObject("wifi").getAsJsonArray("interfaces").get(0).getAsJsonObject().get("ssid").getAsString());

        assertEquals(TaskStatus.OK, JobTests.next(modem.observeWifiUpdate(), () -> modem.setWifiEnabled(true)).getFirst());
        assertEquals("split", modemState().getAsJsonObject("wifi").get("wifiMode").getAsString());
    }

    @Test
    public void theModemsCapabilitiesComeFromItsDiscoveryAndAnUnknownWifiFails() throws InterruptedException {
        CyviVoViewModel modem = modemOfTheLandline();
        assertTrue(modem.getCapabilities().getModemCanBeRebooted());
        assertTrue(modem.getCapabilities().getCanSplitMeshWifiBands());
        assertFalse(modem.getCapabilities().getAccessPasswordCanBeReset());

        assertEquals(TaskStatus.FAIL, JobTests.next(modem.toggleWifiInterfaceResult(), () -> modem.toggleWifiInterface("9", false)).getFirst());
    }
}
