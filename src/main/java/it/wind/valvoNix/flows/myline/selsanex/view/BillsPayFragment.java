/*
 * Shows one bill's number, total and payable amount, lets the user pay it by credit card or PayPal
 * through the embedded PaymentMethodsWidget, and then switches the same layout from the form panel
 * to a result panel. Bill data comes from the fragment arguments: either three display strings, or
 * a FarcBill, which turns on flagFarc. flagFarc changes the header, the email disclaimer, the
 * analytics events, the PayPal path and the extra cdf value sent with each submission. A card
 * payment is submitted through MovementsViewModel, and its response opens a redirect web view with
 * showSiaWebView. PayPal either pays with a saved agreement or requests a token and opens PayPal
 * inside the widget. Final outcomes arrive on the bill payment result LiveData, which fills the
 * result panel.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.repository.DateTimeHelper.DateFormatType;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import app.topup4.RegisteredPaymentMethods;
import app.topup4.PaymentRedirectRequest;
import app.topup4.TimeProvider;
import app.topup4.PayPalSubmissionResponse;
import app.model2.PaymentMethod;
import it.wind.valvoNix.windmanager.model.movements.BillingPaySubmissionResponse;
import billing.PayPalBillingPayStepOneSubmissionResponse;

import org.jetbrains.annotations.NotNull;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.account.AccountUtilsKt;
import app.quanedex.EventKind;
import app.quanedex.SettingsSection;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.wind.pmw.PaymentMethodsWidget;
import it.wind.valvoNix.helpers.wind.pmw.model.PaymentMethodsWidgetUpdate;
import billing2.FarcBill;
import app.api.model.BaseModel;

import java.util.Date;

import javax.inject.Inject;

/**
 * Both panels live in one inflated layout and are switched by visibility, so the user never leaves
 * this fragment to see a payment outcome.
 */
public class BillsPayFragment extends WindFragment {

    private static final String TAG = "BillsPayFragment";

    /**
     * Set by BillsPayFragment_MembersInjector when injectDependencies runs, and read by
     * bindViewModel, so injection has to happen before the view model is bound.
     */
    @Inject
    public MovementsViewModelFactory mViewModelFactory;

    /**
     * Keys for the string-based factory; setupViews copies them into fields and views only when
     * they are present.
     */
    private static final String EXTRA_BILL_CODE = "EXTRA_BILL_CODE";
    private static final String EXTRA_TOTAL_AMOUNT = "EXTRA_TOTAL_AMOUNT";
    private static final String EXTRA_PAYABLE_AMOUNT = "EXTRA_PAYABLE_AMOUNT";
    /**
     * Keys for the FarcBill factory; origin and event type are read only when the bill key is
     * present.
     */
    private static final String EXTRA_FARC_BILL = "EXTRA_FARC_BILL";
    private static final String EXTRA_FARC_EVENT_ORIGIN = "EXTRA_FARC_EVENT_ORIGIN";
    private static final String EXTRA_FARC_EVENT_TYPE = "EXTRA_FARC_EVENT_TYPE";

    /**
     * Scoped to this fragment by ViewModelProviders.of(this, ...), so it lives across
     * configuration changes along with its LiveData values.
     */
    MovementsViewModel mViewModel;

    // View
    private View mMainLayout;
    /**
     * Hidden form panel and visible result panel mark a finished attempt; the observers swap the
     * two, and nothing in this class swaps them back.
     */
    private View mResultLayout;

    private TextView mNumberTextView;
    private TextView mAmountTextView;
    private TextView mPayableTextView;
    private PaymentMethodsWidget mPaymentMethodsWidget;
    private TextView tvDisclaimerMail;
    private TextView mResultTitleTextView;
    private TextView mAmountLabelTextView;
    private TextView mAmountPaidTextView;
    private TextView mDateTextView;
    private TextView mPaymentMethodTextView;
    private Button mUpdateButton;

