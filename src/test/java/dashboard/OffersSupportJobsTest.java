/*
 * Drives offer banners, the shop link, home-line incidents and landline order tracking end to end
 * under Robolectric. Most tests first call signInOn, which resets the backend data, drops cached
 * DI components, logs in through the DashboardStore and selects a line. Each screen is then
 * injected by the app.di2 profile or main component, and its view model is built from the injected
 * factory. The campaign banner test drives a whole signed-in MainActivity from JobTests.signedIn
 * instead. Answers arrive asynchronously, so values are read only after JobTests.next or
 * JobTests.await returns.
 */
package dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.cyvivo.CyviVoIncidentsFragment;
import app.dashboard.state.DashboardStore;
import app.feedback.MultiServiceFragment;
import app.incident.Incident;
import app.incident.IncidentAlert;
import app.incident.IncidentStatus;
import app.landline.DradaRexDialog;
import app.model2.Contract;
import app.model2.Line;
import app.model2.WindCredential;
import app.model2.WindSession;
import app.nextbest.BannerContentFragment;
import app.nextbest.NextBestAction;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.wind.dalvara.flows.main.view.NewMenuFragment;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.MainActivity;

import java.util.List;

import kotlin.Pair;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/**
 * The G3 offers and support jobs (JOBS.md F, G): banners, shop page, home-line incidents and the landline
 * order tracking, through the view models and screens the app's own DI (app.di2) builds, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersSupportJobsTest {

    /**
     * Line ids that signInOn matches against Line.getId(): the mobile line for banners and the
     * menu, the home line for incidents and tracking.
     */
    private static final String MOBILE = "3331234567";
    private static final String HOME = "0612345678";

    /**
     * Set by each signInOn call, so every test uses the store of its own session.
     */
    private DashboardStore store;

    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        // Runs once before any test in the class, so every test shares one backend for the whole
        // run.
        JobTests.startAsOnDevice();
    }

    /** Signs in through the store as the login screen does and selects the line named, as the lines sheet does. */
    private void signInOn(String lineId) throws InterruptedException {
        // Restores the backend data, so edits such as the banner whose rank was removed do not
        // carry into the next test.
        Backend.reset();
        // The flow components the previous test cached go, as at logout.
        DaggerManager.getInstance().cleaAll(true);
        // buildActivity(...).get() returns the activity without running its lifecycle; the main
        // component only needs the instance.
        DaggerManager.getInstance().initMainComponent(Robolectric.buildActivity(MainActivity.class).get());
        // This DaggerManager is the app.di2 one, a different class from the one used just above
        // despite the shared simple name.
        store = app.di2.DaggerManager.getInstance().getSessionComponentHolder().getRepositoryComponent();
        // The no-op action means next only waits for the first resource the login emits.
        Resource2<WindSession> session = JobTests.next(store.loadRecharge(new WindCredential("mario.rossi@example.com", "Prova.2025!", false)), () -> { });
        JobTests.data(session);
        // the error texts, which the login screen asks for (LoginViewModel: repository.getHeaders())
        store.getHeaders();
        // Every line of every contract is checked; selectLine is called once per matching id, and
        // never if lineId matches no line.
        for (Contract c : session.getData().getProfileApp().getContracts()) {
            for (Line line : c.getLines()) {
                if (line.getId().equals(lineId)) store.selectLine(line);
            }
        }
    }

    @Test
    public void theHomeLineShowsItsIncidentsAndTheAlertsOfItsArea() throws InterruptedException {
        signInOn(HOME);
        CyviVoIncidentsFragment screen = new CyviVoIncidentsFragment();
        app.di2.DaggerManager.getInstance().getProfileComponent().injectCyviVoIncidentsFragment(screen);
        CyviVoViewModel vm = screen.mViewModelFactory.create(CyviVoViewModel.class);

        // as the screen's first load: the stored pair cleared, then both asked for; it renders once both answered
        vm.getDevicesLiveData().observeForever(pair -> { });
        // observeForever keeps the pair LiveData active; clearing it first makes the pair read
        // below come from this load rather than a stored one.
        vm.clearDevicesValue();
        vm.refreshDevices(true);
        // Polls until both the line and discover offers are Success, since the pair renders only
        // once both have answered.
        JobTests.await(() -> vm.getLineOffers().getValue() instanceof Success && vm.getDiscoverOffers().getValue() instanceof Success);
        Pair<Resource2<List<Incident>>, Resource2<List<IncidentAlert>>> shown = vm.getDevicesLiveData().getValue();

        Incident incident = JobTests.data(shown.getFirst()).get(0);
        assertEquals("INC-7001", incident.getId());
        assertEquals(IncidentStatus.CHIUSO, incident.parseStatus());
        assertEquals("11/03/2025", incident.getFormattedResolutionDate());
        IncidentAlert alert = JobTests.data(shown.getSecond()).get(0);
        assertEquals("Lavori sulla rete in zona", alert.getDescription());
        assertEquals(IncidentStatus.IN_LAVORAZIONE, alert.parseStatus());
    }

    @Test
    public void theDashboardShowsTheBannersOfTheLine() throws InterruptedException {
        signInOn(MOBILE);
        MultiServiceFragment screen = new MultiServiceFragment();
        app.di2.DaggerManager.getInstance().getProfileComponent().injectMultiServiceFragment(screen);
        DashboardViewModel vm = screen.viewModelFactory.create(DashboardViewModel.class);

        // Subscribes to the rating LiveData, runs requestPhoneUpdate, and returns the first
        // resource emitted after that.
        Resource2<List<NextBestAction<BannerContentFragment>>> banners =
                JobTests.next(vm.getRatingLiveData(), () -> vm.requestPhoneUpdate(RuntimeEnvironment.getApplication()));

        NextBestAction<BannerContentFragment> banner = JobTests.data(banners).get(0);
        assertEquals("GIGA50", banner.getOfferCode());
        assertEquals("Giga 50 a 4,99 €", banner.getFragment().getTitleText());
        assertEquals("Attiva", banner.getFragment().getCtaList().get(0).getLabelText());
    }

    /** The line's campaign banner (the campaign server's banner news) on the dashboard, wide; a finger's tap opens its offer, which shows no banner. */
    @Test
    public void theDashboardShowsTheCampaignBannerOfTheLineWhichOpensItsOffer() throws InterruptedException {
        Backend.reset();
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            View banner = main.findViewById(R.id.dashboard_banner);
            // Waiting until the banner is shown and clickable keeps the touch below from landing
            // on a view that is not laid out yet.
            JobTests.await(() -> banner.isShown() && banner.hasOnClickListeners());
            // a finger's touch (the bar and the dashboard's content over it would take it)
            JobTests.touch(banner);
            // The banner must be at least three times as wide as it is tall: 1080x300 passes,
            // 1080x400 fails; the message carries the measured size.
            assertTrue(banner.getWidth() + "x" + banner.getHeight(), banner.getWidth() >= 3 * banner.getHeight());
            JobTests.await(() -> main.getSupportFragmentManager().findFragmentByTag("OffersDetailOrphanFragment") != null
                    && main.getSupportFragmentManager().findFragmentByTag("OffersDetailOrphanFragment").getView() != null);
            RecyclerView offer = main.getSupportFragmentManager().findFragmentByTag("OffersDetailOrphanFragment").requireView().findViewById(R.id.offers_recycler_view);
            JobTests.await(() -> offer.getChildCount() > 0);
            String title = null;
            // The loop keeps the title of the last news flagged bannerOffers; if none is flagged,
            // title stays null and the assertion compares null to the shown text.
            for (JsonElement n : Backend.state().getAsJsonArray("news")) {
                if (n.getAsJsonObject().has("bannerOffers") && n.getAsJsonObject().get("bannerOffers").getAsBoolean()) title = n.getAsJsonObject().get("title").getAsString();
            }
            assertEquals(title, ((TextView) offer.getChildAt(0).findViewById(R.id.title_text)).getText().toString());
            // Once the offer fragment covers the dashboard, the banner must no longer be shown.
            assertFalse("the banner under the offer", banner.isShown());
        }
    }

    @Test
    public void bannersWithAnIncompleteOneAreNotShown() throws InterruptedException {
        signInOn(MOBILE);
        // a second banner without its rank: the answer is refused as a whole
        JsonObject incomplete = Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().getAsJsonArray("banners").get(0).getAsJsonObject().deepCopy();
        incomplete.remove("rank");
        Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().getAsJsonArray("banners").add(incomplete);
        MultiServiceFragment screen = new MultiServiceFragment();
        app.di2.DaggerManager.getInstance().getProfileComponent().injectMultiServiceFragment(screen);
        DashboardViewModel vm = screen.viewModelFactory.create(DashboardViewModel.class);

        Resource2<List<NextBestAction<BannerContentFragment>>> banners =
                JobTests.next(vm.getRatingLiveData(), () -> vm.requestPhoneUpdate(RuntimeEnvironment.getApplication()));

        // The failure message is the resource's own string, so a Success shows what came back.
        assertTrue(String.valueOf(banners), banners instanceof Failure);
    }

    @Test
    public void theMenuOpensTheShopPage() throws InterruptedException {
        signInOn(MOBILE);
        NewMenuFragment menu = new NewMenuFragment();
        app.di2.DaggerManager.getInstance().getMainComponent().injectMenuFragment(menu);

        // The flag selects between the plain shop address and the same address followed by the
        // orphan path segment.
        assertEquals("https://www.operator.example/offer/shop", menu.offersPwaUrlFactory.buildUrl(false));
        assertEquals("https://www.operator.example/offer/shop/orphan", menu.offersPwaUrlFactory.buildUrl(true));
    }

    @Test
    public void theLandlineOrderTrackingPageOpensInItsDialog() throws InterruptedException {
        signInOn(HOME);
        // setup() moves the host to resumed, so the dialog's fragment transaction can commit.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DradaRexDialog dialog = new DradaRexDialog();
        dialog.show(host.getSupportFragmentManager(), "tracking");
        // Idling the main looper runs the pending show transaction, so the dialog's view and web
        // view exist and have loaded before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("https://www.operator.example/tracking-online/", shadowOf(dialog.mDradaRexWebView).getLastLoadedUrl());
    }
}
