package it.wind.valvoNix.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import app.model2.Line;
import app.model8.Destination;
import app.model2.WindCredential;
import firebase.Resource2;
import it.wind.dalvara.WidgetProvider;
import it.wind.dalvara.arch.WindApp;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.Provider4x1MultiDark;
import it.wind.valvoNix.Provider4x1MultiWhite;
import it.wind.valvoNix.Provider4x1TextDark;
import it.wind.valvoNix.Provider4x1TextWhite;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.firebase.FirebaseListenerServerService;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.widget.widget_configurations.WidgetConfigurationDrawingBlack;
import it.wind.valvoNix.widget.widget_configurations.WidgetConfigurationDrawingWhite;
import it.wind.valvoNix.widget.widget_configurations.WidgetConfigurationTextBlack;
import it.wind.valvoNix.widget.widget_configurations.WidgetConfigurationTextWhite;
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam;
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper;
import it.midetra.pushcampsdk.domain.notification.contents.Content;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Analytics;
import widget.WidgetManagerImpl;
import stubs.backend.Backend;

/** The background jobs (JOBS.md J): analytics events and the remote error texts, through the app's own DI. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private ValvoNixManager manager;

    /** The stand-in is up before the Application starts; Retrofit answers on the main thread as on a device. */
    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
    }

    private Resource2<?> signIn(String password) throws InterruptedException {
        return JobTests.value(manager.login(new WindCredential("mario.rossi@example.com", password, true)));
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

        JobTests.await(() -> !Analytics.published("windapp").isEmpty());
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
        JobTests.await(() -> !manager.getErrorMap().isEmpty());

        Resource2<?> refused = signIn("sbagliata");
        assertFalse(refused.isSuccess());
        assertEquals("ERR-AUTH-01", refused.getError().getCode());
        assertEquals("Username o password errati", refused.getError().getMessage());
    }

    /** The 4x1 text widget: its provider, its first layout and its configuration screen. */
    private static final Object[] TEXT_DARK = {Provider4x1TextDark.class, R.layout.layout_widget_text_black, WidgetConfigurationTextBlack.class};

    private View widgetConfiguredFor(String lineId) throws InterruptedException {
        return widgetConfiguredFor(TEXT_DARK, lineId);
    }

    /**
     * Signed in, the launcher places the 4x1 widget and opens its configuration screen (the activity its
     * provider names): the line picked there is confirmed, the widget asked to update. Answers what the widget shows,
     * laid out at its declared 250x40dp.
     */
    @SuppressWarnings("unchecked")
    private View widgetConfiguredFor(Object[] kind, String lineId) throws InterruptedException {
        // the widgets' process-wide state of the last test's Application goes, as in a new process
        WidgetProvider.widgets = null;
        WidgetManagerImpl.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int id = shadowOf(widgets).createWidget((Class<? extends android.appwidget.AppWidgetProvider>) kind[0], (Integer) kind[1]);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) kind[2], configure).setup().get();
        Spinner lines = screen.findViewById(R.id.widget_spinner_linea);
        for (int i = 1; i < lines.getCount(); i++) {
            if (lineId.equals(((Line) lines.getItemAtPosition(i)).getId())) JobTests.pick(lines, i);
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // its own controls only: not the legacy widgets' apply button and option spinner, which do nothing here
        for (int dead : new int[] {R.id.widget_ok_button, R.id.widget_spinner_ropz}) assertFalse(screen.findViewById(dead).isShown());
        JobTests.seen(screen.findViewById(R.id.widget_cancel_button_logged));
        JobTests.tap(screen.findViewById(R.id.widget_ok_button_logged));
        JobTests.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // on the home screen (a launcher's window: here an empty screen's)
        View widget = shadowOf(widgets).getViewFor(id);
        float dp = app.getResources().getDisplayMetrics().density;
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(widget, new ViewGroup.LayoutParams(Math.round(250 * dp), Math.round(40 * dp)));
        return widget;
    }

    /** The configuration screen keeps the landline picked for the widget, which shows it. */
    @Test
    public void aWidgetPlacedOnTheHomeScreenShowsTheLineChosenOnItsConfigurationScreen() throws InterruptedException {
        View shown = widgetConfiguredFor("0612345678");
        JobTests.await(() -> "Casa".equals(text(shown, R.id.widget_linea)));
        assertEquals("Casa", text(shown, R.id.widget_linea));
    }

    @Test
    public void aHomeScreenWidgetShowsTheCreditOfTheLineChosenForIt() throws InterruptedException {
        View shown = widgetConfiguredFor("3331234567");
        JobTests.await(() -> "12".equals(text(shown, R.id.widget_credito)));
        assertEquals("Il mio cellulare", text(shown, R.id.widget_linea));
        assertEquals("12", text(shown, R.id.widget_credito));
        assertEquals(",5", text(shown, R.id.widget_credito_2));
        // a tap on the bundles opens the app (the launcher MainActivity) on the dashboard, told it comes from the widget
        JobTests.tap(shown.findViewById(R.id.layout_internet));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra(widget.view.WidgetViewController.EXTRA_IS_FROM_WIDGET, false));
        assertEquals(Destination.DASHBOARD.toString(), opened.getStringExtra("ROUTE"));
        // the widget's refresh event reaches the analytics topic through the handler the widget is handed (G3 graph)
        JobTests.await(() -> !Analytics.published("windapp").isEmpty());
        JsonObject refresh = JsonParser.parseString(Analytics.published("windapp").get(0)).getAsJsonObject();
        assertEquals("Success", refresh.getAsJsonObject("details").get("result").getAsString());
    }

    /**
     * Each of the four 4x1 widgets at 250x40dp: placed while the line's data fail, it says so; the launcher's update then
     * shows the line's credit and counters; by touch its arrows page the counters' groups (the Europa option's giga count
     * in roaming) and the renewals (read whole), its refresh draws the counters again and its settings open its configuration.
     */
    @Test
    public void eachWidgetShowsItsCountersAndItsControlsWorkByTouch() throws InterruptedException {
        JsonObject line = Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject();
        JsonObject contract = Backend.state().getAsJsonArray("contracts").get(0).getAsJsonObject();
        com.google.gson.JsonArray lines = contract.getAsJsonArray("lines");
        line.getAsJsonArray("options").get(0).getAsJsonObject().getAsJsonArray("bundles").get(0).getAsJsonObject().addProperty("zone", "ROAMING");
        // four-digit minutes and three-digit SMS beside a credit of three euro digits: the SMS unit still whole
        JsonObject voice = line.getAsJsonObject("tariffPlan").getAsJsonArray("bundles").get(1).getAsJsonObject();
        voice.addProperty("unlimited", false);
        voice.addProperty("total", 1000);
        voice.addProperty("available", 1000);
        line.addProperty("credit", 123.45);
        Object[][] kinds = {{Provider4x1MultiDark.class, R.layout.layout_widget_drawing_black, WidgetConfigurationDrawingBlack.class},
                {Provider4x1MultiWhite.class, R.layout.layout_widget_drawing_white, WidgetConfigurationDrawingWhite.class},
                TEXT_DARK, {Provider4x1TextWhite.class, R.layout.layout_widget_text_white, WidgetConfigurationTextWhite.class}};
        for (Object[] kind : kinds) {
            // the line's data fail (no contract of the customer holds it)
            contract.add("lines", new com.google.gson.JsonArray());
            View shown = widgetConfiguredFor(kind, "3331234567");
            JobTests.await(() -> shown.findViewById(R.id.widget_error_limitation).isShown());
            assertEquals(kind[0] + " " + texts(shown), "Dati non disponibili", texts(JobTests.seen(shown.findViewById(R.id.widget_error_limitation))));
            contract.add("lines", lines);
            updated((Class<?>) kind[0]);
            JobTests.await(() -> "123".equals(text(shown, R.id.widget_credito)) && texts(shown.findViewById(R.id.layout_internet)).contains("63,5"));
            JobTests.seen(shown.findViewById(R.id.widget_credito));
            JobTests.seen(shown.findViewById(R.id.layout_internet));
            whole(shown.findViewById(shown.findViewById(R.id.text_sms_unit) != null ? R.id.text_sms_unit : R.id.sms_unit));
            JobTests.tap(shown.findViewById(R.id.widget_right_arrow));
            assertTrue(kind[0] + " " + texts(shown), texts(JobTests.seen(shown.findViewById(R.id.layout_internet))).startsWith("8GB"));
            JobTests.tap(shown.findViewById(R.id.widget_left_arrow));
            assertTrue(texts(JobTests.seen(shown.findViewById(R.id.layout_internet))).contains("63,5"));
            JobTests.tap(later(shown.findViewById(R.id.rinnovi_img)));
            assertEquals("Europa 10 GB", text(whole(shown.findViewById(R.id.renewal_name)), R.id.renewal_name));
            whole(shown.findViewById(R.id.renewal_date));
            JobTests.tap(later(shown.findViewById(R.id.widget_right_arrow_renewals)));
            assertEquals("Minuti extra 100", text(whole(shown.findViewById(R.id.renewal_name)), R.id.renewal_name));
            whole(shown.findViewById(R.id.renewal_date));
            JobTests.tap(later(shown.findViewById(R.id.widget_refresh_button)));
            JobTests.await(() -> shown.findViewById(R.id.layout_internet).isShown());
            assertTrue(texts(JobTests.seen(shown.findViewById(R.id.layout_internet))).contains("63,5"));
            JobTests.tap(later(shown.findViewById(R.id.widget_settings_button)));
            assertEquals(((Class<?>) kind[2]).getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The launcher's periodic update of the provider's widgets (past the two seconds within which a widget takes no second). */
    private static void updated(Class<?> provider) throws InterruptedException {
        Thread.sleep(2100);
        Application app = RuntimeEnvironment.getApplication();
        int[] ids = AppWidgetManager.getInstance(app).getAppWidgetIds(new android.content.ComponentName(app, provider));
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
    }

    /** The view, once the widget's guard against a second tap within 4 seconds has passed. */
    private static View later(View view) throws InterruptedException {
        Thread.sleep(4100);
        return view;
    }

    /** The text, shown and as wide as it measures: not cut or shortened. */
    private static View whole(View view) {
        TextView t = (TextView) JobTests.seen(view);
        assertTrue(t.getText() + " cut to " + t.getWidth() + "px", t.getPaint().measureText(t.getText().toString()) <= t.getWidth() - t.getTotalPaddingLeft() - t.getTotalPaddingRight());
        return view;
    }

    /** The texts the view shows, joined. */
    private static String texts(View v) {
        if (!v.isShown()) return "";
        if (v instanceof TextView) return String.valueOf(((TextView) v).getText());
        StringBuilder all = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    @Test
    public void aWidgetOfACeasedLineSaysSoInsteadOfTheCredit() throws InterruptedException {
        Backend.state().getAsJsonArray("contracts").get(0).getAsJsonObject().addProperty("status", "CEASED");
        // the profile the widgets read is the one the sign-in keeps
        assertTrue(signIn("Prova.2025!").isSuccess());
        View shown = widgetConfiguredFor("3331234567");
        JobTests.await(() -> shown.findViewById(R.id.widget_error_ceased).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.widget_error_ceased).getVisibility());
        assertEquals(WidgetManagerImpl.MESSAGE_LINE_INACTIVE, text(shown, R.id.error_view_ceased_error_text));
        assertEquals(View.GONE, shown.findViewById(R.id.mainContent).getVisibility());
    }

    @Test
    public void aSignedOutWidgetOpensTheAppWhenTappedToSignIn() throws InterruptedException {
        View shown = widgetConfiguredFor("3331234567");
        JobTests.await(() -> "12".equals(text(shown, R.id.widget_credito)));
        try {
            // the user signs out of the store the widgets read: its session and the profile it kept go
            ((WidgetManagerImpl) WidgetManagerImpl.instance).valvoNixManager.logout();
            JobTests.await(() -> WidgetManagerImpl.instance.getUserSession() == null);
            updated(Provider4x1TextDark.class);
            JobTests.await(() -> shown.findViewById(R.id.widget_error_unlogged).isShown());
            assertEquals("Accedi all'app per poter utilizzare il widget", texts(JobTests.seen(shown.findViewById(R.id.widget_error_unlogged))));
            // a tap on it opens the app, to sign in (with no session there is no customer to hand it)
            JobTests.tap(shown.findViewById(R.id.widget_error_unlogged));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
            assertTrue(opened.getBooleanExtra(widget.view.WidgetViewController.EXTRA_IS_FROM_WIDGET, false));
        } finally {
            // signed in again: the configuration screen keeps the store of the first widget placed in the run (maybe this one), whose profile the sign-out took
            assertTrue(signIn("Prova.2025!").isSuccess());
        }
    }

    @Test
    public void aCampaignPushIsShownAndItsTapOpensTheAppOnTheDeepLinkedSection() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> data = new HashMap<>();
        data.put("pushcamp_payload", "1");
        data.put("content", "{\"messageId\":\"M9\",\"contentId\":\"N9\",\"title\":\"Nuova fattura\",\"notification\":\"La fattura è disponibile\","
                + "\"content\":\"fatture://\",\"campaignOwner\":\"WEB\",\"campaignData\":{\"campaignId\":11,"
                + "\"startDate\":\"2020-01-01T00:00:00.000Z\",\"endDate\":\"2099-01-01T00:00:00.000Z\"}}");
        // what Firebase hands the app's messaging service
        Robolectric.buildService(FirebaseListenerServerService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("valvonix@fcm.googleapis.com").setData(data).build());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        JobTests.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Nuova fattura", shadowOf(shown).getContentTitle().toString());
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        assertTrue(PushCampHelper.isFromPushCamp(tapped));
        assertEquals(Content.CampaignOwner.WEB, PushCampHelper.getCampaignOwner(tapped));
        // the section the main view model opens for a web campaign's link
        assertEquals(Destination.BILLS, DeepLinkQueryFlowParam.newInstance(PushCampHelper.getContentAction(tapped), manager).getIntentRoute());
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }
}
