/*
 * Extension functions that drive the dialogs of a MultiServiceFragment through its view model,
 * which holds the shared state: the selected line, pending and push flags, and agreement data. The
 * rating dialog leads, when it is dismissed, to the feedback dialog for the same line. The
 * agreements flow runs from checkAgreementsForLine to observeCheckAgreements; an error response
 * moves it to observeContractAgreements, and a non-empty result reaches showAgreementsDialog. Each
 * observer is bound to the view lifecycle owner and is removed before being added again, so
 * repeated calls do not stack observers. Plain helpers format line numbers and map banner actions
 * to contract items.
 */
package app.multiservice

import android.Manifest
import android.os.Build
import app.base.PermissionChecker
import app.base.requestPostNotifications
import app.contract2.ContractItem
import app.contract2.NavigationTarget
import app.dialog.WindDialog
import app.feedback.ActionCallback
import app.feedback.AnalyticsDialogListener
import app.feedback.DialogButton
import app.feedback.DialogCallback
import app.feedback.FeedbackDialog
import app.feedback.MultiServiceFragment
import app.feedback.RatingDialog
import app.log.AppLog
import app.model2.Line
import app.model2.PrivacyAgreementGroup
import app.nextbest.BannerContentFragment as BannerContent
import app.nextbest.NextBestAction
import app.offers3.Banner
import app.ui.model.LineStatus
import app.util.getBusinessMessage
import app.util.getTrimmedLine
import app.util.getViewLifecycleOwnerOrNull
import app.util.hasPrimaryFlag
import app.util.isResponseError
import it.wind.valvoNix.R
import zenbetec.ZenbeTecDialog

/**
 * Log tag for the warnings written from the catch blocks below.
 */
const val TAG = "MultiServiceFragmentExtension"

/**
 * Inserted into mobile line ids by formatLineNumber.
 */
const val SEPARATOR = " "

const val GROUP_SIZE = 3

/** The fragment's view model, under the name these helpers use. */
private val MultiServiceFragment.mViewModel get() = viewModel

/**
 * Shows the push dialog if the line is valid and the dialog requirements are met.
 */
fun MultiServiceFragment.showPushDialog(line: Line?) {
    // A null line does nothing at all; the pending dialog is not cleared either.
    if (line == null) return
    // The pending dialog is cleared before the show check, so it is cleared even when the dialog
    // is then refused.
    mViewModel.clearPendingDialog()
    if (!mViewModel.canShowPushDialog()) return
    // The selected line is set only when the dialog will be shown; checkAgreementsForLine reads it
    // later.
    mViewModel.setSelectedLine(line)
    // Maps each button to its view model handler; any other DialogButton value is ignored.
    val callback = object : DialogCallback {
        override fun onButtonClick(clickTypology: DialogButton) {
            when (clickTypology) {
                DialogButton.POSITIVE -> mViewModel.onPositiveClick()
                DialogButton.NEGATIVE -> mViewModel.onNegativeClick()
                DialogButton.NOT_NOW -> mViewModel.onNotNowClick()
                else -> { /* no-op */ }
            }
        }

        override fun onCancel() {
            mViewModel.onDialogCancel()
        }

        // Chains the feedback dialog for the same line once the rating dialog is dismissed.
        override fun onDismiss() {
            showLineAgreementDialog(line)
        }
    }
    // Each action is tracked first and then opens its target using the fragment context, which may
    // be null here.
    val listener = object : AnalyticsDialogListener {
        override fun onPositiveAction() {
            mViewModel.trackDialogAction()
            mViewModel.openRatingStore(line, context)
        }

        override fun onNegativeAction() {
            mViewModel.trackDialogAction()
            mViewModel.openRatingSupport(line, context)
        }

        override fun onNotNowAction() {
            mViewModel.trackDialogAction()
            mViewModel.openRatingApp(line, context)
        }

        override fun onDismissed() {
            mViewModel.markDialogDismissed(line)
        }
    }
    RatingDialog.factory.create(callback, listener).showDialog(archBaseActivity)
}

/**
 * if the device is >= Tiramisu (API level 33), request POST_NOTIFICATIONS permission
 * when needed and allowed to do so.
 */
fun MultiServiceFragment.requestNotificationPermission() {
    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices return here.
    if (Build.VERSION.SDK_INT < 33) return
    // When the permission is already granted, nothing is requested, whatever the view model says.
    if (PermissionChecker.hasPermissions(archBaseActivity, Manifest.permission.POST_NOTIFICATIONS)) return
    if (mViewModel.isPermissionRequired()) {
        requestPostNotifications(permissionLauncher)
    }
}