    // Payment Data
    private String mBillCode;
    private String mTotalAmount;
    private String mPayableAmount;
    /**
     * Set to "CREDIT_CARD" on the card path and to "PAYPAL" only on the FARC PayPal path, then
     * forwarded to showSiaWebView; it stays null until a pay click sets it.
     */
    private String paymentType;
    /**
     * Taken from the submission response and forwarded unchanged to the redirect web view.
     */
    private String paymentToken;
    private SettingsSection mFarcOriginPoint;
    private EventKind mFarcEventType;
    /**
     * Built in onCreate and used to judge card expiry against server time instead of the device
     * clock.
     */
    private TimeProvider mTimeProvider;
    private FarcBill mFarcBill;
    /**
     * True only when a non-null FarcBill came in the arguments, and false for the string-based
     * factory.
     */
    private boolean flagFarc;
    /**
     * Copied from the FarcBill and passed to every submission call; it stays null outside the FARC
     * flow.
     */
    private String cdf;

    // Observers
    private Observer<Resource2<RegisteredPaymentMethods>> mRegisteredPaymentMethodsResponseObserver = resource -> {
        if (resource instanceof Success) {
            if (mPaymentMethodsWidget != null) {
                RegisteredPaymentMethods wrappedPaymentMethodsData = resource.getData();
                if (wrappedPaymentMethodsData != null) {
                    mPaymentMethodsWidget.setAnalyticsManager(mViewModel.getAnalyticsManager())
                            .setCreditCardList(wrappedPaymentMethodsData.getCreditCards())
                            .setPayPalAgreementList(wrappedPaymentMethodsData.getPayPalAgreements())
                            .setPaymentMethodsTypeList(PaymentMethod.CREDIT_CARD, PaymentMethod.PAYPAL)
                            .setSelectedPaymentMethodsType(PaymentMethod.CREDIT_CARD);
                }
            }
        } else if (resource instanceof Failure) {
            mViewModel.postError(getContext(), resource);
        }
    };
    /**
     * Assigned in setupListeners rather than here, so it is null until setupListeners has run.
     */
    private Observer<Resource2<PayPalBillingPayStepOneSubmissionResponse>> mPayPalBillingPayTokenResponseObserver;
    private Observer<Resource2<BaseModel<BillingPaySubmissionResponse>>> mBillPaymentResultResponseObserver;

    public BillsPayFragment() {
        // Required empty public constructor
    }

