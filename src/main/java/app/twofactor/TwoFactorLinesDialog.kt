/*
 * A non-cancelable bottom sheet that lists the lines from LoginViewModel.getEmailList and lets the
 * user pick one to receive the SMS code. onCreateView builds a LinesAdapter that shares
 * selectionEvent, and an observer on that event records the chosen line and enables the send
 * button. Pressing send dismisses the sheet and posts the line to StringLiveDataHolder, where
 * TwoFactorChooseFragment picks it up. initViews must set mViewModel before setupViews runs,
 * because the lines property reads it.
 */
package app.twofactor

import app.repository.SingleLiveEvent
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBottomSheetFragment
import app.di2.DaggerManager
import app.login.LoginViewModel
import app.settings.di.SettingsViewModelFactory
import app.textkeys.TextHelper
import app.util.viewLifecycleOwnerOrNull
import app.util.setButtonEnabled
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.wind.valvoNix.R
import javax.inject.Inject

class TwoFactorLinesDialog : BaseBottomSheetFragment() {

    @Inject
    lateinit var mViewModelFactory: SettingsViewModelFactory
    private lateinit var mViewModel: LoginViewModel

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mCloseIcon: ImageView
    private lateinit var mSendSmsButton: Button
    private lateinit var mDialogMessage: TextView

    /**
     * The adapter writes the selected line into this event and this dialog observes it.
     */
    private val selectionEvent = SingleLiveEvent<String?>()
    /**
     * Holds the last non-null selection, which is what submitSelection sends.
     */
    private var selectedLine: String? = null

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    companion object {
        @JvmStatic
        fun newInstance(): TwoFactorLinesDialog {
            return TwoFactorLinesDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.two_factor_auth_choose_line_layout, container, false)

        bindViews(view)
        setupViews()
        observeSelection()

        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            with(dialog) {
                // The sheet can't be dragged or hidden by swiping. Together with isCancelable
                // being false, it closes only through the close icon, the send button or a state
                // save.
                behavior.isDraggable = false
                behavior.setFitToContents(true)
                behavior.isHideable = false
            }
        }
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The dialog is dismissed instead of being restored after a state save
        dismissAllowingStateLoss()
        super.onSaveInstanceState(outState)
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns null without caching when there is no view or the id is not found.
     */
    override fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { view?.findViewById<View>(id) ?: return null }

    override fun initViews() {
        // Injection has to come before ViewModelProvider, because mViewModelFactory is lateinit
        // and is set by it.
        DaggerManager.getInstance().notificationsComponent.injectAdapter(this)
        mViewModel = ViewModelProvider(this, mViewModelFactory).get(LoginViewModel::class.java)
        isCancelable = false
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindViews(view: View) {
        mRecyclerView = view.findViewById(R.id.lines_recycler)
        mCloseIcon = view.findViewById(R.id.menu_close_image_view)
        mSendSmsButton = view.findViewById(R.id.send_sms_button)
        mDialogMessage = view.findViewById(R.id.dialog_message)
    }

    private fun setupViews() {
        mDialogMessage.text = TextHelper.fromHtml(getString(R.string.two_factor_auth_dialog_line_message))
        // The button stays disabled until the observer receives a non-null selection.
        setButtonEnabled(mSendSmsButton, false)

        if (activity != null) {
            with(mRecyclerView) {
                layoutManager = LinearLayoutManager(this@TwoFactorLinesDialog.context)
                // The adapter and this dialog share selectionEvent, so a tapped row reaches
                // observeSelection.
                adapter = LinesAdapter(lines, selectionEvent)
            }
        }

        mCloseIcon.setOnClickListener(this::onCloseClick)
        mSendSmsButton.setOnClickListener(this::onSendSmsClick)
    }

    private fun observeSelection() {
        viewLifecycleOwnerOrNull?.apply {
            selectionEvent.cancelPending()
            selectionEvent.removeObservers(this)
            // A null selection keeps the previously chosen line but disables the send button.
            selectionEvent.observe(this) { selection ->
                selectedLine = selection ?: selectedLine
                setButtonEnabled(mSendSmsButton, selection != null)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onSendSmsClick(v: View) {
        submitSelection()
    }

    private fun submitSelection() {
        // Nothing happens when no line has been chosen yet. postValue delivers the line on the
        // main thread after dismissal, and the choose fragment then calls selectMethod with SMS.
        selectedLine?.apply {
            dismiss()
            StringLiveDataHolder.stringLiveData.postValue(this)
        }
    }

    /**
     * Reads mViewModel, so it can't be used before initViews. The !! throws if the view model
     * returns a null list.
     */
    val lines: List<String> get() = mViewModel.getEmailList()!!
}
