package cyvivo.flow

/**
 * The home-modem page a CyviVoFlowParam opens: the modem flow's navigator shows the fragment of
 * each destination.
 */
enum class DeviceCustomIconType {
    DEVICES,
    INCIDENTS,
    MODEM_INFO,
    MODEM_SETTINGS,
    MODEM_SETTING_MANAGEMENT,
    OPTIMIZE_WIFI,
    OPTIMIZE_WIFI_TYP,
    SINGLE_DEVICE_DETAILS,
    SINGLE_DEVICE_EDIT,
    SINGLE_DEVICE_CUSTOM_ICON,
    WIFI_MANAGEMENT,
    WIFI_MANAGEMENT_NETWORK_EDIT_NAME,
    WIFI_MANAGEMENT_NETWORK_EDIT_PASSWORD,
    WIFI_MANAGEMENT_NETWORK_OPTIMIZE,
    WIFI_MANAGEMENT_NETWORK_REMOVE_PASSWORD
}
