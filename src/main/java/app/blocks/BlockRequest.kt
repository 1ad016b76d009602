/*
 * Carries the product code, contract id and action for a block request, each nullable and
 * serialized under its own name.
 */
package app.blocks

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BlockRequest(
        @SerializedName("productCode") @Expose var productCode: String? = null,
        @SerializedName("contractId") @Expose var contractId: String? = null,
        @SerializedName("action") @Expose var action: String? = null
) {
    /**
     * This matches the default data-class format for these three fields, so the output reads the
     * same as without the override.
     */
    override fun toString(): String {
        return "BlockRequest(productCode=$productCode, contractId=$contractId, action=$action)"
    }
}
