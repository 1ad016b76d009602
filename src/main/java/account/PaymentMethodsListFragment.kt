/*
 * Shows the account's payment methods and, unless isPaymentMethodsOnly is set, billing cards for
 * address, traffic detail, electronic invoice and quanedex. onCreate starts the payment-method
 * load: with multiple CDFs it goes through allPaymentMethodsLiveData and the checked entry of
 * cdfItemsLiveData, otherwise it loads the default CDF directly. onViewCreated binds the views,
 * then configures them, then adds listeners, then attaches observers; the later steps use the
 * lateinit views set by the first. The observers turn LiveData from PaymentMethodsViewModel and
 * AccountViewModel into card visibility and text. selectedLineId holds the CDF that loads and
 * retries use.
 */
package account

import app.account.ui.PaymentMethodsAdapter
import analytics.TrackingData as AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di2.DaggerManager
import app.base.BaseFragment2
import app.model5.QuanedexIssue
import app.dialog.WindDialog as AppDialog
import app.util.formatAddress
import extensions.getAddressTypeRes
import app.util.getBusinessMessage
import extensions.getEcontoStatus
import app.util.hasTiedOfferForCdf
import extensions.isPendingAuthorization
import app.util.isValidAlphanumericCode
import app.util.isValidEmail
import extensions.setViewVisible
import app.util.showAccountPopup
import extensions.toPaymentMethodList
import extensions.toPaymentMethodModel
import app.landing.viewmodel.LandingViewModelFactory
import app.header.HeaderConfig
import it.wind.valvoNix.R
import billing2.FarcMdpResponse
import it.dalvara.windmanager.model.lineinfo.account.PaymentMethodType
import billing2.PaymentMethod
import app.linestatus.LineStatus
import app.repository.SingleLiveEvent
import api.request.LoginState
import app.quanedex.GenericPaymentMethodModel
import firebase.Failure
import firebase.Success
import app.textkeys.DateTimeHelper
import app.textkeys.fromHtml as formatHtml
import app.topup4.TimeProvider
import account2.AccountViewModel
import viewmodel.PaymentMethodsViewModel
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Passes itself to PaymentMethodsAdapter as the click listener, so adapter taps arrive in
 * onPaymentMethodSelected.
 */
class PaymentMethodsListFragment : BaseFragment2(), PaymentMethodsAdapter.OnPaymentMethodClickListener {

    @Inject
    lateinit var viewModelFactory: LandingViewModelFactory

    /**
     * Starts false, so until a billing summary reports an active traffic detail, the traffic
     * detail dialog is created as inactive.
     */
    private var quanedexActivated: Boolean = false

    /**
     * Holds the cdfAlias of the chosen CDF entry with multiple CDFs, or defaultCdf with one. It is
     * passed to loadPaymentMethods and loadTiedOffers. With a single CDF, getSelectedCdfValue also
     * returns it.
     */
    private var selectedLineId: String? = null
    /**
     * Created in onViewCreated before setupViews hands it to the adapter; that order is required
     * because the property is lateinit.
     */
    private lateinit var timeProvider: TimeProvider

    private lateinit var receiptSettingView: View
    private lateinit var optionServiceView: View
    private lateinit var cardFatturaElettronica: CardView
    private lateinit var infoInvoiceIcon: ImageView
    private lateinit var cardBillMethod: View
    private lateinit var cardTrafficDetails: View
    private lateinit var payUnpaidBillsCardButton: Button
    private lateinit var gotItButton: Button
    private lateinit var mainCardQuanedexKo: CardView
    private lateinit var quanedexInactivePostaText: TextView
    private lateinit var emailKo: TextView
    private lateinit var quanedexInactive: View
    private lateinit var quanedexActive: View
    private lateinit var quanedexActivation: View
    private lateinit var cdfValueTextView: TextView
    private lateinit var lineValueTextView: TextView
    private lateinit var quanedexEmailText: TextView
    private lateinit var quanedexStatusText: TextView
    private lateinit var quanedexLabel: TextView
    private lateinit var quanedexStatusImage: View
    private lateinit var cardAddress: View
    private lateinit var editAddressBox: View
    private lateinit var editAddressTextView: TextView
    private lateinit var payUnpaidBillsCard: CardView
    private lateinit var noMorePaymentMethodToUpdateCard: CardView
    private lateinit var cardFatturaElettronicaPending: CardView
    private lateinit var cardQuanedexPending: CardView
    private lateinit var cardAddressPending: CardView
    private lateinit var cardBillError: CardView
    private lateinit var cardOtherServiceError: CardView
    private lateinit var trafficDetailPendingCard: CardView
    private lateinit var quanedexPendingText: TextView
    private lateinit var fatturaElettronicaPendingText: TextView
    private lateinit var fatturaElettronicaAddress: TextView
    private lateinit var addressPendingText: TextView
    private lateinit var trafficDetailPendingText: TextView
    private lateinit var trafficDetailStatusImage: View
    private lateinit var trafficDetailStatusText: TextView
    private lateinit var subtitle: TextView
    private lateinit var billErrorText: TextView
    private lateinit var billErrorRefresh: ImageView
    private lateinit var otherServiceErrorText: TextView
    private lateinit var otherServiceRefresh: ImageView
    /**
     * Assigned in bindViews and read with !! in setupListeners and updatePaymentMethodsListView,
     * so both depend on bindViews having run.
     */
    private var debitsDetailFilter: View? = null
    private lateinit var koCardContainer: ConstraintLayout
    private lateinit var koCardIcon: ImageView
    private lateinit var koDescription: TextView
    private lateinit var koCardTitle: TextView
    private lateinit var paymentMethodsRecyclerView: RecyclerView
    private lateinit var paymentMethodsAdapter: PaymentMethodsAdapter

    private lateinit var viewModel: PaymentMethodsViewModel

    private lateinit var accountViewModel: AccountViewModel

    /**
     * Recomputed from viewModel.serverTime on every read. The TimeProvider built from it therefore
     * returns the current reference time at each call.
     */
    private val currentDate: Date
        get() = DateTimeHelper.getDateFromMillis(DateTimeHelper.getReferenceTimeMillis(viewModel.serverTime))

    /**
     * Renders the traffic detail pending UI elements.
     *
     * This method is responsible for displaying the necessary UI elements
     * when the traffic detail pending state is active. It makes the relevant
     * views visible and sets appropriate texts and images based on the current state.
     */
    private fun renderTrafficDetailPending() {
        trafficDetailPendingCard.visibility = View.VISIBLE
        // The traffic detail card stops taking clicks while the request is pending, so its
        // setupViews listener cannot open the dialog again. It is dimmed to 0.8, lighter than the
        // 0.5 used for the invoice card.
        cardTrafficDetails.isEnabled = false
        cardTrafficDetails.isClickable = false
        cardTrafficDetails.alpha = 0.8f
        trafficDetailPendingText.text = getString(R.string.dettaglio_traffivo_pending_attivation).formatHtml()
        trafficDetailStatusImage.setBackgroundResource(R.drawable.basic_circle_orange)
        // The same pending card is used both ways; only this label tells activation from
        // deactivation.
        trafficDetailStatusText.text =
            if (viewModel.isTrafficDetailDeactivating) getString(R.string.share_status_deactivating) else getString(R.string.share_status_activating)
    }

