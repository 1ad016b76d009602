package it.dalvara.windmanager.model.movements

/** The two periods of the debits and credits screen: this month and the previous one. */
enum class TreMovementPeriod {
    CURRENT, LAST
}
