/*
 * Lets the user attach a picture or file to each document side card, upload them, and handle the
 * server's answer. The view model drives the flow. Its document source LiveData sends picture and
 * file choices through the storage permission check to a picker, and every other choice through
 * the camera permission check. Picked URIs are checked here and handed back through
 * onFileSelected. The documents LiveData refreshes the adapter, progress bar and next button, and
 * the messages LiveData turns the upload response into a dialog, a timeout error or a generic
 * error. Deleting a card clears it, and for camera shots also removes the image from the media
 * store.
 */
package app.upload2

import android.app.Activity
import android.app.RecoverableSecurityException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import app.base.getStoragePermission
import app.base.isCameraPermissionGranted
import app.base.isReadStorageGranted
import app.base.launchCameraPermissions
import app.base.requestStoragePermission
import app.dashboard.DashboardViewModelFactory
import app.di2.DaggerManager
import app.dialog.WindDialog
import app.documents.upload.isConfirmEnabled
import app.documents.upload.launchOpenDocument
import app.documents.upload.launchPickImage
import app.documents.upload.processUriUploadResult
import app.documents.upload.retrieveUriMimeType
import app.documentupload.DocumentSide
import app.documentupload.FileFormat
import app.documentupload.SelectionMode2
import app.documentupload.UploadCardModel
import app.documentupload.UploadOption
import app.documentupload.UploadResult
import app.header.HeaderConfig
import app.main.MainViewModel
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.upload.UploadDocumentAdapter
import app.uploaddocument.UploadDocumentViewModel
import app.uploaddocument2.UploadDocumentViewModelFactory
import app.util.hasZeroCodes
import app.util.setEnabledAndAlpha as setEnabledWithAlpha
import analytics.UsageLabels
import firebase.Failure
import firebase.Resource2 as Resource
import firebase.Success
import it.wind.valvoNix.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * onCreate reads the lateinit viewModel, so onAttachInit must already have assigned it by then,
 * and injectDependencies2 must have filled the factories that onAttachInit uses.
 */
class UploadDocumentFragment : BaseFragment2() {

    companion object {
        const val TAG = "UploadDocumentFragment"

        @JvmStatic
        fun newInstance(): UploadDocumentFragment {
            val fragment = UploadDocumentFragment()

            return fragment
        }
    }

    /**
     * Filled by injectDependencies2 and used only in onAttachInit to build viewModel.
     */
    @Inject
    lateinit var viewModelFactory: UploadDocumentViewModelFactory
    private lateinit var viewModel: UploadDocumentViewModel

    private lateinit var progressBar: ProgressBar
    private lateinit var progressTitle: TextView
    private lateinit var nextButton: Button
    private lateinit var title: TextView
    private lateinit var adapter: UploadDocumentAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var cardTitle: TextView
    private lateinit var helpRootView: View

