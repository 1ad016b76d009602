/*
 * Models one call-rate entry that Gson fills from the JSON keys named in each annotation: a
 * numeric value, a source zone name, a target zone name and a url.
 */
package app.roaming

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CallZone(

    @SerializedName("value")
    @Expose
    var value: Double = 0.0,
    @SerializedName("fromZoneName")
    @Expose
    var fromZoneName: String = "",
    @SerializedName("zoneName")
    @Expose
    var zoneName: String = "",
    @SerializedName("url")
    @Expose
    var url: String = ""
)
{

     /**
      * Zone codes are kept as strings, not numbers.
      */
     companion object
     {
         const val ZONE_TWO_CODE = "2"
         const val ZONE_THREE_CODE = "3"
         const val ZONE_FOUR_CODE = "4"
         const val EU_CODE = "UE"
         const val SM_CODE = "SM"
     }
}
