package it.wind.valvoNix.flows.myline.selsanex.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static it.wind.valvoNix.JobTests.await;
import static it.wind.valvoNix.JobTests.data;
import static it.wind.valvoNix.JobTests.next;
import static it.wind.valvoNix.JobTests.value;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import androidx.lifecycle.LiveData;

import app.model2.Line;
import app.model5.BillingSummary;
import app.topup4.ResultStatus;
import billing.Bill;
import billing.BillToProof;
import billing.BillingPayResultPSD2Response;
import billing.GDPDebitsCredits;
import billing.GDPDebitsCreditsItem;
import billing.Traffic;
import billing2.FarcBill;
import billing2.FarcMdpResponse;
import app.model2.WindCredential;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.JobTests;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.dalvara.windmanager.model.lineinfo.LineInfo;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.myline.account.view.AccountFragment;
import it.wind.valvoNix.flows.myline.account.viewmodel.AccountViewModel;
import it.wind.valvoNix.flows.myline.account.viewmodel.AddContoViewModel;
import it.wind.valvoNix.flows.myline.account.viewmodel.PaymentMethodsListViewModel;
import it.wind.valvoNix.flows.profile.velbelor.view.PaymentDataFragment;
import it.wind.valvoNix.flows.profile.velbelor.viewmodel.PaymentDataViewModel;
import it.wind.valvoNix.flows.myline.installment.view.InstallmentFragment;
import it.wind.valvoNix.flows.myline.installment.viewmodel.InstallmentViewModel;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;
import it.wind.valvoNix.flows.profile.econtoflow.view.QuanedexFragment;
import it.wind.valvoNix.flows.profile.econtoflow.viewmodel.QuanedexViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.wind.valvoNix.windmanager.model.movements.BillingPaySubmissionResponse;
import it.wind.valvoNix.windmanager.model.movements.ResidualCredit;

