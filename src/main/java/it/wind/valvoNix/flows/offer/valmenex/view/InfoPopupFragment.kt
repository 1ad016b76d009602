/*
 * Shows a full-screen popup with an HTML title, two expandable rows and an optional third card,
 * each filled from a trimmed string argument. newInstance packs the four strings into the
 * arguments, onCreate reads them back, and onCreateDialog builds a transparent, untitled,
 * full-size window. After onCreateView inflates the layout, onViewCreated runs initView before
 * setupView, because setupView writes to the views initView looks up. Tapping either row arrow
 * calls change(), which flips detailIsOpen and switches which row's message is visible, with
 * lastClick throttling repeated taps.
 */
package it.wind.valvoNix.flows.offer.valmenex.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import it.wind.valvoNix.R
import it.wind.valvoNix.arch.Constants
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.helpers.data.StringsHelper
import it.wind.valvoNix.helpers.extensions.gone
import it.wind.valvoNix.helpers.extensions.show

class InfoPopupFragment : DialogFragment() {

    private lateinit var closeButton : ImageView
    private lateinit var titlePopup : TextView

    private lateinit var detailsRowView : View
    private lateinit var rememberRowView : View

    private lateinit var detailsRowTitle : TextView
    private lateinit var detailsRowMessage : TextView
    private lateinit var detailsRowArrow : ImageView

    private lateinit var rememberRowTitle : TextView
    private lateinit var rememberRowMessage : TextView
    private lateinit var rememberRowArrow : ImageView

    private lateinit var thirdRow : CardView
    private lateinit var thirdRowMessage : TextView

    /**
     * Starts true to match the state setupView leaves behind: details message visible, remember
     * message hidden. change() flips it after every accepted tap.
     */
    private var detailIsOpen : Boolean = true
    /**
     * Time in ms of the last accepted tap. Starting at 0 lets the first tap through, since the
     * current time is far past DELAY.
     */
    private var lastClick : Long = 0

    /**
     * Assigned in onCreate before any view exists; a missing argument becomes
     * Constants.EMPTY_STRING instead of null.
     */
    private lateinit var titleString : String
    private lateinit var firstTextString : String
    private lateinit var secondTextString : String
    private lateinit var thirdTextString : String

    /**
     * Toggles which row is expanded, ignoring taps that come within [DELAY] ms of the last one.
     */
    @Synchronized
    private fun change() {
        val now = System.currentTimeMillis()
        // Example: with DELAY 1000 and lastClick 5000, a tap at 5600 is dropped, and a tap at 6000
        // is accepted and stored.
        if (now < lastClick + DELAY) {
            return
        }
        lastClick = now;

        // True means the details row is currently open, so the tap switches to the remember row.
        if (detailIsOpen) {
            openRemember()
        } else {
            openDetails()
        }

        // Flipped only after the switch, so the next accepted tap goes the other way.
        detailIsOpen = !detailIsOpen
    }

    /**
     * Initializes the view.
     */
    @SuppressLint("SetTextI18n")
    private fun initView(view: View) {
        closeButton = view.findViewById(R.id.close)
        titlePopup = view.findViewById(R.id.title)

        detailsRowView = view.findViewById(R.id.details_row)
        rememberRowView = view.findViewById(R.id.remember_row)
        thirdRow = view.findViewById(R.id.incompatibility_card)

        // Both rows use the same child ids, so each child is searched inside its own row rather
        // than from the root view.
        detailsRowTitle = detailsRowView.findViewById(R.id.title)
        detailsRowMessage = detailsRowView.findViewById(R.id.message)
        detailsRowArrow = detailsRowView.findViewById(R.id.image_view_arrow)

        rememberRowTitle = rememberRowView.findViewById(R.id.title)
        rememberRowMessage = rememberRowView.findViewById(R.id.message)
        rememberRowArrow = rememberRowView.findViewById(R.id.image_view_arrow)

        thirdRowMessage = thirdRow.findViewById(R.id.incompatibility_message)

        // Lets the user click links in the HTML-parsed message text.
        detailsRowMessage.movementMethod = LinkMovementMethod()
        rememberRowMessage.movementMethod = LinkMovementMethod()
    }

