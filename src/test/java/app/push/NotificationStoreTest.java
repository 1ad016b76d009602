/*
 * Drives the campaign push SDK and the chat push manager under Robolectric and checks what
 * NotificationStore keeps. Each test first starts the test backend and the push SDK, then shows a
 * push and reads the store's entries and count. These must follow the shown notification: the
 * entry is kept with its campaign data, skipped for an ended campaign, and dropped when the
 * notification is deleted or dismissed or its chat conversation is opened.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import it.midetra.adam.wrapper.domain.AdamWrapper;
import it.midetra.adam.wrapper.domain.models.AdamNotification;
import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.foundations.android.Android;
import it.midetra.pushcampsdk.domain.notification.NotificationMessage;
import it.midetra.pushcampsdk.domain.notification.PushcampNotification;
import it.midetra.pushcampsdk.foundations.collections.MapBundle;
import it.midetra.pushcampsdk.ui.PushcampCallback;
import it.midetra.talk.eime.core.modules.generic.protocols.push.firebase.EIMeNotificationManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification centre's store: a campaign push shown on the device becomes an entry and the badge count. */
@RunWith(RobolectricTestRunner.class)
public class NotificationStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every test calls this first, so the SDK sends to the test backend and the wrapper is
     * initialised before any push arrives.
     */
    private void startPushcamp() {
        String base = stubs.backend.Backend.start();
        Pushcamp.getInstance().initialize(app, "valvonix", base + "pushcamp/", "000000000000", new PushcampCallback() {
            @Override
            public boolean overrideBuilder(PushcampNotification notification) {
                // Returning false here, with the builder below passed back unchanged, lets the SDK
                // build its default notification.
                return false;
            }

            @Override
            public NotificationCompat.Builder getBuilder(PushcampNotification notification, NotificationCompat.Builder builder) {
                return builder;
            }
        });
        AdamWrapper.getInstance(app).init();
    }

    /** A campaign push as the server sends it (its "content" field), shown by the SDK. */
    private void showPush(String messageId, String campaignData) {
        MapBundle data = new MapBundle();
        // campaignData is spliced in as raw JSON, so callers pass an object literal, not a quoted
        // string.
        data.set("data", Collections.singletonMap("content", "{\"messageId\":\"" + messageId + "\",\"contentId\":\"N1\","
                + "\"title\":\"Nuova fattura\",\"notification\":\"La fattura F2025-000633 è disponibile\",\"content\":\"fatture://\","
                + "\"campaignOwner\":\"CMA\",\"campaignData\":" + campaignData + "}"));
        Pushcamp.getInstance().showNotification(PushcampNotification.from(new NotificationMessage(data)));
        // Runs the work the SDK posted to the main looper, so the store is updated before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shownCampaignPushIsKeptUntilDeleted() {
        startPushcamp();
        showPush("M1", "{\"campaignId\":7,\"actionId\":\"A1\",\"treatmentId\":\"T1\"}");

        List<AdamNotification> list = NotificationStore.Companion.getNotifications(app);
        assertEquals(1, list.size());
        AdamNotification entry = list.get(0);
        assertEquals("Nuova fattura", entry.getTitle());
        assertEquals("La fattura F2025-000633 è disponibile", entry.getText());
        // The push's content field reaches the entry's intent as contentAction, and the numeric
        // campaignId arrives as a string.
        assertEquals("fatture://", entry.getIntent().getStringExtra("contentAction"));
        assertEquals("7", entry.getIntent().getStringExtra("campaignId"));
        assertEquals(1, NotificationStore.Companion.getNotificationCount(app));

        // Deleting the entry also cancels its shown notification, as the manager check below
        // confirms.
        NotificationStore.Companion.deleteNotification(app, entry);

        assertEquals(0, NotificationStore.Companion.getNotificationCount(app));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void pushOfAnEndedCampaignIsNotKept() {
        startPushcamp();
        // A campaign whose end date has already passed is neither stored nor counted.
        showPush("M2", "{\"campaignId\":8,\"endDate\":\"2020-01-01T00:00:00.000Z\"}");

        assertEquals(0, NotificationStore.Companion.getNotificationCount(app));
        assertEquals(0, NotificationStore.Companion.getNotifications(app).size());
    }

    @Test
    public void entryWhoseNotificationWasDismissedIsDropped() {
        startPushcamp();
        showPush("M3", "{\"campaignId\":9}");
        assertEquals(1, NotificationStore.Companion.getNotificationCount(app));

        // the user swipes the notification away from the status bar
        NotificationManager shownOn = (NotificationManager) Android.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Once its notification is gone, the next read of the store no longer returns the entry.
        shownOn.cancelAll();

        assertEquals(0, NotificationStore.Companion.getNotifications(app).size());
        assertEquals(0, NotificationStore.Companion.getNotificationCount(app));
    }

    @Test
    public void chatNotificationIsClearedWhenItsConversationIsOpened() {
        startPushcamp();
        Map<String, String> push = new HashMap<>();
        push.put("address", "hashed-line|$|assistente");
        push.put("title", "Assistente digitale");
        push.put("body", "Ho una risposta per te");
        // A chat push goes through the chat push manager, not the campaign SDK, yet lands in the
        // same store.
        EIMeNotificationManager.getInstance().onPushReceived(Android.getApplication(), push);

        List<AdamNotification> list = NotificationStore.Companion.getNotifications(app);
        assertEquals(1, list.size());
        assertEquals("Ho una risposta per te", list.get(0).getText());
        // The push address travels in the intent as NOTIFICATION_ADDRESS_KEY, the same value
        // deleteNotification is given below.
        assertEquals("hashed-line|$|assistente", list.get(0).getIntent().getStringExtra("NOTIFICATION_ADDRESS_KEY"));

        // what the conversation screen does when it opens
        AdamWrapper.getInstance(app).deleteNotification("hashed-line|$|assistente");

        // Deleting by the conversation's address is enough to drop the entry from the count.
        assertEquals(0, NotificationStore.Companion.getNotificationCount(app));
    }
}
