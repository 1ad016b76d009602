/*
 * Drives the spam detector screens from the hosting activity. Starting a flow puts a
 * SpamDetectorFragment into the main container, built with a DetectorFlowParam when one is
 * supplied. The other methods open a confirmation dialog or bottom sheets over it, each shown on
 * the activity's supportFragmentManager and tagged with a class name. The success popup takes its
 * body text from the report action.
 */
package app.entrypoint

import app.base.FlowParam
import app.dialog.WindDialog
import app.detector.ui.DetectorNumberReportSheet
import app.detector.ui.DetectorServiceInfoSheet
import app.detector.ui.SpamDetectorFragment
import app.launch.BusinessMessage
import app.main.injection.ActionListener
import app.main.injection.InfoBottomSheetDialog
import app.util.getBusinessMessage
import it.wind.valvoNix.R
import navigation.BaseNavigator
import phone.number.ReportNumberAction

class SpamDetectorNavigator  : BaseNavigator(){

    /**
     * Outside the main activity this does nothing. Inside it, a new fragment with no parameter
     * replaces the container content.
     */
    override fun startFlowContent() {
        if(isInMainActivity) {
            activity.replaceInContainerForced(SpamDetectorFragment.newInstance(), true)
        }
    }

    override fun startFlow(flowParam: FlowParam<*>) {
        // This is a safe cast: a value of any other type, or null, gives null, and the fragment is
        // then built without a parameter.
        val flowParamFragment = flowParam.value as? DetectorFlowParam
        if (isInMainActivity) {
            (if (flowParamFragment != null) {
                SpamDetectorFragment.newInstance(flowParamFragment)
            } else  SpamDetectorFragment.newInstance()
            ).also {
                activity.replaceInContainerForced(it, true)
            }
        }
    }

    /**
     * ADD and REM each pass their own key and string resource to getBusinessMessage. A null or any
     * other action falls back to the removal text, read straight from resources.
     */
    fun getPopupText(reportNumberAction: ReportNumberAction?) = when (reportNumberAction) {
        ReportNumberAction.ADD -> getBusinessMessage(activity, "RPO_BOTTOMSHEET_ALERT_MESSAGE_SEGNALA", R.string.spam_detector_success_popup_text)
        ReportNumberAction.REM -> getBusinessMessage(activity, "RPO_BOTTOMSHEET_ALERT_MESSAGE_RIMUOVI", R.string.spam_detector_success_popup_text_remove)
        else -> activity.getString(R.string.spam_detector_success_popup_text_remove)
    }

    /**
     * The title comes from its own key. The body is chosen by getPopupText, so a null action shows
     * the removal text.
     */
    fun showSpamPopup(reportNumberAction: ReportNumberAction?){
        WindDialog.DialogBuilder(activity, WindDialog.DialogVariant.OB2,
            WindDialog.DialogType.CONFIRM,
            getBusinessMessage(activity, "RPO_BOTTOMSHEET_ALERT_TITLE", R.string.spam_detector_success_popup_title)
        )
            .addMessage(getPopupText(reportNumberAction))
            .confirmTextRes(R.string.generic_ok).create().showDialog(activity)
    }

    fun showReportNumberDialog(reportNumberAction : ReportNumberAction){
        DetectorNumberReportSheet.newInstance(reportNumberAction)
            .also {
                it.show(activity.supportFragmentManager, it.javaClass.name)
            }
    }

    fun showPopupDialog(title : BusinessMessage,
                       body: BusinessMessage,
                       bodyExtra: BusinessMessage?,
                       topBody: BusinessMessage,
                       footer: BusinessMessage?){
        DetectorServiceInfoSheet.newInstance(title,
            body,
            bodyExtra,
            topBody,
            footer)
            .also { it.show(activity.supportFragmentManager, DetectorServiceInfoSheet::class.java.name) }
    }

    fun showAlertDialog(title : BusinessMessage?,
                       body: BusinessMessage?,
                       footer: BusinessMessage?,
                       listener: ActionListener? = null) {
        // title and body are declared nullable but are asserted with !!, so callers must pass both
        // non-null or a NullPointerException is thrown here. footer and listener may be null.
        InfoBottomSheetDialog.newInstance(title!!,
            body!!, footer, listener)
            .also { it.show(activity.supportFragmentManager, InfoBottomSheetDialog::class.java.name) }
    }

}
