/*
 * Drives a document upload flow: a document type is chosen, a file is attached to each document
 * side, and the files go to the repository. selectDocumentType picks the next screen through the
 * upload coordinator. initDocuments builds one card per side from uploadFormat, and onFileSelected
 * fills the card matching documentSide, publishing changes through documents. uploadDocuments
 * resolves each card's Uri to a file path and hands the list to the repository, whose uploadResult
 * is exposed as messages. The class also builds the error and permission dialogs and deletes
 * temporary PDFs from the upload cache folder.
 */
package app.uploaddocument

import analytics.TrackingData
import analytics.UsageLabels
import analytics2.AnalyticsHandler
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dashboard.state.DashboardStore
import app.dialog.WindDialog
import app.dialog.WindDialog.DialogType
import app.dialog.WindDialog.DialogVariant
import app.dialog.WindDialog.OnDialogActionListener
import app.documentupload.DocumentSide
import app.documentupload.DocumentType
import app.documentupload.FileFormat
import app.documentupload.SelectionMode2
import app.documentupload.UploadCardModel
import app.documentupload.UploadOption
import app.documents.upload.launchAppSettings
import app.log.AppLog
import it.wind.dalvara.arch.NavigationViewModel as BaseViewModel
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.util.deleteMatchingFiles
import app.util.getFilePath
import firebase.Resource2
import it.wind.valvoNix.R
import java.io.File
import uploaddocument.UploadDocumentRouter as UploadDocumentCoordinator

