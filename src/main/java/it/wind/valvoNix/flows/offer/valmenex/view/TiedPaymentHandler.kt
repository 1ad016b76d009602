package it.wind.valvoNix.flows.offer.valmenex.view

import it.dalvara.windmanager.model.lineinfo.y.g_2
import it.dalvara.windmanager.model.lineinfo.y.h_2

class TiedPaymentHandler(val callToAction: TiedCallToAction) : Function1<g_2?, Unit> {

    override fun invoke(payment: g_2?) {
        // Only credit card or bank account methods are stored. A null payment or any other type
        // skips storing, and the chain still continues.
        if(payment != null) {
            if(payment.k() == h_2.CREDIT_CARD ||
                    payment.k() == h_2.BANK_ACCOUNT)
                callToAction.fragment.mViewModel.setOfferTiedPayment(payment)
        }

        callToAction.fragment.retrieveDetailForNews(callToAction.news, TiedOfferCheckHandler(this))
    }
}