    /**
     * Amounts are stored as ready-made display text, and flagFarc stays false for a fragment built
     * this way.
     */
    @NonNull
    public static BillsPayFragment newInstance(@NonNull String billCode, @NonNull String totalAmount, @NonNull String payableAmount) {
        BillsPayFragment fragment = new BillsPayFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_BILL_CODE, billCode);
        args.putString(EXTRA_TOTAL_AMOUNT, totalAmount);
        args.putString(EXTRA_PAYABLE_AMOUNT, payableAmount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the raw bill; its amounts are formatted later, in setupViews.
     */
    public static BillsPayFragment newInstance(FarcBill farcBill, SettingsSection originPoint, EventKind accountEventType) {
        BillsPayFragment fragment = new BillsPayFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_FARC_BILL, farcBill);
        bundle.putSerializable(EXTRA_FARC_EVENT_ORIGIN, originPoint);
        bundle.putSerializable(EXTRA_FARC_EVENT_TYPE, accountEventType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void bindViewModel() {
        super.bindViewModel();
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MovementsViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    /**
     * The time provider reads the view model lazily, each time it is invoked: it fetches the
     * current time in milliseconds from the server through the manager and converts it to a Date.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTimeProvider = () -> {
            Long actualTime = DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mViewModel.getWindManager());
            return DateTimeHelper.getDateFromMilliSeconds(actualTime);
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_bills_pay_psd2, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the FARC flow replaces the header with a back-only header titled from the origin
        // point and hides the footer; the other flow leaves them as they are.
        if (flagFarc) {
            mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().hideAll()
                                                .setShowBackVisible(AccountUtilsKt.getTitleFromOriginPoint(mFarcOriginPoint, this.getContext()))
                                                .build());
            setFooterVisibility(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setupViews sets flagFarc before setupListeners passes it to the widget,
        // and setupListeners assigns the observer fields that the observe calls below need.
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();

        // The request is started before observing; the observer receives the result whenever the
        // LiveData delivers it.
        mViewModel.fetchRegisteredPaymentMethods();
        mViewModel.getRegisteredPaymentMethods()
                .observe(this, mRegisteredPaymentMethodsResponseObserver);

        // Reset the result
        ((MutableLiveData) mViewModel.getBillPaymentResultLiveData()).setValue(null);
        ((MutableLiveData) mViewModel.getPayPalBillingPayTokenResponse()).setValue(null);
        // Listen for the response
        mViewModel.getBillPaymentResultLiveData()
                .observe(this, mBillPaymentResultResponseObserver);

        // Listen for the response
        mViewModel.getPayPalBillingPayTokenResponse()
                .observe(this, mPayPalBillingPayTokenResponseObserver);

        // Prefills the widget's email field when the customer has one, and chooses the disclaimer
        // text according to whether the email is empty.
        mViewModel.getWindManager().getCustomer().observe(this, resource -> {
            if (resource != null && resource.getData() != null && resource.getData().getPersonalData() != null) {
                String email = resource.getData().getPersonalData().getEmail();
                if (!email.isEmpty()) {
                    mPaymentMethodsWidget.getMailField().setEmail(email);
                }
                tvDisclaimerMail.setText(getMailDisclaimer(email.isEmpty()));
            }
        });
    }

    private void findViews(@NonNull View v) {
        // Main
        mMainLayout = v.findViewById(R.id.movements_bills_pay_main_layout);
        mResultLayout = v.findViewById(R.id.movements_bills_pay_result_layout);

        mNumberTextView = (TextView) v.findViewById(R.id.movements_bills_number_value_text_view);
        mAmountTextView = (TextView) v.findViewById(R.id.movements_bills_amount_value_text_view);
        mPayableTextView = (TextView) v.findViewById(R.id.movements_bills_amount_payable_value_text_view);

        // The widget is a child fragment, so it is found through the child fragment manager, not
        // the view tree; later code null-checks it in several places.
        mPaymentMethodsWidget = (PaymentMethodsWidget) getChildFragmentManager().findFragmentById(R.id.movements_bills_payment_methods_widget);

        tvDisclaimerMail = (TextView) v.findViewById(R.id.top_up_terms_mail_text_view);
        // Result
        mPaymentMethodTextView = (TextView) v.findViewById(R.id.movements_bills_pay_result_method);
        mResultTitleTextView = (TextView) v.findViewById(R.id.movements_bills_pay_result_title);
        mDateTextView = (TextView) v.findViewById(R.id.movements_bills_pay_payment_date);
        mAmountPaidTextView = (TextView) v.findViewById(R.id.movements_bills_pay_result_amount_paid);
        mAmountLabelTextView = (TextView) v.findViewById(R.id.movements_bills_pay_result_amount_paid_label);
        
        mUpdateButton = (Button) v.findViewById(R.id.movements_bills_pay_response_update_button);
    }

    /**
     * The FARC flow always gets the collection message whatever the email; otherwise the message
     * depends on whether an email exists. Each message is looked up by a business code together
     * with a local string resource.
     */
    private String getMailDisclaimer(boolean emailEmpty) {
        if (flagFarc) {
            return FunctionsKt.getBusinessMessageByCode(getArchBaseActivity(), "COLLECTION_INFO_EMAIL_PAGAMENTO", R.string.collection_info_email_pagamento);
        } else {
            if (emailEmpty) {
                return FunctionsKt.getBusinessMessageByCode(getArchBaseActivity(), "PSD2_MSG_BILL_03", R.string.psd2_msg_bill_03);
            } else {
                return FunctionsKt.getBusinessMessageByCode(getArchBaseActivity(), "PSD2_MSG_BILL_04", R.string.psd2_msg_bill_04);
            }
        }
    }

    /**
     * Plain keys are applied first; a FarcBill then overwrites the bill number and both amounts,
     * which it formats with two decimals through the euro format string.
     */
    private void setupViews() {
        if (getArguments() != null) {
            if (getArguments().containsKey(EXTRA_BILL_CODE)) {
                mBillCode = getArguments().getString(EXTRA_BILL_CODE);
                mNumberTextView.setText(mBillCode);
            }

            if (getArguments().containsKey(EXTRA_TOTAL_AMOUNT)) {
                mTotalAmount = getArguments().getString(EXTRA_TOTAL_AMOUNT);
                mAmountTextView.setText(mTotalAmount);
            }

            if (getArguments().containsKey(EXTRA_PAYABLE_AMOUNT)) {
                mPayableAmount = getArguments().getString(EXTRA_PAYABLE_AMOUNT);
                mPayableTextView.setText(mPayableAmount);
            }


            if (getArguments().containsKey(EXTRA_FARC_BILL)) {

                mFarcBill = (FarcBill) getArguments().getSerializable(EXTRA_FARC_BILL);
                mFarcOriginPoint = (SettingsSection) getArguments().getSerializable(EXTRA_FARC_EVENT_ORIGIN);
                mFarcEventType = (EventKind) getArguments().getSerializable(EXTRA_FARC_EVENT_TYPE);

                flagFarc = mFarcBill != null;

                // cdf is later sent with every submission and passed to the web view.
                cdf = mFarcBill.getCdf();

                mBillCode = mFarcBill.getBillNumber();
                mNumberTextView.setText(mBillCode);

                mTotalAmount = String.format(getContext().getResources().getString(R.string.abroad_euro_formatter),
                                             StringsHelper.parseDoubleWith2Decimals(mFarcBill.getAmountDueOriginal().doubleValue()));
                mAmountTextView.setText(mTotalAmount);

                mPayableAmount = String.format(getContext().getResources().getString(R.string.abroad_euro_formatter),
                                               StringsHelper.parseDoubleWith2Decimals(mFarcBill.getAmountDueRemaining().doubleValue()));
                mPayableTextView.setText(mPayableAmount);

            }
        }

    }

    private void setupListeners() {

        // A click with no selection, or with no method type, does nothing and is not tracked.
        mPaymentMethodsWidget.getPayButton().setOnClickListener(view -> {
            PaymentMethodsWidgetUpdate value = mPaymentMethodsWidget.getSelectedPaymentMethodLiveData().getValue();
            if (value == null || value.getType() == null) {
                return;
            }
            // Tracked before branching, so every attempt with a selected type is counted,
            // including ones that are later routed to the card list.
            mViewModel.trackBillPay();
            boolean navigateToCreditCardsWidget;
            switch (value.getType()) {
                case CREDIT_CARD:
                    if (flagFarc){
                        mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_PAY_CDC);
                    }
                    paymentType = "CREDIT_CARD";

                    final String message = String.format("setupListeners: PSD2, paymentMethod = %s mailIsValid = %s",
                                                         mPaymentMethodsWidget,
                                                         mPaymentMethodsWidget.getMailField()
                                                                 .validate());
                    // With an expired card selected and at least one unexpired card saved, the
                    // user is sent to the card list instead of paying. With no unexpired card
                    // saved, the flow goes on to the email check and submission.
                    navigateToCreditCardsWidget = value.getCreditCard() != null && value.getCreditCard().isExpired3(mTimeProvider);
                    if (navigateToCreditCardsWidget && (mPaymentMethodsWidget.getNotExpiredCreditCardList().size() != 0)) {
                        mViewModel.goToBillsCreditCardList();
                    } else if (mPaymentMethodsWidget != null && mPaymentMethodsWidget.getMailField().validate()) {
                        // Stores the entered email in the view model, then submits; the response
                        // comes through getBillingPayPSD2Submit, which setupObservers observes.
                        mViewModel.setNewSiaEmailFromEditText(mPaymentMethodsWidget.getMailField().getMail());

                        mViewModel.fetchBillingPayPSD2Submit(mBillCode, value.isRegistered(), value.getToSave(), value.getCreditCard(), flagFarc, cdf);
                    }
                    break;
                case PAYPAL:
                    // The FARC flow always uses the PayPal submit with saving forced to false.
                    // Otherwise a saved agreement is charged directly, and without one a token is
                    // requested, whose answer reaches mPayPalBillingPayTokenResponseObserver.
                    if (flagFarc){
                        mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_PAY_PAYPAL);
                        paymentType = "PAYPAL";
                        mViewModel.fetchBillingPayPSD2PaypalSubmit(mBillCode, value.isRegistered(), false, value.getPayPalAgreement(), flagFarc, cdf);
                    } else if (value.getPayPalAgreement() != null) {
                        mViewModel.payWithPayPalAgreement(mBillCode, value.getPayPalAgreement(), value.getToSave(), flagFarc, cdf);
                    } else {
                        mViewModel.requestPayPalBillingPayToken(mBillCode, value.getToSave(), flagFarc, cdf);
                    }
                    break;
            }
        });

        // On success, opens PayPal inside the widget with the redirect URL, token and transaction
        // id; the callback cancels the payment on failure or confirms the token on success. A
        // failure shows the result panel as an error page.
        mPayPalBillingPayTokenResponseObserver = resource -> {
            if (resource instanceof Success) {
                PayPalBillingPayStepOneSubmissionResponse data = resource.getData();
                if (data != null && data.getData() != null) {
                    PayPalSubmissionResponse payPalData = data.getData();
                    mPaymentMethodsWidget.showPayPal(payPalData.getRedirectUrl(),
                                                     "http://localhost/testReturn",
                                                     "http://localhost/cancelUrl",
                                                     payPalData.getPayPalToken(),
                                                     payPalData.getTransactionId(),
                                                     new PaymentMethodsWidget.PaymentMethodsWidgetPSD2Callback() {
                                                         @Override
                                                         public void onFailure() {
                                                             mViewModel.fetchCancelPaypalBillingPayPayment(payPalData.getTransactionId(), payPalData.getPayPalToken());
                                                         }

                                                         @Override
                                                         public void onSuccess() {
                                                             mViewModel.confirmPayPalToken(payPalData.getPayPalToken(), payPalData.getTransactionId());
                                                         }
                                                     });
                }
            } else if (resource instanceof Failure) {
                mResultLayout.setVisibility(View.VISIBLE);
                mMainLayout.setVisibility(View.GONE);

                PaymentMethodsWidgetUpdate paymentMethodsWidgetUpdate = mPaymentMethodsWidget.getSelectedPaymentMethodLiveData().getValue();
                fillErrorThankYouPage(paymentMethodsWidgetUpdate);
            }
        };

        // A success with a payload shows the success page; a success with a null payload shows the
        // error page; a Failure goes to the view model's error handling and leaves the form panel
        // in place.
        mBillPaymentResultResponseObserver = resource -> {
            if (resource instanceof Success) {
                mResultLayout.setVisibility(View.VISIBLE);
                mMainLayout.setVisibility(View.GONE);

                PaymentMethodsWidgetUpdate paymentMethodsWidgetUpdate = mPaymentMethodsWidget.getSelectedPaymentMethodLiveData().getValue();

                final BillingPaySubmissionResponse data = resource.getData().getData();

                if (paymentMethodsWidgetUpdate != null) {
                    // Analytics for the result are sent only when the widget still has a
                    // selection.
                    mViewModel.trackBillPayResult(paymentMethodsWidgetUpdate, data, mPaymentMethodsWidget);
                }

                if (data != null) {
                    mResultTitleTextView.setText(getString(R.string.movements_bills_pay_success));
                    String transactionDate = data.getTransactionDate();
                    if (!TextUtils.isEmpty(transactionDate)) {
                        // Converts the ISO date-time from the response into the print date format;
                        // an empty date shows the generic placeholder.
                        mDateTextView.setText(app.repository.DateTimeHelper.convertDateString(transactionDate, DateFormatType.DATE_TIME_ISO, DateFormatType.PRINT_DATE_FORMAT));
                    } else {
                        mDateTextView.setText(getString(R.string.generic_empty_value));
                    }
                    if (paymentMethodsWidgetUpdate != null) {
                        // Amount and method are filled only when a selection exists; a null amount
                        // shows the generic placeholder instead.
                        mAmountPaidTextView.setText(data.getAmount() != null ? String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                                                                                             getString(R.string.generic_euro_str_formatter), data.getAmount()) : getString(R.string.generic_empty_value));
                        mPaymentMethodTextView.setText(getPaymentTypeTextLabel(paymentMethodsWidgetUpdate));
                    }

                    mUpdateButton.setText(getString(R.string.movements_bills_pay_close));
                    mAmountLabelTextView.setVisibility(View.VISIBLE);
                } else {
                    fillErrorThankYouPage(paymentMethodsWidgetUpdate);
                }
            } else if (resource instanceof Failure) {
                mViewModel.postError(getContext(), resource);
            }
        };

        // Must follow setupViews, which is where flagFarc is decided.
        mPaymentMethodsWidget.setFarc(flagFarc);
        // After both success and error the button goes to the bills route; only its label differs,
        // close or retry.
        mUpdateButton.setOnClickListener(view -> mViewModel.goTo(RootCoordinator.Route.BILLS));
    }

