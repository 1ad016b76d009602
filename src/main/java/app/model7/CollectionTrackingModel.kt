/*
 * Holds one record of about thirty string fields, mapped to and from JSON by Gson. Each
 * constructor parameter is a property whose backing field carries @SerializedName for its JSON key
 * and @Expose, so a Gson instance built with excludeFieldsWithoutExposeAnnotation still reads and
 * writes every field. The sixteen val properties must be passed when the object is built in code.
 * The fourteen var properties start as null and can be set later. The class defines no behaviour
 * beyond the data-class members and the hand-written toString below.
 */
package app.model7

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

 data class CollectionTrackingModel(@field:SerializedName("loginCredential")
                               @field:Expose
                               val loginCredential: String,

                               @field:SerializedName("tied")
                               @field:Expose
                               val tied: String,

                               @field:SerializedName("sme")
                               @field:Expose
                               val sme: String,

                               @field:SerializedName("customerType")
                               @field:Expose
                               val customerType: String,

                               @field:SerializedName("currentCdfStatus")
                               @field:Expose
                               val currentCdfStatus: String?,

                               @field:SerializedName("otherCdfStatus")
                               @field:Expose
                               val otherCdfStatus: String?,

                               @field:SerializedName("currentMdpStatus")
                               @field:Expose
                               val currentMdpStatus: String?,

                               @field:SerializedName("otherMdpStatus")
                               @field:Expose
                               val otherMdpStatus: String?,

                               @field:SerializedName("currentLineCdfShared")
                               @field:Expose
                               val currentLineCdfShared: String,

                               @field:SerializedName("lineeWithCdfFarcDetails")
                               @field:Expose
                               val lineeWithCdfFarcDetails: String,

                               @field:SerializedName("billsError")
                               @field:Expose
                               val billsError: String,

                               @field:SerializedName("billsEventError")
                               @field:Expose
                               val billsEventError: String,

                               @field:SerializedName("mdpError")
                               @field:Expose
                               val mdpError: String,

                               @field:SerializedName("mdpHistoryError")
                               @field:Expose
                               val mdpHistoryError: String,

                               @field:SerializedName("smartphoneError")
                               @field:Expose
                               val smartphoneError: String,

                               @field:SerializedName("debitsError")
                               @field:Expose
                               val debitsError: String,

                               @field:SerializedName("filter")
                               @field:Expose
                               var filter: String? = null,

                               @field:SerializedName("codiceOrdine")
                               @field:Expose
                               var codiceOrdine: String? = null,

                               @field:SerializedName("statusSubmit")
                               @field:Expose
                               var statusSubmit: String? = null,

                               @field:SerializedName("statusWebView")
                               @field:Expose
                               var statusWebView: String? = null,

                               @field:SerializedName("CRO")
                               @field:Expose
                               var cro: String? = null,

                               @field:SerializedName("VCY")
                               @field:Expose
                               var vcy: String? = null,

                               @field:SerializedName("proofPickerValue")
                               @field:Expose
                               var proofPickerValue: String? = null,

                               @field:SerializedName("statusInitService")
                               @field:Expose
                               var statusInitService: String? = null,

                               @field:SerializedName("statusVerifyService")
                               @field:Expose
                               var statusVerifyService: String? = null,

                               @field:SerializedName("statusSubmitService")
                               @field:Expose
                               var statusSubmitService: String? = null,

                               @field:SerializedName("mdpPickerValue")
                               @field:Expose
                               var mdpPickerValue: String? = null,

                               @field:SerializedName("msisdnDetails")
                               @field:Expose
                               var msisdnDetails: String? = null,

                               @field:SerializedName("lineSuspensionReason")
                               @field:Expose
                               var lineSuspensionReason: String? = null,

                               @field:SerializedName("migrated")
                               @field:Expose
                               var migrated: String? = null) {
    // Replaces the toString the data class would generate, so a new property appears here only if
    // it is added to this template by hand.
    override fun toString(): String {
        // Prints all thirty properties in constructor order. cro and vcy are labelled CRO and VCY,
        // their JSON key names, not their Kotlin names. A null nullable field prints as the text
        // null, so filter=null means the value was never set or was set to null.
        return "CollectionTrackingModel(loginCredential=$loginCredential, tied=$tied, sme=$sme, customerType=$customerType, currentCdfStatus=$currentCdfStatus, otherCdfStatus=$otherCdfStatus, currentMdpStatus=$currentMdpStatus, otherMdpStatus=$otherMdpStatus, currentLineCdfShared=$currentLineCdfShared, lineeWithCdfFarcDetails=$lineeWithCdfFarcDetails, billsError=$billsError, billsEventError=$billsEventError, mdpError=$mdpError, mdpHistoryError=$mdpHistoryError, smartphoneError=$smartphoneError, debitsError=$debitsError, filter=$filter, codiceOrdine=$codiceOrdine, statusSubmit=$statusSubmit, statusWebView=$statusWebView, CRO=$cro, VCY=$vcy, proofPickerValue=$proofPickerValue, statusInitService=$statusInitService, statusVerifyService=$statusVerifyService, statusSubmitService=$statusSubmitService, mdpPickerValue=$mdpPickerValue, msisdnDetails=$msisdnDetails, lineSuspensionReason=$lineSuspensionReason, migrated=$migrated)"
    }

}
