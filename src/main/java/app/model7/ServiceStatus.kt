package app.model7

/**
 * Status of a service or option of the line, as the service names it ("ACTIVE", "INACTIVE", ...).
 * NONE stands for an empty status.
 */
enum class ServiceStatus {
    ACTIVE,
    INACTIVE,
    CEASED,
    IN_ACTIVATION,
    PROCESSING_REQUEST,
    NONE
}
