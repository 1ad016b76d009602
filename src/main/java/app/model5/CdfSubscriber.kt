/*
 * Holds the subscriber name and surname from the cdfSubscriber JSON object; absent keys stay empty
 * strings.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CdfSubscriber(
    @Expose @SerializedName("cdfSubscriberName") var cdfSubscriberName: String = "",
    @Expose @SerializedName("cdfSubscriberSurname") var cdfSubscriberSurname: String = ""
)
