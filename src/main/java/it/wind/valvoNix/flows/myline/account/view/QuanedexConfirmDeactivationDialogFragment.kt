/*
 * Shows a bottom sheet that asks the user to confirm a deactivation for an email and an address
 * passed in through newInstance. init injects the view model factory, gets the QuanedexViewModel
 * and reads both arguments. onCreateView then inflates the layout, binds the views and wires the
 * click handlers. Every button dismisses the sheet, and two of them first call the view model.
 * Since email and address are lateinit, init must run before onCreateView.
 */
package it.wind.valvoNix.flows.myline.account.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.BaseBottomSheetDialog
import it.wind.valvoNix.arch.Constants
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.flows.profile.econtoflow.viewmodel.QuanedexViewModel
import it.wind.valvoNix.flows.profile.econtoflow.viewmodel.factory.QuanedexViewModelFactory
import it.wind.valvoNix.helpers.data.StringsHelper
import javax.inject.Inject

class QuanedexConfirmDeactivationDialogFragment : BaseBottomSheetDialog() {

    private lateinit var back: ImageView
    private lateinit var close: ImageView
    private lateinit var title: TextView
    private lateinit var textTick1: TextView
    private lateinit var textTick2: TextView
    private lateinit var description: TextView
    private lateinit var btnQuanedexCancelActivation: Button
    private lateinit var btnQuanedexConfirmActivation: Button

    private lateinit var mEditAddressView: View
    private lateinit var mEditAddressTextView: TextView

    /**
     * Set only in init. Reading either one before init runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var email: String
    private lateinit var address: String

    @Inject
    lateinit var mViewModelFactory: QuanedexViewModelFactory
    /**
     * Nullable, so the click handlers use safe calls. If it is still null, a click only dismisses
     * the sheet.
     */
    private var mViewModel: QuanedexViewModel? = null

    companion object {
        const val EMAIL = "EMAIL"
        const val ADDRESS = "ADDRESS"
        @JvmStatic
        fun newInstance(email: String, address: String) = QuanedexConfirmDeactivationDialogFragment().apply {
            arguments = Bundle().apply {
                putString(EMAIL, email)
                putString(ADDRESS, address)
            }
        }
    }

    override fun init() {
        DaggerManager.getInstance().getQuanedexFlowComponent().inject(this)
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(QuanedexViewModel::class.java)
        // A missing key or a null arguments Bundle gives Constants.EMPTY_STRING instead of null.
        // For example, newInstance never called leaves both values as that constant.
        email = arguments?.getString(EMAIL) ?: Constants.EMPTY_STRING
        address = arguments?.getString(ADDRESS) ?: Constants.EMPTY_STRING
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialogView = inflater.inflate(R.layout.quanedex_deactivation_fragment, container, false)

        initView(dialogView)
        setupView()

        return dialogView
    }

    private fun initView(dialogView: View) {
        close = dialogView.findViewById(R.id.close)
        title = dialogView.findViewById(R.id.title)
        description = dialogView.findViewById(R.id.description)
        btnQuanedexCancelActivation = dialogView.findViewById(R.id.quanedex_cancel_activation)
        btnQuanedexConfirmActivation = dialogView.findViewById(R.id.quanedex_confirm_activation)
        textTick1 = dialogView.findViewById(R.id.text_tick1)
        textTick2 = dialogView.findViewById(R.id.text_tick2)
        back = dialogView.findViewById(R.id.back_action)

        mEditAddressView = dialogView.findViewById(R.id.edit_address_box)
        mEditAddressTextView = dialogView.findViewById(R.id.indirizzo_text)

    }

    private fun setupView() {
        textTick1.text = StringsHelper.fromHtml(getString(R.string.account_quanedex_deactivate_tick1))
        textTick2.text = StringsHelper.fromHtml(getString(R.string.account_quanedex_deactivate_tick2))

        // Shows the address passed to newInstance, so setupView must run after init has filled it.
        mEditAddressTextView.text = address

        close.setOnClickListener { dismiss() }
        // The view model is called before dismiss, so the request for the Quanedex bottom sheet is
        // made while this fragment is still attached.
        back.setOnClickListener {
            mViewModel?.showQuanedexBottomSheet(address)
            dismiss()
        }

        btnQuanedexCancelActivation.setOnClickListener { dismiss() }
        // Confirm passes only the email to disableQuaneDexNoDialog; the address is not used here.
        btnQuanedexConfirmActivation.setOnClickListener {
            mViewModel?.disableQuaneDexNoDialog(email)
            dismiss()
        }
    }
}
