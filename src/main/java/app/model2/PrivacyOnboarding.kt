/*
 * Holds an onboarding title map of strings and an optional position, mapped through Gson.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PrivacyOnboarding(
    @Expose @SerializedName("title") var title: Map<String, String>? = HashMap(),
    @Expose @SerializedName("position") var position: Int? = null,
)
