/*
 * Mutable upload-card state for one document side; the source starts null, the file Uri.EMPTY and
 * the format NONE until they are assigned.
 */
package app.documentupload

import android.net.Uri

data class UploadCardModel(var isSelected: Boolean, val documentSide: DocumentSide, var documentSource: UploadOption? = null,
                           var fileUri: Uri = Uri.EMPTY, var documentFormat: FileFormat = FileFormat.NONE)
