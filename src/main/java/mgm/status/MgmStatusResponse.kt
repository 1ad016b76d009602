/*
 * Holds a Gson-mapped status reply whose fields map to the named JSON keys.
 */
package mgm.status

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson can use
 * it, and keys missing from the JSON then keep these defaults, such as 0 counts and an empty
 * token.
 */
data class MgmStatusResponse(

     @SerializedName("active")
     @Expose
     var active:Boolean = false,

     @SerializedName("sharing")
     @Expose
     var sharing:Boolean = false,

     @SerializedName("token")
     @Expose
     var token:String = "",

     @SerializedName("bonusAmount")
     @Expose
     var bonusAmount:Double = 0.0,

     @SerializedName("invitedCount")
     @Expose
     var invitedCount:Int = 0,

     @SerializedName("activatedCount")
     @Expose
     var activatedCount:Int = 0,

     @SerializedName("maxActivatedCount")
     @Expose
     var maxActivatedCount:Int = 0,

     @SerializedName("welcomeBonusAmount")
     @Expose
     var welcomeBonusAmount:Double = 0.0
)
