/*
 * Holds a device's screen size, density, platform and model for Gson, with each JSON key matching
 * its property name; every property has a default, so the class can be built with no arguments.
 */
package app.landing3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * os and deviceType are plain strings here that default to ANDROID and PHONE; notch, model and
 * ratio are read-only once built.
 */
data class DeviceInformation(
    @Expose
    @SerializedName(value = "length")
    var length: Int = 0,

    @Expose
    @SerializedName(value = "width")
    var width: Int = 0,

    @Expose
    @SerializedName(value = "density")
    var density: Int = 0,

    @Expose
    @SerializedName(value = "os")
    var os: String = "ANDROID",

    @Expose
    @SerializedName(value = "deviceType")
    var deviceType: String = "PHONE",

    @Expose
    @SerializedName(value = "notch")
    val notch: Boolean = false,

    @Expose
    @SerializedName(value = "model")
    val model: String = "",

    @Expose
    @SerializedName(value = "ratio")
    val ratio: String = ""
)
