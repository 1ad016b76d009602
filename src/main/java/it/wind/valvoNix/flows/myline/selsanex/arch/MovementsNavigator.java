/*
 * Turns navigation requests from the movements flow into fragment changes on the hosting activity.
 * startFlow picks the first screen from a SelsaNexParam. The other methods build a bills, usage,
 * payment or card fragment, often through its newInstance or getNewInstance method, and pass it to
 * the activity's showView or addView. Flags for the first screens travel as Bundle booleans under
 * fixed string keys, which the receiving fragments must read under the same names. Error and
 * payment-success messages appear as dialogs rather than fragments.
 */
package it.wind.valvoNix.flows.myline.selsanex.arch;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.topup4.PaymentRedirectRequest;
import billing.Bill;
import billing.BillToProof;
import billing.TreUsage;
import billing.TreUsageItem;
import billing.LineTrafficItem;
import billing.UsageCategory;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import app.quanedex.EventKind;
import it.wind.valvoNix.flows.myline.account.model.AccountThankYouPageModel;
import app.quanedex.SettingsSection;
import it.wind.valvoNix.flows.myline.account.view.AccountThankYouPageFragment;
import it.wind.valvoNix.flows.myline.selsanex.arch.data.SelsaNexParam;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsInfoFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsPayFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsProofDialogFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsProofFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.CreditSubAccountFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.MovementsFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.SiaWebViewBillsPayFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.TreDebitsAndCreditsDetail;
import it.wind.valvoNix.flows.myline.selsanex.view.UsageDetailsFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsageDetailsTreFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsageItemDetailsTreFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsageTiedDetailsFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsagesCalendarFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsagesResultFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.NewCreditCardEmailRequestFragment;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWCreditCardListFragment;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWSiaWebViewNewCreditCardFragment;

public class MovementsNavigator extends BaseNavigator {
	/**
	 * Bundle keys under which showAddNewCreditCardSiaByWebView stores its two arguments;
	 * REDIRECT_URL holds the html parameter.
	 */
	private static final String REDIRECT_URL = "REDIRECT_URL";
	private static final String SIA_REDIRECT = "SIA_REDIRECT";
	/**
	 * Each of these four fields is replaced with a fresh fragment on every call of the show or
	 * goTo method that creates it.
	 */
	private BillsFragment mBillsFragment;
	private CreditSubAccountFragment mCreditSubaccountFragment;
	private TreDebitsAndCreditsDetail mMovementsDetail;
	private MovementsFragment mMovementsFragment;

	private void showBills(SelsaNexParam param) {
		mBillsFragment = new BillsFragment();
		Bundle bundle = new Bundle();
		// VISIBLE is always true for the bills screen; showMovements sets no VISIBLE key at all.
		bundle.putBoolean("VISIBLE", true);
		bundle.putBoolean("IS_BILLS", param.isBills());
		bundle.putBoolean("IS_RESIDUAL_CREDIT",
			param.isGoToResidualCredit());
		bundle.putBoolean("IS_DEBITS_CREDITS",
			param.isGoToDebitsCredits());
		// Either pay-last flag turns this on. For example, with isPayLast false and
		// isPayLastInBillsOnly true, the bills screen still gets PAY_LAST_BILL true.
		bundle.putBoolean("PAY_LAST_BILL",
			param.isPayLast() || param.isPayLastInBillsOnly());

		mBillsFragment.setArguments(bundle);

		getActivity().showView(mBillsFragment);
	}

	/**
	 * Opens the credit sub-account screen without an arguments Bundle.
	 */
	private void showCreditSubaccount(SelsaNexParam param) {
		mCreditSubaccountFragment = new CreditSubAccountFragment();
		getActivity().showView(mCreditSubaccountFragment);
	}

	private void showMovements(SelsaNexParam param) {
		mMovementsFragment = new MovementsFragment();

		Bundle bundle = new Bundle();
		bundle.putBoolean("IS_BILLS", param.isBills());
		bundle.putBoolean("IS_RESIDUAL_CREDIT",
			param.isGoToResidualCredit());
		bundle.putBoolean("IS_DEBITS_CREDITS",
			param.isGoToDebitsCredits());
		// Only isPayLast counts here, unlike in showBills; startFlow sends pay-last-in-bills-only
		// requests to showBills instead of this method.
		bundle.putBoolean("PAY_LAST_BILL", param.isPayLast());
		// IS_CREDIT_SUBACCOUNT is set only for movements; the bills Bundle carries no such key.
		bundle.putBoolean("IS_CREDIT_SUBACCOUNT",
			param.isCreditSubaccount());

		mMovementsFragment.setArguments(bundle);

		// The extra true argument to showView is passed only here and for the thank-you page.
		getActivity().showView(mMovementsFragment, true);
	}

	public void goToBillsCreditCardList() {
		PMWCreditCardListFragment fragment = new PMWCreditCardListFragment();
		// Uses addView rather than showView, as do the new-card web view, card email request,
		// usage results, proof, proof dialog and calendar screens.
		getActivity().addView(fragment);
	}

	public void goToMovementsDetail() {
		mMovementsDetail = new TreDebitsAndCreditsDetail();
		getActivity().showView(mMovementsDetail);
	}

	public void goToTreUsagesResult() {
		getActivity().addView(UsagesResultFragment.getNewInstance());
	}

	public void showAccountThankYouPageFragment(AccountThankYouPageModel thankYouPageModel) {
		getActivity()
			.showView(AccountThankYouPageFragment.newInstance(thankYouPageModel), true);
	}

