package lineinfo.viewmodel;

import static it.wind.valvoNix.JobTests.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.webkit.WebView;

import androidx.lifecycle.LiveData;

import app.dashboard.state.DashboardStore;
import app.category.VasResponse;
import app.esim.CodeImage;
import app.model5.LineThreshold;
import app.category.LineInfoDetailItem;
import app.infoline.RoamingOffers;
import app.model7.OfferDetail;
import app.model7.Option;
import app.textkeys.DataControllerHelper;
import app.lineinfo.EsimFragment;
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
import it.wind.valvoNix.flows.myline.lineinfoflow.view.MobilePayFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.PreMobilePayFragment;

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

    @Test
    public void esimQrCodeOfTheLineIsShownAndALineWithoutEsimGetsTheServerMessage() throws InterruptedException {
        signInOn(MOBILE);
        viewModel.refreshLineInfo();
        Resource2<CodeImage> qr = answer(viewModel.getBannerLiveData());
        assertTrue(String.valueOf(qr), qr instanceof Success);
        assertEquals("LPA:1$smdp.example$8939100000000000001", qr.getData().getCode());

        // The landline of the same session, picked on the lines sheet, has no eSIM.
        store.selectLine(sessionLine(LANDLINE));
        viewModel.refreshLineInfo();
        Resource2<CodeImage> none = answer(viewModel.getBannerLiveData());
        assertTrue(String.valueOf(none), none instanceof Failure);
        assertEquals("400", none.getError().getStatusCode());
    }

    @Test
    public void trafficCapShowsTheSpendingThresholdsAndALineWithoutOneGetsAnError() throws InterruptedException {
        signInOn(MOBILE);
        viewModel.reloadStatus();
        Resource2<LineThreshold> threshold = answer(viewModel.getMessageLiveData());
        assertTrue(String.valueOf(threshold), threshold instanceof Success);
        assertEquals("10", threshold.getData().getCurrentThresholdName());
        assertEquals(3, threshold.getData().getThresholds().size());
        assertEquals(Boolean.TRUE, threshold.getData().getThresholds().get(2).getBarringFlag());

        store.selectLine(sessionLine(LANDLINE));
        viewModel.reloadStatus();
        assertTrue(answer(viewModel.getMessageLiveData()) instanceof Failure);
    }

    @Test
    public void theSpendingThresholdIsChangedAndLockedThroughItsOptionAndOneNotOfferedIsRefused() throws InterruptedException {
        Option cap = signInOn(MOBILE).getOptions().stream().filter(o -> o.getCode().equals("OPT-EU10")).findFirst().get();
        // the item the line-info list opens the traffic cap with, as it builds it from the line's option
        LineInfoDetailItem item = new LineInfoDetailItem(cap.getName(), cap.getActivationDate(), cap.getDeactivationDate(), cap.getRenewalDate(),
                DataControllerHelper.formatTariffPlanCode(cap), cap.getPopzCode(), cap.getProductParameters(), cap.getActionLinks(),
                cap.getStatusType(), cap.getTokenValue(), cap.getExpiryDate(), cap.getDataInsights(), false);
        viewModel.saveDetailItem(item);
        // TrafficCapFragment.observeOrderData: the option's catalogue detail and the thresholds the dialog offers
        viewModel.setCurrentLanguage("it");
        OfferDetail detail = JobTests.data(answer(viewModel.getOptionsStatusLiveData()));
        viewModel.submitOfferOrder();
        assertEquals(Arrays.asList("5", "10", "20"), JobTests.data(answer(viewModel.getStatusLiveData())).getLovParams().get(0).getValues());
        RoamingOffers.Companion.refreshOrders(item.getProductParameters(), detail.getParameters());

        assertTrue(answer(viewModel.changeThreshold(true, "20", detail)) instanceof Success);
        viewModel.reloadStatus();
        LineThreshold threshold = JobTests.data(answer(viewModel.getMessageLiveData()));
        assertEquals("20", threshold.getCurrentThresholdName());
        assertEquals(Boolean.TRUE, threshold.getLocked());
        assertTrue(answer(viewModel.changeThreshold(false, "50", detail)) instanceof Failure);
    }

    @Test
    public void theMobilePayButtonOpensTheMobilePayPage() throws InterruptedException {
        signInOn(MOBILE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = controller.get();
        // shown in the main screen's container in place of the start flow's splash
        PreMobilePayFragment entry = new PreMobilePayFragment();
        main.showView(entry);
        shadowOf(Looper.getMainLooper()).idle();
        controller.start();
        entry.requireView().findViewById(R.id.line_info_pre_mobile_pay_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MobilePayFragment page = (MobilePayFragment) main.getSupportFragmentManager().findFragmentByTag("MobilePayFragment");
        WebView web = page.requireView().findViewById(R.id.line_info_mobile_pay_web_view);
        assertEquals("https://selfcare.mobilepay.it", shadowOf(web).getLastLoadedUrl());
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
        View screen = JobTests.openedByLink("valvonix://infolinea", "LineInfoListFragment").getSupportFragmentManager().findFragmentByTag("LineInfoListFragment").requireView();
        // the option that ran out (Giga extra 50) is listed too
        assertEquals(Arrays.asList("Giga extra 50", "Europa 10 GB", "Navigazione Sicura", "Smart Special"), names(screen.findViewById(R.id.line_info_list_options)));
        assertEquals(Arrays.asList("Segreteria", "Ti ho cercato"), names(screen.findViewById(R.id.line_info_list_services)));
    }
}
