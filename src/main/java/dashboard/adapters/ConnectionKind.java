/*
 * Lists four connection kinds; the constants carry no extra data.
 */
package dashboard.adapters;

public enum ConnectionKind {
    HWIFI,
    MWIFI,
    LWIFI,
    PORT,
}
