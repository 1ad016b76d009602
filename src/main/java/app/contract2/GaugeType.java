/*
 * Names the three gauge kinds a caller can choose among.
 */
package app.contract2;

public enum GaugeType {
    TRAFFIC_GAUGE,
    SECURITY_PRO_GAUGE,
    DETECTOR_GAUGE
}
