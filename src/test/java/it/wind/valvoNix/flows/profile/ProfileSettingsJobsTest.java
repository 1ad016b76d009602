package it.wind.valvoNix.flows.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.account.AccountSettingsViewModel;
import app.base.EnvironmentConfig;
import app.biometric.AccessPolicy;
import app.biometric.BiometricResult;
import app.drabemex.di.DrabeMexFragment;
import app.model2.ContractAgreementsOrdered;
import app.notifications.NotificationPermissionSheet;
import app.model2.UnregisterAccountResponse;
import app.model5.Customer;
import app.model2.WindCredential;
import firebase.Resource2;
import it.wind.valvoNix.DeviceKeyStore;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.profile.brivatia.view.AccordsFragment;
import it.wind.valvoNix.flows.profile.brivatia.viewmodel.AccordsViewModel;
import it.wind.valvoNix.flows.profile.personaldataflow.view.PersonalDataFragment;
import it.wind.valvoNix.flows.profile.personaldataflow.viewmodel.PersonalDataViewModel;
import it.wind.valvoNix.flows.profile.profileflow.view.ChangePswFragment;
import it.wind.valvoNix.flows.profile.profileflow.viewmodel.ProfileViewModel;
import it.wind.valvoNix.flows.settings.settingsflow.view.SettingsFragment;
import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.SettingsViewModel;
import it.wind.valvoNix.helpers.data.AccordsHelper;
import it.wind.valvoNix.managers.ValvoNixManager;
import app.textkeys.LocaleHelper;
import localization.Translations;
import tutorial.Accord;
import tutorial.AccordsSection;

import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import stubs.backend.Backend;

