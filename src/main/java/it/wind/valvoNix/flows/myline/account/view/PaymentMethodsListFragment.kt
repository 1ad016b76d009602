/*
 * Shows the payment methods of one billing account (cdf) together with the billing-summary cards:
 * invoice address, the Quanedex email, traffic detail and electronic invoice, each with its own
 * pending and error states. onCreate picks the account: with several accounts it waits for the
 * payment-method history, builds the cdf list and fetches the methods of whichever item is
 * selected, otherwise it fetches straight from idBillingAccount. onViewCreated then runs
 * findViews, setupViews, setupListeners and setupObservers in that order, because each step relies
 * on the views or the adapter the earlier ones set up. Answers for address, Quanedex and
 * electronic-invoice edits end in a fresh billing-summary request, and BillingSummaryObserver
 * redraws every card from it. The nested listener and observer classes hold the fragment and drive
 * it only through its non-private members.
 */
package it.wind.valvoNix.flows.myline.account.view

import account.ChooseCdfValueItem
import account.ChooseValueItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.repository.SingleLiveEvent
import firebase.Resource2
import firebase.Failure
import firebase.Success
import app.topup4.TimeProvider
import app.model2.PaymentMethod
import app.model5.Address

import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

import it.wind.valvoNix.R
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import app.account.ui.PaymentMethodsAdapter as PaymentMethodsListAdapter
import app.quanedex.GenericPaymentMethodModel
import app.quanedex.getDefaultPaymentMethod
import account.ChooseCdfDialog as ChooseCdfValueDialogFragment
import account.PecEmailBottomSheet
import account.TrafficDetailDialog
import api.request.LoginState
import app.model5.BillingSummary
import it.wind.valvoNix.flows.myline.account.viewmodel.AccountViewModel
import it.wind.valvoNix.flows.myline.account.viewmodel.PaymentMethodsListViewModel
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory
import it.wind.valvoNix.helpers.DalvaRaHeader
import it.wind.valvoNix.helpers.data.DateTimeHelper
import it.wind.valvoNix.helpers.data.StringsHelper
import it.wind.valvoNix.helpers.extensions.Extensions
import it.wind.valvoNix.helpers.extensions.getBusinessMessageByCode
import it.wind.valvoNix.helpers.wind.WindDialog
import billing2.FarcMdpResponse

import java.util.ArrayList
import java.util.Date

import javax.inject.Inject

/**
 * Implements the adapter's OnPaymentMethodClickListener, so a tap on a row arrives in
 * onPaymentMethodSelected. Most view fields are lateinit and are only valid after findViews has
 * run. Many of them stay public because the nested classes at the end read and write them through
 * their fragment reference.
 */
class PaymentMethodsListFragment : WindFragment(), PaymentMethodsListAdapter.OnPaymentMethodClickListener {

    /**
     * Injected by injectDependencies and read in bindViewModel, so injection has to happen before
     * binding or the lateinit access throws.
     */
    @Inject
    @field:NotNull
    lateinit var mViewModelFactory: AccountViewModelFactory

    /**
     * Built in onViewCreated before setupViews hands it to the adapter. Each getNowDate call asks
     * for the current time derived from the server instead of the device clock.
     */
    private lateinit var mTimeProvider: TimeProvider
    /**
     * Screen-specific model: billing summary, pending states, navigation, analytics and dialogs.
     * Both models come from ViewModelProviders.of(this, ...), so they are scoped to this fragment.
     */
    lateinit var mViewModel: PaymentMethodsListViewModel

    /**
     * Holds the account-wide state: the cdf list and selected cdf, the payment-method live data,
     * and the per-cdf flag map that setupObservers reacts to.
     */
    lateinit var mAccountViewModel: AccountViewModel

    /**
     * Created with an empty list in setupViews. PaymentMethodLiveDataObserver fills it, and
     * updatePaymentMethodsListView empties it when no cdf is left.
     */
    lateinit var mPaymentMethodsAdapter: PaymentMethodsListAdapter

    lateinit var mPaymentMethodsRecyclerView: RecyclerView

    private lateinit var mCdfValueTextView: TextView

    private lateinit var mLineValueTextView: TextView

    /**
     * Declared nullable but dereferenced with !! in setupListeners and
     * updatePaymentMethodsListView, so the layout must contain debits_detail_filter.
     */
    private var mCDFFilterView: View? = null

    lateinit var mCardAddress: View

    lateinit var mAddressPendingText: TextView

    lateinit var mCardAddressPending: CardView

    lateinit var mCardBillMethod: View

    lateinit var mCardTrafficDetails: View

    private lateinit var mSubtitle: TextView

    lateinit var mNoMorePaymentMethodToUpdateCard: CardView

    private lateinit var mPayUnpaidBillsCard: CardView

    private lateinit var mPayUnpaidBillsCardButton: Button

    private lateinit var mReciptMethodView: View

    lateinit var mEditAddressView: View

    lateinit var mEditAddressTextView: TextView

    private lateinit var mOptionServiceView: View

    lateinit var mQuanedexActivation: View

    lateinit var mQuanedexInactive: View

    lateinit var mQuanedexActive: View

    lateinit var mQuanedexStatusImage: ImageView

