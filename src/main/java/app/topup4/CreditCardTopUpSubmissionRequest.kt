/*
 * Builds the JSON body for a credit card top-up, with the Gson field names set by @SerializedName.
 * The secondary constructors fill the serialized card fields from a CreditCard. In saved-alias
 * mode they send only the alias and card stack; otherwise they send the PAN, CVV, holder and the
 * expiry split into month and year. Both constructors fix channel to MOBILE and differ only in
 * whether a SIM activation date is passed or left empty.
 */
package app.topup4

import app.repository.DateTimeHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreditCardTopUpSubmissionRequest(
    /**true if used a saved card alias, false otherwise */
    var useCardAlias: Boolean = false,
    /** Credit card object containing the relevant data */
    var creditCard: CreditCard? = null,
    @Expose
    @SerializedName("msisdn")
    var msisdn: String? = null,
    @Expose
    @SerializedName("line_stack")
    var lineStack: String? = null,
    @Expose
    @SerializedName("mymsisdn")
    var myPhoneNumber: Boolean = false,
    @Expose
    @SerializedName("pricevalue")
    var amountCode: Int = 0,
    @Expose
    @SerializedName("remember")
    var rememberThisCard: Boolean = false,
    @Expose
    @SerializedName("pan")
    var pan: String? = null,
    @Expose
    @SerializedName("cvv2")
    var cvv: String? = null,
    @Expose
    @SerializedName("holder")
    var holderName: String? = null,
    @Expose
    @SerializedName("card_stack")
    var cardStack: String? = null,
    @Expose
    @SerializedName("month")
    var expirationMonth: String? = null,
    @Expose
    @SerializedName("year")
    var expirationYear: String? = null,
    @Expose
    @SerializedName("channel")
    var channel: String = "MOBILE",
    @Expose
    @SerializedName("alias")
    var cardAlias: String? = null,
    @Expose
    @SerializedName("simActivationDate")
    var simActivationDate : String = "",
    @Expose
    @SerializedName("lineId")
    var lineId : String? = null) {

    /**
     * In alias mode pan, cvv, holderName and both expiry parts stay null and cardAlias takes
     * creditCard.alias. In card mode it is the other way round. cardStack is copied in both modes.
     * With Gson's default settings, null fields are not written, so an alias request carries no
     * raw card data.
     */
    constructor(
        useCardAlias: Boolean,
        creditCard: CreditCard,
        msisdn : String,
        lineStack : String,
        myPhoneNumber : Boolean,
        amountCode: Int,
        rememberThisCard: Boolean,
        lineId: String?
    ) : this(
        useCardAlias = useCardAlias,
        creditCard = creditCard,
        msisdn = msisdn,
        lineStack = lineStack,
        myPhoneNumber = myPhoneNumber,
        amountCode = amountCode,
        rememberThisCard = rememberThisCard,
        pan = if (useCardAlias) null else creditCard.pan,
        cvv = if (useCardAlias) null else creditCard.cvv,
        holderName = if (useCardAlias) null else creditCard.holderName,
        cardStack = creditCard.stack,
        expirationMonth = if (useCardAlias) null else creditCard.expirationDate?.let {
            // If expirationDate is null, both expirationMonth and expirationYear stay null.
            // Otherwise the same date string is read in CREDIT_CARD_DATE_FORMAT and rewritten once
            // in the month format here and once in the year format below.
            DateTimeHelper.convertDateString(
                it,
                DateTimeHelper.DateFormatType.CREDIT_CARD_DATE_FORMAT,
                DateTimeHelper.DateFormatType.CREDIT_CARD_MONTH_FORMAT
            )
        },
        expirationYear = if (useCardAlias) null else creditCard.expirationDate?.let {
            DateTimeHelper.convertDateString(
                it,
                DateTimeHelper.DateFormatType.CREDIT_CARD_DATE_FORMAT,
                DateTimeHelper.DateFormatType.CREDIT_CARD_YEAR_FORMAT
            )
        },
        channel = "MOBILE",
        cardAlias = if (useCardAlias) creditCard.alias else null,
        simActivationDate = "",
        lineId = lineId
    )

    /**
     * Identical to the constructor above except that activationDate goes into simActivationDate
     * instead of an empty string. A change to the card field mapping must be made in both
     * constructors to keep them in step.
     */
    constructor(
        useCardAlias: Boolean,
        creditCard: CreditCard,
        msisdn : String,
        lineStack : String,
        myPhoneNumber : Boolean,
        amountCode: Int,
        rememberThisCard: Boolean,
        activationDate: String,
        lineId: String?
    ) : this(
        useCardAlias = useCardAlias,
        creditCard = creditCard,
        msisdn = msisdn,
        lineStack = lineStack,
        myPhoneNumber = myPhoneNumber,
        amountCode = amountCode,
        rememberThisCard = rememberThisCard,
        pan = if (useCardAlias) null else creditCard.pan,
        cvv = if (useCardAlias) null else creditCard.cvv,
        holderName = if (useCardAlias) null else creditCard.holderName,
        cardStack = creditCard.stack,
        expirationMonth = if (useCardAlias) null else creditCard.expirationDate?.let {
            DateTimeHelper.convertDateString(
                it,
                DateTimeHelper.DateFormatType.CREDIT_CARD_DATE_FORMAT,
                DateTimeHelper.DateFormatType.CREDIT_CARD_MONTH_FORMAT
            )
        },
        expirationYear = if (useCardAlias) null else creditCard.expirationDate?.let {
            DateTimeHelper.convertDateString(
                it,
                DateTimeHelper.DateFormatType.CREDIT_CARD_DATE_FORMAT,
                DateTimeHelper.DateFormatType.CREDIT_CARD_YEAR_FORMAT
            )
        },
        channel = "MOBILE",
        cardAlias = if (useCardAlias) creditCard.alias else null,
        simActivationDate = activationDate,
        lineId = lineId
    )

}
