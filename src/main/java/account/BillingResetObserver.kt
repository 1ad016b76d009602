/*
 * On any emission of the contract LiveData, including null, opens the traffic summary with both
 * arguments null and ignores the emitted value.
 */
package account

import androidx.lifecycle.LiveData
import app.model2.Contract

class BillingResetObserver(
    private val fragment: AccountFragment,
    private val liveData: LiveData<firebase.Resource2<Contract>?>
) : kotlin.jvm.functions.Function1<firebase.Resource2<Contract>?, kotlin.Unit> {

    override fun invoke(p1: firebase.Resource2<Contract>?) {
        onBillingReset(p1)
    }

    private fun onBillingReset(resource: firebase.Resource2<Contract>?) {
        fragment.viewModel.openTrafficSummary(null, null)
        // Removing every observer owned by the view lifecycle owner keeps later emissions from
        // reopening the summary.
        liveData.removeObservers(fragment.viewLifecycleOwner)
    }

}
