/*
 * A bottom-sheet dialog for activating, editing or removing an e-mail address, driven by an active
 * flag and an address passed in its arguments. newInstance stores both values; init injects the
 * factory, obtains the view model and reads them back; onCreateView binds the views and calls
 * setupView, which picks the active or the inactive layout. While the inactive layout is shown,
 * every change to the e-mail field goes through checkButtonStatus and applyErrorStyleOnEmail,
 * which set the error style and enable or disable the confirm button. The action buttons dismiss
 * the sheet and then hand the field text to the view model.
 */
package it.wind.valvoNix.flows.myline.account.view

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import firebase.Success
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.BaseBottomSheetDialog
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.flows.profile.econtoflow.viewmodel.QuanedexViewModel
import it.wind.valvoNix.flows.profile.econtoflow.viewmodel.factory.QuanedexViewModelFactory
import it.wind.valvoNix.helpers.data.StringsHelper
import it.wind.valvoNix.helpers.data.ValidationHelper
import it.wind.valvoNix.helpers.extensions.Extensions.setEnabledUI
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class QuanedexDialogFragment : BaseBottomSheetDialog() {

    private var mViewModel: QuanedexViewModel? = null

    @Inject
    lateinit var mViewModelFactory: QuanedexViewModelFactory

    private lateinit var close: ImageView
    private lateinit var title: TextView
    private lateinit var emailErrorCheck: TextInputLayout
    private lateinit var editTextEmail: TextInputEditText
    private lateinit var quanedexActiveView: View
    private lateinit var quanedexDisabledView: View
    private lateinit var description: TextView
    private lateinit var btnQuanedexRemove: Button
    private lateinit var btnQuanedexEdit: Button
    private lateinit var btnQuanedexCancelActivation: Button
    private lateinit var btnQuanedexConfirmActivation: Button
    private lateinit var textTick1: TextView
    private lateinit var textTick2: TextView
    private lateinit var textTick3: TextView

    /**
     * Nullable because it is read with arguments?.getBoolean, which yields null when there are no
     * arguments; setupView compares with true, so null is handled like false.
     */
    private var quanedexActive: Boolean? = false
    /**
     * Passed unchanged to the deactivation request in showQuanedexActiveView; null when the
     * fragment has no arguments.
     */
    private var address: String? = ""

    companion object {

        /**
         * Bundle keys shared by newInstance and init; both sides must use the same constants.
         */
        const val ACTIVE = "ACTIVE"
        const val ADDRESS = "ADDRESS"

        @JvmStatic
        fun newInstance(active: Boolean, address: String): QuanedexDialogFragment {
            val quanedexFragment = QuanedexDialogFragment()

            val args = Bundle()
            args.putBoolean(ACTIVE, active)
            args.putString(ADDRESS, address)

            quanedexFragment.arguments = args
            return quanedexFragment
        }
    }

    override fun init() {
        // Must run before the next statement, because mViewModelFactory is lateinit and reading it
        // before injection throws UninitializedPropertyAccessException.
        DaggerManager.getInstance().getQuanedexFlowComponent().inject(this)

        this.mViewModel = ViewModelProviders
                .of(this, mViewModelFactory)
                .get(QuanedexViewModel::class.java)

        // With arguments present but the key missing, getBoolean returns false, so the dialog
        // opens in the new-activation layout.
        this.quanedexActive = arguments?.getBoolean(ACTIVE)
        this.address = arguments?.getString(ADDRESS)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // apply keeps this order: initView assigns the lateinit views before setupView reads them.
        return inflater.inflate(R.layout.quanedex_fragment, container, false)
                .apply {
                    initView(this)
                    setupView()
                }
    }

    private fun initView(rootView: View) {
        close = rootView.findViewById(R.id.close)
        title = rootView.findViewById(R.id.title)
        emailErrorCheck = rootView.findViewById(R.id.emailErrorCheck)
        editTextEmail = rootView.findViewById(R.id.editTextEmail)
        quanedexActiveView = rootView.findViewById(R.id.quanedex_active_action)
        quanedexDisabledView = rootView.findViewById(R.id.quanedex_disabled_action)
        description = rootView.findViewById(R.id.description)
        btnQuanedexRemove = rootView.findViewById(R.id.quanedex_remove)
        btnQuanedexEdit = rootView.findViewById(R.id.quanedex_edit)
        btnQuanedexCancelActivation = rootView.findViewById(R.id.quanedex_cancel_activation)
        btnQuanedexConfirmActivation = rootView.findViewById(R.id.quanedex_confirm_activation)
        textTick1 = rootView.findViewById(R.id.text_tick1)
        textTick2 = rootView.findViewById(R.id.text_tick2)
        textTick3 = rootView.findViewById(R.id.text_tick3)
    }

    private fun setupView() {

        if(quanedexActive == true) {
            title.text = StringsHelper.fromHtml(getString(R.string.account_quanedex_edit))
            // Clears earlier observers on this owner so a re-created view does not register a
            // second callback.
            mViewModel?.billingSummaryLiveData?.removeObservers(viewLifecycleOwner)
            // Fills the e-mail field with the address from the billing summary once loaded
            mViewModel?.billingSummaryLiveData?.observe(viewLifecycleOwner, Observer {

                // Only a Success carrying non-null data fills the field; every other result is
                // ignored. LiveData delivers once the view lifecycle is started, after the watcher
                // below is attached, so the filled address is also validated.
                if (it is Success) {
                    it.data?.let{ summary ->
                        editTextEmail.setText(summary.email) }
                }
            })
            showQuanedexActiveView()
        }
        else{
            title.text = StringsHelper.fromHtml(getString(R.string.account_quanedex_new))
            // false marks a first activation, so the confirm button reads as activate rather than
            // confirm.
            showAQuanedexInactiveView(false)
        }

        description.text = StringsHelper.fromHtml(getString(R.string.account_quanedex_message))
        textTick1.text = StringsHelper.fromHtml(getString(R.string.account_quanedex_tick1))
        textTick2.text = StringsHelper.fromHtml(getString(R.string.account_quanedex_tick2))
        textTick3.text = StringsHelper.fromHtml(getString(R.string.account_quanedex_tick3))

        // Revalidates after every edit so the error text and the confirm button follow the field
        // as the user types.
        this.editTextEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(mail: Editable?) {
                checkButtonStatus(mail.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        close.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Chooses one of three states. Example: "" gives the grey disclaimer and a disabled button;
     * "abc", rejected by ValidationHelper, gives the red error text and a disabled button; an
     * address that passes validation gives empty text, grey colour and an enabled button.
     */
    private fun checkButtonStatus(emailString: String?) {

        if (emailString.isNullOrEmpty()) {
            val color = resources.getColor(R.color.grey2)
            val text = getString(R.string.account_email_pec_email_disclaimer)
            applyErrorStyleOnEmail(text,color)

        } else {
            if (!ValidationHelper.isValidEmail(emailString)) {
                val color = resources.getColor(R.color.red_alert)
                val text = getString(R.string.account_email_pec_email_disclaimer_error)
                applyErrorStyleOnEmail(text,color)

            } else {
                val color = resources.getColor(R.color.grey2)
                val text = ""
                applyErrorStyleOnEmail(text,color)

            }
        }
    }

    /**
     * The button state depends only on whether the message is blank. Any non-blank message
     * disables confirm, including the neutral grey disclaimer shown for an empty field.
     */
    private fun applyErrorStyleOnEmail(text: String, @ColorInt colorResource: Int) {

        if(text.isBlank()) {
            btnQuanedexConfirmActivation.setEnabledUI(true)
        }
        else {
            btnQuanedexConfirmActivation.setEnabledUI(false)
        }

        emailErrorCheck.error = text
        emailErrorCheck.setErrorTextColor(ColorStateList.valueOf(colorResource))
        emailErrorCheck.setBoxStrokeErrorColor(ColorStateList.valueOf(colorResource))
        emailErrorCheck.setHintTextColor(ColorStateList.valueOf(colorResource))
    }

    /**
     * Shows the current address read-only. From here the user can only ask for removal or switch
     * to editing.
     */
    private fun showQuanedexActiveView() {
        quanedexActiveView.visibility = View.VISIBLE
        quanedexDisabledView.visibility = View.GONE
        editTextEmail.setEnabledUI(enabled = false,underlineNeeded = true)
        editTextEmail.setHintTextColor(resources.getColor(R.color.grey2))

        // Sends the displayed address together with the address from the arguments; the view model
        // handles what follows the dismissal.
        btnQuanedexRemove.setOnClickListener {
            dismiss()
            mViewModel?.showQuanedexConfirmDeactivationBottomSheet(editTextEmail.text.toString(),this.address)
        }

        // Switches to the editable layout in edit mode. The field keeps its text, so validation
        // starts from the existing address.
        btnQuanedexEdit.setOnClickListener {
            showAQuanedexInactiveView(true)
        }
    }

    private fun showAQuanedexInactiveView(editMode : Boolean) {
        quanedexActiveView.visibility = View.GONE
        quanedexDisabledView.visibility = View.VISIBLE
        // Validates right away so the button state matches the field before any typing. An empty
        // field in new mode starts with confirm disabled.
        checkButtonStatus(editTextEmail.text.toString())
        editTextEmail.setEnabledUI(true)

        btnQuanedexCancelActivation.setOnClickListener {
            dismiss()
        }

        if (editMode)
            btnQuanedexConfirmActivation.text = getString(R.string.generic_confirm)
        else
            btnQuanedexConfirmActivation.text = getString(R.string.generic_activate)

        // Passes editMode on so the view model receives both the entered address and whether this
        // was an edit or a first activation.
        btnQuanedexConfirmActivation.setOnClickListener {
            dismiss()
            mViewModel?.enableQuaneDexNoDialog(editTextEmail.text.toString(),editMode)
        }
    }
}
