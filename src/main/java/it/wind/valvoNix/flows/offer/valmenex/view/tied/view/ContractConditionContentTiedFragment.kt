/*
 * Loads the contract for the current basket into a WebView, lets the customer accept it with a
 * checkbox, and submits the order through mTiedViewModel on confirmation. basketDocument and
 * basketSubmit are handled the same way. Earlier observers are removed, a server response moves
 * forward, a server error goes to processCommonError, and a null LiveData opens the home dialog.
 * The document is requested as soon as the view is created, whatever the checkbox state. A
 * successful submit leads to the TY_PAGE step.
 */
package it.wind.valvoNix.flows.offer.valmenex.view.tied.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox

import androidx.lifecycle.Observer

import it.wind.valvoNix.R
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent
import it.wind.valvoNix.flows.offer.valmenex.view.tied.CONTRACT_CONDITION
import it.wind.valvoNix.flows.offer.valmenex.view.tied.INDETERMINATE
import it.wind.valvoNix.flows.offer.valmenex.view.tied.TY_PAGE
import it.wind.valvoNix.helpers.extensions.Extensions

/**
 * Step 3 of the tied flow: the contract of the order's basket, which the customer accepts; the
 * confirmation submits the order and the thank-you page follows.
 */
class ContractConditionContentTiedFragment : BaseContentTiedFragment() {

    private lateinit var documentView: WebView
    private lateinit var acceptCheck: CheckBox
    private lateinit var confirmButton: Button

    override fun activationStep(): Pair<Int, Int> {
        return Pair(CONTRACT_CONDITION, INDETERMINATE)
    }

    override fun activationStepLabel(): String {
        return getString(R.string.contract_condition_tied_step)
    }

    override fun backLabel(): String {
        return getString(R.string.back_link_tied_back)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contract_condition_content_tied, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        documentView = view.findViewById(R.id.contract_condition_document)
        acceptCheck = view.findViewById(R.id.contract_condition_accept)
        confirmButton = view.findViewById(R.id.continue_button)

        // The order is confirmed only with the conditions accepted.
        acceptCheck.setOnCheckedChangeListener { _, isChecked -> confirmButton.isEnabled = isChecked }
        // Synced once with the current check state, because the listener only fires on later
        // changes; a box restored as checked therefore keeps confirm enabled.
        confirmButton.isEnabled = acceptCheck.isChecked
        confirmButton.setOnClickListener {
            mTiedViewModel.trackGenericEvent(AnalyticsEvent.AnalyticsEventType.TIED_CONTRACT_PROPOSAL_CONFIRM)
            submitOrder()
        }
        // The contract is requested on every view creation, so it loads again when the view is
        // rebuilt.
        loadDocument()
    }

    override fun trackScreen() {
        super.trackScreen()
        mTiedViewModel.trackGenericEvent(AnalyticsEvent.AnalyticsEventType.TIED_CONTRACT_PROPOSAL)
    }

    private fun loadDocument() {
        val response = mTiedViewModel.basketDocument()
        if (response != null) {
            // If the same LiveData comes back again, this leaves a single observer on it.
            response.removeObservers(this)
            response.observe(this, Observer {
                when {
                    // A server response is read as carrying the document, and its data is used as
                    // non-null.
                    Extensions.isResponseFromServer(it) -> showDocument(it.data!!)
                    Extensions.isErrorFromServer(it) -> processCommonError(it)
                    else -> {
                    }
                }
            })
        } else {
            mOfferViewModel.showHomeDialog(null, null)
        }
    }

    /** The service answers the document as its address or as the page itself. */
    private fun showDocument(document: String) {
        // isNetworkUrl accepts http and https addresses; any other text is loaded as HTML with no
        // base URL, so relative links in it do not resolve against any site.
        if (URLUtil.isNetworkUrl(document)) {
            documentView.loadUrl(document)
        } else {
            documentView.loadDataWithBaseURL(null, document, "text/html", "UTF-8", null)
        }
    }

    private fun submitOrder() {
        val response = mTiedViewModel.basketSubmit()
        if (response != null) {
            response.removeObservers(this)
            response.observe(this, Observer {
                when {
                    Extensions.isResponseFromServer(it) -> proceed(Pair(TY_PAGE, INDETERMINATE))
                    // The KO popup event is tracked only for submit errors, before the common
                    // error handling runs.
                    Extensions.isErrorFromServer(it) -> {
                        mTiedViewModel.trackGenericEvent(AnalyticsEvent.AnalyticsEventType.TIED_THANK_YOU_PAGE_KO_POPUP)
                        processCommonError(it)
                    }
                    else -> {
                    }
                }
            })
        } else {
            // A null result means the order was not sent, and the home dialog is shown instead.
            mOfferViewModel.showHomeDialog(null, null)
        }
    }

    companion object {

        /**
         * The arguments are empty: the step reads the basket from the view model.
         */
        @JvmStatic
        fun newInstance(): ContractConditionContentTiedFragment {
            return ContractConditionContentTiedFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
