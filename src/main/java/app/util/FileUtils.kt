package app.util

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.log.AppLog
import utils.NetworkUtils
import java.io.File
import java.io.IOException
import java.io.OutputStream

const val CONTENT_SCHEME = "content"
const val FILE_SCHEME = "file"
const val IMAGE_TYPE = "image"
const val VIDEO_TYPE = "video"
const val AUDIO_TYPE = "audio"
const val DOCUMENT_TYPE = "document"
const val DOWNLOADS_URI = "content://downloads/public_downloads"
const val RAW_PREFIX = "raw:"
const val LOG_TAG = "FileExtensions"
const val MEDIA_ID_PATTERN = "^ms[df]:.*"

// Prefix used to name files stored in the app's cache directory for copied document URIs
const val TEMP_FILE_PREFIX = "temp-doc-file"

/**
 * Delete files that matches file name regex pattern.
 * Note: does not delete folders or sub-folders inside the given [this].
 */
fun File.deleteMatchingFiles(regex: Regex) {
    if (!this.exists() && !this.isDirectory) return
    // For a path that is not a directory, listFiles() returns null, so nothing is deleted.
    this.listFiles()?.forEach {
        // contains() matches the pattern anywhere in the name, not the whole name.
        if (!it.isDirectory && it.name.contains(regex)) {
            it.delete()
            // This line is logged whether or not delete() succeeded.
            AppLog.logWarning(LOG_TAG, "deleted: ${it.name}")
        }
    }
}

/**
 * Copies the content of the Uri into a file inside the given cache directory.
 * @param context from which this method is being called
 * @return the copied file, null otherwise
 */
fun Uri.copyUriToCache(context: Context, cacheDirectory: String): File? {
    return try {
        val mimeType = context.contentResolver.getType(this) ?: return null
        // For example, "image/png" splits into ["image", "png"], so the extension is "png".
        val extensions = mimeType.takeIf { it.length > 1 }?.split("/") ?: return null
        val extension = extensions[1]
        val cachePath = File(context.cacheDir, cacheDirectory)
        if (!cachePath.exists()) {
            // mkdir() creates only this last level under cacheDir.
            cachePath.mkdir()
        }
        // For example, temp-doc-file-<millis>.png. The timestamp keeps successive copies apart.
        val file =
            File(cachePath, "$TEMP_FILE_PREFIX-${System.currentTimeMillis()}.$extension")
        // If the resolver gives no stream, the file is never opened and null is returned.
        context.contentResolver.openInputStream(this)?.use { inputStream ->
            file.outputStream().use { outputStream ->
                val buf = ByteArray(4096)
                while (true) {
                    val readCount = inputStream.read(buf)
                    // read() returns -1 at end of stream. Each chunk holds at most 4096 bytes.
                    if (readCount == -1) break
                    outputStream.write(buf, 0, readCount)
                }
                outputStream.flush()
            }
        } ?: return null
        file
    } catch (e: IOException) {
        AppLog.logWarning(LOG_TAG, "copyFileToCache exception")
        e.printStackTrace()
        null
    }
}

/**
 * Provides the path that represents the file inside the external storage
 */
private fun Uri.getExternalStoragePath(context: Context, cacheDirectory: String): String? {
    // With scoped storage (Android 10 on), the document is copied into the cache and the copy's path is
    // returned.
    return if (NetworkUtils.isWritePermissionNotRequired()) {
        val file = this.copyUriToCache(context, cacheDirectory)
        file?.absolutePath
    } else {
        val docId = DocumentsContract.getDocumentId(this)
        // For example, "primary:DCIM/a.jpg" gives "<external storage>/DCIM/a.jpg". The volume name
        // is dropped.
        val split = docId.split(Regex(":")).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (split.count() > 1)
            "${Environment.getExternalStorageDirectory()}/${split[1]}"
        else null
    }
}

/**
 * Provides the path that represents the file inside the downloads document
 */
