/*
 * Base class that tags every gauge model with a fixed GaugeType.
 */
package app.contract2

open class GaugeBase (val gaugeType: GaugeType)
