/*
 * Holds one stored payment method's state and derives display values and eligibility checks from
 * its date and card-number strings. lastUpdate, read as yyyy-MM-dd, drives both the date when
 * editing opens and whether editing is allowed now. expirationDate, read as yyyy-MM, is
 * reformatted for display and compared with a supplied clock to decide expiry. The methods share
 * only the constructor fields and can be called in any order.
 */
package it.wind.valvoNix.flows.myline.account.model

import it.wind.valvoNix.helpers.data.DateTimeHelper
import it.wind.valvoNix.helpers.extensions.Extensions
import it.dalvara.windmanager.DateUtils
import billing2.AuthorizationStatus as FarcMdpStatus
import billing2.RequestType as FarcMdpStatusDetail
import billing2.CardType as FarcNetworkType
import billing2.PaymentMethod as FarcPaymentMethodType
import app.topup4.TimeProvider
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

data class GenericPaymentMethodModel(
    val paymentMethodType: FarcPaymentMethodType,
    val mdpStatus: FarcMdpStatus,
    val panIban: String?,
    val lastUpdate: String?,
    val mdpStatusDetail: FarcMdpStatusDetail,
    val ccNetworkType: FarcNetworkType,
    var expirationDate: String?,
    val mdpIssue: Boolean
) {
    // Last update date plus 31 days, formatted as dd/MM/yyyy
    fun getEditableAfertDate(): String{
        if(lastUpdate.isNullOrEmpty()) {
            return ""
        }else{
            // The same formatter first parses with the input pattern and is then switched to the
            // output pattern, so it must parse before applyPattern runs; an unparseable start of
            // lastUpdate throws ParseException.
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val date: Date? = formatter.parse(lastUpdate)
            formatter.applyPattern("dd/MM/yyyy")
            if(date != null) {
                var c = GregorianCalendar()
                c.timeInMillis = Math.abs(date.time)
                c.add(GregorianCalendar.DAY_OF_MONTH, 31)
                return formatter.format(c.time)

            }
            else{
                return ""
            }

        }
    }
    fun getFormattedExpirationDate(): String{
        val fromPattern = "yyyy-MM"
        val toPattern = "MM/yyyy"
        return DateTimeHelper.getStringDateChangingPattern(expirationDate,fromPattern, toPattern)
    }
    fun getTruncatedPanIban(): String?{
         // Keeps only the last four characters, for example "12345678" becomes "5678"; null, empty
         // or strings of four characters or fewer are returned unchanged.
         return if ( panIban.isNullOrEmpty() || panIban.length <= 4 ) panIban else panIban.substring(panIban.length - 4 )
    }
    fun isEditable(): Boolean{
        return if (lastUpdate.isNullOrEmpty()) {
            false
        }else{
            val formatter  = SimpleDateFormat("yyyy-MM-dd")
            val date = formatter.parse(lastUpdate)
            val calendar = Calendar.getInstance()
            val today = calendar.time
            // Editable only when the helper reports that the gap between lastUpdate and today is
            // not within 30 days.
            Extensions.checkIfDifferenceIsBelowOrEqualTreshold(date,
                today,
                30,
                TimeUnit.DAYS) == false
        }
    }

    fun isExpired(timeProvider: TimeProvider): Boolean {
        val fullExpirationDate = DateUtils.parseDate(expirationDate, "yyyy-MM", DateUtils.DayPosition.LAST)
        val currentDate = timeProvider.nowDate
        // If parseDate returns null, the method returns false.
        val isExpired = fullExpirationDate != null && currentDate.after(fullExpirationDate)
        val message = "isExpired() : expirationDate = $expirationDate fullExpirationDate = ${DateUtils.formatDate(fullExpirationDate, "dd/MM/yyyy")} currentDate = ${DateUtils.formatDate(currentDate, "dd/MM/yyyy")} isExpired = $isExpired"
        return isExpired
    }
}
