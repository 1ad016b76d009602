package app.lineinfo

/**
 * Documents of the current line.
 */
class DocumentsResponse
