/*
 * Groups a list of privacy agreements with a string-to-string title map and optional onboarding
 * settings, for mapping through Gson.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PrivacyAgreementGroup(
    @Expose @SerializedName("agreements") var agreementList: MutableList<app.model2.PrivacyAgreement>? = mutableListOf(),
    @Expose @SerializedName("title") var title: MutableMap<String, String>? = HashMap(),
    @Expose @SerializedName("onboarding") var onboarding: PrivacyOnboarding? = null,
)
