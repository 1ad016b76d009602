/*
 * Gson response whose dbIds key is read into the Kotlin property ids; the property stays null when
 * the key is absent.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UnregisterAccountResponse(
    @Expose
    @SerializedName("dbIds")
    val ids: List<String>? = null
) {
    fun getDbIdList(): List<String>? = ids

    override fun toString(): String =
        "UnregisterAccountResponse(ids=$ids)"
}
