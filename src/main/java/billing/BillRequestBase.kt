package billing

import app.model5.CustomerRecord
import app.model5.UserPersonalData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Базовая модель запроса по счёту
 */
abstract class BillRequestBase constructor(
        @Expose
        @SerializedName("msisdn")
        open var msisdn: String = "",

        @Expose
        @SerializedName("channel")
        open var channel: String = "MOBILE",

        @Expose
        @SerializedName("numero_fattura")
        open var billNumber: String,

        @Expose
        @SerializedName("mobPre")
        open var preMobileNumber: Int = 0,

        @Expose
        @SerializedName("mobPost")
        open var postMobileNumber: Int = 0,

        @Expose
        @SerializedName("fixPost")
        open var postFixNumber: Int = 0,

        @Expose
        @SerializedName("personalData")
        open var personalData: UserPersonalData?,

        @Expose
        @SerializedName("treCustomerAnag")
        open var treCustomerAnag: CustomerRecord?,

        @Expose
        @SerializedName("flagFarc")
        open var flagFarc: Boolean = false,

        @Expose
        @SerializedName("cdf")
        open var cdf: String? = null)
