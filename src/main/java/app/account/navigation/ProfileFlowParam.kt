/*
 * Wraps a single mutable AccountAction value, named section, as a parameter object.
 */
package app.account.navigation

data class ProfileFlowParam(var section: AccountAction)
