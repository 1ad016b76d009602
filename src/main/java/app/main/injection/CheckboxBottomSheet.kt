/*
 * Shows a bottom sheet with a title, an optional HTML body and a list of radio rows built from
 * serialized arguments, and tells a listener which row is checked. newInstance puts the listener,
 * the dismissOnCheck flag and the tag in companion fields that every instance shares, and puts the
 * messages in the fragment arguments. initViews reads those arguments into fields. onCreateView
 * inflates the layout, builds one row per item in initView, then fills the title and body in
 * populateContent. initView reads mCheckboxes, so initViews must have run before it.
 */
package app.main.injection

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import app.base.BaseBottomSheetFragment
import app.launch.BusinessMessage
import app.launch.TitledMessage
import app.util.getBusinessMessage
import app.util.getHtmlBusinessMessageByCode
import it.wind.valvoNix.R
import it.wind.dalvara.flows.main.view.CustomRadioGroup
import java.util.Locale

class CheckboxBottomSheet : BaseBottomSheetFragment() {

    companion object {

        // Shared by all instances; set in newInstance
        var listener: Listener? = null
        /**
         * When true, any change of the checked row closes the sheet straight away.
         */
        var dismissOnCheck = false
        /**
         * Passed back unchanged in both Listener callbacks so the caller can tell which sheet
         * answered.
         */
        var tag: Any? = null

        const val titleTextKey = "TITLE_TEXT"
        const val bodyTextKey = "BODY_TEXT"
        const val radioButtonListKey = "RADIOBUTTON_LIST"

        const val TAG = "CheckboxBottomSheet"

        /**
         * These companion fields are overwritten on each call, so creating a second sheet replaces
         * the listener, flag and tag of one that is still showing. The body goes into the bundle
         * only when it is non-null.
         */
        @JvmStatic
        fun newInstance(infoDialogTitle: BusinessMessage, bodyText: BusinessMessage?, radioButtons: ArrayList<TitledMessage>, onDismissListener: Listener? = null, dismissOnCheck: Boolean = false, tag: Any? = null): CheckboxBottomSheet {
            val dialog = CheckboxBottomSheet()
            listener = onDismissListener
            Companion.dismissOnCheck = dismissOnCheck
            Companion.tag = tag
            val bundle = Bundle().apply {
                putSerializable(titleTextKey, infoDialogTitle)
                bodyText?.let { putSerializable(bodyTextKey, bodyText) }
                putSerializable(radioButtonListKey, radioButtons)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    private lateinit var mTitleText: BusinessMessage
    private var bodyText: BusinessMessage? = null
    private lateinit var mCheckboxes: ArrayList<TitledMessage>

    private lateinit var mInfoDialogTitle: TextView
    private lateinit var mInfoDialogBody: TextView
    private lateinit var mInfoDialogClose: ImageView
    private lateinit var mRadioGroupContainer: CustomRadioGroup

    interface Listener {
        fun onDismiss(currentCheckId: Int, tag: Any?)
        fun onCheckedChange(currentCheck: Int, tag: Any?)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateLayout(inflater, container)

        initView(view)

        populateContent()

        return view
    }

    override fun initViews() {
        arguments?.let {
            mTitleText = it.getSerializable(titleTextKey) as BusinessMessage
            // An absent body key reads back as null here, which leaves the body hidden in
            // populateContent.
            bodyText = it.getSerializable(bodyTextKey) as BusinessMessage?
            mCheckboxes = it.getSerializable(radioButtonListKey) as ArrayList<TitledMessage>
        }
    }

    fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_scrolling_checkbox_dialog, container, false)
        return view
    }

    fun initView(view: View) {
        mInfoDialogTitle = view.findViewById(R.id.info_dialog_title)
        mInfoDialogBody = view.findViewById(R.id.info_dialog_body)
        mInfoDialogClose = view.findViewById(R.id.info_dialog_close)
        mRadioGroupContainer = view.findViewById(R.id.radio_group)

        val inflater = LayoutInflater.from(activity).context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // If initViews has not set mCheckboxes yet, this lateinit read throws.
        for (item in mCheckboxes) {
            // Inflated with no parent, so the row gets no layout params from a container; they are
            // set by hand below.
            val infoButtonRoot = inflater.inflate(R.layout.custom_radio_button, null, false)
            val button = infoButtonRoot.findViewById<RadioButton>(R.id.radio_button)
            val buttonText = infoButtonRoot.findViewById<TextView>(it.wind.valvoNix.R.id.title)
            buttonText.text = getBusinessMessage(requireContext(), item.titleBusinessMessagesKey, item.code)
            val descriptionText = infoButtonRoot.findViewById<TextView>(R.id.description)
            val description = item.text
            val descKey = item.icon
            // The description row is shown only when it has text and a key
            if (description != null && !description.isBlank() && descKey != null) {
                descriptionText.text = getBusinessMessage(requireContext(), description, descKey)
                descriptionText.visibility = View.VISIBLE
            } else {
                descriptionText.visibility = View.GONE
            }
            // The group reports this value as checkedId and checkedRadioButtonId, so two items
            // with the same priority cannot be told apart.
            button.id = item.priority
            infoButtonRoot.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            (infoButtonRoot.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 32, 0, 32)
            mRadioGroupContainer.addView(infoButtonRoot)
            // The dismissible flag marks the preselected item.
            button.isChecked = item.dismissible
        }

        // The listener is attached only after the loop, so the preselected rows above do not call
        // onCheckedChange or dismiss.
        mRadioGroupContainer.setOnCheckedChangeListener { group: CustomRadioGroup, checkedId: Int ->
            listener?.onCheckedChange(checkedId, Companion.tag)
            // dismiss() also calls onDismiss, so with this flag set the listener gets
            // onCheckedChange followed by onDismiss with the same id.
            if (dismissOnCheck)
                dismiss()
        }
    }

    fun populateContent() {
        // The body is made visible only when one was given. LinkMovementMethod makes links in the
        // HTML text clickable.
        bodyText?.let {
            mInfoDialogBody.movementMethod = LinkMovementMethod.getInstance()
            mInfoDialogBody.text = getHtmlBusinessMessageByCode(requireContext(), it.key, it.id)
            mInfoDialogBody.visibility = View.VISIBLE
        }
        mInfoDialogTitle.text = buildTitle()
        mInfoDialogClose.setOnClickListener(this::onCloseClick)
    }

    override fun dismiss() {
        // Reports the priority of the checked row, as set on the button id in initView.
        listener?.onDismiss(mRadioGroupContainer.checkedRadioButtonId, Companion.tag)
        super.dismiss()
    }

    fun buildTitle(): Spanned {
        // The title's dismissible flag selects an uppercase title. toString drops the HTML spans
        // before uppercasing with Locale.ROOT, so "Scegli" becomes the plain "SCEGLI", while the
        // other branch keeps the formatting.
        return if (mTitleText.dismissible) {
            SpannableString.valueOf(getHtmlBusinessMessageByCode(requireContext(), mTitleText.key, mTitleText.id).toString().uppercase(Locale.ROOT))
        } else {
            getHtmlBusinessMessageByCode(requireContext(), mTitleText.key, mTitleText.id)
        }
    }

    /**
     * Goes through the overridden dismiss, so closing with the icon also reports the checked id.
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
