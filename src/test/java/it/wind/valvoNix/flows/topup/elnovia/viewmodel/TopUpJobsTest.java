package it.wind.valvoNix.flows.topup.elnovia.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static it.wind.valvoNix.JobTests.await;
import static it.wind.valvoNix.JobTests.data;
import static it.wind.valvoNix.JobTests.next;
import static it.wind.valvoNix.JobTests.value;


import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.LiveData;

import app.model2.PaymentMethod;
import app.model2.WindCredential;
import app.topup4.ActivationInfo;
import app.topup4.AutoRechargeOptions;
import app.topup4.BillingAccount;
import app.topup4.CheckResponse;
import app.topup4.CreditCard;
import app.topup4.CustomerName;
import app.topup4.OfferItem;
import app.topup4.PricesResponseChTopUp;
import app.topup4.RenewalOptions;
import app.topup4.RenewalType;
import app.topup4.TopUpOption;
import app.topup4.ResultStatus;
import app.topup4.SubmissionPSD2Response;
import app.topup4.TopUpResultPSD2Response;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.topup.elnovia.view.model.CreditCardModel;
import it.wind.valvoNix.flows.topup.elnovia.view.single.SiaWebViewTopUpFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.single.SingleTopUpFragment;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.wind.WindDialog;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
    private ActivityController<MainActivity> main;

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
        // the main screen created (its graph, and the host of the flows' dialogs)
        main = Robolectric.buildActivity(MainActivity.class).create();
        DaggerManager.getInstance().releaseTopUpPSD2FlowComponent();
        manager = DaggerManager.getInstance().getAppComponent().valvoNixManager();
        assertTrue(value(manager.login(new WindCredential("mario.rossi@example.com", "Prova.2025!", false))) instanceof Success);
        value(manager.getLines());
        await(() -> manager.getCurrentLine().getValue() != null);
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

    /** The amount list's first row (its title, no amount) chosen: the top-up screen's submit sends nothing (SingleTopUpViewModel.submitPayment). */
    @Test
    public void noTopUpIsSentWithoutAChosenAmount() throws InterruptedException {
        SingleTopUpViewModel vm = topUp(PaymentMethod.CREDIT_CARD, 10.0);
        OfferItem title = value(vm.getAmountItemListLiveData()).get(0);
        assertEquals(null, title.getOption());
        vm.setSelectedAmount(title, 0);
        vm.submitPayment();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Backend.state().getAsJsonObject("transactions").size());
    }

    /** The single top-up screen's submit opens the card page (SingleTopUpFragment's observer), the page as the flow shows it. */
    private SiaWebViewTopUpFragment cardPage(SingleTopUpViewModel vm) throws InterruptedException {
        SubmissionPSD2Response submission = data(next(vm.getSubmitPSD2LiveData(), vm::submitPayment));
        vm.setSiaTransactionId(submission.getTransactionIdValue());
        vm.showSiaWebView(submission.getRedirectUrlValue(), submission.getSiaRedirectValue());
        shadowOf(Looper.getMainLooper()).idle();
        return (SiaWebViewTopUpFragment) main.get().getSupportFragmentManager().findFragmentByTag("SiaWebViewTopUpFragment");
    }

    /** The card page's return (onSubmitPayment): unpaid, the error popup; paid, the thank-you page with the amount. */
    @Test
    public void cardPageShowsTheThankYouPageOnlyOncePaid() throws InterruptedException {
        JobTests.started(main);
        // the flow's screens as the started main screen's graph injects them (the top-up screen, then its card page)
        SingleTopUpFragment single = new SingleTopUpFragment();
        DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(single);
        factory = single.mViewModelFactory;
        SingleTopUpViewModel vm = topUp(PaymentMethod.CREDIT_CARD, 10.0);
        SiaWebViewTopUpFragment page = cardPage(vm);
        page.onSubmitPayment("", "");
        await(() -> main.get().getSupportFragmentManager().findFragmentByTag("WindDialog") != null);
        assertNotNull("unpaid: the error popup", main.get().getSupportFragmentManager().findFragmentByTag("WindDialog"));
        assertEquals(View.GONE, page.requireView().findViewById(R.id.sia_thank_you_page_top_up).getVisibility());

        Backend.setPaid(true);
        page = cardPage(vm);
        View thanks = page.requireView().findViewById(R.id.sia_thank_you_page_top_up);
        page.onSubmitPayment("", "");
        await(() -> thanks.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, thanks.getVisibility());
        assertTrue(((android.widget.TextView) thanks.findViewById(R.id.thank_you_amount_value)).getText().toString().contains("10,00"));
        assertEquals(22.50, credit(LINE), 0.001);
    }

    /** The saved cards list (SingleCreditCardListFragment): a new card is kept only once the pay page verifies it; a saved one is deleted. */
    @Test
    public void newCardIsSavedOnlyOnceVerifiedAndASavedOneDeleted() throws InterruptedException {
        SingleTopUpViewModel vm = topUp(PaymentMethod.CREDIT_CARD, 10.0);
        SubmissionPSD2Response submission = data(next(vm.getAddCreditCardAliasPSD2Submit(), vm::fetchSubmitAddCreditCardAliasPSD2));
        assertTrue(submission.getRedirectUrlValue().startsWith(Backend.baseUrl() + "payment-page/"));
        vm.setSiaTransactionId(submission.getTransactionIdValue());
        Runnable pageReturns = () -> vm.fetchAddCreditCardAliasPSD2Result(vm.getSiaTransactionId(), false);
        assertEquals(ResultStatus.KO, data(next(vm.getAddCreditCardAliasPSD2Result(), pageReturns)).getPaymentStatus());
        assertEquals(1, next(vm.getCreditCardListLiveData(), vm::fetchRegisteredPaymentMethods).size());

        Backend.setPaid(true);
        assertEquals(ResultStatus.OK, data(next(vm.getAddCreditCardAliasPSD2Result(), pageReturns)).getPaymentStatus());
        assertEquals(2, next(vm.getCreditCardListLiveData(), vm::fetchRegisteredPaymentMethods).size());

        assertTrue(value(vm.deleteCreditCard("ALIAS-VISA-4242")) instanceof Success);
        List<CreditCard> left = next(vm.getCreditCardListLiveData(), vm::fetchRegisteredPaymentMethods);
        assertEquals(1, left.size());
        assertNotEquals("ALIAS-VISA-4242", left.get(0).getAlias());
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
    public void topUpChargedToTheBillOfTheLineBillingAccount() throws InterruptedException {
        JsonObject account = new JsonObject();
        account.addProperty("active", true);
        account.addProperty("billingCode", "BA2000001");
        account.addProperty("paymentMethod", "CTL");
        account.addProperty("paymentMethodAttribute", "IT60X0542811101000000123456");
        account.addProperty("msisdn", LINE);
        Backend.state().getAsJsonObject("paymentMethods").getAsJsonArray("billingAccounts").add(account);

        SingleTopUpViewModel vm = topUp(PaymentMethod.BILLING_ACCOUNT, 10.0);
        List<BillingAccount> accounts = value(vm.getBillingAccountListLiveData());
        vm.setBillingAccount(vm.getBillingAccount(accounts));
        assertEquals("BA2000001", accounts.get(0).getBillingCode());
        Backend.setPaid(true);
        vm.submitPayment();

        assertTrue(String.valueOf(value(vm.getResultLiveData())), value(vm.getResultLiveData()) instanceof Success);
        assertEquals("CTL", lastTransaction().get("channel").getAsString());
        assertEquals(22.50, credit(LINE), 0.001);
    }

    @Test
    public void payPalTopUpOpensThePayPalPage() throws InterruptedException {
        SingleTopUpViewModel vm = topUp(PaymentMethod.PAYPAL, 10.0);
        assertEquals("B-7PP00000001", value(vm.getPayPalAgreementLiveData()).get(0).getAgreementId());
        LiveData<Resource2<billing.PayPalBillingPayStepOneSubmissionResponse>> token = vm.fetchPayPalUrl();
        assertNotNull(token);
        assertTrue(data(value(token)).getData().getRedirectUrl().startsWith(Backend.baseUrl() + "payment-page/"));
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

    /** The automatic top-up screen's choice (ElmeLinFragment's submit) and the payment step's submit with the saved card. */
    private Resource2<Void> autoTopUp(ElmeLinViewModel vm, RenewalType kind, double euros) throws InterruptedException {
        CheckResponse check = data(vm.getCheckResponseLiveData().getValue());
        AutoRechargeOptions option = null;
        for (AutoRechargeOptions o : check.getAutoRechargeOptions()) {
            if (o.parseRenewalFrequency() == kind) option = o;
        }
        RenewalOptions renewal = null;
        for (CustomerName shown : value(vm.getRenewalOptions())) {
            if (shown.getContact().getFrequencyType() == kind) renewal = shown.getContact();
        }
        OfferItem amount = null;
        for (OfferItem item : vm.prepareAmountsForSpinner(cardAmounts(value(vm.getPrices())))) {
            if (item.getOption().getAmount() == euros) amount = item;
        }
        vm.initActivationInfoCandidate(option, renewal, renewal, amount);

        vm.paymentMethodInit(RuntimeEnvironment.getApplication());
        CreditCard card = value(vm.getCreditCardLiveData()).get(0);
        vm.getCurrentPaymentMethodLiveData();
        vm.setCurrentPaymentMethod(PaymentMethod.CREDIT_CARD);
        vm.fillActivationInfoCandidateWithSelectedPaymentMethod(PaymentMethod.CREDIT_CARD, new CreditCardModel(card));
        return next(vm.getSubmitAutoRecharge(), vm::submitAutoCharge);
    }

    private static List<TopUpOption> cardAmounts(Resource2<List<PricesResponseChTopUp>> prices) {
        for (PricesResponseChTopUp price : data(prices)) {
            if (PaymentMethod.valueOf(price.getPaymentMethodType()) == PaymentMethod.CREDIT_CARD) return price.getAmounts();
        }
        throw new AssertionError("no card amounts");
    }

    @Test
    public void automaticTopUpIsSetUpChangedAndTurnedOff() throws InterruptedException {
        ElmeLinViewModel vm = factory.create(ElmeLinViewModel.class);
        vm.init(RuntimeEnvironment.getApplication(), null);
        assertFalse(value(vm.hasActiveRenewalLiveData()));

        assertTrue(String.valueOf(autoTopUp(vm, RenewalType.CREDIT_THRESHOLD, 10.0)), vm.getSubmitAutoRecharge().getValue() instanceof Success);
        vm.init(RuntimeEnvironment.getApplication(), null);
        assertTrue(value(vm.hasActiveRenewalLiveData()));
        ActivationInfo active = value(vm.getCurrentActivationInfoLiveData());
        assertEquals(RenewalType.CREDIT_THRESHOLD, RenewalType.valueOf(active.getFrequency()));
        assertEquals(5.0, active.getFrequencyValue(), 0.001);
        assertEquals(10.0, active.getAmount(), 0.001);
        assertEquals("ALIAS-VISA-4242", active.getPaymentMethodInfo());

        Resource2<Void> changed = autoTopUp(vm, RenewalType.TIME, 15.0);
        assertTrue(String.valueOf(changed), changed instanceof Success);
        vm.init(RuntimeEnvironment.getApplication(), null);
        active = value(vm.getCurrentActivationInfoLiveData());
        assertEquals(RenewalType.TIME, RenewalType.valueOf(active.getFrequency()));
        assertEquals(15.0, active.getAmount(), 0.001);

        // turning off asks for confirmation: the dialog's confirm button sends it (the dialog's view made as the
        // started activity makes it)
        LiveData<Resource2<Void>> disabled = vm.disableAutoRecharge();
        shadowOf(Looper.getMainLooper()).idle();
        WindDialog dialog = (WindDialog) main.get().getSupportFragmentManager().findFragmentByTag("WindDialog");
        View view = dialog.onCreateView(LayoutInflater.from(main.get()), null, null);
        dialog.onViewCreated(view, null);
        view.findViewById(R.id.dialog_button_confirm).performClick();
        Resource2<Void> off = value(disabled);
        assertTrue(String.valueOf(off), off instanceof Success);
        vm.init(RuntimeEnvironment.getApplication(), null);
        assertFalse(value(vm.hasActiveRenewalLiveData()));
    }
}
