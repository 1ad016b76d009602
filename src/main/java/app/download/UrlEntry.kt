/*
 * Pairs a URL with an integer position.
 */
package app.download

class UrlEntry(val url: String, val position: Int)
