/*
 * Places a flow can be entered from; ordinals follow declaration order.
 */
package entrypoint;

public enum EntryPoint {
    SCUDO,
    DEEPLINK,
    MENU
}
