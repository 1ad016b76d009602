package dashboard;

import static it.wind.valvoNix.JobTests.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.contract2.ServiceType;
import app.dashboard.state.DashboardStore;
import app.networkstats.CustomDashboardFragment;
import billing.TrafficGroup;
import com.google.gson.Gson;
import it.wind.dalvara.flows.settings.settingsflow.viewmodel.DashboardSettingsViewModel;
import kotlin.Pair;
import app.model2.Contract;
import app.model2.Line;
import app.model2.WindCredential;
import app.model2.WindSession;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.MainActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model3.ChangeOrderCheckResponse;
import app.model3.OptionRemoveCheckResponse;
import app.model7.OfferDetail;
import app.model7.Option;
import app.api.model.BaseModel;
import app.feedback.OptionsInsightsFragment;
import app.notifications.NotificationCenterFragment;
import docupload.NotificationCenterViewModel;
import notificationcenter.NotificationCenterItem;
import notificationcenter.ViewType;
import app.feedback.MultiServiceFragment;
import app.contracts.ContractsResponse;
import app.contract2.ContractMapperKt;
import app.contract2.ContractState;
import app.contract2.ContractsLoaded;
import shareddata.SharedDataInfo;
import it.wind.valvoNix.JobTests;
import stubs.backend.Backend;

