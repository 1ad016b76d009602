package it.wind.valvoNix.flows.main.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import app.config.AppFeature;
import app.config.MenuItem2;
import app.drabemex.di.DrabeMexFragment;
import app.util.ExtensionsKt;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator.Route;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.profile.profileflow.view.ManageAccountFragment;
import it.wind.valvoNix.flows.ralraro.usshopflow.view.RalraRoFragment;
import it.wind.valvoNix.flows.settings.settingsflow.view.NetworkStatisticsFragment;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.view.DradaRexFragment;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
     * the shop, order tracking, our network, network quality and profile items open their screens.
     */
    @Test
    public void theMenuListsEachRouteAndItsItemsOpenTheirScreens() throws InterruptedException {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            ExpandableListView menu = main.findViewById(R.id.menu_list_view);
            JobTests.await(() -> menu.getCount() > 3);
            List<String> actions = new ArrayList<>();
            Set<Route> shown = EnumSet.noneOf(Route.class);
            for (int i = 0; i < menu.getExpandableListAdapter().getGroupCount(); i++) {
                MenuItem2 item = (MenuItem2) menu.getExpandableListAdapter().getGroup(i);
                actions.add(item.getAction());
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

            Object[][] items = {{"RALRARO", RalraRoFragment.class}, {"TRACKING", DradaRexFragment.class},
                    {"DRABEMEX", DrabeMexFragment.class}, {"NETWORKMONITORING", NetworkStatisticsFragment.class},
                    {"AREACLIENTI", ManageAccountFragment.class}};
            for (Object[] item : items) {
                JobTests.menuItem(main, (String) item[0]);
                JobTests.await(() -> shown(main, (Class<?>) item[1]));
                assertEquals(item[0] + " opens its screen", true, shown(main, (Class<?>) item[1]));
            }
        }
    }

    private static boolean shown(MainActivity main, Class<?> screen) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(f) && f.isResumed()) return true;
        }
        return false;
    }
}
