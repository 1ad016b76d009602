/*
 * Gson request body for uploading a document tied to a basket, account, line, order and
 * agreements.
 */
package mnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The six identifier strings default to empty, while documentType, documentId and accountType are
 * nullable and have no default, so callers must pass them explicitly, even as null.
 */
data class MnpDocumentUploadRequest(
    @Expose
    @SerializedName("brand")
    var brand: String = "",
    @Expose
    @SerializedName("basketId")
    var basketId: String = "",
    @Expose
    @SerializedName("accountId")
    var accountId: String = "",
    @Expose
    @SerializedName("msisdn")
    var msisdn: String = "",
    @Expose
    @SerializedName("orderId")
    var orderId: String = "",
    @Expose
    @SerializedName("agreementsId")
    var agreementsId: String = "",
    @Expose
    @SerializedName("documentType")
    var documentType: String?,
    @Expose
    @SerializedName("documentId")
    var documentId: String?,
    @Expose
    @SerializedName("accountType")
    var accountType: String?
)
