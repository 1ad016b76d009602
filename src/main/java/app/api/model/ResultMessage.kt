package app.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both fields are open non-null Strings, so subclasses may override them.
 */
open class ResultMessage(
    @SerializedName("success") @Expose open var success: String,
    @SerializedName("message") @Expose open var message: String
)