/**
 * Builds a [WindDialog] matching the provided [LineStatus].
 * Returns null when the fragment has no context.
 */
fun MultiServiceFragment.buildStatusDialog(type: LineStatus): WindDialog? {
    // Without a context, null is returned before any navigation target is set.
    val context = context ?: return null
    val popupMessage = mViewModel.getCurrentContract().gracePeriod?.messageAlt
    // With messageAlt null or "", only the submission text is used; with a message M, the remote
    // template is formatted with M and the submission text is appended.
    val gracePeriodMessage = if (popupMessage.isNullOrEmpty()) {
        getString(R.string.dashboard_connections_dialog_grace_period_submission)
    } else {
        val gracePeriodRemoteMessage = getString(R.string.dashboard_connections_dialog_grace_period_remote)
        String.format(gracePeriodRemoteMessage, popupMessage) +
            getString(R.string.dashboard_connections_dialog_grace_period_submission)
    }

    // As a when expression with no else branch, it must be exhaustive, so these three branches
    // cover every LineStatus.
    return when (type) {
        // Each branch records its navigation target as soon as the dialog is built, even if the
        // dialog is never shown.
        LineStatus.SUSPENDED -> {
            mViewModel.setNavigationTarget(NavigationTarget.WARNING_SUSPENDED)
            WindDialog.DialogBuilder(
                context,
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.ERROR,
                getString(R.string.offer_suspended_text)
            )
                .addMessage(gracePeriodMessage)
                .confirmText(getBusinessMessage(context, "HOME_TOPUP", R.string.dashboard_connections_cta_recharge))
                .cancelTextRes(R.string.generic_cancel)
                .listener(object : WindDialog.OnDialogActionListener {
                    // Confirm calls the fragment's onBack; cancel has no action beyond the
                    // builder's default.
                    override fun onConfirm(isChecked: Boolean, editTextValue: String) = onBack()
                })
                .create()
        }

        LineStatus.GRACE_PERIOD -> {
            mViewModel.setNavigationTarget(NavigationTarget.WARNING_GRACE_PERIOD)
            WindDialog.DialogBuilder(
                context,
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.WARNING,
                getString(R.string.generic_status_grace_period)
            )
                .addMessage(gracePeriodMessage)
                .confirmText(getBusinessMessage(context, "HOME_TOPUP", R.string.dashboard_connections_cta_recharge))
                .cancelTextRes(R.string.generic_cancel)
                .listener(object : WindDialog.OnDialogActionListener {
                    override fun onConfirm(isChecked: Boolean, editTextValue: String) = onBack()
                })
                .create()
        }

        // The power period dialog ignores gracePeriodMessage, shows the view model's message or an
        // empty string, and offers only OK with no listener.
        LineStatus.POWER_PERIOD -> {
            mViewModel.setNavigationTarget(NavigationTarget.WARNING_POWER_PERIOD)
            WindDialog.DialogBuilder(
                context,
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.INFO,
                getString(R.string.generic_detail)
            )
                .addMessage(
                    mViewModel.getPowerPeriod()?.message.orEmpty(),
                )
                .confirmTextRes(R.string.generic_ok)
                .create()
        }
    }
}

/**
 * when necessary, observes the check agreements live data from the view model
 * and shows the contract agreements if the check response is an error.
 */
private fun MultiServiceFragment.observeCheckAgreements() {
    // Any exception is logged and swallowed, so a failed check never reaches the caller.
    try {
        // With no view lifecycle owner, the request is not even made.
        getViewLifecycleOwnerOrNull()?.let { lifecycleOwner ->
            mViewModel.requestCheckAgreements()
            // Old observers are dropped before observing, so a second call does not leave two
            // handlers for one response.
            mViewModel.checkContractAgreements.also { liveData ->
                liveData.removeObservers(lifecycleOwner)
                liveData.observe(lifecycleOwner) { resource ->
                    resource?.run {
                        if (resource.isResponseError()) {
                            observeContractAgreements()
                        }
                        liveData.removeObservers(lifecycleOwner)
                    }
                }
            }
        }
    } catch (e: Exception) {
        AppLog.logWarning(TAG, "checkAgreementsRequest exception:$e")
    }
}

/**
 * Checks if the agreements dialog should be performed for the given line
 */
