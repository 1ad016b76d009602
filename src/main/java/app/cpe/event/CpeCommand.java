/*
 * Eleven CPE command constants; several share names with CpeAction but are a separate type.
 */
package app.cpe.event;

public enum CpeCommand {
    CPE_INFO,
    CPE_DEVICE,
    CHANGE_MESH_WIFI,
    CHANGE_WIFI_ACCESS,
    FACTORY_RESET,
    REBOOT_CPE,
    TOGGLE_WIFI,
    TOGGLE_WIFI_RADIO,
    RESET_CPE_UI_PWD,
    WIFI_SPLIT_BANDS,
    OPTIMIZE_WIFI
}
