/*
 * Holds one offer as read from or written to JSON with Gson, each property bound to the key in its
 * SerializedName. Every constructor parameter has a default, so Kotlin also emits a no-argument
 * constructor that Gson can call, which leaves keys missing from the JSON at those defaults.
 * Nested offer data is carried in GigaBank, PaymentMethod, ParametricTied, PopzDetail and
 * ChangeOrderParameters objects.
 */
package app.model7

import app.model3.ParametricTied
import app.model3.PopzDetail
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import it.dalvara.windmanager.model.offers.ChangeOrderParameters

/**
 * The Expose marks only matter when the Gson instance is built to exclude fields without them.
 * Some property names differ from their JSON keys: gigabank is read from gigaBank and
 * parametricTied from parametric_Tied. Renaming a property keeps the JSON the same, but changing a
 * SerializedName changes the wire format. amount and frequency are val, so they are fixed once the
 * object is constructed.
 */
data class OfferDetail(

    @Expose
    @SerializedName("name")
    var name: String = "",

    @Expose
    @SerializedName("recurrence")
    var recurrence: String = "",

    @Expose
    @SerializedName("viewOrder")
    var viewOrder: Int = 0,

    @Expose
    @SerializedName("code")
    var code: String = "",

    @Expose
    @SerializedName("price")
    var price: Double = 0.0,

    @Expose
    @SerializedName("absoluteUrl")
    var absoluteUrl: String = "",

    @Expose
    @SerializedName("w155ActivationLink")
    var w155ActivationLink: String = "",

    @Expose
    @SerializedName("type")
    var type: String = "",

    @Expose
    @SerializedName("shortText")
    var shortText: String = "",

    @Expose
    @SerializedName("longText")
    var longText: String = "",

    @Expose
    @SerializedName("campaignShortText")
    var campaignShortText: String = "",

    @Expose
    @SerializedName("campaignLongText")
    var campaignLongText: String = "",

    @Expose
    @SerializedName("sellingShortText")
    var sellingShortText: String? = "",

    @Expose
    @SerializedName("sellingLongText")
    var sellingLongText: String? = "",

    @Expose
    @SerializedName("gigaBank")
    var gigabank: GigaBank? = null,

    @Expose
    @SerializedName("trePaymentMethod")
    var trePaymentMethod: PaymentMethod? = null,

    @Expose
    @SerializedName("tokenValue")
    var tokenValue: List<String> = ArrayList(),

    @Expose
    @SerializedName("parameters")
    var parameters: List<ChangeOrderParameters>? = ArrayList(),

    @Expose
    @SerializedName("amount")
    val amount: Double = 0.0,

    @Expose
    @SerializedName("frequency")
    val frequency: String = "",

    @Expose
    @SerializedName("parametric_Tied")
    var parametricTied: ParametricTied? = ParametricTied(),

    @Expose
    @SerializedName("popzDetail")
    var popzDetail: PopzDetail? = PopzDetail()
) {
    // Prints all 22 properties in constructor order, and nested objects print through their own
    // toString.
    override fun toString(): String {
        return "OfferDetail(name=$name, recurrence=$recurrence, viewOrder=$viewOrder, code=$code, price=$price, absoluteUrl=$absoluteUrl, w155ActivationLink=$w155ActivationLink, type=$type, shortText=$shortText, longText=$longText, campaignShortText=$campaignShortText, campaignLongText=$campaignLongText, sellingShortText=$sellingShortText, sellingLongText=$sellingLongText, gigabank=$gigabank, trePaymentMethod=$trePaymentMethod, tokenValue=$tokenValue, parameters=$parameters, amount=$amount, frequency=$frequency, parametricTied=$parametricTied, popzDetail=$popzDetail)"
    }
}
