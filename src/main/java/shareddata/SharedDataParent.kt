/*
 * Gson model of a shared-data parent line, carrying its role, phone number, unit of measure,
 * consumed data, contract and customer ids and active flag, with nested family info and child
 * lines.
 */
package shareddata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Some Kotlin names differ from their JSON keys: lineId maps to phoneNumber and familyInfoList to
 * familyInfos. Every property has a default, with empty lists and consumedData of 0, so Kotlin
 * generates a no-arg constructor. When Gson uses it, absent keys leave these defaults instead of
 * null.
 */
data class SharedDataParent(
    @Expose
    @SerializedName("role")
    var strRole: String = "",
    @Expose
    @SerializedName("phoneNumber")
    var lineId: String = "",
    @Expose
    @SerializedName("unitOfMeasure")
    var strUnitOfMeasure: String = "",
    @Expose
    @SerializedName("familyInfos")
    var familyInfoList: List<SharedDataFamilyInfo> = arrayListOf(),
    @Expose
    @SerializedName("children")
    var childList: List<SharedDataChild> = arrayListOf(),
    @Expose
    @SerializedName("consumedData")
    var consumedData: Long = 0L,
    @Expose
    @SerializedName("contractId")
    var contractId: String = "",
    @Expose
    @SerializedName("customerId")
    var customerId: String = "",
    @Expose
    @SerializedName("active")
    var isActive: Boolean = false
)
