/*
 * Carries one person's identity details as JSON, with each String property mapped to the key named
 * in its SerializedName.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All parameters default to empty strings, which gives Kotlin a no-argument constructor; the
 * properties are var so they can be filled in later.
 */
data class Legal(
    @Expose
    @SerializedName("id")
    var id: String = "",
    @Expose
    @SerializedName("name")
    var name: String = "",
    @Expose
    @SerializedName("surname")
    var surname: String = "",
    @Expose
    @SerializedName("ssnCode")
    var ssnCode: String = "",
    @Expose
    @SerializedName("placeBirth")
    var placeBirth: String = "",
    @Expose
    @SerializedName("provinceBirth")
    var provinceBirth: String = "",
    @Expose
    @SerializedName("dateBirth")
    var dateBirth: String = "",
    @Expose
    @SerializedName("gender")
    var gender: String = ""
)
