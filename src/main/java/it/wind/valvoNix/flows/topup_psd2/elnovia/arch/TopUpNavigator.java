/*
 * Carries out top-up navigation for TopUpCoordinator by building WindDialog popups and fragments
 * and handing them to the host activity from getActivity(). Fragments that need input get it
 * through a Bundle under the REDIRECT_URL, SIA_REDIRECT and TOP_UP_UI_SECTION keys defined here.
 * Three fragments, the root fragment and the two PayPal screens, are created on first use and kept
 * in fields, so later calls reuse the same instance. Every other fragment and every dialog is
 * built anew on each call. startFlow chooses the first screen from the optional FlowParam: either
 * plain top-up, or the root fragment with a section flag.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.arch;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import c.a.a.s0.y.h0;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.topup_psd2.elnovia.view.TopUpRootFragment;
import it.wind.valvoNix.flows.topup_psd2.elnovia.view.auto.SiaWebViewElmeLinFragment;
import it.wind.valvoNix.flows.topup_psd2.elnovia.view.paymentmethods.NewCreditCardEmailRequestFragment;
import it.wind.valvoNix.flows.topup_psd2.elnovia.view.paymentmethods.SiaWebViewNewCreditCardFragment;
import it.wind.valvoNix.flows.topup_psd2.elnovia.view.paymentmethods.auto.AutoBillingAccountListFragment;
import it.wind.valvoNix.flows.topup_psd2.elnovia.view.paymentmethods.auto.AutoCreditCardListFragment;
import it.wind.valvoNix.flows.topup_psd2.elnovia.view.paymentmethods.auto.AutoNewCreditCardFragment;
import it.wind.valvoNix.flows.topup_psd2.elnovia.view.paymentmethods.auto.AutoPayPalFragment;
import it.wind.valvoNix.flows.topup_psd2.elnovia.view.paymentmethods.single.SingleBillingAccountListFragment;
import it.wind.valvoNix.flows.topup_psd2.elnovia.view.paymentmethods.single.SingleCreditCardListFragment;
import it.wind.valvoNix.flows.topup_psd2.elnovia.view.paymentmethods.single.SinglePayPalFragment;
import it.wind.valvoNix.flows.topup_psd2.elnovia.view.single.SiaWebViewTopUpFragment;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.ui.TopUpHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

public class TopUpNavigator extends BaseNavigator {
    /**
     * Equal to the literal that sendCardIoLibIntent passes, so changing this number without
     * changing that call leaves the two out of step.
     */
    public static final int CARD_SCAN_REQUEST_CODE = 13579;
    /**
     * Bundle keys under which the web-view builders below store their arguments.
     */
    private static final String REDIRECT_URL = "REDIRECT_URL";
    private static final String SIA_REDIRECT = "SIA_REDIRECT";
    private static final String TOP_UP_UI_SECTION = "TOP_UP_UI_SECTION";
    /**
     * Created lazily in showPayPalForElmeLin and reused on every later call, so whatever state
     * that fragment instance holds carries over between visits.
     */
    private AutoPayPalFragment mPayPalFragment;
    /**
     * Same lazy reuse as mPayPalFragment, for showPayPalForSingleTopUp.
     */
    private SinglePayPalFragment mSinglePayPalFragment;
    /**
     * Shared by showTopUp, showElmeLin and showHistory; each of them replaces the fragment's
     * arguments before showing it, so the most recent call decides which flag it sees.
     */
    private TopUpRootFragment mTopUpRootFragment;

    /**
     * The root fragment is reused. Its arguments are replaced by a new bundle that carries only
     * SHOW_ELMELIN, so no flag from an earlier call is kept.
     */
    private void showElmeLin() {
        if (this.mTopUpRootFragment == null) {
            this.mTopUpRootFragment = new TopUpRootFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("SHOW_ELMELIN", true);
        this.mTopUpRootFragment.setArguments(bundle);
        // The root fragment is shown with showView and true, like the top-up web view, while most
        // other screens here go through addView.
        getActivity().showView(this.mTopUpRootFragment, true);
    }

    /**
     * Same as showElmeLin, except the new bundle carries only SHOW_HISTORY.
     */
    private void showHistory() {
        if (this.mTopUpRootFragment == null) {
            this.mTopUpRootFragment = new TopUpRootFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("SHOW_HISTORY", true);
        this.mTopUpRootFragment.setArguments(bundle);
        getActivity().showView(this.mTopUpRootFragment, true);
    }

    /**
     * Arguments are reset here to an empty bundle, so a reused root fragment drops whatever flag
     * showElmeLin or showHistory set last.
     */
    private void showTopUp() {
        if (this.mTopUpRootFragment == null) {
            this.mTopUpRootFragment = new TopUpRootFragment();
        }
        this.mTopUpRootFragment.setArguments(new Bundle());
        getActivity().showView(this.mTopUpRootFragment, true);
    }

    void askDisableAutoRecharge(@NonNull WindDialog.WindDialogListener windDialogListener) {
        // The dialog title reuses the auto-recharge title string, and the caller's listener is
        // attached to the OK and Cancel buttons.
        new WindDialog.Builder(getActivity(), getActivity().getString(R.string.top_up_auto_recharge_title)).addMessage(R.string.top_up_disable_confirm).setButtonListener(windDialogListener).setPositiveButtonMessage(R.string.generic_ok).setNegativeButtonMessage(R.string.generic_cancel).build().show(getActivity());
    }

    void sendCardIoLibIntent(Fragment fragment) {
        // TopUpHelper starts the scan on the given fragment with 13579 as request code.
        TopUpHelper.sendCardIoIntent(fragment, 13579);
    }

    void showAddNewCreditCardBySia(String redirectUrl, h0 siaRedirect, TopUpUiSection topUpUiSection) {
        // Unlike the other two web-view builders, this one also stores the UI section, so the
        // new-card fragment gets in its arguments the part of the flow that opened it.
        Bundle bundle = new Bundle();
        bundle.putSerializable(REDIRECT_URL, redirectUrl);
        bundle.putSerializable(SIA_REDIRECT, siaRedirect);
        bundle.putSerializable(TOP_UP_UI_SECTION, topUpUiSection);
        SiaWebViewNewCreditCardFragment siaWebViewNewCreditCardFragment = new SiaWebViewNewCreditCardFragment();
        siaWebViewNewCreditCardFragment.setArguments(bundle);
        getActivity().addView(siaWebViewNewCreditCardFragment);
    }

    void showAddNewCreditCardForElmeLin() {
        // A fresh fragment is built on each call with no arguments, unlike the SIA new-card path,
        // which passes a bundle.
        getActivity().addView(new AutoNewCreditCardFragment());
    }

    void showAllDigitalNoteDialog() {
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.B, null, getActivity().getString(R.string.top_up_scratch_card_note_title)).addMessage(R.string.top_up_scratch_card_note_message).setCancelable(true).build().show(getActivity());
    }

    void showElmeLinIntervalHelp() {
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.B, null, getActivity().getString(R.string.top_up_auto_recharge_title)).addMessage(R.string.top_up_auto_when_help_dialog_text).setCancelable(true).build().show(getActivity());
    }

    void showElmeLinSiaWebViewFragment(String redirectUrl, h0 siaRedirect) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(REDIRECT_URL, redirectUrl);
        bundle.putSerializable(SIA_REDIRECT, siaRedirect);
        SiaWebViewElmeLinFragment siaWebViewElmeLinFragment = new SiaWebViewElmeLinFragment();
        siaWebViewElmeLinFragment.setArguments(bundle);
        getActivity().addView(siaWebViewElmeLinFragment);
    }

    void showElmeLinTermsDialog() {
        // Title and body are each looked up with getBusinessMessageByCode from a message code
        // paired with a string resource; showTopUpTermsDialog follows the same pattern with the
        // top-up codes.
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.B, null, FunctionsKt.getBusinessMessageByCode(getActivity(), "PSD2_MSG_ELMELIN_POLICY", R.string.psd2_msg_elmelin_policy)).addMessage(FunctionsKt.getBusinessMessageByCode(getActivity(), "PSD2_ELMELIN_POLICY", R.string.psd2_elmelin_policy)).setCancelable(true).build().show(getActivity());
    }

    void showBillingAccountListForElmeLin() {
        getActivity().addView(new AutoBillingAccountListFragment());
    }

    void showBillingAccountListForSingleTopUp() {
        getActivity().addView(new SingleBillingAccountListFragment());
    }

    void showCreditCardListForElmeLin() {
        getActivity().addView(new AutoCreditCardListFragment());
    }

    void showCreditCardListForSingleTopUp() {
        getActivity().addView(new SingleCreditCardListFragment());
    }

    void showNewCreditCardEmailRequest() {
        getActivity().addView(new NewCreditCardEmailRequestFragment());
    }

    void showPayPalForElmeLin() {
        // After the first call the cached instance is reused, so a second visit adds the same
        // fragment object again instead of a fresh one.
        if (this.mPayPalFragment == null) {
            this.mPayPalFragment = new AutoPayPalFragment();
        }
        getActivity().addView(this.mPayPalFragment);
    }

    void showPayPalForSingleTopUp() {
        if (this.mSinglePayPalFragment == null) {
            this.mSinglePayPalFragment = new SinglePayPalFragment();
        }
        getActivity().addView(this.mSinglePayPalFragment);
    }

    void showPaypalErrorPopup() {
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, "").addMessage(R.string.generic_error_long_message).setPositiveButtonMessage(R.string.btn_ok).build().show(getActivity());
    }

    void showPendingDialog() {
        new WindDialog.Builder(getActivity(), getActivity().getString(R.string.top_up_auto_recharge_title)).addMessage(R.string.top_up_pending_without_renewal_active).setPositiveButtonMessage(R.string.generic_ok).build().show(getActivity());
    }

    void showRememberCreditCardHelp() {
        // Unlike showRememberPayPalHelp, the body is looked up by the PSD2_REMEMBER_CDC code
        // through getBusinessMessageByCode instead of being taken straight from a string resource.
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, null, getActivity().getString(R.string.pop_up_title)).addMessage(FunctionsKt.getBusinessMessageByCode(getActivity(), "PSD2_REMEMBER_CDC", R.string.psd2_remember_cdc)).setPositiveButtonMessage(R.string.generic_ok).setCancelable(true).build().show(getActivity());
    }

    void showRememberPayPalHelp() {
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, null, getActivity().getString(R.string.pop_up_title)).addMessage(R.string.top_up_remember_pay_pal_dialog_text).setPositiveButtonMessage(R.string.generic_ok).setCancelable(true).build().show(getActivity());
    }

    void showScratchInstructionDialog() {
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.B, null, "").setType(WindDialog.WindDialogType.B).addMessage("").addImage(R.drawable.topup_scratch_info).addMessage(R.string.top_up_scratch_card_instructions_1).setCancelable(true).build().show(getActivity());
    }

    void showSecureCodeHelp() {
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.B, null, getActivity().getString(R.string.top_up_auto_recharge_title)).setType(WindDialog.WindDialogType.B).addMessage(R.string.top_up_cvv_help_dialog_text_1).addImage(R.drawable.code_mastercard).addMessage(R.string.top_up_cvv_help_dialog_text_2).addImage(R.drawable.code_americanexpress).setCancelable(true).build().show(getActivity());
    }

    void showSmeDialog() {
        new WindDialog.Builder(getActivity(), getActivity().getString(R.string.top_up_auto_recharge_title)).addMessage(R.string.top_up_sme_dialog).setPositiveButtonMessage(R.string.generic_ok).build().show(getActivity());
    }

    /**
     * Builds the same two-key bundle as the ElmeLin web view, but the fragment is shown with
     * showView and true instead of addView.
     */
    void showTopUpSiaWebViewFragment(String redirectUrl, h0 siaRedirect) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(REDIRECT_URL, redirectUrl);
        bundle.putSerializable(SIA_REDIRECT, siaRedirect);
        SiaWebViewTopUpFragment siaWebViewTopUpFragment = new SiaWebViewTopUpFragment();
        siaWebViewTopUpFragment.setArguments(bundle);
        getActivity().showView(siaWebViewTopUpFragment, true);
    }

    void showTopUpTermsDialog() {
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.B, null, FunctionsKt.getBusinessMessageByCode(getActivity(), "PSD2_MSG_TOPUP_POLICY", R.string.psd2_msg_topup_policy)).addMessage(FunctionsKt.getBusinessMessageByCode(getActivity(), "PSD2_TOPUP_POLICY", R.string.psd2_topup_policy)).setCancelable(true).build().show(getActivity());
    }

    @Override // it.wind.valvoNix.arch.navigator.BaseNavigator
    public void startFlow() {
        // When isMain() is false, nothing is shown.
        if (isMain()) {
            showTopUp();
        }
    }

    @Override // it.wind.valvoNix.arch.navigator.BaseNavigator
    public void startFlow(@NonNull FlowParam flowParam) {
        // A FlowParam whose payload is not a ElnoViaParam falls back to the plain top-up screen.
        // A ElnoViaParam with a section not listed below shows nothing.
        if (isMain()) {
            ElnoViaParam elnoViaParam = null;
            if (flowParam.getParam() instanceof ElnoViaParam) {
                elnoViaParam = (ElnoViaParam) flowParam.getParam();
            }
            if (elnoViaParam != null) {
                switch (elnoViaParam.getSection()) {
                    // TOPUP goes through the no-argument startFlow, which checks isMain() again
                    // and then shows the root fragment with an empty bundle.
                    case TOPUP:
                        startFlow();
                        break;
                    // Example: a section of ELMELIN reuses the root fragment, or creates it, gives
                    // it a bundle with SHOW_ELMELIN set to true, and shows it.
                    case ELMELIN:
                        showElmeLin();
                        break;
                    case HISTORY:
                        showHistory();
                        break;
                    default:
                        break;
                }
                // Returning here stops a handled ElnoViaParam, including one with an unlisted
                // section, from also reaching the fallback startFlow below.
                return;
            }
            startFlow();
        }
    }
}
