/*
 * Five file-format constants, NONE among them, with no data or behaviour.
 */
package app.documentupload;

public enum FileFormat {
    NONE,
    JPG,
    JPEG,
    PDF,
    TIFF
}
