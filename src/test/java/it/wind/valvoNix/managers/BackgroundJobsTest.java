package it.wind.valvoNix.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.model2.WindCredential;
import firebase.Resource2;
import it.wind.dalvara.arch.WindApp;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.MainActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Analytics;
import stubs.backend.Backend;

/** The background jobs (JOBS.md J): analytics events and the remote error texts, through the app's own DI. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private ValvoNixManager manager;

    /** The stand-in is up before the Application starts; Retrofit answers on the main thread as on a device. */
    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        Backend.start();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
    }

    /** Runs the main looper until the condition holds or 10 s pass. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static <T> T value(LiveData<T> data) throws InterruptedException {
        Object[] got = new Object[1];
        Observer<T> observer = v -> got[0] = v;
        data.observeForever(observer);
        await(() -> got[0] != null);
        data.removeObserver(observer);
        @SuppressWarnings("unchecked") T t = (T) got[0];
        assertNotNull("no answer", t);
        return t;
    }

    private Resource2<?> signIn(String password) throws InterruptedException {
        return value(manager.login(new WindCredential("mario.rossi@example.com", password, true)));
    }

    @Before
    public void signIn() throws InterruptedException {
        Backend.reset();
        DaggerManager.getInstance().cleaAll(false);
        DaggerManager.getInstance().initMainComponent(Robolectric.buildActivity(MainActivity.class).get());
        manager = DaggerManager.getInstance().getAppComponent().valvoNixManager();
        assertTrue(signIn("Prova.2025!").isSuccess());
    }

    @Test
    public void aTrackedEventIsPublishedOnTheAppsAnalyticsTopic() throws InterruptedException {
        WindApp app = (WindApp) RuntimeEnvironment.getApplication();
        app.getAnalyticsManager().trackEvent(new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.PROFILE_MANAGE_ACCOUNT).build());

        await(() -> !Analytics.published("windapp").isEmpty());
        List<String> events = Analytics.published("windapp");
        assertEquals(1, events.size());
        JsonObject event = JsonParser.parseString(events.get(0)).getAsJsonObject();
        assertEquals("logged", event.get("userStatus").getAsString());
        // the analytics session is the cookie the token came with (fetched at sign-in)
        assertTrue(event.get("sessionId").getAsString().startsWith("PUBSUB_SESSION="));
        // the time is the server's (its Date answer) in Rome, as the analytics backend files it
        assertTrue(event.get("timestamp").getAsString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3}"));
    }

    @Test
    public void aRefusedSignInShowsTheRemoteTextOfItsErrorCode() throws InterruptedException {
        manager.getErrorMap();
        await(() -> !manager.getErrorMap().isEmpty());

        Resource2<?> refused = signIn("sbagliata");
        assertFalse(refused.isSuccess());
        assertEquals("ERR-AUTH-01", refused.getError().getCode());
        assertEquals("Username o password errati", refused.getError().getMessage());
    }
}
