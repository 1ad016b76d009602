/*
 * Gives the movements, bills and usage screens one place to ask for navigation. Each public method
 * forwards its arguments to the matching method of the injected MovementsNavigator; only
 * goToUsageDetails chooses between two navigator targets. Several navigator methods called here
 * are package-private, which works only because both classes sit in the same package. The
 * navigator is fixed at construction and is also exposed through getNavigator.
 */
package it.wind.valvoNix.flows.myline.selsanex.arch;

import androidx.annotation.NonNull;

import app.topup4.PaymentRedirectRequest;
import billing.Bill;
import billing.BillToProof;
import billing.TreUsage;
import billing.TreUsageItem;
import billing.LineTrafficItem;
import billing.UsageCategory;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;
import app.quanedex.EventKind;
import it.wind.valvoNix.flows.myline.account.model.AccountThankYouPageModel;
import app.quanedex.SettingsSection;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;

import javax.inject.Inject;

public class MovementsCoordinator extends BaseCoordinator {
	private static final String TAG = "MovementsCoordinator";
	private MovementsNavigator mNavigator;

	/**
	 * Built by dependency injection, which supplies the navigator; the field is set once here and
	 * never reassigned in this class.
	 */
	@Inject
	public MovementsCoordinator(@NonNull MovementsNavigator navigator) {
		super();

		mNavigator = navigator;
	}

	@NonNull
	@Override
	public Navigator getNavigator() {
		return mNavigator;
	}

	/**
	 * Maps to the navigator's showNewCreditCardEmailRequest, which adds a
	 * NewCreditCardEmailRequestFragment.
	 */
	public void goToAddNewCreditCardEmail() {
		mNavigator.showNewCreditCardEmailRequest();
	}

	public void goToBillsCreditCardList() {
		mNavigator.goToBillsCreditCardList();
	}

	/**
	 * Forwards all nine arguments unchanged and in the same order to the navigator's bills-pay web
	 * view method, which hands them to that fragment's newInstance.
	 */
	public void goToBillsPaySiaWebView(String html, PaymentRedirectRequest siaRedirect, boolean isFirstStepBillingPay,
	                                   String amount, String date, SettingsSection originPoint,
	                                   String idCarrello, String orderID, EventKind eventType) {
		mNavigator.showBillsPaySiaWebView(html, siaRedirect,
			isFirstStepBillingPay, amount, date, originPoint, idCarrello, orderID, eventType);
	}

	public void goToInfoBill(@NonNull Bill bill) {
		mNavigator.showInfoBill(bill);
	}

	public void goToMovementsDetail() {
		mNavigator.goToMovementsDetail();
	}

	/**
	 * The bill type, id and amount reach BillsPayFragment as strings; nothing here parses or
	 * checks the amount.
	 */
	public void goToPayBill(@NonNull String type, @NonNull String billId, @NonNull String amount) {
		mNavigator.showPayBill(type, billId, amount);
	}

	public void goToProofBill() {
		mNavigator.showProofBill();
	}

	public void goToProofBillDialog(@NonNull BillToProof proofBill) {
		mNavigator.showProofBillDialog(proofBill);
	}

	public void goToTreUsageDetails(@NonNull TreUsage usage, @NonNull UsagesPeriod period) {
		mNavigator.showTreUsageDetails(usage, period);
	}

	public void goToTreUsageItemDetails(TreUsageItem item) {
		mNavigator.showTreUsageItemDetails(item);
	}

	public void goToTreUsagesResult() {
		mNavigator.goToTreUsagesResult();
	}

	public void goToUsageDetails(@NonNull LineTrafficItem usage, UsagesPeriod period) {
		// usage.getTrafficType() must not be null, since equals is called on it. EASYPAY usages open the
		// tied-details screen with only the type, so period is not passed on that branch.
		if (usage.getTrafficType().equals(UsageCategory.EASYPAY)) {
			mNavigator.showTiedUsageDetails(usage.getTrafficType());
		} else {
			mNavigator.showUsageDetails(usage, period);
		}
	}

	public void goToUsagesCalendarDialog() {
		mNavigator.showUsagesCalendarDialog();
	}

	public void showAccountThankYouPageFragment(AccountThankYouPageModel thankYouPageModel) {
		mNavigator.showAccountThankYouPageFragment(thankYouPageModel);
	}

	public void showAddNewCreditCardBySiaWebView(String html, PaymentRedirectRequest siaRedirect) {
		mNavigator.showAddNewCreditCardSiaByWebView(html, siaRedirect);
	}

	public void showError(@NonNull String title, @NonNull String message) {
		mNavigator.showError(title, message);
	}

	/**
	 * Shows the payment confirmation dialog, whose OK button sends the activity back one step.
	 */
	public void successBillingPay() {
		mNavigator.showSuccessBillingPay();
	}
}
