package it.wind.valvoNix.flows.offer.valmenex.view.tied.view

import it.wind.valvoNix.flows.offer.valmenex.viewmodel.TiedPaymentMethodFlow

/** Loads the given page into the 3DS web view and switches the flow to a credit card update. */
class CdfChooseUrlHandler(val fragment: EditCdFContentTiedFragment) : (String?) -> Unit {
    override fun invoke(message: String?) { fragment.apply {
        // The dismiss handler holds this handler, so closing the page hides this same fragment's
        // web view.
        initWebView(this.threeDsWebView, message, CdfChooseDismissHandler(outer = this@CdfChooseUrlHandler))
        showWebView()
        threeDsWebView.isVerticalScrollBarEnabled = true
        // The flow switches to a credit card update whenever a page is opened here.
        mTiedViewModel.setPaymentMethodType(TiedPaymentMethodFlow.UPDATE_TO_CREDIT_CARD)
    }}
}
