/*
 * Holds one invited member as the service returns it, filled by Gson from JSON keys; lineId is
 * read from "phoneNumber". Bonus, offer and date values stay as raw strings, and only the invite
 * date is reformatted for display.
 */
package invite

import app.repository.DateTimeHelper.DateFormatType as DateFormat
import app.repository.DateTimeHelper.convertDateString as formatDate

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Member(
        @Expose @SerializedName("phoneNumber") var lineId: String = "",
        @Expose @SerializedName("status") var status: String = "",
        @Expose @SerializedName("dataBonus") var dataBonus: String = "",
        @Expose @SerializedName("voiceBonus") var voiceBonus: String = "",
        @Expose @SerializedName("offer") var offer: String = "",
        @Expose @SerializedName("inviteDate") var inviteDate: String = "",
        @Expose @SerializedName("old") var isOld: Boolean = false
){
        /**
         * Passes inviteDate to the helper with SERVICE_DATE_FORMAT as the source and
         * INVITE_DATE_FORMAT as the target. The stored string is left unchanged.
         */
        fun getFormattedInviteDate(): String {

                return formatDate(inviteDate,
                        DateFormat.SERVICE_DATE_FORMAT,
                        DateFormat.INVITE_DATE_FORMAT
                )
        }
}
