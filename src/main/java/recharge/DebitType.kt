package recharge

/**
 * Kind of debit of a debit/credit movement. The service layer builds every movement without one
 * (null); a name with no constant is read as NONE, as for RechargeType.
 */
enum class DebitType {
    NONE
}
