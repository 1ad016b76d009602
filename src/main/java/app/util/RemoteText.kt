package app.util

import android.content.Context
import android.widget.TextView
import remoteconfig.CodeMapping

/** Sets the remote translation of the mapping (its local text when the remote one is missing). */
fun setRemoteText(view: TextView, context: Context, mapping: CodeMapping) {
    view.text = getHtmlBusinessMessageByWrapper(context, mapping)
}

/** The view's own form (the connections cards): no mapping leaves the text as it is. */
@JvmName("setRemoteTextOf")
fun TextView.setRemoteText(context: Context, mapping: CodeMapping?) {
    mapping?.let { setRemoteText(this, context, it) }
}
