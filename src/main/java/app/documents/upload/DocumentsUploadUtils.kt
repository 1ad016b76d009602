/*
 * Builds the intents that let the user pick an image from the shared image store, open a document
 * through the system picker, or reach this app's page in system settings, and checks a chosen
 * content URI before upload. processUriUploadResult asks the content provider for the file size,
 * then tests the file type through its MIME type and then the size against a byte limit, returning
 * the first check that fails. isConfirmEnabled allows confirming only when every upload card holds
 * a file. All logging goes through logv at INFO level.
 */
package app.documents.upload

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.provider.Settings
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultLauncher
import app.documentupload.FileFormat
import app.documentupload.UploadCardModel
import app.documentupload.UploadResult
import app.log.AppLog

const val LOG_TAG = "DocumentsUploadUtils"
const val PDF_EXTENSION = "pdf"
const val PDF_MIME_TYPE = "application/pdf"
const val JPG_EXTENSION = "jpg"
const val JPG_MIME_TYPE = "image/jpg"
const val JPEG_EXTENSION = "jpeg"
const val JPEG_MIME_TYPE = "image/jpeg"
const val TIFF_EXTENSION = "tiff"
const val TIFF_MIME_TYPE = "image/tiff"
const val MAX_FILES = 5
/**
 * Decimal megabyte: with MAX_FILES = 5 the upload size limit works out to 5 * 1,000,000 =
 * 5,000,000 bytes.
 */
const val MEGABYTE = 1000000

/**
 * Each launch extension builds its intent and hands it to this launcher, so the result arrives in
 * the callback the launcher was registered with.
 */
fun ActivityResultLauncher<Intent>.launchPickImage() {
    val intent = buildPickImageIntent()

    launch(intent)
}

/**
 * neededPermission is passed into the builder's channelId parameter, so it is sent as
 * EXTRA_CHANNEL_ID on Android O and later.
 */
fun ActivityResultLauncher<Intent>.launchAppSettings(
    context: Context,
    neededPermission: String
) {
    val intent = buildAppSettingsIntent(context, neededPermission)

    launch(intent)
}

fun ActivityResultLauncher<Intent>.launchOpenDocument() {
    val intent = buildOpenDocumentIntent()

    launch(intent)
}

/**
 * ACTION_PICK on the external images collection shows only the shared image store; the MIME list
 * from getExtraMimeTypes is not applied to this intent.
 */
private fun buildPickImageIntent(): Intent = Intent(
    Intent.ACTION_PICK,
    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
)

private fun buildAppSettingsIntent(
    activity: Context,
    channelId: String?
): Intent {
    val packageName = activity.packageName
    return Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // A "package:" URI with this app's package name selects this app's details page in system
        // settings.
        data = Uri.fromParts("package", packageName, null)

        // The two extras are added only from API 26 (O), the level these Settings constants belong
        // to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Applicazione relativa
            putExtra(Settings.EXTRA_APP_PACKAGE, packageName)

            // Canale requisito permesso
            putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
        }
    }
}

private fun buildOpenDocumentIntent(): Intent {
    // With imgOnly false the allowed list holds PDF as well as the three image types.
    val imgOnly = false
    val mimeTypes = getExtraMimeTypes(imgOnly)
    return Intent().apply {
        action = Intent.ACTION_OPEN_DOCUMENT
        addCategory(Intent.CATEGORY_OPENABLE)
        // Tipo generico; i tipi ammessi sono in EXTRA_MIME_TYPES
        type = "*/*"
        putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
    }
}

/**
 * Returns a new array on each call: the jpg, jpeg and tiff MIME types, with PDF added last when
 * imgOnly is false, so the size logged is 3 or 4.
 */
fun getExtraMimeTypes(imgOnly: Boolean): Array<String> {
    val types = if (imgOnly) {
        arrayOf(
            JPG_MIME_TYPE,
            JPEG_MIME_TYPE,
            TIFF_MIME_TYPE
        )
    } else {
        arrayOf(
            JPG_MIME_TYPE,
            JPEG_MIME_TYPE,
            TIFF_MIME_TYPE,
            PDF_MIME_TYPE
        )
    }

    val size = types.size
    logv(LOG_TAG) {
        "getExtraMimeTypesAllowed: size = $size"
    }

    return types
}

