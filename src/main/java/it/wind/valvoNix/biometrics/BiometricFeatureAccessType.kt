package it.wind.valvoNix.biometrics

/**
 * Whether the stored credentials may be unlocked with biometrics: on every access, or not at all.
 * Kept in the preferences by name (ValvoNixPreferenceManagerImpl reads it back with valueOf).
 */
enum class BiometricFeatureAccessType {
    EVERY_ACCESS,
    NONE
}
