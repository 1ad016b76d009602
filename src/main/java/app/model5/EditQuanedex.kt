/*
 * Gson-mapped model with a subscribe flag, false by default, plus four nullable strings that
 * default to empty.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EditQuanedex @JvmOverloads constructor(
    @Expose
    @SerializedName("subscribe")
    var subscribe: Boolean = false,

    @Expose
    @SerializedName("email")
    var email: String? = "",

    @Expose
    @SerializedName("nome")
    var nome: String? = "",

    @Expose
    @SerializedName("cognome")
    var cognome: String? = "",

    @Expose
    @SerializedName("cdf")
    var cdf: String? = ""
)
