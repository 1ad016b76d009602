/*
 * Gson body holding eight non-null String properties. Each one carries @Expose and an
 * @SerializedName equal to its own name, so renaming a Kotlin property leaves the JSON keys
 * unchanged.
 */
package app.sim.token

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SecondSimEncryptedTokenRequest(
    @SerializedName("contractCode")
    @Expose
    val contractCode: String,

    @SerializedName("msisdn")
    @Expose
    val msisdn: String,

    @SerializedName("campaignCode")
    @Expose
    val campaignCode: String,

    @SerializedName("leadCode")
    @Expose
    val leadCode: String,

    @SerializedName("collateralCode")
    @Expose
    val collateralCode: String,

    @SerializedName("optionCode")
    @Expose
    val optionCode: String,

    @SerializedName("customerName")
    @Expose
    val customerName: String,

    @SerializedName("customerSurname")
    @Expose
    val customerSurname: String
)
