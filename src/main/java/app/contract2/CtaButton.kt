/*
 * Mutable button label paired with a CtaType value.
 */
package app.contract2

import it.wind.dalvara.flows.dashboard.dashboardflow.model.DashboardCta.CtaType

class CtaButton(
    var buttonLabel: String,
    var buttonCta: CtaType,
) {
}
