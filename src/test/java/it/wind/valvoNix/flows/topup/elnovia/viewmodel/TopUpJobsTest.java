package it.wind.valvoNix.flows.topup.elnovia.viewmodel;

import static it.wind.valvoNix.JobTests.await;
import static it.wind.valvoNix.JobTests.pick;
import static it.wind.valvoNix.JobTests.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.topup4.OfferItem;
import app.topup4.PaymentRedirectRequest;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.main.view.SiaWebViewFragment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/**
 * The top-up jobs (JOBS.md C) from the running app: signed in, the top-up tab, the form, the payment pages (followed as a
 * browser would, to the address the app watches), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // texts measured as on a device: a text too wide for its view wraps, and what stands beside it has no width
public class TopUpJobsTest {

    private static final String LINE = "3331234567";

    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
    }

    @Before
    public void unpaid() {
        Backend.reset();
        Backend.setPaid(false);
    }

    private static double credit(String lineId) {
        for (JsonElement line : Backend.state().getAsJsonArray("lines")) {
            JsonObject l = line.getAsJsonObject();
            if (l.get("id").getAsString().equals(lineId)) return l.get("credit").getAsDouble();
        }
        throw new AssertionError("no line " + lineId);
    }

    private static Fragment shown(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The top-up tab, its form filled from the stand-in (the line, the amounts, the saved methods). */
    private static View topUpTab(MainActivity main) throws InterruptedException {
        // the tab answers once the line's state has enabled it
        await(() -> {
            boolean open = shown(main, "TopUpRootFragment") != null && shown(main, "TopUpRootFragment").isResumed();
            if (!open) JobTests.tap(main.findViewById(R.id.second_tab_container));
            return open;
        });
        await(() -> main.findViewById(R.id.top_up_amounts_spinner) != null
                && ((Spinner) main.findViewById(R.id.top_up_amounts_spinner)).getCount() > 2);
        JobTests.settled();
        return main.findViewById(R.id.top_up_main_layout);
    }

    /** Picks an amount in the form's spinner (index 1 is the scratch card's code). */
    private static void amount(View form, double euros) throws InterruptedException {
        Spinner amounts = form.findViewById(R.id.top_up_amounts_spinner);
        for (int i = 2; i < amounts.getCount(); i++) {
            if (((OfferItem) amounts.getItemAtPosition(i)).getOption().getAmount() == euros) pick(amounts, i);
        }
        await(() -> form.findViewById(R.id.button_recharge).isEnabled());
    }

    /** The dialogs shown (WindDialog), oldest first. */
    private static List<DialogFragment> dialogs(MainActivity main) {
        List<DialogFragment> dialogs = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if ("WindDialog".equals(f.getTag())) dialogs.add((DialogFragment) f);
        }
        return dialogs;
    }

    /** The dialog the action opens, once shown. */
    private static DialogFragment dialogOf(MainActivity main, Runnable action) throws InterruptedException {
        int before = dialogs(main).size();
        action.run();
        await(() -> dialogs(main).size() > before);
        return dialogs(main).get(dialogs(main).size() - 1);
    }

    /** The refusal the card page's result shows (its popup): the data file's text of the result's business code. */
    private static void assertRefused(DialogFragment dialog) {
        String shown = ((TextView) dialog.getDialog().findViewById(R.id.text_view_dialog_content)).getText().toString();
        JsonObject messages = Backend.state().getAsJsonObject("businessMessages");
        assertTrue(shown, shown.equals(messages.getAsJsonObject("it").get("PAYMENT-NOT-COMPLETED").getAsString())
                || shown.equals(messages.getAsJsonObject("en").get("PAYMENT-NOT-COMPLETED").getAsString()));
        JobTests.confirm(dialog.getDialog());
    }

    /**
     * The page a payment screen's web view shows, as a browser follows it: requested (the card page with the form the
     * SiaWebView posts and the card the customer types, PayPal's page loaded), and its end address handed to the view's
     * client, which the app watches.
     */
    private static void followPage(WebView view, String url, PaymentRedirectRequest form) throws IOException {
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        page.setInstanceFollowRedirects(false);
        if (form != null) {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(form).getAsJsonObject().entrySet()) {
                if (field.getValue().isJsonNull()) continue;
                body.append(body.length() > 0 ? "&" : "").append(field.getKey()).append('=')
                        .append(URLEncoder.encode(field.getValue().getAsString(), "UTF-8"));
            }
            body.append("&cardnumber=4111111111111111&cardexpiry=2030-12");  // the card typed on the page
            page.setRequestMethod("POST");
            page.setDoOutput(true);
            try (OutputStream out = page.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(302, page.getResponseCode());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page.getHeaderField("Location"));
    }

    /** The card page the pay button opened, followed to its end. */
    private static SiaWebViewFragment cardPage(MainActivity main, String tag) throws InterruptedException, IOException {
        await(() -> shown(main, tag) != null && shown(main, tag).getView() != null);
        SiaWebViewFragment page = (SiaWebViewFragment) shown(main, tag);
        followPage(page.mSiaWebView, page.requireArguments().getString(SiaWebViewFragment.REDIRECT_URL),
                (PaymentRedirectRequest) page.requireArguments().getSerializable(SiaWebViewFragment.SIA_REDIRECT));
        return page;
    }

    private static void cardPageFollowed(MainActivity main, String tag) {
        try {
            cardPage(main, tag);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void savedCardPaysOnTheCardPageAndTheCreditRisesOnlyOncePaid() throws Exception {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            View form = topUpTab(main);
            // the automatic tab shown (its default 15 €), a finger drags it aside: the single tab keeps its own default, 10 €
            autoTopUpTab(main);
            ViewPager pager = main.findViewById(R.id.top_up_view_pager);
            pager.beginFakeDrag();
            pager.fakeDragBy(pager.getWidth() / 3f);
            Spinner single = form.findViewById(R.id.top_up_amounts_spinner);
            assertTrue(single.getGlobalVisibleRect(new android.graphics.Rect()));
            assertEquals(10.0, ((OfferItem) single.getSelectedItem()).getOption().getAmount(), 0.001);
            pager.endFakeDrag();
            tab(main.findViewById(R.id.top_up_tab_layout), 0);
            assertTrue(((TextView) form.findViewById(R.id.auto_top_up_credit_card_pan_text_view)).getText().toString().contains("4242"));
            amount(form, 10.0);
            JobTests.tap(form.findViewById(R.id.button_recharge));
            // unpaid: the page ends refused, the result's business message, the credit as it was
            assertRefused(dialogOf(main, () -> cardPageFollowed(main, "SiaWebViewTopUpFragment")));
            assertEquals(12.50, credit(LINE), 0.001);
            await(() -> shown(main, "SiaWebViewTopUpFragment") == null);

            Backend.setPaid(true);
            form = topUpTab(main);  // the form again, as the page left it
            amount(form, 10.0);
            JobTests.tap(form.findViewById(R.id.button_recharge));
            SiaWebViewFragment page = cardPage(main, "SiaWebViewTopUpFragment");
            View thanks = page.requireView().findViewById(R.id.sia_thank_you_page_top_up);
            await(() -> thanks.getVisibility() == View.VISIBLE);
            assertTrue(((TextView) JobTests.seen(thanks.findViewById(R.id.thank_you_amount_value))).getText().toString().contains("10,00"));
            assertEquals(22.50, credit(LINE), 0.001);
            // no recharged number without a number; one automatic top-up button, which opens its tab
            assertFalse(thanks.findViewById(R.id.thank_you_recharged_number_label).isShown());
            assertFalse(thanks.findViewById(R.id.thank_you_go_to_auto_top_up_button).isShown());
            JobTests.tap(thanks.findViewById(R.id.thank_you_go_to_auto_top_up));
            await(() -> main.findViewById(R.id.top_up_view_pager) != null && ((ViewPager) main.findViewById(R.id.top_up_view_pager)).getCurrentItem() == 1);
            assertEquals(1, ((ViewPager) main.findViewById(R.id.top_up_view_pager)).getCurrentItem());
        }
    }

    /** The single top-up screen's result (windResponseObserver): its title, once shown in place of the form. */
    private static String result(MainActivity main) throws InterruptedException {
        await(() -> main.findViewById(R.id.top_up_result_layout).getVisibility() == View.VISIBLE);
        return ((TextView) JobTests.seen(main.findViewById(R.id.top_up_result_title))).getText().toString();
    }

    /** The last transaction the payment service opened. */
    private static JsonObject lastTransaction() {
        JsonObject last = null;
        for (Map.Entry<String, JsonElement> t : Backend.state().getAsJsonObject("transactions").entrySet()) {
            last = t.getValue().getAsJsonObject();
        }
        return last;
    }

    private static JsonObject wallet() {
        return Backend.state().getAsJsonObject("paymentMethods");
    }

    @Test
    public void aNewCardPaysOnTheCardPageAndIsKeptAmongTheSavedCards() throws Exception {
        wallet().add("creditCards", new JsonArray());
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            View form = topUpTab(main);
            assertEquals(View.VISIBLE, form.findViewById(R.id.top_up_new_credit_card_layout).getVisibility());
            assertTrue(((CheckBox) form.findViewById(R.id.saveCardCheckBox)).isChecked());
            amount(form, 15.0);
            JobTests.tap(form.findViewById(R.id.button_recharge));
            assertRefused(dialogOf(main, () -> cardPageFollowed(main, "SiaWebViewTopUpFragment")));
            assertEquals(0, wallet().getAsJsonArray("creditCards").size());
            await(() -> shown(main, "SiaWebViewTopUpFragment") == null);

            Backend.setPaid(true);
            form = topUpTab(main);
            amount(form, 15.0);
            JobTests.tap(form.findViewById(R.id.button_recharge));
            View thanks = cardPage(main, "SiaWebViewTopUpFragment").requireView().findViewById(R.id.sia_thank_you_page_top_up);
            await(() -> thanks.getVisibility() == View.VISIBLE);
            assertEquals(27.50, credit(LINE), 0.001);
            assertEquals(1, wallet().getAsJsonArray("creditCards").size());
            assertEquals("************1111", wallet().getAsJsonArray("creditCards").get(0).getAsJsonObject().get("truncatedPan").getAsString());
        }
    }

    @Test
    public void aCardAddedFromTheSavedCardsIsKeptOnceItsPageIsPaid() throws Exception {
        Backend.setPaid(true);
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            View form = topUpTab(main);
            JobTests.tap(form.findViewById(R.id.top_up_registered_credit_card_layout));
            await(() -> shown(main, "SingleCreditCardListFragment") != null && shown(main, "SingleCreditCardListFragment").getView() != null);
            View list = shown(main, "SingleCreditCardListFragment").requireView();
            JobTests.confirm(dialogOf(main, () -> JobTests.tap(list.findViewById(R.id.new_credit_card_box))).getDialog());
            View thanks = cardPage(main, "SiaWebViewNewCreditCardFragment").requireView().findViewById(R.id.sia_new_credit_card_thank_you_page);
            await(() -> thanks.getVisibility() == View.VISIBLE);
            assertEquals(2, wallet().getAsJsonArray("creditCards").size());

            // back on the saved cards (the thank-you page's button), the first one deleted by its row's icon
            JobTests.tap(thanks.findViewById(R.id.thank_you_go_to_dashboard));
            RecyclerView cards = list.findViewById(R.id.credit_card_recycler);
            await(() -> shown(main, "SiaWebViewNewCreditCardFragment") == null && cards.getChildCount() == 2);
            JobTests.tap(cards.getChildAt(0).findViewById(R.id.credit_card_delete));
            await(() -> wallet().getAsJsonArray("creditCards").size() == 1);
            assertFalse(wallet().getAsJsonArray("creditCards").get(0).getAsJsonObject().get("alias").getAsString().equals("ALIAS-VISA-4242"));
        }
    }

    @Test
    public void anotherNumberIsToppedUpByCardWithoutTouchingTheOwnLine() throws Exception {
        Backend.setPaid(true);
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            View form = topUpTab(main);
            Spinner lines = form.findViewById(R.id.phone_number_spinner);
            pick(lines, lines.getCount() - 1);
            await(() -> form.findViewById(R.id.other_number_constrain_layout).getVisibility() == View.VISIBLE);
            // each field says what it takes
            assertEquals(main.getString(R.string.top_up_other_number_hint), ((TextView) JobTests.seen(form.findViewById(R.id.other_phone_number_edittext))).getHint().toString());
            assertEquals(main.getString(R.string.top_up_other_number_confirmation_hint), ((TextView) JobTests.seen(form.findViewById(R.id.other_phone_number_confirmation_edittext))).getHint().toString());
            ((TextView) form.findViewById(R.id.other_phone_number_edittext)).setText("3339876543");
            ((TextView) form.findViewById(R.id.other_phone_number_confirmation_edittext)).setText("3339876543");
            amount(form, 15.0);
            JobTests.tap(form.findViewById(R.id.button_recharge));
            View thanks = cardPage(main, "SiaWebViewTopUpFragment").requireView().findViewById(R.id.sia_thank_you_page_top_up);
            await(() -> thanks.getVisibility() == View.VISIBLE);
            assertEquals("3339876543", lastTransaction().get("lineId").getAsString());
            assertEquals(15.0, lastTransaction().get("amount").getAsDouble(), 0.001);
            assertEquals(12.50, credit(LINE), 0.001);
        }
    }

    @Test
    public void aSavedPayPalAgreementIsChargedOncePaid() throws Exception {
        Backend.setPaid(true);
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            View form = topUpTab(main);
            JobTests.tap(form.findViewById(R.id.pm_pay_pal_button));
            await(() -> form.findViewById(R.id.top_up_pay_pal_agreement_text_view).getVisibility() == View.VISIBLE);
            if (!((CheckBox) form.findViewById(R.id.checkbox_remember_pm)).isChecked()) JobTests.tap(form.findViewById(R.id.checkbox_remember_pm));
            amount(form, 10.0);
            JobTests.tap(form.findViewById(R.id.button_recharge));
            assertEquals(main.getString(R.string.top_up_done), result(main));
            assertEquals("PAYPAL", lastTransaction().get("channel").getAsString());
            assertEquals(22.50, credit(LINE), 0.001);
        }
    }

    @Test
    public void aSavedPayPalAgreementIsRefusedWhileUnpaid() throws Exception {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            View form = topUpTab(main);
            JobTests.tap(form.findViewById(R.id.pm_pay_pal_button));
            await(() -> form.findViewById(R.id.top_up_pay_pal_agreement_text_view).getVisibility() == View.VISIBLE);
            if (!((CheckBox) form.findViewById(R.id.checkbox_remember_pm)).isChecked()) JobTests.tap(form.findViewById(R.id.checkbox_remember_pm));
            amount(form, 10.0);
            JobTests.tap(form.findViewById(R.id.button_recharge));
            assertEquals(main.getString(R.string.top_up_ko), result(main));
            assertEquals(12.50, credit(LINE), 0.001);
        }
    }

    @Test
    public void aNewPayPalAgreementIsApprovedOnPayPalPageOncePaid() throws Exception {
        wallet().add("payPalAgreements", new JsonArray());
        Backend.setPaid(true);
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            View form = topUpTab(main);
            JobTests.tap(form.findViewById(R.id.pm_pay_pal_button));
            await(() -> form.findViewById(R.id.top_up_pay_pal_text_view).getVisibility() == View.VISIBLE);
            amount(form, 10.0);
            JobTests.tap(form.findViewById(R.id.button_recharge));
            await(() -> shown(main, "SinglePayPalFragment") != null && shown(main, "SinglePayPalFragment").getView() != null
                    && shadowOf((WebView) shown(main, "SinglePayPalFragment").requireView().findViewById(R.id.top_up_pay_pal_web_view)).getLastLoadedUrl() != null);
            WebView payPal = shown(main, "SinglePayPalFragment").requireView().findViewById(R.id.top_up_pay_pal_web_view);
            // the page fills the content area, opaque, over the top-up tab (its web view, which measures no page here, fills the page)
            View page = JobTests.laidOut(shown(main, "SinglePayPalFragment").requireView());
            android.graphics.Rect tab = new android.graphics.Rect(), over = new android.graphics.Rect();
            form.getGlobalVisibleRect(tab);
            page.getGlobalVisibleRect(over);
            assertTrue(over + " over " + tab, over.contains(tab) && page.getBackground().getAlpha() == 255
                    && payPal.getLayoutParams().height == android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            followPage(payPal, shadowOf(payPal).getLastLoadedUrl(), null);
            assertEquals(main.getString(R.string.top_up_done), result(main));
            assertEquals(22.50, credit(LINE), 0.001);
        }
    }

    /** A CTL customer: a billing account of the line, whose bill the top-up is charged to. */
    private static void billingAccount() {
        JsonObject account = new JsonObject();
        account.addProperty("active", true);
        account.addProperty("billingCode", "BA2000001");
        account.addProperty("paymentMethod", "CTL");
        account.addProperty("paymentMethodAttribute", "IT60X0542811101000000123456");
        account.addProperty("msisdn", LINE);
        wallet().getAsJsonArray("billingAccounts").add(account);
    }

    /** The top-up screen from the ricarica link. */
    @Test
    public void aTopUpChargedToTheBillIsRefusedWhileUnpaid() throws Exception {
        billingAccount();
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            signedIn.newIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://www.dalvara.it/ricarica")));
            await(() -> main.findViewById(R.id.top_up_amounts_spinner) != null
                    && ((Spinner) main.findViewById(R.id.top_up_amounts_spinner)).getCount() > 2);
            View form = main.findViewById(R.id.top_up_main_layout);
            JobTests.tap(form.findViewById(R.id.pm_cc_button));
            amount(form, 10.0);
            JobTests.tap(form.findViewById(R.id.button_recharge));
            assertEquals(main.getString(R.string.top_up_ko), result(main));
            assertEquals(12.50, credit(LINE), 0.001);
        }
    }

    @Test
    public void aTopUpIsChargedToTheBillOfACtlCustomerOncePaid() throws Exception {
        billingAccount();
        Backend.setPaid(true);
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            View form = topUpTab(main);
            JobTests.tap(form.findViewById(R.id.pm_cc_button));
            amount(form, 10.0);
            JobTests.tap(form.findViewById(R.id.button_recharge));
            assertEquals(main.getString(R.string.top_up_done), result(main));
            assertEquals("CTL", lastTransaction().get("channel").getAsString());
            assertEquals(22.50, credit(LINE), 0.001);
        }
    }

    /** The amount list's scratch-card entry, a code typed. */
    private static View scratchCard(MainActivity main, String code) throws InterruptedException {
        View form = topUpTab(main);
        pick(form.findViewById(R.id.top_up_amounts_spinner), 1);
        await(() -> form.findViewById(R.id.top_up_scratch_card_layout).getVisibility() == View.VISIBLE);
        ((TextView) form.findViewById(R.id.scratch_code_edittext)).setText(code);
        return form;
    }

    @Test
    public void aScratchCardTopsTheLineUpByItsValue() throws Exception {
        Backend.setPaid(true);
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            View form = scratchCard(main, "1234567890123456");
            assertEquals("1234 5678 9012 3456", ((TextView) form.findViewById(R.id.scratch_code_edittext)).getText().toString().trim());
            JobTests.tap(form.findViewById(R.id.button_recharge));
            assertEquals(main.getString(R.string.top_up_done), result(main));
            assertEquals(27.50, credit(LINE), 0.001);
        }
    }

    /** A backspace right after a group of four digits of the code takes that group's last digit away. */
    @Test
    public void aBackspaceAfterAGroupOfTheScratchCodeErasesItsLastDigit() throws Exception {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            TextView code = scratchCard(main, "12345678").findViewById(R.id.scratch_code_edittext);
            assertEquals("1234 5678 ", code.getText().toString());
            code.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
            code.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_DEL));
            assertEquals("1234 567", code.getText().toString());
        }
    }

    /** A code of 15 digits is refused by the screen (nothing sent); a used card's code by the service. */
    @Test
    public void aShortOrUsedScratchCodeIsRefused() throws Exception {
        Backend.setPaid(true);
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            View form = scratchCard(main, "123456789012345");
            JobTests.tap(form.findViewById(R.id.button_recharge));
            assertEquals(View.VISIBLE, form.findViewById(R.id.scratch_code_error_text_view).getVisibility());
            assertEquals(0, Backend.state().getAsJsonObject("transactions").size());

            ((TextView) form.findViewById(R.id.scratch_code_edittext)).setText("6543210987654321");
            JobTests.tap(form.findViewById(R.id.button_recharge));
            assertEquals(main.getString(R.string.top_up_ko), result(main));
            assertEquals(12.50, credit(LINE), 0.001);
        }
    }

    /** The top-up screen from the side menu's top-up item (TOPUP of the data file's menu). */
    @Test
    public void theHistoryTabListsTheLineTopUpsNewestFirst() throws Exception {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            JobTests.menuItem(main, "TOPUP");
            await(() -> main.findViewById(R.id.top_up_tab_layout) != null && ((TabLayout) main.findViewById(R.id.top_up_tab_layout)).getTabCount() == 3);
            tab(main.findViewById(R.id.top_up_tab_layout), 2);
            await(() -> main.findViewById(R.id.top_up_archive_recycler_view) != null
                    && ((RecyclerView) main.findViewById(R.id.top_up_archive_recycler_view)).getChildCount() == 2);
            RecyclerView history = main.findViewById(R.id.top_up_archive_recycler_view);
            String amount = ((TextView) history.getChildAt(0).findViewById(R.id.top_up_item_amount_text_view)).getText().toString();
            String date = ((TextView) history.getChildAt(0).findViewById(R.id.top_up_item_date_text_view)).getText().toString();
            assertTrue(amount + " " + date, amount.contains("10,00") && date.equals("02/06"));
        }
    }

    private static JsonObject autoTopUp() {
        for (JsonElement line : Backend.state().getAsJsonArray("lines")) {
            if (line.getAsJsonObject().get("id").getAsString().equals(LINE)) return line.getAsJsonObject().getAsJsonObject("autoTopUp");
        }
        throw new AssertionError("no line " + LINE);
    }

    /** The automatic top-up tab of the top-up screen, once its choices are filled from the stand-in and all its answers are in. */
    private static void autoTopUpTab(MainActivity main) throws InterruptedException {
        topUpTab(main);
        tab(main.findViewById(R.id.top_up_tab_layout), 1);
        await(() -> main.findViewById(R.id.auto_top_up_amount_value) != null
                && ((TextView) main.findViewById(R.id.auto_top_up_amount_value)).getText().length() > 0);
        JobTests.settled();
    }

    /** The rows of a list whose view of that id is shown. */
    private static List<Integer> rowsShowing(RecyclerView list, int id) {
        List<Integer> rows = new ArrayList<>();
        JobTests.laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(id).isShown()) rows.add(i);
        return rows;
    }

    /**
     * The edit form's submit, then the payment step with the saved card, its e-mail sheet and the card page; with the
     * sheet of the saved cards opened first: its check on the first card, the alert on the expired one only.
     */
    private static void payAutoTopUpWithTheSavedCard(MainActivity main, boolean cards) throws Exception {
        JobTests.tap(main.findViewById(R.id.auto_top_up_edit_submit_button));
        // its submit labelled with the card and its list filled: the label alone can come first on a later pass, as the shared
        // view model keeps the method chosen before; the valid card and the PayPal agreement
        await(() -> shown(main, "ElmeLinPaymentMethodFragment") != null && shown(main, "ElmeLinPaymentMethodFragment").getView() != null
                && shown(main, "ElmeLinPaymentMethodFragment").requireView().findViewById(R.id.auto_top_payment_method_submit_button).getVisibility() == View.VISIBLE
                && main.getString(R.string.top_up_auto_submit_with_credit_card).contentEquals(((TextView) shown(main, "ElmeLinPaymentMethodFragment").requireView()
                        .findViewById(R.id.auto_top_payment_method_submit_button)).getText())
                && ((RecyclerView) JobTests.laidOut(shown(main, "ElmeLinPaymentMethodFragment").requireView()
                        .findViewById(R.id.auto_top_up_payment_method_recycler))).getChildCount() == 2);
        RecyclerView methods = shown(main, "ElmeLinPaymentMethodFragment").requireView().findViewById(R.id.auto_top_up_payment_method_recycler);
        // no alert
        assertEquals(List.of(), rowsShowing(methods, R.id.payment_method_alert_image_view));
        if (cards) {
            JobTests.tap(methods.getChildAt(0).findViewById(R.id.choose_other_payment_method));
            String name = "it.wind.valvoNix.flows.topup.elnovia.view.PaymentMethodSelectionBottomSheetFragment";
            await(() -> shown(main, name) != null && ((DialogFragment) shown(main, name)).getDialog() != null);
            android.app.Dialog sheet = ((DialogFragment) shown(main, name)).getDialog();
            RecyclerView rows = sheet.findViewById(R.id.payment_method_recycler);
            await(() -> JobTests.laidOut(rows) != null && rows.getChildCount() == 3);  // the two cards, the add row
            assertEquals(List.of(0), rowsShowing(rows, R.id.bottom_sheet_check));
            assertEquals(List.of(1), rowsShowing(rows, R.id.payment_method_alert_image_view));
            JobTests.tap(sheet.findViewById(R.id.close_payment_method_selection));
            await(() -> shown(main, name) == null);
        }
        JobTests.tap(shown(main, "ElmeLinPaymentMethodFragment").requireView().findViewById(R.id.auto_top_payment_method_submit_button));
        String sheet = "it.wind.valvoNix.flows.topup.elnovia.view.EmailFormBottomSheetFragment";
        await(() -> shown(main, sheet) != null && ((DialogFragment) shown(main, sheet)).getDialog() != null);
        JobTests.tap(((DialogFragment) shown(main, sheet)).getDialog().findViewById(R.id.email_form_submit_button));
        View thanks = cardPage(main, "SiaWebViewElmeLinFragment").requireView().findViewById(R.id.sia_thank_you_page);
        await(() -> thanks.getVisibility() == View.VISIBLE);
    }

    /** The thank-you page's button back to the dashboard, then the automatic top-up tab again: its summary. */
    private static void backToTheSummary(MainActivity main) throws InterruptedException {
        JobTests.tap(shown(main, "SiaWebViewElmeLinFragment").requireView().findViewById(R.id.thank_you_go_to_dashboard));
        await(() -> shown(main, "MobileDashboardFragment") != null && shown(main, "MobileDashboardFragment").isResumed());
        autoTopUpTab(main);
        await(() -> main.findViewById(R.id.auto_top_up_summary_layout).getVisibility() == View.VISIBLE);
    }

    /**
     * The kind of automatic top-up chosen in the dialog its card opens (the check's kinds: threshold, time, offers' renewal);
     * the description the dialog showed for the kind chosen.
     */
    private static String chooseKind(MainActivity main, int index) throws InterruptedException {
        return choose(main, R.id.type_card, 3, index, R.id.item_desctiption);
    }

    /** The row that showed the tick in the last dialog chosen in. */
    private static int ticked;

    /** A row chosen in the dialog a card of the form opens (of so many rows); the row's text of that id. */
    private static String choose(MainActivity main, int card, int rows, int index, int text) throws InterruptedException {
        String chooser = "app.chooser.ChooseDialogFragment";
        int before = main.getSupportFragmentManager().getFragments().size();
        JobTests.tap(main.findViewById(card));
        await(() -> shown(main, chooser) != null && shown(main, chooser).getView() != null
                && ((RecyclerView) shown(main, chooser).requireView().findViewById(R.id.numbers_list)).getChildCount() == rows);
        RecyclerView kinds = shown(main, chooser).requireView().findViewById(R.id.numbers_list);
        // the current value's row, alone, shows its tick
        List<View> ticks = new ArrayList<>();
        for (int i = 0; i < rows; i++) if (kinds.getChildAt(i).findViewById(R.id.selected_image).isShown()) ticks.add(kinds.getChildAt(i).findViewById(R.id.selected_image));
        assertEquals(1, ticks.size());
        for (int i = 0; i < rows; i++) if (kinds.getChildAt(i).findViewById(R.id.selected_image) == ticks.get(0)) ticked = i;
        assertNotNull(((android.widget.ImageView) JobTests.seen(ticks.get(0))).getDrawable());
        String chosen = ((TextView) JobTests.seen(kinds.getChildAt(index).findViewById(text))).getText().toString();
        JobTests.tapRow(kinds, index);
        await(() -> main.getSupportFragmentManager().getFragments().size() == before);
        return chosen;
    }

    @Test
    public void automaticTopUpIsSetUpChangedAndTurnedOffOnItsScreen() throws Exception {
        Backend.setPaid(true);
        wallet().getAsJsonArray("creditCards").add(com.google.gson.JsonParser.parseString(
                "{\"alias\": \"ALIAS-MC-0002\", \"holder\": \"Mario Rossi\", \"truncatedPan\": \"************0002\", \"expiry\": \"2020-01\"}"));
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            // the autoricarica link opens the top-up screen on its automatic top-up tab
            signedIn.newIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://www.dalvara.it/autoricarica")));
            await(() -> main.findViewById(R.id.auto_top_up_amount_value) != null
                    && ((TextView) main.findViewById(R.id.auto_top_up_amount_value)).getText().length() > 0);
            JobTests.settled();
            // below a credit threshold (5 €, the first threshold offered), the data's default amount: 15 €; the kind's
            // description, in the kinds' dialog and under the kind chosen, reads them in words
            String threshold = String.format(java.util.Locale.ROOT, "Ricarichi %.2f € quando il credito scende sotto %d €", 15.0, 5);
            assertEquals(threshold, chooseKind(main, 0));
            await(() -> main.findViewById(R.id.amount_limit_card).getVisibility() == View.VISIBLE);
            assertEquals(threshold, ((TextView) JobTests.seen(main.findViewById(R.id.auto_top_up_type_description))).getText().toString());
            // the amount changed to 25 € (the fourth offered) in its card's dialog, which ticked the default: the card and
            // the description read it, the dialog opened again ticks it
            String amount = choose(main, R.id.amount_card, 5, 3, R.id.item_value);
            assertEquals(2, ticked);
            String threshold25 = threshold.replace("15.00", "25.00");
            assertEquals(amount, ((TextView) JobTests.seen(main.findViewById(R.id.auto_top_up_amount_value))).getText().toString());
            assertEquals(threshold25, ((TextView) main.findViewById(R.id.auto_top_up_type_description)).getText().toString());
            assertEquals(amount, choose(main, R.id.amount_card, 5, 3, R.id.item_value));
            assertEquals(3, ticked);
            // a double tap on a row (both taps before the list lays its rows out again) chooses it once
            JobTests.tap(main.findViewById(R.id.amount_card));
            await(() -> shown(main, "app.chooser.ChooseDialogFragment") != null && shown(main, "app.chooser.ChooseDialogFragment").getView() != null
                    && ((RecyclerView) shown(main, "app.chooser.ChooseDialogFragment").requireView().findViewById(R.id.numbers_list)).getChildCount() == 5);
            View twice = JobTests.seen(((RecyclerView) shown(main, "app.chooser.ChooseDialogFragment").requireView().findViewById(R.id.numbers_list)).getChildAt(3));
            twice.performClick();
            twice.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            await(() -> shown(main, "app.chooser.ChooseDialogFragment") == null);
            assertEquals(amount, ((TextView) JobTests.seen(main.findViewById(R.id.auto_top_up_amount_value))).getText().toString());
            // the data's thresholds (5, 10, 20 €): 10 € chosen in its card's dialog, which ticked the first
            choose(main, R.id.amount_limit_card, 3, 1, R.id.item_value);
            assertEquals(0, ticked);
            threshold25 = threshold25.replace("sotto 5", "sotto 10");
            assertEquals(threshold25, ((TextView) JobTests.seen(main.findViewById(R.id.auto_top_up_type_description))).getText().toString());
            payAutoTopUpWithTheSavedCard(main, true);
            assertTrue(autoTopUp().get("active").getAsBoolean());
            assertEquals("CREDIT_THRESHOLD", autoTopUp().get("frequency").getAsString());
            assertEquals(25.0, autoTopUp().get("amount").getAsDouble(), 0.001);
            assertEquals(10.0, autoTopUp().get("threshold").getAsDouble(), 0.001);

            // changed to a periodic top-up: the kind chosen in its dialog, its description the amount and the first interval offered (30 days)
            backToTheSummary(main);
            // the edit form opens with the saved kind and amount: its card and its description read 25 €
            JobTests.tap(main.findViewById(R.id.auto_top_up_summary_edit));
            assertEquals(amount, ((TextView) JobTests.seen(main.findViewById(R.id.auto_top_up_amount_value))).getText().toString());
            assertEquals(threshold25, ((TextView) JobTests.seen(main.findViewById(R.id.auto_top_up_type_description))).getText().toString());
            String periodic = String.format(java.util.Locale.ROOT, "Ricarichi %.2f € ogni %d giorni", 25.0, 30);
            assertEquals(periodic, chooseKind(main, 1));
            await(() -> main.findViewById(R.id.time_card).getVisibility() == View.VISIBLE);
            assertEquals(periodic, ((TextView) JobTests.seen(main.findViewById(R.id.auto_top_up_type_description))).getText().toString());
            // the data's periods (30, 60, 90 days): 90 days chosen in its card's dialog, which ticked the first
            choose(main, R.id.time_card, 3, 2, R.id.item_value);
            assertEquals(0, ticked);
            assertEquals(periodic.replace("30", "90"), ((TextView) JobTests.seen(main.findViewById(R.id.auto_top_up_type_description))).getText().toString());
            payAutoTopUpWithTheSavedCard(main, false);
            assertEquals("TIME", autoTopUp().get("frequency").getAsString());
            assertEquals(25.0, autoTopUp().get("amount").getAsDouble(), 0.001);
            assertEquals(90.0, autoTopUp().get("threshold").getAsDouble(), 0.001);

            // turned off: the summary's delete, confirmed
            backToTheSummary(main);
            JobTests.confirm(dialogOf(main, () -> JobTests.tap(main.findViewById(R.id.auto_top_up_summary_delete))).getDialog());
            await(() -> !autoTopUp().get("active").getAsBoolean());
            assertFalse(autoTopUp().get("active").getAsBoolean());
        }
    }

    /** Each chooser of the automatic top-up's form, left open while the app goes to the background: its state is kept. */
    @Test
    public void theAutomaticTopUpsChoosersKeepTheirStateInTheBackground() throws Exception {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            autoTopUpTab(main);
            chooseKind(main, 0);
            await(() -> main.findViewById(R.id.amount_limit_card).getVisibility() == View.VISIBLE);
            String chooser = "app.chooser.ChooseDialogFragment";
            for (int card : new int[] {R.id.type_card, R.id.amount_card, R.id.amount_limit_card}) {
                JobTests.tap(main.findViewById(card));
                await(() -> shown(main, chooser) != null && shown(main, chooser).getView() != null);
                android.os.Bundle state = new android.os.Bundle();
                signedIn.pause().stop().saveInstanceState(state);
                // written as the system keeps it
                android.os.Parcel parcel = android.os.Parcel.obtain();
                parcel.writeBundle(state);
                parcel.recycle();
                signedIn.restart().resume();
                JobTests.tap(shown(main, chooser).requireView().findViewById(R.id.close));
                await(() -> shown(main, chooser) == null);
            }
        }
    }

    /** The amount's chooser open while the screen turns: recreated with no screen to take a choice, it closes. */
    @Test
    public void theAmountsChooserOpenWhileTheScreenTurnsCloses() throws Exception {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            autoTopUpTab(signedIn.get());
            chooseKind(signedIn.get(), 0);
            String chooser = "app.chooser.ChooseDialogFragment";
            JobTests.tap(signedIn.get().findViewById(R.id.amount_card));
            await(() -> shown(signedIn.get(), chooser) != null && shown(signedIn.get(), chooser).getView() != null);
            signedIn.recreate();
            MainActivity main = signedIn.get();
            await(() -> shown(main, chooser) == null);
            assertNull(shown(main, chooser));
        }
    }

    private static JsonObject line(String id) {
        for (JsonElement line : Backend.state().getAsJsonArray("lines")) {
            if (line.getAsJsonObject().get("id").getAsString().equals(id)) return line.getAsJsonObject();
        }
        throw new AssertionError("no line " + id);
    }

    /** Whether a visible text with a size under the view contains the text. */
    private static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && view.getHeight() > 0 && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * A TRE-stack customer (its line on the Tre stack): the menu's Tre top-up opens top-up 3, whose scratch tab tops the line up;
     * the periodic tab lists its two periodic top-ups, under them its button opens the form of another.
     */
    @Test
    public void aTreStackCustomerTopsUpByScratchCardInTopUp3() throws Exception {
        line(LINE).addProperty("integrationStack", "TRE");
        line(LINE).add("periodicTopUps", new Gson().fromJson("[{id: '1', Amount: '10', status: 'ACTIVE', nextTopUp: '2025-07-01', frequency: 'MONTHLY', MSISDN: '3339876543'},"
                + "{id: '2', Amount: '25', status: 'ACTIVE', nextTopUp: '2025-07-15', frequency: 'MONTHLY', MSISDN: '3331112222'}]", JsonArray.class));
        Backend.setPaid(true);
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            TabLayout tabs = topUp3(main);
            assertEquals(3, tabs.getTabCount());
            tab(tabs, 2);
            await(() -> main.findViewById(R.id.topupPinValue) != null);
            ((TextView) main.findViewById(R.id.topupNumberValue)).setText(LINE);
            ((TextView) main.findViewById(R.id.topupConfirmNumberValue)).setText(LINE);
            ((TextView) main.findViewById(R.id.topupPinValue)).setText("1234567890123456");
            assertEquals(main.getString(R.string.text_operation_succeded), confirm(main.findViewById(R.id.executeBtn)));
            assertEquals(27.50, credit(LINE), 0.001);

            tab(tabs, 1);
            // both cards shown with a size (once the list has settled: each answer of the tab's requests redraws them)
            View[] first = {null};
            int[] settled = {0};
            await(() -> {
                View shown = periodicList(main) == null ? null : ((android.view.ViewGroup) periodicList(main)).getChildAt(0);
                settled[0] = shown != null && shown == first[0] && shows(periodicList(main), "3331112222") ? settled[0] + 1 : 0;
                first[0] = shown;
                return settled[0] >= 40;
            });
            android.view.ViewGroup cards = (android.view.ViewGroup) periodicList(main);
            assertEquals(2, cards.getChildCount());
            assertTrue(shows(cards.getChildAt(0), "3339876543") && shows(cards.getChildAt(1), "3331112222"));
            for (int i = 0; i < 2; i++) JobTests.seen(cards.getChildAt(i));
            JobTests.tap(main.findViewById(R.id.futureBtn));
            await(() -> shown(main, "RechargeNewPeriodicRechargeFragment") != null && shown(main, "RechargeNewPeriodicRechargeFragment").getView() != null);
            assertEquals(LINE, ((TextView) shown(main, "RechargeNewPeriodicRechargeFragment").requireView().findViewById(R.id.number_edit)).getText().toString());
        }
    }

    /** Taps a view and answers the top-up 3 popup it brings with its first button, once shown; its message. */
    private static String confirm(View tap) throws InterruptedException {
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        JobTests.tap(tap);
        return answer(before, R.id.buttonAffermativaAlert);
    }

    /** The choice dialog a field's button opens (the periodic top-up form's, the history filter's), once shown. */
    private static android.app.Dialog choice(View form, int button) throws InterruptedException {
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        JobTests.tap(form.findViewById(button));
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Top-up 3's tabs, opened by the side menu's top-up item of the Tre stack (TOPUPTRE). */
    private static TabLayout topUp3(MainActivity main) throws InterruptedException {
        JobTests.menuItem(main, "TOPUPTRE");
        return topUp3Tabs(main);
    }

    private static TabLayout topUp3Tabs(MainActivity main) throws InterruptedException {
        await(() -> shown(main, "TopUp3RootFragment") != null && shown(main, "TopUp3RootFragment").isResumed() && shown(main, "TopUp3RootFragment").getView() != null);
        return shown(main, "TopUp3RootFragment").requireView().findViewById(R.id.top_up_tab_layout);
    }

    /** The view of top-up 3's tab of that class, once shown (null: none). */
    private static View topUp3Tab(MainActivity main, Class<? extends Fragment> tab) {
        Fragment root = shown(main, "TopUp3RootFragment");
        for (Fragment f : root == null || !root.isResumed() ? new ArrayList<Fragment>() : root.getChildFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null && f.isResumed()) return f.getView();
        }
        return null;
    }

    /** The periodic top-ups the periodic tab lists (its cards' amounts). */
    private static View periodicList(MainActivity main) {
        View tab = topUp3Tab(main, it.wind.valvoNix.flows.topup3.topup3flow.view.periodic.RechargePeriodicFragment.class);
        return tab == null ? null : tab.findViewById(R.id.list);
    }

    /** The view on the periodic tab's list, once the list has settled (the same view shown for 40 frames). */
    private static View settledOnPeriodicList(MainActivity main, int id) throws Exception {
        View[] view = {null};
        int[] settled = {0};
        await(() -> {
            View shown = periodicList(main) == null ? null : periodicList(main).findViewById(id);
            settled[0] = shown != null && shown == view[0] && shown.isShown() ? settled[0] + 1 : 0;
            view[0] = shown;
            return settled[0] >= 40;
        });
        return view[0];
    }

    /**
     * A TRE-stack customer sets up a periodic top-up on top-up 3's periodic tab (signed with the secret code the form has
     * sent it), sees it listed, and deletes it.
     */
    @Test
    public void aTreStackCustomerSetsUpListsAndDeletesAPeriodicTopUpInTopUp3() throws Exception {
        line(LINE).addProperty("integrationStack", "TRE");
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            tab(topUp3(main), 1);
            // the saved card loaded, the tab's button adds a periodic top-up
            await(() -> main.findViewById(R.id.futureBtn) != null && ((TextView) main.findViewById(R.id.futureBtn)).getText()
                    .toString().equals(main.getString(R.string.add_a_periodic_recharge)));
            JobTests.tap(main.findViewById(R.id.futureBtn));
            await(() -> shown(main, "RechargeNewPeriodicRechargeFragment") != null && shown(main, "RechargeNewPeriodicRechargeFragment").getView() != null);
            View form = shown(main, "RechargeNewPeriodicRechargeFragment").requireView();
            assertEquals(LINE, ((TextView) form.findViewById(R.id.number_edit)).getText().toString());
            // a secret code, sent by SMS
            confirm(form.findViewById(R.id.createACode));
            String pin = Backend.state().getAsJsonObject("customer").get("topUpPin").getAsString();
            // the number's amounts (15 €), a frequency, the first day (tomorrow)
            android.app.Dialog amounts = choice(form, R.id.amount_cta);
            android.widget.GridView grid = amounts.findViewById(R.id.grid);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (((it.wind.valvoNix.flows.topup3.topup3flow.view.model.Amount) grid.getAdapter().getItem(i)).getAmount().equals("1500")) JobTests.tapRow(grid, i);
            }
            JobTests.tap(amounts.findViewById(R.id.positive));
            android.app.Dialog frequencies = choice(form, R.id.frequency_cta);
            JobTests.tapRow(frequencies.findViewById(R.id.list), 1);
            JobTests.tap(frequencies.findViewById(R.id.positive));
            JobTests.tap(choice(form, R.id.startdate_cta).findViewById(R.id.positive));
            ((TextView) form.findViewById(R.id.secretcode_edit)).setText(pin);
            JobTests.tap(form.findViewById(R.id.button));

            // listed on the periodic tab
            await(() -> line(LINE).getAsJsonArray("periodicTopUps").size() == 1);
            JsonObject periodic = line(LINE).getAsJsonArray("periodicTopUps").get(0).getAsJsonObject();
            assertEquals(LINE, periodic.get("MSISDN").getAsString());
            assertEquals("1", periodic.get("frequency").getAsString());
            tab(topUp3Tabs(main), 1);
            await(() -> shows(periodicList(main), "15,00"));
            assertTrue(shows(periodicList(main), "+39 " + LINE));

            // changed to another frequency, signed with the code (once the list has settled: each answer of the tab's requests redraws its cards)
            Fragment added = shown(main, "RechargeNewPeriodicRechargeFragment");
            JobTests.tap(settledOnPeriodicList(main, R.id.editBtn));
            await(() -> shown(main, "RechargeNewPeriodicRechargeFragment") != null && shown(main, "RechargeNewPeriodicRechargeFragment") != added && shown(main, "RechargeNewPeriodicRechargeFragment").getView() != null);
            View edit = shown(main, "RechargeNewPeriodicRechargeFragment").requireView();
            assertEquals("15,00 €", ((TextView) edit.findViewById(R.id.amount_edit)).getText().toString());
            frequencies = choice(edit, R.id.frequency_cta);
            JobTests.tapRow(frequencies.findViewById(R.id.list), 2);
            JobTests.tap(frequencies.findViewById(R.id.positive));
            ((TextView) edit.findViewById(R.id.secretcode_edit)).setText(pin);
            JobTests.tap(edit.findViewById(R.id.button));
            await(() -> "2".equals(periodic.get("frequency").getAsString()));
            assertEquals("15,00", periodic.get("Amount").getAsString());

            tab(topUp3Tabs(main), 1);
            await(() -> shows(periodicList(main), main.getString(R.string.frequency_2)));
            assertTrue(shows(periodicList(main), "15,00"));

            // deleted, confirmed (once the list has settled: each answer of the tab's requests redraws its cards)
            confirm(settledOnPeriodicList(main, R.id.deleteBtn));
            await(() -> line(LINE).getAsJsonArray("periodicTopUps").size() == 0 && !shows(periodicList(main), "15,00"));
            assertFalse(shows(periodicList(main), "15,00"));
        }
    }

    /** A TRE-stack customer turns on the receipts of its top-ups from top-up 3's history (its data printed on them), then off. */
    @Test
    public void aTreStackCustomerTurnsItsReceiptsOnAndOffInTopUp3() throws Exception {
        line(LINE).addProperty("integrationStack", "TRE");
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            history(main);
            await(() -> main.findViewById(R.id.recepit_service) != null);
            // the history's receipt service: the customer's data printed on the receipts, kept by its top-up account
            JobTests.tap(main.findViewById(R.id.recepit_service));
            await(() -> shown(main, "RechargeReceiptFragment") != null && shown(main, "RechargeReceiptFragment").getView() != null);
            View receipt = shown(main, "RechargeReceiptFragment").requireView();
            assertEquals(android.graphics.PixelFormat.OPAQUE, receipt.getBackground().getOpacity());  // over its own background
            JsonObject customer = Backend.state().getAsJsonObject("customer");
            ((TextView) receipt.findViewById(R.id.name_edit)).setText(customer.get("name").getAsString());
            // a valid name shows its tick
            assertNotNull(((android.widget.ImageView) JobTests.seen(receipt.findViewById(R.id.name_validity))).getDrawable());
            ((TextView) receipt.findViewById(R.id.surname_edit)).setText(customer.get("surname").getAsString());
            ((TextView) receipt.findViewById(R.id.cf_edit)).setText(customer.get("fiscalCode").getAsString());
            assertNotNull(((android.widget.ImageView) JobTests.seen(receipt.findViewById(R.id.cf_validity))).getDrawable()); // a valid code's tick
            View save = JobTests.seen(receipt.findViewById(R.id.button_enable));  // scrolled to, whole
            android.graphics.Rect whole = new android.graphics.Rect();
            assertTrue(save.getHeight() + "px", save.getGlobalVisibleRect(whole) && whole.height() == save.getHeight() && save.getHeight() >= save.getMinimumHeight());
            assertEquals("Il servizio ricevuta è stato attivato con successo", confirm(receipt.findViewById(R.id.button_enable)));
            assertEquals(customer.get("fiscalCode").getAsString(), customer.getAsJsonObject("receiptData").get("cf").getAsString());
            // opened again: the kept data, its edit button worded
            Fragment first = shown(main, "RechargeReceiptFragment");
            history(main);
            await(() -> main.findViewById(R.id.recepit_service) != null && main.findViewById(R.id.recepit_service).isShown());
            JobTests.tap(main.findViewById(R.id.recepit_service));
            View again = screen(main, "RechargeReceiptFragment", first);
            assertEquals(main.getString(R.string.btn_edit_data), String.valueOf(JobTests.text(JobTests.seen(again.findViewById(R.id.button_edit)))));
            // turned off, confirmed
            confirm(again.findViewById(R.id.button_disable));
            await(() -> !customer.has("receiptData"));
            assertFalse(customer.has("receiptData"));
        }
    }

    /** The top-up 3 screen shown under the tag, once its view is there (another instance than the one given). */
    private static View screen(MainActivity main, String tag, Fragment before) throws InterruptedException {
        await(() -> shown(main, tag) != null && shown(main, tag) != before && shown(main, tag).getView() != null);
        return shown(main, tag).requireView();
    }

    /**
     * A TRE-stack customer keeps a number among its top-up contacts (the single tab's address book), sees it listed,
     * renames it and deletes it.
     */
    @Test
    public void aTreStackCustomerKeepsRenamesAndDeletesATopUpContactInTopUp3() throws Exception {
        line(LINE).addProperty("integrationStack", "TRE");
        JsonObject customer = Backend.state().getAsJsonObject("customer");
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            topUp3(main);
            await(() -> main.findViewById(R.id.imgRubrica) != null);
            JobTests.tap(main.findViewById(R.id.imgRubrica));
            View contacts = screen(main, "RechargeContactsFragment", null);
            JobTests.tap(contacts.findViewById(R.id.btn_add_contact));
            JobTests.tap(contacts.findViewById(R.id.btn_add_contact_manual));
            View add = screen(main, "RechargeEditContactFragment", null);
            ((TextView) add.findViewById(R.id.txt_label_contact)).setText("Anna");
            ((TextView) add.findViewById(R.id.txt_msisdn_contact)).setText("3339876543");
            JobTests.tap(add.findViewById(R.id.btn_save_contact));
            await(() -> customer.getAsJsonArray("topUpContacts").size() == 1);
            assertEquals("3339876543", customer.getAsJsonArray("topUpContacts").get(0).getAsJsonObject().get("msisdn").getAsString());
            // listed
            Fragment added = shown(main, "RechargeEditContactFragment");
            await(() -> shown(main, "RechargeContactsFragment").getView() != null
                    && shows(shown(main, "RechargeContactsFragment").requireView().findViewById(R.id.rv_contacts_recharge), "Anna"));
            // renamed from its row
            contactAction(main, R.id.btn_action_card_edit_contact);
            View edit = screen(main, "RechargeEditContactFragment", added);
            assertEquals("3339876543", ((TextView) edit.findViewById(R.id.txt_msisdn_contact)).getText().toString());
            ((TextView) edit.findViewById(R.id.txt_label_contact)).setText("Anna Bianchi");
            JobTests.tap(edit.findViewById(R.id.btn_save_contact));
            await(() -> shown(main, "RechargeContactsFragment").getView() != null
                    && shows(shown(main, "RechargeContactsFragment").requireView().findViewById(R.id.rv_contacts_recharge), "Anna Bianchi"));
            assertEquals("Anna Bianchi", customer.getAsJsonArray("topUpContacts").get(0).getAsJsonObject().get("label").getAsString());
            // deleted, confirmed (the popup's second button)
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            contactAction(main, R.id.btn_action_card_remove_contact);
            answer(before, R.id.buttonNegativeAlert);
            await(() -> customer.getAsJsonArray("topUpContacts").size() == 0);
            assertEquals(0, customer.getAsJsonArray("topUpContacts").size());
        }
    }

    /** Taps the first contact's row, which opens its actions, then the action. */
    private static void contactAction(MainActivity main, int action) {
        RecyclerView contacts = shown(main, "RechargeContactsFragment").requireView().findViewById(R.id.rv_contacts_recharge);
        JobTests.tapRow(contacts, 0);
        JobTests.tap(contacts.findViewHolderForAdapterPosition(0).itemView.findViewById(action));
    }

    /** A TRE-stack customer changes its account's secret code from the payment methods (its code, the new one twice). */
    @Test
    public void aTreStackCustomerChangesItsSecretCodeInTopUp3() throws Exception {
        line(LINE).addProperty("integrationStack", "TRE");
        JsonObject customer = Backend.state().getAsJsonObject("customer");
        customer.addProperty("topUpPin", "1234");
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            topUp3(main);
            // the saved cards loaded (the link opens them once they are)
            await(() -> shows(topUp3Tab(main, it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeSingleFragment.class), "4242"));
            JobTests.tap(main.findViewById(R.id.add_payment_method));
            JobTests.tap(screen(main, "RechargeMdpFragment", null).findViewById(R.id.link_mdp_manage_pin));
            View pin = screen(main, "RechargeChangePinFragment", null);
            ((TextView) pin.findViewById(R.id.txt_old_pin)).setText("1234");
            ((TextView) pin.findViewById(R.id.txt_new_pin1)).setText("5678");
            ((TextView) pin.findViewById(R.id.txt_new_pin2)).setText("5678");
            JobTests.tap(pin.findViewById(R.id.btn_save_pin));
            await(() -> "5678".equals(customer.get("topUpPin").getAsString()));
            assertEquals("5678", customer.get("topUpPin").getAsString());
        }
    }

    /**
     * A customer without a secret code: top-up 3's single tab pays a one-shot top-up by card on the card page, after a
     * PayPal try left unpaid (its page cancelled): refused alone while unpaid.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")  // at 360dp the amounts' list, scrolling, passes points with no amount under its centre
    public void aCustomerWithoutASecretCodePaysATopUpByCardInTopUp3OncePaid() throws Exception {
        Backend.state().getAsJsonObject("customer").remove("topUpPin");
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            topUp3(main);
            await(() -> main.findViewById(R.id.rv_amounts) != null && ((RecyclerView) main.findViewById(R.id.rv_amounts)).getChildCount() > 1);
            // PayPal's page left unpaid: it ends cancelled, back on the form
            JobTests.tap(main.findViewById(R.id.paypal_button));
            JobTests.tapRow(main.findViewById(R.id.rv_amounts), 1);
            JobTests.tap(main.findViewById(R.id.btn_recharge_single_one_shot));
            await(() -> shown(main, "PayPalFragment") != null && shown(main, "PayPalFragment").getView() != null
                    && shadowOf((WebView) shown(main, "PayPalFragment").requireView().findViewById(R.id.top_up_pay_pal_web_view)).getLastLoadedUrl() != null);
            WebView payPal = shown(main, "PayPalFragment").requireView().findViewById(R.id.top_up_pay_pal_web_view);
            shadowOf(payPal).getWebViewClient().onPageFinished(payPal, shadowOf(payPal).getLastLoadedUrl());  // its page shown (its spinner gone)
            followPage(payPal, shadowOf(payPal).getLastLoadedUrl(), null);
            androidx.lifecycle.LiveData<?> cancelled = it.wind.valvoNix.arch.dagger.DaggerManager.getInstance().getAppComponent().valvoNixManager()
                    .getCancelCreditCardTopUpPaymentPSD2Response();
            await(() -> shown(main, "PayPalFragment") == null && cancelled.getValue() != null);  // its cancel answered
            assertEquals("Annullata", lastTransaction().get("status").getAsString());
            // the card's amounts (the price list of the card payments), one picked; the receipt's e-mail: the customer's
            JobTests.tap(main.findViewById(R.id.credit_card_button));
            assertEquals(android.graphics.Color.WHITE, ((TextView) main.findViewById(R.id.credit_card_button_text)).getCurrentTextColor());  // chosen: in white
            assertEquals("Carta di credito", ((TextView) JobTests.seen(main.findViewById(R.id.credit_card_button_text))).getText().toString());
            JobTests.tapRow(main.findViewById(R.id.rv_amounts), 1);
            // each amount's text reads on its circle (4.5:1 at least): the chosen one's white, an unchosen one's
            for (int at : new int[] {1, 0}) {
                View card = ((RecyclerView) JobTests.laidOut(main.findViewById(R.id.rv_amounts))).findViewHolderForAdapterPosition(at).itemView, box = card.findViewById(R.id.ll_card_amount);
                TextView amount = card.findViewById(R.id.txt_amount);
                android.graphics.Bitmap circle = android.graphics.Bitmap.createBitmap(box.getWidth(), box.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
                circle.eraseColor(((androidx.cardview.widget.CardView) card).getCardBackgroundColor().getDefaultColor());  // the card under it
                android.graphics.drawable.Drawable back = box.getBackground().getConstantState().newDrawable();
                back.setBounds(0, 0, box.getWidth(), box.getHeight());
                back.draw(new android.graphics.Canvas(circle));
                float under = android.graphics.Color.luminance(circle.getPixel(amount.getLeft() + amount.getWidth() / 2, amount.getTop() + amount.getHeight() / 2)), text = android.graphics.Color.luminance(amount.getCurrentTextColor());
                assertTrue(at + ": " + under + " under " + text, (Math.max(text, under) + 0.05f) / (Math.min(text, under) + 0.05f) >= 4.5f);
            }
            await(() -> ((it.wind.dalvara.helpers.ui.EmailErrorCheck) main.findViewById(R.id.email)).getMail().equals("mario.rossi@example.com"));
            JobTests.tap(main.findViewById(R.id.btn_recharge_single_one_shot));
            assertRefused(dialogOf(main, () -> cardPageFollowed(main, "SiaWebPage")));
            assertTrue(dialogs(main).toString(), dialogs(main).stream().noneMatch(d -> d.getDialog() != null && d.getDialog().isShowing()));
            assertEquals(12.50, credit(LINE), 0.001);

            Backend.setPaid(true);
            await(() -> main.findViewById(R.id.rv_amounts) != null && ((RecyclerView) main.findViewById(R.id.rv_amounts)).getChildCount() > 1);
            JobTests.tapRow(main.findViewById(R.id.rv_amounts), 1);
            JobTests.tap(main.findViewById(R.id.btn_recharge_single_one_shot));
            View thanks = cardPage(main, "SiaWebPage").requireView().findViewById(R.id.sia_thankyoupage);
            await(thanks::isShown);
            assertEquals(12.50 + lastTransaction().get("amount").getAsDouble(), credit(LINE), 0.001);
        }
    }

    /** A double tap on an amount of top-up 3's single tab (both taps before the list lays its cards out again) picks it once. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aDoubleTapOnATopUp3AmountPicksItOnce() throws Exception {
        Backend.state().getAsJsonObject("customer").remove("topUpPin");
        Backend.setPaid(true);
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            topUp3(main);
            await(() -> main.findViewById(R.id.rv_amounts) != null && ((RecyclerView) main.findViewById(R.id.rv_amounts)).getChildCount() > 1);
            JobTests.tap(main.findViewById(R.id.credit_card_button));
            RecyclerView amounts = (RecyclerView) JobTests.laidOut(main.findViewById(R.id.rv_amounts));
            View twice = JobTests.seen(amounts.findViewHolderForAdapterPosition(1).itemView);
            twice.performClick();
            twice.performClick();
            JobTests.laidOut(amounts);
            assertEquals(android.graphics.Color.WHITE, ((TextView) amounts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_amount)).getCurrentTextColor());
            await(() -> ((it.wind.dalvara.helpers.ui.EmailErrorCheck) main.findViewById(R.id.email)).getMail().equals("mario.rossi@example.com"));
            JobTests.tap(main.findViewById(R.id.btn_recharge_single_one_shot));
            View thanks = cardPage(main, "SiaWebPage").requireView().findViewById(R.id.sia_thankyoupage);
            await(thanks::isShown);
            assertEquals(12.50 + lastTransaction().get("amount").getAsDouble(), credit(LINE), 0.001);
        }
    }

    /** The single tab once its saved card is loaded: 15 euros picked (the amounts read on one line), its pay button tapped. */
    private static void payWithTheSavedCard(MainActivity main) throws InterruptedException {
        View[] single = new View[1];
        await(() -> (single[0] = topUp3Tab(main, it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeSingleFragment.class)) != null
                && ((RecyclerView) single[0].findViewById(R.id.rv_amounts)).getChildCount() > 2 && shows(single[0].findViewById(R.id.card_default_method), "4242"));
        JobTests.tapRow(single[0].findViewById(R.id.rv_amounts), 2);  // 15 euros
        amountsOnOneLine(JobTests.laidOut(single[0].findViewById(R.id.rv_amounts)));
        JobTests.tap(single[0].findViewById(R.id.btn_recharge_single));
    }

    /** Each amount card the screen shows reads its amount and its euro label side by side, on one line. */
    private static void amountsOnOneLine(View amounts) {
        android.view.ViewGroup cards = (android.view.ViewGroup) amounts;
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (!cards.getChildAt(i).getGlobalVisibleRect(new android.graphics.Rect())) continue;
            TextView amount = cards.getChildAt(i).findViewById(R.id.txt_amount), euro = cards.getChildAt(i).findViewById(R.id.txt_amount_desc);
            int[] a = new int[2], e = new int[2];
            amount.getLocationOnScreen(a);
            euro.getLocationOnScreen(e);
            String shown = amount.getText() + " " + euro.getText();
            assertTrue(shown + ": the amount has no size or takes several lines", amount.getWidth() > 0 && amount.getHeight() > 0 && amount.getLineCount() == 1);
            assertTrue(shown + ": the euro label has no size", euro.getWidth() > 0 && euro.getHeight() > 0);
            assertTrue(shown + ": not on one line", e[0] >= a[0] + amount.getWidth() && e[1] < a[1] + amount.getHeight() && a[1] < e[1] + euro.getHeight());
        }
    }

    /** The Tre POS page top-up 3 opened (its web view), sent what the customer types on it, its end handed to the web view. */
    private static void posPage(MainActivity main, String typed) throws IOException, InterruptedException {
        await(() -> shown(main, "RechargeWebViewFragment") != null && shown(main, "RechargeWebViewFragment").getView() != null
                && shadowOf((WebView) shown(main, "RechargeWebViewFragment").requireView().findViewById(R.id.webView)).getLastLoadedUrl() != null);
        WebView web = shown(main, "RechargeWebViewFragment").requireView().findViewById(R.id.webView);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        page.setRequestMethod("POST");
        page.setDoOutput(true);
        try (OutputStream out = page.getOutputStream()) {
            out.write(typed.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, page.getResponseCode());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location"));
    }

    /** The top-up 3 popup shown since the one given, answered with its button of that id; its message. */
    private static String answer(android.app.Dialog before, int button) throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(button) != null);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageAlert)).getText().toString();
        JobTests.tap(ShadowDialog.getLatestDialog().findViewById(button));
        return message;
    }

    /**
     * A customer with a secret code tops up with its saved card, the code typed on the POS page: refused while unpaid and
     * with another code, the credit raised once paid.
     */
    @Test
    public void aCustomerWithASecretCodeTopsUpWithItsSavedCardInTopUp3() throws Exception {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            topUp3(main);
            // unpaid, then paid with another code: refused
            for (String[] refused : new String[][] {{"pin=1234", "Il pagamento non è stato completato"}, {"pin=0000", "Il codice segreto non è corretto"}}) {
                android.app.Dialog before = ShadowDialog.getLatestDialog();
                payWithTheSavedCard(main);
                posPage(main, refused[0]);
                assertEquals(refused[1], answer(before, R.id.buttonAffermativaAlert));
                assertEquals(12.50, credit(LINE), 0.001);
                Backend.setPaid(true);
            }
            payWithTheSavedCard(main);
            posPage(main, "pin=1234");
            await(() -> shown(main, "RechargeEndNoMdpFragment") != null && shows(shown(main, "RechargeEndNoMdpFragment").getView(),
                    main.getString(R.string.msg_ricarica_ok)));
            assertEquals(12.50 + lastTransaction().get("amount").getAsDouble(), credit(LINE), 0.001);
            // at 320x470dp its way home, under the banner, scrolled to by a finger
            JobTests.tap(shown(main, "RechargeEndNoMdpFragment").requireView().findViewById(R.id.btn_return_home_end_recharge));
            topUp3Tabs(main);
        }
    }

    /**
     * A customer with a secret code deletes its only saved card from top-up 3's payment methods (its periodic top-up is
     * suspended), adds another on the POS page, named, and turns the periodic top-up on again with it.
     */
    @Test
    public void aCustomerReplacesItsSavedCardAndReactivatesItsPeriodicTopUpInTopUp3() throws Exception {
        JsonObject periodic = new Gson().fromJson("{id: '1', Amount: '15,00', status: '0', nextTopUp: '01-07-2025', frequency: '1', MSISDN: '"
                + LINE + "'}", JsonObject.class);
        line(LINE).add("periodicTopUps", new JsonArray());
        line(LINE).getAsJsonArray("periodicTopUps").add(periodic);
        Backend.setPaid(true);
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            topUp3(main);
            await(() -> it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager.getInstance().getPeriodicRecharges() != null);
            JobTests.tap(main.findViewById(R.id.add_payment_method));
            View cards = screen(main, "RechargeMdpFragment", null);
            JobTests.tap(cards.findViewById(R.id.img_type_mdp_remove));
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            JobTests.tap(cards.findViewById(R.id.ll_action_remove_default_mdp));
            answer(before, R.id.buttonNegativeAlert);
            await(() -> wallet().getAsJsonArray("creditCards").size() == 0 && cards.findViewById(R.id.btn_add_without_method).isShown());
            assertEquals("1", periodic.get("status").getAsString());

            before = ShadowDialog.getLatestDialog();
            JobTests.tap(cards.findViewById(R.id.btn_add_without_method));
            answer(before, R.id.buttonNegativeAlert);
            posPage(main, "cardnumber=4111111111111111&cardexpiry=2030-12");
            View label = screen(main, "RechargeLabelMdpFragment", null);
            ((TextView) label.findViewById(R.id.txt_label_mdp)).setText("Carta lavoro");
            before = ShadowDialog.getLatestDialog();
            JobTests.tap(label.findViewById(R.id.btn_save_label_mdp));
            answer(before, R.id.buttonNegativeAlert);  // the periodic top-ups paired with the new card
            await(() -> "0".equals(periodic.get("status").getAsString()));
            JsonObject card = wallet().getAsJsonArray("creditCards").get(0).getAsJsonObject();
            assertEquals("Carta lavoro ************1111", card.get("label").getAsString() + " " + card.get("truncatedPan").getAsString());
        }
    }

    /** A top-up 3 customer changes its account's data from the single tab's "my data" link. */
    @Test
    public void aCustomerSavesItsAccountDataInTopUp3() throws Exception {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            topUp3(main);
            // a too-short number: its words beside the error image
            View[] single = new View[1];
            await(() -> (single[0] = topUp3Tab(main, it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeSingleFragment.class)) != null
                    && shows(single[0].findViewById(R.id.card_default_method), "4242"));
            ((TextView) single[0].findViewById(R.id.etxt_msisdn_recharge)).setText("333");
            assertEquals("Il numero è troppo corto: inserisci almeno 10 cifre", String.valueOf(JobTests.text(JobTests.seen(single[0].findViewById(R.id.txt_amount_error_recharge)))));
            await(() -> main.findViewById(R.id.link_user_data) != null && main.findViewById(R.id.link_user_data).isShown());
            JobTests.tap(main.findViewById(R.id.link_user_data));
            View data = screen(main, "RechargeUserInfoFragment", null);
            assertEquals("Mario", ((TextView) data.findViewById(R.id.editName)).getText().toString());
            JobTests.tap(data.findViewById(R.id.modifyUserInfoBtn));
            ((TextView) data.findViewById(R.id.editName)).setText("Maria");
            ((TextView) data.findViewById(R.id.editEmail)).setText("maria.rossi@example.com");
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            JobTests.tap(data.findViewById(R.id.confirmUserInfoBtn));
            answer(before, R.id.buttonAffermativaAlert);
            JsonObject saved = Backend.state().getAsJsonObject("customer").getAsJsonObject("topUpUser");
            assertEquals("Maria Rossi maria.rossi@example.com", saved.get("firstName").getAsString() + " " + saved.get("lastName").getAsString()
                    + " " + saved.get("email").getAsString());
        }
    }

    /** Top-up 3's history (the single tab's link) lists the line's top-ups newest first, each with its euros and date. */
    @Test
    public void topUp3HistoryListsTheTopUpsNewestFirst() throws Exception {
        line(LINE).getAsJsonArray("topups").add(new Gson().fromJson("{date: '2025-05-01T08:00:00', amount: 30.0, channel: 'CREDIT_CARD'}", JsonObject.class));
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            history(main);
            assertEquals(List.of("10,00€ 02/06/2025 19:05", "30,00€ 01/05/2025 08:00", "20,00€ 02/04/2025 09:30"), historyRows(main, 3));
        }
    }

    /** Top-up 3's history shows a top-up of euros and cents with its cents. */
    @Test
    public void topUp3HistoryShowsTheCentsOfATopUp() throws Exception {
        line(LINE).getAsJsonArray("topups").add(new Gson().fromJson("{date: '2025-05-01T08:00:00', amount: 5.05, channel: 'CREDIT_CARD'}", JsonObject.class));
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            history(main);
            assertEquals("5,05€ 01/05/2025 08:00", historyRows(main, 3).get(1));
        }
    }

    /** Top-up 3's history, opened by the single tab's link. */
    private static void history(MainActivity main) throws InterruptedException {
        topUp3(main);
        await(() -> main.findViewById(R.id.link_storico_recharge) != null && main.findViewById(R.id.link_storico_recharge).isShown());
        JobTests.tap(main.findViewById(R.id.link_storico_recharge));
    }

    /** The rows (euros and date) top-up 3's history shows, once it shows that many. */
    private static List<String> historyRows(MainActivity main, int count) throws InterruptedException {
        await(() -> main.findViewById(R.id.recycler) != null && main.findViewById(R.id.recycler).isShown()
                && ((RecyclerView) main.findViewById(R.id.recycler)).getChildCount() == count);
        RecyclerView history = main.findViewById(R.id.recycler);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < history.getChildCount(); i++) {
            View row = JobTests.seen(history.getChildAt(i));
            rows.add(((TextView) row.findViewById(R.id.amount)).getText() + " " + ((TextView) row.findViewById(R.id.date)).getText());
        }
        return rows;
    }

    /** Top-up 3's history filtered by a type on its filter screen (the type's dialog) lists only the top-ups of that type. */
    @Test
    public void topUp3HistoryFilteredByATypeListsOnlyItsTopUps() throws Exception {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            history(main);
            historyRows(main, 2);
            JobTests.tap(main.findViewById(R.id.button_filter_apply));
            View filter = screen(main, "RechargeTopupHistoryFilterFragment", null);
            android.app.Dialog types = choice(filter, R.id.types_cta);
            JobTests.tapRow(types.findViewById(R.id.list), 1);  // the types as listed, newest first: PAYPAL, CREDIT_CARD
            JobTests.tap(types.findViewById(R.id.positive));
            assertEquals("CREDIT_CARD", ((TextView) JobTests.seen(filter.findViewById(R.id.types_value))).getText().toString());
            JobTests.tap(filter.findViewById(R.id.button_filter_confirm));
            assertEquals(List.of("20,00€ 02/04/2025 09:30"), historyRows(main, 1));
        }
    }
}
