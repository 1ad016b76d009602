package billing

/**
 * Answer of a bill payment submission by card or PayPal (paymentBillCDC / paymentBillPaypal).
 */
class BillDetails
