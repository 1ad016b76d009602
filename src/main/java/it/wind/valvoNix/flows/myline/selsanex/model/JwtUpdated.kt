package it.wind.valvoNix.flows.myline.selsanex.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A renewed session token that the payment portal page hands back through the JavaScript bridge
 * (JSON with the X-W3-Token header's value).
 */
data class JwtUpdated(
    @Expose @SerializedName("X-W3-Token") var xW3Token: String? = null
)