/**
 * Starts from OK, so a null cursor or one with no rows returns OK without any type or size check.
 */
fun processUriUploadResult(
    context: Context,
    uri: Uri
): UploadResult {

    var size = 0L
    var uploadResult = UploadResult.OK

    context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            // OpenableColumns.SIZE is the byte count the provider reports for the file.
            val sizeIndex: Int = cursor.getColumnIndex(OpenableColumns.SIZE)
            size = cursor.getLong(sizeIndex)

            // Type is checked before size, so a file failing both reports KO_TYPE.
            if (!isFileExtensionSuitable(context, uri)) {
                uploadResult = UploadResult.KO_TYPE
            } else if (!isFileSizeSuitable(size)) {
                uploadResult = UploadResult.KO_SIZE
            }
        }
    }

    logv(LOG_TAG) {
        "processUriUploadResult: $uploadResult"
    }

    return uploadResult
}

/**
 * True only for a non-empty list whose cards all have a uri other than Uri.EMPTY. An empty or null
 * list gives false.
 */
fun isConfirmEnabled(list: ArrayList<UploadCardModel>?): Boolean {
    var canGoOn = false
    if (!list.isNullOrEmpty()) {
        canGoOn = true
        // Stops at the first card whose uri is Uri.EMPTY, which is enough to return false.
        for (i in list.indices) {
            if (list[i].fileUri == Uri.EMPTY) {
                canGoOn = false
                break
            }
        }
    }

    logv(LOG_TAG) {
        "updateConfirmButton: canGoOn = $canGoOn"
    }

    return canGoOn
}

/**
 * Turns the provider's MIME type into an extension with MimeTypeMap; a null type or an unmapped
 * one gives "", which falls to NONE. Example: "application/pdf" maps to "pdf" and so to
 * FileFormat.PDF.
 */
fun retrieveUriMimeType(context: Context, uri: Uri): FileFormat {
    val extension = MimeTypeMap
        .getSingleton()
        .getExtensionFromMimeType(context.contentResolver.getType(uri)) ?: ""

    logv(LOG_TAG) {
        "retrieveUriMimeType: ${extension}"
    }

    // Only these four extensions are accepted; any other, such as "png", gives NONE and makes
    // isFileExtensionSuitable false.
    return when (extension) {
        JPG_EXTENSION -> FileFormat.JPG
        JPEG_EXTENSION -> FileFormat.JPEG
        TIFF_EXTENSION -> FileFormat.TIFF
        PDF_EXTENSION -> FileFormat.PDF
        else        -> FileFormat.NONE
    }
}

fun isFileExtensionSuitable(context: Context, uri: Uri): Boolean {
    val uploadSuitable = (retrieveUriMimeType(
        context,
        uri
    ) != FileFormat.NONE)

    logv(LOG_TAG) {
        "isFileExtensionSuitable: $uploadSuitable"
    }

    return uploadSuitable
}

fun isFileSizeSuitable(size: Long): Boolean {
    val maxSizeBytes = getMaxSizeBytes(MAX_FILES)
    // Strict less-than, so a file of exactly 5,000,000 bytes is rejected with KO_SIZE while
    // 4,999,999 bytes passes.
    val uploadSuitable = size < maxSizeBytes

    logv(LOG_TAG) {
        "isFileSizeSuitable: size = $size, maxSize = $maxSizeBytes"
    }

    logv(LOG_TAG) {
        "isFileSizeSuitable: $uploadSuitable"
    }

    return uploadSuitable
}

/**
 * Int product of MEGABYTE and maxMB; 5 gives 5,000,000.
 */
private fun getMaxSizeBytes(maxMB: Int = MAX_FILES): Int = MEGABYTE * maxMB

/**
 * Verbose log of this file; the message is built only when it is logged.
 */
private inline fun logv(tag: String, message: () -> String) {
    AppLog.log(AppLog.LogLevel.INFO, tag, message())
}
