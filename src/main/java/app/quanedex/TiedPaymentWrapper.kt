/*
 * Wraps a TiedPayment with a nullable PaymentStatus that defaults to NONE; the wrapper is
 * Serializable.
 */
package app.quanedex

import billing.TiedPayment
import billing2.PaymentStatus
import java.io.Serializable

data class TiedPaymentWrapper(
    var tiedPayment: TiedPayment,
    var farcBillStatus: PaymentStatus? = PaymentStatus.NONE,
) : Serializable {
    constructor(tiedPayment: TiedPayment) : this(tiedPayment, PaymentStatus.NONE)
}
