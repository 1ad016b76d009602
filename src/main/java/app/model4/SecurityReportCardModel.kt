/*
 * Pairs a mutable chart card type, defaulting to NONE, with an untyped item.
 */
package app.model4

data class SecurityReportCardModel(var cardType: ChartCardType = ChartCardType.NONE, val elementItem: Any?)
