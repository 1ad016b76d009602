/*
 * Declares six constants with no fields or methods; their ordinals follow declaration order.
 */
package app.category;

public enum BundleAction {
  RENEW,
  DEACTIVATE,
  SHARE,
  VIEW_BONUS,
  VIEW_DATA,
  EDIT
}
