/*
 * Acts as a one-shot observer: any emission, including null, asks the view model to open debits
 * and credits, then removes every observer that the view lifecycle has on loadUnfolded.
 */
package it.wind.valvoNix.flows.myline.account.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import firebase.Resource2
import app.model2.Contract
class ShowRowDetailDebitsObserver (
    private val fragment: AccountFragment,
    private val loadUnfolded: LiveData<*>
) : Observer<Resource2<Contract>?> {
    override fun onChanged(result: Resource2<Contract>?) {
        fragment.mViewModel?.goToDebitsCredits()
        loadUnfolded.removeObservers(fragment.viewLifecycleOwner)
    }
}
