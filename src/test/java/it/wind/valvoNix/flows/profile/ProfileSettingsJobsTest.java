/*
 * Robolectric tests of the profile and settings jobs. Each test starts signed in through
 * ValvoNixManager.login with remembered credentials, then either drives MainActivity through its
 * side menu or builds a screen's view model from the app's dependency graphs and calls it
 * directly. Results are checked on screen and in Backend.state(). Some tests sign in again
 * afterwards to show that a password change or an account deletion took effect on the server.
 * Helpers wait for LiveData values, fragments, dialogs and drawn rows before reading them, because
 * answers arrive through the main looper. The older flows come from DaggerManager and the G3
 * screens from app.di2.DaggerManager.
 */
package it.wind.valvoNix.flows.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.account.AccountSettingsViewModel;
import app.base.EnvironmentConfig;
import app.biometric.AccessPolicy;
import app.biometric.BiometricResult;
import app.drabemex.di.DrabeMexFragment;
import app.notifications.NotificationPermissionSheet;
import app.model2.UnregisterAccountResponse;
import app.model2.WindCredential;
import firebase.Resource2;
import it.wind.valvoNix.DeviceKeyStore;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.settings.settingsflow.view.SettingsFragment;
import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.SettingsViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;
import app.textkeys.LocaleHelper;
import localization.Translations;

import java.util.ArrayList;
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

