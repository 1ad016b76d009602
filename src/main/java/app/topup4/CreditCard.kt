/*
 * Models a stored payment card that Gson can map and Java serialization can carry. Helpers on the
 * card turn its expirationDate string into a printable date and into an expiry check against a
 * supplied TimeProvider. The card number and network are linked, so code that sets pan also
 * changes network.
 */
package app.topup4

import app.plan.Logger
import app.repository.DateTimeHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CreditCard(
    @Expose
    @SerializedName("active")
    var active: Boolean = false,
    @Expose
    @SerializedName("alias")
    var alias: String? = null,
    @Expose
    @SerializedName("cvv")
    var cvv: String? = null,
    @Expose
    @SerializedName("holderName")
    var holderName: String? = null,
    @Expose
    @SerializedName("stack")
    var stack: String? = null,
    @Expose
    @SerializedName("paymentMethod")
    var paymentMethod: String? = null,
    @Expose
    @SerializedName("expirationDate")
    var expirationDate: String? = null,
    @Expose
    @SerializedName("lastUpdate")
    var lastUpdate: String? = null,
    @Expose
    @SerializedName("network")
    var network: CardNetwork? = null,
    @Expose
    @SerializedName("digitalId")
    var digitalId: String? = "",
    @Expose
    @SerializedName("truncatedPan")
    var truncatedPan: String? = null,
    @Expose
    @SerializedName("expiryMonth")
    val expiryMonth: Long? = null,
    @Expose
    @SerializedName("expiryYear")
    val expiryYear: Long? = null,
    @Expose
    @SerializedName("tidDefault")
    val tidDefault: Boolean? = null
) : Serializable
{

    // Setting the card number also derives the card network from it
    @Expose
    @SerializedName("pan")
    var pan: String = ""
        set(value) {
            field = value
            // Each assignment of pan replaces whatever network held before, including a value
            // passed to the constructor; the initial empty pan does not go through this setter.
            network = CardNetwork.fromCardNumber(value)
        }

    fun getFormattedExpirationDate(): String {
        val date = expirationDate?.let {
            DateTimeHelper.parseDate(
                it, DateTimeHelper.DateFormatType.CREDIT_CARD_DATE_FORMAT
            )
        }

        // A null expirationDate, or a parse that yields null, ends in NullPointerException rather
        // than an empty string.
        return DateTimeHelper.formatDate(date
            ?: throw NullPointerException(), DateTimeHelper.DateFormatType.PRINT_CREDIT_CARD)
    }


    // expirationDate is read as yyyy-MM and moved to the LAST boundary of that month, so a card
    // stays unexpired throughout its expiry month and counts as expired only once the current date
    // is after that boundary.
    fun isExpired3(timeProvider: TimeProvider): Boolean {
        val fullExpirationDate = DateTimeHelper.getMonthBoundary(
            expirationDate,
            "yyyy-MM",
            DateTimeHelper.MonthBoundary.LAST
        )
        val todayDate = timeProvider.getNowDate()
        var isExpired = false

        // If the expiry string cannot be turned into a boundary date, fullExpirationDate is null
        // and the card is reported as not expired.
        if (fullExpirationDate != null && todayDate.after(fullExpirationDate)) {
            isExpired = true
        }

        Logger.shared.debug("isExpired() : expirationDate = $expirationDate fullExpirationDate = ${DateTimeHelper.formatDateWithPattern(fullExpirationDate, "dd/MM/yyyy")} currentDate = ${DateTimeHelper.formatDateWithPattern(todayDate, "dd/MM/yyyy")} isExpired = $isExpired", "DateTimeHelperLib")

        return isExpired
    }



}
