/*
 * Top-level Gson response whose data key holds the Tutorial set.
 */
package tutorial

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TutorialResponse(
    @SerializedName("data") @Expose var data: Tutorial,
)
