/*
 * Keeps one shared list of roaming tail and suspended change orders. refreshOrders fills the list
 * from matching responses, and the builder and lookup functions read it. refreshOrders must run
 * first: until then buildRoamingOrders returns two nulls and matchesRoamingTail returns false.
 */
package app.infoline

import app.model5.LineThreshold
import app.model5.Threshold
import app.util.containsCode
import it.dalvara.windmanager.model.offers.ChangeOrderParameters
import kotlin.jvm.JvmStatic
import app.model7.Parameters

class RoamingOffers {

    companion object {
        /**
         * Shared by every caller of the companion. Each refreshOrders call replaces its contents.
         */
        private val changeOrders: ArrayList<ChangeOrderParameters?> = ArrayList()

        @JvmStatic
        fun buildRoamingOrders(tailAmount: String?, suspendedAmount: String?): List<ChangeOrderParameters?> {
            val suspendedParam = findRoamingSuspended()
            val tailParam = findRoamingTail()

            // The suspended order comes first and the tail order second. A missing order leaves
            // null in its slot, so the list always has two entries.
            return listOf(
                suspendedParam?.copyWithValue(suspendedAmount),
                tailParam?.copyWithValue(tailAmount)
            )
        }

        @JvmStatic
        fun getThresholdNotices(lines: List<Parameters?>?): List<String> {
            val notices = ArrayList<String>()
            // The result holds the threshold code alone when the lines contain it, and is
            // otherwise empty.
            val threshold = RoamingParameter.ROAMING_THRESHOLD.value

            if (lines.containsCode(threshold))
                notices.add(threshold)
            return notices
        }

        // Keeps only the roaming tail and suspended orders that have a matching response, taking the response's value.
        fun refreshOrders(
            responses: List<Parameters>?,
            models: List<ChangeOrderParameters>?
        ) {
            // Clearing first drops any order kept by an earlier call whose response is absent this
            // time.
            changeOrders.clear()
            val tailResp = responses?.find { it.categoryValue == RoamingParameter.ROAMING_TAIL.value }
            val suspendedResp = responses?.find { it.categoryValue == RoamingParameter.ROAMING_SUSPENDED.value }

            val tailOrder = models?.find { it.categoryText == RoamingParameter.ROAMING_TAIL.value }
            val suspendedOrder = models?.find { it.categoryText == RoamingParameter.ROAMING_SUSPENDED.value }

            if (tailOrder != null && tailResp != null) {
                // This sets the value on the caller's model object itself. The stored entry and
                // the caller's instance are the same object.
                tailOrder.value = tailResp.valueValue
                changeOrders.add(tailOrder)
            }

            if (suspendedOrder != null && suspendedResp != null) {
                suspendedOrder.value = suspendedResp.valueValue
                changeOrders.add(suspendedOrder)
            }
        }

        fun findRoamingTail() = changeOrders.find { it?.categoryText == RoamingParameter.ROAMING_TAIL.value }
        fun findRoamingSuspended() = changeOrders.find { it?.categoryText == RoamingParameter.ROAMING_SUSPENDED.value }

        /**
         * A null amount keeps the existing valueText. For example, copyWithValue("5") gives "5",
         * while copyWithValue(null) keeps the stored text.
         */
        fun ChangeOrderParameters.copyWithValue(amount: String? = null) = ChangeOrderParameters(
            categoryText,
            descriptionText,
            idText,
            amount ?: valueText
        )

        fun Threshold?.matchesRoamingTail(): Boolean {
            val tailParam = findRoamingTail() ?: return false
            if (this == null) return false
            // The comparison is textual, so the amount's toString form must match valueText
            // exactly.
            return tailParam.valueText == getValueAmount().toString()
        }

        /**
         * Returns the first threshold whose name equals currentThresholdName. It returns null when
         * the list is null or nothing matches.
         */
        fun findByThreshold(threshold: LineThreshold): Threshold? =
            threshold.thresholds?.find { it.getNameText() == threshold.currentThresholdName }
    }
}
