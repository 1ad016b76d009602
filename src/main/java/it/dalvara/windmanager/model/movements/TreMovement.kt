package it.dalvara.windmanager.model.movements

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One charge or credit of a TRE line's debits and credits list. A negative amount is a credit.
 * Movements of the same day share dateKey and are listed under one header (label). The card row
 * of a period carries the period's initial credit, charges and credits instead.
 */
data class TreMovement(
    @Expose @SerializedName("amount") var amount: String = "",
    @Expose @SerializedName("dateKey") var dateKey: String = "",
    @Expose @SerializedName("date") var date: String? = null,
    @Expose @SerializedName("hours") var hours: String? = null,
    @Expose @SerializedName("label") var label: String? = null,
    @Expose @SerializedName("title") var title: String? = null,
    @Expose @SerializedName("subtitle") var subtitle: String? = null,
    @Expose @SerializedName("value") var value: String? = null,
    @Expose @SerializedName("description") var description: String? = null,
    @Expose @SerializedName("duration") var duration: String? = null,
    @Expose @SerializedName("volume") var volume: String? = null,
    @Expose @SerializedName("when") var `when`: String? = null,
    @Expose @SerializedName("calledNumber") var calledNumber: String? = null,
    @Expose @SerializedName("inbound") var inbound: Boolean? = null,
    @Expose @SerializedName("showWhen") var showWhen: Boolean = false,
    @Expose @SerializedName("showCalledNumber") var showCalledNumber: Boolean = false,
    @Expose @SerializedName("initialCredit") var initialCredit: String? = null,
    @Expose @SerializedName("charges") var charges: String? = null,
    @Expose @SerializedName("credits") var credits: String? = null
) : Serializable
