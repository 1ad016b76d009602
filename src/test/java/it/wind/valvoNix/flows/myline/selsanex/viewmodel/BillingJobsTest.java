package it.wind.valvoNix.flows.myline.selsanex.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static it.wind.valvoNix.JobTests.await;
import static it.wind.valvoNix.JobTests.tapRow;
import static it.wind.valvoNix.JobTests.dialog;
import static it.wind.valvoNix.JobTests.data;
import static it.wind.valvoNix.JobTests.next;
import static it.wind.valvoNix.JobTests.value;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.tabs.TabLayout;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsPayFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsProofFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.DebitsAndCreditsFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.MovementsFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.SiaWebViewBillsPayFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsagesFragment;
import java.util.Arrays;
import android.webkit.WebView;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsProofDialogFragment;
import it.wind.valvoNix.flows.myline.account.view.AccountThankYouPageFragment;
import it.wind.valvoNix.flows.myline.account.view.AddContoFragment;
import it.wind.valvoNix.flows.myline.account.view.ChooseValueDialogFragment;
import it.wind.valvoNix.flows.myline.account.view.PaymentMethodsListFragment;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;



import androidx.lifecycle.LiveData;
import app.model2.Line;
import billing.Bill;
import app.model2.WindCredential;
import firebase.Failure;
import firebase.Success;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.myline.account.view.AccountFragment;
import it.wind.valvoNix.flows.myline.account.viewmodel.AccountViewModel;
import paymentdata.PaymentDataFragment;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsFragment;
import it.wind.valvoNix.flows.profile.econtoflow.view.QuanedexFragment;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import stubs.backend.Backend;

