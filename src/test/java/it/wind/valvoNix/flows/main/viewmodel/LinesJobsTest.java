package it.wind.valvoNix.flows.main.viewmodel;

import static it.wind.valvoNix.JobTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import app.lines.LinesBottomSheetDialog;
import app.model2.Line;
import app.model2.WindCredential;
import app.model2.CheckPendingContractsAgreementsResult;
import app.model2.ContractAgreementsOrdered;
import app.model2.PrivacyAgreement;
import app.model2.PrivacyAgreementGroup;
import billing.Bill;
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

import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import it.wind.valvoNix.JobTests;
import stubs.backend.Backend;

/** Renaming and favouring a line through the main view model the lines sheet and the change-line widget use, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LinesJobsTest {

    private static final String MOBILE = "3331234567";
    private static final String LANDLINE = "0612345678";

    private MainViewModel viewModel;

    /** The stand-in must be up before the Application's onCreate. */
    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
    }

    /** Runs the main looper until the live data holds a new answer (Success or Failure) or 10 s pass. */
    private static <T> T answer(LiveData<T> live, Runnable call) throws InterruptedException {
        T before = live.getValue();
        live.observeForever(v -> { });
        call.run();
        await(() -> live.getValue() != before && (live.getValue() instanceof Success || live.getValue() instanceof Failure));
        return live.getValue();
    }

    /** Signs in and waits for the current line as the login flow and the dashboard do; the sheet's view model from its own factory. */
    @Before
    public void signIn() throws InterruptedException {
        Backend.reset();
        // The flow components the previous test cached go, as at logout.
        DaggerManager.getInstance().cleaAll(true);
        ValvoNixManager manager = DaggerManager.getInstance().getAppComponent().valvoNixManager();
        answer(manager.login(new WindCredential("mario.rossi@example.com", "Prova.2025!", false)), () -> { });
        manager.loadProfileApp(true, false, "mario.rossi@example.com");
        manager.getLines().observeForever(lines -> { });
        await(() -> manager.getCurrentLine().getValue() != null);
        DaggerManager.getInstance().initMainComponent(Robolectric.buildActivity(MainActivity.class).get());
        LinesBottomSheetDialog sheet = new LinesBottomSheetDialog();
        app.di2.DaggerManager.getInstance().getMainComponent().injectDialogs(sheet);
        viewModel = sheet.mViewModelFactory.create(MainViewModel.class);
    }

    @Test
    public void aLineIsRenamedAndFavoured() throws InterruptedException {
        assertEquals(MOBILE, viewModel.getCurrentLine().getValue().getId());
        Resource2<?> renamed = answer(viewModel.getAlias(), () -> viewModel.changeAlias("Lavoro"));
        assertTrue(String.valueOf(renamed), renamed instanceof Success);
        assertEquals("Lavoro", Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().get("alias").getAsString());

        // Favoured on the lines sheet: the landline becomes the favourite line, on the server and on the device.
        ValvoNixManager manager = viewModel.getWindManager();
        manager.setFavoriteLine(line(LANDLINE, "K2000002"));
        await(() -> LANDLINE.equals(Backend.state().get("favoriteLine").getAsString()) && LANDLINE.equals(manager.getFavoriteLine()));
        assertEquals(LANDLINE, Backend.state().get("favoriteLine").getAsString());
        assertEquals(LANDLINE, manager.getFavoriteLine());

        // A line the server refuses: the sheet shows the error it reads on the alias answer, the favourite stays.
        LiveData<Resource2<Bill>> shown = viewModel.getAlias();
        shown.observeForever(v -> { });
        manager.setFavoriteLine(line("3990000000", "K2000002"));
        await(() -> shown.getValue() instanceof Failure);
        assertTrue(String.valueOf(shown.getValue()), shown.getValue() instanceof Failure);
        await(() -> LANDLINE.equals(manager.getFavoriteLine()));
        assertEquals(LANDLINE, manager.getFavoriteLine());
        assertEquals(LANDLINE, Backend.state().get("favoriteLine").getAsString());
    }

    /** A line switched on the sheet is the line the G3 screens read from their store (the two graphs share one state). */
    @Test
    public void aSwitchedLineIsTheG3ScreensLine() {
        viewModel.setCurrentLineV2(line(LANDLINE, "K2000002"));
        assertEquals(LANDLINE, app.di2.DaggerManager.getInstance().getSessionComponentHolder().getRepositoryComponent().getLineLiveData().getValue().getId());
    }

    /** The dashboard shows the chosen line's credit and bundles; the line chosen on the lines sheet brings its own. */
    @Test
    public void theDashboardShowsTheCreditAndBundlesOfTheChosenLine() throws InterruptedException {
        DashboardViewModel dashboard = dashboardViewModel();
        LiveData<app.model2.Contract> shown = dashboard.getCurrentContractLiveData();
        Line mobile = JobTests.next(shown, () -> dashboard.refreshContract(viewModel.getCurrentLine().getValue(), false, true)).getLines().get(0);
        assertEquals(12.50, mobile.getCredit(), 0.001);
        assertEquals(8, mobile.getOptions().get(0).getInsights().get(0).getAvailable(), 0.001);

        for (Line l : viewModel.getLines().getValue()) {
            if (LANDLINE.equals(l.getId())) viewModel.currentLineUpdated(l);
        }
        Line home = JobTests.next(shown, () -> dashboard.refreshContract(viewModel.getCurrentLine().getValue(), false, true)).getLines().get(0);
        assertEquals(LANDLINE, home.getId());
        assertEquals("Casa Fibra", home.getTariffPlan().getName());
        assertEquals(250, home.getOptions().get(0).getInsights().get(0).getAvailable(), 0.001);
    }

    /** The promo interstitial at start: after disableCounter skips it stays away resetForTimes accesses (or resetForDays days). */
    @Test
    public void theInterstitialStaysAwayForSomeAccessesAfterItWasSkippedOften() throws InterruptedException {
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
        DashboardViewModel dashboardModel = dashboardViewModel();
        ValvoNixManager manager = appConfigWith("rating", "enablePrompt", c -> Boolean.TRUE.equals(c.getRating().getEnablePrompt()));
        manager.resetRatingCounters();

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

    /** Pending agreements: the dashboard asks for the consents the push messages need, accepted all; a change then waits to be processed. */
    @Test
    public void theDashboardAsksForMissingConsentsWhichAreAcceptedOnce() throws InterruptedException {
        appConfigWith("pushconsensi", "enabled", c -> c.getPushconsensi() != null);
        DashboardViewModel dashboardModel = dashboardViewModel();

        dashboardModel.checkContractAgreements();
        LiveData<Resource2<CheckPendingContractsAgreementsResult>> pending = dashboardModel.getCheckContractAgreements();
        pending.observeForever(v -> { });
        await(() -> pending.getValue() != null);
        assertEquals(null, pending.getValue().b().getError());

        Resource2<ContractAgreementsOrdered> agreements = answer(dashboardModel.getContractAgreements(), () -> { });
        List<String> toAccept = dashboardModel.calculateAgreementsToAccept(agreements.b().getAgreementGroups());
        assertEquals(Collections.singletonList("geolocalizzazione"), toAccept);

        // "Accept all" on the dialog: the listed consents set and saved.
        for (PrivacyAgreementGroup group : agreements.b().getAgreementGroups()) {
            for (PrivacyAgreement agreement : group.getAgreementList()) {
                if (toAccept.contains(agreement.getKey())) agreement.setValue(true);
            }
        }
        Resource2<?> saved = answer(dashboardModel.getUpdateContractsAgreement(), () -> dashboardModel.updateContractsAgreement(agreements.b()));
        assertTrue(String.valueOf(saved), saved instanceof Success);
        assertTrue(dashboardModel.calculateAgreementsToAccept(answer(dashboardModel.getContractAgreements(), () -> { }).b().getAgreementGroups()).isEmpty());

        // The change is being processed: the check now answers the pending request, so no dialog is offered.
        dashboardModel.checkContractAgreements();
        await(() -> pending.getValue() != null);
        assertTrue(String.valueOf(pending.getValue()), pending.getValue().b().getError() != null);
    }

    private DashboardViewModel dashboardViewModel() {
        MobileDashboardFragment dashboard = new MobileDashboardFragment();
        dashboard.injectDependencies();
        return dashboard.mViewModelFactory.create(DashboardViewModel.class);
    }

    /** The app config as the splash fetches it, with the feature named switched on in the stand-in's config. */
    private ValvoNixManager appConfigWith(String feature, String flag, Predicate<AppConfig> loaded) throws InterruptedException {
        Backend.state().getAsJsonObject("appConfig").getAsJsonObject(feature).addProperty(flag, true);
        ValvoNixManager manager = viewModel.getWindManager();
        manager.fetchAppConfig("ob", EnvironmentConfig.INSTANCE.getEnvironmentLowerCase(RuntimeEnvironment.getApplication()));
        await(() -> manager.getCurrentAppConfig() != null && loaded.test(manager.getCurrentAppConfig()));
        return manager;
    }

    private static Line line(String id, String contractId) {
        Line line = new Line();
        line.setId(id);
        line.setContractId(contractId);
        line.setStrIntegrationStack("DIGITAL"); // as the stand-in's lines (a current line sets the session's stack)
        return line;
    }
}
