/*
 * Describes a sign-up record whose contract, customer, contact, social and error fields are all
 * nullable and mapped by Gson to their named JSON keys. Being Serializable, it can pass through
 * Java serialization, which succeeds only if any non-null apiError and socialInfo values are
 * Serializable too.
 */
package app.account2

import app.model2.ApiError
import app.model5.SocialInfo
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SignUpInfo(
    @SerializedName("contractId")
    @Expose
    var contractId: String? = null,

    @SerializedName("customerId")
    @Expose
    var customerId: String?= null,

    @SerializedName("email")
    @Expose
    var email: String?= null,

    @SerializedName("error")
    @Expose
    var apiError: ApiError? = null,

    @SerializedName("databaseId")
    @Expose
    var databaseId: Int? = null,

    @SerializedName("facebookAuthToken")
    @Expose
    var facebookAuthToken: String?= null,

    @SerializedName("integrationStack")
    @Expose
    var integrationStack: String?= null,

    @SerializedName("newsletter")
    @Expose
    var newsletter: Boolean?= null,

    @SerializedName("lineId")
    @Expose
    var lineId:String?= null,

    @SerializedName("pin")
    @Expose
    var pin: String?= null,

    @SerializedName("socialInfo")
    @Expose
    var socialInfo: SocialInfo? = null,

    @SerializedName("ssnOrVatCode")
    @Expose
    var ssnOrVatCode: String?= null,

    @SerializedName("username")
    @Expose
    var username: String?= null

    ) : Serializable {

        /**
         * Lists every property in declaration order, and prints each null value as the text null.
         */
        override fun toString(): String {
            return "SignUpInfo(contractId=$contractId, customerId=$customerId, email=$email, apiError=$apiError, databaseId=$databaseId, facebookAuthToken=$facebookAuthToken, integrationStack=$integrationStack, newsletter=$newsletter, lineId=$lineId, pin=$pin, socialInfo=$socialInfo, ssnOrVatCode=$ssnOrVatCode, username=$username)"
        }
    }
