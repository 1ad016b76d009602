/*
 * Holds one API response as Gson decodes it: a generic payload, error codes, a result status, HTTP
 * status text and error details, with @Expose marking every field for serialization. The read-only
 * getters below return the current field values unchanged.
 */
package app.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import firebase.ErrorDetail2 as ErrorDetail
import analytics.UsageLabels.ResultCode

data class BaseModel<T>(
    @SerializedName("data") @Expose var data: T? = null,
    @SerializedName("errorCodes") @Expose var errorCodes: List<String> = arrayListOf(),
    @SerializedName("status") @Expose var status: ResultCode? = null,
    @SerializedName("httpStatus") @Expose var httpStatus: String? = null,
    @SerializedName("messages") @Expose var messages: List<ErrorDetail> = arrayListOf(),
) {
    // The service layer and the error handlers read the fields under these names.
    val dataValue: T? get() = data
    val statusValue: ResultCode? get() = status
    val errorCodesList: List<String> get() = errorCodes
    val messageList: List<ErrorDetail> get() = messages
}
