/*
 * Robolectric tests that drive the app's start and session jobs end to end against the Backend's
 * JSON state. The class-level hook starts the app as on a device once, and before each test the
 * per-test hook resets the Backend, builds a MainActivity, sets up the Dagger components and takes
 * the SplashViewModel and ValvoNixManager from them. Each test first edits Backend.state(), for
 * example a versioning flag, consents or the enrichment network, and only then launches or signs
 * in. It then waits on screens, dialogs or live data and checks what the user would see and what
 * the Backend recorded.
 */
package it.wind.valvoNix.flows.dashboard.drasatix.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static it.wind.valvoNix.JobTests.await;
import static it.wind.valvoNix.JobTests.next;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.dashboard.state.DashboardStore;
import app.model2.EnrichedResponse;
import app.model2.ServiceType;
import app.model2.VersioningError;
import app.model2.WindCredential;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.wind.dalvara.flows.main.view.NewMenuFragment;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.dashboard.drasatix.view.SplashFragment;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.midetra.talk.eime.core.foundations.android.Android;
import it.wind.valvoNix.R;
import it.wind.valvoNix.managers.ValvoNixManager;
import dashboard.DashboardViewModel;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.Backend;
import zenbetec.ZenbeTecDialog;

/**
 * Section A jobs of the start and of the session, from the start command's launch (JobTests.launched, signedIn):
 * the version check's maintenance and forced update, terms, automatic login by header enrichment, the consents
 * the dashboard asks for, an expired session; then the session rules they rest on, through the manager.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    /**
     * The credentials used by the tests that sign in through the view model or the manager.
     */
    private static final String USER = "mario.rossi@example.com";
    private static final String PASSWORD = "Prova.2025!";

    /**
     * Built fresh by screen() for every test; its Dagger components are initialised from it.
     */
    private MainActivity activity;
    private ValvoNixManager manager;
    /**
     * Taken from the DrasaTix component's factory, as the splash fragment would get it.
     */
    private SplashViewModel viewModel;

    /**
     * Runs once, before any activity is built, so the app starts in the same way for every test in
     * the class.
     */
    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
    }

    @Before
    public void screen() {
        // Each test begins from the Backend's initial data, so changes such as expired sessions or
        // removed lines do not leak into the next test.
        Backend.reset();
        activity = Robolectric.buildActivity(MainActivity.class).get();
        // The main component must exist before the DrasaTix component is asked for below.
        DaggerManager.getInstance().initMainComponent(activity);
        // as MainActivity does when it resumes (the chat SDK works with it)
        Android.setCurrentActivity(activity);
        // Dropping the DrasaTix component before injecting makes this test's splash fragment get a
        // component fetched after this test's main component was set.
        DaggerManager.getInstance().releaseDrasaTixComponent();
        SplashFragment fragment = new SplashFragment();
        DaggerManager.getInstance().getDrasaTixComponent().inject(fragment);
        // Only the factory injected into the fragment is used; the fragment itself is never
        // attached to the activity.
        viewModel = fragment.mViewModelFactory.create(SplashViewModel.class);
        manager = DaggerManager.getInstance().getAppComponent().valvoNixManager();
    }

    @Test
    public void theEnvironmentChosenOnItsScreenIsStoredForTheRestartedApp() {
        // the start flow's splash reports to Crashlytics (the default FirebaseApp); https, as in StartIT, to a port where nothing answers
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        // Initialised here because the restarted flow needs a default FirebaseApp, and screen()
        // does not create one.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity host = controller.get();
        // The G3 screens use their own DaggerManager (app.di2), so it is initialised separately
        // for this host activity.
        app.di2.DaggerManager.getInstance().initMainComponent(host);
        app.splash.SplashFragment g3Screen = new app.splash.SplashFragment();
        app.di2.DaggerManager.getInstance().getStorageComponent().injectSplashScreen(g3Screen);
        // the G3 splash's way to the environment screen, in place of the start flow's first screen
        g3Screen.viewModelFactory.create(auth.AuthViewModel.class).goToEnvSelector();
        controller.start().visible();
        List<Integer> exits = new ArrayList<>();
        // the restart ends the process (System.exit): refused here, as the app's own catch expects of a failure
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkExit(int status) { exits.add(status); throw new SecurityException("restart"); }
        });
        try {
            JobTests.tap(host.findViewById(R.id.test));
        } finally {
            // Restored in finally, so a failed tap does not leave later tests under this security
            // manager.
            System.setSecurityManager(null);
        }

        // The chosen environment must be persisted before the exit, because the restarted app
        // reads it at its next start.
        assertEquals("read at the next start", "test", app.base.EnvironmentConfig.getDefaultEnvironmentName(host));
        android.content.Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Exactly one exit was attempted, with status 0; a second exit, or none, fails here.
        assertEquals(Arrays.asList(0), exits);
    }

    @Test
    public void anExpiredSessionLogsInAgainWithTheRememberedCredentials() throws InterruptedException {
        viewModel.automaticLoginAfterUpdate(USER, PASSWORD);
        // An observer keeps the live data active, so the login result is delivered and the await
        // below can see it.
        viewModel.getAutomaticLoginAfterUpdateData().observeForever(v -> { });
        // The wait covers both the view model's answer and a session with a customer id, because
        // the refresh below needs a logged-in customer.
        await(() -> viewModel.getAutomaticLoginAfterUpdateData().getValue() != null
                && manager.getCurrentSession() != null && manager.getCurrentSession().getCustomerId() != null);
        Thread.sleep(200);

        // Every session is invalidated at the Backend, so the next call gets a 401.
        Backend.expireSessions();
        Resource2<?> customer = next(manager.getCustomer(), manager::refreshCustomer);
        // A Success is only possible if the manager answered the 401 by logging in again with the
        // remembered credentials and repeating the call.
        assertTrue("401, login again, the call repeated", customer instanceof Success);
    }

    @Test
    public void afterALogoutNoCallGoesAsTheCustomerWhoLeftAndTheNextLoginsTokenIsUsed() throws InterruptedException {
        next(manager.login(new WindCredential(USER, PASSWORD, true)), () -> { });
        viewModel.performLogout();
        await(() -> manager.getCurrentSession() == null);
        List<Boolean> expired = new ArrayList<>();
        // Every value of the session-expired live data is collected, so the test can tell whether
        // any call was refused after the logout.
        manager.getSessionExpired().observeForever(expired::add);
        next(manager.getRegistrationLogged(), manager::registerLoggedStart);
        await(() -> !expired.isEmpty());
        // A true in the list shows that the registration call went without the logged-out session
        // and the Backend rejected it.
        assertTrue("the call went without the old session (401)", expired.contains(true));

        // the first login's session ends at the service too: the next calls must carry the new one
        Backend.expireSessions();
        next(manager.login(new WindCredential(USER, PASSWORD, true)), () -> { });
        Resource2<?> start = next(manager.getRegistrationLogged(), manager::registerLoggedStart);
        // This error code is the Backend's answer for a customer who already has credentials, so
        // reaching it proves the call carried the second login's session.
        assertEquals("answered for the customer (who has credentials)", "ERR-REG-05", start.errorDetail().getCode());
    }

    /** The text of a shown dialog (its title and message), for the assertions. */
    private static String text(android.app.Dialog dialog) {
        // Joins title and content with a bar, so assertions compare strings like
        // "MANUTENZIONE|message".
        return ((android.widget.TextView) dialog.findViewById(R.id.text_view_dialog_title)).getText() + "|"
                + ((android.widget.TextView) dialog.findViewById(R.id.text_view_dialog_content)).getText();
    }

    @Test
    public void maintenanceShowsItsPopupWithoutACrashAndItsButtonClosesTheApp() throws Exception {
        // Set before launch, so the version check at start reads maintenance as on.
        Backend.state().getAsJsonObject("versioning").addProperty("maintenance", true);
        MainActivity main = JobTests.launched().get();
        // The message is read back from the data file rather than written into the test, so the
        // assertions follow whatever text the Backend serves.
        String message = Backend.state().getAsJsonObject("versioning").get("maintenanceMessage").getAsString();
        await(() -> JobTests.dialog(main) != null && text(JobTests.dialog(main)).contains(message));

        // the splash's close-the-app dialog over the maintenance popup of the service's answer (MainActivity)
        android.app.Dialog popup = JobTests.dialog(main);
        assertTrue(text(popup).endsWith("|" + message));
        List<String> shown = new ArrayList<>();
        // Several dialogs can be shown at once, so every DialogFragment on the activity is scanned
        // for the maintenance one.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment) shown.add(text(((androidx.fragment.app.DialogFragment) f).getDialog()));
        }
        assertTrue(String.valueOf(shown), shown.contains("MANUTENZIONE|" + message));
        // With no click listener on the sign-in button, the user has no way past the popup into
        // the app.
        assertFalse("no way into the app", main.findViewById(R.id.signin_button).hasOnClickListeners());
        JobTests.confirm(popup);
        // Idling the main looper runs the work the confirm button posted before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("closed", main.isFinishing());
    }

    @Test
    public void belowTheMinimumVersionTheServersTextAndItsStoreButtonAndNoWayOn() throws Exception {
        JsonObject g3 = Backend.state().getAsJsonObject("versioning").getAsJsonObject("g3");
        // A minimum version of 99.0.0 is above the app's version, so the check chooses the forced
        // update.
        g3.addProperty("minVersion", "99.0.0");
        MainActivity main = JobTests.launched().get();
        await(() -> JobTests.dialog(main) != null && text(JobTests.dialog(main)).contains(g3.get("forceMessage").getAsString()));

        android.app.Dialog popup = JobTests.dialog(main);
        assertTrue(text(popup).endsWith("|" + g3.get("forceMessage").getAsString()));
        assertEquals(main.getString(R.string.update_app), ((android.widget.TextView) popup.findViewById(R.id.dialog_button_confirm)).getText().toString());
        assertFalse("no way into the app", main.findViewById(R.id.signin_button).hasOnClickListeners());
        JobTests.confirm(popup);
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent store = shadowOf(main).getNextStartedActivity();
        // The confirm button opens the store page for the app's package through a market URI.
        assertEquals("market://details?id=it.wind.valvoNix", store.getDataString());
        assertTrue("the app leaves for the store", main.isFinishing());
    }

    @Test
    public void onTheOperatorsMobileDataTheFirstStartLogsTheLineInAndOpensItsDashboard() throws Exception {
        // The Backend recognises the line by header enrichment only when this flag is on and the
        // device is on mobile data.
        Backend.state().getAsJsonObject("enrichment").addProperty("onOperatorNetwork", true);
        android.net.ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        // A connected mobile network is shown to the app, so it takes the enrichment path instead
        // of showing the sign-in page.
        shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager.class)).setNetworkOperatorName("WIND TRE");
        MainActivity main = JobTests.launched().get();
        // A click listener on the accept button means the terms page is ready; both boxes must be
        // ticked before accepting.
        await(() -> main.findViewById(R.id.terms_conditions_accept).hasOnClickListeners());
        JobTests.tap(main.findViewById(R.id.check_box_terms));
        JobTests.tap(main.findViewById(R.id.check_box_privacy));
        JobTests.tap(main.findViewById(R.id.terms_conditions_accept));

        JobTests.shows(main, "MobileDashboardFragment");
        // The session was opened by enrichment, not by credentials.
        assertEquals(ValvoNixManager.ENRICHMENT, manager.getAuthenticationType());
        // The header shows the alias the Backend gives the line.
        assertEquals("Il mio cellulare", ((android.widget.TextView) main.findViewById(R.id.widget_credit_header_line_number)).getText().toString());
    }

    @Test
    public void theConsentsMissingAtTheStartAreProposedOnTheDashboardAndAllAccepted() throws Exception {
        JsonObject consents = Backend.state().getAsJsonObject("appConfig").getAsJsonObject("pushconsensi");
        consents.addProperty("enabled", true);
        consents.addProperty("account_interval", 0); // asked at once (the data file waits 90 minutes after the account is first seen)
        consents.addProperty("line_interval", 0);
        MainActivity main = JobTests.signedIn().get();
        androidx.fragment.app.Fragment dashboard = main.getSupportFragmentManager().findFragmentByTag("MobileDashboardFragment");
        // The dialog is looked up by its class name, which is the tag it is shown with.
        String tag = it.wind.valvoNix.flows.dashboard.dashboardflow.view.customdialogs.DalvaRaZenbeTecDialog.class.getName();
        // The consents dialog is a child of the dashboard fragment, so it is looked up in the
        // dashboard's child fragment manager, not the activity's.
        await(() -> dashboard.getChildFragmentManager().findFragmentByTag(tag) != null);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) dashboard.getChildFragmentManager().findFragmentByTag(tag);
        assertTrue("the consents dialog", dialog != null && dialog.isAdded());

        JobTests.tap(dialog.requireView().findViewById(R.id.accept_all_button));
        await(() -> !dialog.isAdded());
        JobTests.settled();  // it closes as it sends them
        // The Backend records accepted consents on the first contract.
        JsonObject given = Backend.state().getAsJsonArray("contracts").get(0).getAsJsonObject().getAsJsonObject("agreements");
        // The geolocation consent was proposed, so accept-all set it to true; the transfer consent
        // was not proposed and keeps its old value.
        assertTrue("proposed and accepted", given.get("agreementGeolocalizzazione").getAsBoolean());
        assertFalse("not proposed, left as it was", given.get("agreementTrasferimento").getAsBoolean());
    }


    @Test
    public void termsAcceptedAtTheFirstStartAreNotAskedAgainAtTheNext() throws Exception {
        ActivityController<MainActivity> first = JobTests.launched();
        JobTests.termsAccepted(first.get());
        first.pause().stop().destroy(); // the user leaves the app

        MainActivity next = JobTests.launched().get();
        // A click listener on the sign-in button marks the splash as settled, so the page
        // visibility checks below are meaningful.
        await(() -> next.findViewById(R.id.signin_button).hasOnClickListeners());
        assertTrue(next.findViewById(R.id.splash_access).isShown());
        // The terms accepted at the first launch were persisted, so the second launch skips the
        // terms page.
        assertFalse("no terms page", next.findViewById(R.id.splash_terms_conditions).isShown());
    }

    @Test
    public void aSessionTheServiceNoLongerKnowsEndsWithItsDialogAndTheSignInPage() throws Exception {
        MainActivity main = JobTests.signedIn().get();
        JobTests.settled();  // the dashboard's answers in: the expired session shows on the screen asked next
        Backend.expireSessions();
        // another screen of the signed-in customer: the side menu's line info
        JobTests.menuItem(main, "INFOLINEA");
        // The expected text uses the same title|message format as text(), with the app name in
        // upper case as the dialog's title.
        String expired = main.getString(R.string.app_name).toUpperCase() + "|" + main.getString(R.string.generic_session_error);
        await(() -> JobTests.dialog(main) != null && expired.equals(text(JobTests.dialog(main))));

        assertEquals(expired, text(JobTests.dialog(main)));
        JobTests.confirm(JobTests.dialog(main));
        // The null check is needed because the splash access view is only found once the sign-in
        // page has been brought back.
        await(() -> main.findViewById(R.id.splash_access) != null && main.findViewById(R.id.splash_access).isShown());
        assertTrue("the sign-in page", main.findViewById(R.id.splash_access).isShown());
        // Confirming the dialog both returns to the sign-in page and clears the manager's login
        // state.
        assertFalse("logged out", manager.isUserLoggedIn());
    }
}