    /**
     * Filled by injectDependencies2 and used only in onAttachInit to build mainViewModel, which
     * here only toggles the progress indicator.
     */
    @Inject
    lateinit var mainViewModelFactory: DashboardViewModelFactory
    private lateinit var mainViewModel: MainViewModel
    /**
     * These three labels go to trackUploadResult alongside the OK/KO code, so analytics tell a
     * fresh update, an already updated document and a server failure apart.
     */
    private val alreadyUpdatedMessage = "Already Updated"
    private val updatedMessage = "Updated"
    private val serverErrorMessage = "Server Error"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the documents LiveData may already hold cards when
        // observeViewModel attaches in onViewCreated.
        viewModel.initDocuments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
                R.layout.upload_document_fragment,
                container, false
        )
    }

    /**
     * The launchers are field initializers because the Activity Result API requires registration
     * before the fragment reaches CREATED. The intent sender result, used for media deletion
     * consent, is only logged.
     */
    private val intentSenderLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { activityResult -> onIntentSenderResult(activityResult) }
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted -> onStoragePermissionResult(isGranted) }
    private val pictureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult -> onPictureResult(activityResult) }
    private val fileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult -> onFileResult(activityResult) }
    private val multiplePermissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { perms -> onPermissionsResult(perms) }
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult -> onSettingsResult(activityResult) }

    override fun onResume() {
        super.onResume()
        viewModel.setHeader(HeaderConfig.Builder()
                .withBackTitleOnly(getString(R.string.back_app))
                .withoutWill()
                .withoutMenu()
                .build())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every launcher registered above is unregistered here; launching any of them after this
        // point is not possible.
        fileLauncher.unregister()
        pictureLauncher.unregister()
        permissionLauncher.unregister()
        multiplePermissionsLauncher.unregister()
        intentSenderLauncher.unregister()
        settingsLauncher.unregister()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // adapter is lateinit and created in initViews, so this relies on onViewCreated having run
        // for the current view.
        adapter.closeRenderer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        initViews()
        observeViewModel()
    }

    private fun observeViewModel() {
        // A null source is skipped. Picture and file choices go through the storage permission
        // path, and any other option, such as TAKE_PICTURE, goes through the camera permission
        // path.
        viewModel.currentDocumentSource.observe(viewLifecycleOwner) { uploadOption: UploadOption? ->
            if (uploadOption == null) {
                return@observe
            }
            Log.d(TAG, "getDocumentSource onChange: $uploadOption")

            when (uploadOption) {
                UploadOption.UPLOAD_PICTURE,
                UploadOption.UPLOAD_FILE -> {
                    pickDocument(uploadOption)
                }
                else -> {
                    startUploadIfPermitted()
                }
            }
        }
        // The adapter and progress bar update only for a non-null list. Hiding the progress
        // indicator and recomputing the button state run even when the value is null.
        viewModel.documents.observe(viewLifecycleOwner) { documents ->
            if (documents != null) {
                adapter.updateItems(documents)
                updateProgress(documents)
            }
            mainViewModel.showProgress(false,"javaClass")

            // When isConfirmEnabled approves the cards, the button is enabled and the title
            // switches to the selection title; otherwise it is disabled and shows the upload
            // title.
            val valid = isConfirmEnabled(documents)
            nextButton.setEnabledWithAlpha(valid)

            if (valid) {
                progressTitle.text = getString(R.string.upload_document_upload_selection_title)
            } else {
                progressTitle.text = getString(R.string.upload_document_upload_document_title)
            }
        }

        // clean messages livedata from observers
        viewModel.messages.removeObservers(viewLifecycleOwner)

        // Each observer registration replays the current value, so a message already posted is
        // handled again when the view is recreated.
        viewModel.messages.observe(viewLifecycleOwner) { resource: Resource<String>? ->
            if (resource == null) {
                return@observe
            }

            // Temporary files in the cache directory are cleared on every non-null message,
            // whether it is a success or a failure.
            val cacheDirPath = requireContext().cacheDir.absolutePath
            viewModel.clearTempFiles(cacheDirPath)

            if (resource is Success) {
                val message = resource.data
                if (message != null) {
                    // Only the exact payload "OK" counts as success. Any other successful payload
                    // is tracked as a server error and offers a retry. A null payload shows
                    // nothing, though temp files were already cleared.
                    when (message) {
                        "OK" -> {
                            viewModel.trackUploadResult(UsageLabels.ResultCode.OK, updatedMessage)
                            showUploadSuccessDialog()
                        }
                        else -> {
                            viewModel.trackUploadResult(UsageLabels.ResultCode.KO, serverErrorMessage)
                            showUploadFailDialog()
                        }
                    }
                }
            } else if (resource is Failure<*>) {
                // Both values read the same error code, so the log line prints it twice.
                val httpCode = resource.error?.code
                val statusCode = resource.error?.code

                Log.d(TAG, "uploadDocument: windserviceerror - httpCode = " + httpCode
                        + ", statusCode = " + statusCode)

                // handle specific generic error cases
                if (resource.error?.errorCodes?.contains("CH_DOCUMENT_CHECK_KO_NOT_FOUND") == true) {
                    // A failure carrying this error code is still tracked as OK: the document
                    // needed no update, and the user is sent to the already-updated dialog.
                    viewModel.trackUploadResult(UsageLabels.ResultCode.OK, alreadyUpdatedMessage)
                    showAlreadyUpdatedDialog()
                } else if (hasZeroCodes(resource.error)) {
                    viewModel.trackUploadResult(UsageLabels.ResultCode.KO, serverErrorMessage)
                    viewModel.showUploadTimeoutError(archActivity)
                } else {
                    // Every other failure is tracked as KO, and the whole resource is handed to
                    // postError for display.
                    viewModel.trackUploadResult(UsageLabels.ResultCode.KO, serverErrorMessage)
                    viewModel.postError(context, resource)
                }
            }
        }
    }

    private fun initViews() {
        // 50 is the starting level. updateProgress resets to it and adds per-card steps on top.
        progressBar.setProgress(50)
        progressTitle.text = getString(R.string.upload_document_upload_document_title)
        cardTitle.text = getString(R.string.come_caricare)
        helpRootView.setOnClickListener { view: View -> onHelpClick(view) }
        nextButton.setEnabledWithAlpha(false)
        nextButton.setOnClickListener { view: View? -> onNextButtonClick(view) }

        // Side taps store the side and open the upload dialog, and delete taps ask for
        // confirmation first. The adapter reports both through this listener.
        adapter = UploadDocumentAdapter(requireContext(), object: UploadDocumentAdapter.DocumentActionListener {
            override fun onSideClicked(documentSide: DocumentSide) {
                onDocumentSideSelected(documentSide)
            }

            override fun onDeleteRequested(uploadCard: UploadCardModel) {
                showDeleteConfirmation(uploadCard)
            }
        })
        recyclerView.adapter = adapter
    }

    private fun showUploadSuccessDialog() {
        val dialog = WindDialog.DialogBuilder(
                archActivity, WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.CONFIRM_DARK_GREEN,
                getString(R.string.upload_document_upload_success_titolo)
        )
                .addMessage(getString(R.string.upload_document_upload_success_descrizione))
                .confirmTextRes(R.string.generic_ok)
                .listener(object : WindDialog.OnDialogActionListener {
                    override fun onConfirm(isConfirmed: Boolean, editTextValue: String) {
                        // Success leaves the flow for the dashboard.
                        viewModel.navigateTo(RootCoordinator.Route.DASHBOARD)
                    }
                }).create()

        dialog.showDialog(archActivity)
    }

    private fun showUploadFailDialog() {
        val dialog = WindDialog.DialogBuilder(
                archActivity, WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.WARNING,
                getString(R.string.upload_document_upload_fail_titolo)
        )
                .addMessage(getString(R.string.upload_document_upload_fail_descrizione))
                .confirmTextRes(R.string.generic_riprova)
                .cancelTextRes(R.string.generic_exit)
                .listener(object : WindDialog.OnDialogActionListener {
                    override fun onConfirm(isConfirmed: Boolean, editTextValue: String) {
                        // Retry resends the same documents through uploadDocuments, and the new
                        // answer arrives again on the messages LiveData.
                        openDocumentSelection()
                    }

                    override fun onCancel(isCancelled: Boolean, editTextValue: String?) {
                        // Exit abandons the upload and returns to the dashboard.
                        viewModel.navigateTo(RootCoordinator.Route.DASHBOARD)
                    }
                }).create()

        dialog.showDialog(archActivity)
    }

    /**
     * Show already updated dialog
     */
    private fun showAlreadyUpdatedDialog() {
        // Shown when the server reports the document-not-found check code; confirming goes to the
        // dashboard.
        val dialog = WindDialog.DialogBuilder(
            archActivity,
            WindDialog.DialogVariant.OB2,
            WindDialog.DialogType.CONFIRM_DARK_GREEN_EMPTY,
            getString(R.string.documento_aggiornato_titolo)
        )
            .addMessage(getString(R.string.documento_aggiornato_descrizione))
            .confirmTextRes(R.string.generic_understood)
            .listener(object : WindDialog.OnDialogActionListener {
                override fun onConfirm(isConfirmed: Boolean, editTextValue: String) {
                    viewModel.navigateTo(RootCoordinator.Route.DASHBOARD)
                }
            })
            .create()
        dialog.showDialog(archActivity)
    }

    /**
     * Delete confirmation in response to a delete click action (it asks to confirm to perform the real delete action)
     */
    private fun showDeleteConfirmation(uploadCard: UploadCardModel) {
        // Falls back to archActivity when the fragment is detached, so the builder always gets a
        // context.
        val safeContext = safeContext

        val dialogBuilder = WindDialog.DialogBuilder(
                safeContext,
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.WARNING,
                getString(R.string.upload_document_delete_confirmation_popup_title)
        )
                .addMessageRes(R.string.upload_document_delete_confirmation_popup_message)
                .confirmText(safeContext.getString(R.string.upload_document_delete_confirmation_popup_confirm_btn))
                .cancelText(safeContext.getString(R.string.cancel_app))
                .listener(DeleteConfirmListener(uploadCard, this@UploadDocumentFragment))

        val dialog = dialogBuilder.create()
        dialog.showDialog(archActivity)
    }

    private val safeContext: Context
        get() = context ?: archActivity

    private fun pickDocument(choice: UploadOption) {
        // When permission is missing, the source is not reset, because onStoragePermissionResult
        // reads currentDocumentSource again to know which picker to open.
        if (isReadStorageGranted(archActivity)) {
            launchDocumentPicker(choice)
        } else {
            requestStoragePermission()
        }
    }

    private fun launchDocumentPicker(choice: UploadOption) {
        when (choice) {
            UploadOption.UPLOAD_PICTURE -> {
                // launchPickImage and launchOpenDocument start the pickers on these launchers, so
                // results come back in onPictureResult and onFileResult.
                pictureLauncher.launchPickImage()
            }
            UploadOption.UPLOAD_FILE -> {
                fileLauncher.launchOpenDocument()
            }
            else -> {
            }
        }
        // The source is reset after launching, and also for options with no picker, so the same
        // choice can be made again later.
        viewModel.resetDocumentSource()
    }

    private fun onHelpClick(view: View?) {
        // Tapping the help area only forwards to the view model's onUploadDismissed.
        viewModel.onUploadDismissed()
    }

    private fun onNextButtonClick(view: View?) {
        openDocumentSelection()
    }

    private fun openDocumentSelection() {
        // The result of this upload is not returned here; it arrives through the messages LiveData
        // observed in observeViewModel.
        viewModel.uploadDocuments(requireContext())
    }

    private fun updateProgress(documents: ArrayList<UploadCardModel>) {
        // Example: in SINGLE mode one filled card gives 50 + 50 = 100. In any other mode two
        // filled cards give 50 + 25 + 25 = 100, and one gives 75.
        progressBar.setProgress(50)
        for (uploadCardModel in documents) {
            // Uri.EMPTY marks an empty card; delete sets it, and pickers returning no URI also
            // fall back to it.
            if (uploadCardModel.fileUri != Uri.EMPTY) {
                progressBar.progress += if ((viewModel.uploadFormat == SelectionMode2.SINGLE)) 50 else 25
            }
        }
    }

    private fun bindViews(view: View) {
        progressBar = view.findViewById(R.id.determinate_progress_bar)
        progressTitle = view.findViewById(R.id.progress_bar_title)
        nextButton = view.findViewById(R.id.next_button)
        helpRootView = view.findViewById(R.id.help_root_view)
        cardTitle = view.findViewById(R.id.card_title)
        title = view.findViewById(it.wind.valvoNix.R.id.title)
        recyclerView = view.findViewById(R.id.recycler)
        // The list is laid out vertically with the default LinearLayoutManager orientation.
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun onAttachInit() {
        super.onAttachInit()
        // Both providers use this fragment as owner, so each view model is scoped to this fragment
        // and not shared with the activity.
        viewModel = ViewModelProvider(this, viewModelFactory).get(UploadDocumentViewModel::class.java)
        mainViewModel = ViewModelProvider(this, mainViewModelFactory).get(MainViewModel::class.java)
    }

    private fun onDocumentSideSelected(documentSide: DocumentSide) {
        // The side is stored on the view model before the upload dialog opens, and canUseCamera's
        // answer is passed to showUploadDialog.
        viewModel.documentSide = documentSide
        viewModel.showUploadDialog(viewModel.canUseCamera(safeContext))
    }

    private fun onIntentSenderResult(activityResult: ActivityResult) {
        // The consent dialog's outcome is only logged; the card was already cleared before
        // deletion began.
        Log.d(TAG, "onIntentSenderResult: resultCode = " + activityResult.resultCode)
    }

    private fun onSettingsResult(activityResult: ActivityResult) {
        Log.d(TAG, "onSettingsResult: resultCode = " + activityResult.resultCode)
    }

    /**
     * Requests the camera related permissions through the multiple permissions launcher.
     */
    private fun requestMediaPermissions() {
        launchCameraPermissions(multiplePermissionsLauncher)
    }

    /**
     * Requests the storage permission through the single permission launcher.
     */
    private fun requestStoragePermission() {
        requestStoragePermission(permissionLauncher)
    }

    private fun onPictureResult(activityResult: ActivityResult) {
        // Any result other than RESULT_OK, such as a cancelled picker, changes nothing. A missing
        // data URI becomes Uri.EMPTY and still goes through validation in handleSelectedUri.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            mainViewModel.showProgress(true,"javaClass")

            val data: Intent? = activityResult.data
            if (data != null) {
                val selectedImage = data.data ?: Uri.EMPTY
                Log.d(TAG, "onActivityResult: selectedImage = $selectedImage")
                handleSelectedUri(selectedImage, UploadOption.UPLOAD_PICTURE)
            }
        }
    }

    private fun onFileResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // The progress shown here is hidden again at the start of handleSelectedUri, once a
            // result is received.
            mainViewModel.showProgress(true,"javaClass")

            val data: Intent? = activityResult.data
            if (data != null) {
                val selectedFile = data.data ?: Uri.EMPTY
                Log.d(TAG, "onActivityResult: selectedFile = $selectedFile")
                handleSelectedUri(selectedFile, UploadOption.UPLOAD_FILE)
            }
        }
    }

    private fun onStoragePermissionResult(isGranted: Boolean) {
        // Read only for logging; the grant branch reads the value again.
        val choice = viewModel.currentDocumentSource.value
        Log.d(TAG, "read external storage permission is grant = $isGranted, choice = $choice")

        if (isGranted) {
            // Uses the source still held from pickDocument. If it has become null meanwhile,
            // nothing is launched.
            viewModel.currentDocumentSource.value?.let {
                launchDocumentPicker(it)
            }
        } else {
            // A denial clears the source. The settings dialog opens only when the system says no
            // rationale should be shown for the storage permission.
            viewModel.resetDocumentSource()
            // no rationale to show: send the user to the settings dialog
            if (!shouldShowRequestPermissionRationale(getStoragePermission())) {
                viewModel.showPermissionSettingsDialog(
                        archActivity, getStoragePermission(), settingsLauncher)
            }
        }
    }

    /**
     * Handles the result of the camera related permissions: at the first denied permission it resets the
     * document source and, when no rationale can be shown, opens the settings dialog; when every permission
     * is granted it goes on with the view model.
     */
    private fun onPermissionsResult(permissionMap: Map<String, Boolean>) {
        for (entry in permissionMap.entries) {
            val permission = entry.key
            val isGranted = entry.value
            if (!isGranted) {
                Log.d(TAG, "$permission is not grant: ")
                viewModel.resetDocumentSource()

                if (!ActivityCompat.shouldShowRequestPermissionRationale(archActivity, permission)) {
                    viewModel.showPermissionSettingsDialog(
                            archActivity, permission, settingsLauncher)
                }

                // Returning here stops at the first denied permission. Later entries are not
                // checked, and cancelUpload is not called.
                return
            }
        }

        viewModel.cancelUpload()
    }

    private fun handleSelectedUri(selectedFile: Uri, choice: UploadOption) {
        mainViewModel.showProgress(false,"javaClass")

        // processUriUploadResult checks the URI. Size and type failures show their own errors, and
        // any other result is accepted with its MIME type resolved for the view model.
        when (processUriUploadResult(safeContext, selectedFile)) {
            UploadResult.KO_SIZE -> viewModel.showUploadSizeError(archActivity)
            UploadResult.KO_TYPE -> viewModel.showUploadTypeError(archActivity)
            else -> {
                val uri = selectedFile
                val safeContext = safeContext
                val mimeType = retrieveUriMimeType(safeContext, uri)
                // choice records whether the URI came from the picture or the file picker, so the
                // view model knows the source.
                viewModel.onFileSelected(uri, mimeType, choice)
            }
        }
    }

    /**
     * If camera permission is not granted, it asks for it, otherwise it goes on with the view model
     */
    private fun startUploadIfPermitted() {
        if (isCameraPermissionGranted(archActivity)) {
            viewModel.cancelUpload()
        } else {
            requestMediaPermissions()
        }
    }

    /**
     * Nested, not inner, so it keeps an explicit fragment reference. It can still reach the
     * fragment's private viewModel and deletion method, since Kotlin lets nested classes use
     * private members of the outer class.
     */
    internal class DeleteConfirmListener(
            private val uploadCard: UploadCardModel, private val fragment: UploadDocumentFragment
    ) : WindDialog.OnDialogActionListener {
        override fun onConfirm(isConfirmed: Boolean, editTextValue: String?) {
            super.onConfirm(isConfirmed, editTextValue)
            val source = uploadCard.documentSource
            // The card is emptied first (Uri.EMPTY, FileFormat.NONE, no extra value), which drops
            // it from the progress count when documents is posted again.
            fragment.viewModel.updateDocument(Uri.EMPTY, FileFormat.NONE, uploadCard.documentSide, null)
            // Only camera shots are removed from storage; user-picked pictures and files are left
            // in place.
            if (source == UploadOption.TAKE_PICTURE) {
                // lifecycleScope cancels the deletion if the fragment is destroyed before it
                // finishes.
                fragment.lifecycleScope.launch {
                    fragment.deleteImageFromExternalStorage(uploadCard.fileUri)
                }
            }
        }
    }

    private suspend fun deleteImageFromExternalStorage(uri: Uri) {
        // The content resolver call runs on the IO dispatcher, off the main thread.
        withContext(Dispatchers.IO) {
            var result: Any? = null
            try {
                // On success, result holds the deleted row count from the content resolver.
                result = safeContext.contentResolver.delete(uri, null, null)
            } catch (e: SecurityException) {
                // the deletion needs the user's consent, asked through an intent sender
                val intentSender: IntentSender? =
                        when {
                            // Android 11 and later build a system delete request for the URI.
                            // Android 10 uses the recoverable exception's action when the
                            // exception is one. Older versions get null, so the exception is
                            // dropped and nothing is asked.
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                                MediaStore.createDeleteRequest(safeContext.contentResolver, listOf(uri)).intentSender
                            }
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                                (e as? RecoverableSecurityException)
                                        ?.userAction?.actionIntent?.intentSender
                            }
                            else -> {
                                null
                            }
                        }

                intentSender?.let { sender ->
                    withContext(Dispatchers.Main) {
                        // Launchers must be called on the main thread, hence the switch back from
                        // IO.
                        intentSenderLauncher.launch(
                                IntentSenderRequest.Builder(sender).build())
                    }
                    // Unit marks that the deletion now depends on the user's answer in the consent
                    // dialog.
                    result = Unit
                }
            }

            result
        }
    }

    override fun injectDependencies2() {
        // Fills viewModelFactory and mainViewModelFactory through the tracking component.
        DaggerManager.getInstance().trackingComponent.inject(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }
}
