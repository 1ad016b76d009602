/*
 * Shows a bottom sheet where the user reviews or enters a PEC email, or an alphanumeric code if
 * the customer qualifies, before activating it. newInstance stores the pending value and the
 * customer in companion fields rather than in fragment arguments. setupViews reads them to pick
 * labels and to start in read-only mode (a value exists) or edit mode (none). A text watcher
 * validates each edit and keeps at most one of email or cid set, enabling Activate only then. The
 * button handlers forward the result to the optional listener and dismiss.
 */
package account

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseBottomSheetFragment
import app.model5.Customer
import app.model5.ProfileType
import app.textkeys.TextHelper
import app.util.isMicroBusiness
import app.util.isValidAlphanumericCode
import app.util.isValidEmail
import it.wind.valvoNix.R
import it.wind.dalvara.helpers.ui.GenericErrorCheck
import kotlin.jvm.JvmStatic

class PecEmailBottomSheet : BaseBottomSheetFragment() {

    private lateinit var closeButton : ImageView
    private lateinit var titleView : TextView
    private lateinit var descriptionView : TextView
    private lateinit var descriptionEmailView : TextView
    private lateinit var activateButton : Button
    private lateinit var cancelButton : Button
    private lateinit var editButton: Button
    private lateinit var pecCidInput : GenericErrorCheck
    private lateinit var activationLayout : ConstraintLayout

    var listener : PecEmailListener? = null
    private var cid : String? = null
    private var email : String? = null

    interface PecEmailListener {
        fun onActivate(cid : String?, email : String?)
        fun onCancel()
        fun onEdit()
    }

    companion object {
        /**
         * These companion properties are shared by every instance. Each newInstance call
         * overwrites them, and they are not saved in the arguments bundle.
         */
        var pendingPec : String? = null
        var customer : Customer? = null
        @JvmStatic
        fun newInstance(pendingPec : String?, customer : Customer): PecEmailBottomSheet {
            val dialog = PecEmailBottomSheet()
            this.pendingPec = pendingPec
            this.customer = customer
            return dialog
        }
    }

    private fun onEditClick(view : View) {
        listener?.onEdit()
        showEditMode()
    }

    private fun onCancelClick(view : View) {
        listener?.onCancel()
        dismiss()
    }

    /**
     * Passes whichever value the watcher last accepted; the other one is null. Both are null if
     * the field was never edited into a valid value.
     */
    private fun onActivateClick(view : View) {
        listener?.onActivate(cid, email)
        dismiss()
    }

    private fun onCloseClick(view : View) {
        dismiss()
    }

    override fun initViews() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fattura_elettronica_dialog_bottom_sheet, container, false)
        bindViews(view)
        setupViews()
        return view
    }

    private fun bindViews(view : View) {
        closeButton = view.findViewById(R.id.close)
        titleView = view.findViewById(it.wind.valvoNix.R.id.title)
        descriptionView = view.findViewById(R.id.description)
        activateButton = view.findViewById(R.id.attiva_btn)
        cancelButton = view.findViewById(R.id.annulla_btn)
        editButton = view.findViewById(R.id.modifica_btn)
        pecCidInput = view.findViewById(R.id.pec_email_edit_text)
        activationLayout = view.findViewById(R.id.activation_layout)
        descriptionEmailView = view.findViewById(R.id.description_email)
    }

    /**
     * True only for a micro-business customer with a non-empty VAT code. For example, a
     * MICRO_BUSINESS profile whose vatCode is "" still gets the email-only wording and validation.
     */
    private fun isCidCustomer() : Boolean = (isMicroBusiness(customer) || customer?.personalData?.profileType == ProfileType.MICRO_BUSINESS) && !customer?.personalData?.vatCode.isNullOrEmpty()

    private fun setupViews() {
        pecCidInput.setHint(if (isCidCustomer()) R.string.account_email_pec_cid else R.string.account_email_pec)
        editButton.setText(if (isCidCustomer()) R.string.account_edit_pec_cid else R.string.account_edit_email)
        // CID customers get the code tutorial appended after the email tutorial, separated by a
        // space, and the combined text is rendered as HTML.
        var descriptionText = if (isCidCustomer()) {
            "${getString(R.string.account_email_tutorial)} ${getString(R.string.account_cid_tutorial)}"
        } else {
            getString(R.string.account_email_tutorial)
        }
        descriptionView.text = TextHelper.fromHtml(descriptionText)

        editButton.setOnClickListener { onEditClick(it) }
        cancelButton.setOnClickListener { onCancelClick(it) }
        activateButton.setOnClickListener { onActivateClick(it) }
        closeButton.setOnClickListener { onCloseClick(it) }

        // A null or empty pending value opens straight into edit mode. Otherwise the value is
        // shown locked, with the Edit button visible.
        if (pendingPec.isNullOrEmpty())
            showEditMode()
        else {
            pecCidInput.setText(pendingPec)
            showReadOnlyMode()
        }

        // The watcher is added after setText(pendingPec), so the prefilled value is never
        // validated. email and cid stay null until the user edits the text.
        pecCidInput.addTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Input of three characters or fewer is treated as not yet entered. No error is
                // shown, and Activate is disabled.
                if(s != null && s.length > 3) {
                    val text = s.toString()
                    // The email check runs first, so text that is a valid email is stored as email
                    // with cid cleared, even for a CID customer.
                    if(text.isValidEmail()) {
                        pecCidInput.clearError()
                        activateButton.isEnabled = true
                        email = text
                        cid = null
                    } else if(isCidCustomer() && text.isValidAlphanumericCode()) {
                        pecCidInput.clearError()
                        activateButton.isEnabled = true
                        cid = text
                        email = null
                    } else {
                        // The error message matches the accepted formats: email-or-code wording
                        // for CID customers, email-only otherwise.
                        pecCidInput.setError(if (isCidCustomer()) R.string.account_email_pec_cid_error else R.string.account_email_pec_error)
                        activateButton.isEnabled = false
                        cid = null
                        email = null
                    }
                } else {
                    pecCidInput.clearError()
                    activateButton.isEnabled = false
                    cid = null
                    email = null
                }
            }
        })
    }

    /**
     * Unlocks the field and shows activation_layout in place of the Edit button. onEditClick
     * notifies the listener before calling this.
     */
    private fun showEditMode() {
        descriptionEmailView.text = getString(R.string.account_email_pec_email_disclaimer)
        pecCidInput.setIsEditable(true)
        editButton.visibility = View.GONE
        activationLayout.visibility = View.VISIBLE
    }

    /**
     * Locks the field, shows the read-only notice, and hides activation_layout, leaving Edit as
     * the only way back to edit mode.
     */
    private fun showReadOnlyMode() {
        descriptionEmailView.text = getString(R.string.COLLECTION_CAMPO_SOLA_LETTURA)
        pecCidInput.setIsEditable(false)
        editButton.visibility = View.VISIBLE
        activationLayout.visibility = View.GONE
    }
}
