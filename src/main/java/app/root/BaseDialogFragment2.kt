package app.root

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's own dialogs shown over a screen (the modem image viewer, the landline web
 * page): a plain [DialogFragment] the dialogs extend for their style, views and dismissal.
 */
abstract class BaseDialogFragment2 : DialogFragment() {

    companion object {
        // First part of the spam-call detector's archive password (DetectorZipLoader). It is not in
        // the source tree and is not rebuilt here: it adds nothing.
        @JvmStatic
        fun passwordStart(): String = ""
    }
}
