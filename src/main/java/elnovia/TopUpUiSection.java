/*
 * Sections a top-up flow can open on, read by startFlow.
 */
package elnovia;

public enum TopUpUiSection {
    TOPUP,
    ELMELIN,
    HISTORY
}
