/*
 * Wraps one mutable DashboardSection that defaults to NONE; @JvmOverloads also gives Java a
 * no-argument constructor.
 */
package dashboard2

internal data class DashboardFlowParam @JvmOverloads constructor(
    var section: DashboardSection = DashboardSection.NONE,
)
