package app.model3

/**
 * Group of a change-order category, from its "group" string (matched by constant name).
 */
enum class BillType {
    DATA
}
