/*
 * Models one category as Gson reads it: each @Expose field is bound to the JSON key named in its
 * @SerializedName, and the JSON key group lands in strGroup as raw text that getGroupType turns
 * into a BillType.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Category(

    @Expose
    @SerializedName("id")
    var id: String = "",

    @Expose
    @SerializedName("hasOfferToRead")
    var hasOfferToRead: Boolean = false,

    @Expose
    @SerializedName("hasOffer")
    var hasOffer: Boolean = false,

    @Expose
    @SerializedName("title")
    var title: String = "",

    @Expose
    @SerializedName("categoryPriority")
    var categoryPriority: Int? = null,

    @Expose
    @SerializedName("group")
    var strGroup: String = "DATA",

    @Expose
    @SerializedName("subTitle")
    var subTitle: String = "",

    @Expose
    @SerializedName("imageURL")
    var imageURL: String? = "",

    @Expose
    @SerializedName("isEmpty")
    var isEmpty: Boolean = false,

    @Expose
    @SerializedName("flagCampaign")
    var flagCampaign: String = "",

    @Expose
    @SerializedName("colorCode")
    var colorCode: String = "",

    @Expose
    @SerializedName("subcategories")
    var subcategories: List<ChangeOrderSubcategory>? = null

) {

    /**
     * Whether the category is expanded in the offers list; set by the list, not read from JSON.
     */
    var selected: Boolean = false

    /**
     * Maps strGroup to a BillType by exact, case-sensitive constant name; valueOf throws
     * IllegalArgumentException when strGroup matches no constant, and there is no fallback.
     */
    fun getGroupType(): BillType {
        return BillType.valueOf(strGroup)
    }

}
