package it.dalvara.windmanager.model.movements

/** Kinds of rows of the debits and credits list. */
enum class TreMovementViewType {
    HEADER, SEPARATOR, VALUE, CARD, TABS
}
