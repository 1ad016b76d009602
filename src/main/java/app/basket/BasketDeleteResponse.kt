/*
 * Reply to a delete request, carrying an id and a lifecycle status, both nullable.
 */
package app.basket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BasketDeleteResponse(
    @SerializedName("id")
    @Expose
    val id: String?,
    @SerializedName("lifecycleStatus")
    @Expose
    val lifecycleStatus: String?
)