    private lateinit var mBillErrorRefresh: ImageView

    private lateinit var mOtherServiceRefresh: ImageView

    lateinit var mQuanedexStatusText: TextView

    private lateinit var mFatturaElettronicaPendingText: TextView

    lateinit var mQuanedexPendingText: TextView

    private lateinit var mTrafficDetailPendingText: TextView

    private lateinit var mInfoIndirizzoFattura: ImageView

    lateinit var mQuanedexEmailText: TextView

    private lateinit var mQuanedexText: TextView

    lateinit var mCardQuanedexPending: CardView

    lateinit var mCardFatturaElettronica: CardView

    lateinit var mCardFatturaElettronicaPending: CardView

    lateinit var mCardBillError: CardView

    lateinit var mCardOtherServiceError: CardView

    private lateinit var mTrafficDetailPendingCard: CardView

    lateinit var mTrafficDetailStatusText: TextView

    lateinit var mTrafficDetailStatusImage: View

    private lateinit var mBillErrorText: TextView

    private lateinit var mOtherServiceErrorText: TextView

    /**
     * Set in onCreate, either from the list item marked selected or from idBillingAccount, and
     * passed to fetchPaymentMethodLiveData.
     */
    var selectedCDF: String? = null

    /**
     * Copied from every billing summary and false until the first one arrives.
     * TrafficDetailClickListener passes it to TrafficDetailDialog, which decides whether
     * activation or deactivation is offered.
     */
    var isQuanedexTrafficDetailActive = false

    /**
     * A null item leaves both filter texts as they were. Otherwise the shown cdf text and the line
     * id of the chosen account are written.
     */
    private fun fillPaymentMethodsCdfFilterView(chosenValue: ChooseCdfValueItem?) {
        chosenValue?.let {
            mCdfValueTextView.text = chosenValue.cdfToShow
            mLineValueTextView.text = chosenValue.lineId
        }
    }

    /**
     * Every pending_text and icon lookup starts from its own card, not from the root view. The
     * same ids repeat across several cards, and a search from the root would return the first
     * match instead of the intended one. Must run before setupViews and the observers, which all
     * touch these fields.
     */
    private fun findViews(view: View) {
        mCardAddress = view.findViewById(R.id.card_view_indirizzo)
        mCardBillMethod = view.findViewById(R.id.card_view_metodo)
        mCardTrafficDetails = view.findViewById(R.id.card_view_dettaglio_traffico)
        mPaymentMethodsRecyclerView = view.findViewById(R.id.account_list)
        mCdfValueTextView = view.findViewById(R.id.cdf_value)
        mLineValueTextView = view.findViewById(R.id.line_value)
        mPaymentMethodsRecyclerView.layoutManager = LinearLayoutManager(context)
        mCDFFilterView = view.findViewById(R.id.debits_detail_filter)
        mSubtitle = view.findViewById(R.id.subtitle)
        mNoMorePaymentMethodToUpdateCard = view.findViewById(R.id.no_more_payment_method_to_update_card)
        mPayUnpaidBillsCard = view.findViewById(R.id.pay_unpaid_bills_card)
        mPayUnpaidBillsCardButton = view.findViewById(R.id.pay_unpaid_bills_card_button)
        mQuanedexActivation = view.findViewById(R.id.quanedex_activation)
        mQuanedexInactive = view.findViewById(R.id.quanedex_inactive)
        mQuanedexActive = view.findViewById(R.id.quanedex_active)
        mQuanedexStatusImage = view.findViewById(R.id.dot_status)
        mQuanedexStatusText = view.findViewById(R.id.text_status)
        mQuanedexEmailText = view.findViewById(R.id.email_value)
        mQuanedexText = view.findViewById(R.id.quanedex_label)
        mReciptMethodView = view.findViewById(R.id.receipt_setting)
        mOptionServiceView = view.findViewById(R.id.optional_setting)
        mCardFatturaElettronica = view.findViewById(R.id.card_fattura_elettronica)
        mInfoIndirizzoFattura = view.findViewById(R.id.info_fatturazione_icon)
        mCardFatturaElettronicaPending = view.findViewById(R.id.digital_invoice_pending_card)
        mCardQuanedexPending = view.findViewById(R.id.quanedex_pending_card)
        mQuanedexPendingText = mCardQuanedexPending.findViewById(R.id.pending_text)
        mFatturaElettronicaPendingText = mCardFatturaElettronicaPending.findViewById(R.id.pending_text)
        mCardAddressPending = view.findViewById(R.id.address_pending_card)
        mAddressPendingText = mCardAddressPending.findViewById(R.id.pending_text)
        mEditAddressView = view.findViewById(R.id.edit_address_box)
        mEditAddressTextView = view.findViewById(R.id.indirizzo_text)
        mQuanedexPendingText = mCardQuanedexPending.findViewById(R.id.pending_text)
        mTrafficDetailPendingCard = view.findViewById(R.id.invoice_traffic_detail_pending_card)
        mTrafficDetailPendingText = mTrafficDetailPendingCard.findViewById(R.id.pending_text)
        mTrafficDetailStatusImage = view.findViewById(R.id.dettaglio_traffico_status_image)
        mTrafficDetailStatusText = view.findViewById(R.id.dettaglio_traffico_status_text)
        mCardBillError = view.findViewById(R.id.bill_summary_error)
        mBillErrorText = view.findViewById(R.id.bill_error_description)
        mBillErrorRefresh = mCardBillError.findViewById(R.id.icon)
        mCardOtherServiceError = view.findViewById(R.id.bills_dettail_traffic_error)
        mOtherServiceErrorText = view.findViewById(R.id.other_service_error_description)
        mOtherServiceRefresh = mCardOtherServiceError.findViewById(R.id.icon)
    }

