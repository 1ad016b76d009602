package recharge

/**
 * Type of a top-up or of a debit/credit movement, matched by name against the server's type
 * string; a name with no constant is read as NONE by the callers.
 */
enum class RechargeType {
    NONE
}