import java.io.IOException;
import java.util.ArrayList;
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

    @BeforeClass
    public static void backend() throws ClassNotFoundException {
        JobTests.startAsOnDevice();
    }

    /** Signs in as the login screen does and takes the movements screens' view model. */
    @Before
    public void signIn() throws InterruptedException {
        Backend.reset();
        Backend.setPaid(false);
        // the main screen created (its graph, and the host of the screens)
        main = Robolectric.buildActivity(MainActivity.class).create();
        DaggerManager.getInstance().releaseSelsaNexComponent();
        // the flow components outlive a test's application: built afresh on this one's graph
        DaggerManager.getInstance().releaseAccountFlowComponent();
        DaggerManager.getInstance().releaseInstallmentFlowComponent();
        DaggerManager.getInstance().releaseVelbeLorComponent();
        DaggerManager.getInstance().releaseQuanedexFlowComponent();
        app.di2.DaggerManager.getInstance().releasePaymentComponent();
        app.di2.DaggerManager.getInstance().releaseTrackingComponent();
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

    @Test
    public void residualCreditOfTheLine() throws InterruptedException {
        choose(MOBILE);
        ResidualCredit residual = value(vm.getResidualCredit(RuntimeEnvironment.getApplication())).getData();
        assertEquals("12.50", residual.getTotalCredit());
        assertEquals("12.50", residual.getStandardCredit());

        vm.fetchDebitResidualCredit(MOBILE);
        assertEquals("12.50", data(value(vm.getDebitResidualCredit())));

        // the credit and bonus screen (route CREDIT_SUBACCOUNT, CreditSubAccountFragment): the line's bonus with its
        // expiry beside the standard credit
        Line line = vm.getCurrentLine();
        assertTrue(line.hasLineSubAccountList());
        assertEquals(10.50, line.getLineSubAccountValue().getStandardCredit(), 0.001);
        app.model2.LineSubAccount bonus = line.getLineSubAccountValue().getSubAccountItems().get(0);
        assertEquals(2.00, bonus.getCreditValue(), 0.001);
        assertEquals("2025-12-31", bonus.getExpiryDate());
    }

    @Test
    public void usagesOfThePeriodByCategory() throws InterruptedException {
        choose(MOBILE);
        Traffic traffic = data(next(vm.getUsages(), vm::refreshTraffic));
        assertEquals("2025-06-01", traffic.getFromDateText());
        assertEquals(2, traffic.getVoiceCategoryOrNull().getItems().size());
        assertEquals("Fisso", traffic.getVoiceCategoryOrNull().getItems().get(1).getOperator());

        // a period chosen on the usages screen (UsagesFragment's tabs and calendar): the traffic of those days only
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.set(2025, java.util.Calendar.JUNE, 3);
        java.util.Calendar to = java.util.Calendar.getInstance();
        to.set(2025, java.util.Calendar.JUNE, 6);
        UsagesPeriod days = new UsagesPeriod(RuntimeEnvironment.getApplication(), UsagesPeriod.PeriodType.ADAVANCED_RESEARCH,
                new android.util.Pair<>(from.getTime(), to.getTime()));
        List<billing.LineTrafficItem> inPeriod = data(next(vm.getUsagesGDP(), () -> vm.fetchUsagesGDP(vm.getCurrentLine(), days))).getTrafficItems();
        assertEquals(3, inPeriod.size());
        assertEquals("0698765432", inPeriod.get(1).getCalledNumber());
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

        // the bills screen as its route opens it (the movements screen on its bills tab): the unpaid bill's row has the
        // pay button; its download icon hands the PDF to MainActivity, which enqueues it with the session's headers
        JobTests.started(main).visible();
        manager.appReady(); // the splash flow's end (its terms page is StartIT's): the main screen observes, shows the line's dashboard
        await(() -> main.get().getSupportFragmentManager().findFragmentByTag("FixDashboardFragment") != null);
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
        row.findViewById(R.id.movements_item_bill_download_image_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    @Test
    public void deviceInstalmentsOfTheLine() throws InterruptedException {
        choose(MOBILE);
        // the instalments screen opened by its route, as the menu opens it
        DaggerManager.getInstance().getMainComponent().rootCoordinator().switchFlowByItem(RootCoordinator.Route.INSTALLMENT);
        InstallmentFragment fragment = new InstallmentFragment();
        DaggerManager.getInstance().getInstallmentFlowComponent().inject(fragment);
        InstallmentViewModel installments = fragment.mViewModelFactory.create(InstallmentViewModel.class);

        LineInfo plan = data(next(installments.getInstallment(), installments::fetchInstallment));
        assertEquals("Smart Special + Smartphone", plan.getOfferName());
        assertEquals(12.0, plan.getInstallmentNumber(), 0.001);
        assertEquals(27, plan.getInstallmentMissing().intValue());
    }

    /** A view model of the billing account (Conto) screens, their flow opened by its route as the menu opens it. */
    private <T extends AccountViewModel> T account(Class<T> type) {
        DaggerManager.getInstance().getMainComponent().rootCoordinator().switchFlowByItem(RootCoordinator.Route.ACCOUNT);
        AccountFragment fragment = new AccountFragment();
        DaggerManager.getInstance().getAccountFlowComponent().inject(fragment);
        return fragment.mAccountViewModelFactory.create(type);
    }

    @Test
    public void billingAccountShowsItsBillToPayAndPaymentMethod() throws InterruptedException {
        choose(LANDLINE);
        AccountViewModel account = account(AccountViewModel.class);
        ArrayList<FarcBill> documents = data(next(account.getFarcBillsLiveData(), account::fetchFarcBills)).getBills();
        assertEquals(3, documents.size());
        List<FarcBill> toPay = account.retrieveToPayFarcBill(documents);
        assertEquals(1, toPay.size());
        assertEquals("F2025-000633", toPay.get(0).getBillNumber());
        assertEquals(36.49, toPay.get(0).getAmountDue2(), 0.001);

        FarcMdpResponse methods = data(next(account.getPaymentMethodLiveData(), account::fetchPaymentMethodLiveData));
        assertEquals("IT60X0542811101000000123456", methods.getMdpInfo().get(0).getBankAccounts().get(0).getIban());
    }

    @Test
    public void billsArePaidFromAnotherBankAccountAndAnInvalidIbanIsRefused() throws InterruptedException {
        choose(LANDLINE);
        AddContoViewModel conto = account(AddContoViewModel.class);
        conto.setBankAccountFirstName("Mario");
        conto.setBankAccountLastName("Rossi");
        conto.setEmailForTied("mario.rossi@example.com");

        conto.setBankAccountCode("IT12 A012 3456 7890 1234 5678 901");
        assertTrue(value(conto.savePaymentBankMethodForTied()) instanceof Failure);
        assertEquals("IT60X0542811101000000123456", backendBilling(vm.getCurrentLine().getContractId()).get("iban").getAsString());

        conto.setBankAccountCode("IT74 X030 6909 6061 0000 0063 521");
        assertTrue(value(conto.savePaymentBankMethodForTied()) instanceof Success);
        assertEquals("IT74X0306909606100000063521", backendBilling(vm.getCurrentLine().getContractId()).get("iban").getAsString());
        assertEquals("SUCCESS", conto.getSubmitStatus());

        // the G3 bank account screen (AddAccountFragment's save) through the G3 store
        account.AddAccountFragment g3 = new account.AddAccountFragment();
        app.di2.DaggerManager.getInstance().getPaymentComponent().inject(g3);
        account2.CollectionEditPresenter edit = g3.viewModelFactory.create(account2.CollectionEditPresenter.class);
        edit.setMdpCode("IT60X0542811101000000123456");
        edit.setMdpValue("Mario");
        edit.setMdpSource("Rossi");
        edit.setSessionId("mario.rossi@example.com");
        assertTrue(value(edit.observeSaveResult()) instanceof Success);
        assertEquals("IT60X0542811101000000123456", backendBilling(vm.getCurrentLine().getContractId()).get("iban").getAsString());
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

    /** A passport's picture, as the upload screen takes it from the camera or the gallery, uploaded for the line. */
    @Test
    public void identityDocumentIsUploaded() throws InterruptedException {
        choose(MOBILE);
        Robolectric.setupContentProvider(Pictures.class, "pictures");
        android.net.Uri picture = android.net.Uri.parse("content://pictures/1");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new java.io.ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}));
        app.upload2.UploadDocumentFragment fragment = new app.upload2.UploadDocumentFragment();
        app.di2.DaggerManager.getInstance().getTrackingComponent().inject(fragment);
        app.uploaddocument.UploadDocumentViewModel upload = fragment.viewModelFactory.create(app.uploaddocument.UploadDocumentViewModel.class);
        upload.setDocumentType(app.documentupload.DocumentType.PASSAPORTO);
        upload.setUploadFormat(app.documentupload.SelectionMode2.SINGLE);
        upload.initDocuments();
        upload.setDocumentSide(app.documentupload.DocumentSide.UNICO);
        upload.onFileSelected(picture, app.documentupload.FileFormat.JPG, app.documentupload.UploadOption.UPLOAD_PICTURE);

        assertEquals("OK", data(next(upload.getMessages(), () -> upload.uploadDocuments(RuntimeEnvironment.getApplication()))));
        assertEquals(1, Backend.state().getAsJsonObject("customer").getAsJsonArray("documents").size());
    }

    /** A card for the bills (G3 AddCreditCardFragment, then its payment page EditMdpWebViewFragment): left, it is cancelled; it becomes the payment method only once verified. */
    @Test
    public void g3CardForTheBillsIsTheirsOnlyOnceVerified() throws InterruptedException {
        choose(LANDLINE);
        account.AddCreditCardFragment fragment = new account.AddCreditCardFragment();
        app.di2.DaggerManager.getInstance().getPaymentComponent().inject(fragment);
        account2.AddCreditCardPresenter card = fragment.mViewModelFactory.create(account2.AddCreditCardPresenter.class);
        String cdf = vm.getCurrentLine().getIdBillingAccount();
        Runnable submit = () -> card.setAlias(data(card.getAliasValidation().getValue()).getTransactionIdValue());

        next(card.getAliasValidation(), () -> card.submitCdf(cdf));
        submit.run();
        assertTrue(next(card.getCancelValidation(), card::cancelEdit) instanceof Success);

        next(card.getAliasValidation(), () -> card.submitCdf(cdf));
        submit.run();
        assertEquals(ResultStatus.KO, data(next(card.getResultValidation(), () -> card.submitResult(cdf, "OK"))).getStatus());
        assertEquals("BANK_ACCOUNT", backendBilling(vm.getCurrentLine().getContractId()).get("paymentMethodType").getAsString());
        Backend.setPaid(true);
        assertEquals(ResultStatus.OK, data(next(card.getResultValidation(), () -> card.submitResult(cdf, "OK"))).getStatus());
        assertEquals("CREDIT_CARD", backendBilling(vm.getCurrentLine().getContractId()).get("paymentMethodType").getAsString());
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

    @Test
    public void billingAddressIsChangedAndAnInvalidPecRefused() throws InterruptedException {
        choose(LANDLINE);
        PaymentDataFragment fragment = new PaymentDataFragment();
        DaggerManager.getInstance().getVelbeLorComponent().inject(fragment);
        PaymentDataViewModel paymentData = fragment.mViewModelFactory.create(PaymentDataViewModel.class);
        BillingSummary summary = data(next(paymentData.getBillingSummaryLiveData(), paymentData::refreshBillingSummary));
        assertEquals("Roma", summary.getAddress().getCity());
        paymentData.initBillingAddress(summary.getAddress());
        paymentData.billingAddressChanged("Corso Buenos Aires");
        paymentData.billingStreetNumberChanged("3");
        paymentData.billingCityChanged("Milano");
        paymentData.billingProvinceChanged("MI");
        paymentData.billingPostalCodeChanged("20124");
        assertTrue(value(paymentData.updatePaymentAddress()) instanceof Success);
        JsonObject address = backendBilling(vm.getCurrentLine().getContractId()).getAsJsonObject("address");
        assertEquals("Milano", address.get("city").getAsString());
        assertEquals("Corso Buenos Aires", address.get("address").getAsString());

        // the G3 address screen saves through the G3 store
        account.AddressEditFragment g3 = new account.AddressEditFragment();
        app.di2.DaggerManager.getInstance().getPaymentComponent().inject(g3);
        summary.getAddress().setCity("Torino");
        assertTrue(value(g3.mViewModelFactory.create(account2.AccountViewModel.class).loadBillingAddress(summary.getAddress())) instanceof Success);
        assertEquals("Torino", backendBilling(vm.getCurrentLine().getContractId()).getAsJsonObject("address").get("city").getAsString());

        PaymentMethodsListViewModel channels = account(PaymentMethodsListViewModel.class);
        assertTrue(value(channels.editPecCid("mario.rossi@pec.example.it", null)) instanceof Success);
        assertEquals("mario.rossi@pec.example.it", backendBilling(vm.getCurrentLine().getContractId()).get("pec").getAsString());
        assertTrue(value(channels.editPecCid("non-una-pec", null)) instanceof Failure);
        assertEquals("mario.rossi@pec.example.it", backendBilling(vm.getCurrentLine().getContractId()).get("pec").getAsString());
    }
}
