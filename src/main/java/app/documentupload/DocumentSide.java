/*
 * Three fixed constants for a document side, with no data or behaviour.
 */
package app.documentupload;

public enum DocumentSide {
    FRONTE,
    RETRO,
    UNICO
}
