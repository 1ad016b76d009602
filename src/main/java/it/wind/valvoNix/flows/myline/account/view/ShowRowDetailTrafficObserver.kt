package it.wind.valvoNix.flows.myline.account.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import firebase.Resource2 as WindResponse
import app.model2.Contract
/**
 * One-shot observer that opens traffic detail on any emission. It then detaches all view-owner
 * observers from loadUnfolded.
 */
class ShowRowDetailTrafficObserver (
    private val fragment: AccountFragment,
    private val loadUnfolded: LiveData<*>
) : Observer<WindResponse<Contract>?> {
    override fun onChanged(result: WindResponse<Contract>?) {
        fragment.mViewModel?.goToTrafficDetail()
        loadUnfolded.removeObservers(fragment.viewLifecycleOwner)
    }
}
