/*
 * Maps Gson consent settings: an enabled flag, account and line interval values, and a list of
 * target consent strings.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and targetConsents has no default, so callers must supply it and any
 * reader must handle nulls.
 */
class ConsentSettings (
    @SerializedName("enabled")
    @Expose
    var enabled: Boolean? = false,

    @SerializedName("account_interval")
    @Expose
    var accountInterval: Int? = 90,

    @SerializedName("line_interval")
    @Expose
    var lineInterval: Int? = 90,

    @SerializedName("target_consents")
    @Expose
    var targetConsents: List<String>?
)
