/*
 * Shows a bottom sheet listing the sources a document can come from and passes the user's pick to
 * the upload view model. The adapter reports taps through onSourceChosen, which only records the
 * option. Continue writes that option to the view model and dismisses; close dismisses without
 * writing anything. newInstance sets whether the take-photo row is offered, which also changes
 * which row gets the flag set in buildAttachOptions.
 */
package app.upload2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.wind.valvoNix.R
import app.base.BaseBottomSheetFragment
import app.di2.DaggerManager
import app.upload.DocumentSourceChoiceAdapter
import app.upload.DocumentSourceChoiceAdapter.OnSourceChoiceListener
import app.documentupload.DocumentInfo
import app.documentupload.UploadOption
import app.uploaddocument.UploadDocumentViewModel
import app.uploaddocument2.UploadDocumentViewModelFactory
import javax.inject.Inject

class DocumentUploadChoiceFragment : BaseBottomSheetFragment(), OnSourceChoiceListener {
    @Inject
    lateinit var uploadDocumentViewModelFactory: UploadDocumentViewModelFactory
    private lateinit var uploadViewModel: UploadDocumentViewModel

    private lateinit var closeImage: ImageView
    private lateinit var recycler: RecyclerView
    private lateinit var continueButton: Button
    /**
     * Holds the latest option the adapter reported; a later tap overwrites an earlier one.
     */
    private var documentSource: UploadOption? = null

    /**
     * A plain field set by newInstance and not kept in arguments, so a fragment recreated by the
     * system starts with true.
     */
    private var showTakePhoto = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // setupRecycler reads showTakePhoto here, so the flag must be set before the view is
        // created.
        val view = inflater.inflate(R.layout.documents_upload_choice, container, false)
        initView(view)
        setupRecycler()
        setupClickListeners()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Dismissing here keeps the sheet from being restored later. The state-loss variant avoids
        // an exception when the transaction runs while state is being saved.
        dismissAllowingStateLoss()
        super.onSaveInstanceState(outState)
    }

    /**
     * Must run before onContinueClicked, which uses uploadViewModel.
     */
    override fun initViews() {
        DaggerManager.getInstance().trackingComponent.inject(this)
        uploadViewModel = ViewModelProvider(this, uploadDocumentViewModelFactory)
            .get(UploadDocumentViewModel::class.java)
    }

    private fun initView(view: View) {
        closeImage = view.findViewById(R.id.menu_close_image_view)
        recycler = view.findViewById(R.id.attach_type_recycler)
        continueButton = view.findViewById(R.id.chosen_type_button)
    }

    private fun setupRecycler() {
        val adapter = DocumentSourceChoiceAdapter(buildAttachOptions(showTakePhoto))
        adapter.setSourceChoiceListener(this)
        // Layout manager and adapter are attached only while an activity is present; otherwise the
        // list shows nothing.
        if (activity != null) {
            recycler.layoutManager = LinearLayoutManager(
                context
            )
            recycler.adapter = adapter
        }
    }

    /**
     * With showTakePhoto true there are three rows, and the take-photo row gets true as the fourth
     * argument while upload-picture gets false. With false there are two rows, and upload-picture
     * gets true. Titles are null if there is no context.
     */
    private fun buildAttachOptions(showTakePhoto: Boolean): List<DocumentInfo> {
        val list = ArrayList<DocumentInfo>()
        val context = context
        if (showTakePhoto) {
            list.add(
                DocumentInfo(
                    context?.getString(R.string.upload_document_take_photo_title),
                    context?.getString(R.string.upload_document_take_photo_subtitle),
                    UploadOption.TAKE_PICTURE, true
                )
            )
        }
        list.add(
            DocumentInfo(
                context?.getString(R.string.upload_document_upload_picture_title),
                context?.getString(R.string.upload_document_upload_picture_subtitle),
                UploadOption.UPLOAD_PICTURE,
                !showTakePhoto
            )
        )
        list.add(
            DocumentInfo(
                context?.getString(R.string.upload_document_upload_attachment_title),
                context?.getString(R.string.upload_document_upload_attachment_subtitle),
                UploadOption.UPLOAD_FILE
            )
        )
        return list
    }

    private fun setupClickListeners() {
        continueButton.setOnClickListener { onContinueClicked(it) }
        closeImage.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onContinueClicked(view: View) {
        // Passes null if no row was tapped before continuing.
        uploadViewModel.setDocumentSource(documentSource)
        dismiss()
    }

    override fun onSourceChosen(option: UploadOption) {
        documentSource = option
    }

    companion object {
        @JvmStatic
        fun newInstance(showTakePhoto: Boolean): DocumentUploadChoiceFragment {
            val fragment = DocumentUploadChoiceFragment()
            fragment.showTakePhoto = showTakePhoto
            return fragment
        }
    }
}