private fun Uri.getDownloadsPath(context: Context, cacheDirectory: String): String? {
    val docId = DocumentsContract.getDocumentId(this)
    // Ids starting with "raw:", "msd:" or "msf:" are not numeric downloads ids, so the content is
    // copied instead.
    return if (docId.startsWith("raw:") || docId.contains(Regex(MEDIA_ID_PATTERN))) {
        this.copyUriToCache(context, cacheDirectory)?.absolutePath
    } else {
        try {
            val contentUri = ContentUris.withAppendedId(
                Uri.parse(DOWNLOADS_URI),
                docId.toLong()
            )
            contentUri.getDataColumn(context, null, null)
                ?: this.copyUriToCache(context, cacheDirectory)?.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}

/**
 * @return ContentValues ready to be used for a new images
 */
private fun buildImageValues(extension: String): ContentValues {
    return ContentValues().apply {
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, hence the division.
        put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
    }
}

/**
 * Provides the path that represents the file inside the media document
 */
private fun Uri.getMediaPath(context: Context, cacheDirectory: String): String? {
    val docId = DocumentsContract.getDocumentId(this)
    // For example, "image:37" selects _id=37 in the image collection.
    val parts = docId.split(Regex(":"))
    val split = parts.dropLastWhile { it.isEmpty() }.toTypedArray()
    return if (parts.isNotEmpty()) {
        //A document is copied into the local cache instead of being looked up in the media store
        if (split.firstOrNull() == DOCUMENT_TYPE) {
            this.copyUriToCache(context, cacheDirectory)?.absolutePath
        } else {
            // For an unrecognised type, the original uri is queried with the same selection.
            var contentUri = this
            val selection = "_id=?"
            val selectionArgs = arrayOf(split[1])
            when (split.firstOrNull()) {
                VIDEO_TYPE -> {
                    contentUri =
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
                IMAGE_TYPE -> {
                    contentUri =
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                AUDIO_TYPE -> {
                    contentUri =
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
            }
            contentUri.getDataColumn(context, selection, selectionArgs)
                ?: this.copyUriToCache(context, cacheDirectory)?.absolutePath
        }
    } else null
}

/**
 * Extract the file path from the uri
 * @return path of absolute file, if the file is located on a external storage, or the path
 * of a copy located in the cache otherwise
 */
fun Uri.getFilePath(context: Context, cacheDirectory: String): String? {
    AppLog.logWarning(LOG_TAG, "input -> uri:$this, cache dir:$cacheDirectory")
    // Non-document URIs, and document URIs from other authorities, fall through to a cache copy.
    if (DocumentsContract.isDocumentUri(context, this)) {
        when {
            this.isExternalStorageDocument() -> {
                return this.getExternalStoragePath(context, cacheDirectory).also {
                    AppLog.logWarning(LOG_TAG, "external storage -> $it")
                }
            }
            this.isDownloadsDocument() -> {
                return this.getDownloadsPath(context, cacheDirectory).also {
                    AppLog.logWarning(LOG_TAG, "download -> $it")
                }
            }
            this.isMediaDocument() -> {
                return this.getMediaPath(context, cacheDirectory).also {
                    AppLog.logWarning(LOG_TAG, "media -> $it")
                }
            }
        }
    }
    return this.copyUriToCache(context, cacheDirectory)?.absolutePath.also {
        AppLog.logWarning(LOG_TAG, "default -> $it")
    }
}

/**
 * @return true if the URI comes from the downloads document, false otherwise
 */
fun Uri.isDownloadsDocument(): Boolean {
    return "com.android.providers.downloads.documents" == this.authority
}

/**
 * @return true if the URI comes from the external storage document, false otherwise
 */
fun Uri.isExternalStorageDocument(): Boolean {
    return "com.android.externalstorage.documents" == this.authority
}

/**
 * @return true if the URI comes from the media document, false otherwise
 */
fun Uri.isMediaDocument(): Boolean {
    return "com.android.providers.media.documents" == this.authority
}

private fun Uri.getDataColumn(
    context: Context,
    selection: String?,
    selectionArgs: Array<String>?
): String? {
    when (this.scheme) {
        CONTENT_SCHEME -> {
            // Only _data holds a path; where it is empty (scoped storage) null is returned.
            listOf("_data").forEach { columnName ->
                try {
                    val projection = arrayOf(columnName)
                    context.contentResolver.query(
                        this,
                        projection,
                        selection,
                        selectionArgs,
                        null
                    )?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            val columnIndex = cursor.getColumnIndexOrThrow(columnName)
                            val path = cursor.getString(columnIndex)
                            // A null or empty value gives null.
                            if (path.isNullOrEmpty()) return@forEach
                            return path
                        }
                    }
                } catch (e: Exception) {
                    // A failure is logged and null is returned.
                    AppLog.logWarning(LOG_TAG, "queryFilePath exception")
                    e.printStackTrace()
                }
            }
        }
        // file URIs return their path without any query.
        FILE_SCHEME -> return this.path
    }
    return null
}

fun Bitmap.saveToGallery(context: Context, folderName: String, extension: String): Uri? {
    val uri: Uri?

    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        // Above Q, the image is inserted as pending under Pictures/<folderName>, written, then
        // marked not pending.
        val values = buildImageValues(extension).apply {
            put(
                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/" + folderName
            )
            put(MediaStore.Images.ImageColumns.IS_PENDING, true)
        }
        uri = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )

        uri?.let {
            compressBitmap(context.contentResolver.openOutputStream(it))
            // IS_PENDING is cleared whatever compressBitmap returns.
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, false)
            context.contentResolver.update(uri, values, null, null)

        }
    } else {
        // On Q and below, folderName and extension are unused and the title is the current millis.
        val path = MediaStore.Images.Media.insertImage(
            context.contentResolver,
            this,
            System.currentTimeMillis().toString(),
            null
        )
        uri = path?.let { Uri.parse(it) }
    }

    return uri
}

/**
 * The stream is closed after writing. A null stream gives null.
 */
private fun Bitmap.compressBitmap(out: OutputStream?): Boolean? = out?.use {
    // PNG is lossless, so the quality value of 100 has no effect.
    this.compress(Bitmap.CompressFormat.PNG, 100, it)
}
