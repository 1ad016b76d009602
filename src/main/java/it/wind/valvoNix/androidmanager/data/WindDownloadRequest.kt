package it.wind.valvoNix.androidmanager.data

/**
 * Carries only the file to download; it holds no other state.
 */
class WindDownloadRequest(val downloadableFile: DownloadableFile)
