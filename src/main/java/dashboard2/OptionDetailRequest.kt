package dashboard2

import app.model7.Option

/** Asks the dashboard to open the detail of an option (only its code and name need be set). */
data class OptionDetailRequest(val option: Option)
