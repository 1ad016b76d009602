package it.wind.valvoNix.flows.offer.valmenex.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.google.android.material.tabs.TabLayout;

import app.model2.WindCredential;
import app.model3.Category;
import app.model3.ChangeOrderSubcategory;
import app.roaming.FromItalyData;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.dashboard.cyrelor.view.WindayFragment;
import it.wind.valvoNix.flows.dashboard.cyrelor.viewmodel.WindayViewModel;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.myticket.myticketflow.view.MyTicketFragment;
import it.wind.valvoNix.flows.myticket.myticketflow.viewmodel.MyTicketViewModel;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntry;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntryDetail;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadMainFragment;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.AbroadViewModel;
import it.wind.valvoNix.flows.offer.valmenex.models.Offer;
import it.wind.valvoNix.flows.offer.valmenex.view.OffersFragment;
import it.wind.valvoNix.managers.ValvoNixManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/**
 * The offers jobs (JOBS.md F) through the view models the G2 offer screens take from the flow components
 * (OffersFragment's and AbroadMainFragment's injected factories), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersJobsTest {

    private static final String LINE = "3331234567";

    /** The stand-in's data as the class started: each test starts from it (the sessions stay open, as the app keeps its token). */
    private static JsonObject seed;

    private ValvoNixManager manager;
    private MainActivity activity;

    /** The Application (WindApp) builds the graphs in onCreate: the stand-in must be up before it. */
    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
        seed = Backend.state().deepCopy();
    }

    private static <T> T value(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        JobTests.await(() -> data.getValue() != null);
        assertNotNull("no answer", data.getValue());
        return data.getValue();
    }

    private static String show(Resource2<?> r) {
        return r.getClass().getSimpleName() + " " + r.getData() + (r.getError() == null ? "" : " " + r.getError().getCode() + " " + r.getError().getMessage());
    }

    /** Signs in and waits for the current line, as the login flow and the dashboard do; the main graph as MainActivity builds it. */
    @Before
    public void signIn() throws InterruptedException {
        for (String key : seed.keySet()) Backend.state().add(key, seed.get(key).deepCopy());
        Backend.setPaid(false);
        manager = DaggerManager.getInstance().getAppComponent().valvoNixManager();
        value(manager.login(new WindCredential("mario.rossi@example.com", "Prova.2025!", false)));
        manager.loadProfileApp(true, false, "mario.rossi@example.com");
        manager.getLines().observeForever(lines -> { });
        JobTests.await(() -> manager.getCurrentLine().getValue() != null);
        assertEquals(LINE, manager.getCurrentLine().getValue().getId());
        activity = Robolectric.buildActivity(MainActivity.class).get();
        DaggerManager.getInstance().initMainComponent(activity);
    }

    private OffersViewModel offers() {
        OffersFragment screen = new OffersFragment();
        DaggerManager.getInstance().getValmeNexComponent().inject(screen);
        return screen.mViewModelFactory.create(OffersViewModel.class);
    }

    private static JsonObject line() {
        for (JsonElement l : Backend.state().getAsJsonArray("lines")) {
            if (l.getAsJsonObject().get("id").getAsString().equals(LINE)) return l.getAsJsonObject();
        }
        throw new AssertionError("no line " + LINE);
    }

    private static Offer offer(Map<Category, LinkedHashMap<ChangeOrderSubcategory, List<Offer>>> categories, String code) {
        for (LinkedHashMap<ChangeOrderSubcategory, List<Offer>> subcategories : categories.values()) {
            for (List<Offer> offers : subcategories.values()) {
                for (Offer o : offers) if (o.getId().equals(code)) return o;
            }
        }
        throw new AssertionError("no offer " + code);
    }

    @Test
    public void offersAreShownByCategoryWithTheLineCatalogue() throws InterruptedException {
        Map<Category, LinkedHashMap<ChangeOrderSubcategory, List<Offer>>> categories = value(offers().getMainCategories());

        List<String> titles = new ArrayList<>();
        for (Category c : categories.keySet()) titles.add(c.getTitle());
        // the landline's category has no offer for a mobile line; the option the line holds is not offered again
        assertEquals(List.of("Offerte mobile", "Opzioni"), titles);
        Offer giga = offer(categories, "TP-GIGA200");
        assertEquals("Giga 200", giga.getName());
        assertEquals("200 GB e minuti illimitati", giga.getShortText());
        assertEquals(List.of("OPT-GIGA50", "OPT-WORLD"), idsOf(categories, "Opzioni"));
    }

    private static List<String> idsOf(Map<Category, LinkedHashMap<ChangeOrderSubcategory, List<Offer>>> categories, String title) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<Category, LinkedHashMap<ChangeOrderSubcategory, List<Offer>>> c : categories.entrySet()) {
            if (!c.getKey().getTitle().equals(title)) continue;
            for (List<Offer> offers : c.getValue().values()) for (Offer o : offers) ids.add(o.getId());
        }
        return ids;
    }

    @Test
    public void anOptionIsCheckedAndActivatedAndOneTheCreditCannotPayIsRefused() throws InterruptedException {
        OffersViewModel vm = offers();
        Map<Category, LinkedHashMap<ChangeOrderSubcategory, List<Offer>>> categories = value(vm.getMainCategories());
        ChangeOrderOffer giga50 = (ChangeOrderOffer) offer(categories, "OPT-GIGA50").getRowData();

        Resource2<?> check = value(vm.checkInOffer(giga50, false));
        assertTrue(show(check), check instanceof Success);
        Resource2<?> order = value(vm.changeOrder(giga50, null, null));
        assertTrue(show(order), order instanceof Success);
        assertEquals(12.50 - 4.99, line().get("credit").getAsDouble(), 0.001);

        ChangeOrderOffer world = (ChangeOrderOffer) offer(categories, "OPT-WORLD").getRowData();
        Resource2<?> refused = value(vm.checkInOffer(world, false));
        assertTrue(show(refused), refused instanceof Failure);
        assertEquals("ERR-CHECK-08", refused.getError().getCode());
    }

    @Test
    public void aSmartphoneIsBoughtOnInstalmentsThroughTheTiedStepsOnceTheOrderIsPaid() throws InterruptedException {
        OffersFragment screen = new OffersFragment();
        DaggerManager.getInstance().getValmeNexComponent().inject(screen);
        OffersViewModel vm = screen.mViewModelFactory.create(OffersViewModel.class);
        Offer offer = offer(value(vm.getMainCategories()), "TP-GIGA200-A35");
        ChangeOrderOffer smartphone = (ChangeOrderOffer) offer.getRowData();
        // the offer's check (TiedOfferCheckResponseHandler) and the method that pays the line's phones (TiedPaymentHandler)
        vm.setOfferTiedInfo("", smartphone.getName(), smartphone.getAmount(), smartphone.getCode(), null,
                value(vm.checkInOffer(smartphone, false)).getData(), offer, null, null);
        vm.fetchActivationTiedPaymentMethod();
        vm.setOfferTiedPayment(value(vm.getActivationTiedPaymentMethod()).getData());
        // TiedContainerFragment's steps: the saved payment method, the activation cost by instalments, the contract, the order
        TiedViewModel tied = screen.mViewModelFactory.create(TiedViewModel.class);
        tied.setRopzToAdd(vm.getRopzTied());
        tied.setParametricTied(vm.getOfferTiedChangeOrderCheckResponse().getOffer().getParametricTied());
        tied.setPaymentMethodType(TiedPaymentMethodFlow.SAVED);
        tied.setSavedPaymentMethodId(vm.getTiedPayment().getCodeCDF());
        tied.setSavedPaymentMethodType(vm.getTiedPayment().getStrTiedPaymentMethodType());
        assertTrue(value(tied.createBasket()) instanceof Success);
        assertTrue(value(tied.savePaymentMethodForTied()) instanceof Success);
        tied.setRatioTied(true);
        tied.setSinglePayment(false);
        assertTrue(value(tied.basketAddRatio()) instanceof Success);
        assertTrue(value(tied.basketDocument()).getData().contains("Galaxy A35: 30 rate"));

        assertTrue(value(tied.basketSubmit()) instanceof Failure);
        Backend.setPaid(true);
        assertTrue(value(tied.basketSubmit()) instanceof Success);
        assertTrue(line().getAsJsonArray("options").toString().contains("TP-GIGA200-A35"));
        assertEquals(2, line().getAsJsonObject("tied").getAsJsonArray("phones").size());
    }

    @Test
    public void aCallBackAboutAutomaticTopUpIsRequestedForTheLine() throws InterruptedException {
        Resource2<Boolean> saved = value(offers().campaignDopRecontactAutorechargeBackOffice("CMP-AUTORIC", "RICARICAAUTOMATICA"));

        assertEquals(show(saved), Boolean.TRUE, saved.getData());
        JsonObject request = line().getAsJsonArray("callbackRequests").get(0).getAsJsonObject();
        assertEquals("CMP-AUTORIC", request.get("campaign").getAsString());
        assertEquals("RICARICAAUTOMATICA", request.get("type").getAsString());
    }

    @Test
    public void theLandlineAndSecondSimPagesGetATokenOfTheLine() throws InterruptedException {
        OffersViewModel vm = offers();
        Resource2<String> landline = value(vm.generateEncryptedToken("OFF-FIBRA", "CONSUMER", LINE, "CMP-1", "COLL-1"));
        assertTrue(show(landline), landline instanceof Success);
        assertTrue(landline.getData().length() > 0);

        Resource2<String> secondSim = value(vm.secondSimEncryptedToken("OFF-SIM2", "NEW", LINE, ""));
        assertTrue(show(secondSim), secondSim instanceof Success);

        Resource2<String> unknownLine = value(vm.generateEncryptedToken("OFF-FIBRA", "CONSUMER", "3990000000", "CMP-1", "COLL-1"));
        assertTrue(show(unknownLine), unknownLine instanceof Failure);
    }

    @Test
    public void roamingRatesFromItalyComeByCountry() throws InterruptedException {
        AbroadMainFragment screen = new AbroadMainFragment();
        DaggerManager.getInstance().getAbroadFlowComponent().inject(screen);
        AbroadViewModel vm = screen.mViewModelFactory.create(AbroadViewModel.class);
        app.model2.Line line = manager.getCurrentLine().getValue();

        FromItalyData toUs = value(vm.getFromItalyData("US", line.getOptions(), line.getTariffPlan())).getData();
        assertEquals("1.49 €", toUs.getCurrentCallRate().getPriceToMobile());
    }

    @Test
    public void theLoyaltyPageOpensWithTheLineToken() throws InterruptedException {
        WindayFragment screen = new WindayFragment();
        DaggerManager.getInstance().getCyreLorComponent().inject(screen);
        WindayViewModel vm = screen.mViewModelFactory.create(WindayViewModel.class);

        vm.getHashedTripletta();
        Resource2<String> token = value(vm.getHashedTriplettaLiveData());

        assertTrue(show(token), token instanceof Success);
        assertEquals("C1000001|K2000001|" + LINE, new String(java.util.Base64.getDecoder().decode(token.getData())));
    }

    @Test
    public void anInvitedFriendIsInTheHistoryAndAnInviteWithoutConsentIsRefused() throws InterruptedException {
        OffersViewModel vm = offers();

        Resource2<invite.Membership> sent = value(vm.invite("3471112233", true));
        assertTrue(show(sent), sent instanceof Success);
        assertEquals(4, sent.getData().getResidualInvitations());
        invite.Membership history = value(vm.inviteHistory());
        assertEquals("3471112233", history.getMembers().get(0).getLineId());

        Resource2<invite.Membership> refused = value(vm.invite("3479998877", false));
        assertTrue(show(refused), refused instanceof Failure);
    }

    @Test
    public void aTransportTicketIsChosenByCityAndBoughtBySms() throws InterruptedException {
        MyTicketFragment screen = new MyTicketFragment();
        DaggerManager.getInstance().getMyTicketFlowComponent().inject(screen);
        MyTicketViewModel vm = screen.mViewModelFactory.create(MyTicketViewModel.class);

        List<MyTicketEntry> cities = value(vm.getCities()).getData();
        assertEquals("Milano", cities.get(0).getName());
        assertEquals("https://www.tickets.example/img/milano.png", cities.get(0).getImgUrl());
        MyTicketEntry urban = value(vm.getEntries(cities.get(0).getId())).getData().get(0);
        assertTrue(urban.isLeaf());
        MyTicketEntryDetail detail = value(vm.getLeafDetails(urban.getId())).getData();
        assertEquals(2.20f, detail.getPrice(), 0.001f);
        assertEquals(0.20f, detail.getFee(), 0.001f);
        assertEquals("90 minuti", detail.getValidity());

        vm.sendSms(detail.getRequestNumber(), detail.getSmsText());
        android.content.Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:4850209", sms.getDataString());
        assertEquals("ATM", sms.getStringExtra("sms_body"));
    }

    /** The side menu's roaming item (ROAMING -> ABROAD) opens the roaming rates; a country picked from abroad shows its zone and rates. */
    @Test
    public void theRoamingItemShowsTheZoneAndRatesOfACountryPicked() throws InterruptedException {
        // closed at the end, so that its screens stop following the next test's sign-in
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            main.findViewById(R.id.main_open_drawer_icon).performClick();
            // the data file's menu: logout, line info, roaming rates (once the app config has filled it)
            ExpandableListView menu = main.findViewById(R.id.menu_list_view);
            JobTests.await(() -> menu.getCount() > 2);
            menu.performItemClick(null, 2, 0);
            JobTests.await(() -> main.getSupportFragmentManager().findFragmentByTag("AbroadMainFragment") != null);
            Spinner countries = main.findViewById(R.id.abroad_main_spinner);
            JobTests.await(() -> countries.getCount() > 1);
            ((TabLayout) main.findViewById(R.id.abroad_main_tab_layout)).getTabAt(1).select();
            // the first continent's countries (Europa: Francia, Svizzera) after the prompt row
            countries.setSelection(2);
            JobTests.await(() -> main.getSupportFragmentManager().findFragmentByTag("AbroadFragment") != null);
            View rates = main.getSupportFragmentManager().findFragmentByTag("AbroadFragment").requireView();
            TextView zone = rates.findViewById(R.id.abroad_abroad_zone_value);
            JobTests.await(() -> zone.getText().length() > 0);
            assertEquals("Svizzera e Regno Unito", zone.getText().toString());
            assertTrue(((TextView) rates.findViewById(R.id.abroad_inbound_calls_value)).getText().toString().endsWith("0.90 €"));
        }
    }
}
