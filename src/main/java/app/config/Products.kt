/*
 * Gson-mapped entry pairing a product name with its list of string values, both empty by default.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Products(

    @Expose
    @SerializedName("product")
    var product: String = "",

    @Expose
    @SerializedName("values")
    var values: List<String> = mutableListOf<String>()

)
