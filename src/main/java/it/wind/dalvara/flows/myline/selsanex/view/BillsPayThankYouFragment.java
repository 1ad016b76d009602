/*
 * Runs a bill payment through the inherited siaWebView and, once it ends, shows a thank-you page,
 * shows a business error or hands the outcome to the view model. Arguments from newInstance set
 * flagFarc, the payment type and token, and tracking data, which onCreate and onViewCreated read.
 * The web view callbacks onSubmitPayment and onCancelPayment ask the view model to send a result
 * or cancel the transaction, and set resultCalled or cancelCalled. observeErrors subscribes
 * handlePaymentResult and handleCancelResult to two view model LiveData streams, and these drive
 * the page and the back-stack pops. If the fragment is destroyed before either callback, onDestroy
 * cancels the pending transaction.
 */
package it.wind.dalvara.flows.myline.selsanex.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.model2.PaymentMethod;

import billing.BillingPayCancelPSD2Response;
import billing.BillingPayResultPSD2Response;

import it.wind.valvoNix.R;

import java.util.List;

import javax.inject.Inject;

import app.movements.bills.BillsFragment;
import app.movements.bills.BillsPayFragment;

import app.di2.DaggerManager;

import app.quanedex.EventKind;
import app.quanedex.SettingsSection;

import app.dialog.WindDialog;

import it.wind.valvoNix.flows.myline.account.view.AccountFragment;

import movements.MovementsViewModel;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import app.topup4.PaymentRedirectRequest;
import app.topup4.ResultStatus;

import app.viewmodel2.ViewModelFactory;

import app.main.injection.AbstractSiaWebViewFragment;

public class BillsPayThankYouFragment extends AbstractSiaWebViewFragment implements BillsPayThankYouPageWidget.BillsPayListener {
    public static final String ACCOUNTING_DOCUMENTS_FRAGMENT_NAME;
    public static final String CHECKOUT_FRAGMENT_NAME;
    public static final String FARC_ACCOUNT_EVENT_TYPE_KEY = "FARC_ACCOUNT_EVENT_TYPE";
    public static final String FARC_BILL_NUMBER_KEY = "FARC_BILL_NUMBER";
    public static final String FARC_CDF_KEY = "FARC_CDF";
    public static final String FARC_ORIGIN_POINT_KEY = "FARC_ORIGIN_POINT";
    public static final String FLAG_FARC_KEY = "FLAG_FARC";
    public static final String PAYMENT_TOKEN_KEY = "PAYMENT_TOKEN";
    public static final String PAYMENT_TYPE_KEY = "PAYMENT_TYPE";
    public static final String RESULT_FRAGMENT_NAME;
    public static final String WEB_VIEW_TAG = "SiaWebViewBillsPay";
    /**
     * billNumber and cdf come from the arguments and are passed to onSiaResult in the flagFarc
     * path; cdf is read only in onViewCreated.
     */
    public String billNumber;
    public String cdf;
    /**
     * cancelCalled and resultCalled record that the web view reported a cancel or a submit, so
     * onDestroy does not cancel a transaction that already ended.
     */
    public boolean cancelCalled;
    public EventKind pAccountEventType;
    public SettingsSection pOriginPoint;
    public boolean resultCalled;
    @Inject
    public ViewModelFactory viewModelFactory;
    public MovementsViewModel viewModel;
    public BillsPayThankYouPageWidget thankYouPageWidget;
    /**
     * flagFarc selects the other branch in handlePaymentResult, extra tracking in the web view
     * callbacks, and the back-stack target of paymentCallback.
     */
    public boolean flagFarc = false;
    /**
     * paymentType is overwritten from the arguments and becomes null if the key is absent, since
     * Bundle.getString returns null for a missing key.
     */
    public String paymentType = "";
    public String paymentToken = null;
    /**
     * The positive action of the error dialogs shown by both result handlers; setWebViewListener
     * sets it.
     */
    public WindDialog.OnDialogActionListener paymentCallback;

    static {
        // Back-stack names used as popBackStackTill targets: bills pay and bills list (class names),
        // and the account screen, which the G2 navigator adds under its simple name.
        String name = BillsPayFragment.class.getName();
        RESULT_FRAGMENT_NAME = name;
        ACCOUNTING_DOCUMENTS_FRAGMENT_NAME = BillsFragment.class.getName();
        CHECKOUT_FRAGMENT_NAME = AccountFragment.class.getSimpleName();
    }

