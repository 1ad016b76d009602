/*
 * Copies ten settings from a JSON object into an Android Bundle under the same key names. Each
 * value is read through a helper that returns zero, false or an empty string when the key is
 * missing or cannot be converted. As a result, the Bundle always carries every key.
 */
package remoteconfig

import android.os.Bundle
import org.json.JSONObject
import remoteconfig.RemoteConfigKeys.Companion.gpsPeriodKey
import remoteconfig.RemoteConfigKeys.Companion.gpsTimeoutKey
import remoteconfig.RemoteConfigKeys.Companion.ipRetrieveUrlKey
import remoteconfig.RemoteConfigKeys.Companion.maxDeltaSendPeriodPercKey
import remoteconfig.RemoteConfigKeys.Companion.packetLengthKey
import remoteconfig.RemoteConfigKeys.Companion.periodKey
import remoteconfig.RemoteConfigKeys.Companion.positionEnabledKey
import remoteconfig.RemoteConfigKeys.Companion.positionMaxAgeKey
import remoteconfig.RemoteConfigKeys.Companion.sendPeriodKey
import remoteconfig.RemoteConfigKeys.Companion.unknownIpRetrievedValidityKey

/**
 * Returns null only for a null receiver; an empty object still gives a Bundle with all ten keys at
 * their defaults.
 */
fun JSONObject?.toBundle(): Bundle? {
    if (this == null) return null
    return Bundle().apply {
        // this@toBundle is needed because inside apply, this refers to the Bundle.
        putInt(gpsPeriodKey, this@toBundle.getIntOrZero(gpsPeriodKey))
        putInt(gpsTimeoutKey, this@toBundle.getIntOrZero(gpsTimeoutKey))
        putInt(periodKey, this@toBundle.getIntOrZero(periodKey))
        putInt(packetLengthKey, this@toBundle.getIntOrZero(packetLengthKey))
        putInt(sendPeriodKey, this@toBundle.getIntOrZero(sendPeriodKey))
        putBoolean(
            positionEnabledKey,
            this@toBundle.getBooleanOrFalse(positionEnabledKey)
        )
        putInt(positionMaxAgeKey, this@toBundle.getIntOrZero(positionMaxAgeKey))
        // The JSON double is narrowed to Float, which may round long fractions.
        putFloat(
            maxDeltaSendPeriodPercKey,
            this@toBundle.getDoubleOrZero(maxDeltaSendPeriodPercKey).toFloat()
        )
        putString(
            ipRetrieveUrlKey,
            this@toBundle.getStringOrEmpty(ipRetrieveUrlKey)
        )
        putInt(
            unknownIpRetrievedValidityKey,
            this@toBundle.getIntOrZero(unknownIpRetrievedValidityKey)
        )
    }
}

/**
 * Catches any Throwable, so a missing key or a non-numeric value both give 0; a value such as 2.9
 * is truncated to 2.
 */
fun JSONObject.getIntOrZero(name: String): Int = try {
    this.getInt(name)
} catch (e: Throwable) {
    0
}

fun JSONObject.getDoubleOrZero(name: String): Double = try {
    this.getDouble(name)
} catch (e: Throwable) {
    0.0
}

/**
 * A missing key or a value that is not a boolean falls back to false.
 */
fun JSONObject.getBooleanOrFalse(name: String): Boolean = try {
    this.getBoolean(name)
} catch (e: Throwable) {
    false
}

/**
 * Non-string values such as numbers come back as their text, and only a failed read gives an empty
 * string.
 */
fun JSONObject.getStringOrEmpty(name: String): String = try {
    this.getString(name)
} catch (e: Throwable) {
    ""
}
