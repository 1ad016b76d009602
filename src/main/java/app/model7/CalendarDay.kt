/*
 * Holds one calendar day's display data, each field mapped by Gson's SerializedName to the JSON
 * key of the same name and marked with Expose for Gson setups that only handle annotated fields.
 * The day and the three image or icon URLs default to empty. The main action, the two titled
 * actions and their deep-link actions must be passed to the constructor.
 */
package app.model7

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CalendarDay(

    @field:Expose
    @field:SerializedName("day")
    var day: String = "",

    @field:Expose
    @field:SerializedName("imageUrl")
    var imageUrl: String = "",

    @field:Expose
    @field:SerializedName("remoteImageUrl")
    var remoteImageUrl: String = "",

    @field:Expose
    @field:SerializedName("remoteIconUrl")
    var remoteIconUrl: String = "",

    @field:Expose
    @field:SerializedName("action")
    var action: String,

    @field:Expose
    @field:SerializedName("firstAction")
    var firstAction: String,

    @field:Expose
    @field:SerializedName("firstActionTitle")
    var firstActionTitle: String,

    @field:Expose
    @field:SerializedName("secondAction")
    var secondAction: String,

    @field:Expose
    @field:SerializedName("secondActionTitle")
    var secondActionTitle: String,

    @field:Expose
    @field:SerializedName("firstDeepLinkAction")
    var firstDeepLinkAction: String,

    @field:Expose
    @field:SerializedName("secondDeepLinkAction")
    var secondDeepLinkAction: String

) {
    /**
     * Replaces the generated toString and prints all eleven properties under a fixed label rather
     * than the class name; equals, hashCode and copy are still generated.
     */
    override fun toString(): String {
        return "WindayCalendarDay(day=$day, imageUrl=$imageUrl, remoteImageUrl=$remoteImageUrl, remoteIconUrl=$remoteIconUrl, action=$action, firstAction=$firstAction, firstActionTitle=$firstActionTitle, secondAction=$secondAction, secondActionTitle=$secondActionTitle, firstDeepLinkAction=$firstDeepLinkAction, secondDeepLinkAction=$secondDeepLinkAction)"
    }
}