    /**
     * Displays the pending status for the electronic invoice.
     *
     * This method shows the UI elements associated with the pending state of an electronic invoice.
     * It sets the card view visibility to visible, updates the text to reflect the pending status,
     * and disables interaction with the invoice card.
     */
    private fun showFatturaElettronicaPending() {
        cardFatturaElettronicaPending.visibility = View.VISIBLE

        // The pending value from the view model is inserted into the HTML resource text.
        fatturaElettronicaPendingText.text =
            getString(R.string.digital_invoice_pending_attivation, viewModel.digitalInvoicePendingValue).formatHtml()
        cardFatturaElettronica.isEnabled = false
        cardFatturaElettronica.isClickable = false
        // The disabled card also blocks the PEC bottom sheet listener set in setupViews.
        cardFatturaElettronica.alpha = 0.5f
        fatturaElettronicaAddress.visibility = View.VISIBLE
        // The address line shows digitalInvoiceAddress here, while the billing summary observer
        // shows the SDI code or PEC email.
        fatturaElettronicaAddress.text = viewModel.digitalInvoiceAddress
    }

    /**
     * Updates the payment methods list view based on whether the CDF list is empty or not.
     *
     * This method handles the visibility and behavior of UI components related to the payment methods
     * list. It checks the state of the CDF list and updates the view accordingly, including showing
     * a card with a message about unpaid bills if applicable.
     *
     * @param cdfListEmpty A boolean indicating whether the CDF list is empty.
     */
    private fun updatePaymentMethodsListView(cdfListEmpty: Boolean) {
        val multiCdf = accountViewModel.isMultiCdf
        // Trace: with an empty list, multiple CDFs and unpaid bills, the adapter is emptied, the
        // subtitle is hidden, and both the "no more" and unpaid-bills cards are shown. With an
        // empty list and a single CDF, only the filter is hidden.
        if (cdfListEmpty) {
            // The filter is hidden whenever the list is empty, because there is no CDF left to
            // pick.
            debitsDetailFilter!!.visibility = View.GONE
            if (accountViewModel.isMultiCdf) {
                paymentMethodsAdapter.setItems(ArrayList())
                subtitle.visibility = View.GONE
                noMorePaymentMethodToUpdateCard.visibility = View.VISIBLE
                if (accountViewModel.hasUnpaidBills) {
                    payUnpaidBillsCard.visibility = View.VISIBLE
                }
            }
        } else {
            // A non-empty list always hides both info cards but does not touch the subtitle or the
            // adapter items.
            debitsDetailFilter!!.visibility = View.VISIBLE
            noMorePaymentMethodToUpdateCard.visibility = View.GONE
            payUnpaidBillsCard.visibility = View.GONE
        }
    }

    /**
     * Callback method triggered when a payment method is selected.
     *
     * This method tracks the event of editing the payment method and sets up an observer
     * to listen for the payment method chosen in the edit dialog.
     *
     * @param genericPaymentMethodModel The selected payment method model.
     */
    override fun onPaymentMethodSelected(genericPaymentMethodModel: GenericPaymentMethodModel) {
        // A new SingleLiveEvent is made for each tap and observed with the fragment as owner. The
        // observer stays until the fragment is destroyed, not just until the view is.
        viewModel.trackEvent(AnalyticsTracker.EventName.COLLECTION_EDIT_MDP_EDIT_CTA)
        val onEditClick = SingleLiveEvent<ChooseValueItem>()
        onEditClick.observe(this) { t ->
            if (t.concreteItem == PaymentMethod.BANK_ACCOUNT) {
                viewModel.setPaymentMethodLabel("Conto corrente")
                viewModel.openBankAccountEdit(accountViewModel.isMultiCdf, getSelectedCdfValue())
            } else if (t.concreteItem == PaymentMethod.CREDIT_CARD) {
                viewModel.setPaymentMethodLabel("Carta di credito")
                viewModel.openCreditCardEdit(accountViewModel.isMultiCdf, getSelectedCdfValue())
            }
        }
        val alias = archBaseActivity.getString(R.string.edit_payment_method)
        // The dialog helper builds only a credit-card entry, so with one entry it opens the
        // credit-card edit directly and this observer is not triggered by a picker.
        showEditPaymentMethodDialog(alias, accountViewModel.currentPaymentMethod, onEditClick)
    }

