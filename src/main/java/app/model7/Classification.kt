package app.model7

/**
 * Classification of an option, from its classification string; empty means NESSUNA.
 */
enum class Classification {
    NESSUNA
}
