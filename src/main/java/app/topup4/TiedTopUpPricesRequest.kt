/*
 * Carries a ropzCode and a list of token values as the Gson body of a tied top-up prices request,
 * readable only through its two getters.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TiedTopUpPricesRequest(
    @Expose
    @SerializedName("ropzCode")
    private val ropzCode: String,
    @Expose
    @SerializedName("tokenValue")
    private val tokenValue: List<String>
)
{

    fun getRopzCodeString(): String{
        return ropzCode
    }

    fun getTokenValueList(): List<String>{
        return tokenValue
    }

}
