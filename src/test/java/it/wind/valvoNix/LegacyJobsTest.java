package it.wind.valvoNix;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;



import it.wind.valvoNix.adapter.MenuAdapter;
import it.wind.valvoNix.fragment.assistenza.AssistenzaDetailFragment;
import it.wind.valvoNix.fragment.assistenza.AssistenzaFragment;
import it.wind.valvoNix.fragment.assistenza.AssistenzaParentContainer;
import it.wind.valvoNix.fragment.assistenza.AssistenzaParentFragment;
import it.wind.valvoNix.fragment.home.HomeFissoFragment;
import it.wind.valvoNix.fragment.home.HomeInfoLineaFissoFragment;
import it.wind.valvoNix.fragment.home.HomeInfoLineaOpenInternet;
import it.wind.valvoNix.fragment.home.HomeInfoLineaOptionFragment;
import it.wind.valvoNix.fragment.home.HomeInfoLineaPostFragment;
import it.wind.valvoNix.fragment.home.HomeInfoLineaPreFragment;
import it.wind.valvoNix.fragment.home.HomePostFragment;
import it.wind.valvoNix.fragment.home.HomePreFragment;
import it.wind.valvoNix.fragment.home.SommarioFissoFragment;
import it.wind.valvoNix.fragment.home.SommarioPostFragment;
import it.wind.valvoNix.fragment.home.SommarioPreFragment;
import it.wind.valvoNix.fragment.impostazioni.ImpostazioniFragment;
import it.wind.valvoNix.fragment.impostazioni.MobileWebView;
import it.wind.valvoNix.fragment.offerta.OffertaMobileTabManager;
import it.wind.valvoNix.fragment.offerta.OfferteConfirmChange;
import it.wind.valvoNix.fragment.offerta.OfferteDetailsFragment;
import it.wind.valvoNix.fragment.offerta.OfferteFragment;
import it.wind.valvoNix.fragment.offerta.OffertePortaAmiciFragment;
import it.wind.valvoNix.fragment.offerta.OffertePortaAmiciInvitaFragment;
import it.wind.valvoNix.fragment.mypay.BollettinoRiepilogoFragment;
import it.wind.valvoNix.fragment.mypay.BollettiniArchivioFragment;
import it.wind.valvoNix.fragment.mypay.BollettiniPostaliFragment;
import it.wind.valvoNix.fragment.mypay.BollettiniPostaliPagamentoFragment;
import it.wind.valvoNix.fragment.mypay.BollettiniTabManagerFragment;
import it.wind.valvoNix.fragment.ricarica.ArchivioFragment;
import it.wind.valvoNix.fragment.ricarica.AutoricaricaFragment;
import it.wind.valvoNix.fragment.ricarica.AutoricaricaRiepilogo;
import it.wind.valvoNix.fragment.ricarica.RicaricaFragmentPre;
import it.wind.valvoNix.fragment.ricarica.SchedaWindRiepilogo;
import it.wind.valvoNix.fragment.ricarica.SingolaRicaricaRiepilogoCTL;
import it.wind.valvoNix.fragment.ricarica.SingolaRicaricaLeMieCarteFragment;
import it.wind.valvoNix.fragment.ricarica.SingolaRicaricaNuovaCartaFragment;
import it.wind.valvoNix.fragment.ricarica.WideSingolaRicaricaFragment;
import it.wind.valvoNix.fragment.ricarica.WideSingolaRicaricaPayPalRiepilogo;
import it.wind.valvoNix.fragment.ricarica.WideSingolaRicaricaRiepilogo;
import it.wind.valvoNix.fragment.trafficocosti.AddebitiAccreditiFragment;
import it.wind.valvoNix.fragment.trafficocosti.BillingDetailsFissoFragment;
import it.wind.valvoNix.fragment.trafficocosti.ConsumiFissoDetailFragment;
import it.wind.valvoNix.fragment.trafficocosti.ConsumiFissoFragment;
import it.wind.valvoNix.fragment.trafficocosti.ConsumiPostDetailFragment;
import it.wind.valvoNix.fragment.trafficocosti.ConsumiPostFragment;
import it.wind.valvoNix.fragment.trafficocosti.ConsumiPreDetailFragment;
import it.wind.valvoNix.fragment.trafficocosti.ConsumiPreFragment;
import it.wind.valvoNix.fragment.trafficocosti.FatturaPayFragment;
import it.wind.valvoNix.fragment.trafficocosti.FatturaProvaPagamentoFragment;
import it.wind.valvoNix.fragment.trafficocosti.DatePickerFragmentDialog;
import it.wind.valvoNix.fragment.trafficocosti.FattureFissoFragment;
import it.wind.valvoNix.fragment.trafficocosti.FattureFissoFragmentNew;
import it.wind.valvoNix.fragment.trafficocosti.FatturePostFragment;
import it.wind.valvoNix.fragment.trafficocosti.FatturePostFragmentNew;
import it.wind.valvoNix.fragment.trafficocosti.TrafficoCostiFissoFragment;
import it.wind.valvoNix.fragment.trafficocosti.TrafficoCostiPostFragment;
import it.wind.valvoNix.fragment.trafficocosti.TrafficoCostiPreFragment;
import it.wind.valvoNix.fragment.windstore.WindStoreDetailFragment;
import it.wind.valvoNix.fragment.windstore.WindStoreParentContainer;
import it.wind.valvoNix.fragment.windstore.WindStoreParentFragment;
import it.wind.valvoNix.bean.Line;
import it.wind.valvoNix.model.User;
import it.wind.valvoNix.model.WindMenuItem;
import stubs.backend.Backend;
import stubs.backend.MobileFirst;
import valvonix.wind.it.windcommon.WindSharedDB;
import valvonix.wind.it.windcommon.WindSyncService;

import static it.wind.valvoNix.JobTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The G1-only jobs, through the G1 host MainSlidingActivity and the MobileFirst stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WatchShadows.PlayServices.class, WatchShadows.Nodes.class, WatchShadows.Messages.class})
public class LegacyJobsTest {

    @BeforeClass
    public static void backend() {
        // Set by the platform on a device; the MobileFirst client reads it.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        Backend.start();
    }

    private MainSlidingActivity activity;

    @Rule
    public final TestName test = new TestName();

