package it.wind.valvoNix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.support.wearable.view.GridViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.backend.Backend;
import stubs.backend.MobileFirst;
import valvonix.wind.it.windcommon.WindSharedDB;
import valvonix.wind.it.windcommon.WindSyncService;

import static it.wind.valvoNix.JobTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch app, started from its launcher (the watch's manifest, src/watch/AndroidManifest.xml: WatchRunner) as a
 * round and a rectangular watch, beside the phone side signed in on the legacy login with the stand-in's customer of three lines;
 * both sides share this process, the Wearable data layer standing in as WatchShadows does. Alone (the README's watch
 * start): {@code mvn -B test -Dtest=WatchJobsTest}.
 */
@RunWith(WatchRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {WatchShadows.PlayServices.class, WatchShadows.Nodes.class,
        WatchShadows.Messages.class, WatchShadows.Client.class, WatchShadows.ConnectedNodes.class, WatchShadows.Data.class})
public class WatchJobsTest {

    @BeforeClass
    public static void backend() {
        // Set by the platform on a device; the MobileFirst client reads it.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        Backend.start();
    }

    /** The phone: its listener service, the legacy sign-in (with the phone app's theme), which shares the lines with the watch. */
    @Before
    public void phoneSignedIn() throws Exception {
        Backend.reset();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(MobileFirst.PREFS, Context.MODE_PRIVATE).edit()
                .putString("useCustomServerUrl", "true")
                .putString(MobileFirst.SERVER_URL_PREF, MobileFirst.serverUrl()).commit();
        WatchShadows.phone = Robolectric.buildService(WindSyncService.class).create().get();
        WatchShadows.watch = Robolectric.buildService(WindSyncService.class).create().get();
        ActivityController<MainSlidingActivity> phone = Robolectric.buildActivity(MainSlidingActivity.class);
        phone.get().setTheme(R.style.AppTheme);
        MainSlidingActivity activity = phone.setup().get();
        await(() -> activity.findViewById(R.id.userEditText) != null);
        ((EditText) activity.findViewById(R.id.userEditText)).setText("mario.rossi@example.com");
        ((EditText) activity.findViewById(R.id.pwdEditText)).setText("Prova.2025!");
        JobTests.tap(activity.findViewById(R.id.button_send));
        await(() -> activity.findViewById(R.id.tab_credit) != null && ((TextView) activity.findViewById(R.id.tab_credit)).getText().length() > 0);
        // the watch's listener service has stored the lines and the selected line that the phone's data item carries
        await(() -> started() == null && rows(WindSharedDB.LineSelected.CONTENT_URI) == 1);
        assertEquals(String.valueOf(WatchShadows.FAILED), 1, rows(WindSharedDB.LineSelected.CONTENT_URI));
        assertEquals(3, rows(WindSharedDB.LineShared.create()));
    }

    @Test
    public void theWatchListsTheLinesAndShowsTheTappedLinesCards() throws Exception {
        Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().addProperty("credit", 19.99);
        for (String screen : new String[] {"w200dp-h200dp-round-watch", "w360dp-h640dp-watch"}) {
            RuntimeEnvironment.setQualifiers(screen);
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<? extends Activity> start = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
            // the start syncs the selected line and opens its cards over the list
            back(cardsOpened(start), start);

            ListView list = start.get().findViewById(R.id.list);
            assertEquals(3, list.getAdapter().getCount());
            assertEquals(screen, screen.contains("round"), app.getResources().getConfiguration().isScreenRound());
            for (int i = 0; i < 3; i++) inside(screen + " row " + i, JobTests.seen(JobTests.row(list, i)));
            JobTests.touch(JobTests.row(list, 2));
            ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS); // a list clicks its row once the row has shown pressed
            ActivityController<RopzActivity> cards = cardsOpened(start);
            assertEquals("3351234567", cards.get().getIntent().getStringExtra("NUMERO"));
            GridViewPager pager = cards.get().findViewById(R.id.pager);
            JobTests.seen(pager);
            back(cards, start);
            JobTests.touch(JobTests.row(list, 0));
            ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
            cards = cardsOpened(start);
            cardsShowTheData(cards.get());
            back(cards, start);
            start.pause().stop().destroy();
            assertTrue(String.valueOf(WatchShadows.FAILED), WatchShadows.FAILED.isEmpty());
        }
    }

    /**
     * The first line's cards (the data file puts its plan, OPT-EU10 and MIN100 on WATCH), paged by a finger: the gauges
     * drawn from the frames at the levels used (100 - left * 100 / total), the values, then (tapped) their totals, then the
     * validity of the data file; an unavailable counter shows no "-1"; no thread throws (the frames load on their own);
     * a finger pages back to the first card.
     */
    private static void cardsShowTheData(RopzActivity cards) throws InterruptedException {
        Throwable[] thrown = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        GridViewPager pager = cards.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getColumnCount(0));
        String[][][] panels = {
                {{"180", "63.5 GB"}, {"Totale 200", "Totale 100.0 GB"}, {"Valido fino al 30/06/2025"}},
                {{"8 GB"}, {"Totale 10.0 GB"}, {"Valido fino al 30/06/2025"}},
                {{"40"}, {"Totale 100"}, {"Valido fino al 15/07/2025"}}};
        String[][] frames = {{"sms_l_10", "dati_m_37", null}, {"dati_l_20", null, null}, {"voice_l_60", null, null}};
        int[] ids = {R.id.counter, R.id.totValue, R.id.expiration};
        for (int c = 0; c < panels.length; c++) {
            if (c > 0) swipe(pager, -1, 0);
            android.app.Fragment page = cards.getFragmentManager().findFragmentByTag("page:0:" + c);
            assertTrue("card " + c, page.isVisible());
            View card = JobTests.seen(page.getView());
            for (int i = 0; i < 200 && !drawn(card, frames[c]); i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // the frames load on their thread, then play 5 ms each
                Thread.sleep(25);
            }
            assertTrue("card " + c + " gauges " + java.util.Arrays.toString(frames[c]), drawn(card, frames[c]));
            for (int p = 0; p < ids.length; p++) {
                View panel = JobTests.seen(card.findViewById(ids[p]));
                assertEquals("card " + c, java.util.Arrays.asList(panels[c][p]), shown(panel, new java.util.ArrayList<>()));
                JobTests.tap(panel);
            }
            JobTests.seen(card.findViewById(R.id.counter));
        }
        swipe(pager, 1, 0);
        swipe(pager, 1, 0);
        assertTrue(cards.getFragmentManager().findFragmentByTag("page:0:0").isVisible());
        // below it the line's page: the data's credit 19.99 in euros and cents, its texts inside the screen
        swipe(pager, 0, -1);
        View line = JobTests.seen(cards.getFragmentManager().findFragmentByTag("page:1:0").getView());
        assertEquals(java.util.Arrays.asList("19", ",99"), shown(line.findViewById(R.id.credit_container), new java.util.ArrayList<>()));
        for (int id : new int[] {R.id.credit, R.id.credit_residual, R.id.msisdn, R.id.ropzName}) inside("line page", JobTests.seen(line.findViewById(id)));
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals(null, thrown[0]);
    }

    /** The card's gauges show the frames of those names (null: none). */
    private static boolean drawn(View card, String[] names) {
        int[] gauges = {R.id.countImage, R.id.countImage1, R.id.countImage2};
        for (int g = 0; g < gauges.length; g++) {
            android.widget.ImageView gauge = card.findViewById(gauges[g]);
            android.graphics.drawable.Drawable shown = gauge.getDrawable() == null ? null : gauge.getDrawable().getCurrent();
            if (names[g] == null ? shown != null : shown == null || !((android.graphics.drawable.BitmapDrawable) shown).getBitmap().sameAs(
                    ((android.graphics.drawable.BitmapDrawable) gauge.getResources().getDrawable(gauge.getResources().getIdentifier(
                            names[g], "drawable", gauge.getContext().getPackageName()), null)).getBitmap())) return false;
        }
        return true;
    }

    /** The view whole on the screen and, on a round one, inside its circle. */
    private static void inside(String what, View view) {
        Rect seen = new Rect();
        view.getGlobalVisibleRect(seen);
        assertEquals(what + " whole", view.getWidth() * view.getHeight(), seen.width() * seen.height());
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        for (int[] corner : new int[][] {{seen.left, seen.top}, {seen.right, seen.top}, {seen.left, seen.bottom}, {seen.right, seen.bottom}}) {
            double out = Math.hypot(corner[0] - screen.widthPixels / 2.0, corner[1] - screen.heightPixels / 2.0) - screen.widthPixels / 2.0;
            assertTrue(what + " inside the screen " + seen, !view.getResources().getConfiguration().isScreenRound() || out <= 0);
        }
    }

    /** The texts shown in the view. */
    private static java.util.List<String> shown(View view, java.util.List<String> texts) {
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) shown(((android.view.ViewGroup) view).getChildAt(i), texts);
        return texts;
    }

    private static int rows(Uri table) {
        Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, null, null, null);
        int count = rows.getCount();
        rows.close();
        return count;
    }

    /**
     * Runs the next service started (the phone's WindActionService, the watch's WindService) on its worker as the
     * device does; returns it, null when none was started.
     */
    private static Intent started() {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null && service.getComponent() != null) {
            String name = service.getComponent().getClassName();
            if (name.equals(WindActionService.class.getName())) {
                WindActionService run = Robolectric.buildService(WindActionService.class, service).create().get();
                new Thread(() -> run.onHandleIntent(service)).start();
            } else if (name.equals(WindService.class.getName())) {
                WindService run = Robolectric.buildService(WindService.class, service).create().get();
                new Thread(() -> run.onHandleIntent(service)).start();
            }
        }
        return service;
    }

    /** The line's cards that the watch opens over its start once the phone answers its request. */
    private static ActivityController<RopzActivity> cardsOpened(ActivityController<? extends Activity> start) throws InterruptedException {
        Intent[] opened = new Intent[1];
        await(() -> {
            started();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(RopzActivity.class.getName())) opened[0] = next;
            }
            return opened[0] != null;
        });
        assertTrue("no cards opened", opened[0] != null);
        start.pause();
        ActivityController<RopzActivity> cards = Robolectric.buildActivity(RopzActivity.class, opened[0]).setup();
        start.stop();
        return cards;
    }

    /** Back from the cards: they close, the start shows again. */
    private static void back(ActivityController<RopzActivity> cards, ActivityController<? extends Activity> start) {
        cards.get().onBackPressed();
        assertTrue(cards.get().isFinishing());
        cards.pause();
        start.restart().resume();
        cards.stop().destroy();
    }

    /** A finger's swipe across the view, from its centre by a half of its width, height (dx 1: to the right, -1: to the left; dy 1: down). */
    static void swipe(View view, int dx, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + step * 20, action, x + dx * step * view.getWidth() / 20f, y + dy * step * view.getHeight() / 20f, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        JobTests.laidOut(view);
    }
}
