/*
 * Holds fixed operator code strings and picks one of them according to the traffic group.
 */
package app.deeplink

import billing.TrafficGroup

class OperatorCodes {

    companion object {
        internal const val PRIMARY_CODE = "46000"
        internal const val SECONDARY_CODE = "40000"
        internal const val TERTIARY_CODE = "35000"

        /**
         * INTERNATIONAL and ROAMING share "34000"; every other group, and null, gives "33000".
         */
        internal fun getOperatorCode(trafficGroup: TrafficGroup?): String {
            return when (trafficGroup) {
                TrafficGroup.INTERNATIONAL -> "34000"
                TrafficGroup.ROAMING -> "34000"
                else -> "33000"
            }
        }
    }
}
