/*
 * Routes the top-up flow to its screens, dialogs and bottom sheets, creating each fragment and
 * setting its argument Bundle. startFlow chooses among showTopUp, showElmeLin and showHistory. All
 * three reuse one cached TopUpRootFragment and differ only in the boolean flag, if any, placed in
 * its arguments. Two payment fragments are also cached in fields, while the other screens get a
 * new instance on every call. The three Sia web-view methods store their inputs under the shared
 * REDIRECT_URL and SIA_REDIRECT keys, so the receiving fragments must read them back under the
 * same strings.
 */
package it.wind.valvoNix.flows.topup.elnovia.arch;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.topup4.PaymentRedirectRequest;
import elnovia.ElnoViaParam;
import elnovia.TopUpUiSection;
import app.model2.PaymentMethod;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.topup.elnovia.view.ElmeLinThankYouPageFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.EmailFormBottomSheetFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.PaymentMethodSelectionBottomSheetFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.TopUpRootFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.auto.ElmeLinPaymentMethodFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.auto.SiaWebViewElmeLinFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.model.PaymentMethodBottomSheet;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.NewCreditCardEmailRequestFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.SiaWebViewNewCreditCardFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto.AutoBillingAccountListFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto.AutoCreditCardListFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto.AutoNewCreditCardFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto.AutoPayPalFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single.SingleBillingAccountListFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single.SingleCreditCardListFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single.SinglePayPalFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.single.SiaWebViewTopUpFragment;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.List;

public class TopUpNavigator extends BaseNavigator {

    public static final int CARD_SCAN_REQUEST_CODE = 13579;

    private static final String NEW_CREDIT_CARD = "NEW_CREDIT_CARD";
    /**
     * These key strings are the contract with the fragments that read the Bundle, so renaming a
     * value here breaks that lookup unless the readers change too.
     */
    private static final String REDIRECT_URL = "REDIRECT_URL";
    private static final String REMEMBER_CARD = "REMEMBER_CARD";
    private static final String SIA_REDIRECT = "SIA_REDIRECT";
    private static final String TOP_UP_UI_SECTION = "TOP_UP_UI_SECTION";

    /**
     * These fields are created on first use and reused afterwards, so later calls hand the same
     * fragment objects back to the activity.
     */
    private AutoPayPalFragment mPayPalFragment;
    private SinglePayPalFragment mSinglePayPalFragment;
    private TopUpRootFragment mTopUpRootFragment;




    /**
     * When isMain() is false, this does nothing, so no screen is shown.
     */
    @Override
    public void startFlow() {
        if (isMain()) {
            showTopUp();
        }
    }

    @Override
    public void startFlow(@NonNull FlowParam param) {
        if (isMain()) {
            // A payload that is not a ElnoViaParam falls back to the plain top-up screen.
            // getSection() must not be null, because switching on a null enum throws
            // NullPointerException. A section not listed in this switch shows nothing.
            if (param.getParam() instanceof ElnoViaParam)
                switch (((ElnoViaParam) param.getParam()).getSection()) {
                    // This case calls startFlow() again, which checks isMain() a second time and
                    // then shows the root fragment with empty arguments.
                    case TOPUP:
                        startFlow();
                        break;
                    case ELMELIN:
                        showElmeLin();
                        break;
                    case HISTORY:
                        showHistory();
                        break;
                }
            else
                startFlow();
        }
    }

    /**
     * This shows the root fragment with the SHOW_ELMELIN flag, and the fragment is created only
     * when no cached instance exists yet.
     */
    private void showElmeLin() {
        if (mTopUpRootFragment == null) {
            mTopUpRootFragment = new TopUpRootFragment();
        }
        // A fresh Bundle replaces whatever arguments the cached root fragment had, so only
        // SHOW_ELMELIN is set after this call.
        Bundle b = new Bundle();
        b.putBoolean("SHOW_ELMELIN", true);
        mTopUpRootFragment.setArguments(b);
        getActivity().showView(mTopUpRootFragment, true);
    }

