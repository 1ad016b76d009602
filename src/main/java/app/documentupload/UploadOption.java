/*
 * Three upload-option constants carrying no values or methods.
 */
package app.documentupload;

public enum UploadOption {
    TAKE_PICTURE,
    UPLOAD_PICTURE,
    UPLOAD_FILE
}
