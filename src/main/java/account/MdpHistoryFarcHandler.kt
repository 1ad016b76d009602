/*
 * Handles the payment-method history result. A success with data is stored on the shared
 * AccountViewModel.statsTracker and triggers dashboard tracking. MDP_HISTORY is then expanded
 * unless isOnlyCurrentCdfPending holds for the current billing account. A failure shows the card
 * error and collapses the section.
 */
package account

import app.quanedex.DetailSection
import app.util.isOnlyCurrentCdfPending
import billing2.FarcMdpResponse
import account2.AccountViewModel
import firebase.Failure
import firebase.Resource2
import firebase.Success

class MdpHistoryFarcHandler(
    private val fragment: AccountFragment
) : Function1<Resource2<FarcMdpResponse>?, kotlin.Unit> {

    override fun invoke(p1: Resource2<FarcMdpResponse>?) {
        onMdpHistoryResult(p1)
    }

    private fun onMdpHistoryResult(resource: Resource2<FarcMdpResponse>?) {

        // A null resource matches neither branch, so nothing changes.
        when(resource){
            is Success ->{

                if(resource.data != null){
                    val response = resource.data as FarcMdpResponse
                    AccountViewModel.statsTracker.accountBills = response

                    fragment.viewModel.trackCollectionDashboard()

                    if(!isOnlyCurrentCdfPending(response, fragment.viewModel.currentLine.idBillingAccount)){
                        fragment.setSectionExpanded(DetailSection.MDP_HISTORY, true)
                    }else{
                        fragment.setSectionExpanded(DetailSection.MDP_HISTORY, false)
                    }
                }else{
                    // A success without data skips storage and tracking and only collapses the
                    // section.
                    fragment.setSectionExpanded(DetailSection.MDP_HISTORY, false)
                }

            }
            is Failure ->{
                fragment.handleCardError(DetailSection.MDP_HISTORY)
                fragment.setSectionExpanded(DetailSection.MDP_HISTORY, false)
            }
        }

    }

}
