package it.dalvara.windmanager.model.movements

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The debits and credits of one period of a TRE line: the summary shown on the period's card
 * (title, subtitle, label, value) and its movements.
 */
data class TreMovementsWrapper(
    @Expose @SerializedName("title") var title: String = "",
    @Expose @SerializedName("subtitle") var subtitle: String = "",
    @Expose @SerializedName("label") var label: String = "",
    @Expose @SerializedName("value") var value: String = "",
    @Expose @SerializedName("movements") var movements: ArrayList<TreMovement>? = null
)
