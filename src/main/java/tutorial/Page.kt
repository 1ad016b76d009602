/*
 * Gson model of one tutorial page: background and image URLs, title, three description texts and
 * two call-to-action pairs of text and action.
 */
package tutorial

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName key equals its property name, so the JSON keys read exactly as shown.
 */
data class Page(
    @SerializedName("backgroundUrl") @Expose var backgroundUrl: String,
    @SerializedName("imageUrl") @Expose var imageUrl: String,
    @SerializedName("title") @Expose var title: String,
    @SerializedName("description") @Expose var description: String,
    @SerializedName("newDescription") @Expose var newDescription: String,
    @SerializedName("subdescription") @Expose var subdescription: String,
    @SerializedName("firstCTAText") @Expose var firstCTAText: String,
    @SerializedName("firstCTAAction") @Expose var firstCTAAction: String,
    @SerializedName("secondCTAText") @Expose var secondCTAText: String,
    @SerializedName("secondCTAAction") @Expose var secondCTAAction: String,
)
