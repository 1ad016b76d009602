package lineinfo

/**
 * How a bill was paid by hand, as the customer states it when sending the proof of payment: a
 * postal slip (paper or paperless) or a bank transfer.
 */
enum class PaymentProofMethodType {
    POSTAL_BILL,
    PAPERLESS,
    BANK_ACCOUNT
}
