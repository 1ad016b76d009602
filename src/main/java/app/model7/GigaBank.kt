/*
 * Holds a customer's GigaBank settings as Gson reads them, keeping the type and status as raw
 * strings and converting them to enums only when asked. Every field is nullable, since a JSON null
 * can replace the defaults.
 */
package app.model7

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GigaBank(
    @Expose
    @SerializedName("gigaBank")
    var gigabank: Boolean? = false,
    @Expose
    @SerializedName("gigabankType")
    var gigabankTypeStr: String? = "",
    @Expose
    @SerializedName("plafondGigaBank")
    var plafondGigaBank: Float? = null,
    @Expose
    @SerializedName("gigabankStatus")
    var gigabankStatusStr: String? = "",
    @Expose
    @SerializedName("gigabankCode")
    var gigabankCode: String? = "",
    @Expose
    @SerializedName("gigaBankFather")
    var gigaBankFather: String? = ""
) : Serializable {
    // Missing or unknown status strings map to INACTIVE.
    fun getGigabankStatusEnum() = runCatching {
        // A null status is passed as the empty string, which matches no constant name, so valueOf
        // throws and runCatching returns INACTIVE.
        GigaBankStatus.valueOf(gigabankStatusStr ?: "")
    }.getOrDefault(GigaBankStatus.INACTIVE)

    // Missing or unknown type strings map to NONE.
    fun getGigabankTypeEnum() = runCatching {
        GigaBankKind.valueOf(gigabankTypeStr ?: "")
    }.getOrDefault(GigaBankKind.NONE)

    /**
     * Lists each property by its Kotlin name rather than its JSON key, for example gigabankTypeStr
     * instead of gigabankType.
     */
    override fun toString(): String {
        return "GigaBank(" +
                "gigabank=$gigabank, " +
                "gigabankTypeStr=$gigabankTypeStr, " +
                "plafondGigaBank=$plafondGigaBank, " +
                "gigabankStatusStr=$gigabankStatusStr, " +
                "gigabankCode=$gigabankCode, " +
                "gigaBankFather=$gigaBankFather)"
    }
}
