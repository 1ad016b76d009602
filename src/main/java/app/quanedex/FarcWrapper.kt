/*
 * Pairs FARC bills with a replaceable list of tied-payment wrappers and an open flag.
 */
package app.quanedex

import billing.TiedPayment
import billing2.AccountPayment
import billing2.FarcBill

data class FarcWrapper(
    var list: List<TiedPaymentWrapper>?,
    val farcBillList: ArrayList<FarcBill>,
    var open: Boolean = false
) {
    /**
     * Replaces list with one wrapper per payment, passing fields positionally; empty input gives
     * an empty list.
     */
    fun loadFromCompetence(filteredCompetenceList: List<AccountPayment>) {
        list = filteredCompetenceList.map { TiedPaymentWrapper(
            TiedPayment(it.amount,
                it.billNumber,
                it.costDescription,
                it.endCompetence,
                it.startCompetence)
        ) }
    }
}
