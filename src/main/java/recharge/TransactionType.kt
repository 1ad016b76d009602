package recharge

/**
 * Kind of a movement in the merged list of debits/credits and top-ups.
 */
enum class TransactionType {
    DEBITCREDIT,
    RECHARGE
}
