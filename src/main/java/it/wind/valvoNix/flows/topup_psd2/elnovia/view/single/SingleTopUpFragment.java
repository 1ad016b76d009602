/*
 * Runs a single top-up screen: the user picks one of their lines or types another number, chooses
 * an amount and a payment method, submits, and then sees a result panel in place of the form.
 * Setup runs through init only once the fragment is both visible and has a view: it sets the
 * multi-SIM limit, starts the view model, binds views, wires listeners and then installs the
 * LiveData observers. The view model holds the working state (current payment method, selected
 * line and amount, scratch code, billing account, PayPal choices), and the fragment mirrors it
 * into visibility and text, recomputing the submit button through updateConfirmButtonState after
 * each change. Outcomes arrive on two LiveData streams: the submit stream observed in
 * onViewCreated, whose success opens a web view, and the result stream rendered by
 * windResponseObserver.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.view.single;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import c.a.a.b0;
import c.a.a.m0.g;
import c.a.a.o0.l;
import c.a.a.o0.m;
import c.a.a.s0.f.a_2;
import c.a.a.s0.m.b1.b_2;
import c.a.a.s0.m.f0;
import c.a.a.s0.m.g0;
import c.a.a.s0.m.v;
import c.a.a.s0.y.a1;
import c.a.a.s0.y.c_2;
import c.a.a.s0.y.d_2;
import c.a.a.s0.y.h0;
import c.a.a.s0.y.j;
import c.a.a.s0.y.j0;
import c.a.a.s0.y.k0;
import c.a.a.s0.y.l0;
import c.a.a.s0.y.n;
import c.a.a.s0.y.o;
import c.a.a.s0.y.o0;
import c.a.a.s0.y.v0;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.onboarding.OnBoardingMode;
import it.wind.valvoNix.flows.topup_psd2.elnovia.view.adapter.AmountsAdapter;
import it.wind.valvoNix.flows.topup_psd2.elnovia.view.adapter.TopUpSpinnerAdapter;
import it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel.SingleTopUpViewModel;
import it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.data.ValidationHelper;
import it.wind.valvoNix.helpers.ui.EmailErrorCheck;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.helpers.wind.pmw.PaymentMethodsSelectorWidget;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements View.OnClickListener only for the help icons registered at the end of findViews;
 * onClick tells them apart by view id, so any new view registered with this listener needs its own
 * case there.
 */
public class SingleTopUpFragment extends WindFragment implements View.OnClickListener {

    private static final String TAG = "SingleTopUpPSD2Fragment";

    /**
     * Filled by injectDependencies; bindViewModel passes it to ViewModelProviders, so injection
     * has to happen before binding or the factory is still null.
     */
    @Inject
    public TopUpViewModelFactory mViewModelFactory;

    private SingleTopUpViewModel mViewModel;

    /**
     * Lambda built in onCreate that returns a Date from the server time held by the view model's
     * manager; it is passed to the a(...) check on the selected or displayed card, which decides
     * whether the expired branch is taken.
     */
    private o0 mTimeProvider;

    private TextView mTermsMailTextView;
    private TextView mTermsTextView;
    private TextView mPaymentMethodTextView;
    private TextView mResultCodeTextView;
    private TextView mResultCodeLabelTextView;
    private TextView mResultSpecialTopUpDescriptionTextView;
    private TextView mResultSpecialTopUpLabelTextView;
    private TextView mResultSpecialTopUpValueTextView;
    private TextView mResultNumberTextView;
    private TextView mResultTitleTextView;
    private Button mUpdateButton;
    private TextView mDateTextView;
    private TextView mAmountTextView;
    private TextView mAmountLabelTextView;
    private TextView mAmountPaidTextView;
    private TextView mAmountPaidLabelTextView;
    private EditText mOtherPhoneNumberEditText;
    private EditText mOtherPhoneNumberConfirmationEditText;
    private PaymentMethodsSelectorWidget mPaymentMethodWidget;
    private View mRegisteredCreditCardLayout;
    private View mNewCreditCardLayout;
    private View mPayPalLayout;
    private View mBillingAccountLayout;
    private View mMainLayout;
    private View mResultLayout;
    private View mBillingAccountSelector;
    private Button mSubmitPaymentButton;

    private CheckBox mCreditCardSaveCheckBox;

    private Group mPayPalAgreementGroup;
    private TextView mPayPalNewAgreementTextView;
    private TextView mPayPalAgreementTextView;
    private CheckBox mPayPalRememberCheckBox;
    private TextView mCreditCardPanTextView;
    private TextView mCreditCardExpireTextView;
    private ImageView mCreditCardExpireImageView;
    private Group mRegisteredCreditCardGroup;
    private View mPayPalHelpRememberImageView;
    private ImageView mCreditCardTypeImageView;

    private TextView mScratchCardNoteTextView;
    private View mScratchCardLayout;
    private TextView mScratchCardInstructionTextView;
    private EditText mScratchCardCodeEditText;
    private TextView mScratchCardErrorTextView;

    private Group mBillingAccountRegisteredGroup;
    private TextView mBillingAccountNumberTextView;
    private TextView mBillingAccountEmptyTextView;

    /**
     * Built in setup and attached to the result LiveData only after a non-credit-card submit or a
     * PayPal confirmation; every attach is preceded by removeObservers(this), so at most one copy
     * from this fragment listens at a time.
     */
    private Observer<l<a1>> windResponseObserver;

    private Spinner mAmountSpinner;
    private Spinner mLinesSpinner;
    private View mOtherPhoneNumberConstraintLayout;

    private TextView mSelectBillingAccountInstruction;

    private b_2 mAppConfig;

    /**
     * Mirrors the last value given to setUserVisibleHint; onViewCreated uses it to decide whether
     * init can run at once or must wait for the hint.
     */
    private boolean mIsFragmentVisible = false;
    /**
     * True when the last list handled by setupBillingAccount had at least one entry;
     * hasValidPaymentMethod returns it for billing account and SME. It keeps its previous value
     * when setupBillingAccount skips a null list or the limited multi-SIM case.
     */
    private boolean mShowRegisteredBillingAccount = false;
    /**
     * Set by the credit card list observer to whether the list is non-empty; paymentMethodChanged
     * reads it to choose between the registered card layout and the new card layout.
     */
    private boolean mShowRegisteredCard = false;
    /**
     * Static, so the flag is shared by every instance of this fragment for the life of the
     * process; once the selective recharge dialog has been shown, later setups show the tutorial
     * instead.
     */
    private static Boolean popupAlreadyShown = false;

    /**
     * Null until paymentMethodChanged handles CREDIT_CARD, which points it at the email widget
     * inside whichever card layout is visible; the credit card branch of the submit click reads
     * it.
     */
    private EmailErrorCheck emailField;
    private TextView mDisclaimerRicarica;

    /**
     * Last customer email loaded in the credit card branch of paymentMethodChanged; the mail help
     * dialog in onClick builds its text from it, so it stays empty until customer data has
     * arrived.
     */
    private String mail = "";

    @Override
    public void injectDependencies() {
        // Fills mViewModelFactory from the top-up component; it has to run before bindViewModel.
        DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(this);
    }