/**
 * The credit, usage, bills and payments jobs through the view model the movements and bills
 * screens take from the app's own DI (the G2 movements flow component), signed in against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {

    private static final String MOBILE = "3331234567";
    private static final String LANDLINE = "0612345678";

    private ValvoNixManager manager;
    private MovementsViewModel vm;
    private ActivityController<MainActivity> main;
    /** The started app of a screen test, closed at its end (its screens would follow the next test's sign-in). */
    private ActivityController<MainActivity> signedIn;

    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
    }

    /** Each test from the data file, unpaid, with the flow components (kept by the static DaggerManager) built afresh on its graph. */
    @Before
    public void reset() {
        Backend.reset();
        Backend.setPaid(false);
        DaggerManager.getInstance().releaseSelsaNexComponent();
        DaggerManager.getInstance().releaseAccountFlowComponent();
        DaggerManager.getInstance().releaseInstallmentFlowComponent();
        DaggerManager.getInstance().releaseVelbeLorComponent();
        DaggerManager.getInstance().releaseQuanedexFlowComponent();
        app.di2.DaggerManager.getInstance().releasePaymentComponent();
        app.di2.DaggerManager.getInstance().releaseTrackingComponent();
    }

    @After
    public void close() {
        if (signedIn != null) signedIn.close();
        if (main != null) main.close();
    }

    /** Signs in as the login screen does and takes the movements screens' view model. */
    private void signIn() throws InterruptedException {
        // the main screen created (its graph, and the host of the screens)
        main = Robolectric.buildActivity(MainActivity.class).create();
        manager = DaggerManager.getInstance().getAppComponent().valvoNixManager();
        assertTrue(value(manager.login(new WindCredential("mario.rossi@example.com", "Prova.2025!", false))) instanceof Success);
        value(manager.getLines());
        await(() -> !manager.getLines().getValue().isEmpty());
        BillsFragment fragment = new BillsFragment();
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(fragment);
        vm = fragment.mViewMovementsModelFactory.create(MovementsViewModel.class);
    }

    /** The line chooser's choice, once the screen shows the line the app chose first. */
    private void choose(String lineId) throws InterruptedException {
        if (vm == null) signIn();
        await(() -> vm.getCurrentLine() != null);
        for (Line line : manager.getLines().getValue()) {
            if (line.getId().equals(lineId)) manager.setCurrentLineV2(line);
        }
        assertEquals(lineId, vm.getCurrentLine().getId());
    }

    /** The bill of the data file in the stand-in's state. */
    private static JsonObject backendBill(String number) {
        for (JsonElement bill : Backend.state().getAsJsonArray("bills")) {
            if (bill.getAsJsonObject().get("billNumber").getAsString().equals(number)) return bill.getAsJsonObject();
        }
        throw new AssertionError("no bill " + number);
    }

    /** The side menu's credit item (CONTO: the credit and bonus screen) shows the line's standard credit and its bonus. */
    @Test
    public void theCreditAndItsBonusShowFromTheSideMenu() throws InterruptedException {
        RecyclerView rows = fromMenu("CONTO", it.wind.valvoNix.flows.myline.selsanex.view.CreditSubAccountFragment.class).requireView()
                .findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // the data file's mobile line: 12.50 of credit, 2.00 of it a bonus
        JsonObject line = Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject();
        String values = rows(rows, R.id.value_text).toString().replace(',', '.');
        assertTrue(values, values.contains(String.valueOf(line.get("credit").getAsDouble() - line.get("creditBonus").getAsDouble())));
        assertTrue(values, values.contains(String.valueOf(line.get("creditBonus").getAsDouble())));
    }

    @Test
    public void billsListWithTheirPdfAndTheUnpaidOneToPay() throws InterruptedException, IOException {
        choose(LANDLINE);
        List<Bill> bills = data(next(vm.getBills(), vm::refreshBill));
        assertEquals(3, bills.size());
        Bill unpaid = bills.get(2);
        assertEquals("F2025-000633", unpaid.getBillNumber());
        assertTrue(unpaid.isPayable());
        assertEquals(36.49, unpaid.getAmountDue(), 0.001);
        assertFalse(bills.get(0).isPayable());

        // the bills screen as its route opens it (the movements screen on its bills tab): the unpaid bill's row has the
        // pay button; its download icon hands the PDF to MainActivity, which enqueues it with the session's headers
        JobTests.started(main).visible();
        manager.appReady(); // the splash flow's end (its terms page is StartIT's): the main screen observes, shows the line's dashboard
        await(() -> main.get().getSupportFragmentManager().findFragmentByTag("FixDashboardFragment") != null);
        // the dashboard asks for the network monitoring's permissions (a first access): not now
        await(() -> JobTests.titled(main.get(), R.string.geolocation_phone_permissions_title) != null);
        JobTests.tap(JobTests.button(JobTests.titled(main.get(), R.string.geolocation_phone_permissions_title), R.id.dialog_button_cancel, R.id.dialog_button_cancel_l));
        DaggerManager.getInstance().getMainComponent().rootCoordinator().switchFlowByItem(RootCoordinator.Route.BILLS);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment movements = main.get().getSupportFragmentManager().findFragmentByTag("MovementsFragment");
        java.util.function.Supplier<Fragment> tab = () -> movements.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BillsFragment && f.getView() != null).findFirst().orElse(null);
        await(() -> tab.get() != null);
        RecyclerView list = tab.get().requireView().findViewById(R.id.movements_bills_recycler_view);
        await(() -> list.getChildCount() == 3);
        View row = list.getChildAt(2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.movements_item_bill_pay_button).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.movements_item_bill_pay_button).getVisibility());
        JobTests.tap(row.findViewById(R.id.movements_item_bill_download_image_view));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.get().getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest enqueued = shadowOf(downloads.getRequest(0));
        Request.Builder fetch = new Request.Builder().url(enqueued.getUri().toString());
        for (android.util.Pair<String, String> header : enqueued.getRequestHeaders()) fetch.header(header.first, header.second);
        try (Response pdf = new OkHttpClient().newCall(fetch.build()).execute()) {
            assertEquals(200, pdf.code());
            assertTrue(pdf.header("Content-Disposition").contains("F2025-000633"));
            assertTrue(pdf.body().string().startsWith("%PDF"));
        }
    }

    /** A bill opened on the G3 bills screen (DownloadWindFragment.openFarcBill): its detail tells the screen the PDF is ready; an unknown bill is an error. */
    @Test
    public void g3BillPdfIsReadyForAKnownBillOnly() throws InterruptedException {
        signIn();
        app.dashboard.state.DashboardStore store = app.di2.DaggerManager.getInstance().getSessionComponentHolder().getRepositoryComponent();
        assertEquals(billing2.PdfStatus.READY_PDF, data(next(store.observePdfStatus(), () -> store.unlinkAccount("K2000002", "F2025-000633", "1"))));
        assertTrue(next(store.observePdfStatus(), () -> store.unlinkAccount("K2000002", "F0000-000000", "1")) instanceof Failure);
    }

    /** The contract's billing settings in the stand-in's state. */
    private static JsonObject backendBilling(String contractId) {
        for (JsonElement contract : Backend.state().getAsJsonArray("contracts")) {
            JsonObject k = contract.getAsJsonObject();
            if (k.get("id").getAsString().equals(contractId)) return k.has("billing") ? k.getAsJsonObject("billing") : new JsonObject();
        }
        throw new AssertionError("no contract " + contractId);
    }

    /** The shown view that bears the word (its own text, as a switch's). */
    private static View worded(View root, String word) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(word)) return root;
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = worded(((android.view.ViewGroup) root).getChildAt(i), word);
            if (found != null) return found;
        }
        return null;
    }

    /** The screen's question confirmed, then its answer (done, or refused) acknowledged. */
    private void confirmedAndAnswered() throws InterruptedException {
        await(() -> JobTests.dialog(signedIn.get()) != null);
        android.app.Dialog asked = JobTests.dialog(signedIn.get());
        JobTests.confirm(asked);
        await(() -> JobTests.dialog(signedIn.get()) != null && JobTests.dialog(signedIn.get()) != asked);
        JobTests.confirm(JobTests.dialog(signedIn.get()));
    }

    /**
     * The landline's bills tab, its e-bill button: the e-bill switch, tapped by its word, turns the e-bill off, then on
     * with the address typed twice (an invalid one refused); the traffic detail's switch, by its word, turns it on.
     */
    @Test
    public void eBillIsTurnedOnWithAnEmailAndAnInvalidOneIsRefused() throws InterruptedException {
        conto();
        link("valvonix://movimenti");
        JobTests.tab(screen(MovementsFragment.class).requireView().findViewById(R.id.movements_tab_layout), 1);
        View toEBill = screen(BillsFragment.class).requireView().findViewById(R.id.movements_bills_go_to_payment_button);
        await(toEBill::isShown);
        JobTests.tap(toEBill);
        View eBill = screen(QuanedexFragment.class).requireView();
        String eBillWord = eBill.getContext().getString(R.string.account_quanedex);
        manager = DaggerManager.getInstance().getAppComponent().valvoNixManager();
        String contract = manager.getCurrentLine().getValue().getContractId();
        await(() -> eBill.findViewById(R.id.profile_e_account_switch_compat).hasOnClickListeners());  // the line's billing read
        // the e-bill's address (the data file's), not the customer's e-mail
        assertEquals("bollette.rossi@example.com", text(eBill, R.id.profile_e_account_subtitle_text_view));
        // on (the data file's): off, confirmed
        JobTests.tap(worded(eBill, eBillWord));
        confirmedAndAnswered();
        assertFalse(backendBilling(contract).get("eBill").getAsBoolean());
        for (String address : new String[] {"non-una-email", "mario.rossi@example.com"}) {
            JobTests.tap(worded(eBill, eBillWord));
            // each e-mail field says what it is for
            assertEquals(eBill.getContext().getString(R.string.profile_e_account_email_hint), hint(eBill, R.id.profile_e_account_email_edit_text));
            assertEquals(eBill.getContext().getString(R.string.profile_e_account_email_confirmation_hint), hint(eBill, R.id.profile_e_account_email_confirmation_edit_text));
            ((TextView) eBill.findViewById(R.id.profile_e_account_email_edit_text)).setText(address);
            ((TextView) eBill.findViewById(R.id.profile_e_account_email_confirmation_edit_text)).setText(address);
            JobTests.tap(eBill.findViewById(R.id.profile_e_account_confirm_button));
            confirmedAndAnswered();
            assertEquals(address.contains("@"), backendBilling(contract).get("eBill").getAsBoolean());
        }
        assertEquals("mario.rossi@example.com", backendBilling(contract).get("eBillEmail").getAsString());
        JobTests.tap(worded(eBill, eBill.getContext().getString(R.string.profile_traffic_details)));
        confirmedAndAnswered();
        assertTrue(backendBilling(contract).get("trafficDetail").getAsBoolean());

        // the G3 e-bill screen turns it off through the G3 store (it reads the signed-in profile the G3 facade keeps)
        manager.loadProfileApp(true, false, "mario.rossi@example.com");
        await(() -> api.request.LoginState.getInstance().getProfile() != null);
        app.profile.quanedex.QuanedexFragment g3 = new app.profile.quanedex.QuanedexFragment();
        app.di2.DaggerManager.getInstance().getOffersComponent().inject(g3);
        quanedex.QuanedexViewModel g3Quanedex = g3.viewModelFactory.create(quanedex.QuanedexViewModel.class);
        assertTrue(next(g3Quanedex.getQuanedexUpdateLiveData(), () -> g3Quanedex.deactivate("")) instanceof Success);
        // for the line the G3 facade keeps: the profile's first, the mobile line
        assertFalse(backendBilling("K2000001").get("eBill").getAsBoolean());
    }

    /** The device's pictures (camera or gallery, hosts): a content provider that names the type of the image it hands the code. */
    public static class Pictures extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return "image/jpeg"; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** The G3 accounting documents of a line with a device: the contract's payments its documents are matched with. */
    @Test
    public void g3AccountingDocumentsListTheContractPayments() throws InterruptedException {
        choose(MOBILE);
        account.AccountingDocumentsFragment fragment = new account.AccountingDocumentsFragment();
        app.di2.DaggerManager.getInstance().getPaymentComponent().inject(fragment);
        account2.AccountViewModel account = fragment.mViewAccountModelFactory.create(account2.AccountViewModel.class);
        List<billing.TiedPayment> payments = data(next(account.getFarcPaymentsLiveData(), account::goToPaymentMethodsCdf));
        assertEquals(3, payments.size());
        assertEquals("R2025-04", payments.get(0).getBillNumber());
        assertEquals(12.0, payments.get(0).getAmount(), 0.001);
    }

    // ------------------------------------------------------------------ the screens, from the started app

    /** The screen of the given class the app shows (in the main screen or in a screen's tabs), once it has its view. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F shown(FragmentManager screens, Class<F> type) {
        for (Fragment f : screens.getFragments()) {
            if (type.isInstance(f) && f.getView() != null && f.isResumed()) return (F) f;
            if (f.isAdded()) {
                F inner = shown(f.getChildFragmentManager(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    private static String tree(FragmentManager screens) {
        StringBuilder out = new StringBuilder("[");
        for (Fragment f : screens.getFragments()) {
            out.append(f.getClass().getSimpleName()).append(f.isResumed() ? "" : "(not resumed)").append(f.getView() == null ? "(no view)" : "");
            if (f.isAdded()) out.append(tree(f.getChildFragmentManager()));
            out.append(' ');
        }
        return out.append(']').toString();
    }

    private <F extends Fragment> F screen(Class<F> type) throws InterruptedException {
        await(() -> shown(signedIn.get().getSupportFragmentManager(), type) != null);
        F found = shown(signedIn.get().getSupportFragmentManager(), type);
        assertTrue("no " + type.getSimpleName() + " in " + tree(signedIn.get().getSupportFragmentManager()), found != null);
        return found;
    }

    /** Signed in, the screen shown settled, the side menu's item of the action, tapped until its screen shows. */
    private <F extends Fragment> F fromMenu(String action, Class<F> type) throws InterruptedException {
        if (signedIn == null) signedIn = JobTests.signedIn();
        JobTests.settled();
        await(() -> {
            if (shown(signedIn.get().getSupportFragmentManager(), type) != null) return true;
            try {
                JobTests.menuItem(signedIn.get(), action);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return shown(signedIn.get().getSupportFragmentManager(), type) != null;
        });
        return screen(type);
    }

    /** Opens a link of the app (MainActivity.onNewIntent), signed in with the kept session. */
    private void link(String link) throws InterruptedException {
        if (signedIn == null) signedIn = JobTests.signedIn();
        signedIn.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String hint(View screen, int id) {
        return String.valueOf(((TextView) JobTests.seen(screen.findViewById(id))).getHint());
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of a list's rows in the given view of each row. */
    private static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** The shown texts of every row of a list in the given view of each row, scrolling to each row as a user does. */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            View v = row == null ? null : row.itemView.findViewById(id);
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        }
        return out;
    }


    /** The row of a list that shows the given view, scrolled to. */
    private static View row(RecyclerView list, int id) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && row.itemView.findViewById(id) != null) return row.itemView;
        }
        return null;
    }

    /** A call and an other cost of the line a month before this one (the usages tabs are the current month and the five before it). */
    private static java.time.LocalDate lastMonthsCall() {
        java.time.LocalDate day = java.time.LocalDate.now().minusMonths(1).withDayOfMonth(10);
        JsonObject call = new JsonObject();
        call.addProperty("type", "VOICE");
        call.addProperty("date", day + "T10:00:00");
        call.addProperty("number", "3407654321");
        call.addProperty("volume", "00:02:05");
        call.addProperty("amount", 2.08);
        call.addProperty("cost", 1.2);
        call.addProperty("operator", "Altro");
        Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().getAsJsonArray("traffic").add(call);
        JsonObject other = call.deepCopy();  // and a service's cost, another kind
        other.addProperty("type", "OTHER");
        other.addProperty("cost", 1.49);
        Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().getAsJsonArray("traffic").add(other);
        return day;
    }

    /** The movements link shows the line's usage by kind, period by period: a month picked on the tabs shows that month's calls and cost. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // texts measured as on a device
    public void movementsOfAChosenPeriod() throws InterruptedException {
        lastMonthsCall();
        JsonObject sms = lastMonths("SMS", "3471122334", "1", 1);
        JsonObject data = lastMonths("DATA", "", "300 MB", 300);
        link("valvonix://movimenti");
        UsagesFragment usages = screen(UsagesFragment.class);
        TabLayout periods = usages.requireView().findViewById(R.id.usages_tab_layout);
        RecyclerView kinds = usages.requireView().findViewById(R.id.movements_usages_recycler_view);
        assertEquals(6, periods.getTabCount());
        // each period tab reads its whole month name on one line
        for (int i = 0; i < periods.getTabCount(); i++) {
            TextView month = periods.getTabAt(i).getCustomView().findViewById(R.id.item_title_period);
            assertEquals(month.getText() + " broken", 1, month.getLineCount());
        }
        // this month: no traffic, a row of nothing for each kind
        await(() -> kinds.getChildCount() == 3);
        assertEquals(Arrays.asList("0"), column(kinds, R.id.movements_item_usage_calls_number_value_text_view));
        JobTests.tab(periods, 1);
        await(() -> column(kinds, R.id.movements_item_usage_calls_number_value_text_view).contains("1"));
        assertEquals(Arrays.asList("1"), column(kinds, R.id.movements_item_usage_calls_number_value_text_view));
        assertEquals("0205", column(kinds, R.id.movements_item_usage_calls_duration_value_text_view).get(0).replaceAll("\\D", ""));
        assertTrue(text(usages.requireView(), R.id.movements_usages_amount_gdp), text(usages.requireView(), R.id.movements_usages_amount_gdp).contains("2,69"));
        // the other costs' row reads its word
        assertTrue(rows(kinds, R.id.title).toString(), rows(kinds, R.id.title).contains("Altro"));
        // the period's total reads its word beside it, not as the last row's
        View total = JobTests.seen(usages.requireView().findViewById(R.id.movements_usages_amount_gdp));
        View label = JobTests.seen(usages.requireView().findViewById(R.id.movements_usages_total_label));
        assertEquals("Totale", ((TextView) label).getText().toString());
        assertEquals(total.getParent(), label.getParent());
        assertEquals(label.getTop(), total.getTop());
        // the calls' row opens their details, whose summary (the calls' total) is reached by scrolling
        JobTests.tap(row(kinds, R.id.movements_item_usage_calls_number_value_text_view));
        View details = screen(it.wind.valvoNix.flows.myline.selsanex.view.UsageDetailsFragment.class).requireView();
        JobTests.seen(details.findViewById(R.id.usages_details_summary_layout));
        assertEquals("TOTALE CHIAMATE", text(details, R.id.movements_usages_type_text));
        // the call's row reads its length, under the list's heading for it
        RecyclerView calls = details.findViewById(R.id.movements_usage_details_recycler_view);
        await(() -> calls.getChildCount() == 2);
        assertEquals("Durata", text(JobTests.seen(calls.getChildAt(0)), R.id.header_type_duration));
        assertEquals("02 min 05 sec", text(JobTests.seen(calls.getChildAt(1)), R.id.movements_item_usage_details_type_duration_text_view));
        JobTests.seen(details.findViewById(R.id.movements_usages_amount_gdp));
        assertTrue(text(details, R.id.movements_usages_amount_gdp), text(details, R.id.movements_usages_amount_gdp).contains("1,20"));

        // back on the kinds, the SMS' details, then the data's: each new page shows its own rows, each row its kind or
        // volume (not the call's length it held), under the list's headings for it
        RecyclerView texts = detailsAfter(R.id.movements_item_usage_message_number_value_text_view, sms);
        assertEquals(Arrays.asList("Tipo", "Destinatario"), Arrays.asList(text(texts.getChildAt(0), R.id.header_type_duration), text(texts.getChildAt(0), R.id.header_number)));
        assertEquals("SMS", text(JobTests.seen(texts.getChildAt(1)), R.id.movements_item_usage_details_type_duration_text_view));
        RecyclerView volumes = detailsAfter(R.id.movements_item_usage_data_number_value_text_view, data);
        assertEquals(Arrays.asList("Traffico", "Tipo di navigazione"), Arrays.asList(text(volumes.getChildAt(0), R.id.header_type_duration), text(volumes.getChildAt(0), R.id.header_number)));
        assertEquals(String.format(java.util.Locale.ITALY, "%.2f MB", data.get("amount").getAsDouble()), text(JobTests.seen(volumes.getChildAt(1)), R.id.movements_item_usage_details_type_duration_text_view));
    }

    /** Last month's one call, of exactly an hour: the calls' row of that month reads its hour, not none. */
    @Test
    public void aCallOfAnHourReadsItsHourInTheMovements() throws InterruptedException {
        lastMonthsCall();
        JsonArray traffic = Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().getAsJsonArray("traffic");
        traffic.get(traffic.size() - 2).getAsJsonObject().addProperty("volume", "01:00:00");
        link("valvonix://movimenti");
        UsagesFragment usages = screen(UsagesFragment.class);
        RecyclerView kinds = usages.requireView().findViewById(R.id.movements_usages_recycler_view);
        JobTests.tab(usages.requireView().findViewById(R.id.usages_tab_layout), 1);
        await(() -> column(kinds, R.id.movements_item_usage_calls_number_value_text_view).contains("1"));
        assertEquals("010000", column(kinds, R.id.movements_item_usage_calls_duration_value_text_view).get(0).replaceAll("\\D", ""));
    }

    /** An event of the line on the day of lastMonthsCall's call, at no cost. */
    private static JsonObject lastMonths(String type, String number, String volume, int amount) {
        JsonArray traffic = Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().getAsJsonArray("traffic");
        JsonObject event = traffic.get(traffic.size() - 1).getAsJsonObject().deepCopy();
        event.addProperty("type", type);
        event.addProperty("number", number);
        event.addProperty("volume", volume);
        event.addProperty("amount", amount);
        event.addProperty("cost", 0.0);
        traffic.add(event);
        return event;
    }

    /**
     * From a details page back to the kinds by the header's back, last month's row of the kind (the one showing that view)
     * tapped: the new details' list once it shows the event's row.
     */
    private RecyclerView detailsAfter(int kind, JsonObject event) throws InterruptedException {
        Class<it.wind.valvoNix.flows.myline.selsanex.view.UsageDetailsFragment> page = it.wind.valvoNix.flows.myline.selsanex.view.UsageDetailsFragment.class;
        Fragment before = screen(page);
        JobTests.tap(signedIn.get().findViewById(R.id.main_toolbar_back_action));
        UsagesFragment usages = screen(UsagesFragment.class);
        RecyclerView kinds = usages.requireView().findViewById(R.id.movements_usages_recycler_view);
        TabLayout periods = usages.requireView().findViewById(R.id.usages_tab_layout);
        if (periods.getSelectedTabPosition() != 1) JobTests.tab(periods, 1);
        await(() -> row(kinds, kind) != null);
        JobTests.tap(row(kinds, kind));
        await(() -> shown(signedIn.get().getSupportFragmentManager(), page) != null && shown(signedIn.get().getSupportFragmentManager(), page) != before);
        RecyclerView list = screen(page).requireView().findViewById(R.id.movements_usage_details_recycler_view);
        String number = event.get("number").getAsString();
        await(() -> list.getChildCount() == 2 && number.equals(text(list.getChildAt(1), R.id.movements_item_usage_details_number_text_view)));
        assertEquals(2, list.getChildCount());
        assertEquals(number, text(list.getChildAt(1), R.id.movements_item_usage_details_number_text_view));
        return list;
    }

    /**
     * The debits and credits link opens that tab of the movements: the line's option renewals, with their dates and amounts.
     * After a line picked on the lines sheet, Movimenti has the credit tab only for a line with sub-accounts.
     */
    @Test
    public void debitsAndCreditsOfTheLine() throws InterruptedException {
        link("valvonix://addebiti-e-accrediti");
        DebitsAndCreditsFragment tab = screen(DebitsAndCreditsFragment.class);
        RecyclerView rows = tab.requireView().findViewById(R.id.debits_credits_recycler_view);
        await(() -> rows.getChildCount() > 2);
        // the renewals of the line's options
        List<String> options = new ArrayList<>();
        for (JsonElement o : Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().getAsJsonArray("options")) {
            options.add(o.getAsJsonObject().get("name").getAsString());
        }
        await(() -> rows(rows, R.id.movements_item_credits_and_debits_description_text_view).size() == options.size());
        assertEquals(options, rows(rows, R.id.movements_item_credits_and_debits_description_text_view));
        assertTrue(rows(rows, R.id.movements_item_credits_and_debits_amount_text_view).get(0).contains("3,00"));
        tapRow(rows, 1); // the first renewal, under the header, opens on its actual date and amount
        assertTrue(rows(rows, R.id.movements_item_credits_and_debits_actual_date_text_view).get(0).startsWith("30/06/2025"));

        // the second SIM, prepaid without sub-accounts: no credit tab (its page would be blank); the first line keeps it
        String credit = tab.getString(R.string.movements_residual_credit);
        List<String> tabs = movementsTabsOf("Seconda SIM");
        assertFalse(tabs.toString(), tabs.contains(credit));
        tabs = movementsTabsOf("Il mio cellulare");
        assertTrue(tabs.toString(), tabs.contains(credit));
        JobTests.tab(screen(MovementsFragment.class).requireView().findViewById(R.id.movements_tab_layout), tabs.indexOf(credit));
        JobTests.seen(screen(it.wind.valvoNix.flows.myline.selsanex.view.CreditSubAccountFragment.class).requireView().findViewById(R.id.main_content));
    }

    /** Home, the line of that alias picked on the lines sheet (the header's line), then Movimenti from the side menu: its tabs. */
    private List<String> movementsTabsOf(String alias) throws InterruptedException {
        MainActivity shown = signedIn.get();
        JobTests.menuItem(shown, "HOME");
        await(() -> shown.findViewById(R.id.change_line_icon).isShown());
        Thread.sleep(1600); // as a finger: the header takes a tap 1.5 s after the last, by the device's clock
        JobTests.tap(shown.findViewById(R.id.line_number_container));
        View[] line = new View[1];
        await(() -> {
            Fragment sheet = shown.getSupportFragmentManager().findFragmentByTag(app.lines.LinesBottomSheetDialog.class.getName());
            ViewGroup lines = sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(R.id.lines_recycler);
            for (int i = 0; lines != null && i < lines.getChildCount(); i++) {
                TextView name = JobTests.laidOut(lines.getChildAt(i)).findViewById(R.id.widget_change_line_item_number_text_view);
                if (name != null && alias.contentEquals(name.getText())) line[0] = lines.getChildAt(i);
            }
            return line[0] != null;
        });
        JobTests.tap(line[0].findViewById(R.id.widget_change_line_item_change_line_item_constrain_layout));
        MovementsFragment movements = fromMenu("TRAFFIC", MovementsFragment.class);
        TabLayout tabs = movements.requireView().findViewById(R.id.movements_tab_layout);
        await(() -> tabs.getTabCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }

    /** The landline's billing account, as its link with the line opens it (conto?m=): the bill to pay, and how bills are paid. */
    private AccountFragment conto() throws InterruptedException {
        link("valvonix://conto?m=" + LANDLINE + "&c=app");
        return screen(AccountFragment.class);
    }

    /**
     * Conto shows the unpaid bill with its amount and the payment method (the bank account's last digits); opened again
     * after the home tab (side menu's Conto), its documents row lists the contract's bills.
     */
    @Test
    public void contoShowsTheBillToPayThePaymentMethodAndTheDocumentsOnEveryVisit() throws InterruptedException {
        AccountFragment account = conto();
        RecyclerView cards = account.requireView().findViewById(R.id.account_list);
        await(() -> row(cards, R.id.payment_method_text) != null && row(cards, R.id.payment_id_value) != null);
        assertEquals(Arrays.asList("F2025-000633"), rows(cards, R.id.payment_id_value));
        assertTrue(rows(cards, R.id.payment_amount_value).get(0).contains("36,49"));
        assertTrue(rows(cards, R.id.payment_method_text).get(0).endsWith("3456"));

        JobTests.tap(signedIn.get().findViewById(R.id.first_tab_container));
        screen(it.wind.valvoNix.flows.dashboard.dashboardflow.view.DashboardFragment.class);
        RecyclerView again = fromMenu("ACCOUNT", AccountFragment.class).requireView().findViewById(R.id.account_list);
        String documents = RuntimeEnvironment.getApplication().getString(R.string.collection_accounting_documents_title);
        await(() -> row(again, R.id.description) != null && rows(again, R.id.description).contains(documents));
        // the documents' card shows with the bills, the list it opens is handed on with the bills' payments: both in
        JobTests.settled();
        for (int i = 0; i < again.getAdapter().getItemCount(); i++) {
            again.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View card = again.findViewHolderForAdapterPosition(i).itemView;
            if (card.findViewById(R.id.description) != null && documents.equals(text(card, R.id.description))) {
                JobTests.tap(card.findViewById(R.id.row));
                break;
            }
        }
        RecyclerView bills = screen(it.wind.valvoNix.flows.myline.account.view.AccountingDocumentsFragment.class).requireView()
                .findViewById(R.id.accounting_documents_recycler_view);
        List<String> numbers = new ArrayList<>();
        for (JsonElement b : Backend.state().getAsJsonArray("bills")) numbers.add(b.getAsJsonObject().get("billNumber").getAsString());
        await(() -> bills.getAdapter() != null && bills.getAdapter().getItemCount() >= numbers.size());
        List<String> shown = new ArrayList<>(rows(bills, R.id.payment_id_value));
        shown.addAll(rows(bills, R.id.bill_id_value));
        assertTrue(shown.toString(), shown.containsAll(numbers));
    }

    /** The card payment of the bill on the pay screen: its pay button opens the payment page, which returns done. */
    private SiaWebViewBillsPayFragment payOnThePage(BillsPayFragment pay) throws InterruptedException {
        TextView mail = pay.requireView().findViewById(R.id.editTextEmail);
        if (mail.getText().length() == 0) mail.setText("mario.rossi@example.com");
        SiaWebViewBillsPayFragment left = shown(signedIn.get().getSupportFragmentManager(), SiaWebViewBillsPayFragment.class);
        JobTests.settled();  // the payment methods' answers in
        JobTests.tap(pay.requireView().findViewById(R.id.movements_bills_pay_button));
        await(() -> shown(signedIn.get().getSupportFragmentManager(), SiaWebViewBillsPayFragment.class) != left);
        SiaWebViewBillsPayFragment page = screen(SiaWebViewBillsPayFragment.class);
        String transaction = null;
        for (java.util.Map.Entry<String, JsonElement> t : Backend.state().getAsJsonObject("transactions").entrySet()) {
            if ("Da pagare".equals(t.getValue().getAsJsonObject().get("status").getAsString())) transaction = t.getKey();
        }
        // the page, once loaded, returns to its done address (the web view hands it to the screen)
        WebView web = page.requireView().findViewById(R.id.sia_webview);
        String done = Backend.baseUrl() + "payment-page/" + transaction + "/done";
        await(() -> shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, done));
        return page;
    }

    /** The unpaid bill paid by card from its pay link: refused while the payment page is unpaid, paid once the test set it so. */
    @Test
    public void anUnpaidBillIsPaidByCardOnlyOncePaid() throws InterruptedException {
        conto();
        link("valvonix://pagamento-fatture");
        BillsPayFragment pay = screen(BillsPayFragment.class);
        assertEquals("F2025-000633", text(pay.requireView(), R.id.movements_bills_number_value_text_view));
        View button = pay.requireView().findViewById(R.id.movements_bills_pay_button);
        await(() -> button.isEnabled() && button.isShown());
        android.app.Dialog before = dialog(signedIn.get());
        payOnThePage(pay);
        // unpaid: the page's result is refused (a popup) and the bill stays to pay
        await(() -> dialog(signedIn.get()) != null && dialog(signedIn.get()) != before);
        assertTrue(dialog(signedIn.get()).findViewById(R.id.dialog_button_confirm).isShown());
        assertFalse(backendBill("F2025-000633").get("paid").getAsBoolean());
        JobTests.confirm(dialog(signedIn.get()));

        // paid: back on the pay screen, paid again
        Backend.setPaid(true);
        SiaWebViewBillsPayFragment page = payOnThePage(screen(BillsPayFragment.class));
        View thanks = page.requireView().findViewById(R.id.sia_thank_you_page);
        await(thanks::isShown);
        assertTrue(text(thanks, R.id.thank_you_amount_value), text(thanks, R.id.thank_you_amount_value).contains("36"));
        assertTrue(backendBill("F2025-000633").get("paid").getAsBoolean());
    }

    /** The bills' proof button lists the unpaid bill; a proof without its payment day is not sent, one with the day is. */
    @Test
    public void aProofIsSentForTheUnpaidBill() throws InterruptedException {
        // the landline's movements (its line chosen by the billing account's link): the bills tab
        conto();
        link("valvonix://movimenti");
        JobTests.tab(screen(MovementsFragment.class).requireView().findViewById(R.id.movements_tab_layout), 1);
        BillsFragment bills = screen(BillsFragment.class);
        View toProof = bills.requireView().findViewById(R.id.movements_bills_go_to_proof_button);
        await(toProof::isShown);
        JobTests.tap(toProof);
        RecyclerView unpaid = screen(BillsProofFragment.class).requireView().findViewById(R.id.movements_bills_proof_recycler_view);
        // shown over the bills, it hides them and takes the taps on its empty parts
        assertEquals(android.graphics.PixelFormat.OPAQUE, screen(BillsProofFragment.class).requireView().getBackground().getOpacity());
        assertTrue(screen(BillsProofFragment.class).requireView().isClickable());
        await(() -> unpaid.getChildCount() == 1);
        assertEquals(Arrays.asList("F2025-000633"), column(unpaid, R.id.movements_item_bills_to_proof_number_text_view));

        // no day picked: nothing is sent
        JobTests.tap(unpaid.getChildAt(0).findViewById(R.id.movements_item_bills_to_proof_image_view));
        JobTests.tap(screen(BillsProofDialogFragment.class).requireView().findViewById(R.id.movements_bills_proof_dialog_send_button));
        assertFalse(backendBill("F2025-000633").has("proof"));

        RecyclerView again = screen(BillsProofFragment.class).requireView().findViewById(R.id.movements_bills_proof_recycler_view);
        await(() -> again.getChildCount() == 1);
        JobTests.tap(again.getChildAt(0).findViewById(R.id.movements_item_bills_to_proof_image_view));
        View day = screen(BillsProofDialogFragment.class).requireView();
        JobTests.pick(day.findViewById(R.id.movements_bills_proof_dialog_year_spinner), 10);
        JobTests.pick(day.findViewById(R.id.movements_bills_proof_dialog_month_spinner), 6);
        JobTests.pick(day.findViewById(R.id.movements_bills_proof_dialog_day_spinner), 18);
        JobTests.tap(day.findViewById(R.id.movements_bills_proof_dialog_send_button));
        await(() -> backendBill("F2025-000633").has("proof"));
        assertEquals(java.time.Year.now() + "-06-18", backendBill("F2025-000633").getAsJsonObject("proof").get("date").getAsString());
    }

    /** Conto's payment settings (the payment method card's link). */
    private PaymentMethodsListFragment paymentSettings() throws InterruptedException {
        RecyclerView cards = conto().requireView().findViewById(R.id.account_list);
        await(() -> row(cards, R.id.payment_method_text) != null);
        JobTests.tap(row(cards, R.id.go_to_settings_action_container).findViewById(R.id.go_to_settings_action_container));
        return screen(PaymentMethodsListFragment.class);
    }

    /** Conto's billing address edited from its settings: the settings, opened again, show the change as pending. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void contoShowsTheEditedBillingAddressAsPending() throws InterruptedException {
        View settings = paymentSettings().requireView();
        await(() -> text(settings, R.id.indirizzo_text).length() > 0);
        JobTests.tap(JobTests.seen(settings.findViewById(R.id.edit_address_box)));
        JobTests.tap(screen(it.wind.valvoNix.flows.myline.account.view.AddressDialogFragment.class).requireView().findViewById(R.id.address_edit));
        View form = screen(it.wind.valvoNix.flows.myline.account.view.EditAddressDialogFragment.class).requireView();
        ((TextView) form.findViewById(R.id.city_edit_text)).setText("Milano");
        JobTests.tap(JobTests.seen(form.findViewById(R.id.confirm_edit_button)));
        JobTests.settled();
        View again = paymentSettings().requireView();
        await(() -> again.findViewById(R.id.address_pending_card).isShown());
        assertTrue(again.findViewById(R.id.address_pending_card).isShown());
    }

    /** From Conto the bills are paid from another bank account: an IBAN with wrong check digits is refused, a good one saved. */
    @Test
    public void contoChangesThePaymentMethodToABankAccount() throws InterruptedException {
        RecyclerView methods = paymentSettings().requireView().findViewById(R.id.account_list);
        await(() -> row(methods, R.id.edit_payment_method) != null);
        JobTests.tap(row(methods, R.id.edit_payment_method).findViewById(R.id.edit_payment_method));
        // the new method: a card or a bank account
        RecyclerView choice = screen(ChooseValueDialogFragment.class).requireView().findViewById(R.id.numbers_list);
        await(() -> choice.getChildCount() == 2);
        tapRow(choice, 1);
        View form = screen(AddContoFragment.class).requireView();
        ((TextView) form.findViewById(R.id.mail_edittext)).setText("mario.rossi@example.com");
        // a German IBAN (22 characters) passes the form's check as well
        ((TextView) form.findViewById(R.id.iban_edittext)).setText("DE89370400440532013000");
        assertTrue(form.findViewById(R.id.save_btn).isEnabled());
        ((TextView) form.findViewById(R.id.iban_edittext)).setText("IT12A0123456789012345678901");
        android.app.Dialog before = dialog(signedIn.get());
        JobTests.tap(form.findViewById(R.id.save_btn));
        // refused: the error is shown, the bank account stays
        await(() -> dialog(signedIn.get()) != null && dialog(signedIn.get()) != before);
        assertEquals("IT60X0542811101000000123456", backendBilling("K2000002").get("iban").getAsString());
        JobTests.confirm(dialog(signedIn.get()));

        ((TextView) form.findViewById(R.id.iban_edittext)).setText("IT74X0306909606100000063521");
        JobTests.tap(form.findViewById(R.id.save_btn));
        screen(AccountThankYouPageFragment.class);
        assertEquals("IT74X0306909606100000063521", backendBilling("K2000002").get("iban").getAsString());
        assertEquals("BANK_ACCOUNT", backendBilling("K2000002").get("paymentMethodType").getAsString());
    }

    /**
     * Two other lines' billing accounts whose card has an issue (the data's mdpIssue): Conto's warning on other lines opens
     * their payment methods, with the filter by line; the second line chosen in it lists that line's card.
     */
    @Test
    public void contoFiltersThePaymentMethodsOfOtherLinesWithAnIssueByLine() throws InterruptedException {
        for (int k : new int[]{0, 2}) {
            JsonObject refused = new JsonObject();
            refused.addProperty("paymentMethodType", "CREDIT_CARD");
            refused.addProperty("truncatedPan", "************000" + k);
            refused.addProperty("cardExpiry", "2024-11");
            refused.addProperty("mdpIssue", true);
            Backend.state().getAsJsonArray("contracts").get(k).getAsJsonObject().add("billing", refused);
        }
        RecyclerView cards = conto().requireView().findViewById(R.id.account_list);
        await(() -> row(cards, R.id.mdp_view) != null && row(cards, R.id.mdp_view).findViewById(R.id.mdp_view).isShown());
        JobTests.tap(row(cards, R.id.mdp_view).findViewById(R.id.mdp_view));
        View methods = screen(PaymentMethodsListFragment.class).requireView();
        RecyclerView list = methods.findViewById(R.id.account_list);
        await(() -> text(methods, R.id.line_value).equals(MOBILE) && row(list, R.id.edit_payment_method) != null
                && text(row(list, R.id.edit_payment_method), R.id.payment_method_type).contains("0000"));
        JobTests.tap(JobTests.seen(methods.findViewById(R.id.debits_detail_filter)));
        RecyclerView lines = screen(account.ChooseCdfDialog.class).requireView().findViewById(R.id.numbers_list);
        await(() -> lines.getChildCount() == 2);
        assertEquals(Arrays.asList(MOBILE, "3351234567"), column(lines, R.id.line_id_value));
        tapRow(lines, 1);
        await(() -> text(methods, R.id.line_value).equals("3351234567")
                && text(row(list, R.id.edit_payment_method), R.id.payment_method_type).contains("0002"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * The side menu's payment data on the line the app shows first (the mobile line, billed at the customer's address): the
     * address edited and saved shows in its summary, each of its fields saying what it takes; the e-bill's mails came back,
     * so its detail link opens the e-bill screen. At 320x470dp and (below) 360x640dp.
     */
    @Test
    public void theBillingAddressIsEditedFromTheSideMenuAndShown() throws InterruptedException {
        JsonObject bounced = new JsonObject();
        bounced.addProperty("eBillIssue", "QUANEDEX_EMAIL_FIRST_KO");
        bounced.addProperty("eBill", true);
        bounced.addProperty("eBillEmail", "m.rossi@example.org");
        Backend.state().getAsJsonArray("contracts").get(0).getAsJsonObject().add("billing", bounced);
        View data = fromMenu("DATIPAGAMENTO", PaymentDataFragment.class).requireView();
        await(() -> text(data, R.id.profile_city_value).equals("Roma"));
        // the address has no c/o: its field is empty, not the holder's surname
        assertEquals("", text(data, R.id.profile_among_value));
        JobTests.tap(data.findViewById(R.id.profile_edit_button));
        // each address field says what it takes, also once emptied (the ones filled below)
        int[][] fields = {{R.id.profile_address_edit_text, R.string.profile_address_hint}, {R.id.profile_civic_edit_text, R.string.profile_civic_hint},
                {R.id.profile_city_edit_text, R.string.profile_city_hint}, {R.id.profile_province_edit_text, R.string.profile_province_hint},
                {R.id.profile_postal_code_edit_text, R.string.profile_postal_code_hint}, {R.id.profile_among_edit_text, R.string.profile_among_hint},
                {R.id.profile_location_edit_text, R.string.profile_location_hint}};
        for (int i = 0; i < fields.length; i++) {
            TextView field = (TextView) JobTests.seen(data.findViewById(fields[i][0]));
            if (i < 5) field.setText("");
            assertEquals(signedIn.get().getString(fields[i][1]), String.valueOf(field.getHint()));
        }
        ((TextView) data.findViewById(R.id.profile_address_edit_text)).setText("Corso Buenos Aires");
        ((TextView) data.findViewById(R.id.profile_civic_edit_text)).setText("3");
        ((TextView) data.findViewById(R.id.profile_city_edit_text)).setText("Milano");
        ((TextView) data.findViewById(R.id.profile_province_edit_text)).setText("MI");
        ((TextView) data.findViewById(R.id.profile_postal_code_edit_text)).setText("20124");
        android.app.Dialog before = dialog(signedIn.get());
        JobTests.tap(data.findViewById(R.id.button_update_payment_data));
        await(() -> dialog(signedIn.get()) != null && dialog(signedIn.get()) != before);
        assertEquals("Milano", backendBilling("K2000001").getAsJsonObject("address").get("city").getAsString());
        JobTests.confirm(dialog(signedIn.get()));
        await(() -> text(data, R.id.profile_city_value).equals("Milano"));
        assertEquals("Corso Buenos Aires", text(data, R.id.profile_address_value));
        // a second save on the same screen shows its own dialog only, not the first save's again
        JobTests.tap(data.findViewById(R.id.profile_edit_button));
        ((TextView) data.findViewById(R.id.profile_city_edit_text)).setText("Torino");
        JobTests.tap(data.findViewById(R.id.button_update_payment_data));
        await(() -> text(data, R.id.profile_city_value).equals("Torino"));
        long settled = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > settled);
        assertEquals(1, signedIn.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof androidx.fragment.app.DialogFragment
                && ((androidx.fragment.app.DialogFragment) f).getDialog() != null && ((androidx.fragment.app.DialogFragment) f).getDialog().isShowing()).count());
        JobTests.confirm(dialog(signedIn.get()));
        assertEquals("m.rossi@example.org", text(data, R.id.profile_quanedex_by_email_value_text_view));
        JobTests.tap(data.findViewById(R.id.profile_quanedex_by_email_details));
        // the e-bill screen names the address whose mails came back
        View eBill = screen(QuanedexFragment.class).requireView();
        await(() -> text(eBill, R.id.profile_e_account_subtitle_text_view).equals("m.rossi@example.org"));
        assertEquals("m.rossi@example.org", text(eBill, R.id.profile_e_account_subtitle_text_view));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void theBillingAddressIsEditedFromTheSideMenuAndShownOnAPhone() throws InterruptedException {
        theBillingAddressIsEditedFromTheSideMenuAndShown();
    }

    /** In Conto's settings a PEC is set for the e-invoices and shows. */
    @Test
    public void thePecIsSetInContoAndShown() throws InterruptedException {
        View settings = paymentSettings().requireView();
        JobTests.tap(settings.findViewById(R.id.card_fattura_elettronica));
        View sheet = screen(account.PecEmailBottomSheet.class).requireView();
        ((TextView) sheet.findViewById(R.id.pec_email_edit_text).findViewById(R.id.editTextEmail)).setText("mario.rossi@pec.example.it");
        JobTests.tap(sheet.findViewById(R.id.attiva_btn));
        TextView pec = settings.findViewById(R.id.fattura_elettronica_indirizzo_text);
        await(() -> pec.getText().toString().equals("mario.rossi@pec.example.it"));
        assertEquals("mario.rossi@pec.example.it", pec.getText().toString());
        JobTests.settled();  // the screen shows it as it sends it
        assertEquals("mario.rossi@pec.example.it", backendBilling("K2000002").get("pec").getAsString());
        // the summary answered: neither error card shows
        assertFalse(settings.findViewById(R.id.bill_summary_error).isShown() || settings.findViewById(R.id.bills_dettail_traffic_error).isShown());
    }

    /** Picks a picture of the device for the upload screen's side, as the gallery hands it back. */
    private void pickPicture(app.upload2.UploadDocumentFragment upload, int side, android.net.Uri picture) throws InterruptedException {
        RecyclerView sides = upload.requireView().findViewById(R.id.recycler);
        row(sides, R.id.root_view);
        JobTests.tap(sides.findViewHolderForAdapterPosition(side).itemView.findViewById(R.id.root_view));
        // the source: a picture of the gallery (the device has no camera here)
        JobTests.tap(screen(app.upload2.DocumentUploadChoiceFragment.class).requireView().findViewById(R.id.chosen_type_button));
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = null;
        for (int i = 0; i < 200 && gallery == null; i++) {
            gallery = shadowOf(signedIn.get()).getNextStartedActivityForResult();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no gallery", gallery != null);
        shadowOf(signedIn.get()).receiveResult(gallery.intent, android.app.Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A news of the notification centre asks for the identity document (DOCUPLOAD): a passport (one page), then a driving licence (both sides) are chosen and uploaded. */
    @Test
    public void aPassportAndBothSidesOfADrivingLicenceAreUploaded() throws InterruptedException {
        // a news of the data file asking for the document instead
        JsonObject news = Backend.state().getAsJsonArray("news").get(1).getAsJsonObject();
        news.addProperty("notificheTitle", "Carica il tuo documento");
        news.addProperty("appCtaActionPrimary", "DOCUPLOAD");
        Robolectric.setupContentProvider(Pictures.class, "pictures");
        android.net.Uri front = android.net.Uri.parse("content://pictures/1"), back = android.net.Uri.parse("content://pictures/2");
        for (android.net.Uri picture : new android.net.Uri[]{front, back}) {
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStream(picture, new java.io.ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA);
        signedIn = JobTests.signedIn();
        // the campaign server's news of the line, once the device is registered
        JobTests.lineNews();
        // the passport: one page, no format to choose
        View types = documentNews();
        JobTests.tap(types.findViewById(R.id.radio_button_passaporto));
        // the types not chosen show the screen under them
        assertEquals(0, ((android.graphics.drawable.ColorDrawable) types.findViewById(R.id.constraint_cdi).getBackground()).getAlpha());
        JobTests.tap(types.findViewById(R.id.next_button));
        app.upload2.UploadDocumentFragment upload = screen(app.upload2.UploadDocumentFragment.class);
        pickPicture(upload, 0, front);
        uploaded(upload, 1);
        // the driving licence, front and back (the format proposed)
        types = documentNews();
        JobTests.tap(types.findViewById(R.id.radio_button_patente));
        JobTests.tap(types.findViewById(R.id.next_button));
        JobTests.tap(screen(app.upload2.SelectDocumentTypeFragment.class).requireView().findViewById(R.id.next_button));
        upload = screen(app.upload2.UploadDocumentFragment.class);
        pickPicture(upload, 0, front);
        assertFalse(upload.requireView().findViewById(R.id.next_button).isEnabled());
        pickPicture(upload, 1, back);
        uploaded(upload, 3);
    }

    /** A picture picked from the device's media documents whose file path (_data) is empty, as with scoped storage, is uploaded from a copy. */
    @Test
    public void aMediaDocumentWithoutAFilePathIsUploaded() throws InterruptedException {
        JsonObject news = Backend.state().getAsJsonArray("news").get(1).getAsJsonObject();
        news.addProperty("notificheTitle", "Carica il tuo documento");
        news.addProperty("appCtaActionPrimary", "DOCUPLOAD");
        // the media documents' provider, which the device lists as a documents provider, and the media store under it
        String documents = "com.android.providers.media.documents", pkg = RuntimeEnvironment.getApplication().getPackageName();
        Robolectric.setupContentProvider(Pictures.class, documents);
        Robolectric.setupContentProvider(Media.class, "media");
        android.content.pm.ProviderInfo provider = new android.content.pm.ProviderInfo();
        provider.packageName = pkg;
        provider.name = Pictures.class.getName();
        provider.authority = documents;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForProvider(new android.content.ComponentName(pkg, provider.name),
                new android.content.IntentFilter(android.provider.DocumentsContract.PROVIDER_INTERFACE));
        android.net.Uri picture = android.provider.DocumentsContract.buildDocumentUri(documents, "image:1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new java.io.ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA);
        signedIn = JobTests.signedIn();
        JobTests.lineNews();
        View types = documentNews();
        JobTests.tap(types.findViewById(R.id.radio_button_passaporto));
        JobTests.tap(types.findViewById(R.id.next_button));
        app.upload2.UploadDocumentFragment upload = screen(app.upload2.UploadDocumentFragment.class);
        pickPicture(upload, 0, picture);
        uploaded(upload, 1);
    }

    /** The media store's pictures: a picture's row has its name but no file path. */
    public static class Media extends Pictures {
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{"_data", "_display_name"});
            rows.addRow(new Object[]{null, "IMG_0001.jpg"});
            return rows;
        }
    }

    /** Opens the news asking for the document from the side menu's notifications, all its news shown by "show more" (once read, it is no longer the first): the document types' screen. */
    private View documentNews() throws InterruptedException {
        JobTests.menuItem(signedIn.get(), "NEWS");
        RecyclerView cards = screen(app.notifications.NotificationCenterFragment.class).requireView().findViewById(R.id.notification_center_list);
        await(() -> row(cards, R.id.separator) != null);
        JobTests.tap(row(cards, R.id.separator));
        View[] news = {null};
        await(() -> (news[0] = news(cards, "Carica il tuo documento")) != null);
        JobTests.tap(news[0].findViewById(R.id.card_container));
        return screen(app.upload2.UploadDocumentRootFragment.class).requireView();
    }

    /** The list's news card of that title, scrolled to (null: none). */
    private static View news(RecyclerView list, String title) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView shown = row == null ? null : row.itemView.findViewById(R.id.news_info_title);
            if (shown != null && shown.getText().toString().equals(title)) return row.itemView;
        }
        return null;
    }

    /** Sends the pictures picked and acknowledges the success: the customer then has that many documents. */
    private void uploaded(app.upload2.UploadDocumentFragment upload, int documents) throws InterruptedException {
        View next = upload.requireView().findViewById(R.id.next_button);
        await(next::isEnabled);
        android.app.Dialog before = dialog(signedIn.get());
        JobTests.tap(next);
        await(() -> Backend.state().getAsJsonObject("customer").has("documents")
                && Backend.state().getAsJsonObject("customer").getAsJsonArray("documents").size() == documents);
        assertEquals(documents, Backend.state().getAsJsonObject("customer").getAsJsonArray("documents").size());
        await(() -> dialog(signedIn.get()) != null && dialog(signedIn.get()) != before);
        JobTests.confirm(dialog(signedIn.get()));
    }

    /** The side menu's instalments item (RATEIZZAZIONE, shown for a line paying a phone in instalments) shows the phone's plan. */
    @Test
    public void theFinancedPhoneShowsItsInstalments() throws InterruptedException {
        View plan = fromMenu("RATEIZZAZIONE", it.wind.valvoNix.flows.myline.installment.view.InstallmentFragment.class).requireView();
        await(() -> text(plan, R.id.text_offer_name_value).length() > 0);
        // the data file's phone: 30 instalments of 12.00, 3 charged
        JsonObject phone = Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().getAsJsonObject("tied").getAsJsonArray("phones").get(0).getAsJsonObject();
        assertEquals(phone.get("offerName").getAsString(), text(plan, R.id.text_offer_name_value));
        assertEquals("27", text(plan, R.id.text_installment_missing_value));
        assertEquals("15/03/2025", text(plan, R.id.text_activation_date_value));
        assertEquals("12,00 €", text(plan, R.id.text_installment_number_value));
        // each value in its card, right under its label
        for (int[] row : new int[][] {{R.id.offer_name_label_tv, R.id.text_offer_name_value}, {R.id.monthly_rate_label_tv, R.id.text_installment_number_value},
                {R.id.missing_installment_label_tv, R.id.text_installment_missing_value}, {R.id.activation_cost_label_tv, R.id.text_activation_cost_value}}) {
            View label = JobTests.seen(plan.findViewById(row[0])), value = JobTests.seen(plan.findViewById(row[1]));
            assertTrue(text(plan, row[1]), label.getParent() == value.getParent() && value.getTop() >= label.getBottom() && value.getTop() - label.getBottom() < 20);
        }
    }

    /** Line info's included phone (infolinea) shows the phone the line pays in instalments: its model and plan. */
    @Test
    public void lineInfoShowsTheIncludedPhone() throws InterruptedException {
        link("valvonix://infolinea");
        JobTests.tap(screen(app.lineinfo.LineInfoListFragment.class).requireView().findViewById(R.id.line_info_list_included_phone_button));
        View phone = screen(app.lineinfo.LineInfoTiedDevicesFragment.class).requireView();
        JsonObject tied = Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().getAsJsonObject("tied").getAsJsonArray("phones").get(0).getAsJsonObject();
        await(() -> text(phone, R.id.textViewSmartphoneName).equals(tied.get("model").getAsString()));
        assertEquals(tied.get("imei").getAsString(), text(phone, R.id.textViewImeiValue));
        assertEquals(tied.get("installments").getAsString(), text(phone, R.id.line_info_number_value));
        assertEquals(phone.getContext().getString(R.string.generic_euro_formatter, tied.get("monthlyAmount").getAsDouble()), text(phone, R.id.line_info_tied_monthly_amount_value));
        assertEquals(phone.getContext().getString(R.string.generic_euro_formatter, tied.get("totalValue").getAsDouble()), text(phone, R.id.line_info_tied_total_value_value));
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            WebView inner = webView(((android.view.ViewGroup) view).getChildAt(i));
            if (inner != null) return inner;
        }
        return null;
    }

    /** The card page (3DS) of the dialog the form opened returns to the app's address, done (ok) as the page ends. */
    private void cardPageDone(android.app.Dialog before) throws InterruptedException {
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog() != before
                && webView(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        android.app.Dialog page = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        WebView web = webView(page.getWindow().getDecorView());
        android.webkit.WebResourceRequest done = new android.webkit.WebResourceRequest() {
            @Override public android.net.Uri getUrl() { return android.net.Uri.parse("https://localhost/payment/ok"); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, done);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * From Conto the bills are charged to a new card once its card page (3DS) is paid: refused while unpaid; then Conto's
     * payment settings show the card's last digits and expiry.
     */
    @Test
    public void contoChangesThePaymentMethodToACardOnceVerified() throws InterruptedException {
        RecyclerView methods = paymentSettings().requireView().findViewById(R.id.account_list);
        await(() -> row(methods, R.id.edit_payment_method) != null);
        JobTests.tap(row(methods, R.id.edit_payment_method).findViewById(R.id.edit_payment_method));
        RecyclerView choice = screen(ChooseValueDialogFragment.class).requireView().findViewById(R.id.numbers_list);
        await(() -> choice.getChildCount() == 2);
        JobTests.tapRow(choice, 0);
        View form = screen(it.wind.valvoNix.flows.myline.account.view.AddCreditCardFragment.class).requireView();
        ((TextView) form.findViewById(R.id.mail_edittext)).setText("mario.rossi@example.com");
        ((TextView) form.findViewById(R.id.pan_edittext)).setText("4111111111111111");
        ((TextView) form.findViewById(R.id.card_cvv)).setText("123");
        ((TextView) form.findViewById(R.id.expiry_month)).setText("12");
        ((TextView) form.findViewById(R.id.expiry_year)).setText("30");
        View save = form.findViewById(R.id.save_btn);
        await(save::isEnabled);

        // the card page left unpaid: refused, the bills stay on the bank account
        android.app.Dialog before = dialog(signedIn.get());
        JobTests.tap(save);
        cardPageDone(null);
        await(() -> dialog(signedIn.get()) != null && dialog(signedIn.get()) != before);
        assertEquals("BANK_ACCOUNT", backendBilling("K2000002").get("paymentMethodType").getAsString());
        JobTests.confirm(dialog(signedIn.get()));

        Backend.setPaid(true);
        android.app.Dialog first = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        JobTests.tap(save);
        cardPageDone(first);
        screen(AccountThankYouPageFragment.class);
        assertEquals("CREDIT_CARD", backendBilling("K2000002").get("paymentMethodType").getAsString());
        RecyclerView card = paymentSettings().requireView().findViewById(R.id.account_list);
        await(() -> row(card, R.id.edit_payment_method) != null && text(row(card, R.id.edit_payment_method), R.id.payment_method_text).contains("12/2030"));
        assertTrue(text(row(card, R.id.edit_payment_method), R.id.payment_method_type).contains("1111"));
    }

    /** The payment method screen (side menu's payment method) shows the customer's saved card and PayPal turned on. */
    @Test
    public void thePaymentMethodScreenShowsTheSavedCardAndPayPalOn() throws InterruptedException {
        View methods = fromMenu("MODALITAPAGAMENTO", it.wind.valvoNix.flows.profile.paymentmethodsflow.view.PaymentMethodsFragment.class).requireView();
        androidx.appcompat.widget.SwitchCompat card = methods.findViewById(R.id.remember_credit_card_switch_compat);
        androidx.appcompat.widget.SwitchCompat payPal = methods.findViewById(R.id.auto_pay_pal_access_switch_compat);
        await(() -> card.isChecked() && payPal.isChecked());
        assertTrue(card.isShown() && card.isChecked() && payPal.isShown() && payPal.isChecked());
    }
}
