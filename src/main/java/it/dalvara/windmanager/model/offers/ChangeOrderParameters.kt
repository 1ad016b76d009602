/*
 * Holds one category, description, id and value entry from an offer's parameters, mapped by Gson.
 * The entry is parceled as four strings in a fixed order, so it can travel inside a parceled
 * ChangeOrderOffer.
 */
package it.dalvara.windmanager.model.offers

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChangeOrderParameters (
        @Expose @SerializedName("category") var category: String = "" ,
        @Expose @SerializedName("description") var description: String = "",
        @Expose @SerializedName("id") var id: String = "",
        @Expose @SerializedName("value") var value: String = ""
) : Parcelable {
        // The screens read these fields under these names.
        val categoryText: String get() = category
        val descriptionText: String get() = description
        val idText: String get() = id
        val valueText: String get() = value

        /**
         * Each !! throws if a read string is null. This holds because writeToParcel writes only
         * non-null strings and the reads keep the same order.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!) {
        }

        /**
         * The write order here, category, description, id, then value, must match the read order
         * in the Parcel constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(category)
                parcel.writeString(description)
                parcel.writeString(id)
                parcel.writeString(value)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * ChangeOrderOffer passes this creator to createTypedArrayList to rebuild its parameters
         * list.
         */
        companion object CREATOR : Parcelable.Creator<ChangeOrderParameters> {
                override fun createFromParcel(parcel: Parcel): ChangeOrderParameters {
                        return ChangeOrderParameters(parcel)
                }

                override fun newArray(size: Int): Array<ChangeOrderParameters?> {
                        return arrayOfNulls(size)
                }
        }

}
