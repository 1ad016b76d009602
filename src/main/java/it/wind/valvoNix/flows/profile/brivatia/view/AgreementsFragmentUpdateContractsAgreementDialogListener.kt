/*
 * Handles the OK button of the save-error dialog: it sets exit and goes back, skipping the
 * fragment content. The checked and editTextValue arguments are ignored.
 */
package it.wind.valvoNix.flows.profile.brivatia.view

import it.wind.valvoNix.helpers.wind.WindDialog

class AgreementsFragmentUpdateContractsAgreementDialogListener internal constructor(
    private val outer: AgreementsFragmentUpdateContractsAgreement
) : WindDialog.WindDialogListener {

    override fun positiveClick(checked: Boolean, editTextValue: String) {
        outer.fragment.exit = true
        outer.fragment.archBaseActivity.goBackSkipFragmentContent()
    }

}
