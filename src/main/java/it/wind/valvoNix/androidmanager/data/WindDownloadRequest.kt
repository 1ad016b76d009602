/*
 * Wraps one DownloadableFile as the payload of a download request.
 */
package it.wind.valvoNix.androidmanager.data

import app.download.DownloadableFile

class WindDownloadRequest(val downloadableFile: DownloadableFile)
