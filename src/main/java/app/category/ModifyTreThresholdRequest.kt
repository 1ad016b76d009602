/*
 * Holds a line ID, national flag and spending amount as strings, which Gson maps to same-named
 * JSON keys.
 */
package app.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ModifyTreThresholdRequest(
    @Expose
    @SerializedName("lineId")
    var lineId: String = "",
    @Expose
    @SerializedName("flagNational")
    var flagNational: String = "",
    @Expose
    @SerializedName("spendingAmount")
    var spendingAmount: String = ""
)
