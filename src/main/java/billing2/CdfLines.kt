/*
 * Groups the FarcLine entries that the JSON delivers under one cdf value.
 */
package billing2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CdfLines(
    @Expose @SerializedName("cdf") var cdf: String,
    @Expose @SerializedName("lines") var lines: ArrayList<FarcLine>
)
