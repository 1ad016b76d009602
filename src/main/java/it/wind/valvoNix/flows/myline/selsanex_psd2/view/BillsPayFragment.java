/*
 * Lets the user pay one bill by credit card or PayPal, then swaps the payment form for a result
 * page. The bill code and amounts come from the arguments. The embedded payment-methods widget is
 * filled from the registered methods the view model fetches. Its pay button sends the choice to a
 * card submit, a PayPal agreement payment or a PayPal token request. LiveData observers then open
 * the SIA web view, show PayPal inside the widget, or switch to the result layout, and card create
 * or delete requests from the widget end in a refetch of the registered methods.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.view;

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

import c.a.a.b0;
import c.a.a.o0.l;
import c.a.a.o0.m;
import c.a.a.o0.n;
import c.a.a.s0.m.f0;
import c.a.a.s0.q.e0;
import c.a.a.s0.y.c0;
import c.a.a.s0.y.h0;
import c.a.a.s0.y.k0;
import c.a.a.s0.y.l0;
import c.a.a.s0.y.o0;
import c.a.a.s0.y.x;

import org.jetbrains.annotations.NotNull;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.wind.pmw.PaymentMethodsPSD2Widget;
import it.wind.valvoNix.helpers.wind.pmw.model.PaymentMethodsWidgetUpdate;

import java.util.Date;

import javax.inject.Inject;

public class BillsPayFragment extends WindFragment {

    private static final String TAG = "BillsPayFragment";

    /**
     * mBillCode is sent with each of the three payment requests. The two amounts are only
     * displayed.
     */
    private String mBillCode;
    private String mTotalAmount;
    private String mPayableAmount;

    /**
     * The result layout is made visible and the main one gone together, and nothing here switches
     * them back. Leaving the result page goes through the update button's route.
     */
    private View mMainLayout;
    private View mResultLayout;

    private TextView mNumberTextView;
    private TextView mAmountTextView;
    private TextView mPayableTextView;
    private TextView tvDisclaimerMail;
    private TextView mPaymentMethodTextView;
    private TextView mResultTitleTextView;
    private TextView mDateTextView;
    private TextView mAmountPaidTextView;
    private TextView mAmountLabelTextView;

    private PaymentMethodsPSD2Widget mPaymentMethodsWidget;

    private Button mUpdateButton;

    /**
     * These are kept as fields because reFetch removes and re-adds the registered-methods observer
     * by identity. That one is built in the constructor; the other two are built in
     * setupListeners, so they are null until the view exists.
     */
    private Observer<l<c0>> mRegisteredPaymentMethodsResponseObserver;
    private Observer<l<c.a.a.s0.q.n>> mBillPaymentResultResponseObserver;
    private Observer<l<e0>> mPayPalBillingPayTokenResponseObserver;

    /**
     * Used as the argument to the selected card's a(...) check on pay. Its lambda reads mViewModel
     * only when called, so it can be set in onCreate.
     */
    private o0 mTimeProvider;

    @Inject
    public MovementsViewModelFactory mViewModelFactory;
    MovementsViewModel mViewModel;

    private static final String EXTRA_BILL_CODE = "EXTRA_BILL_CODE";
    private static final String EXTRA_TOTAL_AMOUNT = "EXTRA_TOTAL_AMOUNT";
    private static final String EXTRA_PAYABLE_AMOUNT = "EXTRA_PAYABLE_AMOUNT";

    public BillsPayFragment() {

        // The widget is filled only for an n response with a non-null payload, and only if the
        // widget was found. The chain sets cards, PayPal agreements and both method types, with
        // credit card preselected.
        mRegisteredPaymentMethodsResponseObserver = response -> {

            if (response instanceof n) {

                if (mPaymentMethodsWidget != null) {
                    c0 paymentMethods = response.b();
                    if (paymentMethods != null) {
                        mPaymentMethodsWidget
                                .setAnalyticsManager(mViewModel.getAnalyticsManager())
                                .setCreditCardList(paymentMethods.g())
                                .setPayPalAgreementList(paymentMethods.h())
                                .setPaymentMethodsTypeList(f0.CREDIT_CARD, f0.PAYPAL)
                                .setSelectedPaymentMethodsType(f0.CREDIT_CARD);
                    }
                }
            } else if (response instanceof m) {

                mViewModel.postError(getContext(), response);
            }
        };
    }

    /**
     * Turns the result page into an error page: error title, no-amount text, a date built from new
     * Date() on the device clock, and the retry label. The method label is set only when a
     * selection exists.
     */
    private void fillErrorThankYouPage(PaymentMethodsWidgetUpdate pDetail) {

        mResultTitleTextView.setText(getString(R.string.generic_error));
        mAmountPaidTextView.setText(getString(R.string.top_up_no_amount));
        mDateTextView.setText(b0.a(new Date(), b0.c_2.PRINT_DATE_FORMAT));

        if (pDetail != null) {
            mPaymentMethodTextView.setText(getPaymentTypeTextLabel(pDetail));
        }

        mUpdateButton.setText(getString(R.string.top_up_retry_button));
    }

    private void findViews(@NonNull View pView) {

        mMainLayout = pView.findViewById(R.id.movements_bills_pay_main_layout);
        mResultLayout = pView.findViewById(R.id.movements_bills_pay_result_layout);

        mNumberTextView = pView.findViewById(R.id.movements_bills_number_value_text_view);
        mAmountTextView = pView.findViewById(R.id.movements_bills_amount_value_text_view);
        mPayableTextView = pView.findViewById(R.id.movements_bills_amount_payable_value_text_view);
        mPaymentMethodsWidget = (PaymentMethodsPSD2Widget) getChildFragmentManager().findFragmentById(R.id.movements_bills_payment_methods_widget);
        tvDisclaimerMail = pView.findViewById(R.id.top_up_terms_mail_text_view);
        mPaymentMethodTextView = pView.findViewById(R.id.movements_bills_pay_result_method);
        mResultTitleTextView = pView.findViewById(R.id.movements_bills_pay_result_title);
        mDateTextView = pView.findViewById(R.id.movements_bills_pay_payment_date);
        mAmountPaidTextView = pView.findViewById(R.id.movements_bills_pay_result_amount_paid);
        mAmountLabelTextView = pView.findViewById(R.id.movements_bills_pay_result_amount_paid_label);
        mUpdateButton = pView.findViewById(R.id.movements_bills_pay_response_update_button);
    }

    /**
     * Must run after findViews, because each present argument is written straight into its text
     * view. A missing key leaves both the field and the view untouched.
     */
    private void getExtra() {

        if (getArguments() != null && getArguments().containsKey(EXTRA_BILL_CODE)) {

            mBillCode = getArguments().getString(EXTRA_BILL_CODE);
            mNumberTextView.setText(mBillCode);
        }

        if (getArguments() != null && getArguments().containsKey(EXTRA_TOTAL_AMOUNT)) {

            mTotalAmount = getArguments().getString(EXTRA_TOTAL_AMOUNT);
            mAmountTextView.setText(mTotalAmount);
        }

        if (getArguments() != null && getArguments().containsKey(EXTRA_PAYABLE_AMOUNT)) {

            mPayableAmount = getArguments().getString(EXTRA_PAYABLE_AMOUNT);
            mPayableTextView.setText(mPayableAmount);
        }
    }

    @NonNull
    public static BillsPayFragment newInstance(@NonNull String pBillCode, @NonNull String pTotalAmount, @NonNull String pPayableAmount) {

        BillsPayFragment fragment = new BillsPayFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_BILL_CODE, pBillCode);
        bundle.putString(EXTRA_TOTAL_AMOUNT, pTotalAmount);
        bundle.putString(EXTRA_PAYABLE_AMOUNT, pPayableAmount);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null type, or any type other than the two handled, gives "-".
     */
    @NotNull
    private String getPaymentTypeTextLabel(PaymentMethodsWidgetUpdate w) {

        if (w.getType() != null) {

            switch (w.getType()) {

                case CREDIT_CARD:
                    return getString(R.string.movements_bills_pay_credit_card_label);
                case PAYPAL:
                    return getString(R.string.movements_bills_pay_paypal_label);
            }
        }

        return "-";
    }

    /**
     * Without the removal, the second observe call with the same observer and owner would be
     * ignored. Re-attaching registers the observer anew, so it receives the current value once
     * active and then the refetched result.
     */
    private void reFetch() {

        mViewModel.getRegisteredPaymentMethods().removeObserver(mRegisteredPaymentMethodsResponseObserver);
        mViewModel.fetchRegisteredPaymentMethods();
        mViewModel.getRegisteredPaymentMethods().observe(this, mRegisteredPaymentMethodsResponseObserver);
    }

    private void setupListeners() {

        // Nothing happens unless the widget holds a selection with a type. trackBillPay runs for
        // every such press before the payment path is chosen.
        mPaymentMethodsWidget.getPayButton().setOnClickListener(view -> {

            PaymentMethodsWidgetUpdate value = mPaymentMethodsWidget.getSelectedPaymentMethodLiveData().getValue();

            if (value != null && value.getType() != null) {

                String d = "setupListeners - value.getType: " + value.getType() + " getToSave: " + value.getToSave();

                mViewModel.trackBillPay();

                switch (value.getType()) {

                    case CREDIT_CARD:

                        String str = "setupListeners: PSD2, paymentMethod = " + mPaymentMethodsWidget + " mailIsValid = " + mPaymentMethodsWidget.getMailField().mailIsValid();

                        // The check runs only when the selection carries a card. A true result
                        // sends the user to the card list instead of paying, and a valid card with
                        // an invalid mail makes the press do nothing.
                        boolean expired = value.getCreditCard() != null && value.getCreditCard().a(mTimeProvider);

                        if (expired) {

                            mViewModel.goToBillsCreditCardList();

                        } else if (mPaymentMethodsWidget != null && mPaymentMethodsWidget.getMailField().mailIsValid()) {

                            // The mail is stored on the view model before the submit, which sends
                            // the bill code with the selection's registered flag, save flag and
                            // card.
                            mViewModel.setNewSiaEmailFromEditText(mPaymentMethodsWidget.getMailField().getMail());
                            mViewModel.fetchBillingPayPSD2Submit(mBillCode, value.isRegistered(), value.getToSave(), value.getCreditCard());
                        }

                        break;

                    case PAYPAL:

                        if (value.getPayPalAgreement() != null) {

                            String str1 = "setupListeners: paypal agreement " + value.getPayPalAgreement() + " - billCode " + mBillCode + " getToSave: " + value.getToSave();

                            mViewModel.payWithPayPalAgreement(mBillCode, value.getPayPalAgreement(), value.getToSave());
                        } else {

                            String str1 = "setupListeners: paypal agreement null - billCode " + mBillCode + " getToSave: " + value.getToSave();

                            // With no stored agreement, a token is requested first and
                            // mPayPalBillingPayTokenResponseObserver continues the flow.
                            mViewModel.requestPayPalBillingPayToken(mBillCode, value.getToSave());
                        }

                        break;
                }
            }
        });

        mPayPalBillingPayTokenResponseObserver = response -> {

            if (response instanceof n) {

                e0 payPalToken = response.b();
                // Both the token and its d() payload are required. The callbacks capture that
                // payload, so confirm and cancel reuse its k() and h() values.
                if (payPalToken != null && payPalToken.d() != null) {

                    x data = payPalToken.d();
                    mPaymentMethodsWidget.showPayPal(data.i(), "http://localhost/testReturn", "http://localhost/cancelUrl", data.k(), data.h(), new PaymentMethodsPSD2Widget.PaymentMethodsWidgetPSD2Callback() {
                        @Override
                        public void onSuccess() {

                            mViewModel.confirmPayPalToken(data.k(), data.h());
                        }

                        @Override
                        public void onFailure() {

                            mViewModel.fetchCancelPaypalBillingPayPayment(data.h(), data.k());
                        }
                    });
                }
            } else if (response instanceof m) {

                // A token error skips the view model's error handling and shows the error result
                // page for the current selection instead.
                mResultLayout.setVisibility(View.VISIBLE);
                mMainLayout.setVisibility(View.GONE);
                fillErrorThankYouPage(mPaymentMethodsWidget.getSelectedPaymentMethodLiveData().getValue());
            }
        };

        mBillPaymentResultResponseObserver = response -> {

            // Any n response replaces the form with the result page. Success text appears only
            // when the result has a d() payment whose f() is true; otherwise control falls through
            // to fillErrorThankYouPage.
            if (response instanceof n) {

                mResultLayout.setVisibility(View.VISIBLE);
                mMainLayout.setVisibility(View.GONE);

                PaymentMethodsWidgetUpdate value = mPaymentMethodsWidget.getSelectedPaymentMethodLiveData().getValue();

                c.a.a.s0.q.n result = response.b();

                if (value != null) {
                    mViewModel.trackBillPayResult(value, result, mPaymentMethodsWidget);
                }

                if (result != null) {

                    l0 payment = result.d();

                    if (payment != null && payment.f()) {

                        mResultTitleTextView.setText(getString(R.string.movements_bills_pay_success));

                        String transactionDate = payment.d();

                        if (!TextUtils.isEmpty(transactionDate)) {

                            String d = "setupListeners: transactionDate: " + transactionDate;
                            mDateTextView.setText(b0.a(transactionDate, b0.c_2.DATE_TIME_ISO, b0.c_2.PRINT_DATE_FORMAT));
                        } else {

                            mDateTextView.setText(getString(R.string.generic_empty_value));
                        }

                        if (value != null) {

                            String d1 = "setupListeners:  amount: " + payment.b();

                            // When payment.b() is present it is formatted with the euro formatter
                            // string in the current locale; when null, the generic empty value is
                            // shown. The amount and method label are set only if a selection
                            // exists.
                            mAmountPaidTextView.setText(payment.b() != null ? String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.generic_euro_str_formatter), payment.b()) : getString(R.string.generic_empty_value));
                            String str = "setupListeners: paymentType: " + value.getType();
                            mPaymentMethodTextView.setText(getPaymentTypeTextLabel(value));
                        }

                        mUpdateButton.setText(getString(R.string.movements_bills_pay_close));

                        mAmountLabelTextView.setVisibility(View.VISIBLE);

                        // Returning here keeps the success page from being overwritten by
                        // fillErrorThankYouPage below.
                        return;
                    }
                }

                fillErrorThankYouPage(value);

            } else if (response instanceof m) {

                mViewModel.postError(getContext(), response);
            }
        };

        // The same button closes the success page and retries after an error, and both cases
        // navigate to the bills route.
        mUpdateButton.setOnClickListener(view -> mViewModel.goTo(RootCoordinator.Route.BILLS));
    }

    private void setupObservers() {

        if (mPaymentMethodsWidget != null) {

            // Delete is checked first, so it wins if both flags are set. A finished request
            // refetches only on an n response, and an update with neither flag is ignored here.
            mPaymentMethodsWidget.getSelectedPaymentMethodLiveData().observe(this, update -> {

                if (update != null) {

                    if (update.getToDelete()) {

                        // Dropping earlier observers before observing again keeps a single
                        // observer on each result, so repeated card changes don't stack up several
                        // refetches.
                        mViewModel.deleteCreditCardResult().removeObservers(this);
                        mViewModel.deleteCreditCard(update.getAliasCreditCardToDelete());
                        mViewModel.deleteCreditCardResult().observe(this, response -> {

                            if (response instanceof n) {

                                reFetch();
                            }
                        });
                    } else if (update.getToCreate()) {

                        mViewModel.createCreditCardResult().removeObservers(this);
                        mViewModel.createCreditCard(update.getCreditCard());
                        mViewModel.createCreditCardResult().observe(this, response -> {

                            if (response instanceof n) {

                                reFetch();
                            }
                        });
                    }
                }
            });
        }

        //clear the last value
        ((MutableLiveData) mViewModel.getBillingPayPSD2Submit()).setValue(null);
        // The cleared null fails both instanceof checks, so delivering it to this new observer
        // does nothing. An n response needs a payload, whose f() is stored as the SIA transaction
        // id before the web view opens with d() and e().
        mViewModel.getBillingPayPSD2Submit().observe(this, response -> {

            if (response instanceof n && response.b() != null) {

                k0 submit = response.b();

                mViewModel.setSiaTransactionId(submit.f());

                h0 siaType = submit.e();
                String redirectionUrl = submit.d();

                mViewModel.showSiaWebView(redirectionUrl, siaType);

            } else if (response instanceof m) {

                mViewModel.postError(getContext(), response);
            }
        });
    }

    private void setupViews() {

        getExtra();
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTimeProvider = () -> {

            long currentTimeMillis = DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mViewModel.getWindManager());
            return DateTimeHelper.getDateFromMilliSeconds(currentTimeMillis);
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_bills_pay_psd2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters here. Views must be found before getExtra writes into them and before
        // listeners attach to the widget. setupListeners must also build the result observers
        // before they are registered below. Clearing the two result values first stops a value
        // stored by an earlier payment from being delivered on arrival.
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
        mViewModel.fetchRegisteredPaymentMethods();
        mViewModel.getRegisteredPaymentMethods().observe(this, mRegisteredPaymentMethodsResponseObserver);
        ((MutableLiveData) mViewModel.getBillPaymentResultLiveData()).setValue(null);
        ((MutableLiveData) mViewModel.getPayPalBillingPayTokenResponse()).setValue(null);
        mViewModel.getBillPaymentResultLiveData().observe(this, mBillPaymentResultResponseObserver);
        mViewModel.getPayPalBillingPayTokenResponse().observe(this, mPayPalBillingPayTokenResponseObserver);

        mViewModel.getWindManager().getCustomer().observe(this, response -> {

            // An empty customer email selects message PSD2_MSG_BILL_03. Otherwise PSD2_MSG_BILL_04
            // is shown and the email is prefilled into the widget's mail field, which the card
            // path later validates.
            if (response != null && response.b() != null && response.b().w() != null) {

                String email = response.b().w().q();
                if (email.isEmpty()) {

                    tvDisclaimerMail.setText(FunctionsKt.getBusinessMessageByCode(getContext(), "PSD2_MSG_BILL_03", R.string.psd2_msg_bill_03));
                } else {

                    tvDisclaimerMail.setText(FunctionsKt.getBusinessMessageByCode(getContext(), "PSD2_MSG_BILL_04", R.string.psd2_msg_bill_04));
                    mPaymentMethodsWidget.getMailField().setEmail(email);
                }
            }
        });
    }
}
