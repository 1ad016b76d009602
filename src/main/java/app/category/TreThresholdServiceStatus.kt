/*
 * Groups the national and international spending detail objects, both null until Gson finds them;
 * the international one is read from the key spelled "internationTrafficDetail" exactly.
 */
package app.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TreThresholdServiceStatus(@Expose @SerializedName("nationalTrafficDetail") var nationalTrafficDetail: TreThresholdStatusDetail?,
                                     @Expose @SerializedName("internationTrafficDetail") var internationTrafficDetail: TreThresholdStatusDetail?) {
    constructor() : this(null, null)
}
