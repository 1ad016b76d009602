/*
 * Gson model whose active flag is read from the JSON key "active", false by default.
 */
package app.review

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InAppReviewStatus(
        @Expose @SerializedName("active") var active: Boolean = false)
