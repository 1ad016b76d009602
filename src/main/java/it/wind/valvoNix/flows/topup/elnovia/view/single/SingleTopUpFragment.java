/*
 * Drives a single top-up screen: the user picks a line in one spinner, an amount in another, and a
 * payment method in the selector widget, and the screen shows the input layer for that method.
 * init runs once the view exists and the fragment is visible, calling findViews, setup and
 * setupObservers in that order. Most state lives in the view model, and the fragment keeps
 * mShowRegisteredCard and mShowRegisteredBillingAccount to choose layers and to gate the submit
 * button. A submission's result comes back through windResponseObserver, which swaps the main
 * layout for the result layout, except for credit card payments, whose response is read from
 * getSubmitPSD2LiveData in onViewCreated and handed to showSiaWebView.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.single;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import api.request.SessionState;
import firebase.Resource2;
import firebase.Failure;
import app.topup4.TopUpOption;
import billing.PayPalBillingPayStepOneSubmissionResponse;
import app.topup4.PaymentRedirectRequest;
import app.topup4.BillingAccount;
import app.topup4.SpecialTopUpData;
import app.topup4.SubmissionPSD2Response;
import app.topup4.PayPalSubmissionResponse;
import app.topup4.CreditCard;
import app.topup4.CardNetwork;
import app.topup4.TimeProvider;
import app.topup4.NamedValue;
import localization.Translations;
import app.config.AppConfig;
import app.model2.PaymentMethod;
import app.model2.PaymentType;
import app.model2.Line;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.onboarding.OnBoardingMode;
import it.wind.valvoNix.flows.topup.elnovia.view.adapter.AmountsAdapter;
import it.wind.valvoNix.flows.topup.elnovia.view.adapter.TopUpSpinnerAdapter;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.SingleTopUpViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.data.ValidationHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.dalvara.helpers.ui.EmailErrorCheck;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.helpers.wind.pmw.PaymentMethodsSelectorWidget;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements View.OnClickListener only for the help icons that findViews registers; onClick tells
 * them apart by view id.
 */
public class SingleTopUpFragment extends WindFragment implements View.OnClickListener {
    /**
     * Log tag, used by the Log.e call that catches a failure while building the Adjust revenue
     * event.
     */
    private static final String TAG = "SingleTopUpPSD2Fragment";

    /**
     * Passed to fetchDebitResidualCredit when the user taps the update button after a successful
     * top-up.
     */
    private static final String BRAND = "ob";

    /**
     * Filled by injectDependencies and read by bindViewModel, so injection has to happen before
     * the view model is bound.
     */
    @Inject
    public TopUpViewModelFactory mViewModelFactory;

    /**
     * Set in bindViewModel and read by almost every method, including onCreate, so it must be
     * bound before onCreate's body runs.
     */
    private SingleTopUpViewModel mViewModel;

    private Button mUpdateButton;
    private TextView mDateTextView;
    private TextView mAmountLabelTextView;
    private TextView mAmountTextView;
    private TextView mAmountPaidLabelTextView;
    private TextView mAmountPaidTextView;
    private TextView mPaymentMethodTextView;

    /**
     * The main form and mResultLayout below are alternatives: findViews shows this one and hides
     * the result, and windResponseObserver does the reverse for any non-null response.
     */
    private View mMainLayout;
    private TextView mResultTitleTextView;
    private TextView mResultNumberTextView;
    private TextView mResultCodeTextView;
    private TextView mResultCodeLabelTextView;

    private TextView mResultSpecialTopUpDescriptionTextView;
    private TextView mResultSpecialTopUpLabelTextView;
    private TextView mResultSpecialTopUpValueTextView;
    private TextView mTermsTextView;

    private View mResultLayout;
    private View mPayPalLayout;
    private Group mPayPalAgreementGroup;


    private TextView mPayPalAgreementTextView;
    private TextView mPayPalNewAgreementTextView;
    private CheckBox mPayPalRememberCheckBox;
    private View mPayPalHelpRememberImageView;


    private View mBillingAccountLayout;
    private TextView mBillingAccountNumberTextView;
    private TextView mBillingAccountEmptyTextView;
    private Group mBillingAccountRegisteredGroup;
    private TextView mSelectBillingAccountInstruction;
    private View mBillingAccountSelector;

    private Group mRegisteredCreditCardGroup;
    private View mRegisteredCreditCardLayout;
    private View mNewCreditCardLayout;
    private TextView mCreditCardPanTextView;
    private TextView mCreditCardExpireTextView;
    private ImageView mCreditCardTypeImageView;
    private ImageView mCreditCardExpireImageView;
    private EmailErrorCheck emailField;

    private CheckBox mCreditCardSaveCheckBox;
    private TextView mTermsMailTextView;

    private View mScratchCardLayout;
    private TextView mScratchCardInstructionTextView;
    private TextView mScratchCardNoteTextView;
    private EditText mScratchCardCodeEditText;

    private TextView mScratchCardErrorTextView;

    private Button mSubmitPaymentButton;
    private PaymentMethodsSelectorWidget mPaymentMethodWidget;
    private Spinner mLinesSpinner;
    private Spinner mAmountSpinner;
    private View mOtherPhoneNumberConstraintLayout;
    private EditText mOtherPhoneNumberEditText;
    private EditText mOtherPhoneNumberConfirmationEditText;

    /**
     * The last visibility hint. setUserVisibleHint and onViewCreated both call init, so init runs
     * whichever of the two comes second: the view existing and the hint being true.
     */
    private boolean mIsFragmentVisible = false;
    private TextView mDisclaimerRicarica;

    /**
     * Set by setupBillingAccount to whether the last list it got was non-empty;
     * hasValidBillingAccount returns it to gate the submit button for BILLING_ACCOUNT and SME.
     */
    private boolean mShowRegisteredBillingAccount = false;
    /**
     * Set when the credit card list arrives outside P1 mode; paymentMethodChanged reads it to
     * choose the registered card layout or the new card layout.
     */
    private boolean mShowRegisteredCard = false;
    private AppConfig mAppConfig;
    /**
     * Built in setup and attached to getResultLiveData both by the submit click for
     * non-credit-card payments and by the PAYPAL first-step observer after confirmPayPal.
     */
    private Observer<Resource2<PayPalBillingPayStepOneSubmissionResponse>> windResponseObserver;

    /**
     * Built in onCreate from the server time that getWindManager reports, and passed to isExpired3
     * so a card's expiry is checked against that time, not the device clock.
     */
    private TimeProvider mTimeProvider;

    /**
     * Last customer email loaded in the CREDIT_CARD branch of paymentMethodChanged. It stays empty
     * until the customer arrives, and onClick passes it to getEmailHelpMessage.
     */
    private String mail = "";

    /**
     * Static, so it is shared by every instance of this fragment for as long as the process lives:
     * once the selective popup has been shown, later instances go to the tutorial instead.
     */
    private static Boolean popupAlreadyShown = false;

    public SingleTopUpFragment() {
    }

    /**
     * Non-digits are dropped before grouping, and a space follows every fourth digit, including
     * the last group. So "12345678" becomes "1234 5678 ", "123" stays "123", and null or empty
     * input returns "".
     */
    private static String formatScratchCode(@Nullable String scratchCode) {
        // here we add a whitespace every 4 digits
        if (scratchCode != null && scratchCode.length() > 0) {
            // Stripping non-digits also removes the spaces from earlier formatting, so
            // reformatting an already formatted code does not add extra spaces.
            String onlyDigits = scratchCode.replaceAll("[^0-9]", "");

            StringBuilder sb = new StringBuilder();
            int counter = 0;

            for (int i = 0; i < onlyDigits.length(); i++) {
                sb.append(onlyDigits.charAt(i));
                counter++;
                // Counting resets after each group of four, so the spaces depend only on how many
                // digits there are, not on where the user typed them.
                if (counter == 4) {
                    sb.append(" ");
                    counter = 0;
                }
            }

            return sb.toString();
        }

        return "";
    }

    @Override
    public void injectDependencies() {
        // Fills the @Inject fields, which means mViewModelFactory, from the top-up component that
        // DaggerManager holds.
        DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(this);
    }

    @Override
    public void bindViewModel() {
        // Scoped to this fragment, so the same view model survives while the fragment lives, and
        // the selected line, amount and other state persist across repeated init calls.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SingleTopUpViewModel.class);
        mViewModel.setContext(getContext());
    }

    /**
     * The special euro formatter is used only when the special top-up flag is set.
     */
    private String retrieveAmountValueText(SpecialTopUpData specialTopUp) {
        String euroText;
        // The pattern returned here is used in String.format with one argument, the amount already
        // formatted to two decimals.
        if (specialTopUp != null && specialTopUp.isSpecialTopUp()) {
            euroText = getString(R.string.generic_euro_special_str_formatter);
        } else {
            euroText = getString(R.string.generic_euro_str_formatter);
        }
        return euroText;
    }