    @Override
    public void bindViewModel() {
        // Scoped to this fragment, so the same view model instance is returned across view
        // re-creation and keeps the selected line, amount and method.
        mViewModel = ViewModelProviders
                .of(this, mViewModelFactory)
                .get(SingleTopUpViewModel.class);
        mViewModel.setContext(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //noinspection ConstantConditions
        return inflater.inflate(R.layout.fragment_top_up_psd2,container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lambda reads mViewModel only when it is invoked, so it works even though it is
        // created here; any expiry check must happen after bindViewModel.
        mTimeProvider = () -> DateTimeHelper.getDateFromMilliSeconds(DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mViewModel.getWindManager()));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If the visibility hint arrived before the view existed, setUserVisibleHint could not run
        // init, so it runs here; otherwise init waits for setUserVisibleHint.
        if (mIsFragmentVisible) {
            init();
        }
        ((MutableLiveData) mViewModel.getSubmitPSD2LiveData()).setValue(null);
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed and a new one is added on the next onViewCreated.
        mViewModel.getSubmitPSD2LiveData().observe(getViewLifecycleOwner(), response -> {
            // Success case: an n response with a non-null payload. Its values are stored as the
            // transaction id in the view model and then used as the web view type and URL to open.
            if ((response instanceof c.a.a.o0.n)
                && (response.b() != null)) {
                k0 submitPSD2 = response.b();
                mViewModel.setSiaTransactionId(submitPSD2.f());
                h0 webviewType = submitPSD2.e();
                String urlSia = submitPSD2.d();

                mViewModel.showSiaWebView(urlSia, webviewType);
            } else if (response instanceof m) {
                String error_title = getString(R.string.generic_error_long_message);
                showErrorDialog(error_title);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the multi-SIM limit on view teardown; init recomputes it through
        // limitForMultilineNoCredentials before anything reads it again.
        mViewModel.setIsLimitedForMonoLineWithMultiSimAccount(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Acts only on real changes, so a repeated hint with the same value does not rerun init.
        if (mIsFragmentVisible != isVisibleToUser) {
            mIsFragmentVisible = isVisibleToUser;
            // getView() is null before onCreateView completes; in that case onViewCreated runs
            // init later because mIsFragmentVisible is already true.
            if (mIsFragmentVisible && getView() != null)
                init();
        }
    }

    private void init() {
        // The limit flag is set before mViewModel.init() and before setupObservers, which reads it
        // to decide on the selective recharge dialog, the disabled billing button and the hidden
        // PayPal agreement group.
        limitForMultilineNoCredentials();
        mViewModel.init();

        final View view = getView();
        // The view model has already been started at this point, but without a view there is
        // nothing to bind, so binding is left to the next call.
        if (view == null) return;
        // With false, the tutorial appears only when the line is not under the multi-SIM limit;
        // the limited case shows it later from the selective recharge dialog path.
        showPSD2Tutorial(false);

        // Order matters: findViews must assign the views before setup attaches listeners to them,
        // and setup must create windResponseObserver before setupObservers can attach it in the
        // PayPal confirmation path.
        findViews(view);
        setup();
        setupObservers();
    }

    private void checkSpecialTopUpAmount(final c_2 topUpAmount) {
        String message = "checkSpecialTopUpAmount: isSpecialTopUpSelected = " + topUpAmount.j();
        // The popup needs both the amount's m() flag and the manager's permission for the given
        // key; the amount passed on is g(), which showSpecialTopUpInfoPopUp compares against 5 and
        // 10.
        if (topUpAmount.m()
                && mViewModel.getWindManager().isSpecialTopUpPopUpDisplayable("8.6.2")) {
            showSpecialTopUpInfoPopUp(topUpAmount.g());
        }
    }

    private void enableBillingAccountClick(@NonNull final List<j> billingAccounts) {
        // With one account there is nothing to choose, so the layout's click listener is cleared;
        // with two or more a tap opens the account list.
        if (billingAccounts.size() > 1) {
            mBillingAccountLayout.setOnClickListener(v -> mViewModel.goToSingleBillingAccountList());
        } else {
            mBillingAccountLayout.setOnClickListener(null);
        }
    }

    private void findViews(@NonNull final View view) {

        // The terms text is HTML with links, so LinkMovementMethod makes the spans tappable; the
        // extra click listener opens the terms screen when the tap lands outside a link.
        mTermsTextView = view.findViewById(R.id.top_up_terms_text_view);
        //noinspection ConstantConditions
        mTermsTextView.setText(StringsHelper.fromHtml(getString(R.string.top_up_edit_terms_text_view)));
        mTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTermsTextView.setOnClickListener(v -> mViewModel.goToTerms());

        mResultLayout = view.findViewById(R.id.top_up_result_layout);
        // Every init resets the screen to the form: the result panel is hidden and the main layout
        // shown, so returning to the tab after a result starts a new top-up.
        mResultLayout.setVisibility(View.GONE);
        mMainLayout = view.findViewById(R.id.top_up_main_layout);
        mMainLayout.setVisibility(View.VISIBLE);
        mResultTitleTextView = view.findViewById(R.id.top_up_result_title);
        mResultNumberTextView = view.findViewById(R.id.top_up_result_phone_number);
        mResultCodeTextView = view.findViewById(R.id.top_up_result_code);
        mResultCodeLabelTextView = view.findViewById(R.id.top_up_result_code_label);
        mResultSpecialTopUpDescriptionTextView = view.findViewById(R.id.top_up_special_result_description);
        mResultSpecialTopUpLabelTextView = view.findViewById(R.id.top_up_result_special_label);
        mResultSpecialTopUpValueTextView = view.findViewById(R.id.top_up_result_special_value);
        mUpdateButton = view.findViewById(R.id.top_up_response_update_button);
        mDateTextView = view.findViewById(R.id.top_up_response_date);
        mAmountTextView = view.findViewById(R.id.top_up_result_amount);
        mAmountLabelTextView = view.findViewById(R.id.top_up_result_amount_label);
        mAmountPaidTextView = view.findViewById(R.id.top_up_result_amount_paid);
        mAmountPaidLabelTextView = view.findViewById(R.id.top_up_result_amount_paid_label);
        mPaymentMethodTextView = view.findViewById(R.id.top_up_result_method);
        mLinesSpinner = view.findViewById(R.id.phone_number_spinner);
        mAmountSpinner = view.findViewById(R.id.top_up_amounts_spinner);
        mOtherPhoneNumberConstraintLayout = view.findViewById(R.id.other_number_constrain_layout);
        mOtherPhoneNumberEditText = view.findViewById(R.id.other_phone_number_edittext);
        mOtherPhoneNumberConfirmationEditText = view.findViewById(R.id.other_phone_number_confirmation_edittext);

        mPaymentMethodWidget = view.findViewById(R.id.top_up_payment_method_widget);

        // Only PayPal, billing account and credit card are offered by the widget; scratch card is
        // reached only by picking the code entry in the amount spinner.
        mPaymentMethodWidget.hideAllPaymentMethods();
        mPaymentMethodWidget.setAvailablePaymentMethod(f0.PAYPAL);
        mPaymentMethodWidget.setAvailablePaymentMethod(f0.BILLING_ACCOUNT);
        mPaymentMethodWidget.setAvailablePaymentMethod(f0.CREDIT_CARD);

        mRegisteredCreditCardLayout = view.findViewById(R.id.top_up_registered_credit_card_layout);
        mNewCreditCardLayout = view.findViewById(R.id.top_up_new_credit_card_layout);

        mPayPalLayout = view.findViewById(R.id.top_up_pay_pal_layout);
        mPayPalAgreementGroup = mPayPalLayout.findViewById(R.id.top_up_agreement_group);
        mPayPalAgreementTextView = mPayPalLayout.findViewById(R.id.top_up_pay_pal_agreement_text_view);
        mPayPalNewAgreementTextView = mPayPalLayout.findViewById(R.id.top_up_pay_pal_text_view);
        mPayPalRememberCheckBox = mPayPalLayout.findViewById(R.id.checkbox_remember_pm);

        mBillingAccountLayout = view.findViewById(R.id.top_up_billing_account_layout);
        mScratchCardLayout = view.findViewById(R.id.top_up_scratch_card_layout);
        mScratchCardInstructionTextView = mScratchCardLayout.findViewById(R.id.scratch_code_instructions);
        mScratchCardNoteTextView = mScratchCardLayout.findViewById(R.id.scratch_code_notes);
        mScratchCardCodeEditText = mScratchCardLayout.findViewById(R.id.scratch_code_edittext);
        mScratchCardErrorTextView = mScratchCardLayout.findViewById(R.id.scratch_code_error_text_view);
        mSubmitPaymentButton = view.findViewById(R.id.button_recharge);

        mBillingAccountSelector = mBillingAccountLayout.findViewById(R.id.selector);
        mBillingAccountRegisteredGroup = mBillingAccountLayout.findViewById(R.id.auto_top_up_at_least_one_billing_account_group);
        mBillingAccountNumberTextView = mBillingAccountLayout.findViewById(R.id.auto_top_billing_account_number_text_view);
        mBillingAccountEmptyTextView = mBillingAccountLayout.findViewById(R.id.auto_top_up_no_one_billing_account_text_view);
        // Starts in the empty state; setupBillingAccount switches to the registered group once a
        // non-empty account list arrives.
        mBillingAccountEmptyTextView.setVisibility(View.VISIBLE);

        mRegisteredCreditCardGroup = mRegisteredCreditCardLayout.findViewById(R.id.auto_top_up_at_least_one_credit_card_group);
        // Visible by default; paymentMethodChanged decides whether the whole registered card
        // layout is shown.
        mRegisteredCreditCardGroup.setVisibility(View.VISIBLE);
        mCreditCardPanTextView = mRegisteredCreditCardLayout.findViewById(R.id.auto_top_up_credit_card_pan_text_view);
        mCreditCardExpireTextView = mRegisteredCreditCardLayout.findViewById(R.id.auto_top_up_credit_card_expire_date_text_view);
        mCreditCardExpireImageView = mRegisteredCreditCardLayout.findViewById(R.id.auto_top_up_credit_card_expire_date_image_view);
        mPayPalHelpRememberImageView = mPayPalLayout.findViewById(R.id.image_remember_pm);
        mCreditCardTypeImageView = view.findViewById(R.id.auto_top_up_credit_card_company_image_view);
        mCreditCardSaveCheckBox = mNewCreditCardLayout.findViewById(R.id.saveCardCheckBox);
        mDisclaimerRicarica = view.findViewById(R.id.disclaimer_ricarica);

        // Both card layouts carry a view with id imageHelpMail, so one handler in onClick serves
        // both; only the new card layout has the save-card help icon.
        mRegisteredCreditCardLayout.findViewById(R.id.imageHelpMail).setOnClickListener(this);
        mNewCreditCardLayout.findViewById(R.id.imageHelpSaveCard).setOnClickListener(this);
        mNewCreditCardLayout.findViewById(R.id.imageHelpMail).setOnClickListener(this);

    }

    private static String formatScratchCode(@Nullable final String unformattedScratchCode) {
        // Null or empty input gives an empty string, so callers never get null.
        if (unformattedScratchCode == null || unformattedScratchCode.length() <= 0) {
            return "";
        }

        // Keeps digits only and puts a space after every fourth digit. Example: "1234-5678 9"
        // becomes "123456789" and then "1234 5678 9"; exactly eight digits give "1234 5678 " with
        // a trailing space, which the scratch code watcher relies on.
        final String cleanStr = unformattedScratchCode.replaceAll("[^0-9]", "");
        int tq = 0;
        final StringBuilder result = new StringBuilder();
        for (int i = 0; i < cleanStr.length(); i++) {
            result.append(cleanStr.charAt(i));
            ++tq;
            if (tq == 4) {
                result.append(" ");
                tq = 0;
            }
        }

        return result.toString();
    }

    private SpannableString formatSpecialTopUpDescriptionText(String text) {
        SpannableString spannable = new SpannableString(text);
        // Underlines the whole text with flags 0; the result field shows it as a link-like
        // description.
        spannable.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        return spannable;
    }

    private boolean hasValidBillingAccount() {
        return mShowRegisteredBillingAccount;
    }

    private boolean hasValidPaymentMethod(@Nullable final f0 paymentMethod) {

        // With no method selected nothing can be submitted.
        if (paymentMethod == null) {
            return false;
        }

        // Returns false for credit card, but updateConfirmButtonState enables the button for
        // credit card without calling this method, so this branch does not decide the button
        // state.
        if (paymentMethod.equals(f0.CREDIT_CARD)) {
            return false;
        } else if (paymentMethod.equals(f0.SCRATCH_CARD)) {
            // Validated against the scratch code stored by the code field watcher, which is the
            // typed text rather than the grouped form.
            return ValidationHelper.isValidScratchCode(mViewModel.getScratchCode());
        } else if (paymentMethod.equals(f0.BILLING_ACCOUNT) || paymentMethod.equals(f0.SME)) {
            return hasValidBillingAccount();
        } else if (paymentMethod.equals(f0.PAYPAL)) {
            return true;
        }

        return false;
    }

    private void initCreditCardWidget() {
        // Every toggle is forwarded to the view model, which holds the remember-card choice used
        // at submit time.
        mCreditCardSaveCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                mViewModel.setRememberCreditCard(isChecked);
                String message = "initCreditCardWidget: checked change in -> " + isChecked;
        });
    }

    private void limitForMultilineNoCredentials() {
        // Limited mode is on exactly when the view model reports the line as authenticated with a
        // multi-SIM account; it suppresses registered cards, billing accounts and PayPal
        // agreements in the observers.
        mViewModel.setIsLimitedForMonoLineWithMultiSimAccount(
                mViewModel.isLineAuthenticatedWithMultiSimAccount());
    }

    /**
     * Each branch sets which method layouts are visible. Scratch card also hides the widget. For
     * credit card, emailField and mTermsMailTextView are pointed into whichever card layout is
     * visible, and submit reads emailField, so credit card must pass through here before a credit
     * card submit. The customer observer is replaced on every credit card switch.
     */
    private void paymentMethodChanged(@NonNull final f0 paymentMethod) {
        switch (paymentMethod) {
            case CREDIT_CARD:
                // mShowRegisteredCard is updated by the credit card list observer, which calls
                // this method again on the next payment method emission so the layout choice
                // follows the latest list.
                if (!mShowRegisteredCard) {
                    mNewCreditCardLayout.setVisibility(View.VISIBLE);
                    mRegisteredCreditCardLayout.setVisibility(View.GONE);
                    emailField = mNewCreditCardLayout.findViewById(R.id.emailErrorCheck);
                    mTermsMailTextView = mNewCreditCardLayout.findViewById(R.id.top_up_terms_mail_text_view_psd2);
                } else {
                    mNewCreditCardLayout.setVisibility(View.GONE);
                    mRegisteredCreditCardLayout.setVisibility(View.VISIBLE);
                    emailField = mRegisteredCreditCardLayout.findViewById(R.id.emailErrorCheck);
                    mTermsMailTextView = mRegisteredCreditCardLayout.findViewById(R.id.top_up_terms_mail_text_view_psd2);
                }
                mPaymentMethodTextView.setText(getString(R.string.top_up_credit_card));
                mPayPalLayout.setVisibility(View.GONE);
                mScratchCardLayout.setVisibility(View.GONE);
                mBillingAccountLayout.setVisibility(View.GONE);
                mPaymentMethodWidget.setVisibility(View.VISIBLE);

                mViewModel.getWindManager().getCustomer().removeObservers(this);
                mViewModel.getWindManager().getCustomer().observe(this, customerResponse -> {
                    if (customerResponse != null) {
                        if (customerResponse.b() != null) {
                            if (customerResponse.b().w() != null) {
                                // Stored in the field as well as shown, because the mail help
                                // dialog in onClick reads it later.
                                mail = customerResponse.b().w().q();
                                emailField.setEmail(mail);
                                String specialMessage = mViewModel.getEmailTermsMessage(getArchBaseActivity(), mail);
                                mTermsMailTextView.setText(specialMessage);
                            }
                        }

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
                mScratchCardLayout.setVisibility(View.VISIBLE);
                mBillingAccountLayout.setVisibility(View.GONE);
                mPayPalLayout.setVisibility(View.GONE);
                mNewCreditCardLayout.setVisibility(View.GONE);
                mRegisteredCreditCardLayout.setVisibility(View.GONE);
                mPaymentMethodWidget.setVisibility(View.GONE);
                break;
        }

    }

    private String retrieveAmountValueText(j0 submitPSD2ResultSpecial) {

        // Picks the format resource used to show the top-up amount: the special euro format when a
        // special result exists and its d() is true, otherwise the plain euro format. A null
        // argument gives the plain format.
        String amountText = getString(R.string.generic_euro_str_formatter);
        if ((submitPSD2ResultSpecial != null)
                && (submitPSD2ResultSpecial.d())) {
            amountText = getString(R.string.generic_euro_special_str_formatter);
        }
        return amountText;
    }

    private void setup() {
        mPayPalHelpRememberImageView.setOnClickListener(v -> mViewModel.helpPayPalRememberClicked());

        // Ignores null values; a non-null response always swaps the form for the result panel, and
        // only the success branch returns early, so every other outcome falls through to the
        // failure rendering below.
        windResponseObserver = response -> {

            if (response != null) {

                mResultLayout.setVisibility(View.VISIBLE);
                mMainLayout.setVisibility(View.GONE);

                // Read from the view model at delivery time, so a method change between submit and
                // response changes which fields are shown.
                final f0 paymentMethod = mViewModel.getCurrentPaymentMethodLiveData().getValue();

                if (paymentMethod != null) {
                    if (!paymentMethod.equals(f0.SCRATCH_CARD)) {
                        mResultCodeTextView.setVisibility(View.VISIBLE);
                        mResultCodeLabelTextView.setVisibility(View.VISIBLE);
                    } else {
                        mResultCodeTextView.setVisibility(View.GONE);
                        mResultCodeLabelTextView.setVisibility(View.GONE);
                    }
                }

                // The number shown defaults to the typed other number; when a line is selected its
                // r0() replaces it, so the selected line wins over the typed number.
                mResultNumberTextView.setText(mViewModel.getOtherLineId());
                Pair<v, Integer> selectedLine = mViewModel.getSelectedLineForTopUp();
                mResultNumberTextView.setText(mViewModel.getOtherLineId());
                if (selectedLine!= null) {
                    v item = selectedLine.first;
                    if (item != null) {
                        mResultNumberTextView.setText(selectedLine.first.r0());
                    }
                }

                final a1 topUpResponse = response.b();

                // Success needs a non-null payload, a non-null d() and d().f() true; a null at any
                // step is shown as a failed top-up.
                if (topUpResponse != null) {
                    l0 topUpResult = topUpResponse.d();
                    if (topUpResult != null
                            && topUpResult.f()) {

                        // A PayPal payment with no saved agreement is tracked as a new PayPal
                        // payment, in addition to the general success event.
                        if (f0.PAYPAL.equals(paymentMethod) && mViewModel.getPayPalAgreement() == null) {
                            mViewModel.trackTopUpNewPayPal();
                        }
                        mViewModel.trackTopUpSubmissionSuccess(true, paymentMethod);

                        j0 specialTopUpResult = topUpResult.c();
                        if (specialTopUpResult != null && specialTopUpResult.d()) {
                            showSpecialTopUpResultFields(topUpResult.c());
                        }
                        mResultTitleTextView.setText(getString(R.string.top_up_done));

                        //Adjust
                        try {
                            // The revenue is parsed from the same value that is shown as the
                            // top-up amount; a null or non-numeric value throws, the exception is
                            // caught and printed, and the rest of the result screen is still
                            // filled.
                            final AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");

                            final double fixed_payment_amount = Double.parseDouble(topUpResponse.d().a());
                            adjustEvent.setRevenue(fixed_payment_amount, "EUR");
                            Adjust.trackEvent(adjustEvent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The code row was made visible above unless the method is scratch card.
                        mResultCodeTextView.setText(topUpResult.e());

                        // Converted from the ISO date-time format to the print format; an empty or
                        // null value shows the generic empty placeholder.
                        final String _dataResult = topUpResult.d();

                        if (!TextUtils.isEmpty(_dataResult)) {
                            final String _dateTime = b0.a(_dataResult,
                                    b0.c_2.DATE_TIME_ISO,
                                    b0.c_2.PRINT_DATE_FORMAT);
                            mDateTextView.setText(_dateTime);
                        } else {
                            mDateTextView.setText(getString(R.string.generic_empty_value));
                        }

                        // Gestione Importo Speciale
                        mAmountTextView.setText(topUpResult.a() != null ?
                                String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                                        retrieveAmountValueText(specialTopUpResult),
                                        String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                                                "%.2f",
                                                Double.parseDouble(topUpResult.a()))) :
                                getString(R.string.generic_empty_value));

                        // Scratch card shows a() as the amount paid, the same figure as the
                        // amount; other methods show b(). Each value goes through "%.2f" in the
                        // current locale and then the euro format, so "10" becomes 10.00 with that
                        // locale's decimal separator.
                        if (paymentMethod != null) {
                            if (paymentMethod.equals(f0.SCRATCH_CARD)) {
                                mAmountPaidTextView.setText(topUpResult.a() != null ?
                                        String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                                                getString(R.string.generic_euro_str_formatter),
                                                String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                                                        "%.2f",
                                                        Double.parseDouble(topUpResult.a()))) :
                                        getString(R.string.generic_empty_value));
                            } else {
                                mAmountPaidTextView.setText(topUpResult.b() != null ?
                                        String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                                                getString(R.string.generic_euro_str_formatter),
                                                String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                                                        "%.2f",
                                                        Double.parseDouble(topUpResult.b()))) :
                                        getString(R.string.generic_empty_value));
                            }

                        }

                        // The early return skips the failure rendering below; the amount row is
                        // shown only on success.
                        mAmountTextView.setVisibility(View.VISIBLE);
                        mAmountLabelTextView.setVisibility(View.VISIBLE);
                        return;
                    }
                }

                // Failure path: reached by a null payload, a null result or a result whose f() is
                // false, as well as by error responses.
                mViewModel.trackTopUpSubmissionSuccess(false, paymentMethod);

                mResultTitleTextView.setText(getString(R.string.top_up_ko));
                mResultCodeTextView.setVisibility(View.GONE);
                mResultCodeLabelTextView.setVisibility(View.GONE);
                mAmountTextView.setText(getString(R.string.generic_empty_value));
                mAmountPaidTextView.setText(getString(R.string.generic_empty_value));
                // No server date exists on failure, so the current device Date is used with
                // PRINT_DATE_FORMAT.
                mDateTextView.setText(b0.a(new Date(),
                        b0.c_2.PRINT_DATE_FORMAT));

                // Only m responses are passed on to postError, with the flag set to true; other
                // failed responses just show the failure panel.
                if (response instanceof m) {
                    mViewModel.postError(getContext(), response, true);
                }
            }
        };

        mUpdateButton.setOnClickListener(v -> mViewModel.goTo(RootCoordinator.Route.DASHBOARD));
        // Removes any earlier result observer first, so results from a previous submit are not
        // rendered again by a stale observer.
        mSubmitPaymentButton.setOnClickListener(v -> {

            mViewModel.getResultLiveData().removeObservers(this);
            final f0 paymentMethod = mViewModel.getCurrentPaymentMethodLiveData().getValue();
            boolean selectedCreditCardExpired = false;
            // An invalid scratch code only shows the error text and submits nothing; the text is
            // hidden again when the watcher sees a valid formatted code.
            if (paymentMethod != null && paymentMethod.equals(f0.SCRATCH_CARD)
                    && !ValidationHelper.isValidScratchCode(mViewModel.getScratchCode())) {

                mScratchCardErrorTextView.setVisibility(View.VISIBLE);

            } else if (paymentMethod != null && paymentMethod.equals(f0.CREDIT_CARD)) {

                String emailLabel = "setup: submitPayment mailIsValid = " + emailField.mailIsValid();

                // The card counts as expired when its a(mTimeProvider) is true; an expired card
                // sends the user to the card list instead of submitting.
                if (mViewModel.getSelectedCreditCard() != null &&
                        mViewModel.getSelectedCreditCard().a(mTimeProvider))
                    selectedCreditCardExpired = true;

                String expired = "sSelectedCreditCardExpired: " + selectedCreditCardExpired;

                // A valid email is required for card payments: it is pushed to the view model
                // before submitPayment. An invalid email does nothing, and no result observer is
                // attached in this branch.
                if (mViewModel.getSelectedCreditCard() != null &&
                        selectedCreditCardExpired) {

                    mViewModel.goToSingleCreditCardList();

                } else if (emailField.mailIsValid()) {
                    String submitPayment = "setup: submitPayment mail = " + emailField.getMail();
                    mViewModel.setNewSiaEmailFromEditText(emailField.getMail());
                    mViewModel.submitPayment();
                }


            } else {

                // This branch covers every method other than credit card and an invalid scratch
                // code, so the PayPal remember check runs for billing account and scratch card
                // too. An unchecked box clears the remember flag and the stored token before
                // submitting.
                if (!mPayPalRememberCheckBox.isChecked()) {
                    mViewModel.setRememberPayPal(false);
                    mViewModel.setPayPalValidToken(null, null);
                }
                mViewModel.submitPayment();

                // Attached after submitPayment; the LiveData still delivers a value that arrives
                // later, and the earlier removeObservers keeps it to one observer.
                mViewModel.getResultLiveData().observe(this, windResponseObserver);

            }
        });

        mPayPalRememberCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> mViewModel.setRememberPayPal(isChecked));

        // The disclaimer is tied to credit card only. Picking billing account on a line whose J0()
        // is true stores SME instead, so the view model and hasValidPaymentMethod see SME.
        mPaymentMethodWidget.setSelectionListener(paymentMethod -> {
            mDisclaimerRicarica.setVisibility(paymentMethod == f0.CREDIT_CARD ? View.VISIBLE : View.GONE);
            if (mViewModel.getCurrentLine() != null &&
                    mViewModel.getCurrentLine().J0() &&
                    paymentMethod.equals(f0.BILLING_ACCOUNT))
                mViewModel.setCurrentPaymentMethod(f0.SME);
            else
                mViewModel.setCurrentPaymentMethod(paymentMethod);


        });

        // Shared by both number fields: s is the text of whichever field changed. Because the id
        // is stored only when the two fields match and pass validation, the stored text is the
        // same for either field.
        final TextWatcher phoneNumberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s,
                                          final int start,
                                          final int count,
                                          final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s,
                                      final int start,
                                      final int before,
                                      final int count) {

                // Any mismatch or invalid number clears the stored other-line id, and the button
                // state is recomputed on every keystroke.
                if (validateOtherPhoneNumber()) {
                    mViewModel.setOtherLineId(s == null ? "" : s.toString());
                } else {
                    mViewModel.setOtherLineId(null);
                }

                updateConfirmButtonState();
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        };

        // The watcher is attached to both fields so editing the confirmation alone also
        // revalidates.
        mOtherPhoneNumberEditText.addTextChangedListener(phoneNumberWatcher);
        mOtherPhoneNumberConfirmationEditText.addTextChangedListener(phoneNumberWatcher);

        // Watcher that keeps the scratch code in four-digit groups and stores it in the view model
        // on every change.
        mScratchCardCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s,
                                          final int start,
                                          final int count,
                                          final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s,
                                      final int start,
                                      final int before,
                                      final int count) {

                // Reformat the code in groups of four digits without re-triggering this watcher
                mScratchCardCodeEditText.removeTextChangedListener(this);
                // A single backspace at the end that removed the trailing group space also
                // removes the digit before it, so the space is not simply added back.
                final String code = (before == 1 && count == 0 && start == s.length()
                        && s.length() > 0 && s.charAt(s.length() - 1) != ' '
                        && formatScratchCode(s.toString()).endsWith(" "))
                        ? s.subSequence(0, s.length() - 1).toString() : s.toString();
                // Example: deleting the space from "1234 " leaves "1234" with the cursor at the
                // end; formatting "1234" would add the space back, so the last digit is dropped
                // and the field becomes "123".
                final String formattedCode = formatScratchCode(code);
                mScratchCardCodeEditText.setText(formattedCode);
                // setText moves the cursor to the start, so it is put back at the end of the
                // formatted text.
                mScratchCardCodeEditText.setSelection(mScratchCardCodeEditText.getText().length());
                // Reattached only after setText, which is why the setText above does not call this
                // watcher again.
                mScratchCardCodeEditText.addTextChangedListener(this);

                // Both branches store the code; a valid grouped code also hides the error text
                // shown by a failed submit. The value stored is the typed text before grouping,
                // spaces included.
                if (ValidationHelper.isValidFormattedScratchCode(formattedCode)) {
                    mViewModel.setScratchCode(code);
                    mScratchCardErrorTextView.setVisibility(View.GONE);
                } else {
                    mViewModel.setScratchCode(code);
                }
                updateConfirmButtonState();


            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });

        // Only the linked part of each text opens its screen: the scratch instructions or the
        // digital note.
        StringsHelper.makeTextClickable(
                mScratchCardInstructionTextView,
                getResources().getString(R.string.top_up_scratch_instructions),
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        mViewModel.goToScratchInstruction();
                    }
                });

        StringsHelper.makeTextClickable(
                mScratchCardNoteTextView,
                getResources().getString(R.string.top_up_scratch_notes),
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        mViewModel.goToAllDigitalNote();
                    }
                });

        initCreditCardWidget();
    }

    private void setupBillingAccount(List<j> billingAccountList) {
        // A null list or limited multi-SIM mode leaves the layout and
        // mShowRegisteredBillingAccount as they were.
        if (billingAccountList != null && !mViewModel.isLimitedForMonoLineWithMultiSimAccount()) {
            mShowRegisteredBillingAccount = billingAccountList.size() > 0;
            if (mShowRegisteredBillingAccount) {
                enableBillingAccountClick(billingAccountList);
                mBillingAccountRegisteredGroup.setVisibility(View.VISIBLE);
                mBillingAccountEmptyTextView.setVisibility(View.GONE);

                final j currentBillingAccount = mViewModel.getBillingAccount(
                        billingAccountList);
                // Stars are stripped from the account's i() and three are prefixed. Example:
                // "****1234" becomes "***1234".
                final String uniqueBillingNumber = "***" + currentBillingAccount.i().replace(
                        "*",
                        "");
                String billingNameAndNumber;

                // The account type h() is matched against the postal bill and credit card labels
                // ignoring case; any other value is shown with the generic card label.
                if (currentBillingAccount.h().equalsIgnoreCase(getResources().getString(R.string.top_up_response_payment_type_postal_bill)))
                    billingNameAndNumber = String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                            getArchBaseActivity().getResources().getString(R.string.top_up_billing_number_formatter),
                            getArchBaseActivity().getResources().getString(R.string.top_up_response_payment_type_postal_bill),
                            uniqueBillingNumber);
                else if (currentBillingAccount.h().equalsIgnoreCase(getResources().getString(R.string.top_up_response_payment_type_credit_card)))
                    billingNameAndNumber = String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                            getArchBaseActivity().getResources().getString(R.string.top_up_billing_number_formatter),
                            getArchBaseActivity().getResources().getString(R.string.top_up_response_payment_type_credit_card),
                            uniqueBillingNumber);
                else
                    billingNameAndNumber = String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                            getArchBaseActivity().getResources().getString(R.string.top_up_billing_number_formatter),
                            getArchBaseActivity().getResources().getString(R.string.top_up_response_payment_type_cc),
                            uniqueBillingNumber);

                // The selector arrow appears only when there is more than one account, matching
                // the click behaviour set by enableBillingAccountClick.
                if (billingAccountList.size() > 1)
                    mBillingAccountSelector.setVisibility(View.VISIBLE);
                else
                    mBillingAccountSelector.setVisibility(View.GONE);

                mBillingAccountNumberTextView.setText(StringsHelper.fromHtml(billingNameAndNumber));
                // The account shown is also stored as the one to charge, and the button is
                // recomputed because billing account validity may have changed.
                mViewModel.setBillingAccount(currentBillingAccount);
                updateConfirmButtonState();
            } else {
                mBillingAccountRegisteredGroup.setVisibility(View.GONE);
                mBillingAccountEmptyTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupBillingAccountRegisteredWidget() {
        // When a line is selected the list is narrowed to that line's accounts by the view model;
        // otherwise the full list is used.
        mViewModel.getBillingAccountListLiveData().observe(this, billingAccountList -> {
            final Pair<v, Integer> selectedLine =  mViewModel.getSelectedLineForTopUp();
            if (selectedLine != null) {
                final v selectedLineItem =selectedLine.first ;
                setupBillingAccount(mViewModel.filterBillingAccountForThisLine(selectedLineItem));
            } else {
                setupBillingAccount(billingAccountList);
            }
        });
    }

    private void setupCreditCardRegisteredWidget() {
        // Clears this fragment's earlier list observers, so reinstalling after a favourites change
        // does not stack list observers.
        mViewModel.getCreditCardListLiveData().removeObservers(this);
        mViewModel.getCreditCardListLiveData().observe(this, creditCardList -> {
            if (creditCardList != null && !mViewModel.isLimitedForMonoLineWithMultiSimAccount()) {

                mShowRegisteredCard = creditCardList.size() > 0;

                // Each list emission adds an observer on the current method; its first delivery
                // reruns paymentMethodChanged so the new or registered card layout follows the
                // updated mShowRegisteredCard.
                mViewModel.getCurrentPaymentMethodLiveData().observe(this, paymentMethod -> {
                    if (paymentMethod != null) {
                        paymentMethodChanged(paymentMethod);
                    }
                });

                // With registered cards the disclaimer is hidden and tapping the card opens the
                // list; the view model chooses which card of the list is shown.
                if (mShowRegisteredCard) {
                    mDisclaimerRicarica.setVisibility(View.GONE);
                    mRegisteredCreditCardLayout.setOnClickListener(v -> mViewModel.goToSingleCreditCardList());

                    final n card = mViewModel.retrieveCurrentCreditCard(
                            creditCardList);
                    mCreditCardPanTextView.setText(StringsHelper.fromHtml(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                            getArchBaseActivity().getResources().getString(R.string.top_up_credit_card_number_format),
                            card.l())));
                    // The same a(mTimeProvider) check chooses the expired text format and the
                    // warning icon, matching the expiry check done on submit.
                    mCreditCardExpireTextView.setText(StringsHelper.fromHtml(String.format(
                            LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                            getResources().getString(card.a(mTimeProvider) ?
                                    R.string.top_up_credit_card_expired_format : R.string.top_up_credit_card_expire_format),
                            card.f())));
                    mCreditCardExpireImageView.setVisibility(card.a(mTimeProvider) ?
                            View.VISIBLE :
                            View.GONE);

                    // Starts with the generic icon; a null company or one not listed below keeps
                    // it.
                    int cardDrawable = R.drawable.credit_card_icon;

                    final o cardCompany = card.i();
                    if (cardCompany != null) {
                        switch (cardCompany) {
                            case DINERS:
                                cardDrawable = R.drawable.credit_card_icon_diners;
                                break;
                            case MAESTRO:
                                cardDrawable = R.drawable.credit_card_icon_maestro;
                                break;
                            case POSTEPAY:
                                cardDrawable = R.drawable.credit_card_icon_postepay;
                                break;
                            case VISA:
                                cardDrawable = R.drawable.credit_card_icon_visa;
                                break;
                            case AMERICAN_EXPRESS:
                                cardDrawable = R.drawable.credit_card_icon_amex;
                                break;
                            case MASTERCARD:
                                cardDrawable = R.drawable.credit_card_icon_mastercard;
                                break;
                        }
                    }

                    mCreditCardTypeImageView.setImageResource(cardDrawable);

                    updateConfirmButtonState();
                }
                // Runs for any non-null list outside limited mode, even an empty one.
                mViewModel.askRefreshViews();
            }

        });
    }

    private void setupDefaultPaypalViews(int visibility) {
        // Resets PayPal to the no-agreement state: the new agreement text is shown, the saved
        // agreement text hidden and the stored agreement cleared; only the group's visibility
        // depends on the argument.
        mPayPalAgreementGroup.setVisibility(visibility);
        mPayPalNewAgreementTextView.setVisibility(View.VISIBLE);
        mPayPalAgreementTextView.setVisibility(View.GONE);
        mViewModel.setAgreementPayPal(null);
    }

    private void setupObservers() {
        // Read once; the PayPal agreement lambda captures this value, so later changes to the
        // limit do not reach that observer.
        boolean isLimitForMultiline = mViewModel.isLimitedForMonoLineWithMultiSimAccount();
        final Boolean isShowSelectiveRechargePopUp = mViewModel.getSelectiveRechargePopUpShow();
        String showSelectiveRechargePopUpLabel = "";
        showSelectiveRechargePopUpLabel = String.valueOf(isShowSelectiveRechargePopUp);

        // Limited mode: the selective recharge dialog is built only while the view model says it
        // has not been seen, and the billing account button is disabled either way.
        if (isLimitForMultiline) {
            if (!mViewModel.isSelectivePopupSeen()) {
                // The dialog text comes from a lookup by current language and key; an empty result
                // falls back to the bundled detail string.
                final String selectiveRechargeText = a_2.c_4.a().a(LocaleHelper.getLanguage(getArchBaseActivity()), "BSN_TOPUP_01");
                final String subTitle = TextUtils.isEmpty(selectiveRechargeText) ? this.getContext().getResources().getString(R.string.selective_recharge_info_detail) : selectiveRechargeText;

                // Positive button dismisses and shows the tutorial; the negative button signs in a
                // registered user or starts a logged sign-up for an unregistered one.
                final WindDialog dialog = new WindDialog.Builder(getContext(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, getString(R.string.app_name))
                        .addMessage(subTitle)
                        .setPositiveButtonMessage(R.string.dialog_fragment_d_button)
                        .setNegativeButtonMessage(mViewModel.isAlreadyRegistered() ? R.string.selective_recharge_sign_in_button : R.string.selective_recharge_register_button)
                        .setCheckboxLabel(R.string.dialog_do_not_show_again_label)
                        .setButtonListener(new WindDialog.WindDialogListener() {
                            @Override
                            public void negativeClick(boolean isCheckBoxChecked, String textInput) {
                                // Ticking "do not show again" before either button stores the
                                // choice in the view model.
                                if (isCheckBoxChecked) {
                                    mViewModel.setSelectiveRechargePopUpShow(true);
                                }
                                if (mViewModel.isAlreadyRegistered()) {

                                    mViewModel.goToSignIn(RootCoordinator.Route.ON_BOARDING, OnBoardingMode.LOGIN_LOGGED);
                                } else {
                                    mViewModel.initLoggedSignUp();
                                    // This is observed with the fragment as owner, and any earlier
                                    // observer is replaced.
                                    mViewModel.getRegisterLoggedLiveData().removeObservers(SingleTopUpFragment.this);
                                    mViewModel.getRegisterLoggedLiveData().observe(SingleTopUpFragment.this, response -> {

                                        // On an n response the registration is tracked as
                                        // successful, g.m() is called with values from the
                                        // payload, and the flow moves to the registration-logged
                                        // onboarding.
                                        if (response instanceof c.a.a.o0.n) {

                                            mViewModel.trackRegisterLogged(true);

                                            g.m().a();
                                            g.m().h(response.b().q());
                                            g.m().a(1);

                                            mViewModel.goToSignIn(RootCoordinator.Route.ON_BOARDING, OnBoardingMode.REGISTRATION_LOGGED);


                                        } else if (response instanceof m) {

                                            mViewModel.trackRegisterLogged(false);

                                            // Error code ERR-REG-05 sends the user to the
                                            // email-already-used onboarding with the values taken
                                            // from the response; any other error is posted without
                                            // the extra flag.
                                            if (response.a() != null && response.a().d().equals("ERR-REG-05")) {
                                                g.m().a(response.b().r());
                                                g.m().d(response.a().d());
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
                            public void positiveClick(boolean isCheckBoxChecked, String textInput) {
                                showPSD2Tutorial(true);
                                if (isCheckBoxChecked) {
                                    mViewModel.setSelectiveRechargePopUpShow(true);
                                }
                            }
                        })
                        .build();
                // A stored "do not show again" choice or an earlier display in this process shows
                // the tutorial instead of the dialog.
                if (isShowSelectiveRechargePopUp || popupAlreadyShown) {
                    showPSD2Tutorial(true);
                } else {
                    dialog.show(getArchBaseActivity());
                    popupAlreadyShown = true;
                }
            }
            mPaymentMethodWidget.disableContoButton();

        }
        // Replaces any earlier observer. A non-null pair swaps the result observer around
        // confirmPayPal, so the confirmation outcome is rendered by windResponseObserver like a
        // direct submit.
        mViewModel.getPayPalFirstStepSuccess().removeObservers(this);
        mViewModel.getPayPalFirstStepSuccess().observe(this, pair -> {
            if (pair != null) {
                mViewModel.getResultLiveData().removeObservers(this);
                mViewModel.confirmPayPal(pair);
                mViewModel.getResultLiveData().observe(this, windResponseObserver);
            }
        });
        // Only a true value reinstalls the card and billing account observers; null and false are
        // ignored.
        mViewModel.getCreditCardOrBillingAccountFavoritesChanged().observe(this, isUpdated -> {
            if (isUpdated != null) {
                if (isUpdated) {
                    setupCreditCardRegisteredWidget();
                    setupBillingAccountRegisteredWidget();
                }
            }
        });
        mViewModel.getLines().observe(this, this::updateLinesSpinner);

        // Main reaction to a method change: layouts are switched, the widget mirrors the choice,
        // the button is recomputed and the terms are hidden for scratch card.
        mViewModel.getCurrentPaymentMethodLiveData().observe(this, paymentMethod -> {
            if (paymentMethod != null) {
                paymentMethodChanged(paymentMethod);
                mPaymentMethodWidget.setCurrentPaymentMethod(paymentMethod);
                updateConfirmButtonState();
                if (paymentMethod.equals(f0.SCRATCH_CARD))
                    mTermsTextView.setVisibility(View.GONE);
                else
                    mTermsTextView.setVisibility(View.VISIBLE);
            }
        });
        mViewModel.getAmountItemListLiveData().observe(this, this::updateAmountSpinner);

            // The first agreement in the list becomes the one used; limited mode hides the group
            // whatever the list holds.
            mViewModel.getPayPalAgreementLiveData().observe(this, payPalAgreements -> {
                if (isLimitForMultiline) {
                    setupDefaultPaypalViews(View.GONE);
                } else if ((payPalAgreements == null) || (payPalAgreements.size() == 0)) {
                    setupDefaultPaypalViews(View.VISIBLE);
                } else {
                    mViewModel.setAgreementPayPal(payPalAgreements.get(0));
                    mPayPalAgreementGroup.setVisibility(View.VISIBLE);
                    mPayPalAgreementTextView.setVisibility(View.VISIBLE);
                    mPayPalNewAgreementTextView.setVisibility(View.GONE);
                }
            });

        // Installed last, after the method observer above, so their first deliveries see the
        // payment method already applied.
        setupBillingAccountRegisteredWidget();
        setupCreditCardRegisteredWidget();
    }

    /**
     * Shared by BILLING_ACCOUNT and SME, so both show the same layout and label.
     */
    private void showBillingAccountLayer () {
            mPaymentMethodTextView.setText(getString(R.string.top_up_account_button));
            mBillingAccountLayout.setVisibility(View.VISIBLE);
            mPayPalLayout.setVisibility(View.GONE);
            mScratchCardLayout.setVisibility(View.GONE);
            mNewCreditCardLayout.setVisibility(View.GONE);
            mRegisteredCreditCardLayout.setVisibility(View.GONE);
            mPaymentMethodWidget.setVisibility(View.VISIBLE);
    }

    private void showPSD2Tutorial(final boolean isPopupShow) {
        // Adds an observer on each call; a non-null config triggers the tutorial through the view
        // model with config.x().
        mViewModel.getAppConfig().observe(this, config -> {
            if (config != null) {
                if (isPopupShow) {
                    mViewModel.showPSD2Tutorial(getFragmentManager(), getContext(), config.x());
                } else if (!mViewModel.isLimitedForMonoLineWithMultiSimAccount()) {
                    mViewModel.showPSD2Tutorial(getFragmentManager(), getContext(), config.x());
                }
            }
        });
    }

    private void showSpecialTopUpInfoPopUp(Double selectedSpecialAmount) {
        String messageTerms = "";
        // The boxed amount is compared by value; only exactly 5 or 10 has a terms text, and any
        // other amount returns without a dialog.
        if (selectedSpecialAmount == 5D) {
            messageTerms = getString(R.string.top_up_special_terms_5);
        } else if (selectedSpecialAmount == 10D) {
            messageTerms = getString(R.string.top_up_special_terms_10);
        } else {
            return;
        }

        (new WindDialog.Builder(getArchBaseActivity(),getString(R.string.top_up_special_popup_title))).
                addMessage(messageTerms).
                setCheckboxLabel(R.string.dialog_do_not_show_again_label).
                setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean isCheckBoxChecked, String textInput) {
                        if (isCheckBoxChecked) {
                            // The checkbox asks the view model to stop offering this popup;
                            // without it the popup appears again on the next special amount.
                            mViewModel.removeSpecialTopUpPopUp();
                        }
                    }


                }).

                setPositiveButtonMessage(R.string.dialog_fragment_d_button).

                build().

                show(getArchBaseActivity());
    }

    private void showSpecialTopUpResultFields(j0 specialTopUpResult) {
        // The description link needs both text b() and target c(); with either empty it stays
        // hidden. The value row needs only a().
        if (!TextUtils.isEmpty(specialTopUpResult.b()) && !TextUtils.isEmpty(specialTopUpResult.c())) {
            mResultSpecialTopUpDescriptionTextView.setVisibility(View.VISIBLE);
            mResultSpecialTopUpDescriptionTextView.setText(formatSpecialTopUpDescriptionText(specialTopUpResult.b()));
            mResultSpecialTopUpDescriptionTextView.setOnClickListener((v) -> mViewModel.openSpecialTopUpLink(specialTopUpResult.c()));

        }
        if (!TextUtils.isEmpty(specialTopUpResult.a())) {
            mResultSpecialTopUpLabelTextView.setVisibility(View.VISIBLE);
            mResultSpecialTopUpValueTextView.setVisibility(View.VISIBLE);
            mResultSpecialTopUpLabelTextView.setText(getString(R.string.top_up_special_thk_page_label));
            mResultSpecialTopUpValueTextView.setText(specialTopUpResult.a());

        }
    }

    /**
     * A null list is ignored and the spinner keeps its previous adapter and listener.
     */
    private void updateAmountSpinner(List<d_2> purchases) {
        if (purchases != null) {
            final AmountsAdapter adapter = new AmountsAdapter(getArchBaseActivity(), purchases);
            mAmountSpinner.setAdapter(adapter);
            mAmountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Position 0 is ignored for selection but still recomputes the button.
                    if (position > 0) {

                        d_2 item = (d_2) parent.getSelectedItem();

                        // The entry whose c() equals the generic code label switches to scratch
                        // card payment instead of carrying an amount.
                        if (item.c().equals(getString(R.string.generic_code))) {

                            mViewModel.setCurrentPaymentMethod(f0.SCRATCH_CARD);
                            mViewModel.trackScratchCard();

                        } else {
                            // A normal amount updates the amount text and may show the special
                            // top-up popup before the method is reconsidered.
                            c_2 amount = item.d();

                            if (amount != null) {
                                mAmountTextView.setText(amount.k());
                                checkSpecialTopUpAmount(amount);
                            }

                            // Switch back to the default payment method, instead of scratch code
                            final f0 paymentMethod = mViewModel.getCurrentPaymentMethodLiveData().getValue();

                            // Leaving the code entry resets scratch card to credit card; any other
                            // method stays as it was.
                            if (paymentMethod != null && paymentMethod.equals(f0.SCRATCH_CARD)) {

                                mViewModel.setCurrentPaymentMethod(f0.CREDIT_CARD);

                            }
                        }

                        // Stored for both kinds of entry, so the view model keeps the spinner
                        // position for restoring the selection.
                        mViewModel.setSelectedAmount(item, position);
                    }

                    updateConfirmButtonState();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Restores the previously chosen amount by its g() value; with none, the adapter is
            // asked for the index of -1.
            final c_2 selectedAmount = mViewModel.getSelectedAmount();
            if (selectedAmount != null)
                mAmountSpinner.setSelection(adapter.getIndexOfAmount(selectedAmount.g()));
            else
                mAmountSpinner.setSelection(adapter.getIndexOfAmount(-1d));
        }
    }

    /**
     * Single place that decides the submit button; every input change calls it.
     */
    private void updateConfirmButtonState() {
        final f0 paymentMethod = mViewModel.getCurrentPaymentMethodLiveData().getValue();
        final boolean isScratchCard = f0.SCRATCH_CARD.equals(paymentMethod);
        final boolean isCreditCard = f0.CREDIT_CARD.equals(paymentMethod);

        final c_2 selectedAmount = mViewModel.getSelectedAmount();
        // Scratch card counts as having an amount because the code carries its own value.
        final boolean isAmountSelected = selectedAmount != null || isScratchCard;

        boolean isEnabled;

        // Scratch card and credit card enable the button without further checks here; their
        // validity is checked on click. Example: billing account with no registered accounts
        // leaves mShowRegisteredBillingAccount false, so the button stays disabled.
        if (isScratchCard || isCreditCard) {
            isEnabled = true;
        } else {
            isEnabled = hasValidPaymentMethod(paymentMethod);
        }

        // A selected line skips the number check; otherwise both other-number fields must match
        // and pass validation.
        Pair<v, Integer> selectedLine = mViewModel.getSelectedLineForTopUp();
        final boolean isValidOtherNumber;
        if (selectedLine != null) {
            isValidOtherNumber = true;
        } else {
            isValidOtherNumber = validateOtherPhoneNumber();
        }
        mSubmitPaymentButton.setEnabled(isEnabled && isValidOtherNumber && isAmountSelected);
    }

    private void updateLinesSpinner(@Nullable final List<v> filteredLines) {
        // A null list leaves the spinner untouched.
        if (filteredLines == null) {
            return;
        }

        List<v0> spinnerLines = new ArrayList<>();

        String defaultLinePlaceHolder = getString(R.string.top_up_spinner_phone_number);
        // Placeholder at position 0 and the "other" entry at the end, both without a line; the
        // item listener ignores position 0.
        v0 defaultItem = new v0(defaultLinePlaceHolder, null);
        String otherLineLabel = getString(R.string.top_up_spinner_phone_number_other);
        v0 otherItem = new v0(otherLineLabel, null);

        spinnerLines.add(defaultItem);

        v currentLine = mViewModel.getCurrentLine();
        // Without a current line the method returns before any adapter is set, so the spinner
        // keeps its previous content.
        if (currentLine == null) return;
        // A line is listed only when z0() is false and it is either PRE, or POST with J0() true;
        // the same rule applies to the filtered lines below.
        if(!currentLine.z0() && (currentLine.p0() == g0.PRE || (currentLine.p0() == g0.POST && currentLine.J0()))) {
            spinnerLines.add(new v0(currentLine.r0(), currentLine));
        }

        for (final v line : filteredLines) {
            if(!line.z0() && (line.p0() == g0.PRE || (line.p0() == g0.POST && line.J0()))) {
                // Lines with the same e0() as the current line are skipped so it is not listed
                // twice. Example: current A eligible, filtered [A, B] gives placeholder, A, B,
                // other.
                if (!currentLine.e0().equals(line.e0())) {
                    spinnerLines.add(new v0(line.r0(), line));
                }
            }

        }

        // The "other" entry is always last; the restore code below relies on this through size -
        // 1.
        spinnerLines.add(otherItem);

        TopUpSpinnerAdapter adapter = new TopUpSpinnerAdapter(getArchBaseActivity(), spinnerLines);
        mLinesSpinner.setAdapter(adapter);
        // Preselects the first entry after the placeholder: the current line when eligible,
        // otherwise the first other line or the "other" entry.
        mLinesSpinner.setSelection(1);

        mLinesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    v0 item = (v0) parent.getSelectedItem();
                    // The "other" entry is recognised by its label; choosing it opens the number
                    // fields and clears them, so a new number must be typed each time.
                    if (item.c().equals(getString(R.string.top_up_spinner_phone_number_other))) {
                        mOtherPhoneNumberConstraintLayout.setVisibility(View.VISIBLE);
                        mViewModel.setOtherLineSelected(true);
                        mOtherPhoneNumberEditText.setText("");
                        mOtherPhoneNumberConfirmationEditText.setText("");
                    } else {
                        mOtherPhoneNumberConstraintLayout.setVisibility(View.GONE);
                        mViewModel.setOtherLineSelected(false);
                    }
                    // A line entry stores the line and spinner position; the "other" entry has no
                    // line, so the view model is switched to credit card instead.
                    v vItem = (v) item.d();
                    if(vItem != null) {
                        mViewModel.setSelectedLine(vItem.r0(), position);
                    } else {
                        mViewModel.setCurrentPaymentMethod(f0.CREDIT_CARD);
                    }

                    // Billing accounts are narrowed to the chosen line, or filtered with null for
                    // the "other" entry.
                    setupBillingAccount(mViewModel.filterBillingAccountForThisLine(vItem));
                }
                updateConfirmButtonState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Restores the saved position and its billing accounts; the "other" check below runs after
        // and takes priority when both are set.
        if (this.mViewModel.getSelectedLineForTopUp() != null) {
            mLinesSpinner.setSelection(this.mViewModel.getSelectedLineForTopUp().second);
            Pair<v, Integer> selectedLineForTopup = this.mViewModel.getSelectedLineForTopUp();
            setupBillingAccount(mViewModel.filterBillingAccountForThisLine(selectedLineForTopup.first));
        }

        // Selecting the last entry restores the "other" choice.
        if (this.mViewModel.isOtherLineSelected()) {
            mOtherPhoneNumberConstraintLayout.setVisibility(View.VISIBLE);
            mLinesSpinner.setSelection(spinnerLines.size() - 1);
            setupBillingAccount(mViewModel.filterBillingAccountForThisLine(null));
        } else {
            mOtherPhoneNumberConstraintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs identical text in both fields, and the first must pass
     * ValidationHelper.isValidPhoneNumber.
     */
    private boolean validateOtherPhoneNumber() {
        final String otherPhone = mOtherPhoneNumberEditText.getText().toString();
        final String otherPhoneConfirmation = mOtherPhoneNumberConfirmationEditText.getText().toString();
        return otherPhone.equals(otherPhoneConfirmation)
                && ValidationHelper.isValidPhoneNumber(otherPhone);
    }

    /**
     * Simple OK dialog titled with the app name; the activity is cast to AppCompatActivity for
     * show.
     */
    void showErrorDialog(@NonNull final String message) {
        WindDialog messageDialog = new WindDialog.Builder(getActivity(),getActivity().getString(R.string.app_name))
                .addMessage(message)
                .setPositiveButtonMessage(R.string.generic_ok)
                .build();

        messageDialog.show((AppCompatActivity)getActivity());
    }

    @Override
    public void onClick(View v) {
        // imageHelpMail serves both card layouts and shows help text built from the last loaded
        // mail; imageHelpSaveCard shows the card saving help. Other ids do nothing.
        switch (v.getId()) {
            case R.id.imageHelpMail:
               WindDialog.
                       Builder builder = new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, null, getString(R.string.pop_up_title));
               WindDialog dialog = builder.addMessage(mViewModel.getEmailHelpMessage(getArchBaseActivity(), mail)).
                       setPositiveButtonMessage(R.string.generic_ok).
                       setCancelable(true).
                       build();
               dialog.show(getArchBaseActivity());
                break;
            // Only the new card layout registers this icon, so this case runs only when a card is
            // being entered.
            case R.id.imageHelpSaveCard:
                WindDialog.
                        Builder builder1 = new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, null, getString(R.string.pop_up_title));
                WindDialog dialog1 =
                        builder1.addMessage(mViewModel.getCardHelpMessage(getArchBaseActivity())).
                                setPositiveButtonMessage(R.string.generic_ok)
                                .setCancelable(true)
                                .build();
                dialog1.show(getArchBaseActivity());
                break;
        }
    }
}
