/*
 * Turns navigation requests for the movements, bills and usages screens into calls on the injected
 * MovementsNavigator, which builds and shows the matching fragment. The coordinator keeps no state
 * beyond that navigator reference. Almost every method passes its arguments through unchanged.
 * goToUsageDetails is the one place where a choice is made: it looks at the usage's type value and
 * picks between two navigator calls. getNavigator returns the same navigator to the base
 * coordinator.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.arch;

import androidx.annotation.NonNull;

import c.a.a.s0.q.b0;
import c.a.a.s0.q.e_2;
import c.a.a.s0.q.h;
import c.a.a.s0.q.q;
import c.a.a.s0.q.t0;
import c.a.a.s0.q.u0;
import c.a.a.s0.y.h0;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;
import it.wind.valvoNix.flows.myline.selsanex_psd2.view.adapter.UsagesPeriod;

import javax.inject.Inject;

public class MovementsCoordinator extends BaseCoordinator {

  //----------------------------------------------------------------------------------------------//
  //                                       Member variables                                       //
  //----------------------------------------------------------------------------------------------//

  private static final String TAG = MovementsCoordinator.class.getSimpleName();
  /**
   * Set only by the injecting constructor. Every public method delegates to it, so it must be
   * non-null before any navigation call.
   */
  private MovementsNavigator mNavigator;

  //----------------------------------------------------------------------------------------------//
  //                                         Constructors                                         //
  //----------------------------------------------------------------------------------------------//

  @Inject
  public MovementsCoordinator(@NonNull MovementsNavigator navigator) {
    this.mNavigator = navigator;
  }

  //----------------------------------------------------------------------------------------------//
  //                                        Public methods                                        //
  //----------------------------------------------------------------------------------------------//

  @NonNull @Override
  public Navigator getNavigator() {
    // Returns the same MovementsNavigator that the goTo methods drive, typed as the base
    // Navigator.
    return mNavigator;
  }

  public void goToAddNewCreditCardEmail() {
    mNavigator.showNewCreditCardEmailRequest();
  }

  public void goToBillsCreditCardList() {
    mNavigator.goToBillsCreditCardList();
  }

  /**
   * redirectUrl and siaRedirect go through untouched. The navigator stores them in the fragment
   * arguments under its REDIRECT_URL and SIA_REDIRECT keys.
   */
  public void goToBillsPaySiaWebView(final String redirectUrl, h0 siaRedirect) {
    mNavigator.showBillsPaySiaWebView(redirectUrl, siaRedirect);
  }

  public void goToInfoBill(@NonNull e_2 bill) {
    mNavigator.showInfoBill(bill);
  }

  public void goToMovementsDetail() {
    mNavigator.goToMovementsDetail();
  }

  public void goToPayBill(@NonNull String billId,
                          @NonNull String billingAccountId,
                          @NonNull String invoiceId) {
    mNavigator.showPayBill(billId, billingAccountId, invoiceId);
  }

  public void goToProofBill() {
    mNavigator.showProofBill();
  }

  public void goToProofBillDialog(@NonNull h proofBill) {
    mNavigator.showProofBillDialog(proofBill);
  }

  public void goToTreUsageDetails(@NonNull u0 treUsage, @NonNull UsagesPeriod usagesPeriod) {
    mNavigator.showTreUsageDetails(treUsage, usagesPeriod);
  }

  public void goToTreUsageItemDetails(t0 item) {
    mNavigator.showTreUsageItemDetails(item);
  }

  public void goToTreUsagesResult() {
    mNavigator.goToTreUsagesResult();
  }

  public void goToUsageDetails(@NonNull b0 usage, UsagesPeriod usagesPeriod) {
    // equals is called on the result of j(), so j() must not return null here. For q.EASYPAY only
    // that type value reaches the navigator, and usagesPeriod is dropped. Any other type gets the
    // full usage object plus the period.
    if (usage.j().equals(q.EASYPAY)) {
      mNavigator.showTiedUsageDetails(usage.j());
    } else {
      mNavigator.showUsageDetails(usage, usagesPeriod);
    }
  }

  public void goToUsagesCalendarDialog() {
    mNavigator.showUsagesCalendarDialog();
  }

  /**
   * Takes the same two arguments as goToBillsPaySiaWebView but ends up opening
   * PMWSiaWebViewNewCreditCardFragment instead of the bills pay web view.
   */
  public void showAddNewCreditCardBySiaWebView(final String redirectUrl, h0 siaRedirect) {
    mNavigator.showAddNewCreditCardSiaByWebView(redirectUrl, siaRedirect);
  }

  public void successBillingPay() {
    mNavigator.showSuccessBillingPay();
  }
}
