package app.feedback

/**
 * What the user chose in a rating or feedback dialog, reported for tracking and for the action the
 * screen takes next.
 */
interface AnalyticsDialogListener {
    fun onPositiveAction()
    fun onNegativeAction()
    fun onNotNowAction()
    fun onDismissed()
}
