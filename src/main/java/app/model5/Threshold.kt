/*
 * Carries one named threshold read from JSON: a limit value, a spending amount, and barring and
 * temporary-unblock flags. All are nullable, since any key may be absent, and the private fields
 * are read only through the get methods.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Threshold (
    @SerializedName("name") @Expose
    private val name: String?,
    @SerializedName("value") @Expose
    private val value: Long?,
    @SerializedName("barring") @Expose
    private val barring: Boolean?,
    @SerializedName("tempUnblock") @Expose
    private val tempUnblock: Boolean?,
    @SerializedName("spending") @Expose
    private val spending: Long?
) {
    /**
     * Each getter returns its raw field unchanged, so callers must handle null.
     */
    fun getTempUnblockFlag(): Boolean? = tempUnblock
    fun getSpendingAmount(): Long? = spending
    fun getBarringFlag(): Boolean? = barring
    fun getNameText(): String? = name
    fun getValueAmount(): Long? = value

    override fun toString(): String {
        return "Threshold(" +
                "name=$name, " +
                "value=$value, " +
                "barring=$barring, " +
                "tempUnblock=$tempUnblock, " +
                "spending=$spending)"
    }
}
