/*
 * A bottom sheet lets the user activate, change or remove an email address for the quanedex
 * feature, and the active argument picks which panel it shows. newInstance packs the active flag,
 * the stored address and a LineStatus into the arguments; initViews injects the factory, creates
 * QuanedexViewModel and reads those arguments back. onCreateView inflates the layout, looks up the
 * views and calls bindViews, which depends on viewModel and active being set already. In the
 * active panel the field is filled from billingSummaryLiveData and locked. In the activation panel
 * every edit reruns validateEmail, which styles the helper text and enables confirm only for a
 * valid address. Confirm and remove both dismiss the sheet first and then pass the field text to
 * the view model.
 */
package account

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.base.BaseBottomSheetFragment
import app.di2.DaggerManager
import app.quanedex.MailAction
import app.home.factories.HomeViewModelFactory
import app.linestatus.LineStatus
import app.model5.QuanedexInfo
import app.model5.QuanedexIssue
import app.textkeys.TextHelper
import app.textkeys.Validators
import app.util.getHtmlBusinessMessageByCode
import app.util.getTintedDrawable
import app.util.setEnabledAndAlpha
import quanedex.QuanedexViewModel
import firebase.Success
import it.wind.valvoNix.R
import javax.inject.Inject

class QuanedexEmailFragment : BaseBottomSheetFragment() {
    /**
     * Filled by the DaggerManager injection in initViews, which runs before the factory is handed
     * to ViewModelProvider.
     */
    @Inject
    lateinit var viewModelFactory: HomeViewModelFactory

    lateinit var closeIcon: ImageView
    lateinit var title: TextView
    lateinit var description: TextView
    lateinit var quanedexActiveView: View
    lateinit var quanedexDisabledView: View
    lateinit var removeButton: Button
    lateinit var editButton: Button
    lateinit var cancelActivationButton: Button
    lateinit var confirmActivationButton: Button
    lateinit var tick1Text: TextView
    lateinit var tick2Text: TextView
    lateinit var tick3Text: TextView
    lateinit var emailErrorLayout: TextInputLayout
    private lateinit var emailEditText: TextInputEditText
    /**
     * Read from the arguments and passed unchanged to every tracking, activate and submit call. It
     * is null when the argument is missing or is not a LineStatus.
     */
    private var status: LineStatus? = null
    private var viewModel: QuanedexViewModel? = null
    /**
     * Filled lazily by findCachedView and emptied in onDestroyView, so views from a destroyed
     * hierarchy are never returned.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

        /**
         * Nullable because arguments?.getBoolean gives null when there are no arguments. bindViews
         * compares with true, so null behaves like false and opens the activation panel.
         */
        private var active: Boolean? = false
        /**
         * The address passed in at creation, sent with the current field text when the address is
         * removed.
         */
        private var address: String? = ""

    /**
     * Neutral disclaimers and real errors share the TextInputLayout error slot, and the colour
     * alone tells them apart. The error text, box stroke and hint all get the same colour so the
     * field looks consistent.
     */
    private fun showEmailError(errorSpanned: Spanned, color: Int) {
        emailErrorLayout.error = errorSpanned
        emailErrorLayout.setErrorTextColor(ColorStateList.valueOf(color))
        emailErrorLayout.setBoxStrokeErrorColor(ColorStateList.valueOf(color))
        emailErrorLayout.setHintTextColor(ColorStateList.valueOf(color))
    }

    /**
     * Prefers the business message for the code. It falls back to the bundled HTML string when
     * there is no context or the lookup chain yields null.
     */
    private fun getEmailDisclaimer(): Spanned {
        return context?.applicationContext?.getHtmlBusinessMessageByCode(
            "COLLECTION_QUANEDEX_EMAIL_DESCRIPTION",
            R.string.account_quanedex_mail_disclaimer
        ) ?: TextHelper.fromHtml(getString(R.string.account_quanedex_mail_disclaimer))
    }

    /**
     * Called from the active-state observer, which uses it to flag the loaded address as having
     * the first-KO issue.
     */
    private fun isIssueEmail(quanedexInfo: QuanedexInfo?): Boolean {
        val ecoIssue = quanedexInfo?.parseIssue()
        // True only when an address is present and the parsed issue is QUANEDEX_EMAIL_FIRST_KO. A
        // null info object or an empty address gives false.
        val isOldIssue = (quanedexInfo?.email?.isNotEmpty() ?: false) &&
                ecoIssue == QuanedexIssue.QUANEDEX_EMAIL_FIRST_KO
        return isOldIssue
    }

