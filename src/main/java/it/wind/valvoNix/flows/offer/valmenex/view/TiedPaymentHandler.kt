/*
 * Receives the tied payment method lookup and keeps it in the view model only when it is a credit
 * card or a bank account. In every case it then goes on to fetch the news detail.
 */
package it.wind.valvoNix.flows.offer.valmenex.view

import app.payment.TiedPaymentMethod
import app.payment.PaymentType
class TiedPaymentHandler(val callToAction: TiedCallToAction) : Function1<TiedPaymentMethod?, Unit> {

    override fun invoke(payment: TiedPaymentMethod?) {
        if(payment != null) {
            if(payment.getPaymentType() == PaymentType.CREDIT_CARD ||
                    payment.getPaymentType() == PaymentType.BANK_ACCOUNT)
                callToAction.fragment.mViewModel.setOfferTiedPayment(payment)
        }

        callToAction.fragment.retrieveDetailForNews(callToAction.news, TiedOfferCheckHandler(this))
    }
}
