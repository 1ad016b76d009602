/*
 * Presents a tutorial dialog whose title, banner, button text, HTML description and video link are
 * business messages fetched by key, falling back to empty text. shouldShow decides whether to
 * offer it, newInstance packs the flags into arguments and showDialog shows it. The lifecycle
 * binds the layout, sizes the window to the screen and fills the binding. Dismissing or cancelling
 * stores the don't-show-again choice and sets the process-wide dismissed flag that shouldShow
 * reads.
 */
package app.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import app.databinding.TutorialPsd2FragmentBinding
import app.databinding.TutorialPsd2FragmentBindingImpl
import app.dashboard.state.AppPreferencesImpl
import app.textkeys.TextHelper
import app.util.getBusinessMessageOrDefault

import it.wind.valvoNix.R

class TutorialPsd2Dialog : DialogFragment() {

    private val tag = "TutorialPSD2Dialog"
    /**
     * Keys for getBusinessMessageOrDefault; the legacy link key supplies videoUrl, and shouldShow
     * refuses when the image link and description are both empty.
     */
    private val legacyLinkKey = "PSD2_TUTORIAL_BUTTON_MOVIE_LEGACY_LINK"
    private val movieTitleKey = "PSD2_TUTORIAL_BUTTON_MOVIE_TITLE"
    private val descriptionKey = "PSD2_TUTORIAL_DESCRIPTION"
    private val imageLinkKey = "PSD2_TUTORIAL_IMAGE_LINK"
    private val titleKey = "PSD2_TUTORIAL_TITLE"

    lateinit var binding: TutorialPsd2FragmentBinding

    private lateinit var dialogDescription: TextView
    private lateinit var showVideoButton: Button
    private lateinit var notShowAgainCheckBox: CheckBox

    private var videoUrl: String = ""

    /**
     * Set from the premium preference by shouldShow, forced true by dismiss when the box is
     * checked, and persisted as is, so unchecking never clears it.
     */
    private var notShowAgain: Boolean = false
    private var showTitle: Boolean = false
    private var firstText: Boolean = false

    /**
     * Each callback is a safe call, so without a listener the notifications are simply skipped.
     */
    var listener: TopUpListener? = null

    companion object {

        // Shared by all instances: once dismissed, the tutorial is not offered again in this process
        @JvmStatic
        var dismissed: Boolean = false

        const val ARG_TITLE = "TITLE"

        const val ARG_FIRST_TEXT = "FIRST_TEXT"

        @JvmStatic
        fun newInstance(showTitle: Boolean?, firstText: Boolean?) = TutorialPsd2Dialog().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_TITLE, showTitle ?: false)
                putBoolean(ARG_FIRST_TEXT, firstText ?: false)
            }
        }
    }

    fun makeLinksClickable(spanText: SpannableStringBuilder) {
        // Each URLSpan from the HTML becomes a ClickableSpan over the same range, which calls
        // listener onRetry and then opens the URL with ACTION_VIEW.
        val urls = spanText.getSpans(0, spanText.length, URLSpan::class.java)
        for (urlSpan in urls) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    listener?.onRetry()
                    startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(urlSpan.url)))
                }
            }
            // Start and end are read before removeSpan, because a removed span no longer has a
            // position to report.
            val start = spanText.getSpanStart(urlSpan)
            val end = spanText.getSpanEnd(urlSpan)
            spanText.removeSpan(urlSpan)
            spanText.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun showDialog(fragmentManager: FragmentManager) {
        val ft = fragmentManager.beginTransaction()
        // An earlier fragment under this tag is removed in the same transaction that shows this
        // one, so only one copy stays shown.
        val prevTutorialDialog = fragmentManager.findFragmentByTag(tag)
        prevTutorialDialog?.let {
            ft.remove(it)
        }
        listener?.onClose()
        this.show(ft, tag)
    }

    override fun dismiss() {
        // Needs the view created, as the checkbox is lateinit; a checked box makes dismissed and
        // notShowAgain true and writes true to preferences.
        listener?.onLoadingChanged(notShowAgainCheckBox.isChecked)
        val appPreferences = AppPreferencesImpl(requireContext())
        if (showTitle) {
            dismissed = true
            if (notShowAgainCheckBox.isChecked)
                notShowAgain = true
        } else {
            dismissed = true
            if (notShowAgainCheckBox.isChecked)
                notShowAgain = true
        }
        appPreferences.setCreateAccountPopupShown(notShowAgain)
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Routing cancel through dismiss makes back presses and outside taps save the checkbox
        // choice too.
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // DialogFragment creates its dialog before this runs; requestFeature below must come
        // before the returned view becomes the window content.
        dialog!!.window?.setBackgroundDrawableResource(
            R.drawable.background_rounded_corners_psd2_tutorial
        )
        // Bound here: the mapper binds this layout with the G2 binding, which the G2 dialog casts to.
        binding = TutorialPsd2FragmentBindingImpl(null,
                inflater.inflate(R.layout.tutorial_psd2_fragment, container, false))
        binding.dialog = this
        firstText = arguments?.getBoolean(ARG_FIRST_TEXT) ?: false
        showTitle = arguments?.getBoolean(ARG_TITLE) ?: false
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Sized after super.onStart shows the window; a 1080 by 2340 screen gives 918 by 1989,
        // fractions truncated.
        val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
        val height = (resources.displayMetrics.heightPixels * 0.85).toInt()
        dialog!!.window?.setLayout(width, height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        binding.buttonText = getBusinessMessageOrDefault(
                requireContext(),
            movieTitleKey,
                ""
        )
        binding.banner = getBusinessMessageOrDefault(
            requireContext(),
            imageLinkKey,
            ""
        )
        binding.title = getBusinessMessageOrDefault(
            requireContext(),
            titleKey,
            ""
        )
        // The cast requires TextHelper.fromHtml to return a SpannableStringBuilder, otherwise a
        // ClassCastException is thrown.
        val description = TextHelper.fromHtml(
                getBusinessMessageOrDefault(
                        requireContext(),
            descriptionKey,
                        ""
                )
        ) as SpannableStringBuilder
        makeLinksClickable(description)
        binding.description = description
        dialogDescription.movementMethod = LinkMovementMethod.getInstance()
        videoUrl = getBusinessMessageOrDefault(
                requireContext(),
            legacyLinkKey,
                ""
        )
        if (videoUrl.isEmpty())
            showVideoButton.visibility = View.GONE
    }

    fun shouldShow(ctx: Context, enabled: Boolean, multistack: Boolean): Boolean {
        if (!enabled) return false
        if (getBusinessMessageOrDefault(ctx, imageLinkKey, "")
                        .isEmpty()
                && getBusinessMessageOrDefault(ctx, descriptionKey, "")
                        .isEmpty()) {
            return false
        }
        // Overwrites notShowAgain with the premium flag. Example: enabled, description present,
        // not premium and not yet dismissed in this process returns true.
        notShowAgain = AppPreferencesImpl(ctx).isPremium
        if (!multistack) {
            if (!dismissed && !notShowAgain) return true
        } else {
            if (!dismissed && !notShowAgain) return true
        }
        return false
    }

    private fun bindViews(view: View) {
        dialogDescription = view.findViewById(R.id.text_view_dialog_description)
        showVideoButton = view.findViewById(R.id.button_dialog_show_video)
        notShowAgainCheckBox = view.findViewById(
                R.id.checkboxNotShowAgain
        )
    }

    /**
     * Notifies onOpen, then hands videoUrl to an ACTION_VIEW intent; videoUrl stays empty until
     * onViewCreated runs.
     */
    fun openVideo() {
        listener?.onOpen()
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)))
    }
}
