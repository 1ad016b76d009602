/*
 * Builds a request body naming a product and a target product, which Gson writes using the listed
 * JSON keys. Unlike PayUnit and Price, it does not implement Serializable.
 */
package app.model7

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RestartProductRequest(
    @Expose
    @SerializedName("productId")
    var productId: String = "",

    @Expose
    @SerializedName("targetProductId")
    var targetProductId: String = "",

    @Expose
    @SerializedName("mdp")
    var mdp: TargetAudience = TargetAudience.BALANCE,

    @Expose
    @SerializedName("price")
    var price: Double? = null

) {
    fun readMdp() = mdp
    fun readPrice() = price
    fun readProductId() = productId
    fun readTargetProductId() = targetProductId
}
