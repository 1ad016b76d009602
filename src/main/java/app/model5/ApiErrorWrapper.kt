package app.model5

import app.model2.ApiError
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson can leave error null when the key is absent, hence the null check.
 */
data class ApiErrorWrapper(
    @SerializedName("error") @Expose var error: ApiError
) {
    // True when the wrapped error carries a non-blank message
    val isErrorMessageEmpty: Boolean
        get() = error != null && !error.message.isNullOrBlank()
}
