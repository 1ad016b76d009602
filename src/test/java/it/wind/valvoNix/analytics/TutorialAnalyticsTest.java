/*
 * Opens the tutorial activity, taps its next arrow twice, then reads back the hits held by the
 * most recently created Analytics tracker. It checks that every hit is a screen view and that the
 * screen names arrive in a fixed order, one for each tap.
 */
package it.wind.valvoNix.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.R;
import it.wind.valvoNix.TutorialActivity;

/**
 * Analytics of the legacy screens: the tutorial reports each step the user moves to as a screen
 * view to Google Analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialAnalyticsTest {

    @Test
    public void eachTutorialStepIsSentAsAScreenView() {
        // The try block closes the controller when the test ends, whether the assertions pass or
        // not.
        try (ActivityController<TutorialActivity> controller = Robolectric.buildActivity(TutorialActivity.class).setup()) {
            Activity tutorial = controller.get();

            // The assertion below expects exactly two hits, so each tap must send one screen view
            // and opening the tutorial must send none.
            JobTests.tap(tutorial.findViewById(R.id.image_next));
            JobTests.tap(tutorial.findViewById(R.id.image_next));

            List<Tracker> trackers = GoogleAnalytics.getInstance(tutorial).getTrackers();
            // The last tracker in the list is the newest one; an empty list would make get(-1)
            // throw.
            Tracker tracker = trackers.get(trackers.size() - 1);
            List<String> screens = new ArrayList<>();
            for (Map<String, String> hit : tracker.getSentHits()) {
                // "&t" holds the hit type, so any event or other non-screen hit fails here.
                assertEquals("screenview", hit.get("&t"));
                screens.add(hit.get(Tracker.SCREEN_NAME));
            }
            List<String> expected = new ArrayList<>();
            expected.add("FUX - Menu laterale");
            expected.add("FUX - Credito e fatture");
            assertEquals(expected, screens);
        }
    }
}
