package documents

import app.repository.SingleLiveEvent
import documents.model.UploadState
import firebase.Resource2
import java.io.File

/**
 * Upload and check of the customer's documents, with their results. DocumentCheckViewModel
 * implements it.
 */
interface DocumentChecker {
    val checkResult: SingleLiveEvent<Resource2<UploadState>?>

    val uploadResult: SingleLiveEvent<Resource2<String>?>

    fun uploadDocuments(files: ArrayList<File>)

    fun checkDocuments()

    fun clear()
}
