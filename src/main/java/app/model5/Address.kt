/*
 * Gson-mapped postal address that also carries the recipient's name and last name; every field is
 * a mutable string.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can build
 * the object with it, and keys absent from the JSON keep their defaults.
 */
data class Address(
    @SerializedName("address")
    @Expose
    var address: String = "",
    @SerializedName("city")
    @Expose
    var city: String = "",
    @SerializedName("country")
    @Expose
    var country: String = "",
    @SerializedName("location")
    @Expose
    var location: String = "",
    @SerializedName("province")
    @Expose
    var province: String = "",
    @SerializedName("streetNumber")
    @Expose
    var streetNumber: String = "",
    @SerializedName("zipCode")
    @Expose
    var zipCode: String = "",
    @SerializedName("lastName")
    @Expose
    var lastName: String = "",
    @SerializedName("name")
    @Expose
    var name: String = ""
)