    @Before
    public void loggedIn() throws Exception {
        Backend.reset();
        RuntimeEnvironment.getApplication().getSharedPreferences(MobileFirst.PREFS, Context.MODE_PRIVATE).edit()
                .putString("useCustomServerUrl", "true")
                .putString(MobileFirst.SERVER_URL_PREF, MobileFirst.serverUrl()).commit();
        activity = Robolectric.buildActivity(MainSlidingActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.userEditText) != null);
        if (test.getMethodName().startsWith("notLogged")) return;  // a test of the login screen itself
        // the postpaid mobile customer (the data file's other customer) for the test named so, else the customer with the prepaid line
        boolean postpaid = test.getMethodName().startsWith("aPostpaidMobile");
        ((EditText) activity.findViewById(R.id.userEditText)).setText(postpaid ? "giulia.bianchi@example.com" : "mario.rossi@example.com");
        ((EditText) activity.findViewById(R.id.pwdEditText)).setText("Prova.2025!");
        JobTests.tap(activity.findViewById(R.id.button_send));
        // logged in once the home shows the line's credit (a postpaid line's home: its number)
        int shown = postpaid ? R.id.tab_num_post : R.id.tab_credit;
        await(() -> activity.findViewById(shown) != null && ((TextView) activity.findViewById(shown)).getText().length() > 0);
        assertTrue(User.getInstance().isLogged());
    }

    /** Lets the side menu's drawer slide to its end: the device's drawing of each frame runs its scroll step. */
    private void slide() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /** The side menu: the drawer's list (screens' lists may bear its id too). */
    private ListView menu() {
        return (ListView) ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).getChildAt(1);
    }

    /** Opens the side menu from its button and taps the entry for the screen (a payments entry once its group is open), whose wait spinner is then awaited. */
    private void openMenu(Class<?> screen) throws InterruptedException {
        JobTests.tap(activity.findViewById(R.id.menuButton));
        slide();
        ListView menu = menu();
        for (int i = 1; i < menu.getAdapter().getCount(); i++) {
            WindMenuItem item = (WindMenuItem) menu.getAdapter().getItem(i);
            List<WindMenuItem> children = item.getChildItems();
            if (children == null && screen.isInstance(item.getFragment())) {
                JobTests.tapRow(menu, i);
                slide();
                await(() -> activity.getSupportFragmentManager().findFragmentByTag("progress") == null);
                return;
            }
            for (int c = 0; children != null && c < children.size(); c++) {
                if (screen.isInstance(children.get(c).getFragment())) {
                    if (!((MenuAdapter) menu.getAdapter()).isMyPayOpen()) JobTests.tapRow(menu, i);
                    ViewGroup rows = JobTests.row(menu, i).findViewById(R.id.line_list);
                    JobTests.tap(rows.getChildAt(c));
                    slide();
                    await(() -> activity.getSupportFragmentManager().findFragmentByTag("progress") == null);
                    return;
                }
            }
        }
        throw new AssertionError("no menu entry for " + screen);
    }

    private <T extends Fragment> T shown(Class<T> screen) throws InterruptedException {
        await(() -> find(activity.getSupportFragmentManager(), screen) != null);
        return find(activity.getSupportFragmentManager(), screen);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> screen) {
        for (Fragment f : fm.getFragments()) {
            if (screen.isInstance(f) && f.isResumed()) return screen.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), screen) : null;
            if (child != null) return child;
        }
        return null;
    }

    private static void tap(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row).contains(title)) {
                JobTests.tapRow(list, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i))).append('|');
        }
        return sb.toString();
    }

    /**
     * The side menu, drawn from its rows, opens each entry's screen (the payments group's entries once it is open),
     * and its header's list of lines switches to the landline, whose home shows.
     */
    @Test
    public void sideMenuOpensItsScreens() throws Exception {
        ListView menu = menu();
        List<WindMenuItem> entries = new ArrayList<>();
        for (int i = 1; i < menu.getAdapter().getCount(); i++) {
            WindMenuItem item = (WindMenuItem) menu.getAdapter().getItem(i);
            if (item.getChildItems() == null) entries.add(item);
            else entries.addAll(item.getChildItems());
        }
        for (WindMenuItem entry : entries) {
            openMenu(entry.getFragment().getClass());
            assertTrue(entry.getTitle(), shown(entry.getFragment().getClass()) != null);
            pagesLoaded(activity.getWindow().getDecorView());
            await(() -> activity.getSupportFragmentManager().findFragmentByTag("progress") == null); // its wait spinner gone
            termsAccepted(); // the postal slips' payment terms
        }

        JobTests.tap(activity.findViewById(R.id.menuButton));
        slide();
        JobTests.tapRow(menu, 0);
        ViewGroup lines = JobTests.row(menu, 0).findViewById(R.id.line_list);
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (lines.getChildAt(i).getTag() instanceof Line && "0612345678".equals(((Line) lines.getChildAt(i).getTag()).getMsisdn())) {
                JobTests.tap(lines.getChildAt(i));
            }
        }
        slide();
        assertTrue(shown(SommarioFissoFragment.class) != null);
        assertEquals("0612345678", User.getInstance().getMsisdn());
    }

    /**
     * Bills of the postpaid landline: from the side menu's list of lines, the landline, whose home shows its number; its traffic and costs' bills tab
     * lists the contract's bills, the unpaid one newest with its pay button; its pay screen (the bill's number, amounts,
     * the saved card) pays it by the card, refused while unpaid; once paid, the bills listed again show it paid. The older
     * bill, left unpaid, is paid by PayPal without the agreement (remember unticked) on PayPal's page: refused while unpaid, paid once paid.
     */
    @Test
    public void aLandlineBillPaidByTheSavedCard() throws Exception {
        Backend.state().getAsJsonArray("bills").get(1).getAsJsonObject().addProperty("paid", false);
        JobTests.tap(activity.findViewById(R.id.menuButton));
        slide();
        JobTests.tapRow(menu(), 0);
        ViewGroup lines = JobTests.row(menu(), 0).findViewById(R.id.line_list);
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (lines.getChildAt(i).getTag() instanceof Line && "0612345678".equals(((Line) lines.getChildAt(i).getTag()).getMsisdn())) {
                JobTests.tap(lines.getChildAt(i));
            }
        }
        slide();
        View home = shown(SommarioFissoFragment.class).getView();
        await(() -> home.findViewById(R.id.home_main_box_container).isShown());
        assertEquals("0612345678", ((TextView) home.findViewById(R.id.tab_num_post)).getText().toString());
        openMenu(TrafficoCostiFissoFragment.class);
        JobTests.tap(((ViewGroup) shown(TrafficoCostiFissoFragment.class).getView().findViewById(R.id.tabhost)).getChildAt(1));
        ListView bills = shown(FattureFissoFragmentNew.class).getView().findViewById(R.id.listview_fatture);
        await(() -> bills.getAdapter() != null);
        assertEquals(3, bills.getAdapter().getCount());
        View unpaid = JobTests.row(bills, 0);
        assertTrue(text(unpaid), text(unpaid).matches("(?s)20/06/25\\|36,49\\|.*" + activity.getString(R.string.paga_ora) + ".*"));
        JobTests.tap(unpaid.findViewById(R.id.btn_paga_ora));

        View pay = shown(FatturaPayFragment.class).getView();
        await(() -> pay.findViewById(R.id.layout_carta_remember_item) != null && pay.findViewById(R.id.layout_carta_remember_item).isShown());
        assertTrue(text(pay), text(pay).matches("(?s)F2025-000633\\|36,49\\|36,49\\|.*4242.*"));
        JobTests.tap(pay.findViewById(R.id.button_recharge));
        await(() -> latestDialogText().contains(activity.getString(R.string.errore_generico)));
        acknowledged();
        Backend.setPaid(true);
        JobTests.tap(pay.findViewById(R.id.button_recharge));
        await(() -> latestDialogText().contains(activity.getString(R.string.billing_payment_success)));
        acknowledged();
        ListView again = shown(FattureFissoFragment.class).getView().findViewById(R.id.listview_fatture);
        await(() -> again.getAdapter() != null);
        assertEquals(null, find(activity.getSupportFragmentManager(), FatturaPayFragment.class)); // the list in the pay screen's place
        assertTrue(text(JobTests.row(again, 0)), text(JobTests.row(again, 0)).matches("(?s)20/06/25\\|36,49\\|" + activity.getString(R.string.fatture_pagata) + "\\|.*"));

        JobTests.tap(JobTests.row(again, 1).findViewById(R.id.btn_paga_ora));
        View byPayPal = shown(FatturaPayFragment.class).getView();
        await(() -> byPayPal.findViewById(R.id.layout_carta_remember_item) != null && byPayPal.findViewById(R.id.layout_carta_remember_item).isShown());
        JobTests.tap(byPayPal.findViewById(R.id.tab_paypal_button));
        JobTests.tap(byPayPal.findViewById(R.id.checkbox_ricordami_pp));
        for (boolean paid : new boolean[] {false, true}) {
            Backend.setPaid(paid);
            JobTests.tap(byPayPal.findViewById(R.id.button_paga_paypal));
            payPalPageApproved();
            await(() -> latestDialogText().contains(activity.getString(paid ? R.string.billing_payment_success : R.string.errore_generico)));
            acknowledged();
        }
        ListView last = shown(FattureFissoFragment.class).getView().findViewById(R.id.listview_fatture);
        await(() -> last.getAdapter() != null);
        assertTrue(text(JobTests.row(last, 1)), text(JobTests.row(last, 1)).matches("(?s)20/05/25\\|26,99\\|" + activity.getString(R.string.fatture_pagata) + "\\|.*"));
    }

    /**
     * Traffic and costs of a prepaid line: the period's consumption (the data file's calls, their whole length, its SMS),
     * the calls' detail, and the debits and credits (top-ups, options' activations, a paid service), newest first, one
     * opened on its effective day and amount.
     */
    @Test
    public void aPrepaidLinesTrafficAndDebitsCredits() throws Exception {
        openMenu(TrafficoCostiPreFragment.class);
        View consumption = shown(ConsumiPreFragment.class).getView();
        await(() -> ((TextView) consumption.findViewById(R.id.txt_voice_numero_chiamate)).length() > 0);
        assertEquals("2|16 min 42 sec|1|", text(consumption.findViewById(R.id.txt_voice_numero_chiamate)) + "|"
                + text(consumption.findViewById(R.id.txt_voice_durata_totale)) + "|" + text(consumption.findViewById(R.id.txt_sms_numero_sms)) + "|");
        JobTests.tap(consumption.findViewById(R.id.item_voice_layout));
        ListView calls = shown(ConsumiPreDetailFragment.class).getView().findViewById(R.id.listview_consumi_chiamate);
        await(() -> calls.getAdapter() != null && calls.getAdapter().getCount() == 2);
        assertTrue(text(JobTests.row(calls, 0)), text(JobTests.row(calls, 0)).matches("03/06\\|10:15\\|3407654321\\|4'12''\\|00[.,]00\\|"));
        assertTrue(text(JobTests.row(calls, 1)), text(JobTests.row(calls, 1)).matches("05/06\\|18:40\\|0698765432\\|12'30''\\|00[.,]00\\|"));

        JobTests.tap(((ViewGroup) shown(TrafficoCostiPreFragment.class).getView().findViewById(R.id.tabhost)).getChildAt(1));
        android.widget.ExpandableListView moves = shown(AddebitiAccreditiFragment.class).getView().findViewById(R.id.listview_addebiti_accrediti);
        await(() -> moves.getExpandableListAdapter() != null);
        assertEquals(7, moves.getExpandableListAdapter().getGroupCount());
        assertEquals("Altro 48xxx|-0,50 €|08/06/2025||", text(JobTests.row(moves, 0)));
        assertEquals("Ricarica PAYPAL|+10,00 €|02/06/2025||", text(JobTests.row(moves, 1)));
        assertEquals("Navigazione Sicura|-1,00 €|10/11/2024||", text(JobTests.row(moves, 6)));
        JobTests.tapRow(moves, 1);
        assertEquals(" 02/06/2025 19:05|+10,00 €|", text(JobTests.row(moves, 2)));
    }

    /**
     * Traffic and costs of the landline (picked from the side menu's lines): its consumption by kind, the calls' detail,
     * a bill's detail (its info icon: the bill's calls, more than a screen holds, each listed once), and the proof of
     * payment of the unpaid bill: a day not picked is refused, a day picked is sent and the bill is then being verified
     * (no proof asked again).
     */
    @Test
    public void aLandlinesTrafficAndABillsDetail() throws Exception {
        com.google.gson.JsonArray billed = Backend.state().getAsJsonArray("bills").get(2).getAsJsonObject().getAsJsonArray("traffic");
        for (int i = 0; i < 11; i++) billed.add(billed.get(0));  // the newest bill: more calls than a screen holds
        JobTests.tap(activity.findViewById(R.id.menuButton));
        slide();
        JobTests.tapRow(menu(), 0);
        ViewGroup lines = JobTests.row(menu(), 0).findViewById(R.id.line_list);
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (lines.getChildAt(i).getTag() instanceof Line && "0612345678".equals(((Line) lines.getChildAt(i).getTag()).getMsisdn())) {
                JobTests.tap(lines.getChildAt(i));
            }
        }
        slide();
        View home = shown(SommarioFissoFragment.class).getView();
        await(() -> home.findViewById(R.id.home_main_box_container).isShown());
        openMenu(TrafficoCostiFissoFragment.class);
        ListView kinds = shown(ConsumiFissoFragment.class).getView().findViewById(R.id.listview_consumi_sms);
        await(() -> kinds.getAdapter() != null);
        assertEquals(1, kinds.getAdapter().getCount());
        assertEquals("Chiamata Voce|", text(JobTests.row(kinds, 0)).replaceAll("\\|+", "|"));
        JobTests.tapRow(kinds, 0);
        ListView calls = shown(ConsumiFissoDetailFragment.class).getView().findViewById(R.id.listview_consumi_chiamate);
        await(() -> calls.getAdapter() != null && calls.getAdapter().getCount() == 1);
        assertEquals("04/06|20:10|0041221234567|20'00''|", text(JobTests.row(calls, 0)));

        JobTests.tap(((ViewGroup) shown(TrafficoCostiFissoFragment.class).getView().findViewById(R.id.tabhost)).getChildAt(1));
        ListView bills = shown(FattureFissoFragmentNew.class).getView().findViewById(R.id.listview_fatture);
        await(() -> bills.getAdapter() != null);
        JobTests.tap(JobTests.row(bills, 0).findViewById(R.id.icon_info));
        BillingDetailsFissoFragment detail = shown(BillingDetailsFissoFragment.class);
        ListView billCalls = detail.getView().findViewById(R.id.listview_consumi_bill);
        java.lang.reflect.Field answer = BillingDetailsFissoFragment.class.getDeclaredField("billingDetailsResponse");
        answer.setAccessible(true);
        for (int i = 0; i < 400 && answer.get(detail) == null; i++) Thread.sleep(25);
        // its calls answered, not yet shown (the main thread not run): a device's frame may lay the list out before them
        billCalls.forceLayout();
        billCalls.layout(billCalls.getLeft(), billCalls.getTop(), billCalls.getRight(), billCalls.getBottom());
        Thread.sleep(1000);  // a page asked again in that pass answered too
        await(() -> billCalls.getAdapter() != null && billCalls.getAdapter().getCount() > 1);
        assertTrue(text(JobTests.row(billCalls, 0)), text(JobTests.row(billCalls, 0)).matches("21/05\\|11:30\\|0033144556677\\|45'00''\\|9[.,]50\\|"));
        JobTests.row(billCalls, billed.size());  // scrolled to the end
        assertEquals(billed.size() + 1, billCalls.getAdapter().getCount());  // the bill's calls each once, then the list's end

        JobTests.tap(((ViewGroup) shown(TrafficoCostiFissoFragment.class).getView().findViewById(R.id.tabhost)).getChildAt(1));
        View list = shown(FattureFissoFragmentNew.class).getView();
        await(() -> list.findViewById(R.id.prova_pagamento_container).isShown());
        JobTests.tap(list.findViewById(R.id.prova_pagamento_container));
        ViewGroup toProve = shown(FatturaProvaPagamentoFragment.class).getView().findViewById(R.id.billings_container);
        assertEquals("|F2025-000633|20/06/2025|36,49|", text(toProve.getChildAt(0)));
        JobTests.tap(toProve.getChildAt(0).findViewById(R.id.icon_calendar));
        View picker = shown(DatePickerFragmentDialog.class).getView();
        JobTests.pick(picker.findViewById(R.id.ricarica_spinner_giorno), 1);
        JobTests.pick(picker.findViewById(R.id.ricarica_spinner_mese), 1);
        JobTests.pick(picker.findViewById(R.id.ricarica_spinner_anno), 1);  // the 1st of January of this year
        JobTests.tap(picker.findViewById(R.id.ok_btn));
        await(() -> latestDialogText().contains("prova di pagamento inviata con successo"));
        acknowledged();
        JobTests.tap(((ViewGroup) shown(TrafficoCostiFissoFragment.class).getView().findViewById(R.id.tabhost)).getChildAt(1));
        ListView proved = shown(FattureFissoFragmentNew.class).getView().findViewById(R.id.listview_fatture);
        await(() -> proved.getAdapter() != null);
        assertTrue(!shown(FattureFissoFragmentNew.class).getView().findViewById(R.id.prova_pagamento_container).isShown());  // no bill left to prove
    }

    /**
     * A postpaid mobile line's traffic and costs: the period's consumption, and a bill's PDF opened from its row's arrow
     * (the storage permission asked first, the download once allowed), the data file's bill.
     */
    @Test
    public void aPostpaidMobileLinesConsumptionAndABillsPdf() throws Exception {
        openMenu(TrafficoCostiPostFragment.class);
        View consumption = shown(ConsumiPostFragment.class).getView();
        await(() -> ((TextView) consumption.findViewById(R.id.txt_voice_numero_chiamate)).length() > 0);
        assertEquals("1|6 min 30 sec|1|", text(consumption.findViewById(R.id.txt_voice_numero_chiamate)) + "|"
                + text(consumption.findViewById(R.id.txt_voice_durata_totale)) + "|" + text(consumption.findViewById(R.id.txt_sms_numero_sms)) + "|");
        JobTests.tap(consumption.findViewById(R.id.item_sms_layout));
        ListView messages = shown(ConsumiPostDetailFragment.class).getView().findViewById(R.id.listview_consumi_chiamate);
        await(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        assertEquals("10/06|13:20|3391112233|Sms|", text(JobTests.row(messages, 0)));

        JobTests.tap(((ViewGroup) shown(TrafficoCostiPostFragment.class).getView().findViewById(R.id.tabhost)).getChildAt(1));
        ListView bills = shown(FatturePostFragmentNew.class).getView().findViewById(R.id.listview_fatture);
        await(() -> bills.getAdapter() != null);
        JobTests.tap(JobTests.row(bills, 1).findViewById(R.id.icon_arrow));
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);  // allowed in the system's dialog
        JobTests.tap(JobTests.row(bills, 1).findViewById(R.id.icon_arrow));
        Intent[] opened = new Intent[1];
        // the PDF's viewer, after the system's permission dialog that the first tap opened
        await(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null && "application/pdf".equals(opened[0].getType()));
        String pdf = new String(java.nio.file.Files.readAllBytes(new java.io.File(opened[0].getData().getPath()).toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Fattura F2025-000701 - Giulia Bianchi - importo 19.99 EUR"));
    }

    /**
     * Bills of a postpaid mobile line (the data file's other customer, whose line opens on sign-in): its home shows its
     * number and its boxes; its traffic and costs' bills tab lists the contract's bills, the unpaid one newest with its pay
     * button; its pay screen pays it by the saved card, refused while unpaid; once paid, the bills listed again show it paid.
     */
    @Test
    public void aPostpaidMobileBillPaidByTheSavedCard() throws Exception {
        View home = shown(HomePostFragment.class).getView();
        await(() -> home.findViewById(R.id.home_main_box_container).isShown());
        assertTrue(text(home), text(home).matches("(?s)320 ?1234567\\|Lavoro\\|.*" + activity.getString(R.string.menu_traffico) + ".*"));
        JobTests.seen(home.findViewById(R.id.box_conti));
        View plan = (View) JobTests.seen(home.findViewById(R.id.promo_label)).getParent(); // the plan's box, its counter: 120 GB left of 150
        assertTrue(text(plan), text(plan).matches("(?s)UNLIMITED PRO\\|Minuti illimitati, 150 GB\\|150\\|120 \\|GB\\|.*"));
        // the option's box of three counters: each total, then under it the amount left beside its unit (47 MB of 500, 150 min of 200, 80 SMS of 100)
        View option = box(home, "ESTERO PLUS");
        swipedTo(option);
        View left = JobTests.seen(option.findViewById(R.id.cont_internet_txt_ext));
        assertEquals(left.getParent(), JobTests.seen(option.findViewById(R.id.mb)).getParent());
        assertTrue(text(option), text(option).matches("(?s)ESTERO PLUS\\|[^|]*\\|500\\|\\|47 \\|MB\\|\\|\\|200\\|150 \\|min\\|\\|\\|100\\|80 \\|SMS\\|\\|\\|"));
        openMenu(TrafficoCostiPostFragment.class);
        JobTests.tap(((ViewGroup) shown(TrafficoCostiPostFragment.class).getView().findViewById(R.id.tabhost)).getChildAt(1));
        ListView bills = shown(FatturePostFragmentNew.class).getView().findViewById(R.id.listview_fatture);
        await(() -> bills.getAdapter() != null);
        assertEquals(2, bills.getAdapter().getCount());
        View unpaid = JobTests.row(bills, 0);
        assertTrue(text(unpaid), text(unpaid).matches("(?s).*25/06/25\\|24,49\\|.*" + activity.getString(R.string.paga_ora) + ".*"));
        JobTests.tap(unpaid.findViewById(R.id.btn_paga_ora));

        View pay = shown(FatturaPayFragment.class).getView();
        await(() -> pay.findViewById(R.id.layout_carta_remember_item) != null && pay.findViewById(R.id.layout_carta_remember_item).isShown());
        assertTrue(text(pay), text(pay).matches("(?s)F2025-000788\\|24,49\\|24,49\\|.*5556.*"));
        JobTests.tap(pay.findViewById(R.id.button_recharge));
        await(() -> latestDialogText().contains(activity.getString(R.string.errore_generico)));
        acknowledged();
        Backend.setPaid(true);
        JobTests.tap(pay.findViewById(R.id.button_recharge));
        await(() -> latestDialogText().contains(activity.getString(R.string.billing_payment_success)));
        acknowledged();
        ListView again = shown(FatturePostFragment.class).getView().findViewById(R.id.listview_fatture);
        await(() -> again.getAdapter() != null);
        assertTrue(text(JobTests.row(again, 0)), text(JobTests.row(again, 0)).matches("(?s).*25/06/25\\|24,49\\|" + activity.getString(R.string.fatture_pagata) + "\\|.*"));
    }

    /**
     * Line info of the prepaid line: its home's number, long pressed, renames the line (the contract's line takes the
     * name, the home shows it); its info tab lists the line's services, a service's detail shows its text; the plan's
     * detail (the line's family offer) opens its family SIMs: a number that is not a mobile one is refused with its
     * message, the customer's second SIM added, then listed active, then removed.
     */
    @Test
    public void aPrepaidLineRenamedItsServicesAndItsFamilySims() throws Exception {
        View home = shown(HomePreFragment.class).getView();
        TextView name = home.findViewById(R.id.tab_name);
        await(() -> "Il mio cellulare".equals(name.getText().toString()));
        longPressed(home.findViewById(R.id.container_number));
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        assertTrue(text(rename.getWindow().getDecorView()), text(rename.getWindow().getDecorView()).startsWith("RINOMINA LA LINEA|Scrivi il nome da dare alla linea|Il mio cellulare|"));
        typed(rename.findViewById(R.id.editText_label), "Personale");
        JobTests.tap(rename.findViewById(R.id.ok_btn));
        await(() -> "Personale".equals(name.getText().toString()));
        assertEquals("Personale", Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().get("alias").getAsString());

        View tabs = shown(SommarioPreFragment.class).getView();
        JobTests.tap(tabs.findViewWithTag("info"));
        View info = shown(HomeInfoLineaPreFragment.class).getView();
        await(() -> ((ViewGroup) info.findViewById(R.id.list_service_layout)).getChildCount() > 0);
        assertTrue(text(info), text(info.findViewById(R.id.list_service_layout)).matches("Segreteria\\|+Ti ho cercato\\|+"));
        assertEquals("SMART SPECIAL", ((TextView) info.findViewById(R.id.tariffplan_title)).getText().toString());
        JobTests.tap(row(info, "Segreteria"));
        View service = shown(HomeInfoLineaOptionFragment.class).getView();
        await(() -> ((TextView) service.findViewById(R.id.promo_label)).length() > 0);
        assertTrue(text(service), text(service).matches("(?s)\\|SEGRETERIA\\|ACTIVE\\|15/03/2021\\|Risponde quando non sei raggiungibile\\|.*"));
        assertEquals(View.GONE, service.findViewById(R.id.condivisione_internet_button).getVisibility());

        View sims = familySims(tabs);
        assertEquals("3331234567", ((TextView) sims.findViewById(R.id.open_internet_numero_principale_txt)).getText().toString());
        assertEquals(0, ((ViewGroup) sims.findViewById(R.id.open_internet_lista_sim_box)).getChildCount());
        JobTests.tap(sims.findViewById(R.id.container_layout_text_associa));
        EditText number = sims.findViewById(R.id.open_internet_numero_edittext);
        typed(number, "0612345678");
        JobTests.tap(sims.findViewById(R.id.open_internet_associa_button));
        await(() -> latestDialogText().contains(activity.getString(R.string.open_internet_numero_errato)));
        acknowledged();
        typed(number, "3351234567");
        JobTests.tap(sims.findViewById(R.id.open_internet_associa_button));
        await(() -> ((ViewGroup) sims.findViewById(R.id.open_internet_lista_sim_box)).getChildCount() > 0);
        assertTrue(text(sims), text(sims.findViewById(R.id.open_internet_lista_sim_box)).matches("\\|3351234567\\|In attesa\\|0 MB\\|+"));
        JobTests.tap(sims.findViewById(R.id.button_conferma));
        await(() -> latestDialogText().contains(activity.getString(R.string.esito_change_order_mobile)));
        JobTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_info_dialg));
        assertEquals("[{\"phoneNumber\":\"3351234567\",\"status\":\"ACTIVE\",\"consumedData\":0}]", family().toString());

        View again = familySims(tabs);
        ViewGroup listed = again.findViewById(R.id.open_internet_lista_sim_box);
        assertTrue(text(listed), text(listed).matches("\\|3351234567\\|Attivo\\|0 MB\\|+"));
        longPressed(listed.getChildAt(0));
        JobTests.tap(listed.getChildAt(0).findViewById(R.id.sim_delete));
        assertTrue(latestDialogText(), latestDialogText().contains("Vuoi rimuovere la SIM 3351234567?"));
        TextView yes = ShadowDialog.getLatestDialog().findViewById(R.id.ko_btn); // the dialog's second button: yes
        assertEquals(activity.getString(R.string.bottone_si), yes.getText().toString());
        JobTests.tap(yes);
        await(() -> listed.getChildCount() == 0);
        JobTests.tap(again.findViewById(R.id.button_conferma));
        await(() -> family().size() == 0);
    }

    /** The family SIMs of the prepaid line: from its info tab, the plan's detail and its share button. */
    private View familySims(View tabs) throws InterruptedException {
        JobTests.tap(tabs.findViewWithTag("info"));
        View info = shown(HomeInfoLineaPreFragment.class).getView();
        await(() -> ((TextView) info.findViewById(R.id.tariffplan_title)).length() > 0 && activity.getSupportFragmentManager().findFragmentByTag("progress") == null);
        JobTests.tap(info.findViewById(R.id.tariffplan_title));
        View plan = shown(HomeInfoLineaOptionFragment.class).getView();
        await(() -> plan.findViewById(R.id.condivisione_internet_button).isShown());
        assertTrue(text(plan), text(plan).startsWith("|SMART SPECIAL|ACTIVE|15/03/2021|Minuti illimitati, 100 GB|"));
        JobTests.tap(plan.findViewById(R.id.condivisione_internet_button));
        View sims = shown(HomeInfoLineaOpenInternet.class).getView();
        await(() -> ((TextView) sims.findViewById(R.id.open_internet_numero_principale_txt)).length() > 0 && activity.getSupportFragmentManager().findFragmentByTag("progress") == null);
        return sims;
    }

    private static com.google.gson.JsonArray family() {
        return Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().getAsJsonObject("family").getAsJsonArray("children");
    }

    /** A long press on the view as a finger's: held at its centre past the long-press time. */
    private static void longPressed(View view) {
        JobTests.seen(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = android.os.SystemClock.uptimeMillis();
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        android.view.MotionEvent press = android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        view.getRootView().dispatchTouchEvent(press);
        press.recycle();
        ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        long up = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent lift = android.view.MotionEvent.obtain(down, up, android.view.MotionEvent.ACTION_UP, x, y, 0);
        view.getRootView().dispatchTouchEvent(lift);
        lift.recycle();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The landline: its home's number, long pressed, renames it; its info tab lists its options, an option's detail
     * shows its text; its plan's title (the voice and internet plans together) opens the plan's detail.
     */
    @Test
    public void aLandlineRenamedItsOptionAndPlanDetails() throws Exception {
        JobTests.tap(activity.findViewById(R.id.menuButton));
        slide();
        JobTests.tapRow(menu(), 0);
        ViewGroup lines = JobTests.row(menu(), 0).findViewById(R.id.line_list);
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (lines.getChildAt(i).getTag() instanceof Line && "0612345678".equals(((Line) lines.getChildAt(i).getTag()).getMsisdn())) {
                JobTests.tap(lines.getChildAt(i));
            }
        }
        slide();
        View tabs = shown(SommarioFissoFragment.class).getView();
        View home = shown(HomeFissoFragment.class).getView();
        await(() -> home.findViewById(R.id.home_main_box_container).isShown());
        TextView name = home.findViewById(R.id.tab_name);
        assertEquals("Casa", name.getText().toString());
        longPressed(home.findViewById(R.id.container_number));
        typed(ShadowDialog.getLatestDialog().findViewById(R.id.editText_label), "Studio");
        JobTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        await(() -> "Studio".equals(name.getText().toString()));
        assertEquals("Studio", Backend.state().getAsJsonArray("lines").get(1).getAsJsonObject().get("alias").getAsString());
        JobTests.tap(tabs.findViewWithTag("info"));
        View info = shown(HomeInfoLineaFissoFragment.class).getView();
        await(() -> ((ViewGroup) info.findViewById(R.id.list_opt_serv_layout)).getChildCount() > 0);
        assertTrue(text(info), text(info.findViewById(R.id.list_opt_serv_layout)).matches("Chiamate Internazionali\\|+"));
        JobTests.tap(row(info, "Chiamate Internazionali"));
        View option = shown(HomeInfoLineaOptionFragment.class).getView();
        await(() -> ((TextView) option.findViewById(R.id.promo_label)).length() > 0);
        assertTrue(text(option), text(option).matches("(?s)\\|CHIAMATE INTERNAZIONALI\\|ACTIVE\\|01/02/2023\\|300 minuti verso l'estero\\|.*"));

        JobTests.tap(tabs.findViewWithTag("info"));
        View again = shown(HomeInfoLineaFissoFragment.class).getView();
        await(() -> ((TextView) again.findViewById(R.id.tariffplan_title)).length() > 0);
        assertEquals("CASA FIBRA", ((TextView) again.findViewById(R.id.tariffplan_title)).getText().toString());
        JobTests.tap(again.findViewById(R.id.tariffplan_title));
        View plan = shown(HomeInfoLineaOptionFragment.class).getView();
        await(() -> ((TextView) plan.findViewById(R.id.promo_label)).length() > 0);
        assertTrue(text(plan), text(plan).matches("(?s)\\|CASA FIBRA\\|ACTIVE\\|01/09/2019\\|Fibra 1 Gbps e chiamate illimitate\\|.*"));
    }

    /** The postpaid mobile line: its home's number, long pressed, renames it; its info tab lists its services, a service's detail shows its text. */
    @Test
    public void aPostpaidMobileLineRenamedAndItsServices() throws Exception {
        View home = shown(HomePostFragment.class).getView();
        await(() -> home.findViewById(R.id.home_main_box_container).isShown());
        TextView name = home.findViewById(R.id.tab_name);
        assertEquals("Lavoro", name.getText().toString());
        longPressed(home.findViewById(R.id.container_number));
        typed(ShadowDialog.getLatestDialog().findViewById(R.id.editText_label), "Ufficio");
        JobTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        await(() -> "Ufficio".equals(name.getText().toString()));
        assertEquals("Ufficio", Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().get("alias").getAsString());

        JobTests.tap(shown(SommarioPostFragment.class).getView().findViewWithTag("info"));
        View info = shown(HomeInfoLineaPostFragment.class).getView();
        await(() -> ((ViewGroup) info.findViewById(R.id.list_service_layout)).getChildCount() > 0);
        assertTrue(text(info), text(info.findViewById(R.id.list_service_layout)).matches("Segreteria\\|+"));
        assertEquals("UNLIMITED PRO", ((TextView) info.findViewById(R.id.tariffplan_title)).getText().toString());
        assertEquals("10/05/2022", ((TextView) info.findViewById(R.id.text_data_attivazione)).getText().toString());
        JobTests.tap(row(info, "Segreteria"));
        View service = shown(HomeInfoLineaOptionFragment.class).getView();
        await(() -> ((TextView) service.findViewById(R.id.promo_label)).length() > 0);
        assertTrue(text(service), text(service).matches("(?s)\\|SEGRETERIA\\|ACTIVE\\|10/05/2022\\|Risponde quando non sei raggiungibile\\|.*"));
    }

    /** Help pages: the mobile line's sections, a section's pages, a page's text. */
    @Test
    public void helpPages() throws Exception {
        openMenu(AssistenzaParentContainer.class);
        AssistenzaParentFragment sections = shown(AssistenzaParentFragment.class);
        ListView list = sections.getView().findViewById(R.id.listview_assistenza);
        await(() -> list.getAdapter() != null);
        // the data file's two sections, then the coverage entry the screen adds for mobile lines
        assertEquals(3, list.getAdapter().getCount());
        tap(list, "Ricarica");
        AssistenzaFragment pages = shown(AssistenzaFragment.class);
        ListView pageList = pages.getView().findViewById(R.id.listview_assistenza);
        await(() -> pageList.getAdapter() != null);
        tap(pageList, "Come ricaricare");
        AssistenzaDetailFragment page = shown(AssistenzaDetailFragment.class);
        assertTrue(text(page.getView()).contains("carta di credito o PayPal"));
    }

    /**
     * Roaming rates of the prepaid line (Estero): from Italy, a country mistyped in the search opens nothing; Switzerland,
     * picked from Europe's countries, shows its zone's rate from Italy and the prepaid upgrade option's. From abroad, the
     * United States, picked from the Americas (the next continent by its arrow), show their zone, its calls to each zone,
     * calls received, SMS and data, the zone's option on their operators, the zones' rates with their countries, and the
     * operators.
     */
    @Test
    public void roamingRatesFromItalyAndFromAbroad() throws Exception {
        com.google.gson.JsonObject swiss = roamingZone("5"), us = roamingZone("Z3");
        openMenu(it.wind.valvoNix.fragment.estero.EsteroFragment.class);
        View italy = shown(it.wind.valvoNix.fragment.estero.EsteroItaliaFragment.class).getView();
        TextView continent = italy.findViewById(R.id.spinner_nazione);
        await(() -> continent.getText().toString().equals(activity.getString(R.string.estero_select_europa)));
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("progress") == null);
        typed(italy.findViewById(R.id.search_txt), "Svizera");
        JobTests.tap(italy.findViewById(R.id.search_image));
        assertEquals("Svizera", ((TextView) italy.findViewById(R.id.search_txt)).getText().toString());
        assertEquals(null, find(activity.getSupportFragmentManager(), it.wind.valvoNix.fragment.estero.EsteroItaliaDetailFragment.class));

        JobTests.tap(italy.findViewById(R.id.scegli_nazione_container));
        tap((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.esteroScrollView), "Svizzera");
        View fromItaly = shown(it.wind.valvoNix.fragment.estero.EsteroItaliaDetailFragment.class).getView();
        TextView voice = fromItaly.findViewById(R.id.txt_tariffa_voce);
        await(() -> voice.getText().length() > 0);
        assertEquals(cents(swiss, "fromItaly") + " \u20accent/min", voice.getText().toString());
        assertEquals(cents(swiss, "fromItalyOption") + " \u20accent/min", ((TextView) fromItaly.findViewById(R.id.txt_tariffa_voce_option)).getText().toString());
        assertEquals(activity.getString(R.string.estero_call_your_country).toUpperCase(java.util.Locale.ITALIAN), ((TextView) fromItaly.findViewById(R.id.title_option)).getText().toString());
        assertEquals("Svizzera|0041", ((TextView) fromItaly.findViewById(R.id.title_country)).getText() + "|" + ((TextView) fromItaly.findViewById(R.id.txt_prefisso)).getText());

        JobTests.tap(((ViewGroup) shown(it.wind.valvoNix.fragment.estero.EsteroFragment.class).getView().findViewById(R.id.tabhost)).getChildAt(1));
        View abroad = shown(it.wind.valvoNix.fragment.estero.EsteroEsteroFragment.class).getView();
        TextView continents = abroad.findViewById(R.id.spinner_nazione);
        await(() -> continents.getText().toString().equals(activity.getString(R.string.estero_select_europa)));
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("progress") == null);
        JobTests.tap(abroad.findViewById(R.id.next_arrow));
        await(() -> continents.getText().toString().equals(activity.getString(R.string.estero_select_americhe)));
        JobTests.tap(abroad.findViewById(R.id.scegli_nazione_container));
        tap((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.esteroScrollView), "Stati Uniti");
        View detail = shown(it.wind.valvoNix.fragment.estero.EsteroEsteroDetailFragment.class).getView();
        TextView zone = detail.findViewById(R.id.txt_zona);
        await(() -> zone.getText().length() > 0);
        assertEquals(us.get("code").getAsString(), zone.getText().toString());
        assertEquals(euro(us, "callToItaly") + " \u20ac/min", ((TextView) detail.findViewById(R.id.txt_zona_ue)).getText().toString());
        assertEquals(euro(us, "callLocal") + " \u20ac/min", ((TextView) detail.findViewById(R.id.txt_zona_4)).getText().toString());
        assertEquals(euro(us, "callReceived") + " \u20ac/min", ((TextView) detail.findViewById(R.id.txt_chiamate_ricevute)).getText().toString());
        assertEquals(euro(us, "sms") + " \u20ac", ((TextView) detail.findViewById(R.id.txt_sms)).getText().toString());
        assertEquals(String.format(java.util.Locale.ROOT, "%.2f", us.get("dataPerMb").getAsDouble() * 100 / 1024) + " cent/Kb",
                ((TextView) detail.findViewById(R.id.txt_dati)).getText().toString());
        assertEquals(us.get("option").getAsString() + "||", text(detail.findViewById(R.id.available_options_list))); // one option, named once
        JobTests.tap(detail.findViewById(R.id.title_chiamate_effettuate));
        android.app.Dialog zones = ShadowDialog.getLatestDialog();
        assertEquals(euro(us, "callToItaly"), ((TextView) zones.findViewById(R.id.txt_zona_4_zona_ue)).getText().toString());
        assertEquals(euro(roamingZone("7"), "callLocal"), ((TextView) zones.findViewById(R.id.txt_zona_ue_zona_ue)).getText().toString());
        assertEquals("Francia|Svizzera|Stati Uniti", ((TextView) zones.findViewById(R.id.elenco_ue)).getText() + "|"
                + ((TextView) zones.findViewById(R.id.elenco_sm)).getText() + "|" + ((TextView) zones.findViewById(R.id.elenco_4)).getText());
        JobTests.tap(zones.findViewById(R.id.close_image));
        JobTests.tap(detail.findViewById(R.id.layout_operatori_e_servizi));
        View operators = shown(it.wind.valvoNix.fragment.estero.EsteroOperatorDetailFragment.class).getView();
        assertTrue(text(operators.findViewById(R.id.list_operators)), text(operators.findViewById(R.id.list_operators)).matches("(?s)AT&T\\|.*T-Mobile US\\|.*"));
        // each operator's own services, as the data file has them: its row's five, shown available or not, its dialog's name and
        // frequency whole and its three roaming services (T-Mobile US first: the one dialog then shows AT&T's own); the row's internet is the
        // basic (GPRS) data service, its internet veloce the fast (UMTS) one: T-Mobile US has only the fast one
        com.google.gson.JsonArray usOperators = Backend.state().getAsJsonObject("roaming").getAsJsonArray("continents").get(1).getAsJsonObject()
                .getAsJsonArray("countries").get(0).getAsJsonObject().getAsJsonArray("operators");
        int[] images = {R.id.image_sms, R.id.image_mms, R.id.image_internet, R.id.image_internet_veloce, R.id.image_video_chiamata,
                R.id.image_roaming_abbonamento, R.id.image_roaming_direct_ric, R.id.image_roaming_direct_124};
        String[] services = {"smsAvailable", "mmsAvailable", "gprsAvailable", "umtsAvailable", "videoChat", "roamingSubscription", "roamingDirect", "roaming124"};
        String[] looks = {"", ""};
        for (int i = 1; i >= 0; i--) {
            com.google.gson.JsonObject op = usOperators.get(i).getAsJsonObject();
            View row = ((ViewGroup) operators.findViewById(R.id.list_operators)).getChildAt(i);
            JobTests.tap(row);
            android.app.Dialog info = ShadowDialog.getLatestDialog();
            wholeWords(info.findViewById(R.id.title_operator), op.get("name").getAsString());
            wholeWords(info.findViewById(R.id.txt_frequenza), op.get("frequency").getAsString());
            for (int s = 0; s < images.length; s++) {
                View image = JobTests.seen(s < 5 ? row.findViewById(images[s]) : info.findViewById(images[s]));
                assertEquals(op.get("name") + " " + services[s], op.get(services[s]).getAsBoolean(), !ko(image));
                if (s < 5) looks[i] += ko(image) ? "x" : "v";
            }
            info.onBackPressed();
        }
        assertTrue("both rows look " + looks[0], !looks[0].equals(looks[1]));
    }

    /** A country abroad (Morocco: no MMS nor data there) picked, the screen turns while its rates load: their late answer breaks nothing. */
    @Test
    public void roamingRatesAbroadLoadingWhileTheScreenTurns() throws Exception {
        openMenu(it.wind.valvoNix.fragment.estero.EsteroFragment.class);
        JobTests.tap(((ViewGroup) shown(it.wind.valvoNix.fragment.estero.EsteroFragment.class).getView().findViewById(R.id.tabhost)).getChildAt(1));
        View abroad = shown(it.wind.valvoNix.fragment.estero.EsteroEsteroFragment.class).getView();
        TextView continents = abroad.findViewById(R.id.spinner_nazione);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("progress") == null);
        for (int i = 0; i < 3; i++) JobTests.tap(abroad.findViewById(R.id.next_arrow));
        await(() -> continents.getText().toString().equals(activity.getString(R.string.estero_select_africa)));
        JobTests.tap(abroad.findViewById(R.id.scegli_nazione_container));
        tap((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.esteroScrollView), "Marocco");
        activity.recreate();
        JobTests.settled();
    }

    /** The text view shows the words whole, on one line. */
    private static void wholeWords(TextView view, String words) {
        assertEquals(words, view.getText().toString());
        assertTrue(words + " cut: " + JobTests.seen(view).getWidth() + " px", view.getLineCount() == 1
                && view.getPaint().measureText(words) <= view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight());
    }

    /** Whether the service's image is the crossed one (check_ko). */
    private static boolean ko(View image) {
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) image).getDrawable();
        return d != null && shadowOf(d).getCreatedFromResId() == R.drawable.check_ko;
    }

    /** Roaming rates of the landline, picked from the side menu's list of lines: from Italy only, the United States show its calls' rates to them. */
    @Test
    public void aLandlinesRoamingRatesFromItaly() throws Exception {
        com.google.gson.JsonObject us = roamingZone("Z3");
        JobTests.tap(activity.findViewById(R.id.menuButton));
        slide();
        JobTests.tapRow(menu(), 0);
        ViewGroup lines = JobTests.row(menu(), 0).findViewById(R.id.line_list);
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (lines.getChildAt(i).getTag() instanceof Line && "0612345678".equals(((Line) lines.getChildAt(i).getTag()).getMsisdn())) {
                JobTests.tap(lines.getChildAt(i));
            }
        }
        slide();
        shown(SommarioFissoFragment.class);
        openMenu(it.wind.valvoNix.fragment.estero.EsteroFragment.class);
        View italy = shown(it.wind.valvoNix.fragment.estero.EsteroItaliaFragment.class).getView();
        // no tab from abroad: its place is empty
        assertEquals(0, ((ViewGroup) ((ViewGroup) shown(it.wind.valvoNix.fragment.estero.EsteroFragment.class).getView().findViewById(R.id.tabhost)).getChildAt(1)).getChildCount());
        TextView continent = italy.findViewById(R.id.spinner_nazione);
        await(() -> continent.getText().toString().equals(activity.getString(R.string.estero_select_europa)));
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("progress") == null);
        JobTests.tap(italy.findViewById(R.id.next_arrow));
        await(() -> continent.getText().toString().equals(activity.getString(R.string.estero_select_americhe)));
        JobTests.tap(italy.findViewById(R.id.scegli_nazione_container));
        tap((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.esteroScrollView), "Stati Uniti");
        View rates = shown(it.wind.valvoNix.fragment.estero.EsteroItaliaDetailFragment.class).getView();
        TextView voice = rates.findViewById(R.id.txt_tariffa_voce);
        await(() -> voice.getText().length() > 0);
        assertEquals(cents(us, "landlineToFixed") + " \u20accent/min", voice.getText().toString());
        assertEquals(cents(us, "landlineToMobile") + " \u20accent/min", ((TextView) rates.findViewById(R.id.txt_voce_mobile)).getText().toString());
        assertEquals(cents(us, "landlineConnection") + " \u20accent/min", ((TextView) rates.findViewById(R.id.txt_scatto_risposta)).getText().toString());
        assertEquals("Stati Uniti|001", ((TextView) rates.findViewById(R.id.title_country)).getText() + "|" + ((TextView) rates.findViewById(R.id.txt_prefisso)).getText());
    }

    private static com.google.gson.JsonObject roamingZone(String id) {
        return Backend.state().getAsJsonObject("roaming").getAsJsonObject("zones").getAsJsonObject(id);
    }

    private static String cents(com.google.gson.JsonObject zone, String rate) {
        return String.valueOf(Math.round(zone.get(rate).getAsDouble() * 100));
    }

    private static String euro(com.google.gson.JsonObject zone, String rate) {
        return String.format(java.util.Locale.ROOT, "%.2f", zone.get(rate).getAsDouble());
    }

    /**
     * Postal bills: the form prefilled with the customer's name and address, a pre-filled slip of 71,46 € checked at its
     * exact amount (amount, fee, total) on to the payment page and paid with the second saved card, refused while unpaid
     * and paid on the same page once paid; a slip whose amount does not match is refused; the archive lists the paid
     * slips. At 320x470dp and (below) 360x640dp.
     */
    @Test
    public void postalBills() throws Exception {
        secondSavedCard();
        openMenu(BollettiniTabManagerFragment.class);
        BollettiniPostaliFragment form = shown(BollettiniPostaliFragment.class);
        View v = form.getView();
        // the payment terms, accepted once
        await(() -> terms() != null);
        termsAccepted();
        await(() -> ((TextView) v.findViewById(R.id.cap)).getText().length() > 0);
        assertEquals("Mario Rossi", ((TextView) v.findViewById(R.id.nome)).getText().toString());
        assertEquals("Via Roma", ((TextView) v.findViewById(R.id.indirizzo)).getText().toString());
        assertEquals("00184", ((TextView) v.findViewById(R.id.cap)).getText().toString());

        JobTests.pick(v.findViewById(R.id.tipo), 2); // 896, pre-filled slip
        ((EditText) v.findViewById(R.id.numero_cc)).setText("1234567");
        ((EditText) v.findViewById(R.id.numero_bollettino)).setText("302010000123456");
        typed(v.findViewById(R.id.importo), "71,45"); // a cent short of the slip's 71,46, with the comma the form accepts
        JobTests.tap(v.findViewById(R.id.conferma));
        await(() -> ShadowDialog.getLatestDialog() != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("non corrispondono"));
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("non corrispondono"));
        assertTrue(form.isResumed());
        acknowledged();

        typed(v.findViewById(R.id.importo), "71.46"); // its exact amount (71.46 * 100 is 7145.999...)
        JobTests.tap(v.findViewById(R.id.conferma));
        BollettiniPostaliPagamentoFragment payment = shown(BollettiniPostaliPagamentoFragment.class);
        assertTrue(((TextView) payment.getView().findViewById(R.id.importo_bollettino_value)).getText().toString().startsWith("71,46"));
        TextView total = payment.getView().findViewById(R.id.importo_totale_value);
        assertTrue(total.getText().toString().startsWith("72,96"));
        // the card list's answer fills the payment form: leaving before it lands detaches the screen
        await(() -> ((ViewGroup) payment.getView().findViewById(R.id.payment_container)).getChildCount() > 0);
        // paid with the card picked: refused while unpaid (the page stays), then on the same page once paid
        View card = payment.getView();
        assertTrue(text(card).contains("4242"));
        // the second saved card, picked in the card list its row opens
        pickTheSecondCard(card);
        JobTests.tap(card.findViewById(R.id.button_recharge));
        await(() -> latestDialogText().contains("Pagamento non autorizzato"));
        assertTrue(payment.isResumed());
        acknowledged();
        Backend.setPaid(true);
        JobTests.tap(card.findViewById(R.id.button_recharge));
        // the thank-you page: each label over its value (the day of the payment, the slip's account, the total, the card)
        View thanks = shown(BollettinoRiepilogoFragment.class).getView();
        String today = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());
        for (String pair : new String[] {activity.getString(R.string.bollettino_label_data) + "|" + today, activity.getString(R.string.bollettino_label_cc) + "|1234567",
                activity.getString(R.string.bollettino_label_importo_totale) + "|72,96 " + activity.getString(R.string.euro),
                activity.getString(R.string.bollettino_label_modalita_pagamento) + "|" + activity.getString(R.string.bollettini_carta_di_credito)}) {
            assertTrue(text(thanks), text(thanks).contains("|" + pair + "|"));
        }
        JobTests.tap(row(thanks, activity.getString(R.string.btn_chiudi)));
        await(() -> find(activity.getSupportFragmentManager(), BollettinoRiepilogoFragment.class) == null);
        await(() -> credit().equals("12,50 €")); // the home, once its line's summary has come

        // the archive (the postal screen from the menu again)
        openMenu(BollettiniTabManagerFragment.class);
        BollettiniTabManagerFragment tabs = shown(BollettiniTabManagerFragment.class);
        JobTests.tap(((ViewGroup) tabs.getView().findViewById(R.id.tabhost)).getChildAt(1));
        BollettiniArchivioFragment archive = shown(BollettiniArchivioFragment.class);
        ListView paid = archive.getView().findViewById(R.id.listview_bollettini);
        await(() -> paid.getAdapter() != null && paid.getAdapter().getCount() > 0);
        assertEquals(2, paid.getAdapter().getCount());
        // the amount in the device's number format
        assertTrue(text(paid.getAdapter().getView(0, null, paid)).matches("(?s).*72[.,]96.*"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void postalBillsOnAPhone() throws Exception {
        postalBills();
    }

    /** The postal archive, newest first: a slip paid at 12:30 lists above one paid at 10:15 the same day. */
    @Test
    public void postalArchiveListsANoonPaymentFirst() throws Exception {
        com.google.gson.JsonArray payments = Backend.state().getAsJsonObject("postalService").getAsJsonArray("payments");
        com.google.gson.JsonObject noon = payments.get(0).getAsJsonObject().deepCopy();
        noon.addProperty("dataOperazione", "2025-05-12T12:30:00");
        noon.addProperty("totalePagamento", "2650");
        payments.add(noon);
        openMenu(BollettiniTabManagerFragment.class);
        await(() -> terms() != null);
        termsAccepted();
        JobTests.tap(((ViewGroup) shown(BollettiniTabManagerFragment.class).getView().findViewById(R.id.tabhost)).getChildAt(1));
        ListView paid = shown(BollettiniArchivioFragment.class).getView().findViewById(R.id.listview_bollettini);
        await(() -> paid.getAdapter() != null && paid.getAdapter().getCount() == 2);
        assertTrue(text(paid.getAdapter().getView(0, null, paid)).matches("(?s).*26[.,]50.*"));
    }

    /** The customer's second saved card. */
    private static void secondSavedCard() {
        Backend.state().getAsJsonObject("paymentMethods").getAsJsonArray("creditCards").add(com.google.gson.JsonParser.parseString("{\"alias\": \"ALIAS-MC-1111\", "
                + "\"holder\": \"Mario Rossi\", \"truncatedPan\": \"************1111\", \"expiry\": \"2029-08\", \"circuit\": \"MASTERCARD\", \"added\": \"2025-02-01T10:00:00\"}"));
    }

    /** The second saved card, picked in the card list that the screen's saved card opens (the preferred card first). */
    private void pickTheSecondCard(View screen) throws InterruptedException {
        JobTests.tap(screen.findViewById(R.id.layout_carta_remember_item));
        ViewGroup cards = shown(SingolaRicaricaLeMieCarteFragment.class).getView().findViewById(R.id.mie_carte_list);
        assertTrue(text(cards.getChildAt(0)).contains("4242"));
        JobTests.tap(cards.getChildAt(1));
        await(() -> find(activity.getSupportFragmentManager(), SingolaRicaricaLeMieCarteFragment.class) == null && text(screen).contains("1111"));
        assertTrue(text(screen).contains("1111"));
    }

    /**
     * The side menu's top-up of the own line: 15 euros with the second saved card, picked in the card list, refused
     * while unpaid; once paid (the card remembered) the thank-you page shows the amount paid, and the home, which its
     * close opens, the credit risen by it.
     */
    @Test
    public void singleTopUpWithTheSecondSavedCard() throws Exception {
        secondSavedCard();
        assertEquals("12,50 €", credit());
        for (boolean paid : new boolean[] {false, true}) {
            Backend.setPaid(paid);
            View form = topUpForm();
            JobTests.pick(form.findViewById(R.id.ricarica_spinner_importo), 4); // after the title, the scratch card's code, 5 and 10 euros
            if (!paid) pickTheSecondCard(form);
            assertTrue(text(form), text(form).contains("1111") && text(form).contains("15,00"));
            JobTests.tap(form.findViewById(R.id.button_recharge));
            View summary = shown(WideSingolaRicaricaRiepilogo.class).getView();
            assertEquals(text(summary), !paid, text(summary).contains("Pagamento non autorizzato"));
            assertEquals(text(summary), paid, text(summary).matches("(?s).*1111\\|15[.,]00 €.*")); // the card, then the amount paid
            JobTests.tap(summary.findViewById(R.id.enterTextView));
            await(() -> credit().equals(paid ? "27,50 €" : "12,50 €"));
        }
        // the archive tab: the top-ups, newest first, with their dates
        openMenu(RicaricaFragmentPre.class);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("progress") == null);
        JobTests.tap(((ViewGroup) shown(RicaricaFragmentPre.class).getView().findViewById(R.id.tabhost)).getChildAt(2));
        ListView archive = shown(ArchivioFragment.class).getView().findViewById(R.id.listview_history);
        await(() -> archive.getAdapter() != null);
        assertEquals(3, archive.getAdapter().getCount());
        String today = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());
        assertTrue(text(JobTests.row(archive, 0)), text(JobTests.row(archive, 0)).matches(today + "\\|\\d\\d:\\d\\d\\|15.00\\|"));
        assertEquals("02/04/2025|09:30|20.00|", text(JobTests.row(archive, 2)));
    }

    /** The side menu's top-up, once its saved card shows. */
    private View topUpForm() throws InterruptedException {
        openMenu(RicaricaFragmentPre.class);
        View form = shown(WideSingolaRicaricaFragment.class).getView();
        await(() -> form.findViewById(R.id.layout_carta_remember_item) != null && form.findViewById(R.id.layout_carta_remember_item).isShown());
        return form;
    }

    /**
     * The side menu's top-up by a scratch card's code (the amount list's code entry): an unknown code is refused; the
     * data file's code tops the line up by its 15 euros, as the home then shows.
     */
    @Test
    public void singleTopUpWithAScratchCardCode() throws Exception {
        Backend.setPaid(true);
        for (String code : new String[] {"1111222233334444", "1234567890123456"}) {
            boolean known = code.equals("1234567890123456");
            View form = topUpForm();
            JobTests.pick(form.findViewById(R.id.ricarica_spinner_importo), 1); // after the title, the scratch card's code
            EditText field = form.findViewById(R.id.codice_scheda_editTxT);
            JobTests.tap(field);
            field.setText(code);
            JobTests.tap(form.findViewById(R.id.button_recharge_scheda_wind));
            View summary = shown(SchedaWindRiepilogo.class).getView();
            assertEquals(text(summary), !known, text(summary).contains("Codice non valido"));
            assertEquals(text(summary), known, text(summary).contains("15.00 €"));
            JobTests.tap(summary.findViewById(R.id.enterTextView));
            await(() -> credit().equals(known ? "27,50 €" : "12,50 €"));
        }
    }

    /**
     * The side menu's top-up charged to the bill: the phone-bill tab offers the postpaid contract's account (its IBAN);
     * 15 euros charged to it, with no payment page, raise the credit, as the home then shows.
     */
    @Test
    public void singleTopUpChargedToTheBill() throws Exception {
        Backend.setPaid(true);
        View form = topUpForm();
        JobTests.tap(form.findViewById(R.id.tab_conto_button));
        assertTrue(text(form), text(form).contains("IT60X0542811101000000123456"));
        JobTests.pick(form.findViewById(R.id.ricarica_spinner_importo), 4); // after the title, the scratch card's code, 5 and 10 euros
        JobTests.tap(form.findViewById(R.id.button_recharge));
        View summary = shown(SingolaRicaricaRiepilogoCTL.class).getView();
        assertTrue(text(summary), text(summary).matches("(?s).*3331234567.*15[.,]00 €.*"));
        JobTests.tap(summary.findViewById(R.id.enterTextView));
        await(() -> credit().equals("27,50 €"));
    }

    /**
     * The side menu's top-up by PayPal: 15 euros by the customer's saved PayPal agreement, refused while unpaid; once
     * paid, not remembered (the agreement left aside), on PayPal's page, which ends approved: the thank-you page shows
     * the amount paid and the home, which its close opens, the credit risen by it.
     */
    @Test
    public void singleTopUpByPayPal() throws Exception {
        for (boolean paid : new boolean[] {false, true}) {
            Backend.setPaid(paid);
            View form = topUpForm();
            JobTests.tap(form.findViewById(R.id.tab_paypal_button));
            assertTrue(text(form), form.findViewById(R.id.numero_carta_editTxT) == null); // the PayPal box holds no card field
            JobTests.pick(form.findViewById(R.id.ricarica_spinner_importo), 4); // after the title, the scratch card's code, 5 and 10 euros
            if (paid) JobTests.tap(form.findViewById(R.id.checkbox_ricordami_pp));
            JobTests.tap(form.findViewById(R.id.button_paga_paypal));
            if (paid) payPalPageApproved();
            View summary = shown(WideSingolaRicaricaPayPalRiepilogo.class).getView();
            assertEquals(text(summary), !paid, text(summary).contains("Pagamento non autorizzato"));
            assertEquals(text(summary), paid, text(summary.findViewById(R.id.txt_importo_pagato)).matches("15[.,]00 €"));
            JobTests.tap(summary.findViewById(R.id.enterTextView));
            await(() -> credit().equals(paid ? "27,50 €" : "12,50 €"));
        }
    }

    /** PayPal's page that the pay button opened, followed as a browser follows it to its end, which it hands back to the top-up. */
    private void payPalPageApproved() throws Exception {
        // the pages the screens opened before it (the location permission's) left aside
        await(() -> {
            while (shadowOf(activity).peekNextStartedActivityForResult() != null) {
                android.content.ComponentName opened = shadowOf(activity).peekNextStartedActivityForResult().intent.getComponent();
                if (opened != null && opened.getClassName().equals(PayPalWebActivity.class.getName())) return true;
                shadowOf(activity).getNextStartedActivityForResult();
            }
            return false;
        });
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        org.robolectric.android.controller.ActivityController<PayPalWebActivity> opened = Robolectric.buildActivity(PayPalWebActivity.class, started).setup();
        PayPalWebActivity page = opened.get();
        android.webkit.WebView web = page.findViewById(R.id.paypal_webview);
        java.net.HttpURLConnection approved = (java.net.HttpURLConnection) new java.net.URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        approved.setInstanceFollowRedirects(false);
        assertEquals(302, approved.getResponseCode());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, approved.getHeaderField("Location"));
        assertTrue(page.isFinishing());
        opened.pause().stop().destroy();
        shadowOf(activity).receiveResult(started, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /**
     * The side menu's top-up's automatic top-up charged to the bill: 15 euros whenever the credit falls below 5, from the
     * postpaid contract's account (its IBAN on the phone-bill tab); refused while unpaid, set up once paid (its summary),
     * and the tab, opened again from the home, shows it on; changed by its Modifica to 10 euros (its summary, the tab shows
     * 10), then turned off by its tick (confirmed): the home, and the tab offers the set-up again.
     */
    @Test
    public void automaticTopUpChargedToTheBill() throws Exception {
        View page = automaticTopUp();
        await(() -> page.findViewById(R.id.tab_conto_button) != null);
        hidden(page, R.id.layout_container_offerte_rinnovabili, R.id.autoricarica_spinner_importo); // before a kind is chosen
        JobTests.pick(page.findViewById(R.id.autoricarica_spinner_quando), 2); // after the title and the offers' renewal
        hidden(page, R.id.layout_container_offerte_rinnovabili);
        JobTests.tap(page.findViewById(R.id.tab_conto_button));
        assertTrue(text(page), text(page).contains("IT60X0542811101000000123456"));
        JobTests.pick(page.findViewById(R.id.autoricarica_spinner_importo), 3); // after the title, 5 and 10 euros
        JobTests.tap(page.findViewById(R.id.button_recharge));
        await(() -> latestDialogText().contains(activity.getString(R.string.errore_generico)));
        acknowledged();
        Backend.setPaid(true);
        JobTests.tap(page.findViewById(R.id.button_recharge));
        View summary = shown(AutoricaricaRiepilogo.class).getView();
        assertTrue(text(summary), text(summary).matches("(?s).*3331234567.*sotto 5.*15 ?€.*"));
        JobTests.tap(summary.findViewById(R.id.enterTextView));
        await(() -> credit().equals("12,50 €"));

        View on = automaticTopUp();
        await(() -> on.findViewById(R.id.autoricarica_edit_importo) != null);
        assertTrue(text(on), text(on).matches("(?s).*3331234567.*" + activity.getString(R.string.autoricarica_label_quando) + "\\|[^|]*sotto 5[^|]*\\|.*"
                + activity.getString(R.string.autoricarica_label_pagamento) + "\\|" + activity.getString(R.string.ricarica_autoricarica_conto_tel) + "\\|.*"
                + activity.getString(R.string.autoricarica_label_importo) + "\\|15 ?(€|euro)\\|.*")); // each row under its label
        hidden(on, R.id.layout_container_offerte_rinnovabili);

        JobTests.tap(on.findViewById(R.id.button_modifica));
        await(() -> on.findViewById(R.id.tab_conto_button) != null);
        JobTests.pick(on.findViewById(R.id.autoricarica_spinner_quando), 2);
        JobTests.pick(on.findViewById(R.id.autoricarica_spinner_importo), 2); // 10 euros
        JobTests.tap(on.findViewById(R.id.button_recharge));
        View changed = shown(AutoricaricaRiepilogo.class).getView();
        assertTrue(text(changed), text(changed).matches("(?s).*3331234567.*sotto 5.*10 ?€.*"));
        JobTests.tap(changed.findViewById(R.id.enterTextView));
        await(() -> credit().equals("12,50 €"));

        View off = automaticTopUp();
        await(() -> off.findViewById(R.id.checkbox_autoricarica_automatica) != null);
        assertTrue(text(off), text(off).matches("(?s).*sotto 5.*10 ?(€|euro).*"));
        JobTests.tap(off.findViewById(R.id.checkbox_autoricarica_automatica));
        JobTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        await(() -> credit().equals("12,50 €"));
        assertEquals("12,50 €", credit()); // the home
        View again = automaticTopUp();
        await(() -> again.findViewById(R.id.tab_conto_button) != null);
        assertEquals(null, again.findViewById(R.id.checkbox_autoricarica_automatica));
    }

    /**
     * The automatic top-up by the second saved card, picked in the card list (after a card added from the list's new-card
     * entry, which the page then shows): 10 euros every 30 days, paid, its summary names the card. At 320x470dp and
     * (below) 360x640dp.
     */
    @Test
    public void automaticTopUpBySavedCard() throws Exception {
        secondSavedCard();
        Backend.setPaid(true);
        View page = automaticTopUp();
        await(() -> page.findViewById(R.id.layout_carta_remember_item) != null);
        pickTheSecondCard(page);
        JobTests.tap(page.findViewById(R.id.layout_carta_remember_item));
        JobTests.tap(shown(SingolaRicaricaLeMieCarteFragment.class).getView().findViewById(R.id.new_carta));
        View added = shown(SingolaRicaricaNuovaCartaFragment.class).getView();
        cardFieldsSayWhatTheyAreFor(added, R.id.titolare_carta, R.id.numero_carta, R.id.cod_sicurezza_edittext);
        typed(added.findViewById(R.id.titolare_carta), "Mario Rossi");
        typed(added.findViewById(R.id.numero_carta), "5555555555554444");
        JobTests.pick(added.findViewById(R.id.ricarica_spinner_mese), 12);
        JobTests.pick(added.findViewById(R.id.ricarica_spinner_anno), 3);
        typed(added.findViewById(R.id.cod_sicurezza_edittext), "123");
        JobTests.tap(added.findViewById(R.id.button_salva_cc));
        await(() -> find(activity.getSupportFragmentManager(), SingolaRicaricaLeMieCarteFragment.class) == null && text(page).contains("4444"));
        JobTests.tap(page.findViewById(R.id.layout_carta_remember_item));
        ViewGroup cards = shown(SingolaRicaricaLeMieCarteFragment.class).getView().findViewById(R.id.mie_carte_list);
        assertTrue(text(cards), text(cards).matches("(?s).*4444.*4242.*1111.*")); // the card added first, as the preferred one
        JobTests.tap(cards.getChildAt(2));
        await(() -> find(activity.getSupportFragmentManager(), SingolaRicaricaLeMieCarteFragment.class) == null && text(page).contains("1111"));
        JobTests.pick(page.findViewById(R.id.autoricarica_spinner_quando), 3); // every 30 days
        JobTests.pick(page.findViewById(R.id.autoricarica_spinner_importo), 2); // 10 euros
        JobTests.tap(page.findViewById(R.id.button_recharge));
        View summary = shown(AutoricaricaRiepilogo.class).getView();
        assertTrue(text(summary), text(summary).matches("(?s).*3331234567.*1111.*30 giorni.*10 ?€.*"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void automaticTopUpBySavedCardOnAPhone() throws Exception {
        automaticTopUpBySavedCard();
    }

    /**
     * The automatic top-up by a typed card, for a customer with no saved card: its PayPal and phone-bill tabs show;
     * on the card tab's form (its remember box says what it does), 10 euros below 5, an empty holder, a bad number and a
     * short CVV are refused, each by its line under its field; refused while unpaid, set up once paid (its summary names
     * the card). At 320x470dp and (below) 360x640dp.
     */
    @Test
    public void automaticTopUpByATypedCard() throws Exception {
        Backend.state().getAsJsonObject("paymentMethods").add("creditCards", new com.google.gson.JsonArray());
        View page = automaticTopUp();
        await(() -> page.findViewById(R.id.tab_paypal_button) != null);
        JobTests.tap(page.findViewById(R.id.tab_paypal_button));
        JobTests.seen(page.findViewById(R.id.button_paga_paypal));
        JobTests.tap(page.findViewById(R.id.tab_conto_button));
        assertTrue(text(page), text(page).contains("IT60X0542811101000000123456"));
        JobTests.tap(page.findViewById(R.id.tab_carta_button));
        assertTrue(top(page.findViewById(R.id.tab_conto_button)) + page.findViewById(R.id.tab_conto_button).getHeight()
                <= top(page.findViewById(R.id.autoricarica_box_pagamento))); // the tabs above the box they fill
        cardFieldsSayWhatTheyAreFor(page, R.id.titolare_editTxT, R.id.numero_carta_editTxT, R.id.secure_code_editTxT);
        JobTests.pick(page.findViewById(R.id.autoricarica_spinner_quando), 2); // below 5 euros
        JobTests.pick(page.findViewById(R.id.autoricarica_spinner_importo), 2); // 10 euros
        assertEquals(activity.getString(R.string.salva_carta_di_credito), text(JobTests.seen(page.findViewById(R.id.checkbox_ricordami))));
        typed(page.findViewById(R.id.numero_carta_editTxT), "4111111111111112");
        JobTests.pick(page.findViewById(R.id.ricarica_spinner_mese), 12);
        JobTests.pick(page.findViewById(R.id.ricarica_spinner_anno), 3);
        typed(page.findViewById(R.id.secure_code_editTxT), "12");
        JobTests.tap(page.findViewById(R.id.button_recharge));
        errorUnder(page, R.id.titolare_editTxT, R.id.titolare_error, R.string.ricarica_cartadicredito_titolare_error);
        errorUnder(page, R.id.numero_carta_editTxT, R.id.numero_carta_error, R.string.ricarica_cartadicredito_numero_error);
        errorUnder(page, R.id.secure_code_editTxT, R.id.cvv_error, R.string.ricarica_cartadicredito_cvv_error);
        typed(page.findViewById(R.id.titolare_editTxT), "Mario Rossi");
        typed(page.findViewById(R.id.numero_carta_editTxT), "4111111111111111");
        typed(page.findViewById(R.id.secure_code_editTxT), "123");
        JobTests.tap(page.findViewById(R.id.button_recharge));
        await(() -> latestDialogText().contains(activity.getString(R.string.errore_generico)));
        acknowledged();
        Backend.setPaid(true);
        JobTests.tap(page.findViewById(R.id.button_recharge));
        View summary = shown(AutoricaricaRiepilogo.class).getView();
        assertTrue(text(summary), text(summary).matches("(?s).*3331234567.*1111.*sotto 5.*10 ?€.*"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void automaticTopUpByATypedCardOnAPhone() throws Exception {
        automaticTopUpByATypedCard();
    }

    /** Each field of the typed card's form says what it is for: holder, number, CVV, and the expiry's month and year. */
    private void cardFieldsSayWhatTheyAreFor(View form, int holder, int number, int cvv) {
        assertEquals(activity.getString(R.string.ricarica_cartadicredito_titolare_hint), hint(form, holder));
        assertEquals(activity.getString(R.string.ricarica_cartadicredito_numero_hint), hint(form, number));
        assertEquals(activity.getString(R.string.ricarica_cartadicredito_cvv_hint), hint(form, cvv));
        assertTrue(text(JobTests.seen(form.findViewById(R.id.ricarica_spinner_mese))).contains(activity.getString(R.string.ricarica_spinner_mese)));
        assertTrue(text(JobTests.seen(form.findViewById(R.id.ricarica_spinner_anno))).contains(activity.getString(R.string.ricarica_spinner_anno)));
    }

    /** The field's error line shows its word, right under the field. */
    private void errorUnder(View form, int field, int error, int word) {
        View line = JobTests.seen(form.findViewById(error));
        assertEquals(activity.getString(word), text(line));
        assertEquals(top(JobTests.seen(form.findViewById(field))) + form.findViewById(field).getHeight(), top(line));
    }

    private static String hint(View form, int id) {
        return String.valueOf(((TextView) JobTests.seen(form.findViewById(id))).getHint());
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    /** Types the text into the field, tapped first. */
    private static void typed(EditText field, String text) {
        JobTests.tap(field);
        field.setText(text);
    }

    /** The automatic top-up by PayPal: 10 euros below 5, PayPal's page approved, paid, its summary. */
    @Test
    public void automaticTopUpByPayPal() throws Exception {
        Backend.setPaid(true);
        View page = automaticTopUp();
        await(() -> page.findViewById(R.id.tab_paypal_button) != null);
        JobTests.pick(page.findViewById(R.id.autoricarica_spinner_quando), 2); // below 5 euros
        JobTests.tap(page.findViewById(R.id.tab_paypal_button));
        JobTests.pick(page.findViewById(R.id.autoricarica_spinner_importo), 2); // 10 euros
        JobTests.tap(page.findViewById(R.id.button_paga_paypal));
        payPalPageApproved();
        View summary = shown(AutoricaricaRiepilogo.class).getView();
        assertTrue(text(summary), text(summary).matches("(?s).*3331234567.*" + activity.getString(R.string.ricarica_autoricarica_paypal) + ".*sotto 5.*10 ?€.*"));
    }

    /**
     * Sign-up without the SMS, from the login screen's Registrati: its first step's no-SMS link opens the form of the
     * customer code and fiscal code of a customer with no account (the data file's Luigi Verdi); the code goes to the
     * e-mail given, a wrong code is refused; the right one shows the username asked for and the code as the password;
     * the account signs in, on the home of its line and its credit. At 320x470dp and (below) 360x640dp.
     */
    @Test
    public void notLoggedSignUp() throws Exception {
        // the login form's fields and box say what they ask for
        View login = activity.findViewById(R.id.userEditText).getRootView();
        asks(login, R.id.userEditText, R.string.registrazione_cf_hint_user);
        assertEquals("Password", String.valueOf(((EditText) JobTests.seen(login.findViewById(R.id.pwdEditText))).getHint()));
        assertEquals("Ricordami", text(JobTests.seen(login.findViewById(R.id.checkbox_ricordami))));
        JobTests.tap(activity.findViewById(R.id.nuova_reg_button));
        step(it.wind.valvoNix.fragment.notlogged.WideRegistrazioneStandardFragmentStep1.class);
        activity.onBackPressed();  // Back: the login form again
        shown(it.wind.valvoNix.fragment.notlogged.LoginFragment.class);
        JobTests.tap(activity.findViewById(R.id.nuova_reg_button));
        View first = step(it.wind.valvoNix.fragment.notlogged.WideRegistrazioneStandardFragmentStep1.class);
        asks(first, R.id.txt_input_credenziali, R.string.registrazione_istruzione_1);
        tapLink(first.findViewById(R.id.no_sms_text), activity.getString(R.string.registration_no_sms_registra_text_button));
        View form = step(it.wind.valvoNix.fragment.notlogged.RegistrazioneNoSms.class);
        asks(form, R.id.codice_cliente, R.string.registrazione_cf_hint_cc);
        asks(form, R.id.codice_fiscale, R.string.registrazione_cf_hint_cf);
        asks(form, R.id.email, R.string.registrazione_cf_hint_mail);
        asks(form, R.id.username, R.string.registrazione_cf_hint_user);
        com.google.gson.JsonObject luigi = Backend.state().getAsJsonArray("otherCustomers").get(1).getAsJsonObject().getAsJsonObject("customer");
        typed(form.findViewById(R.id.codice_cliente), luigi.get("id").getAsString());
        typed(form.findViewById(R.id.codice_fiscale), luigi.get("fiscalCode").getAsString());
        typed(form.findViewById(R.id.email), "luigi.verdi@example.com");
        typed(form.findViewById(R.id.username), "luigi.verdi");
        JobTests.tap(form.findViewById(R.id.button_conferma));
        View code = step(it.wind.valvoNix.fragment.notlogged.WideRegistrazioneStandardFragmentStep2.class);
        asks(code, R.id.txt_input_credenziali, R.string.registration_no_sms_info_codice);
        com.google.gson.JsonObject sms = Backend.state().getAsJsonObject("otp");
        assertEquals("luigi.verdi@example.com", sms.get("sentTo").getAsString());
        typed(code.findViewById(R.id.txt_input_credenziali), "000000");
        JobTests.tap(code.findViewById(R.id.button_forward));
        await(() -> latestDialogText().contains(activity.getString(R.string.errore_applicativo_codice_non_valido)));
        acknowledged();
        typed(code.findViewById(R.id.txt_input_credenziali), sms.get("code").getAsString());
        JobTests.tap(code.findViewById(R.id.button_forward));
        View credentials = step(it.wind.valvoNix.fragment.notlogged.WideRegistrazioneStandardFragmentStep3.class);
        assertEquals("luigi.verdi", text(JobTests.seen(credentials.findViewById(R.id.txt_username))));
        assertEquals(sms.get("code").getAsString(), text(JobTests.seen(credentials.findViewById(R.id.txt_password))));
        assertEquals("luigi.verdi@example.com", text(credentials.findViewById(R.id.txt_input_mail_conf)));
        asks(credentials, R.id.txt_input_mail, R.string.registrazione_cf_hint_mail);
        assertEquals("Conferma e-mail", String.valueOf(((EditText) JobTests.seen(credentials.findViewById(R.id.txt_input_mail_conf))).getHint()));
        assertEquals("Voglio ricevere la newsletter con le offerte e le novità", text(JobTests.seen(credentials.findViewById(R.id.checkbox_news))));
        JobTests.tap(credentials.findViewById(R.id.button_forward));
        await(() -> credit().equals("7,30 €"));
        assertEquals("luigi.verdi", luigi.get("username").getAsString());
        assertEquals("3471234567", User.getInstance().getMsisdn());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void notLoggedSignUpOnAPhone() throws Exception {
        notLoggedSignUp();
    }

    /**
     * Credential recovery, from the login screen's link: the number of a line with an account gets the code by SMS, and
     * the code sends the account's credentials to the line; then, by the first step's no-SMS link, the customer code
     * and fiscal code (a malformed fiscal code refused under its field) get the code by e-mail, which sends them there.
     * At 320x470dp and (below) 360x640dp.
     */
    @Test
    public void notLoggedCredentialRecovery() throws Exception {
        com.google.gson.JsonObject mario = Backend.state().getAsJsonObject("customer");
        com.google.gson.JsonObject sms = Backend.state().getAsJsonObject("otp");
        JobTests.tap(activity.findViewById(R.id.layout_not_remember));
        View first = step(it.wind.valvoNix.fragment.notlogged.WideRecuperoCredenzialiFragmentStep1.class);
        asks(first, R.id.txt_input_credenziali, R.string.registrazione_istruzione_1);
        typed(first.findViewById(R.id.txt_input_credenziali), "3331234567");
        JobTests.tap(first.findViewById(R.id.button_forward));
        View code = step(it.wind.valvoNix.fragment.notlogged.WideRecuperoCredenzialiFragmentStep2.class);
        assertEquals("3331234567", sms.get("sentTo").getAsString());
        typed(code.findViewById(R.id.txt_input_credenziali), sms.get("code").getAsString());
        JobTests.tap(code.findViewById(R.id.button_forward));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && latestDialogText().contains(activity.getString(R.string.recupero_credenziali_dati_accesso)));
        assertEquals("{\"to\":\"3331234567\",\"username\":\"" + mario.get("username").getAsString() + "\",\"password\":\"" + mario.get("password").getAsString()
                + "\"}", Backend.state().get("credentialsSent").toString());
        JobTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));

        shown(it.wind.valvoNix.fragment.notlogged.LoginFragment.class);
        JobTests.tap(activity.findViewById(R.id.layout_not_remember));
        View again = step(it.wind.valvoNix.fragment.notlogged.WideRecuperoCredenzialiFragmentStep1.class);
        tapLink(again.findViewById(R.id.no_sms_text), activity.getString(R.string.registration_no_sms_recupera_text_button));
        View form = step(it.wind.valvoNix.fragment.notlogged.RecuperaCredenzialiNoSms.class);
        asks(form, R.id.codice_cliente, R.string.registrazione_cf_hint_cc);
        asks(form, R.id.codice_fiscale, R.string.registrazione_cf_hint_cf);
        typed(form.findViewById(R.id.codice_cliente), mario.get("id").getAsString());
        typed(form.findViewById(R.id.codice_fiscale), "RSSMRA80");
        JobTests.tap(form.findViewById(R.id.button_conferma));
        assertEquals(activity.getString(R.string.registrazione_cf_errore_cf), text(JobTests.seen(form.findViewById(R.id.registrazione_cf_errore_cf))));
        typed(form.findViewById(R.id.codice_fiscale), mario.get("fiscalCode").getAsString());
        JobTests.tap(form.findViewById(R.id.button_conferma));
        View mailed = step(it.wind.valvoNix.fragment.notlogged.WideRecuperoCredenzialiFragmentStep2.class);
        assertEquals(mario.get("email").getAsString(), sms.get("sentTo").getAsString());
        typed(mailed.findViewById(R.id.txt_input_credenziali), sms.get("code").getAsString());
        JobTests.tap(mailed.findViewById(R.id.button_forward));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && latestDialogText().contains(activity.getString(R.string.verifica_credenziali_fisso)));
        assertEquals(mario.get("email").getAsString(), Backend.state().getAsJsonObject("credentialsSent").get("to").getAsString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void notLoggedCredentialRecoveryOnAPhone() throws Exception {
        notLoggedCredentialRecovery();
    }

    /** The sign-up or recovery step shown, standing alone: the login form it was opened from gone from the screen. */
    private View step(Class<? extends Fragment> screen) throws InterruptedException {
        View step = shown(screen).getView();
        assertEquals(null, activity.findViewById(R.id.userEditText));
        return step;
    }

    /** The step's field shows what it asks for: its hint, or else the instruction shown above it, reads the words. */
    private void asks(View step, int field, int words) {
        EditText input = (EditText) JobTests.seen(step.findViewById(field));
        View label = step.findViewById(R.id.label_istruzioni);
        String said = input.getHint() != null ? input.getHint().toString()
                : label != null && label.isShown() && top(label) < top(input) ? text(label) : "";
        assertEquals(activity.getString(words), said);
    }

    /** Taps the text's link (a span of it) as a finger does: a touch on the link's middle character. */
    private static void tapLink(TextView text, String link) {
        JobTests.seen(text);
        int at = text.getText().toString().indexOf(link) + link.length() / 2;
        assertTrue(text.getText() + " has no " + link, at >= link.length() / 2);
        android.text.Layout layout = text.getLayout();
        int line = layout.getLineForOffset(at);
        float x = layout.getPrimaryHorizontal(at) + text.getTotalPaddingLeft() - text.getScrollX() + 1;
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + text.getTotalPaddingTop() - text.getScrollY();
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
            text.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * My cards: the top-up's saved card opens the list of the customer's cards, and the second one's delete, confirmed,
     * removes it: the list, read again, shows the first card alone.
     */
    @Test
    public void aSavedCardDeletedFromTheTopUp() throws Exception {
        secondSavedCard();
        View form = topUpForm();
        JobTests.tap(form.findViewById(R.id.layout_carta_remember_item));
        ViewGroup cards = shown(SingolaRicaricaLeMieCarteFragment.class).getView().findViewById(R.id.mie_carte_list);
        assertTrue(text(cards), text(cards).matches("(?s).*4242.*1111.*"));
        JobTests.tap(cards.getChildAt(1).findViewById(R.id.delete_card));
        JobTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ko_btn));  // its yes
        await(() -> !text(cards).contains("1111") && activity.getSupportFragmentManager().findFragmentByTag("progress") == null);
        assertTrue(text(cards), text(cards).contains("4242"));
        assertEquals(1, Backend.state().getAsJsonObject("paymentMethods").getAsJsonArray("creditCards").size());
    }

    /**
     * The automatic top-up's "when" list's second kind, on the offers' renewal: no amount; it lists the line's active
     * offers that renew, each with its renewal date, and no other; set up charged to the bill, its page lists them too,
     * with no payment or amount.
     */
    @Test
    public void automaticTopUpOnTheOffersRenewal() throws Exception {
        View page = automaticTopUp();
        await(() -> page.findViewById(R.id.tab_conto_button) != null && page.findViewById(R.id.autoricarica_spinner_quando).isShown());
        JobTests.pick(page.findViewById(R.id.autoricarica_spinner_quando), 1);
        hidden(page, R.id.autoricarica_spinner_importo);
        StringBuilder renewed = new StringBuilder("Offerta|" + activity.getString(R.string.next_renewal_label) + "|||");
        for (com.google.gson.JsonElement o : Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().getAsJsonArray("options")) {
            if (o.getAsJsonObject().get("status").getAsString().equals("ACTIVE") && o.getAsJsonObject().has("renewalDate")) {
                renewed.append(o.getAsJsonObject().get("name").getAsString()).append('|').append(o.getAsJsonObject().get("renewalDate").getAsString()).append("||");
            }
        }
        assertEquals(renewed.toString(), text(JobTests.seen(page.findViewById(R.id.layout_container_offerte_rinnovabili))));
        assertTrue(top(page.findViewById(R.id.autoricarica_spinner_quando)) < top(page.findViewById(R.id.layout_container_offerte_rinnovabili)));
        JobTests.tap(page.findViewById(R.id.tab_conto_button));
        Backend.setPaid(true);
        JobTests.tap(page.findViewById(R.id.button_recharge));
        JobTests.tap(shown(AutoricaricaRiepilogo.class).getView().findViewById(R.id.enterTextView));
        await(() -> credit().equals("12,50 €"));
        View on = automaticTopUp();
        await(() -> on.findViewById(R.id.checkbox_autoricarica_automatica) != null);
        assertEquals(renewed.toString(), text(JobTests.seen(on.findViewById(R.id.layout_container_offerte_rinnovabili))));
        hidden(on, R.id.autoricarica_edit_pagamento, R.id.autoricarica_edit_importo);
    }

    /** Each of the views is not shown. */
    private static void hidden(View page, int... ids) {
        for (int id : ids) assertTrue(page.getResources().getResourceEntryName(id) + " is shown", !page.findViewById(id).isShown());
    }

    /**
     * An open internet offer (a FAM option) of the offers' options category: its detail's activation checks the order
     * (checkInOrder), refused while the credit is short of its cost; then its confirmation shows what it costs, and once
     * confirmed (inOrderFamily) the offer is on the line and its cost off the credit.
     */
    @Test
    public void aPrepaidCustomerActivatesAnOpenInternetOffer() throws Exception {
        com.google.gson.JsonObject line = Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject();
        double credit = line.get("credit").getAsDouble();
        line.addProperty("credit", 5.0);
        openInternetActivated();
        await(() -> latestDialogText().contains("Credito insufficiente"));
        acknowledged();
        line.addProperty("credit", credit);
        JobTests.tap(shown(OfferteDetailsFragment.class).getView().findViewById(R.id.button_attiva));
        View confirm = shown(OfferteConfirmChange.class).getView();
        assertTrue(text(confirm), text(confirm).matches("(?s).*Open Internet Family.*Open Internet Family costa 9,99 € al mese\\..*"));
        // confirmed: the offer is on the line, its cost taken from the credit
        JobTests.tap(confirm.findViewById(R.id.button_conferma));
        await(() -> latestDialogText().contains(activity.getString(R.string.esito_change_order_mobile)));
        assertTrue(line.get("options").toString().contains("OPEN-FAMILY"));
        assertEquals(credit - 9.99, line.get("credit").getAsDouble(), 0.001);
    }

    /** The offers' options category, Open Internet Family's detail, its activation. */
    private void openInternetActivated() throws InterruptedException {
        openMenu(OffertaMobileTabManager.class);
        View offers = shown(OfferteFragment.class).getView();
        await(() -> row(offers, "Opzioni") != null);
        JobTests.tap(row(offers, "Opzioni"));
        await(() -> row(offers, "Open Internet Family") != null);
        swipedTo(row(offers, "Open Internet Family"));
        JobTests.tap(row(offers, "Open Internet Family"));
        View detail = shown(OfferteDetailsFragment.class).getView();
        assertTrue(text(detail), text(detail).matches("(?s).*Open Internet Family.*9,99.*al mese.*"));
        JobTests.tap(detail.findViewById(R.id.button_attiva));
    }

    /** The top-up screen's automatic top-up tab, from the side menu. */
    private View automaticTopUp() throws InterruptedException {
        openMenu(RicaricaFragmentPre.class);
        View tabs = shown(RicaricaFragmentPre.class).getView();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("progress") == null);
        JobTests.tap(((ViewGroup) tabs.findViewById(R.id.tabhost)).getChildAt(1));
        return shown(AutoricaricaFragment.class).getView();
    }

    /** The credit the home shows: its euros, then its cents. */
    private String credit() {
        TextView euros = activity.findViewById(R.id.tab_credit);
        return euros == null ? "" : euros.getText() + "" + ((TextView) activity.findViewById(R.id.tab_cents_euro)).getText();
    }

    /** The shown row (the view that takes the tap) holding that text. */
    private static View row(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            while (!root.hasOnClickListeners()) root = (View) root.getParent();
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Invite a friend: the prepaid line of a member-get-member customer has the offers' "porta amici" row, which shows the
     * invitations left; the friend's number, with the consent, is invited (the thanks), and the invitations left go down.
     */
    @Test
    public void aPrepaidCustomerInvitesAFriendFromTheOffers() throws Exception {
        openMenu(OffertaMobileTabManager.class);
        View offers = shown(OfferteFragment.class).getView();
        await(() -> row(offers, activity.getString(R.string.porta_amici_tab)) != null);
        JobTests.tap(row(offers, activity.getString(R.string.porta_amici_tab)));
        TextView left = shown(OffertePortaAmiciFragment.class).getView().findViewById(R.id.porta_amici_contatore);
        await(() -> left.getText().toString().equals("5 / 5"));
        assertEquals("5 / 5", left.getText().toString());
        JobTests.tap(shown(OffertePortaAmiciFragment.class).getView().findViewById(R.id.porta_amici_invita));

        View invite = shown(OffertePortaAmiciInvitaFragment.class).getView();
        ((EditText) invite.findViewById(R.id.open_internet_numero_edittext)).setText("3401112233");
        JobTests.tap(invite.findViewById(R.id.checkbox_ricordami));
        JobTests.tap(row(invite, activity.getString(R.string.generic_send)));
        await(() -> latestDialogText().contains("Invito inviato a 3401112233"));
        // back on the invitations (read again): one fewer
        JobTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_info_dialg));
        await(() -> find(activity.getSupportFragmentManager(), OffertePortaAmiciFragment.class) != null && text(find(activity.getSupportFragmentManager(),
                OffertePortaAmiciFragment.class).getView().findViewById(R.id.porta_amici_contatore)).equals("4 / 5"));
        assertEquals("4 / 5", text(shown(OffertePortaAmiciFragment.class).getView().findViewById(R.id.porta_amici_contatore)));
        assertTrue(Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().get("invitedFriends").toString().contains("3401112233"));
    }

    /**
     * Activate an option: the offers' options category lists those the prepaid line may buy; one's detail (its price), its
     * confirmation (what it costs), confirmed: refused while the credit is short of its cost; then the option is active on
     * the line and its cost is taken from the credit.
     */
    @Test
    public void aPrepaidCustomerActivatesAnOptionFromTheOffers() throws Exception {
        // Europa 10 GB also holds 100 minutes, 80 left
        com.google.gson.JsonObject roaming = Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().getAsJsonArray("options").get(0).getAsJsonObject();
        roaming.getAsJsonArray("bundles").add(com.google.gson.JsonParser.parseString("{\"type\": \"VOICE\", \"unit\": \"MIN\", \"total\": 100, \"available\": 80, \"unlimited\": false}"));
        // and an option of international minutes only, 120 left of 150 (beside Minuti extra 100's national ones)
        Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject().getAsJsonArray("options").add(com.google.gson.JsonParser.parseString("{\"code\": \"OPT-ITZ\", \"name\": \"Estero 150\", \"type\": \"OPTION\", \"status\": \"ACTIVE\", \"price\": 3.00, "
                + "\"activationDate\": \"2025-05-01\", \"renewalDate\": \"2025-06-30\", \"bundles\": [{\"type\": \"VOICE\", \"zone\": \"INTERNATIONAL\", \"unit\": \"MIN\", \"total\": 150, \"available\": 120, \"unlimited\": false}]}"));
        // with less credit than it costs, refused: its reason under a title that does not say done
        com.google.gson.JsonObject line = Backend.state().getAsJsonArray("lines").get(0).getAsJsonObject();
        double credit = line.get("credit").getAsDouble();
        line.addProperty("credit", 3.0);
        optionConfirmed();
        await(() -> latestDialogText().contains("Credito insufficiente"));
        assertEquals("Esito richiesta", text(JobTests.seen(ShadowDialog.getLatestDialog().findViewById(R.id.txt_title))));
        JobTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_info_dialg));
        // its OK leads home, which loads the line under its wait spinner
        View before = shown(HomePreFragment.class).getView();
        await(() -> box(before, "EUROPA 10 GB") != null && activity.getSupportFragmentManager().findFragmentByTag("progress") == null);
        line.addProperty("credit", credit);
        optionConfirmed();
        await(() -> latestDialogText().contains(activity.getString(R.string.esito_change_order_mobile)));
        assertTrue(line.get("options").toString().contains("GIGA50"));
        assertEquals(7.51, line.get("credit").getAsDouble(), 0.001);
        JobTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_info_dialg));
        shown(SommarioPreFragment.class);
        // the home drawn anew: Europa 10 GB's box of two counters, each total over the amount left beside its unit (80 min of 100, 8 GB of 10)
        View home = shown(HomePreFragment.class).getView();
        await(() -> box(home, "EUROPA 10 GB") != null);
        View europa = box(home, "EUROPA 10 GB");
        // the plan's box keeps its data's decimals: 63.5 GB left of 100
        View plan = box(home, "SMART SPECIAL");
        swipedTo(plan);
        assertTrue(text(plan), text(plan).matches("(?s)SMART SPECIAL\\|[^|]*\\|100\\|63.5 \\|GB\\|.*"));
        swipedTo(europa);
        assertEquals(JobTests.seen(europa.findViewById(R.id.cont_sms_txt)).getParent(), JobTests.seen(europa.findViewById(R.id.sms)).getParent());
        assertTrue(text(europa), text(europa).matches("(?s)EUROPA 10 GB\\|[^|]*\\|100\\|80 \\|min\\|\\|\\|10\\|8 \\|GB\\|\\|\\|"));
        // the minutes' boxes, national and international: each total over the minutes left
        for (String[] minutes : new String[][] {{"MINUTI EXTRA 100", "100", "40"}, {"ESTERO 150", "150", "120"}}) {
            View box = box(home, minutes[0]);
            swipedTo(box);
            assertTrue(text(box), text(box).matches("(?s)" + minutes[0] + "\\|[^|]*\\|" + minutes[1] + "\\|" + minutes[2] + " \\|min\\|.*"));
        }
    }

    /** The offers' options category, Giga extra 50's detail (its price), its confirmation (what it costs), confirmed. */
    private void optionConfirmed() throws InterruptedException {
        openMenu(OffertaMobileTabManager.class);
        View offers = shown(OfferteFragment.class).getView();
        await(() -> row(offers, "Opzioni") != null);
        JobTests.tap(row(offers, "Opzioni"));
        await(() -> row(offers, "Giga extra 50") != null);
        JobTests.tap(row(offers, "Giga extra 50"));
        View detail = shown(OfferteDetailsFragment.class).getView();
        assertTrue(text(detail), text(detail).matches("(?s).*Giga extra 50.*4,99.*al mese.*50 GB aggiuntivi ogni mese.*"));
        JobTests.tap(detail.findViewById(R.id.button_attiva));
        View confirm = shown(OfferteConfirmChange.class).getView();
        assertTrue(text(confirm), text(confirm).contains("Giga extra 50 costa 4,99 € al mese."));
        JobTests.tap(confirm.findViewById(R.id.button_conferma));
    }

    /** Swipes the pager holding the box (the home's boxes, a category's offers) right to left as a finger does, a page at a time, until the box is on the screen (the pager's scroll runs as each frame is drawn). */
    private static void swipedTo(View box) {
        android.view.ViewParent up = box.getParent();
        while (!(up instanceof androidx.viewpager.widget.ViewPager)) up = up.getParent();
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) up;
        for (int page = 0; page < pager.getAdapter().getCount() && !onScreen(box); page++) {
            int[] at = new int[2];
            pager.getLocationInWindow(at);
            float y = at[1] + pager.getHeight() / 2f;
            long down = android.os.SystemClock.uptimeMillis();
            for (int step = 0; step <= 10; step++) {
                int action = step == 0 ? android.view.MotionEvent.ACTION_DOWN : step == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
                float x = at[0] + pager.getWidth() * (0.9f - 0.08f * step);
                android.view.MotionEvent event = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
                pager.getRootView().dispatchTouchEvent(event);
                event.recycle();
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            }
            for (int i = 0; i < 60; i++) {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                pager.computeScroll();
            }
        }
    }

    private static boolean onScreen(View view) {
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        android.graphics.Rect seen = new android.graphics.Rect();
        return view.getGlobalVisibleRect(seen) && seen.intersect(0, 0, screen.widthPixels, screen.heightPixels);
    }

    /** The home's box of the plan or option so named (its promo_label), if shown. */
    private static View box(View home, String name) {
        ArrayList<View> labels = new ArrayList<>();
        home.findViewsWithText(labels, name, View.FIND_VIEWS_WITH_TEXT);
        for (View label : labels) if (label.getId() == R.id.promo_label && label.isShown()) return (View) label.getParent();
        return null;
    }

    /** Mobile pay: the settings' Mobile Pay row opens the MobilePay page. */
    @Test
    public void theSettingsMobilePayRowOpensTheMobilePayPage() throws Exception {
        openMenu(ImpostazioniFragment.class);
        await(() -> activity.findViewById(R.id.mobile_pay) != null);
        JobTests.tap(activity.findViewById(R.id.mobile_pay));
        android.webkit.WebView page = shown(MobileWebView.class).getView().findViewById(R.id.webView);
        // shown (Robolectric lays no WebView out) with the MobilePay page loaded
        assertTrue(page.isShown());
        assertEquals("https://selfcare.payservice.example", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Settings: each entry shows its word and opens its screen. Info: the app's version; notifications: the box ticked as
     * stored (untick: stored off); payment data: the customer's saved cards and PayPal account remembered (the data file's),
     * the cards forgotten once confirmed, and ticking the box again only warns; language: its list; tutorial: its screen.
     */
    @Test
    public void theSettingsEntriesOpenTheirScreens() throws Exception {
        openMenu(ImpostazioniFragment.class);
        await(() -> activity.findViewById(R.id.info_access) != null);
        String[][] entries = {{"info_access", "Info|"}, {"tutorial_access", "Tutorial|"}, {"novita_avvisi", "Novità e avvisi|"},
                {"dati_pagamento", "Dati di pagamento|"}, {"impostazioni_lingua", "Lingua|" + activity.getString(R.string.language_english) + "|"}};
        for (String[] entry : entries) {
            View row = JobTests.seen(activity.findViewById(activity.getResources().getIdentifier(entry[0], "id", activity.getPackageName())));
            assertEquals(entry[1], text(row));
        }

        JobTests.tap(activity.findViewById(R.id.info_access));
        TextView version = shown(it.wind.valvoNix.fragment.impostazioni.InfoFragment.class).getView().findViewById(R.id.info_testo_1);
        assertEquals(activity.getString(R.string.impostazioni_info_testo_1) + " "
                + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName, text(JobTests.seen(version)));
        back();

        JobTests.tap(activity.findViewById(R.id.novita_avvisi));
        android.widget.CheckBox news = shown(it.wind.valvoNix.fragment.impostazioni.GestioneNotificheFragment.class).getView().findViewById(R.id.checkbox_novita_avvisi);
        await(() -> news.isChecked() && activity.getSupportFragmentManager().findFragmentByTag("progress") == null);
        assertEquals("Ricevi novità e avvisi", text(JobTests.seen(news)));
        JobTests.tap(news);
        assertTrue(!activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("novita", true));
        back();

        JobTests.tap(activity.findViewById(R.id.dati_pagamento));
        View payment = shown(it.wind.valvoNix.fragment.impostazioni.DatiPagamentoFragment.class).getView();
        android.widget.CheckBox cards = payment.findViewById(R.id.checkbox_carta_mem), payPal = payment.findViewById(R.id.checkbox_paypal_auto);
        await(() -> cards.isChecked() && payPal.isChecked() && activity.getSupportFragmentManager().findFragmentByTag("progress") == null);
        assertEquals("Ricorda le carte di credito", text(JobTests.seen(cards)));
        JobTests.tap(cards);
        assertTrue(latestDialogText(), latestDialogText().contains(activity.getString(R.string.cc_warning_deact)));
        JobTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        await(() -> !cards.isChecked() && activity.getSupportFragmentManager().findFragmentByTag("progress") == null);
        assertEquals(0, Backend.state().getAsJsonObject("paymentMethods").getAsJsonArray("creditCards").size());
        assertTrue(payPal.isChecked());
        // a card is remembered only as it pays: ticking the box warns and leaves it unticked
        JobTests.tap(cards);
        assertTrue(latestDialogText(), latestDialogText().contains(activity.getString(R.string.cc_warning)));
        JobTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.close_image_info));
        assertTrue(!cards.isChecked());
        back();

        JobTests.tap(activity.findViewById(R.id.impostazioni_lingua));
        ListView languages = shown(it.wind.valvoNix.fragment.impostazioni.ImpostaLinguaFragment.class).getView().findViewById(R.id.list_lingue);
        assertEquals(activity.getString(R.string.language_italian) + "|", text(JobTests.row(languages, 0)));
        assertEquals(activity.getString(R.string.language_english) + "|", text(JobTests.row(languages, 1)));
        back();

        JobTests.tap(activity.findViewById(R.id.tutorial_access));
        Intent tutorial = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        JobTests.seen(Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get().findViewById(R.id.image_next));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theSettingsEntriesOpenTheirScreensOnAPhone() throws Exception {
        theSettingsEntriesOpenTheirScreens();
    }

    /** The device's back key, as a finger presses it. */
    private void back() {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * I tuoi dati of a prepaid line: its personal data (the data file's customer); its customer area's username, which a
     * change without the current password does not send, and which with it is changed and shown when the area opens again.
     */
    @Test
    public void aPrepaidCustomersDataAndTheAccountsUsername() throws Exception {
        com.google.gson.JsonObject customer = Backend.state().getAsJsonObject("customer"), address = customer.getAsJsonObject("address");
        openMenu(it.wind.valvoNix.fragment.tuoidati.TuoiDatiFragment.class);
        ListView entries = shown(it.wind.valvoNix.fragment.tuoidati.TuoiDatiListFragment.class).getView().findViewById(R.id.list_tuoi_dati);
        tap(entries, activity.getString(R.string.tuoidati_menu_dati_anagrafici));
        View data = shown(it.wind.valvoNix.fragment.tuoidati.TuoiDatiAnagraficaFragment.class).getView();
        await(() -> text(data.findViewById(R.id.nome_value)).length() > 0);
        String[][] fields = {{"nome_value", "name"}, {"cognome_value", "surname"}, {"codicefiscale_value", "fiscalCode"}, {"codicecliente_value", "id"}, {"email_value", "email"}};
        for (String[] field : fields) {
            assertEquals(customer.get(field[1]).getAsString(), text(JobTests.seen(data.findViewById(activity.getResources().getIdentifier(field[0], "id", activity.getPackageName())))));
        }
        assertEquals(address.get("address").getAsString(), text(data.findViewById(R.id.indirizzo_value)));
        assertEquals(address.get("city").getAsString() + address.get("zipCode").getAsString() + address.get("province").getAsString(),
                text(data.findViewById(R.id.citta_value)) + text(data.findViewById(R.id.cap_value)) + text(data.findViewById(R.id.provincia_value)));
        back();

        tap(shown(it.wind.valvoNix.fragment.tuoidati.TuoiDatiListFragment.class).getView().findViewById(R.id.list_tuoi_dati), activity.getString(R.string.tuoidati_menu_area_clienti));
        View area = customerArea(customer.get("username").getAsString());
        EditText username = area.findViewById(R.id.username_edit);
        JobTests.touch(username);
        typed(username, "mario.rossi@example.org");
        JobTests.tap(area.findViewById(R.id.btn_conferma));
        assertTrue(latestDialogText(), latestDialogText().contains(activity.getString(R.string.area_clienti_pass_vuota)));
        acknowledged();
        typed(area.findViewById(R.id.password_edit), customer.get("password").getAsString());
        JobTests.tap(area.findViewById(R.id.btn_conferma));
        await(() -> latestDialogText().contains(activity.getString(R.string.dati_accesso_popup_ok)));
        acknowledged();
        assertEquals("mario.rossi@example.org", Backend.state().getAsJsonObject("customer").get("username").getAsString());
        back();
        tap(shown(it.wind.valvoNix.fragment.tuoidati.TuoiDatiListFragment.class).getView().findViewById(R.id.list_tuoi_dati), activity.getString(R.string.tuoidati_menu_area_clienti));
        View again = customerArea("mario.rossi@example.org");
        // Facebook (a sign-in service) links no account: the row to link one stays, no account listed
        JobTests.tap(again.findViewById(R.id.facebook_associa_container));
        assertTrue(again.findViewById(R.id.facebook_associa_container).isShown() && !again.findViewById(R.id.facebook_associa_list).isShown());
    }

    /** The customer area shown, with the account's username (as the screen writes it, in capitals). */
    private View customerArea(String username) throws InterruptedException {
        View area = shown(it.wind.valvoNix.fragment.tuoidati.GestioneAreaClientiFragment.class).getView();
        await(() -> text(area.findViewById(R.id.username_edit)).equals(username.toUpperCase(java.util.Locale.ROOT))
                && activity.getSupportFragmentManager().findFragmentByTag("progress") == null);
        JobTests.seen(area.findViewById(R.id.username_edit));
        assertEquals("Associa il tuo account Facebook|", text(JobTests.seen(area.findViewById(R.id.facebook_associa_container))));
        return area;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPrepaidCustomersDataAndTheAccountsUsernameOnAPhone() throws Exception {
        aPrepaidCustomersDataAndTheAccountsUsername();
    }

    /**
     * I tuoi dati of a postpaid mobile line: its payment data show the contract's billing address, which is changed (Salva)
     * and then shown in its personal data; its account's entry (Gestisci il tuo conto) turns the traffic detail on, the bill
     * by e-mail off, and on again at a new address, once the two addresses typed differ (refused by the screen).
     */
    @Test
    public void aPostpaidMobileCustomersBillingAddressAndBillSwitches() throws Exception {
        com.google.gson.JsonObject billing = contract("K2000004").getAsJsonObject("billing");
        openMenu(it.wind.valvoNix.fragment.tuoidati.TuoiDatiFragment.class);
        View tabs = shown(it.wind.valvoNix.fragment.tuoidati.TuoiDatiFragment.class).getView();
        JobTests.tap(((ViewGroup) tabs.findViewById(R.id.tabhost)).getChildAt(1));
        View payment = shown(it.wind.valvoNix.fragment.tuoidati.TuoiDatiPagamentoFragmentNew.class).getView();
        await(() -> payment.findViewById(R.id.gestisci_conto_layout).isShown() && activity.getSupportFragmentManager().findFragmentByTag("progress") == null);
        com.google.gson.JsonObject address = billing.getAsJsonObject("address");
        assertEquals(address.get("address").getAsString() + "|" + address.get("streetNumber").getAsString() + "|" + address.get("zipCode").getAsString(),
                text(payment.findViewById(R.id.indirizzo_value)) + "|" + text(payment.findViewById(R.id.civico_value)) + "|" + text(payment.findViewById(R.id.cap_value)));
        typed(payment.findViewById(R.id.indirizzo_value), "Via Po");
        typed(payment.findViewById(R.id.civico_value), "12");
        typed(payment.findViewById(R.id.cap_value), "20121");
        JobTests.tap(payment.findViewById(R.id.btn_modifica));
        await(() -> !payment.findViewById(R.id.btn_modifica).isShown());
        assertEquals("Via Po 12 20121", address().get("address").getAsString() + " " + address().get("streetNumber").getAsString() + " " + address().get("zipCode").getAsString());

        assertEquals("Gestisci il tuo conto|", text(JobTests.seen(payment.findViewById(R.id.gestisci_conto_layout))));
        JobTests.tap(payment.findViewById(R.id.gestisci_conto_layout));
        View account = shown(it.wind.valvoNix.fragment.tuoidati.GestisciContoFragment.class).getView();
        android.widget.CheckBox eBill = account.findViewById(R.id.checkbox_on_off), detail = account.findViewById(R.id.checkbox_detail);
        assertEquals("Conto via e-mail", text(JobTests.seen(eBill)));
        assertTrue(eBill.isChecked());
        assertEquals(Backend.state().getAsJsonObject("customer").get("email").getAsString(), text(account.findViewById(R.id.txt_mail)));
        assertEquals("Dettaglio del traffico", text(JobTests.seen(detail)));
        assertTrue(!detail.isChecked());
        JobTests.tap(detail);
        await(() -> latestDialogText().contains(activity.getString(R.string.bottone_conferma)));
        JobTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ko_btn));
        await(() -> latestDialogText().contains(activity.getString(R.string.gestisci_dettaglio_esito)));
        acknowledged();
        assertTrue(detail.isChecked());
        assertTrue(billing.get("trafficDetail").getAsBoolean());

        JobTests.tap(eBill);
        JobTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        await(() -> text(account.findViewById(R.id.txt_mail)).equals(activity.getString(R.string.fatture_mail)));
        assertTrue(!eBill.isChecked() && !billing.get("eBill").getAsBoolean());
        JobTests.tap(eBill);
        typed(account.findViewById(R.id.email_edit_text), "giulia@example.org");
        typed(account.findViewById(R.id.conferma_email_edit_text), "giulia@example.net");
        JobTests.tap(account.findViewById(R.id.btn_conferma_quanedex));
        assertTrue(latestDialogText(), latestDialogText().contains(activity.getString(R.string.errore_applicativo_email_non_verificata_correttamente)));
        acknowledged();
        typed(account.findViewById(R.id.conferma_email_edit_text), "giulia@example.org");
        JobTests.tap(account.findViewById(R.id.btn_conferma_quanedex));
        await(() -> text(account.findViewById(R.id.txt_mail)).equals("giulia@example.org"));
        assertTrue(eBill.isChecked() && billing.get("eBill").getAsBoolean());
        assertEquals("giulia@example.org", billing.get("eBillEmail").getAsString());

        // the personal data show the new billing address and the bill by e-mail at its address
        JobTests.tap(((ViewGroup) tabs.findViewById(R.id.tabhost)).getChildAt(0));
        ListView entries = shown(it.wind.valvoNix.fragment.tuoidati.TuoiDatiListFragment.class).getView().findViewById(R.id.list_tuoi_dati);
        tap(entries, activity.getString(R.string.tuoidati_menu_dati_anagrafici_e_pagamento));
        View data = shown(it.wind.valvoNix.fragment.tuoidati.TuoiDatiAnagraficaFragment.class).getView();
        await(() -> text(data.findViewById(R.id.indirizzo_spedizione_value)).length() > 0);
        assertEquals("Via Po 12 20121 Milano MI", text(JobTests.seen(data.findViewById(R.id.indirizzo_spedizione_value))));
        assertEquals("giulia@example.org", text(data.findViewById(R.id.contobyemail_value)));
    }

    /** The contract of the data file's (the signed-in customer's) with that id. */
    private static com.google.gson.JsonObject contract(String id) {
        for (com.google.gson.JsonElement k : Backend.state().getAsJsonArray("contracts")) if (k.getAsJsonObject().get("id").getAsString().equals(id)) return k.getAsJsonObject();
        return null;
    }

    /** The postpaid mobile contract's billing address. */
    private static com.google.gson.JsonObject address() {
        return contract("K2000004").getAsJsonObject("billing").getAsJsonObject("address");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPostpaidMobileCustomersBillingAddressAndBillSwitchesOnAPhone() throws Exception {
        aPostpaidMobileCustomersBillingAddressAndBillSwitches();
    }

    /** The screen's web pages finish loading, as on a device (Robolectric loads none): their spinner goes. */
    private static void pagesLoaded(View view) {
        if (view instanceof android.webkit.WebView && shadowOf((android.webkit.WebView) view).getWebViewClient() != null) {
            android.webkit.WebView page = (android.webkit.WebView) view;
            shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) pagesLoaded(((ViewGroup) view).getChildAt(i));
    }

    /** The G1 message shown (its ok tapped), if any. */
    private static void termsAccepted() {
        if (terms() != null) JobTests.tap(terms().findViewById(R.id.ok_btn));
    }

    /** The postal slips' payment terms, among the dialogs shown (a wait spinner may stand over them). */
    private static android.app.Dialog terms() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && text(d.getWindow().getDecorView()).contains("termini del servizio")) return d;
        return null;
    }

    private static void acknowledged() {
        android.app.Dialog message = ShadowDialog.getLatestDialog();
        if (message != null && message.isShowing() && message.findViewById(R.id.btn_ok_info_dialg) != null) JobTests.tap(message.findViewById(R.id.btn_ok_info_dialg));
    }

    private String latestDialogText() {
        return ShadowDialog.getLatestDialog() == null ? "" : text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Content store: its categories, a category's services, a service's detail and its activation, which
     * adds it to the line's services; a service the line already has is answered as already active.
     */
    @Test
    public void vasStore() throws Exception {
        openMenu(WindStoreParentContainer.class);
        WindStoreParentFragment categories = shown(WindStoreParentFragment.class);
        ListView list = categories.getView().findViewById(R.id.list);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        tap(list, "Intrattenimento");
        await(() -> !categories.isResumed());
        ListView services = shown(WindStoreParentFragment.class).getView().findViewById(R.id.list);
        await(() -> services.getAdapter() != null);
        tap(services, "Meteo Italia");
        WindStoreDetailFragment detail = shown(WindStoreDetailFragment.class);
        await(() -> ((TextView) detail.getView().findViewById(R.id.text_title)).getText().length() > 0);
        assertEquals("Meteo Italia", ((TextView) detail.getView().findViewById(R.id.text_title)).getText().toString());

        JobTests.tap(detail.getView().findViewById(R.id.button_attiva));
        await(() -> latestDialogText().contains(activity.getString(R.string.info_attivazione_news_fun_ok)));
        String lineServices = "";
        for (com.google.gson.JsonElement l : Backend.state().getAsJsonArray("lines")) {
            if (l.getAsJsonObject().get("id").getAsString().equals(User.getInstance().getMsisdn())) {
                lineServices = l.getAsJsonObject().get("vas").toString();
            }
        }
        assertTrue(lineServices.contains("VAS-7002"));

        // its ok goes back to the services: the service's detail again
        acknowledged();
        ListView again = shown(WindStoreParentFragment.class).getView().findViewById(R.id.list);
        await(() -> again.getAdapter() != null);
        tap(again, "Meteo Italia");
        WindStoreDetailFragment active = shown(WindStoreDetailFragment.class);
        await(() -> ((TextView) active.getView().findViewById(R.id.text_title)).getText().length() > 0);
        JobTests.tap(active.getView().findViewById(R.id.button_attiva));
        await(() -> latestDialogText().contains(activity.getString(R.string.info_attivazione_news_fun_servizio_attivo_1)));
        assertTrue(latestDialogText().contains(activity.getString(R.string.info_attivazione_news_fun_servizio_attivo_1)));
    }

    /**
     * MyTicket from the side menu: the data file's cities; a city's tickets in its list, each with its cost, fee and
     * validity; the chosen one bought by the SMS its detail sends (its number and text), confirmed once the phone reports
     * it sent. A city with no tickets is answered so, in the info dialog: its title above its message, its OK worded,
     * no empty image; after its OK the screen is usable (no wait spinner left over it).
     */
    @Test
    public void myTicketCitiesAndATicketBoughtBySms() throws Exception {
        openMenu(it.wind.valvoNix.fragment.myticket.MyTicketFragment.class);
        it.wind.valvoNix.fragment.myticket.MyTicketListFragment cities = shown(it.wind.valvoNix.fragment.myticket.MyTicketListFragment.class);
        ViewGroup list = cities.getView().findViewById(R.id.myticket_lista);
        com.google.gson.JsonArray tickets = Backend.state().getAsJsonArray("tickets");
        await(() -> list.getChildCount() == tickets.size());
        for (int i = 0; i < tickets.size(); i++) {
            assertEquals(tickets.get(i).getAsJsonObject().get("name").getAsString(), text(list.getChildAt(i).findViewById(R.id.ticket_citta_nome)));
        }
        com.google.gson.JsonObject milano = tickets.get(0).getAsJsonObject();
        JobTests.tap(list.getChildAt(0));
        it.wind.valvoNix.fragment.myticket.MyTicketDetailFragment detail = shown(it.wind.valvoNix.fragment.myticket.MyTicketDetailFragment.class);
        Spinner kinds = detail.getView().findViewById(R.id.ticket_spinner_type);
        com.google.gson.JsonArray entries = milano.getAsJsonArray("entries");
        await(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == entries.size() && text(detail.getView().findViewById(R.id.ticket_validity_text)).length() > 0);
        assertEquals("Milano", text(JobTests.seen(detail.getView().findViewById(R.id.ticket_citta_title))));
        for (int i = 0; i < entries.size(); i++) assertEquals(entries.get(i).getAsJsonObject().get("name").getAsString(), kinds.getAdapter().getItem(i));
        // the second ticket: its cost and fee from its "Costo" (euro + commission), its validity
        com.google.gson.JsonObject daily = entries.get(1).getAsJsonObject().getAsJsonObject("detail");
        JobTests.pick(kinds, 1);
        String[] cost = daily.getAsJsonArray("info").get(0).getAsJsonObject().get("value").getAsString().split(" ");
        await(() -> text(detail.getView().findViewById(R.id.ticket_cost_text)).startsWith(cost[0]));
        assertEquals(cost[0] + " €", text(JobTests.seen(detail.getView().findViewById(R.id.ticket_cost_text))));
        assertEquals(cost[3] + " €", text(JobTests.seen(detail.getView().findViewById(R.id.ticket_fee_text))));
        assertEquals(daily.getAsJsonArray("info").get(1).getAsJsonObject().get("value").getAsString(), text(detail.getView().findViewById(R.id.ticket_validity_text)));

        // bought: the SMS to the ticket's number with its text; the phone reports it sent, the confirmation shows
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.SEND_SMS);
        JobTests.tap(detail.getView().findViewById(R.id.ticket_buy_button));
        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(daily.get("requestNumber").getAsString(), sms.getDestinationAddress());
        assertEquals(daily.get("smsText").getAsString(), sms.getText());
        sms.getSentIntent().send(activity, Activity.RESULT_OK, null);
        await(() -> latestDialogText().contains(activity.getString(R.string.myticket_done)));
        JobTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));

        // back on the cities, a city with no tickets
        ViewGroup again = shown(it.wind.valvoNix.fragment.myticket.MyTicketListFragment.class).getView().findViewById(R.id.myticket_lista);
        await(() -> again.getChildCount() == tickets.size());
        JobTests.tap(again.getChildAt(1));
        await(() -> latestDialogText().contains("Nessun biglietto disponibile a Roma"));
        infoDialogReads(activity.getString(R.string.app_name).toUpperCase(), "Nessun biglietto disponibile a Roma");
        // its Acquista, with no ticket to buy, does nothing
        JobTests.tap(shown(it.wind.valvoNix.fragment.myticket.MyTicketDetailFragment.class).getView().findViewById(R.id.ticket_buy_button));
        assertEquals(sms.getText(), shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        // and ticking "Salva tra i preferiti" saves no ticket
        android.content.SharedPreferences favourites = activity.getSharedPreferences("ticket", Context.MODE_PRIVATE);
        int saved = favourites.getAll().size();
        JobTests.tap(shown(it.wind.valvoNix.fragment.myticket.MyTicketDetailFragment.class).getView().findViewById(R.id.checkbox_salva_preferiti));
        assertEquals(saved, favourites.getAll().size());
        openMenu(it.wind.valvoNix.fragment.myticket.MyTicketFragment.class);  // after OK no wait spinner stands over the screen
    }

    /**
     * The side menu stands on its own background. Novità: its Twitter tab lists the data file's tweets, newest first, each
     * dated; its offers tab opens, with the invitation row of this prepaid member-get-member line worded from the app's
     * texts; the offers' "per te" tab opens the same list. The postal slips' info button tells how to pay, its OK worded.
     */
    @Test
    public void novitaTwitterAndTheOffersTabs() throws Exception {
        JobTests.tap(activity.findViewById(R.id.menuButton));
        slide();
        assertTrue(JobTests.seen(menu()).getBackground() instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) menu().getBackground()).getAlpha() == 255);
        JobTests.tap(activity.findViewById(R.id.menuButton));
        slide();

        openMenu(it.wind.valvoNix.fragment.novita.NovitaFragment.class);
        ViewGroup tabs = shown(it.wind.valvoNix.fragment.novita.NovitaFragment.class).getView().findViewById(R.id.tabhost);
        JobTests.tap(tabs.getChildAt(4));
        ViewGroup tweets = shown(it.wind.valvoNix.fragment.novita.TwitterNovitaFragment.class).getView().findViewById(R.id.list);
        com.google.gson.JsonArray feed = Backend.state().getAsJsonArray("socialTwitter");
        await(() -> tweets.getChildCount() == feed.size());
        List<com.google.gson.JsonObject> newest = new ArrayList<>();
        for (com.google.gson.JsonElement e : feed) newest.add(e.getAsJsonObject());
        newest.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
        for (int i = 0; i < newest.size(); i++) {
            View row = tweets.getChildAt(i);
            assertEquals(newest.get(i).get("text").getAsString(), text(JobTests.seen(row.findViewById(R.id.message))));
            java.util.Date at = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(newest.get(i).get("created_at").getAsString());
            assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy").format(at), text(JobTests.seen(row.findViewById(R.id.data))));
        }

        JobTests.tap(tabs.getChildAt(1));
        View offers = shown(it.wind.valvoNix.fragment.novita.OfferteNovitaFragment.class).getView();
        String invitation = Backend.state().getAsJsonObject("errorMessages").get("PITA_DESCRIPTION_OFFERTA").getAsString();
        assertEquals(invitation, text(JobTests.seen(offers.findViewById(R.id.porta_amici_access).findViewById(R.id.description))));
        assertTrue(text(JobTests.seen(offers.findViewById(R.id.offerta_msisdn_header))).contains(User.getInstance().getMsisdn()));

        openMenu(OffertaMobileTabManager.class);
        ViewGroup offerTabs = shown(OffertaMobileTabManager.class).getView().findViewById(R.id.tabhost);
        JobTests.tap(offerTabs.getChildAt(2));
        View forYou = shown(it.wind.valvoNix.fragment.novita.OfferteNovitaFragment.class).getView();
        assertEquals(invitation, text(JobTests.seen(forYou.findViewById(R.id.description))));

        openMenu(BollettiniTabManagerFragment.class);
        View slips = shown(BollettiniPostaliFragment.class).getView();
        await(() -> terms() != null);
        termsAccepted();
        JobTests.tap(slips.findViewById(R.id.info_bollettini));
        android.app.Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(text(info.getWindow().getDecorView()).startsWith(activity.getString(R.string.bollettini_info_title) + "|" + activity.getString(R.string.bollettini_info_message)));
        assertEquals("OK", text(JobTests.seen(info.findViewById(R.id.btn_ok_info_dialg))));
        JobTests.tap(info.findViewById(R.id.btn_ok_info_dialg));
        assertTrue(!info.isShowing());
    }

    /** The info dialog shown: its title above its message, its OK worded below them, no image shown (none set). */
    private static void infoDialogReads(String title, String message) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        View t = JobTests.seen(d.findViewById(R.id.txt_title)), m = JobTests.seen(d.findViewById(R.id.txt_desc_info)), ok = JobTests.seen(d.findViewById(R.id.btn_ok_info_dialg));
        assertEquals(title, text(t));
        assertTrue(text(m), text(m).contains(message));
        assertTrue(top(t) < top(m) && top(m) < top(ok));
        assertEquals("OK", text(ok));
        assertTrue(d.findViewById(R.id.esito_img) == null || !d.findViewById(R.id.esito_img).isShown());
        JobTests.tap(ok);
    }

    /**
     * Home-screen widgets, each of the five: the launcher places it, its configuration signs in and keeps the first
     * line (the mobile one), then the provider draws the line's credit and the plan's counters. Laid out at its declared
     * 250x110dp, it shows each of its views whole; its refresh, tapped twice, draws the line's new credit, and each
     * counter once; the launcher's periodic update draws it whole (a dark one dark, as its refresh); when the line's
     * data fail, its message. Then the same on the landline, with its option's minutes. At 320x470dp and (below) 360x640dp, on a postpaid line.
     */
    @Test
    @Config(shadows = Launcher.class)
    public void widgetShowsTheCreditOfItsLine() throws Exception {
        // as in a new process: an earlier test's MainSlidingActivity.onDestroy stops the Worklight answers of this one
        it.wind.valvoNix.integration.worklight.WorklightConnector.stopAllTask = false;
        AppWidgetManager widgets = AppWidgetManager.getInstance(activity);
        List<ShadowApplication.Wrapper> receivers = new ArrayList<>(shadowOf(activity.getApplication()).getRegisteredReceivers());
        boolean post = mobile().get("paymentType").getAsString().equals("POST");
        Object[][] kinds = {{ValvoNixWidgetProvider.class, R.layout.widget, ValvoNixWidgetConfigurationActivity.class},
                {ValvoNixWidgetDarkProvider.class, R.layout.widget_dark, ValvoNixWidgetDarkConfigurationActivity.class},
                {ValvoNixTextWidgetProvider.class, R.layout.widget_text, ValvoNixTextWidgetConfigurationActivity.class},
                {ValvoNixTextWidgetDarkProvider.class, R.layout.widget_text_dark, ValvoNixTextWidgetDarkConfigurationActivity.class},
                {WidgetMultiProvider.class, R.layout.widget_multi, WidgetMultiConfigurationActivity.class}};
        for (Object[] kind : kinds) {
            topUp(12.5);
            int id = placed(kind, "3331234567", null, receivers);
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            for (int refresh = 0, refreshes = post ? 0 : 2; refresh <= refreshes; refresh++) {
                String credit = (12 + 10 * refresh) + ",50";
                // the provider draws from its own thread (its refresh time hidden while it loads); the launcher lays it out at its declared size
                await(() -> (post || credit(shadowOf(widgets).getViewFor(id)).startsWith(credit)) && line(shadowOf(widgets).getViewFor(id)).contains("3331234567")
                        && (((ViewGroup) shadowOf(widgets).getViewFor(id).findViewById(R.id.layout_internet)).getChildCount() > 0)
                        && shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_refresh_time).getVisibility() == View.VISIBLE);
                View shown = dark(kind, laidOut(home, id));
                String line = line(shown);
                assertTrue(kind[0] + ": " + text(shown), line.contains("3331234567") && (post || credit(shown).startsWith(credit)));
                whole(shown.findViewById(text(shown.findViewById(R.id.widget_linea)).contains("3331234567") ? R.id.widget_linea : R.id.widget_ropz));
                if (!post) whole(shown.findViewById(R.id.widget_credito));
                if (!post) whole(shown.findViewById(R.id.widget_credito_2));
                assertTrue(text(whole(shown.findViewById(R.id.widget_refresh_time))).matches("\\d\\d:\\d\\d"));
                // the plan's counters, once each: 180 SMS and 63.5 GB left (its minutes are unlimited)
                for (int counter : new int[] {R.id.layout_voce, R.id.layout_sms, R.id.layout_internet}) {
                    assertTrue(kind[0] + " " + text(shown), ((ViewGroup) shown.findViewById(counter)).getChildCount() <= 1);
                }
                assertTrue(kind[0] + " " + text(shown), text(shown.findViewById(R.id.layout_sms)).startsWith("180|")
                        && text(shown.findViewById(R.id.layout_internet)).startsWith("63.5|"));
                countersRead(kind, shown);
                // its texts read apart: the line from its credit, the option from its counters and these from each other
                List<View> texts = new ArrayList<>();
                for (int part : new int[] {R.id.widget_linea, R.id.widget_credito, R.id.widget_ropz, R.id.layout_voce, R.id.layout_sms, R.id.layout_internet}) {
                    View v = shown.findViewById(part);
                    if (v.isShown() && v.getWidth() > 0 && text(v).replace("|", "").length() > 0) texts.add(v);
                }
                for (View a : texts) for (View b : texts) if (a != b) apart(kind[0] + " " + text(shown), a, b);
                if (refresh < refreshes) {
                    // the line is topped up; a refresh draws it
                    topUp(22.5 + 10 * refresh);
                    listenAlone(kind[0], receivers);
                    JobTests.tap(whole(shown.findViewById(R.id.widget_refresh_button)));
                }
            }
            if (kind[0] == WidgetMultiProvider.class) {
                // its ticket and news buttons, worded, open their screens
                View shown = shadowOf(widgets).getViewFor(id);
                opensFromTheWidget(shown.findViewById(R.id.widget_myticket_button), activity.getString(R.string.widget_label_myticket), it.wind.valvoNix.fragment.myticket.MyTicketListFragment.class);
                opensFromTheWidget(shown.findViewById(R.id.widget_novita_button), activity.getString(R.string.widget_label_novita), it.wind.valvoNix.fragment.novita.NovitaFragment.class);
            }
            updated(kind, id, "3331234567", home, receivers);
            failed(kind, id, mobile(), home, receivers);
        }
        // on the landline (an option with 250 international minutes left): each widget whole, after a periodic update too, and its message
        for (Object[] kind : kinds) {
            int id = placed(kind, "0612345678", "Chiamate Internazionali", receivers);
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            await(() -> line(shadowOf(widgets).getViewFor(id)).contains("0612345678") && shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_refresh_time).getVisibility() == View.VISIBLE);
            if (!line(shadowOf(widgets).getViewFor(id)).contains("Chiamate")) {  // the multi widget shows the line's offers one by one: its arrow turns to the option
                listenAlone(kind[0], receivers);
                JobTests.tap(whole(laidOut(home, id).findViewById(R.id.widget_right_arrow)));
            }
            await(() -> line(shadowOf(widgets).getViewFor(id)).contains("Chiamate") && ((ViewGroup) shadowOf(widgets).getViewFor(id).findViewById(R.id.layout_voce)).getChildCount() > 0
                    && shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_refresh_time).getVisibility() == View.VISIBLE);
            assertTrue(kind[0] + " " + text(laidOut(home, id)), text(laidOut(home, id).findViewById(R.id.layout_voce)).startsWith("250|"));
            // its minutes are international (zone of the data file): the Itz counter, not the national minutes'
            android.graphics.drawable.Drawable icon = ((android.widget.ImageView) laidOut(home, id).findViewById(R.id.voice_image)).getDrawable();
            assertTrue(kind[0] + " " + icon, icon != null && activity.getResources().getResourceEntryName(shadowOf(icon).getCreatedFromResId()).startsWith("widget_itz"));
            updated(kind, id, "0612345678", home, receivers);
            failed(kind, id, lineData("0612345678"), home, receivers);
        }
    }

    /** The launcher's periodic update (updatePeriodMillis, the widget's id) draws it again from its last data, whole. */
    private void updated(Object[] kind, int id, String number, Activity home, List<ShadowApplication.Wrapper> receivers) throws Exception {
        listenAlone(kind[0], receivers);
        activity.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, activity, (Class<?>) kind[0]).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(kind[0] + " " + text(laidOut(home, id)), line(dark(kind, laidOut(home, id))).contains(number));
        countersRead(kind, laidOut(home, id));
    }

    /** A dark widget reads dark: its background dark under its line's lighter text. */
    private static View dark(Object[] kind, View shown) {
        if (kind[0] != ValvoNixWidgetDarkProvider.class && kind[0] != ValvoNixTextWidgetDarkProvider.class) return shown;
        float under = android.graphics.Color.luminance(drawn(shown.findViewById(R.id.widgetcontent))), line = android.graphics.Color.luminance(((TextView) shown.findViewById(R.id.widget_linea)).getCurrentTextColor());
        assertTrue(kind[0] + " drawn light: " + under + " under " + line, under < 0.2f && line > under + 0.1f);
        return shown;
    }

    /** The colour the view's background draws (none: transparent). */
    private static int drawn(View v) {
        if (v.getBackground() == null) return 0;
        android.graphics.drawable.Drawable back = v.getBackground().getConstantState().newDrawable();
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
        back.setBounds(0, 0, 1, 1);
        back.draw(new android.graphics.Canvas(drawn));
        return drawn.getPixel(0, 0);
    }

    /** The counters' numbers and units read on what lies under them (contrast 3:1 at least). */
    private static void countersRead(Object[] kind, View shown) {
        for (int n : new int[] {R.id.numero_voce, R.id.numero_sms, R.id.numero_internet, R.id.widget_contatore_voce_text, R.id.widget_contatore_sms_text,
                R.id.widget_contatore_dati_text, R.id.label_voce, R.id.label_sms, R.id.label_dati}) {
            TextView t = shown.findViewById(n);
            if (t == null || !t.isShown() || t.getText().length() == 0) continue;
            View under = t;
            while (drawn(under) >>> 24 == 0) under = (View) under.getParent();
            float a = android.graphics.Color.luminance(drawn(under)), b = android.graphics.Color.luminance(t.getCurrentTextColor());
            assertTrue(kind[0] + " " + t.getText() + " faint: " + a + " under " + b, (Math.max(a, b) + 0.05f) / (Math.min(a, b) + 0.05f) >= 3);
        }
    }

    /**
     * The line's data fail (its contract unknown): a refresh shows the widget's message whole. The provider hands the
     * launcher its views from the main thread while the answer's thread adds the message to them: rarely the earlier copy
     * lands last and hides it, and the user taps refresh again.
     */
    private void failed(Object[] kind, int id, com.google.gson.JsonObject line, Activity home, List<ShadowApplication.Wrapper> receivers) throws Exception {
        String contract = line.get("contractId").getAsString();
        line.addProperty("contractId", "K0");
        View error = null;
        for (int tap = 0; tap < 3 && (error == null || !error.isShown()); tap++) {
            listenAlone(kind[0], receivers);
            JobTests.tap(whole(laidOut(home, id).findViewById(R.id.widget_refresh_button)));
            await(() -> shadowOf(AppWidgetManager.getInstance(home)).getViewFor(id).findViewById(R.id.widget_error_text).getVisibility() == View.VISIBLE);
            Thread.sleep(500);
            error = laidOut(home, id).findViewById(R.id.widget_error_text);
        }
        assertTrue(kind[0] + " shows no message", text(whole(error)).length() > 0);
        line.addProperty("contractId", contract);
    }

    /**
     * The widget of the kind, placed by the launcher and configured by touch: signed in, the line picked (the first is
     * preselected), the option picked (or the one preselected), OK tapped.
     */
    private int placed(Object[] kind, String number, String option, List<ShadowApplication.Wrapper> receivers) throws Exception {
        listenAlone(kind[0], receivers);
        @SuppressWarnings("unchecked")
        int id = shadowOf(AppWidgetManager.getInstance(activity)).createWidget((Class<AppWidgetProvider>) kind[0], (Integer) kind[1]);
        @SuppressWarnings("unchecked")
        Activity config = Robolectric.buildActivity((Class<Activity>) kind[2], new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        // the sign-in form shows no apply button (only the configured form's is wired)
        assertTrue(!config.findViewById(R.id.widget_ok_button).isShown());
        // its fields say what they take, the password masked
        asks(config.getWindow().getDecorView(), R.id.widget_user_input, R.string.registrazione_cf_hint_user);
        EditText password = (EditText) JobTests.seen(config.findViewById(R.id.widget_pw_input));
        assertTrue(password.getHint() + "", "Password".equals(password.getHint() + "") && password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        ((EditText) config.findViewById(R.id.widget_user_input)).setText("mario.rossi@example.com");
        ((EditText) config.findViewById(R.id.widget_pw_input)).setText("Prova.2025!");
        JobTests.tap(config.findViewById(R.id.widget_login_button));
        // configured: the sign-in form gone (it holds an OK of its own), its lines and options listed, an option chosen,
        // its wait spinner gone (a second line answer redraws them)
        java.util.function.BooleanSupplier configured = () -> config.findViewById(R.id.widget_login_button) == null
                && config.findViewById(R.id.widget_ok_button) != null && (config.findViewById(R.id.widget_spinner_ropz) == null
                || ((Spinner) config.findViewById(R.id.widget_spinner_ropz)).getAdapter() != null && ((Spinner) config.findViewById(R.id.widget_spinner_ropz)).getSelectedItemPosition() > 0)
                && config.findViewById(R.id.widget_ok_button).isShown() && ((androidx.fragment.app.FragmentActivity) config).getSupportFragmentManager().findFragmentByTag("progress1") == null;
        for (boolean picked = false; ; picked = true) {
            for (int settled = 0; settled < 3; settled++) {
                await(configured);
                ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            }
            Spinner lines = config.findViewById(R.id.widget_spinner_linea);
            if (picked || number.equals(((Line) lines.getSelectedItem()).getMsisdn())) break;
            for (int i = 1; i < lines.getCount(); i++) {
                if (number.equals(((Line) lines.getItemAtPosition(i)).getMsisdn())) JobTests.pick(lines, i);
            }
        }
        // its own controls only: not the app widgets' confirm and cancel, which no legacy code reads
        for (int dead : new int[] {R.id.widget_ok_button_logged, R.id.widget_cancel_button_logged}) assertTrue(config.findViewById(dead) == null || !config.findViewById(dead).isShown());
        JobTests.settled();  // the line picked: its options' answer in
        Spinner options = config.findViewById(R.id.widget_spinner_ropz);
        for (int i = 1; option != null && options != null && i < options.getCount(); i++) {
            if (option.equals(((it.wind.valvoNix.bean.OfferteWidget) options.getItemAtPosition(i)).getNome_commerciale())) JobTests.pick(options, i);
        }
        // a new provider takes the configuration's broadcast (the one that took the placing's may still be drawing it)
        listenAlone(kind[0], receivers);
        JobTests.tap(config.findViewById(R.id.widget_ok_button));
        return id;
    }

    /** The widget's button, shown whole with its word, opens the legacy app (signed in) on its screen. */
    private void opensFromTheWidget(View button, String word, Class<? extends Fragment> screen) throws Exception {
        assertEquals(word, text(whole(button)).replace("|", ""));
        JobTests.tap(button);
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MainSlidingActivity.class.getName(), opened.getComponent().getClassName());
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        org.robolectric.android.controller.ActivityController<MainSlidingActivity> started = Robolectric.buildActivity(MainSlidingActivity.class, opened).setup();
        MainSlidingActivity app = started.get();
        await(() -> find(app.getSupportFragmentManager(), screen) != null || app.findViewById(R.id.button_send) != null && app.findViewById(R.id.button_send).isShown());
        if (find(app.getSupportFragmentManager(), screen) == null) {
            ((EditText) app.findViewById(R.id.userEditText)).setText("mario.rossi@example.com");
            ((EditText) app.findViewById(R.id.pwdEditText)).setText("Prova.2025!");
            JobTests.tap(app.findViewById(R.id.button_send));
        }
        await(() -> find(app.getSupportFragmentManager(), screen) != null);
        // back to the home screen: the app closed (its end stops the Worklight answers, which a new start allows again)
        started.pause().stop().destroy();
        it.wind.valvoNix.integration.worklight.WorklightConnector.stopAllTask = false;
    }

    /** The two views, side by side or one above the other, do not touch: their texts read apart. */
    private static void apart(String what, View a, View b) {
        android.graphics.Rect ra = new android.graphics.Rect(), rb = new android.graphics.Rect();
        a.getGlobalVisibleRect(ra);
        b.getGlobalVisibleRect(rb);
        assertTrue(what + ": " + text(a) + " " + ra + " touches " + text(b) + " " + rb, ra.right < rb.left || rb.right < ra.left || ra.bottom <= rb.top || rb.bottom <= ra.top);
    }

    /** The mobile line's credit, as its top-ups leave it. */
    private static void topUp(double credit) {
        mobile().addProperty("credit", credit);
    }

    /** The customer's mobile line in the stand-in's data. */
    private static com.google.gson.JsonObject mobile() {
        return lineData("3331234567");
    }

    /** The customer's line of the number in the stand-in's data. */
    private static com.google.gson.JsonObject lineData(String number) {
        for (com.google.gson.JsonElement l : Backend.state().getAsJsonArray("lines")) {
            if (l.getAsJsonObject().get("id").getAsString().equals(number)) return l.getAsJsonObject();
        }
        return null;
    }

    /** The widget as the launcher shows it at its declared 250x110dp: each view it shows stands whole. */
    private static View laidOut(Activity home, int id) {
        View shown = shadowOf(AppWidgetManager.getInstance(home)).getViewFor(id);
        if (shown.getParent() != null) ((ViewGroup) shown.getParent()).removeView(shown);
        float dp = home.getResources().getDisplayMetrics().density;
        home.setContentView(shown, new ViewGroup.LayoutParams(Math.round(250 * dp), Math.round(110 * dp)));
        allWhole(JobTests.laidOut(shown));
        return shown;
    }

    /**
     * The view and those it holds, where shown: each stands whole in the widget, an image at least at its size, a text
     * on all its lines and broken only between words.
     */
    private static void allWhole(View v) {
        if (!v.isShown() || v instanceof TextView && ((TextView) v).getText().length() == 0) return;
        String at = (v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId())) + " " + v.getWidth() + "x" + v.getHeight();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) allWhole(((ViewGroup) v).getChildAt(i));
        } else {
            whole(v);
        }
        android.graphics.drawable.Drawable d = v instanceof android.widget.ImageView ? ((android.widget.ImageView) v).getDrawable() : null;
        assertTrue(at + " squashed", d == null || v.getWidth() >= d.getIntrinsicWidth() && v.getHeight() >= d.getIntrinsicHeight());
        android.text.Layout l = v instanceof TextView ? ((TextView) v).getLayout() : null;
        assertTrue(at + " cut", l == null || l.getHeight() <= v.getHeight() - ((TextView) v).getTotalPaddingTop() - ((TextView) v).getTotalPaddingBottom());
        for (int i = 0; l != null && i < l.getLineCount() - 1; i++) {
            assertTrue(at + " wraps " + ((TextView) v).getText(), Character.isWhitespace(((TextView) v).getText().charAt(l.getLineEnd(i) - 1)));
        }
    }

    /**
     * Only a new instance of the widget's provider takes the widget's broadcasts, as a device makes one for each. Robolectric
     * hands an explicit broadcast to every registered receiver whose filter takes its action, and keeps one instance.
     */
    private void listenAlone(Object provider, List<ShadowApplication.Wrapper> manifest) throws ReflectiveOperationException {
        for (ShadowApplication.Wrapper r : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            if (r.broadcastReceiver instanceof AppWidgetProvider) activity.getApplication().unregisterReceiver(r.broadcastReceiver);
        }
        for (ShadowApplication.Wrapper r : manifest) {
            if (r.broadcastReceiver.getClass() == provider) activity.getApplication().registerReceiver(r.broadcastReceiver.getClass().getDeclaredConstructor().newInstance(), r.intentFilter);
        }
    }

    /** The line a widget shows: its number (the multi widget's) or its number and option. */
    private static String line(View widget) {
        return text(widget.findViewById(R.id.widget_linea)) + text(widget.findViewById(R.id.widget_ropz));
    }

    /** The credit a widget shows: its euros and cents. */
    private static String credit(View widget) {
        return text(widget.findViewById(R.id.widget_credito)) + text(widget.findViewById(R.id.widget_credito_2));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp", shadows = Launcher.class)
    public void widgetShowsTheCreditOfItsLineOnAPhone() throws Exception {
        // a postpaid line, its plan's name longer
        mobile().addProperty("paymentType", "POST");
        mobile().getAsJsonObject("tariffPlan").addProperty("name", "Smart Special Unlimited 100 Giga");
        widgetShowsTheCreditOfItsLine();
    }

    /** A widget's configuration refuses a wrong password with the wrong-credentials message and its wait gone: its form signs in then. */
    @Test
    public void widgetConfigurationRefusesAWrongPassword() throws Exception {
        it.wind.valvoNix.integration.worklight.WorklightConnector.stopAllTask = false;
        androidx.fragment.app.FragmentActivity config = Robolectric.buildActivity(ValvoNixWidgetDarkConfigurationActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1)).setup().get();
        typed(config.findViewById(R.id.widget_user_input), "mario.rossi@example.com");
        typed(config.findViewById(R.id.widget_pw_input), "Sbagliata.1");
        JobTests.tap(config.findViewById(R.id.widget_login_button));
        await(() -> latestDialogText().contains(activity.getString(R.string.login_user_password_errati))
                && config.getSupportFragmentManager().findFragmentByTag("progress1") == null);
        assertTrue(latestDialogText(), latestDialogText().contains(activity.getString(R.string.login_user_password_errati)));
        JobTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_info_dialg));
        typed(config.findViewById(R.id.widget_pw_input), "Prova.2025!");
        JobTests.tap(config.findViewById(R.id.widget_login_button));
        // the configured form's OK (the sign-in form, until replaced, holds one of its own)
        await(() -> config.findViewById(R.id.widget_login_button) == null && config.findViewById(R.id.widget_ok_button) != null && config.findViewById(R.id.widget_ok_button).isShown());
        JobTests.seen(config.findViewById(R.id.widget_ok_button));
    }

    /**
     * The launcher gets a copy of a widget's views and draws it on its own main thread (Robolectric draws them on the
     * provider's thread, which may not touch a view that is shown).
     */
    @Implements(AppWidgetManager.class)
    public static class Launcher extends ShadowAppWidgetManager {
        @Implementation
        @Override
        protected void updateAppWidget(int id, RemoteViews views) {
            RemoteViews copy = new RemoteViews(views);
            new Handler(Looper.getMainLooper()).post(() -> super.updateAppWidget(id, copy));
        }
    }

    /** The view, shown whole within its widget (not cut by its edges). */
    private static View whole(View view) {
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(view + " not shown whole", JobTests.seen(view).getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight());
        return view;
    }

    /** The legacy activities and widget providers of the manifest start (a provider's first update: not configured yet). */
    @Test
    public void legacyComponentsStart() {
        Intent paypal = new Intent().putExtra("token", "EC-1").putExtra("url", MobileFirst.serverUrl() + "/paypal");
        Intent widget = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1);
        Object[][] activities = {{SplashActivity.class, new Intent()}, {TutorialActivity.class, new Intent()},
                {MainSlidingActivity.class, new Intent()}, {PayPalWebActivity.class, paypal}, {BaseActyivtyWind.class, new Intent()},
                {ValvoNixWidgetConfigurationActivity.class, widget}, {ValvoNixWidgetDarkConfigurationActivity.class, widget},
                {ValvoNixTextWidgetConfigurationActivity.class, widget}, {ValvoNixTextWidgetDarkConfigurationActivity.class, widget},
                {WidgetMultiConfigurationActivity.class, widget}};
        for (Object[] a : activities) {
            @SuppressWarnings("unchecked")
            Activity started = Robolectric.buildActivity((Class<Activity>) a[0], (Intent) a[1]).setup().get();
            assertTrue(a[0] + " resumed", !started.isDestroyed());
        }
        AppWidgetManager widgets = AppWidgetManager.getInstance(activity);
        Object[][] providers = {{ValvoNixWidgetProvider.class, R.layout.widget}, {ValvoNixWidgetDarkProvider.class, R.layout.widget_dark},
                {ValvoNixTextWidgetProvider.class, R.layout.widget_text}, {ValvoNixTextWidgetDarkProvider.class, R.layout.widget_text_dark},
                {WidgetMultiProvider.class, R.layout.widget_multi}};
        for (Object[] p : providers) {
            @SuppressWarnings("unchecked")
            int id = shadowOf(widgets).createWidget((Class<android.appwidget.AppWidgetProvider>) p[0], (Integer) p[1]);
            assertTrue(p[0] + " placed", shadowOf(widgets).getViewFor(id) != null);
        }
    }

    /** Runs the job on a worker thread, as the services' own threads do (the wearable calls block), and waits for it. */
    private static void onWorker(Runnable job) throws Exception {
        Throwable[] failed = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                job.run();
            } catch (Throwable t) {
                failed[0] = t;
            }
        });
        worker.start();
        await(() -> !worker.isAlive());
        if (failed[0] != null) throw new AssertionError(failed[0]);
    }

    /**
     * Wear sync: the sign-in hands the customer's lines to WindActionService, which shares them with the watch
     * (LineShared); the watch's sync request for a line is answered with that line's summary from the server.
     */
    @Test
    public void watchSyncRequestIsAnswered() throws Exception {
        Intent addUser = null;
        for (Intent i; (i = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
            if ("ADD_USER".equals(i.getAction())) addUser = i;
        }
        Intent lines = addUser;
        WindActionService actions = Robolectric.buildService(WindActionService.class, lines).create().get();
        onWorker(() -> actions.onHandleIntent(lines));
        android.database.Cursor shared = activity.getContentResolver().query(WindSharedDB.LineShared.create(), null, null, null, null);
        assertEquals(Backend.state().getAsJsonArray("lines").size(), shared.getCount());
        shared.close();

        WatchShadows.SENT.clear();
        WindSyncService sync = Robolectric.buildService(WindSyncService.class).create().get();
        onWorker(() -> sync.onMessageReceived(WatchShadows.fromWatch("3331234567startsync")));
        await(() -> !WatchShadows.SENT.isEmpty());
        String answer = WatchShadows.SENT.get(0);
        assertTrue(answer, answer.startsWith("3331234567sync_success{"));
        assertTrue(answer, answer.contains("\"credit_balance_value\":\"12.50\""));
        assertTrue(answer, answer.contains("Smart Special"));
    }

    /** Wear sync: the language chosen in the settings is sent to the watch (the connected node). */
    @Test
    @Config(shadows = {WatchShadows.Client.class, WatchShadows.ConnectedNodes.class})
    public void aLanguageChangeReachesTheWatch() throws Exception {
        openMenu(ImpostazioniFragment.class);
        JobTests.tap(activity.findViewById(R.id.impostazioni_lingua));
        JobTests.tapRow(shown(it.wind.valvoNix.fragment.impostazioni.ImpostaLinguaFragment.class).getView().findViewById(R.id.list_lingue), 1);
        Intent[] change = new Intent[1];
        await(() -> {
            for (Intent i; (i = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
                if ("CHANGHE_LANGUAGE".equals(i.getAction())) change[0] = i;
            }
            return change[0] != null;
        });
        WindActionService actions = Robolectric.buildService(WindActionService.class, change[0]).create().get();
        WatchShadows.SENT.clear();
        onWorker(() -> actions.onHandleIntent(change[0]));
        assertEquals(List.of("languageEN"), WatchShadows.SENT);
    }
}
