/*
 * Gson model for a metadata object; each of the four fields is a nullable string mapped from its
 * JSON key.
 */
package dorvivo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DorviVoMetaData (

    @Expose
    @SerializedName("version")
    val version: String?,
    @Expose
    @SerializedName("rows")
    val rows: String?,
    @Expose
    @SerializedName("date")
    val date: String?,
    @Expose
    @SerializedName("time")
    val time: String?
)
