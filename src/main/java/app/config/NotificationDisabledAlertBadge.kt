/*
 * Gson-mapped badge setting holding one integer limit, which defaults to zero.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotificationDisabledAlertBadge(

    @Expose
    @SerializedName("limitHidden")
    var limitHidden: Int = 0

)
