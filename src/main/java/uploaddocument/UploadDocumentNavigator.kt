/*
 * Drives the upload document screens. Each method either replaces the activity's container with
 * one fragment or shows a dialog through the activity's fragment manager. startFlowContent opens
 * the root fragment only while in the main activity.
 */
package uploaddocument

import app.log.AppLog
import app.upload2.CameraPreviewFragment
import app.upload2.DocumentUploadChoiceFragment
import app.upload2.SelectDocumentTypeFragment
import app.upload2.UploadDocumentFragment
import app.upload2.UploadDocumentHelpBottomSheet
import app.upload2.UploadDocumentRootFragment
import navigation.BaseNavigator

class UploadDocumentNavigator : BaseNavigator() {

    private var rootFragment: UploadDocumentRootFragment? = null

    public override fun startFlowContent() {
        if (isInMainActivity) goToRootFragment()
    }

    fun goToDefaultScreen() {
        activity.replaceInContainerForced(CameraPreviewFragment.newInstance(), true)
    }

    fun goToUploadDocuments() {
        activity.replaceInContainerForced(UploadDocumentFragment.newInstance(), true)
    }

    fun goToUploadDocumentHelpBottomSheet() {
        AppLog.logWarning(TAG, "goToUploadDocumentHelpBottomSheet")
        // Uses the class name as the fragment manager tag.
        UploadDocumentHelpBottomSheet().show(activity.supportFragmentManager, UploadDocumentHelpBottomSheet::class.java.name)
    }

    fun goToDocumentConfirmation() {
        activity.replaceInContainerForced(SelectDocumentTypeFragment.newInstance(), true)
    }

    /**
     * The flag is only passed on to DocumentUploadChoiceFragment.newInstance, and the dialog's
     * runtime class name serves as its tag.
     */
    fun showUploadDialog(show: Boolean) {
        val dialog = DocumentUploadChoiceFragment.newInstance(show)
        dialog.show(activity.supportFragmentManager, dialog.javaClass.name)
    }

    // The root fragment is created once and reused
    private fun goToRootFragment() {
        if (rootFragment == null) rootFragment = UploadDocumentRootFragment.newInstance()
        // The line above always sets a value, so the assertion cannot throw.
        activity.replaceInContainerForced(rootFragment!!, true)
    }

    companion object {
        const val TAG = "UploadDocumentNavigator"
    }
}
