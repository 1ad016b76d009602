/*
 * On any emission of the contract LiveData, including null, opens the bills flow without reading
 * the emitted value.
 */
package account

import androidx.lifecycle.LiveData
import app.model2.Contract

class BillingClearObserver(
    private val fragment: AccountFragment,
    private val liveData: LiveData<firebase.Resource2<Contract>?>
) : kotlin.jvm.functions.Function1<firebase.Resource2<Contract>?, kotlin.Unit> {

    override fun invoke(p1: firebase.Resource2<Contract>?) {
        onBillingCleared(p1)
    }

    private fun onBillingCleared(resource: firebase.Resource2<Contract>?) {
        fragment.viewModel.openBillsFlow()
        // Detaching all observers of the view lifecycle owner stops later emissions from opening
        // the flow again.
        liveData.removeObservers(fragment.viewLifecycleOwner)
    }

}
