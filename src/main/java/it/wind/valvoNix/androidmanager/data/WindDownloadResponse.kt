package it.wind.valvoNix.androidmanager.data

/**
 * Outcome of a download started by a WindDownloadRequest: the result reported by the download and
 * its status code.
 */
class WindDownloadResponse(val result: String, val status: Int)
