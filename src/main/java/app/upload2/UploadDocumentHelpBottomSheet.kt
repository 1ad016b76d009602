/*
 * Shows a help bottom sheet for uploading a document. onCreateView inflates the binding, fills two
 * text views with HTML-rendered strings, and wires both the close icon and the button to dismiss
 * the sheet. The binding exists only between onCreateView and onDestroyView.
 */
package app.upload2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheetFragment
import app.databinding.UploadDocumentHelpBottomSheetBinding
import app.textkeys.TextHelper
import it.wind.valvoNix.R

class UploadDocumentHelpBottomSheet : BaseBottomSheetFragment() {

    private var binding: UploadDocumentHelpBottomSheetBinding? = null

    /**
     * Non-null accessor over binding that throws if read before onCreateView or after
     * onDestroyView clears it.
     */
    private val getBinding get() = binding!!

    companion object {
        fun create(): UploadDocumentHelpBottomSheet {
            return UploadDocumentHelpBottomSheet()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = UploadDocumentHelpBottomSheetBinding.inflate(layoutInflater, container, false)
        initView()
        return getBinding.root
    }

    private fun initView() {
        getBinding.takePhotoTv.text = TextHelper.fromHtml(getString(R.string.upload_document_help_bottom_sheet_take_photo))
        // The resource string is formatted with the integer 5 before HTML parsing, so its
        // placeholder must accept an integer.
        getBinding.uploadPhotoTv.text = TextHelper.fromHtml(String.format(getString(R.string.upload_document_help_bottom_sheet_upload_photo), 5))
        getBinding.bottomSheetClose.setOnClickListener { dismiss() }
        getBinding.bottomSheetButton.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initViews() {
        /* no-op */
    }
}
