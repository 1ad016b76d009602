package it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel;

import static it.wind.valvoNix.JobTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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

    /** Runs the main looper and the screens' frames (they lay out, lists bind their rows) until the condition holds or 60 s pass. */
    private static void shown(BooleanSupplier condition) throws InterruptedException {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** The shown text view holding that text, null while there is none. */
    private static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap on the shown text: on the nearest view holding it that reacts to taps. */
    private static void tap(View root, String text) {
        View target = text(root, text);
        while (!target.hasOnClickListeners()) target = (View) target.getParent();
        JobTests.tap(target);
    }

    /** The protection screen from the menu's entry, signed in (the line the sign-in chose is the one the G3 screen reads). */
    private static MainActivity protection(ActivityController<MainActivity> signedIn) throws InterruptedException {
        MainActivity main = signedIn.get();
        JobTests.menuItem(main, "SECURITY");
        shown(() -> text(main.getWindow().getDecorView(), main.getString(R.string.SECURITY_REPORT_SICUREZZA)) != null);
        return main;
    }

    /** The protection reports, from the protection screen's report card: the month's threats by kind, a chart of each kind's days. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h2400dp")
    public void theProtectionReportsShowTheMonthsThreats() throws Exception {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = protection(signedIn);
            tap(main.getWindow().getDecorView(), main.getString(R.string.SECURITY_REPORT_SICUREZZA));
            // the last 30 days of the stand-in's threats: each kind's chart of its days' counts, web content and secure
            // browsing (privacy has no chart while the profile's navigation protection is on)
            List<String> days = new ArrayList<>();
            shown(() -> days(main.findViewById(R.id.security_reports_recyclerView), days).size() == 2);
            assertEquals(List.of("2", "4"), days);
        }
    }

    /** Each line chart's counts of its days (in the days' order), sorted. */
    private static List<String> days(RecyclerView charts, List<String> days) {
        days.clear();
        for (int i = 0; charts != null && i < charts.getChildCount(); i++) {
            com.github.mikephil.charting.charts.LineChart chart = find(charts.getChildAt(i), com.github.mikephil.charting.charts.LineChart.class);
            if (chart == null || chart.getData() == null) continue;
            StringBuilder counts = new StringBuilder();
            for (com.github.mikephil.charting.data.Entry day : chart.getData().getDataSetByIndex(0).getEntries()) counts.append((int) day.c()).append(' ');
            days.add(counts.toString().trim());
        }
        days.sort(null);
        return days;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The menu's protection entry (the SECURITY route) shows its title and subtitle, the line's profile on its switches and
     * the offer card's label; a switch turned on is blocked on the server.
     */
    @Test
    public void theProtectionScreenFromTheMenuShowsTheProfileAndASwitchChangesIt() throws Exception {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity host = protection(signedIn);
            RecyclerView cards = host.findViewById(R.id.recycler);
            List<SwitchCompat> switches = new ArrayList<>();
            shown(() -> {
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
            // the page's title and subtitle above its cards
            View page = (View) cards.getParent();
            assertEquals("Protezione online", ((TextView) JobTests.seen(page.findViewById(R.id.title))).getText().toString());
            assertEquals("Naviga in sicurezza", ((TextView) JobTests.seen(page.findViewById(R.id.subtitle))).getText().toString());

            JobTests.tap(switches.get(1));
            JsonObject profile = Backend.state().getAsJsonObject("protection").getAsJsonArray("profiles").get(0).getAsJsonObject();
            await(() -> profile.getAsJsonArray("categoriesBlocked").size() == 2 && profile.getAsJsonArray("categoriesBlocked").get(1).getAsString().equals("webprotection_low"));
            assertEquals("[\"networkprotection\",\"webprotection_low\"]", profile.getAsJsonArray("categoriesBlocked").toString());
            // the offer card's label in words
            TextView[] label = new TextView[1];
            shown(() -> {
                // scrolled through the cards as a finger scrolls, to the offer card
                for (int i = 0; label[0] == null && i < cards.getAdapter().getItemCount(); i++) {
                    cards.scrollToPosition(i);
                    JobTests.laidOut(cards);
                    RecyclerView.ViewHolder card = cards.findViewHolderForAdapterPosition(i);
                    if (card != null) label[0] = card.itemView.findViewById(R.id.top_label);
                }
                return label[0] != null;
            });
            assertEquals("Protezione", ((TextView) JobTests.seen(label[0])).getText().toString());
        }
    }

    /** With the web filter off, a level picked in the web filter's sheet turns the filter on at that level on the server. */
    @Test
    public void aLevelPickedInTheWebFilterSheetTurnsTheFilterOn() throws Exception {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity host = protection(signedIn);
            RecyclerView cards = host.findViewById(R.id.recycler);
            List<SwitchCompat> switches = new ArrayList<>();
            shown(() -> {
                switches.clear();
                for (int i = 0; i < cards.getChildCount(); i++) {
                    SwitchCompat toggle = cards.getChildAt(i).findViewById(R.id.card_switch);
                    if (toggle != null) switches.add(toggle);
                }
                return switches.size() >= 2;
            });
            assertFalse(switches.get(1).isChecked());
            // the web filter card's action opens the sheet of its levels; the high one (its value 1) is picked
            JobTests.tap(cards.findContainingItemView(switches.get(1)).findViewById(R.id.action));
            View sheet = host.getSupportFragmentManager().findFragmentByTag(app.main.injection.CheckboxBottomSheet.class.getName()).requireView();
            // its button's id is the level (not a resource, so JobTests.tap cannot name it): its row is seen, then tapped
            View high = sheet.findViewById(1);
            JobTests.seen((View) high.getParent());
            high.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            JsonObject profile = Backend.state().getAsJsonObject("protection").getAsJsonArray("profiles").get(0).getAsJsonObject();
            await(() -> profile.getAsJsonArray("categoriesBlocked").toString().contains("webprotection_high_w3"));
            assertEquals("[\"networkprotection\",\"webprotection_high_w3\"]", profile.getAsJsonArray("categoriesBlocked").toString());
        }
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
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity host = signedIn.get();
            JobTests.menuItem(host, "SPAMCALLDETECTOR");
            JobTests.shows(host, app.detector.ui.SpamDetectorFragment.class.getName());
            // no database metadata on the server: the screen shows once its request fails, the service offered and off
            View screen = host.getSupportFragmentManager().findFragmentById(R.id.main_content).requireView();
            View inactive = screen.findViewById(R.id.detector_inactive_card);
            await(() -> screen.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, inactive.getVisibility());

            RoleManager roles = host.getSystemService(RoleManager.class);
            shadowOf(roles).addAvailableRole(RoleManager.ROLE_CALL_SCREENING);
            ShadowSettings.setCanDrawOverlays(true);
            JobTests.tap(host.findViewById(R.id.inactive_card_activate_button));
            shadowOf(roles).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
            shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, inactive.getVisibility());

            JobTests.tap(host.findViewById(R.id.report_number_add_number));
            shadowOf(Looper.getMainLooper()).idle();
            DetectorNumberReportSheet sheet = (DetectorNumberReportSheet) host.getSupportFragmentManager().findFragmentByTag(DetectorNumberReportSheet.class.getName());
            EditText number = sheet.requireView().findViewById(R.id.detector_number_report_input_edit_text);
            View report = sheet.requireView().findViewById(R.id.detector_number_report_button);
            number.setText("34O9876543");
            assertFalse(report.isEnabled());
            number.setText("3409876543");
            JobTests.tap(report);
            String reported = "\"action\":\"add\",\"telvavioNumber\":\"3409876543\"";
            await(() -> Analytics.published("windapp").stream().anyMatch(e -> e.contains(reported)));
            assertTrue(Analytics.published("windapp").stream().anyMatch(e -> e.contains(reported)));
        }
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

    /**
     * A landline customer signed in, on the landline picked on the lines sheet: from the landline dashboard's modem card to
     * the modem's devices, a device renamed on its screen; then the settings of the Wi-Fi network: its name and password
     * changed and the network optimised (its bands split), each done by the modem and shown on the screens the app goes to.
     */
    @Test
    public void aLandlineCustomerGoesFromTheDashboardToTheModemAndManagesItsDevicesAndWifi() throws Exception {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = landline(signedIn);
            View screen = main.getWindow().getDecorView();
            // the devices of the principal Wi-Fi (the data file's phone) and its network
            devices(main, "CasaRossi");
            shown(() -> text(screen, "telefono-mario") != null);

            tap(screen, "telefono-mario");
            shown(() -> main.findViewById(R.id.single_device_edit_icon) != null && main.findViewById(R.id.single_device_edit_icon).hasOnClickListeners());
            JobTests.tap(main.findViewById(R.id.single_device_edit_icon));
            shown(() -> main.findViewById(R.id.my_hub_single_device_edit_device_confirm_button) != null
                    && main.findViewById(R.id.my_hub_single_device_edit_device_confirm_button).hasOnClickListeners());
            ((EditText) main.findViewById(R.id.my_hub_single_device_edit_device_description)).setText("Telefono di Mario");
            JobTests.tap(main.findViewById(R.id.my_hub_single_device_edit_device_confirm_button));
            // back on the device's screen, its new name
            shown(() -> text(screen, "Telefono di Mario") != null && main.findViewById(R.id.my_hub_single_device_edit_device_confirm_button) == null);
            assertEquals("Telefono di Mario", ((TextView) main.findViewById(R.id.single_device_card_owner_info_text)).getText().toString());

            // back on the devices list, the network's settings: its name, changed after the prompt, is the modem's (both
            // bands of the meshed network), and the devices list the app comes back to through the dashboard shows it
            JobTests.back(main);
            JobTests.tap(wifiSettings(main, "CasaRossi").findViewById(R.id.guest_item_edit_network_name));
            shown(() -> dialog(main) != null);
            JobTests.confirm(JobTests.dialog(main));
            shown(() -> main.findViewById(R.id.network_name) != null);
            ((EditText) main.findViewById(R.id.network_name)).setText("CasaMario");
            JobTests.tap(main.findViewById(R.id.confirm));
            devices(main, "CasaMario");
            assertEquals("CasaMario", modemState().getAsJsonObject("wifi").getAsJsonArray("interfaces").get(1).getAsJsonObject().get("ssid").getAsString());

            // its password, typed twice, shown on the settings afterwards
            JobTests.tap(wifiSettings(main, "CasaMario").findViewById(R.id.guest_item_edit_network_password));
            shown(() -> dialog(main) != null);
            JobTests.confirm(JobTests.dialog(main));
            shown(() -> main.findViewById(R.id.profile_new_psw_edit_text) != null);
            ((EditText) main.findViewById(R.id.profile_new_psw_edit_text)).setText("Mario_Casa_2026");
            ((EditText) main.findViewById(R.id.profile_confirm_psw_edit_text)).setText("Mario_Casa_2026");
            JobTests.tap(main.findViewById(R.id.confirm));
            devices(main, "CasaMario");
            View settings = wifiSettings(main, "CasaMario");
            assertEquals("Mario_Casa_2026", ((EditText) settings.findViewById(R.id.profile_confirm_psw_edit_text)).getText().toString());

            // optimised: the meshed network split into a network a band, told on the screen's answer
            JobTests.tap(main.findViewById(R.id.advanced_settings_optimize_card_split_mesh_container));
            shown(() -> main.findViewById(R.id.confirm) != null && main.findViewById(R.id.confirm).hasOnClickListeners());
            JobTests.tap(main.findViewById(R.id.confirm));
            String split = main.getString(R.string.my_hub_wifi_management_network_optimize_split_popup_title).toUpperCase();
            shown(() -> dialog(main) != null && text(dialog(main), split) != null);
            assertEquals("split", modemState().getAsJsonObject("wifi").get("wifiMode").getAsString());
        }
    }

    /** Signed in, the landline (its alias) picked on the header's lines sheet: its dashboard. */
    private static MainActivity landline(ActivityController<MainActivity> signedIn) throws InterruptedException {
        MainActivity main = signedIn.get();
        JobTests.tap(main.findViewById(R.id.line_number_container));
        shown(() -> JobTests.dialog(main) != null && text(JobTests.dialog(main).getWindow().getDecorView(), "Casa") != null);
        View row = text(JobTests.dialog(main).getWindow().getDecorView(), "Casa");
        while (row.getId() != R.id.widget_change_line_item_change_line_item_constrain_layout) row = (View) row.getParent();
        JobTests.tap(row);
        shown(() -> main.getSupportFragmentManager().findFragmentByTag("FixDashboardFragment") != null);
        JobTests.settled();
        return main;
    }

    /** The landline dashboard's menu (once the modem is found): "Info sul tuo modem" shows the modem's model, addresses and versions. */
    @Test
    public void theModemInfoOfTheLandlineDashboardShowsTheModemsData() throws Exception {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = landline(signedIn);
            shown(() -> main.findViewById(R.id.dashboard_kebab_menu).isShown());
            JobTests.tap(main.findViewById(R.id.dashboard_kebab_menu));
            shown(() -> JobTests.dialog(main) != null);
            JobTests.tap(JobTests.dialog(main).findViewById(R.id.kebab_menu_landline_modem_info_about_your_modem_cta));
            shown(() -> main.findViewById(R.id.modem_info_serial_number_value) != null
                    && ((TextView) main.findViewById(R.id.modem_info_serial_number_value)).getText().length() > 0);
            for (String[] field : new String[][] {{"modelName", "modem_info_title_text"}, {"serialNumber", "modem_info_serial_number_value"},
                    {"ipAddress", "modem_info_ip_value"}, {"firmwareVersion", "modem_info_software_ver_value"}}) {
                TextView value = main.findViewById(main.getResources().getIdentifier(field[1], "id", main.getPackageName()));
                assertTrue(field[1], value.isShown());
                assertEquals(modemState().get(field[0]).getAsString(), value.getText().toString());
            }
        }
    }

    /** The modem's devices: one on the Wi-Fi shows its network, one on a cable (the Ethernet tab) shows Ethernet. */
    @Test
    public void theModemsDevicesShowHowTheyAreConnected() throws Exception {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = landline(signedIn);
            View screen = main.getWindow().getDecorView();
            devices(main, "CasaRossi");
            shown(() -> text(screen, "telefono-mario") != null);
            tap(screen, "telefono-mario");
            shown(() -> main.findViewById(R.id.single_device_card_connection_type_text) != null);
            assertEquals("CasaRossi", ((TextView) main.findViewById(R.id.single_device_card_connection_type_text)).getText().toString());

            JobTests.back(main);
            shown(() -> text(screen, main.getString(R.string.my_hub_connected_devices_tab_ethernet)) != null);
            JobTests.tap((View) text(screen, main.getString(R.string.my_hub_connected_devices_tab_ethernet)).getParent());
            shown(() -> text(screen, "smart-tv") != null);
            tap(screen, "smart-tv");
            shown(() -> main.findViewById(R.id.single_device_card_connection_type_text) != null && text(screen, "192.168.1.21") != null);
            assertEquals("ETHERNET", ((TextView) main.findViewById(R.id.single_device_card_connection_type_text)).getText().toString());
        }
    }

    /** A device the modem blocks: its row in the devices list shows the blocked chip, not its connection chip. */
    @Test
    public void aBlockedDeviceShowsOnlyTheBlockedChip() throws Exception {
        modemState().getAsJsonArray("devices").get(0).getAsJsonObject().addProperty("status", "block");
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = landline(signedIn);
            View screen = main.getWindow().getDecorView();
            devices(main, "CasaRossi");
            shown(() -> text(screen, "telefono-mario") != null);
            View row = text(screen, "telefono-mario");
            while (row.findViewById(R.id.device_card_chip_blocked) == null) row = (View) row.getParent();
            assertTrue(row.findViewById(R.id.device_card_chip_blocked).isShown());
            assertFalse(row.findViewById(R.id.device_card_chip_info).isShown());
        }
    }

    /**
     * From the landline dashboard's devices card to the modem's devices list, once it shows that Wi-Fi network. The
     * dashboard may read the modem again meanwhile: its link hides until the modem answers, and a list drawn before the
     * modem's info came back shows no network, until its refresh icon is tapped, as a user does.
     */
    private static void devices(MainActivity main, String network) throws InterruptedException {
        View screen = main.getWindow().getDecorView();
        BooleanSupplier link = () -> main.findViewById(R.id.device_card_show_list) != null && main.findViewById(R.id.device_card_show_list).isShown();
        do {
            shown(link);
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(25);
            }
        } while (!link.getAsBoolean());
        JobTests.tap(main.findViewById(R.id.device_card_show_list));
        for (int i = 0; i < 200 && text(screen, network) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        if (text(screen, network) == null) JobTests.tap(main.findViewById(R.id.devices_refresh));
        shown(() -> text(screen, network) != null);
    }

    /** The devices list's settings of that Wi-Fi network: the Wi-Fi management screen, its first row (the network) once drawn. */
    private static View wifiSettings(MainActivity main, String network) throws InterruptedException {
        View screen = main.getWindow().getDecorView();
        shown(() -> text(screen, network) != null && ((View) text(screen, network).getParent()).findViewById(R.id.settings) != null);
        JobTests.tap(((View) text(screen, network).getParent()).findViewById(R.id.settings));
        shown(() -> main.findViewById(R.id.wifi_list) != null && ((RecyclerView) main.findViewById(R.id.wifi_list)).getChildCount() > 0);
        return ((RecyclerView) main.findViewById(R.id.wifi_list)).getChildAt(0);
    }

    /** The view of the prompt on screen (the app's dialog), null while there is none. */
    private static View dialog(MainActivity main) {
        androidx.fragment.app.Fragment prompt = main.getSupportFragmentManager().findFragmentByTag(app.dialog.WindDialog.DIALOG_TAG);
        return prompt != null && prompt.isAdded() && !prompt.isRemoving() ? prompt.getView() : null;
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
