/*
 * Shows a bill's number, total and payable amounts and lets the user pay it by credit card or
 * PayPal through an embedded payment methods widget. It runs in one of two modes chosen by its
 * arguments: a plain bill, or a Farc bill that also carries an origin section and an event kind
 * and changes the header, the tracking events, the widget mode and the email text. onViewCreated
 * binds views, reads arguments, wires the widget and observers, then loads the registered payment
 * methods and the customer data. A pay click asks the view model to send the bill. Results
 * published on getSiaResults become a redirect through openSiaRedirect, and card deletions
 * reported by the widget reload the methods list.
 */
package app.movements.bills;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import analytics.TrackingData;

import app.base.BaseFragment2;
import app.quanedex.EventKind;
import app.quanedex.SettingsSection;
import app.api.model.BaseModel;
import app.di2.DaggerManager;
import app.sollenex.FarcBillUtils;
import app.header.HeaderConfig;
import app.util.FunctionsKt;
import app.model2.PaymentMethod;
import app.model5.Customer;
import app.textkeys.DateTimeHelper;
import app.textkeys.TextHelper;
import app.topup4.PaymentRedirectRequest;
import app.topup4.RegisteredPaymentMethods;
import app.topup4.TimeProvider;
import app.viewmodel2.ViewModelFactory;

import billing.BillDetails;
import billing2.FarcBill;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.dalvara.helpers.wind.pmw.PaymentMethodsWidget;

import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import movements.MovementsViewModel;

import payment.widget.PaymentMethodsWidgetUpdate;

public class BillsPayFragment extends BaseFragment2 {

    public static final String TAG = "BillsPayFragment";

    public static final String ARG_BILL_CODE = "EXTRA_BILL_CODE";
    public static final String ARG_TOTAL_AMOUNT = "EXTRA_TOTAL_AMOUNT";
    public static final String ARG_PAYABLE_AMOUNT = "EXTRA_PAYABLE_AMOUNT";

    public static final String ARG_FARC_BILL = "EXTRA_FARC_BILL";
    public static final String ARG_FARC_EVENT_ORIGIN = "EXTRA_FARC_EVENT_ORIGIN";
    public static final String ARG_FARC_EVENT_TYPE = "EXTRA_FARC_EVENT_TYPE";
    @Inject
    public ViewModelFactory viewModelFactory;
    /**
     * Supplies the reference date for card expiry checks; onCreate points it at getBillDate, so
     * the date is read from the view model only when a check runs.
     */
    public TimeProvider dateSupplier;

    /**
     * Customer code sent with both payment requests: the Farc bill's CDF in Farc mode, otherwise
     * the view model's user id, and null when that is null too.
     */
    public String cdfCode;
    public MovementsViewModel billsViewModel;

    public String billCode;
    public String totalAmount;
    public String payableAmount;

    /**
     * Becomes true only when readArguments finds a non-null Farc bill; it stays false when the
     * fragment has no arguments at all.
     */
    public boolean isFarc;
    public String lineId;
    public FarcBill farcBill;
    public SettingsSection farcOrigin;
    public EventKind farcEventType;

    /**
     * Set by onPayClick to the chosen method's name and passed to openSiaRedirect when bill
     * details arrive; null until the first pay click.
     */
    public String selectedMethod;

    public TextView billNumberView;
    public TextView totalAmountView;
    public TextView payableAmountView;
    public PaymentMethodsWidget paymentMethodsWidget;
    public TextView mailView;

