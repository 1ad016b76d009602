/*
 * Lists four ways to pay by hand in a fixed order, with a button back to the previous screen.
 * Every visible text is resolved through getBusinessMessageByCode or getHtmlBusinessMessageByCode
 * from a code plus a string resource. description() picks the _MB variants when the view model
 * reports a micro-business customer. The views are bound in onViewCreated before setupChannelList
 * fills them. The footer is hidden on resume and shown again on both ways out: the back key and
 * the confirm button.
 */
package it.wind.valvoNix.flows.myline.account.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.ChannelPaymentMethodAdapter
import app.quanedex.ChannelMethodItem
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.flows.myline.account.viewmodel.AccountViewModel
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory
import it.wind.valvoNix.helpers.DalvaRaHeader
import it.wind.valvoNix.helpers.extensions.getBusinessMessageByCode
import it.wind.valvoNix.helpers.extensions.getHtmlBusinessMessageByCode
import javax.inject.Inject

/**
 * The other ways to pay a bill by hand (paperless slip, bank transfer, customer service, white
 * postal slip), each opening on tap to its description. Micro-business customers read the _MB
 * texts.
 */
class PaymentChannelFragment : WindFragment() {

    @Inject
    lateinit var mViewModelFactory: AccountViewModelFactory
    /**
     * Keyed on this fragment; isMicroBiz is read from it while the list is built.
     */
    private lateinit var mViewModel: AccountViewModel

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mTitle: TextView
    private lateinit var mSubTitle: TextView
    private lateinit var mConfirmButton: Button

    override fun injectDependencies() {
        DaggerManager.getInstance().accountFlowComponent.inject(this)
    }

    override fun bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AccountViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_account_other_channel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = view.findViewById(R.id.method_recycler_view)
        mTitle = view.findViewById(R.id.title)
        mSubTitle = view.findViewById(R.id.subtitle)
        mConfirmButton = view.findViewById(R.id.confirm_button)
        setupChannelList()
    }

    override fun onResume() {
        super.onResume()
        // The header's back title is always the account title, whatever screen opened this one.
        mViewModel.setCurrentHeader(DalvaRaHeader.Builder().setShowBackVisible(getString(R.string.account_title)).build())
        setFooterVisibility(false)
    }

    override fun onBackPressed(): Boolean {
        // The footer is made visible before the default back handling runs, as the confirm button
        // does.
        setFooterVisibility(true)
        return super.onBackPressed()
    }

    /**
     * For a micro-business customer both the key and the resource switch. For example,
     * COLLECTION_PAYMENT_CHANNEL_PAPERLESS_DESCRIPTION is looked up as
     * COLLECTION_PAYMENT_CHANNEL_PAPERLESS_DESCRIPTION_MB with the matching _mb resource.
     */
    private fun description(code: String, res: Int, mbRes: Int) = if (mViewModel.isMicroBiz)
        getHtmlBusinessMessageByCode(requireContext(), code + "_MB", mbRes)
    else
        getHtmlBusinessMessageByCode(requireContext(), code, res)

    /**
     * Only the descriptions go through description(); the channel names use the same code for
     * every customer. All four items pass false as their third argument.
     */
    private fun setupChannelList() {
        // Fixed order: paperless, bank transfer, customer service, white postal slip.
        val items = arrayListOf(
            ChannelMethodItem(getBusinessMessageByCode(requireContext(), "COLLECTION_PAYMENT_CHANNEL_PAPERLESS", R.string.collection_payment_channel_paperless),
                description("COLLECTION_PAYMENT_CHANNEL_PAPERLESS_DESCRIPTION", R.string.collection_payment_channel_paperless_description,
                    R.string.collection_payment_channel_paperless_description_mb), false),
            ChannelMethodItem(getBusinessMessageByCode(requireContext(), "COLLECTION_PAYMENT_CHANNEL_BANK_TRANSFER", R.string.collection_payment_channel_bank_transfer),
                description("COLLECTION_PAYMENT_CHANNEL_BANK_TRANSFER_DESCRIPTION", R.string.collection_payment_channel_bank_transfer_description,
                    R.string.collection_payment_channel_bank_transfer_description_mb), false),
            ChannelMethodItem(getBusinessMessageByCode(requireContext(), "COLLECTION_PAYMENT_CHANNEL_CUSTOMER_SERVICE", R.string.collection_payment_channel_customer_service),
                description("COLLECTION_PAYMENT_CHANNEL_CUSTOMER_SERVICE_DESCRIPTION", R.string.collection_payment_channel_customer_service_description,
                    R.string.collection_payment_channel_customer_service_description_mb), false),
            ChannelMethodItem(getBusinessMessageByCode(requireContext(), "COLLECTION_PAYMENT_CHANNEL_WHITE_POSTAL_BILL", R.string.collection_payment_channel_white_postal_bill),
                description("COLLECTION_PAYMENT_CHANNEL_WHITE_POSTAL_BILL_DESCRIPTION", R.string.collection_payment_channel_white_postal_bill_description,
                    R.string.collection_payment_channel_white_postal_bill_description_mb), false)
        )
        mRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // The adapter gets the fragment's context, which Kotlin types as nullable.
        mRecyclerView.adapter = ChannelPaymentMethodAdapter(context, items)
        // Title, subtitle and button label use codes without an _MB variant, so they read the same
        // for every customer.
        mTitle.text = getBusinessMessageByCode(requireContext(), "COLLECTION_PAYMENT_CHANNEL", R.string.collection_payment_channel)
        mSubTitle.text = getBusinessMessageByCode(requireContext(), "COLLECTION_PAYMENT_CHANNEL_DESCRIPTION", R.string.collection_payment_channel_description)
        mConfirmButton.text = getBusinessMessageByCode(requireContext(), "COLLECTION_PAYMENT_CHANNEL_BACK_HOME", R.string.collection_payment_channel_back_home)
        mConfirmButton.setOnClickListener {
            // popBackStack only queues the pop, so the footer is restored in the same click,
            // before this screen is actually removed.
            archBaseActivity.supportFragmentManager.popBackStack()
            setFooterVisibility(true)
        }
    }
}
