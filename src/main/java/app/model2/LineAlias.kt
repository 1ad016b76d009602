/*
 * Gson model pairing a contract id and a record id with an alias text. Every field defaults to an
 * empty string, so the class also gets a no-argument constructor.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LineAlias(
    @Expose
    @SerializedName("contractId")
    var contractId: String = "",
    @Expose
    @SerializedName("alias")
    var alias: String = "",
    @Expose
    @SerializedName("id")
    var id: String = ""
) {
    fun getAliasText(): String = alias

    fun getContractIdText(): String = contractId

    fun getIdText(): String = id

    override fun toString(): String =
        "LineAlias(contractId=$contractId, alias=$alias, id=$id)"
}
