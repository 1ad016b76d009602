/*
 * Holds the membership response: regular members, campaign members and the count of remaining
 * invitations. apiError defaults to null, and both lists default to empty when not set.
 */
package invite

import app.model2.ApiError

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Membership(
        @Expose @SerializedName("error") var apiError: ApiError? = null,
        @Expose @SerializedName("members") var members: List<Member> = ArrayList<Member>(),
        @Expose @SerializedName("campaignMembers") var campaignMembers: List<Member> = ArrayList<Member>(),
        @Expose @SerializedName("residualInvitations") var residualInvitations: Int = 0
)
