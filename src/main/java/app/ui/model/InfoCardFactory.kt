package app.ui.model

import it.wind.valvoNix.R
import remoteconfig.CodeMapping

/**
 * The content of an info card of the connections matrix: its title, its message (with the action a
 * tap on it runs) and its severity, which picks the icon. InfoCardKind builds the cards the matrix
 * shows.
 */
data class InfoCardFactory(
    val title: CodeMapping,
    val message: InfoMessage,
    val severity: MessageSeverity
) {

    data class InfoMessage(
        val text: CodeMapping,
        val action: TrackingDetailType = TrackingDetailType.NONE
    )

    object InfoCardKind {

        /** Suspended or ceased line. */
        fun inactive() = InfoCardFactory(
            CodeMapping(R.string.dashboard_connections_inactive_title, "HOME_LINE_INACTIVE_TITLE"),
            InfoMessage(CodeMapping(R.string.dashboard_connections_inactive_message, "HOME_LINE_INACTIVE_MESSAGE")),
            MessageSeverity.ERROR
        )

        /** Fixed line with no traffic to show. */
        fun fixedInfo() = InfoCardFactory(
            CodeMapping(R.string.dashboard_connections_fixed_info_title, "HOME_FIX_INFO_TITLE"),
            InfoMessage(CodeMapping(R.string.dashboard_connections_fixed_info_message, "HOME_FIX_INFO_MESSAGE")),
            MessageSeverity.INFO
        )

        /** Contract still in activation: the message opens the tracking detail. */
        fun inActivation() = InfoCardFactory(
            CodeMapping(R.string.TRACKING_CARD_LINEINACTIVATION, "TRACKING_CARD_LINEINACTIVATION"),
            InfoMessage(
                CodeMapping(R.string.TRACKING_CARD_SHOWALL, "TRACKING_CARD_SHOWALL"),
                TrackingDetailType.TRACKING_DETAIL
            ),
            MessageSeverity.WARNING
        )

        /** Contract activation failed: the message opens the tracking detail. */
        fun activationKo() = InfoCardFactory(
            CodeMapping(R.string.TRACKING_CARD_CONTRACT_KO, "TRACKING_CARD_CONTRACT_KO"),
            InfoMessage(
                CodeMapping(R.string.TRACKING_CARD_SHOWALL, "TRACKING_CARD_SHOWALL"),
                TrackingDetailType.TRACKING_DETAIL
            ),
            MessageSeverity.ERROR
        )
    }
}
