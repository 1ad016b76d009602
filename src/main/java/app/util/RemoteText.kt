package app.util

import android.content.Context
import android.widget.TextView
import remoteconfig.CodeMapping

/** Sets the remote translation of the mapping (its local text when the remote one is missing). */
fun setRemoteText(view: TextView, context: Context, mapping: CodeMapping) {
    view.text = getHtmlBusinessMessageByWrapper(context, mapping)
}
