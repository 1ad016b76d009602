/*
 * Handles the server's reply to saving the agreements. On a server response it locks the section,
 * saves the TRE copy when there is one, clears the local agreements, sets exit, records tracking
 * and shows the success dialog. On a server error it records the failure and shows a one-button
 * error dialog whose listener leaves the screen. A response that matches neither check does
 * nothing. The constructor's contractAgreement only feeds the tracking string, while
 * mContractAgreement is what gets saved and tracked.
 */
package it.wind.valvoNix.flows.profile.brivatia.view

import androidx.lifecycle.Observer

import firebase.Resource2 as l
import app.model2.ContractAgreementsOrdered
import it.wind.valvoNix.R
import it.wind.valvoNix.helpers.extensions.Extensions
import it.dalvara.windmanager.service.i.a

internal class AgreementsFragmentUpdateContractsAgreement(
    val fragment: AgreementsFragment,
    private val contractAgreement: ContractAgreementsOrdered?
) : Observer<l<a<String>>> {

    override fun onChanged(response: l<a<String>>) {
        if (Extensions.isResponseFromServer(response)) {
            fragment.mViewModel.setAccordsSectionLocked(true)
            // treContractAgreement is assigned in the TRE branch of the agreements observer, so
            // this save belongs to that stack's flow.
            if (fragment.treContractAgreement != null) {
                fragment.mViewModel.saveTreContractAgreementsOrdered(fragment.mContractAgreement)
            }
            fragment.mViewModel.clearLocalContractAgreements()
            // exit is set before the dialog opens, so the fragment is already marked to leave
            // while the dialog is showing.
            fragment.exit = true

            // Track Save Success
            if (fragment.trackOldPubSub()) {
                fragment.mViewModel.trackSaveSuccess(fragment.mContractAgreement)
            }

            fragment.mViewModel.trackUpdateAgreementsPopup(true, Extensions.getPubSubFullString(contractAgreement))
            fragment.showAccordsUpdatedSuccessfullyDialog()
        } else if (Extensions.isErrorFromServer(response)) {
            // Track Save Error
            if (fragment.trackOldPubSub()) {
                fragment.mViewModel.trackSaveError(fragment.mContractAgreement, response.error)
            }

            fragment.mViewModel.trackUpdateAgreementsPopup(false, Extensions.getPubSubFullString(contractAgreement))
            fragment.mViewModel.postErrorOneButton(
                fragment.context,
                response,
                fragment.getString(R.string.btn_ok),
                AgreementsFragmentUpdateContractsAgreementDialogListener(this)
            )
        }
    }


}
