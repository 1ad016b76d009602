/*
 * Turns the coordinator's navigation requests into fragment changes on the hosting activity. Both
 * startFlow overloads pick the entry screen only when isMain() is true. The one taking a param
 * chooses bills, the credit sub-account or movements from a SelsaNexParam; the other always opens
 * movements. The selected param's flags are copied into an argument Bundle for bills and
 * movements. The remaining methods either build a fragment, often through a static factory, and
 * push it with addView, or hand it to showView. Four fragments are cached in fields and reused, so
 * each new entry replaces the arguments on the same instance.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.arch;

import android.os.Bundle;

import androidx.annotation.NonNull;

import c.a.a.s0.q.b0;
import c.a.a.s0.q.e_2;
import c.a.a.s0.q.h;
import c.a.a.s0.q.q;
import c.a.a.s0.q.t0;
import c.a.a.s0.q.u0;
import c.a.a.s0.y.h0;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.myline.selsanex_psd2.arch.data.SelsaNexParam;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.BillsFragment;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.BillsInfoFragment;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.BillsPayFragment;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.BillsProofDialogFragment;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.BillsProofFragment;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.CreditSubAccountFragment;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.MovementsFragment;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.SiaWebViewBillsPayFragment;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.TreDebitsAndCreditsDetail;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.UsageDetailsFragment;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.UsageDetailsTreFragment;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.UsageItemDetailsTreFragment;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.UsageTiedDetailsFragment;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.UsagesCalendarFragment;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.UsagesResultFragment;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.adapter.UsagesPeriod;
import it.wind.valvoNix.flows.topup_psd2.elnovia.view.paymentmethods.NewCreditCardEmailRequestFragment;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWCreditCardListFragmentPSD2;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWSiaWebViewNewCreditCardFragment;

public class MovementsNavigator extends BaseNavigator {

  //----------------------------------------------------------------------------------------------//
  //                                       Member variables                                       //
  //----------------------------------------------------------------------------------------------//

  private static final String REDIRECT_URL = "REDIRECT_URL";
  /**
   * Keys under which both web view methods store the redirect URL and the siaRedirect object in
   * the fragment arguments.
   */
  private static final String SIA_REDIRECT = "SIA_REDIRECT";
  /**
   * Created lazily on first use and then kept for the navigator's lifetime. Later calls reuse the
   * same instance; the three fields below follow the same pattern.
   */
  private BillsFragment mBillsFragment;
  private TreDebitsAndCreditsDetail mMovementsDetail;
  private MovementsFragment mMovementsFragment;
  private CreditSubAccountFragment mCreditSubaccountFragment;

  //----------------------------------------------------------------------------------------------//
  //                                        Private methods                                       //
  //----------------------------------------------------------------------------------------------//

  private void showBills(@NonNull SelsaNexParam selsaNexParam) {
    if (mBillsFragment == null) {
      mBillsFragment = new BillsFragment();
    }

    // A new Bundle is built on each call, replacing any arguments from a previous entry. VISIBLE
    // is always true here. PAY_LAST_BILL is set if either pay-last flag is true: isPayLast false
    // with isPayLastInBillsOnly true still gives true.
    Bundle bundle = new Bundle();
    bundle.putBoolean("VISIBLE", true);
    bundle.putBoolean("IS_BILLS", selsaNexParam.isBills());
    bundle.putBoolean("IS_RESIDUAL_CREDIT", selsaNexParam.isGoToResidualCredit());
    bundle.putBoolean("IS_DEBITS_CREDITS", selsaNexParam.isGoToDebitsCredits());
    bundle.putBoolean(
        "PAY_LAST_BILL", selsaNexParam.isPayLast() || selsaNexParam.isPayLastInBillsOnly()
    );

    mBillsFragment.setArguments(bundle);
    getActivity().showView(mBillsFragment);
  }

  private void showCreditSubaccount(@NonNull SelsaNexParam selsaNexParam) {
    if (mCreditSubaccountFragment == null) {
      mCreditSubaccountFragment = new CreditSubAccountFragment();
    }

    // The cached sub-account fragment is shown without setting any argument bundle.
    getActivity().showView(mCreditSubaccountFragment);
  }

  private void showMovements(@NonNull SelsaNexParam selsaNexParam) {
    String showMovements = "showMovements: IS_BILLS = ";
    showMovements += selsaNexParam.isBills();
    showMovements += ", IS_RESIDUAL_CREDIT = ";
    showMovements += selsaNexParam.isGoToResidualCredit();

    if (mMovementsFragment == null) {
      mMovementsFragment = new MovementsFragment();
    }

    // Differs from showBills: there is no VISIBLE key, PAY_LAST_BILL reflects isPayLast alone, and
    // IS_CREDIT_SUBACCOUNT is added.
    Bundle bundle = new Bundle();
    bundle.putBoolean("IS_BILLS", selsaNexParam.isBills());
    bundle.putBoolean("IS_RESIDUAL_CREDIT", selsaNexParam.isGoToResidualCredit());
    bundle.putBoolean("IS_DEBITS_CREDITS", selsaNexParam.isGoToDebitsCredits());
    bundle.putBoolean("PAY_LAST_BILL", selsaNexParam.isPayLast());
    bundle.putBoolean("IS_CREDIT_SUBACCOUNT", selsaNexParam.isCreditSubaccount());

    mMovementsFragment.setArguments(bundle);
    getActivity().showView(mMovementsFragment);
  }

  //----------------------------------------------------------------------------------------------//
  //                                          Navigation                                          //
  //----------------------------------------------------------------------------------------------//

  public void goToBillsCreditCardList() {
    // A new instance is created on every call rather than cached, and it goes through addView
    // instead of showView.
    PMWCreditCardListFragmentPSD2 creditCardListFragment = new PMWCreditCardListFragmentPSD2();
    getActivity().addView(creditCardListFragment);
  }

  public void goToMovementsDetail() {
    // Same lazy caching as the other fragment fields, with no arguments attached.
    if (mMovementsDetail == null) {
      mMovementsDetail = new TreDebitsAndCreditsDetail();
    }

    getActivity().showView(mMovementsDetail);
  }

  public void goToTreUsagesResult() {
    getActivity().addView(UsagesResultFragment.getNewInstance());
  }

  public void showAddNewCreditCardSiaByWebView(final String redirectUrl, h0 siaRedirect) {
    Bundle bundle = new Bundle();
    // putSerializable requires a Serializable value, so h0 has to implement Serializable for these
    // lines to compile; the String already does.
    bundle.putSerializable(REDIRECT_URL, redirectUrl);
    bundle.putSerializable(SIA_REDIRECT, siaRedirect);
    PMWSiaWebViewNewCreditCardFragment siaWebViewFragment = new PMWSiaWebViewNewCreditCardFragment();

    siaWebViewFragment.setArguments(bundle);
    getActivity().addView(siaWebViewFragment);
  }

  public void showBillsPaySiaWebView(final String redirectUrl, h0 siaRedirect) {
    Bundle bundle = new Bundle();
    bundle.putSerializable(REDIRECT_URL, redirectUrl);
    bundle.putSerializable(SIA_REDIRECT, siaRedirect);

    SiaWebViewBillsPayFragment siaWebViewbillsPay = new SiaWebViewBillsPayFragment();
    siaWebViewbillsPay.setArguments(bundle);
    getActivity().addView(siaWebViewbillsPay);
  }

  @Override
  public void startFlow(@NonNull FlowParam subflowParam) {
    // Does nothing unless this navigator is main and the param is a SelsaNexParam.
    if (isMain() && subflowParam.getParam() instanceof SelsaNexParam) {
      SelsaNexParam selsaNexParam = (SelsaNexParam) subflowParam.getParam();

      // The order of checks sets precedence. Either bills-only flag wins over the credit
      // sub-account flag, and movements is the fallback. For example, a param with isBillsOnly and
      // isForCreditSubAccountSection both true opens bills.
      if (selsaNexParam.isBillsOnly() || selsaNexParam.isPayLastInBillsOnly()) {
        showBills(selsaNexParam);
      } else if (selsaNexParam.isForCreditSubAccountSection()) {
        showCreditSubaccount(selsaNexParam);
      } else {
        showMovements((SelsaNexParam) subflowParam.getParam());
      }
    }
  }

  @Override
  public void startFlow() {
    if (isMain()) {
      // With no param, movements opens from a SelsaNexParam built with all four constructor
      // arguments false, so the bundle flags come from that default object.
      showMovements(new SelsaNexParam(false, false, false, false));
    }
  }

  void showInfoBill(@NonNull e_2 bill) {
    // Only the values of bill.n() and bill.r() are handed to the fragment, not the bill object
    // itself.
    getActivity().showView(BillsInfoFragment.newInstance(bill.n(), bill.r()));
  }

  void showNewCreditCardEmailRequest() {
    getActivity().addView(new NewCreditCardEmailRequestFragment());
  }

  void showPayBill(@NonNull String billId,
                          @NonNull String billingAccountId,
                          @NonNull String invoiceId) {
    getActivity().showView(BillsPayFragment.newInstance(billId, billingAccountId, invoiceId));
  }

  void showProofBill() {
    getActivity().addView(new BillsProofFragment());
  }

  void showProofBillDialog(@NonNull h proofBill) {
    getActivity().addView(BillsProofDialogFragment.getNewInstance(proofBill));
  }

  void showSuccessBillingPay() {
    // The title string is resolved from the activity when the dialog is built. The dialog is shown
    // on that same activity.
    new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.CONFIRM, getActivity().getString(R.string.offer_confirm_success_popup_title))
        .setPositiveButtonMessage(R.string.generic_ok)
        .addMessage(R.string.movements_bills_pay_success)
        .setButtonListener(new WindDialog.WindDialogListener() {
          @Override
          public void positiveClick(boolean show, String text) {
            // getActivity() is evaluated at click time, so pressing OK runs back navigation on
            // whichever activity the navigator holds then.
            getActivity().onBackPressed();
          }
        })
        .build().show(getActivity());
  }

  void showTiedUsageDetails(@NonNull q usageType) {
    // Receives only the type value; MovementsCoordinator.goToUsageDetails calls this for q.EASYPAY
    // usages.
    getActivity().showView(UsageTiedDetailsFragment.newInstance(usageType));
  }

  void showTreUsageDetails(@NonNull u0 treUsage, @NonNull UsagesPeriod usagesPeriod) {
    getActivity().showView(UsageDetailsTreFragment.newInstance(treUsage, usagesPeriod));
  }

  void showTreUsageItemDetails(@NonNull t0 item) {
    getActivity().showView(UsageItemDetailsTreFragment.newInstance(item));
  }

  void showUsageDetails(@NonNull b0 usage, UsagesPeriod usagesPeriod) {
    // usagesPeriod has no @NonNull here, unlike in showTreUsageDetails, and is forwarded to
    // newInstance exactly as received.
    getActivity().showView(UsageDetailsFragment.newInstance(usage, usagesPeriod));
  }

  void showUsagesCalendarDialog() {
    // Built through the factory on each call and pushed with addView, like the proof screens,
    // rather than replacing the view with showView.
    getActivity().addView(UsagesCalendarFragment.getNewInstance());
  }
}
