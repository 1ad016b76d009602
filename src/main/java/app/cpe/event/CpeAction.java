/*
 * Fifteen CPE action constants in fixed declaration order; ordinal() and values() follow this
 * order, so reordering changes both.
 */
package app.cpe.event;

public enum CpeAction {
    SHOW_CPE_INFO,
    SHOW_CONNECTED_DEVICE,
    TOGGLE_WIFI,
    TOGGLE_WIFI_RADIO,
    BLOCK_DEVICE,
    RESTRICT_DEVICE,
    BOOST_DEVICE,
    CHANGE_WIFI_SSID_AND_PWD,
    CHANGE_MESH_WIFI_SSID_AND_PWD,
    SPLIT_WIFI_BANDS,
    CLEARTEXT_PASSWORD,
    RESET_CPE_UI_PWD,
    REBOOT_CPE,
    FACTORY_RESET,
    OPTIMIZE_WIFI
}
