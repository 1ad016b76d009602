/*
 * Watches the pending-contracts check for AgreementsFragment and picks the next step. When a
 * Success carries data whose d() is set, that value's f() goes to the locked-section dialog. When
 * d() is null, the agreements LiveData is re-armed with AgreementsFragmentSetupObservers1Observer
 * and a fetch is started. A Failure goes to postError. A null response, or a Success with null
 * data, does nothing.
 */
package it.wind.valvoNix.flows.profile.brivatia.view

import androidx.lifecycle.Observer

import firebase.Resource2 as l
import firebase.Failure as m
import firebase.Success as n
import app.model2.CheckPendingContractsAgreementsResult
internal class AgreementsFragmentSetupObservers1(
    val fragment: AgreementsFragment
) : Observer<l<CheckPendingContractsAgreementsResult>> {

    override fun onChanged(response: l<CheckPendingContractsAgreementsResult>?) {
        if (response != null) {
            if (response is n<*>) {
                val dataResponse = (response as n<CheckPendingContractsAgreementsResult>).data
                if (dataResponse != null) {
                    if (dataResponse.d() != null) {
                        // Accords Section locked logic
                        fragment.mViewModel
                            .showAccordsSectionLockedDialog((response as n<CheckPendingContractsAgreementsResult>).data!!.d()!!.f())
                    } else {
                        // Dropping old observers first keeps a repeated check from stacking
                        // observers. Clearing the value means the new observer first gets null,
                        // which it ignores, rather than an earlier result.
                        fragment.mViewModel.contractAgreements
                            .removeObservers(fragment.viewLifecycleOwner)
                        fragment.mViewModel.contractAgreements
                            .value = null
                        fragment.mViewModel.contractAgreements.observe(
                            fragment.viewLifecycleOwner,
                            AgreementsFragmentSetupObservers1Observer(this)
                        )
                        // The fetch runs after the observer is attached, so its result reaches
                        // AgreementsFragmentSetupObservers1Observer.
                        fragment.mViewModel.fetchContractAgreements()
                    }
                }
            } else if (response is m<*>) {
                fragment.mViewModel.postError(fragment.context, response)
            }
        }
    }

}