    /**
     * Sets the CDF summary in the corresponding text views.
     *
     * This method sets the text for the CDF value and line value text views
     * if the provided item is not null.
     *
     * @param item The ChooseCdfValueItem containing the CDF label and line ID.
     */
    private fun setCdfSummary(item: ChooseCdfValueItem?) {
        // A null item leaves both text views as they were.
        item?.let {
            cdfValueTextView.text = item.cdfLabel
            lineValueTextView.text = item.lineIdValue
        }
    }
    /**
     * Binds the XML views to the corresponding properties.
     *
     * This method finds the views in the given parent view by their IDs and assigns them to
     * their respective properties.
     *
     * @param parent The parent view containing the views to bind.
     */
    private fun bindViews(parent: View) {
        // Nested lookups below use the card found just before them, for example pending_text
        // inside each pending card. This is needed because pending_text and icon are ids that
        // several cards share, and each parent card must be assigned before its child lookup.
        cardAddress = parent.findViewById(R.id.card_view_indirizzo)
        cardBillMethod = parent.findViewById(R.id.card_view_metodo)
        cardTrafficDetails = parent.findViewById(R.id.card_view_dettaglio_traffico)
        paymentMethodsRecyclerView = parent.findViewById(R.id.account_list)
        cdfValueTextView = parent.findViewById(R.id.cdf_value)
        lineValueTextView = parent.findViewById(R.id.line_value)
        // The layout manager is set here, so setupViews only needs to attach the adapter.
        paymentMethodsRecyclerView.layoutManager = LinearLayoutManager(context)
        debitsDetailFilter = parent.findViewById(R.id.debits_detail_filter)
        subtitle = parent.findViewById(R.id.subtitle)
        noMorePaymentMethodToUpdateCard = parent.findViewById(R.id.no_more_payment_method_to_update_card)
        payUnpaidBillsCard = parent.findViewById(R.id.pay_unpaid_bills_card)
        payUnpaidBillsCardButton = parent.findViewById(R.id.pay_unpaid_bills_card_button)
        quanedexActivation = parent.findViewById(R.id.quanedex_activation)
        quanedexInactive = parent.findViewById(R.id.quanedex_inactive)
        quanedexInactivePostaText = parent.findViewById(R.id.posta_text)
        quanedexActive = parent.findViewById(R.id.quanedex_active)
        quanedexStatusImage = parent.findViewById(R.id.dot_status)
        quanedexStatusText = parent.findViewById(R.id.text_status)
        quanedexEmailText = parent.findViewById(R.id.email_value)
        quanedexLabel = parent.findViewById(R.id.quanedex_label)
        receiptSettingView = parent.findViewById(R.id.receipt_setting)
        optionServiceView = parent.findViewById(R.id.optional_setting)
        cardFatturaElettronica = parent.findViewById(R.id.card_fattura_elettronica)
        infoInvoiceIcon = parent.findViewById(R.id.info_fatturazione_icon)

        cardFatturaElettronicaPending = parent.findViewById(R.id.digital_invoice_pending_card)
        cardQuanedexPending = parent.findViewById(R.id.quanedex_pending_card)
        quanedexPendingText = cardQuanedexPending.findViewById(R.id.pending_text)
        fatturaElettronicaPendingText = cardFatturaElettronicaPending.findViewById(R.id.pending_text)
        cardAddressPending = parent.findViewById(R.id.address_pending_card)
        addressPendingText = cardAddressPending.findViewById(R.id.pending_text)
        editAddressBox = parent.findViewById(R.id.edit_address_box)
        editAddressTextView = parent.findViewById(R.id.indirizzo_text)

        trafficDetailPendingCard = parent.findViewById(R.id.invoice_traffic_detail_pending_card)
        trafficDetailPendingText = trafficDetailPendingCard.findViewById(R.id.pending_text)

        trafficDetailStatusImage = parent.findViewById(R.id.dettaglio_traffico_status_image)
        trafficDetailStatusText = parent.findViewById(R.id.dettaglio_traffico_status_text)

        cardBillError = parent.findViewById(R.id.bill_summary_error)
        billErrorText = parent.findViewById(R.id.bill_error_description)
        // The refresh icon is looked up inside the bill error card. The one on the next card is
        // looked up inside the other-service card.
        billErrorRefresh = cardBillError.findViewById(R.id.icon)

        cardOtherServiceError = parent.findViewById(R.id.bills_dettail_traffic_error)
        otherServiceErrorText = parent.findViewById(R.id.other_service_error_description)
        otherServiceRefresh = cardOtherServiceError.findViewById(R.id.icon)

        // The invoice address line is looked up inside the invoice card, not in the whole layout.
        fatturaElettronicaAddress = cardFatturaElettronica.findViewById(R.id.fattura_elettronica_indirizzo_text)

        mainCardQuanedexKo = parent.findViewById(R.id.ko_quanedex)
        koCardTitle = mainCardQuanedexKo.findViewById(R.id.card_title)
        koCardContainer = mainCardQuanedexKo.findViewById(R.id.card_container)
        koCardIcon = mainCardQuanedexKo.findViewById(R.id.card_icon)
        koDescription = mainCardQuanedexKo.findViewById(R.id.card_description)
        // All KO-card children come from mainCardQuanedexKo, so the layout must contain them
        // inside that card.
        gotItButton = mainCardQuanedexKo.findViewById(R.id.got_it_button)
        emailKo = mainCardQuanedexKo.findViewById(R.id.email)
    }

    /**
     * Retrieves the currently selected CDF value.
     *
     * This method checks if multiple CDF values are available. If so, it retrieves
     *  the selected CDF value; otherwise, it returns the last selected line ID or an empty string.
     *
     * @return The selected CDF value as a String, or an empty string if none is selected.
     */
    private fun getSelectedCdfValue(): String {
        // With multiple CDFs, the list selection from the view model is used. With one CDF,
        // selectedLineId is used, and "" if it was never set.
        return if (accountViewModel.isMultiCdf) {
            accountViewModel.valueListSelectedCdf
        } else {
            selectedLineId ?: ""
        }
    }

    /**
     * Refreshes the payment methods list.
     *
     * This method retrieves the payment methods from the live data and updates the UI accordingly.
     *
     * @param hasAnyPendingAuthorization Indicates if there are any pending authorizations.
     */
    private fun refreshPaymentMethodsList(hasAnyPendingAuthorization: Boolean) {

        // Reads the current value of viewModel.paymentMethodLiveData, not the accountViewModel
        // LiveData observed in observeViewModels. If it holds no data, the list and cards stay
        // unchanged.
        val paymentMethodLiveData = viewModel.paymentMethodLiveData.value
        val paymentMethod = paymentMethodLiveData?.data
        if (paymentMethod != null) {
            paymentMethodsRecyclerView.visibility = View.VISIBLE
            // hasAnyPendingAuthorization is passed on to toPaymentMethodList. The tied-offers
            // result passes its own pending flag, while the other callers pass false.
            paymentMethodsAdapter.setItems(
                paymentMethod.mdpList.toPaymentMethodList(hasAnyPendingAuthorization)
            )
            noMorePaymentMethodToUpdateCard.visibility = View.GONE
        }
    }

    /**
     * Displays a dialog for activation or deactivation of traffic details.
     *
     * @param infoMessage The message to be displayed in the dialog.
     * @param activate Boolean indicating whether to activate (true) or deactivate (false) the feature.
     */
    private fun buildActivationDialog(infoMessage: String, activate: Boolean) {

        val title: String
        val btnConfirm: String

        // activate chooses both the title and the confirm text. For example, false gives the
        // deactivation title with the deactivate button.
        if (activate) {
            title = getString(R.string.account_traffic_detail_acttivation_title)
            btnConfirm = getString(R.string.generic_activate)

        } else {
            title = getString(R.string.account_traffic_detail_deacttivation_title)
            btnConfirm = getString(R.string.deactivate)
        }
        AppDialog.Builder(archBaseActivity, AppDialog.DialogVariant.OB2, AppDialog.DialogType.INFO, title)
            .addMessage(infoMessage)
            .confirmText(btnConfirm)
            .cancelTextRes(R.string.generic_cancel)
            .listener(object : AppDialog.OnDialogActionListener {
                override fun onConfirm(
                    dontAskCheckBoxState: Boolean,
                    editTextValue: String
                ) {
                    // The update result arrives later on trafficDetailUpdateLiveData, which
                    // renders the pending state on success.
                    viewModel.updateTrafficDetail(activate)
                }

                // Cancelling only closes the dialog; no request is sent.
                override fun onCancel(
                    dontAskCheckBoxState: Boolean,
                    editTextValue: String
                ) {
                }
            }).create().showDialog(archBaseActivity)
    }

