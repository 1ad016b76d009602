package app.ui.model

import it.wind.valvoNix.R

/** The icon of an info card, from its severity. */
object InfoCardIcons {

    fun iconFor(card: InfoCardFactory): Int = when (card.severity) {
        MessageSeverity.INFO -> R.drawable.ic_info_black_icon
        MessageSeverity.WARNING -> R.drawable.ic_alert_icon
        MessageSeverity.ERROR -> R.drawable.ic_alert_red
    }
}
