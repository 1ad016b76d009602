/*
 * Carries PSD2 settings from JSON: a required enabled flag and a nullable list of stack strings,
 * empty by default.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PSD2ConfigResponse(

    @Expose
    @SerializedName("psd2Enabled")
    var psd2Enabled: Boolean,

    @Expose
    @SerializedName("psd2StackEnabled")
    var psd2StackEnabled: MutableList<String>? = mutableListOf()
)
