/*
 * Declares two account action constants, one for deleting an account and one for registering an
 * account.
 */
package app.account.navigation;

public enum AccountAction {

  DELETE_ACCOUNT,
  REGISTER_ACCOUNT
}
