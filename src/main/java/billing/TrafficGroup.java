package billing;

/**
 * Zone a traffic allowance belongs to ("group" of an insight): national, to and in other
 * countries, and the Swiss variants. The dashboard lists the zones in this order.
 */
public enum TrafficGroup {
    NONE,
    NATIONAL,
    INTERNATIONAL,
    ROAMING,
    INTERNATIONAL_CH,
    ROAMING_CH
}
