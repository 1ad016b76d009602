/*
 * Shows a rating dialog whose buttons are wired only by Factory.create. That method stores both
 * listeners and installs an action listener that reports each button first to the callback and
 * then to the analytics listener. The texts are filled in onCreate, and onDismiss reports the
 * dismissal to both stored listeners.
 */
package app.feedback

import android.content.DialogInterface
import app.dialog.WindDialog
import it.wind.valvoNix.R

/**
 * Asks the user to rate the app. Confirming, refusing and postponing each reach the callback (as
 * POSITIVE, NEGATIVE and NOT_NOW) and then the analytics listener; the screen that shows the
 * dialog decides what follows (the store page, support or nothing).
 */
class RatingDialog : WindDialog() {

    private var callback: DialogCallback? = null
    private var analyticsListener: AnalyticsDialogListener? = null

    class Factory {
        fun create(callback: DialogCallback, listener: AnalyticsDialogListener): RatingDialog =
            RatingDialog().also { dialog ->
                dialog.callback = callback
                dialog.analyticsListener = listener
                // The handlers use create's parameters rather than the fields, so they never see
                // null. A dialog built with the plain constructor gets no action listener from
                // this class.
                dialog.listener = object : OnDialogActionListener {
                    override fun onConfirm(checkBox: Boolean, editTextValue: String?) {
                        callback.onButtonClick(DialogButton.POSITIVE)
                        listener.onPositiveAction()
                    }

                    override fun onCancel(checkBox: Boolean, editTextValue: String?) {
                        callback.onButtonClick(DialogButton.NEGATIVE)
                        listener.onNegativeAction()
                    }

                    override fun onLinkClicked(checkBox: Boolean, editTextValue: String?) {
                        callback.onButtonClick(DialogButton.NOT_NOW)
                        listener.onNotNowAction()
                    }

                    // The close icon reaches only the callback's onCancel; the analytics listener
                    // gets no call for it.
                    override fun onClose(checkBox: Boolean, editTextValue: String?) {
                        callback.onCancel()
                    }

                    override fun onItemSelected(selected: Any?) {
                    }
                }
            }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        title = context.getString(R.string.rating_dialog_title)
        messages?.clear()
        messages?.add(context.getString(R.string.rating_dialog_message))
        confirmText = context.getString(R.string.rating_dialog_positive)
        cancelText = context.getString(R.string.rating_dialog_negative)
        linkText = context.getString(R.string.rating_dialog_not_now)
        showCloseIcon = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback is called first, then analytics. Both are null-checked because only the
        // factory sets them.
        callback?.onDismiss()
        analyticsListener?.onDismissed()
    }

    companion object {
        /**
         * This is exposed as a plain static field, so Java callers write
         * RatingDialog.factory.create(...). All callers share one Factory instance.
         */
        @JvmField
        val factory = Factory()
    }
}