    @NotNull
    private String getPaymentTypeTextLabel(PaymentMethodsWidgetUpdate paymentMethodsWidgetUpdate) {
        if (paymentMethodsWidgetUpdate.getType() != null) {
            switch (paymentMethodsWidgetUpdate.getType()) {
                case CREDIT_CARD:
                    return getString(R.string.movements_bills_pay_credit_card_label);
                case PAYPAL:
                    return getString(R.string.movements_bills_pay_paypal_label);
            }
        }
        return "-";
    }

    private void setupObservers() {
        if (mPaymentMethodsWidget != null) {
            // Old observers are removed before each delete or create call, so repeated widget
            // updates do not stack callbacks; every successful change reloads the saved methods.
            mPaymentMethodsWidget.getSelectedPaymentMethodLiveData().observe(this, paymentMethodsWidgetUpdate -> {
                if (paymentMethodsWidgetUpdate == null) {
                    return;
                }
                if (paymentMethodsWidgetUpdate.getToDelete()) {
                    mViewModel.deleteCreditCardResult().removeObservers(this);
                    mViewModel.deleteCreditCard(paymentMethodsWidgetUpdate.getAliasCreditCardToDelete());
                    mViewModel.deleteCreditCardResult().observe(BillsPayFragment.this, response -> {
                        if (response instanceof Success) {
                            reFetch();
                        }
                    });
                } else if (paymentMethodsWidgetUpdate.getToCreate()) {
                    mViewModel.createCreditCardResult().removeObservers(this);
                    mViewModel.createCreditCard(paymentMethodsWidgetUpdate.getCreditCard());
                    mViewModel.createCreditCardResult().observe(BillsPayFragment.this, response -> {
                        if (response instanceof Success) {
                            reFetch();
                        }
                    });
                }
            });
        }

        // Reset the token
        ((MutableLiveData) mViewModel.getBillingPayPSD2Submit()).setValue(null);

        // Listen for the PSD2BillingPayment response
        mViewModel.getBillingPayPSD2Submit().observe(this, response -> {
            // Stores the token and transaction id, then opens the redirect web view with the full
            // payment context; cdf is passed as an empty string outside the FARC flow.
            if (response instanceof Success && response.getData() != null) {
                BillingPaySubmissionResponse billPaymentResult = response.getData().getData();
                paymentToken = billPaymentResult.getPaymentToken();
                mViewModel.setSiaTransactionId(billPaymentResult.getSiaTransactionId());

                PaymentRedirectRequest siaInfo = billPaymentResult.getSiaInfo();
                String siaUrl = billPaymentResult.getSiaUrl();

                mViewModel.showSiaWebView(siaUrl,
                                          siaInfo,
                                          flagFarc,
                                          paymentType,
                                          paymentToken,
                                          mFarcOriginPoint,
                                          mBillCode,
                                          flagFarc ? mFarcBill.getCdf() : "",
                                          mFarcEventType);
            } else if (response instanceof Failure) {
                mViewModel.postError(getContext(), response);
            }
        });
    }

