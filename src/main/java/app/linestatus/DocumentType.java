/*
 * Two document kinds; reordering them changes each ordinal() value.
 */
package app.linestatus;

public enum DocumentType {
    E_CONTO,
    TRAFFIC_DETAIL
}
