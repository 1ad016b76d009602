/*
 * Two-value block setting; name() returns the lowercase constant names as declared.
 */
package app.cpe.event;

public enum BlockAction {
    block,
    unblock
}
