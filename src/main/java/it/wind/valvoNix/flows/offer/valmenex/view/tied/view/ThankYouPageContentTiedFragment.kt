/*
 * Shows the confirmation with the bought offer's name and sends both its button and the back key
 * to the exit step through proceed.
 */
package it.wind.valvoNix.flows.offer.valmenex.view.tied.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import it.wind.valvoNix.R
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent
import it.wind.valvoNix.flows.offer.valmenex.view.tied.EXIT_FROM_TIED
import it.wind.valvoNix.flows.offer.valmenex.view.tied.INDETERMINATE
import it.wind.valvoNix.flows.offer.valmenex.view.tied.TY_PAGE

/**
 * Step 4 of the tied flow: the order was submitted. Its button and back both leave the flow, since
 * the earlier steps belong to an order already sent.
 */
class ThankYouPageContentTiedFragment : BaseContentTiedFragment() {

    /**
     * The page reports itself as TY_PAGE, with INDETERMINATE in the sub-step slot.
     */
    override fun activationStep(): Pair<Int, Int> {
        return Pair(TY_PAGE, INDETERMINATE)
    }

    override fun activationStepLabel(): String {
        return getString(R.string.thank_you_page_tied_step)
    }

    override fun backLabel(): String {
        return getString(R.string.back_link_tied_back)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_thank_you_page_content_tied, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing offer name is formatted as an empty string, not as null.
        view.findViewById<TextView>(R.id.thank_you_message).text =
            getString(R.string.thank_you_page_tied_message, mTiedViewModel.offerNameTied ?: "")
        view.findViewById<Button>(R.id.continue_button).setOnClickListener { exitFlow() }
    }

    override fun trackScreen() {
        super.trackScreen()
        // Runs after the base screen tracking and adds the flow's thank-you event with the offer's
        // category and action parameters.
        mTiedViewModel.trackGenericEvent(AnalyticsEvent.AnalyticsEventType.TIED_THANK_YOU_PAGE)
    }

    /**
     * Returning true marks back as handled, so the earlier steps are never shown again from here.
     */
    override fun onBackPressed(): Boolean {
        exitFlow()
        return true
    }

    private fun exitFlow() {
        // EXIT_FROM_TIED is paired with INDETERMINATE, as the page's own activationStep is.
        proceed(Pair(EXIT_FROM_TIED, INDETERMINATE))
    }

    companion object {

        @JvmStatic
        fun newInstance(): ThankYouPageContentTiedFragment {
            return ThankYouPageContentTiedFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
