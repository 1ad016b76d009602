/*
 * Holds one traffic event read from JSON and turns its raw type string into a category, then turns
 * that category into a numeric group index.
 */
package billing

import app.plan.Logger
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LineTrafficItem (
    @SerializedName("type") @Expose var type: String = "",
    @SerializedName("duration") @Expose var duration: String = "",
    @SerializedName("eventDate") @Expose var eventDate: String = "",
    @SerializedName("calledNumber") @Expose var calledNumber: String = "",
    @SerializedName("cost") @Expose var cost: Double = 0.0,
    @SerializedName("operator") @Expose var operator: String = "",
    @SerializedName("totalEvent") @Expose var totalEvent: String = "",
    @SerializedName("totalPages") @Expose var totalPages: String = ""
) : Serializable {

    /**
     * This is recomputed on each read. valueOf needs an exact, case-sensitive constant name, so
     * "voice" matches voice but "Voice" or an empty type throws, gets logged and yields NONE.
     */
    val trafficType: UsageCategory
        get() {
           var r = UsageCategory.NONE
            try {
                r = UsageCategory.valueOf(type)
            }
            catch(e:Exception) {
                Logger.shared.info(type,"Parsing Error")
            }
            return r
        }

    /**
     * Folds spelling variants into six groups, 0 to 5: "voce" gives 1, "MMS" gives 2 and an
     * unknown type gives 5. The when has no else, so a new enum constant needs a branch here.
     */
    val typeIndex: Int
        get() = when (trafficType) {
            UsageCategory.DATA, UsageCategory.data -> 0
            UsageCategory.VOICE, UsageCategory.voice, UsageCategory.voce -> 1
            UsageCategory.SMS, UsageCategory.Messages, UsageCategory.messaggio, UsageCategory.MMS -> 2
            UsageCategory.OTHER -> 3
            UsageCategory.EASYPAY -> 4
            UsageCategory.NONE -> 5

        }

    override fun toString(): String {
        return "LineTrafficGDPItem(type=$type, duration=$duration, eventDate=$eventDate, calledNumber=$calledNumber, cost=$cost, operator=$operator, totalEvent=$totalEvent, totalPages=$totalPages)"
    }
}
