/*
 * Supports a screen that asks for an email while adding a new credit card: submitting stores the
 * typed email, then starts the card-alias request inherited from BaseTopUpViewModel. The three
 * getters each fetch display text with getBusinessMessageByCode, passing a business code together
 * with a string resource.
 */
package it.wind.valvoNix.flows.topup.elnovia.viewmodel

import android.content.Context

import it.wind.valvoNix.R
import it.wind.valvoNix.analyticsmanager.AnalyticsManager
import it.wind.valvoNix.androidmanager.AndroidManager
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import it.wind.valvoNix.helpers.extensions.getBusinessMessageByCode
import it.wind.valvoNix.managers.ValvoNixManager

class NewCreditCardEmailRequestViewModel(
    windManager: ValvoNixManager,
    androidManager: AndroidManager,
    analyticsManager: AnalyticsManager,
    rootCoordinator: RootCoordinator
) : BaseTopUpViewModel(windManager, androidManager, analyticsManager, rootCoordinator) {

    /**
     * Keeps two steps in order: the email is set before the alias request is started.
     */
    fun onSubmit(email: String) {
        setNewSiaEmailFromEditText(email)
        fetchSubmitAddCreditCardAliasPSD2()
    }

    fun getNewCreditCardCheckValidityIntroMessage(context: Context): String {
        return getBusinessMessageByCode(
            context, "PSD2_MSG_ADD_CDC", R.string.psd2_msg_add_cdc
        )
    }

    fun getEmailHelpMessage(context: Context): String {
        return getBusinessMessageByCode(
            context, "PSD2_MSG_EMAIL_01", R.string.psd2_msg_email_01
        )
    }

    fun getEmptyMailMessage(context: Context): String {
        return getBusinessMessageByCode(
            context, "PSD2_MSG_NEW_MDP", R.string.psd2_msg_new_mdp
        )
    }
}
