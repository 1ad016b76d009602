/*
 * View model for the PSD2 step of the top-up flow, built on BaseTopUpViewModel with the same four
 * collaborators. Each message getter passes a business key and a string resource to
 * getBusinessMessage together with the caller's Context. sendEmail feeds the entered address into
 * the inherited top-up flow and then submits it.
 */
package app.topup2

import android.content.Context
import app.dashboard.state.DashboardStore
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import it.wind.valvoNix.androidmanager.AndroidManager
import analytics2.AnalyticsHandler
import app.util.getBusinessMessage
import it.wind.valvoNix.R

class Psd2ViewModel(
    windManager: DashboardStore,
    androidManager: AndroidManager,
    analyticsManager: AnalyticsHandler,
    rootCoordinator: RootCoordinator
) : BaseTopUpViewModel(
    windManager,
    androidManager,
    analyticsManager,
    rootCoordinator
) {


    /**
     * Each message getter passes its own key and matching resource to getBusinessMessage, so any
     * new message should follow the same pattern.
     */
    fun getEmailMessage(context: Context): String {
        return getBusinessMessage(
            context,
            "PSD2_MSG_EMAIL_01",
            R.string.psd2_msg_email_01
        )
    }

    fun getNewPasswordMessage(context: Context): String {
        return getBusinessMessage(
            context,
            "PSD2_MSG_NEW_MDP",
            R.string.psd2_msg_new_mdp
        )
    }


    fun getAddCdcMessage2(context: Context): String {
        return getBusinessMessage(
            context,
            "PSD2_MSG_ADD_CDC",
            R.string.psd2_msg_add_cdc
        )
    }

    /**
     * setEmailInput runs before submitTopUp, so the submission starts only after the new address
     * has been handed to the base flow.
     */
    fun sendEmail(email: String) {
        setEmailInput(email)
        submitTopUp()
    }

}
