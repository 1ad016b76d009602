package lineinfo.viewmodel;

import static it.wind.valvoNix.JobTests.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import app.dashboard.state.DashboardStore;
import app.category.VasResponse;
import app.chart.EditThresholdBottomSheetFragment;
import app.lineinfo.EsimFragment;
import app.lineinfo.LineInfoListFragment;
import app.lineinfo.TrafficCapFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import app.model2.Contract;
import app.model2.Line;
import app.model2.WindCredential;
import app.model2.WindSession;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.main.view.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import it.wind.valvoNix.JobTests;
import stubs.backend.Backend;

/** The my-line jobs through the G3 line-info view model, made by the factory the line-info screens inject, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LineInfoJobsTest {

    private static final String MOBILE = "3331234567";
    private static final String LANDLINE = "0612345678";

    private DashboardStore store;
    private LineInfoViewModel viewModel;
    private Resource2<WindSession> session;

    /** The stand-in must be up before the Application's onCreate. */
    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
    }

    /** A line of the signed-in session's profile. */
    private Line sessionLine(String lineId) {
        for (Contract c : session.getData().getProfileApp().getContracts()) {
            for (Line line : c.getLines()) {
                if (line.getId().equals(lineId)) return line;
            }
        }
        throw new AssertionError("no line " + lineId);
    }

    /** Signs in as the login screen does, takes the screens' view model and selects the line named. */
    private Line signInOn(String lineId) throws InterruptedException {
        Backend.reset();
        // The flow components the previous test cached go, as at logout.
        DaggerManager.getInstance().cleaAll(true);
        DaggerManager.getInstance().initMainComponent(Robolectric.buildActivity(MainActivity.class).get());
        store = app.di2.DaggerManager.getInstance().getSessionComponentHolder().getRepositoryComponent();
        session = answer(store.loadRecharge(new WindCredential("mario.rossi@example.com", "Prova.2025!", false)));
        assertTrue(String.valueOf(session), session instanceof Success);
        // The line picked among the session's lines (as the lines sheet does), then its unfolded contract.
        store.selectLine(sessionLine(lineId));
        EsimFragment screen = new EsimFragment();
        app.di2.DaggerManager.getInstance().getRechargeComponent().injectLineInfoPresenter(screen);
        viewModel = screen.viewModelFactory.create(LineInfoViewModel.class);
        Resource2<Contract> contract = answer(viewModel.getContractLiveData());
        assertTrue(String.valueOf(contract), contract instanceof Success);
        for (Line line : contract.getData().getLines()) {
            if (line.getId().equals(lineId)) {
                store.selectLine(line);
                return line;
            }
        }
        throw new AssertionError("line " + lineId + " not in " + contract.getData().getLines());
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
            esim.performClick();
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
     * cap: its current threshold, changed to another one the line admits; one the line does not admit is refused.
     */
    @Test
    public void anOptionTappedInLineInfoHasItsThresholdChangedAndOneNotAdmittedIsRefused() throws Exception {
        Backend.reset();
        try (ActivityController<MainActivity> signedIn = JobTests.linked("valvonix://infolinea", LineInfoListFragment.class)) {
            MainActivity main = signedIn.get();
            row(JobTests.shown(main, LineInfoListFragment.class).requireView().findViewById(R.id.line_info_list_options), "Europa 10 GB").performClick();
            JobTests.await(() -> JobTests.shown(main, TrafficCapFragment.class) != null && JobTests.shown(main, TrafficCapFragment.class).getView() != null);
            View cap = JobTests.shown(main, TrafficCapFragment.class).requireView();
            TextView monthly = cap.findViewById(R.id.soglia_mensile_value);
            JobTests.await(() -> monthly.getText().toString().equals(euros(main, "10")));

            chooseThreshold(main, cap, "20");
            JobTests.await(() -> JobTests.dialog(main) != null && "20".equals(threshold().get("currentThresholdName").getAsString()));
            assertEquals("20", threshold().get("currentThresholdName").getAsString());
            // confirmed, the screen loads the threshold again: the new one
            confirm(JobTests.dialog(main));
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
        cap.findViewById(R.id.edit_global_cap_flat_btn).performClick();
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
        chip.performClick();
        sheet.findViewById(R.id.save_button).performClick();
        JobTests.await(() -> JobTests.shown(main, EditThresholdBottomSheetFragment.class) == null);
    }

    /** The dialog's confirm button (the variant's own). */
    private static void confirm(android.app.Dialog dialog) {
        for (int id : new int[] {R.id.dialog_button_confirm, R.id.dialog_button_confirm_l}) {
            View button = dialog.findViewById(id);
            if (button != null && button.isShown() && button.hasOnClickListeners()) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no confirm button");
    }

    @Test
    public void vasSubscriptionsAreListedAndOneIsDeactivatedOnce() throws InterruptedException {
        signInOn(MOBILE);
        Resource2<VasResponse> vas = answer(viewModel.getDetailStatusLiveData());
        assertTrue(String.valueOf(vas), vas instanceof Success);
        assertEquals("VAS-7001", vas.getData().getData().get(0).getServiceId());

        assertTrue(answer(viewModel.getServiceStatus("VAS-7001")) instanceof Success);
        assertTrue(answer(viewModel.getDetailStatusLiveData()).getData().getData().isEmpty());
        // A service no longer active is refused: the screen shows the error.
        assertTrue(answer(viewModel.getServiceStatus("VAS-7001")) instanceof Failure);
    }

    private static List<String> names(RecyclerView list) throws InterruptedException {
        JobTests.await(() -> list.getChildCount() > 0);
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.line_info_item_options_services_label)).getText().toString());
        }
        return names;
    }

    /** The deep link "infolinea" opens line info (LINE_INFO: LineInfoListFragment), which lists the line's plan, options and services. */
    @Test
    public void theLineInfoLinkListsTheOptionsAndServicesOfTheLine() throws Exception {
        Backend.reset();
        try (ActivityController<MainActivity> signedIn = JobTests.linked("valvonix://infolinea", LineInfoListFragment.class)) {
            View screen = JobTests.shown(signedIn.get(), LineInfoListFragment.class).requireView();
            // the option that ran out (Giga extra 50) is listed too
            assertEquals(Arrays.asList("Giga extra 50", "Europa 10 GB", "Navigazione Sicura", "Smart Special"), names(screen.findViewById(R.id.line_info_list_options)));
            assertEquals(Arrays.asList("Segreteria", "Ti ho cercato"), names(screen.findViewById(R.id.line_info_list_services)));
        }
    }
}
