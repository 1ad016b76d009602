package app.model7

import android.text.TextUtils
import app.contract2.ServiceType
import billing.TrafficGroup
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.MeasureUnit
import java.io.Serializable

/**
 * Every constructor parameter has a default, so JSON keys that are absent keep these values
 * instead of failing.
 */
data class DataInsight(
    @Expose
    @SerializedName("type")
    var strType: String = "",

    @Expose
    @SerializedName("name")
    var name: String = "",

    @Expose
    @SerializedName("message")
    var message: String = "",

    @Expose
    @SerializedName("unitOfMeasure")
    var strUnitOfMeasure: String = "",

    @Expose
    @SerializedName("available")
    var available: Double = 0.0,

    @Expose
    @SerializedName("total")
    var total: Double = 0.0,

    @Expose
    @SerializedName("unlimited")
    var isUnlimited: Boolean = false,

    @Expose
    @SerializedName("subType")
    var subType: String = "",

    @Expose
    @SerializedName("subTypeOfferName")
    var subTypeOfferName: String = "",

    @Expose
    @SerializedName("group")
    var strGroup: String = "",

    @Expose
    @SerializedName("gigaBank")
    var gigabank: GigaBank? = null,

    @Expose
    @SerializedName("dataSubType")
    var dataSubTypeStr: String? = "",

    @Expose
    @SerializedName("nominal")
    var nominal: Double = 0.0,

    @Expose
    @SerializedName("active")
    var isActive: Boolean = false,

    @Expose
    @SerializedName("payUnit")
    var payUnit: PayUnit? = null,

    @Expose
    @SerializedName("renewalThresholdDate")
    var renewalThresholdDate: String? = null
) : Serializable {

    // The screens read these fields under these names: the remaining amount is the available one.
    val gigaBankValue: GigaBank? get() = gigabank
    val totalValue: Double get() = total
    val residualValue: Double get() = available

    /**
     * The renewal threshold date, printed as Option.getRenewalDateInfo prints the renewal date, and
     * whether it carries a time of day too; the flag is null when the insight has no such date (the
     * option rows then show no threshold text).
     */
    fun getRenewalThresholdDateInfo(): kotlin.Pair<String, Boolean?> =
        renewalThresholdDate?.takeIf { it.isNotEmpty() }?.let { printedRenewalDate(it) } ?: kotlin.Pair("", null)

    // Unknown values map to NONE
    fun getTypeEnum(): ServiceType {
        return try {
            // valueOf is case-sensitive and throws for any unmatched name, including empty. The
            // catch turns that into NONE.
            ServiceType.valueOf(strType)
        } catch (th: Throwable) {
            ServiceType.NONE
        }
    }


    fun getUnitOfMeasureEnum(): MeasureUnit {
        return try {
            MeasureUnit.valueOf(strUnitOfMeasure)
        } catch (th: Throwable) {
            MeasureUnit.NONE
        }
    }


    fun getGroupEnum(): TrafficGroup {
        // An empty group returns NONE without calling valueOf, and the catch still covers unknown
        // names.
        return if (TextUtils.isEmpty(strGroup)) {
            TrafficGroup.NONE
        } else try {
            TrafficGroup.valueOf(strGroup)
        } catch (th: Throwable) {
            TrafficGroup.NONE
        }
    }


    fun getDataSubTypeEnum(): DataSubType {
        return try {
            // A null or empty value returns NONE without calling valueOf.
            if (dataSubTypeStr.isNullOrEmpty()) {
                DataSubType.NONE
            } else {
                DataSubType.valueOf(dataSubTypeStr ?: "")
            }
        } catch (th: Throwable) {
            DataSubType.NONE
        }
    }

}
