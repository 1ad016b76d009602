/*
 * Four categories a ticket can be placed in; the constants carry no extra data.
 */
package app.model6;

public enum  TicketCategory {

    IA,
    OPERATOR,
    ARCHIVED,
    THEMATIC
}
