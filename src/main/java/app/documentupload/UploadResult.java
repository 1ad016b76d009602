/*
 * Three upload outcomes: OK and two KO constants, for size and type.
 */
package app.documentupload;

public enum UploadResult {
    OK,
    KO_SIZE,
    KO_TYPE
}
