package phone.number

/**
 * Whether the call detector (TelvaVio) is switched on; its lowercased name is the status value of
 * the detector's analytics events.
 */
enum class TelvaVioStatus {
    ENABLED,
    DISABLED
}