    /**
     * Returns the subtitle for the payment methods section based on the multi-CDF status.
     *
     * @return The subtitle string.
     */
    fun getPaymentMethodsSubtitle(): String {
        // With multiple CDFs, the text comes from the business message key, with the string
        // resource as fallback.
        return if (accountViewModel.isMultiCdf) {
            archBaseActivity.getBusinessMessage("COLLECTION_MDP_OTHER_CDF_TEXT", R.string.collection_mdp_other_cdf_text)
        } else {
            getString(R.string.generic_payment_method)
        }
    }

    /**
     * Sets up listeners for user interactions.
     *
     * This method sets a click listener on the debits detail filter that
     * shows a dialog for account settings when clicked.
     */
    private fun setupListeners() {
        val multiCdf = accountViewModel.isMultiCdf

        // Each tap creates a new SingleLiveEvent. A choice updates the summary, stores the entry's
        // alias in selectedLineId and reloads payment methods for it.
        debitsDetailFilter!!.setOnClickListener {

            val onChange = SingleLiveEvent<ChooseCdfValueItem>()
            onChange.observe(this) { item ->
                setCdfSummary(item)
                selectedLineId = item.cdfAlias
                accountViewModel.loadPaymentMethods(selectedLineId)
            }
            // Shows nothing until cdfItemsLiveData has a value, as showAccountSettingsDialog
            // returns early otherwise.
            showAccountSettingsDialog(archBaseActivity.getString(R.string.account_settings_line), onChange)
        }
    }

