/*
 * Carries the data of a credential recovery request or reply, and Gson maps each property to the
 * JSON key of the same name; every property has a default value, so an instance can be built with
 * no arguments.
 */
package app.recovery

import app.model2.ApiError
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RecoverCredentialsInfo(
        @SerializedName("customerId")@Expose
        var customerId: String = "",
        @SerializedName("databaseId")@Expose
        var databaseId: Int = 0,
        @SerializedName("digitalId")@Expose
        var digitalId: String = "",
        @SerializedName("email")@Expose
        var email: String? = null,
        @SerializedName("error")@Expose
        var error: ApiError? = null,
        @SerializedName("integrationStack")@Expose
        var integrationStack: String = "LEGACY",
        @SerializedName("lineId")@Expose
        var lineId: String = "",
        @SerializedName("pin")@Expose
        var pin: String = "",
        @SerializedName("ssnOrVatCode")@Expose
        var ssnOrVatCode: String = ""
) : Serializable
