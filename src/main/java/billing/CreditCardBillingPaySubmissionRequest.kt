/*
 * Builds the request body for paying a bill by credit card. Gson writes the annotated fields under
 * their wire names. The secondary constructor fills those fields from a CreditCard. It sends
 * either the card's alias or its raw details, and always includes the card stack.
 */
package billing

import app.repository.DateTimeHelper
import app.topup4.CreditCard
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreditCardBillingPaySubmissionRequest(var useCardAlias: Boolean=false,
                                              var creditCard: CreditCard? = null,
                                              @SerializedName("msisdn") @Expose
                                              var msisdn: String?=null,
                                              @SerializedName("line_stack") @Expose
                                              var lineStack: String?=null,
                                              @SerializedName("mymsisdn") @Expose
                                              var myPhoneNumber: Boolean=false,
                                              @SerializedName("remember") @Expose
                                              var rememberThisCard: Boolean=false,
                                              @SerializedName("pan") @Expose
                                              var pan: String?=null,
                                              @SerializedName("cvv2") @Expose
                                              var cvv: String?=null,
                                              @SerializedName("holder") @Expose
                                              var holderName: String?=null,
                                              @SerializedName("card_stack") @Expose
                                              var cardStack: String?=null,
                                              @SerializedName("month") @Expose
                                              var expirationMonth: String?=null,
                                              @SerializedName("year") @Expose
                                              var expirationYear: String?=null,
                                              @SerializedName("channel") @Expose
                                              var channel: String="MOBILE",

                                              @SerializedName("alias") @Expose
                                              var cardAlias: String?=null,

                                              @SerializedName("numero_fattura") @Expose
                                              var billCode: String?=null){
    // Delegates to the primary constructor with every default, then overwrites fields. Any field
    // not assigned here keeps its default: null strings, false flags and "MOBILE" for channel.
    constructor(useCardAlias: Boolean,
                creditCard: CreditCard,
                msisdn: String,
                lineStack: String,
                myPhoneNumber: Boolean,
                billCode: String,
                rememberThisCard: Boolean):this(){
        this.useCardAlias=useCardAlias
        this.creditCard=creditCard
        this.msisdn=msisdn
        this.lineStack=lineStack
        this.myPhoneNumber=myPhoneNumber
        this.rememberThisCard=rememberThisCard
        this.billCode=billCode
        this.channel="MOBILE"
        // The card stack is copied before the branch, so it is sent whether the card is identified
        // by alias or by raw details.
        this.cardStack=creditCard.stack
        // With an alias, pan, cvv, holderName and both expiration fields stay null, so only the
        // alias identifies the card. Otherwise cardAlias stays null.
        if (useCardAlias) {
            this.cardAlias = creditCard.alias
        } else {
            this.pan = creditCard.pan
            this.cvv = creditCard.cvv
            this.holderName = creditCard.holderName
            // The same expirationDate is parsed twice with CREDIT_CARD_DATE_FORMAT: once printed
            // as the year, once as the month. A null expirationDate leaves both fields null.
            this.expirationYear = creditCard.expirationDate?.let { app.repository.DateTimeHelper.convertDateString(it,
                DateTimeHelper.DateFormatType.CREDIT_CARD_DATE_FORMAT, DateTimeHelper.DateFormatType.CREDIT_CARD_YEAR_FORMAT) }
            this.expirationMonth = creditCard.expirationDate?.let { app.repository.DateTimeHelper.convertDateString(it,
                DateTimeHelper.DateFormatType.CREDIT_CARD_DATE_FORMAT, DateTimeHelper.DateFormatType.CREDIT_CARD_MONTH_FORMAT) }
        }
    }
}