/** The profile and settings jobs (JOBS.md H) through the view models the app's own DI gives the screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsJobsTest {

    private ValvoNixManager manager;

    /**
     * The stand-in is up before the Application starts; Retrofit answers on the main thread as on a
     * device (it picks its Android platform, with the main-thread callback executor, on Dalvik only).
     */
    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
        DeviceKeyStore.install();
    }

    /** The last value of a LiveData once it has one. */
    private static <T> T value(LiveData<T> data) throws InterruptedException {
        Object[] got = new Object[1];
        Observer<T> observer = v -> got[0] = v;
        data.observeForever(observer);
        JobTests.await(() -> got[0] != null);
        data.removeObserver(observer);
        @SuppressWarnings("unchecked") T t = (T) got[0];
        assertNotNull("no answer", t);
        return t;
    }

    @Before
    public void signIn() throws InterruptedException {
        Backend.reset();
        // the flow components the last test cached belong to its Application: drop them, as a logout does
        DaggerManager.getInstance().cleaAll(false);
        DaggerManager.getInstance().initMainComponent(Robolectric.buildActivity(MainActivity.class).get());
        manager = DaggerManager.getInstance().getAppComponent().valvoNixManager();
        Resource2<?> login = signIn("Prova.2025!");
        assertTrue(String.valueOf(login), login.isSuccess());
    }

    private ProfileViewModel profileViewModel() {
        ChangePswFragment screen = new ChangePswFragment();
        DaggerManager.getInstance().getProfileFlowComponent().inject(screen);
        return screen.mViewModelFactory.create(ProfileViewModel.class);
    }

    private Resource2<?> signIn(String password) throws InterruptedException {
        return value(manager.login(new WindCredential("mario.rossi@example.com", password, true)));
    }

    /** From the profile route's manage-account screen: a too-short password is not sent (Save stays off), a valid one is changed on the server. */
    @Test
    public void changedPasswordIsTheOneThatSignsInAndAWeakOneIsRefused() throws Exception {
        MainActivity host = JobTests.mainScreen();
        assertTrue(signIn("Prova.2025!").isSuccess());
        DaggerManager.getInstance().getMainComponent().rootCoordinator().switchFlowByItem(RootCoordinator.Route.PROFILE);
        JobTests.started(host);
        host.findViewById(R.id.profile_edit_psw_clickable_view).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        android.widget.EditText password = host.findViewById(R.id.profile_new_psw_edit_text);
        android.widget.EditText confirm = host.findViewById(R.id.profile_confirm_psw_edit_text);
        password.setText("Cort4");
        confirm.setText("Cort4");
        assertFalse(host.findViewById(R.id.profile_save_button).isEnabled());
        password.setText("Nuova.2026!");
        confirm.setText("Nuova.2026!");
        host.findViewById(R.id.profile_save_button).performClick();
        JobTests.await(() -> "Nuova.2026!".equals(Backend.state().getAsJsonObject("customer").get("password").getAsString()));
        assertEquals("Nuova.2026!", Backend.state().getAsJsonObject("customer").get("password").getAsString());
        assertFalse(signIn("Prova.2025!").isSuccess());
        assertTrue(signIn("Nuova.2026!").isSuccess());

        // the G3 change-password screen's view model changes it through the G3 store
        Resource2<?> g3 = value(g3AccountSettings().changePassword("Terza.2027!"));
        assertTrue(String.valueOf(g3), g3.isSuccess());
        assertTrue(signIn("Terza.2027!").isSuccess());
    }

    /** The view model of the G3 account screens (change password, delete account), from the G3 graph. */
    private static AccountSettingsViewModel g3AccountSettings() {
        profile.ChangePswFragment screen = new profile.ChangePswFragment();
        app.di2.DaggerManager.getInstance().getMenuComponent().injectChangePswFragment(screen);
        return screen.viewModelFactory.create(AccountSettingsViewModel.class);
    }

    @Test
    public void deletedAccountCanNoLongerSignIn() throws InterruptedException {
        Resource2<UnregisterAccountResponse> deleted = value(profileViewModel().unregisterAccount());
        assertTrue(String.valueOf(deleted), deleted.isSuccess());
        assertFalse(signIn("Prova.2025!").isSuccess());
    }

    @Test
    public void accountDeletedOnTheG3ScreenCanNoLongerSignIn() throws InterruptedException {
        Resource2<UnregisterAccountResponse> deleted = value(g3AccountSettings().loadAccountsByIds(java.util.Collections.singletonList("mario.rossi@example.com")));
        assertTrue(String.valueOf(deleted), deleted.isSuccess());
        assertFalse(signIn("Prova.2025!").isSuccess());
    }

    @Test
    public void personalDataAreTheSignedInCustomers() throws InterruptedException {
        PersonalDataFragment screen = new PersonalDataFragment();
        DaggerManager.getInstance().getPersonalDataFlowComponent().inject(screen);
        PersonalDataViewModel personal = screen.mViewModelFactory.create(PersonalDataViewModel.class);

        manager.refreshCustomer("3331234567");
        Resource2<Customer> customer = value(personal.getCustomer());
        assertTrue(String.valueOf(customer), customer.isSuccess());
        assertEquals("RSSMRA80A01H501U", customer.getData().getPersonalData().getSsnCode());
        assertEquals("Rossi", customer.getData().getPersonalData().getSurname());
    }

    /** The G3 settings screen's monitoring switch reaches the event the main activity observes to start or stop monitoring. */
    @Test
    public void monitoringSwitchedOffInTheSettingsReachesTheMainScreen() {
        app.networkstats.SettingsFragment screen = new app.networkstats.SettingsFragment();
        app.di2.DaggerManager.getInstance().getContractComponent().inject(screen);
        it.wind.dalvara.flows.settings.settingsflow.viewmodel.SettingsViewModel settings =
                screen.mViewModelFactory.create(it.wind.dalvara.flows.settings.settingsflow.viewmodel.SettingsViewModel.class);

        settings.setBiometricsEnabled(false);
        assertEquals(Boolean.FALSE, manager.turnOnMonitoring().getValue());
    }

    /** The line the screens work on, as the dashboard selects it after sign-in. */
    private void currentLine() throws InterruptedException {
        manager.loadProfileApp(true, false, "mario.rossi@example.com");
        manager.getLines().observeForever(lines -> { });
        JobTests.await(() -> manager.getCurrentLine().getValue() != null);
        assertEquals("3331234567", manager.getCurrentLine().getValue().getId());
    }

    private static Accord consent(ContractAgreementsOrdered agreements, String key) {
        for (AccordsSection section : AccordsHelper.getAccordsSectionFromContractAgreement(agreements)) {
            for (Accord a : section.getAccordList()) if (key.equals(a.getKey())) return a;
        }
        throw new AssertionError("no consent " + key);
    }

    @Test
    public void aConsentSwitchedOnIsSavedForTheContract() throws InterruptedException {
        currentLine();
        AccordsFragment screen = new AccordsFragment();
        DaggerManager.getInstance().getSettingsFlowComponent().inject(screen);
        AccordsViewModel accords = screen.mViewModelFactory.create(AccordsViewModel.class);

        accords.checkContractAgreements();
        assertNull("no pending change locks the section", value(accords.getCheckContractAgreements()).getData().getError());
        ContractAgreementsOrdered shown = value(accords.getContractAgreements()).getData();
        assertEquals("Consensi", AccordsHelper.getAccordsSectionFromContractAgreement(shown).get(0).getAccordsSectionTitle());
        assertFalse(consent(shown, "geolocalizzazione").getAccepted());
        assertTrue(consent(shown, "analisiProfilazione").getAccepted());

        // the switch, then save
        AccordsHelper.updateContractAgreement(shown, "geolocalizzazione", true);
        accords.updateContractsAgreement(shown);
        Resource2<?> saved = value(accords.getUpdateContractResponse());
        assertTrue(String.valueOf(saved), saved.isSuccess());

        ContractAgreementsOrdered reopened = value(accords.getContractAgreements()).getData();
        assertTrue(consent(reopened, "geolocalizzazione").getAccepted());
        assertTrue(consent(reopened, "analisiProfilazione").getAccepted());
    }

    @Test
    public void englishIsChosenWithTheServersMessagesInEnglishAndTheMonitoringChoiceIsKept() throws InterruptedException {
        SettingsFragment screen = new SettingsFragment();
        DaggerManager.getInstance().getSettingsNewFlowComponent().inject(screen);
        SettingsViewModel settings = screen.mViewModelFactory.create(SettingsViewModel.class);
        // MainActivity's view model, as the lines sheet takes it
        app.lines.LinesBottomSheetDialog sheet = new app.lines.LinesBottomSheetDialog();
        app.di2.DaggerManager.getInstance().getMainComponent().injectDialogs(sheet);
        it.wind.valvoNix.flows.main.viewmodel.MainViewModel main = sheet.mViewModelFactory.create(it.wind.valvoNix.flows.main.viewmodel.MainViewModel.class);

        settings.setEngLanguage();
        assertEquals("MainActivity switches to it", Locale.ENGLISH, value(main.getLocales()));
        assertTrue(value(manager.getBusinessMessageReady()));
        assertEquals("The payment was not completed", Translations.Companion.getInstance().getString("en", "PAYMENT-NOT-COMPLETED"));

        // the monitoring choice is kept, also when it is "off"
        assertFalse(settings.isMonitoringStatusSet());
        settings.setNetworkMonitoringStatus(false);
        assertTrue(settings.isMonitoringStatusSet());
    }

    /** The settings' biometrics switch: on once MainActivity's proposal is accepted, off when the prompt confirms it. */
    @Test
    public void biometricsSwitchedOffInTheSettingsOnceThePromptConfirms() throws InterruptedException {
        Shadow.<ShadowBiometricManager>extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class)).setCanAuthenticate(true);
        manager.mustRememberCredential(true);
        manager.saveLoginTipology(signIn("Prova.2025!"));
        SettingsFragment screen = new SettingsFragment();
        DaggerManager.getInstance().getSettingsNewFlowComponent().inject(screen);
        SettingsViewModel settings = screen.mViewModelFactory.create(SettingsViewModel.class);
        app.lines.LinesBottomSheetDialog sheet = new app.lines.LinesBottomSheetDialog();
        app.di2.DaggerManager.getInstance().getMainComponent().injectDialogs(sheet);
        sheet.mViewModelFactory.create(it.wind.valvoNix.flows.main.viewmodel.MainViewModel.class).enableBiometricFeature(AccessPolicy.EVERY_ACCESS);
        assertTrue(settings.isBiometricsSectionAvailable());
        assertTrue(settings.isBiometricsOn());

        // as SettingsFragment's switch from on to off: the prompt, then on its success biometrics off
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        androidx.fragment.app.Fragment prompter = new androidx.fragment.app.Fragment();
        host.getSupportFragmentManager().beginTransaction().add(prompter, "settings").commitNow();
        settings.showBiometricPromptForConfirmFromOnToOff(prompter);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertTrue(BiometricResult.isSuccess(JobTests.value(settings.biometricOperationResultFromOnToOff())));
        settings.performBiometricsOff();
        assertFalse(settings.isBiometricsOn());
    }

    /** The our-network route shows the coverage page; the page's location request asks for the location permission after the rationale. */
    @Test
    public void ourNetworkShowsTheCoveragePageAndItsLocationRequestAsksForThePermission() throws Exception {
        MainActivity host = JobTests.mainScreen();
        DaggerManager.getInstance().getMainComponent().rootCoordinator().switchFlowByItem(RootCoordinator.Route.OUR_NETWORK);
        JobTests.started(host);
        DrabeMexFragment screen = (DrabeMexFragment) host.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertEquals(EnvironmentConfig.INSTANCE.getCoverageUrl(), shadowOf(screen.getMWebView()).getLastLoadedUrl());

        shadowOf(screen.getMWebView()).getWebChromeClient().onGeolocationPermissionsShowPrompt(EnvironmentConfig.INSTANCE.getCoverageUrl(), (origin, allow, retain) -> { });
        shadowOf(Looper.getMainLooper()).idle();
        app.dialog.WindDialog rationale = (app.dialog.WindDialog) host.getSupportFragmentManager().findFragmentByTag(app.dialog.WindDialog.DIALOG_TAG);
        rationale.requireView().findViewById(R.id.dialog_button_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** The settings' statistics row opens the network statistics: today's share of each network over the samples the monitoring kept. */
    @Test
    public void theSettingsStatisticsRowShowsTodaysShareOfEachNetwork() throws Exception {
        String[] networks = {"4", "4", "4", "3"};
        long now = System.currentTimeMillis();
        for (int i = 0; i < networks.length; i++) {
            app.netdata.NetworkSample sample = new app.netdata.NetworkSample();
            sample.setTimestamp(now + i * 2000L);
            sample.setNetworkState(networks[i]);
            app.netdata.NetworkDbHelper.getInstance(RuntimeEnvironment.getApplication()).saveRecord(sample);
        }
        MainActivity host = JobTests.mainScreen();
        DaggerManager.getInstance().getMainComponent().rootCoordinator().switchFlowByItem(RootCoordinator.Route.SETTINGS);
        JobTests.started(host);
        host.findViewById(R.id.settings_network_quality_clickable_view).performClick();
        host.getSupportFragmentManager().executePendingTransactions();

        assertEquals("75%", ((TextView) host.findViewById(R.id.today_4g_percentage)).getText().toString());
        assertEquals("25%", ((TextView) host.findViewById(R.id.today_3g_percentage)).getText().toString());
        assertEquals("0%", ((TextView) host.findViewById(R.id.today_2g_percentage)).getText().toString());
    }

    @Test
    public void theNotificationsSheetShowsTheServersTextAndOpensTheAppSettings() throws InterruptedException {
        // the business messages of the app's language, as loaded at start
        manager.getBusinessMessages(LocaleHelper.getLanguageCode(RuntimeEnvironment.getApplication()));
        assertTrue(value(manager.getBusinessMessageReady()));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity host = controller.setup().get();

        // as the notification center's permission card opens it (NewsNavigator.showDialog)
        NotificationPermissionSheet sheet = NotificationPermissionSheet.newInstance();
        sheet.show(host.getSupportFragmentManager(), NotificationPermissionSheet.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = sheet.getView().findViewById(R.id.notification_permission_bottom_sheet_title);
        Button button = sheet.getView().findViewById(R.id.notification_permission_bottom_sheet_button);
        assertEquals("Attiva le notifiche", title.getText().toString());
        assertEquals("Vai alle impostazioni", button.getText().toString());

        button.performClick();
        Intent settings = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + host.getPackageName(), settings.getDataString());
    }
}
