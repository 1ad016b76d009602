/*
 * Gson model of one offer entry with an index, a title, a subtitle and two box texts; every field
 * is a nullable string that starts empty, and the class is Java Serializable.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OfferDetail(
    @Expose
    @SerializedName("index")
    var index: String? = "",
    @Expose
    @SerializedName("title")
    var title: String? = "",
    @Expose
    @SerializedName("subTitle")
    var subTitle: String? = "",
    @Expose
    @SerializedName("valueBox")
    var valueBox: String? = "",
    @Expose
    @SerializedName("descriptionBox")
    var descriptionBox: String? = ""
) : Serializable {
    /**
     * Replaces the generated data-class toString and prints all five fields under the label
     * OfferDetailTre.
     */
    override fun toString(): String {
        return "OfferDetailTre(index=$index, title=$title, subTitle=$subTitle, valueBox=$valueBox, descriptionBox=$descriptionBox)"
    }
}
