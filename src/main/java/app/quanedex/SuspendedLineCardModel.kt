/*
 * Holds a card's description, icon value and IssueType, compared by value.
 */
package app.quanedex

data class SuspendedLineCardModel(
    val description: String,
    val icon: Int,
    val genericRowModelType: IssueType
)
