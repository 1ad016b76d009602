/*
 * Robolectric tests that drive the real MainActivity through sign-in and registration by typing
 * into fields and tapping views, then check what the screens and dialogs show and what
 * Backend.state() holds afterwards. Each test starts from JobTests.atAccessPage(). The helpers
 * screen, dialogTitled and dashboard wait for a fragment tag, a dialog title or a drawn value
 * before the next step, so the steps follow the order in which the screens appear. Backend data
 * and the onboarding session singleton are reset before every test, while the device start-up and
 * key store install run once for the class. Several tests first edit Backend.state() to choose the
 * path under test, such as a fraud flag, an empty username or a changed password.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static it.wind.valvoNix.JobTests.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.facebook.Session;
import com.facebook.SessionState;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import it.wind.valvoNix.DeviceKeyStore;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.MainSlidingActivity;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.wind.valvoNix.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import stubs.backend.Backend;
import stubs.backend.MobileFirst;

/**
 * Section A sign-in and registration jobs, from the start command's launch: the splash's access page,
 * the G2 onboarding screens, MainActivity's dialogs after the sign-in, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * USER and PASSWORD are what the password sign-ins send. The biometric test also checks that
     * the stored biometric preferences contain neither of them in plain text.
     */
    private static final String USER = "mario.rossi@example.com";
    private static final String PASSWORD = "Prova.2025!";
    /**
     * A line that signs in by SMS code. The forgotten-username test expects the username it is
     * told to be USER, so this line belongs to that same customer.
     */
    private static final String MOBILE = "3331234567";
    /** A line of the data file that has no account yet. */
    private static final String NEW_MOBILE = "3471234567";

    /**
     * Runs once before any test of the class, so the start-up and the key store install are shared
     * by all tests. Only the per-test reset below clears data between them.
     */
    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
        DeviceKeyStore.install();
    }

    @Before
    public void fresh() {
        // Restoring the seeded backend data keeps one test's changes from reaching the next, such
        // as the fraud flag, an empty username or a new password.
        Backend.reset();
        api.request.SessionState.getInstance().resetInstance(); // a new process's onboarding state
    }

    /** The view of the screen with that tag once it shows on top. */
    private static View screen(MainActivity main, String tag) throws InterruptedException {
        // The wait comes first because findFragmentByTag returns null until the fragment is added,
        // and requireView throws while the fragment has no view.
        JobTests.shows(main, tag);
        return main.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    /**
     * TextView.setText still fires the field's TextWatchers, so screens that enable buttons from
     * their input react to each value set here.
     */
    private static void type(View screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    /** The SMS code typed into the six boxes of the OTP screen, then sent. */
    private static void sendCode(View otp, String code) {
        // Each box gets one character through substring(i, i + 1). For example, "123456" gives
        // code1 "1" up to code6 "6". A code shorter than six characters throws
        // StringIndexOutOfBoundsException. The send button is tapped only after all six boxes are
        // filled.
        int[] boxes = {R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6};
        for (int i = 0; i < boxes.length; i++) {
            type(otp, boxes[i], code.substring(i, i + 1));
        }
        JobTests.tap(otp.findViewById(R.id.on_boarding_login_button));
    }

    /** Waits for a shown dialog titled with that text (upper case, as the dialogs show it) and gives it. */
    private static Dialog dialogTitled(MainActivity main, int title) throws InterruptedException {
        // The title is upper-cased with the default locale before comparing. For example, a
        // resource "Errore" is matched against "ERRORE".
        String shown = main.getString(title).toUpperCase();
        // titles is cleared on every poll and refilled from the dialogs showing at that moment, so
        // the failure message lists what was on screen at the last poll.
        List<String> titles = new ArrayList<>();
        // A one-element array lets the polling lambda hand back the match, because a lambda can
        // only capture effectively final locals.
        Dialog[] found = new Dialog[1];
        await(() -> {
            titles.clear();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only DialogFragments whose dialog is showing are counted; other fragments and
                // dismissed dialogs are skipped. If several show the title, the last one in the
                // fragment list is kept.
                Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
                if (d == null || !d.isShowing()) continue;
                titles.add(((TextView) d.findViewById(R.id.text_view_dialog_title)).getText().toString());
                if (shown.equals(titles.get(titles.size() - 1))) found[0] = d;
            }
            return found[0] != null;
        });
        // On failure the message names both the title sought and the titles that were seen.
        assertNotNull(shown + " not among " + titles, found[0]);
        return found[0];
    }

    /** From the access page: the login screen's username, then the password page. */
    private static void signInWithThePassword(MainActivity main, String password, boolean keep) throws InterruptedException {
        // Needs the access page on top, because it starts by tapping signin_button. The username
        // page and the password page share the field id on_boarding_usr_edit_text. With keep true,
        // the keep-logged-in box is ticked before the final tap, which the biometric path relies
        // on.
        JobTests.tap(main.findViewById(R.id.signin_button));
        View login = screen(main, "LoginFragment");
        type(login, R.id.on_boarding_usr_edit_text, USER);
        JobTests.tap(login.findViewById(R.id.on_boarding_login_button));
        View page = screen(main, "OnBoardingInsertPasswordFragment");
        type(page, R.id.on_boarding_usr_edit_text, password);
        if (keep) JobTests.tap(page.findViewById(R.id.on_boarding_keep_logged_in_check_box));
        JobTests.tap(page.findViewById(R.id.on_boarding_login_button));
    }

    /**
     * The dashboard after a sign-in, its start done as a user reads it: the sign-in's landing-page answer in
     * (an answer arriving later would open the dashboard again; this sign-in gets one).
     */
    private static void dashboard(MainActivity main, List<Object> landings) throws InterruptedException {
        // Returns only after three things: the dashboard fragment is shown, at least one
        // landing-page answer has been recorded, and the credit header shows its label. This keeps
        // a late landing-page answer from reopening the dashboard under the next step.
        JobTests.shows(main, "MobileDashboardFragment");
        await(() -> landings.size() >= 1
                && "Il mio cellulare".contentEquals(((TextView) main.findViewById(R.id.widget_credit_header_line_number)).getText()));
    }

    /** Counts the landing-page answers from now on. */
    private static List<Object> landings() {
        // The observer added by observeForever is not removed, so the list keeps growing for the
        // rest of the test. Null values are dropped so that only real answers count. It must be
        // called before the sign-in for that sign-in's answer to be counted.
        List<Object> answers = new ArrayList<>();
        DaggerManager.getInstance().getAppComponent().valvoNixManager().getLandingPageV2().observeForever(a -> {
            if (a != null) answers.add(a);
        });
        return answers;
    }

    @Test
    public void aBlockedCustomerGetsTheFraudDialogInsteadOfTheDashboard() throws InterruptedException {
        // The fraud flag is set on the seeded customer before the activity starts, so this sign-in
        // takes the blocked path.
        Backend.state().getAsJsonObject("customer").addProperty("fraud", true);
        MainActivity main = JobTests.atAccessPage();
        signInWithThePassword(main, PASSWORD, false);

        Dialog fraud = dialogTitled(main, R.string.error_fraud_title);
        assertEquals(main.getString(R.string.error_fraud_message), ((TextView) fraud.findViewById(R.id.text_view_dialog_content)).getText().toString());
        // No MobileDashboardFragment was ever added, which shows the dialog took the dashboard's
        // place rather than covering it.
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("MobileDashboardFragment"));
    }

    /** Blocked, its dialog confirmed, then signing in again from the access page: the dialog tells the service's text for the block. */
    @Test
    public void aBlockedCustomerSigningInAgainIsToldTheServicesTextForTheBlock() throws InterruptedException {
        Backend.state().getAsJsonObject("customer").addProperty("fraud", true);
        MainActivity main = JobTests.atAccessPage();
        signInWithThePassword(main, PASSWORD, false);
        JobTests.confirm(dialogTitled(main, R.string.error_fraud_title));
        // The first sign-in expects the app's own fraud message. After it is confirmed, the access
        // page must be visible again before the second sign-in is started from it.
        await(() -> main.findViewById(R.id.splash_access) != null && main.findViewById(R.id.splash_access).isShown());
        signInWithThePassword(main, PASSWORD, false);

        Dialog fraud = dialogTitled(main, R.string.error_fraud_title);
        // On the second attempt the dialog must show the text kept under errorMessages for
        // ERR-STATUS-01, not the app's resource text.
        assertEquals(Backend.state().getAsJsonObject("errorMessages").get("ERR-STATUS-01").getAsString(), ((TextView) fraud.findViewById(R.id.text_view_dialog_content)).getText().toString());
    }

    @Test
    public void aLandlineSignsInWithItsContractsCustomerAndFiscalCode() throws InterruptedException {
        MainActivity main = JobTests.atAccessPage();
        JobTests.tap(main.findViewById(R.id.signin_button));
        View login = screen(main, "LoginFragment");
        // The landline number leads to OnBoardingFixFragment instead of the password page. There,
        // the customer code and fiscal code take the password's place, and reaching the dashboard
        // is the only check.
        type(login, R.id.on_boarding_usr_edit_text, "0612345678");
        JobTests.tap(login.findViewById(R.id.on_boarding_login_button));
        View contract = screen(main, "OnBoardingFixFragment");
        type(contract, R.id.on_boarding_client_edit_text, "C1000001");
        type(contract, R.id.on_boarding_cdf_edit_text, "RSSMRA80A01H501U");
        JobTests.tap(contract.findViewById(R.id.on_boarding_login_button));

        JobTests.shows(main, "MobileDashboardFragment");
    }

    /** From the number page: the new line proved (by the given steps), its e-mail and password; the verify-email page. */
    private static void registerTheNewLine(MainActivity main, Proof proof) throws InterruptedException {
        // NEW_MOBILE has no account, so the number page leads to the code page, where proof does
        // the line check. The flow then goes on to the e-mail page, the password page (typed
        // twice) and the verify-email page.
        View number = screen(main, "OnBoardingInsertNumberFragment");
        type(number, R.id.on_boarding_usr_edit_text, NEW_MOBILE);
        JobTests.tap(number.findViewById(R.id.on_boarding_login_button));
        proof.prove(screen(main, "OnBoardingOtpVerifyFragment"));
        View email = screen(main, "OnBoardingInsertEmailFragment");
        type(email, R.id.on_boarding_usr_edit_text, "luigi.verdi@example.com");
        JobTests.tap(email.findViewById(R.id.on_boarding_login_button));
        View password = screen(main, "OnBoardingCreatePasswordFragment");
        type(password, R.id.on_boarding_password_edit_text, "Nuova.Pass1");
        type(password, R.id.on_boarding_confirm_password_edit_text, "Nuova.Pass1");
        JobTests.tap(password.findViewById(R.id.on_boarding_login_button));

        View verify = screen(main, "OnBoardingVerifyEmailFragment");
        assertEquals("luigi.verdi@example.com", ((TextView) verify.findViewById(R.id.on_boarding_email_textView)).getText().toString());
        // The registrations map is scanned for the entry whose lineId is NEW_MOBILE, and the last
        // match is kept. If there is no match, kept stays null and the next line throws a
        // NullPointerException instead of failing an assertion.
        JsonObject kept = null;
        for (Map.Entry<String, JsonElement> e : Backend.state().getAsJsonObject("registrations").entrySet()) {
            if (NEW_MOBILE.equals(e.getValue().getAsJsonObject().get("lineId").getAsString())) kept = e.getValue().getAsJsonObject();
        }
        assertEquals("luigi.verdi@example.com", kept.get("email").getAsString());
        assertEquals("Nuova.Pass1", kept.get("password").getAsString());
    }

    /**
     * This is the step that differs between the sign-up paths. It receives the OTP page's view and
     * must move the flow on to the e-mail page, for example by sending the right code or going
     * through the PUK page.
     */
    private interface Proof {
        void prove(View otpPage) throws InterruptedException;
    }

    @Test
    public void signUpFromTheAccessPageWithTheLinesSmsCodeAWrongOneRefused() throws InterruptedException {
        MainActivity main = JobTests.atAccessPage();
        // second_button on the access page opens sign-up directly, whereas the next test reaches
        // it from the login screen's registration button.
        JobTests.tap(main.findViewById(R.id.second_button));

        registerTheNewLine(main, otp -> {
            // six boxes with a blank in one of them are no code yet: the send button stays off
            int[] boxes = {R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6};
            for (int i = 0; i < boxes.length; i++) type(otp, boxes[i], "12 456".substring(i, i + 1));
            assertFalse(otp.findViewById(R.id.on_boarding_login_button).isEnabled());
            // 000000 is refused. After the refusal is confirmed, the code page must still be
            // resumed, so the right code 123456 can be sent from the same view.
            sendCode(otp, "000000");
            Dialog refused = dialogTitled(main, R.string.on_boarding_verify_wrong_otp);
            JobTests.confirm(refused);
            // Idling runs the dialog's dismissal and any queued fragment work before isResumed is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("still the code page", main.getSupportFragmentManager().findFragmentByTag("OnBoardingOtpVerifyFragment").isResumed());
            sendCode(otp, "123456");
        });
    }

    @Test
    public void signUpFromTheLoginScreenWithTheSimsPuk() throws InterruptedException {
        MainActivity main = JobTests.atAccessPage();
        JobTests.tap(main.findViewById(R.id.signin_button));
        JobTests.tap(screen(main, "LoginFragment").findViewById(R.id.on_boarding_registration_button));

        registerTheNewLine(main, otp -> {
            // The SMS-unavailable link replaces the code with OnBoardingNoSMSFragment. The number
            // typed in its contract field proves the line, and the flow then continues to the
            // e-mail page.
            JobTests.tap(otp.findViewById(R.id.on_boarding_sms_unavailable_textView));
            View puk = screen(main, "OnBoardingNoSMSFragment");
            type(puk, R.id.on_boarding_contract_edit_text, "87654321");
            JobTests.tap(puk.findViewById(R.id.on_boarding_login_button));
        });
    }

    /** A line signed in by SMS code, its customer without a username: the popup's create, an e-mail and a password, then the verify page signs in with them. */
    @Test
    public void aLineLoginWithoutAUsernameCreatesTheAccountFromThePopupAndSignsInWithIt() throws InterruptedException {
        // An empty username makes this line's customer one without an account, so the
        // create-account popup follows the SMS code. The appConfig entry is added as parsed JSON:
        // an object holding a thresholds array.
        Backend.state().getAsJsonObject("customer").addProperty("username", "");
        Backend.state().getAsJsonObject("appConfig").add("multisimNotRegistered", JsonParser.parseString("{\"thresholds\": [1, 5]}"));
        MainActivity main = JobTests.atAccessPage();
        JobTests.tap(main.findViewById(R.id.signin_button));
        View login = screen(main, "LoginFragment");
        type(login, R.id.on_boarding_usr_edit_text, MOBILE);
        JobTests.tap(login.findViewById(R.id.on_boarding_login_button));
        sendCode(screen(main, "OnBoardingOtpVerifyFragment"), "123456");
        JobTests.tap(dialogTitled(main, R.string.create_account_popup_title).findViewById(R.id.dialog_button_confirm));
        // signed in, the app asks for the network monitoring's permissions, in words: not now
        Dialog asked = dialogTitled(main, R.string.geolocation_phone_permissions_title);
        String message = ((TextView) asked.findViewById(R.id.text_view_dialog_content)).getText().toString();
        // The message must be non-empty and must not contain the raw %1$s placeholder, meaning it
        // was formatted before it was shown.
        assertTrue(message, !message.trim().isEmpty() && !message.contains("%1$s"));
        JobTests.tap(JobTests.button(asked, R.id.dialog_button_cancel, R.id.dialog_button_cancel_l));

        // the login screen in account-creation mode asks for the e-mail, then the password page
        View email = screen(main, "LoginFragment");
        type(email, R.id.on_boarding_usr_edit_text, "mario.nuovo@example.com");
        // In account-creation mode the login screen's button is on_boarding_logged_button, not the
        // on_boarding_login_button used on the other pages.
        JobTests.tap(email.findViewById(R.id.on_boarding_logged_button));
        View password = screen(main, "OnBoardingCreatePasswordFragment");
        type(password, R.id.on_boarding_password_edit_text, "Nuova.Pass1");
        type(password, R.id.on_boarding_confirm_password_edit_text, "Nuova.Pass1");
        JobTests.tap(password.findViewById(R.id.on_boarding_login_button));
        JobTests.tap(screen(main, "OnBoardingVerifyEmailFragment").findViewById(R.id.on_boarding_login_button));

        // signed in with the new credentials: the app proposes biometrics for them
        dialogTitled(main, R.string.biometrics_request_title);
        // The backend customer's username now holds the new e-mail, so the account exists on the
        // server and not only in the app.
        assertEquals("mario.nuovo@example.com", Backend.state().getAsJsonObject("customer").get("username").getAsString());
    }

    @Test
    public void aForgottenUsernameIsToldAfterTheLinesSmsCode() throws InterruptedException {
        MainActivity main = JobTests.atAccessPage();
        JobTests.tap(main.findViewById(R.id.signin_button));
        // The forgot-credentials link starts recovery by line number. After the SMS code, a dialog
        // tells the username.
        JobTests.tap(screen(main, "LoginFragment").findViewById(R.id.on_boarding_forgot_credentials_text_view_link));
        View number = screen(main, "OnBoardingInsertNumberFragment");
        type(number, R.id.on_boarding_usr_edit_text, MOBILE);
        JobTests.tap(number.findViewById(R.id.on_boarding_login_button));
        sendCode(screen(main, "OnBoardingOtpVerifyFragment"), "123456");

        Dialog told = dialogTitled(main, R.string.on_boarding_retrive_email_title);
        // The content must end with a space followed by USER, the username of MOBILE's customer.
        assertTrue(((TextView) told.findViewById(R.id.text_view_dialog_content)).getText().toString().endsWith(" " + USER));
        // then a sign-in by the line's code: its code page without the recovery's dialog, and the signed-in app
        JobTests.confirm(told);
        View login = screen(main, "LoginFragment");
        type(login, R.id.on_boarding_usr_edit_text, MOBILE);
        JobTests.tap(login.findViewById(R.id.on_boarding_login_button));
        View otp = screen(main, "OnBoardingOtpVerifyFragment");
        // JobTests.titled gives null here, so a plain sign-in's code page does not show the
        // recovery dialog again.
        assertEquals(null, JobTests.titled(main, R.string.on_boarding_retrive_email_title));
        sendCode(otp, "123456");
        JobTests.shows(main, "MobileDashboardFragment");
    }

    @Test
    public void aForgottenPasswordIsResetByEmailFromThePasswordPage() throws InterruptedException {
        MainActivity main = JobTests.atAccessPage();
        JobTests.tap(main.findViewById(R.id.signin_button));
        View login = screen(main, "LoginFragment");
        type(login, R.id.on_boarding_usr_edit_text, USER);
        JobTests.tap(login.findViewById(R.id.on_boarding_login_button));
        // The forgot-password link on the password page sends the reset. The test waits for
        // passwordResetSent on the customer and for the sent page to show USER.
        JobTests.tap(screen(main, "OnBoardingInsertPasswordFragment").findViewById(R.id.on_boarding_forgot_password_textView));

        View sent = screen(main, "OnBoardingResetPasswordEmailSent");
        await(() -> Backend.state().getAsJsonObject("customer").has("passwordResetSent"));
        assertTrue("the reset e-mail sent", Backend.state().getAsJsonObject("customer").has("passwordResetSent"));
        assertTrue(((TextView) sent.findViewById(R.id.on_boarding_email_textView)).getText().toString().contains(USER));
    }

    /** The network monitoring's permissions, asked once the dashboard shows (over a dialog still open): not now, if asked. */
    private static boolean notNow(Dialog asked) {
        // Returns whether a permissions dialog was there to dismiss, so the caller knows whether
        // it still has to wait for one.
        if (asked != null) JobTests.tap(JobTests.button(asked, R.id.dialog_button_cancel, R.id.dialog_button_cancel_l));
        return asked != null;
    }

    /** A kept password sign-in with a sensor: MainActivity proposes biometrics (always); then the side menu's logout. */
    private static MainActivity biometricsTurnedOnThenLoggedOut() throws InterruptedException {
        // The sensor shadow reports that it can authenticate before the activity starts, so
        // MainActivity finds a sensor when the sign-in completes.
        ShadowBiometricManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        sensor.setCanAuthenticate(true);
        MainActivity main = JobTests.atAccessPage();
        // The landings list is registered before the sign-in so that dashboard counts this
        // sign-in's own answer.
        List<Object> landings = landings();
        signInWithThePassword(main, PASSWORD, true);
        Dialog request = dialogTitled(main, R.string.biometrics_request_title);
        // The permissions dialog can appear at any point over the biometrics dialogs. asked
        // records whether it has been dismissed, and |= keeps it true once set. The dialog is
        // therefore dismissed once: here, after activation, or in the final wait once the
        // dashboard is shown.
        boolean asked = notNow(JobTests.titled(main, R.string.geolocation_phone_permissions_title));
        JobTests.confirm(request);
        Dialog activated = dialogTitled(main, R.string.biometrics_confirm_activation_title);
        asked |= notNow(JobTests.titled(main, R.string.geolocation_phone_permissions_title));
        JobTests.confirm(activated);
        dashboard(main, landings);
        if (!asked) notNow(dialogTitled(main, R.string.geolocation_phone_permissions_title));

        // Logging out and confirming returns to the access page. The sign-in tap then leaves the
        // login screen on top, where the callers look for biometric_login.
        JobTests.menuItem(main, "LOGOUT");
        JobTests.confirm(dialogTitled(main, R.string.menu_voice_logout));
        await(() -> main.findViewById(R.id.splash_access) != null && main.findViewById(R.id.splash_access).isShown());
        JobTests.tap(main.findViewById(R.id.signin_button));
        return main;
    }

    @Test
    public void afterAKeptPasswordLoginBiometricsAreProposedAndUnlockTheNextSignIn() throws InterruptedException {
        MainActivity main = biometricsTurnedOnThenLoggedOut();
        View login = screen(main, "LoginFragment");
        assertTrue("the biometric access", login.findViewById(R.id.biometric_login).isShown());
        JobTests.tap(login.findViewById(R.id.biometric_login));
        // Idling lets the prompt show first. The shadow then reports a successful authentication
        // for the current prompt session.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();

        JobTests.shows(main, "MobileDashboardFragment");
        // The biometric key preferences are dumped as a whole, and neither the password nor the
        // username may appear in the dump.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("valvonix_bio_key", 0).getAll().toString();
        assertFalse("kept encrypted", stored.contains(PASSWORD) || stored.contains(USER));
    }

    @Test
    public void storedCredentialsRefusedAfterAPasswordChangeTurnTheBiometricAccessOff() throws InterruptedException {
        MainActivity main = biometricsTurnedOnThenLoggedOut();
        // The backend password changes after the credentials were stored, so the biometric sign-in
        // sends the old one and is refused. After the error dialog, the login screen must no
        // longer show biometric_login.
        Backend.state().getAsJsonObject("customer").addProperty("password", "Cambiata.2026!");
        JobTests.tap(screen(main, "LoginFragment").findViewById(R.id.biometric_login));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();

        JobTests.confirm(dialogTitled(main, R.string.dialog_login_error));
        View login = screen(main, "LoginFragment");
        assertFalse("no biometric access with the old password", login.findViewById(R.id.biometric_login).isShown());
    }

    /** The G1 login form's Facebook button: the sign-in host refuses (no Facebook here), the form stays and the button works again. */
    @Test
    public void aFacebookSignInTheHostRefusesLeavesTheLoginFormAndCanBeTriedAgain() throws InterruptedException {
        // These preferences point the legacy activity at MobileFirst.serverUrl() before it is
        // built. commit writes them synchronously, unlike apply.
        RuntimeEnvironment.getApplication().getSharedPreferences(MobileFirst.PREFS, 0).edit().putString("useCustomServerUrl", "true")
                .putString(MobileFirst.SERVER_URL_PREF, MobileFirst.serverUrl()).commit();
        MainSlidingActivity legacy = Robolectric.buildActivity(MainSlidingActivity.class).setup().get();
        await(() -> legacy.findViewById(R.id.entra_fb_btn) != null);

        JobTests.tap(legacy.findViewById(R.id.entra_fb_btn));
        // The active session is taken right after the tap, before the looper runs the login. After
        // idling, it must be CLOSED_LOGIN_FAILED, with no user logged in and the username field
        // still present.
        Session refused = Session.getActiveSession();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SessionState.CLOSED_LOGIN_FAILED, refused.getState());
        assertFalse(User.getInstance().isLogged());
        assertNotNull("still the login form", legacy.findViewById(R.id.userEditText));

        JobTests.tap(legacy.findViewById(R.id.entra_fb_btn));
        // A second tap must create a new active session instead of reusing the closed one.
        assertNotSame("the closed session is replaced by a new try", refused, Session.getActiveSession());
    }

    /** The list of an e-mail's accounts: a row reused for an entry with no username shows no other entry's username, tick or separator. */
    @Test
    public void anAccountsListRowReusedForAnEntryWithNoUsernameShowsNoOtherEntry() {
        // The adapter gets two entries, USER and null. One view holder is bound to both in turn,
        // the way a RecyclerView reuses a row. Binding the null entry must clear the text to empty
        // and hide the separator.
        app.dialog.DialogListAdapter accounts = new app.dialog.DialogListAdapter(java.util.Arrays.asList(USER, null), new app.repository.SingleLiveEvent<Object>());
        app.dialog.DialogListViewHolder row = accounts.onCreateViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0);
        accounts.onBindViewHolder(row, 0);
        assertEquals(USER, ((TextView) row.itemView.findViewById(R.id.item_string)).getText().toString());

        accounts.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.item_string)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.item_separator).getVisibility());
    }
}