/** The profile and settings jobs (JOBS.md H) through their screens in the signed-in app, and the view models the app's own DI gives the screens. */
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
        // The observer stays only until the first non-null value arrives. observeForever delivers
        // a value the LiveData already holds, so a cached value is returned at once. The array
        // carries the value out of the lambda, because captured locals must be effectively final.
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
        // The order matters. First the backend is reset, then cached flow components are dropped
        // and the main component is rebuilt. Only after that are the manager read and the sign-in
        // made.
        Backend.reset();
        // the flow components the last test cached belong to its Application: drop them, as a logout does
        DaggerManager.getInstance().cleaAll(false);
        // buildActivity(...).get() creates the activity without running its lifecycle callbacks.
        // It is only handed to initMainComponent.
        DaggerManager.getInstance().initMainComponent(Robolectric.buildActivity(MainActivity.class).get());
        manager = DaggerManager.getInstance().getAppComponent().valvoNixManager();
        manager.mustRememberCredential(true);
        Resource2<?> login = signIn("Prova.2025!");
        assertTrue(String.valueOf(login), login.isSuccess());
    }

    private Resource2<?> signIn(String password) throws InterruptedException {
        // The result is returned whether or not the sign-in succeeded, so tests can assert a
        // refusal. Only a successful session is passed to JobTests.stored.
        Resource2<app.model2.WindSession> login = value(manager.login(new WindCredential("mario.rossi@example.com", password, true)));
        if (login.isSuccess()) JobTests.stored(login);
        return login;
    }

    /** The side menu's Profile (manage account), its change-password row: a too-short password is not sent (Save stays off), a valid one is changed on the server. */
    @Test
    public void changedPasswordIsTheOneThatSignsInAndAWeakOneIsRefused() throws Exception {
        // The controller is closed at the end of the try block, and the sign-ins after it run
        // without any screen.
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity host = menu(signedIn, "AREACLIENTI", "ManageAccountFragment");
            JobTests.tap(host.findViewById(R.id.profile_edit_psw_clickable_view));
            JobTests.shows(host, "ChangePswFragment");
            android.widget.EditText password = host.findViewById(R.id.profile_new_psw_edit_text);
            android.widget.EditText confirm = host.findViewById(R.id.profile_confirm_psw_edit_text);
            assertTrue(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod
                    && confirm.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);  // masked
            assertEquals(host.getString(R.string.profile_new_psw_hint), ((TextView) JobTests.seen(password)).getHint().toString());
            assertEquals(host.getString(R.string.profile_confirm_psw_hint), ((TextView) JobTests.seen(confirm)).getHint().toString());
            // Cort4 has five characters, too few, so Save stays disabled. A valid password is then
            // typed into both fields and saved.
            password.setText("Cort4");
            confirm.setText("Cort4");
            assertFalse(host.findViewById(R.id.profile_save_button).isEnabled());
            password.setText("Nuova.2026!");
            confirm.setText("Nuova.2026!");
            JobTests.tap(host.findViewById(R.id.profile_save_button));
            // Polls the customer's password in the backend until the save request has landed.
            JobTests.await(() -> "Nuova.2026!".equals(Backend.state().getAsJsonObject("customer").get("password").getAsString()));
            assertEquals("Nuova.2026!", Backend.state().getAsJsonObject("customer").get("password").getAsString());
        }
        // The old password must now be refused and the new one accepted. The G3 view model then
        // changes it a third time, and that password must sign in.
        assertFalse(signIn("Prova.2025!").isSuccess());
        assertTrue(signIn("Nuova.2026!").isSuccess());

        // the G3 change-password screen's view model changes it through the G3 store
        Resource2<?> g3 = value(g3AccountSettings().changePassword("Terza.2027!"));
        assertTrue(String.valueOf(g3), g3.isSuccess());
        assertTrue(signIn("Terza.2027!").isSuccess());
    }

    /** The view model of the G3 account screens (change password, delete account), from the G3 graph. */
    private static AccountSettingsViewModel g3AccountSettings() {
        // The fragment is created only as an injection target. The G3 menu component fills its
        // viewModelFactory, which then creates the view model, and the fragment is never attached.
        profile.ChangePswFragment screen = new profile.ChangePswFragment();
        app.di2.DaggerManager.getInstance().getMenuComponent().injectChangePswFragment(screen);
        return screen.viewModelFactory.create(AccountSettingsViewModel.class);
    }

    /** The side menu's Profile (manage account), its delete-account row: the signed-in account ticked, continue, confirmed: it no longer signs in. */
    @Test
    public void anAccountDeletedOnTheProfileScreensCanNoLongerSignIn() throws InterruptedException {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = menu(signedIn, "AREACLIENTI", "ManageAccountFragment");
            JobTests.tap(main.findViewById(R.id.profile_edit_delete_clickable_view));
            JobTests.shows(main, "DeleteAccountFragment");
            // Waits until the account list has drawn at least one row. The first row's text must
            // be the backend customer's username.
            JobTests.await(() -> main.findViewById(R.id.account_list) != null && ((ViewGroup) main.findViewById(R.id.account_list)).getChildCount() > 0);
            View account = ((ViewGroup) main.findViewById(R.id.account_list)).getChildAt(0);
            assertEquals(Backend.state().getAsJsonObject("customer").get("username").getAsString(),
                    ((TextView) account.findViewById(R.id.delete_account_text)).getText().toString());
            assertFalse("the account in use is not ticked for deletion", main.findViewById(R.id.profile_continue_button).isEnabled());
            // Ticking the row enables continue, which opens a confirmation dialog. Confirming
            // sends the deletion, which shows up as unregistered becoming true on the customer.
            JobTests.tap(account.findViewById(R.id.delete_account_checkbox));
            JobTests.tap(main.findViewById(R.id.profile_continue_button));
            JobTests.confirm(dialog(main));
            JobTests.await(() -> Backend.state().getAsJsonObject("customer").has("unregistered"));
            assertTrue(Backend.state().getAsJsonObject("customer").get("unregistered").getAsBoolean());
        }
        assertFalse(signIn("Prova.2025!").isSuccess());
    }

    @Test
    public void accountDeletedOnTheG3ScreenCanNoLongerSignIn() throws InterruptedException {
        // The list holds only the signed-in username. The call is expected to delete that account,
        // since the sign-in after it must fail.
        Resource2<UnregisterAccountResponse> deleted = value(g3AccountSettings().loadAccountsByIds(java.util.Collections.singletonList("mario.rossi@example.com")));
        assertTrue(String.valueOf(deleted), deleted.isSuccess());
        assertFalse(signIn("Prova.2025!").isSuccess());
    }

    /** The values of the label-value rows under the view. */
    private static List<String> values(View rows) {
        // Walks the view tree depth first and collects the text of every TextView with id
        // profile_tre_code_value. Other views add nothing, so only the value side of each
        // label-value row is read.
        List<String> values = new ArrayList<>();
        if (rows instanceof TextView && rows.getId() == R.id.profile_tre_code_value) values.add(String.valueOf(((TextView) rows).getText()));
        if (rows instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) rows).getChildCount(); i++) values.addAll(values(((ViewGroup) rows).getChildAt(i)));
        }
        return values;
    }

    /** Taps the side menu's item of this action on the signed-in main screen and waits for its screen. */
    private static MainActivity menu(ActivityController<MainActivity> signedIn, String action, String screen) throws InterruptedException {
        // Waits for the fragment and then for its view to be shown, because a fragment can be
        // added before its view is visible. It returns the same activity so callers can chain on
        // it.
        JobTests.menuItem(signedIn.get(), action);
        JobTests.shows(signedIn.get(), screen);
        View shown = signedIn.get().getSupportFragmentManager().findFragmentByTag(screen).requireView();
        JobTests.await(shown::isShown);
        assertTrue(screen + " not on screen", shown.isShown());
        return signedIn.get();
    }

    /** The personal data (the side menu's item): the signed-in customer's name, fiscal code and address as the server has them. */
    @Test
    public void personalDataShowTheCustomersNameFiscalCodeAndAddress() throws InterruptedException {
        // The expected values are read from Backend.state(). The address line is built through
        // R.string.location from street and number, so it matches the way the app's resource joins
        // them.
        com.google.gson.JsonObject customer = Backend.state().getAsJsonObject("customer");
        com.google.gson.JsonObject address = customer.getAsJsonObject("address");
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = menu(signedIn, "DATIANAGRAFICI", "PersonalDataFragment");
            View wind = main.findViewById(R.id.personal_data_wind);
            // Waits until the fiscal code appears, which shows that the personal data answer has
            // arrived.
            JobTests.await(() -> values(wind).contains(customer.get("fiscalCode").getAsString()));
            assertEquals(View.VISIBLE, wind.getVisibility());
            List<String> shown = values(wind);
            assertTrue(shown.toString(), shown.containsAll(List.of(customer.get("name").getAsString(), customer.get("surname").getAsString(),
                    customer.get("fiscalCode").getAsString(), address.get("city").getAsString(), address.get("zipCode").getAsString(),
                    address.get("province").getAsString(),
                    main.getString(R.string.location, address.get("address").getAsString(), address.get("streetNumber").getAsString()))));
        }
    }

    /** The contract's consent flag as the server keeps it. */
    private static boolean agreement(String key) {
        // Only the contract with id K2000001 is read. An AssertionError is thrown if that contract
        // is missing.
        for (com.google.gson.JsonElement c : Backend.state().getAsJsonArray("contracts")) {
            if ("K2000001".equals(c.getAsJsonObject().get("id").getAsString())) {
                return c.getAsJsonObject().getAsJsonObject("agreements").get(key).getAsBoolean();
            }
        }
        throw new AssertionError("no contract");
    }

    /** The consents screen's box of the consent with this text, once the screen has drawn it. */
    private static CheckBox consentBox(MainActivity main, String text) throws InterruptedException {
        CheckBox[] box = new CheckBox[1];
        // Polls because the recycler draws its rows after the screen shows. The assignment inside
        // the condition keeps the last search result for the assertion.
        JobTests.await(() -> (box[0] = consentBox(main.findViewById(R.id.accords_recycler_view), text)) != null);
        assertNotNull("no consent " + text, box[0]);
        return box[0];
    }

    private static CheckBox consentBox(View view, String text) {
        // A match is a view with id agreement_text whose text equals the given one. Its checkbox
        // is looked up in the same parent row. The search is depth first and returns the first
        // match, or null.
        if (view != null && view.getId() == R.id.agreement_text && text.contentEquals(((TextView) view).getText())) {
            return ((View) view.getParent()).findViewById(R.id.agreement_checkbox);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = consentBox(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The consents (the side menu's item), each shown by its description: one switched on and saved is kept on the server and shown on when the screen opens again. */
    @Test
    public void aConsentChangedOnTheConsentsScreenIsKeptOnTheServer() throws InterruptedException {
        String geolocation = "Uso della tua posizione per offerte in zona";
        // The geolocation consent starts off on the server and profiling starts on, so the test
        // can tell that saving one leaves the other as it was.
        assertFalse(agreement("agreementGeolocalizzazione"));
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = menu(signedIn, "CONSENSI", "SettingsAccordsFragment");
            CheckBox box = consentBox(main, geolocation);
            assertFalse(box.isChecked());
            assertTrue(consentBox(main, "Analisi delle tue abitudini per offerte su misura").isChecked());
            JobTests.tap(box);
            JobTests.tap(main.findViewById(R.id.save_button));
            JobTests.await(() -> agreement("agreementGeolocalizzazione"));
            assertTrue(agreement("agreementGeolocalizzazione"));
            assertTrue(agreement("agreementProfilazione"));
            JobTests.confirm(dialog(main));

            JobTests.menuItem(main, "CONSENSI");
            // Opening the screen again rebuilds its rows. Waiting for a different CheckBox
            // instance ensures the new screen's box is read, not the old one.
            JobTests.await(() -> consentBox(main.findViewById(R.id.accords_recycler_view), geolocation) != box);
            assertTrue(consentBox(main, geolocation).isChecked());
        }
    }

    /** The side menu's settings item: English chosen, the app switches to it with the server's messages in English. */
    @Test
    public void englishChosenInTheSettingsBringsTheServersMessagesInEnglish() throws InterruptedException {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = menu(signedIn, "IMPOSTAZIONI", "SettingsFragment");
            JobTests.tap(main.findViewById(R.id.settings_language_english_radio_button));
            // Two things are awaited: the app's language stored as en, and the translations
            // answering in English for a known key.
            JobTests.await(() -> "en".equals(it.wind.valvoNix.helpers.data.LocaleHelper.getLanguage(RuntimeEnvironment.getApplication()))
                    && "The payment was not completed".equals(Translations.Companion.getInstance().getString("en", "PAYMENT-NOT-COMPLETED")));
            assertEquals("en", it.wind.valvoNix.helpers.data.LocaleHelper.getLanguage(RuntimeEnvironment.getApplication()));
            assertEquals("The payment was not completed", Translations.Companion.getInstance().getString("en", "PAYMENT-NOT-COMPLETED"));
        }
    }

    /** The settings' biometrics switch: on once MainActivity's proposal is accepted, off when the prompt confirms it. */
    @Test
    public void biometricsSwitchedOffInTheSettingsOnceThePromptConfirms() throws InterruptedException {
        Shadow.<ShadowBiometricManager>extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class)).setCanAuthenticate(true);
        // Credentials are remembered and the login type saved. MainViewModel, obtained through a
        // LinesBottomSheetDialog's injected factory, then turns biometrics on for every access, as
        // accepting MainActivity's proposal does.
        manager.mustRememberCredential(true);
        manager.saveLoginTipology(signIn("Prova.2025!"));
        // SettingsFragment is used only to receive the settings component's factory.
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
        // A plain fragment is attached with commitNow to a set-up FragmentActivity, so the prompt
        // has an attached fragment to show from.
        androidx.fragment.app.Fragment prompter = new androidx.fragment.app.Fragment();
        host.getSupportFragmentManager().beginTransaction().add(prompter, "settings").commitNow();
        settings.showBiometricPromptForConfirmFromOnToOff(prompter);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // The prompt's success must be posted to biometricOperationResultFromOnToOff before
        // performBiometricsOff is called. The check reads that value first.
        assertTrue(BiometricResult.isSuccess(JobTests.value(settings.biometricOperationResultFromOnToOff())));
        settings.performBiometricsOff();
        assertFalse(settings.isBiometricsOn());
    }

    /** The side menu's our-network item shows the coverage page; the page's location request asks for the location permission after the rationale. */
    @Test
    public void ourNetworkShowsTheCoveragePageAndItsLocationRequestAsksForThePermission() throws Exception {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity host = menu(signedIn, "DRABEMEX", "DrabeMexFragment");
            DrabeMexFragment screen = (DrabeMexFragment) host.getSupportFragmentManager().findFragmentById(R.id.main_content);
            // The coverage screen is read from main_content, and its web view must have loaded the
            // configured coverage URL.
            assertEquals(EnvironmentConfig.INSTANCE.getCoverageUrl(), shadowOf(screen.getMWebView()).getLastLoadedUrl());

            // The web view's geolocation prompt is triggered directly with a callback that does
            // nothing. Only after the rationale dialog is confirmed must ACCESS_FINE_LOCATION be
            // the first requested permission.
            shadowOf(screen.getMWebView()).getWebChromeClient().onGeolocationPermissionsShowPrompt(EnvironmentConfig.INSTANCE.getCoverageUrl(), (origin, allow, retain) -> { });
            JobTests.confirm(dialog(host));
            assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        }
    }

    /** The last dialog the screen shows, once shown. */
    private static android.app.Dialog dialog(MainActivity main) throws InterruptedException {
        android.app.Dialog[] shown = new android.app.Dialog[1];
        JobTests.await(() -> {
            List<androidx.fragment.app.Fragment> fragments = main.getSupportFragmentManager().getFragments();
            // Only the last fragment is checked, and it counts only if it is a DialogFragment
            // whose dialog is showing. A dialog lying under another fragment is not found.
            androidx.fragment.app.Fragment last = fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
            shown[0] = last instanceof androidx.fragment.app.DialogFragment ? ((androidx.fragment.app.DialogFragment) last).getDialog() : null;
            return shown[0] != null && shown[0].isShowing();
        });
        assertNotNull("no dialog", shown[0]);
        return shown[0];
    }

    /**
     * The side menu's settings item: info and privacy, the dashboard's custom choice, and the monitoring switch: the
     * permissions asked, granted; once the collection has run (its alarm, then the device's job) the statistics row
     * shows the day's share of the network the device is on; switched off, the row goes and monitoring stops.
     */
    @Test
    public void eachSettingsPageOpensAndTheStatisticsShowTheDevicesNetworkOnceMonitoringIsAllowed() throws Exception {
        // the device: on the operator's LTE (where the network tells its number), where it is known, its signal reported
        android.app.Application device = RuntimeEnvironment.getApplication();
        // The telephony and location shadows and the enrichment flag are set before the activity
        // starts. The monitoring then sees an LTE network, the onOperatorNetwork flag and a last
        // known position.
        TelephonyManager phone = device.getSystemService(TelephonyManager.class);
        shadowOf(phone).setNetworkOperatorName("WIND TRE");
        Backend.state().getAsJsonObject("enrichment").addProperty("onOperatorNetwork", true);
        shadowOf(phone).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf(phone).setTelephonyDisplayInfo(new TelephonyDisplayInfo(TelephonyManager.NETWORK_TYPE_LTE, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NONE));
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(41.9);
        here.setLongitude(12.5);
        here.setTime(System.currentTimeMillis());
        shadowOf(device.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = menu(signedIn, "IMPOSTAZIONI", "SettingsFragment");
            JobTests.tap(main.findViewById(R.id.settings_info_privacy_clickable_view));
            JobTests.await(() -> main.findViewById(R.id.settings_info_and_privacy_text_view) != null);
            assertTrue(((TextView) main.findViewById(R.id.settings_info_and_privacy_text_view)).getText().toString().contains("8.13.0"));

            // menu is called again to go back to the settings screen before each sub-page is
            // opened.
            JobTests.tap(menu(signedIn, "IMPOSTAZIONI", "SettingsFragment").findViewById(R.id.settings_dashboard_clickable_view));
            JobTests.await(() -> main.findViewById(R.id.textViewLineValue) != null && ((TextView) main.findViewById(R.id.textViewLineValue)).length() > 0);
            // The dashboard choice page shows the id of the manager's current line.
            assertEquals(manager.getCurrentLine().getValue().getId(), ((TextView) main.findViewById(R.id.textViewLineValue)).getText().toString());

            menu(signedIn, "IMPOSTAZIONI", "SettingsFragment");
            View statistics = main.findViewById(R.id.settings_network_quality_clickable_view);
            assertFalse(statistics.isShown());
            // Turning the switch on opens a rationale dialog. After it is confirmed, the last
            // permission request must include READ_PHONE_STATE. The test grants the permissions in
            // the shadow and calls onRequestPermissionsResult itself. A new int array is all
            // zeros, which is PERMISSION_GRANTED for each permission.
            JobTests.tap(main.findViewById(R.id.settings_localization_switch_container));
            JobTests.confirm(dialog(main));
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            assertTrue(List.of(asked.requestedPermissions).contains(android.Manifest.permission.READ_PHONE_STATE));
            shadowOf(device).grantPermissions(asked.requestedPermissions);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            JobTests.await(statistics::isShown);
            assertTrue(((androidx.appcompat.widget.SwitchCompat) main.findViewById(R.id.settings_localization_switch)).isChecked());

            // monitoring starts for the number the network tells
            JobTests.await(() -> "3331234567".equals(it.h3g.networkmonitoring.Monitoring.getRegisteredMsisdn(device)));
            collectionRuns(device, phone);
            JobTests.tap(statistics);
            JobTests.await(() -> main.findViewById(R.id.today_4g_percentage) != null);
            // With the only sample taken on LTE, the day's 4G share is 100% and the 3G share 0%.
            assertEquals("100%", ((TextView) main.findViewById(R.id.today_4g_percentage)).getText().toString());
            assertEquals("0%", ((TextView) main.findViewById(R.id.today_3g_percentage)).getText().toString());

            // Switching off must hide the statistics row and withdraw the monitoring consent.
            JobTests.tap(menu(signedIn, "IMPOSTAZIONI", "SettingsFragment").findViewById(R.id.settings_localization_switch_container));
            assertFalse(main.findViewById(R.id.settings_network_quality_clickable_view).isShown());
            assertFalse(it.h3g.networkmonitoring.Monitoring.isConsentGranted(device));
        }
    }

    /** The collection's alarm fires and the device runs the job it hands on, which samples while the phone reports its signal. */
    private static void collectionRuns(android.app.Application device, TelephonyManager phone) throws InterruptedException {
        // Finds the scheduled alarm whose PendingIntent carries the COLLECT_DATA category, keeping
        // the last one if several match. It fires that alarm and idles the looper.
        org.robolectric.shadows.ShadowAlarmManager alarms = shadowOf(device.getSystemService(android.app.AlarmManager.class));
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm collect = null;
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && shadowOf(alarm.operation).getSavedIntent().hasCategory("it.h3g.areaclienti3.nwmonitoring.COLLECT_DATA")) collect = alarm;
        }
        assertNotNull("the collection is not scheduled", collect);
        alarms.fireAlarm(collect);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.job.JobInfo job = device.getSystemService(android.app.job.JobScheduler.class).getPendingJob(0);
        // The pending job with id 0 is started by calling onStartJob on the service directly, with
        // a lambda that returns a copy of the job's extras.
        Robolectric.setupService(it.h3g.networkmonitoring.scheduling.services.JobSchedulerService.class).onStartJob(() -> new android.os.Bundle(job.getExtras()));
        it.h3g.networkmonitoring.StatsHelper samples = new it.h3g.networkmonitoring.StatsHelper(device);
        // Every poll sets a fresh SignalStrength on the phone shadow, giving the listening
        // collector a report, until getNetworkTimeByPeriod(4, 0) is above zero.
        JobTests.await(() -> {
            shadowOf(phone).setSignalStrength(new android.telephony.SignalStrength());
            return samples.getNetworkTimeByPeriod(4, 0) > 0;
        });
    }

    /** A collection the phone does not answer in time is saved at its timeout, and then the phone is no longer listened to. */
    @Test
    public void aCollectionThatTimesOutStopsListeningToThePhone() throws Exception {
        android.app.Application device = RuntimeEnvironment.getApplication();
        shadowOf(device).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        app.settings3.PreferencesManager settings = app.settings3.PreferencesManager.getInstance(device);
        // The sampling timeout is shortened to 500 and restored in finally. The saved row count is
        // read before the run.
        int timeout = settings.getSamplingTimeout();
        settings.setSamplingTimeout(500);
        app.netdata.NetworkDbHelper records = app.netdata.NetworkDbHelper.getInstance(device);
        int saved = records.countRows(true);
        // telephonyCallbackRegistrations is a private field of ShadowTelephonyManager, read by
        // reflection. The same list object is checked again after the run.
        java.lang.reflect.Field listening = org.robolectric.shadows.ShadowTelephonyManager.class.getDeclaredField("telephonyCallbackRegistrations");
        listening.setAccessible(true);
        List<?> callbacks = (List<?>) listening.get(shadowOf(device.getSystemService(TelephonyManager.class)));
        int before = callbacks.size();
        try {
            // the phone reports no signal, so the collection ends at its timeout
            app.tasks.BackgroundTask.createTask(device, "it.h3g.areaclienti3.nwmonitoring.COLLECT_DATA").runTask("it.h3g.areaclienti3.nwmonitoring.TIME_SCHEDULING", null);
            JobTests.await(() -> records.countRows(true) > saved);
            assertTrue("no sample saved", records.countRows(true) > saved);
            // An unchanged callback count means the collection removed its telephony callback once
            // it timed out.
            assertEquals(before, callbacks.size());
        } finally {
            // the next test's app keeps its own settings and samples
            settings.setSamplingTimeout(timeout);
            // Clearing the singleton makes the next test's getInstance create a new helper.
            app.netdata.NetworkDbHelper.instance = null;
        }
    }

    @Test
    public void theNotificationsSheetShowsTheServersTextAndOpensTheAppSettings() throws InterruptedException {
        // the business messages of the app's language, as loaded at start
        manager.getBusinessMessages(LocaleHelper.getLanguageCode(RuntimeEnvironment.getApplication()));
        assertTrue(value(manager.getBusinessMessageReady()));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup, so the sheet's layout inflates with the app's styles.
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

        JobTests.tap(button);
        // The button must start the app-details settings screen. The check reads the intent's
        // action and its package: data for this package.
        Intent settings = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + host.getPackageName(), settings.getDataString());
    }
}
