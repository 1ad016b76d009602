/*
 * Gson model pairing a shop URL with a trigger name and a deep link, each defaulting to an empty
 * string.
 */
package app.landing3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ShopLink(

    @Expose
    @SerializedName("shopUrl")
    var shopUrl: String = "",

    @SerializedName("triggerName")
    @Expose
    var triggerName: String = "",

    @Expose
    @SerializedName("deepLink")
    var deepLink: String = "",

)
