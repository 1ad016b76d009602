package it.wind.valvoNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import it.wind.valvoNix.flows.main.view.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;

/**
 * "Start the app": starts the backend stand-in, launches the launcher activity of the manifest
 * under Robolectric with the manifest's Application, lets the start flow run, accepts the terms
 * and taps sign-in on the splash as a user would, checks that the login screen shows, signs in with
 * the stand-in's customer (keep me logged in), checks that the dashboard shows with the customer's line
 * and the bottom tabs, launches the app again (the stored session goes straight to the dashboard),
 * opens the offers tab (the catalogue's categories), a category's offers, an offer's detail, activates
 * the offer and sees the confirmation, logs out through the side menu and checks that the sign-in page is back, and saves a
 * screenshot of each screen it reaches under target/screenshots/start/. The pom's Surefire includes
 * name it; alone: {@code mvn -B test -Dtest=StartIT}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartIT {

    private static final File OUT = new File("target/screenshots/start");

    /** How long the start flow may run, in steps of the main looper. */
    private static final int STEPS = 20;

    private static final Duration STEP = Duration.ofMillis(500);

    private static final String USER = "mario.rossi@example.com";

    private static final String PASSWORD = "Prova.2025!";

    /** The name the customer gave the line, which the header shows. */
    private static final String LINE_ALIAS = "Il mio cellulare";

    private String last;

    /** The screens in the order the app showed them. */
    private final List<String> screens = new ArrayList<>();

    private int shot;

    /** Retrofit answers on the main thread only on the device's VM (its Platform reads the VM name once, early). */
    @BeforeClass
    public static void platform() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform", true, StartIT.class.getClassLoader());
        System.setProperty("java.vm.name", vm);
        // nothing leaves this machine: https goes through a local port where nothing answers (the Firebase id that
        // the analytics ask for registers with Firebase Installations, which the collection flags don't switch off)
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
    }

    @Test
    public void start() throws Exception {
        Backend.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("StartIT: application " + context.getClass().getName() + ", launcher " + launcher.getName());
            // the device starts the manifest's content providers (FirebaseInitProvider: the default FirebaseApp)
            for (ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }

            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup()) {
                run(controller.get());
                // the splash waits for the user: on first start the terms page (tick its boxes, accept), then sign in
                Activity activity = controller.get();
                assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_terms_conditions).getVisibility());
                JobTests.tap(activity.findViewById(R.id.check_box_terms));
                JobTests.tap(activity.findViewById(R.id.check_box_privacy));
                JobTests.tap(activity.findViewById(R.id.terms_conditions_accept));
                run(activity);
                assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_access).getVisibility());
                JobTests.tap(activity.findViewById(R.id.signin_button));
                assertEquals("MainActivity-LoginFragment", run(controller.get()));
                // sign in with the stand-in's customer: the username, then the password on the next page (an empty field
                // keeps the button off); a wrong password shows the error dialog, whose retry goes back to the username
                assertFalse(activity.findViewById(R.id.on_boarding_login_button).isEnabled());
                for (String password : new String[] {"Sbagliata.1", PASSWORD}) {
                    ((TextView) activity.findViewById(R.id.on_boarding_usr_edit_text)).setText(USER);
                    JobTests.tap(activity.findViewById(R.id.on_boarding_login_button));
                    assertEquals("MainActivity-OnBoardingInsertPasswordFragment", run(activity));
                    assertFalse(activity.findViewById(R.id.on_boarding_login_button).isEnabled());
                    ((TextView) activity.findViewById(R.id.on_boarding_usr_edit_text)).setText(password);
                    if (password.equals(PASSWORD)) {
                        break;
                    }
                    JobTests.tap(activity.findViewById(R.id.on_boarding_login_button));
                    assertEquals("MainActivity-WindDialog", run(activity));
                    List<Fragment> dialogs = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                    Dialog error = ((DialogFragment) dialogs.get(dialogs.size() - 1)).getDialog();
                    assertEquals(activity.getString(R.string.dialog_login_error).toUpperCase(),
                            ((TextView) error.findViewById(R.id.text_view_dialog_title)).getText().toString());
                    JobTests.confirm(error);
                    assertEquals("MainActivity-LoginFragment", run(activity));
                }
                JobTests.tap(activity.findViewById(R.id.on_boarding_keep_logged_in_check_box));
                JobTests.tap(activity.findViewById(R.id.on_boarding_login_button));
                // the signed-in customer's first screen: the dashboard of the stand-in's favourite line
                // (first the app proposes biometrics for the kept credentials: not now)
                assertEquals("MainActivity-WindDialog", run(activity));
                // (and, before or after it, the network monitoring's permissions: not now)
                notNowToMonitoring(activity);
                JobTests.tap(JobTests.titled((FragmentActivity) activity, R.string.biometrics_request_title).findViewById(R.id.dialog_link));
                // it tells where biometrics can be turned on later: ok
                JobTests.confirm(JobTests.titled((FragmentActivity) activity, R.string.biometrics_not_now_activation_title));
                run(activity);
                notNowToMonitoring(activity);
                assertEquals("MainActivity-MobileDashboardFragment", run(activity));
                assertEquals(LINE_ALIAS, ((TextView) activity.findViewById(R.id.widget_credit_header_line_number)).getText().toString());
                // the bottom tabs: a row at the bottom, the first (home) labelled from the app config
                View tabs = activity.findViewById(R.id.main_bottom_navigation_view);
                assertEquals(View.VISIBLE, tabs.getVisibility());
                assertTrue(tabs.getHeight() < activity.getWindow().getDecorView().getHeight() / 4);
                assertEquals("Home", ((TextView) tabs.findViewById(R.id.first_tab).findViewById(R.id.menu_label)).getText().toString());
                assertEquals("one way to the dashboard", 1, dashboards(activity));
                // the offers tab: the data file's catalogue by category; a category's offers, an offer's detail, its activation
                JobTests.tap(activity.findViewById(R.id.third_tab_container));
                assertEquals("MainActivity-OffersFragment", run(activity));
                RecyclerView categories = activity.findViewById(R.id.offers_categories_recycler_view);
                assertEquals("Opzioni", ((TextView) categories.getChildAt(1).findViewById(R.id.offers_folder_name)).getText().toString());
                JobTests.tap(categories.getChildAt(1).findViewById(R.id.item_offers_folder_clickable_area));
                assertEquals("MainActivity-OffersDetailFragment", run(activity));
                View giga50 = ((RecyclerView) activity.findViewById(R.id.offers_recycler_view)).getChildAt(0);
                assertEquals("Giga extra 50", ((TextView) giga50.findViewById(R.id.title_text)).getText().toString());
                JobTests.tap(giga50.findViewById(R.id.details_row));
                assertEquals("MainActivity-InfoPopupFragment", run(activity));
                List<Fragment> shown = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                DialogFragment detail = (DialogFragment) shown.get(shown.size() - 1);
                assertEquals("50 GB aggiuntivi ogni mese.", ((TextView) detail.getDialog().findViewById(R.id.message)).getText().toString());
                JobTests.tap(detail.getDialog().findViewById(R.id.close));
                JobTests.tap(giga50.findViewById(R.id.action_button));
                // checked and ordered on the stand-in: the confirmation, and the price off the line's credit
                assertEquals("MainActivity-WindDialog", run(activity));
                assertEquals(12.50 - 4.99, Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().get("credit").getAsDouble(), 0.001);
                shown = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                JobTests.confirm(((DialogFragment) shown.get(shown.size() - 1)).getDialog());
                assertEquals("MainActivity-MobileDashboardFragment", run(activity));
            }
            // launched again, the stored session goes straight to the dashboard (no login screen)
            int from = screens.size();
            last = null;
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup()) {
                Activity activity = controller.get();
                assertEquals("MainActivity-MobileDashboardFragment", run(activity));
                assertFalse(screens.subList(from, screens.size()).contains("MainActivity-LoginFragment"));
                assertEquals("one way to the dashboard", 1, dashboards(activity));
                // log out through the side menu's logout item and confirm: the sign-in page is back
                JobTests.menuItem((MainActivity) activity, "LOGOUT");
                assertEquals("MainActivity-WindDialog", run(activity));
                List<Fragment> shown = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                JobTests.confirm(((DialogFragment) shown.get(shown.size() - 1)).getDialog());
                assertEquals("MainActivity-SplashFragment", run(activity));
                assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_access).getVisibility());
            }
        } finally {
            Backend.stop();
        }
    }

    /** Lets the app run for STEPS steps of the main looper, saving each new screen; gives the last screen. */
    private String run(Activity activity) throws Exception {
        for (int i = 0; i <= STEPS; i++) {
            String screen = screenName(activity);
            if (!screen.equals(last)) {
                save(activity, String.format("%02d-%s", ++shot, screen));
                screens.add(screen);
                last = screen;
            }
            ShadowLooper.idleMainLooper(STEP.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100); // the stand-in answers on OkHttp's threads, in real time
        }
        return last;
    }

    private static void notNowToMonitoring(Activity activity) {
        Dialog monitoring = JobTests.titled((FragmentActivity) activity, R.string.geolocation_phone_permissions_title);
        if (monitoring != null) JobTests.tap(JobTests.button(monitoring, R.id.dialog_button_cancel, R.id.dialog_button_cancel_l));
    }

    /** How many times the back stack went to the dashboard. */
    private static int dashboards(Activity activity) {
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        int count = 0;
        for (int i = 0; i < fragments.getBackStackEntryCount(); i++) {
            count += "MobileDashboardFragment".equals(fragments.getBackStackEntryAt(i).getName()) ? 1 : 0;
        }
        return count;
    }

    /** The activity and the fragment it shows on top, e.g. "MainActivity-LoginFragment". */
    private static String screenName(Activity activity) {
        String name = activity.getClass().getSimpleName();
        if (activity instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment.isVisible()) {
                    return name + "-" + fragment.getClass().getSimpleName();
                }
            }
        }
        return name;
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        OUT.mkdirs();
        File file = new File(OUT, name + ".png");
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("StartIT: screen " + name + " -> " + file.getPath());
    }

    /**
     * Runs the test above through JUnit in a plain JVM (Robolectric needs its runner), then exits,
     * because Robolectric leaves a non-daemon main thread behind.
     */
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartIT.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
