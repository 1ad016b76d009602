package app.model5

/**
 * Issue reported for a billing-address (quanedex) change, from its "issue" string.
 */
enum class QuanedexIssue {
    NONE,
    QUANEDEX_EMAIL_FIRST_KO,
    QUANEDEX_PAPER_FINAL_KO
}
