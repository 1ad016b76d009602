package it.dalvara.windmanager.model.lineinfo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One parameter of an order to remove: the parameter id (its code) and its value.
 */
data class RemoveOrder(
    @SerializedName("id") @Expose var id: String? = null,
    @SerializedName("value") @Expose var value: String? = null
)
