/*
 * On any emission of the contract LiveData, including null, opens the add-payment-method screen
 * and ignores the emitted value.
 */
package account

import androidx.lifecycle.LiveData
import app.model2.Contract

class BillingRefreshObserver(
    private val fragment: AccountFragment,
    private val liveData: LiveData<firebase.Resource2<Contract>?>
) : kotlin.jvm.functions.Function1<firebase.Resource2<Contract>?, kotlin.Unit> {

    override fun invoke(p1: firebase.Resource2<Contract>?) {
        onBillingRefreshed(p1)
    }

    private fun onBillingRefreshed(resource: firebase.Resource2<Contract>?) {
        fragment.viewModel.openAddPaymentMethod()
        // Removing every observer owned by the view lifecycle owner keeps later emissions from
        // opening the screen again.
        liveData.removeObservers(fragment.viewLifecycleOwner)
    }

}
