/*
 * Shows a bottom sheet that asks for a phone number, checks the text on each edit and passes the
 * accepted text to a listener. newInstance puts the title, optional body, hint, button label and
 * starting number into the fragment arguments. It stores the listener in the companion object, so
 * all instances share it and each newInstance call replaces it. initViews copies the arguments
 * back into fields; onCreateView then inflates the layout, looks up the views and runs bindData to
 * fill them, and validateInput sets the save button's enabled state and the input error on each
 * text change.
 */
package app.main.injection

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.base.BaseBottomSheetFragment
import app.launch.BusinessMessage
import app.textkeys.Validators
import app.util.getBusinessMessage
import app.util.getHtmlBusinessMessageByCode
import com.google.android.material.textfield.TextInputLayout
import it.wind.valvoNix.R

open class EditTextBottomSheetDialog : BaseBottomSheetFragment() {

    /**
     * bindData reads this through buildTitle, so initViews must have set it before onCreateView
     * runs; reading an unset lateinit throws.
     */
    private lateinit var titleText: BusinessMessage
    private var bodyText: BusinessMessage? = null
    private var hintText: BusinessMessage? = null
    private var buttonText: BusinessMessage? = null
    /**
     * Starting text for the field; null leaves it empty.
     */
    private var number: String? = null

    private lateinit var titleView: TextView
    private lateinit var closeButton: ImageView
    private lateinit var bodyView: TextView
    private lateinit var editText: EditText
    private lateinit var inputLayout: TextInputLayout
    private lateinit var saveButton: Button

    /**
     * Gets the field's text on save; only validateInput changes the save button's enabled state.
     */
    interface InputListener {

        fun onConfirm(number: String)
    }

    companion object {

        @JvmStatic
        fun newInstance(infoDialogTitle: BusinessMessage,
                        infoDialogBody: BusinessMessage?,
                        infoDialogHint: BusinessMessage?,
                        infoDialogButton: BusinessMessage?,
                        number: String?,
                        listener: InputListener? = null): EditTextBottomSheetDialog {
            // Kept in the companion rather than the Bundle, so the next newInstance call replaces
            // it for every instance.
            Companion.listener = listener
            return EditTextBottomSheetDialog().apply { // Fragment only has a no-arg constructor
                arguments = Bundle().apply {
                    putSerializable(titleTextKey, infoDialogTitle)
                    // Optional values are put only when non-null, so initViews reads null for an
                    // absent key.
                    infoDialogBody?.let { putSerializable(bodyTextKey, it) }
                    infoDialogHint?.let { putSerializable(hintTextKey, it) }
                    infoDialogButton?.let { putSerializable(buttonTextKey, it) }
                    number?.let { putSerializable(numberKey, it) }
                }
            }
        }

        private const val titleTextKey = "TITLE_TEXT"
        private const val bodyTextKey = "BODY_TEXT"
        private const val hintTextKey = "HINT_TEXT"
        private const val buttonTextKey = "BUTTON_TEXT"
        private const val numberKey = "NUMBER"

        private const val tag = "EditTextBottomSheetDialog"

        var listener: InputListener? = null
    }

    open fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_edittext_dialog, container, false)
    }

    /**
     * Uses the views found by initView and the fields read by initViews. The body view is made
     * visible only when a body message exists, and a null label or hint leaves the layout's own
     * value.
     */
    open fun bindData() {
        // Title
        titleView.text = buildTitle()

        // Dismiss button
        closeButton.setOnClickListener { dismiss() }

        // Body
        bodyText?.let {
            bodyView.apply {
                movementMethod = LinkMovementMethod.getInstance()
                text = requireContext().getHtmlBusinessMessageByCode(it.key, it.id)
                isVisible = true
            }
        }

        // Save button
        buttonText?.let {
            saveButton.text = requireContext().getHtmlBusinessMessageByCode(it.key, it.id)
        }

        // Hint
        hintText?.let { inputLayout.hint = requireContext().getBusinessMessage(it.key, it.id) }

        // The watcher and the validation are always attached; the starting number is optional.
        run {
            editText.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        validateInput()
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })
                // Set after the watcher is added so that onTextChanged runs validateInput on the
                // starting value, and the save button and error state match it from the start.
                setText(number ?: "")
            }
        }

        // Save button
        saveButton.setOnClickListener {
            // The sheet is dismissed first, then the listener gets the raw field text; with no
            // listener the text is discarded.
            dismiss()
            listener?.onConfirm(editText.text.toString())
        }
    }

    open fun initView(view: View) {
        view.apply {
            titleView = findViewById(R.id.info_dialog_title)
            closeButton = findViewById(R.id.info_dialog_close)
            bodyView = findViewById(R.id.info_dialog_body)
            editText = findViewById(R.id.info_dialog_edit_text)
            inputLayout = findViewById(R.id.info_dialog_input_layout)
            saveButton = findViewById(R.id.info_dialog_button)
        }
        val inflater = LayoutInflater.from(activity).context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Runs the steps in this order because bindData writes into the views that initView looked up;
     * subclasses can replace any step through the open methods.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createView(inflater, container).apply {
            initView(this)
            bindData()
        }
    }

    /**
     * The title is cast to a non-null type, so a missing title throws here; if arguments is null,
     * no field is set.
     */
    override fun initViews() {
        arguments?.run {
            titleText = getSerializable(titleTextKey) as BusinessMessage
            bodyText = getSerializable(bodyTextKey) as BusinessMessage?
            hintText = getSerializable(hintTextKey) as BusinessMessage?
            buttonText = getSerializable(buttonTextKey) as BusinessMessage?
            number = getSerializable(numberKey) as String?
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Accepts only text that starts with "3" and also passes Validators.isValidMobilePhone. For
     * example, an empty field fails the first check, so save is disabled and the error state is
     * shown.
     */
    private fun validateInput() {
        val input = editText.text.toString()
        val isInputValid =
            input.startsWith("3") && Validators.isValidMobilePhone(input)
        saveButton.isEnabled = isInputValid
        if (isInputValid) {
            inputLayout.error = null
            inputLayout.errorIconDrawable = null
        } else {
            // The error text reuses the hint message; without one, no error text is set and only
            // the red icon is applied.
            hintText?.let { inputLayout.error = requireContext().getBusinessMessage(it.key, it.id) }
            inputLayout.setErrorIconDrawable(R.drawable.ic_alert_red)
        }
    }

    /**
     * A dismissible title is flattened with toString, which drops its HTML spans, then upper-cased
     * and wrapped back into a Spanned; otherwise the formatted message is returned unchanged.
     */
    private fun buildTitle(): Spanned =
            if (titleText.dismissible) SpannableString.valueOf(
                requireContext().getHtmlBusinessMessageByCode(
                    titleText.key,
                    titleText.id
                ).toString()
                    .uppercase()
            )
            else requireContext().getHtmlBusinessMessageByCode(titleText.key, titleText.id)
}
