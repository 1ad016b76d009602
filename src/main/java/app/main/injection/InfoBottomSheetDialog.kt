/*
 * Shows a scrollable information bottom sheet with a title, a body and an optional action button.
 * newInstance puts the three messages into the fragment arguments and stores the ActionListener in
 * the companion object. All instances share that listener, and onDestroyView clears it. initViews
 * injects the view-model factory through DaggerManager, creates MainViewModel and reads the
 * arguments back. onCreateView then inflates the layout and runs initView, which finds the views
 * and caps the scroll height, followed by bindData, which fills the views and attaches the click
 * handlers.
 */
package app.main.injection

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.base.BaseBottomSheetFragment
import app.dashboard.DashboardViewModelFactory
import app.di2.DaggerManager
import app.launch.BusinessMessage
import app.main.MainViewModel
import app.util.getHtmlBusinessMessageByCode
import app.util.getScreenSize
import it.wind.valvoNix.R
import it.wind.dalvara.helpers.ui.MaxHeightNestedScrollView
import javax.inject.Inject

open class InfoBottomSheetDialog : BaseBottomSheetFragment() {

    @Inject
    lateinit var viewModelFactory: DashboardViewModelFactory

    var viewModel: MainViewModel? = null

    private var titleText: BusinessMessage? = null
    private var bodyText: BusinessMessage? = null
    private var buttonText: BusinessMessage? = null

    private lateinit var titleView: TextView
    private lateinit var bodyView: TextView
    private lateinit var closeButton: ImageView
    private lateinit var dismissButton: Button
    private lateinit var scrollView: MaxHeightNestedScrollView

    companion object {

        @JvmStatic
        fun newInstance(
            infoDialogTitle: BusinessMessage,
            infoDialogBody: BusinessMessage,
            infoDialogButton: BusinessMessage?, listener: ActionListener? = null
        ): InfoBottomSheetDialog {

            // Set on the companion, not in the arguments, so the latest newInstance call decides
            // which listener every open sheet notifies.
            InfoBottomSheetDialog.listener = listener
            return InfoBottomSheetDialog().apply { // Fragment only has a no-arg constructor
                arguments = Bundle().apply {
                    putSerializable(titleTextKey, infoDialogTitle)
                    putSerializable(bodyTextKey, infoDialogBody)
                    // Written even when null; getSerializable then returns null and bindData hides
                    // the button.
                    putSerializable(buttonTextKey, infoDialogButton)
                }
            }
        }

        private const val titleTextKey = "TITLE_TEXT"
        private const val bodyTextKey = "BODY_TEXT"
        private const val buttonTextKey = "BUTTON_TEXT"

        private const val tag = "InfoBottomSheetDialog"

        var listener: ActionListener? = null
    }

    open fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_scrolling_info_dialog, container, false)
    }

    /**
     * A null title or body calls dismiss(); bindData does not return there, so the steps below
     * still run and set null text for the missing message.
     */
    open fun bindData() {

        if(null == titleText) {
            dismiss()
        }

        if(null == bodyText) {
            dismiss()
        }

        // Dismiss button
        buttonText?.let {
            // The let/run pair sets visibility in both cases, so the button shows exactly when a
            // button message exists.
            dismissButton.isVisible = true
            dismissButton.text = getHtmlBusinessMessageByCode(requireContext(), it.key, it.id)
        } ?: run {
            dismissButton.isVisible = false
        }

        // Body
        bodyView.movementMethod = LinkMovementMethod.getInstance()
        bodyView.text = bodyText?.let {
            getHtmlBusinessMessageByCode(requireContext(), it.key, it.id)
        }

        // Title
        titleView.text = titleText?.let {
            // Dismissible titles become upper-cased plain text with their HTML spans dropped,
            // matching buildTitle in EditTextBottomSheetDialog.
            if (it.dismissible) {
                SpannableString.valueOf(
                    getHtmlBusinessMessageByCode(requireContext(), it.key, it.id)
                        .toString()
                        .uppercase()
                )
            } else {
                getHtmlBusinessMessageByCode(requireContext(), it.key, it.id)
            }
        }

        // Close button
        closeButton.setOnClickListener { dismiss() }

        // Dismiss button
        dismissButton.setOnClickListener {
            // The listener runs before the sheet closes; the close icon only dismisses and
            // notifies nobody.
            listener?.onAction()
            dismiss()
        }
    }

    open fun initView(view: View) {
        view.apply {
            titleView = findViewById(R.id.info_dialog_title)
            bodyView = findViewById(R.id.info_dialog_body)
            closeButton = findViewById(R.id.info_dialog_close)
            dismissButton = findViewById(R.id.info_dialog_button)
            scrollView = findViewById(R.id.info_dialog_scroll)
        }

        // The cap is half the second value of getScreenSize, using integer division; for example,
        // 1920 and 1921 both give 960.
        val screenHeight = activity.getScreenSize().second
        val maxAllowedHeight = screenHeight/2

        scrollView.setMaxHeight(maxAllowedHeight)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createView(inflater, container).apply {
            initView(this)
            bindData()
        }
    }

    /**
     * viewModelFactory is lateinit and is read right after injectRootView, so the injection must
     * come first; reading the factory before it is set throws.
     */
    override fun initViews() {
        DaggerManager.getInstance().getMainComponent().injectRootView(this@InfoBottomSheetDialog)
        viewModel = ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)
        arguments?.run {
            titleText = getSerializable(titleTextKey) as BusinessMessage?
            bodyText = getSerializable(bodyTextKey) as BusinessMessage?
            buttonText = getSerializable(buttonTextKey) as BusinessMessage?
        }
    }

    override fun onDestroyView() {
        // Clearing the shared listener means that a view created afterwards notifies nobody until
        // newInstance sets a listener again.
        listener = null
        super.onDestroyView()
    }
}