    /**
     * Shows a red issue message plus a red alert icon at the end of the field. validateEmail
     * removes that icon again on the next text change.
     */
    private fun showIssueError() {
        val color = ContextCompat.getColor(requireContext(), R.color.dark_red)
        val disclaimer = TextHelper.fromHtml(
            getString(R.string.account_email_pec_email_disclaimer_issue_error)
        )
        showEmailError(disclaimer, color)
        context?.getTintedDrawable(R.drawable.ic_alert_red, R.color.dark_red)?.let {
            emailEditText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                it,
                null
            )
        }
    }

    private fun bindViews() {
        // Tracking fires every time the view is bound, before either panel is chosen.
        viewModel?.trackManageQuanedex(status)
        context?.getTintedDrawable(
            R.drawable.icon_cancel,
            R.color.dark_red
        )?.let {
            removeButton.setCompoundDrawablesWithIntrinsicBounds(
                it,
                null,
                null,
                null
            )
        }
        if (active == true) {
            title.text = TextHelper.fromHtml(getString(R.string.account_quanedex_edit))
            // Clearing earlier observers for this owner leaves a single observer on the current
            // view.
            viewModel?.billingSummaryLiveData?.removeObservers(viewLifecycleOwner)
            viewModel?.billingSummaryLiveData?.observe(viewLifecycleOwner) {
                // States other than Success are ignored, so the field keeps whatever it showed
                // before.
                if (it is Success) {
                    val billingSummaryResponse = it.data
                    val quanedexInfo = billingSummaryResponse?.quanedexInfoValue
                    if (quanedexInfo != null) {
                        // setText fires the text watcher registered below, and its validateEmail
                        // resets the helper text and icons. That is why the issue error has to be
                        // applied after the text is set.
                        emailEditText.setText(quanedexInfo.email ?: "")
                        if (isIssueEmail(quanedexInfo)) {
                            showIssueError()
                        }
                    }
                }
            }
            showActiveState()
        } else {
            title.text = TextHelper.fromHtml(getString(R.string.account_quanedex_new))
            // False labels the confirm button Activate and sends isModifyMode = false to
            // activateOrEdit.
            showActivationState(false)
        }
        tick1Text.text =
            requireContext().getHtmlBusinessMessageByCode(
                "COLLECTION_QUANEDEX_SUMMARY_DOT_ONE",
                R.string.account_quanedex_tick1
            )
        tick2Text.text =
            requireContext().getHtmlBusinessMessageByCode(
                "COLLECTION_QUANEDEX_SUMMARY_DOT_TWO",
                R.string.account_quanedex_tick2
            )
        tick3Text.text =
            requireContext().getHtmlBusinessMessageByCode(
                "COLLECTION_QUANEDEX_SUMMARY_DOT_THREE",
                R.string.account_quanedex_tick3
            )
        // The watcher also fires on programmatic setText, so text loaded in the active panel is
        // validated too. bindViews runs once per view, so only one watcher is attached.
        emailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                    validateEmail(editable.toString())
            }
        })
        closeIcon.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Shared by first activation and by edit (isModifyMode = true). It swaps the panels,
     * re-enables the field and validates once, so confirm starts disabled for an empty or invalid
     * field.
     */
    private fun showActivationState(isModifyMode: Boolean) {
        quanedexActiveView.visibility = View.GONE
        quanedexDisabledView.visibility = View.VISIBLE
        description.text =
            requireContext().getHtmlBusinessMessageByCode(
                "COLLECTION_QUANEDEX_ACTIVATION_TEXT",
                R.string.account_quanedex_message_activation
            )
        validateEmail(emailEditText.text.toString())
        emailEditText.setEnabledAndAlpha(true)
        cancelActivationButton.setOnClickListener {
            dismiss()
        }
        if (isModifyMode) {
            confirmActivationButton.setText(R.string.generic_confirm)
        } else {
            confirmActivationButton.setText(R.string.generic_activate)
        }
        // The sheet is dismissed before the view model gets the entered address, the mode and the
        // status.
        confirmActivationButton.setOnClickListener {
            dismiss()
            viewModel?.activateOrEdit(
                emailEditText.text.toString(),
                isModifyMode,
                status
            )
        }
    }

    /**
     * Shows the read-only summary. The field is disabled and its hint greyed, and only remove and
     * edit act on it.
     */
    private fun showActiveState() {
        quanedexActiveView.visibility = View.VISIBLE
        quanedexDisabledView.visibility = View.GONE
        description.text =
            requireContext().getHtmlBusinessMessageByCode(
                "COLLECTION_QUANEDEX_SUMMARY_TEXT",
                R.string.account_quanedex_message
            )
        emailEditText.setEnabledAndAlpha(false, true)
        emailEditText.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.grey2))
        // Removal tracks DEACTIVATE and then submits both the displayed text and the address from
        // the arguments.
        removeButton.setOnClickListener {
            dismiss()
            viewModel?.trackQuanedexAction(status, MailAction.DEACTIVATE)
            viewModel?.submitQuanedexData(
                emailEditText.text.toString(),
                address,
                status
            )
        }

        // Edit keeps the sheet open and switches it to the activation panel in modify mode. That
        // replaces the confirm listener and label.
        editButton.setOnClickListener {
            showActivationState(true)
            viewModel?.trackQuanedexAction(status, MailAction.MODIFY_MAIL)
        }
    }

    /**
     * An empty or null address disables confirm without consulting the validator. Any other value
     * enables it only if Validators.isValidEmail accepts it.
     */
    private fun updateConfirmButton(emailAddress: String?) {
        val confirmButtonEnabled = !emailAddress.isNullOrEmpty() &&
                Validators.isValidEmail(emailAddress)
        confirmActivationButton.setEnabledAndAlpha(confirmButtonEnabled)
    }

    /**
     * Three outcomes. Empty shows the grey disclaimer, an address the validator rejects shows the
     * red error text, and a valid address shows the grey disclaimer again. Every branch removes
     * the end icon, then the confirm button is updated from the same value.
     */
    private fun validateEmail(email: String?) {
        if (email.isNullOrEmpty()) {
            val color = ContextCompat.getColor(requireContext(), R.color.grey2)
            showEmailError(getEmailDisclaimer(), color)
            emailEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else if (!Validators.isValidEmail(email)) {
            val color = ContextCompat.getColor(requireContext(), R.color.dark_red)
            val disclaimer = TextHelper.fromHtml(
                getString(R.string.account_email_pec_email_disclaimer_error)
            )
            showEmailError(disclaimer, color)
            emailEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            val color = ContextCompat.getColor(requireContext(), R.color.grey2)
            val disclaimer = getEmailDisclaimer()
            showEmailError(disclaimer, color)
            emailEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        updateConfirmButton(email)
    }

    /**
     * Every lateinit view is assigned here, and bindViews reads them. Calling bindViews before
     * this would throw UninitializedPropertyAccessException.
     */
    private fun initView(view: View) {
        closeIcon = view.findViewById(R.id.close)
        title = view.findViewById(it.wind.valvoNix.R.id.title)
        emailErrorLayout = view.findViewById(R.id.emailErrorCheck)
        emailEditText = view.findViewById(R.id.editTextEmail)
        quanedexActiveView = view.findViewById(R.id.quanedex_active_action)
        quanedexDisabledView = view.findViewById(R.id.quanedex_disabled_action)
        description = view.findViewById(R.id.description)
        removeButton = view.findViewById(R.id.quanedex_remove)
        editButton = view.findViewById(R.id.quanedex_edit)
        cancelActivationButton = view.findViewById(R.id.quanedex_cancel_activation)
        confirmActivationButton = view.findViewById(R.id.quanedex_confirm_activation)
        tick1Text = view.findViewById(R.id.text_tick1)
        tick2Text = view.findViewById(R.id.text_tick2)
        tick3Text = view.findViewById(R.id.text_tick3)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
            ,
        savedInstanceState: Bundle?
        ): View? {
        val view = inflater.inflate(R.layout.quanedex_fragment, container, false)
        initView(view)
        // Binding happens after the lookups and before the view is returned.
        bindViews()
        return view
    }

    /**
     * Injection must come before the ViewModelProvider call, because viewModelFactory is lateinit.
     */
    override fun initViews() {
        DaggerManager.getInstance().offersComponent.injectHome(this)

        viewModel = ViewModelProvider(this, viewModelFactory)[QuanedexViewModel::class.java]
        active = arguments?.getBoolean(ARG_ACTIVE)
        address = arguments?.getString(ARG_ADDRESS)
        // The safe cast yields null for a missing or non-LineStatus value instead of throwing.
        status = arguments?.getSerializable(ARG_STATUS) as? LineStatus
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view for the id. Otherwise it searches the current root and caches only
     * non-null results, and it returns null while no view exists.
     */
    override fun findCachedView(id: Int): View? {
        val cachedView = viewCache[id]
        if (cachedView != null) return cachedView
        val view = view ?: return null
        val newlyFindView = view.findViewById<View>(id)
        if (newlyFindView != null) viewCache.put(id, newlyFindView)
        return newlyFindView
    }

    companion object {
        const val TAG = "QuanedexDialogFragment"
        const val ARG_ACTIVE = "ACTIVE"
        const val ARG_ADDRESS = "ADDRESS"
        const val ARG_STATUS = "STATUS"

        /**
         * Arguments are stored under the ARG_* keys that initViews reads. A null lineStatus reads
         * back as a null status.
         */
        @JvmStatic
        fun newInstance(
            active: Boolean,
            address: String,
            lineStatus: LineStatus?,
        ): QuanedexEmailFragment {
            val quanedexDialog = QuanedexEmailFragment()
            val args = Bundle()
            args.putBoolean(ARG_ACTIVE, active)
            args.putString(ARG_ADDRESS, address)
            args.putSerializable(ARG_STATUS, lineStatus)
            quanedexDialog.arguments = args
            return quanedexDialog
        }
    }
}