    /**
     * Detaching the observer first avoids adding a second copy of it; it is then attached again so
     * the new list reaches the widget.
     */
    private void reFetch() {
        // Clear list
        mViewModel.getRegisteredPaymentMethods()
                .removeObserver(mRegisteredPaymentMethodsResponseObserver);
        // Post new request
        mViewModel.fetchRegisteredPaymentMethods();
        // Observe
        mViewModel.getRegisteredPaymentMethods()
                .observe(this, mRegisteredPaymentMethodsResponseObserver);
    }

    /**
     * Does not switch panels itself, so callers do that first. It stamps the device's current
     * date, not server time, shows no amount, labels the method only if one is selected, and sets
     * the button text to retry.
     */
    private void fillErrorThankYouPage(PaymentMethodsWidgetUpdate paymentMethodsWidgetUpdate) {
        mResultTitleTextView.setText(getString(R.string.generic_error));
        mAmountPaidTextView.setText(getString(R.string.top_up_no_amount));
        String format = app.repository.DateTimeHelper.formatDate(new Date(), DateFormatType.PRINT_DATE_FORMAT);
        mDateTextView.setText(format);
        if (paymentMethodsWidgetUpdate != null) {
            mPaymentMethodTextView.setText(getPaymentTypeTextLabel(paymentMethodsWidgetUpdate));
        }
        mUpdateButton.setText(getString(R.string.top_up_retry_button));
    }

}
