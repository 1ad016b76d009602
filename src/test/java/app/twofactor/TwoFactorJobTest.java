package app.twofactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static it.wind.valvoNix.JobTests.next;

import api.request.SessionState;
import app.di2.DaggerManager;
import app.login.LoginViewModel;
import app.model2.WindSession;
import app.request.CustomerLinesPayload;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.flows.main.view.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
    }

    @Test
    public void codeSentToTheChosenLineWrongCodeRefusedRightCodeSignsIn() throws InterruptedException {
        Backend.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        it.wind.valvoNix.arch.dagger.DaggerManager.getInstance().initMainComponent(activity);
        DaggerManager.getInstance().initMainComponent(activity);
        OtpVerifyFragment fragment = new OtpVerifyFragment();
        DaggerManager.getInstance().getNotificationsComponent().injectActivity(fragment);
        LoginViewModel viewModel = fragment.mViewModelFactory.create(LoginViewModel.class);

        // startTwoFactorLogin: the credentials step lists the mobile lines to choose from
        SessionState.getInstance().setUsername(USER);
        Resource2<CustomerLinesPayload> lines = next(viewModel.observeContracts(),
                () -> viewModel.performLogin(USER, PASSWORD, false));
        assertTrue(String.valueOf(lines), lines instanceof Success);
        assertTrue(lines.getData().getCustomerLines().contains(MOBILE));

        // retryWithCustomerLine: the code goes to the chosen line
        Resource2<?> sent = next(viewModel.observeCustomerList(), () -> viewModel.saveMsisdn(MOBILE));
        assertTrue(String.valueOf(sent), sent instanceof Success);

        Resource2<WindSession> wrong = next(viewModel.observeSessionResult(), () -> viewModel.verifyOtp("000000"));
        assertTrue(wrong instanceof Failure);
        assertEquals("400", wrong.errorDetail().getStatusCode());
        assertEquals("the invalid-code popup's key", "ERR-OTP-01", wrong.errorDetail().statusCode());

        Resource2<WindSession> right = next(viewModel.observeSessionResult(), () -> viewModel.verifyOtp("123456"));
        assertTrue(String.valueOf(right), right instanceof Success);
        assertEquals("C1000001", right.getData().getCustomerId());
    }
}
