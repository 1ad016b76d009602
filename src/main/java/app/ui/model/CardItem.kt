package app.ui.model

/**
 * One card of the connections matrix: its kind (which layout and view holder show it) and the
 * object it shows (the line, a CtaInfo, an AddGigaInfo, an InfoCardFactory, a ToggleState), none for
 * the cards that show fixed content. The view holders read that object as payload or as model.
 */
data class CardItem(
    val type: CardType,
    val payload: Any? = null
) {
    val model: Any?
        get() = payload
}
