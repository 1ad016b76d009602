/*
 * Models one ranked next-best-action offer read by Gson and generic over its content fragment.
 * Read-only accessors expose its fields, and isValid checks the required ones and logs the result.
 */
package app.nextbest

import app.plan.Logger
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NextBestAction<T: ContentItem>(
        @SerializedName("container") @Expose val container: String?,
        @SerializedName("identifier") @Expose val interactionId: String?,
        @SerializedName("rank") @Expose val rankRaw: Int?,
        @SerializedName("code") @Expose val offerCode: String?,
        @SerializedName("fragment") @Expose val fragment: T
) {
    // Missing ranks sort last
    val rank: Int
        get() = rankRaw ?: Int.MIN_VALUE

    /**
     * Each accessor below returns the same reference as its backing property.
     */
    val fragmentRef: T get() = fragment
    val containerCopy: String? get() = container
    val interactionIdRef: String? get() = interactionId
    /**
     * Goes through rank, so a null rankRaw yields Int.MIN_VALUE here.
     */
    val rankValue: Int get() = rank
    val offerCodeRef: String? get() = offerCode

    /**
     * An action is valid only when container, interactionId and rankRaw are non-null. offerCode
     * and fragment are not checked.
     */
    fun isValid(): Boolean {
        val isValid = try {
            container != null && interactionId != null && rankRaw != null
        } catch (any: Throwable) {
            false
        }
        // The $this in the message also prints the fragment through its own toString.
        Logger.shared.debug("NextBestAction rank=$rank, $this valid=$isValid", "CMA_LOG")
        return isValid
    }
}
