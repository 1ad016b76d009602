package app.topup

/**
 * Vouchers of the current line.
 */
class VoucherList
