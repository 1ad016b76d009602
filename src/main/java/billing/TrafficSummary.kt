/*
 * Gson model of a traffic summary, made Serializable, with three nullable totals, an optional
 * nested TrafficSummaryDetails and four lists.
 */
package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import it.wind.valvoNix.bean.Traffic

import java.io.Serializable

/**
 * The JSON key trafficItem fills trafficList. The totals and trafficSummary default to null, while
 * the lists start empty only when the defaults are used.
 */
data class TrafficSummary(
    @SerializedName("totalTrafficAndDebits")
    @Expose
    var totalTrafficAndDebits: Double? = null,

    @SerializedName("totalTopupAndFee")
    @Expose
    var totalTopupAndFee: Double? = null,

    @SerializedName("totalOffersAndServices")
    @Expose
    var totalOffersAndServices: Double? = null,

    @SerializedName("trafficSummary")
    @Expose
    var trafficSummary: TrafficSummaryDetails? = null,

    @SerializedName("offersAndServices")
    @Expose
    var offersAndServices: List<GDPDebitsCreditsItem> = ArrayList(),

    @SerializedName("trafficItem")
    @Expose
    var trafficList: List<GDPDebitsCreditsItem> = ArrayList(),

    @SerializedName("topupAndFee")
    @Expose
    var topupAndFee: List<GDPDebitsCreditsItem> = ArrayList(),

    @SerializedName("traffic")
    @Expose
    var traffic: List<Traffic> = ArrayList()
): Serializable
