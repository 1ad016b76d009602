package dashboard;

import static it.wind.valvoNix.JobTests.answer;
import static it.wind.valvoNix.JobTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.state.DashboardStore;
import app.networkstats.CustomDashboardFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.model2.Contract;
import app.model2.Line;
import app.model2.WindCredential;
import app.model2.WindSession;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.offer.valmenex.view.OffersFragment;

import java.util.Set;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.feedback.MultiServiceFragment;
import app.contracts.ContractsResponse;
import app.contract2.ContractMapperKt;
import app.contract2.ContractState;
import app.contract2.ContractsLoaded;
import it.wind.valvoNix.JobTests;
import stubs.backend.Backend;

/**
 * The home/dashboard jobs (JOBS.md B) as a user does them from the signed-in dashboard (header, credit header, side menu,
 * the options screen's cards), against the backend stand-in; the dashboard's own data through the G3 store.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // texts measured as on a device: a view pushed off the screen by its neighbours has no width
public class DashboardJobsTest {

    private static final String MOBILE = "3331234567";
    /** The customer's second prepaid SIM: it can join the family, and the data file gives it a landing page. */
    private static final String SECOND_SIM = "3351234567";

    private DashboardStore store;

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

    /** Signs in through the store as the login screen does and selects the line named. */
    private Line signInOn(String lineId) throws InterruptedException {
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

    private static JsonObject line(String id) {
        for (JsonElement l : Backend.state().getAsJsonArray("lines")) {
            if (l.getAsJsonObject().get("id").getAsString().equals(id)) return l.getAsJsonObject();
        }
        throw new AssertionError(id);
    }

    private static Fragment screen(MainActivity main, String tag) throws InterruptedException {
        await(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        assertNotNull(tag, main.getSupportFragmentManager().findFragmentByTag(tag));
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Runs the tap and waits for the dialog it opens (one that was not shown before). */
    private static Dialog dialogAfter(MainActivity main, Runnable tap) throws InterruptedException {
        Set<Fragment> before = new java.util.HashSet<>(main.getSupportFragmentManager().getFragments());
        tap.run();
        Supplier<Dialog> opened = () -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment && !before.contains(f) && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing())
                .map(f -> ((DialogFragment) f).getDialog()).findFirst().orElse(null);
        await(() -> opened.get() != null);
        assertNotNull("no dialog", opened.get());
        return opened.get();
    }

    /** Scrolls the list as a user does until the row whose view shows the text; null when no row does. */
    private static View row(RecyclerView list, int textView, String text) throws InterruptedException {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int position = i;
            list.scrollToPosition(position);
            await(() -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            TextView shown = row.findViewById(textView);
            if (shown != null && text.equals(shown.getText().toString())) return row;
        }
        return null;
    }

    /** The card of the list that shows this news title; null when none does. */
    private static View titled(RecyclerView cards, String title) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView shown = cards.getChildAt(i).findViewById(R.id.news_info_title);
            if (shown != null && title.contentEquals(shown.getText())) return cards.getChildAt(i);
        }
        return null;
    }

    /** The options screen from the credit header's details: its "next renewals" answer. */
    private static RecyclerView options(MainActivity main) throws InterruptedException {
        View details = main.findViewById(R.id.details_cta);
        await(() -> details.getVisibility() == View.VISIBLE && details.hasOnClickListeners());
        JobTests.tap(JobTests.button(dialogAfter(main, () -> JobTests.tap(details)), R.id.dialog_button_cancel, R.id.dialog_button_cancel_l));
        return screen(main, "OptionsInsightsFragment").requireView().findViewById(R.id.dashboard_options);
    }

    @Test
    public void dashboardShowsCreditPlanAndOptionsOfTheLine() throws InterruptedException {
        Line line = signInOn(MOBILE);

        assertEquals(12.50, line.getCredit(), 0.001);
        assertEquals("Smart Special", line.getTariffPlan().getName());
        // three options held (one being deactivated) and the one that ran out
        assertEquals(4, line.getOptions().size());
        assertEquals("Il mio cellulare", line.getAlias());
    }

    /** The header's line opens the lines sheet; its rename link edits the alias, and the header shows the saved one. */
    @Test
    public void aLineRenamedOnTheLinesSheetShowsItsNewNameInTheHeader() throws InterruptedException {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            TextView header = main.findViewById(R.id.widget_credit_header_line_number);
            await(() -> "Il mio cellulare".equals(header.getText().toString()));
            JobTests.tap(main.findViewById(R.id.line_number_container));
            View sheet = screen(main, app.lines.LinesBottomSheetDialog.class.getName()).requireView();
            EditText name = sheet.findViewById(R.id.widget_change_line_number_edittext_view);
            assertEquals(View.GONE, name.getVisibility());

            JobTests.tap(sheet.findViewById(R.id.rename_line));
            assertEquals(View.VISIBLE, name.getVisibility());
            assertEquals("Il mio cellulare", name.getText().toString());
            name.setText("Lavoro");
            name.onEditorAction(EditorInfo.IME_ACTION_DONE);

            await(() -> "Lavoro".equals(header.getText().toString()));
            assertEquals("Lavoro", header.getText().toString());
            assertEquals("Lavoro", line(MOBILE).get("alias").getAsString());
            assertEquals(View.GONE, name.getVisibility());
        }
    }

    /**
     * The options of the line from the credit header: their cards; the one that ran out restarted from its card, its
     * price off the credit the dashboard shows; then one removed after its check and the confirmation (off the line),
     * its thanks' OK back to the dashboard.
     */
    @Test
    public void theOptionsAreShownOneIsRemovedAndAnExpiredOneRestarted() throws InterruptedException {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            RecyclerView options = options(main);
            // renewed on 2025-06-30: its card reads the day and month, beside the words that it is the next renewal
            View europe = row(options, R.id.dashboard_item_options_offer_name_value, "Europa 10 GB");
            assertEquals("30/06", ((TextView) JobTests.seen(europe.findViewById(R.id.dashboard_renewal_date_value))).getText().toString());
            assertEquals("Prossimo rinnovo", ((TextView) JobTests.seen(europe.findViewById(R.id.dashboard_renewal_date_label))).getText().toString());
            assertNotNull(row(options, R.id.dashboard_item_options_offer_name_value, "Smart Special"));
            // being deactivated (the data file's deactivationDate 2025-07-15): its card reads the day and month it ends, beside the words that it is the expiry
            View ending = row(options, R.id.dashboard_item_options_offer_name_value, "Minuti extra 100");
            assertEquals("15/07", ((TextView) JobTests.seen(ending.findViewById(R.id.dashboard_deactivation_date_value))).getText().toString());
            assertEquals("Data di scadenza", ((TextView) JobTests.seen(ending.findViewById(R.id.dashboard_deactivation_date_label))).getText().toString());

            View expired = row(options, R.id.dashboard_item_options_offer_name_value, "Giga extra 50");
            assertEquals(View.VISIBLE, expired.findViewById(R.id.dashboard_item_options_restart_group).getVisibility());
            JobTests.tap(expired.findViewById(R.id.dashboard_item_options_restart_label));
            View restart = screen(main, "OptionRestartDetailFragment").requireView();
            assertEquals("Giga extra 50", ((TextView) restart.findViewById(R.id.confirmation_option_name)).getText().toString());
            Dialog done = dialogAfter(main, () -> JobTests.tap(restart.findViewById(R.id.option_continue_button)));
            assertEquals(12.50 - 4.99, line(MOBILE).get("credit").getAsDouble(), 0.001);
            JobTests.confirm(done);
            TextView credit = screen(main, "MobileDashboardFragment").requireView().findViewById(R.id.widget_credit_header_credit_value_prox_add);
            await(() -> credit.getText().toString().endsWith("7.51€"));
            assertTrue(credit.getText().toString(), credit.getText().toString().endsWith("7.51€"));

            // (with a single option that renews, the header shows its renewal in place of the details: so removed last)
            View removing = row(options(main), R.id.dashboard_item_options_offer_name_value, "Europa 10 GB");
            Dialog confirm = dialogAfter(main, () -> JobTests.tap(removing.findViewById(R.id.dashboard_item_options_deactivate_label)));
            Dialog thanks = dialogAfter(main, () -> JobTests.confirm(confirm));
            assertFalse(line(MOBILE).getAsJsonArray("options").toString().contains("OPT-EU10"));
            for (JsonElement o : line(MOBILE).getAsJsonArray("options")) if (o.toString().contains("GIGA50")) o.getAsJsonObject().addProperty("renewalDate", "2025-06-30T10:00:00");
            // meanwhile the option being deactivated has ended
            line(MOBILE).getAsJsonArray("options").asList().removeIf(o -> o.toString().contains("MIN100"));
            JobTests.confirm(thanks);
            JobTests.shows(main, "MobileDashboardFragment");
            // the one option left that renews (Giga extra 50, renewed at a time): the header reads its day, month and time
            TextView renewal = main.findViewById(R.id.next_renewal_CB3);
            await(() -> renewal.isShown() && renewal.getText().toString().contains("30/06"));
            assertTrue(renewal.getText().toString(), renewal.getText().toString().contains("il 30/06 alle 10:00"));

            // line info, from the side menu, lists the options left: the removed one is gone
            JobTests.menuItem(main, "INFOLINEA");
            await(() -> JobTests.shown(main, app.lineinfo.LineInfoListFragment.class) != null && JobTests.shown(main, app.lineinfo.LineInfoListFragment.class).getView() != null);
            RecyclerView listed = JobTests.shown(main, app.lineinfo.LineInfoListFragment.class).requireView().findViewById(R.id.line_info_list_options);
            assertNotNull(row(listed, R.id.line_info_item_options_services_label, "Giga extra 50"));
            assertNull(row(listed, R.id.line_info_item_options_services_label, "Europa 10 GB"));
        }
    }

    /** The plan's card shares its data: the customer's second SIM added to the family from the available lines, then removed. */
    @Test
    public void aFamilyLineIsAddedToTheSharedDataAndRemoved() throws InterruptedException {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            View plan = row(options(main), R.id.dashboard_item_options_offer_name_value, "Smart Special");
            JobTests.tap(plan.findViewById(R.id.dashboard_item_options_share_label));
            View sharing = screen(main, "ShareDataDetailFragment").requireView();
            RecyclerView available = sharing.findViewById(R.id.dashboard_sharing_data_available_children);
            View candidate = row(available, R.id.dashboard_item_sharing_data_available_child_radio_button, SECOND_SIM);
            assertNotNull(candidate);
            JobTests.tap(candidate.findViewById(R.id.dashboard_item_sharing_data_available_child_radio_button));
            JobTests.confirm(dialogAfter(main, () -> JobTests.tap(sharing.findViewById(R.id.dashboard_sharing_data_add_number_button))));

            RecyclerView children = sharing.findViewById(R.id.dashboard_sharing_data_child);
            View child = row(children, R.id.dashboard_sharing_data_sim_linked, SECOND_SIM);
            assertNotNull(child);
            assertEquals(SECOND_SIM, line(MOBILE).getAsJsonObject("family").getAsJsonArray("children").get(0).getAsJsonObject().get("phoneNumber").getAsString());

            JobTests.confirm(dialogAfter(main, () -> JobTests.tap(child.findViewById(R.id.dashboard_sharing_data_remove_child))));
            await(() -> line(MOBILE).getAsJsonObject("family").getAsJsonArray("children").size() == 0);
            assertEquals(0, line(MOBILE).getAsJsonObject("family").getAsJsonArray("children").size());
        }
    }

    /** Whether a view of the dialog shows the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A mobile family holding every other SIM offers no add row; once one is removed, the add row opens again to take it back. */
    @Test
    public void aSimRemovedFromAFullMobileFamilyCanBeAddedAgain() throws InterruptedException {
        JsonObject family = line(MOBILE).getAsJsonObject("family");
        family.addProperty("type", "FAMOB");
        for (String number : new String[] {SECOND_SIM, "3201234567", "3471234567"}) {
            JsonObject member = new JsonObject();
            member.addProperty("phoneNumber", number);
            member.addProperty("status", "ACTIVE");
            family.getAsJsonArray("children").add(member);
        }
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            JobTests.tap(row(options(main), R.id.dashboard_item_options_offer_name_value, "Smart Special").findViewById(R.id.dashboard_item_options_share_label));
            View sharing = screen(main, "ShareDataDetailFragment").requireView();
            View addRow = sharing.findViewById(R.id.sharing_data_add_number_label);
            View child = row(sharing.findViewById(R.id.dashboard_sharing_data_child), R.id.dashboard_sharing_data_sim_linked, SECOND_SIM);
            assertNotNull(child);
            assertEquals(View.GONE, addRow.getVisibility());

            JobTests.confirm(dialogAfter(main, () -> JobTests.tap(child.findViewById(R.id.dashboard_sharing_data_remove_child))));
            await(() -> family.getAsJsonArray("children").size() == 2);
            await(() -> addRow.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, addRow.getVisibility());
        }
    }

    /** A number already in the family, typed in the add row (the listed lines leave it out), is refused with the server's reason. */
    @Test
    public void aNumberAlreadyInTheFamilyIsRefused() throws InterruptedException {
        JsonObject member = new JsonObject();
        member.addProperty("phoneNumber", SECOND_SIM);
        member.addProperty("status", "ACTIVE");
        line(MOBILE).getAsJsonObject("family").getAsJsonArray("children").add(member);
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            JobTests.tap(row(options(main), R.id.dashboard_item_options_offer_name_value, "Smart Special").findViewById(R.id.dashboard_item_options_share_label));
            View sharing = screen(main, "ShareDataDetailFragment").requireView();
            RecyclerView available = sharing.findViewById(R.id.dashboard_sharing_data_available_children);
            await(() -> available.getAdapter() != null && available.getAdapter().getItemCount() > 0);
            int last = available.getAdapter().getItemCount() - 1;
            available.scrollToPosition(last);
            await(() -> available.findViewHolderForAdapterPosition(last) != null);
            View typed = available.findViewHolderForAdapterPosition(last).itemView;
            ((EditText) typed.findViewById(R.id.footer_dashboard_sharing_data_edit_text)).setText(SECOND_SIM);
            JobTests.tap(typed.findViewById(R.id.footer_dashboard_sharing_data_radio_button));

            Dialog refused = dialogAfter(main, () -> JobTests.tap(sharing.findViewById(R.id.dashboard_sharing_data_add_number_button)));
            assertTrue(shows(refused.getWindow().getDecorView(), "Numero già nella famiglia"));
            assertEquals(1, line(MOBILE).getAsJsonObject("family").getAsJsonArray("children").size());
        }
    }

    /**
     * An expired option the credit cannot pay: its restart is refused at the check, the reason shown, the option still expired;
     * the options list's last card is the promotion alone (the line's banner news), and opens its offer.
     */
    @Test
    public void aRestartTheCreditCannotPayIsRefused() throws InterruptedException {
        line(MOBILE).addProperty("credit", 1.00);
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            View expired = row(options(main), R.id.dashboard_item_options_offer_name_value, "Giga extra 50");
            Dialog refused = dialogAfter(main, () -> JobTests.tap(expired.findViewById(R.id.dashboard_item_options_restart_label)));
            assertTrue(shows(refused.getWindow().getDecorView(), "Credito insufficiente"));
            assertEquals(1.00, line(MOBILE).get("credit").getAsDouble(), 0.001);
            assertTrue(line(MOBILE).getAsJsonArray("options").toString().contains("\"status\":\"INACTIVE\""));

            // the list's last card: only its promotion (no option's name, no option's actions), whose tap opens its offer
            JobTests.confirm(refused);
            RecyclerView cards = screen(main, "OptionsInsightsFragment").requireView().findViewById(R.id.dashboard_options);
            await(() -> cards.isAttachedToWindow() && cards.getAdapter() != null && cards.getAdapter().getItemCount() > 1);
            int last = cards.getAdapter().getItemCount() - 1;
            cards.scrollToPosition(last);
            await(() -> cards.findViewHolderForAdapterPosition(last) != null);
            View promotion = cards.findViewHolderForAdapterPosition(last).itemView;
            for (int action : new int[] {R.id.dashboard_item_options_offer_name_value, R.id.dashboard_item_options_restart_label,
                    R.id.dashboard_item_options_deactivate_label, R.id.dashboard_item_options_share_label}) {
                assertNull(promotion.findViewById(action));
            }
            JobTests.tap(JobTests.seen(promotion.findViewById(R.id.image_view_offer_image)));
            RecyclerView offer = screen(main, "OffersDetailOrphanFragment").requireView().findViewById(R.id.offers_recycler_view);
            await(() -> offer.getChildCount() > 0);
            String title = null;
            for (JsonElement n : Backend.state().getAsJsonArray("news")) {
                if (n.getAsJsonObject().has("bannerOffers") && n.getAsJsonObject().get("bannerOffers").getAsBoolean()) title = n.getAsJsonObject().get("title").getAsString();
            }
            assertEquals(title, ((TextView) offer.getChildAt(0).findViewById(R.id.title_text)).getText().toString());
        }
    }

    /** The second SIM picked on the lines sheet: its landing page (LANDING) shows its next best action, whose button opens the offers it names. */
    @Test
    public void theLandingPageOfALinePickedOpensTheOffersItsButtonNames() throws InterruptedException {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            JobTests.tap(main.findViewById(R.id.line_number_container));
            RecyclerView lines = screen(main, app.lines.LinesBottomSheetDialog.class.getName()).requireView().findViewById(R.id.lines_recycler);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the sheet slides up
            JobTests.tap(row(lines, R.id.widget_change_line_item_number_text_view, "Seconda SIM")
                    .findViewById(R.id.widget_change_line_item_change_line_item_constrain_layout));

            View landing = screen(main, "LandingFragment").requireView();
            ViewGroup ctas = landing.findViewById(R.id.ctas_container);
            await(() -> ctas.getChildCount() > 0);
            assertEquals("Giga 50 anche sulla seconda SIM", ((TextView) landing.findViewById(R.id.title)).getText().toString());
            assertEquals("Scopri", ((TextView) ctas.getChildAt(0).findViewById(R.id.nba_call_to_action)).getText().toString());
            JobTests.tap(ctas.getChildAt(0));
            await(() -> JobTests.shown(main, OffersFragment.class) != null && JobTests.shown(main, OffersFragment.class).isResumed());
            assertTrue(JobTests.shown(main, OffersFragment.class).isResumed());
        }
    }

    /** The side menu's notifications item opens the notification centre; the automatic top-up news' card opens the top-up its news names. */
    @Test
    public void aNotificationCentreCardOpensWhatItsNewsNames() throws InterruptedException {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            // the campaign SDK registers the device with its server in the background: the line's news once it knows them
            JobTests.lineNews();
            JobTests.menuItem(main, "NEWS");

            RecyclerView cards = screen(main, "NotificationCenterFragment").requireView().findViewById(R.id.notification_center_list);
            // the newest news' card, then the others once shown all
            JobTests.tap(row(cards, R.id.separator, main.getString(R.string.notification_center_show_more_action)));
            // a card shows its texts (and takes a tap) once its image has loaded or failed
            View[] card = new View[1];
            await(() -> (card[0] = titled(cards, "Ricarica automatica")) != null);
            assertNotNull("no card of the automatic top-up news", card[0]);
            JobTests.tap(card[0].findViewById(R.id.card_container));
            JobTests.shows(main, "TopUpRootFragment");
        }
    }

    /**
     * With the prompt enabled and its counts reached, the dashboard asks for a rating once, though each update of the line
     * asks again; answered "not now", the next reading of the line asks no more.
     */
    @Test
    public void theRatingPromptIsShownOnceAtATime() throws InterruptedException {
        JsonObject rating = Backend.state().getAsJsonObject("appConfig").getAsJsonObject("rating");
        rating.addProperty("enablePrompt", true);
        rating.addProperty("eventsUntilPrompt", "0");
        rating.addProperty("usesUntilPrompt", "0");
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            Supplier<Long> prompts = () -> main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof app.feedback.RatingDialog).count();
            TextView credit = screen(main, "MobileDashboardFragment").requireView().findViewById(R.id.widget_credit_header_credit_value_prox_add);
            await(() -> prompts.get() > 0 && credit.getText().toString().endsWith("12.5€"));
            // the dashboard reads the line again under the prompt (as the app asks after a landing page): it asks again, one prompt
            it.wind.valvoNix.managers.ValvoNixManager manager = DaggerManager.getInstance().getAppComponent().valvoNixManager();
            int asked = manager.getRatingEvents();
            manager.requestUpdateDashboard();
            await(() -> manager.getRatingEvents() > asked);
            JobTests.laidOut(credit);
            assertEquals(1L, (long) prompts.get());
            // answered "not now" (then the monitoring popup under it)
            JobTests.tap(JobTests.button(main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof app.feedback.RatingDialog)
                    .map(f -> ((DialogFragment) f).requireDialog()).findFirst().get(), R.id.dialog_link));
            Dialog monitoring = JobTests.titled(main, R.string.geolocation_phone_permissions_title);
            if (monitoring != null) JobTests.tap(JobTests.button(monitoring, R.id.dialog_button_cancel, R.id.dialog_button_cancel_l));
            // the home tab shows the dashboard again, which reads the line again: the answer's hours have not passed
            Fragment first = main.getSupportFragmentManager().findFragmentByTag("MobileDashboardFragment");
            JobTests.tap(main.findViewById(R.id.first_tab_container));
            await(() -> main.getSupportFragmentManager().findFragmentByTag("MobileDashboardFragment") != first
                    && main.getSupportFragmentManager().findFragmentByTag("MobileDashboardFragment").getView() != null);
            TextView again = screen(main, "MobileDashboardFragment").requireView().findViewById(R.id.widget_credit_header_credit_value_prox_add);
            await(() -> again.getText().toString().endsWith("12.5€"));
            assertTrue(first != main.getSupportFragmentManager().findFragmentByTag("MobileDashboardFragment"));
            assertEquals(0L, (long) prompts.get());
        }
    }

    /**
     * The dashboard's menu opens its settings: a prepaid line shows data, minutes and SMS until the customer chooses; the
     * line read again, each box unticked leaves nothing to confirm, the minutes ticked again are confirmed, and the settings opened again show them alone.
     */
    @Test
    public void theDashboardIsCustomisedWithTheBoxesOfItsCounters() throws InterruptedException {
        try (ActivityController<MainActivity> signedIn = JobTests.signedIn()) {
            MainActivity main = signedIn.get();
            ViewGroup boxes = customDashboard(main);
            assertEquals(3, boxes.getChildCount());
            for (int i = 0; i < 3; i++) assertTrue(((CheckBox) boxes.getChildAt(i)).isChecked());
            // the line read again rebuilds the boxes: the ones it replaces are no longer counted as ticked
            DashboardStore lines = app.di2.DaggerManager.getInstance().getSessionComponentHolder().getRepositoryComponent();
            lines.selectLine(lines.getLineLiveData().getValue());
            JobTests.settled();
            String minutes = ((CheckBox) boxes.getChildAt(1)).getText().toString();
            for (int i = 0; i < 3; i++) JobTests.tap(boxes.getChildAt(i));
            assertFalse(main.findViewById(R.id.dashboard_custom_confirm).isEnabled());
            JobTests.tap(boxes.getChildAt(1));
            JobTests.confirm(dialogAfter(main, () -> JobTests.tap(main.findViewById(R.id.dashboard_custom_confirm))));
            await(() -> main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof CustomDashboardFragment));

            ViewGroup again = customDashboard(main);
            assertEquals(3, again.getChildCount());
            for (int i = 0; i < 3; i++) assertEquals(i == 1, ((CheckBox) again.getChildAt(i)).isChecked());
            assertEquals(minutes, ((CheckBox) again.getChildAt(1)).getText().toString());
        }
    }

    /** The dashboard's menu (its kebab button), its settings item: the customise screen's boxes, once listed. */
    private static ViewGroup customDashboard(MainActivity main) throws InterruptedException {
        await(() -> main.findViewById(R.id.dashboard_kebab_menu) != null && main.findViewById(R.id.dashboard_kebab_menu).isShown());
        Dialog menu = dialogAfter(main, () -> JobTests.tap(main.findViewById(R.id.dashboard_kebab_menu)));
        JobTests.tap(menu.findViewById(R.id.kebab_menu_customize_cta));
        Supplier<View> screen = () -> main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CustomDashboardFragment && f.getView() != null)
                .map(Fragment::getView).findFirst().orElse(null);
        await(() -> screen.get() != null && ((ViewGroup) screen.get().findViewById(R.id.customDashboardPre)).getChildCount() > 0);
        assertNotNull("no customise screen", screen.get());
        return screen.get().findViewById(R.id.customDashboardPre);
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
}
