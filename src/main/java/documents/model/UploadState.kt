package documents.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The answer of the document check (DocumentChecker.checkDocuments): whether the customer has to
 * upload the identity document again.
 */
data class UploadState(
    @Expose @SerializedName("uploadRequired") var uploadRequired: Boolean? = null
)
