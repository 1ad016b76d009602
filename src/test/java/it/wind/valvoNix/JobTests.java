package it.wind.valvoNix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentTransaction;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.WindCredential;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.managers.ValvoNixManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.provider.FirebaseInitProvider;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.backend.Backend;

/** What the job tests share: the device's answer thread, the stand-in, and waiting for the screens' LiveData. */
public final class JobTests {

    private JobTests() {
    }

    /**
     * On a device Retrofit answers on the main thread (its Android platform, chosen by the VM name);
     * the stand-in must be up before the Application (WindApp) builds the graphs.
     */
    public static void startAsOnDevice() throws ClassNotFoundException {
        String name = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, JobTests.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", name);
        }
        Backend.start();
    }

    /**
     * Starts the created main screen as the device does: with the default Firebase app its splash reports to
     * (FirebaseInitProvider), and with nothing leaving this machine (https through a local port where nothing
     * answers, as in StartIT).
     */
    public static ActivityController<MainActivity> started(ActivityController<MainActivity> main) {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "it.wind.valvoNix.firebaseinitprovider");
        main.start().postCreate(null).resume();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the main looper until the condition holds or 60 s pass (the stand-in answers slower when several builds run). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /**
     * Runs the main looper until the stand-in has answered all that the screens asked, and no answer has asked more for
     * 100 ms: a screen that several answers fill (and that the last one may change) has settled, as a user waits it out.
     */
    public static void settled() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 4 && i < 2400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = stubs.backend.Backend.open() == 0 ? quiet + 1 : 0;
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Observes the LiveData as its screen does and waits for a value. */
    public static <T> T value(LiveData<T> live) throws InterruptedException {
        live.observeForever(v -> { });
        await(() -> live.getValue() != null);
        return live.getValue();
    }

    /** Runs the action and waits for the LiveData to hold another value than before. */
    public static <T> T next(LiveData<T> live, Runnable action) throws InterruptedException {
        live.observeForever(v -> { });
        T before = live.getValue();
        action.run();
        await(() -> live.getValue() != null && live.getValue() != before);
        return live.getValue();
    }

    /** Runs the action's answer loop: waits until the LiveData holds a new Success or Failure (60 s at most). */
    public static <T> T answer(LiveData<T> live) throws InterruptedException {
        T before = live.getValue();
        live.observeForever(v -> { });
        await(() -> live.getValue() != before && (live.getValue() instanceof Success || live.getValue() instanceof Failure));
        return live.getValue();
    }

    public static <T> T data(Resource2<T> resource) {
        assertTrue(String.valueOf(resource), resource instanceof Success);
        return resource.getData();
    }

    /** The main screen, host of the flows' screens, created (which ends the session) without the splash flow it starts with. */
    public static MainActivity mainScreen() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).create().get();
        host.getSupportFragmentManager().executePendingTransactions();
        FragmentTransaction splash = host.getSupportFragmentManager().beginTransaction();
        for (Fragment shown : host.getSupportFragmentManager().getFragments()) splash.remove(shown);
        splash.commitNow();
        return host;
    }

    /** Brings the screens the host shows to started, as its own start does (which would run the splash flow). */
    public static void started(FragmentActivity host) throws ReflectiveOperationException {
        host.getSupportFragmentManager().executePendingTransactions();
        Field fragments = FragmentActivity.class.getDeclaredField("mFragments");
        fragments.setAccessible(true);
        ((FragmentController) fragments.get(host)).dispatchActivityCreated();
        ((FragmentController) fragments.get(host)).dispatchStart();
    }

    /**
     * Waits until the wind library holds the session of this sign-in: the sign-in answers first and stores it on a
     * background executor, while the start (SplashViewModel.hasUserImmediately) and the calls' cookies read the stored one.
     */
    public static void stored(Resource2<app.model2.WindSession> login) throws InterruptedException {
        ValvoNixManager manager = DaggerManager.getInstance().getAppComponent().valvoNixManager();
        await(() -> isStored(manager, login));
        assertTrue("the sign-in's session is not stored", isStored(manager, login));
    }

    private static boolean isStored(ValvoNixManager manager, Resource2<app.model2.WindSession> login) {
        String token = data(login).getCurrentToken();
        return manager.getCurrentSession() != null && manager.getCurrentSession().getCurrentToken() != null
                && manager.getCurrentSession().getCurrentToken().endsWith(token);
    }

    /** Signed in (kept), the main screen's start goes past the first start's terms to the dashboard of the chosen line. */
    public static ActivityController<MainActivity> signedIn() throws InterruptedException {
        ValvoNixManager manager = DaggerManager.getInstance().getAppComponent().valvoNixManager();
        // kept, as the login screen keeps it: else the main screen's creation logs the last session out
        // (RootCoordinatorImpl.init), and that logout's calls could still be answered while the sign-in stores its own
        manager.mustRememberCredential(true);
        int monitoringAsked = manager.getMonitoringPermissionSkipAccess();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        Resource2<app.model2.WindSession> login = value(manager.login(new WindCredential("mario.rossi@example.com", "Prova.2025!", true)));
        // on a slow machine what the previous test left running (its logout, a refused call) can still drop the session
        // this sign-in stored, before the start reads it: then the user signs in again
        for (int i = 0; i < 800 && !isStored(manager, login); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (!isStored(manager, login)) login = value(manager.login(new WindCredential("mario.rossi@example.com", "Prova.2025!", true)));
        stored(login);
        started(controller).visible();
        MainActivity main = controller.get();
        await(() -> main.findViewById(R.id.terms_conditions_accept).hasOnClickListeners());
        tap(main.findViewById(R.id.check_box_terms));
        tap(main.findViewById(R.id.check_box_privacy));
        tap(main.findViewById(R.id.terms_conditions_accept));
        // the dashboard of the line the sign-in chose: a mobile line's or a landline's
        BooleanSupplier dashboard = () -> main.getSupportFragmentManager().findFragmentByTag("MobileDashboardFragment") != null
                || main.getSupportFragmentManager().findFragmentByTag("FixDashboardFragment") != null;
        await(dashboard);
        View access = main.findViewById(R.id.splash_access);
        assertTrue("no dashboard over " + main.getSupportFragmentManager().getFragments()
                + (access != null && access.isShown() ? " (the access page)" : ""), dashboard.getAsBoolean());
        // on the dashboard the app asks for the network monitoring's permissions (the first access and one in five): not now
        for (int i = 0; i < 400 && manager.getMonitoringPermissionSkipAccess() == monitoringAsked; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog monitoring = titled(main, R.string.geolocation_phone_permissions_title);
        // (unless another prompt came over it: the test answers that first)
        if (monitoring != null && windowOver(monitoring.getWindow().getDecorView()) == null) {
            tap(button(monitoring, R.id.dialog_button_cancel, R.id.dialog_button_cancel_l));
        }
        return controller;
    }

    /** The activity the app asked to start last of this class (waiting for it), created and resumed as the system does. */
    public static <A extends android.app.Activity> ActivityController<A> startedActivity(Class<A> type) throws InterruptedException {
        Intent[] asked = new Intent[1];
        await(() -> {
            for (Intent i; asked[0] == null && (i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) asked[0] = i;
            }
            return asked[0] != null;
        });
        assertTrue(type.getSimpleName() + " not started", asked[0] != null);
        return Robolectric.buildActivity(type, asked[0]).setup();
    }

    /** The screen of that class the activity shows (null: none). */
    public static <T> T shown(FragmentActivity host, Class<T> screen) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (screen.isInstance(f)) return screen.cast(f);
        return null;
    }

    /** The dialog shown on top (null: none). */
    public static android.app.Dialog dialog(FragmentActivity host) {
        java.util.List<Fragment> shown = host.getSupportFragmentManager().getFragments();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.app.Dialog dialog = shown.get(i) instanceof androidx.fragment.app.DialogFragment ? ((androidx.fragment.app.DialogFragment) shown.get(i)).getDialog() : null;
            if (dialog != null && dialog.isShowing()) return dialog;
        }
        return null;
    }

    /** The dialog shown with that title (a WindDialog's, upper case; null: none). */
    public static android.app.Dialog titled(FragmentActivity host, int title) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            android.app.Dialog dialog = f instanceof androidx.fragment.app.DialogFragment ? ((androidx.fragment.app.DialogFragment) f).getDialog() : null;
            View shown = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.text_view_dialog_title);
            if (shown instanceof android.widget.TextView && host.getString(title).toUpperCase().contentEquals(((android.widget.TextView) shown).getText())) return dialog;
        }
        return null;
    }

    /** Signed in, a deep link opens the screen of that class (MainActivity.onNewIntent); the caller closes the main screen. */
    public static ActivityController<MainActivity> linked(String link, Class<?> screen) throws InterruptedException {
        ActivityController<MainActivity> controller = signedIn();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        await(() -> shown(controller.get(), screen) != null);
        assertTrue(link + " showed " + controller.get().getSupportFragmentManager().getFragments(), shown(controller.get(), screen) != null);
        return controller;
    }

    /** Opens the side menu by its button and taps the row of the app config's item of this action (once the config has filled the menu). */
    public static void menuItem(MainActivity main, String action) throws InterruptedException {
        tap(main.findViewById(R.id.header_menu));
        androidx.drawerlayout.widget.DrawerLayout drawer = main.findViewById(R.id.main_drawer_layout);
        // the drawer slides in as the frames draw it (Robolectric draws none: its computeScroll is what a frame's draw calls)
        await(() -> {
            frame();
            drawer.computeScroll();
            return drawer.isDrawerOpen(androidx.core.view.GravityCompat.END);
        });
        assertTrue("the side menu did not open", drawer.isDrawerOpen(androidx.core.view.GravityCompat.END));
        android.widget.ExpandableListView menu = main.findViewById(R.id.menu_list_view);
        int[] group = {-1};
        await(() -> {
            for (int i = 0; i < menu.getExpandableListAdapter().getGroupCount(); i++) {
                if (action.equals(((app.config.MenuItem2) menu.getExpandableListAdapter().getGroup(i)).getAction())) group[0] = i;
            }
            return group[0] >= 0;
        });
        assertTrue("no menu item " + action, group[0] >= 0);
        tapRow(menu, menu.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForGroup(group[0])));
        // an item's screen closes the menu: it slides out as the frames draw it (a back press meanwhile only closed it)
        for (int i = 0; i < 40 && drawer.isDrawerOpen(androidx.core.view.GravityCompat.END); i++) {
            frame();
            drawer.computeScroll();
        }
    }

    /** Lets the time of a frame pass: the screens' frame callbacks (layout, animations) run. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /** Runs the main looper and the frames the screens asked for, until their views are laid out. */
    public static View laidOut(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 20 && view.getRootView().isLayoutRequested(); i++) frame();
        return view;
    }

    /** What a tap's failure names: the view's id (or its class) and where it stands. */
    private static String name(View view) {
        String id = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return id + " (" + view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1] + ")";
    }

    /**
     * Taps the view as a finger does, scrolled into view as a finger scrolls: fails unless the view is shown, enabled,
     * laid out with a size and on the screen.
     */
    public static void tap(View view) {
        touchable(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's back key on the main screen, pressed once its wait is gone, as a user does: the app takes no back key while the wait shows. */
    public static void back(MainActivity main) throws InterruptedException {
        View wait = main.findViewById(R.id.main_progress_container);
        await(() -> wait.getVisibility() != View.VISIBLE);
        main.onBackPressed();
    }

    /** Taps the view by a touch at its centre given to its window, as a finger's: a view drawn over it there (a bar) takes it. */
    public static void touch(View view) {
        touchable(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of the list (AdapterView or RecyclerView) at that position, scrolled to it as a finger scrolls. */
    public static void tapRow(ViewGroup list, int position) {
        if (list instanceof AdapterView) {
            View row = row((AdapterView<?>) list, position);
            touchable(row);
            ((AdapterView<?>) list).performItemClick(row, position, ((AdapterView<?>) list).getItemIdAtPosition(position));
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            laidOut(list);
            RecyclerView recycler = (RecyclerView) list;
            recycler.scrollToPosition(position);
            laidOut(list);
            RecyclerView.ViewHolder row = recycler.findViewHolderForAdapterPosition(position);
            assertTrue(name(list) + " shows no row " + position, row != null);
            tap(row.itemView);
        }
    }

    /** The list's row at that position as the list shows it, scrolled to it as a finger scrolls. */
    public static View row(AdapterView<?> rows, int position) {
        laidOut(rows);
        rows.setSelection(position);
        laidOut(rows);
        View row = rows.getChildAt(position - rows.getFirstVisiblePosition());
        assertTrue(name(rows) + " shows no row " + position, row != null);
        return row;
    }

    /** Picks the spinner's item at the position as a finger does: taps the spinner, then the row of the list it drops down. */
    public static void pick(android.widget.Spinner spinner, int position) {
        tap(spinner);
        dropped(spinner, position);
    }

    /** Taps the row at the position of the list the spinner has dropped down. */
    public static void dropped(android.widget.Spinner spinner, int position) {
        for (Class<?> type = spinner.getClass(); ; type = type.getSuperclass()) {
            try {  // its drop-down (AppCompatSpinner's own)
                Field field = type.getDeclaredField("mPopup");
                field.setAccessible(true);
                Object popup = field.get(spinner);
                tapRow((ViewGroup) popup.getClass().getMethod("getListView").invoke(popup), position);
                return;
            } catch (NoSuchFieldException e) {
                continue;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the tab at the position; the page of the pager beside the tabs slides in as the frames draw it. */
    public static void tab(com.google.android.material.tabs.TabLayout tabs, int position) {
        try {
            await(() -> tabs.getTabAt(position) != null);  // tabs that the screen's answer makes come with it
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        tap(tabs.getTabAt(position).view);
        for (int i = 0; i < ((ViewGroup) tabs.getParent()).getChildCount(); i++) {
            View pager = ((ViewGroup) tabs.getParent()).getChildAt(i);
            for (int f = 0; pager instanceof androidx.viewpager.widget.ViewPager && f < 100 && pager.getScrollX() != position * pager.getWidth(); f++) {
                frame();
                pager.computeScroll();
            }
        }
    }

    private static void touchable(View view) {
        assertTrue(name(seen(view)) + " is disabled", view.isEnabled());
        View over = windowOver(view);
        // a wait (a window with no word, its spinner) is waited out, as a user does: an answer may hide it after showing its message
        for (int i = 0; i < 2400 && over != null && text(over) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            over = windowOver(view);
        }
        assertTrue(name(view) + " is under the window of " + over + " (" + text(over) + ")", over == null);
    }

    /** The first text the view shows (null: none), to name what a tap met. */
    public static CharSequence text(View view) {
        if (view instanceof android.widget.TextView && view.isShown() && ((android.widget.TextView) view).length() > 0) return ((android.widget.TextView) view).getText();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CharSequence text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    /**
     * The shown window over the view's, which a finger touches instead: a dialog over a screen (a dialog shown before its
     * screen's window was added too), a window opened later (a dialog over a dialog, another screen).
     */
    @SuppressWarnings("unchecked")
    private static View windowOver(View view) {
        try {
            Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field roots = windows.getClass().getDeclaredField("mViews");
            Field params = windows.getClass().getDeclaredField("mParams");
            roots.setAccessible(true);
            params.setAccessible(true);
            java.util.List<View> shown = (java.util.List<View>) roots.get(windows);
            java.util.List<android.view.WindowManager.LayoutParams> kinds = (java.util.List<android.view.WindowManager.LayoutParams>) params.get(windows);
            int at = shown.indexOf(view.getRootView());
            boolean screen = at >= 0 && kinds.get(at).type == android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
            for (int i = shown.size() - 1; i >= 0; i--) {
                boolean dialog = kinds.get(i).type != android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
                if (i != at && shown.get(i).isShown() && (i > at ? screen || dialog : screen && dialog)) return shown.get(i);
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The bottom sheet that holds the view (below the screen), dragged open as a finger does. */
    private static void sheetOpened(View view) {
        for (android.view.ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            ViewGroup.LayoutParams params = ((View) parent).getLayoutParams();
            if (params instanceof CoordinatorLayout.LayoutParams && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof BottomSheetBehavior) {
                BottomSheetBehavior<?> sheet = (BottomSheetBehavior<?>) ((CoordinatorLayout.LayoutParams) params).getBehavior();
                sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                for (int i = 0; i < 100 && sheet.getState() != BottomSheetBehavior.STATE_EXPANDED; i++) frame();
            }
        }
    }

    /** The view, scrolled into view as a finger scrolls: fails unless it is shown, laid out with a size and on the screen. */
    public static View seen(View view) {
        assertTrue("no view", view != null);
        laidOut(view);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        laidOut(view);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (at[1] + view.getHeight() > view.getResources().getDisplayMetrics().heightPixels) {
            sheetOpened(view);
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            laidOut(view);
        }
        assertTrue(name(view) + " is not shown", view.isShown());
        assertTrue(name(view) + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        Rect seen = new Rect();
        assertTrue(name(view) + " is not on the screen (" + screen.widthPixels + "x" + screen.heightPixels + ")",
                view.getGlobalVisibleRect(seen) && seen.intersect(0, 0, screen.widthPixels, screen.heightPixels));
        return view;
    }

    /** Signed in, a deep link opens its screen (MainActivity.onNewIntent). */
    public static MainActivity openedByLink(String link, String screen) throws InterruptedException {
        ActivityController<MainActivity> controller = signedIn();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        await(() -> controller.get().getSupportFragmentManager().findFragmentByTag(screen) != null);
        return controller.get();
    }

    /** Launched from the launcher as StartIT is: the splash flow runs (version check, app config, then the first start's terms). */
    public static ActivityController<MainActivity> launched() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return started(Robolectric.buildActivity(MainActivity.class, launch).create()).visible();
    }

    /** Launched, the first start's terms accepted: the splash's access page (sign in, sign up). */
    public static MainActivity atAccessPage() throws InterruptedException {
        return termsAccepted(launched().get());
    }

    /** The first start's terms page ticked and accepted: the splash's access page. */
    public static MainActivity termsAccepted(MainActivity main) throws InterruptedException {
        await(() -> main.findViewById(R.id.terms_conditions_accept).hasOnClickListeners());
        tap(main.findViewById(R.id.check_box_terms));
        tap(main.findViewById(R.id.check_box_privacy));
        tap(main.findViewById(R.id.terms_conditions_accept));
        await(() -> main.findViewById(R.id.splash_access).isShown());
        return main;
    }

    /** The dialog's confirm button (the variant's own). */
    public static void confirm(android.app.Dialog dialog) {
        tap(button(dialog, R.id.dialog_button_confirm, R.id.dialog_button_confirm_l));
    }

    /** The first of these buttons that the dialog shows. */
    public static View button(android.app.Dialog dialog, int... ids) {
        for (int id : ids) {
            View button = dialog.findViewById(id);
            if (button != null && button.isShown()) return button;
        }
        throw new AssertionError("the dialog shows none of its buttons " + java.util.Arrays.toString(ids));
    }

    /** Waits for the campaign server's news of the current line: the SDK registers the device with its server in the background. */
    public static void lineNews() throws InterruptedException {
        app.model2.Line current = DaggerManager.getInstance().getAppComponent().valvoNixManager().getCurrentLine().getValue();
        java.util.List<LiveData<java.util.List<it.midetra.pushcampsdk.domain.News>>> inbox = new java.util.ArrayList<>();
        await(() -> {
            java.util.List<it.midetra.pushcampsdk.domain.News> got = inbox.isEmpty() ? null : inbox.get(inbox.size() - 1).getValue();
            if (inbox.isEmpty() || got != null && got.isEmpty()) {
                inbox.add(app.push.PushCampHelper.getLineNewsLiveData(current));
                inbox.get(inbox.size() - 1).observeForever(v -> { });
            }
            return got != null && !got.isEmpty();
        });
    }

    /** Waits for a screen with that fragment tag on top of the host. */
    public static void shows(FragmentActivity host, String screen) throws InterruptedException {
        BooleanSupplier shown = () -> host.getSupportFragmentManager().findFragmentByTag(screen) != null
                && host.getSupportFragmentManager().findFragmentByTag(screen).isResumed();
        await(shown);
        assertTrue(screen + " not shown over " + host.getSupportFragmentManager().getFragments(), shown.getAsBoolean());
    }
}
