package it.wind.valvoNix.flows.myline.selsanex.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static it.wind.valvoNix.JobTests.await;
import static it.wind.valvoNix.JobTests.data;
import static it.wind.valvoNix.JobTests.next;
import static it.wind.valvoNix.JobTests.value;


import androidx.lifecycle.LiveData;

import app.model2.Line;
import app.topup4.ResultStatus;
import billing.Bill;
import billing.BillToProof;
import billing.BillingPayResultPSD2Response;
import billing.GDPDebitsCredits;
import billing.GDPDebitsCreditsItem;
import billing.Traffic;
import app.model2.WindCredential;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsFragment;
import it.wind.valvoNix.flows.profile.econtoflow.view.QuanedexFragment;
import it.wind.valvoNix.flows.profile.econtoflow.viewmodel.QuanedexViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.wind.valvoNix.windmanager.model.movements.BillingPaySubmissionResponse;
import it.wind.valvoNix.windmanager.model.movements.ResidualCredit;

import java.io.IOException;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
    }

    /** Signs in as the login screen does and takes the movements screens' view model. */
    @Before
    public void signIn() throws InterruptedException {
        Backend.reset();
        Backend.setPaid(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        DaggerManager.getInstance().initMainComponent(activity);
        DaggerManager.getInstance().releaseSelsaNexComponent();
        manager = DaggerManager.getInstance().getAppComponent().valvoNixManager();
        assertTrue(value(manager.login(new WindCredential("mario.rossi@example.com", "Prova.2025!", false))) instanceof Success);
        value(manager.getLines());
        await(() -> !manager.getLines().getValue().isEmpty());
        BillsFragment fragment = new BillsFragment();
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(fragment);
        vm = fragment.mViewMovementsModelFactory.create(MovementsViewModel.class);
    }

    /** The line chooser's choice. */
    private void choose(String lineId) {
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

    @Test
    public void residualCreditOfTheLine() throws InterruptedException {
        choose(MOBILE);
        ResidualCredit residual = value(vm.getResidualCredit(RuntimeEnvironment.getApplication())).getData();
        assertEquals("12.50", residual.getTotalCredit());
        assertEquals("12.50", residual.getStandardCredit());

        vm.fetchDebitResidualCredit(MOBILE);
        assertEquals("12.50", data(value(vm.getDebitResidualCredit())));
    }

    @Test
    public void usagesOfThePeriodByCategory() throws InterruptedException {
        choose(MOBILE);
        Traffic traffic = data(next(vm.getUsages(), vm::refreshTraffic));
        assertEquals("2025-06-01", traffic.getFromDateText());
        assertEquals(2, traffic.getVoiceCategoryOrNull().getItems().size());
        assertEquals("Fisso", traffic.getVoiceCategoryOrNull().getItems().get(1).getOperator());
    }

    @Test
    public void debitsAndCreditsOfTheLastMonths() throws InterruptedException {
        choose(MOBILE);
        GDPDebitsCredits movements = data(next(vm.getCreditsAndDebits(), () -> vm.refreshCreditsAndDebits(false)));
        GDPDebitsCreditsItem europe = movements.getItems().get(0);
        assertEquals("Europa 10 GB", europe.getDescription());
        assertEquals("DEBIT", String.valueOf(europe.getCredit()));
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

        // the download manager fetches the bill's PDF from its download URL with the session's token (MainActivity)
        String token = vm.getCurrentSession().getCurrentToken();
        try (Response pdf = new OkHttpClient().newCall(new Request.Builder().url(unpaid.getDownloadUrl())
                .header("Cookie", token).header("Authorization", "Bearer " + token).header("X-Brand", "ONEBRAND").build()).execute()) {
            assertEquals(200, pdf.code());
            assertTrue(pdf.body().string().startsWith("%PDF"));
        }
    }

    /** A bill opened on the G3 bills screen (DownloadWindFragment.openFarcBill): its detail tells the screen the PDF is ready; an unknown bill is an error. */
    @Test
    public void g3BillPdfIsReadyForAKnownBillOnly() throws InterruptedException {
        app.dashboard.state.DashboardStore store = app.di2.DaggerManager.getInstance().getSessionComponentHolder().getRepositoryComponent();
        assertEquals(billing2.PdfStatus.READY_PDF, data(next(store.observePdfStatus(), () -> store.unlinkAccount("K2000002", "F2025-000633", "1"))));
        assertTrue(next(store.observePdfStatus(), () -> store.unlinkAccount("K2000002", "F0000-000000", "1")) instanceof Failure);
    }

    /** Pays on the card page and reads the result as the page's return does. */
    private BillingPayResultPSD2Response payByCard(String billNumber) throws InterruptedException {
        BillingPaySubmissionResponse submission = data(next(vm.getBillingPayPSD2Submit(),
                () -> vm.fetchBillingPayPSD2Submit(billNumber, false, false, null, false, null))).getData();
        String transaction = submission.getData().getTransactionId();
        assertTrue(submission.getData().getRedirectUrl().startsWith(Backend.baseUrl() + "payment-page/"));
        return data(next(vm.getResultPSD2BillingPayPaymentLiveData(),
                () -> vm.fetchResultPSD2BillingPayPayment(transaction, false, false, "CREDIT_CARD", "")));
    }

    @Test
    public void billPaidByCardOnlyOnceThePaymentPageIsPaid() throws InterruptedException {
        choose(LANDLINE);
        assertEquals(ResultStatus.KO, payByCard("F2025-000633").getPaymentStatus());
        assertFalse(backendBill("F2025-000633").get("paid").getAsBoolean());

        Backend.setPaid(true);
        assertEquals(ResultStatus.OK, payByCard("F2025-000633").getPaymentStatus());
        assertTrue(backendBill("F2025-000633").get("paid").getAsBoolean());
    }

    @Test
    public void proofOfPaymentIsSentForTheUnpaidBill() throws InterruptedException {
        choose(LANDLINE);
        List<BillToProof> toProve = data(value(vm.getBillsToProof()));
        assertEquals(1, toProve.size());
        assertEquals("F2025-000633", toProve.get(0).getBillNumber());

        vm.sendBillProof(toProve.get(0), "mario.rossi@example.com");
        await(() -> backendBill("F2025-000633").has("proof"));
        assertTrue(backendBill("F2025-000633").has("proof"));
    }

    /** The contract's billing settings in the stand-in's state. */
    private static JsonObject backendBilling(String contractId) {
        for (JsonElement contract : Backend.state().getAsJsonArray("contracts")) {
            JsonObject k = contract.getAsJsonObject();
            if (k.get("id").getAsString().equals(contractId)) return k.has("billing") ? k.getAsJsonObject("billing") : new JsonObject();
        }
        throw new AssertionError("no contract " + contractId);
    }

    @Test
    public void eBillIsTurnedOnWithAnEmailAndAnInvalidOneIsRefused() throws InterruptedException {
        choose(LANDLINE);
        QuanedexFragment fragment = new QuanedexFragment();
        DaggerManager.getInstance().getQuanedexFlowComponent().inject(fragment);
        QuanedexViewModel quanedex = fragment.mViewModelFactory.create(QuanedexViewModel.class);

        assertTrue(next(quanedex.getQuaneDexStatus(), () -> quanedex.enableQuaneDexNoDialog("mario.rossi@example.com", false)) instanceof Success);
        JsonObject billing = backendBilling(vm.getCurrentLine().getContractId());
        assertTrue(billing.get("eBill").getAsBoolean());
        assertEquals("mario.rossi@example.com", billing.get("eBillEmail").getAsString());

        assertTrue(next(quanedex.getQuaneDexStatus(), () -> quanedex.enableQuaneDexNoDialog("non-una-email", false)) instanceof Failure);
        assertEquals("mario.rossi@example.com", backendBilling(vm.getCurrentLine().getContractId()).get("eBillEmail").getAsString());

        // the G3 e-bill screen turns it off through the G3 store
        choose(MOBILE);
        app.profile.quanedex.QuanedexFragment g3 = new app.profile.quanedex.QuanedexFragment();
        app.di2.DaggerManager.getInstance().getOffersComponent().inject(g3);
        quanedex.QuanedexViewModel g3Quanedex = g3.viewModelFactory.create(quanedex.QuanedexViewModel.class);
        assertTrue(next(g3Quanedex.getQuanedexUpdateLiveData(), () -> g3Quanedex.deactivate("")) instanceof Success);
        assertFalse(backendBilling(vm.getCurrentLine().getContractId()).get("eBill").getAsBoolean());
    }
}