    /**
     * Builds a plain-bill instance; readArguments shows the three strings as given, so the amounts
     * must already be formatted.
     */
    @NonNull
    public static BillsPayFragment newInstanceFromBill(@NonNull final String billCode,
                                                       @NonNull final String totalAmount,
                                                       @NonNull final String payableAmount) {
        BillsPayFragment fragment = new BillsPayFragment();
        Bundle b = new Bundle();
        b.putString(ARG_BILL_CODE, billCode);
        b.putString(ARG_TOTAL_AMOUNT, totalAmount);
        b.putString(ARG_PAYABLE_AMOUNT, payableAmount);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Builds a Farc instance; readArguments takes the bill number and both amounts from the bill
     * itself, so no separate strings are passed.
     */
    public static BillsPayFragment newInstanceFromFarc(FarcBill farcBill, SettingsSection originPoint, EventKind eventKind) {
        BillsPayFragment fragment = new BillsPayFragment();
        Bundle b = new Bundle();
        b.putSerializable(ARG_FARC_BILL, farcBill);
        b.putSerializable(ARG_FARC_EVENT_ORIGIN, originPoint);
        b.putSerializable(ARG_FARC_EVENT_TYPE, eventKind);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateSupplier = this::getBillDate;
    }

    /**
     * Reads the reference time from the view model's manager and converts it to a Date; it needs
     * billsViewModel, which onAttachInit sets.
     */
    private Date getBillDate() {
        return DateTimeHelper.getDateFromMillis(DateTimeHelper.getReferenceTimeMillis(billsViewModel.getWindManager()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_bills_pay_psd2, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so the back title names the Farc origin section again after
        // returning here; plain-bill mode leaves the header and footer alone.
        if (isFarc) {
            billsViewModel.setHeader(new HeaderConfig.Builder().reset()
                    .withBackTitle(FarcBillUtils.getOriginTitle(farcOrigin, getContext())).build());
            setMainFooter(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before readArguments, which writes bill values into them, and
        // arguments must be read before setupPaymentWidget, which passes isFarc to the widget.
        bindViews(view);
        readArguments();

        setupPaymentWidget();
        setupObservers();

        // Starts loading the registered payment methods, which methodsObserver puts into the
        // widget; loadLimits yields the customer data whose email fills the form.
        billsViewModel.loadObSource();
        billsViewModel.getObLiveData().observe(this, methodsObserver);
        billsViewModel.getWindManager().loadLimits().observe(this, this::handleUserResult);
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getSupportComponent().injectBillsPayFragment(this);
    }

    @Override
    public void onAttachInit() {
        super.onAttachInit();
        // Scoped to this fragment and built with the injected factory, so viewModelFactory must be
        // set before this runs.
        billsViewModel = new ViewModelProvider(this, viewModelFactory).get(MovementsViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Kept in a field so observePaymentResult can detach and reattach the same observer instance.
     */
    public Observer<Resource2<RegisteredPaymentMethods>> methodsObserver = this::handleMethodsResult;

    public final void bindViews(@NonNull View view) {
        billNumberView = view.findViewById(R.id.movements_bills_number_value_text_view);
        totalAmountView = view.findViewById(R.id.movements_bills_amount_value_text_view);
        payableAmountView = view.findViewById(R.id.movements_bills_amount_payable_value_text_view);
        // The widget is a child fragment, so it is found through the child fragment manager rather
        // than the view tree.
        paymentMethodsWidget = (PaymentMethodsWidget) getChildFragmentManager().findFragmentById(R.id.movements_bills_payment_methods_widget);
        mailView = view.findViewById(R.id.top_up_terms_mail_text_view);
    }

    public final void setupPaymentWidget() {
        paymentMethodsWidget.getActionButton().setOnClickListener(this::onPayClick);
        paymentMethodsWidget.setFarc(isFarc);
        paymentMethodsWidget.setHideAgreement(true);
    }

    public final void setupObservers() {
        if (paymentMethodsWidget != null) {
            paymentMethodsWidget.getPaymentLiveData().observe(this, this::onWidgetStateChanged);
        }

        ((MutableLiveData) billsViewModel.getSiaResults()).setValue(null);
        // The result was cleared to null just before this, so the value LiveData hands a new
        // observer on registration is that null, which onBillDetailResult ignores instead of
        // reopening an earlier redirect.
        billsViewModel.getSiaResults().observe(this, this::onBillDetailResult);
    }

    public final void readArguments() {
        if (getArguments() != null) {
            // Plain-bill keys are read first; when a Farc bill is present, its branch overwrites
            // billCode and both amounts, so Farc data wins.
            if (getArguments().containsKey(ARG_BILL_CODE)) {
                billCode = getArguments().getString(ARG_BILL_CODE);
                billNumberView.setText(billCode);
            }
            if (getArguments().containsKey(ARG_TOTAL_AMOUNT)) {
                totalAmount = getArguments().getString(ARG_TOTAL_AMOUNT);
                totalAmountView.setText(totalAmount);
            }
            if (getArguments().containsKey(ARG_PAYABLE_AMOUNT)) {
                payableAmount = getArguments().getString(ARG_PAYABLE_AMOUNT);
                payableAmountView.setText(payableAmount);
            }
            if (getArguments().containsKey(ARG_FARC_BILL)) {
                farcBill = (FarcBill) getArguments().getSerializable(ARG_FARC_BILL);
                farcOrigin = (SettingsSection) getArguments().getSerializable(ARG_FARC_EVENT_ORIGIN);
                farcEventType = (EventKind) getArguments().getSerializable(ARG_FARC_EVENT_TYPE);

                isFarc = farcBill != null;
                cdfCode = farcBill.getCdf();

                billCode = farcBill.getBillNumber();
                billNumberView.setText(billCode);

                // Both amounts come from the bill's original and remaining due values, converted
                // to double, formatted by TextHelper and inserted into the abroad_euro_formatter
                // string.
                totalAmount = String.format(getContext().getResources().getString(R.string.abroad_euro_formatter),
                        TextHelper.formatDecimal(farcBill.getAmountDueOriginal().doubleValue()));
                totalAmountView.setText(totalAmount);
                payableAmount = String.format(getContext().getResources().getString(R.string.abroad_euro_formatter),
                        TextHelper.formatDecimal(farcBill.getAmountDueRemaining().doubleValue()));
                payableAmountView.setText(payableAmount);

            } else {
                isFarc = false;
                // Without a Farc bill, cdfCode falls back to the view model's user id and stays
                // null when that is null.
                if (billsViewModel.getUserId() != null) {
                    cdfCode = billsViewModel.getUserId();
                }
            }
        }
    }

    /**
     * On success, fills the widget, putting empty lists in place of missing cards or PayPal
     * agreements and offering only credit card and PayPal, with credit card preselected. A failure
     * is posted as an error, and any other result type is ignored.
     */
    private void handleMethodsResult(Resource2<RegisteredPaymentMethods> value) {
        if (value instanceof Success) {
            if (paymentMethodsWidget != null) {
                RegisteredPaymentMethods data = value.getData();
                if (data != null) {
                    paymentMethodsWidget
                            .setAnalyticsManager(billsViewModel.getAnalyticsManager())
                            .setCreditCards(data.getCreditCards() != null ?
                                    data.getCreditCards() : new ArrayList<>())
                            .setPayPalAgreements(data.getPayPalAgreements() != null ?
                                    data.getPayPalAgreements() : new ArrayList<>())
                            .setAvailablePaymentMethods(PaymentMethod.CREDIT_CARD, PaymentMethod.PAYPAL)
                            .setCurrentPaymentMethod(PaymentMethod.CREDIT_CARD);
                }
            }
        } else if (value instanceof Failure) {
            billsViewModel.postError(getContext(), value);
        }
    }

    /**
     * Acts only when the customer and its personal data are present. A non-empty email fills the
     * widget's email field, and the hint text shown below the form depends on whether the email
     * was empty.
     */
    private void handleUserResult(Resource2<Customer> result) {
        if (result != null && result.getData() != null && result.getData().getPersonalData() != null) {
            String email = result.getData().getPersonalData().getEmail();
            if (!email.isEmpty()) {
                paymentMethodsWidget.getEmailField().setEmail(email);
            }
            mailView.setText(getEmailMessage(email.isEmpty()));
        }
    }

    /**
     * Does nothing unless the widget has published a state with a payment type; every such click
     * is tracked as pay-now, and Farc mode adds a method-specific event.
     */
    private void onPayClick(View v) {
        Log.e(TAG, "setupListeners: flagFarc = " +
                isFarc + ", cdf = " + cdfCode);
        PaymentMethodsWidgetUpdate value = paymentMethodsWidget.getPaymentLiveData().getValue();
        if (value != null) {
            if (value.getType() != null) {
                Log.e(TAG, "setupListeners - value.getType: " + value.getType() + " getToSave: " +
                        value.getToSave());
                billsViewModel.trackBillsPayNow();
                boolean isCreditCardValid = false;

                switch (value.getType()) {
                    case CREDIT_CARD:
                        if (isFarc) {
                            billsViewModel.trackEvent(TrackingData.EventName.COLLECTION_PAY_CDC);
                        }
                        selectedMethod = "CREDIT_CARD";

                            Log.e(TAG, "setupListeners: PSD2, " +
                                    "paymentMethod = " + paymentMethodsWidget + " mailIsValid = " + paymentMethodsWidget.getEmailField().validate());
                            // The card counts as valid only when one is selected and isExpired3
                            // reports it unexpired for the date from dateSupplier.
                            isCreditCardValid = value.getCreditCard() != null && !value.getCreditCard().isExpired3(dateSupplier);

                            // A card missing or expired for the reference date, with at least one
                            // saved card, ends the flow here. Otherwise the payment is sent only
                            // when the email field is valid, and an invalid email leaves the click
                            // without effect.
                            if (!isCreditCardValid && paymentMethodsWidget.getAvailableCreditCards().size() != 0) {
                                billsViewModel.onBillsFinish();
                            } else {
                                if (paymentMethodsWidget != null) {
                                    if (paymentMethodsWidget.getEmailField().validate()) {
                                        // The validated email is stored on the view model before
                                        // the card request, which takes its registration and save
                                        // flags straight from the widget state.
                                        billsViewModel.setEmail(paymentMethodsWidget.getEmailField().getMail());
                                        billsViewModel.sendBillByCreditCard(billCode, value.isRegistered(), value.getToSave(), value.getCreditCard(),
                                                isFarc, cdfCode);
                                    }
                                }
                            }

                        break;
                    case PAYPAL:
                        if (isFarc) {
                            billsViewModel.trackEvent(TrackingData.EventName.COLLECTION_PAY_PAYPAL);
                        }
                        selectedMethod = "PAYPAL";

                            // PayPal skips the card and email checks and sends with false as the
                            // second argument.
                            billsViewModel.sendBillByMail(billCode, false, isFarc, cdfCode);

                        break;
                }
            }
        }
    }

    /**
     * Reloads payment methods only after a successful card deletion, so the widget's list drops
     * the removed card.
     */
    private void onRefreshResult(Resource2 result) {
        if (result instanceof Success) {
            observePaymentResult();
        }
    }

    /**
     * Reacts only to delete requests. Earlier observers of the alias result are removed first so
     * that one deletion cannot trigger several refreshes; then the deletion for the given alias is
     * loaded and watched.
     */
    private void onWidgetStateChanged(PaymentMethodsWidgetUpdate value) {
        if (value != null) {
            if (value.getToDelete()) {
                billsViewModel.getAliasResult().removeObservers(this);
                billsViewModel.loadAliasResult(value.getAliasCreditCardToDelete());
                billsViewModel.getAliasResult().observe(this, this::onRefreshResult);
            }
        }
    }

    /**
     * Detaches methodsObserver before reloading and attaches it to whatever getObLiveData returns
     * afterwards, so the observer is registered once on the current source.
     */
    public final void observePaymentResult() {
        billsViewModel.getObLiveData().removeObserver(methodsObserver);
        billsViewModel.loadObSource();
        billsViewModel.getObLiveData().observe(this, methodsObserver);
    }

    /**
     * Unwraps BillDetails from the BaseModel payload and records the line and transaction ids
     * before opening the redirect. The CDF is passed only in Farc mode, otherwise an empty string.
     * Failures are posted as errors, and a null value does nothing.
     */
    private void onBillDetailResult(Resource2 result) {
        if (result instanceof Success && result.getData() != null) {
            BillDetails billDetails = (BillDetails) ((BaseModel) result.getData()).getDataValue();
            lineId = billDetails.getLineId();
            billsViewModel.setTransactionId(billDetails.getTransactionId());
            PaymentRedirectRequest redirectRequest = billDetails.getSiaRedirect();
            String mailAddress = billDetails.getEmailAddress();

            billsViewModel.openSiaRedirect(mailAddress, redirectRequest, isFarc, selectedMethod, lineId, farcOrigin, billCode,
                    (isFarc) ? farcBill.getCdf() : "", farcEventType);
        } else if (result instanceof Failure) {
            billsViewModel.postError(getContext(), result);
        }
    }

    /**
     * Farc mode always shows the collection email text, whatever isEmpty says; plain bills pick
     * one message for a missing email and another for a known one. Each call passes a message key
     * with its string resource to getBusinessMessage.
     */
    public final String getEmailMessage(boolean isEmpty) {
        if (isFarc) {
            return FunctionsKt.getBusinessMessage(getArchActivity(), "COLLECTION_INFO_EMAIL_PAGAMENTO", R.string.collection_info_email_pagamento);
        } else {
            return isEmpty ?
                    FunctionsKt.getBusinessMessage(getArchActivity(), "PSD2_MSG_BILL_03", R.string.psd2_msg_bill_03) :
                    FunctionsKt.getBusinessMessage(getArchActivity(), "PSD2_MSG_BILL_04", R.string.psd2_msg_bill_04);

        }
    }

}
