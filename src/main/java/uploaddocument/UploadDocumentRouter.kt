/*
 * Presents the upload document flow as a BaseFlow. Every navigation call is passed unchanged to
 * the injected navigator, which getNavigator also returns.
 */
package uploaddocument

import flow.BaseFlow

class UploadDocumentRouter(private val navigator: UploadDocumentNavigator) : BaseFlow() {

    override fun getNavigator(): UploadDocumentNavigator = navigator

    fun goToDefaultScreen() = navigator.goToDefaultScreen()

    fun goToUploadDocuments() = navigator.goToUploadDocuments()

    fun goToUploadDocumentHelpBottomSheet() = navigator.goToUploadDocumentHelpBottomSheet()

    fun goToDocumentConfirmation() = navigator.goToDocumentConfirmation()

    fun showUploadDialog(show: Boolean) = navigator.showUploadDialog(show)
}
