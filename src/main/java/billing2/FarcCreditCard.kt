/*
 * Holds one credit card as Gson reads it from JSON under the serialized names, and turns its raw
 * status, network and status-detail strings into enum values.
 */
package billing2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FarcCreditCard(
    @Expose @SerializedName("creationDate") val creationDate: String,
    @Expose @SerializedName("lastUpdate") val lastUpdate: String,
    @Expose @SerializedName("statusDetail") val statusDetail: String,
    @Expose @SerializedName("mdpStatus") val mdpStatus: String,
    @Expose @SerializedName("expirationDate") val expirationDate: String,
    @Expose @SerializedName("truncatedPan") val truncatedPan: String,
    @Expose @SerializedName("network") val network: String,
    @Expose @SerializedName("md5") val md5: String
) {

    /**
     * An empty string gives UNKNOWN; any other text must match a constant name exactly, or valueOf
     * throws IllegalArgumentException.
     */
    fun getMdpStatusEnum(): AuthorizationStatus {
        return if (mdpStatus.isEmpty()) AuthorizationStatus.UNKNOWN else AuthorizationStatus.valueOf(mdpStatus)
    }

    /**
     * Same rule as the status: "" gives CardType.UNKNOWN, and other text is looked up by exact
     * constant name.
     */
    fun getNetworkEnum(): CardType {
        return if (network.isEmpty()) CardType.UNKNOWN else CardType.valueOf(network)
    }

    /**
     * For example, "REQUEST" comes back as CONSISTENCY, while "CONSISTENCY" passes through
     * unchanged.
     */
    fun getStatusDetailEnum(): RequestType {
        if (statusDetail.isEmpty()) return RequestType.UNKNOWN
        val type = RequestType.valueOf(statusDetail)
        // A REQUEST status is reported as CONSISTENCY
        return if (type == RequestType.REQUEST) RequestType.CONSISTENCY else type
    }
}
