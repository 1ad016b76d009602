/*
 * Shows a fixed list of four alternative payment channels, each with a title and an HTML
 * description, plus a heading, a subheading and a button that returns to the previous screen.
 * Injection supplies the view model factory, onAttachInit builds the AccountViewModel from it, and
 * onViewCreated binds the views, fills the list and records a tracking event, so the view model
 * must exist before the view is created. Every visible text comes from a business-message lookup
 * keyed by a code paired with a string resource, and each description has a separate
 * micro-business variant. setMainFooter is called with false while this screen shows and with true
 * when it is left through the button or a back press.
 */
package account

import account2.AccountViewModel
import analytics.TrackingData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import app.di2.DaggerManager
import app.quanedex.ChannelMethodItem
import app.header.HeaderConfig
import it.wind.valvoNix.R
import javax.inject.Inject
import app.landing.viewmodel.LandingViewModelFactory
import app.account.ui.ChannelPaymentMethodAdapter
import app.util.getBusinessMessage
import app.util.getHtmlBusinessMessageByCode

class ChannelPaymentFragment : BaseFragment2() {

    /**
     * Filled by injectDependencies; onAttachInit reads it, so injection has to happen first or the
     * lateinit access throws.
     */
    @Inject
    lateinit var mViewModelFactory: LandingViewModelFactory
    /**
     * Created in onAttachInit and read by the description helpers, onResume and onViewCreated; any
     * of them run earlier would throw for an uninitialized property.
     */
    lateinit var mViewModel: AccountViewModel
    lateinit var mChannelPaymentRecyclerView: RecyclerView
    private lateinit var mChannelPaymentMethodAdapter: ChannelPaymentMethodAdapter
    private lateinit var mConfirmButton: Button
    private lateinit var mTitle: TextView
    private lateinit var mSubTitle: TextView
    /**
     * Holds views found by findViewCached, keyed by view id; emptied in onDestroyView so views
     * from a destroyed layout are not returned for a new one.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Called from onViewCreated with the inflated layout; all four fields must be set here before
     * setupChannelList touches them.
     */
    private fun bindViews(rootView: View) {
        mChannelPaymentRecyclerView = rootView.findViewById(R.id.method_recycler_view)
        mTitle = rootView.findViewById(R.id.title)
        mSubTitle = rootView.findViewById(R.id.subtitle)
        mConfirmButton = rootView.findViewById(R.id.confirm_button)
    }

    /**
     * Uses the micro-business code and resource when isMicroBusiness is true, otherwise the
     * general pair; the three helpers below follow the same pattern.
     */
    private fun bankTransferDescription() =
        if (mViewModel.isMicroBusiness()) {
            archBaseActivity.getHtmlBusinessMessageByCode("COLLECTION_PAYMENT_CHANNEL_BANK_TRANSFER_DESCRIPTION_MB", R.string.collection_payment_channel_bank_transfer_description_mb)
        } else {
            archBaseActivity.getHtmlBusinessMessageByCode("COLLECTION_PAYMENT_CHANNEL_BANK_TRANSFER_DESCRIPTION", R.string.collection_payment_channel_bank_transfer_description)
        }

    private fun customerServiceDescription() =
        if (mViewModel.isMicroBusiness()) {
            archBaseActivity.getHtmlBusinessMessageByCode("COLLECTION_PAYMENT_CHANNEL_CUSTOMER_SERVICE_DESCRIPTION_MB", R.string.collection_payment_channel_customer_service_description_mb)
        } else {
            archBaseActivity.getHtmlBusinessMessageByCode("COLLECTION_PAYMENT_CHANNEL_CUSTOMER_SERVICE_DESCRIPTION", R.string.collection_payment_channel_customer_service_description)
        }

    private fun paperlessDescription() =
        if (mViewModel.isMicroBusiness()) {
            archBaseActivity.getHtmlBusinessMessageByCode("COLLECTION_PAYMENT_CHANNEL_PAPERLESS_DESCRIPTION_MB", R.string.collection_payment_channel_paperless_description_mb)
        } else {
            archBaseActivity.getHtmlBusinessMessageByCode("COLLECTION_PAYMENT_CHANNEL_PAPERLESS_DESCRIPTION", R.string.collection_payment_channel_paperless_description)
        }

