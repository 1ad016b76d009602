/*
 * Immutable document entry: nullable name and label, both defaulting to empty, its upload source,
 * and an enabled flag that defaults to false.
 */
package app.documentupload

class DocumentInfo (val name: String? = "", val label: String? = "", val documentSource: UploadOption, val enabled: Boolean = false)
