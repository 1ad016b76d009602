package it.wind.valvoNix.flows.offer.valmenex.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.dashboard.cyrelor.view.WindayFragment;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.myticket.myticketflow.view.MyTicketFragment;
import it.wind.valvoNix.flows.myticket.myticketflow.view.MyTicketDetailFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadItalyMobileFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadMainFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadProviderDetailFragment;
import it.wind.valvoNix.flows.offer.abroadflow.view.AbroadProviderFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OffersDetailFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OffersFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.tied.TiedContainerFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.tied.view.ActivationCostTiedFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.tied.view.ContractConditionContentTiedFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.tied.view.SelectSavedPaymentMethodContentTiedFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.tied.view.ThankYouPageContentTiedFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/**
 * The offers jobs (JOBS.md F) through the screens of the started app (the offers tab, the side menu, deep links),
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersJobsTest {

    private static final String LINE = "3331234567";

    /** The stand-in's data as the class started: each test starts from it (the sessions stay open, as the app keeps its token). */
    private static JsonObject seed;

    /** The Application (WindApp) builds the graphs in onCreate: the stand-in must be up before it. */
    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
        seed = Backend.state().deepCopy();
    }

    /** Each test starts from the data file's state, unpaid (the sessions stay open, as the app keeps its token). */
    @Before
    public void seed() {
        for (String key : seed.keySet()) Backend.state().add(key, seed.get(key).deepCopy());
        Backend.setPaid(false);
    }

    /** The stand-in's data back as the class found it (a test's orders and activations go), for the next classes' tests. */
    @After
    public void seeded() {
        for (String key : seed.keySet()) Backend.state().add(key, seed.get(key).deepCopy());
    }

    private static JsonObject line() {
        for (JsonElement l : Backend.state().getAsJsonArray("lines")) {
            if (l.getAsJsonObject().get("id").getAsString().equals(LINE)) return l.getAsJsonObject();
        }
        throw new AssertionError("no line " + LINE);
    }

    /** The card of the offer named in the options category of the offers tab (opened from the main screen's tab). */
    private static View optionCard(MainActivity main, String name) throws InterruptedException {
        return offerCard(main, "Opzioni", name);
    }

    /** The card of the offer named in a category of the offers tab (opened from the main screen's tab). */
    private static View offerCard(MainActivity main, String category, String name) throws InterruptedException {
        // the line's campaign news merge into the catalogue (which rebuilds the cards) as they come
        JobTests.lineNews();
        JobTests.tap(main.findViewById(R.id.third_tab_container));
        JobTests.await(() -> JobTests.shown(main, OffersFragment.class) != null && main.findViewById(R.id.offers_categories_recycler_view) != null
                && folder(main.findViewById(R.id.offers_categories_recycler_view), category) != null);
        JobTests.tap(folder(main.findViewById(R.id.offers_categories_recycler_view), category).findViewById(R.id.item_offers_folder_clickable_area));
        // (once the list has settled: the images of the cards on screen, loaded or failed, grow them and push those under
        // them down, so a card found before could leave the list's window)
        JobTests.await(() -> JobTests.shown(main, OffersDetailFragment.class) != null && imagesShown(main) && card(main, name) != null
                && JobTests.laidOut(card(main, name)).isShown());
        assertNotNull(name + " not among " + cards(main) + " " + main.getSupportFragmentManager().getFragments(), card(main, name));
        return card(main, name);
    }

    /** Whether each card on screen shows its image (or its fallback). */
    private static boolean imagesShown(MainActivity main) {
        RecyclerView offers = main.findViewById(R.id.offers_recycler_view);
        for (int i = 0; offers != null && i < offers.getChildCount(); i++) {
            android.widget.ImageView image = offers.getChildAt(i).findViewById(R.id.card_image);
            if (image != null && image.getDrawable() == null) return false;
        }
        return offers != null;
    }

    private static View folder(RecyclerView categories, String title) {
        for (int i = 0; i < categories.getChildCount(); i++) {
            TextView name = categories.getChildAt(i).findViewById(R.id.offers_folder_name);
            if (name != null && name.getText().toString().equals(title)) return categories.getChildAt(i);
        }
        return null;
    }

    private static List<String> cards(MainActivity main) {
        List<String> titles = new ArrayList<>();
        RecyclerView offers = main.findViewById(R.id.offers_recycler_view);
        for (int i = 0; offers != null && i < offers.getChildCount(); i++) {
            TextView title = offers.getChildAt(i).findViewById(R.id.title_text);
            titles.add(title == null ? null : title.getText().toString());
        }
        return titles;
    }

    /** The card named among those on screen; when none is, the list scrolls on (as the user does). */
    private static View card(MainActivity main, String name) {
        RecyclerView offers = main.findViewById(R.id.offers_recycler_view);
        for (int i = 0; offers != null && i < offers.getChildCount(); i++) {
            TextView title = offers.getChildAt(i).findViewById(R.id.title_text);
            if (title != null && title.getText().toString().equals(name)) return offers.getChildAt(i);
        }
        if (offers != null) offers.scrollBy(0, offers.getHeight() / 2);
        return null;
    }

    /** The offers tab opens on the line's best offer (its news of highest priority): with no image at all, the fallback shows. */
    @Test
    public void theOffersTabShowsTheBestOfferWithoutAnImageOfItsOwn() throws InterruptedException {
        for (String image : new String[] {"bestOfferImage", "bannerImage", "imageUrl"}) {
            Backend.state().getAsJsonArray("news").get(0).getAsJsonObject().remove(image);
        }
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            JobTests.lineNews();
            JobTests.tap(main.findViewById(R.id.third_tab_container));
            JobTests.await(() -> JobTests.shown(main, OffersFragment.class) != null && main.findViewById(R.id.offers_best_offer) != null);
            android.widget.ImageView best = main.findViewById(R.id.offers_best_offer);
            JobTests.await(() -> best.getDrawable() != null);
            assertTrue(best.isShown() && best.getHeight() > 0);
            assertEquals(R.drawable.offer_fallback, shadowOf(best.getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * Two options activated from their cards in the offers tab (the second the last card, by a touch that the bottom bar
     * under the list does not take), each price taken off the prepaid credit; a third, which the credit left cannot pay,
     * is refused and stays off the line.
     */
    @Test
    public void twoOptionsAreActivatedFromTheOffersTabAndAThirdTheCreditCannotPayIsRefused() throws InterruptedException {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            double credit = line().get("credit").getAsDouble();
            for (String[] offer : new String[][] {{"Giga extra 50", "GIGA50"}, {"100 SMS", "OPT-SMS100"}}) {
                View card = optionCard(main, offer[0]);
                RecyclerView cards = main.findViewById(R.id.offers_recycler_view);
                assertEquals(offer[1].equals("OPT-SMS100"), cards.getChildAdapterPosition(card) == cards.getAdapter().getItemCount() - 1);
                JobTests.touch(card.findViewById(R.id.action_button));
                JobTests.await(() -> JobTests.dialog(main) != null && line().getAsJsonArray("options").toString().contains(offer[1]));
                credit -= catalogPrice(offer[1]);
                assertEquals(credit, line().get("credit").getAsDouble(), 0.001);
                JobTests.confirm(JobTests.dialog(main));
                JobTests.await(() -> JobTests.shown(main, OffersDetailFragment.class) == null);
            }
            JobTests.tap(optionCard(main, "Mondo 100 minuti").findViewById(R.id.action_button));
            JobTests.await(() -> JobTests.dialog(main) != null);
            // the check's refusal with the server's reason (ERR-CHECK-08: the credit left is less than its price)
            assertTrue(texts(JobTests.dialog(main).getWindow().getDecorView()).contains("Credito insufficiente"));
            assertEquals(credit, line().get("credit").getAsDouble(), 0.001);
            assertTrue(!line().getAsJsonArray("options").toString().contains("OPT-WORLD"));
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    private static double catalogPrice(String code) {
        for (JsonElement o : Backend.state().getAsJsonObject("offers").getAsJsonArray("catalog")) {
            if (o.getAsJsonObject().get("code").getAsString().equals(code)) return o.getAsJsonObject().get("price").getAsDouble();
        }
        throw new AssertionError("no offer " + code);
    }

    /** The data file's campaign of the line's offers (a commercial news in the mobile offers) whose call to action is ctaAction. */
    private static JsonObject campaign(String ctaAction) {
        for (JsonElement n : Backend.state().getAsJsonArray("news")) {
            if (ctaAction.equals(n.getAsJsonObject().get("ctaAction").getAsString())) return n.getAsJsonObject();
        }
        throw new AssertionError("no campaign " + ctaAction);
    }

    /** The step of the tied flow shown in its container (null: none yet), its view made. */
    private static View tiedStep(MainActivity main, Class<?> step) {
        TiedContainerFragment tied = JobTests.shown(main, TiedContainerFragment.class);
        if (tied == null || !tied.isAdded()) return null;
        androidx.fragment.app.Fragment shown = tied.getChildFragmentManager().findFragmentByTag(step.getSimpleName());
        return shown == null ? null : shown.getView();
    }

    /**
     * The campaign server's smartphone offer (a tied news of the line) goes from its card through the tied steps: the
     * saved payment method and the e-mail, the activation cost by instalments, the contract accepted; the order's
     * payment is refused while unpaid, and the offer stays off the line.
     */
    @Test
    public void aSmartphoneOnInstalmentsGoesThroughItsStepsUpToThePaymentRefusedWhileUnpaid() throws InterruptedException {
        JsonObject news = campaign("OFFERTA_TIED");
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            JobTests.tap(offerCard(main, "Offerte mobile", news.get("title").getAsString()).findViewById(R.id.action_button));
            JobTests.await(() -> tiedStep(main, SelectSavedPaymentMethodContentTiedFragment.class) != null);
            View payment = tiedStep(main, SelectSavedPaymentMethodContentTiedFragment.class);
            assertNotNull("no tied step: " + main.getSupportFragmentManager().getFragments(), payment);
            ((TextView) payment.findViewById(R.id.select_email_edit_text)).setText(Backend.state().getAsJsonObject("customer").get("username").getAsString());
            JobTests.tap(payment.findViewById(R.id.continue_button));

            JobTests.await(() -> tiedStep(main, ActivationCostTiedFragment.class) != null);
            View cost = tiedStep(main, ActivationCostTiedFragment.class);
            assertNotNull("no activation cost: " + JobTests.shown(main, TiedContainerFragment.class).getChildFragmentManager().getFragments(), cost);
            ((android.widget.RadioGroup) cost.findViewById(R.id.activation_cost_ratio_group)).check(R.id.activation_cost_ratio);
            ((android.widget.RadioGroup) cost.findViewById(R.id.activation_cost_withdrawal_group)).check(R.id.activation_cost_installments);
            JobTests.tap(cost.findViewById(R.id.continue_button));

            JobTests.await(() -> tiedStep(main, ContractConditionContentTiedFragment.class) != null);
            View contract = tiedStep(main, ContractConditionContentTiedFragment.class);
            assertNotNull("no contract: " + JobTests.shown(main, TiedContainerFragment.class).getChildFragmentManager().getFragments(), contract);
            JobTests.tap(contract.findViewById(R.id.contract_condition_accept));
            JobTests.tap(contract.findViewById(R.id.continue_button));

            JobTests.await(() -> JobTests.dialog(main) != null);
            assertNotNull("no refusal: " + main.getSupportFragmentManager().getFragments(), JobTests.dialog(main));
            assertTrue(texts(JobTests.dialog(main).getWindow().getDecorView()).toString(), tiedStep(main, ThankYouPageContentTiedFragment.class) == null);
            assertTrue(!line().getAsJsonArray("options").toString().contains(news.get("ctaManualParam").getAsString()));
            // the order's basket went as far as its payment (method and instalments set) and stays unordered
            JsonObject basket = Backend.state().getAsJsonArray("baskets").get(0).getAsJsonObject();
            assertEquals(news.get("ctaManualParam").getAsString(), basket.get("offerCode").getAsString());
            assertTrue(basket.toString(), basket.has("paymentMethod") && basket.has("ratio"));
        }
    }

    /**
     * The campaign server's automatic top-up offer (a news of the line in the mobile offers) asks, from its card's call to
     * action, to be called back: the back office gets the request for the line, and the app confirms it.
     */
    @Test
    public void theAutomaticTopUpOfferCardAsksToBeCalledBack() throws InterruptedException {
        JsonObject news = campaign("OFFERTA_RICARICAAUTOMATICA");
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            JobTests.tap(offerCard(main, "Offerte mobile", news.get("title").getAsString()).findViewById(R.id.action_button));
            JobTests.await(() -> JobTests.dialog(main) != null && line().has("callbackRequests"));
            JsonObject request = line().getAsJsonArray("callbackRequests").get(0).getAsJsonObject();
            assertEquals(news.get("campaignCode").getAsString(), request.get("campaign").getAsString());
            assertEquals(news.get("ctaAction").getAsString(), request.get("type").getAsString());
            assertTrue(texts(JobTests.dialog(main).getWindow().getDecorView()).toString(),
                    texts(JobTests.dialog(main).getWindow().getDecorView()).contains(main.getString(R.string.offer_confirm_success_popup_message, news.get("title").getAsString())));
        }
    }

    /**
     * The side menu's roaming item (ROAMING -> ABROAD) opens the roaming rates: a country of the second continent, turned to
     * by its arrow and picked from Italy, shows the rate of its zone (in cents a minute); the same country, found by the
     * search from abroad, shows its zone and rates.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    public void theRoamingItemShowsTheRatesOfACountryOfAnotherContinentFromItalyAndFromAbroad() throws InterruptedException {
        // closed at the end, so that its screens stop following the next test's sign-in
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            JobTests.menuItem(main, "ROAMING");
            JobTests.await(() -> JobTests.shown(main, AbroadMainFragment.class) != null);
            Spinner countries = main.findViewById(R.id.abroad_main_spinner);
            JobTests.await(() -> countries.getCount() > 1);
            // from Italy (the first tab): the next continent by its arrow (Americhe: Stati Uniti, after the prompt row)
            JobTests.tap(main.findViewById(R.id.abroad_main_arrow_right));
            JobTests.pick(countries, 1);
            JobTests.await(() -> JobTests.shown(main, AbroadItalyMobileFragment.class) != null);
            TextView voice = JobTests.shown(main, AbroadItalyMobileFragment.class).requireView().findViewById(R.id.abroad_italy_mobile_voice_tariff_value);
            String cents = main.getString(R.string.abroad_euro_cent_per_minute_formatter, String.valueOf(Math.round(zone("Z3").get("fromItaly").getAsDouble() * 100)));
            JobTests.await(() -> voice.getText().toString().equals(cents));

            // back on the rates' main screen (its views made anew), from abroad (the second tab): Stati Uniti by the search
            JobTests.back(main);
            JobTests.await(() -> JobTests.shown(main, AbroadItalyMobileFragment.class) == null && main.findViewById(R.id.abroad_main_spinner) != null
                    && ((Spinner) main.findViewById(R.id.abroad_main_spinner)).getCount() > 1);
            JobTests.tab(main.findViewById(R.id.abroad_main_tab_layout), 1);
            ((TextView) main.findViewById(R.id.abroad_main_auto_complete)).setText("stati");
            JobTests.tap(main.findViewById(R.id.abroad_search_icon));
            // the search drops the spinner's list of the countries found down
            JobTests.dropped(main.findViewById(R.id.abroad_main_spinner), 1);
            JobTests.await(() -> JobTests.shown(main, AbroadFragment.class) != null);
            View rates = JobTests.shown(main, AbroadFragment.class).requireView();
            TextView zone = rates.findViewById(R.id.abroad_abroad_zone_value);
            JobTests.await(() -> zone.getText().length() > 0);
            assertEquals(zone("Z3").get("name").getAsString(), zone.getText().toString());
            assertEquals(main.getString(R.string.abroad_euro_per_minute_formatter, "1.50"), ((TextView) rates.findViewById(R.id.abroad_inbound_calls_value)).getText().toString());
            // its zone's suggested option, listed under a heading with words
            androidx.recyclerview.widget.RecyclerView options = rates.findViewById(R.id.abroad_save_with_options);
            JobTests.await(() -> options.getChildCount() > 0);
            TextView option = (TextView) JobTests.seen(options.getChildAt(0).findViewById(R.id.abroad_item_suggested_option));
            TextView heading = (TextView) JobTests.seen(rates.findViewById(R.id.abroad_save_with_description));
            assertEquals(zone("Z3").get("option").getAsString(), option.getText().toString());
            int[] optionAt = new int[2], headingAt = new int[2];
            option.getLocationOnScreen(optionAt);
            heading.getLocationOnScreen(headingAt);
            assertTrue(heading.getText().length() > 0 && heading.getWidth() > 0 && headingAt[1] + heading.getHeight() <= optionAt[1]);
            // at 320x470dp the page scrolls down to its operators' link, which opens the operators' page
            JobTests.tap(rates.findViewById(R.id.abroad_provider_providers_and_services));
            JobTests.await(() -> JobTests.shown(main, AbroadProviderFragment.class) != null);
            JobTests.back(main);
            JobTests.await(() -> JobTests.shown(main, AbroadProviderFragment.class) == null);

            // Francia, in the EU zone (geo id 7), here with no suggested option: no heading, row or button of it; its
            // operators' screen names the zone; an operator's detail covers the list
            zone("7").remove("option");
            JobTests.back(main);
            JobTests.await(() -> JobTests.shown(main, AbroadFragment.class) == null && main.findViewById(R.id.abroad_main_spinner) != null
                    && ((Spinner) main.findViewById(R.id.abroad_main_spinner)).getCount() > 1);
            JobTests.tab(main.findViewById(R.id.abroad_main_tab_layout), 1);
            ((TextView) main.findViewById(R.id.abroad_main_auto_complete)).setText("franc");
            JobTests.tap(main.findViewById(R.id.abroad_search_icon));
            JobTests.dropped(main.findViewById(R.id.abroad_main_spinner), 1);
            JobTests.await(() -> JobTests.shown(main, AbroadFragment.class) != null);
            View france = JobTests.shown(main, AbroadFragment.class).requireView();
            JobTests.await(() -> ((TextView) france.findViewById(R.id.abroad_abroad_zone_value)).getText().length() > 0);
            for (int id : new int[] {R.id.abroad_save_with_description, R.id.abroad_save_with_options, R.id.abroad_change_option_button}) {
                assertTrue(!france.findViewById(id).isShown());
            }
            JobTests.tap(france.findViewById(R.id.abroad_provider_providers_and_services));
            JobTests.await(() -> JobTests.shown(main, AbroadProviderFragment.class) != null);
            View operators = JobTests.shown(main, AbroadProviderFragment.class).requireView();
            TextView operatorsZone = operators.findViewById(R.id.abroad_provider_zone_value);
            androidx.recyclerview.widget.RecyclerView rows = operators.findViewById(R.id.abroad_provider_providers_and_services);
            JobTests.await(() -> operatorsZone.getText().length() > 0 && rows.getChildCount() > 1);
            assertEquals(main.getString(R.string.abroad_ue_zone_short), ((TextView) JobTests.seen(operatorsZone)).getText().toString());
            JobTests.settled();  // the operator's detail reads the rates' latest answer
            JobTests.tap(rows.getChildAt(1));
            JobTests.await(() -> JobTests.shown(main, AbroadProviderDetailFragment.class) != null);
            View detail = JobTests.shown(main, AbroadProviderDetailFragment.class).requireView();
            assertEquals("Orange F", ((TextView) JobTests.seen(detail.findViewById(R.id.abroad_provider_detail_name))).getText().toString());
            assertEquals(255, ((android.graphics.drawable.ColorDrawable) detail.getBackground()).getAlpha());
            assertTrue(detail.getHeight() >= operators.getHeight());
        }
    }

    private static JsonObject zone(String id) {
        return Backend.state().getAsJsonObject("roaming").getAsJsonObject("zones").getAsJsonObject(id);
    }

    /** The loyalty programme's link (dalvara://messageman -> WINDAY) opens its page, signed on with the line's token. */
    @Test
    public void theLoyaltyLinkOpensItsPageWithTheLineToken() throws InterruptedException {
        try (ActivityController<MainActivity> opened = JobTests.linked("dalvara://messageman", WindayFragment.class)) {
            WebView page = JobTests.shown(opened.get(), WindayFragment.class).requireView().findViewById(R.id.winday_web_view);
            JobTests.await(() -> shadowOf(page).getLastLoadedUrl() != null);
            String token = java.util.Base64.getEncoder().encodeToString(("C1000001|K2000001|" + LINE).getBytes());
            assertEquals("https://rewards.example/sso?extensionParamValue=" + token + "&ver=8.13.", shadowOf(page).getLastLoadedUrl());

            // the page's invite link shares its message as written, percent sign included
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "dalvara://messageman?channel=mgm&testo=Sconto%2010%25%20per%20te");
            android.content.Intent shared = null;
            for (android.content.Intent i; (i = shadowOf(opened.get()).getNextStartedActivity()) != null; ) {
                if (android.content.Intent.ACTION_CHOOSER.equals(i.getAction())) shared = i.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
            }
            assertNotNull("nothing shared", shared);
            assertEquals("Sconto 10% per te", shared.getStringExtra(android.content.Intent.EXTRA_TEXT));
        }
    }

    /**
     * The side menu's tickets row (it reads "I miei biglietti") lists the cities; a city's row opens its ticket, whose buy
     * button sends the ticket's SMS.
     */
    @Test
    public void aCityOfTheTicketListOpensItsTicketBoughtBySms() throws InterruptedException {
        try (ActivityController<MainActivity> opened = JobTests.signedIn()) {
            MainActivity main = opened.get();
            JobTests.menuItem(main, "MYTICKET");
            android.widget.ExpandableListView menu = main.findViewById(R.id.menu_list_view);
            int group = 0;
            while (!"MYTICKET".equals(((app.config.MenuItem2) menu.getExpandableListAdapter().getGroup(group)).getAction())) group++;
            View item = menu.getChildAt(menu.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForGroup(group)) - menu.getFirstVisiblePosition());
            assertEquals("I miei biglietti", ((TextView) item.findViewById(R.id.menu_item_text_view)).getText().toString());
            JobTests.await(() -> JobTests.shown(main, MyTicketFragment.class) != null && JobTests.shown(main, MyTicketFragment.class).getView() != null);
            ViewGroup cities = JobTests.shown(main, MyTicketFragment.class).requireView().findViewById(R.id.my_ticket_cities_list_linear_layout);
            JobTests.await(() -> cities.getChildCount() > 0);
            JsonObject milano = Backend.state().getAsJsonArray("tickets").get(0).getAsJsonObject();
            View row = cities.getChildAt(0);
            assertEquals(milano.get("name").getAsString(), ((TextView) row.findViewById(R.id.my_ticket_item_city_text_view)).getText().toString());
            JobTests.tap(row.findViewById(R.id.my_ticket_item_constraint_layout));
            JobTests.await(() -> JobTests.shown(main, MyTicketDetailFragment.class) != null && JobTests.shown(main, MyTicketDetailFragment.class).getView() != null);
            View detail = JobTests.shown(main, MyTicketDetailFragment.class).requireView();
            TextView validity = detail.findViewById(R.id.my_ticket_ticket_validity_value_text_view);
            JobTests.await(() -> validity.getText().length() > 0);
            JsonObject ticket = milano.getAsJsonArray("entries").get(0).getAsJsonObject().getAsJsonObject("detail");
            assertEquals(ticket.get("name").getAsString(), ((TextView) detail.findViewById(R.id.my_ticket_ticket_type_text_view)).getText().toString());
            assertEquals("90 minuti", validity.getText().toString());

            JobTests.tap(detail.findViewById(R.id.my_ticket_detail_buy_button));
            android.content.Intent sms;
            do {
                sms = shadowOf(main).getNextStartedActivity();
            } while (sms != null && !"smsto".equals(sms.getScheme()));
            assertEquals("smsto:" + ticket.get("requestNumber").getAsString(), sms.getDataString());
            assertEquals(ticket.get("smsText").getAsString(), sms.getStringExtra("sms_body"));
        }
    }
}
