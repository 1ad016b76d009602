/*
 * Dialog listener that, on a positive click, routes to the dashboard through the owner fragment's
 * view model and ignores the checkbox state and description.
 */
package it.wind.valvoNix.flows.offer.valmenex.view

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import it.wind.valvoNix.helpers.wind.WindDialog

class ProcessActionOnNewsDialogListener(private val owner: ProcessActionOnNewsHandler) : WindDialog.WindDialogListener{
    override fun positiveClick(additionalCheckBoxState: Boolean, description: String) {
        owner.fragment.mViewModel.goTo(RootCoordinator.Route.DASHBOARD)
    }
}
