package app.quanedex

import billing2.PaymentMethod
import java.io.Serializable
import java.util.ArrayList

/**
 * Only extra and tags have no default, so callers must always pass them. The other texts default
 * to empty strings, not null, but still accept an explicit null.
 */
class AccountEvent(
    val operation: PaymentAction,
    val result: OperationStatus,
    val eventType: EventKind,
    val origin : SettingsSection,
    val description: String? = "",
    val reference: String? = "",
    val code: String? = "",
    val message: String? = "",
    val channel: String? = "",
    val extra: String?,
    val tags: List<String>?,
    val paymentMethodType: PaymentMethod? = PaymentMethod.UNKNOWN
) : Serializable {

    /**
     * Same as the primary constructor with paymentMethodType fixed to UNKNOWN. Every other
     * argument, including null, passes through unchanged.
     */
    constructor(operation: PaymentAction, resultStatus: OperationStatus, accountEventType: EventKind, originPoint: SettingsSection, description: String?, reference: String?, code: String?, message: String?, channel: String?, extra: String?, tags: List<String>?) : this(operation, resultStatus, accountEventType, originPoint, description, reference, code, message, channel, extra, tags, PaymentMethod.UNKNOWN)

    /***
     * Sets only the code and the message; the other texts are empty and the tags list is empty
     */
    constructor(operation: PaymentAction, resultStatus: OperationStatus, accountEventType: EventKind, originPoint: SettingsSection, title: String?, body: String?) : this(operation, resultStatus, accountEventType, originPoint, "", "", title, body, "", "", ArrayList(), PaymentMethod.UNKNOWN)

    /***
     * Sets only the message and the payment method type; the other texts are empty and the tags list is empty
     */
    constructor(operation: PaymentAction, resultStatus: OperationStatus, accountEventType: EventKind, originPoint: SettingsSection, body: String?, farcPaymentMethodType: PaymentMethod) : this(operation, resultStatus, accountEventType, originPoint, "", "", "", body, "", "", ArrayList(), farcPaymentMethodType)
}