    /**
     * Wires every listener on the views that findViews looked up, so it must follow findViews, and
     * init runs it again each time the fragment becomes visible.
     */
    private void setup() {
        //TopUp
        mPayPalHelpRememberImageView.setOnClickListener(view ->  {
            mViewModel.helpPayPalRememberClicked();
        });

        // Turns a submission result into the result screen. It is a success only when the body,
        // its result and result.isSuccess() are all non-null or true. Any other response falls through to
        // the KO branch below.
        windResponseObserver = response -> {
            // A null value, such as the one a LiveData may hold before any submission, leaves the
            // screen unchanged; any other value switches to the result layout.
            if (response != null) {
                mResultLayout.setVisibility(View.VISIBLE);
                mMainLayout.setVisibility(View.GONE);

                // The payment method is read when the response arrives, and it decides whether the
                // transaction code rows show: they are hidden only for SCRATCH_CARD.
                PaymentMethod currentPaymentMethod = mViewModel.getCurrentPaymentMethodLiveData().getValue();
                if (currentPaymentMethod != null) {
                    if (!currentPaymentMethod.equals(PaymentMethod.SCRATCH_CARD)) {
                        mResultCodeTextView.setVisibility(View.VISIBLE);
                        mResultCodeLabelTextView.setVisibility(View.VISIBLE);
                    } else {
                        mResultCodeTextView.setVisibility(View.GONE);
                        mResultCodeLabelTextView.setVisibility(View.GONE);
                    }
                }
                // The number starts as the typed other line and is replaced by the selected line's
                // getId() when a listed line is selected.
                mResultNumberTextView.setText(mViewModel.getOtherLineId());
                // The pair holds the selected Line and its spinner position; when the user typed
                // another number, no listed line is set and the typed id stays on screen.
                Pair<Line, Integer> lineSelected = mViewModel.getSelectedLineForTopUp();
                mResultNumberTextView.setText(mViewModel.getOtherLineId());
                if (lineSelected != null) {
                    Line selectedLine = lineSelected.first;
                    if (selectedLine != null) {
                        mResultNumberTextView.setText(selectedLine.getId());
                    }
                }

                // The response wraps a body whose own getData holds the top-up result, so both
                // levels must be non-null before the success branch can run.
                PayPalBillingPayStepOneSubmissionResponse windResponse = response.getData();
                if (windResponse != null) {
                    final PayPalSubmissionResponse topUpResult = windResponse.getData();
                    if (topUpResult != null && topUpResult.isSuccess()) {

                        // The new-PayPal event is sent only for a PayPal payment that used no
                        // stored PayPal agreement.
                        if (PaymentMethod.PAYPAL.equals(currentPaymentMethod) && mViewModel.getPayPalAgreement() == null) {
                            mViewModel.trackTopUpNewPayPal();
                        }
                        // Reports a success with the payment method current at response time; the
                        // KO path below reports false with the same method.
                        mViewModel.trackTopUpSubmissionSuccess(true, currentPaymentMethod);

                        SpecialTopUpData specialTopUp = topUpResult.getSpecialTopUpData();

                        // The special result rows stay hidden unless the flag is set;
                        // showSpecialTopUpResultFields then shows each row only when it has
                        // content.
                        if (specialTopUp != null && specialTopUp.isSpecialTopUp()) {
                            showSpecialTopUpResultFields(topUpResult.getSpecialTopUpData());
                        }

                        mResultTitleTextView.setText(getString(R.string.top_up_done));
                        // The revenue parse sits in a try, so a missing or non-numeric amount is
                        // only logged and the result screen still fills.
                        try {
                            AdjustEvent adjustEvent = new AdjustEvent("2czkb0");
                            adjustEvent.setRevenue(Double.parseDouble(windResponse.getData().getAmount()), "EUR");
                            Adjust.trackEvent(adjustEvent);
                        } catch (Exception e) {
                            Log.e(TAG, "setup: ", e);
                        }
                        // Shows the transaction id for every method, but that row is hidden above
                        // when the method is SCRATCH_CARD.
                        mResultCodeTextView.setText(topUpResult.getTransactionId());

                        String paymentDate = topUpResult.getTransactionDate();

                        // The date comes in ISO date-time form and is converted to the print
                        // format; an empty or null date shows the generic empty placeholder.
                        if (!TextUtils.isEmpty(paymentDate)) {
                            String printDateText = app.repository.DateTimeHelper.convertDateString(paymentDate, app.repository.DateTimeHelper.DateFormatType.DATE_TIME_ISO, app.repository.DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT);
                            mDateTextView.setText(printDateText);
                        } else {
                            mDateTextView.setText(getString(R.string.generic_empty_value));
                        }

                        // Unlike the block above, parseDouble here is not caught, so a non-null
                        // getAmount() must be numeric. It is first formatted with two decimals in the
                        // current locale and then put into the euro formatter. Example: "10"
                        // becomes "10,00" under an Italian locale. The special formatter is used
                        // when the special top-up flag is set.
                        mAmountTextView.setText(topUpResult.getAmount() != null? String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), retrieveAmountValueText(specialTopUp),
                                String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%.2f", Double.parseDouble(topUpResult.getAmount()))) : getString(R.string.generic_empty_value));

                        // amount paid
                        if (currentPaymentMethod != null) {
                            // Scratch card results show getAmount() as the paid amount; other methods show
                            // getAmountPaid().
                            if (currentPaymentMethod.equals(PaymentMethod.SCRATCH_CARD)) {
                                // Always uses the plain euro pattern, even for a special top-up,
                                // whereas mAmountTextView above may use the special pattern.
                                mAmountPaidTextView.setText(topUpResult.getAmount() != null ? String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.generic_euro_str_formatter),
                                        String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%.2f", Double.parseDouble(topUpResult.getAmount()))) : getString(R.string.generic_empty_value));
                            } else {
                                // A null getAmountPaid shows the placeholder; a non-null value
                                // must parse as a double, as with the amount above, since this
                                // parse is not caught.
                                mAmountPaidTextView.setText(topUpResult.getAmountPaid() != null ? String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.generic_euro_str_formatter),
                                        String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%.2f", Double.parseDouble(topUpResult.getAmountPaid()))) : getString(R.string.generic_empty_value));
                            }
                        }
                        // The amount row is made visible only on success; on KO it keeps whatever
                        // visibility it had, with the placeholder text.
                        mAmountTextView.setVisibility(View.VISIBLE);
                        mAmountLabelTextView.setVisibility(View.VISIBLE);

                        // Any residual credit observer tied to the fragment is dropped before a
                        // new one bound to the view lifecycle is attached. A value the LiveData
                        // already holds reaches the new observer at once and sends the user to
                        // DASHBOARD.
                        mViewModel.getDebitResidualCredit().removeObservers(this);
                        mViewModel.getDebitResidualCredit().observe(getViewLifecycleOwner(), debitResidualCredit -> {
                            mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
                        });
                        // On success the button first refreshes the residual credit, and the
                        // observer above then navigates once that data arrives.
                        mUpdateButton.setOnClickListener(
                                view -> mViewModel.fetchDebitResidualCredit(BRAND, true)
                        );
                        // Ends the success path so the KO handling below runs only when the body,
                        // its result or isSuccess fails.
                        return;
                    }
                }

                // KO
                mViewModel.trackTopUpSubmissionSuccess(false, currentPaymentMethod);
                // KO screen: failure title, code rows hidden, both amounts shown as placeholders,
                // and the button going straight to DASHBOARD with no refresh.
                mResultTitleTextView.setText(getString(R.string.top_up_ko));
                mResultCodeTextView.setVisibility(View.GONE);
                mResultCodeLabelTextView.setVisibility(View.GONE);
                mAmountTextView.setText(getString(R.string.generic_empty_value));
                mAmountPaidTextView.setText(getString(R.string.generic_empty_value));
                // The KO date is the device's current time, not the server time that mTimeProvider
                // gives.
                mDateTextView.setText(app.repository.DateTimeHelper.formatDate(new Date(), app.repository.DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT));
                mUpdateButton.setOnClickListener(
                        view -> mViewModel.goTo(RootCoordinator.Route.DASHBOARD)
                );
                // Only an error response Failure posts an error dialog. A null body or a failed result
                // just shows the KO screen.
                if (response instanceof Failure) {
                    // The extra true argument is passed only here and in the ERR-REG-05 branch;
                    // what it changes is up to postError.
                    mViewModel.postError(getContext(), response, true);
                }
            }
        };

        // Dropping the result observers first keeps a repeated click from stacking a second
        // windResponseObserver on the same LiveData.
        mSubmitPaymentButton.setOnClickListener(view -> {
            mViewModel.getResultLiveData().removeObservers(this);
            final PaymentMethod currentPaymentMethod = mViewModel.getCurrentPaymentMethodLiveData().getValue();
            // An invalid scratch code only shows the error label and submits nothing; the scratch
            // watcher hides the label again once the formatted code is valid.
            if (currentPaymentMethod != null && currentPaymentMethod.equals(PaymentMethod.SCRATCH_CARD) && !ValidationHelper.isValidScratchCode(mViewModel.getScratchCode())) {
                mScratchCardErrorTextView.setVisibility(View.VISIBLE);
            } else if (currentPaymentMethod != null && currentPaymentMethod.equals(PaymentMethod.CREDIT_CARD)) {
                boolean sSelectedCreditCardExpired = false;
                String mailIsValid = "setup: submitPayment mailIsValid = " + emailField.validate();
                // Expiry is checked against server time. An expired stored card sends the user to
                // the card list instead of paying, even when the email is valid.
                if (mViewModel.getSelectedCreditCard() != null && mViewModel.getSelectedCreditCard().isExpired3(mTimeProvider)) {
                    sSelectedCreditCardExpired = true;
                }
                String expiredCard = "sSelectedCreditCardExpired: " + sSelectedCreditCardExpired;
                if (mViewModel.getSelectedCreditCard() != null && sSelectedCreditCardExpired) {
                    mViewModel.goToSingleCreditCardList();
                    return;
                } else if (emailField.validate()) {
                    String mailString = "setup: submitPayment mail = " + emailField.getMail();
                    // The email from the field is stored in the view model first, because
                    // submitPayment runs only after it is set; an invalid email submits nothing.
                    mViewModel.setNewSiaEmailFromEditText(emailField.getMail());
                    mViewModel.submitPayment();
                }
            } else {
                // This branch covers PAYPAL, BILLING_ACCOUNT, SME, a valid SCRATCH_CARD and a null
                // method. An unticked remember box clears both the remember flag and the stored
                // token before submitting.
                if (!mPayPalRememberCheckBox.isChecked()) {
                    mViewModel.setRememberPayPal(false);
                    mViewModel.setPayPalValidToken(null, null);
                }
                mViewModel.submitPayment();
                // The observer is attached after submitPayment; LiveData still passes a result set
                // in between, since a new active observer receives the latest value it holds.
                mViewModel.getResultLiveData().observe(getViewLifecycleOwner(), windResponseObserver);
            }
        });
        // Keeps the remember flag in step with the box; the submit click above also clears the
        // token when the box is unticked.
        mPayPalRememberCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mViewModel.setRememberPayPal(isChecked);
        });

        // A line where isSme() holds never uses BILLING_ACCOUNT and is switched to SME. Both are
        // shown by the same billing account layer in paymentMethodChanged.
        mPaymentMethodWidget.setSelectionListener(newPaymentMethod -> {
                    // The disclaimer shows only for CREDIT_CARD, but the credit card list observer
                    // hides it again when a registered card exists.
                    mDisclaimerRicarica.setVisibility(newPaymentMethod == PaymentMethod.CREDIT_CARD ? View.VISIBLE : View.GONE);

                    if (mViewModel.getCurrentLine() != null &&
                            mViewModel.getCurrentLine().isSme() && newPaymentMethod.equals(PaymentMethod.BILLING_ACCOUNT)) {
                        mViewModel.setCurrentPaymentMethod(PaymentMethod.SME);
                    } else {
                        mViewModel.setCurrentPaymentMethod(newPaymentMethod);
                    }
                }
        );

        // set other phone number
        TextWatcher otherPhoneNumberTextWatcher = new TextWatcher() {
            // The one watcher serves both the number and its confirmation, so editing either field
            // revalidates the pair.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the field just edited; validation demands that both fields match, so it
                // equals the other field's text. Any mismatch or invalid number stores null, which
                // keeps the line step of updateConfirmButtonState false.
                if (validateOtherPhoneNumber()) {
                    mViewModel.setOtherLineId(s == null ? "" : s.toString());
                } else {
                    mViewModel.setOtherLineId(null);
                }
                // Called on every keystroke so the submit button follows the pair's validity at
                // once.
                updateConfirmButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // The spinner listener clears both fields with setText(""), which also fires this watcher
        // and resets the stored other line id to null.
        mOtherPhoneNumberEditText.addTextChangedListener(otherPhoneNumberTextWatcher);
        mOtherPhoneNumberConfirmationEditText.addTextChangedListener(otherPhoneNumberTextWatcher);


        // anyways we need to format the code for the user in a friendly way: 0000 0000 0000 1234
        // so we add a new whitespace every 4 digits
        mScratchCardCodeEditText.addTextChangedListener(new TextWatcher() {
            /*
                what happen in this method:
                - user types "asdf1234fdsa"
                - the formatScratchCode method removes the non-digits ones producing "1234"
                - we need to remove the watcher before calling the EditText setText
                or it will continue producing an infinite loop
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The watcher removes itself before setText because setText fires onTextChanged again,
            // and the reformatting would otherwise recurse without end. The view model gets the
            // typed code, not formattedScratchCode. Both branches store the code; a
            // valid formatted code also hides the error label, which only the submit click shows.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mScratchCardCodeEditText.removeTextChangedListener(this);

                // A single backspace at the end that removed the trailing group space also
                // removes the digit before it, so the space is not simply added back.
                String code = (before == 1 && count == 0 && start == s.length()
                        && s.length() > 0 && s.charAt(s.length() - 1) != ' '
                        && formatScratchCode(s.toString()).endsWith(" "))
                        ? s.subSequence(0, s.length() - 1).toString() : s.toString();
                // Example: the field holds "1234 " and the user deletes the space, so s is "1234"
                // with before 1, count 0 and start 4. formatScratchCode("1234") ends with a space,
                // so code becomes "123" and the field shows "123".
                String formattedScratchCode = formatScratchCode(code);
                mScratchCardCodeEditText.setText(formattedScratchCode);
                // setText puts the cursor at the start, so it is moved to the end to let typing
                // continue after the last digit.
                mScratchCardCodeEditText.setSelection(mScratchCardCodeEditText.getText().length());

                mScratchCardCodeEditText.addTextChangedListener(this);

                // Validity is checked on the formatted string, with its spaces, while the view
                // model gets the unformatted code.
                if (ValidationHelper.isValidFormattedScratchCode(formattedScratchCode)) {
                    mViewModel.setScratchCode(code);
                    mScratchCardErrorTextView.setVisibility(View.GONE);
                } else {
                    mViewModel.setScratchCode(code);
                }
                // The scratch code cannot enable the button by itself: for SCRATCH_CARD,
                // updateConfirmButtonState counts the method as valid whatever the code is.
                updateConfirmButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Makes the instruction text clickable through a ClickableSpan that opens the scratch card
        // instructions through the view model.
        StringsHelper.makeTextClickable(
                mScratchCardInstructionTextView,
                getResources().getString(R.string.top_up_scratch_instructions),
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        mViewModel.goToScratchInstruction();
                    }
                }
        );

        // Same mechanism for the note text, leading to goToAllDigitalNote.
        StringsHelper.makeTextClickable(
                mScratchCardNoteTextView,
                getResources().getString(R.string.top_up_scratch_notes),
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        mViewModel.goToAllDigitalNote();
                    }
                }
        );

        // Runs last, after every other listener is in place.
        initCreditCardWidget();
    }

    private void initCreditCardWidget() {
        // The listener goes on before setChecked(true), so a box that starts unchecked reports the
        // change and sets remember to true in the view model. A box already checked fires no
        // change.
        mCreditCardSaveCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mViewModel.setRememberCreditCard(isChecked);
            String saveCard = "initCreditCardWidget: checked change in -> " + isChecked;
        });

        mCreditCardSaveCheckBox.setChecked(true);
    }

    /**
     * Only with two or more accounts does tapping the layout open the account list; with one, the
     * listener is removed so the tap does nothing. setupBillingAccount calls this only with a
     * non-empty list.
     */
    private void enableBillingAccountClick(@NonNull List<BillingAccount> billingAccountList) {
        if (billingAccountList.size() > 1) {
            mBillingAccountLayout.setOnClickListener(view -> mViewModel.goToSingleBillingAccountList());
        } else {
            mBillingAccountLayout.setOnClickListener(null);
        }
    }

    /**
     * Looks up every view, resets the screen to the main layout, and limits the selector to
     * PAYPAL, CREDIT_CARD and BILLING_ACCOUNT. SCRATCH_CARD is reached only through the amount
     * spinner, and SME only by switching from BILLING_ACCOUNT.
     */
    private void findViews(@NonNull View rootView) {
        mTermsTextView = rootView.findViewById(R.id.top_up_terms_text_view);
        // The terms text is parsed as HTML, and LinkMovementMethod makes its links tappable; a tap
        // on the view also calls goToTerms.
        mTermsTextView.setText(StringsHelper.fromHtml(getString(R.string.top_up_edit_terms_text_view)));
        mTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTermsTextView.setOnClickListener(view -> mViewModel.goToTerms());

        mResultLayout = rootView.findViewById(R.id.top_up_result_layout);
        mResultLayout.setVisibility(View.GONE);
        mMainLayout = rootView.findViewById(R.id.top_up_main_layout);
        mMainLayout.setVisibility(View.VISIBLE);
        mResultTitleTextView = rootView.findViewById(R.id.top_up_result_title);
        mResultNumberTextView = rootView.findViewById(R.id.top_up_result_phone_number);
        mResultCodeTextView = rootView.findViewById(R.id.top_up_result_code);
        mResultCodeLabelTextView = rootView.findViewById(R.id.top_up_result_code_label);
        mResultSpecialTopUpDescriptionTextView = rootView.findViewById(R.id.top_up_special_result_description);
        mResultSpecialTopUpLabelTextView = rootView.findViewById(R.id.top_up_result_special_label);
        mResultSpecialTopUpValueTextView = rootView.findViewById(R.id.top_up_result_special_value);
        mUpdateButton = rootView.findViewById(R.id.top_up_response_update_button);
        mDateTextView = rootView.findViewById(R.id.top_up_response_date);
        mAmountTextView = rootView.findViewById(R.id.top_up_result_amount);
        mAmountLabelTextView = rootView.findViewById(R.id.top_up_result_amount_label);
        mAmountPaidTextView = rootView.findViewById(R.id.top_up_result_amount_paid);
        mAmountPaidLabelTextView = rootView.findViewById(R.id.top_up_result_amount_paid_label);
        mPaymentMethodTextView = rootView.findViewById(R.id.top_up_result_method);
        mLinesSpinner = rootView.findViewById(R.id.phone_number_spinner);
        mAmountSpinner = rootView.findViewById(R.id.top_up_amounts_spinner);
        mOtherPhoneNumberConstraintLayout = rootView.findViewById(R.id.other_number_constrain_layout);
        mOtherPhoneNumberEditText = rootView.findViewById(R.id.other_phone_number_edittext);
        mOtherPhoneNumberConfirmationEditText = rootView.findViewById(R.id.other_phone_number_confirmation_edittext);
        mPaymentMethodWidget = rootView.findViewById(R.id.top_up_payment_method_widget);
        // Hiding every method first means each init starts from the same three methods, whatever
        // showContoAsPaymentMethod changed before.
        mPaymentMethodWidget.hideAllPaymentMethods();
        mPaymentMethodWidget.setAvailablePaymentMethod(PaymentMethod.PAYPAL);
        mPaymentMethodWidget.setAvailablePaymentMethod(PaymentMethod.CREDIT_CARD);
        mPaymentMethodWidget.setAvailablePaymentMethod(PaymentMethod.BILLING_ACCOUNT);


        // credit card layer
        mRegisteredCreditCardLayout = rootView.findViewById(R.id.top_up_registered_credit_card_layout);
        mNewCreditCardLayout = rootView.findViewById(R.id.top_up_new_credit_card_layout);

        // paypal layer
        mPayPalLayout = rootView.findViewById(R.id.top_up_pay_pal_layout);
        // These views are looked up inside mPayPalLayout rather than the root, which limits each
        // lookup to that layer.
        mPayPalAgreementGroup = mPayPalLayout.findViewById(R.id.top_up_agreement_group);
        mPayPalAgreementTextView = mPayPalLayout.findViewById(R.id.top_up_pay_pal_agreement_text_view);
        mPayPalNewAgreementTextView = mPayPalLayout.findViewById(R.id.top_up_pay_pal_text_view);
        mPayPalRememberCheckBox = mPayPalLayout.findViewById(R.id.checkbox_remember_pm);

        // billing account layer
        mBillingAccountLayout = rootView.findViewById(R.id.top_up_billing_account_layout);

        // scratch card layer
        mScratchCardLayout = rootView.findViewById(R.id.top_up_scratch_card_layout);
        mScratchCardInstructionTextView = mScratchCardLayout.findViewById(R.id.scratch_code_instructions);
        mScratchCardNoteTextView = mScratchCardLayout.findViewById(R.id.scratch_code_notes);
        mScratchCardCodeEditText = mScratchCardLayout.findViewById(R.id.scratch_code_edittext);
        mScratchCardErrorTextView = mScratchCardLayout.findViewById(R.id.scratch_code_error_text_view);

        // common layer
        mSubmitPaymentButton = rootView.findViewById(R.id.button_recharge);

        // Looked up inside mBillingAccountLayout; the selector arrow shows only when
        // setupBillingAccount finds more than one account.
        mBillingAccountSelector = mBillingAccountLayout.findViewById(R.id.selector);
        mBillingAccountRegisteredGroup = mBillingAccountLayout.findViewById(R.id.auto_top_up_at_least_one_billing_account_group);
        mBillingAccountNumberTextView = mBillingAccountLayout.findViewById(R.id.auto_top_billing_account_number_text_view);
        mBillingAccountEmptyTextView = mBillingAccountLayout.findViewById(R.id.auto_top_up_no_one_billing_account_text_view);

        // The empty message shows until setupBillingAccount gets a non-empty list and swaps it for
        // the account group.
        mBillingAccountEmptyTextView.setVisibility(View.VISIBLE);

        mRegisteredCreditCardGroup = mRegisteredCreditCardLayout.findViewById(R.id.auto_top_up_at_least_one_credit_card_group);
        mRegisteredCreditCardGroup.setVisibility(View.VISIBLE);
        mCreditCardPanTextView = mRegisteredCreditCardLayout.findViewById(R.id.auto_top_up_credit_card_pan_text_view);
        mCreditCardExpireTextView = mRegisteredCreditCardLayout.findViewById(R.id.auto_top_up_credit_card_expire_date_text_view);
        mCreditCardExpireImageView = mRegisteredCreditCardLayout.findViewById(R.id.auto_top_up_credit_card_expire_date_image_view);
        mPayPalHelpRememberImageView = mPayPalLayout.findViewById(R.id.image_remember_pm);
        // Looked up from the root, unlike the other registered card views, and set from the card's
        // network in setupCreditCardRegisteredWidget.
        mCreditCardTypeImageView = rootView.findViewById(R.id.auto_top_up_credit_card_company_image_view);
        mCreditCardSaveCheckBox = mNewCreditCardLayout.findViewById(R.id.saveCardCheckBox);
        mDisclaimerRicarica = rootView.findViewById(R.id.disclaimer_ricarica);

        //SetOnClickListener Icon (?)
        mRegisteredCreditCardLayout.findViewById(R.id.imageHelpMail).setOnClickListener(this);
        mNewCreditCardLayout.findViewById(R.id.imageHelpSaveCard).setOnClickListener(this);
        mNewCreditCardLayout.findViewById(R.id.imageHelpMail).setOnClickListener(this);

        // Each init starts on CREDIT_CARD; the payment method observer registered later in
        // setupObservers receives this value and builds the credit card layer.
        mViewModel.setCurrentPaymentMethod(PaymentMethod.CREDIT_CARD);

    }

    /**
     * Registers the observers that keep the form in step with the view model. isMono is read once
     * here, after init has set the limit flag, so later changes to that flag do not reach these
     * lambdas.
     */
    private void setupObservers() {
        final boolean isMono = mViewModel.isLimitedForMonoLineWithMultiSimAccount();

        mViewModel.getPayPalFirstStepSuccess().removeObservers(getViewLifecycleOwner());
        // A non-null url means the first PAYPAL step succeeded: the old result observers are
        // dropped, confirmPayPal runs, and windResponseObserver is attached for the final result.
        mViewModel.getPayPalFirstStepSuccess().observe(getViewLifecycleOwner(), url -> {
            if (url != null) {
                mViewModel.getResultLiveData().removeObservers(this);
                mViewModel.confirmPayPal(url);
                mViewModel.getResultLiveData().observe(getViewLifecycleOwner(), windResponseObserver);
            }
        });

        // Only a true value rebuilds the registered card and billing account widgets; false and
        // null are ignored.
        mViewModel.getCreditCardOrBillingAccountFavoritesChanged().observe(getViewLifecycleOwner(), cof -> {
            if (cof != null) {
                if (cof) {
                    setupCreditCardRegisteredWidget();
                    setupBillingAccountRegisteredWidget();
                }
            }
        });

        mViewModel.getLines().observe(getViewLifecycleOwner(), this::updateLinesSpinner);

        // Every change of method updates the spinner's other-number entry, the visible layer, the
        // widget, the submit button and the terms text, which is hidden only for SCRATCH_CARD.
        mViewModel.getCurrentPaymentMethodLiveData().observe(getViewLifecycleOwner(), paymentMethod -> {
            if (paymentMethod != null) {
                // The other-number entry stays for every method except BILLING_ACCOUNT, SME
                // included. manageLineSpinnerAdapter needs the lines spinner to already hold its
                // adapter.
                manageLineSpinnerAdapter(paymentMethod != PaymentMethod.BILLING_ACCOUNT);

                paymentMethodChanged(paymentMethod);
                mPaymentMethodWidget.setCurrentPaymentMethod(paymentMethod);

                updateConfirmButtonState();
                if (paymentMethod.equals(PaymentMethod.SCRATCH_CARD)) {
                    mTermsTextView.setVisibility(View.GONE);
                } else {
                    mTermsTextView.setVisibility(View.VISIBLE);
                }
            }
        });

        mViewModel.getAmountItemListLiveData().observe(getViewLifecycleOwner(), this::updateAmountSpinner);

        // In mono mode the PAYPAL agreement views are hidden and no agreement is kept. Otherwise
        // the first agreement in a non-empty list is used, and an empty or null list shows the
        // new-agreement text.
        mViewModel.getPayPalAgreementLiveData().observe(getViewLifecycleOwner(), agreementPayPalList -> {
            if (isMono) {
                setupDefaultPaypalViews(View.GONE);
                return;
            }

            if (agreementPayPalList != null && agreementPayPalList.size() != 0) {
                mViewModel.setAgreementPayPal(agreementPayPalList.get(0));

                mPayPalAgreementGroup.setVisibility(View.VISIBLE);
                mPayPalAgreementTextView.setVisibility(View.VISIBLE);
                mPayPalNewAgreementTextView.setVisibility(View.GONE);
            } else {
                setupDefaultPaypalViews(View.VISIBLE);
            }
        });

        // P1
        if (isMono) {
            // Mono mode disables the BILLING_ACCOUNT button in the widget. Otherwise the tutorial
            // request passes false, which still shows it only while the limit flag is off.
            mPaymentMethodWidget.disableContoButton();
        } else {
            showPSD2Tutorial(false);
        }

        // Both widgets are set up at the end and again whenever the favourites flag turns true.
        setupBillingAccountRegisteredWidget();

        setupCreditCardRegisteredWidget();
    }

    // adds or removes the "other number" entry at the end of the lines spinner
    private void manageLineSpinnerAdapter(Boolean showOtherNumber) {
        ArrayAdapter linesAdapter = (TopUpSpinnerAdapter) mLinesSpinner.getAdapter();
        // The entry is found by comparing the last item's name to the other-number string, so the
        // adapter must hold at least one item, and the entry must stay last, as updateLinesSpinner
        // puts it.
        NamedValue lastItem = (NamedValue) linesAdapter.getItem(linesAdapter.getCount() - 1);
        boolean hasOtherNumber = lastItem.getName().equals(getString(R.string.top_up_spinner_phone_number_other));
        if (showOtherNumber) {
            if (!hasOtherNumber) {
                String otherNumberText = getString(R.string.top_up_spinner_phone_number_other);
                // The new entry has a null value, so selecting it makes the spinner listener treat
                // it as another number with no Line.
                linesAdapter.add(new NamedValue(otherNumberText, null));
                linesAdapter.notifyDataSetChanged();
            }
        } else if (hasOtherNumber) {
            linesAdapter.remove(lastItem);
            linesAdapter.notifyDataSetChanged();
        }
    }

    private void setupCreditCardRegisteredWidget() {
        // Earlier card list observers tied to the fragment are dropped before a new one bound to
        // the view lifecycle is added.
        mViewModel.getCreditCardListLiveData().removeObservers(this);

        mViewModel.getCreditCardListLiveData().observe(getViewLifecycleOwner(), creditCardInfoList -> {
            final boolean isP1 = mViewModel.isLimitedForMonoLineWithMultiSimAccount();
            // In P1 mode a non-empty card list leads to the selective popup and an empty or null
            // one to the tutorial; the rest of this observer then does nothing.
            if (isP1) {
                if (creditCardInfoList != null && !creditCardInfoList.isEmpty()) {
                    showSelectivePopUp();
                } else {
                    showPSD2Tutorial(true);
                }
            }

            if (creditCardInfoList != null && !isP1) {
                // A non-null list sets the flag, and the payment method observer added right after
                // runs paymentMethodChanged, which uses the flag to pick the registered or new
                // card layout.
                mShowRegisteredCard = creditCardInfoList.size() > 0;
                mViewModel.getCurrentPaymentMethodLiveData().observe(getViewLifecycleOwner(), paymentMethod -> {
                    if (paymentMethod != null) {
                        paymentMethodChanged(paymentMethod);
                    }
                });

                if (mShowRegisteredCard) {
                    // With a registered card the disclaimer is hidden and tapping the card opens
                    // the list of cards.
                    mDisclaimerRicarica.setVisibility(View.GONE);
                    mRegisteredCreditCardLayout.setOnClickListener(view -> mViewModel.goToSingleCreditCardList());

                    // The card shown is whichever one retrieveCurrentCreditCard picks from the
                    // list; the lines below expect it to be non-null.
                    final CreditCard creditCard = mViewModel.retrieveCurrentCreditCard(creditCardInfoList);

                    mCreditCardPanTextView.setText(StringsHelper.fromHtml(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                                    getArchBaseActivity().getResources().getString(R.string.top_up_credit_card_number_format),
                                    creditCard.getTruncatedPan())));

                    // isExpired3 with server time picks the expired or valid wording, and the line
                    // below shows the warning icon only for an expired card.
                    mCreditCardExpireTextView.setText(StringsHelper.fromHtml(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                            getResources().getString(creditCard.isExpired3(mTimeProvider) ?
                                    R.string.top_up_credit_card_expired_format : R.string.top_up_credit_card_expire_format),
                            creditCard.getFormattedExpirationDate())));

                    mCreditCardExpireImageView.setVisibility(creditCard.isExpired3(mTimeProvider) ? View.VISIBLE : View.GONE);


                    // A card with no network falls back to the generic card icon; otherwise
                    // Extensions.getNetworkIcon maps the network to a drawable.
                    int creditCardImageResource;
                    final CardNetwork cardType = creditCard.getNetwork();
                    if (cardType != null) {
                        creditCardImageResource = Extensions.getNetworkIcon(cardType);
                    } else {
                        creditCardImageResource = R.drawable.credit_card_icon;
                    }
                    mCreditCardTypeImageView.setImageResource(creditCardImageResource);

                    updateConfirmButtonState();
                }
                // Runs for every non-null list outside P1 mode, whether or not any card is
                // registered.
                mViewModel.askRefreshViews();
            }
        });
    }

    private void setupBillingAccountRegisteredWidget() {
        // The list is narrowed to the selected line's accounts. With no selected line, as when
        // another number is typed, the full list goes to setupBillingAccount.
        mViewModel.getBillingAccountListLiveData().observe(getViewLifecycleOwner(), billingAccountList -> {
            Pair<Line, Integer> pair = mViewModel.getSelectedLineForTopUp();
            List<BillingAccount> billingAccountListFiltered = billingAccountList;
            if (pair != null) {
                billingAccountListFiltered = mViewModel.filterBillingAccountForThisLine(pair.first);
            }
            setupBillingAccount(billingAccountListFiltered);
            // Any non-empty filtered list calls showSelectivePopUp, which does anything only in P1
            // mode when the popup has not been seen.
            if (billingAccountListFiltered != null && !billingAccountListFiltered.isEmpty()) {
                showSelectivePopUp();
            }
        });
    }

    /**
     * Each non-null emission builds a new adapter and listener, while a null list keeps the old
     * spinner. Position 0 never changes the amount or method, but it still refreshes the submit
     * button.
     */
    private void updateAmountSpinner(List<app.topup4.OfferItem> amounts) {
        if (amounts != null) {
            final AmountsAdapter amountsAdapter = new AmountsAdapter(getArchBaseActivity(), amounts);
            mAmountSpinner.setAdapter(amountsAdapter);
            mAmountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position > 0) {
                        final app.topup4.OfferItem topUpAmountItem = (app.topup4.OfferItem) parent.getSelectedItem();
                        // The item named with the generic_code string switches to SCRATCH_CARD and
                        // is still stored as the selected amount below.
                        if (topUpAmountItem.getName().equals(getString(R.string.generic_code))) {
                            mViewModel.setCurrentPaymentMethod(PaymentMethod.SCRATCH_CARD);
                            mViewModel.trackScratchCard();
                        } else {
                            TopUpOption topUpAmount = topUpAmountItem.getOption();
                            if (topUpAmount != null) {
                                mAmountTextView.setText(topUpAmount.getLabel());
                                checkSpecialTopUpAmount(topUpAmount);
                            }
                            // Choosing a normal amount while SCRATCH_CARD is active goes back to
                            // CREDIT_CARD, since the scratch layer hides the widget and gives no
                            // other way out.
                            PaymentMethod currentPaymentMethod = mViewModel.getCurrentPaymentMethodLiveData().getValue();
                            if (currentPaymentMethod != null && currentPaymentMethod.equals(PaymentMethod.SCRATCH_CARD)) {
                                mViewModel.setCurrentPaymentMethod(PaymentMethod.CREDIT_CARD);
                            }
                        }

                        mViewModel.setSelectedAmount(topUpAmountItem, position);
                    }
                    updateConfirmButtonState();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            // The starting selection is the index that the adapter's getIndexOfAmount returns for
            // -1.0.
            int indexOfDefaultAmount = amountsAdapter.getIndexOfAmount(-1.0);
            mAmountSpinner.setSelection(indexOfDefaultAmount);
        }
    }

    /**
     * The description needs both text and link. The label and value rows need only the value.
     */
    private void showSpecialTopUpResultFields(@NonNull SpecialTopUpData specialTopUp) {
        if (!TextUtils.isEmpty(specialTopUp.getDescription()) && !TextUtils.isEmpty(specialTopUp.getLink())) {
            mResultSpecialTopUpDescriptionTextView.setVisibility(View.VISIBLE);
            // The whole description is underlined, and tapping it opens the special link through
            // the view model.
            mResultSpecialTopUpDescriptionTextView.setText(formatSpecialTopUpDescriptionText(specialTopUp.getDescription()));
            mResultSpecialTopUpDescriptionTextView.setOnClickListener(
                    view -> mViewModel.openSpecialTopUpLink(specialTopUp.getLink())
            );
        }

        if (!TextUtils.isEmpty(specialTopUp.getSpecialValue())) {
            mResultSpecialTopUpLabelTextView.setVisibility(View.VISIBLE);
            mResultSpecialTopUpValueTextView.setVisibility(View.VISIBLE);
            mResultSpecialTopUpLabelTextView.setText(getString(R.string.top_up_special_thk_page_label));
            mResultSpecialTopUpValueTextView.setText(specialTopUp.getSpecialValue());
        }
    }

    private SpannableString formatSpecialTopUpDescriptionText(String textToUnderline) {
        SpannableString spanString = new SpannableString(textToUnderline);
        spanString.setSpan(new UnderlineSpan(), 0, textToUnderline.length(), 0);
        return spanString;
    }

    /**
     * Enables the submit button only when three checks pass: method, line and amount. Example:
     * PAYPAL with a typed other number in both fields matching and an amount enabled;
     * BILLING_ACCOUNT with no accounts stays disabled.
     */
    private void updateConfirmButtonState() {
        final PaymentMethod selectedPaymentMethod = mViewModel.getCurrentPaymentMethodLiveData().getValue();
        boolean isValidPaymentMethod;

        final boolean isScratchCard = PaymentMethod.SCRATCH_CARD.equals(selectedPaymentMethod);
        final boolean isCreditCard = PaymentMethod.CREDIT_CARD.equals(selectedPaymentMethod);

        // SCRATCH_CARD and CREDIT_CARD pass this step at once; a bad scratch code or an expired
        // card is caught only by the submit click.
        if (isScratchCard || isCreditCard) {
            isValidPaymentMethod = true;
        } else {
            isValidPaymentMethod = hasValidPaymentMethod(selectedPaymentMethod);
        }

        Pair<Line, Integer> line = mViewModel.getSelectedLineForTopUp();

        boolean isValidLine = line != null;

        // With no listed line selected, a valid matching pair of typed numbers counts as the line.
        if (!isValidLine) {
            isValidLine = validateOtherPhoneNumber();
        }

        // SCRATCH_CARD needs no amount, because the code itself carries it.
        boolean isValidAmount = mViewModel.getSelectedAmount() != null || isScratchCard;

        mSubmitPaymentButton.setEnabled(isValidPaymentMethod && isValidLine && isValidAmount);
    }

    /**
     * True only when the last list that setupBillingAccount handled was non-empty.
     */
    private boolean hasValidBillingAccount() {
        return mShowRegisteredBillingAccount;
    }

    /**
     * Null and CREDIT_CARD give false, SCRATCH_CARD checks the stored code, BILLING_ACCOUNT and
     * SME need a registered account, and any other method passes only if it is PAYPAL.
     */
    private boolean hasValidPaymentMethod(@Nullable PaymentMethod paymentMethod) {
        if (paymentMethod == null) {
            return false;
        } else if (paymentMethod.equals(PaymentMethod.CREDIT_CARD)) {
            return false;
        } else if (paymentMethod.equals(PaymentMethod.SCRATCH_CARD)) {
            return ValidationHelper.isValidScratchCode(mViewModel.getScratchCode());
        } else if (paymentMethod.equals(PaymentMethod.BILLING_ACCOUNT) ||
                paymentMethod.equals(PaymentMethod.SME)) {
            return hasValidBillingAccount();
        } else {
            return paymentMethod.equals(PaymentMethod.PAYPAL);
        }
    }

    /**
     * Shows the layer for the given method and hides the others. BILLING_ACCOUNT and SME share one
     * layer, and any other value changes nothing.
     */
    private void paymentMethodChanged(@NonNull PaymentMethod paymentMethod) {
        switch (paymentMethod) {
            case CREDIT_CARD:
                if (!mShowRegisteredCard) {
                    mNewCreditCardLayout.setVisibility(View.VISIBLE);
                    mRegisteredCreditCardLayout.setVisibility(View.GONE);
                    // Both card layouts have a view with the same id, so emailField and
                    // mTermsMailTextView are bound again here on each credit card change, to the
                    // layout that is visible; emailField is assigned nowhere else.
                    emailField = mNewCreditCardLayout.findViewById(R.id.pec_email_edit_text);
                    mTermsMailTextView = mNewCreditCardLayout.findViewById(R.id.top_up_terms_mail_text_view_psd2);
                } else {
                    mNewCreditCardLayout.setVisibility(View.GONE);
                    mRegisteredCreditCardLayout.setVisibility(View.VISIBLE);
                    emailField = mRegisteredCreditCardLayout.findViewById(R.id.pec_email_edit_text);
                    mTermsMailTextView = mRegisteredCreditCardLayout.findViewById(R.id.top_up_terms_mail_text_view_psd2);
                }
                mPaymentMethodTextView.setText(getString(R.string.top_up_credit_card));
                mPayPalLayout.setVisibility(View.GONE);
                mScratchCardLayout.setVisibility(View.GONE);
                mBillingAccountLayout.setVisibility(View.GONE);
                mPaymentMethodWidget.setVisibility(View.VISIBLE);
                // Replaces the customer observer each time; once the personal data arrives it
                // fills mail, the email field and the terms text for the layout just chosen.
                mViewModel.getWindManager().getCustomer().removeObservers(getViewLifecycleOwner());
                mViewModel.getWindManager().getCustomer().observe(getViewLifecycleOwner(), customer -> {
                    if (customer != null && customer.getData() != null && customer.getData().getPersonalData() != null) {
                        mail = customer.getData().getPersonalData().getEmail();
                        emailField.setEmail(mail);
                        String termsText = mViewModel.getEmailTermsMessage(getArchBaseActivity(), mail);
                        mTermsMailTextView.setText(termsText);
                    }
                });

                break;
            case PAYPAL:
                mPaymentMethodTextView.setText(getString(R.string.top_up_pay_pal));
                mPayPalLayout.setVisibility(View.VISIBLE);
                mNewCreditCardLayout.setVisibility(View.GONE);
                mRegisteredCreditCardLayout.setVisibility(View.GONE);
                mScratchCardLayout.setVisibility(View.GONE);
                mBillingAccountLayout.setVisibility(View.GONE);
                mPaymentMethodWidget.setVisibility(View.VISIBLE);
                break;
            case BILLING_ACCOUNT:
            case SME:
                showBillingAccountLayer();
                break;
            case SCRATCH_CARD:
                mPaymentMethodTextView.setText(getString(R.string.top_up_scratch_card_payment_method_name));
                // The widget is hidden for SCRATCH_CARD, so the user leaves this method only by
                // picking a normal amount.
                mScratchCardLayout.setVisibility(View.VISIBLE);
                mBillingAccountLayout.setVisibility(View.GONE);
                mPayPalLayout.setVisibility(View.GONE);
                mNewCreditCardLayout.setVisibility(View.GONE);
                mRegisteredCreditCardLayout.setVisibility(View.GONE);
                mPaymentMethodWidget.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by mono mode, which passes GONE, and the no-agreement case, which passes VISIBLE.
     * Both clear the stored agreement, so a later PAYPAL payment counts as new.
     */
    private void setupDefaultPaypalViews(int visibility) {
        mPayPalAgreementGroup.setVisibility(visibility);
        mPayPalNewAgreementTextView.setVisibility(View.VISIBLE);
        mPayPalAgreementTextView.setVisibility(View.GONE);
        mViewModel.setAgreementPayPal(null);
    }

    /**
     * Shared by BILLING_ACCOUNT and SME; which account shows is set apart in setupBillingAccount.
     */
    private void showBillingAccountLayer() {
        mPaymentMethodTextView.setText(getString(R.string.top_up_account_button));
        mBillingAccountLayout.setVisibility(View.VISIBLE);
        mPayPalLayout.setVisibility(View.GONE);
        mScratchCardLayout.setVisibility(View.GONE);
        mNewCreditCardLayout.setVisibility(View.GONE);
        mRegisteredCreditCardLayout.setVisibility(View.GONE);
        mPaymentMethodWidget.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the list as: select hint, the current line if eligible, the other eligible lines not
     * equal to it by getId(), then "other number". Example: a PRE current line plus one PRE line and
     * one POST line without isSme() gives [hint, current, the PRE line, other number]. Null lines or
     * no current line return early and leave the old adapter in place.
     */
    private void updateLinesSpinner(@Nullable final List<Line> lines) {
        if (lines == null) {
            return;
        }

        // The hint is always first and the other-number entry always last, which
        // manageLineSpinnerAdapter and the final setSelection rely on.
        final ArrayList<NamedValue> phoneNumbers = new ArrayList<>();
        final String defaultNumber = getString(R.string.top_up_spinner_phone_number);
        final NamedValue selectHint = new NamedValue(defaultNumber, null);
        final String defaultOtherNumber = getString(R.string.top_up_spinner_phone_number_other);
        final NamedValue otherHint = new NamedValue(defaultOtherNumber, null);
        phoneNumbers.add(selectHint);

        final Line currentLine = mViewModel.getCurrentLine();

        if (currentLine == null) {
            return;
        }

        // huge condition to add current line
        if (!currentLine.isCeased() &&
                (currentLine.getContractType() == PaymentType.PRE ||
                (currentLine.getContractType() == PaymentType.POST && currentLine.isSme()))) {
            // A line is eligible when it is not ceased and it is PRE, or POST and SME.
            phoneNumbers.add(new NamedValue(currentLine.getId(), currentLine));
        }

        // Other lines pass the same test as the current line and are skipped when their getId
        // equals it, so the current line is not listed twice; getId of the current line must be
        // non-null.
        for (final Line line : lines) {
            if (!line.isCeased() && (line.getContractType() == PaymentType.PRE ||
                    (line.getContractType() == PaymentType.POST && line.isSme())) &&
                    !currentLine.getId().equals(line.getId())) {
                phoneNumbers.add(new NamedValue(line.getId(), line));
            }
        }

        phoneNumbers.add(otherHint);

        final TopUpSpinnerAdapter topUpSpinnerAdapter = new TopUpSpinnerAdapter(getArchBaseActivity(), phoneNumbers);
        mLinesSpinner.setAdapter(topUpSpinnerAdapter);
        // Position 1 is the current line when it is eligible, or else the first other line.
        // Example: an ineligible current line and no others give [hint, other number], so position
        // 1 opens the other-number fields.
        mLinesSpinner.setSelection(1);
        mLinesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the hint and changes no state.
                if (position > 0) {
                    final NamedValue selectedItem = (NamedValue) parent.getSelectedItem();
                    if (selectedItem.getName().equals(getString(R.string.top_up_spinner_phone_number_other))) {
                        // Passing true disables BILLING_ACCOUNT, so account payment is not offered
                        // for a typed number, and the fields are cleared for new input.
                        showContoAsPaymentMethod(true);
                        mOtherPhoneNumberConstraintLayout.setVisibility(View.VISIBLE);
                        mViewModel.setOtherLineSelected(true);
                        mOtherPhoneNumberEditText.setText("");
                        mOtherPhoneNumberConfirmationEditText.setText("");

                    } else {
                        showContoAsPaymentMethod(false);
                        mOtherPhoneNumberConstraintLayout.setVisibility(View.GONE);
                        mViewModel.setOtherLineSelected(false);
                    }

                    // The other-number entry has a null value, so no line is stored and accounts
                    // are filtered for null.
                    final Line line = (Line) selectedItem.getValue();
                    if (line != null) {
                        mViewModel.setSelectedLine(line.getId(), position);
                    }
                    setupBillingAccount(mViewModel.filterBillingAccountForThisLine(line));
                }
                updateConfirmButtonState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // set back last selected line if the user remain on the page for this app session
        if (mViewModel.getSelectedLineForTopUp() != null) {
            // The saved position is restored, and the line's account list is shown again.
            mLinesSpinner.setSelection(mViewModel.getSelectedLineForTopUp().second);
            setupBillingAccount(mViewModel.filterBillingAccountForThisLine(mViewModel.getSelectedLineForTopUp().first));
        }

        // A chosen other number wins over the saved position: the last index is the other-number
        // entry.
        if (mViewModel.isOtherLineSelected()) {
            mOtherPhoneNumberConstraintLayout.setVisibility(View.VISIBLE);
            mLinesSpinner.setSelection(phoneNumbers.size() - 1);
            setupBillingAccount(mViewModel.filterBillingAccountForThisLine(null));
        } else {
            mOtherPhoneNumberConstraintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The two fields must match exactly before the number is checked. Example: "3331234567" and
     * "333 1234567" return false without reaching isValidPhoneNumber.
     */
    private boolean validateOtherPhoneNumber() {
        String phoneNumber = mOtherPhoneNumberEditText.getText().toString();
        if (phoneNumber.equals(mOtherPhoneNumberConfirmationEditText.getText().toString())) {
            return ValidationHelper.isValidPhoneNumber(phoneNumber);
        }
        return false;
    }

    /**
     * true disables BILLING_ACCOUNT and false makes it available again; each is skipped if the
     * widget is already in that state.
     */
    private void showContoAsPaymentMethod(Boolean show) {
        boolean isContoPaymentMethodAvailable = mPaymentMethodWidget.isPaymentMethodAvailable(PaymentMethod.BILLING_ACCOUNT);
        if (show) {
            if (isContoPaymentMethodAvailable) {
                mPaymentMethodWidget.disablePaymentMethod(PaymentMethod.BILLING_ACCOUNT);
            }
        } else {
            if (!isContoPaymentMethodAvailable) {
                mPaymentMethodWidget.setAvailablePaymentMethod(PaymentMethod.BILLING_ACCOUNT);
            }
        }
    }

    /**
     * A null list or the limit flag leaves the layer as it is. The shown number has its stars
     * removed and gets a fixed "***" prefix, so "****1234" becomes "***1234". The type label is
     * postal bill or credit card when getPaymentMethod() matches them ignoring case, and the cc label otherwise.
     */
    private void setupBillingAccount(@Nullable List<BillingAccount> billingAccountList) {
        if (billingAccountList == null || mViewModel.isLimitedForMonoLineWithMultiSimAccount()) {
            return;
        }

        // The flag is updated only when a list is processed, so a null list or the limit flag
        // keeps the old value.
        mShowRegisteredBillingAccount = billingAccountList.size() > 0;

        if (mShowRegisteredBillingAccount) {
            enableBillingAccountClick(billingAccountList);

            mBillingAccountRegisteredGroup.setVisibility(View.VISIBLE);
            mBillingAccountEmptyTextView.setVisibility(View.GONE);
            // Only one account is shown and stored, the one getBillingAccount picks; its attribute
            // and method must be non-null for the lines below.
            final BillingAccount billingAccount = mViewModel.getBillingAccount(billingAccountList);
            final String billingAccountNumber = "***" + billingAccount.getPaymentMethodAttribute().replace("*", "");
            String billingAccountNumberTextFormatted;
            if (billingAccount.getPaymentMethod().equalsIgnoreCase(getResources().getString(R.string.top_up_response_payment_type_postal_bill))) {
                billingAccountNumberTextFormatted = String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                        getArchBaseActivity().getResources().getString(R.string.top_up_billing_number_formatter),
                        getArchBaseActivity().getResources().getString(R.string.top_up_response_payment_type_postal_bill),
                        billingAccountNumber);
            } else if (billingAccount.getPaymentMethod().equalsIgnoreCase(getResources().getString(R.string.top_up_response_payment_type_credit_card))) {
                billingAccountNumberTextFormatted = String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                        getArchBaseActivity().getResources().getString(R.string.top_up_billing_number_formatter),
                        getArchBaseActivity().getResources().getString(R.string.top_up_response_payment_type_credit_card),
                        billingAccountNumber);
            } else {
                billingAccountNumberTextFormatted = String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                        getArchBaseActivity().getResources().getString(R.string.top_up_billing_number_formatter),
                        getArchBaseActivity().getResources().getString(R.string.top_up_response_payment_type_cc),
                        billingAccountNumber);
            }
            // The arrow shows only with two or more accounts, matching enableBillingAccountClick,
            // which makes only such lists tappable.
            if (billingAccountList.size() > 1) {
                mBillingAccountSelector.setVisibility(View.VISIBLE);
            } else {
                mBillingAccountSelector.setVisibility(View.GONE);
            }
            mBillingAccountNumberTextView.setText(StringsHelper.fromHtml(billingAccountNumberTextFormatted));
            // Storing the account, then re-evaluating the button, lets BILLING_ACCOUNT and SME
            // pass hasValidPaymentMethod now that the flag is true.
            mViewModel.setBillingAccount(billingAccount);
            updateConfirmButtonState();
        } else {
            // With no accounts the empty text shows, and hasValidBillingAccount keeps the submit
            // button disabled for those methods.
            mBillingAccountRegisteredGroup.setVisibility(View.GONE);
            mBillingAccountEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The popup needs hasSpecialFlag() on the amount and the manager's permission for the given version string.
     */
    private void checkSpecialTopUpAmount(TopUpOption topUpAmount) {
        String debug = "checkSpecialTopUpAmount: isSpecialTopUpSelected = " + topUpAmount.getFlagSpecial();
        // Both conditions must hold; the amount passed on is the option's numeric value.
        if (topUpAmount.hasSpecialFlag() && mViewModel.getWindManager().isSpecialTopUpPopUpDisplayable("8.13.0")) {
            showSpecialTopUpInfoPopUp(topUpAmount.getAmount());
        }
    }

    private void showSpecialTopUpInfoPopUp(Double topUpAmount) {
        String specialTopupMessage;

        // Only amounts exactly 5 or 10 have a message; any other amount, such as 7.5, returns
        // without a dialog. The Double is unboxed here, so a null value throws.
        if (topUpAmount == 5) {
            specialTopupMessage = getString(R.string.top_up_special_terms_5);
        } else if (topUpAmount == 10) {
            specialTopupMessage = getString(R.string.top_up_special_terms_10);
        } else {
            return;
        }

        final String title = getString(R.string.top_up_special_popup_title);
        new WindDialog.Builder(getArchBaseActivity(), title)
                .addMessage(specialTopupMessage)
                .setCheckboxLabel(R.string.dialog_do_not_show_again_label)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean checkboxValue, String tag) {
                        // A ticked checkbox asks the view model to stop this popup; an unticked
                        // one closes the dialog and changes nothing.
                        if (checkboxValue) {
                            mViewModel.removeSpecialTopUpPopUp();
                        }
                    }
                })
                .setPositiveButtonMessage(R.string.dialog_fragment_d_button)
                .build()
                .show(getArchBaseActivity());
    }

    /**
     * Does anything only in P1 mode when the popup is not marked as seen. The dialog is built each
     * time but shown only when getSelectiveRechargePopUpShow is false and the static flag is
     * unset; otherwise the tutorial shows.
     */
    private void showSelectivePopUp() {
        final boolean isP1 = mViewModel.isLimitedForMonoLineWithMultiSimAccount();

        Boolean showSelectivePopUp = mViewModel.getSelectiveRechargePopUpShow();
        String selectiveRecharge = String.valueOf(showSelectivePopUp);
        if (isP1 && !mViewModel.isSelectivePopupSeen()) {

            // The text comes from Translations for the app language under the given key; an empty
            // or null result falls back to the bundled string.
            String selectiveMessage = Translations.Companion.getInstance().getString((LocaleHelper.getLanguage(getArchBaseActivity())), "BSN_TOPUP_01");
            if (TextUtils.isEmpty(selectiveMessage)) {
                selectiveMessage = getContext().getResources().getString(R.string.selective_recharge_info_detail);
            }

            WindDialog selectiveRechargePopUp = new WindDialog.Builder(getContext(),
                    WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO,
                    getString(R.string.app_name))
                    .addMessage(selectiveMessage)
                    .setPositiveButtonMessage(R.string.selective_recharge_sign_in_button)
                    .setNegativeButtonMessage(R.string.back_app)
                    .setButtonListener(new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick(boolean checkboxValue, String tag) {
                            // A registered user goes to sign-in; otherwise a logged sign-up starts
                            // and its result is observed below.
                            if (mViewModel.isAlreadyRegistered()) {
                                mViewModel.goToSignIn(RootCoordinator.Route.ON_BOARDING, OnBoardingMode.LOGIN_LOGGED);
                            } else {
                                mViewModel.initLoggedSignUp();
                                // The observer is bound to this fragment's view, and any earlier
                                // one is replaced.
                                mViewModel.getRegisterLoggedLiveData().removeObservers(getViewLifecycleOwner());
                                mViewModel.getRegisterLoggedLiveData().observe(getViewLifecycleOwner(), response -> {
                                    // On success the session is reset before the new sid and
                                    // onboarding type are set, so nothing from the old session
                                    // remains.
                                    if (response instanceof firebase.Success) {
                                        mViewModel.trackRegisterLogged(true);
                                        SessionState.getInstance().resetInstance();
                                        SessionState.getInstance().setSid(response.getData().getSid());
                                        SessionState.getInstance().setOnBoardingType(1);
                                        mViewModel.goToSignIn(RootCoordinator.Route.ON_BOARDING, OnBoardingMode.REGISTRATION_LOGGED);
                                    } else if (response instanceof Failure) {
                                        mViewModel.trackRegisterLogged(false);
                                        // ERR-REG-05 stores the usernames and code in
                                        // SessionState, opens the email-already-used onboarding
                                        // and shows the error; other failures only show the error.
                                        if (response.getError() != null && response.getError().getErrorCode().equals("ERR-REG-05")) {
                                            SessionState.getInstance().setUsernames(response.getData().getUsernames());
                                            SessionState.getInstance().setErrorCode(response.getError().getErrorCode());
                                            mViewModel.goToSignIn(RootCoordinator.Route.ON_BOARDING, OnBoardingMode.EMAIL_ALREADY_USED);
                                            mViewModel.postError(getContext(), response, true);
                                        } else {
                                            mViewModel.postError(getContext(), response);
                                        }
                                    }
                                });

                            }
                        }
                        @Override
                        public void negativeClick(boolean checkboxValue, String tag) {
                            // Dismissing with the negative button still shows the tutorial, as
                            // when the popup is skipped.
                            showPSD2Tutorial(true);
                        }
                    })
                    .build();

             if (!showSelectivePopUp && !popupAlreadyShown) {
                            selectiveRechargePopUp.show(getArchBaseActivity());
                            popupAlreadyShown = Boolean.TRUE;
                        } else {
                            showPSD2Tutorial(true);
                        }
        }
    }

    /**
     * Only a change in the hint counts. A visible hint with no view yet defers init to
     * onViewCreated, and each return to visible runs init again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (mIsFragmentVisible != isVisibleToUser) {
            mIsFragmentVisible = isVisibleToUser;

            if (isVisibleToUser && getView() != null) {
                init();
            }
        }
    }

    /**
     * The limit flag must be set before mViewModel.init and setupObservers, which read it. With no
     * root view, only the view model part runs.
     */
    private void init() {
        limitForMultilineNoCredentials();

        mViewModel.init();
        final View rootView = getView();

        if (rootView == null) {
            return;
        }

        findViews(rootView);
        setup();
        setupObservers();
    }

    private void limitForMultilineNoCredentials() {
        // Sets the limit from whether the line is authenticated with a multi-SIM account;
        // onDestroyView resets it to false.
        mViewModel.setIsLimitedForMonoLineWithMultiSimAccount(mViewModel.isLineAuthenticatedWithMultiSimAccount());
    }

    private void showPSD2Tutorial(boolean singleline) {
        // true shows the tutorial whenever the config arrives, and false only while the limit flag
        // is off. Each call adds another config observer.
        mViewModel.getAppConfig().observe(getViewLifecycleOwner(), appConfig -> {
            if (appConfig != null) {
                if (singleline) {
                    mViewModel.showPSD2Tutorial(this, getFragmentManager(), getContext(), appConfig.getTutorialPsd2());
                } else if (!mViewModel.isLimitedForMonoLineWithMultiSimAccount()) {
                    mViewModel.showPSD2Tutorial(this, getFragmentManager(), getContext(), appConfig.getTutorialPsd2());
                }
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container, since the fragment manager adds the view.
        return inflater.inflate(R.layout.fragment_top_up_psd2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the case where visibility came first: init waits for the view, and this call runs
        // it.
        if (mIsFragmentVisible) {
            init();
        }
        ((MutableLiveData) mViewModel.getSubmitPSD2LiveData()).setValue(null);
        mViewModel.getSubmitPSD2LiveData().observe(getViewLifecycleOwner(), response -> {
            if (response instanceof firebase.Success && response.getData() != null) {
                final SubmissionPSD2Response topUpConfirmationDTO = response.getData();
                // The transaction id is stored before the web view opens at the returned url with
                // the given redirect type.
                mViewModel.setSiaTransactionId(topUpConfirmationDTO.getTransactionIdValue());
                final PaymentRedirectRequest flowType = topUpConfirmationDTO.getSiaRedirectValue();
                final String url = topUpConfirmationDTO.getRedirectUrlValue();
                mViewModel.showSiaWebView(url, flowType);
            } else if (response instanceof Failure) {
                // Any failure gets the same generic message rather than the error details.
                showErrorDialog(getString(R.string.generic_error_long_message));
            }
        });
    }

    void showErrorDialog(@NonNull String text) {
        // Needs an attached activity that is an AppCompatActivity, because of the cast used to
        // show the dialog.
        WindDialog.Builder errDlg = new WindDialog.Builder(getActivity(), getActivity().getString(R.string.app_name));
        errDlg.addMessage(text)
                .setPositiveButtonMessage(R.string.generic_ok)
                .build().show((AppCompatActivity) getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageHelpMail:
                // Both imageHelpMail views reach this case. mail is still empty if no customer
                // data has arrived yet.
                new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, null ,getString(R.string.pop_up_title))
                        .addMessage(mViewModel.getEmailHelpMessage(getArchBaseActivity(), mail))
                        .setPositiveButtonMessage(R.string.generic_ok)
                        .setCancelable(true)
                        .build()
                        .show(getArchBaseActivity());
                break;
            case R.id.imageHelpSaveCard:
                new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, null ,getString(R.string.pop_up_title))
                        .addMessage(mViewModel.getCardHelpMessage(getArchBaseActivity()))
                        .setPositiveButtonMessage(R.string.generic_ok)
                        .setCancelable(true)
                        .build()
                        .show(getArchBaseActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses server time from getWindManager, so card expiry does not depend on the device
        // clock.
        mTimeProvider = () -> {
            return DateTimeHelper.getDateFromMilliSeconds(DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mViewModel.getWindManager()));
        };

        // Bound to the fragment's own lifecycle, not the view's. A true value clears the chosen
        // amount and then the flag, so it is handled once.
        mViewModel.getNewTabSelected().observe(this, newTab ->{
            if(newTab != null && newTab){
                mViewModel.clearSelectedAmount();
                mViewModel.clearNewTabSelected();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the limit so the next init computes it again before anything reads it.
        mViewModel.setIsLimitedForMonoLineWithMultiSimAccount(false);
    }
}
