/*
 * Pairs a mutable card type, defaulting to NONE, with an untyped item and an enabled flag that
 * defaults to true.
 */
package app.model4

data class SecurityCardModel(var cardType: CardType = CardType.NONE, val elementItem: Any?, var enabled: Boolean = true)
