/*
 * Holds the answer to a change-order eligibility check as Gson maps it from JSON. It carries two
 * boolean flags, customer and contract identifiers, dates and amounts kept as raw strings, and an
 * optional nested penalty message.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChangeOrderCheckEligibilityResponse(

    @SerializedName("elegibility")
    @Expose
    var elegibility: Boolean = false,

    @SerializedName("freezeDone")
    @Expose
    var freezeDone: Boolean = false,

    @SerializedName("fiscalCode")
    @Expose
    var fiscalCode: String = "",

    @SerializedName("portfolioId")
    @Expose
    var portfolioId: String = "",

    @SerializedName("originCustomerCode")
    @Expose
    var originCustomerCode: String = "",

    @SerializedName("contractId")
    @Expose
    var contractId: String = "",

    @SerializedName("vatNumber")
    @Expose
    var vatNumber: String = "",

    @SerializedName("cfaFlag")
    @Expose
    var cfaFlag: String = "",

    @SerializedName("lineActivationDate")
    @Expose
    var lineActivationDate: String = "",

    @SerializedName("accountName")
    @Expose
    var accountName: String = "",

    @SerializedName("penaltyIfDeactivatedToday")
    @Expose
    var penaltyIfDeactivatedToday: String = "",

    @SerializedName("installmentsRequiredAfterDeact")
    @Expose
    var installmentsRequiredAfterDeact: String = "",

    @SerializedName("hoInstallatedDate")
    @Expose
    var hoInstallatedDate: String = "",

    @SerializedName("hoObbligationdDate")
    @Expose
    var hoObbligationdDate: String = "",

    @SerializedName("penaltyMessage")
    @Expose
    var penaltyMessage: CheckEligibilityPenaltyMessage? = null
)
