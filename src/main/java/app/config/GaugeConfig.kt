/*
 * Gson-mapped gauge settings: paired on/off values for the CTA key, gauge text key and URL, a top
 * title key, an optional product list and an optional mini shield label key.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The seven String fields have no defaults, so a constructor call must pass them all; only
 * products and keyMiniShieldLabel may be omitted and stay null.
 */
data class GaugeConfig(
    @SerializedName("keyCtaOn")
    @Expose
    var keyCtaOn: String,
    @SerializedName("keyCtaOff")
    @Expose
    var keyCtaOff: String,
    @SerializedName("keyTopTitle")
    @Expose
    var keyTopTitle: String,
    @SerializedName("keyGaugeTextOn")
    @Expose
    var keyGaugeTextOn: String,
    @SerializedName("keyGaugeTextOff")
    @Expose
    var keyGaugeTextOff: String,
    @SerializedName("urlOn")
    @Expose
    var urlOn: String,
    @SerializedName("urlOff")
    @Expose
    var urlOff: String,
    @SerializedName("products")
    @Expose
    var products: List<String>? = null,
    @SerializedName("keyMiniShieldLabel")
    @Expose
    var keyMiniShieldLabel: String? = null
    )
