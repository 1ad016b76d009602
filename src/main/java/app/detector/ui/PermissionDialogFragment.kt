/*
 * Shows a dialog that cannot be cancelled by back or outside touch, with a title, an HTML
 * description and an optional info line for one ActivationMode. newInstance stores the mode in the
 * arguments, onCreate reads it back, and onViewCreated binds the views before updateUi fills them,
 * so the lateinit fields are set in that order. Accept posts the mode to
 * BillingEventHolder.responseEvents and closes; the other button only closes.
 */
package app.detector.ui

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.main.injection.BillingEventHolder
import app.util.getActivityOrNull
import app.util.getHtmlBusinessMessageOrDefault
import app.util.setVisibleOrGone
import it.wind.valvoNix.R

class PermissionDialogFragment : DialogFragment(), DialogInterface {
    private lateinit var titleTextView: TextView
    private lateinit var descriptionTextView: TextView
    private lateinit var infoTextView: TextView
    private lateinit var acceptButton: Button
    private lateinit var dismissButton: Button
    private lateinit var action: ActivationMode

    companion object {
        const val ARG_ACTION = "DIALOG_ACTION"
        fun newInstance(action: ActivationMode = ActivationMode.ACTIVATE): PermissionDialogFragment {
            val fragment = PermissionDialogFragment()
            // bundleOf stores the enum as a Serializable, which is why onCreate reads it with
            // getSerializable.
            fragment.arguments = bundleOf(ARG_ACTION to action)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside touch no longer close the dialog, so only the two buttons or
        // cancel() can.
        isCancelable = false
        // A missing or wrongly typed argument falls back to ACTIVATE rather than leaving action
        // unset.
        action = (arguments?.getSerializable(ARG_ACTION) as? ActivationMode) ?: ActivationMode.ACTIVATE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        LayoutInflater.from(context).inflate(R.layout.dialog_detector_custom_permissions, container, false)

    override fun onStart() {
        super.onStart()
        // Full width, transparent background so the custom layout draws its own frame
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        updateUi()
    }

    private fun bindViews(view: View) {
        with(view) {
            titleTextView = findViewById(R.id.text_view_dialog_title)
            descriptionTextView = findViewById(R.id.text_view_dialog_description)
            infoTextView = findViewById(R.id.text_view_info)
            acceptButton = findViewById(R.id.dialog_button_confirm)
            dismissButton = findViewById(R.id.dialog_button_cancel)
        }
    }

    /**
     * Returns null when the fragment has no activity or the mode is not ACTIVATE; otherwise passes
     * the key and fallback to getHtmlBusinessMessageOrDefault.
     */
    private fun getStyledText(remoteKeyActive: String, fallbackActive: String): Spanned? {
        val activity = getActivityOrNull() ?: return null
        return when (action) {
            ActivationMode.ACTIVATE -> getHtmlBusinessMessageOrDefault(activity, remoteKeyActive, fallbackActive)
            else -> null
        }
    }

    private fun getInfoText(): Spanned? = getStyledText("RPO_POPUP_PERMISSION_OFF_INFO", "")
    /**
     * The activity lookup only guards against a detached fragment; the title itself comes from a
     * string resource.
     */
    private fun getTitleText(): String? {
        val activity = getActivityOrNull() ?: return null
        return when (action) {
            ActivationMode.ACTIVATE -> getString(R.string.detector_never_ask_again_popup_title)
            else -> null
        }
    }

    private fun getDescriptionText(): Spanned? {
        val remoteKey = "RPO_POPUP_PERMISSION_OFF"
        val fallback = getString(R.string.detector_never_ask_again_popup_message)
        return getStyledText(remoteKey, fallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun updateUi() {
        val titleText = getTitleText()
        val descriptionText = getDescriptionText()
        val infoText = getInfoText()

        // With a non-ACTIVATE mode both title and description are null, so the dialog dismisses
        // itself; the views below are still filled.
        if (titleText.isNullOrEmpty() || descriptionText.isNullOrEmpty()) dismiss()
        titleTextView.text = titleText
        descriptionTextView.text = descriptionText
        // LinkMovementMethod makes links in the HTML text clickable.
        descriptionTextView.movementMethod = LinkMovementMethod.getInstance()
        infoTextView.text = infoText
        infoTextView.movementMethod = LinkMovementMethod.getInstance()
        // The info line is hidden when its text is null or empty, so the layout collapses around
        // it.
        infoTextView.setVisibleOrGone(infoText.isNullOrEmpty().not())
        acceptButton.setOnClickListener(::acceptClicked)
        dismissButton.setOnClickListener(::dismissClicked)
    }

    private fun acceptClicked(view: View) {
        // Observers of responseEvents receive the same mode the dialog was created with.
        BillingEventHolder.responseEvents.postValue(action)
        dismiss()
    }

    private fun dismissClicked(view: View) {
        dismiss()
    }

    /**
     * Implementing DialogInterface.cancel as dismiss means a cancel request closes the dialog
     * without posting any event.
     */
    override fun cancel() {
        dismiss()
    }
}
