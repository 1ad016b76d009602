package it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static it.wind.valvoNix.JobTests.await;
import static it.wind.valvoNix.JobTests.next;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.biometrics.BiometricManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;

import api.request.RegistrationResponse;
import app.biometric.AccessPolicy;
import app.biometric.BiometricResult;
import com.facebook.Session;
import com.facebook.SessionState;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.DeviceKeyStore;
import it.midetra.talk.eime.core.foundations.android.Android;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.MainSlidingActivity;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.main.viewmodel.MainViewModel;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.LoginFragment;
import it.wind.valvoNix.flows.settings.settingsflow.view.SettingsFragment;
import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.SettingsViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.wind.valvoNix.model.User;

import java.util.ArrayList;
import java.util.List;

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
 * Section A sign-in and registration jobs through the G2 onboarding screens' view model, taken as
 * LoginFragment takes it (the onboarding flow's graph under the main graph), against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static final String USER = "mario.rossi@example.com";
    private static final String PASSWORD = "Prova.2025!";
    private static final String MOBILE = "3331234567";
    private static final String LANDLINE = "0612345678";
    /** A line of the data file that has no account yet. */
    private static final String NEW_MOBILE = "3471234567";

    private MainActivity activity;
    private ValvoNixManager manager;
    private LoginViewModel viewModel;
    private final List<Failure> errors = new ArrayList<>();

    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
        DeviceKeyStore.install();
    }

    @Before
    public void screen() {
        Backend.reset();
        api.request.SessionState.getInstance().resetInstance(); // a new process's onboarding state
        // the main screen created: its container takes the screens the flows open (the logout opens the login)
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        DaggerManager.getInstance().initMainComponent(activity);
        DaggerManager.getInstance().releaseOnBoardingFlowComponent();
        LoginFragment fragment = new LoginFragment();
        DaggerManager.getInstance().getOnBoardingFlowComponent().inject(fragment);
        viewModel = fragment.mViewModelFactory.create(LoginViewModel.class);
        manager = DaggerManager.getInstance().getAppComponent().valvoNixManager();
        viewModel.getErrorLiveData().observeForever(errors::add);
    }

    /** Waits for a login the view model started and returns the customer id its screen reads (null on error). */
    private String loggedInCustomer() throws InterruptedException {
        List<String> ids = new ArrayList<>();
        viewModel.getCustomerIdLiveData().observeForever(ids::add);
        await(() -> manager.getLoginData().getValue() != null);
        return ids.isEmpty() ? null : ids.get(ids.size() - 1);
    }

    private static String code(Resource2<?> result) {
        return ((Failure<?>) result).a().d();
    }

    @Test
    public void loginWithUsernameAndPasswordOpensTheSessionAndKeepsRememberMe() throws InterruptedException {
        viewModel.setSaveCredential(true);
        viewModel.login(USER, PASSWORD, true);

        assertEquals("C1000001", loggedInCustomer());
        assertTrue(manager.hasRememberedCredential());
        await(viewModel::hasUser);
        assertTrue("session saved for the next screens", viewModel.hasUser());
    }

    @Test
    public void wrongPasswordIsShownAndABlockedCustomerGetsTheFraudDialogInstead() throws InterruptedException {
        viewModel.login(USER, "Sbagliata.1", false);
        assertNull(loggedInCustomer());
        assertEquals(1, errors.size());
        assertEquals("ERR-AUTH-01", errors.get(0).a().d());
        assertEquals("the service's message, for MainActivity's popup", "Username o password errati", errors.get(0).a().getMessage());

        Backend.state().getAsJsonObject("customer").addProperty("fraud", true);
        viewModel.login(USER, PASSWORD, false);
        assertNull(loggedInCustomer());
        assertEquals("the fraud block opens its dialog, not the error", 1, errors.size());
        assertFalse(viewModel.hasUser());
    }

    @Test
    public void lineLoginsWithSmsCodePukAndLandlineContract() throws InterruptedException {
        assertTrue(next(viewModel.getOtp(), () -> viewModel.postSendOtp(MOBILE)) instanceof Success);
        viewModel.loginOtp(MOBILE, "000000");
        assertNull(loggedInCustomer());
        assertEquals("ERR_LOGIN_OTPERROR", errors.get(0).a().d());
        viewModel.loginOtp(MOBILE, "123456");
        assertEquals("C1000001", loggedInCustomer());

        viewModel.loginPuk(MOBILE, "12345678");
        assertEquals("C1000001", loggedInCustomer());

        // OnBoardingFixFragment: the landline, the customer code and the fiscal code
        viewModel.loginHome(LANDLINE, "C1000001", "RSSMRA80A01H501U");
        assertEquals("C1000001", loggedInCustomer());
    }

    @Test
    public void registerANewLineWithPukEmailAndPassword() throws InterruptedException {
        Resource2<RegistrationResponse> started = next(viewModel.getRegisterLiveData(), () -> viewModel.postRegisterLine(NEW_MOBILE));
        assertTrue(started instanceof Success);
        assertEquals(NEW_MOBILE, started.b().getLineId());

        assertTrue(next(viewModel.getPukVerify(), () -> viewModel.postPukVerify("87654321")) instanceof Success);
        assertEquals("ERR-REG-04", code(next(viewModel.getRegisterLiveData(), () -> viewModel.postRegisterEmail(USER))));
        assertTrue(next(viewModel.getRegisterLiveData(), () -> viewModel.postRegisterEmail("luigi.verdi@example.com")) instanceof Success);
        assertEquals("ERR-REG-03", code(next(viewModel.getRegisterLiveData(), () -> viewModel.postRegisterPassword("corta"))));
        Resource2<RegistrationResponse> done = next(viewModel.getRegisterLiveData(), () -> viewModel.postRegisterPassword("Nuova.Pass1"));
        assertTrue(done instanceof Success);
        assertEquals("luigi.verdi@example.com", done.b().getEmail());
    }

    @Test
    public void aLineAlreadyRegisteredAndLoggedInViaLineIsToldItsAccount() throws InterruptedException {
        viewModel.loginPuk(MOBILE, "12345678");
        assertEquals("C1000001", loggedInCustomer());

        Resource2<RegistrationResponse> start = next(viewModel.getRegisterLoggedLiveData(), viewModel::postRegistrationLogged);
        assertEquals("ERR-REG-05", code(start));

        Backend.state().getAsJsonObject("customer").addProperty("username", "");
        Resource2<RegistrationResponse> offer = next(viewModel.getRegisterLoggedLiveData(), viewModel::postRegistrationLogged);
        assertTrue("the popup proposes creating credentials", offer instanceof Success);
        assertEquals(MOBILE, offer.b().getLineId());
    }

    @Test
    public void recoverPasswordByEmailAndUsernameByLine() throws InterruptedException {
        assertTrue(next(viewModel.getResetPasswordLiveData(), () -> viewModel.postSendEmailResetPassword(USER)) instanceof Success);
        assertEquals("ERR-RECOVER-01", code(next(viewModel.getResetPasswordLiveData(),
                () -> viewModel.postSendEmailResetPassword("nessuno@example.com"))));

        Resource2<RegistrationResponse> recovery = next(viewModel.getRegisterLiveData(), () -> viewModel.recoverUsernameStart(MOBILE));
        assertTrue(recovery instanceof Success);
        assertEquals(USER, recovery.b().getUsernames().get(0));
    }

    /** The G1 login form's Facebook button: the sign-in host refuses (no Facebook here), the form stays and the button works again. */
    @Test
    public void aFacebookSignInTheHostRefusesLeavesTheLoginFormAndCanBeTriedAgain() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences(MobileFirst.PREFS, 0).edit().putString("useCustomServerUrl", "true")
                .putString(MobileFirst.SERVER_URL_PREF, MobileFirst.serverUrl()).commit();
        MainSlidingActivity legacy = Robolectric.buildActivity(MainSlidingActivity.class).setup().get();
        await(() -> legacy.findViewById(R.id.entra_fb_btn) != null);

        legacy.findViewById(R.id.entra_fb_btn).performClick();
        Session refused = Session.getActiveSession();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(SessionState.CLOSED_LOGIN_FAILED, refused.getState());
        assertFalse(User.getInstance().isLogged());
        assertNotNull("still the login form", legacy.findViewById(R.id.userEditText));

        legacy.findViewById(R.id.entra_fb_btn).performClick();
        assertNotSame("the closed session is replaced by a new try", refused, Session.getActiveSession());
    }

    /** A sign-in with credentials and MainActivity's dialog turning biometrics on (its positive button). */
    private MainViewModel signInAndTurnOnBiometrics() throws InterruptedException {
        ShadowBiometricManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        sensor.setCanAuthenticate(true);
        viewModel.setSaveCredential(true);
        viewModel.login(USER, PASSWORD, true);
        assertEquals("C1000001", loggedInCustomer());
        DaggerManager.getInstance().getMainComponent().inject(activity);
        MainViewModel main = activity.mViewModelFactory.create(MainViewModel.class);
        assertTrue("MainActivity proposes biometrics", main.needToAskEnableBiometric());
        main.enableBiometricFeature(AccessPolicy.EVERY_ACCESS);
        return main;
    }

    /** A screen in a running activity, which the prompts are shown over. */
    private static Fragment promptHost() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment screen = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(screen, "screen").commitNow();
        return screen;
    }

    /** Biometrics turned on after a sign-in, the session ended; then the login screen's biometric access with the prompt the app shows. */
    private List<String> biometricLoginAfterALogout(Runnable prompt) throws InterruptedException {
        signInAndTurnOnBiometrics();
        manager.logout();
        await(() -> manager.getCurrentSession() == null);

        assertTrue("the login screen offers the biometric access", viewModel.needToShowBiometricLogin());
        List<String> ids = new ArrayList<>();
        // as LoginFragment observes the prompt: on success the stored credentials log in
        viewModel.getBiometricLogin().observeForever(result -> {
            if (BiometricResult.isSuccess(result)) {
                viewModel.loginWithBiometricCredentials();
                viewModel.getCustomerIdLiveData().observeForever(ids::add);
            }
        });
        viewModel.showBiometricAccessPopup(promptHost(), true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        prompt.run();
        await(() -> ids.contains("C1000001") || !errors.isEmpty());
        return ids;
    }

    /** The settings' biometrics switch (SettingsFragment): off after the prompt confirms, on again through a new sign-in. */
    @Test
    public void biometricsSwitchedOffInTheSettingsAfterThePromptAndOnAgainThroughANewSignIn() throws InterruptedException {
        MainViewModel main = signInAndTurnOnBiometrics();
        SettingsFragment screen = new SettingsFragment();
        DaggerManager.getInstance().getSettingsNewFlowComponent().inject(screen);
        SettingsViewModel settings = screen.mViewModelFactory.create(SettingsViewModel.class);
        assertTrue(settings.isBiometricsSectionAvailable());
        assertTrue("the switch starts on", settings.isBiometricsOn());

        // as the screen observes the prompt: a success sets the switch off, which turns biometrics off
        settings.biometricOperationResultFromOnToOff().observeForever(result -> {
            if (BiometricResult.isSuccess(result)) {
                settings.performBiometricsOff();
            }
        });
        settings.showBiometricPromptForConfirmFromOnToOff(promptHost());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(settings.isBiometricsOn());

        // on: the session ends for a sign-in with the customer's e-mail, whose credentials are then proposed again
        Android.setCurrentActivity(activity); // as MainActivity does when it resumes (the logout ends the chat SDK's session)
        settings.performBiometricsOn();
        await(() -> manager.getCurrentSession() == null);
        assertFalse("no biometric access meanwhile", viewModel.needToShowBiometricLogin());
        List<String> ids = new ArrayList<>();
        viewModel.login(USER, PASSWORD, true);
        viewModel.getCustomerIdLiveData().observeForever(ids::add);
        await(() -> ids.contains("C1000001"));
        assertTrue("MainActivity proposes biometrics again", main.needToAskEnableBiometric());
    }

    @Test
    public void biometricsTurnedOnAfterASignInUnlockTheNextSignInWithTheStoredCredentials() throws InterruptedException {
        List<String> ids = biometricLoginAfterALogout(ShadowBiometricPrompt::authenticateCurrentSessionSuccessfully);

        assertTrue(ids.contains("C1000001"));
        assertTrue(viewModel.isLogged());
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("valvonix_bio_key", 0).getAll().toString();
        assertFalse("kept encrypted", stored.contains(PASSWORD) || stored.contains(USER));
    }

    @Test
    public void storedCredentialsRefusedAfterAPasswordChangeTurnTheBiometricAccessOff() throws InterruptedException {
        List<String> ids = biometricLoginAfterALogout(() -> {
            Backend.state().getAsJsonObject("customer").addProperty("password", "Cambiata.2026!");
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        });

        assertFalse(ids.contains("C1000001"));
        assertEquals("ERR-AUTH-01", errors.get(0).a().d());
        assertFalse("no biometric access with the old password", viewModel.needToShowBiometricLogin());
    }

    /** The view of the screen with that tag once it shows on top. */
    private static android.view.View screen(MainActivity main, String tag) throws InterruptedException {
        JobTests.shows(main, tag);
        return main.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    private static void type(android.view.View screen, int field, String text) {
        ((android.widget.TextView) screen.findViewById(field)).setText(text);
    }

    /** The SMS code typed into the six boxes of the OTP screen, then sent. */
    private static void sendCode(android.view.View otp, String code) {
        int[] boxes = {R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6};
        for (int i = 0; i < boxes.length; i++) {
            type(otp, boxes[i], code.substring(i, i + 1));
        }
        otp.findViewById(R.id.on_boarding_login_button).performClick();
    }

    /** From the number page: the new line, its SMS code (a wrong one first, when given), e-mail and password; the verify-email page. */
    private static void registerTheNewLine(MainActivity main, String wrongCode) throws InterruptedException {
        android.view.View number = screen(main, "OnBoardingInsertNumberFragment");
        type(number, R.id.on_boarding_usr_edit_text, NEW_MOBILE);
        number.findViewById(R.id.on_boarding_login_button).performClick();
        android.view.View otp = screen(main, "OnBoardingOtpVerifyFragment");
        if (wrongCode != null) {
            sendCode(otp, wrongCode);
            await(() -> JobTests.dialog(main) != null);
            android.app.Dialog refused = JobTests.dialog(main);
            assertEquals(main.getString(R.string.on_boarding_verify_wrong_otp).toUpperCase(),
                    ((android.widget.TextView) refused.findViewById(R.id.text_view_dialog_title)).getText().toString());
            refused.findViewById(R.id.dialog_button_confirm).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue("still the code page", main.getSupportFragmentManager().findFragmentByTag("OnBoardingOtpVerifyFragment").isResumed());
        }
        sendCode(otp, "123456");
        android.view.View email = screen(main, "OnBoardingInsertEmailFragment");
        type(email, R.id.on_boarding_usr_edit_text, "luigi.verdi@example.com");
        email.findViewById(R.id.on_boarding_login_button).performClick();
        android.view.View password = screen(main, "OnBoardingCreatePasswordFragment");
        type(password, R.id.on_boarding_password_edit_text, "Nuova.Pass1");
        type(password, R.id.on_boarding_confirm_password_edit_text, "Nuova.Pass1");
        password.findViewById(R.id.on_boarding_login_button).performClick();
        android.view.View verify = screen(main, "OnBoardingVerifyEmailFragment");
        assertEquals("luigi.verdi@example.com", ((android.widget.TextView) verify.findViewById(R.id.on_boarding_email_textView)).getText().toString());
        com.google.gson.JsonObject kept = null;
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : Backend.state().getAsJsonObject("registrations").entrySet()) {
            if (NEW_MOBILE.equals(e.getValue().getAsJsonObject().get("lineId").getAsString())) kept = e.getValue().getAsJsonObject();
        }
        assertEquals("luigi.verdi@example.com", kept.get("email").getAsString());
        assertEquals("Nuova.Pass1", kept.get("password").getAsString());
    }

    @Test
    public void signUpFromTheAccessPageWithTheLinesSmsCodeAWrongOneRefused() throws InterruptedException {
        MainActivity main = JobTests.atAccessPage();
        main.findViewById(R.id.second_button).performClick();

        registerTheNewLine(main, "000000");
    }

    @Test
    public void signUpFromTheLoginScreen() throws InterruptedException {
        MainActivity main = JobTests.atAccessPage();
        main.findViewById(R.id.signin_button).performClick();
        screen(main, "LoginFragment").findViewById(R.id.on_boarding_registration_button).performClick();

        registerTheNewLine(main, null);
    }
}
