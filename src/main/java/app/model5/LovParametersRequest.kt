/*
 * Request body for list-of-values parameters: a ropzCode string plus two String lists, tokenValues
 * and identifiers, all non-null.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LovParametersRequest (
    @Expose
    @SerializedName("ropzCode")
    val ropzCode: String,
    @Expose
    @SerializedName("tokenValues")
    val tokenValues:List<String>,
    @Expose
    @SerializedName("identifiers")
    val identifiers:List<String>
)
