/*
 * Holds two nullable strings, chParentId and productOfferingCode, each bound to the JSON key of
 * the same name by Gson annotations; the class is Serializable and its getters return the fields
 * unchanged.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BasketPOs(
    @Expose @SerializedName("chParentId") var chParentId: String? = null,
    @Expose @SerializedName("productOfferingCode") var productOfferingCode: String? = null
) : Serializable {
    fun getChParentIdValue(): String? {
        return chParentId
    }

    fun getProductOfferingCodeValue(): String? {
        return productOfferingCode
    }

    override fun toString(): String {
        return "BasketPOs(chParentId=${chParentId}, productOfferingCode=${productOfferingCode})"
    }


}
