/*
 * Holds one named parameter as a Gson-bound, Java-Serializable object: a code with its value,
 * description, optional lov list and category.
 */
package app.model7

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * category has no default, so the class has no no-argument constructor, and Gson does not apply
 * the other defaults when their keys are missing.
 */
data class Parameters(

    @Expose
    @SerializedName("value")
    var value: String = "",

    @Expose
    @SerializedName("code")
    var code: String = "",

    @Expose
    @SerializedName("description")
    var description: String = "",

    @Expose
    @SerializedName("lov")
    var lov: List<String>? = null,

    @Expose
    @SerializedName("category")
    val category: String

): Serializable {

    // The screens read these fields under these names.
    val valueValue: String get() = value
    val codeValue: String get() = code
    val descriptionValue: String get() = description
    val categoryValue: String get() = category

    override fun toString(): String {
        return "Parameters(value=$value, code=$code, description=$description, lov=$lov, category=$category)"
    }
}
