/*
 * Wraps a landing response of one page plus its counters; both default to null, so callers must
 * check each before use.
 */
package app.landing3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class LandingOutput(
    @SerializedName(PAGE) @Expose
    var page: LandingPage? = null,
    @SerializedName(COUNTERS) @Expose
    var counters: List<LandingCounter>? = null
) {
    companion object {
        private const val PAGE = "page"
        private const val COUNTERS = "counters"
    }
}