    /**
     * Shows the details message, hides the remember message and marks the details arrow with a
     * 180° rotation. It sets the same properties that openRemember sets, so the result does not
     * depend on the previous state.
     */
    private fun openDetails() {
        detailsRowMessage.show()

        rememberRowMessage.gone()

        rememberRowView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        detailsRowView.layoutParams.height = 0

        detailsRowArrow.rotation = 180f
        rememberRowArrow.rotation = 0f
    }

    private fun openRemember() {
        detailsRowMessage.gone()
        rememberRowMessage.show()

        detailsRowView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        rememberRowView.layoutParams.height = 0

        detailsRowArrow.rotation = 0f
        rememberRowArrow.rotation = 180f
    }

    private fun setupView() {
        titlePopup.text = StringsHelper.fromHtml(titleString)

        detailsRowTitle.text = context?.getString(R.string.offer_details_button_text)
        // With empty text the message keeps whatever the inflated layout holds.
        if (firstTextString.isNotEmpty()) {
            detailsRowMessage.text = StringsHelper.fromHtmlKeepNewlines(firstTextString)
        }

        rememberRowTitle.text = context?.let{ context?.getString(R.string.offer_warning_label) }
        if (secondTextString.isNotEmpty()) {
            rememberRowMessage.text = StringsHelper.fromHtmlKeepNewlines(secondTextString)
        }

        // The third card is outside the toggle and is hidden outright when it has no text.
        if (thirdTextString.isNotEmpty()) {
            thirdRowMessage.text = StringsHelper.fromHtmlKeepNewlines(thirdTextString)
        } else {
            thirdRow.gone()
        }

        // Sets the initial open-details state that detailIsOpen = true assumes.
        rememberRowMessage.gone()
        detailsRowArrow.rotation = 180f

        closeButton.setOnClickListener { dismiss() }
        detailsRowArrow.setOnClickListener { change() }
        rememberRowArrow.setOnClickListener { change() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isCancelable false means back presses and outside taps do not close the popup; only
        // closeButton calls dismiss().
        DaggerManager.getInstance().valmeNexComponent.inject(this)
        isCancelable = false

        // Trimming makes a whitespace-only argument count as empty in setupView's isNotEmpty
        // checks.
        titleString = arguments?.getString(TITLE)?.trim() ?: Constants.EMPTY_STRING
        firstTextString = arguments?.getString(FIRST_TEXT)?.trim() ?: Constants.EMPTY_STRING
        secondTextString = arguments?.getString(SECOND_TEXT)?.trim() ?: Constants.EMPTY_STRING
        thirdTextString = arguments?.getString(THIRD_TEXT)?.trim() ?: Constants.EMPTY_STRING
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached. The empty container is only a
        // placeholder; DialogFragment later makes the view from onCreateView the dialog content.
        val container = ConstraintLayout(activity!!)
        container.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )

        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(container)
        // The transparent background and full-size layout let the inflated layout alone define
        // what is visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because DialogFragment attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_info_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupView()
    }

    companion object {
        const val TITLE = "TITLE"
        const val FIRST_TEXT = "FIRST_TEXT"
        const val SECOND_TEXT = "SECOND_TEXT"
        const val THIRD_TEXT = "THIRD_TEXT"
        /**
         * Minimum gap in milliseconds between two accepted taps in change().
         */
        const val DELAY = 1000

        /**
         * Creates an instance of [InfoPopupFragment].
         */
        @JvmStatic fun newInstance(title: String, firstText: String, secondText: String, thirdText: String): InfoPopupFragment {
            // The strings go into the arguments bundle, so onCreate can read them again when the
            // fragment is recreated.
            val fragment = InfoPopupFragment()
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putString(FIRST_TEXT, firstText)
            bundle.putString(SECOND_TEXT, secondText)
            bundle.putString(THIRD_TEXT, thirdText)
            fragment.arguments = bundle
            return fragment
        }
    }
}
