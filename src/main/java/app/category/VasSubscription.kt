/*
 * Gson model of one value-added service subscription on a line. It holds the line number,
 * description, merchant, start and end dates kept as raw strings, an active flag, a cost and a
 * rate. Every property has a default, so a JSON reply without a key leaves that property at its
 * empty value.
 */
package app.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each property maps to the JSON key of the same name, including "costo". Dates and ids are not
 * parsed or checked here.
 */
data class VasSubscription(
    @SerializedName("msisdn")
    @Expose
    var msisdn: String = "",


    @SerializedName("serviceDescription")
    @Expose
    var serviceDescription: String = "",


    @SerializedName("merchantName")
    @Expose
    var merchantName: String = "",


    @SerializedName("startDate")
    @Expose
    var startDate: String = "",


    @SerializedName("endDate")
    @Expose
    var endDate: String = "",


    @SerializedName("status")
    @Expose
    var status: Boolean = false,


    @SerializedName("costo")
    @Expose
    var costo: Double = 0.0,


    @SerializedName("rate")
    @Expose
    var rate: Int = 0,


    @SerializedName("serviceId")
    @Expose
    var serviceId: String = "",


    @SerializedName("subscriptionId")
    @Expose
    var subscriptionId: String = ""
) {

    // The G3 line-info screens read these fields under these names.
    val serviceDescriptionValue: String get() = serviceDescription
    /**
     * These getters read the backing properties on each access, so a later change to a var shows
     * up in them at once.
     */
    val costoValue: Double get() = costo
    val rateValue: Int get() = rate
    val serviceIdValue: String get() = serviceId

    /**
     * The text starts with "Vas(" rather than the class name. It lists the ten constructor
     * properties but not the derived getters.
     */
    override fun toString(): String {
        return "Vas(msisdn=$msisdn, serviceDescription=$serviceDescription, merchantName=$merchantName, startDate=$startDate, endDate=$endDate, status=$status, costo=$costo, rate=$rate, serviceId=$serviceId, subscriptionId=$subscriptionId)"
    }
}
