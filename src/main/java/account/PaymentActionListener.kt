/*
 * Maps an info dialog's issue type to the action that runs when its detail is clicked.
 */
package account

import app.quanedex.IssueType
import app.quanedex.PaymentStatusFilter

class PaymentActionListener(
    val issueType: IssueType,
    val fragment: AccountFragment
) : InfoDialog.DetailListener {

    override fun onDetailClicked() {
        when(issueType){
            // Collection and combined issues both show the accounting list filtered to items still
            // to pay.
            IssueType.COLLECTION, IssueType.BOTH -> {
                fragment.viewModel.applyAccountingFilter(PaymentStatusFilter.TO_PAY)

            }
            IssueType.MDP_ISSUE -> {
                fragment.viewModel.goToPaymentMethodsListFragment(false)
            }
            else -> {
                // other issue types need no action
            }
        }
    }
}
