package it.wind.valvoNix.flows.topup.elnovia.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static it.wind.valvoNix.JobTests.await;
import static it.wind.valvoNix.JobTests.data;
import static it.wind.valvoNix.JobTests.next;
import static it.wind.valvoNix.JobTests.value;


import androidx.lifecycle.LiveData;

import app.model2.PaymentMethod;
import app.model2.WindCredential;
import app.topup4.OfferItem;
import app.topup4.ResultStatus;
import app.topup4.SubmissionPSD2Response;
import app.topup4.TopUpResultPSD2Response;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.topup.elnovia.view.single.SingleTopUpFragment;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/**
 * The top-up jobs through the view models the top-up screens take from the app's own DI (the G2
 * top-up flow component), signed in against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpJobsTest {

    private static final String LINE = "3331234567";
    private static final String OTHER_NUMBER = "3339876543";

    private ValvoNixManager manager;
    private TopUpViewModelFactory factory;

    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
    }

    private static double credit(String lineId) {
        for (JsonElement line : Backend.state().getAsJsonArray("lines")) {
            JsonObject l = line.getAsJsonObject();
            if (l.get("id").getAsString().equals(lineId)) return l.get("credit").getAsDouble();
        }
        throw new AssertionError("no line " + lineId);
    }

    /** Signs in as the login screen does; the main screen's graph serves the flows. */
    @Before
    public void signIn() throws InterruptedException {
        Backend.reset();
        Backend.setPaid(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        DaggerManager.getInstance().initMainComponent(activity);
        DaggerManager.getInstance().releaseTopUpPSD2FlowComponent();
        manager = DaggerManager.getInstance().getAppComponent().valvoNixManager();
        assertTrue(value(manager.login(new WindCredential("mario.rossi@example.com", "Prova.2025!", false))) instanceof Success);
        value(manager.getLines());
        await(() -> !manager.getLines().getValue().isEmpty());
        assertEquals(LINE, manager.getCurrentLine().getValue().getId());
        SingleTopUpFragment fragment = new SingleTopUpFragment();
        DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(fragment);
        factory = fragment.mViewModelFactory;
    }

    /** The top-up screen: amounts and saved methods loaded, the payment method and amount chosen. */
    private SingleTopUpViewModel topUp(PaymentMethod method, double euros) throws InterruptedException {
        SingleTopUpViewModel vm = factory.create(SingleTopUpViewModel.class);
        vm.init();
        value(vm.getLines());
        value(vm.getCreditCardListLiveData());
        vm.setSelectedLine(LINE, 0);
        vm.setCurrentPaymentMethod(method);
        if (method != PaymentMethod.SCRATCH_CARD) {
            List<OfferItem> amounts = value(vm.getAmountItemListLiveData());
            for (int i = 0; i < amounts.size(); i++) {
                if (amounts.get(i).getOption() != null && amounts.get(i).getOption().getAmount() == euros) {
                    vm.setSelectedAmount(amounts.get(i), i);
                }
            }
            assertNotNull("amount " + euros + " listed", vm.getSelectedAmount());
        }
        return vm;
    }

    /** Pays on the card page and reads the result as the page's return does. */
    private TopUpResultPSD2Response cardTopUp(SingleTopUpViewModel vm) throws InterruptedException {
        SubmissionPSD2Response submission = data(next(vm.getSubmitPSD2LiveData(), vm::submitPayment));
        assertTrue(submission.getRedirectUrlValue().startsWith(Backend.baseUrl() + "payment-page/"));
        return data(next(vm.getResultPSD2LiveData(), () -> vm.fetchResultPSD2(submission.getTransactionIdValue(), false)));
    }

    @Test
    public void cardTopUpOfTheOwnLineIsCreditedOnlyOncePaid() throws InterruptedException {
        SingleTopUpViewModel vm = topUp(PaymentMethod.CREDIT_CARD, 10.0);
        assertEquals("ALIAS-VISA-4242", vm.getCreditCardListLiveData().getValue().get(0).getAlias());

        TopUpResultPSD2Response unpaid = cardTopUp(vm);
        assertEquals(ResultStatus.KO, unpaid.getPaymentStatus());
        assertEquals(12.50, credit(LINE), 0.001);

        Backend.setPaid(true);
        TopUpResultPSD2Response paid = cardTopUp(vm);
        assertEquals(ResultStatus.OK, paid.getPaymentStatus());
        assertEquals("10.00", paid.getAmountValue());
        assertEquals(22.50, credit(LINE), 0.001);
    }

    /** The last transaction the payment service opened. */
    private static JsonObject lastTransaction() {
        JsonObject last = null;
        for (java.util.Map.Entry<String, JsonElement> t : Backend.state().getAsJsonObject("transactions").entrySet()) {
            last = t.getValue().getAsJsonObject();
        }
        return last;
    }

    @Test
    public void anotherNumberIsToppedUpWithoutTouchingTheOwnLine() throws InterruptedException {
        SingleTopUpViewModel vm = topUp(PaymentMethod.CREDIT_CARD, 15.0);
        vm.setOtherLineSelected(true);
        vm.setOtherLineId(OTHER_NUMBER);
        Backend.setPaid(true);

        assertEquals(ResultStatus.OK, cardTopUp(vm).getPaymentStatus());
        assertEquals(OTHER_NUMBER, lastTransaction().get("lineId").getAsString());
        assertEquals(15.0, lastTransaction().get("amount").getAsDouble(), 0.001);
        assertEquals(12.50, credit(LINE), 0.001);
    }

    @Test
    public void scratchCardCodeIsSubmittedForTheLine() throws InterruptedException {
        SingleTopUpViewModel vm = topUp(PaymentMethod.SCRATCH_CARD, 0);
        vm.setScratchCode("1234 5678 9012 345");
        assertEquals("123456789012345", vm.getScratchCode());
        Backend.setPaid(true);
        vm.submitPayment();

        assertNotNull("scratch card submitted", vm.getResultLiveData());
        assertTrue(String.valueOf(value(vm.getResultLiveData())), value(vm.getResultLiveData()) instanceof Success);
        assertEquals(LINE, lastTransaction().get("lineId").getAsString());
        assertEquals("SCRATCH_CARD", lastTransaction().get("channel").getAsString());
    }

    @Test
    public void payPalTopUpOpensThePayPalPage() throws InterruptedException {
        SingleTopUpViewModel vm = topUp(PaymentMethod.PAYPAL, 10.0);
        assertEquals("B-7PP00000001", value(vm.getPayPalAgreementLiveData()).get(0).getAgreementId());
        LiveData<Resource2<billing.PayPalBillingPayStepOneSubmissionResponse>> token = vm.fetchPayPalUrl();
        assertNotNull(token);
        assertTrue(String.valueOf(value(token)), value(token) instanceof Success);
    }

    @Test
    public void historyListsTheLineTopUpsNewestFirst() throws InterruptedException {
        ArchiveTopUpViewModel vm = factory.create(ArchiveTopUpViewModel.class);
        android.util.Pair<String, String> range = vm.evaluateStartAndEndDate();
        billing.RechargeHistory history = data(next(vm.getRechargeHistory(), () -> vm.fetchRechargeHistory("2025-01-01", range.second)));
        assertEquals(2, history.getItems().size());
        assertEquals(10.0, history.getItems().get(0).getAmount(), 0.001);
        assertEquals("PAYPAL", history.getItems().get(0).getTypeString());
        assertEquals("2025-04-02T09:30:00", history.getItems().get(1).getDate());
    }
}
