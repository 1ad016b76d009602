/*
 * Shows a feedback dialog about one line and turns its buttons into calls on two optional
 * listeners that are set after construction. The action listener is installed in the constructor,
 * but it reads the listener fields only when a button is pressed, so the setters may be called at
 * any time before the user acts. The texts are filled in onCreate, and onDismiss reports the
 * dismissal.
 */
package app.feedback

import android.content.DialogInterface
import app.dialog.WindDialog
import app.model2.Line
import it.wind.valvoNix.R

/**
 * Offers to tell support what does not work on the given line. Writing to support runs the
 * feedback callback after the positive action; refusing and the store link are only reported to
 * the analytics listener, which decides what to open.
 */
class FeedbackDialog @JvmOverloads constructor(private val line: Line? = null) : WindDialog() {

    private var analyticsListener: AnalyticsDialogListener? = null
    private var feedbackListener: ActionCallback? = null

    init {
        // Confirm reports the positive action before it runs the feedback callback. A listener
        // that was never set is skipped.
        listener = object : OnDialogActionListener {
            override fun onConfirm(checkBox: Boolean, editTextValue: String?) {
                analyticsListener?.onPositiveAction()
                feedbackListener?.execute()
            }

            override fun onCancel(checkBox: Boolean, editTextValue: String?) {
                analyticsListener?.onNegativeAction()
            }

            override fun onLinkClicked(checkBox: Boolean, editTextValue: String?) {
                analyticsListener?.onNotNowAction()
            }

            // Closing from the icon calls neither listener.
            override fun onClose(checkBox: Boolean, editTextValue: String?) {
            }

            override fun onItemSelected(selected: Any?) {
            }
        }
    }

    fun setAnalyticsListener(listener: AnalyticsDialogListener) {
        analyticsListener = listener
    }

    fun setFeedbackListener(listener: ActionCallback) {
        feedbackListener = listener
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        // The alias wins unless it is blank. For example, alias "  " with id "X" gives "X".
        // Without a line, the message gets an empty string.
        val number = line?.let { if (it.alias.isNotBlank()) it.alias else it.id } ?: ""
        title = context.getString(R.string.feedback_dialog_title)
        messages?.clear()
        messages?.add(context.getString(R.string.feedback_dialog_message, number))
        confirmText = context.getString(R.string.feedback_dialog_positive)
        cancelText = context.getString(R.string.feedback_dialog_negative)
        linkText = context.getString(R.string.feedback_dialog_store)
        showCloseIcon = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        analyticsListener?.onDismissed()
    }
}
