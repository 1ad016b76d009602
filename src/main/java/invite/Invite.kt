/*
 * Pairs a friend's phone number with the privacy-acceptance flag for JSON mapping by Gson.
 */
package invite

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Invite(
        @Expose @SerializedName("friendPhoneNumber") var number: String = "",
        @Expose @SerializedName("privacyAccepted") var isAcceptPrivacy: Boolean = false
)