    /**
     * Handles the payment status stream as a cancel response. Success with data pops back to the
     * bills pay screen. Failure shows an error whose OK button runs paymentCallback. Null or any
     * other state does nothing.
     */
    private void handleCancelResult(Resource2 res) {
        if (res instanceof Success && res.getData() != null) {
            BillingPayCancelPSD2Response cancelResponse = (BillingPayCancelPSD2Response) res.getData();
            new StringBuilder().append("setupObservers: cancel transactionId = ").append(cancelResponse.getIdTransaction());
            popBackStackTill(RESULT_FRAGMENT_NAME);
        } else if (res instanceof Failure) {
            this.viewModel.postErrorWithPositive(getContext(), res, getResources().getString(R.string.btn_ok), this.paymentCallback);
        }
    }

    /**
     * Handles the line traffic stream as a payment result. An empty transaction id or amount text
     * is replaced by the abroad_empty_value string.
     */
    private void handlePaymentResult(Resource2 res) {
        if (res instanceof Success && res.getData() != null) {
            String trackThankYouResult;
            BillingPayResultPSD2Response response = (BillingPayResultPSD2Response) res.getData();
            String transactionId = !TextUtils.isEmpty(response.getTransactionIdText()) ? response.getTransactionIdText() : getResources().getString(R.string.abroad_empty_value);
            String amount = !TextUtils.isEmpty(response.getAmountText()) ? response.getAmountText() : getResources().getString(R.string.abroad_empty_value);
            List<String> businessCodes = response.getBusinessCodesList();
            ResultStatus status = response.getPaymentStatus();
            new StringBuilder().append("setupObservers: status = ").append(status).append(", transactionId = ").append(transactionId);
            // The flagFarc path maps the status to a tracking label: WK to "WK", KO to "FAILURE",
            // OK to "SUCCESS", anything else to "". The view model then takes over, and this
            // branch never shows the thank-you page.
            if (this.flagFarc) {
                switch (status) {
                    case WK:
                        trackThankYouResult = "WK";
                        break;
                    case KO:
                        trackThankYouResult = "FAILURE";
                        break;
                    case OK:
                        trackThankYouResult = "SUCCESS";
                        break;
                    default:
                        trackThankYouResult = "";
                        break;
                }
                this.viewModel.trackCollectionPayOutcome(transactionId, trackThankYouResult);
                this.viewModel.onSiaResult(status, response, this.pOriginPoint, this.pAccountEventType, this.billNumber, this.cdf, this.paymentType);
                return;
            }
            // The page is shown for any status except KO, and for KO when there are no business
            // codes. For example, KO with codes ["A"] skips this block and shows a business error,
            // while KO with an empty list shows the page with status KO.
            if (status != ResultStatus.KO || businessCodes == null || businessCodes.isEmpty()) {
                resetContainerMargins();
                this.thankYouPageWidget.populate(amount, transactionId, businessCodes, status);
                this.viewModel.trackThankYouBills(status);
                // The web view is hidden, the page is shown, and the bars are hidden.
                this.siaWebView.setVisibility(View.GONE);
                this.thankYouPageWidget.setVisibility(View.VISIBLE);
                this.viewModel.setHeaderBottomVisibility(false, false);
                return;
            }
            // Reached only for KO with at least one business code; the error returns to the bills
            // pay screen.
            showBusinessError(businessCodes, RESULT_FRAGMENT_NAME);
        } else if (res instanceof Failure) {
            this.viewModel.postErrorWithPositive(getContext(), res, getResources().getString(R.string.btn_ok), this.paymentCallback);
        }
    }

