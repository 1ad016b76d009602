/*
 * Gson model of one account payment charge; every property is marked @Expose and mapped to a JSON
 * key equal to its name, with competence periods kept as raw strings and only amount read as a
 * Double.
 */
package billing2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AccountPayment(
    @Expose @SerializedName("contractId")
    var contractId: String,
    @Expose @SerializedName("customerId")
    var customerId: String,
    @Expose @SerializedName("billNumber")
    var billNumber: String,
    @Expose @SerializedName("lineId")
    var lineId: String,
    @Expose @SerializedName("costDescription")
    var costDescription: String,
    @Expose @SerializedName("amount")
    var amount: Double,
    @Expose @SerializedName("startCompetence")
    var startCompetence: String,
    @Expose @SerializedName("endCompetence")
    var endCompetence: String,
    @Expose @SerializedName("startCompetenceCost")
    var startCompetenceCost: String,
    @Expose @SerializedName("endCompetenceCost")
    var endCompetenceCost: String
)
