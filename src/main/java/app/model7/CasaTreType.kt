/*
 * Holds day and night string values, which Gson maps to the JSON keys DatiDay and DatiNight, and
 * can be Java-serialized.
 */
package app.model7

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CasaTreType(

        @Expose
        @SerializedName("DatiDay")
        var DatiDay: String? = "",

        @Expose
        @SerializedName("DatiNight")
        var DatiNight: String? = ""

) : Serializable
