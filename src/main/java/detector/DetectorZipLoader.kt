/*
 * Downloads the detector archive, unpacks it and parses its single JSON file into detector
 * entries. loadEntries runs the sequence in order. It empties both working directories, then
 * writes the zip inside the detector directory. Next it extracts into the unzip directory with a
 * password joined from several providers and parses the result with Gson. Finally it deletes both
 * directories whatever the outcome. Download, extraction and cleanup each catch their own errors
 * and record them, so a failure shows up to the caller only as a null result.
 */
package detector

import android.content.Context
import app.base.BaseBottomSheetFragment
import app.root.BaseDialogFragment2
import base.KeyPartProvider
import app.biometric.ConstantStrings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.di2.DaggerManager
import app.dialog.getCategoryName
import it.wind.dalvara.helpers.debug.DalvaRaLoggingException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import app.log.CrashLogger
import model.DetectorEntry
import net.lingala.zip4j.ZipFile
import app.textkeys.StringProvider

class DetectorZipLoader {

    companion object FileHelper {

        /**
         * Leaves an existing directory with no plain files in it. Subdirectories are kept, a
         * missing directory is created, and a plain file at the path is replaced by a directory.
         * Errors are recorded, not thrown.
         */
        fun cleanDirectory(path: String) {
            try {
                val file = File(path)
                if (file.exists() && file.isDirectory) {
                    val files = file.listFiles()
                    files?.forEach { f ->
                        if (!f.isDirectory) {
                            "cleaning file ${f.name}".info()
                            f.delete()
                        }
                    }
                } else if (!file.exists()) {
                    file.mkdir()
                } else {
                    if (!file.isDirectory) {
                        file.delete()
                        file.mkdir()
                    }
                }
            } catch (t: Throwable) {
                CrashLogger.recordThrowable(t)
                "error cleaning directory $path".info()
            }
        }

        fun getUnzipPath(context: Context) = context.filesDir.absolutePath + "/detectorunzip"

        fun getDetectorPath(context: Context) = context.filesDir.absolutePath + "/detector"

        /**
         * The zip sits inside the detector directory, so cleaning that directory also removes a
         * previous download.
         */
        fun getZipPath(context: Context) = context.filesDir.absolutePath + "/detector/data.zip"

        /**
         * Writes the response body to path. A non-success HTTP code, an I/O error or a null body
         * is only recorded, so the caller finds out about a failed download only when reading the
         * zip.
         */
        fun downloadRemoteFile(path: String, forceRemote: Boolean = false) {
            try {
                "downloadRemoteFile $path".info()
                val api = DaggerManager.getInstance().sessionComponentHolder.repositoryComponent
                // forceRemote picks the forced download call. A null call means nothing is
                // written.
                val call = if (!forceRemote) api.downloadDetectorZip() else api.downloadDetectorZipForced()
                call?.let { c ->
                    val response = c.execute()
                    if (response.isSuccessful) {
                        response.body()?.let { body ->
                            var input: InputStream? = null
                            try {
                                input = body.byteStream()
                                FileOutputStream(path).use { output ->
                                    input.copyTo(output)
                                    output.flush()
                                    output.close()
                                }
                            } catch (t: Throwable) {
                                CrashLogger.recordThrowable(t)
                                "cannot save file ${t.message}".info()
                            } finally {
                                // Closed here because use only closes the output stream.
                                input?.close()
                            }
                        }
                    } else {
                        CrashLogger.recordThrowable(DalvaRaLoggingException("download_zip_error_${response.code()}"))
                    }
                }
            } catch (t: Throwable) {
                CrashLogger.recordThrowable(t)
                "cannot download file ${t.message}".info()
            }
        }

        /**
         * Returns the parsed entries. It returns null when extraction throws, when the unzip
         * directory does not hold exactly one entry, or when the JSON gives no items.
         */
        fun readDownloadedZip(unzipPath: String, zipPath: String): List<DetectorEntry>? {
            try {
                val startTime = System.currentTimeMillis()
                val zipFile = File(zipPath)
                val zip = ZipFile(
                    zipFile, (BaseDialogFragment2.passwordStart() + getCategoryName()
                            + ConstantStrings.getCopyrightYear()
                            + BaseBottomSheetFragment.passwordEnd()).toCharArray()
                )
                // A wrong password or a damaged or missing archive throws here, and the outer
                // catch turns that into null.
                zip.extractAll(unzipPath)

                val folder = File(unzipPath)
                var newFile: File? = null

                if (folder.exists() && folder.isDirectory) {
                    val files = folder.listFiles()
                    // Exactly one extracted entry is expected. A null listing, zero entries or
                    // several entries are each recorded with their own tag and leave newFile null.
                    if (files?.size == 1) {
                        newFile = files[0]
                        "----> file ${newFile.name} ".info()
                    } else {
                        if (files == null) {
                            CrashLogger.recordThrowable(DalvaRaLoggingException("readDownloadedZip_listFiles_null"))
                        } else {
                            CrashLogger.recordThrowable(DalvaRaLoggingException("readDownloadedZip_listFiles_diff_1"))
                        }
                    }
                }
                // This only records the case; the let below then skips parsing, and the method
                // returns null.
                newFile ?: CrashLogger.recordThrowable(DalvaRaLoggingException("readDownloadedZip_newfile_null"))

                newFile?.let { file ->
                    val inputStream = FileInputStream(file)
                    val reader = InputStreamReader(inputStream, "UTF-8")
                    val listType = object : TypeToken<List<DetectorEntry>>() {}.type
                    // use closes the reader and the file stream after parsing. Gson yields null
                    // for an empty file, which the next check handles.
                    val items: List<DetectorEntry>? = reader.use { Gson().fromJson<List<DetectorEntry>>(it, listType) }
                    "read ${items?.size} data in = ${System.currentTimeMillis() - startTime} millis".info()
                    // An empty list is treated like a missing one: it is recorded and null is
                    // returned.
                    if (!items.isNullOrEmpty()) {
                        return items
                    }
                    CrashLogger.recordThrowable(DalvaRaLoggingException("readDownloadedZip_no_entries"))
                }
                return null
            } catch (t: Throwable) {
                CrashLogger.recordThrowable(t)
                return null
            }
        }

        fun getKeyBytes() = (KeyPartProvider.keyStart() + BaseBottomSheetFragment.keyPart() + StringProvider.getKey() + ConstantStrings.getLabel()).toByteArray(Charsets.UTF_8)

        /**
         * Runs clean, download and read in that order and returns null if any step fails. Both
         * directories are removed in the finally block even on success, so only the parsed list
         * outlives the call.
         */
        fun loadEntries(context: Context, remoteVersion: String, forceRemote: Boolean = false): List<DetectorEntry>? {

            val detectorZipFolderPath = getDetectorPath(context)
            val zipFolderPath = getUnzipPath(context)
            var res: List<DetectorEntry>? = null
            try {
                "zipFolderPath = $detectorZipFolderPath".info()
                // Cleaning first stops a stale zip or old extracted file from being read as this
                // version's data. It also matters because readDownloadedZip needs exactly one file
                // in the unzip directory.
                cleanDirectory(detectorZipFolderPath)
                cleanDirectory(zipFolderPath)
                val zipPath = getZipPath(context)
                downloadRemoteFile(zipPath, forceRemote)
                res = readDownloadedZip(zipFolderPath, zipPath)
                if (res.isNullOrEmpty()) {
                    CrashLogger.recordThrowable(DalvaRaLoggingException("r_zip_entry_null_$remoteVersion" + "_${forceRemote}"))
                }
            } catch (t: Throwable) {
                CrashLogger.recordThrowable(t)
            } finally {
                "deleting folders $detectorZipFolderPath and $zipFolderPath".info()
                scheduleDelete(detectorZipFolderPath)
                scheduleDelete(zipFolderPath)
            }
            return res
        }

        /**
         * Falls back to deleteOnExit when the recursive delete reports failure. Errors are
         * recorded, not thrown.
         */
        fun scheduleDelete(path: String) {
            try {
                val file = File(path)
                if (!file.deleteRecursively()) {
                    file.deleteOnExit()
                }
            } catch (t: Throwable) {
                CrashLogger.recordThrowable(t)
                "error cleaning directory $path".info()
            }
        }
    }
}