class UploadDocumentViewModel(
    windManager: DashboardStore,
    val mAnalyticsManager: AnalyticsHandler,
    rootCoordinator: RootCoordinator,
) : BaseViewModel() {
    /**
     * Starts null and is exposed read-only through currentDocumentSource. cancelUpload resets it
     * to null.
     */
    private val documentSource = MutableLiveData<UploadOption?>(null)
    /**
     * Must be set before a file is picked: onFileSelected ignores files while this is null.
     * canUseCamera also reads it.
     */
    var documentSide: DocumentSide? = null
    var documentType: DocumentType = DocumentType.NONE
    /**
     * MULTI yields front and back cards in initDocuments. Every other value, NONE included, yields
     * a single UNICO card.
     */
    var uploadFormat: SelectionMode2 = SelectionMode2.NONE
    /**
     * Replaced wholesale by initDocuments; updateDocument edits the cards in place.
     */
    val documents = MutableLiveData<ArrayList<UploadCardModel>?>(ArrayList())
    /**
     * Looked up once at construction, so every navigation call goes to the same coordinator
     * instance.
     */
    private val documentCoordinator: UploadDocumentCoordinator =
        rootCoordinator.getCoordinator(UploadDocumentCoordinator::class.java)

    /**
     * The constructor parameters are not kept as properties, so uploadDocuments and messages read
     * the base class's repository set here.
     */
    init {
        repository = windManager
        coordinator = rootCoordinator
    }

    val currentDocumentSource: LiveData<UploadOption?>
        get() = documentSource

    fun setDocumentSource(documentSource: UploadOption?) {
        // debug message is built but not logged
        StringBuilder().append("setDocumentSource: ").append(documentSource)
        // LiveData.setValue must run on the main thread, so setDocumentSource, resetDocumentSource
        // and cancelUpload must be called there too.
        this.documentSource.setValue(documentSource)
    }


    /**
     * The three show*Error methods share buildErrorDialog and differ only in their string
     * resources.
     */
    fun showUploadTimeoutError(context: AppCompatActivity) {
        val errorMessageTitle =
            context.getString(R.string.upload_document_upload_timeout_error_title)
        val errorMessage = context.getString(R.string.upload_document_upload_timeout_error_message)
        buildErrorDialog(context, errorMessageTitle, errorMessage).showDialog(context)
    }

    fun showUploadSizeError(context: AppCompatActivity) {
        val errorMessageTitle = context.getString(R.string.upload_document_upload_size_error_title)
        val errorMessage =
            context.getString(R.string.upload_document_upload_size_error_message, "5")
        buildErrorDialog(context, errorMessageTitle, errorMessage).showDialog(context)
    }

    fun showUploadTypeError(context: AppCompatActivity) {
        val errorMessageTitle = context.getString(R.string.upload_document_upload_type_error_title)
        val errorMessage = context.getString(R.string.upload_document_upload_type_error_message)
        buildErrorDialog(context, errorMessageTitle, errorMessage).showDialog(context)
    }

    fun trackUploadResult(result: UsageLabels.ResultCode, reason: String) {
        // documentType.value is read at call time. Tracking before selectDocumentType therefore
        // reports the NONE type.
        val builder: TrackingData.TrackingDataBuilder =
            TrackingData.TrackingDataBuilder(TrackingData.EventName.DOCUPLOAD_TYP)
                .resultCode(result).documentType(documentType.value).reason(reason)
        mAnalyticsManager.trackEvent(builder.build())
    }

    fun updateDocument(
        selectedImage: Uri, documentFormatType: FileFormat,
        documentSide: DocumentSide, documentSource: UploadOption?
    ) {
        val documentCards: java.util.ArrayList<UploadCardModel>? = documents.getValue()
        // Only cards whose side matches are changed. With MULTI cards, picking for RETRO leaves
        // FRONTE untouched. Passing Uri.EMPTY marks the matched card unselected.
        if (documentCards != null && !documentCards.isEmpty()) {
            for (uploadCardModel in documentCards) {
                if (uploadCardModel.documentSide == documentSide) {
                    uploadCardModel.fileUri = selectedImage
                    uploadCardModel.documentFormat = documentFormatType
                    uploadCardModel.isSelected = selectedImage != Uri.EMPTY
                    uploadCardModel.documentSource = documentSource
                }
            }
        }
        // The same list is set again so observers are notified of the in-place edits. This happens
        // even when the list is null or empty.
        documents.setValue(documentCards)
    }


    fun buildErrorDialog(activity: AppCompatActivity, title: String?, description: String): WindDialog {
        // A WARNING dialog with a single confirm button labelled generic_understood and no
        // listener attached.
        val builder: WindDialog.DialogBuilder =
            WindDialog.DialogBuilder(
                activity,
                DialogVariant.OB2,
                DialogType.WARNING,
                title
            )
                .addMessage(description)
                .confirmTextRes(R.string.generic_understood)
        return builder.create()
    }

    fun clearTempFiles(cacheDirectory: String) {
        deleteTempFiles(cacheDirectory)
    }

    fun deleteTempFiles(cacheDirectory: String) {
        // Builds cacheDirectory/upload_document and deletes files matching the pattern.
        // temp-doc-file-17.pdf matches. temp-doc-file-.pdf does not, because at least one digit is
        // required.
        File(
            cacheDirectory + '/'.toString() + UPLOAD_DIRECTORY
        ).deleteMatchingFiles(Regex(TEMP_FILE_PATTERN))
    }

    fun cancelUpload() {
        // Navigation happens first, then the chosen source is cleared to null.
        documentCoordinator.goToDefaultScreen()
        resetDocumentSource()
    }

    fun goToUploadDocument() {
        AppLog.logWarning(
            TAG, (("goToUploadDocument: {mDocumentType:"
                    + documentType) + ";mDocumentFormat:" + uploadFormat).toString() + "}"
        )
        documentCoordinator.goToUploadDocuments()
    }

    fun selectDocumentType(documentType: DocumentType) {
        this.documentType = documentType
        // A passport forces SINGLE format and skips straight to the upload screen. Other types go
        // to confirmation and keep whatever uploadFormat was set before.
        if (documentType === DocumentType.PASSAPORTO) {
            uploadFormat = SelectionMode2.SINGLE
            goToUploadDocument()
        } else {
            documentCoordinator.goToDocumentConfirmation()
        }
    }

    fun initDocuments() {
        val documentsList: java.util.ArrayList<UploadCardModel> = java.util.ArrayList<UploadCardModel>()
        // Any earlier cards and their selections are discarded.
        if (uploadFormat === SelectionMode2.MULTI) {
            documentsList.add(UploadCardModel(false, DocumentSide.FRONTE))
            documentsList.add(UploadCardModel(false, DocumentSide.RETRO))
        } else {
            documentsList.add(UploadCardModel(false, DocumentSide.UNICO))
        }
        documents.setValue(documentsList)
    }

    fun canUseCamera(context: Context): Boolean {
        val b1: Boolean = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        // Camera use is refused when no camera exists, or when the side is UNICO for
        // CARTA_IDENTITA or PATENTE. PATENTE on FRONTE with a camera gives true; PATENTE on UNICO
        // gives false.
        val b2: Boolean =
            documentSide == DocumentSide.UNICO && (documentType === DocumentType.CARTA_IDENTITA || documentType === DocumentType.PATENTE)
        return if (!b1 || b2) false else true
    }


    fun showPermissionSettingsDialog(
        context: AppCompatActivity,
        requestedPermission: String,
        settingsLauncher: ActivityResultLauncher<Intent>
    ) {
        // debug message is built but not logged
        StringBuilder().append("openPermissionSettingsDialog: requestedPermission = ").append(
            requestedPermission
        )
        // Title and message are chosen per permission; an unrecognised permission gets an empty
        // title and message. Only confirm is handled, by opening the app settings.
        val errorDialog: WindDialog.DialogBuilder = WindDialog.DialogBuilder(
            context,
            DialogVariant.OB2,
            DialogType.DEACTIVATION,
            getPermissionPopupTitle(context, requestedPermission)
        )
            .addMessage(getPermissionPopupMessage(context, requestedPermission))
            .confirmText(context.getString(R.string.generic_continue_button))
            .cancelText(context.getString(R.string.cancel_app))
            .listener(PermissionDialogListener(settingsLauncher, context, requestedPermission))
        errorDialog.create().showDialog(context)
    }

    /**
     * A nested rather than inner class, so it holds no reference to the view model, only to the
     * launcher and activity.
     */
    class PermissionDialogListener(
        private val launcher: ActivityResultLauncher<Intent>,
        private val activity: AppCompatActivity,
        private val permission: String
    ) : OnDialogActionListener {
        override fun onConfirm(isChecked: Boolean, extra: String?) {
            // The interface's default confirm handling runs before the settings screen is
            // launched.
            super.onConfirm(isChecked, extra)
            launcher.launchAppSettings(activity, permission)
        }
    }

    fun showUploadDialog(showImageCard: Boolean) {
        documentCoordinator.showUploadDialog(showImageCard)
    }


    fun getPermissionPopupMessage(context: Context, requestedPermission: String): String {
        var message = ""
        message = when (requestedPermission) {
            Manifest.permission.CAMERA -> context.getString(R.string.upload_document_permission_popup_error_message_camera)
            // Both read permissions share one message, while write storage has its own message.
            // The title, by contrast, uses one memory title for all three storage permissions.
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES -> context.getString(
                R.string.upload_document_permission_popup_error_message_storage_read
            )

            Manifest.permission.WRITE_EXTERNAL_STORAGE -> context.getString(R.string.upload_document_permission_popup_error_message_storage_write)
            else -> ""
        }
        // debug message is built but not logged
        StringBuilder().append("retrievePermissionPopupMessage: ").append(message)
        return message
    }


    fun getPermissionPopupTitle(context: Context, requestedPermission: String): String {
        var title = ""
        title = when (requestedPermission) {
            Manifest.permission.CAMERA -> context.getString(R.string.upload_document_permission_popup_error_title_camera)
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE -> context.getString(
                R.string.upload_document_permission_popup_error_title_memory
            )

            else -> ""
        }
        // debug message is built but not logged
        StringBuilder().append("retrievePermissionPopupTitle: ").append(title)
        return title
    }

    fun onFileSelected(
        selectedFile: Uri, documentFormatType: FileFormat,
        documentSource: UploadOption
    ) {
        // A file picked while no side is set is dropped without touching any card.
        if (documentSide != null) {
            updateDocument(selectedFile, documentFormatType, documentSide!!, documentSource)
        }
    }

    fun uploadDocuments(context: Context) {
        val files: java.util.ArrayList<File> = ArrayList<File>()
        val documents1: ArrayList<UploadCardModel>? = documents.getValue()
        if (documents1 != null) {
            for (uploadCardModel: UploadCardModel in documents1) {
                val filePath: String? =
                    uploadCardModel.fileUri.getFilePath(context, UPLOAD_DIRECTORY)
                // Cards whose Uri yields no path are skipped. The repository may therefore receive
                // fewer files than cards, or an empty list.
                if (filePath != null) {
                    files.add(File(filePath))
                }
            }
        }
        // repository is the DashboardStore assigned in init.
        repository.uploadDocuments(files)
    }

    fun onUploadDismissed() {
        documentCoordinator.goToUploadDocumentHelpBottomSheet()
    }

    fun resetDocumentSource() {
        setDocumentSource(null)
    }

    /**
     * Read from the repository on each access rather than held by the view model.
     */
    val messages: MutableLiveData<Resource2<String>?>
        get() = repository.uploadResult

    companion object {
        const val TAG = "UploadDocumentViewModel"
        const val PDF_EXTENSION = "pdf"
        const val UPLOAD_DIRECTORY = "upload_document"
        /**
         * Doubled backslashes are Kotlin escapes; the regex itself is temp-doc-file-\d+\.pdf.
         */
        const val TEMP_FILE_PATTERN = "temp-doc-file-\\d+\\.pdf"
    }
}
