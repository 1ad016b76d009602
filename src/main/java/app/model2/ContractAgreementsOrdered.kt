/*
 * Holds a contract's privacy agreements as ordered groups, plus an unannotated date field;
 * hasDifferentAgreements detects changed consent values between two such snapshots.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContractAgreementsOrdered(
    var date: Long = 0,
    @Expose
    @SerializedName("contractId")
    var contractId: String? = "",
    @Expose
    @SerializedName("integrationId")
    var integrationId: String? = "",
    @Expose
    @SerializedName("agreementGroups")
    var agreementGroups: MutableList<PrivacyAgreementGroup>? = ArrayList()
) : Serializable {
    /**
     * Compares values by position only and ignores keys. other needs at least as many groups and
     * items, or indexing throws; any extra entries in other are ignored.
     */
    fun hasDifferentAgreements(other: ContractAgreementsOrdered): Boolean {
        for (i in agreementGroups!!.indices) {
            for (j in agreementGroups!![i].agreementList!!.indices) {
                if (agreementGroups!![i].agreementList!![j].value != other.agreementGroups!![i].agreementList!![j].value) {
                    return true
                }
            }
        }
        return false
    }
}
