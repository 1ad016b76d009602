/*
 * Holds one sub-account read by Gson from JSON, each annotated field bound to the key of the same
 * name, with empty or zero defaults. limitation has no annotations and defaults to true. The
 * aliases below have no backing field, so Gson never serializes them.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LineSubAccount(

    @field:SerializedName("subAccountTitle")
    @field:Expose
    var subAccountTitle: String  = "",

    @field:SerializedName("subAccountDescription")
    @field:Expose
    var subAccountDescription: String  = "",

    @field:SerializedName("expirationDate")
    @field:Expose
    var expirationDate: String = "",

    @field:SerializedName("subAccountCredit")
    @field:Expose
    var subAccountCredit: Double = 0.0,

    @field:SerializedName("subAccountId")
    @field:Expose
    var subAccountId: String  = "",

    var limitation: Boolean = true
) {
    // The item binding reads these fields under these names.
    val isLimited: Boolean get() = limitation
    val titleValue: String get() = subAccountTitle
    val creditValue: Double get() = subAccountCredit
    val expiryDate: String get() = expirationDate
    val descriptionValue: String get() = subAccountDescription
}
