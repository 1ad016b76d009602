package app.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both fields are open non-null Strings, so subclasses may override them.
 */
open class ResultMessage(
    @SerializedName("success") @Expose open var success: String,
    @SerializedName("message") @Expose open var message: String
) {
    /**
     * The result code of the answer: the top-up 3 screens read the success field under this name.
     */
    val code: String get() = success
}
