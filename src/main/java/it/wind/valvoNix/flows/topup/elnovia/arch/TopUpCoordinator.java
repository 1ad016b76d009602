/*
 * Routes the top-up flow's navigation requests to a TopUpNavigator, which is also what
 * getNavigator returns to the base coordinator. Nearly every method forwards its arguments
 * unchanged to one navigator call. These calls cover dialogs, payment-method lists for single
 * top-ups and for ElmeLin, SIA web views, bottom sheets and help screens. The one branch is
 * rememberPaymentHelpClicked, which picks a help screen by payment method.
 */
package it.wind.valvoNix.flows.topup.elnovia.arch;

import androidx.annotation.NonNull;

import app.topup4.PaymentRedirectRequest;
import elnovia.TopUpUiSection;
import app.model2.PaymentMethod;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;
import it.wind.valvoNix.flows.topup.elnovia.view.model.PaymentMethodBottomSheet;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.List;

import javax.inject.Inject;

public class TopUpCoordinator extends BaseCoordinator
{
	/**
	 * Set once by the injecting constructor and returned by getNavigator, so the coordinator and
	 * its base act on the same navigator.
	 */
	private TopUpNavigator mNavigator;


	@Inject
	public TopUpCoordinator( @NonNull final TopUpNavigator navigator ){
		mNavigator = navigator;
	}
	
	
	@NonNull @Override public Navigator getNavigator()
	{
		return mNavigator;
	}
	
	
	public void goToAllDigitalNote(){
		mNavigator.showAllDigitalNoteDialog();
	}
	
	public void smeCondition(){
		mNavigator.showSmeDialog();
	}
	
	public void goToScratchInstruction(){
		mNavigator.showScratchInstructionDialog();
	}
	
	public void goToTopUpTerms(){
		mNavigator.showTopUpTermsDialog();
	}
	
	public void goToElmeLinTerms(){
		mNavigator.showElmeLinTermsDialog();
	}
	
	public void goToBillingAccountListForSingleTopUp(){
		mNavigator.showBillingAccountListForSingleTopUp();
	}
	
	public void goCreditCardListForSingleTopUp(){
		mNavigator.showCreditCardListForSingleTopUp();
	}
	
	public void goToPayPalForSingleTopUp(){
		mNavigator.showPayPalForSingleTopUp();
	}
	
	public void goToElmeLinPaymentMethod(){
		mNavigator.showElmeLinPaymentMethod();
	}
	
	public void goToCreditCardListForElmeLin(){
		mNavigator.showCreditCardListForElmeLin();
	}
	
	public void goToPayPalForElmeLin(){
		mNavigator.showPayPalForElmeLin();
	}
	
	public void goToAddNewCreditCardForElmeLin(){
		mNavigator.showAddNewCreditCardForElmeLin();
	}
	
	public void goToBillingAccountListForElmeLin(){
		mNavigator.showBillingAccountListForElmeLin();
	}
	
	/**
	 * The URL and the redirect request are passed on as given; this method checks neither.
	 */
	public void goToTopUpSiaWebView( final String siaUrl, final PaymentRedirectRequest siaData ){
		mNavigator.showTopUpSiaWebViewFragment( siaUrl, siaData );
	}
	
	public void goToElmeLinSiaWebView( final String siaUrl, final PaymentRedirectRequest siaData ){
		mNavigator.showElmeLinSiaWebViewFragment( siaUrl, siaData );
	}
	
	/**
	 * Unlike the two web-view methods above, this one also forwards a TopUpUiSection to the
	 * navigator along with the URL and the redirect request.
	 */
	public void goToAddNewCreditCardBySia(final String url, PaymentRedirectRequest siaData, final TopUpUiSection uiSection ){
		mNavigator.showAddNewCreditCardBySia( url, siaData, uiSection );
	}
	
	public void goToAddNewCreditCardEmail(){
		mNavigator.showNewCreditCardEmailRequest();
	}
	
	/**
	 * The listener goes to the navigator, so the caller learns the user's answer through it; this
	 * method itself returns nothing.
	 */
	public void askDisableAutoRecharge(@NonNull WindDialog.WindDialogListener windDialogListener){
		mNavigator.askDisableAutoRecharge( windDialogListener );
	}
	
	public void showDeactivationSuccessDialog(@NonNull WindDialog.WindDialogListener windDialogListener){
		mNavigator.showDeactivationSuccessDialog( windDialogListener);
	}
	
	public void pendingOperation(){
		mNavigator.showPendingDialog();
	}
	
	public void showPaymentMethodSelectionBottomSheet(List<PaymentMethodBottomSheet<?>> bottomSheetsConfig,
													  PaymentMethod selectedPaymentMethodType ){
		mNavigator.showPaymentMethodSelectionBottomSheet( bottomSheetsConfig, selectedPaymentMethodType );
	}
	
	public void showEmailFormBottomSheet( boolean isElmeLinSettings, boolean isEditingMode ){
		mNavigator.showEmailFormBottomSheet( isElmeLinSettings, isEditingMode );
	}
	
	/**
	 * Only CREDIT_CARD and PAYPAL open a help screen; for any other PaymentMethod both checks fail
	 * and the call does nothing.
	 */
	public void rememberPaymentHelpClicked( @NonNull PaymentMethod rememberingPaymentMethod ){
		if( rememberingPaymentMethod == PaymentMethod.CREDIT_CARD ){
			mNavigator.showRememberCreditCardHelp();
		} else if( rememberingPaymentMethod == PaymentMethod.PAYPAL ){
			mNavigator.showRememberPayPalHelp();
		}
	}
	
	/**
	 * Gives the same result as rememberPaymentHelpClicked with PAYPAL, without the method check.
	 */
	public void rememberPayPalHelpClicked(){
		mNavigator.showRememberPayPalHelp();
	}
	
	public void elmeLinIntervalHelpClicked(){
		mNavigator.showElmeLinIntervalHelp();
	}
	
	public void secureCodeHelpClicked(){
		mNavigator.showSecureCodeHelp();
	}
	
	public void showPaypalErrorPopup(){
		mNavigator.showPaypalErrorPopup();
	}

	/**
	 * The payment method and the activate flag are passed unchanged to the navigator's ElmeLin
	 * thank-you page.
	 */
	public void showToElmeLinThankYouPage(PaymentMethod paymentMethodType, boolean activate ){
        mNavigator.showElmeLinThankYouPage( paymentMethodType, activate );
    }
}
