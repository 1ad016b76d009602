package it.midetra.pushcampsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import it.midetra.pushcampsdk.domain.InitializeEventsListener;
import it.midetra.pushcampsdk.domain.News;
import it.midetra.pushcampsdk.domain.notification.PushcampNotification;
import it.midetra.pushcampsdk.ui.PushcampCallback;
import it.midetra.talk.eime.core.foundations.callback.Result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The news of a line as the campaign SDK gets them from the campaign server (the backend stand-in). */
@RunWith(RobolectricTestRunner.class)
public class PushcampNewsTest {

    private static final String MSISDN = "3331234567";
    /** The landline, whose news no test has stored on the device yet. */
    private static final String LANDLINE = "0612345678";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper (where the server's answers arrive) until the condition holds or 10 s pass. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The Application (WindApp) starts the SDK in onCreate: the stand-in must be up before it. */
    @BeforeClass
    public static void backend() {
        stubs.backend.Backend.start();
    }

    /** Starts the SDK against the stand-in once and waits for the device to be registered. */
    private void startSdk() throws InterruptedException {
        String base = stubs.backend.Backend.start();
        if (Pushcamp.getInstance().isInitialized()) {
            return;
        }
        AtomicBoolean registered = new AtomicBoolean();
        Pushcamp.getInstance().getInitializationEventsObservable().add(new InitializeEventsListener() {
            @Override
            public void onInitializationSuccess() {
                registered.set(true);
            }

            @Override
            public void onInitializationFailure() {
            }
        });
        Pushcamp.getInstance().initialize(app, "valvonix", base + "pushcamp/", "000000000000", new PushcampCallback() {
            @Override
            public boolean overrideBuilder(PushcampNotification notification) {
                return false;
            }

            @Override
            public NotificationCompat.Builder getBuilder(PushcampNotification notification, NotificationCompat.Builder builder) {
                return builder;
            }
        });
        // the Application's own start may have registered the device before this listener was there
        await(() -> registered.get() || Pushcamp.getInstance().isInitialized());
        assertTrue("device registered", registered.get() || Pushcamp.getInstance().isInitialized());
    }

    @SuppressWarnings("unchecked")
    private static List<News> retrieve(String msisdn) throws InterruptedException {
        AtomicReference<List<News>> got = new AtomicReference<>();
        Pushcamp.getInstance().retrieveStandardNews(msisdn, new Result<List<News>, Object>() {
            @Override
            protected void onSuccess(List<News> value) {
                got.set(value);
            }

            @Override
            protected void onFail(Object error) {
            }
        });
        await(() -> got.get() != null);
        return got.get();
    }

    /** Asks again until the server knows the device (the SDK registers it when told it does not). */
    private static List<News> newsOnceRegistered(String msisdn) throws InterruptedException {
        List<News> news = retrieve(msisdn);
        for (int i = 0; i < 60 && news.isEmpty(); i++) {
            Thread.sleep(250);
            news = retrieve(msisdn);
        }
        return news;
    }

    /** The data file's news of the lines, as the campaign server sends them. */
    private static JsonArray data() {
        return stubs.backend.Backend.state().getAsJsonArray("news");
    }

    /** The titles of the data file's news, of its commercial ones only if asked. */
    private static List<String> dataTitles(boolean commercialOnly) {
        List<String> titles = new ArrayList<>();
        for (JsonElement n : data()) {
            if (!commercialOnly || n.getAsJsonObject().get("commercial").getAsBoolean()) titles.add(n.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    private static List<String> titles(List<News> news) {
        List<String> titles = new ArrayList<>();
        for (News n : news) titles.add(n.getTitle());
        return titles;
    }

    @Test
    public void newsOfTheLineComeFromTheServerAndReadingOneLowersTheUnreadCount() throws InterruptedException {
        startSdk();
        List<News> news = newsOnceRegistered(MSISDN);
        int unread = 0;
        for (JsonElement n : data()) if (!n.getAsJsonObject().get("read").getAsBoolean()) unread++;

        assertEquals(dataTitles(false), titles(news));
        assertTrue("some news unread", unread > 1);
        assertEquals(unread, Pushcamp.getInstance().getUnreadStandardNews(MSISDN));

        Pushcamp.getInstance().setNewsAsRead(MSISDN, news.get(0));

        assertEquals(unread - 1, Pushcamp.getInstance().getUnreadStandardNews(MSISDN));
    }

    @Test
    public void aDeviceTheServerNoLongerKnowsIsRegisteredAgain() throws InterruptedException {
        startSdk();
        stubs.backend.Backend.reset();

        // The server answers NID_NOT_FOUND: nothing is stored for the line, so the list is empty.
        List<News> first = retrieve(LANDLINE);
        assertNotNull(first);
        assertTrue(first.isEmpty());

        assertEquals(dataTitles(false), titles(newsOnceRegistered(LANDLINE)));
    }

    @Test
    public void offersOfTheLineAreItsCommercialNews() throws InterruptedException {
        startSdk();
        newsOnceRegistered(MSISDN);

        AtomicReference<List<News>> offers = new AtomicReference<>();
        Pushcamp.getInstance().retrieveCommercialAndInboundNews(MSISDN, "APPW3_INB", new Result<List<News>, String>() {
            @Override
            protected void onSuccess(List<News> value) {
                offers.set(value);
            }

            @Override
            protected void onFail(String error) {
            }
        });
        await(() -> offers.get() != null);

        assertEquals(dataTitles(true), titles(offers.get()));
        assertTrue("not every news is an offer", offers.get().size() < data().size());
        // the best offer: the commercial news of the highest priority (the lowest number)
        JsonObject best = null;
        for (JsonElement n : data()) {
            JsonObject o = n.getAsJsonObject();
            if (o.get("commercial").getAsBoolean() && (best == null || o.get("priority").getAsInt() < best.get("priority").getAsInt())) best = o;
        }
        assertEquals(best.get("id").getAsString(), Pushcamp.getInstance().getBestOfferNews(MSISDN).getId());
    }
}
