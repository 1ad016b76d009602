/*
 * Holds a traffic record made of a type, two boolean flags, a from/to date range kept as strings,
 * and separate category entries for voice, SMS, internet and other usage. The dates stay as text
 * and are parsed again on every call to parseFromDate or parseToDate. countMonths calls both
 * parsers, measures the range in whole calendar months and converts that count to days through
 * DAYS_PER_MONTH.
 */
package billing

import android.text.TextUtils
import app.repository.DateTimeHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date

/**
 * Модель трафика
 */
data class Traffic constructor(
        @Expose
        @SerializedName("trafficType")
        private var trafficType: UsageCategory? = null,

        @Expose
        @SerializedName("clearNumbers")
        private var isClearNumbers: Boolean = false,

        @Expose
        @SerializedName("maskedNumbers")
        private var mMaskedNumbers: Boolean = false,

        @Expose
        @SerializedName("fromDate")
        private var fromDate: String = "",

        @Expose
        @SerializedName("toDate")
        private var toDate: String = "",

        @Expose
        @SerializedName("voiceCategory")
        private var voiceCategory: Category? = null,

        @Expose
        @SerializedName("smsCategory")
        private var smsCategory: Category? = null,

        @Expose
        @SerializedName("internetCategory")
        private var internetCategory: Category? = null,

        @Expose
        @SerializedName("otherCategory")
        private var otherCategory: Category? = null
) {
        fun getTrafficTypeOrNull() = trafficType

        fun isClearNumbersValue() = isClearNumbers

        fun getFromDateText() = fromDate

        fun getToDateText() = toDate

        fun getVoiceCategoryOrNull() = voiceCategory

        /**
         * An empty fromDate returns null without calling the parser. Otherwise the result is
         * whatever DateTimeHelper returns for the service date format.
         */
        fun parseFromDate(): Date? {
                return if(!TextUtils.isEmpty(fromDate))
                        DateTimeHelper.parseDate(fromDate, DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT)
                else
                        null
        }

        /**
         * Mirrors parseFromDate for toDate, with the same empty-string rule.
         */
        fun parseToDate(): Date? {
                return if(!TextUtils.isEmpty(toDate))
                        DateTimeHelper.parseDate(toDate, DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT)
                else
                        null
        }

        /**
         * Returns days, not months: the difference of the Calendar YEAR and MONTH fields, in months,
         * times DAYS_PER_MONTH. Day of month is not compared, so MONTH 4 minus MONTH 2 of one year
         * gives 2 * 30 = 60.
         */
        fun countMonths(): Int {
                var count = 0
                // Each date is parsed twice here, once for this check and once for its value. If
                // either date is empty or parses to null, the result stays 0.
                if (parseFromDate() != null && parseToDate() != null) {
                        val calTo = Calendar.getInstance()
                        // Calendar.getInstance uses the default time zone, so the YEAR and MONTH
                        // read below depend on the device zone and can differ near a month
                        // boundary.
                        calTo.timeInMillis = parseToDate()!!.time

                        val calFrom = Calendar.getInstance()
                        calFrom.timeInMillis = parseFromDate()!!.time

                        // Folds the year and the zero-based month into one month index so that the
                        // difference works across years. For example, month 2 of year Y minus
                        // month 10 of year Y-1 gives (12Y+2)-(12(Y-1)+10)=4, which becomes 120
                        // days. A toDate earlier than fromDate gives a negative result.
                        val toMonth = calTo.get(Calendar.YEAR) * 12 + calTo.get(Calendar.MONTH)
                        val fomMonth = calFrom.get(Calendar.YEAR) * 12 + calFrom.get(Calendar.MONTH)
                        val duration = toMonth - fomMonth
                        count = duration * DAYS_PER_MONTH
                }
                return count
        }

        fun getSmsCategoryOrNull() = smsCategory

        fun getInternetCategoryOrNull() = internetCategory

        fun getOtherCategoryOrNull() = otherCategory

        fun setTrafficType(trafficType: UsageCategory?) {
                this.trafficType = trafficType
        }

        fun setClearNumbers(isClearNumbers: Boolean) {
                this.isClearNumbers = isClearNumbers
        }

        fun setFromDate(fromDate: String) {
                this.fromDate = fromDate
        }

        fun setToDate(toDate: String) {
                this.toDate = toDate
        }

        fun setVoiceCategory(voiceCategory: Category?) {
                this.voiceCategory = voiceCategory
        }

        fun setSmsCategory(smsCategory: Category?) {
                this.smsCategory = smsCategory
        }

        fun setInternetCategory(internetCategory: Category?) {
                this.internetCategory = internetCategory
        }

        fun setOtherCategory(otherCategory: Category?) {
                this.otherCategory = otherCategory
        }

        companion object {
                /**
                 * Equals two DAYS_PER_MONTH months, the value countMonths returns for a two-month
                 * span.
                 */
                const val MAX_PERIOD_DAYS = 60

                /**
                 * Fixed month length that countMonths multiplies by the month difference to get
                 * days.
                 */
                const val DAYS_PER_MONTH = 30
        }
}
