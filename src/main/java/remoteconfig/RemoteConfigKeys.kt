/*
 * Holds the key names used both to read the JSON config and to label the Bundle entries in
 * toBundle.
 */
package remoteconfig

/**
 * The keys sit in a companion, so they can be imported as constants without an instance.
 */
class RemoteConfigKeys {
    companion object {
        const val gpsPeriodKey = "gpsPeriod"
        const val gpsTimeoutKey = "gpsTimeout"
        const val periodKey = "period"
        const val packetLengthKey = "packetLength"
        const val sendPeriodKey = "sendPeriod"
        const val positionEnabledKey = "positionEnabled"
        const val positionMaxAgeKey = "positionMaxAge"
        const val maxDeltaSendPeriodPercKey = "maxDeltaSendPeriodPerc"
        const val ipRetrieveUrlKey = "ipRetrieveUrl"
        const val unknownIpRetrievedValidityKey = "unknownIpRetrievedValidity"
    }
}
