/*
 * Pairs a card type with the untyped data its holder binds.
 */
package dashboard.adapters

data class FixDashBoardItem(val type: DashboardActionType, val rawData: Any?)
