/*
 * Describes a downloadable file by name, extension, description, URL and optional key-value
 * parameters.
 */
package app.download


class DownloadableFile(
    val name: String,
    val extension: String,
    val description: String,
    val url: String,
    val parameters: List<Pair<String, String>>?
) {
    /**
     * Leaves parameters null, not empty.
     */
    constructor(name: String, extension: String, description: String, url: String) :
            this(name, extension, description, url, null)
}
