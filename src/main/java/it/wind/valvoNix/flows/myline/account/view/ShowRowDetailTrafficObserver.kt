/*
 * Acts as a one-shot observer: any emission, including null, asks the view model to open the
 * traffic detail, then removes every observer that the view lifecycle has on loadUnfolded.
 */
package it.wind.valvoNix.flows.myline.account.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import firebase.Resource2
import app.model2.Contract
class ShowRowDetailTrafficObserver (
    private val fragment: AccountFragment,
    private val loadUnfolded: LiveData<*>
) : Observer<Resource2<Contract>?> {
    override fun onChanged(result: Resource2<Contract>?) {
        fragment.mViewModel?.goToTrafficDetail()
        loadUnfolded.removeObservers(fragment.viewLifecycleOwner)
    }
}
