package lineinfo.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import app.chart.EditThresholdBottomSheetFragment;
import app.lineinfo.EsimFragment;
import app.lineinfo.LineInfoDetailFragment;
import app.lineinfo.LineInfoListFragment;
import app.lineinfo.LineInfoVasFragment;
import app.lineinfo.TrafficCapFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OptionsInsightsFragment;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.ShareDataDetailFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.main.view.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import it.wind.valvoNix.JobTests;
import stubs.backend.Backend;

/** The my-line jobs through the line-info screens of the started app (its infolinea link), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LineInfoJobsTest {

    private static final String MOBILE = "3331234567";
    private static final String LANDLINE = "0612345678";

    /** The stand-in must be up before the Application's onCreate. */
    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
    }

    /** A row of the line-info list by its name. */
    private static View row(RecyclerView list, String name) throws InterruptedException {
        JobTests.await(() -> rowNamed(list, name) != null);
        return rowNamed(list, name);
    }

    private static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.line_info_item_options_services_label);
            if (label.getText().toString().equals(name)) return list.getChildAt(i);
        }
        return null;
    }

    /** The eSIM entry of line info (shown as the start's app config enables it) opens the line's QR code. */
    @Test
    public void theEsimEntryOfLineInfoShowsTheQrCodeOfTheLine() throws Exception {
        Backend.reset();
        try (ActivityController<MainActivity> signedIn = JobTests.linked("valvonix://infolinea", LineInfoListFragment.class)) {
            MainActivity main = signedIn.get();
            View esim = JobTests.shown(main, LineInfoListFragment.class).requireView().findViewById(R.id.line_info_list_esim_label);
            JobTests.await(() -> esim.getVisibility() == View.VISIBLE);
            JobTests.tap(esim);
            JobTests.await(() -> JobTests.shown(main, EsimFragment.class) != null && JobTests.shown(main, EsimFragment.class).getView() != null);
            ImageView qr = JobTests.shown(main, EsimFragment.class).requireView().findViewById(R.id.qr_code);
            Bitmap image = ((BitmapDrawable) qr.getDrawable()).getBitmap();
            int[] pixels = new int[image.getWidth() * image.getHeight()];
            image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
            BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
            // the eSIM's activation code: the SM-DP+ address and the line's SIM (the stand-in's answer for its simCard)
            assertEquals("LPA:1$smdp.example$" + line(MOBILE).getAsJsonObject("simCard").get("id").getAsString(), new QRCodeReader().decode(read).getText());
        }
    }

    /**
     * The option that the app config names as the spending threshold (CYBERA), tapped in line info, opens the traffic
     * cap: its current threshold (unlocked, so no locked card), changed to another one the line admits; one the line does not admit is refused.
     */
    @Test
    public void anOptionTappedInLineInfoHasItsThresholdChangedAndOneNotAdmittedIsRefused() throws Exception {
        Backend.reset();
        try (ActivityController<MainActivity> signedIn = JobTests.linked("valvonix://infolinea", LineInfoListFragment.class)) {
            MainActivity main = signedIn.get();
            JobTests.tap(row(JobTests.shown(main, LineInfoListFragment.class).requireView().findViewById(R.id.line_info_list_options), "Europa 10 GB"));
            JobTests.await(() -> JobTests.shown(main, TrafficCapFragment.class) != null && JobTests.shown(main, TrafficCapFragment.class).getView() != null);
            View cap = JobTests.shown(main, TrafficCapFragment.class).requireView();
            // shown over line info, it hides it
            assertEquals(PixelFormat.OPAQUE, cap.getBackground().getOpacity());
            TextView monthly = cap.findViewById(R.id.soglia_mensile_value);
            JobTests.await(() -> monthly.getText().toString().equals(euros(main, "10")));
            // unlocked (the data's locked false): the locked card's title and unlock button are not shown
            assertFalse(cap.findViewById(R.id.traffic_alert_title).isShown() || cap.findViewById(R.id.edit_monthly_cap_btn).isShown());

            chooseThreshold(main, cap, "20");
            JobTests.await(() -> JobTests.dialog(main) != null && "20".equals(threshold().get("currentThresholdName").getAsString()));
            assertEquals("20", threshold().get("currentThresholdName").getAsString());
            // confirmed, the screen loads the threshold again: the new one
            JobTests.confirm(JobTests.dialog(main));
            JobTests.await(() -> monthly.getText().toString().equals(euros(main, "20")));
            assertEquals(euros(main, "20"), monthly.getText().toString());

            // the catalogue offers 50, which the line's thresholds do not have: the stand-in refuses it (an HTTP error, which
            // the G3 error handler shows as the generic error)
            chooseThreshold(main, cap, "50");
            JobTests.await(() -> JobTests.dialog(main) != null);
            assertEquals(main.getString(R.string.generic_error), ((TextView) JobTests.dialog(main).findViewById(R.id.text_view_dialog_description)).getText().toString());
            assertEquals("20", threshold().get("currentThresholdName").getAsString());
        }
    }

    /**
     * The threshold sheet comes back from its saved state, as the system recreates it (a rotation, its child body
     * restored): one body shows, and its cancel still closes the sheet.
     */
    @Test
    public void theThresholdSheetRecreatedShowsOneBodyThatStillCloses() throws Exception {
        Backend.reset();
        try (ActivityController<MainActivity> signedIn = JobTests.linked("valvonix://infolinea", LineInfoListFragment.class)) {
            MainActivity main = signedIn.get();
            JobTests.tap(row(JobTests.shown(main, LineInfoListFragment.class).requireView().findViewById(R.id.line_info_list_options), "Europa 10 GB"));
            JobTests.await(() -> JobTests.shown(main, TrafficCapFragment.class) != null && JobTests.shown(main, TrafficCapFragment.class).getView() != null);
            // its edit answers once the screen's four answers are in: the current threshold shows then
            TextView monthly = JobTests.shown(main, TrafficCapFragment.class).requireView().findViewById(R.id.soglia_mensile_value);
            JobTests.await(() -> monthly.getText().toString().equals(euros(main, "10")));
            JobTests.tap(JobTests.shown(main, TrafficCapFragment.class).requireView().findViewById(R.id.edit_global_cap_flat_btn));
            JobTests.await(() -> JobTests.shown(main, EditThresholdBottomSheetFragment.class) != null
                    && JobTests.shown(main, EditThresholdBottomSheetFragment.class).getChildFragmentManager().getFragments().size() == 1);
            EditThresholdBottomSheetFragment sheet = JobTests.shown(main, EditThresholdBottomSheetFragment.class);
            androidx.fragment.app.Fragment.SavedState saved = main.getSupportFragmentManager().saveFragmentInstanceState(sheet);
            EditThresholdBottomSheetFragment again = new EditThresholdBottomSheetFragment();
            again.setArguments(sheet.getArguments());
            again.setInitialSavedState(saved);
            sheet.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            again.show(main.getSupportFragmentManager(), EditThresholdBottomSheetFragment.class.getName());
            JobTests.await(() -> again.getView() != null && again.requireView().findViewById(R.id.cancel_button) != null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, again.getChildFragmentManager().getFragments().size());
            JobTests.tap(again.requireView().findViewById(R.id.cancel_button));
            JobTests.await(() -> JobTests.shown(main, EditThresholdBottomSheetFragment.class) == null);
            assertNull(JobTests.shown(main, EditThresholdBottomSheetFragment.class));
        }
    }

    private static String euros(MainActivity main, String amount) {
        return main.getString(R.string.generic_euro_str_formatter, amount);
    }

    private static JsonObject line(String id) {
        for (JsonElement l : Backend.state().getAsJsonArray("lines")) {
            if (l.getAsJsonObject().get("id").getAsString().equals(id)) return l.getAsJsonObject();
        }
        throw new AssertionError("no line " + id);
    }

    private static JsonObject threshold() {
        return line(MOBILE).getAsJsonObject("threshold");
    }

    /** The traffic cap's edit button, the amount's chip in the sheet it opens, and save. */
    private static void chooseThreshold(MainActivity main, View cap, String amount) throws InterruptedException {
        JobTests.tap(cap.findViewById(R.id.edit_global_cap_flat_btn));
        JobTests.await(() -> JobTests.shown(main, EditThresholdBottomSheetFragment.class) != null
                && JobTests.shown(main, EditThresholdBottomSheetFragment.class).getView() != null
                && JobTests.shown(main, EditThresholdBottomSheetFragment.class).requireView().findViewById(R.id.threshold_gl) != null);
        View sheet = JobTests.shown(main, EditThresholdBottomSheetFragment.class).requireView();
        ViewGroup grid = sheet.findViewById(R.id.threshold_gl);
        TextView chip = null;
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup chips = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < chips.getChildCount(); c++) {
                if (((TextView) chips.getChildAt(c)).getText().toString().equals(euros(main, amount))) chip = (TextView) chips.getChildAt(c);
            }
        }
        assertNotNull("no chip " + amount, chip);
        JobTests.tap(chip);
        JobTests.tap(sheet.findViewById(R.id.save_button));
        JobTests.await(() -> JobTests.shown(main, EditThresholdBottomSheetFragment.class) == null);
    }

    /**
     * Line info's activated services open the line's VAS subscriptions; one is deactivated from its row (confirmed): the
     * server no longer has it and the list shows none.
     */
    @Test
    public void aVasSubscriptionOfLineInfoIsDeactivatedFromItsRow() throws Exception {
        Backend.reset();
        JsonObject vas = line(MOBILE).getAsJsonArray("vas").get(0).getAsJsonObject();
        try (ActivityController<MainActivity> signedIn = JobTests.linked("valvonix://infolinea", LineInfoListFragment.class)) {
            MainActivity main = signedIn.get();
            JobTests.tap(JobTests.shown(main, LineInfoListFragment.class).requireView().findViewById(R.id.line_info_list_check_activated_services));
            JobTests.await(() -> JobTests.shown(main, LineInfoVasFragment.class) != null && JobTests.shown(main, LineInfoVasFragment.class).getView() != null);
            View screen = JobTests.shown(main, LineInfoVasFragment.class).requireView();
            RecyclerView list = screen.findViewById(R.id.line_info_list_vas);
            JobTests.await(() -> list.getChildCount() > 0);
            View row = list.getChildAt(0);
            assertEquals(vas.get("serviceDescription").getAsString(), ((TextView) row.findViewById(R.id.vas_title)).getText().toString());

            JobTests.tap(row.findViewById(R.id.deactivate_button));
            JobTests.await(() -> JobTests.dialog(main) != null);
            JobTests.confirm(JobTests.dialog(main));
            JobTests.await(() -> line(MOBILE).getAsJsonArray("vas").size() == 0
                    && screen.findViewById(R.id.subscriptions_list_empty).getVisibility() == View.VISIBLE);
            assertEquals(0, line(MOBILE).getAsJsonArray("vas").size());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.subscriptions_list_empty).getVisibility());
        }
    }

    private static List<String> names(RecyclerView list) throws InterruptedException {
        JobTests.await(() -> list.getChildCount() > 0);
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.line_info_item_options_services_label)).getText().toString());
        }
        return names;
    }

    /**
     * The deep link "infolinea" opens line info (LINE_INFO: LineInfoListFragment), which lists the line's plan, options and
     * services: a service opens its detail, and an option the catalogue does not sell, run out, opens its detail with no
     * error and is restarted from it (active again, its price off the credit).
     */
    @Test
    public void lineInfoListsTheOptionsAndServicesOpensTheirDetailsAndRestartsAnExpiredOption() throws Exception {
        Backend.reset();
        JsonObject security = line(MOBILE).getAsJsonArray("options").get(1).getAsJsonObject();
        security.addProperty("status", "INACTIVE");
        try (ActivityController<MainActivity> signedIn = JobTests.linked("valvonix://infolinea", LineInfoListFragment.class)) {
            MainActivity main = signedIn.get();
            View screen = JobTests.shown(main, LineInfoListFragment.class).requireView();
            // the option that ran out (Giga extra 50) is listed too
            assertEquals(Arrays.asList("Giga extra 50", "Europa 10 GB", "Navigazione Sicura", "Minuti extra 100", "Smart Special"), names(screen.findViewById(R.id.line_info_list_options)));
            assertEquals(Arrays.asList("Segreteria", "Ti ho cercato"), names(screen.findViewById(R.id.line_info_list_services)));

            JobTests.tap(row(screen.findViewById(R.id.line_info_list_services), "Segreteria"));
            JobTests.await(() -> JobTests.dialog(main) != null && JobTests.dialog(main).findViewById(R.id.shortDescription).isShown());
            assertEquals("Risponde quando non sei raggiungibile", ((TextView) JobTests.dialog(main).findViewById(R.id.shortDescription)).getText().toString());
            JobTests.tap(JobTests.dialog(main).findViewById(R.id.bottomSheetClose));

            // being deactivated (the data file's deactivationDate 2025-07-15), with a bundle: its card reads the day and month it ends
            JobTests.tap(row(screen.findViewById(R.id.line_info_list_options), "Minuti extra 100"));
            JobTests.await(() -> JobTests.shown(main, OptionsInsightsFragment.class) != null && main.findViewById(R.id.dashboard_deactivation_date_value) != null);
            assertEquals("Minuti extra 100", ((TextView) main.findViewById(R.id.dashboard_item_options_offer_name_value)).getText().toString());
            assertEquals("15/07", ((TextView) JobTests.seen(main.findViewById(R.id.dashboard_deactivation_date_value))).getText().toString());
            JobTests.back(main);
            JobTests.await(() -> JobTests.shown(main, OptionsInsightsFragment.class) == null && JobTests.shown(main, LineInfoListFragment.class) != null
                    && JobTests.shown(main, LineInfoListFragment.class).getView() != null);

            JobTests.tap(row(JobTests.shown(main, LineInfoListFragment.class).requireView().findViewById(R.id.line_info_list_options), "Navigazione Sicura"));
            JobTests.await(() -> JobTests.shown(main, LineInfoDetailFragment.class) != null && main.findViewById(R.id.line_info_restart_label) != null);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull("an error over the detail", JobTests.dialog(main));
            assertEquals("30/06/2025", ((TextView) JobTests.seen(main.findViewById(R.id.line_info_detail_renewal_date_value))).getText().toString());
            JobTests.tap(main.findViewById(R.id.line_info_restart_label));
            JobTests.await(() -> main.findViewById(R.id.option_continue_button) != null);
            JobTests.tap(main.findViewById(R.id.option_continue_button));
            JobTests.await(() -> JobTests.dialog(main) != null);
            assertEquals("ACTIVE", security.get("status").getAsString());
            assertEquals(12.50 - 1.00, line(MOBILE).get("credit").getAsDouble(), 0.001);
        }
    }

    /**
     * An option of line info with a data bundle, run out (Giga extra 50), opens its card among the line's options (as the
     * dashboard's) and is restarted from it: refused while the credit can't pay it, then active again, its price off the credit.
     */
    @Test
    public void anExpiredOptionWithADataBundleOpensItsCardAndIsRestartedFromIt() throws Exception {
        Backend.reset();
        line(MOBILE).addProperty("credit", 2.00);
        try (ActivityController<MainActivity> signedIn = JobTests.linked("valvonix://infolinea", LineInfoListFragment.class)) {
            MainActivity main = signedIn.get();
            JobTests.tap(row(JobTests.shown(main, LineInfoListFragment.class).requireView().findViewById(R.id.line_info_list_options), "Giga extra 50"));
            JobTests.await(() -> JobTests.shown(main, OptionsInsightsFragment.class) != null && main.findViewById(R.id.dashboard_item_options_restart_label) != null);
            assertEquals("Giga extra 50", ((TextView) main.findViewById(R.id.dashboard_item_options_offer_name_value)).getText().toString());
            JobTests.tap(main.findViewById(R.id.dashboard_item_options_restart_label));
            JobTests.await(() -> JobTests.dialog(main) != null);
            assertTrue(shows(JobTests.dialog(main).getWindow().getDecorView(), "Credito insufficiente"));
            assertEquals("INACTIVE", option(MOBILE, "GIGA50").get("status").getAsString());
            JobTests.confirm(JobTests.dialog(main));

            line(MOBILE).addProperty("credit", 12.50);  // topped up meanwhile
            JobTests.tap(main.findViewById(R.id.dashboard_item_options_restart_label));
            // the restart's terms, once the check has answered
            JobTests.await(() -> main.findViewById(R.id.option_confirmation_short_text) != null
                    && "Giga extra 50".contentEquals(((TextView) main.findViewById(R.id.option_confirmation_short_text)).getText()));
            JobTests.tap(main.findViewById(R.id.option_continue_button));
            JobTests.await(() -> "ACTIVE".equals(option(MOBILE, "GIGA50").get("status").getAsString()));
            assertEquals("ACTIVE", option(MOBILE, "GIGA50").get("status").getAsString());
            assertEquals(12.50 - 4.99, line(MOBILE).get("credit").getAsDouble(), 0.001);
        }
    }

    /** The line's family offer (the stand-in's family made an option's), tapped in line info, opens its shared data: the line and the family's member. */
    @Test
    public void theFamilyOfferOfLineInfoOpensItsSharedData() throws Exception {
        Backend.reset();
        JsonObject family = line(MOBILE).getAsJsonObject("family");
        family.addProperty("offerCode", "OPT-SEC");
        JsonObject member = new JsonObject();
        member.addProperty("phoneNumber", "3351234567");
        member.addProperty("status", "ACTIVE");
        family.getAsJsonArray("children").add(member);
        try (ActivityController<MainActivity> signedIn = JobTests.linked("valvonix://infolinea", LineInfoListFragment.class)) {
            MainActivity main = signedIn.get();
            JobTests.tap(row(JobTests.shown(main, LineInfoListFragment.class).requireView().findViewById(R.id.line_info_list_options), "Navigazione Sicura"));
            JobTests.await(() -> JobTests.shown(main, ShareDataDetailFragment.class) != null && main.findViewById(R.id.dashboard_sharing_data_sim_linked) != null);
            View sharing = JobTests.shown(main, ShareDataDetailFragment.class).requireView();
            assertEquals(MOBILE, ((TextView) sharing.findViewById(R.id.sharing_data_phone_number_title)).getText().toString());
            assertEquals("3351234567", ((TextView) sharing.findViewById(R.id.dashboard_sharing_data_sim_linked)).getText().toString());
            assertEquals(main.getString(R.string.share_status_active), ((TextView) sharing.findViewById(R.id.dashboard_sharing_data_sharing_status)).getText().toString());
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static JsonObject option(String line, String code) {
        for (JsonElement o : line(line).getAsJsonArray("options")) {
            if (o.getAsJsonObject().get("code").getAsString().equals(code)) return o.getAsJsonObject();
        }
        throw new AssertionError("no option " + code);
    }
}
