package app.cpe.event;

/**
 * Six Wi-Fi security settings, including OPEN and combined modes such as WPA2_WPA3.
 */
public enum WifiSecurity {
    WPA,
    WPA_WPA2,
    WPA2,
    WPA2_WPA3,
    WPA3,
    OPEN
}
