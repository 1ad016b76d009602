/*
 * Tests top-up rules against the test backend, using the app's own request and response classes.
 * Before each test the backend is reset and a sign-in supplies the bearer token. call then sends
 * every request with that token and a body serialized as the app does, checks the status and
 * parses the answer. prices, cardPrices and option read the price list. The tests cover the amount
 * picker, the gateway's refusal of unlisted amounts, card networks and expiry, and the taps on a
 * saved card's row.
 */
package app.topup4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import app.model2.PaymentMethod;
import app.topup.adapters.CreditCardAdapter;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.topup.elnovia.view.adapter.AmountsAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/**
 * Top-up rules against the backend stand-in, with the bodies the app's request classes serialize to
 * and its response classes (the jobs through the view models: TopUpJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpPaymentsTest {

    private static final String LINE = "3331234567";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /** The app reads the G3 answers with the exposed fields only (app.repository.GsonProvider). */
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    private final OkHttpClient client = new OkHttpClient();
    private String base;
    private String token;

    @Before
    public void signIn() throws IOException {
        base = Backend.start();
        // The reset clears state left by earlier tests, so the transaction count checked later
        // starts from none.
        Backend.reset();
        JsonObject credentials = new JsonObject();
        credentials.addProperty("username", "mario.rossi@example.com");
        credentials.addProperty("password", "Prova.2025!");
        try (Response response = client.newCall(new Request.Builder().url(base + "v4/login/credentials")
                .post(RequestBody.create(credentials.toString(), JSON)).build()).execute()) {
            assertEquals(200, response.code());
            // The session token comes back in a response header, and every later call sends it as
            // a bearer token.
            token = response.header("X-W3-Token");
        }
    }

    private JsonElement call(String method, String path, Object body, int expectedStatus) throws IOException {
        Request.Builder request = new Request.Builder().url(base + path).header("Authorization", "Bearer " + token)
                .header("X-Brand", "ONEBRAND");
        // OkHttp refuses a POST without a body and a GET with one, so a non-GET call without a
        // body sends an empty JSON body.
        if (body != null) request.method(method, RequestBody.create(gson.toJson(body), JSON));
        else request.method(method, method.equals("GET") ? null : RequestBody.create("", JSON));
        try (Response response = client.newCall(request.build()).execute()) {
            // The path is the assertion message, so a wrong status names its endpoint.
            assertEquals(path, expectedStatus, response.code());
            String text = response.body() != null ? response.body().string() : "";
            // An empty answer body yields null rather than a JSON element.
            return text.isEmpty() ? null : JsonParser.parseString(text);
        }
    }

    /** The data of a G3 answer envelope. */
    private static JsonElement data(JsonElement answer) {
        return answer.getAsJsonObject().get("data");
    }

    private List<PricesResponseChTopUp> prices() throws IOException {
        // The TypeToken keeps the element type, which a plain List class would lose to erasure.
        return gson.fromJson(data(call("GET", "v0/ch-payment-gw/topup/prices?channel=MOBILE", null, 200)),
                new TypeToken<List<PricesResponseChTopUp>>() { }.getType());
    }

    private PricesResponseChTopUp cardPrices() throws IOException {
        for (PricesResponseChTopUp price : prices()) {
            // valueOf throws on a type name with no PaymentMethod constant, so an unknown payment
            // type fails the test instead of being skipped.
            if (PaymentMethod.valueOf(price.getPaymentMethodType()) == PaymentMethod.CREDIT_CARD) return price;
        }
        throw new AssertionError("no card prices");
    }

    private static TopUpOption option(List<PricesResponseChTopUp> prices, PaymentMethod method, double euros) {
        for (PricesResponseChTopUp price : prices) {
            if (PaymentMethod.valueOf(price.getPaymentMethodType()) == method) {
                for (TopUpOption option : price.getAmounts()) {
                    // This is an exact double comparison, which holds for whole amounts such as
                    // 10.0 read from the JSON.
                    if (option.getAmount() == euros) return option;
                }
            }
        }
        throw new AssertionError("no " + euros + " for " + method);
    }

    @Test
    public void anAmountNotOnThePriceListIsRefused() throws IOException {
        // the amount spinner takes only listed amounts: a fee that is not listed selects the default amount
        List<OfferItem> items = new ArrayList<>();
        // Index 0 is the placeholder with no option, so a chosen index of 0 would mean no amount
        // was picked.
        items.add(new OfferItem("Scegli l'importo", null));
        for (TopUpOption option : option(prices(), PaymentMethod.CREDIT_CARD, 10.0) != null
                ? cardPrices().getAmounts() : new ArrayList<TopUpOption>()) {
            items.add(new OfferItem(option.getLabel(), option));
        }
        AmountsAdapter adapter = new AmountsAdapter(RuntimeEnvironment.getApplication(), items);
        // 7.0 is not on the card list, and the assertions expect the adapter to pick a listed
        // entry, the 10.0 one, rather than the placeholder.
        int chosen = adapter.getIndexOfAmount(7.0);
        assertNotEquals(0, chosen);
        assertEquals(10.0, adapter.getItem(chosen).getOption().getAmount(), 0.001);
        TextView row = adapter.getDropDownView(chosen, null, new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(R.id.top_up_item_spinner_drop_down_text_view);
        // The drop-down row must show the chosen item's name.
        assertEquals(adapter.getItem(chosen).getName(), row.getText().toString());

        // and the payment gateway refuses a top-up request of an amount it does not offer
        TopUpOption seven = new TopUpOption("7 €", 7.0, 0.0, false, "N", 7);
        TopUpSubmissionRequestCDC request = new TopUpSubmissionRequestCDC(LINE, "MOBILE", "", "DIGITAL", true,
                seven.getValue(), "", "", null, null, LINE, false, "ALIAS-VISA-4242", "mario.rossi@example.com");
        // The card gateway must answer 400 for the unlisted amount, with the error code checked
        // below.
        JsonElement refused = call("POST", "v0/ch-payment-gw/topup/CREDIT_CARD/submit?lineId=" + LINE, request, 400);
        assertEquals("ERR-INVALID-AMOUNT-01", refused.getAsJsonObject().getAsJsonArray("errorCodes").get(0).getAsString());
        // No transaction is recorded for the refused request.
        assertEquals(0, Backend.state().getAsJsonObject("transactions").size());
    }

    @Test
    public void cardNetworkComesFromTheNumberAndCardsExpireAfterTheirMonth() {
        // Both spaced and unspaced numbers are expected to be recognised, and a short or empty
        // number gives UNKNOWN.
        assertEquals(CardNetwork.VISA, CardNetwork.fromCardNumber("4242 4242 4242 4242"));
        assertEquals(CardNetwork.MASTERCARD, CardNetwork.fromCardNumber("5555555555554444"));
        assertEquals(CardNetwork.MASTERCARD, CardNetwork.fromCardNumber("2223003122003222"));
        assertEquals(CardNetwork.AMERICAN_EXPRESS, CardNetwork.fromCardNumber("378282246310005"));
        assertEquals(CardNetwork.UNKNOWN, CardNetwork.fromCardNumber("9999"));
        assertEquals(CardNetwork.UNKNOWN, CardNetwork.fromCardNumber(""));

        CreditCard card = new CreditCard();
        card.setPan("378282246310005");
        // Setting the PAN alone is enough for the card to report its network.
        assertEquals(CardNetwork.AMERICAN_EXPRESS, card.getNetwork());
        card.setExpirationDate("2027-09");
        Calendar inItsMonth = Calendar.getInstance();
        inItsMonth.set(2027, Calendar.SEPTEMBER, 15, 10, 0);
        // isExpired3 takes the current time through a supplier, so the test can pin it. A card is
        // still valid during its expiry month and expired from the first day of the next month.
        assertFalse(card.isExpired3(inItsMonth::getTime));
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.set(2027, Calendar.OCTOBER, 1, 10, 0);
        assertTrue(card.isExpired3(nextMonth::getTime));
    }

    /** A tap on a saved card's row picks it; only its cross asks to delete it. */
    @Test
    public void aTapOnACardRowPicksTheCardAndItsCrossDeletesIt() {
        CreditCard card = new CreditCard();
        card.setAlias("ALIAS-VISA-4242");
        card.setTruncatedPan("4242");
        card.setExpirationDate("2027-09");
        List<String> calls = new ArrayList<>();
        CreditCardAdapter adapter = new CreditCardAdapter();
        // The adapter also reads the time through a provider, here the real current time.
        adapter.setTimeProvider(Calendar.getInstance()::getTime);
        adapter.setCards(java.util.Collections.singletonList(card));
        adapter.setListener(new CreditCardAdapter.CreditCardListener() {
            @Override public void onDeleteCard(CreditCard c) { calls.add("delete " + c.getAlias()); }
            @Override public void onCardClicked(CreditCard c) { calls.add("clicked " + c.getAlias()); }
            @Override public void onCardSelected(CreditCard c) { calls.add("selected " + c.getAlias()); }
        });
        CreditCardAdapter.CreditCardViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);

        // A tap on the row reports onCardClicked only, and onCardSelected is not called.
        row.root.performClick();
        assertEquals(java.util.Arrays.asList("clicked ALIAS-VISA-4242"), calls);
        // The cross adds a delete call after the click, without a second click.
        row.deleteButton.performClick();
        assertEquals(java.util.Arrays.asList("clicked ALIAS-VISA-4242", "delete ALIAS-VISA-4242"), calls);
    }
}