    /**
     * If address.address is null or empty, it is returned as is (null or "") and the other parts are ignored.
     * Each later part is appended only when non-empty. For example, address="A", streetNumber="B", zipCode="C",
     * city="D", province="E" gives "A B, C, D(E)", with no space before the parenthesis.
     */
    fun getTextFromAddress(address: Address?): String? {
        // The result starts from the bare street so later parts still attach when the street
        // number is empty. For example address="Via X", streetNumber="", zipCode="100", city=null,
        // province="RM" gives "Via X, 100(RM)".
        var addressText = address?.address
        if (address != null && !address.address.isNullOrEmpty()) {
            if (!address.streetNumber.isNullOrEmpty()) {
                addressText = "${address.address} ${address.streetNumber}"
            }
            if (!address.zipCode.isNullOrEmpty()) {
                addressText = "$addressText, ${address.zipCode}"
            }
            if (!address.city.isNullOrEmpty()) {
                addressText = "$addressText, ${address.city}"
            }
            if (!address.province.isNullOrEmpty()) {
                addressText = "$addressText(${address.province})"
            }
        }
        return addressText
    }

    /**
     * Opens a confirmation dialog with the given body text. The title and positive button are
     * picked by the flag.
     */
    fun manageTrafficDetailDialog(message: String, destinationValue: Boolean) {
        var title = ""
        var positiveMessage = ""
        if (destinationValue) {
            title = getString(R.string.account_traffic_detail_acttivation_title)
            positiveMessage = getString(R.string.generic_activate)
        } else {
            title = getString(R.string.account_traffic_detail_deacttivation_title)
            positiveMessage = getString(R.string.deactivate)
        }
        // destinationValue true builds the activation dialog and false the deactivation one. The
        // same flag is passed unchanged to updateQuanedexTrafficDetailStatus on confirm.
        WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, title)
                .addMessage(message)
                .setPositiveButtonMessage(positiveMessage)
                .setNegativeButtonMessage(R.string.generic_cancel)
                .setButtonListener(object :WindDialog.WindDialogListener{
                    override fun positiveClick(checked: Boolean, editTextValue: String) {
                        // The pending state is shown as soon as the request is sent, without
                        // waiting for its answer. Later billing summaries either keep it, through
                        // isQuanedexTrafficDetailPending, or restore the normal card.
                        mViewModel.updateQuanedexTrafficDetailStatus(destinationValue)
                        showTrafficDetailPending()
                    }

                    // Cancelling only closes the dialog; no request is made and no state changes.
                    override fun negativeClick(checked: Boolean, editTextValue: String) {
                    }
                })
                .build().show(getArchBaseActivity())
    }

    /**
     * Both models use the injected factory and this fragment as owner, so mViewModelFactory must
     * be set before this runs.
     */
    override fun bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory)[PaymentMethodsListViewModel::class.java]
        mAccountViewModel = ViewModelProviders.of(this, mViewModelFactory)[AccountViewModel::class.java]
    }

    /**
     * With payment methods spread over several cdfs the subtitle is a business message looked up
     * by code, with the local string passed along with it. Otherwise it is the generic
     * payment-method label.
     */
    private fun retrievePaymentMethodSubtitle(): String {
        return if (mAccountViewModel.hasMultiCdfMdp()) {
            getBusinessMessageByCode(
                    getArchBaseActivity(),
                    "COLLECTION_MDP_OTHER_CDF_TEXT",
                    R.string.collection_mdp_other_cdf_text)
        } else {
            getString(R.string.generic_payment_method)
        }
    }

    override fun injectDependencies() {
        DaggerManager.getInstance().getAccountFlowComponent().inject(this)
    }

    /**
     * Hands navigation back to the account fragment to the view model and always returns true.
     */
    override fun onBackPressed(): Boolean {
        mViewModel.goBackTo(
                AccountViewModel.ACCOUNT_FRAGMENT_TAG,
                getArchBaseActivity()
        )
        return true
    }

    /**
     * Needs findViews to have run, since the filter view is dereferenced with !!.
     */
    private fun setupListeners() {
        mCDFFilterView!!.setOnClickListener(CdfFilterClickListener(this))
    }

    /**
     * Each live data has its observers removed before one is added. Running this again therefore
     * does not stack duplicate observers on the same owner, which would redraw the screen twice
     * per emission.
     */
    private fun setupObservers() {
        // Payment methods
        mAccountViewModel.paymentMethodLiveData.removeObservers(viewLifecycleOwner)
        // Payment methods are drawn into the adapter created in setupViews, which is why
        // setupViews must come first.
        mAccountViewModel.paymentMethodLiveData.observe(viewLifecycleOwner, PaymentMethodLiveDataObserver(this))

        // Billing summary
        if (!mViewModel.isPreAccountDashboard) {
            // In pre-account-dashboard mode no request is made here. The observer below still
            // draws whatever the billing-summary live data already holds.
            mViewModel.refreshBillingSummary()
        }
        val billingSummaryLiveData = mViewModel.billingSummaryLiveData
        billingSummaryLiveData.removeObservers(viewLifecycleOwner)
        billingSummaryLiveData.observe(viewLifecycleOwner, BillingSummaryObserver(this))

        // Address
        mAccountViewModel.billingAddress.removeObservers(this)
        // the answers are cleared once read (cleanAddressStatus, cleanQuaneDexStatus): null is no answer
        mAccountViewModel.billingAddress.observe(viewLifecycleOwner, object : Observer<Resource2<app.api.model.BaseModel<String>>?> {
            override fun onChanged(result: Resource2<app.api.model.BaseModel<String>>?) {
                // Success and Failure both clear the stored answer and re-request the summary, so
                // the address card shows what the server now holds. Failure also shows an info
                // dialog. Any other result, or null after clearing, is ignored.
                when (result) {
                    is Success -> {
                        mViewModel.cleanAddressStatus()
                        mViewModel.refreshBillingSummary()
                    }
                    is Failure -> {
                        mViewModel.cleanAddressStatus()
                        mViewModel.refreshBillingSummary()
                        mViewModel.showInfoDialog(getString(R.string.error_new_billing_address))
                    }
                }
            }
        })

        // Email quanedex
        mViewModel.quaneDexStatus.removeObservers(this)
        mViewModel.quaneDexStatus.observe(viewLifecycleOwner, object : Observer<Resource2<Void?>?> {
            override fun onChanged(result: Resource2<Void?>?) {
                // Clearing the status first keeps the same answer from being handled again. On
                // failure the last Quanedex edit is also dropped before the summary is
                // re-requested and the error is posted.
                when (result) {
                    is Success -> {
                        mViewModel.cleanQuaneDexStatus()
                        mViewModel.refreshBillingSummary()
                    }
                    is Failure -> {
                        mViewModel.cleanQuaneDexStatus()
                        mViewModel.clearQuanedexLastEdit()
                        mViewModel.refreshBillingSummary()
                        mViewModel.postError(requireContext(), result)
                    }
                }
            }
        })

        mAccountViewModel.paymentMethodsMapLiveData.removeObservers(viewLifecycleOwner)
        mAccountViewModel.paymentMethodsMapLiveData.observe(viewLifecycleOwner, object : Observer<Map<String, Boolean?>?> {
            // The map is keyed by cdf. Only an explicit false for the selected cdf removes it and
            // moves the selection on; true, or a missing key (null), keeps it. For example {"A":
            // false} with "A" selected removes "A" and selects the next item. In every case the
            // list view is then updated from isCdfListEmpty.
            override fun onChanged(t: Map<String, Boolean?>?) {
                t?.let {
                    val isMdpIssue = t[mAccountViewModel.selectedCdf]
                    // takeUnless { it } turns true into null, so the block runs only for false.
                    isMdpIssue?.takeUnless { it }?.let {
                        mAccountViewModel.removeCdfFromList(mAccountViewModel.selectedCdf)
                        mAccountViewModel.selectNextCdfItem()
                    }
                    updatePaymentMethodsListView(mAccountViewModel.isCdfListEmpty)
                }
            }
        })
    }

    /**
     * Runs before setupObservers, so the subtitle, filter, adapter and card visibility are in
     * place before any data is drawn. The filter is shown and filled from the current selection
     * only when payment methods span several cdfs.
     */
    private fun setupViews() {
        mSubtitle.text = retrievePaymentMethodSubtitle()
        if (mAccountViewModel.hasMultiCdfMdp()) {
            mCDFFilterView?.apply { visibility = View.VISIBLE }
            val chosenValue = mAccountViewModel.retrieveSelectedValue(mAccountViewModel.chooseCdfValueListLiveData.value)
            fillPaymentMethodsCdfFilterView(chosenValue)
        } else {
            mCDFFilterView?.apply { visibility = View.GONE }
        }
        mPaymentMethodsAdapter = PaymentMethodsListAdapter(context, ArrayList(), mTimeProvider, this)
        mPaymentMethodsRecyclerView.adapter = mPaymentMethodsAdapter

        // If bills are unpaid across several cdfs the button opens the debits detail; otherwise it
        // opens the accounting documents.
        mPayUnpaidBillsCardButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mAccountViewModel.hasMultiCdfBillsToPay()) {
                    mAccountViewModel.goToDebitsDetail()
                } else {
                    mAccountViewModel.goToAccountingDocuments()
                }
            }
        })

        // The pre-account dashboard shows only the payment methods with the subtitle. The full
        // screen hides the subtitle and shows the receipt, optional-service and electronic-invoice
        // sections.
        if (mViewModel.isPreAccountDashboard) {
            mReciptMethodView.visibility = View.GONE
            mOptionServiceView.visibility = View.GONE
            mCardFatturaElettronica.visibility = View.GONE
            mSubtitle.visibility = View.VISIBLE
        } else {
            mReciptMethodView.visibility = View.VISIBLE
            mOptionServiceView.visibility = View.VISIBLE
            mCardFatturaElettronica.visibility = View.VISIBLE
            mSubtitle.visibility = View.GONE
        }

        // Both error texts are HTML string resources, so they are converted before being set.
        mOtherServiceErrorText.text = StringsHelper.fromHtml(getString(R.string.bill_summary_error_traffic_details))
        mBillErrorText.text = StringsHelper.fromHtml(getString(R.string.bill_summary_error))
        mCardFatturaElettronica.setOnClickListener(FatturaElettronicaClickListener(this))
        mCardTrafficDetails.setOnClickListener(TrafficDetailClickListener(this))

        mInfoIndirizzoFattura.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mViewModel.showInfoDialog(getString(R.string.accoint_info_invoice_address))
            }
        })

        mEditAddressView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mViewModel.showAddressBottomSheet()
            }
        })

        // Both refresh icons re-request the whole billing summary. BillingSummaryObserver hides
        // the error card again once a summary with data arrives.
        mBillErrorRefresh.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mViewModel.refreshBillingSummary()
            }
        })

        mOtherServiceRefresh.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mViewModel.refreshBillingSummary()
            }
        })
    }

    /**
     * Cdf picker. The current cdf list value is cast to an ArrayList, so the list must already be
     * loaded; a null value makes the cast throw. The item picked in the dialog is posted to
     * chooseListener.
     */
    fun showChooseValueDialog(title: String, chooseListener: SingleLiveEvent<ChooseCdfValueItem>) {
        val chooseValueList = mAccountViewModel.chooseCdfValueListLiveData.value as ArrayList<out Any>
        val chooseValueDialogFragment = ChooseCdfValueDialogFragment.newInstance(chooseValueList, title)
        chooseValueDialogFragment.show(requireActivity().supportFragmentManager, chooseValueDialogFragment.javaClass.name)
        chooseValueDialogFragment.setChooseLiveData(chooseListener)
    }

    /**
     * Marks the electronic invoice as pending. The card is disabled and faded to 0.5 alpha so no
     * second request can start, the pending text is built from pendingDigitalInvoiceName, and the
     * PEC/CID from getPecCid is shown under the card.
     */
    fun showDigitalInvoicePending() {
        mCardFatturaElettronicaPending.visibility = View.VISIBLE
        mFatturaElettronicaPendingText.text = StringsHelper.fromHtml(getString(R.string.digital_invoice_pending_attivation, mViewModel.pendingDigitalInvoiceName))
        mCardFatturaElettronica.isEnabled = false
        mCardFatturaElettronica.isClickable = false
        mCardFatturaElettronica.alpha = 0.5f
        (requireView().findViewById<View>(R.id.fattura_elettronica_indirizzo_text) as TextView).visibility = View.VISIBLE
        (requireView().findViewById<View>(R.id.fattura_elettronica_indirizzo_text) as TextView).text = mViewModel.getPecCid()
    }

    fun showTrafficDetailPending() {

        // The card is disabled so a second activation or deactivation cannot be asked for while
        // one is pending. BillingSummaryObserver re-enables it and restores alpha 1 once the state
        // is no longer pending.
        mTrafficDetailPendingCard.visibility = View.VISIBLE
        mCardTrafficDetails.isEnabled = false
        mCardTrafficDetails.isClickable = false
        // Faded at 0.8 alpha while pending. The status text reads deactivating or activating
        // depending on isQuanedexTrafficDetailDeactivating.
        mCardTrafficDetails.alpha = 0.8f
        mTrafficDetailPendingText.text = StringsHelper.fromHtml(getString(R.string.dettaglio_traffivo_pending_attivation))

        mTrafficDetailStatusImage.setBackgroundResource(R.drawable.basic_circle_orange)
        mTrafficDetailStatusText.text = if (mViewModel.isQuanedexTrafficDetailDeactivating()) getString(R.string.share_status_deactivating) else getString(R.string.share_status_activating)
    }

    /**
     * With no cdf left the filter is hidden. Only in multi-cdf mode is the list emptied, the
     * subtitle replaced by the "no more payment methods" card, and the pay card shown when bills
     * are unpaid; otherwise the pay card stays as it was. With cdfs left the filter is shown and
     * both cards are hidden.
     */
    private fun updatePaymentMethodsListView(cdfListEmpty: Boolean) {
        if (cdfListEmpty) {
            mCDFFilterView!!.visibility = View.GONE
            if (mAccountViewModel.hasMultiCdfMdp()) {
                mPaymentMethodsAdapter.setItems(ArrayList())
                mSubtitle.visibility = View.GONE
                mNoMorePaymentMethodToUpdateCard.visibility = View.VISIBLE
                if (mAccountViewModel.hasBillsToPay()) {
                    mPayUnpaidBillsCard.visibility = View.VISIBLE
                }
            }
        } else {
            mCDFFilterView!!.visibility = View.VISIBLE
            mNoMorePaymentMethodToUpdateCard.visibility = View.GONE
            mPayUnpaidBillsCard.visibility = View.GONE
        }
    }

    /**
     * Called by the adapter for a tapped row. A new single-shot event, observed with the fragment
     * as owner, turns the picked method into navigation to the bank-account or credit-card form.
     * Both forms receive the multi-cdf flag and the selected cdf.
     */
    override fun onPaymentMethodSelected(genericPaymentMethodModel: GenericPaymentMethodModel) {
        mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_EDIT_MDP_EDIT_CTA)
        val chooseListener = SingleLiveEvent<ChooseValueItem>()
        chooseListener.observe(this, object : Observer<ChooseValueItem> {
            override fun onChanged(chosenValue: ChooseValueItem) {
                if (chosenValue.concreteItem == PaymentMethod.BANK_ACCOUNT) {
                    mViewModel.trackCtaPicker("Conto corrente")
                    mViewModel.goToAddContoFragment(mAccountViewModel.hasMultiCdfMdp(), mAccountViewModel.selectedCdf)
                } else if (chosenValue.concreteItem == PaymentMethod.CREDIT_CARD) {
                    mViewModel.trackCtaPicker("Carta di credito")
                    mViewModel.goToAddCreditCardFragment(mAccountViewModel.hasMultiCdfMdp(), mAccountViewModel.selectedCdf)
                }
            }
        })
        val title = getArchBaseActivity().getString(R.string.edit_payment_method)
        // Offers choices based on the account's current payment method.
        showChooseValueDialog(title, mAccountViewModel.currentPaymentMethod, chooseListener)
    }

    /**
     * The credit card is always the first entry. A bank account is added only when
     * Extensions.canShowRid(mdp) allows it. Nothing is shown until the first non-null app config
     * arrives, and the observer then removes itself so the picker opens once.
     */
    private fun showChooseValueDialog(title: String, mdp: FarcMdpResponse, chooseListener: SingleLiveEvent<ChooseValueItem>) {
        val chooseValueList = ArrayList<ChooseValueItem>()
        chooseValueList.add(ChooseValueItem(PaymentMethod.CREDIT_CARD, requireContext().getString(R.string.edit_payment_method_cc), R.drawable.credit_card_orange_icon))
        mViewModel.appConfig.observe(getViewLifecycleOwner(), object : Observer<app.config.AppConfig?> {
            override fun onChanged(@Nullable appConfig: app.config.AppConfig?) {
                appConfig?.let {
                    mViewModel.appConfig.removeObservers(getViewLifecycleOwner())
                    if (Extensions.canShowRid(mdp)) {
                        if (mViewModel.isMicroBiz) {
                            // for Micro business users, it depends on server config
                            val microBizConfig = appConfig.collection
                            // Micro-business users get the bank-account entry disabled, with an
                            // explanatory business message, only when a collection config exists
                            // and its flag is false. A missing collection config leaves the entry
                            // enabled.
                            if (microBizConfig != null && !microBizConfig.getMicroRidChangeValue()) {
                                // conto corrente cta is disabled when the config flag is off
                                chooseValueList.add(ChooseValueItem(
                                        PaymentMethod.BANK_ACCOUNT,
                                        requireContext().getString(R.string.edit_payment_method_conto),
                                        R.drawable.cc_orange,
                                        false,
                                        getBusinessMessageByCode(requireContext(),
                                                "COLLECTION_MICROB_RID_CHANGE_DISABLED_MESSAGE",
                                                getString(R.string.COLLECTION_MICROB_RID_CHANGE_DISABLED_MESSAGE)),
                                        false))
                            } else {
                                chooseValueList.add(ChooseValueItem(PaymentMethod.BANK_ACCOUNT, requireContext().getString(R.string.edit_payment_method_conto), R.drawable.cc_orange))
                            }
                        } else {
                            // for other users, it is always on
                            chooseValueList.add(ChooseValueItem(PaymentMethod.BANK_ACCOUNT, requireContext().getString(R.string.edit_payment_method_conto), R.drawable.cc_orange))
                        }
                    }
                    // With two entries the picker opens and the choice goes to chooseListener.
                    // With only the credit card, for example when canShowRid is false, the picker
                    // is skipped and the credit-card form opens directly.
                    if (chooseValueList.size > 1) {
                        mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_EDIT_MDP_PICKER)
                        val chooseValueDialogFragment = ChooseValueDialogFragment.newInstance(chooseValueList, title)
                        chooseValueDialogFragment.show(requireActivity().supportFragmentManager, chooseValueDialogFragment.javaClass.name)
                        chooseValueDialogFragment.setChooseListener(chooseListener)
                    } else if (chooseValueList[0].concreteItem == PaymentMethod.BANK_ACCOUNT) {
                        mViewModel.goToAddContoFragment(mAccountViewModel.hasMultiCdfMdp(), mAccountViewModel.selectedCdf)
                    } else if (chooseValueList[0].concreteItem == PaymentMethod.CREDIT_CARD) {
                        mViewModel.goToAddCreditCardFragment(mAccountViewModel.hasMultiCdfMdp(), mAccountViewModel.selectedCdf)
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * mAccountViewModel is read right after super.onCreate, so it must already be bound by then or
     * the lateinit access throws. The flag map is cleared before any observer is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mAccountViewModel.clearPaymentMethodsMapLiveData()
        if (mAccountViewModel.hasMultiCdfMdp()) {
            mAccountViewModel.paymentMethodHistoryLiveData.removeObservers(this)
            // Observed with the fragment itself as owner, since no view exists yet. A Success with
            // data builds the choice items from the payment-method history into both the cdf list
            // and the flag map, then stops observing. A Success without data keeps the observer, a
            // null result is ignored, and any other result initialises the list with null.
            mAccountViewModel.paymentMethodHistoryLiveData.observe(this, object : Observer<Resource2<FarcMdpResponse>> {
                override fun onChanged(result: Resource2<FarcMdpResponse>) {
                    if (result != null) {
                        // on failure the cdf list is initialized with null
                        if (result is Success) {
                            result.data?.let {
                                val paymentHistoryItems = it.getMdpInfo()
                                mAccountViewModel.initCdfList(mAccountViewModel.getChooseCdfValueItems(paymentHistoryItems, context))
                                mAccountViewModel.initPaymentMethodsListMap(mAccountViewModel.getChooseCdfValueItems(paymentHistoryItems, context))
                                mAccountViewModel.paymentMethodHistoryLiveData.removeObservers(this@PaymentMethodsListFragment)
                            }
                        } else {
                            mAccountViewModel.initCdfList(null)
                        }
                    }
                }
            })

            mAccountViewModel.chooseCdfValueListLiveData.removeObservers(this)
            // Every item flagged selected fills the filter, becomes selectedCDF and starts a
            // payment-method fetch. A null or empty list does nothing.
            mAccountViewModel.chooseCdfValueListLiveData.observe(this, object : Observer<ArrayList<ChooseCdfValueItem>?> {
                override fun onChanged(list: ArrayList<ChooseCdfValueItem>?) {
                    if (list != null && !list.isEmpty()) {
                        for (item in list) {
                            if (item.selected) {
                                fillPaymentMethodsCdfFilterView(item)
                                selectedCDF = item.cdf
                                mAccountViewModel.fetchPaymentMethodLiveData(selectedCDF)
                            }
                        }
                    }
                }
            })
        } else {
            // A single billing account needs no list: its id is fetched directly.
            selectedCDF = mAccountViewModel.idBillingAccount
            mAccountViewModel.fetchPaymentMethodLiveData(selectedCDF)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.payment_methods_account_fragment, container, false)
    }

    /**
     * The header (back arrow with the account title, everything else hidden) and the hidden footer
     * are applied again on every resume.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.setCurrentHeader(DalvaRaHeader.Builder()
                .hideAll()
                .setShowBackVisible(getString(R.string.account_title))
                .build())
        setFooterVisibility(false)
    }

    /**
     * The time provider must exist before setupViews passes it to the adapter. The later steps
     * follow the order findViews, setupViews, setupListeners, setupObservers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each call converts the server-derived current milliseconds obtained through
        // getWindManager into a Date.
        mTimeProvider = object : TimeProvider {
            override fun getNowDate(): Date = DateTimeHelper.getDateFromMilliSeconds(
                        DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mViewModel.getWindManager()))
        }

        findViews(view)
        setupViews()
        setupListeners()
        setupObservers()
    }

    /** The billing-account filter: the account picked in the list becomes the selected one. */
    class CdfFilterClickListener(private val fragment: PaymentMethodsListFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            val chooseListener = SingleLiveEvent<ChooseCdfValueItem>()
            chooseListener.observe(fragment, Observer { chosen -> fragment.mAccountViewModel.selectCdfValue(chosen) })
            fragment.showChooseValueDialog(fragment.getString(R.string.account_settings_line), chooseListener)
        }
    }

    /** Lists the payment methods of the selected billing account. */
    class PaymentMethodLiveDataObserver(private val fragment: PaymentMethodsListFragment) : Observer<Resource2<FarcMdpResponse>> {
        /**
         * Each mdp entry is wrapped in a one-element list for getDefaultPaymentMethod, and entries
         * that give null are dropped. Null data gives an empty list. For example three entries,
         * one yielding null, leave two rows. A Failure posts the error and leaves the list
         * unchanged.
         */
        override fun onChanged(value: Resource2<FarcMdpResponse>) {
            when (value) {
                is Success -> fragment.mPaymentMethodsAdapter.setItems(
                        value.data?.getMdpInfo().orEmpty().mapNotNull { getDefaultPaymentMethod(listOf(it)) })
                is Failure -> fragment.mViewModel.postError(fragment.requireContext(), value)
            }
        }
    }

    /**
     * Shows the billing summary: the invoice address, the e-conto, the traffic detail and the
     * electronic invoice (each with its pending state); a failure shows the error card.
     */
    class BillingSummaryObserver(private val fragment: PaymentMethodsListFragment) : Observer<Resource2<BillingSummary>> {
        override fun onChanged(value: Resource2<BillingSummary>) {
            with(fragment) {
                // A failure only shows the error card and returns, so every other card keeps the
                // values of the last good summary.
                if (value is Failure) {
                    mCardBillError.visibility = View.VISIBLE
                    return
                }
                // A non-failure result without data returns early and leaves the error card's
                // visibility as it was.
                val summary = value.data ?: return
                mCardBillError.visibility = View.GONE

                mEditAddressTextView.text = getTextFromAddress(summary.address)
                // Pending is checked only for a non-null address, so a missing address hides the
                // pending card.
                val addressPending = summary.address != null && mViewModel.isAddressPending(summary.address)
                mCardAddressPending.visibility = if (addressPending) View.VISIBLE else View.GONE
                if (addressPending) {
                    mAddressPendingText.text = StringsHelper.fromHtml(getString(R.string.address_pending_attivation))
                }

                // The pending card and the active/inactive block are set independently, so both
                // can be visible at once.
                mCardQuanedexPending.visibility =
                        if (mViewModel.isQuanedexPending(false, summary.email)) View.VISIBLE else View.GONE
                if (summary.isQuaneDexActive) {
                    mQuanedexActive.visibility = View.VISIBLE
                    mQuanedexInactive.visibility = View.GONE
                    mQuanedexStatusImage.setBackgroundResource(R.drawable.basic_circle_green)
                    mQuanedexStatusText.text = getString(R.string.share_status_active)
                    mQuanedexEmailText.text = summary.email
                } else {
                    mQuanedexActive.visibility = View.GONE
                    mQuanedexInactive.visibility = View.VISIBLE
                    mQuanedexStatusImage.setBackgroundResource(R.drawable.basic_circle_gray)
                    mQuanedexStatusText.text = getString(R.string.generic_non_activate)
                }

                // Stored before the pending check so the click listener always uses the latest
                // server state, even while a change is pending.
                isQuanedexTrafficDetailActive = summary.isQuanedexTrafficDetailActive
                if (mViewModel.isQuanedexTrafficDetailPending()) {
                    showTrafficDetailPending()
                } else {
                    mTrafficDetailPendingCard.visibility = View.GONE
                    mCardTrafficDetails.isEnabled = true
                    mCardTrafficDetails.isClickable = true
                    mCardTrafficDetails.alpha = 1f
                    mTrafficDetailStatusImage.setBackgroundResource(
                            if (isQuanedexTrafficDetailActive) R.drawable.basic_circle_green else R.drawable.basic_circle_gray)
                    mTrafficDetailStatusText.text = getString(
                            if (isQuanedexTrafficDetailActive) R.string.share_status_active else R.string.generic_non_activate)
                }

                // a valid CID, else a valid PEC, is the electronic invoice's address
                val invoiceAddress = mViewModel.getCidPecFromBillingSummary()
                if (invoiceAddress != null) {
                    mCardFatturaElettronicaPending.visibility = View.GONE
                    val invoiceAddressText = requireView().findViewById<TextView>(R.id.fattura_elettronica_indirizzo_text)
                    invoiceAddressText.visibility = View.VISIBLE
                    invoiceAddressText.text = invoiceAddress
                } else if (mViewModel.isDigitalInvoicePending) {
                    showDigitalInvoicePending()
                }
            }
        }
    }

    /**
     * The electronic invoice: the PEC or CID entered in the sheet is sent; until it is confirmed the
     * card shows it as pending.
     */
    class FatturaElettronicaClickListener(private val fragment: PaymentMethodsListFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Without a customer for the current line the click does nothing. The sheet opens
            // prefilled with the current PEC/CID.
            val customer = LoginState.getInstance().profile.getCustomer(fragment.mViewModel.currentLineValue) ?: return
            val sheet = PecEmailBottomSheet.newInstance(fragment.mViewModel.getPecCid(), customer)
            sheet.listener = object : PecEmailBottomSheet.PecEmailListener {
                override fun onActivate(cid: String?, email: String?) {
                    // editPecCid takes email before cid and may return null, in which case nothing
                    // is observed. Success shows the pending state; Failure drops the pending
                    // PEC/CID and posts the error.
                    fragment.mViewModel.editPecCid(email, cid)?.observe(fragment.viewLifecycleOwner, Observer { result ->
                        if (result is Success) {
                            fragment.showDigitalInvoicePending()
                        } else if (result is Failure) {
                            fragment.mViewModel.removePendingPecCid()
                            fragment.mViewModel.postError(fragment.requireContext(), result)
                        }
                    })
                }

                override fun onCancel() {}

                override fun onEdit() {}
            }
            sheet.show(fragment.requireActivity().supportFragmentManager, sheet.javaClass.name)
        }
    }

    /** The traffic detail: activating or deactivating it is confirmed before it is asked. */
    class TrafficDetailClickListener(private val fragment: PaymentMethodsListFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The dialog is built from the last known traffic-detail state. Activating or
            // deactivating leads to the confirmation in manageTrafficDetailDialog with true or
            // false respectively.
            val dialog = TrafficDetailDialog.newInstance(fragment.isQuanedexTrafficDetailActive)
            dialog.listener = object : TrafficDetailDialog.ActionListener {
                override fun onCancel() {}

                override fun onActivate() {
                    fragment.manageTrafficDetailDialog(fragment.getString(R.string.account_traffic_detail_acttivation), true)
                }

                override fun onDeactivate() {
                    fragment.manageTrafficDetailDialog(fragment.getString(R.string.account_traffic_detail_deacttivation), false)
                }
            }
            dialog.show(fragment.requireActivity().supportFragmentManager, dialog.javaClass.name)
        }
    }
}