	public void showAddNewCreditCardSiaByWebView(String html, PaymentRedirectRequest siaRedirect) {
		Bundle bundle = new Bundle();
		// putSerializable takes a Serializable value. String qualifies, and PaymentRedirectRequest must stay
		// Serializable for this call to compile.
		bundle.putSerializable(REDIRECT_URL, html);
		bundle.putSerializable(SIA_REDIRECT, siaRedirect);
		PMWSiaWebViewNewCreditCardFragment fragment =
			new PMWSiaWebViewNewCreditCardFragment();
		fragment.setArguments(bundle);
		getActivity().addView(fragment);
	}

	public void showBillsPaySiaWebView(String html, PaymentRedirectRequest siaRedirect,
	                                   boolean isFirstStepBillingPay, String amount, String date, SettingsSection originPoint,
	                                   String idCarrello, String orderID, EventKind typeEvent) {
		getActivity().showView(SiaWebViewBillsPayFragment.newInstance(
			html,
			siaRedirect,
			isFirstStepBillingPay,
			amount,
			date,
			originPoint,
			idCarrello,
			orderID,
			typeEvent));
	}

	public void showError(@NonNull String title, @NonNull String message) {
		// Built with the activity as context and the caller's title; the OK listener has an empty
		// body, so pressing OK starts no further navigation.
		WindDialog dialog = new WindDialog.Builder(getActivity(),
			WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, title)
			.addMessage(message)
			.setPositiveButtonMessage(R.string.generic_ok)
			.setButtonListener(new WindDialog.WindDialogListener() {
				@Override
				public void positiveClick(boolean dontAskAgain, String note) { }
			}).build();

		dialog.show(getActivity());
	}

	void showInfoBill(@NonNull Bill bill) {
		// Only the bill number and formatted issue date reach the info screen; other Bill fields
		// are not passed.
		getActivity().showView(BillsInfoFragment.newInstance(bill.getBillNumber(), bill.getFormattedIssueDate()));
	}

	void showNewCreditCardEmailRequest() {
		getActivity().addView(new NewCreditCardEmailRequestFragment());
	}

	void showPayBill(@NonNull String type, @NonNull String billId, @NonNull String amount) {
		// The three strings go to BillsPayFragment.newInstance in the order type, bill id, amount.
		getActivity().showView(BillsPayFragment.newInstance(type, billId, amount));
	}

	void showProofBill() {
		getActivity().addView(new BillsProofFragment());
	}

	void showProofBillDialog(@NonNull BillToProof proofBill) {
		getActivity().addView(BillsProofDialogFragment.getNewInstance(proofBill));
	}

	void showSuccessBillingPay() {
		// Title and message both come from string resources, so unlike showError this dialog needs
		// no caller text.
		WindDialog dialog = new WindDialog.Builder(getActivity(),
			WindDialog.WindDialogType.OB2, WindDialog.DialogType.CONFIRM,
			getActivity().getString(R.string.offer_confirm_success_popup_title))
			.setPositiveButtonMessage(R.string.generic_ok)
			.addMessage(R.string.movements_bills_pay_success)
			.setButtonListener(new WindDialog.WindDialogListener() {
				@Override
				public void positiveClick(boolean dontAskAgain, String note) {
					// After a successful payment, pressing OK backs out of the current screen
					// through the activity.
					getActivity().onBackPressed();
				}
			}).build();

		dialog.show(getActivity());
	}

	void showTiedUsageDetails(@NonNull UsageCategory usageType) {
		getActivity().showView(UsageTiedDetailsFragment.newInstance(usageType));
	}

	void showTreUsageDetails(@NonNull TreUsage usage, @NonNull UsagesPeriod period) {
		getActivity().showView(UsageDetailsTreFragment.newInstance(usage, period));
	}

	void showTreUsageItemDetails(@NonNull TreUsageItem item) {
		getActivity().showView(UsageItemDetailsTreFragment.newInstance(item));
	}

	void showUsageDetails(@NonNull LineTrafficItem usage, UsagesPeriod period) {
		getActivity().showView(UsageDetailsFragment.newInstance(usage, period));
	}

	void showUsagesCalendarDialog() {
		getActivity().addView(UsagesCalendarFragment.getNewInstance());
	}

	/**
	 * Does nothing unless isMain() is true and the param wraps a SelsaNexParam. The checks
	 * run in order: bills-only or pay-last-in-bills-only wins over the credit sub-account section,
	 * and anything else opens movements. For example, a param with both isBillsOnly and
	 * isForCreditSubAccountSection true opens bills.
	 */
	@Override
	public void startFlow(@NonNull FlowParam param) {
		// The cast on the next line relies on this instanceof test.
		if (isMain() && param.getParam() instanceof SelsaNexParam) {
			SelsaNexParam selsaNexParam = (SelsaNexParam)param.getParam();

			if (selsaNexParam.isBillsOnly() || selsaNexParam.isPayLastInBillsOnly()) {
				showBills(selsaNexParam);
			} else if (selsaNexParam.isForCreditSubAccountSection()) {
				showCreditSubaccount(selsaNexParam);
			} else {
				// Casts param.getParam() again; it is the same object as selsaNexParam.
				showMovements((SelsaNexParam)param.getParam());
			}
		}
	}

	@Override
	public void startFlow() {
		// Without a param, movements opens with all four constructor flags false; the method again
		// does nothing when isMain() is false.
		if (isMain()) {
			showMovements(new SelsaNexParam(false, false, false, false));
		}
	}
}
