/*
 * Drives the login view model through a two-factor sign-in against the Backend's data. The
 * credentials step yields the customer's lines, choosing a line sends the code, and then a wrong
 * code and the right code are each checked. Each test gets its view model from twoFactorScreen,
 * which resets the Backend and initialises both Dagger managers on a MainActivity before
 * injecting. JobTests.next is given a LiveData and the call that fills it, and the test asserts on
 * the Resource2 it returns. The second test continues past sign-in: it stores the credentials,
 * logs out keeping the e-mail, and signs in again through a simulated biometric prompt.
 */
package app.twofactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static it.wind.valvoNix.JobTests.next;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.biometrics.BiometricManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import api.request.SessionState;
import app.biometric.AccessPolicy;
import app.biometric.BiometricResult;
import app.di2.DaggerManager;
import app.login.LoginViewModel;
import app.model2.WindSession;
import app.request.CustomerLinesPayload;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.wind.dalvara.flows.main.view.NewMenuFragment;
import it.wind.valvoNix.DeviceKeyStore;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.flows.main.view.MainActivity;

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

/**
 * Section A two-factor check through the G3 two-factor screens' view model (as OtpVerifyFragment
 * takes it from the onboarding graph), against the stand-in: credentials, code sent to the chosen
 * line, wrong code refused, right code signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoFactorJobTest {

    private static final String USER = "mario.rossi@example.com";
    private static final String PASSWORD = "Prova.2025!";
    private static final String MOBILE = "3331234567";

    /**
     * Runs once for the whole class, so the environment and key store are shared by both tests;
     * per-test data is reset in twoFactorScreen instead.
     */
    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
        DeviceKeyStore.install();
    }

    /** The G3 two-factor screens' view model, as OtpVerifyFragment takes it from the onboarding graph. */
    private static LoginViewModel twoFactorScreen() {
        // Restores the Backend's data, so the second test does not see lines, codes or sessions
        // left by the first.
        Backend.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // Both Dagger managers get a main component from the same unattached activity; the
        // injection on the next lines goes through the app.di2 one.
        it.wind.valvoNix.arch.dagger.DaggerManager.getInstance().initMainComponent(activity);
        DaggerManager.getInstance().initMainComponent(activity);
        OtpVerifyFragment fragment = new OtpVerifyFragment();
        DaggerManager.getInstance().getNotificationsComponent().injectActivity(fragment);
        // The fragment is never attached, so the view model comes straight from its injected
        // factory and no lifecycle is involved.
        return fragment.mViewModelFactory.create(LoginViewModel.class);
    }

    @Test
    public void codeSentToTheChosenLineWrongCodeRefusedRightCodeSignsIn() throws InterruptedException {
        LoginViewModel viewModel = twoFactorScreen();

        // startTwoFactorLogin: the credentials step lists the mobile lines to choose from
        SessionState.getInstance().setUsername(USER);
        // The third argument is false here and true in the biometric test; the lines arrive on
        // observeContracts, not as the call's return.
        Resource2<CustomerLinesPayload> lines = next(viewModel.observeContracts(),
                () -> viewModel.performLogin(USER, PASSWORD, false));
        assertTrue(String.valueOf(lines), lines instanceof Success);
        // MOBILE must be among the listed lines, because saveMsisdn below sends the code to it.
        assertTrue(lines.getData().getCustomerLines().contains(MOBILE));

        // retryWithCustomerLine: the code goes to the chosen line
        Resource2<?> sent = next(viewModel.observeCustomerList(), () -> viewModel.saveMsisdn(MOBILE));
        assertTrue(String.valueOf(sent), sent instanceof Success);

        // The wrong code must come back as a Failure with status 400 and the popup key below; the
        // two accessors are read separately.
        Resource2<WindSession> wrong = next(viewModel.observeSessionResult(), () -> viewModel.verifyOtp("000000"));
        assertTrue(wrong instanceof Failure);
        assertEquals("400", wrong.errorDetail().getStatusCode());
        assertEquals("the invalid-code popup's key", "ERR-OTP-01", wrong.errorDetail().statusCode());

        // The same session LiveData is observed again, so this is the value after the failure, not
        // the failure repeated.
        Resource2<WindSession> right = next(viewModel.observeSessionResult(), () -> viewModel.verifyOtp("123456"));
        assertTrue(String.valueOf(right), right instanceof Success);
        assertEquals("C1000001", right.getData().getCustomerId());
    }

    /**
     * G3 biometric unlock: a two-factor sign-in keeps the credentials with the device's information
     * (OtpVerifyFragment), access on every sign-in is chosen (G3 MainViewModel), the session ends
     * keeping the e-mail; the login screen's prompt then signs in again without a code (LoginFragment).
     */
    @Test
    public void afterATwoFactorSignInTheBiometricPromptSignsInAgainWithoutACode() throws InterruptedException {
        // The sensor is set to authenticate before the view model is built, so anything the view
        // model reads from BiometricManager sees a usable sensor.
        ShadowBiometricManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        sensor.setCanAuthenticate(true);
        LoginViewModel viewModel = twoFactorScreen();
        SessionState.getInstance().setUsername(USER);
        next(viewModel.observeContracts(), () -> viewModel.performLogin(USER, PASSWORD, true));
        next(viewModel.observeCustomerList(), () -> viewModel.saveMsisdn(MOBILE));
        Resource2<WindSession> signedIn = next(viewModel.observeSessionResult(), () -> viewModel.verifyOtp("123456"));
        // The session's profile information is stored along with the e-mail and password, under
        // the view model's saveCredentials setting.
        viewModel.storeSessionCredentials(viewModel.saveCredentials, USER, PASSWORD, signedIn.getData().getProfileApp().getInformation());
        NewMenuFragment menu = new NewMenuFragment();
        DaggerManager.getInstance().getMainComponent().injectMenuFragment(menu);
        // The main view model comes from the menu fragment's factory, so it needs the main
        // component injection just above.
        app.main.MainViewModel main = menu.viewModelFactory.create(app.main.MainViewModel.class);
        main.setBiometricAccessPolicy(AccessPolicy.EVERY_ACCESS);
        main.logoutKeepingEmail();
        // Logout may end asynchronously, so the test waits for the active session to clear before
        // checking the login screen.
        JobTests.await(() -> main.getActiveSession() == null);

        assertTrue("the login screen offers the biometric access", viewModel.isBiometricAvailable());
        // observeForever needs no lifecycle owner; on a successful result the observer retries the
        // pending login, as the login screen would.
        viewModel.getBiometricResult().observeForever(result -> {
            if (BiometricResult.isSuccess(result)) {
                viewModel.retryPendingLogin();
            }
        });
        // A set-up host with the fragment committed at once gives showBiometricPrompt an attached
        // fragment to show over.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment screen = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(screen, "login").commitNow();
        viewModel.showBiometricPrompt(screen, true);
        // Idling first lets the prompt appear; the second idle delivers the success to the
        // observer and runs the retried login.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        // The re-login must yield the same customer id as the code sign-in.
        assertEquals("C1000001", JobTests.value(viewModel.getLoginFinished()));
    }
}
