/*
 * Pairs a dashboard item with its cardPubSub string.
 */
package app.contract2

import dashboard.adapters.FixDashboardItem

class CardEntry(
    val card: FixDashboardItem,
    val cardPubSub: String
)