    /**
     * Observes ViewModel data and updates the UI accordingly.
     *
     * This method sets up observers for various LiveData instances in the ViewModel,
     * handling success and failure cases for different API calls and updating the UI
     * based on the received data.
     */
    private fun observeViewModels() {
        // Each observer in this method is removed before it is added again. When the view is
        // recreated, observeViewModels runs again and the owner would otherwise get a second
        // observer.
        accountViewModel.paymentMethodLiveData.removeObservers(viewLifecycleOwner)
        accountViewModel.paymentMethodLiveData.observe(viewLifecycleOwner) { paymentListMethodEvent ->
            val paymentListMethodEventSuccess = paymentListMethodEvent is Success
            if (paymentListMethodEventSuccess) {
                val paymentListMethodResponse =
                    (paymentListMethodEvent as? Success)?.data
                paymentListMethodResponse?.let {
                    val multiCdf = accountViewModel.isMultiCdf
                    // Builds the model from mdpList with false. Its type and pending state decide
                    // the branch taken below.
                    val paymentMethodList =
                        it.mdpList.toPaymentMethodModel(false)
                    // Only the first entry of mdpList is read here. On the multi-CDF path, when
                    // that entry is missing or its isMdpIssue() is
                    // false, the list is cleared and the "no more payment methods to update" card
                    // is shown instead.
                    if (accountViewModel.isMultiCdf && paymentListMethodResponse.mdpList.firstOrNull()?.isMdpIssue() != true) {
                        paymentMethodsAdapter.setItems(ArrayList())
                        noMorePaymentMethodToUpdateCard.visibility = View.VISIBLE
                    } else if ((paymentMethodList != null) && (paymentMethodList.getPaymentMethodTypeValue() == PaymentMethodType.CREDIT_CARD) && !paymentMethodList.isPendingAuthorization()) {
                        viewModel.loadTiedOffers(selectedLineId)
                    } else {
                        refreshPaymentMethodsList(false)
                    }
                }
            } else if (paymentListMethodEvent is Failure) {
                // The retry action reloads the same selectedLineId that produced the failure.
                accountViewModel.showErrorWithRetry(
                    context,
                    paymentListMethodEvent,
                    getString(R.string.btn_retry),
                    getString(R.string.btn_chiudi)
                ) { accountViewModel.loadPaymentMethods(selectedLineId) }
            }
        }

        viewModel.clearTiedOffers()
        viewModel.tiedOffersLiveData.removeObservers(viewLifecycleOwner)
        // On success, the tied-offer check runs against getSelectedCdfValue. Its result is stored
        // in the view model and decides whether the list rows are built as pending.
        viewModel.tiedOffersLiveData.observe(viewLifecycleOwner) { iban ->
            if (iban is Success) {
                iban.data?.let { tiedOffers ->
                    viewModel.setTiedOffersLoaded(true)
                    val hasPendingTws = tiedOffers.hasTiedOfferForCdf(getSelectedCdfValue())
                    viewModel.setHasTiedOffer(hasPendingTws)
                    refreshPaymentMethodsList(hasPendingTws)
                }
            } else if (iban is Failure) {
                // On failure, the error dialog is shown and the list is still refreshed without
                // the pending flag, so the rows appear.
                viewModel.showErrorDialog(requireContext(), iban, true)
                viewModel.setTiedOffersLoaded(false)
                refreshPaymentMethodsList(false)
            }
        }

        // Loading starts only outside payment-only mode, but the observer below is attached in
        // both modes. The edit-address, quanedex and refresh paths can also call
        // loadBillingSummary.
        if (!viewModel.isPaymentMethodsOnly) {
            viewModel.loadBillingSummary()
        }

        viewModel.billingSummaryLiveData.removeObservers(viewLifecycleOwner)
        viewModel.billingSummaryLiveData.observe(viewLifecycleOwner) { billingSummaryEvent ->
            if (billingSummaryEvent is Success) {
                val billingSummaryResponse = billingSummaryEvent.data
                // A Success with null data, or any Success while isPaymentMethodsOnly is set, goes
                // to the else branch that shows both error cards.
                if (!viewModel.isPaymentMethodsOnly && billingSummaryResponse != null) {
                    cardOtherServiceError.visibility = View.GONE
                    cardBillError.visibility = View.GONE

                    // MicroBiz hides both address and traffic detail. A landline shows the address
                    // only. Any other line shows both. isMicroBiz is checked first, so it wins
                    // over isLandline.
                    when {
                        viewModel.isMicroBiz -> {
                            cardAddress.visibility = View.GONE
                            cardTrafficDetails.visibility = View.GONE
                        }
                        viewModel.currentLine.isLandline -> {
                            cardAddress.visibility = View.VISIBLE
                            cardTrafficDetails.visibility = View.GONE
                        }
                        else -> {
                            cardAddress.visibility = View.VISIBLE
                            cardTrafficDetails.visibility = View.VISIBLE
                        }
                    }
                    // cardBillMethod is made visible here but hidden again before the quanedex
                    // status branch, which decides its final state.
                    cardBillMethod.visibility = View.VISIBLE
                    cardFatturaElettronica.visibility = View.VISIBLE
                    // quanedexActivated follows the traffic detail state and is later passed to
                    // TrafficDetailDialog.create. In the pending branch it keeps its previous
                    // value.
                    if (billingSummaryResponse.trafficDetail?.isActive == true) {
                        trafficDetailStatusImage.setBackgroundResource(R.drawable.basic_circle_green)
                        trafficDetailStatusText.text = getString(R.string.generic_status_active)
                        quanedexActivated = true
                    } else {
                        if (viewModel.isTrafficDetailPending) {
                            renderTrafficDetailPending()
                        } else {
                            trafficDetailStatusImage.setBackgroundResource(R.drawable.basic_circle_gray)
                            trafficDetailStatusText.text = getString(R.string.generic_non_activate)
                            quanedexActivated = false
                        }
                    }

                    // The SDI code takes priority. If both a valid SDI code and a valid PEC email
                    // exist, only the SDI code is shown. If neither is valid and no request is
                    // pending, the invoice views keep their earlier state.
                    if (billingSummaryResponse.eInvoicing?.sdiCode.isValidAlphanumericCode()) {
                        cardFatturaElettronicaPending.visibility = View.GONE
                        fatturaElettronicaAddress.visibility = View.VISIBLE
                        fatturaElettronicaAddress.text = billingSummaryResponse.eInvoicing?.sdiCode
                    } else if (billingSummaryResponse.eInvoicing?.pecEmail.isValidEmail()) {
                        cardFatturaElettronicaPending.visibility = View.GONE
                        fatturaElettronicaAddress.visibility = View.VISIBLE
                        fatturaElettronicaAddress.text = billingSummaryResponse.eInvoicing?.pecEmail
                    } else {
                        if (viewModel.isDigitalInvoicePending) {
                            showFatturaElettronicaPending()
                        }
                    }

                    val dataBill = billingSummaryResponse.quanedexInfo
                    // The summary is stored in the view model before the quanedex status is worked
                    // out below.
                    viewModel.setBillingSummary(billingSummaryResponse)
                    // All quanedex views are hidden before the status branch runs. This pass runs on
                    // every billing summary emission, so only the views for the current status end
                    // up visible.
                    cardBillMethod.visibility = View.GONE
                    cardQuanedexPending.visibility = View.GONE
                    quanedexInactive.visibility = View.GONE
                    quanedexActive.visibility = View.GONE
                    mainCardQuanedexKo.visibility = View.GONE
                    // The address-type text comes from the quanedex info of this summary.
                    quanedexInactivePostaText.text = getString(dataBill.getAddressTypeRes())
                    quanedexEmailText.text = accountViewModel.quanedexContact?.email
                    // The card status is computed from the quanedex info, the last pending
                    // activity and whether a quanedex request is still pending in the view model.
                    val lastActivity = viewModel.getQuanedexPending(dataBill)
                    val statusQuanedexCard =
                        dataBill.getEcontoStatus(
                            lastActivity,
                            viewModel.isQuanedexRequestPending
                        )
                    // Any issue other than QUANEDEX_PAPER_FINAL_KO, including a null issue, clears
                    // the acknowledged flag that the got-it button sets to true.
                    when (dataBill?.issue) {
                        QuanedexIssue.QUANEDEX_PAPER_FINAL_KO -> {
                            // the stored flag is left unchanged for a final paper KO
                        }
                        else -> viewModel.repository.setQuanedexKoAcknowledged(viewModel.currentLineId, false)
                    }
                    // The dot starts gray on every pass. The three pending statuses switch it to
                    // orange and ACTIVE to green.
                    quanedexStatusImage.setBackgroundResource(R.drawable.basic_circle_gray)
                    // A status with no branch here, handled by the empty else, leaves every
                    // quanedex view hidden, including cardBillMethod.
                    when (statusQuanedexCard) {
                        LineStatus.IN_ACTIVATION -> {
                            cardBillMethod.visibility = View.VISIBLE
                            quanedexActive.visibility = View.VISIBLE
                            cardQuanedexPending.visibility = View.VISIBLE
                            quanedexStatusImage.setBackgroundResource(R.drawable.basic_circle_orange)
                            quanedexActive.setViewVisible(false)
                            // Activation and editing both show the pending-activation text with
                            // the contact email. Deactivation uses its own text with no email.
                            quanedexStatusText.text =
                                getString(R.string.share_status_activating)
                            quanedexPendingText.text = getString(
                                R.string.quanedex_pending_activation,
                                accountViewModel.quanedexContact.email
                            ).formatHtml()
                        }
                        LineStatus.IN_DEACTIVATION -> {
                            cardBillMethod.visibility = View.VISIBLE
                            quanedexActive.visibility = View.VISIBLE
                            cardQuanedexPending.visibility = View.VISIBLE
                            quanedexStatusImage.setBackgroundResource(R.drawable.basic_circle_orange)
                            quanedexActive.setViewVisible(false)
                            quanedexStatusText.text =
                                getString(R.string.share_status_deactivating)
                            quanedexPendingText.text =
                                getString(R.string.quanedex_pending_deactivation).formatHtml()
                        }
                        LineStatus.IN_EDITING -> {
                            cardBillMethod.visibility = View.VISIBLE
                            quanedexActive.visibility = View.VISIBLE
                            cardQuanedexPending.visibility = View.VISIBLE
                            quanedexStatusImage.setBackgroundResource(R.drawable.basic_circle_orange)
                            quanedexActive.setViewVisible(false)
                            // Editing has its own status label but shares the activation pending
                            // text.
                            quanedexStatusText.text = getString(R.string.quanedex_pending_editing)
                            quanedexPendingText.text = getString(
                                R.string.quanedex_pending_activation,
                                accountViewModel.quanedexContact.email
                            ).formatHtml()
                        }
                        LineStatus.ACTIVE -> {
                            cardBillMethod.visibility = View.VISIBLE
                            quanedexActive.visibility = View.VISIBLE
                            quanedexStatusImage.setBackgroundResource(R.drawable.basic_circle_green)
                            // ACTIVE replaces the contact email set above with the quanedex email
                            // in lowercase for the default locale.
                            quanedexEmailText.text = dataBill?.email?.lowercase(Locale.getDefault())
                        }
                        LineStatus.INACTIVE -> {
                            cardBillMethod.visibility = View.VISIBLE
                            // INACTIVE shows the inactive view, whose address-type text was set
                            // above.
                            quanedexInactive.visibility = View.VISIBLE
                        }
                        // On a first KO the got-it button stays hidden, and tapping the email
                        // opens the quanedex settings with true as the first argument.
                        LineStatus.FIRST_KO -> {

                            mainCardQuanedexKo.visibility = View.VISIBLE
                            koCardTitle.text = getString(R.string.account_mail_fail_title)
                            koCardContainer.background =
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.right_orange_band
                                )
                            koCardIcon.setImageResource(R.drawable.icon_alert_black)
                            koCardIcon.setColorFilter(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.anim_1
                                )
                            )
                            // The description comes from the business message key, with the string
                            // resource as fallback. FINAL_KO uses the second-attempt key in the
                            // same way.
                            koDescription.text = requireContext().getBusinessMessage(
                                "COLLECTION_QUANEDEX_FAILED_DESCRIPTION_FIRST_FARC",
                                R.string.account_mail_first_fail_message
                            )
                            gotItButton.visibility = View.GONE
                            emailKo.text = dataBill?.email
                            emailKo.setOnClickListener {
                                accountViewModel.openQuanedexSettings(
                                    true,
                                    billingSummaryResponse.billingAddress.formatAddress(),
                                    statusQuanedexCard,
                                    archBaseActivity
                                )
                            }
                        }
                        // On a final KO the got-it button is shown, and tapping the email opens
                        // the quanedex settings with false as the first argument.
                        LineStatus.FINAL_KO -> {
                            mainCardQuanedexKo.visibility = View.VISIBLE
                            koCardTitle.text = getString(R.string.account_mail_fail_title)
                            koCardContainer.background =
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.right_red_band
                                )
                            // Unlike FIRST_KO, this branch does not set the icon image, only its
                            // red tint.
                            koCardIcon.setColorFilter(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.widget_red
                                )
                            )
                            koDescription.text = requireContext().getBusinessMessage(
                                "COLLECTION_QUANEDEX_FAILED_DESCRIPTION_SECOND_FARC",
                                R.string.account_mail_second_fail_message
                            )
                            gotItButton.text =
                                getString(R.string.account_mail_second_fail_button)
                            // Tapping this button runs the setupViews listener, which stores the
                            // acknowledgement and switches to the inactive view.
                            gotItButton.visibility = View.VISIBLE
                            emailKo.text = dataBill?.email
                            emailKo.setOnClickListener {
                                accountViewModel.openQuanedexSettings(
                                    false,
                                    billingSummaryResponse.billingAddress.formatAddress(),
                                    statusQuanedexCard,
                                    archBaseActivity
                                )
                            }
                        }
                        else -> {
                        }
                    }

