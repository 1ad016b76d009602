/*
 * Holds one CPE record as Gson maps it from JSON through the @SerializedName keys, with every
 * field nullable so that a missing key leaves null. The encryption type is kept as raw text, and
 * each read of encryption turns it into a WifiSecurity value.
 */
package app.cpe.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Property names match their JSON keys, except that encryptionTypeString is read from the key
 * "encryptionType".
 */
data class Cpe(
    @Expose
    @SerializedName("cpeId")
    val cpeId: String?,

    @Expose
    @SerializedName("cpeModelIdentificationKey")
    val cpeModelIdentificationKey: String?,

    @Expose
    @SerializedName("modemName")
    val modemName: String?,

    @Expose
    @SerializedName("frontImageId")
    val frontImageId: String?,

    @Expose
    @SerializedName("backImageId")
    val backImageId: String?,

    @Expose
    @SerializedName("pdfId")
    val pdfId: String?,

    @Expose
    @SerializedName("encryptionType")
    val encryptionTypeString: String?,

    @Expose
    @SerializedName("optimizationWifi24")
    val optimizationWifi24: String?,

    @Expose
    @SerializedName("optimizationWifi5")
    val optimizationWifi5: String?,

    @Expose
    @SerializedName("manufacturer")
    val manufacturer: String?,

    @Expose
    @SerializedName("modelName")
    val modelName: String?,

    @Expose
    @SerializedName("firmwareVersion")
    val firmwareVersion: String?,

    @Expose
    @SerializedName("serialNumber")
    val serialNumber: String?,

    @Expose
    @SerializedName("productClass")
    val productClass: String?,

    @Expose
    @SerializedName("hwVersion")
    val hwVersion: String?,

    @Expose
    @SerializedName("ipAddress")
    val ipAddress: String?,

    @Expose
    @SerializedName("lastcontact")
    val lastcontact: String?,

    @Expose
    @SerializedName("capabilities")
    val capabilities: List<CpeAction>?,

    @Expose
    @SerializedName("event")
    val event: Event?
) {
    // Falls back to WPA2 when the type is missing or unknown
    val encryption: WifiSecurity
        get() = try {
            // valueOf needs the exact, case-sensitive constant name, so "wpa2" or an empty string
            // makes it throw IllegalArgumentException instead of returning a value.
            encryptionTypeString?.let { WifiSecurity.valueOf(it) } ?: WifiSecurity.WPA2
        } catch (e: Throwable) {
            // This catch turns that exception into WPA2, so reading encryption never throws for
            // bad text. A null string reaches WPA2 through the elvis operator and not through this
            // catch.
            WifiSecurity.WPA2
        }
}
