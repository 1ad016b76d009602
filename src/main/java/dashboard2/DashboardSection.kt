package dashboard2

/**
 * Part of the dashboard to open on arrival: NONE is the plain dashboard; SECOND_LEVEL the traffic
 * detail overlay, I_SOLVE the technical reports and SHARE the shared counters.
 */
enum class DashboardSection {
    NONE,
    SECOND_LEVEL,
    I_SOLVE,
    SHARE
}
