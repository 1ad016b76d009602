/*
 * Describes one top-up choice whose amount, bonus, default and flag fields map to JSON through
 * Gson. The lowercase key flagspecial fills flagSpecial, and the option prints as its label.
 */
package app.topup4

import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TopUpOption(
    @Expose
    @SerializedName("label")
    var label: String = "",
    @Expose
    @SerializedName("amount")
    var amount: Double = 0.0,
    @Expose
    @SerializedName("bonusAmount")
    var bonusAmount: Double = 0.0,
    @Expose
    @SerializedName("defaultAmount")
    var defaultAmount: Boolean = false,
    @Expose
    @SerializedName("flagspecial")
    var flagSpecial: String = "",
    @Expose
    @SerializedName("value")
    var value: Int = 0
) : Serializable {
    /**
     * An empty flag returns false without calling equals.
     */
    fun hasSpecialFlag() = if(TextUtils.isEmpty(flagSpecial)) {
        false
    } else {
        // The match ignores case, so "y" and "Y" both count as special, while values such as "N"
        // or "yes" do not.
        flagSpecial.equals("Y", true)
    }

    override fun toString() = label
}
