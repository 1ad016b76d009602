/*
 * Runs the bill-payment web view and, once the web flow ends, either asks for the payment result
 * or cancels the pending transaction, then shows the outcome. newInstance packs every input into
 * the arguments Bundle, and onCreate and onViewCreated copy them into fields. bindViewModel and
 * setupObservers wire one MovementsViewModel whose cancel and result LiveData drive what happens
 * next: going back, showing the embedded thank-you widget in place of the web view, showing a KO
 * popup, or showing an error dialog. flagFarc picks between two paths: extra tracking plus a
 * thank-you page shown by the view model, or the local widget and popup. mResultApiCalled and
 * mCancelApiCalled record whether submit or cancel was reached, so onDestroy can cancel the
 * transaction if neither was.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import firebase.Failure;
import firebase.Success;
import app.topup4.PaymentRedirectRequest;
import app.topup4.ResultStatus;
import billing.BillingPayResultPSD2Response;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.SiaWebViewFragment;
import app.quanedex.EventKind;
import app.quanedex.SettingsSection;
import it.wind.valvoNix.flows.myline.account.view.AccountFragment;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.List;

import javax.inject.Inject;

public class SiaWebViewBillsPayFragment extends SiaWebViewFragment implements BillsPayThankYouPageWidget.BillsPayThankYouPageListener {

    private static final String TAG = "SiaWebViewBillsPay" ;

    /**
     * Argument keys written by newInstance and read back in onCreate and onViewCreated; a key
     * changed in one place but not the other silently yields defaults such as false or null.
     */
    private static final String PAYMENT_TYPE = "PAYMENT_TYPE";
    private static final String PAYMENT_TOKEN = "PAYMENT_TOKEN";
    private static final String FLAG_FARC = "FLAG_FARC";
    private static final String FARC_ORIGIN_POINT = "FARC_ORIGIN_POINT";
    private static final String FARC_BILL_NUMBER = "FARC_BILL_NUMBER";
    private static final String FARC_CDF = "FARC_CDF";
    private static final String FARC_ACCOUNT_EVENT_TYPE = "FARC_ACCOUNT_EVENT_TYPE";

    /**
     * Shared OK handler for error dialogs from both observers. It is assigned only in setupView
     * and stays null until then.
     */
    private WindDialog.WindDialogListener windDialogListener;

    /**
     * Thank-you widget inflated next to the web view; onResume reads its visibility to decide
     * header and footer visibility.
     */
    private BillsPayThankYouPageWidget mSiaThankYouPage;

    /**
     * Set from outside by SiaWebViewBillsPayFragment_MembersInjector.injectMViewModelFactory,
     * which writes the field directly, so it must stay non-private.
     */
    @Inject
    public MovementsViewModelFactory mViewModelFactory;
    private MovementsViewModel mViewModel;

    /**
     * These FARC-only values are passed unchanged to showFarcThankYouPage. mCdf is read only in
     * onViewCreated.
     */
    private String mBillNumber;
    private EventKind mAccountEventType;
    private String mCdf;

    /**
     * Package-private defaults that are overwritten from the arguments when a Bundle is present.
     */
    boolean flagFarc = false;
    String paymentType = "";
    String paymentToken = null;
    private SettingsSection mFarcOriginPoint;
    /**
     * Set by onCancelPayment and onSubmitPayment; onDestroy cancels the transaction only if both
     * are still false.
     */
    private boolean mCancelApiCalled;
    private boolean mResultApiCalled;

    /**
     * Navigation targets for popBackStackTill, built from each fragment's simple class name.
     */
    private static final String BILLS_PAY_FRAGMENT_TAG = BillsPayFragment.class.getSimpleName();
    private static final String MOVEMENTS_FRAGMENT_TAG = MovementsFragment.class.getSimpleName();
    private static final String ACCOUNT_FRAGMENT_TAG = AccountFragment.class.getSimpleName();

    public SiaWebViewBillsPayFragment() {
        // Required empty public constructor
    }


    /**
     * Stores every parameter in a new Bundle. The redirect URL and the redirect request use
     * literal keys that this class never reads back, and the originPoint and accountEventType
     * enums go in as Serializable values.
     */
    public static SiaWebViewBillsPayFragment newInstance(String redirectURL, PaymentRedirectRequest redirect, boolean flagFarc, String paymentType, String paymentToken, SettingsSection originPoint, String billNumber, String cdf, EventKind accountEventType) {
        Bundle args = new Bundle();
        args.putSerializable("REDIRECT_URL", redirectURL);
        args.putSerializable("SIA_REDIRECT", redirect);
        args.putBoolean(FLAG_FARC, flagFarc);
        args.putString(PAYMENT_TYPE, paymentType);
        args.putString(PAYMENT_TOKEN, paymentToken);
        args.putSerializable(FARC_ORIGIN_POINT, originPoint);
        args.putString(FARC_BILL_NUMBER, billNumber);
        args.putString(FARC_CDF, cdf);
        args.putSerializable(FARC_ACCOUNT_EVENT_TYPE, accountEventType);
        SiaWebViewBillsPayFragment fragment = new SiaWebViewBillsPayFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mCdf is not read here; onViewCreated reads it together with the other values.
        if (getArguments() != null) {
            flagFarc = getArguments().getBoolean(FLAG_FARC);
            paymentType = getArguments().getString(PAYMENT_TYPE);
            paymentToken = getArguments().getString(PAYMENT_TOKEN);
            mFarcOriginPoint = (SettingsSection) getArguments().getSerializable(FARC_ORIGIN_POINT);
            mAccountEventType = (EventKind) getArguments().getSerializable(FARC_ACCOUNT_EVENT_TYPE);
            mBillNumber = getArguments().getString(FARC_BILL_NUMBER);
        }
    }

    @Override
    protected void bindViewModel() {
        super.bindViewModel();
        // The ViewModel is scoped to this fragment and built by the injected factory, so
        // injectDependencies must already have run. The same instance goes to the superclass,
        // which lets the base web-view logic and this class share its state, including the
        // transaction id.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MovementsViewModel.class);
        setSiaWebViewViewModel(mViewModel);
    }

    @Override
    public void injectDependencies() {
        // Fills mViewModelFactory, which bindViewModel passes to ViewModelProviders.of.
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The thank-you layout is inflated without attaching and then added by hand as an extra
        // child of the base view. If the base returns null, the layout is discarded and null is
        // returned.
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        View inflatedLayout = inflater.inflate(R.layout.sia_thank_you_page_bills_pay, rootView, false);
        // add layout to parent
        if (rootView != null)
            rootView.addView(inflatedLayout);
        return rootView;
    }

    @Override
    public void findViews(@NonNull View parent) {
        super.findViews(parent);
        // The widget id lives in the added thank-you layout, so it is found through the same
        // parent view.
        mSiaThankYouPage = parent.findViewById(R.id.sia_thank_you_page);
    }

    @Override
    public void setupView() {
        super.setupView();

        mSiaThankYouPage.setListener(this);

        windDialogListener = new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean checked, String inputFieldValue) {
                // The error dialog's OK goes back to the account screen on the FARC path, and
                // otherwise to the bills-pay screen.
                popBackStackTill(flagFarc ? ACCOUNT_FRAGMENT_TAG : BILLS_PAY_FRAGMENT_TAG);
            }
        };
    }

    @Override
    public void setupObservers() {
        super.setupObservers();
        ((MutableLiveData) mViewModel.getCancelPSD2BillingPayPaymentLiveData()).setValue(null);
        ((MutableLiveData) mViewModel.getResultPSD2BillingPayPaymentLiveData()).setValue(null);

        mViewModel.getCancelPSD2BillingPayPaymentLiveData().observe(getViewLifecycleOwner(), response -> {
            // Only a Success with a non-null getData() counts as a completed cancel. Any other value that is
            // not a Failure is ignored.
            if (response instanceof Success && response.getData() != null) {
                popBackStackTill(flagFarc ? ACCOUNT_FRAGMENT_TAG : BILLS_PAY_FRAGMENT_TAG);
            } else if (response instanceof Failure) {
                // A Failure shows a one-button error whose OK goes through windDialogListener.
                mViewModel.postErrorOneButton(getContext(), response, getResources().getString(R.string.btn_ok), windDialogListener);
            }
        });

        mViewModel.getResultPSD2BillingPayPaymentLiveData().observe(getViewLifecycleOwner(), response -> {
            // Only a Success with data is handled here; a Success whose data is null does nothing.
            if (response instanceof Success && response.getData() != null) {
                BillingPayResultPSD2Response paymentResultData = response.getData();

                // A null or empty transaction id or amount is replaced by the abroad_empty_value
                // string before it is shown or tracked.
                String transactionId = !TextUtils.isEmpty(paymentResultData.getTransactionIdText()) ? paymentResultData.getTransactionIdText() : getResources().getString(R.string.abroad_empty_value);
                String totalAmount = !TextUtils.isEmpty(paymentResultData.getAmountText()) ? paymentResultData.getAmountText() : getResources().getString(R.string.abroad_empty_value);
                List<String> billNumbers = paymentResultData.getBusinessCodesList();
                ResultStatus resultStatus = paymentResultData.getPaymentStatus();

                // On the FARC path the status is mapped for tracking as OK to SUCCESS, WK to WK
                // and KO to FAILURE; any other value leaves an empty string.
                if (flagFarc) {
                    String status = "";
                    switch (resultStatus) {
                        case OK:
                            status = "SUCCESS";
                            break;
                        case WK:
                            status = "WK";
                            break;
                        case KO:
                            status = "FAILURE";
                            break;
                    }
                    mViewModel.trackCollectionEnd(transactionId, status);

                    SettingsSection originPoint = mFarcOriginPoint;
                    mViewModel.showFarcThankYouPage(resultStatus, paymentResultData, originPoint, mAccountEventType, mBillNumber, mCdf, paymentType);
                } else if (resultStatus == ResultStatus.KO && billNumbers != null && billNumbers.size() > 0) {
                    openResultKOPopup(billNumbers);
                } else {
                    // The thank-you widget replaces the web view, and header and footer are hidden
                    // to match what onResume restores later.
                    removeContainerMargin();
                    mSiaThankYouPage.setValues(totalAmount, transactionId, billNumbers, resultStatus);
                    mViewModel.trackThkPageBills(resultStatus);

                    mSiaWebView.setVisibility(View.GONE);
                    mSiaThankYouPage.setVisibility(View.VISIBLE);

                    // hide header and footer
                    mViewModel.setHeaderAndFooterVisibility(false, false);
                }
            } else if (response instanceof Failure) {
                mViewModel.postErrorOneButton(getContext(), response, getResources().getString(R.string.btn_ok), windDialogListener);
            }
        });
    }

    private void openResultKOPopup(List<String> billNumbers) {
        // The popup's OK always goes back to the bills-pay screen, since it is reached only when
        // flagFarc is false.
        String errorMessage = getErrorTopUpBusinessMessage(billNumbers);
        new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, "")
                .addMessage(errorMessage)
                .setPositiveButtonMessage(R.string.btn_ok)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean checked, String inputFieldValue) {
                        popBackStackTill(BILLS_PAY_FRAGMENT_TAG);
                    }
                })
                .build().show(getArchBaseActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // header and footer stay hidden while the thank you page is visible
        int newVisibility = mSiaThankYouPage.getVisibility();
        // Header and footer show only when the widget is GONE. A VISIBLE or INVISIBLE widget gives
        // false, false; for example, after a result has been shown, resuming keeps them hidden.
        mViewModel.setHeaderAndFooterVisibility((newVisibility == View.GONE), (newVisibility == View.GONE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Header and footer are restored on the way out, whatever state the thank-you page left
        // them in.
        mViewModel.setHeaderAndFooterVisibility((true), (true));

        // If neither submit nor cancel was reached and the activity is not being recreated, the
        // pending transaction is cancelled here.
        if (!mResultApiCalled && !mCancelApiCalled
                && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            // On a configuration change the fragment is recreated, so the transaction is left open
            // for the new instance. A null activity counts as a real exit.
            cancelCurrentBillPaymentTransaction();
        }
    }

    @Override
    public void onCancelPayment(String redirectUrl, String error) {
        // FARC tracking runs before the common cancel tracking and the cancel request.
        if (flagFarc) {
            mViewModel.trackCollectionWebView("CANCEL");
        }
        mViewModel.trackBillsPayCancel();

        cancelCurrentBillPaymentTransaction();
        // The flag stops onDestroy from sending a second cancel for the same transaction.
        mCancelApiCalled = true;
    }

    private void cancelCurrentBillPaymentTransaction() {
        // The id is passed even when null, unlike in onSubmitPayment.
        String transactionId = mViewModel.getSiaTransactionId();
        mViewModel.fetchCancelPSD2BillingPayPayment(transactionId, flagFarc, paymentType, paymentToken);
    }


    @Override
    public void onSubmitPayment(String redirectUrl, String error) {
        if (flagFarc) {
            mViewModel.trackCollectionWebView("SUCCESS");
        }
        String transactionId = mViewModel.getSiaTransactionId();
        Boolean emailIsChanging = mViewModel.getSiaEmailIsChanging();
        // The result is fetched only when there is a transaction id, and a null emailIsChanging is
        // treated as false. mResultApiCalled is set either way, so a missing id also suppresses
        // the cancel in onDestroy.
        if (transactionId != null) {
            mViewModel.fetchResultPSD2BillingPayPayment(transactionId, emailIsChanging != null ? emailIsChanging : false, flagFarc, paymentType, paymentToken);
        }
        mResultApiCalled = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments are read again every time a view is created, including mCdf, which
        // onCreate skips.
        if (getArguments() != null) {
            flagFarc = getArguments().getBoolean(FLAG_FARC);
            paymentType = getArguments().getString(PAYMENT_TYPE);
            paymentToken = getArguments().getString(PAYMENT_TOKEN);
            mFarcOriginPoint = (SettingsSection) getArguments().getSerializable(FARC_ORIGIN_POINT);
            mAccountEventType = (EventKind) getArguments().getSerializable(FARC_ACCOUNT_EVENT_TYPE);
            mBillNumber = getArguments().getString(FARC_BILL_NUMBER);
            mCdf = getArguments().getString(FARC_CDF);
        }
    }

    @Override
    public void onError(int errorResponseCode, String description, String failingUrl, String error) {
        // Only delegates; no handling specific to this screen is added.
        super.onError(errorResponseCode, description, failingUrl, error);
    }

    @Override
    public void goToMovementsList() {
        // Widget callbacks: the movements list button goes back to MovementsFragment, and the exit
        // button goes back to BillsPayFragment.
        popBackStackTill(MOVEMENTS_FRAGMENT_TAG);
    }

    @Override
    public void exitFromWebView() {
        popBackStackTill(BILLS_PAY_FRAGMENT_TAG);
    }

}
