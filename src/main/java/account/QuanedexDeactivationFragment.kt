/*
 * Shows a bottom sheet that asks the user to confirm deactivating Quanedex. newInstance packs the
 * email, address and line status into the fragment arguments. initViews injects the view model
 * factory, builds the QuanedexViewModel and reads those arguments back. onCreateView then inflates
 * the layout, looks up the views and binds texts and click handlers, so initViews must have run
 * before it. Confirm asks the view model to deactivate the email, back sends the address and
 * status to the view model, and every button closes the sheet.
 */
package account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseBottomSheetFragment
import app.di2.DaggerManager
import app.home.factories.HomeViewModelFactory
import app.linestatus.LineStatus
import app.util.getHtmlBusinessMessageByCode
import quanedex.QuanedexViewModel
import it.wind.valvoNix.R
import it.wind.dalvara.arch.ArchBaseActivity
import javax.inject.Inject

class QuanedexDeactivationFragment : BaseBottomSheetFragment() {

    /**
     * Set by the injectSummary call in initViews, which must run before ViewModelProvider reads
     * it.
     */
    @Inject
    lateinit var mViewModelFactory: HomeViewModelFactory

    private lateinit var close: ImageView
    private lateinit var titleView: TextView
    private lateinit var description: TextView
    private lateinit var btnQuanedexCancelActivation: Button
    private lateinit var btnQuanedexConfirmActivation: Button
    /**
     * Nullable, so a click before initViews has run makes the view model calls do nothing.
     */
    private var viewModel: QuanedexViewModel? = null
    private lateinit var textTick1: TextView
    private lateinit var textTick2: TextView
    private lateinit var back: ImageView
    private lateinit var email: String
    private lateinit var address: String
    /**
     * Null when no status was passed or the stored value is not a LineStatus.
     */
    private var status: LineStatus? = null
    private lateinit var editAddressBox: View
    private lateinit var mEditAddressTextView: TextView

    override fun initViews() {

        DaggerManager
            .getInstance()
            .getOffersComponent()
            .injectSummary(this)

        viewModel = ViewModelProvider(this, mViewModelFactory)[QuanedexViewModel::class.java]

        // A missing argument becomes an empty string, so both lateinit strings are always set once
        // this runs.
        email = arguments?.getString(EMAIL_KEY).orEmpty()
        address = arguments?.getString(ADDRESS_KEY).orEmpty()
        // The safe cast yields null instead of throwing on a value of another type.
        status = arguments?.getSerializable(STATUS_KEY) as? LineStatus
    }

    private fun onCloseClicked(v: View) = dismiss()

    /**
     * Passes the address shown in the box, the flag true, the status and the host activity. The
     * cast throws ClassCastException if the host is not an ArchBaseActivity.
     */
    private fun onBackClicked(v: View) {

        viewModel?.updateQuanedexAddress(
            address,
            true,
            status,
            (requireActivity() as ArchBaseActivity)
        )

        dismiss()
    }

    private fun onCancelClicked(v: View) = dismiss()

    /**
     * The sheet is dismissed straight after the call and does not wait for the deactivation
     * result.
     */
    private fun onConfirmClicked(v: View) {
        viewModel?.deactivate(email)
        dismiss()
    }

    private fun bindContent() {

        // Each text is looked up by a business message code together with a string resource.
        description.text = getHtmlBusinessMessageByCode(
            requireContext(),
            "COLLECTION_QUANEDEX_DEACTIVATION_TEXT",
            R.string.account_quanedex_deactivation_confirm
        )

        textTick1.text = getHtmlBusinessMessageByCode(
            requireContext(),
            "COLLECTION_QUANEDEX_DEACTIVATION_DOT_ONE",
            R.string.account_quanedex_deactivate_tick1
        )

        textTick2.text = getHtmlBusinessMessageByCode(
            requireContext(),
            "COLLECTION_QUANEDEX_DEACTIVATION_DOT_TWO",
            R.string.account_quanedex_deactivate_tick2
        )

        mEditAddressTextView.text = address


        close.setOnClickListener { onCloseClicked(it) }
        back.setOnClickListener { onBackClicked(it) }
        btnQuanedexCancelActivation.setOnClickListener { onCancelClicked(it) }
        btnQuanedexConfirmActivation.setOnClickListener { onConfirmClicked(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the view is returned and attached by the fragment
        // machinery.
        val view = inflater.inflate(
            R.layout.quanedex_deactivation_fragment,
            container, false
        )
        // Must come before bindContent, which writes to these lateinit views and would otherwise
        // throw UninitializedPropertyAccessException.
        initView(view)
        bindContent()
        return view
    }

    fun initView(view: View) {

        close = view.findViewById(R.id.close)
        titleView = view.findViewById(R.id.title)
        description = view.findViewById(R.id.description)
        btnQuanedexCancelActivation = view.findViewById(R.id.quanedex_cancel_activation)
        btnQuanedexConfirmActivation = view.findViewById(R.id.quanedex_confirm_activation)

        textTick1 = view.findViewById(R.id.text_tick1)
        textTick2 = view.findViewById(R.id.text_tick2)
        back = view.findViewById(R.id.back_action)

        editAddressBox = view.findViewById(R.id.edit_address_box)
        mEditAddressTextView = view.findViewById(R.id.indirizzo_text)
    }

    companion object {

        const val EMAIL_KEY = "EMAIL"
        const val ADDRESS_KEY = "ADDRESS"
        const val STATUS_KEY = "STATUS"

        /**
         * A null status is stored as null and read back as null in initViews.
         */
        @JvmStatic
        fun newInstance(email: String, address: String, status: LineStatus?): QuanedexDeactivationFragment =
            QuanedexDeactivationFragment().also {
                val bundle = Bundle()
                bundle.putString(EMAIL_KEY, email)
                bundle.putString(ADDRESS_KEY, address)
                bundle.putSerializable(STATUS_KEY, status)
                it.arguments = bundle
            }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
