package app.model3

import app.model2.ApiError
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

// =====================================================
// MODELS
// =====================================================

class PortfolioCategories(

    @Expose
    @SerializedName("categories")
    var categories: List<Category> = ArrayList(),

    @Expose
    @SerializedName("error")
    var error: ApiError? = null,

    @Expose
    @SerializedName("portfoglioid")
    var portfoglioid: String = ""

)
