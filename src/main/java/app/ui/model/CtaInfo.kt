package app.ui.model

import remoteconfig.CodeMapping

/**
 * A call-to-action card of the connections matrix: its label, its icon and the hub section a tap
 * opens (read back as codeMapping and section).
 */
data class CtaInfo(
    val label: CodeMapping,
    val iconRes: Int,
    val ctaType: HubSection
) {
    val codeMapping: CodeMapping
        get() = label

    val section: HubSection
        get() = ctaType
}
