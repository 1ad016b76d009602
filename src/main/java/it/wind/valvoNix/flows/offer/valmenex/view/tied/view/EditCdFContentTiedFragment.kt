package it.wind.valvoNix.flows.offer.valmenex.view.tied.view

import android.os.Bundle

import app.topup4.CreditCard
import it.wind.valvoNix.R
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent
import it.wind.valvoNix.flows.offer.valmenex.view.tied.CHOOSE_PAYMENT_EDIT_CDF
import it.wind.valvoNix.flows.offer.valmenex.view.tied.CONTRACT_PROPOSAL

/**
 * Step 1 of the tied flow when the customer changes the saved payment method: the same card form as
 * CreateNewCdFContentTiedFragment; the instalments are then paid with a credit card, entered and verified
 * on the bank's 3DS page shown over the form (CdfChooseUrlHandler); the email given receives the order's
 * documents.
 */
class EditCdFContentTiedFragment : CreateNewCdFContentTiedFragment() {

    override val titleRes: Int = R.string.edit_cdf_tied_title

    override val screenEvent = AnalyticsEvent.AnalyticsEventType.TIED_EDIT_MDP

    override fun activationStep(): Pair<Int, Int> {
        return Pair(CONTRACT_PROPOSAL, CHOOSE_PAYMENT_EDIT_CDF)
    }

    override fun activationStepLabel(): String {
        return getString(R.string.edit_cdf_tied_step)
    }

    override fun onContinue() {
        mTiedViewModel.trackGenericEvent(AnalyticsEvent.AnalyticsEventType.TIED_EDIT_MDP_CONTINUE)
        persistEmail()
        init3DS(CreditCard(), CdfChooseUrlHandler(this))
    }

    companion object {

        @JvmStatic
        fun newInstance(): EditCdFContentTiedFragment {
            return EditCdFContentTiedFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
