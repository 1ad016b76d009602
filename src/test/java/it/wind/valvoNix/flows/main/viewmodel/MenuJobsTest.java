package it.wind.valvoNix.flows.main.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.config.AppFeature;
import app.config.MenuItem2;
import app.util.ExtensionsKt;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator.Route;
import it.wind.valvoNix.flows.main.view.MainActivity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The side menu after sign-in, built from the stand-in's app config, and the screens its items open. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /** The stand-in must be up before the Application's onCreate. */
    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
    }

    /**
     * The menu shows an item for each route it maps (a hybrid page aside: the G2 drawer has no flow for it), and
     * each item, tapped in the menu opened by its button, shows its screen's content under a toolbar of normal height.
     */
    @Test
    public void theMenuListsEachRouteAndItsItemsOpenTheirScreens() throws InterruptedException {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            List<String> actions = actions(signedIn.get());
            Set<Route> shown = EnumSet.noneOf(Route.class);
            for (String action : actions) {
                MenuItem2 item = new MenuItem2();
                item.setAction(action);
                shown.add(ExtensionsKt.mapMenuActionToAnalytics(item));
            }
            Set<Route> mapped = EnumSet.noneOf(Route.class);
            for (AppFeature feature : AppFeature.values()) {
                MenuItem2 item = new MenuItem2();
                item.setAction(feature.name());
                Route route = ExtensionsKt.mapMenuActionToAnalytics(item);
                if (route != null && route != Route.HYBRID) mapped.add(route);
            }
            assertEquals(mapped, shown);
            // the customer's lines are on the digital stack: the WINDAY item is kept for other lines (WINDDAY opens Winday)
            assertFalse(actions.contains("WINDAY"));
            // the menu's panel hides the dashboard it slides over, and takes the taps on its empty parts (the drawer passes them on)
            assertEquals(PixelFormat.OPAQUE, signedIn.get().getSupportFragmentManager().findFragmentById(R.id.main_menu_container_fragment).requireView().getBackground().getOpacity());
            assertTrue(signedIn.get().getSupportFragmentManager().findFragmentById(R.id.main_menu_container_fragment).requireView().isClickable());
            itemsShowTheirScreens(signedIn.get(), actions);
        }
    }

    /** The same on a common phone's screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theItemsShowTheirScreensOnAPhonesScreen() throws InterruptedException {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            itemsShowTheirScreens(signedIn.get(), actions(signedIn.get()));
        }
    }

    private static List<String> actions(MainActivity main) throws InterruptedException {
        ExpandableListView menu = main.findViewById(R.id.menu_list_view);
        JobTests.await(() -> menu.getCount() > 3);
        List<String> actions = new ArrayList<>();
        for (int i = 0; i < menu.getExpandableListAdapter().getGroupCount(); i++) {
            actions.add(((MenuItem2) menu.getExpandableListAdapter().getGroup(i)).getAction());
        }
        return actions;
    }

    /** Each item but logout (one of those with the same route) opens a screen (or a dialog) that shows content under a toolbar of normal height. */
    private static void itemsShowTheirScreens(MainActivity main, List<String> actions) throws InterruptedException {
        View toolbar = main.findViewById(R.id.main_toolbar);
        Set<Route> opened = EnumSet.of(Route.LOGOUT);
        for (String action : actions) {
            MenuItem2 item = new MenuItem2();
            item.setAction(action);
            if (!opened.add(ExtensionsKt.mapMenuActionToAnalytics(item))) continue;
            List<Fragment> before = new ArrayList<>(main.getSupportFragmentManager().getFragments());
            JobTests.menuItem(main, action);
            // (the screen on top once it shows: a screen opened again in its place is the one the user sees)
            JobTests.await(() -> top(main) != null && !before.contains(top(main)) && top(main).isResumed()
                    && top(main).getView() != null && sized(JobTests.laidOut(top(main).getView())) > 0);
            Fragment screen = top(main);
            assertTrue(action + " opened no screen over " + before, screen != null && !before.contains(screen));
            assertTrue(action + ": " + screen + " shows nothing with a size", screen.getView() != null && sized(screen.getView()) > 0);
            View content;
            try {
                content = JobTests.seen(screen.getView());
            } catch (AssertionError e) {
                throw new AssertionError(action + ": " + screen + ": " + e.getMessage(), e);
            }
            // a web page's screen takes its whole room (a dialog's: the window), the page what is left under its title
            // (Robolectric sizes no WebView: the room the page asks for)
            WebView page = page(screen.getView());
            View room = screen instanceof DialogFragment ? main.getWindow().getDecorView() : (View) screen.getView().getParent();
            ViewGroup.LayoutParams wants = page == null ? null : page.getLayoutParams();
            assertTrue(action + ": its page's screen stands " + screen.getView().getWidth() + "x" + screen.getView().getHeight() + " px in a room of " + room.getWidth() + "x" + room.getHeight(),
                    page == null || screen.getView().getWidth() == room.getWidth() && screen.getView().getHeight() == room.getHeight()
                            && (wants.height == ViewGroup.LayoutParams.MATCH_PARENT || wants instanceof LinearLayout.LayoutParams && ((LinearLayout.LayoutParams) wants).weight > 0));
            if (action.equals("DRABEMEX")) assertEquals("La nostra rete", String.valueOf(JobTests.text(screen.getView().findViewById(R.id.our_network_title))));
            // a dialog of the screen (the screen itself, a missing permission's) is closed as a user does
            android.app.Dialog asked = JobTests.dialog(main);
            if (asked != null) JobTests.tap(JobTests.button(asked, R.id.dialog_button_cancel, R.id.dialog_button_cancel_l, R.id.landline_tracking_header_x_cross));
            if (screen instanceof DialogFragment) continue;
            int[] at = new int[2];
            content.getLocationOnScreen(at);
            assertTrue(action + ": the toolbar is " + toolbar.getHeight() + " px", toolbar.getHeight() <= 56 * main.getResources().getDisplayMetrics().density);
            assertTrue(action + ": " + screen + " starts at " + at[1] + " in the toolbar", !toolbar.isShown() || at[1] >= toolbar.getBottom());
        }
    }

    private static Fragment top(MainActivity main) {
        List<Fragment> shown = main.getSupportFragmentManager().getFragments();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The first web view shown under the view, or null. */
    private static WebView page(View view) {
        if (view instanceof WebView) return view.isShown() ? (WebView) view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView page = page(((ViewGroup) view).getChildAt(i));
            if (page != null) return page;
        }
        return null;
    }

    /** The views shown with a size that hold no others (a web page: Robolectric lays no WebView out, so its page loading). */
    private static int sized(View view) {
        if (view instanceof WebView) return view.isShown() && shadowOf((WebView) view).getLastLoadedUrl() != null ? 1 : 0;
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return 0;
        if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) return 1;
        int leaves = 0;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) leaves += sized(((ViewGroup) view).getChildAt(i));
        return leaves;
    }
}
