/*
 * Holds one nullable "reset" string that Gson maps from JSON, with a short toString label.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LandlineCarouselConfig(
    @Expose
    @SerializedName("reset")
    var reset: String? = null
){
    override fun toString(): String {
        return "LandlineCarousel(reset=$reset)"
    }
}
