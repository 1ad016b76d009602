package app.ui.model

import remoteconfig.CodeMapping

/**
 * The button card of the connections matrix: the option a tap starts and the button's text (read
 * back as codeMapping).
 */
data class AddGigaInfo(
    val option: AddGigaOption,
    val text: CodeMapping
) {
    val codeMapping: CodeMapping
        get() = text
}
