/*
 * Turns top-up screen events into navigation by forwarding each request to the single
 * TopUpNavigator injected through the constructor, and that navigator builds the dialog or
 * fragment. The navigator is the only state and is not replaced after construction, so every call
 * here, and getNavigator for BaseCoordinator, reaches the same instance. Apart from getNavigator,
 * rememberPaymentHelpClicked is the one method that decides anything itself: it picks a help
 * dialog from the payment type it receives.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.arch;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import c.a.a.s0.m.f0;
import c.a.a.s0.y.h0;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

public class TopUpCoordinator extends BaseCoordinator {
    /**
     * Set once by the injected constructor, so the navigator's cached fragments are shared by
     * every caller of this coordinator.
     */
    private TopUpNavigator mNavigator;

    @Inject
    public TopUpCoordinator(@NonNull TopUpNavigator topUpNavigator) {
        this.mNavigator = topUpNavigator;
    }

    /**
     * The listener is passed on unchanged and becomes the button listener of an OK/Cancel
     * confirmation, so the caller learns the user's choice through it.
     */
    public void askDisableAutoRecharge(@NonNull WindDialog.WindDialogListener windDialogListener) {
        this.mNavigator.askDisableAutoRecharge(windDialogListener);
    }

    public void elmeLinIntervalHelpClicked() {
        this.mNavigator.showElmeLinIntervalHelp();
    }

    @Override // it.wind.valvoNix.arch.coordinator.BaseCoordinator
    @NonNull
    public Navigator getNavigator() {
        return this.mNavigator;
    }

    public void goCreditCardListForSingleTopUp() {
        this.mNavigator.showCreditCardListForSingleTopUp();
    }

    /**
     * All three arguments end up as serializable extras of a new card web-view fragment, under the
     * keys defined in the navigator.
     */
    public void goToAddNewCreditCardBySia(String redirectUrl, h0 siaRedirect, TopUpUiSection topUpUiSection) {
        this.mNavigator.showAddNewCreditCardBySia(redirectUrl, siaRedirect, topUpUiSection);
    }

    public void goToAddNewCreditCardEmail() {
        this.mNavigator.showNewCreditCardEmailRequest();
    }

    public void goToAddNewCreditCardForElmeLin() {
        this.mNavigator.showAddNewCreditCardForElmeLin();
    }

    public void goToAllDigitalNote() {
        this.mNavigator.showAllDigitalNoteDialog();
    }

    public void goToElmeLinSiaWebView(String redirectUrl, h0 siaRedirect) {
        this.mNavigator.showElmeLinSiaWebViewFragment(redirectUrl, siaRedirect);
    }

    public void goToElmeLinTerms() {
        this.mNavigator.showElmeLinTermsDialog();
    }

    public void goToBillingAccountListForElmeLin() {
        this.mNavigator.showBillingAccountListForElmeLin();
    }

    public void goToBillingAccountListForSingleTopUp() {
        this.mNavigator.showBillingAccountListForSingleTopUp();
    }

    public void goToCreditCardListForElmeLin() {
        this.mNavigator.showCreditCardListForElmeLin();
    }

    public void goToPayPalForElmeLin() {
        this.mNavigator.showPayPalForElmeLin();
    }

    public void goToPayPalForSingleTopUp() {
        this.mNavigator.showPayPalForSingleTopUp();
    }

    public void goToScratchInstruction() {
        this.mNavigator.showScratchInstructionDialog();
    }

    public void goToTopUpSiaWebView(String redirectUrl, h0 siaRedirect) {
        this.mNavigator.showTopUpSiaWebViewFragment(redirectUrl, siaRedirect);
    }

    public void goToTopUpTerms() {
        this.mNavigator.showTopUpTermsDialog();
    }

    public void pendingOperation() {
        this.mNavigator.showPendingDialog();
    }

    public void rememberPayPalHelpClicked() {
        this.mNavigator.showRememberPayPalHelp();
    }

    public void rememberPaymentHelpClicked(@NonNull f0 paymentType) {
        // CREDIT_CARD and PAYPAL are compared by identity, and any other f0 value shows no dialog.
        // PAYPAL leads to the same dialog as rememberPayPalHelpClicked.
        if (paymentType == f0.CREDIT_CARD) {
            this.mNavigator.showRememberCreditCardHelp();
        } else if (paymentType == f0.PAYPAL) {
            this.mNavigator.showRememberPayPalHelp();
        }
    }

    /**
     * The card scan is started on the given fragment with request code 13579.
     */
    public void scanCreditCardNumber(Fragment fragment) {
        this.mNavigator.sendCardIoLibIntent(fragment);
    }

    public void secureCodeHelpClicked() {
        this.mNavigator.showSecureCodeHelp();
    }

    public void showPaypalErrorPopup() {
        this.mNavigator.showPaypalErrorPopup();
    }

    public void smeCondition() {
        this.mNavigator.showSmeDialog();
    }
}
