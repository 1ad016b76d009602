package it.wind.valvoNix.flows.main.viewmodel;

import static it.wind.valvoNix.JobTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.lines.LinesBottomSheetDialog;
import app.model2.WindCredential;
import app.model2.CheckPendingContractsAgreementsResult;
import app.model2.ContractAgreementsOrdered;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.MobileDashboardFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel;
import it.wind.valvoNix.flows.main.view.MainActivity;
import app.base.EnvironmentConfig;
import app.config.AppConfig;
import app.feedback.OptionsInsightsFragment;
import app.config.InterstitialConfig;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.function.Predicate;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.R;
import stubs.backend.Backend;

/**
 * The lines jobs from the header's lines sheet (favourite line, switch line and the chosen line's dashboard), then the
 * rules the dashboard's prompts rest on through the G2 main and dashboard view models, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LinesJobsTest {

    private static final String LANDLINE = "0612345678";

    private MainViewModel viewModel;

    /** The stand-in must be up before the Application's onCreate. */
    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
    }

    /** Each test starts from the data file; the flow components the previous test cached go, as at logout. */
    @Before
    public void fromTheDataFile() {
        Backend.reset();
        DaggerManager.getInstance().cleaAll(true);
    }

    /** Runs the main looper until the live data holds a new answer (Success or Failure) or 60 s pass. */
    private static <T> T answer(LiveData<T> live, Runnable call) throws InterruptedException {
        T before = live.getValue();
        live.observeForever(v -> { });
        call.run();
        await(() -> live.getValue() != before && (live.getValue() instanceof Success || live.getValue() instanceof Failure));
        return live.getValue();
    }

    /** The texts the view shows (its shown text views with a size), one a line. */
    private static String texts(View view) {
        if (view instanceof TextView) return view.isShown() && view.getWidth() > 0 ? ((TextView) view).getText() + "\n" : "";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    /** The header's line opens the lines sheet (a while after the last tap on it: MainActivity.changeLineClick): the row of the line of that alias. */
    private static View row(MainActivity main, String alias) throws InterruptedException {
        Thread.sleep(1600); // as a finger: the header takes a tap 1.5 s after the last, by the device's clock
        JobTests.tap(main.findViewById(R.id.line_number_container));
        RecyclerView[] lines = new RecyclerView[1];
        await(() -> {
            Fragment sheet = main.getSupportFragmentManager().findFragmentByTag(LinesBottomSheetDialog.class.getName());
            lines[0] = sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(R.id.lines_recycler);
            return lines[0] != null && texts(JobTests.laidOut(lines[0])).contains(alias + "\n");
        });
        assertTrue("no lines sheet over " + main.getSupportFragmentManager().getFragments(), lines[0] != null);
        for (int i = 0; i < lines[0].getChildCount(); i++) {
            if (texts(lines[0].getChildAt(i)).startsWith(alias + "\n")) return lines[0].getChildAt(i);
        }
        throw new AssertionError("no line " + alias + " on the sheet: " + texts(lines[0]));
    }

    /** The mobile line's dashboard shows its credit and data left; the landline picked on the lines sheet shows its plan, and the G3 screens read it. */
    @Test
    public void theDashboardShowsTheCreditAndBundlesOfTheLinePickedOnTheLinesSheet() throws InterruptedException {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            View screen = main.findViewById(R.id.main_container);
            // the credit and the data left (plan and option)
            await(() -> texts(screen).contains("12.5€\n") && texts(screen).contains("71,5\n"));
            assertTrue(texts(screen), texts(screen).contains("12.5€\n") && texts(screen).contains("71,5\n"));
            // the side menu offers the prepaid line's Credito (CONTO), with its sub-accounts
            await(() -> menu(main).contains("CONTO"));
            assertTrue(menu(main).toString(), menu(main).contains("CONTO"));
            // the second SIM, prepaid without sub-accounts: no Credito, whose page would be blank
            JobTests.tap(row(main, "Seconda SIM").findViewById(R.id.widget_change_line_item_change_line_item_constrain_layout));
            await(() -> !menu(main).contains("CONTO"));
            assertFalse(menu(main).toString(), menu(main).contains("CONTO"));

            JobTests.tap(row(main, "Casa").findViewById(R.id.widget_change_line_item_change_line_item_constrain_layout));
            JobTests.shows(main, "FixDashboardFragment");
            // the plan's allowance, no prepaid credit
            await(() -> texts(screen).contains("Casa Fibra\n"));
            assertTrue(texts(screen), texts(screen).contains("Casa Fibra\n") && !texts(screen).contains("12.5"));
            assertEquals(LANDLINE, app.di2.DaggerManager.getInstance().getSessionComponentHolder().getRepositoryComponent().getLineLiveData().getValue().getId());
            // the landline has no credit: its menu offers no Credito (its bills instead)
            assertTrue(menu(main).toString(), menu(main).contains("BILLS") && !menu(main).contains("CONTO"));
        }
    }

    /** A line named as the current one, case aside, is another line all the same: picked on the lines sheet, it becomes the current line. */
    @Test
    public void aLineOfTheCurrentLinesNameIsPickedOnTheLinesSheet() throws InterruptedException {
        Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().addProperty("alias", "SECONDA SIM");
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            await(() -> menu(main).contains("CONTO"));
            // the second SIM, prepaid without sub-accounts: its menu has no Credito
            JobTests.tap(row(main, "Seconda SIM").findViewById(R.id.widget_change_line_item_change_line_item_constrain_layout));
            await(() -> !menu(main).contains("CONTO"));
            assertFalse(menu(main).toString(), menu(main).contains("CONTO"));
        }
    }

    /** The actions of the side menu's items. */
    private static java.util.List<String> menu(MainActivity main) {
        android.widget.ExpandableListAdapter menu = ((android.widget.ExpandableListView) main.findViewById(R.id.menu_list_view)).getExpandableListAdapter();
        java.util.List<String> actions = new java.util.ArrayList<>();
        for (int i = 0; i < menu.getGroupCount(); i++) actions.add(((app.config.MenuItem2) menu.getGroup(i)).getAction());
        return actions;
    }

    /** A line's star on the lines sheet makes it the favourite, kept on the server, and the current line: the sheet shows it starred. */
    @Test
    public void aLineIsFavouredOnTheLinesSheet() throws InterruptedException {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            JobTests.tap(row(main, "Casa").findViewById(R.id.widget_change_line_item_favorite));
            await(() -> LANDLINE.equals(Backend.state().get("favoriteLine").getAsString()));
            assertEquals(LANDLINE, Backend.state().get("favoriteLine").getAsString());
            JobTests.shows(main, "FixDashboardFragment");

            // the sheet again: the landline on top, starred, the mobile line's star off
            View mobile = row(main, "Il mio cellulare");
            View sheet = main.getSupportFragmentManager().findFragmentByTag(LinesBottomSheetDialog.class.getName()).requireView();
            ImageView star = sheet.findViewById(R.id.change_line_widget_container).findViewById(R.id.widget_change_line_item_favorite);
            assertEquals("Casa", ((TextView) sheet.findViewById(R.id.widget_change_line_number_text_view)).getText().toString());
            JobTests.seen(star);
            assertEquals(R.drawable.ic_favorite_on, shadowOf(star.getDrawable()).getCreatedFromResId());
            assertEquals(R.drawable.ic_favorite_off, shadowOf(((ImageView) mobile.findViewById(R.id.widget_change_line_item_favorite)).getDrawable()).getCreatedFromResId());
        }
    }

    /** The server refuses a line starred on the lines sheet (it no longer has it): the sheet has closed, and the refusal is shown all the same. */
    @Test
    public void aRefusedFavouriteLineIsShownAfterTheLinesSheetCloses() throws InterruptedException {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            View star = row(main, "Casa").findViewById(R.id.widget_change_line_item_favorite);
            com.google.gson.JsonArray lines = Backend.state().getAsJsonArray("lines");
            for (int i = 0; i < lines.size(); i++) if (LANDLINE.equals(lines.get(i).getAsJsonObject().get("id").getAsString())) lines.remove(i);
            JobTests.tap(star);
            await(() -> JobTests.dialog(main) != null && texts(JobTests.laidOut(JobTests.dialog(main).getWindow().getDecorView())).contains("Linea non trovata\n"));
            assertTrue(String.valueOf(JobTests.dialog(main)), JobTests.dialog(main) != null && texts(JobTests.dialog(main).getWindow().getDecorView()).contains("Linea non trovata\n"));
        }
    }

    /** Another line's row on the lines sheet shows how many of its news are unread, once the campaign server's news of it are on the device. */
    @Test
    public void aLinesRowOnTheLinesSheetShowsItsUnreadNewsCount() throws InterruptedException {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            JobTests.lineNews();
            java.util.List<Object> got = new java.util.ArrayList<>();
            it.midetra.pushcampsdk.Pushcamp.getInstance().retrieveStandardNews(LANDLINE, new it.midetra.talk.eime.core.foundations.callback.Result<Object, Object>() {
                @Override protected void onSuccess(Object news) { got.add(news); }
                @Override protected void onFail(Object error) { got.add(error); }
            });
            await(() -> !got.isEmpty());
            int unread = 0;
            for (com.google.gson.JsonElement news : Backend.state().getAsJsonArray("news")) if (!news.getAsJsonObject().get("read").getAsBoolean()) unread++;
            assertTrue("some news unread", unread > 0);

            TextView count = row(main, "Casa").findViewById(R.id.widget_change_line_item_news_count_text_view);
            assertTrue(count.isShown());
            assertEquals(String.valueOf(unread), count.getText().toString());
        }
    }

    /** The promo interstitial at start: after disableCounter skips it stays away resetForTimes accesses (or resetForDays days). */
    @Test
    public void theInterstitialStaysAwayForSomeAccessesAfterItWasSkippedOften() throws InterruptedException {
        signIn();
        ValvoNixManager manager = appConfigWith("interstitial", "enabled", c -> c.getInterstitial().getEnabled());
        InterstitialConfig config = manager.getCurrentAppConfig().getInterstitial();
        assertEquals(3, config.getDisableCounter());
        assertEquals(3, config.getResetForTimes());

        // Skipped three times (the interstitial's updateSkip): the next three accesses go without it, then it comes back.
        manager.setSkipNumber(3);
        for (int access = 0; access < 3; access++) {
            manager.setInterstitialAlreadyShown(false);
            assertFalse(viewModel.showInterstitial());
        }
        manager.setInterstitialAlreadyShown(false);
        assertTrue(viewModel.showInterstitial());
        assertEquals(0, manager.getSkipNumber());

        // A suppression older than resetForDays ends too.
        manager.setSkipNumber(4);
        manager.setSkipDate(System.currentTimeMillis() - 31L * 24 * 3600 * 1000);
        manager.setInterstitialAlreadyShown(false);
        assertTrue(viewModel.showInterstitial());
    }

    /** Rate the app: the dashboard asks once enough uses and events are counted, then waits after a "not now". */
    @Test
    public void theRatingPromptComesAfterEnoughUsesAndEventsAndWaitsAfterNotNow() throws InterruptedException {
        signIn();
        DashboardViewModel dashboardModel = dashboardViewModel();
        ValvoNixManager manager = appConfigWith("rating", "enablePrompt", c -> Boolean.TRUE.equals(c.getRating().getEnablePrompt()));
        manager.resetRatingCounters();
        it.wind.valvoNix.flows.dashboard.dashboardflow.singleton.RatingConstants.Companion.getInstance().setCounterIncremented(false); // this start's use is counted (the splash's, in an earlier test)

        for (int i = 0; i < 5; i++) {
            assertFalse(dashboardModel.checkIfRatingIsAvailable());
            dashboardModel.pushRatingEvent();
            viewModel.pushRatingUseHappened();
        }
        assertTrue(dashboardModel.checkIfRatingIsAvailable());

        // "Not now": the prompt waits hoursUntilPromptPostpone from when it was seen.
        dashboardModel.saveDialogSeen();
        dashboardModel.saveRatingNotNowClick();
        assertFalse(dashboardModel.checkIfRatingIsAvailable());
        manager.setLastTimeSeenRating(System.currentTimeMillis() - 169L * 3600 * 1000);
        assertTrue(dashboardModel.checkIfRatingIsAvailable());

        // Signing out on a G3 screen (its resetSession) is no use of the app.
        OptionsInsightsFragment screen = new OptionsInsightsFragment();
        screen.injectDependencies2();
        int uses = manager.getRatingUses();
        screen.viewModelFactory.create(dashboard.DashboardViewModel.class).resetSession();
        assertEquals(uses, manager.getRatingUses());
    }

    /** A consents change the server is processing: the dashboard's check answers the pending request, so no dialog is offered meanwhile. */
    @Test
    public void aConsentsChangeBeingProcessedIsNotAskedAgain() throws InterruptedException {
        signIn();
        appConfigWith("pushconsensi", "enabled", c -> c.getPushconsensi() != null);
        DashboardViewModel dashboardModel = dashboardViewModel();
        LiveData<Resource2<CheckPendingContractsAgreementsResult>> pending = dashboardModel.getCheckContractAgreements();
        Resource2<ContractAgreementsOrdered> agreements = answer(dashboardModel.getContractAgreements(), dashboardModel::checkContractAgreements);
        assertEquals(null, JobTests.value(pending).getData().getError());

        answer(dashboardModel.getUpdateContractsAgreement(), () -> dashboardModel.updateContractsAgreement(agreements.getData()));
        Resource2<CheckPendingContractsAgreementsResult> again = JobTests.next(pending, dashboardModel::checkContractAgreements);
        assertTrue(String.valueOf(again), again.getData().getError() != null);
    }

    private DashboardViewModel dashboardViewModel() {
        MobileDashboardFragment dashboard = new MobileDashboardFragment();
        dashboard.injectDependencies();
        return dashboard.mViewModelFactory.create(DashboardViewModel.class);
    }

    /** Signed in as the login flow does, the current line awaited as the dashboard does; the main view model from the lines sheet's factory. */
    private void signIn() throws InterruptedException {
        ValvoNixManager signedIn = DaggerManager.getInstance().getAppComponent().valvoNixManager();
        answer(signedIn.login(new WindCredential("mario.rossi@example.com", "Prova.2025!", false)), () -> { });
        signedIn.loadProfileApp(true, false, "mario.rossi@example.com");
        signedIn.getLines().observeForever(lines -> { });
        await(() -> signedIn.getCurrentLine().getValue() != null);
        DaggerManager.getInstance().initMainComponent(Robolectric.buildActivity(MainActivity.class).get());
        LinesBottomSheetDialog sheet = new LinesBottomSheetDialog();
        app.di2.DaggerManager.getInstance().getMainComponent().injectDialogs(sheet);
        viewModel = sheet.mViewModelFactory.create(MainViewModel.class);
    }

    /** The app config as the splash fetches it, with the feature named switched on in the stand-in's config. */
    private ValvoNixManager appConfigWith(String feature, String flag, Predicate<AppConfig> loaded) throws InterruptedException {
        Backend.state().getAsJsonObject("appConfig").getAsJsonObject(feature).addProperty(flag, true);
        ValvoNixManager manager = viewModel.getWindManager();
        manager.fetchAppConfig("ob", EnvironmentConfig.INSTANCE.getEnvironmentLowerCase(RuntimeEnvironment.getApplication()));
        await(() -> manager.getCurrentAppConfig() != null && loaded.test(manager.getCurrentAppConfig()));
        return manager;
    }
}
