/*
 * Gson model that maps the JSON fields pan and expiryDate to mutable strings, with both marked
 * @Expose.
 */
package payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BarcodeResponse(

    @Expose
    @SerializedName("pan")
    var pan: String = "",

    @Expose
    @SerializedName("expiryDate")
    var expiryDate: String = ""

)
