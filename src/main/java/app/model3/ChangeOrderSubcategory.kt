/*
 * Holds one subcategory's id, title, type and offers as Gson-mapped fields.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import it.dalvara.windmanager.model.offers.ChangeOrderOffer

/**
 * This is not a data class, so equals compares identity, and the JSON key "type" lands in strType.
 */
class ChangeOrderSubcategory(
        @SerializedName("id") @Expose var id: String = "",
        @SerializedName("title") @Expose var title: String = "",
        @SerializedName("offers") @Expose var offers: List<ChangeOrderOffer> = ArrayList(),
        @SerializedName("type") @Expose var strType: String = ""
)
