/*
 * Gson mapping of one debt entry, with its amount kept as a string.
 */
package balance

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Debt (


    @SerializedName("value")
    @Expose
    var value: String = "0.0",


    @SerializedName("category")
    @Expose
    var category: String = ""

    )
