/*
 * Mutable holder for traffic type and group, an unlimited flag and msisdn.
 */
package app.navigation4

data class DrasaTixParam(
    var trafficType: String? = null,
    var trafficGroup: String? = null,
    var isUnlimited: Boolean? = false,
    var msisdn: String? = ""
)
