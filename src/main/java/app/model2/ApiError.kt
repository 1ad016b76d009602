/*
 * Gson-mapped error holding a numeric code and a message; they default to 0 and empty, and the
 * class is Java Serializable.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ApiError(
    @Expose
    @SerializedName(value = "errorCode")
    var errorCode: Int = 0,
    @Expose
    @SerializedName(value = "message")
    var message: String = ""
) : Serializable