    /**
     * Packs every argument into a Bundle. The literal keys equal the matching *_KEY constants, so
     * onCreate and onViewCreated read the same entries.
     */
    public static BillsPayThankYouFragment newInstance(String url, PaymentRedirectRequest siaRedirect, boolean flagFarc, String paymentType, String paymentToken, SettingsSection pOriginPoint, String pBillNumber, String cdf, EventKind pAccountEventType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("REDIRECT_URL", url);
        bundle.putSerializable("SIA_REDIRECT", siaRedirect);
        bundle.putBoolean("FLAG_FARC", flagFarc);
        bundle.putString("PAYMENT_TYPE", paymentType);
        bundle.putString("PAYMENT_TOKEN", paymentToken);
        bundle.putSerializable(FARC_ORIGIN_POINT_KEY, pOriginPoint);
        bundle.putString("FARC_BILL_NUMBER", pBillNumber);
        bundle.putString(FARC_CDF_KEY, cdf);
        bundle.putSerializable(FARC_ACCOUNT_EVENT_TYPE_KEY, pAccountEventType);
        BillsPayThankYouFragment fragment = new BillsPayThankYouFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Asks the view model to cancel the transaction it currently holds, passing the values from
     * the arguments. onCancelPayment and onDestroy both call it.
     */
    public final void cancelCurrentTransaction() {
        String currentTransactionId = this.viewModel.getTransactionId();
        new StringBuilder().append("cancelCurrentBillPaymentTransaction: transactionId = ").append(currentTransactionId);
        this.viewModel.sendSiaTransaction(currentTransactionId, this.flagFarc, this.paymentType, this.paymentToken);
    }

    @Nullable
    public final String resolveCardRedirectUrl(String redirectUrl) {
        if (TextUtils.isEmpty(this.paymentType) || !this.paymentType.equalsIgnoreCase(PaymentMethod.CREDIT_CARD.toString())) {
            return null;
        }
        return extractResultParam(redirectUrl);
    }

    /**
     * Static accessors that paymentCallback's anonymous listener uses to choose its back-stack
     * target.
     */
    public static String getCheckoutFragmentName() {
        return CHECKOUT_FRAGMENT_NAME;
    }

    public static String getResultFragmentName() {
        return RESULT_FRAGMENT_NAME;
    }

    @Override
    public void bindViews(@NonNull View view) {
        super.bindViews(view);
        // Finds the thank-you page that onCreateView added to the container; handlePaymentResult
        // makes it visible.
        this.thankYouPageWidget = (BillsPayThankYouPageWidget) view.findViewById(R.id.sia_thankyoupage);
    }

    @Override
    public void onCancelPayment(String url, String tokensInfo) {
        if (this.flagFarc) {
            this.viewModel.trackCollectionCdcWebview("CANCEL");
        }
        new StringBuilder().append("onCancelPayment: redirectUrl = ").append(url).append(", ").append(tokensInfo);
        this.viewModel.trackBillsCancel();
        cancelCurrentTransaction();
        // Set after the cancel request so that onDestroy does not send a second one.
        this.cancelCalled = true;
    }

    @Override
    public void loadWebContent() {
        // Here loading web content only pops back to the bills pay screen.
        popBackStackTill(RESULT_FRAGMENT_NAME);
    }

    @Override
    public void onOpenAccountingDocuments() {
        // The thank-you page's OK button calls this, through BillsPayThankYouPageWidget, to return
        // to the bills list.
        String paymentWebviewFragmentName = ACCOUNTING_DOCUMENTS_FRAGMENT_NAME;
        popBackStackTill(paymentWebviewFragmentName);
    }

    @Override
    public void observeErrors() {
        // Both values are cleared before observing because LiveData delivers its last value to a
        // new observer. A stale result from an earlier payment would otherwise pop the back stack
        // or show the page at once. The handlers ignore null, since it matches neither Success nor
        // Failure.
        super.observeErrors();
        ((MutableLiveData) this.viewModel.getPaymentStatus()).setValue(null);
        ((MutableLiveData) this.viewModel.getLineTraffic()).setValue(null);
        // The observers are tied to the view lifecycle, so they stop when the view is destroyed.
        this.viewModel.getPaymentStatus().observe(getViewLifecycleOwner(), res -> handleCancelResult(res));
        this.viewModel.getLineTraffic().observe(getViewLifecycleOwner(), res -> handlePaymentResult(res));
    }

    @Override
    public void onError(int errorCode, String description, final String failingUrl, String apiLevel) {
        super.onError(errorCode, description, failingUrl, apiLevel);
    }

    @Override
    public void onSubmitPayment(String redirectUrl, String tokensInfo) {
        if (this.flagFarc) {
            this.viewModel.trackCollectionCdcWebview("SUCCESS");
        }
        new StringBuilder().append("onSubmitPayment: redirectUrl = ").append(redirectUrl).append(", ").append(tokensInfo);
        String transactionId = this.viewModel.getTransactionId();
        Boolean siaEmailIsChanging = this.viewModel.getSiaEmailIsChanging();
        // With no transaction id no result is requested, but resultCalled is still set, so
        // onDestroy does not cancel either.
        if (transactionId != null) {
            new StringBuilder().append("onSubmitPayment: transactionId = ").append(transactionId).append(", siaEmailIsChanging = ")
                    .append(siaEmailIsChanging);
            // A null siaEmailIsChanging counts as false.
            this.viewModel.sendPaymentResult(transactionId, siaEmailIsChanging != null ? siaEmailIsChanging.booleanValue() : false, this.flagFarc, this.paymentType, this.paymentToken, resolveCardRedirectUrl(redirectUrl));
        }
        this.resultCalled = true;
    }

    @Override
    public void setWebViewListener() {
        super.setWebViewListener();
        this.thankYouPageWidget.setListener(this);
        // On OK in an error dialog, returns to the account screen when flagFarc is set and to the
        // bills pay screen otherwise; the dialog's arguments are ignored.
        this.paymentCallback = new WindDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(boolean justHide, String mobileNumber) {
                BillsPayThankYouFragment billsPayThankYouFragment = BillsPayThankYouFragment.this;
                billsPayThankYouFragment.popBackStackTill(billsPayThankYouFragment.flagFarc ? BillsPayThankYouFragment.getCheckoutFragmentName() : BillsPayThankYouFragment.getResultFragmentName());
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cdf is not read here; onViewCreated reads the same arguments again and adds it.
        if (getArguments() != null) {
            this.flagFarc = getArguments().getBoolean("FLAG_FARC");
            this.paymentType = getArguments().getString("PAYMENT_TYPE");
            this.paymentToken = getArguments().getString("PAYMENT_TOKEN");
            this.pOriginPoint = (SettingsSection) getArguments().getSerializable(FARC_ORIGIN_POINT_KEY);
            this.pAccountEventType = (EventKind) getArguments().getSerializable(FARC_ACCOUNT_EVENT_TYPE_KEY);
            this.billNumber = getArguments().getString("FARC_BILL_NUMBER");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is treated as a ViewGroup. The bills pay page is inflated without
        // attaching and then added as its last child. If the base returns null, the page is not
        // added and null is returned.
        ViewGroup siaContainer = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.sia_thank_you_page_bills_pay, siaContainer, false);
        if (siaContainer != null) {
            siaContainer.addView(contentView);
        }
        return siaContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the header and bottom bars that showing the thank-you page hid.
        this.viewModel.setHeaderBottomVisibility(true, true);
        new StringBuilder().append("onDestroy(), resultCalled = ").append(this.resultCalled).append(", cancelCalled = ").append(this.cancelCalled);
        // Leaving without a result or an explicit cancel cancels the pending transaction
        if (!this.resultCalled && !this.cancelCalled) {
            cancelCurrentTransaction();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int visibility = this.thankYouPageWidget.getVisibility();
        // Bars show only while the thank-you page is GONE. A visible or invisible page keeps
        // them hidden.
        this.viewModel.setHeaderBottomVisibility(visibility == View.GONE, visibility == View.GONE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            this.flagFarc = getArguments().getBoolean("FLAG_FARC");
            this.paymentType = getArguments().getString("PAYMENT_TYPE");
            this.paymentToken = getArguments().getString("PAYMENT_TOKEN");
            this.pOriginPoint = (SettingsSection) getArguments().getSerializable(FARC_ORIGIN_POINT_KEY);
            this.pAccountEventType = (EventKind) getArguments().getSerializable(FARC_ACCOUNT_EVENT_TYPE_KEY);
            this.billNumber = getArguments().getString("FARC_BILL_NUMBER");
            this.cdf = getArguments().getString(FARC_CDF_KEY);
        }
    }

    @Override
    public void onAttachInit() {
        super.onAttachInit();
        // The view model is scoped to this fragment and built by the injected factory, so
        // injectDependencies must have run first; the same instance is handed to the base class.
        setSiaWebViewViewModel(this.viewModel = new ViewModelProvider(this, this.viewModelFactory).get(MovementsViewModel.class));
    }

    @Override
    public void injectDependencies() {
        // Fills the @Inject fields, including viewModelFactory, from the support component.
        DaggerManager.getInstance().getSupportComponent().injectMovementsView(this);
    }
}
