/*
 * Gson-mapped settings for an image link and for block and recovery services. Two booleans switch
 * those services on, and every field defaults to empty or false when its key is absent.
 */
package app.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckNetflixService(
    @Expose
    @SerializedName("linkForImage")
    var linkForImage: String = "",

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String = "",

    @Expose
    @SerializedName("enableBlockService")
    var enableBlockService: Boolean = false,

    @Expose
    @SerializedName("label")
    var label: String = "",

    @Expose
    @SerializedName("urlRecoveryService")
    var urlRecoveryService: String = "",

    @Expose
    @SerializedName("enableRecoveryService")
    var enableRecoveryService: Boolean = false,
)