fun MultiServiceFragment.checkAgreementsForLine(line: Line) {
    // lines flagged as not mobile are skipped; mobile lines are skipped too when the check
    // is pending or the selected line has the primary flag
    if (line.isNotMobile() ||
        (line.isMobile && !(!mViewModel.isCheckPending() && !mViewModel.getSelectedLine().hasPrimaryFlag()))
    ) {
        // A line for which both isNotMobile() and isMobile are false is not caught by either test
        // and goes on to the check.
        return
    }
    // Observation starts only when the view model says agreements should be checked.
    if (mViewModel.shouldCheckAgreements()) observeCheckAgreements()
}

internal fun formatLineNumber(line: Line?): String {
    var lineNumber = line.getTrimmedLine()
    lineNumber = when {
        line == null -> ""
        // Falls back to the id when the trimmed number is blank or just repeats the id.
        lineNumber.isBlank() || (lineNumber == line.id) -> {
            if (line.isMobile && line.id.length > 3) {
                // For a mobile id "3471234567", a space goes after the third character, giving
                // "347 1234567"; ids of three characters or fewer are kept as they are.
                StringBuilder(line.id).insert(3, SEPARATOR).toString()
            } else {
                line.id
            }
        }
        else -> lineNumber
    }
    return lineNumber
}

/**
 * A null list gives an empty list; otherwise each action becomes one banner item, in the same
 * order.
 */
internal fun mapToItems(list: List<NextBestAction<BannerContent>>?): List<ContractItem> =
        list?.map { ContractItem(Banner.fromNextBest(it)) } ?: emptyList()

/**
 * when necessary, observes the contract agreements live data from the view model,
 * removing its previous observers and requesting the call to the corresponding API.
 */
private fun MultiServiceFragment.observeContractAgreements() {
    try {
        getViewLifecycleOwnerOrNull()?.let { lifecycleOwner ->
            mViewModel.contractAgreements.also { liveData ->
                liveData.removeObservers(lifecycleOwner)
                // The observer is added before the load is started, so the loaded result is
                // delivered to it.
                liveData.observe(lifecycleOwner) { resource ->
                    resource?.data?.agreementGroups?.let {
                        if (it.isNotEmpty()) showAgreementsDialog(it)
                    }
                }
                mViewModel.loadContractAgreements()
            }
        }
    } catch (e: Exception) {
        AppLog.logWarning(TAG, "onAgreementsRequest exception:$e")
    }
}

/**
 * builds and shows the dialog with interaction to track each of his actions
 */
private fun MultiServiceFragment.showLineAgreementDialog(line: Line) {
    // The line is selected for agreement before the listeners are attached and the dialog is
    // shown.
    FeedbackDialog(line).also { dialog ->
        mViewModel.selectLineForAgreement(line)
        dialog.setAnalyticsListener(object : AnalyticsDialogListener {
            // The positive action does nothing here; negative opens feedback mail and not-now
            // opens the store.
            override fun onPositiveAction() { //no_op
            }

            override fun onNegativeAction() {
                mViewModel.openFeedbackMail(line, context)
            }

            override fun onNotNowAction() {
                mViewModel.openFeedbackStore(line, context)
            }

            override fun onDismissed() { //no-op
            }
        })

        dialog.setFeedbackListener(object : ActionCallback {
            override fun execute() {
                // Completing the feedback clears the view model's push state.
                mViewModel.clearPushState()
            }
        })

        dialog.showDialog(archBaseActivity)
    }
}

/**
 * Displays a dialog with a list of agreements that need to be accepted or refused;
 * [list] is filtered through the view model first
 */
private fun MultiServiceFragment.showAgreementsDialog(list: List<PrivacyAgreementGroup>) = try {
    // Agreement state is cleared before filtering, even when no dialog follows.
    mViewModel.clearAgreementsState()
    // filter the received agreements
    val filteredGroups = mViewModel.filterAgreements(list)
    // A null or empty filtered result only writes a log line, and no dialog is shown.
    if (!filteredGroups.isNullOrEmpty()) {
        AppLog.logWarning("PUSH_AGR", "devo mostrare la dialog con i consensi: $filteredGroups")
        // The dialog is shown on the child fragment manager, tagged with its class name.
        val zenbeTecDialog = ZenbeTecDialog.newInstance(filteredGroups)
        // show the dialog
        zenbeTecDialog.show(childFragmentManager, ZenbeTecDialog::class.java.name)
    } else {
        AppLog.logWarning("PUSH_AGR", "NON devo mostrare la dialog; tutti i consensi in target sono stati accettati")
    }
} catch (e: Exception) {
    // Exceptions are only logged; the function returns Unit either way.
    AppLog.logWarning(TAG, "processAgreements exception:$e")
}
