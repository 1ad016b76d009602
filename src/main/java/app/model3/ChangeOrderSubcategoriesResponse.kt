/*
 * Holds the subcategory list and optional error from a subcategories reply.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.ApiError

/**
 * Unlike the other fields, categoryId has no SerializedName or Expose annotation, so it is not
 * tied to a JSON key.
 */
data class ChangeOrderSubcategoriesResponse(
        @SerializedName("subcategories") @Expose var subcategories: List<ChangeOrderSubcategory> = ArrayList(),
        @SerializedName("error") @Expose var apiError : ApiError? = null,
        var categoryId : String = ""
)
