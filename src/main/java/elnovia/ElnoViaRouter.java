/*
 * Exposes the top-up screens to flow code and returns the injected ElnoViaNavigator from
 * getNavigator, so BaseFlow gets the same instance that the show methods call. No method keeps
 * state; each one makes a single call on navigator and passes its arguments unchanged. Where the
 * names differ, the navigator method that actually runs is noted on the router method.
 */
package elnovia;

import androidx.annotation.NonNull;

import app.product.TypedPaymentMethod;

import flow.BaseFlow;

import app.model2.PaymentMethod;

import java.util.List;

import javax.inject.Inject;

import app.dialog.WindDialog;

import navigation.Navigator2;

import app.topup4.PaymentRedirectRequest;
import app.topup4.ScratchCardSubmissionPSD2Response;
import app.topup4.TopUpResultPSD2Response;

/**
 * Thin facade: each method forwards to ElnoViaNavigator, several of them under a different
 * navigator method name.
 */
public class ElnoViaRouter extends BaseFlow {

    /**
     * Returns the public field itself, so assigning a new navigator also changes what getNavigator
     * returns.
     */
    @NonNull
    @Override
    public Navigator2 getNavigator() {
        return navigator;
    }

    public ElnoViaNavigator navigator;

    /**
     * ElnoViaRouterFactory calls this constructor with the navigator taken from its provider.
     */
    @Inject
    public ElnoViaRouter( @NonNull ElnoViaNavigator navigator) {
        this.navigator = navigator;
    }

    public void showScratchCardResult(ScratchCardSubmissionPSD2Response scratchCardSubmissionPSD2Response) {
        navigator.showScratchCardResult(scratchCardSubmissionPSD2Response);
    }

    public void showCvvHelp() { navigator.showCvvHelp();}

    public void showOtherMethod() { navigator.showOtherMethod();}

    public void showTopUpPolicy() {
        navigator.showTopUpPolicy();
    }

    /**
     * Opens the navigator's showCardSettings, the credit card list. The router's own
     * showCardSettings opens a different screen.
     */
    public void showNewCardPayment() { navigator.showCardSettings(); }

    public void showPendingRenewalDialog() {
        navigator.showPendingRenewalDialog();
    }

    public void showPayPalDialog() {
        navigator.showPayPalDialog();
    }

    public void showCreditCardDialog(boolean rememberCard, boolean isNewCreditCard) {navigator.showCreditCardDialog(rememberCard, isNewCreditCard);}

    public void showTopUpReceipt(String topUpDate, String topUpNumber){
        navigator.showTopUpReceipt(topUpDate, topUpNumber);
    }

    /**
     * Forwards to showScratchCardNote.
     */
    public void showDialogCartTopup() {navigator.showScratchCardNote();}

    /**
     * Forwards to showScratchCardInstructions.
     */
    public void showScratchCardInfo() {navigator.showScratchCardInstructions();}

    public void showDeactivationConfirm(@NonNull WindDialog.OnDialogActionListener windDialogListener){
        navigator.showDeactivationConfirm(windDialogListener);
    }

    public void showPaymentOutcome(PaymentMethod paymentMethodsType, boolean onSuccess) {
        navigator.showPaymentOutcome(paymentMethodsType, onSuccess);
    }



    public void showRedirectPage(String redirectUrl, PaymentRedirectRequest siaRedirect) {
        navigator.showRedirectPage(redirectUrl, siaRedirect);
    }

    /**
     * Goes to the navigator's showTopUpInfo, the auto top-up payment method screen. It does not
     * call the navigator's showElmeLin, which reopens the root fragment with SHOW_ELMELIN.
     */
    public void showElmeLin() {
        navigator.showTopUpInfo();
    }

    public void showElmeLinPolicy() {
        navigator.showElmeLinPolicy();
    }

    /**
     * Goes to showInfoScreen, which adds the cached AutoPayPalFragment, not to the navigator's
     * showCardSettings.
     */
    public void showCardSettings(){
        navigator.showInfoScreen();
    }

    public void showCardSection() {

     navigator.showCardSection();

    }
    public void showElmeLinRedirect(String redirectUrl, PaymentRedirectRequest siaRedirect) {
        navigator.showElmeLinRedirect(redirectUrl, siaRedirect);
    }
    public void showDeactivationSuccess(@NonNull WindDialog.OnDialogActionListener windDialogListener) {
        navigator.showDeactivationSuccess(windDialogListener);
    }
    public void showPaymentMethodsSheet(List<TypedPaymentMethod<?>> paymentMethodBottomSheetList, PaymentMethod paymentMethodsType) {
        navigator.showPaymentMethodsSheet(paymentMethodBottomSheetList, paymentMethodsType);
    }

    public void showTopUpResult(TopUpResultPSD2Response resultPSD2Response) {
        navigator.showTopUpResult(resultPSD2Response);
    }

    public void showPaymentMethods(String redirectUrl, PaymentRedirectRequest siaRedirect, TopUpUiSection topUpUiSection) {
        navigator.showPaymentMethods(redirectUrl, siaRedirect, topUpUiSection);
    }
    /**
     * Forwards to showSmeDialog, a dialog with a title, a message and an OK button.
     */
    public void showElmeLinSme() {
        navigator.showSmeDialog();
    }

}
