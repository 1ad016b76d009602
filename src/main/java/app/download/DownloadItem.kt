/*
 * Wraps a single DownloadableFile as an item.
 */
package app.download

class DownloadItem(val downloadableFile: DownloadableFile)