    /**
     * This mirrors showElmeLin but sets SHOW_HISTORY instead. Because the Bundle is new, a
     * SHOW_ELMELIN flag left from an earlier call is dropped from the cached instance.
     */
    private void showHistory() {
        if (mTopUpRootFragment == null) {
            mTopUpRootFragment = new TopUpRootFragment();
        }
        Bundle b = new Bundle();
        b.putBoolean("SHOW_HISTORY", true);
        mTopUpRootFragment.setArguments(b);
        getActivity().showView(mTopUpRootFragment, true);
    }

    /**
     * Reuses the root fragment and gives it empty arguments, so a SHOW_ELMELIN or SHOW_HISTORY
     * flag set by an earlier call is cleared from the instance.
     */
    private void showTopUp() {
        if (mTopUpRootFragment == null) {
            mTopUpRootFragment = new TopUpRootFragment();
        }
        mTopUpRootFragment.setArguments(new Bundle());
        getActivity().showView(mTopUpRootFragment, true);
    }

    /**
     * The dialog has an empty title and starts with an empty message, so the scratch-card image
     * and the instruction text follow a blank first entry.
     */
    void showScratchInstructionDialog() {
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.B, null, "")
                .setType(WindDialog.WindDialogType.B).addMessage("").addImage(R.drawable.topup_scratch_info)
                .addMessage(R.string.top_up_scratch_card_instructions_1).setCancelable(true).build().show(getActivity());
    }

    /**
     * This is a generic error dialog of type ERROR with one OK button and no listener. Any
     * specific failure cause is not shown to the user.
     */
    void showPaypalErrorPopup() {
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, "")
                .addMessage(R.string.generic_error_long_message)
                .setPositiveButtonMessage(R.string.btn_ok)
                .build().show(getActivity());
    }

    /**
     * The title is resolved through getActivity().getString here, while the body is passed as a
     * resource id that the builder resolves.
     */
    void showAllDigitalNoteDialog() {
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.B, null, getActivity().getString(R.string.top_up_scratch_card_note_title))
                .addMessage(R.string.top_up_scratch_card_note_message)
                .setCancelable(true).build().show(getActivity());
    }

    void showRememberPayPalHelp() {
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, null, getActivity().getString(R.string.pop_up_title))
                .addMessage(R.string.top_up_remember_pay_pal_dialog_text).setPositiveButtonMessage(R.string.generic_ok)
                .setCancelable(true).build().show(getActivity());
    }

    void showRememberCreditCardHelp() {
        // The message is looked up with the code PSD2_REMEMBER_CDC, and R.string.psd2_remember_cdc
        // is passed alongside it. The dialog gets an OK button and can be cancelled.
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, null, getActivity().getString(R.string.pop_up_title))
                .addMessage(FunctionsKt.getBusinessMessageByCode(getActivity(), "PSD2_REMEMBER_CDC", R.string.psd2_remember_cdc)).setPositiveButtonMessage(R.string.generic_ok)
                .setCancelable(true).build().show(getActivity());
    }

    /**
     * Text and images alternate: the first help text, then one card-code image, then the second
     * text, then a second image.
     */
    void showSecureCodeHelp() {
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.B, null, getActivity().getString(R.string.top_up_auto_recharge_title))
                .setType(WindDialog.WindDialogType.B).addMessage(R.string.top_up_cvv_help_dialog_text_1).addImage(R.drawable.code_mastercard)
                .addMessage(R.string.top_up_cvv_help_dialog_text_2).addImage(R.drawable.code_americanexpress)
                .setCancelable(true).build().show(getActivity());
    }

    void showElmeLinIntervalHelp() {
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.B, null, getActivity().getString(R.string.top_up_auto_recharge_title))
                .addMessage(R.string.top_up_auto_when_help_dialog_text)
                .setCancelable(true).build().show(getActivity());
    }

    /**
     * This is the only Sia web view that also receives the UI section. The fragment reads it back
     * under TOP_UP_UI_SECTION. Since putSerializable requires Serializable, PaymentRedirectRequest and TopUpUiSection
     * must both be serializable.
     */
    void showAddNewCreditCardBySia(String redirectUrl, PaymentRedirectRequest sia, TopUpUiSection section) {
        Bundle b = new Bundle();
        b.putSerializable(REDIRECT_URL, redirectUrl);
        b.putSerializable(SIA_REDIRECT, sia);
        b.putSerializable(TOP_UP_UI_SECTION, section);
        SiaWebViewNewCreditCardFragment c = new SiaWebViewNewCreditCardFragment();
        c.setArguments(b);
        getActivity().addView(c);
    }

    /**
     * Unlike showAddNewCreditCardBySia, this stores no UI section and goes through showView(c,
     * true) instead of addView. The fragment gets only the redirect URL and the request.
     */
    void showTopUpSiaWebViewFragment(String redirectUrl, PaymentRedirectRequest sia) {
        Bundle b = new Bundle();
        b.putSerializable(REDIRECT_URL, redirectUrl);
        b.putSerializable(SIA_REDIRECT, sia);
        SiaWebViewTopUpFragment c = new SiaWebViewTopUpFragment();
        c.setArguments(b);
        getActivity().showView(c, true);
    }

    /**
     * Both the title and the body come from getBusinessMessageByCode. Each pairs a message code
     * with a string resource, so the policy text depends on the code that is looked up.
     */
    void showTopUpTermsDialog() {
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.B, null,
                FunctionsKt.getBusinessMessageByCode(getActivity(), "PSD2_MSG_TOPUP_POLICY", R.string.psd2_msg_topup_policy))
                .addMessage(FunctionsKt.getBusinessMessageByCode(getActivity(), "PSD2_TOPUP_POLICY", R.string.psd2_topup_policy)).setCancelable(true).build().show(getActivity());
    }

    /**
     * This matches showTopUpTermsDialog but uses the ELMELIN policy codes and resources.
     */
    void showElmeLinTermsDialog() {
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.B, null, FunctionsKt.getBusinessMessageByCode(getActivity(), "PSD2_MSG_ELMELIN_POLICY", R.string.psd2_msg_elmelin_policy))
                .addMessage(FunctionsKt.getBusinessMessageByCode(getActivity(), "PSD2_ELMELIN_POLICY", R.string.psd2_elmelin_policy)).setCancelable(true).build().show(getActivity());
    }

    /**
     * This uses the shorter Builder form that takes only the activity and a title, so no dialog
     * type is given here.
     */
    void showSmeDialog() {
        new WindDialog.Builder(getActivity(), getActivity().getString(R.string.top_up_auto_recharge_title))
                .addMessage(R.string.top_up_sme_dialog)
                .setPositiveButtonMessage(R.string.generic_ok).build().show(getActivity());
    }

    void showPendingDialog() {
        new WindDialog.Builder(getActivity(), getActivity().getString(R.string.top_up_auto_recharge_title))
                .addMessage(R.string.top_up_pending_without_renewal_active)
                .setPositiveButtonMessage(R.string.generic_ok).build().show(getActivity());
    }

    /**
     * The caller's listener receives the button press. The dialog has a confirm and a cancel
     * button, so the listener must tell the two apart before disabling anything.
     */
    void askDisableAutoRecharge(@NonNull WindDialog.WindDialogListener listener) {
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO,
                getActivity().getString(R.string.confirm_deactivation))
                .addMessage(R.string.auto_top_up_confirm_deactivation)
                .setButtonListener(listener)
                .setPositiveButtonMessage(R.string.generic_confirm)
                .setNegativeButtonMessage(R.string.generic_cancel)
                .build().show(getActivity());
    }

    /**
     * The same AutoPayPalFragment instance is passed to addView on every call after the first.
     */
    void showPayPalForElmeLin() {
        if (mPayPalFragment == null) {
            mPayPalFragment = new AutoPayPalFragment();
        }
        getActivity().addView(mPayPalFragment);
    }

    /**
     * This follows the same caching pattern as showPayPalForElmeLin, but uses the separate
     * mSinglePayPalFragment field, so the two flows never share an instance.
     */
    void showPayPalForSingleTopUp() {
        if (mSinglePayPalFragment == null) {
            mSinglePayPalFragment = new SinglePayPalFragment();
        }
        getActivity().addView(mSinglePayPalFragment);
    }

    /**
     * A new list fragment is created on each call, so this screen keeps no state between calls.
     */
    void showCreditCardListForElmeLin() {
        getActivity().addView(new AutoCreditCardListFragment());
    }

    void showCreditCardListForSingleTopUp() {
        getActivity().addView(new SingleCreditCardListFragment());
    }

    void showBillingAccountListForElmeLin() {
        getActivity().addView(new AutoBillingAccountListFragment());
    }

    void showBillingAccountListForSingleTopUp() {
        getActivity().addView(new SingleBillingAccountListFragment());
    }

    /**
     * The new-card screen for ElmeLin is added without arguments.
     */
    void showAddNewCreditCardForElmeLin() {
        getActivity().addView(new AutoNewCreditCardFragment());
    }

    /**
     * This email request screen is added without arguments, so it gets any data it needs outside
     * this Bundle-based hand-off.
     */
    void showNewCreditCardEmailRequest() {
        getActivity().addView(new NewCreditCardEmailRequestFragment());
    }

    /**
     * This builds the same two-key Bundle as showTopUpSiaWebViewFragment but goes through addView,
     * and it passes no UI section.
     */
    void showElmeLinSiaWebViewFragment(String redirectUrl, PaymentRedirectRequest sia) {
        Bundle b = new Bundle();
        b.putSerializable(REDIRECT_URL, redirectUrl);
        b.putSerializable(SIA_REDIRECT, sia);
        SiaWebViewElmeLinFragment c = new SiaWebViewElmeLinFragment();
        c.setArguments(b);
        getActivity().addView(c);
    }

    /**
     * The fragment comes from its own newInstance factory rather than a Bundle built here, and it
     * is shown with showView(…, true).
     */
    public void showElmeLinPaymentMethod() {
        getActivity().showView(ElmeLinPaymentMethodFragment.newInstance(), true);
    }

    /**
     * The payment method and the auto-recharge flag are passed through the fragment's newInstance
     * factory, and the result is added with addView.
     */
    public void showElmeLinThankYouPage(PaymentMethod payment, boolean autoRechargeActive) {
        ElmeLinThankYouPageFragment elmeLinThankYouPageFragment
                = ElmeLinThankYouPageFragment.newInstance(payment, autoRechargeActive);
        getActivity().addView(elmeLinThankYouPageFragment);
    }

    /**
     * This uses the CONFIRM dialog type with a single OK button. The listener lets the caller act
     * once the success dialog is dismissed.
     */
    public void showDeactivationSuccessDialog(@NonNull WindDialog.WindDialogListener listener) {
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.CONFIRM,
                getActivity().getString(R.string.auto_top_up_deactivation_success_title))
                .addMessage(R.string.auto_top_up_deactivation_success)
                .setButtonListener(listener)
                .setPositiveButtonMessage(R.string.generic_ok)
                .build().show(getActivity());
    }

    /**
     * The sheet is shown through the activity's support fragment manager, tagged with the
     * fragment's class name. Repeated calls therefore use the same tag, and nothing here checks
     * whether a sheet is already open.
     */
    public void showPaymentMethodSelectionBottomSheet(List<PaymentMethodBottomSheet<?>> paymentMethods, PaymentMethod payment) {
        DialogFragment paymentMethodSelectionBottomSheetFragment = PaymentMethodSelectionBottomSheetFragment.newInstance(paymentMethods, payment);
        paymentMethodSelectionBottomSheetFragment.show(getActivity().getSupportFragmentManager(),
                paymentMethodSelectionBottomSheetFragment.getClass().getName());
    }

    /**
     * Both booleans go only to EmailFormBottomSheetFragment.newInstance, which decides how they
     * shape the form. The sheet is tagged with its class name like the payment-method sheet.
     */
    public void showEmailFormBottomSheet(boolean elmeLinActivationStatus, boolean checkoutUrlAvailable) {
        DialogFragment emailFormBottomSheetFragment = EmailFormBottomSheetFragment.newInstance(elmeLinActivationStatus, checkoutUrlAvailable);
        emailFormBottomSheetFragment.show(getActivity().getSupportFragmentManager(), emailFormBottomSheetFragment.getClass().getName());
    }
}
