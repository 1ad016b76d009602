/*
 * Fills AgreementsFragment from the fetched ordered contract agreements. A Success with data shows
 * the save and select-all views, stores the agreement in a form that depends on the session's line
 * stack, and sends the derived sections to the adapter. A Failure goes to postError. A null
 * response, such as the one set just before observing, and a Success with null data are ignored.
 */
package it.wind.valvoNix.flows.profile.brivatia.view

import androidx.lifecycle.Observer

import firebase.Resource2 as l
import firebase.Failure as m
import firebase.Success as n
import g.a.a.w0.p.e_2
import app.model2.ContractAgreementsOrdered
import app.model2.LineStack
import g.a.a.w0.p.t0
import app.brand.SessionState

import it.wind.valvoNix.helpers.data.AccordsHelper
import it.wind.valvoNix.helpers.extensions.Extensions

internal class AgreementsFragmentSetupObservers1Observer internal constructor(
    private val outer: AgreementsFragmentSetupObservers1
) : Observer<l<ContractAgreementsOrdered>> {

    override fun onChanged(response: l<ContractAgreementsOrdered>?) {
        if (response is n<*>) {
            val contractAgreement = (response as n<ContractAgreementsOrdered>).data
            if (contractAgreement != null) {
                // These views are revealed only once agreement data has arrived, so a failed or
                // empty fetch leaves them as they were.
                Extensions.show(outer.fragment.saveContainer)
                Extensions.show(outer.fragment.save)
                Extensions.show(outer.fragment.mTextView)
                Extensions.show(outer.fragment.mSelectAllLayout)

                // Initialize contractAgreement
                if (SessionState.instance.stackType === LineStack.TRE) {
                    outer.fragment.treContractAgreement =
                        t0(
                            outer.fragment.mViewModel.getValidTreContractAgreement(
                                contractAgreement
                            )
                        )
                    outer.fragment.mContractAgreement =
                        outer.fragment.mViewModel.getValidTreContractAgreement(contractAgreement)
                } else {
                    outer.fragment.windContractAgreement =
                        e_2(contractAgreement)
                    outer.fragment.mContractAgreement = contractAgreement
                }
                // Sections are built from whichever agreement the branch above just stored in
                // mContractAgreement.
                val accordsSections = AccordsHelper.getAccordsSectionFromContractAgreement(
                    outer.fragment.mContractAgreement!!
                )
                outer.fragment.mAgreementsSectionAdapter.setAccordsSections(accordsSections)
            }
        } else if (response is m<*>) {
            outer.fragment.mViewModel.postError(outer.fragment.context, response)
        }
    }

}
