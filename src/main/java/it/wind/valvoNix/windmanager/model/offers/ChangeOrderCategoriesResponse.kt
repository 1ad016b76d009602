package it.wind.valvoNix.windmanager.model.offers

import app.model2.ApiError
import app.model3.Category
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Categories of the change-order catalogue of a line. A reply that carries "error" has apiError set.
 */
data class ChangeOrderCategoriesResponse(
    @SerializedName("categories") @Expose var categories: List<Category> = ArrayList(),
    @SerializedName("error") @Expose var apiError: ApiError? = null
)