    private fun whitePostalBillDescription() =
        if (mViewModel.isMicroBusiness()) {
            archBaseActivity.getHtmlBusinessMessageByCode("COLLECTION_PAYMENT_CHANNEL_WHITE_POSTAL_BILL_DESCRIPTION_MB", R.string.collection_payment_channel_white_postal_bill_description_mb)
        } else {
            archBaseActivity.getHtmlBusinessMessageByCode("COLLECTION_PAYMENT_CHANNEL_WHITE_POSTAL_BILL_DESCRIPTION", R.string.collection_payment_channel_white_postal_bill_description)
        }

    /**
     * Builds the four items in display order: paperless, bank transfer, customer service, white
     * postal bill. Each pairs a plain title lookup with an HTML description from the matching
     * helper, and all pass false as the third argument.
     */
    private fun setupChannelList() {
        setMainFooter(false)
        val items = ArrayList<ChannelMethodItem>()
        items.add(
            ChannelMethodItem(
                archBaseActivity.getBusinessMessage("COLLECTION_PAYMENT_CHANNEL_PAPERLESS", R.string.collection_payment_channel_paperless),
                paperlessDescription(),
                false
            )
        )
        items.add(
            ChannelMethodItem(
                archBaseActivity.getBusinessMessage("COLLECTION_PAYMENT_CHANNEL_BANK_TRANSFER", R.string.collection_payment_channel_bank_transfer),
                bankTransferDescription(),
                false
            )
        )
        items.add(
            ChannelMethodItem(
                archBaseActivity.getBusinessMessage("COLLECTION_PAYMENT_CHANNEL_CUSTOMER_SERVICE", R.string.collection_payment_channel_customer_service),
                customerServiceDescription(),
                false
            )
        )
        items.add(
            ChannelMethodItem(
                archBaseActivity.getBusinessMessage("COLLECTION_PAYMENT_CHANNEL_WHITE_POSTAL_BILL", R.string.collection_payment_channel_white_postal_bill),
                whitePostalBillDescription(),
                false
            )
        )
        mChannelPaymentMethodAdapter = ChannelPaymentMethodAdapter(context, items)
        mChannelPaymentRecyclerView.layoutManager = LinearLayoutManager(archBaseActivity, LinearLayoutManager.VERTICAL, false)
        mChannelPaymentRecyclerView.adapter = mChannelPaymentMethodAdapter
        mTitle.text = archBaseActivity.getBusinessMessage("COLLECTION_PAYMENT_CHANNEL", R.string.collection_payment_channel)
        mSubTitle.text = archBaseActivity.getBusinessMessage("COLLECTION_PAYMENT_CHANNEL_DESCRIPTION", R.string.collection_payment_channel_description)
        mConfirmButton.text = archBaseActivity.getBusinessMessage("COLLECTION_PAYMENT_CHANNEL_BACK_HOME", R.string.collection_payment_channel_back_home)
        // Pops this fragment off the activity back stack, then passes true to setMainFooter, as
        // onBackPressed does.
        mConfirmButton.setOnClickListener {
            archBaseActivity.supportFragmentManager.popBackStack()
            setMainFooter(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Only inflates; view lookup and list setup wait for onViewCreated.
        return inflater.inflate(R.layout.fragment_account_other_channel, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The header is reset on every resume, so coming back to this screen from another restores
        // its back title.
        mViewModel.setHeader(HeaderConfig.Builder().reset().withBackTitle(getString(R.string.account_title)).build())
        // Repeated here as well as in setupChannelList so the false value is applied again when
        // the fragment resumes without its view being recreated.
        setMainFooter(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupChannelList()
        // Runs once per view creation, so each new view of this fragment records the event again.
        mViewModel.trackEvent(TrackingData.EventName.COLLECTION_OTHER_CHANNEL)
    }

    override fun onBackPressed(): Boolean {
        // setMainFooter(true) runs before the base class handles the back press, whatever that
        // returns.
        setMainFooter(true)
        return super.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun injectDependencies() {
        DaggerManager.getInstance().getPaymentComponent().inject(this)
    }

    override fun onAttachInit() {
        // Scoped to this fragment, so the same AccountViewModel instance is returned for as long
        // as the fragment lives.
        mViewModel = ViewModelProvider(this, mViewModelFactory).get(AccountViewModel::class.java)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    // Finds a view in the fragment's root view and keeps it for later lookups.
    fun findViewCached(id: Int): View? {
        // Returns null without caching when the fragment has no view yet or the id is absent; only
        // found views are stored, so a later call retries the lookup.
        var view = viewCache[id]
        if (view == null) {
            val rootView = this.view
            if (rootView != null) {
                view = rootView.findViewById(id)
                if (view != null) viewCache[id] = view
            }
        }
        return view
    }

}
