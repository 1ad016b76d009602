/*
 * Three selection-mode constants, NONE, SINGLE and MULTI, carrying no data.
 */
package app.documentupload;

public enum SelectionMode2 {
    NONE,
    SINGLE,
    MULTI
}
