/*
 * Shorthand equality checks on TicketCategory, used by the chat list adapter to branch per
 * category.
 */
package app.model6

fun TicketCategory.isArchived(): Boolean {
    return this == TicketCategory.ARCHIVED
}

fun TicketCategory.isIa(): Boolean {
    return this == TicketCategory.IA
}

fun TicketCategory.isOperator(): Boolean {
    return this == TicketCategory.OPERATOR
}

fun TicketCategory.isThematic(): Boolean {
    return this == TicketCategory.THEMATIC
}
