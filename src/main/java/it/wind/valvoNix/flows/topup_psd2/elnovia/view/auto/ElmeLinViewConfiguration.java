/*
 * Configures a screen for setting up, changing and disabling an automatic top-up, by driving the
 * widgets of an ElmeLinViewHolder from data and callbacks supplied by a caller.
 * setElmeLinViewState picks the panel shown: edit form, summary, pending notice or result recap.
 * The pending and active renewal flags choose that state through
 * updateUiWithPendingOrActiveRenewal. Three choice flags (amount, payment method, renewal option)
 * are updated by the spinner listeners and payment-method code, and they jointly enable the submit
 * button. The spinner adapters must be installed through initRenewalOptionsSpinner and
 * initAmountSpinner before setActivationInfo or any spinner-selection helper runs, because those
 * helpers cast the installed adapters. setIsLimitedForMonoLineWithMultiSimAccount must come before
 * the state and credit-card calls that read the flag.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.view.auto;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.a.a.b0;
import c.a.a.s0.y.a_2;
import c.a.a.s0.y.c_2;
import c.a.a.s0.y.d_2;
import c.a.a.s0.y.e0;
import c.a.a.s0.y.g0;
import c.a.a.s0.y.j;
import c.a.a.s0.y.n;
import c.a.a.s0.y.o0;
import c.a.a.s0.y.r0;
import c.a.a.s0.y.v;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.topup_psd2.elnovia.view.adapter.AmountsAdapter;
import it.wind.valvoNix.flows.topup_psd2.elnovia.view.adapter.OfferAdapter;
import it.wind.valvoNix.flows.topup_psd2.elnovia.view.adapter.RenewalsAdapter;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.helpers.wind.pmw.PaymentMethodsSelectorWidget;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ElmeLinViewConfiguration
{
    private static final String TAG = "ElmeLinViewConfigurat";
    private Context mContext;

    /**
     * Passed to a() on the shown card to decide whether the saved card is reported as expired,
     * which switches both the expiry text format and the warning icon.
     */
    private o0 mTimeProvider;
    private ElmeLinViewHolder mElmeLinViewHolder;

    /**
     * Together with the next two flags, gates the submit button in updateConfirmButtonState; all
     * three must be true before the user can confirm.
     */
    private boolean mHasAmountChoose = false;
    private boolean mHasPaymentMethodChoose = false;
    private boolean mHasRenewalOptionChoose = false;

    /**
     * Becomes true only when setBillingAccountRegistered receives a non-empty list, and never goes
     * back to false; it decides whether choosing the billing-account method counts as a chosen
     * payment method.
     */
    private boolean mHasRegisteredBillingAccount = false;
    /**
     * When false, taps on the registered billing account layout are swallowed, so the account
     * picker listener only runs with at least two accounts.
     */
    private boolean mHasMoreThanOneRegisteredBillingAccount = false;
    private boolean mHasRegisteredPaypalAccount = false;

    /**
     * Read by the INIT, EDIT_MODE and RENEWAL_ACTIVE_MODE branches, by setDisableEditListener and
     * by setCreditCardRegistered; changing it does not refresh the view by itself.
     */
    private boolean isLimitedForMonoLineWithMultiSimAccount = false;

    private List<String> mCreditCardAcceptedList = new ArrayList<>();
    private n mCreditCardCandidate = new n();
    /**
     * Null until setCreditCardRegistered stores a saved card, and reset to null when that method
     * is told no card is saved.
     */
    private n mCreditCardShown;

    /**
     * Non-null after the first setActivationInfo call; from then on later calls are ignored, so
     * the first activation data wins.
     */
    private a_2 mActivationInfo;

    private List<r0> mTopUpOfferList;
    /**
     * One adapter instance is shared by the edit, summary and response recycler views, so a single
     * setList call in setOffers updates all three lists.
     */
    private OfferAdapter mOffersAdapter = new OfferAdapter();

    /**
     * Combined with mHasPendingRenewal in updateUiWithPendingOrActiveRenewal to choose the state;
     * EDIT_MODE also passes this value to showEdit.
     */
    private boolean mHasActiveRenewal;
    /**
     * Also set to true by DISABLE_SUCCESS_MODE, which makes the summary edit button forward taps
     * to the caller's listener instead of opening edit mode.
     */
    private boolean mHasPendingRenewal;


    /**
     * Together with the next three flags, these are set to true only in the saved-card branch of
     * setCreditCardRegistered, and hasValidCreditCardInfo reports true only when all four are
     * true.
     */
    private boolean mValidCreditCardNumber = false;
    private boolean mValidCreditCardExpiration = false;
    private boolean mValidCreditCardHolder = false;
    private boolean mValidCreditCardCVV = false;

    /**
     * Stays null until setSelectiveRechargeListener is called; while it is null,
     * setDisableEditListener installs nothing.
     */
    SelectiveRechargeInterface selectiveRechargeListener;

    public void setSelectiveRechargeListener(SelectiveRechargeInterface selectiveRechargeListener) {
        this.selectiveRechargeListener = selectiveRechargeListener;
    }

    public interface AmountsItemSelectedListener
    {
        /**
         * Receives d() of the chosen amount option, or null when the spinner returns to position
         * 0.
         */
        void onAmountsItemSelected(@Nullable c_2 amount);
    }

    public interface RenewalOptionsItemSelectedListener
    {
        /**
         * Receives c() of the chosen renewal option, or null when the spinner returns to position
         * 0.
         */
        void onRenewalOptionsItemSelected(@Nullable c.a.a.s0.y.f0 renewalType);
    }

    public interface CreditCardInsertListener
    {
        void onCreditCardInsert(@Nullable n creditCard);
    }

    /**
     * this is an inner enum used in order to configure the layout of this view
     **/
    public enum ElmeLinViewState
    {
        /**
         * Shows the edit panel as if no renewal were active; any mode without its own branch also
         * falls through to this one.
         */
        INIT,
        /**
         * Shows the summary with the disable switch and edit button enabled, unless the line is
         * limited, in which case the edit button opens the selective recharge dialog.
         */
        RENEWAL_ACTIVE_MODE,
        /**
         * Shows only the pending panel.
         */
        PENDING_WITHOUT_A_RENEWAL_ACTIVE_MODE,
        /**
         * Shows the edit panel, telling the holder whether a renewal is already active.
         */
        EDIT_MODE,
        /**
         * Shows the result panel with a success title and today's date.
         */
        SUCCESS_RECAP_MODE,
        /**
         * Shows the result panel with a generic error title, today's date and a no-amount text in
         * place of the amount.
         */
        FAIL_RECAP_MODE,
        /**
         * If there is a renewal already set we may receive a change renewal request..
         * This is the view state to show to a customer while his request has not been completed
         **/
        PENDING_WITH_A_RENEWAL_ACTIVE_MODE,

        /**
         * This this a success disable renewal result
         **/
        DISABLE_SUCCESS_MODE,

        /**
         * This this a failed disable renewal result
         **/
        DISABLE_FAIL_MODE
    }

    /**
     * The constructor builds the view holder, points all three offer lists at the shared adapter,
     * and sets the terms text from an HTML string resource. Calling setElmeLinViewState(INIT) here
     * is possible because that method handles a null selected renewal item, which is what a
     * spinner without an adapter returns.
     */
    public ElmeLinViewConfiguration(@NonNull View view, @NonNull Context context, o0 timeProvider)
    {
        mContext = context;
        mTimeProvider = timeProvider;
        mElmeLinViewHolder = new ElmeLinViewHolder(view, context);
        mElmeLinViewHolder.mEditOffersRecyclerView.setAdapter(mOffersAdapter);
        mElmeLinViewHolder.mSummaryOffersRecyclerView.setAdapter(mOffersAdapter);
        mElmeLinViewHolder.mResponseOffersRecyclerView.setAdapter(mOffersAdapter);
        mElmeLinViewHolder.mEditTermsTextView.setText(StringsHelper.fromHtml(
                mContext.getResources()
                        .getString(R.string.top_up_edit_terms_text_view)
        ));
        // Without LinkMovementMethod, the links rendered from the HTML terms text would show but
        // would not react to taps.
        mElmeLinViewHolder.mEditTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        setElmeLinViewState(ElmeLinViewState.INIT);
    }

    /**
     * Returns the account whose f() equals uid, or the first account when uid is null, empty or
     * unmatched. For example, uid "B" with f() values "A","B" gives the second account, while uid
     * null gives the first. The list must be non-empty, since get(0) throws
     * IndexOutOfBoundsException otherwise; setBillingAccountRegistered returns early on an empty
     * list before calling this.
     */
    @NonNull
    private j getBillingAccount(@NonNull List<j> billingAccounts, @Nullable String uid)
    {
        if (! TextUtils.isEmpty(uid))
        {
            for (j billingAccount : billingAccounts)
            {
                if (billingAccount.f().equals(uid))
                    return billingAccount;
            }
        }
        return billingAccounts.get(0);
    }

    private boolean hasValidCreditCardInfo()
    {
        // All four validity flags must hold; a single false one, for example an unchecked CVV,
        // makes the card info invalid.
        return mValidCreditCardCVV && mValidCreditCardHolder && mValidCreditCardExpiration && mValidCreditCardNumber;
    }

    /**
     * Requires initAmountSpinner to have installed an AmountsAdapter, because the adapter is cast
     * and asked for the index matching the amount.
     */
    private void updateAmountSpinnerSelection(double amount)
    {
        AmountsAdapter amountsAdapter = (AmountsAdapter) mElmeLinViewHolder.mEditAmountsSpinner.getAdapter();
        mElmeLinViewHolder.mEditAmountsSpinner.setSelection(amountsAdapter.getIndexOfAmount(amount));
    }

    private void updateConfirmButtonState()
    {
        // For example, with a renewal option and payment method chosen but amount position 0
        // selected, the button stays disabled until a non-zero amount position is picked.
        mElmeLinViewHolder.mEditSubmitButton.setEnabled(mHasPaymentMethodChoose && mHasAmountChoose && mHasRenewalOptionChoose);
    }

    /**
     * Hides the save-card disclaimer first, so that only the CREDIT_CARD branch shows it again.
     * Each branch updates the payment label on the summary and response panels and records whether
     * a method counts as chosen. The submit button is then recomputed at the end.
     */
    private void updatePaymentMethodUI(@NonNull c.a.a.s0.m.f0 paymentMethod)
    {
        mElmeLinViewHolder.disclaimerContinueWebViewSaveCard.setVisibility(View.GONE);
        switch (paymentMethod)
        {
            default:
                mElmeLinViewHolder.hideAllPaymentMethod();
                mHasPaymentMethodChoose = false;
                break;

            // SME shares the billing-account branch, so both show the billing account section and
            // the same account label.
            case SME:
            case BILLING_ACCOUNT:
                mElmeLinViewHolder.showBillingAccount();
                // The registration flag is copied at this moment, so a billing account registered
                // later only counts once this method runs again, for example through
                // setCurrentPaymentMethod.
                mHasPaymentMethodChoose = mHasRegisteredBillingAccount;
                mElmeLinViewHolder.mSummaryPaymentMethodTextView.setText(mContext.getResources().getString(R.string.top_up_account_button));
                mElmeLinViewHolder.mResponsePaymentMethodTextView.setText(mContext.getResources().getString(R.string.top_up_account_button));
                break;

            case CREDIT_CARD:
                mElmeLinViewHolder.disclaimerContinueWebViewSaveCard.setVisibility(View.VISIBLE);
                mElmeLinViewHolder.showCreditCard();
                mHasPaymentMethodChoose = true;
                mElmeLinViewHolder.mSummaryPaymentMethodTextView.setText(mContext.getResources().getString(R.string.top_up_card_button));
                mElmeLinViewHolder.mResponsePaymentMethodTextView.setText(mContext.getResources().getString(R.string.top_up_card_button));
                // Only the response label gets the suffix. For example, if getEndsWith returns
                // "1234", the response text becomes the card label, then the delimiter string,
                // then "1234", while the summary keeps the plain card label.
                if (mElmeLinViewHolder.getEndsWith() != null)
                    mElmeLinViewHolder.mResponsePaymentMethodTextView.setText(mElmeLinViewHolder.mResponsePaymentMethodTextView.getText().toString().concat(mContext.getResources().getString(R.string.top_up_response_payment_type_delimitator)).concat(mElmeLinViewHolder.getEndsWith()));
                break;

            case PAYPAL:
                mElmeLinViewHolder.showPayPal();
                mHasPaymentMethodChoose = true;
                mElmeLinViewHolder.mSummaryPaymentMethodTextView.setText(mContext.getResources().getString(R.string.top_up_pay_pal));
                mElmeLinViewHolder.mResponsePaymentMethodTextView.setText(mContext.getResources().getString(R.string.top_up_pay_pal));
                break;
        }
        updateConfirmButtonState();
    }

    private void updateRenewalOptionsSpinnerSelection(@NonNull g0 renewalType, double amount)
    {
        // Requires initRenewalOptionsSpinner to have installed a RenewalsAdapter; the adapter maps
        // the pair of type and amount to a spinner position.
        RenewalsAdapter renewalsAdapter = (RenewalsAdapter) mElmeLinViewHolder.mEditRenewalOptionsSpinner.getAdapter();
        mElmeLinViewHolder.mEditRenewalOptionsSpinner.setSelection(renewalsAdapter.getIndexOfRenewal(renewalType, amount));
    }

    /**
     * Does nothing when c() of the renewal option is null. Otherwise it copies a() into both
     * renewal labels, and copies the amount option's c() into both amount labels only when its d()
     * is non-null. It then sets the description texts according to the renewal type f().
     */
    private void updateUIWithRenewalTypeAndAmount(@NonNull e0 selectedRenewalOption, @Nullable d_2 selectedAmountOption)
    {
        c.a.a.s0.y.f0 renewalOption = selectedRenewalOption.c();

        if (renewalOption != null)
        {
            mElmeLinViewHolder.mSummaryRenewalOptionValueTextView.setText(selectedRenewalOption.a());
            mElmeLinViewHolder.mResponseRenewalOptionValueTextView.setText(selectedRenewalOption.a());
            if (selectedAmountOption != null && selectedAmountOption.d() != null)
            {
                mElmeLinViewHolder.mResponseAmountValueTextView.setText(selectedAmountOption.c());
                mElmeLinViewHolder.mSummaryAmountValueTextView.setText(selectedAmountOption.c());
            }

            // The second argument is true only when an amount with a non-null d() is present,
            // matching the condition used for the amount labels above.
            mElmeLinViewHolder.updateUIWithRenewalTypeAndAmount(renewalOption.f(), selectedAmountOption != null && selectedAmountOption.d() != null);

            // Only the three listed types change the descriptions; any other f() value leaves them
            // as they were.
            switch (renewalOption.f())
            {
                case OFFER_RENEWAL:
                    mElmeLinViewHolder.mSummaryElmeLinDescriptionTextView.setText(mContext.getResources().getString(R.string.top_up_auto_explanation_offer_renewal));
                    mElmeLinViewHolder.mEditDescriptionTextView.setText(mContext.getResources().getString(R.string.top_up_auto_explanation_offer_renewal));
                    mElmeLinViewHolder.mEditDescriptionTextView.setVisibility(View.VISIBLE);
                    break;

                case TIME:
                    // For TIME, the description is set only once an amount exists; without one,
                    // the edit description is hidden, and the summary and response descriptions
                    // keep their previous text.
                    if (selectedAmountOption != null && selectedAmountOption.d() != null)
                    {
                        // The formatter takes the amount label c() and the renewal's b(), and
                        // Html.fromHtml renders any markup in the result; the response description
                        // then copies the already rendered summary text so the two match.
                        mElmeLinViewHolder.mSummaryElmeLinDescriptionTextView.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.top_up_auto_explanation_periodic_renewal_formatter), selectedAmountOption.c(), selectedRenewalOption.b())));
                        mElmeLinViewHolder.mResponseElmeLinDescriptionTextView.setText(mElmeLinViewHolder.mSummaryElmeLinDescriptionTextView.getText());

                        mElmeLinViewHolder.mEditDescriptionTextView.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.top_up_auto_explanation_periodic_renewal_formatter), selectedAmountOption.c(), selectedRenewalOption.b())));
                    }
                    else
                    {
                        mElmeLinViewHolder.mEditDescriptionTextView.setVisibility(View.GONE);
                    }
                    break;


                case CREDIT_THRESHOLD:
                    if (selectedAmountOption != null && selectedAmountOption.d() != null)
                    {
                        // Unlike TIME, this branch uses plain String.format without HTML
                        // rendering, fills in a() rather than b(), and leaves the response
                        // description untouched.
                        mElmeLinViewHolder.mSummaryElmeLinDescriptionTextView.setText(String.format(mContext.getResources().getString(R.string.top_up_auto_explanation_credit_threshold), selectedAmountOption.c(), selectedRenewalOption.a()));
                        mElmeLinViewHolder.mEditDescriptionTextView.setText(String.format(mContext.getResources().getString(R.string.top_up_auto_explanation_credit_threshold), selectedAmountOption.c(), selectedRenewalOption.a()));
                    }
                    else
                    {
                        mElmeLinViewHolder.mEditDescriptionTextView.setVisibility(View.GONE);
                    }
                    break;
            }

        }
    }

    /**
     * I update the interface according to the status of my renewal
     **/
    private void updateUiWithPendingOrActiveRenewal()
    {
        // Maps the two flags to a state: active with pending gives
        // PENDING_WITH_A_RENEWAL_ACTIVE_MODE, active alone gives RENEWAL_ACTIVE_MODE, pending
        // alone gives PENDING_WITHOUT_A_RENEWAL_ACTIVE_MODE, and neither gives EDIT_MODE.
        if (mHasActiveRenewal)
        {
            if (mHasPendingRenewal)
                setElmeLinViewState(ElmeLinViewState.PENDING_WITH_A_RENEWAL_ACTIVE_MODE);
            else
                setElmeLinViewState(ElmeLinViewState.RENEWAL_ACTIVE_MODE);
        }
        else
        {
            if (mHasPendingRenewal)
                setElmeLinViewState(ElmeLinViewState.PENDING_WITHOUT_A_RENEWAL_ACTIVE_MODE);
            else
                setElmeLinViewState(ElmeLinViewState.EDIT_MODE);
        }
    }

    public String getMail()
    {
        return mElmeLinViewHolder.emailField.getMail();
    }

    /**
     * Returns null before any saved card is registered, after setCreditCardRegistered is told no
     * card is saved, or when that method returned early because the line is limited.
     */
    public n getShownCreditCard() {
        String message = "getShownCreditCard: " + mCreditCardShown;

        return mCreditCardShown;
    }

    /**
     * Installs a fresh amount adapter and clears the amount choice. The one exception is when the
     * selected renewal option is OFFER_RENEWAL, where the amount counts as chosen without a pick.
     * For example, switching amount lists while OFFER_RENEWAL is selected keeps the submit button
     * able to enable.
     */
    public void initAmountSpinner(@NonNull List<d_2> amounts)
    {
        AmountsAdapter amountsAdapter = new AmountsAdapter(mContext, amounts);
        mElmeLinViewHolder.mEditAmountsSpinner.setAdapter(amountsAdapter);
        mHasAmountChoose = false;
        e0 selectedRenewalOption = (e0) mElmeLinViewHolder.mEditRenewalOptionsSpinner.getSelectedItem();
        if (selectedRenewalOption != null)
        {
            c.a.a.s0.y.f0 renewalOption = selectedRenewalOption.c();
            if (renewalOption != null && renewalOption.f().equals(g0.OFFER_RENEWAL))
            {
                mHasAmountChoose = true;
            }
        }

        // The description is hidden until a selection listener or setActivationInfo fills it in
        // again.
        mElmeLinViewHolder.mEditDescriptionTextView.setVisibility(View.GONE);
        updateConfirmButtonState();
    }

    /**
     * Installs a fresh renewal adapter and clears the renewal choice. When the list is non-empty,
     * it selects position 1 and marks the choice as made, because the selection listeners treat
     * position 0 as no choice.
     */
    public void initRenewalOptionsSpinner(@NonNull List<e0> list)
    {
        RenewalsAdapter renewalsAdapter = new RenewalsAdapter(mContext, list);
        mElmeLinViewHolder.mEditRenewalOptionsSpinner.setAdapter(renewalsAdapter);
        mHasRenewalOptionChoose = false;

        mElmeLinViewHolder.mEditDescriptionTextView.setVisibility(View.GONE);
        // An empty list leaves the renewal choice false, so the submit button stays disabled.
        if (list.size() > 0)
        {
            mElmeLinViewHolder.mEditRenewalOptionsSpinner.setSelection(1);
            mHasRenewalOptionChoose = true;
            mElmeLinViewHolder.mEditDescriptionTextView.setVisibility(View.VISIBLE);
        }
        updateConfirmButtonState();
    }

    public boolean isLimitedForMonoLineWithMultiSimAccount() {
        return isLimitedForMonoLineWithMultiSimAccount;
    }

    public boolean mailIsValid() {
        return mElmeLinViewHolder.emailField.mailIsValid();
    }

    /**
     * Applies the saved activation once. It loads the offers when there are any, then sets the
     * payment method from the name in t(), and places the renewal spinner by n() and o() and the
     * amount spinner by k(). It then reads both selections back to fill the texts and show the
     * summary. Both spinners must already have adapters.
     */
    public void setActivationInfo(@NonNull c.a.a.s0.y.a_2 activationInfo)
    {
        if (mActivationInfo == null)
        {
            this.mActivationInfo = activationInfo;
            mActivationInfo.p();

            if (mActivationInfo.p().size() > 0)
                setOffers(mActivationInfo.p());

            // Enum valueOf throws IllegalArgumentException when t() matches no constant name, and
            // NullPointerException when it is null; the same applies to n() below.
            c.a.a.s0.m.f0 paymentMethod = c.a.a.s0.m.f0.valueOf(mActivationInfo.t());
            mElmeLinViewHolder.mEditPaymentMethodWidget.setCurrentPaymentMethod(paymentMethod);
            updatePaymentMethodUI(paymentMethod);

            g0 renewalType = g0.valueOf(this.mActivationInfo.n());
            double amount = mActivationInfo.o();
            updateRenewalOptionsSpinnerSelection(renewalType, amount);

            double selectedAmount = mActivationInfo.k();
            updateAmountSpinnerSelection(selectedAmount);

            // The spinners report the positions that were just set, so the selected items read
            // here are the ones matched from the activation data.
            e0 selectedRenewalOption = (e0) mElmeLinViewHolder.mEditRenewalOptionsSpinner.getSelectedItem();
            d_2 selectedAmountOption = (d_2) mElmeLinViewHolder.mEditAmountsSpinner.getSelectedItem();

            if (selectedRenewalOption != null)
            {
                updateUIWithRenewalTypeAndAmount(selectedRenewalOption, selectedAmountOption);
                c.a.a.s0.y.f0 renewalOption = selectedRenewalOption.c();
                // The summary is told whether the renewal is of type OFFER_RENEWAL; with a null
                // option c(), it is told false.
                mElmeLinViewHolder.showSummary(renewalOption != null && renewalOption.f().equals(g0.OFFER_RENEWAL));
            }
        }
    }

    /**
     * Wraps the caller's listener around the amount spinner. A position above 0 marks the amount
     * as chosen, updates the texts with that option, and notifies the caller with d() only when
     * the selected renewal option has a non-null c(). Position 0 clears the choice and notifies
     * the caller with null. Either path recomputes the submit button.
     */
    public void setAmountsItemSelected(@NonNull AmountsItemSelectedListener amountsItemSelectedListener)
    {
        mElmeLinViewHolder.mEditAmountsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                if (i > 0)
                {
                    mHasAmountChoose = true;
                    d_2 amountOption = (d_2) adapterView.getSelectedItem();
                    c_2 amount = amountOption.d();
                    // A selected renewal item is expected here whenever a non-zero amount is
                    // picked, since its c() is read without a null check.
                    e0 selectedRenewalOption = (e0) mElmeLinViewHolder.mEditRenewalOptionsSpinner.getSelectedItem();
                    c.a.a.s0.y.f0 renewalOption = selectedRenewalOption.c();
                    updateUIWithRenewalTypeAndAmount(selectedRenewalOption, amountOption);
                    if (renewalOption != null)
                        amountsItemSelectedListener.onAmountsItemSelected(amount);
                }
                else
                {
                    mHasAmountChoose = false;
                    amountsItemSelectedListener.onAmountsItemSelected(null);
                }

                updateConfirmButtonState();
            }

            // Keeps the current choice flags when the spinner reports no selection.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
    }

    public void setElmeLinHelper(@NonNull View.OnClickListener listener)
    {
        mElmeLinViewHolder.mEditHelpImageView.setOnClickListener(listener);
    }

    /**
     * Reads the selected renewal option only to know whether it is OFFER_RENEWAL, which several
     * panels use to adjust their layout. Today's date is formatted on every call, although only
     * the two recap modes display it.
     */
    public void setElmeLinViewState(@NonNull ElmeLinViewState mode)
    {
        e0 selectedRenewalOption = (e0) mElmeLinViewHolder.mEditRenewalOptionsSpinner.getSelectedItem();
        c.a.a.s0.y.f0 renewalOption = null;
        if (selectedRenewalOption != null)
                renewalOption = selectedRenewalOption.c();

        boolean isAutoRenewalOffer = renewalOption != null && renewalOption.f().equals(g0.OFFER_RENEWAL);
        String currentDate = b0.a(new Date(), b0.c_2.PRINT_DATE_FORMAT);

        switch (mode)
        {
            default:
            case INIT:
                mElmeLinViewHolder.showEdit(false, isLimitedForMonoLineWithMultiSimAccount());
                break;

            // A failed disable leaves every widget and flag as it was.
            case DISABLE_FAIL_MODE:
                break;

            // Marks a renewal as pending and locks the summary controls. Each switch's listener is
            // removed before unchecking it, because the wrapper from setDisableChangeListener
            // would otherwise report another disable and force the switch back on.
            case DISABLE_SUCCESS_MODE:
                mElmeLinViewHolder.showSummary(isAutoRenewalOffer);
                mElmeLinViewHolder.mSummaryDisableSwitchCompat.setEnabled(false);
                mHasPendingRenewal = true;
                mElmeLinViewHolder.mEditDisableSwitchCompat.setOnCheckedChangeListener(null);
                mElmeLinViewHolder.mEditDisableSwitchCompat.setChecked(false);
                mElmeLinViewHolder.mSummaryDisableSwitchCompat.setOnCheckedChangeListener(null);
                mElmeLinViewHolder.mSummaryDisableSwitchCompat.setChecked(false);
                mElmeLinViewHolder.mSummaryEnableEditModeButton.setEnabled(false);
                break;

            case RENEWAL_ACTIVE_MODE:
                mElmeLinViewHolder.showSummary(isAutoRenewalOffer);
                // On a limited line, the payment widget's account button and the disable switch
                // are turned off, and the edit button gets the selective recharge dialog. That
                // dialog replaces any listener from setEnableEditListener, because a view holds
                // only one click listener.
                if (this.isLimitedForMonoLineWithMultiSimAccount()){
                    mElmeLinViewHolder.mEditPaymentMethodWidget.disableContoButton();
                    mElmeLinViewHolder.mSummaryDisableSwitchCompat.setEnabled(false);
                    setDisableEditListener();
                }else {
                    mElmeLinViewHolder.mSummaryDisableSwitchCompat.setEnabled(true);
                    mElmeLinViewHolder.mSummaryEnableEditModeButton.setEnabled(true);
                }
                break;

            case PENDING_WITH_A_RENEWAL_ACTIVE_MODE:
                mElmeLinViewHolder.showSummary(isAutoRenewalOffer);
                mElmeLinViewHolder.mSummaryDisableSwitchCompat.setEnabled(false);
                mElmeLinViewHolder.mSummaryEnableEditModeButton.setEnabled(false);
                break;

            case EDIT_MODE:
                mElmeLinViewHolder.showEdit(mHasActiveRenewal, isLimitedForMonoLineWithMultiSimAccount());
                break;

            case SUCCESS_RECAP_MODE:
                // Both recap modes stamp the current date on the response panel before showing it.
                mElmeLinViewHolder.mResponseDateValueTextView.setText(currentDate);
                mElmeLinViewHolder.mResponseTitleTextView.setText(mContext.getResources().getString(R.string.top_up_result_success));
                mElmeLinViewHolder.showResponse(true, isAutoRenewalOffer);
                break;

            case FAIL_RECAP_MODE:
                mElmeLinViewHolder.mResponseDateValueTextView.setText(currentDate);
                mElmeLinViewHolder.mResponseTitleTextView.setText(mContext.getResources().getString(R.string.generic_error));
                // On failure the amount label is overwritten with a no-amount text, replacing
                // whatever updateUIWithRenewalTypeAndAmount wrote there.
                mElmeLinViewHolder.mResponseAmountValueTextView.setText(mContext.getResources().getString(R.string.top_up_no_amount));
                mElmeLinViewHolder.showResponse(false, isAutoRenewalOffer);
                break;

            case PENDING_WITHOUT_A_RENEWAL_ACTIVE_MODE:
                mElmeLinViewHolder.showPending();
                break;
        }
    }

    public void setBillingAccountClick(@NonNull View.OnClickListener listener)
    {
        // Taps reach the caller only when more than one account is registered, so a single account
        // never opens the picker.
        mElmeLinViewHolder.mBillingAccountRegisteredLayout.setOnClickListener(view ->
        {
            if (mHasMoreThanOneRegisteredBillingAccount)
                listener.onClick(view);
        });
    }

    public void setBillingAccountRegistered()
    {
        // Calls the same holder method as the list overload with true, the value that overload
        // passes for an empty list; no billing flags are changed.
        mElmeLinViewHolder.showEmptyBillingAccount(true);
    }

    public void setCreditCardAcceptedList(@NonNull List<String> acceptedList)
    {
        // Keeps the caller's list reference rather than a copy.
        mCreditCardAcceptedList = acceptedList;
    }

    public void setCreditCardClick(@NonNull View.OnClickListener listener)
    {
        mElmeLinViewHolder.mCreditCardRegisteredLayout.setOnClickListener(listener);
    }

    public void setCreditCardRegistered()
    {
        // Shows the new-card form without touching the card validity flags or the shown card.
        mElmeLinViewHolder.showNewCreditCardForm(true);
    }

    public void setCurrentNumber(@NonNull String number)
    {
        // The same number is written to the summary, edit and response panels.
        mElmeLinViewHolder.mSummaryPhoneNumberTextViewView.setText(number);
        mElmeLinViewHolder.mEditPhoneNumberTextView.setText(number);
        mElmeLinViewHolder.mResponsePhoneNumberTextView.setText(number);
    }

    public void setCurrentPaymentMethod(@NonNull c.a.a.s0.m.f0 paymentMethod)
    {
        // Keeps the widget's current method and the summary and response labels in step, and
        // recomputes the submit button.
        mElmeLinViewHolder.mEditPaymentMethodWidget.setCurrentPaymentMethod(paymentMethod);
        updatePaymentMethodUI(paymentMethod);
    }

    /**
     * Both switches forward only an uncheck, always passing false, and are then forced back to
     * checked. The switch therefore stays on until a state such as DISABLE_SUCCESS_MODE unchecks
     * it with the listener removed. The forced setChecked(true) re-enters the wrapper with
     * isChecked true, which only repeats setChecked(true) and stops there.
     */
    public void setDisableChangeListener(@NonNull CompoundButton.OnCheckedChangeListener onCheckedChangeListener)
    {
        mElmeLinViewHolder.mSummaryDisableSwitchCompat.setOnCheckedChangeListener(((buttonView, isChecked) ->
        {
            if (!isChecked)
                onCheckedChangeListener.onCheckedChanged(buttonView, false);
            buttonView.setChecked(true);
        }));
        mElmeLinViewHolder.mEditDisableSwitchCompat.setOnCheckedChangeListener(((buttonView, isChecked) ->
        {
            if (!isChecked)
                onCheckedChangeListener.onCheckedChanged(buttonView, false);
            buttonView.setChecked(true);
        }));
    }

    /**
     * Installs the dialog on the summary edit button only when a selective recharge listener is
     * set and the line is limited. The dialog is built here but handed to the listener to be
     * shown.
     */
    public void setDisableEditListener() {
        if (selectiveRechargeListener != null && isLimitedForMonoLineWithMultiSimAccount()) {
            mElmeLinViewHolder.mSummaryEnableEditModeButton.setOnClickListener(view -> {
                // The text is looked up by the code "BSN_TOPUP_01" for the current language; an
                // empty result falls back to the local selective recharge string.
                String message = c.a.a.s0.f.a_2.c_4.a().a(LocaleHelper.getLanguage(mContext), "BSN_TOPUP_01");
                String messageToShow = TextUtils.isEmpty(message) ? mContext.getResources().getString(R.string.selective_recharge_info_detail) : message;

                WindDialog dialog = new WindDialog.Builder(mContext, WindDialog.WindDialogType.OB2, WindDialog.DialogType.WARNING, mContext.getString(R.string.app_name))
                        .addMessage(messageToShow)
                        .setPositiveButtonMessage(R.string.dialog_fragment_d_button)
                        .setNegativeButtonMessage(R.string.selective_recharge_register_button)
                        .setCheckboxLabel(R.string.dialog_do_not_show_again_label)
                        .setButtonListener(new WindDialog.WindDialogListener() {
                            @Override
                            public void positiveClick(boolean b, String s) {
                                // When the callback's boolean is true, both buttons call
                                // popUpSelectiveTopUpOpen.
                                if (b) {
                                    selectiveRechargeListener.popUpSelectiveTopUpOpen();
                                }
                            }

                            @Override
                            public void negativeClick(boolean b, String s) {
                                if (b) {
                                    selectiveRechargeListener.popUpSelectiveTopUpOpen();
                                }
                                // The negative button always calls goToSignUp, whatever the
                                // boolean.
                                selectiveRechargeListener.goToSignUp();
                            }
                        }).build();

                selectiveRechargeListener.openSelectiveRechargePopUp(dialog);
            });
        }
    }

    public  void setEnableEditListener(@NonNull View.OnClickListener listener)
    {
        // While a renewal is pending, taps go to the caller's listener; otherwise the view
        // switches itself to EDIT_MODE. A later setDisableEditListener call on a limited line
        // replaces this listener.
        mElmeLinViewHolder.mSummaryEnableEditModeButton.setOnClickListener(view ->
        {
            if (mHasPendingRenewal)
                listener.onClick(view);
            else
                setElmeLinViewState(ElmeLinViewState.EDIT_MODE);
        });
    }

    public void setHasActivateRenewal(boolean hasActivateRenewal)
    {
        // Each flag setter re-evaluates the state at once. For example, going from neither flag to
        // both through setHasActivateRenewal(true) and then setHasPendingRenewal(true) first shows
        // RENEWAL_ACTIVE_MODE, then PENDING_WITH_A_RENEWAL_ACTIVE_MODE.
        this.mHasActiveRenewal = hasActivateRenewal;
        updateUiWithPendingOrActiveRenewal();
    }

    public void setHasPendingRenewal(boolean hasPendingRenewal)
    {
        this.mHasPendingRenewal = hasPendingRenewal;
        updateUiWithPendingOrActiveRenewal();
    }

    public void setIsLimitedForMonoLineWithMultiSimAccount(boolean isLimitedForMonoLineWithMultiSimAccount) {
        // Only stores the value; the panels change on the next state or credit-card call that
        // reads it.
        this.isLimitedForMonoLineWithMultiSimAccount = isLimitedForMonoLineWithMultiSimAccount;
    }

    public void setMail(String mail) {
        mElmeLinViewHolder.emailField.setEmail(mail);
        // The message for code 06 is the default, and it is replaced by the one for code 05 when
        // the address is null or empty; each lookup also passes a local string resource.
        String messageTxt = FunctionsKt.getBusinessMessageByCode(mContext, "PSD2_MSG_EMAIL_06", R.string.psd2_msg_email_06);
        if (TextUtils.isEmpty(mail))
        {
            messageTxt = FunctionsKt.getBusinessMessageByCode(mContext, "PSD2_MSG_EMAIL_05", R.string.psd2_msg_email_05);
        }

        mElmeLinViewHolder.mailDisclaimer.setText(messageTxt);
    }

    public void setMailDisclaimerListener(View.OnClickListener listener) {
        mElmeLinViewHolder.imageHelpMail.setOnClickListener(listener);
    }

    public void setOffers(@NonNull List<r0> offers)
    {
        // Stores the list reference and hands it to the shared adapter, which refreshes the edit,
        // summary and response lists together.
        mTopUpOfferList = offers;
        mOffersAdapter.setList(mTopUpOfferList);
    }

    public void setPaymentMethodSelectionListener(@NonNull PaymentMethodsSelectorWidget.PaymentMethodWidgetSelectionListener paymentMethodWidgetSelectionListener)
    {
        mElmeLinViewHolder.mEditPaymentMethodWidget.setSelectionListener(paymentMethodWidgetSelectionListener);
    }

    public void setPaymentMethodWidget(@NonNull List<c.a.a.s0.m.f0> mPaymentMethods)
    {
        // Hides every method, then enables only the listed ones. When the list is non-empty, its
        // first entry becomes the current method, which also refreshes the labels and the submit
        // button. An empty list leaves the current method and the choice flag unchanged.
        mElmeLinViewHolder.mEditPaymentMethodWidget.hideAllPaymentMethods();
        for (c.a.a.s0.m.f0 paymentMethod : mPaymentMethods)
        {
            mElmeLinViewHolder.mEditPaymentMethodWidget.setAvailablePaymentMethod(paymentMethod);
        }
        if (mPaymentMethods.size() > 0)
        {
            setCurrentPaymentMethod(mPaymentMethods.get(0));
        }
    }

    public void setPaypalAgreementRegistered(boolean onlyInApp)
    {
        // Shows the empty-PayPal state, and offers the remember-me option only when the agreement
        // is not restricted to the app.
        mElmeLinViewHolder.showEmptyPaypalAccount(true);
        mElmeLinViewHolder.showRememberMePayPal(!onlyInApp);
    }

    public void setRememberPayPalHelper(@NonNull View.OnClickListener listener)
    {
        mElmeLinViewHolder.mPayPalHelpRememberImageView.setOnClickListener(listener);
    }

    public void setRenewalOptionsItemSelected(@NonNull RenewalOptionsItemSelectedListener renewalOptionsItemSelectedListener)
    {
        // Wraps the caller's listener around the renewal spinner. A position above 0 marks the
        // renewal as chosen, resets the amount spinner to position 0, clears the amount choice and
        // redraws the texts with no amount. The caller is then notified with c() when it is
        // non-null, and OFFER_RENEWAL counts the amount as chosen. Position 0 clears the renewal
        // choice and notifies null.
        mElmeLinViewHolder.mEditRenewalOptionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                if (i > 0)
                {
                    mHasRenewalOptionChoose = true;
                    // Resetting the amount here forces a fresh amount pick after every renewal
                    // change, so an amount chosen for the previous option cannot enable submit.
                    mElmeLinViewHolder.mEditAmountsSpinner.setSelection(0);
                    mHasAmountChoose = false;
                    e0 renewalOption = (e0) adapterView.getSelectedItem();
                    c.a.a.s0.y.f0 renewalType = renewalOption.c();
                    updateUIWithRenewalTypeAndAmount(renewalOption, null);
                    if (renewalType != null)
                    {
                        renewalOptionsItemSelectedListener.onRenewalOptionsItemSelected(renewalType);
                        if (renewalType.f().equals(g0.OFFER_RENEWAL))
                        {
                            mHasAmountChoose = true;
                        }
                    }
                }
                else
                {
                    mHasRenewalOptionChoose = false;
                    renewalOptionsItemSelectedListener.onRenewalOptionsItemSelected(null);
                }
                updateConfirmButtonState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
    }

    public void setRetryListener(@NonNull View.OnClickListener listener)
    {
        mElmeLinViewHolder.mResponseRetryButton.setOnClickListener(listener);
    }

    public void setShownCreditCard(n shownCreditCard) {
        String message = "setShownCreditCard: " + shownCreditCard;
        mCreditCardShown = shownCreditCard;
    }

    public void setSubmitListener(@NonNull View.OnClickListener listener)
    {
        mElmeLinViewHolder.mEditSubmitButton.setOnClickListener(listener);
    }

    public void setTermsListener(@NonNull View.OnClickListener listener)
    {
        mElmeLinViewHolder.mEditTermsTextView.setOnClickListener(listener);
    }

    public void setUpdateListener(@NonNull View.OnClickListener listener)
    {
        // One listener serves both the result panel's update button and the pending panel's update
        // button.
        mElmeLinViewHolder.mResponseUpdateButton.setOnClickListener(listener);
        mElmeLinViewHolder.mPendingUpdateButton.setOnClickListener(listener);
    }

    /**
     * An empty list only shows the empty state and returns, leaving the billing flags as they
     * were. Otherwise it records the registration and picks the default account, or the first one.
     * It builds a label from the account type h() and a masked number, and shows the account
     * selector only when there are at least two accounts.
     */
    public void setBillingAccountRegistered(@NonNull List<j> billingAccountList, @Nullable String defaultSelected)
    {
        mElmeLinViewHolder.showEmptyBillingAccount(billingAccountList.size() == 0);
        if (billingAccountList.size() == 0)
            return;

        mHasRegisteredBillingAccount = true;
        mHasMoreThanOneRegisteredBillingAccount = billingAccountList.size() > 1;
        j billingAccount = getBillingAccount(billingAccountList, defaultSelected);

        // Every asterisk in i() is removed and exactly three are prefixed; for example, "****5678"
        // becomes "***5678".
        String number = "***" + billingAccount.i().replace("*", "");
        String conto = "";
        // h() is compared case-insensitively with localized resource strings, so the match depends
        // on the current language. Any value matching neither the postal bill nor the credit card
        // text gets the third label.
        if (billingAccount.h().equalsIgnoreCase(mContext.getResources().getString(R.string.top_up_response_payment_type_postal_bill)))
        {
            conto = String.format(LocaleHelper.getCurrentLocale(mContext), mContext.getResources().getString(R.string.top_up_billing_number_formatter), mContext.getResources().getString(R.string.top_up_response_payment_type_postal_bill), number);
        }
        else if (billingAccount.h().equalsIgnoreCase(mContext.getResources().getString(R.string.top_up_response_payment_type_credit_card)))
        {
            conto = String.format(LocaleHelper.getCurrentLocale(mContext), mContext.getResources().getString(R.string.top_up_billing_number_formatter), mContext.getResources().getString(R.string.top_up_response_payment_type_credit_card), number);
        }
        else
        {
            conto = String.format(LocaleHelper.getCurrentLocale(mContext), mContext.getResources().getString(R.string.top_up_billing_number_formatter), mContext.getResources().getString(R.string.top_up_response_payment_type_cc), number);
        }

        if (billingAccountList.size() > 1)
            mElmeLinViewHolder.mBillingAccountSelector.setVisibility(View.VISIBLE);
        else
            mElmeLinViewHolder.mBillingAccountSelector.setVisibility(View.GONE);

        // The formatted label is rendered as HTML, so markup in the formatter resource takes
        // effect.
        mElmeLinViewHolder.mBillingAccountNumberTextView.setText(StringsHelper.fromHtml(conto));
    }

    public void setCreditCardRegistered(boolean isCreditCardSaved, @NonNull n creditCard)
    {
        // On a limited line nothing changes: the form, the validity flags and the shown card stay
        // as they were.
        if (this.isLimitedForMonoLineWithMultiSimAccount()){
            return;
        }
        mElmeLinViewHolder.showNewCreditCardForm(! isCreditCardSaved);
        // A saved card marks all four validity flags true and becomes the shown card. Its l()
        // value goes both to the holder, for the response label suffix, and into the saved-card
        // text.
        if (isCreditCardSaved)
        {
            mValidCreditCardNumber = true;
            mValidCreditCardExpiration = true;
            mValidCreditCardHolder = true;
            mValidCreditCardCVV = true;

            this.setShownCreditCard(creditCard);
            mElmeLinViewHolder.setEndsWith(creditCard.l());

            mElmeLinViewHolder.mCreditCardSavedEndsTextView.setText(StringsHelper.fromHtml(String.format(LocaleHelper.getCurrentLocale(mContext), mContext.getResources().getString(R.string.top_up_credit_card_number_format), creditCard.l())));
            // When a(mTimeProvider) is true, the expired format is used with f() and the warning
            // icon below is shown; otherwise the regular expiry format is used and the icon is
            // hidden.
            mElmeLinViewHolder.mCreditCardSavedExpireTextView.setText(StringsHelper.fromHtml(String.format(LocaleHelper.getCurrentLocale(mContext), mContext.getResources().getString(creditCard.a(mTimeProvider) ? R.string.top_up_credit_card_expired_format : R.string.top_up_credit_card_expire_format), creditCard.f())));
            mElmeLinViewHolder.mCreditCardExpireImageView.setVisibility(creditCard.a(mTimeProvider) ? View.VISIBLE : View.GONE);

            // The generic icon is kept when i() is null or is a brand the switch does not list.
            int resource = R.drawable.credit_card_icon;

            // The null check is needed because switching on a null enum throws
            // NullPointerException.
            if (creditCard.i() != null)
            {
                switch (creditCard.i())
                {
                    case VISA:
                        resource = R.drawable.credit_card_icon_visa;
                        break;
                    case DINERS:
                        resource = R.drawable.credit_card_icon_diners;
                        break;
                    case MASTERCARD:
                        resource = R.drawable.credit_card_icon_mastercard;
                        break;
                    case MAESTRO:
                        resource = R.drawable.credit_card_icon_maestro;
                        break;
                    case POSTEPAY:
                        resource = R.drawable.credit_card_icon_postepay;
                        break;
                    case AMERICAN_EXPRESS:
                        resource = R.drawable.credit_card_icon_amex;
                        break;
                }
            }

            mElmeLinViewHolder.mCreditCardSavedIcon.setImageResource(resource);
        }
        else
        {
            // When no card is saved, the new-card form is shown and the shown card is cleared,
            // while the validity flags keep their previous values.
            this.setShownCreditCard(null);
        }
    }

    public void setPaypalAgreementRegistered(@NonNull List<v> payPalAgreements)
    {
        String message = "setPaypalAgreementRegistered: paypalAgreements size = " + payPalAgreements.size();
        // A non-empty list sets the PayPal registration flag; an empty list only shows the empty
        // state and leaves the flag as it was.
        mElmeLinViewHolder.showEmptyPaypalAccount(payPalAgreements.size() == 0);
        if (payPalAgreements.size() == 0)
            return;
        mHasRegisteredPaypalAccount = true;
    }
}
