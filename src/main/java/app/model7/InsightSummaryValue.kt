package app.model7

import app.contract2.ServiceType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.MeasureUnit

open class InsightSummaryValue @JvmOverloads constructor(
    @Expose
    @SerializedName("type")
    var type: ServiceType? = null,
    @Expose
    @SerializedName("total")
    var total: Long = 0,
    @Expose
    @SerializedName("available")
    var available: Long = 0,
    @Expose
    @SerializedName("unlimited")
    var unlimited: Boolean = false,
    @Transient
    var primaryFlag: Boolean? = false,
    @Transient
    var secondaryFlag: Boolean? = false,
    @Transient
    var details: MeasureUnit? = null,
    @Transient
    var label: String? = null
) {
    /** The traffic kind under the name the G2 dashboard reads. */
    var trafficType: ServiceType?
        get() = type
        set(value) {
            type = value
        }

    /** Unit of the amounts when the traffic kind does not imply one (OTHER traffic). */
    val unitOfMeasure: MeasureUnit?
        get() = details

    /** Casa Tre day or night kind of the allowance, when it has one. */
    @Transient
    var typeSubTypology: String? = null

    fun isUnlimited(): Boolean = unlimited

    // True when the value is limited and has no total amount.
    val isEmpty: Boolean
        get() = !unlimited && total == 0L

    companion object {
        const val NATIONAL = "NATIONAL"
        const val INTERNATIONAL = "INTERNATIONAL"
        const val ROAMING = "ROAMING"
    }
}
