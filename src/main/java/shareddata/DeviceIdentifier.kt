package shareddata

/**
 * Status of a child line in a data-sharing family ("status" of the shared-data answer).
 */
enum class DeviceIdentifier {
    PENDING,
    ACTIVATION_REQUESTED,
    ACTIVATING,
    ACTIVE,
    DEACTIVATION_REQUESTED,
    DEACTIVATING,
    INACTIVE,
    EXPIRED
}
