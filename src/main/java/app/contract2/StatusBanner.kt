/*
 * Mutable banner with status, texts, button label and enabled flag, built as a DETECTOR_GAUGE
 * GaugeBase.
 */
package app.contract2

import it.wind.valvoNix.windmanager.model.dashboard.Status

class StatusBanner(
    var status: Status,
    var buttonLabel: String,
    var title: String,
    var text: String,
    var enabled: Boolean,
): GaugeBase(GaugeType.DETECTOR_GAUGE) {
}
