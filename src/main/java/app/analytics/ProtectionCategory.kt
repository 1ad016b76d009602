/*
 * Matches category strings from profile JSON to constants through each constant's value.
 */
package app.analytics

enum class ProtectionCategory(var value: String) {
    PRIVACY("privacyprotection"),
    ANTIVIRUS("networkprotection"),
    WEB_FILTER_HIGH_VERY("webprotection_high_very"),
    WEB_FILTER_HIGH_W3("webprotection_high_w3"),
    WEB_FILTER_MEDIUM("webprotection_med"),
    WEB_FILTER_LOW("webprotection_low"),
    /**
     * ProtectionProfile.categories returns this for any string that matches no other value.
     */
    NOT_A_VALID_VALUE("not_a_vald_value")
}
