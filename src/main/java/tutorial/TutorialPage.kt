/*
 * Gson wrapper holding the ordered page list of one tutorial.
 */
package tutorial

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TutorialPage(
    @SerializedName("pages") @Expose var pages: List<Page>,
)
