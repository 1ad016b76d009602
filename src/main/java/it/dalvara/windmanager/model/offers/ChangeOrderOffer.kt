/*
 * Holds one offer from a change-order response, mapped by Gson through the @Expose and
 * @SerializedName keys, and carries it between Android components as a Parcelable. The nested
 * offers in offerList are ChangeOrderOffer values too, so one offer can hold a tree of offers. The
 * offerList and parameters lists are parceled through the CREATOR of each element type. Writing
 * and reading are strictly positional, so writeToParcel and the Parcel constructor must keep the
 * same order and count of values.
 */
package it.dalvara.windmanager.model.offers

import android.os.Parcel
import android.os.Parcelable

import app.model3.AddOnType
import app.model3.InsightOffer
import app.model3.ParametricTied
import app.model7.Discount

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only part of the fields travels through the Parcel; the others take their default values.
 */
class ChangeOrderOffer(
        @Expose @SerializedName("code") var code: String? = "",
        @Expose @SerializedName("name") var name: String? = "",
        @Expose @SerializedName("order") var order: Int? = null,
        @Expose @SerializedName("shortText") var shortText: String? = "",
        @Expose @SerializedName("longText") var longText: String? = "",
        @Expose @SerializedName("campaignShortText") var campaignShortText: String? = "",
        @Expose @SerializedName("campaignLongText") var campaignLongText: String? = "",
        @Expose @SerializedName("sellingShortText") var sellingShortText: String? = "",
        @Expose @SerializedName("sellingLongText") var sellingLongText: String? = "",
        @Expose @SerializedName("amount") var amount: Double = 0.0,
        @Expose @SerializedName("offers") var offerList: MutableList<ChangeOrderOffer>? = mutableListOf(),
        @Expose @SerializedName("frequency") var frequency: String? = "",
        @Expose @SerializedName("parameters") var parameters: MutableList<ChangeOrderParameters>? = mutableListOf(),
        @Expose @SerializedName("parametric_Tied") var parametricTied: ParametricTied? = ParametricTied(),
        @Expose @SerializedName("tokenValue") var tokenValue: MutableList<String>? = mutableListOf(),
        @Expose @SerializedName("type") var type: String? = "",
        @Expose @SerializedName("subTitle") var subTitle: String? = "",
        @Expose @SerializedName("imageURL") var imageURL: String? = "",
        @Expose @SerializedName("flagCampaign") var flagCampaign: String? = "",
        @Expose @SerializedName("colorCode") var colorCode : String = "",
        @Expose @SerializedName("insights") var insights: List<InsightOffer>? = mutableListOf(),
        @Expose @SerializedName("discountRecurring") var discountRecurring: Discount? = null,
        @Expose @SerializedName("discountOneTime") var discountOneTime: Discount? = null,
        @Expose @SerializedName("addOnType") var addOnType: AddOnType? = null,
        @Expose @SerializedName("tokenFee") var tokenFee: Double? = 0.0,
        @Expose @SerializedName("tokenDurationDescription") var tokenDurationDescription: String? = "",
        @Expose @SerializedName("appLongDescription") var appLongDescription: String? = "",
        @Expose @SerializedName("activationCost") var activationCost: Double = 0.0,
        @Expose @SerializedName("campaign") var campaign: Boolean = false,
        @Expose @SerializedName("ItemUUID") var itemUuid: String? = ""
) : Parcelable {
    // Rebuilds an offer by reading values in exactly the order writeToParcel wrote them; reading
    // one value out of order shifts every later value into the wrong field. The nineteen reads
    // fill the first nineteen constructor parameters, and nested offers are rebuilt by passing
    // this class's own CREATOR.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.createTypedArrayList(CREATOR),
            parcel.readString(),
            parcel.createTypedArrayList(ChangeOrderParameters.CREATOR),
            parcel.readSerializable() as ParametricTied?,
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        // A Parcel int cannot hold null, so a null order travels as 0; for example, an offer with
        // order null comes back with order 0.
        parcel.writeInt(order ?: 0)
        parcel.writeString(shortText)
        parcel.writeString(longText)
        parcel.writeString(campaignShortText)
        parcel.writeString(campaignLongText)
        parcel.writeString(sellingShortText)
        parcel.writeString(sellingLongText)
        parcel.writeDouble(amount)
        // Each nested offer is written through its own writeToParcel, so nesting recurses to any
        // depth and is read back by createTypedArrayList(CREATOR).
        parcel.writeTypedList(offerList)
        parcel.writeString(frequency)
        parcel.writeTypedList(parameters)
        // The safe cast yields null when the value is not Serializable, and the reading side then
        // receives null instead of the default ParametricTied().
        parcel.writeSerializable(parametricTied as? java.io.Serializable)
        parcel.writeStringList(tokenValue)
        parcel.writeString(type)
        parcel.writeString(subTitle)
        parcel.writeString(imageURL)
        // Writing stops here, so colorCode, insights, both discounts, addOnType, tokenFee,
        // tokenDurationDescription, appLongDescription, activationCost, campaign and itemUuid are
        // lost. For example, an activationCost of 5.0 comes back as 0.0. A field added to the
        // parcel must go at the same position here and in the Parcel constructor.
        parcel.writeString(flagCampaign)
    }

    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Android finds the creator through this companion named CREATOR, and the Parcel constructor
    // also uses it to rebuild nested offers.
    companion object CREATOR : Parcelable.Creator<ChangeOrderOffer> {
        override fun createFromParcel(parcel: Parcel): ChangeOrderOffer {
            return ChangeOrderOffer(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, which the Parcelable machinery fills
         * when it reads arrays.
         */
        override fun newArray(size: Int): Array<ChangeOrderOffer?> {
            return arrayOfNulls(size)
        }
    }
}
