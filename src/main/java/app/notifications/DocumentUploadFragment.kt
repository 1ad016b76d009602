/*
 * Shows a card that asks the user to upload an updated identity document and reacts to the result
 * of a document check. The view model is built from the injected factory when the fragment
 * attaches, and the binding lives only between onCreateView and onDestroyView. Tapping the card
 * button records analytics, attaches a single observer to the view model's status LiveData and
 * then asks it to reload. handleState sends each result one of three ways: to a dialog that
 * returns to the dashboard, to the view model's error display, or to checkUpdate.
 */
package app.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.databinding.UploadDocumentCardBinding
import app.di2.DaggerManager
import app.header.HeaderConfig
import app.dialog.WindDialog as AppDialog
import app.viewmodel.factory2.UploadDocumentCardViewModelFactory
import docupload.DocUploadViewModel
import firebase.Failure
import firebase.Resource2
import firebase.Success
import it.wind.valvoNix.R
import javax.inject.Inject
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator.Route
import documents.model.UploadState

class DocumentUploadFragment : BaseFragment2() {

    /**
     * Nullable so the view hierarchy is released in onDestroyView; the !! uses below are only
     * reached while the view exists.
     */
    private var binding: UploadDocumentCardBinding? = null
    lateinit var mViewModel: DocUploadViewModel
    @Inject
    lateinit var mViewModelFactory: UploadDocumentCardViewModelFactory

    companion object {
        @JvmStatic
        fun newInstance(): DocumentUploadFragment = DocumentUploadFragment()
    }

    /**
     * Needs mViewModelFactory to be injected already. ViewModelProvider returns the same
     * DocUploadViewModel instance for this fragment across configuration changes.
     */
    override fun onAttachInit() {
        mViewModel = ViewModelProvider(this, mViewModelFactory).get(DocUploadViewModel::class.java)
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance().usageComponent.injectList(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UploadDocumentCardBinding.inflateAttached(inflater, container, false)
        setupViews()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs on every resume, so the route, header and footer are set again each time the user comes
     * back to this screen.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.showRoute(Route.NEWS)
        mViewModel.setHeader(HeaderConfig.Builder().withChangeLineNumber().build())
        setMainFooter(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.trackUploadView()
    }

    private fun onUploadClicked(button: View) {
        mViewModel.trackUploadCta()
        observeUploadState()
    }

    /**
     * Existing observers are removed first, so repeated taps never stack observers and each
     * emission runs handleState only once. Observation is tied to viewLifecycleOwner, so it stops
     * when the view is destroyed.
     */
    private fun observeUploadState() {
        mViewModel.getStatusLiveData().removeObservers(viewLifecycleOwner)
        mViewModel.getStatusLiveData().observe(viewLifecycleOwner) { handleState(it) }
        mViewModel.reload()
    }

    private fun onDocumentNotFound() {
        showConfirmDialog()
    }

    /**
     * A null state, or a Resource2 that is neither Failure nor Success, does nothing.
     */
    private fun handleState(state: Resource2<UploadState>?) {
        when (state) {
            is Failure -> {
                // The "== true" test means a Failure with a null error or null errorCodes counts
                // as a generic error, not as not-found.
                val isNotFoundError = state.error?.errorCodes?.contains("CH_DOCUMENT_CHECK_KO_NOT_FOUND") == true
                if (isNotFoundError) {
                    onDocumentNotFound()
                } else {
                    mViewModel.postError(context, state)
                }
            }
            is Success -> {
                // Null data is ignored. If uploadRequired is false or null, the not-found dialog
                // is shown, just as for the CH_DOCUMENT_CHECK_KO_NOT_FOUND error.
                state.data?.let {
                    if (it.uploadRequired == true) {
                        mViewModel.checkUpdate()
                    } else {
                        onDocumentNotFound()
                    }
                }
            }
        }
    }

    private fun setupViews() {
        binding!!.actionButton.setOnClickListener { onUploadClicked(it) }
        binding!!.pageTitle = getString(R.string.notification_card_upload_document_title)
        binding!!.cardTitle = getString(R.string.notification_card_upload_document_card_title)
        binding!!.cardDescription = getString(R.string.notification_card_upload_document_card_description)
        binding!!.cardImage = AppCompatResources.getDrawable(requireContext(), R.drawable.update_identity_document)
    }

    /**
     * Records the failed-upload event before the dialog is built. Confirming sends the user to the
     * dashboard route.
     */
    private fun showConfirmDialog() {
        mViewModel.trackKoUpload()
        AppDialog.DialogBuilder(
            requireActivity(),
            AppDialog.DialogVariant.OB2,
            AppDialog.DialogType.CONFIRM_DARK_GREEN_EMPTY,
            getString(R.string.documento_aggiornato_titolo)
        ).addMessage(
            getString(R.string.documento_aggiornato_descrizione)
        ).confirmTextRes(R.string.generic_understood).listener(object : AppDialog.OnDialogActionListener {
            override fun onConfirm(checked: Boolean, editTextValue: String) {
                mViewModel.navigateTo(Route.DASHBOARD)
            }
        }).create()
            .showDialog(requireActivity() as AppCompatActivity)
    }
}
