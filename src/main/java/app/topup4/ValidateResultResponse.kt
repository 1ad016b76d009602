/*
 * Carries a result string and a list of business codes read from JSON.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ValidateResultResponse(
    @Expose @SerializedName("result") var result: String? = "",
    @Expose @SerializedName("businessCodes") var businessCodes: List<String>? = ArrayList<String>()
) {

    fun getStatus(): ResultStatus {
        // A null result fails at !!, and a string naming no ResultStatus constant fails in
        // valueOf; the catch turns both into NONE.
        return try{ResultStatus.valueOf(result!!)}catch (e: Throwable){ResultStatus.NONE}
    }

    fun getBusinessCodesValue(): List<String>? {
        return businessCodes
    }

    fun getResultValue(): String? {
        return result
    }

}
