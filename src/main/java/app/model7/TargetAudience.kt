package app.model7

/**
 * Payment method (mdp) used to restart a product.
 */
enum class TargetAudience {
    BALANCE
}
