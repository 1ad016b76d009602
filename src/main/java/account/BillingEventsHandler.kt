/*
 * Handles the billing-alert result for the account screen. On success it stores the response on
 * the shared AccountViewModel.statsTracker, triggers dashboard tracking, and expands
 * BILLING_EVENTS only if some alert belongs to another billing account. On failure it shows the
 * card error and collapses the section.
 */
package account

import app.quanedex.DetailSection
import billing2.BillingAlert
import billing2.BillingAlertResponse
import account2.AccountViewModel
import firebase.Failure
import firebase.Resource2
import firebase.Success

class BillingEventsHandler(
    private val fragment: AccountFragment
) : kotlin.jvm.functions.Function1<firebase.Resource2<BillingAlertResponse>?, kotlin.Unit> {

    override fun invoke(p1: firebase.Resource2<BillingAlertResponse>?) {
        onBillingEventsResult(p1)
    }

    private fun onBillingEventsResult(resource : Resource2<BillingAlertResponse>?){

        // A null resource changes nothing, so the section keeps its current state.
        if(resource != null){
            when (resource) {
                is Success -> {

                    val response = resource.data as BillingAlertResponse?
                    AccountViewModel.statsTracker.billGroup = response

                    fragment.viewModel.trackCollectionDashboard()

                    var filtered: List<BillingAlert>? = null
                    if(response!=null){

                        // alerts that belong to a billing account other than the current one
                        filtered = response.bills?.filter {
                            it.cdf != fragment.viewModel.currentLine.idBillingAccount
                        }

                        // A null bills list collapses the section. So does a list where every
                        // alert matches the current account, for example two alerts that both
                        // carry the current idBillingAccount.
                        if(filtered == null || filtered.isEmpty()){
                            fragment.setSectionExpanded(DetailSection.BILLING_EVENTS, false)
                        }else{
                            fragment.setSectionExpanded(DetailSection.BILLING_EVENTS, true)
                        }


                    }else{
                        fragment.setSectionExpanded(DetailSection.BILLING_EVENTS, false)
                    }
                }
                is Failure -> {
                    fragment.handleCardError(DetailSection.BILLING_EVENTS)
                    fragment.setSectionExpanded(DetailSection.BILLING_EVENTS, false)
                }
            }
        }

    }

}