                    // While an address change is pending, the requested address is shown both in
                    // the pending card and in the address line, and the edit box is hidden. The
                    // quanedex click listeners are not reassigned in this branch.
                    if (accountViewModel.hasPendingAddressChange(billingSummaryResponse.billingAddress)) {
                        editAddressBox.setViewVisible(false)
                        cardAddressPending.visibility = View.VISIBLE
                        addressPendingText.text =
                            getString(
                                R.string.address_pending_attivation,
                                accountViewModel.pendingAddressRequest.address.formatAddress()
                            ).formatHtml()
                        editAddressTextView.text =
                            accountViewModel.pendingAddressRequest.address.formatAddress()
                    } else {
                        editAddressTextView.text = billingSummaryResponse.billingAddress.formatAddress()
                        editAddressBox.setViewVisible(true)
                        cardAddressPending.visibility = View.GONE
                        // These click listeners are attached only when no address change is
                        // pending. Each one captures the billing address and quanedex status from
                        // this emission.
                        quanedexActivation.setOnClickListener {
                            accountViewModel.openQuanedexSettings(
                                false,
                                billingSummaryResponse.billingAddress.formatAddress(),
                                statusQuanedexCard,
                                archBaseActivity
                            )
                        }
                        quanedexActive.setOnClickListener {
                            accountViewModel.openQuanedexSettings(
                                true,
                                billingSummaryResponse.billingAddress.formatAddress(),
                                statusQuanedexCard,
                                archBaseActivity
                            )
                        }
                    }
                } else {
                    // Shows both error cards and hides all four setting cards. Their refresh icons
                    // reload the summary.
                    cardOtherServiceError.visibility = View.VISIBLE
                    cardBillError.visibility = View.VISIBLE
                    cardAddress.visibility = View.GONE
                    cardBillMethod.visibility = View.GONE
                    cardTrafficDetails.visibility = View.GONE
                    cardFatturaElettronica.visibility = View.GONE
                }

            } else if (billingSummaryEvent is Failure) {
                // A Failure gets the same layout as a Success without data.
                cardOtherServiceError.visibility = View.VISIBLE
                cardBillError.visibility = View.VISIBLE
                cardAddress.visibility = View.GONE
                cardBillMethod.visibility = View.GONE
                cardTrafficDetails.visibility = View.GONE
                cardFatturaElettronica.visibility = View.GONE

            }
        }


        // removeObservers here targets the fragment owner, while the observer below uses
        // viewLifecycleOwner. LiveData removes observers of a destroyed view lifecycle by itself.
        accountViewModel.editAddressLiveData.removeObservers(this)
        // Both outcomes mark the address request as finished and reload the summary. A failure
        // also shows an info popup.
        accountViewModel.editAddressLiveData.observe(viewLifecycleOwner) { event ->
            if (event is Success) {
                viewModel.onBillingAddressRequestCompleted()
                viewModel.loadBillingSummary()
            } else if (event is Failure) {
                viewModel.onBillingAddressRequestCompleted()
                viewModel.loadBillingSummary()
                viewModel.showInfoPopup(getString(R.string.error_new_billing_address))
            }
        }

        viewModel.quanedexUpdateLiveData.removeObservers(this)
        viewModel.quanedexUpdateLiveData.observe(viewLifecycleOwner) { quanedexDeactivationEvent ->
            if (quanedexDeactivationEvent is Success) {
                // Marking the request as finished before the reload lets the next summary drop the
                // pending quanedex state.
                viewModel.onQuanedexRequestCompleted()
                viewModel.loadBillingSummary()
            } else if (quanedexDeactivationEvent is Failure) {
                viewModel.onQuanedexRequestCompleted()
                // On failure the quanedex request is also reset before the reload, so the summary is
                // not shown as pending.
                viewModel.resetQuanedexRequest()
                viewModel.loadBillingSummary()
                viewModel.showError(
                    requireContext(),
                    quanedexDeactivationEvent
                )
            }
        }

        accountViewModel.paymentMethodsMapLiveData.removeObservers(viewLifecycleOwner)
        // The map is looked up by the selected CDF. Trace: a value of false removes that CDF's
        // issue and refreshes the CDF list. A value of true, or a CDF missing from the map, leaves
        // the list as it is. The list view is updated from isCdfListEmpty in every case.
        accountViewModel.paymentMethodsMapLiveData.observe(viewLifecycleOwner) { paymentMethodsMap ->
            if (paymentMethodsMap != null) {
                val isMdpIssue = paymentMethodsMap[accountViewModel.valueListSelectedCdf]
                val selectedCdf = accountViewModel.valueListSelectedCdf
                if (isMdpIssue != null) {
                    if (!isMdpIssue) {
                        accountViewModel.removeMdpIssue(accountViewModel.valueListSelectedCdf)
                        accountViewModel.refreshCdfList()
                    }
                }
                updatePaymentMethodsListView(accountViewModel.isCdfListEmpty)
            }
        }

        viewModel.trafficDetailUpdateLiveData.removeObservers(viewLifecycleOwner)
        // Null values are ignored. Any other value first marks the traffic detail request as
        // finished.
        viewModel.trafficDetailUpdateLiveData.observe(viewLifecycleOwner) { ecntoInfoResponse ->
            if (ecntoInfoResponse != null) {
                viewModel.onTrafficDetailRequestCompleted()
                if (ecntoInfoResponse is Success) {
                    // A Success with no error shows the pending state, which also disables the
                    // traffic detail card.
                    if (ecntoInfoResponse.error == null) {
                        renderTrafficDetailPending()
                    }
                } else if (ecntoInfoResponse is Failure) {
                    // Only a Failure that carries an error is marked as failed, but every Failure
                    // shows the error.
                    if (ecntoInfoResponse.error != null) {
                        viewModel.onTrafficDetailRequestFailed()
                    }
                    viewModel.showError(context, ecntoInfoResponse)
                }
            }
        }
    }

    /**
     * Initializes the fragment and sets up observers for account data if multiple CDF is enabled.
     *
     * @param savedInstanceState The saved instance state of the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // accountViewModel is read here, so initViewModels must have run before onCreate does its
        // work.
        super.onCreate(savedInstanceState)

        accountViewModel.initPaymentMethods()
        val multiCdf = accountViewModel.isMultiCdf
        if (accountViewModel.isMultiCdf) {
            accountViewModel.allPaymentMethodsLiveData.removeObservers(this)
            // The observer uses the fragment as owner because it is attached before any view
            // exists.
            accountViewModel.allPaymentMethodsLiveData.observe(this) { paymentMethodsLiveData ->
                if (paymentMethodsLiveData != null) {
                    if (paymentMethodsLiveData is Success) {
                        if (paymentMethodsLiveData.data != null) {
                            (paymentMethodsLiveData.data)?.let { paymentListMethodResponse ->
                                val cdfList = paymentListMethodResponse.mdpList
                                // buildCdfItems runs twice, so the current items and the original
                                // items each get their own result.
                                accountViewModel.setCdfItems(accountViewModel.buildCdfItems(cdfList, context))
                                accountViewModel.setOriginalCdfItems(accountViewModel.buildCdfItems(cdfList, context))
                                // The observer removes itself after the first success with data,
                                // so later emissions do not rebuild the CDF items. A non-Success
                                // emission clears the items and keeps the observer.
                                accountViewModel.allPaymentMethodsLiveData.removeObservers(this)
                            }
                        }
                    } else {
                        // Setting the items to null leaves the cdfItemsLiveData observer without
                        // work, as it needs a non-empty list.
                        accountViewModel.setCdfItems(null)
                    }
                }
            }

            accountViewModel.cdfItemsLiveData.removeObservers(this)
            // Delivery starts once the fragment is started, which is after onViewCreated has bound
            // the text views that setCdfSummary writes.
            accountViewModel.cdfItemsLiveData.observe(this) { cdfList ->
                if (cdfList != null && cdfList.isNotEmpty()) {
                    cdfList.forEach {
                        // Each checked entry loads its payment methods. If several are checked,
                        // each one triggers a load and selectedLineId keeps the last.
                        if(it.isChecked){
                            setCdfSummary(it)
                            selectedLineId = it.cdfAlias
                            accountViewModel.loadPaymentMethods(selectedLineId)
                        }
                    }
                }
            }
        } else {
            // With a single CDF, no CDF items are built; the default CDF is loaded directly.
            selectedLineId = accountViewModel.defaultCdf
            accountViewModel.loadPaymentMethods(selectedLineId)
        }
    }

    /**
     * Called when the fragment should create its view hierarchy.
     *
     * Inflates the layout associated with this fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.payment_methods_account_fragment, container, false)
    }

    /**
     * Called when the fragment is visible to the user.
     *
     * Initializes the header title and hides the footer navigation.
     */
    override fun onResume() {
        super.onResume()
        // The header and footer are set again on every resume, so they are restored when coming
        // back from another screen.
        val headerConfig = HeaderConfig.Builder()
            .withBackTitle(getString(R.string.account_title))
            .withTitle("")
            .build()
        viewModel.setHeader(headerConfig)
        setMainFooter(false)
    }

    /**
     * Called immediately after onCreateView() has been called, allowing further setup to be done.
     *
     * @param view The View returned by onCreateView().
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lambda reads currentDate lazily, so each call to the provider uses the server time
        // of that moment.
        timeProvider = TimeProvider { currentDate }
        // Required order: views are bound before setupViews and setupListeners use them, and
        // observers are attached last so their first emissions find a configured layout.
        bindViews(view)
        setupViews()
        setupListeners()
        observeViewModels()

    }

    private fun setupViews() {
        val multiCdf = accountViewModel.isMultiCdf
        subtitle.text = getPaymentMethodsSubtitle()

        if (accountViewModel.isMultiCdf) {
            debitsDetailFilter?.visibility = View.VISIBLE
            // The current value may still be null before the CDF items are built; setCdfSummary
            // then leaves the summary empty.
            setCdfSummary(accountViewModel.findSelectedCdf(accountViewModel.cdfItemsLiveData.value as ArrayList<ChooseCdfValueItem>?))
        } else {
            debitsDetailFilter?.visibility = View.GONE
        }

        // The adapter starts empty and is filled by refreshPaymentMethodsList or emptied by the
        // multi-CDF paths.
        paymentMethodsAdapter = PaymentMethodsAdapter(
            context, ArrayList(), timeProvider,
            this
        )
        paymentMethodsRecyclerView.adapter = paymentMethodsAdapter

        payUnpaidBillsCardButton.setOnClickListener {
            // canPayUnpaidBills chooses between starting the payment and only showing the unpaid
            // bills.
            if (accountViewModel.canPayUnpaidBills) {
                accountViewModel.payUnpaidBills()
            } else {
                accountViewModel.showUnpaidBills()
            }
        }

        // Dismissing the KO card stores the acknowledgement for the current line. The card is then
        // swapped for the inactive quanedex view.
        gotItButton.setOnClickListener {
            viewModel.repository.setQuanedexKoAcknowledged(viewModel.currentLineId, true)
            mainCardQuanedexKo.visibility = View.GONE
            cardBillMethod.visibility = View.VISIBLE
            quanedexInactive.visibility = View.VISIBLE
        }
        // Payment-only mode hides the receipt, optional service and invoice cards and shows the
        // subtitle. The full mode does the reverse.
        if (viewModel.isPaymentMethodsOnly) {
            receiptSettingView.visibility = View.GONE
            optionServiceView.visibility = View.GONE
            cardFatturaElettronica.visibility = View.GONE
            subtitle.visibility = View.VISIBLE
        } else {
            receiptSettingView.visibility = View.VISIBLE
            optionServiceView.visibility = View.VISIBLE
            cardFatturaElettronica.visibility = View.VISIBLE
            subtitle.visibility = View.GONE
        }
        otherServiceErrorText.text =
            getString(R.string.bill_summary_error_traffic_details).formatHtml()
        billErrorText.text = getString(R.string.bill_summary_error).formatHtml()

        // Each tap builds a new bottom sheet for the current line's customer and PEC email. Its
        // listener reloads the billing summary.
        cardFatturaElettronica.setOnClickListener {
            val customer = LoginState.getInstance().profile.getCustomer(viewModel.currentLine)
            val pecEmailBottomSheet = PecEmailBottomSheet.create(viewModel.currentPecEmail, customer)
            pecEmailBottomSheet.show(requireActivity().supportFragmentManager, pecEmailBottomSheet::class.java.name)
            pecEmailBottomSheet.setListener { viewModel.loadBillingSummary() }
        }

        cardTrafficDetails.setOnClickListener {
            val currentLine = viewModel.currentLine
            // Prepaid or traffic-detail-restricted lines get the account popup instead. Other
            // lines open the dialog with the last known state from quanedexActivated.
            if (!currentLine.isPrepaid && !currentLine.isTrafficDetailRestricted) {
                val trafficDetailDialog = TrafficDetailDialog.create(quanedexActivated)
                trafficDetailDialog.show(requireActivity().supportFragmentManager, trafficDetailDialog::class.java.name)
                // The dialog's callback passes the message and direction to buildActivationDialog
                // for a second confirmation.
                trafficDetailDialog.setListener { message, activate -> buildActivationDialog(message, activate) }
            } else {
                archBaseActivity.showAccountPopup(currentLine.isPrepaid, false)
            }
        }
        infoInvoiceIcon.setOnClickListener { viewModel.showInfoPopup(getString(R.string.accoint_info_invoice_address)) }
        editAddressBox.setOnClickListener { viewModel.openEditAddress() }
        // Both error-card refresh icons send the same summary reload.
        billErrorRefresh.setOnClickListener { viewModel.loadBillingSummary() }
        otherServiceRefresh.setOnClickListener { viewModel.loadBillingSummary() }
    }

    /**
     * Both view models come from this fragment's ViewModelProvider with the same injected factory,
     * so they live as long as the fragment.
     */
    override fun initViewModels() {
        viewModel = ViewModelProvider(this, viewModelFactory)[PaymentMethodsViewModel::class.java]
        accountViewModel = ViewModelProvider(this, viewModelFactory)[AccountViewModel::class.java]
    }

    /**
     * Displays a dialog for account settings related to the selected CDF item.
     *
     * @param alias The alias for the dialog.
     * @param chooseLiveData SingleLiveEvent to be triggered on selection.
     */
    private fun showAccountSettingsDialog(
        alias: String,
        chooseLiveData: SingleLiveEvent<ChooseCdfValueItem>
    ) {
        // No dialog is shown if cdfItemsLiveData has no value yet. The filter click is only
        // useful after the CDF items have been built.
        val choosers = accountViewModel.cdfItemsLiveData.value as? ArrayList<ChooseCdfValueItem> ?: return

        // The CDF list is passed as it is. The selection comes back through chooseLiveData, which
        // is attached after show.
        val chooseCdfDialog = ChooseCdfDialog.create(choosers, alias)
        chooseCdfDialog.show(requireActivity().supportFragmentManager, chooseCdfDialog::class.java.name)
        chooseCdfDialog.setChooseLiveData(chooseLiveData)
    }

    /**
     * Displays a dialog for editing the payment method once the edit availability is known.
     *
     * @param alias The alias for the edit payment method dialog.
     * @param response The FarcMdpResponse containing payment method details.
     * @param onChange SingleLiveEvent to be triggered on selection.
     */
    private fun showEditPaymentMethodDialog(
        alias: String,
        response: FarcMdpResponse,
        onChange: SingleLiveEvent<ChooseValueItem>
    ) {
        // The list holds only the credit-card entry, so size is 1. After the first non-null
        // availability value, the else branch opens the credit-card edit without showing the
        // picker.
        val filteredList: ArrayList<ChooseValueItem> = ArrayList()
        val mCreditCard = ChooseValueItem(
            PaymentMethod.CREDIT_CARD,
            requireContext().getString(R.string.edit_payment_method_cc), R.drawable.credit_card_orange_icon
        )
        filteredList.add(mCreditCard)

        // An observer is added on each call to this method. Each one removes every observer of
        // this LiveData for the view owner on its first non-null value, so each call acts at most
        // once.
        viewModel.editPaymentMethodAvailabilityLiveData.observe(viewLifecycleOwner) { editPaymentMethodAvailability ->
            if (editPaymentMethodAvailability != null) {

                viewModel.editPaymentMethodAvailabilityLiveData.removeObservers(viewLifecycleOwner)
                if (filteredList.size > 1) {
                    viewModel.trackEvent(AnalyticsTracker.EventName.COLLECTION_EDIT_MDP_PICKER)

                    val dialogChoosePayment = DialogChoosePayment.create(
                        filteredList,
                        alias
                    )
                    dialogChoosePayment.show(requireActivity().supportFragmentManager, dialogChoosePayment::class.java.name)
                    dialogChoosePayment.setDialogChooseLiveData(onChange)
                } else {
                    // filteredList[0] exists because the credit-card entry is always added before
                    // the observer runs.
                    if (filteredList[0].concreteItem == PaymentMethod.BANK_ACCOUNT) {
                        viewModel.openBankAccountEdit(
                            accountViewModel.isMultiCdf,
                            getSelectedCdfValue()
                        )
                    } else if (filteredList[0].concreteItem == PaymentMethod.CREDIT_CARD) {
                        viewModel.openCreditCardEdit(
                            accountViewModel.isMultiCdf,
                            getSelectedCdfValue()
                        )
                    }
                }
            }
        }
    }

    override fun injectDependencies() {
        // Fills viewModelFactory, which initViewModels needs before it builds both view models.
        DaggerManager.getInstance().paymentComponent.inject(this)
    }

    override fun handleBackPressed(): Boolean {
        // Returns true so the back press is consumed; navigation goes through goBack with the
        // account tag.
        viewModel.goBack(AccountViewModel.ACCOUNT_TAG, archBaseActivity)
        return true
    }
}