/** The home/dashboard jobs through the G3 store (DashboardStore) the dashboard screens' view models call, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    private static final String MOBILE = "3331234567";
    /** A line of another customer that can join the family. */
    private static final String CHILD = "3471234567";

    private DashboardStore store;

    /** The stand-in must be up before the Application's onCreate. */
    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
    }

    /** Signs in through the store as the login screen does and selects the line named. */
    private Line signInOn(String lineId) throws InterruptedException {
        Backend.reset();
        // The flow components the previous test cached go, as at logout.
        DaggerManager.getInstance().cleaAll(true);
        DaggerManager.getInstance().initMainComponent(Robolectric.buildActivity(MainActivity.class).get());
        store = app.di2.DaggerManager.getInstance().getSessionComponentHolder().getRepositoryComponent();
        Resource2<WindSession> session = answer(store.loadRecharge(new WindCredential("mario.rossi@example.com", "Prova.2025!", false)));
        assertTrue(String.valueOf(session), session instanceof Success);
        // The line picked among the session's lines (as the lines sheet does), then its unfolded contract.
        for (Contract c : session.getData().getProfileApp().getContracts()) {
            for (Line line : c.getLines()) {
                if (line.getId().equals(lineId)) store.selectLine(line);
            }
        }
        Resource2<Contract> contract = answer(store.getLine());
        assertTrue(String.valueOf(contract), contract instanceof Success);
        for (Line line : contract.getData().getLines()) {
            if (line.getId().equals(lineId)) {
                store.selectLine(line);
                return line;
            }
        }
        throw new AssertionError("line " + lineId + " not in " + contract.getData().getLines());
    }

    @Test
    public void dashboardShowsCreditPlanAndOptionsOfTheLine() throws InterruptedException {
        Line line = signInOn(MOBILE);

        assertEquals(12.50, line.getCredit(), 0.001);
        assertEquals("Smart Special", line.getTariffPlan().getName());
        assertEquals(2, line.getOptions().size());
        assertEquals("Il mio cellulare", line.getAlias());
    }

    @Test
    public void sharingDataAddsAChildLineOnceAndRemovesIt() throws InterruptedException {
        signInOn(MOBILE);
        SharedDataInfo info = answer(store.loadSharedDataInfo("FAM0006")).getData();
        assertEquals(MOBILE, info.getSharedDataParent().getLineId());
        assertTrue(info.getSharedDataParent().getChildList().isEmpty());

        assertTrue(answer(store.addSharedDataChildren(Collections.singletonList(CHILD), "FAM0006")) instanceof Success);
        assertEquals(CHILD, answer(store.loadSharedDataInfo("FAM0006")).getData().getSharedDataParent().getChildList().get(0).getLineId());
        // The same child again is refused: the screen shows the error, not the confirmation.
        assertTrue(answer(store.addSharedDataChildren(Collections.singletonList(CHILD), "FAM0006")) instanceof Failure);

        assertTrue(answer(store.removeSharedDataChild(CHILD, "FAM0006")) instanceof Success);
        assertTrue(answer(store.removeSharedDataChild(CHILD, "FAM0006")) instanceof Failure);
    }

    @Test
    public void restartingAnOptionIsCheckedThenOrderedAndARefusalIsShown() throws InterruptedException {
        signInOn(MOBILE);
        Resource2<ChangeOrderCheckResponse> check = answer(store.checkOffer("OPT-GIGA50", true));
        assertTrue(String.valueOf(check), check instanceof Success);
        assertTrue(answer(store.restartOffer("OPT-GIGA50")) instanceof Success);

        Line line = null;
        for (Line l : answer(store.getLine()).getData().getLines()) {
            if (l.getId().equals(MOBILE)) line = l;
        }
        assertEquals(12.50 - 4.99, line.getCredit(), 0.001);
        assertEquals(3, line.getOptions().size());

        // An option the line already holds is refused at the check and at the order.
        assertTrue(answer(store.checkOffer("OPT-EU10", true)) instanceof Failure);
        Resource2<?> refused = answer(store.restartOffer("OPT-EU10"));
        assertTrue(String.valueOf(refused), refused instanceof Failure);
    }

    @Test
    public void dashboardItemsChosenForALineAreKeptAndALineWithoutAChoiceGetsTheDefaults() throws InterruptedException {
        Line line = signInOn(MOBILE);
        CustomDashboardFragment screen = new CustomDashboardFragment();
        screen.injectDependencies2();
        DashboardSettingsViewModel settings = screen.viewModelFactory.create(DashboardSettingsViewModel.class);

        // A prepaid line shows data, voice and SMS until the customer chooses.
        assertEquals(Arrays.asList(new Pair<>(TrafficGroup.NATIONAL, ServiceType.DATA), new Pair<>(TrafficGroup.NATIONAL, ServiceType.VOICE),
                new Pair<>(TrafficGroup.NATIONAL, ServiceType.SMS)), settings.getDashboardConfig(line));

        List<Pair<TrafficGroup, ServiceType>> chosen = Collections.singletonList(new Pair<>(TrafficGroup.NATIONAL, ServiceType.VOICE));
        settings.saveDashboardConfig(line.getLineIdValue(), new Gson().toJson(chosen));
        assertEquals(chosen, settings.getDashboardConfig(line));
    }

    @Test
    public void anOptionsDetailIsShownAndTheOptionIsRemovedOnce() throws InterruptedException {
        Line line = signInOn(MOBILE);
        OptionsInsightsFragment screen = new OptionsInsightsFragment();
        screen.injectDependencies2();
        DashboardViewModel viewModel = screen.viewModelFactory.create(DashboardViewModel.class);
        Option option = line.getOptions().get(0);

        viewModel.loadOfferDetail(option, "it");
        Resource2<OfferDetail> detail = answer(viewModel.getOfferDetailLiveData());
        assertTrue(String.valueOf(detail), detail instanceof Success);
        assertEquals("Europa 10 GB", detail.getData().getName());

        // The deactivation dialog tells until when the option stays active; confirmed, the option goes.
        Resource2<BaseModel<OptionRemoveCheckResponse>> check = answer(viewModel.loadOptionCatalog(option));
        assertTrue(String.valueOf(check), check instanceof Success);
        assertEquals("Europa 10 GB resta attiva fino al 2025-06-30", check.getData().getData().getBusinessCodeMessage());
        Resource2<?> removed = answer(viewModel.removeOption(option));
        assertTrue(String.valueOf(removed), removed instanceof Success);
        for (Line l : answer(store.getLine()).getData().getLines()) {
            if (l.getId().equals(MOBILE)) assertEquals(1, l.getOptions().size());
        }

        // An option no longer active is refused at the check and at the removal.
        assertTrue(answer(viewModel.loadOptionCatalog(option)) instanceof Failure);
        assertTrue(answer(viewModel.removeOption(option)) instanceof Failure);
    }

    /** The smart landing page (LANDING route): the line's next best action from the stand-in, its title and call to action shown. */
    @Test
    public void theLandingPageShowsTheLinesNextBestAction() throws InterruptedException {
        signInOn(MOBILE);
        app.landing2.LandingFragment screen = new app.landing2.LandingFragment();
        DaggerManager.getInstance().getLandingFlowComponent().inject(screen);
        offer.cta.CtaViewModel viewModel = screen.viewModelFactory.create(offer.cta.CtaViewModel.class);
        LiveData<app.offers3.Landing> shown = viewModel.getCtaResult();
        viewModel.loadLanding(RuntimeEnvironment.getApplication());
        app.offers3.Landing landing = JobTests.value(shown);

        assertEquals("Giga 50 solo per te", landing.getTitle());
        assertEquals("OPT-GIGA50", landing.getMetadata().getOfferCode());
        assertEquals("Scopri", landing.getCtas().get(0).getLabel());
    }

    /** The multi-service dashboard: the customer's active energy contracts (ObreNex) on the home of the line, as its cards read them. */
    @Test
    public void theMultiServiceDashboardShowsTheActiveEnergyContracts() throws InterruptedException {
        signInOn(MOBILE);
        MultiServiceFragment screen = new MultiServiceFragment();
        screen.injectDependencies2();
        DashboardViewModel viewModel = screen.viewModelFactory.create(DashboardViewModel.class);
        LiveData<Resource2<ContractsResponse>> status = viewModel.getStatusLiveData();
        viewModel.openCustomerProfile();
        Resource2<ContractsResponse> contracts = answer(status);
        assertTrue(String.valueOf(contracts), contracts instanceof Success);
        ContractState state = ContractMapperKt.toContractState(contracts);
        assertTrue(String.valueOf(state), state instanceof ContractsLoaded);
        assertEquals(1, ((ContractsLoaded) state).getEnergyContracts().size());
        assertEquals("IT001E12345678", ((ContractsLoaded) state).getEnergyContracts().get(0).getTitle());
    }

    /** The notification centre of the line: its sections built from the news, the channels and the pushes, the chat card last. */
    @Test
    public void theNotificationCentreShowsTheSectionsOfTheLine() throws InterruptedException {
        Line line = signInOn(MOBILE);
        // The line's news as the push inbox holds them once synchronised (the centre takes the first answer).
        for (int i = 0; i < 200; i++) {
            LiveData<List<it.midetra.pushcampsdk.domain.News>> inbox = app.push.PushCampHelper.getLineNewsLiveData(line);
            inbox.observeForever(v -> { });
            shadowOf(Looper.getMainLooper()).idle();
            if (inbox.getValue() != null && !inbox.getValue().isEmpty()) break;
            Thread.sleep(50);
        }
        NotificationCenterFragment screen = new NotificationCenterFragment();
        screen.injectDependencies2();
        NotificationCenterViewModel viewModel = screen.viewModelFactory.create(NotificationCenterViewModel.class);
        viewModel.getNewsLiveData().observeForever(v -> { });
        LiveData<java.util.ArrayList<NotificationCenterItem>> cards = viewModel.getCardsLiveData();
        cards.observeForever(v -> { });
        viewModel.fetchIfIdle(Robolectric.buildActivity(MainActivity.class).get());
        for (int i = 0; i < 200 && cards.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(cards.getValue()), cards.getValue() != null);
        // The line's two news: the first shown with "show more", then the chat.
        assertEquals(Arrays.asList(ViewType.TITLE_BOX_NUMBER, ViewType.CARD_NEWS_FOR_YOU, ViewType.EXPANDABLE_TEXT, ViewType.TITLE, ViewType.CARD_CHAT),
                cards.getValue().stream().map(NotificationCenterItem::getCardType).collect(java.util.stream.Collectors.toList()));
        assertEquals(2, ((notificationcenter.TitleCountNotificationCenterItem) cards.getValue().get(0).getItem()).getNotificationCount());
    }
}
