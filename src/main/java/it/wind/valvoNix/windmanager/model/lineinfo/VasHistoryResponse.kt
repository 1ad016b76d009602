package it.wind.valvoNix.windmanager.model.lineinfo

import app.category.VasSubscription
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Value-added-service subscriptions of a line in the requested period.
 */
data class VasHistoryResponse(
    @SerializedName("data")
    @Expose
    var data: MutableList<VasSubscription> = mutableListOf()
)
