package recharge

/**
 * Category of a debit/credit event (GDPDebitsCreditsItem.eventKind): ADJ balance adjustments,
 * REC recurring charges, OS one-shot events (purchases, first usage, VAS, debt payments).
 */
enum class EventKind {
    ADJ,
    REC,
    OS
}
