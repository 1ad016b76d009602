/*
 * Builds and keeps up to date the list of cards on the Account tab. The login observer registered
 * in setupObservers starts observeAccountData once a login succeeds. That method starts several
 * separate loads on the view model (bills, MDP, payment methods, customer data, included phones,
 * billing summary) and observes each one. Every observer turns its result into cards through
 * addCardItem, which keeps one card per type, re-sorts by priority and notifies the adapter.
 * Failures go through handleCardError, which counts them in retryCount and writes error flags on
 * the shared static AccountViewModel.statsTracker. Adapter callbacks send taps back to the view
 * model, and onAttachInit must create viewModel before onViewCreated uses it.
 */
package account

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import accountmodel.BillCardModel
import billing2.BillingMode
import app.quanedex.BillingSummary
import app.quanedex.CardAccountItem
import app.quanedex.CardType
import app.quanedex.DetailSection
import accountmodel.ExpansionState
import app.quanedex.GenericRowModel
import app.quanedex.UsageDetailTab as GenericRowModelType
import app.quanedex.IssueType
import app.quanedex.PaymentStatusFilter
import accountmodel.TiedPaymentItem
import app.account.ui.AccountCardAdapter2
import app.base.BaseFragment2
import app.model5.QuanedexInfo
import app.model5.QuanedexIssue
import app.di2.DaggerManager
import app.dialog.WindDialog
import app.linestatus.LineStatus as QuanedexStatus
import app.landing.viewmodel.LandingViewModelFactory
import app.sollenex.filterBillsByLine
import app.sollenex.updateBillPeriods
import app.header.HeaderConfig
import it.wind.valvoNix.R
import app.model2.PaymentType
import billing2.AuthorizationStatus
import billing2.PaymentStatus as BillStatus
import billing2.BillsResponse
import billing2.FarcBill
import billing2.FarcMdpResponse
import app.model2.PaymentMethod as PaymentMethodType
import lineinfo.PaymentProofMethodType
import app.repository.SingleLiveEvent
import it.wind.dalvara.arch.NavigationViewModel
import billing.TiedPayment
import firebase.Failure
import firebase.Resource2
import firebase.Success
import analytics.TrackingData.EventName
import app.util.getBusinessMessage
import app.util.getBusinessMessageOrDefault
import util.getEcontoStatus
import util.getMdpCard
import util.hasCollectionIssue
import util.hasMdpIssue
import util.hasNoPayableItems
import util.hasOtherPaymentMethods
import util.isCreditCardExpired
import util.shouldLoadCustomerData
import account2.AccountViewModel
import javax.inject.Inject

/**
 * Fragment principale del tab Account.
 */
class AccountFragment : BaseFragment2() {

    /**
     * Views looked up by resource id, filled by getCachedView and emptied in onDestroyView, so no
     * view from a destroyed hierarchy is handed back.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Filled by the Dagger component in injectDependencies2; onAttachInit reads it to build the
     * view model.
     */
    @Inject
    lateinit var accountViewModelFactory: LandingViewModelFactory

    /**
     * lateinit and assigned only in onAttachInit, so any access before that call throws.
     */
    internal lateinit var viewModel: AccountViewModel

    /**
     * Nullable until setupAdapter runs; the list helpers notify through ?. so a change made before
     * then only edits accountCardItems.
     */
    private var cardAdapter: AccountCardAdapter2? = null
    /**
     * Card list handed to the adapter in setupAdapter. The helpers below edit it in place and then
     * call notifyDataSetChanged. When every insert goes through addCardItem, it holds at most one
     * card of each type, except PRE_BILL_CARD.
     */
    private lateinit var accountCardItems: ArrayList<CardAccountItem>
    private lateinit var recyclerView: RecyclerView

    /**
     * Errors counted since the last reset. observeAccountData, reloadAccountData and onRetryClick
     * set it to 0. handleCardError shows a retry card while the incremented value is below 5, and
     * the error dialog from 5 on.
     */
    private var retryCount = 0

    /**
     * Set only by handleQuanedexStatus and read when the E_CONTO row is tapped, so it must have
     * been set before that tap.
     */
    private lateinit var quanedexUserServiceStatus: QuanedexStatus

    /** Stato collassato/espanso delle sezioni */
    private var sectionExpandedState: ExpansionState? = ExpansionState()
    // ─── Lifecycle ────────────────────────────────────────────────────────

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    override fun onResume() {
        // Runs on every resume, so coming back from another screen restores the default header and
        // the main footer.
        super.onResume()
        viewModel.setHeader(HeaderConfig.Builder().reset().build())
        setMainFooter(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: the list must exist before setupAdapter passes it on, recyclerView must
        // be bound before setupAdapter assigns the adapter, and observers come last so results
        // land in a list already shown.
        super.onViewCreated(view, savedInstanceState)
        viewModel.loginLiveData()
        // A fresh empty list for each new view, so cards from an earlier view hierarchy are not
        // shown again.
        accountCardItems = ArrayList()
        setupRecyclerView(view)
        setupAdapter()
        initFragment()
        setupObservers()
    }

    override fun onAttachInit() {
        super.onAttachInit()
        // Scoped to this fragment, so the same AccountViewModel outlives view recreation while the
        // fragment lives.
        viewModel = ViewModelProvider(this, accountViewModelFactory)[AccountViewModel::class.java]
    }

    override fun setupObservers() {
        // The login result gates the whole screen: no account data is requested until a Success
        // arrives.
        super.setupObservers()
        val loginLiveData = viewModel.loginLiveData()
        loginLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Success -> {
                    // After the first success, this observer's removal stops later login emissions
                    // from running observeAccountData again and starting duplicate loads. On
                    // Failure the observer stays, so a later success still loads the data.
                    observeAccountData()
                    loginLiveData.removeObservers(viewLifecycleOwner)
                }

                is Failure -> viewModel.showError(context, result)
            }
        }
        // Observers bound to the fragment itself are dropped before observing with the view owner.
        // Success resets the lines and opens payment methods. Failure also resets debits and cdfs
        // and refreshes the billing summary before showing the error.
        viewModel.logoutLiveData().removeObservers(this)
        viewModel.logoutLiveData().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Success -> {
                    viewModel.resetLines()
                    viewModel.openPaymentMethods(false)
                }

                is Failure -> {
                    viewModel.resetLines()
                    viewModel.resetDebitsAndCdfs()
                    viewModel.refreshBillingSummary()
                    viewModel.showError(requireContext(), result)
                }
            }
        }
    }

    /**
     * Registra tutti gli observer sui LiveData del ViewModel Account.
     */
    private fun observeAccountData() {
        // The error count and the shared statsTracker start fresh, so flags and results from an
        // earlier load do not count toward this one.
        retryCount = 0
        // Reset dello stato di caricamento
        AccountViewModel.statsTracker = BillingSummary()

        // 1. Bills
        viewModel.loadFarcBills()
        // Removing this owner's observers before observing keeps one observer per LiveData, even
        // if this method runs again for the same view.
        viewModel.collectionEventLiveData.removeObservers(viewLifecycleOwner)
        // A result that carries data is handled as loaded even when it is not Success, because
        // data() is checked before the Failure branch. Only a Failure without data reaches the
        // error path.
        viewModel.collectionEventLiveData.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                if (result.data() != null) {
                    // Unchecked cast: the data is assumed to be a BillsResponse whenever it is not
                    // null.
                    val billsResponse = result.data() as BillsResponse
                    viewModel.updateFarcBills(result)
                    AccountViewModel.statsTracker.billsResponse = billsResponse
                    viewModel.farcBillsResult = result
                    // The suspended-line card is added only for a suspended line whose suspension
                    // the view model has not yet marked as handled, and only when the bills show a
                    // collection issue for this line.
                    if (viewModel.currentLine.isSuspended) {
                        if (!viewModel.isSuspensionHandled()) {
                            if (billsResponse.hasCollectionIssue(viewModel.currentLine)) {
                                // Goes through updateSuspendedLineCard so a COLLECTION issue found
                                // here and an MDP_ISSUE found by the MDP observer merge into one
                                // BOTH card, whichever arrives first.
                                updateSuspendedLineCard(
                                    CardAccountItem(
                                        CardType.SUSPENDED_LINE_CARD,
                                        IssueType.COLLECTION,
                                        viewModel.currentLine.getContractType()
                                    )
                                )
                            }
                        }
                    }
                    // Called after billsResponse is stored on the tracker, so the view model sees
                    // this load as done when it recomputes the loading state.
                    viewModel.updateLoadingState()
                    handleBillsResponse(result)
                    // Runs right after handleBillsResponse. The order of the two does not affect
                    // where the cards appear, because addCardItem re-sorts by priority.
                    addFarcBillCards(result.data())
                } else if (result is Failure) {
                    // Clears the filtered bills so stale bills from an earlier response are not
                    // shown after a failure.
                    viewModel.setFilteredFarcBills(ArrayList())
                    handleBillsResponse(result)
                    // For BILLS, handleCardError also removes any DOCUMENTS_CARD and sets
                    // billsError on the tracker.
                    handleCardError(DetailSection.BILLS)
                }
            }
        }
        viewModel.fetchFlag()
        // 2. MDP
        viewModel.loadMdp()
        // MDP cards are built here or, for a usable credit card, only after payment methods arrive
        // from farcPaymentsLiveData.
        viewModel.mdpResponseLiveData.removeObservers(viewLifecycleOwner)
        viewModel.mdpResponseLiveData.observe(viewLifecycleOwner) { result ->
            if (result is Success) {
                if (result.data() != null) {
                    val mdpResponse = result.data() as FarcMdpResponse
                    // Read with isWasTied = false, only to decide whether payment methods must be
                    // loaded; handleMdpResponse looks up the card again with its own flags.
                    val mdpCard = mdpResponse.readMdpInfo().getMdpCard(isWasTied = false)
                    AccountViewModel.statsTracker.mdpResponse = mdpResponse
                    if (viewModel.currentLine.isSuspended) {
                        // Same merge as in the bills observer, with MDP_ISSUE;
                        // updateSuspendedLineCard turns the two issues into BOTH.
                        if (!viewModel.isSuspensionHandled() && mdpResponse.hasMdpIssue()) {
                            updateSuspendedLineCard(
                                CardAccountItem(
                                    CardType.SUSPENDED_LINE_CARD,
                                    IssueType.MDP_ISSUE,
                                    viewModel.currentLine.getContractType()
                                )
                            )
                        }
                    }
                    viewModel.updateLoadingState()
                    // Example: a CREDIT_CARD that is not expired triggers refreshPaymentMethods,
                    // and its observer later calls handleMdpResponse. A null card, another method
                    // or an expired card builds the MDP cards right away with forcePendingCdc =
                    // false.
                    if (mdpCard != null && mdpCard.paymentMethod() == PaymentMethodType.CREDIT_CARD && !mdpCard.isCreditCardExpired()) {
                        viewModel.refreshPaymentMethods(viewModel.currentLine.idBillingAccount)
                    } else {
                        handleMdpResponse(false)
                    }
                }
            } else if (result is Failure) {
                // A Success with null data is ignored. Only a Failure shows the MDP retry card.
                handleCardError(DetailSection.MDP)
            }
        }

        // 3. Payment Methods
        viewModel.clearPaymentMethodsLiveData()
        // Supplies the forcePendingCdc flag for handleMdpResponse. The flag is true only when
        // payment methods loaded and hasOtherPaymentMethods found others for this billing account.
        viewModel.farcPaymentsLiveData.removeObservers(viewLifecycleOwner)
        viewModel.farcPaymentsLiveData.observe(viewLifecycleOwner) { result ->
            if (result is Success) {
                val paymentMethods = result.data()
                if (paymentMethods != null) {
                    // The loaded flag and the other-methods flag are stored on the view model
                    // before the cards are built from them.
                    viewModel.setPaymentMethodsLoaded(true)
                    val hasOtherPaymentMethods =
                        paymentMethods.hasOtherPaymentMethods(viewModel.currentLine.idBillingAccount)
                    viewModel.setHasOtherPaymentMethods(hasOtherPaymentMethods)
                    handleMdpResponse(hasOtherPaymentMethods)
                }
            } else if (result is Failure) {
                // The failure still builds MDP cards with false, so the MDP section is not left
                // empty. The third argument is passed only on this error path.
                viewModel.showError(requireContext(), result, true)
                viewModel.setPaymentMethodsLoaded(false)
                handleMdpResponse(false)
            }
        }

        // 4. Dati cliente: storico pagamenti ed eventi di fatturazione
        if (shouldLoadCustomerData(viewModel.lines(), viewModel.isNotLoggedIn(), viewModel.isCustomerDataEnabled())) {
            // Each service flag starts its own load. A success with data sets that section's flag
            // to true, and a success with null data sets it to false, through setSectionExpanded.
            viewModel.customerDataLiveData().observe(viewLifecycleOwner) { customerData ->
                if (customerData != null) {
                    if (customerData.serviceFlags()?.hasPaymentHistory() == true) {
                        // The old history is cleared before the new load, so the observer below
                        // does not see a stale earlier result.
                        viewModel.clearPaymentHistory()
                        viewModel.loadPaymentHistory()
                        viewModel.paymentHistoryLiveData().removeObservers(viewLifecycleOwner)
                        viewModel.paymentHistoryLiveData().observe(viewLifecycleOwner) { historyResult ->
                            when (historyResult) {
                                is Success -> setSectionExpanded(DetailSection.MDP_HISTORY, historyResult.data() != null)
                                is Failure -> handleCardError(DetailSection.MDP_HISTORY)
                            }
                        }
                    }
                    if (customerData.serviceFlags()?.hasBillingEvents() == true) {
                        // Billing events follow the same pattern as payment history, but with no
                        // clear call before loading.
                        viewModel.loadBillingEvents()
                        viewModel.billingEventsLiveData().removeObservers(viewLifecycleOwner)
                        viewModel.billingEventsLiveData().observe(viewLifecycleOwner) { eventsResult ->
                            when (eventsResult) {
                                is Success -> setSectionExpanded(DetailSection.BILLING_EVENTS, eventsResult.data() != null)
                                is Failure -> handleCardError(DetailSection.BILLING_EVENTS)
                            }
                        }
                    }
                }
            }
        }

        // 5. Telefoni inclusi
        if (viewModel.isPreBillingCustomer() || viewModel.isMicroBusiness()) {
            // Only pre-billing or micro-business customers get the included-phones card.
            val includedPhonesLiveData = viewModel.includedPhonesLiveData()
            includedPhonesLiveData.removeObservers(viewLifecycleOwner)
            includedPhonesLiveData.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is Success -> {
                        // Marked as loaded before updateLoadingState so the loading state counts
                        // this source as finished.
                        AccountViewModel.statsTracker.includedPhonesLoaded = true
                        viewModel.updateLoadingState()
                        // No card when the list is null or empty; a Failure adds nothing, shows no
                        // retry card and leaves includedPhonesLoaded unset.
                        if (!result.data().isNullOrEmpty()) {
                            addCardItem(
                                CardAccountItem(
                                    CardType.SMARTPHONE_CARD,
                                    GenericRowModel(
                                        getString(R.string.row_telefono),
                                        R.drawable.ic_phone_detail,
                                        GenericRowModelType.INCLUDED_PHONE
                                    ),
                                    viewModel.currentLine.getContractType()
                                )
                            )
                        }
                    }

                    is Failure -> {}
                }
            }
        }

        // 6. Billing summary / quaneDex
        if (!viewModel.isPreBillingCustomer()) {
            // The summary is refreshed only for non-prepaid lines, but the observer is always
            // attached. For prepaid lines, quaneDex info is ignored below.
            viewModel.refreshBillingSummary()
        }
        // Billing summary results drive the quanedex cards. A pre-billing customer gets no
        // quanedex card, but a Failure still adds a retry card.
        val billingSummaryLiveData = viewModel.billingSummaryLiveData()
        billingSummaryLiveData.removeObservers(viewLifecycleOwner)
        billingSummaryLiveData.observe(viewLifecycleOwner) { result ->
            if (result is Success) {
                val billingSummaryResponse = result.data()
                if (billingSummaryResponse != null) {
                    val quaneDexInfo = billingSummaryResponse.quanedexInfo()
                    if (quaneDexInfo != null && !viewModel.isPreBillingCustomer()) {
                        // The status comes from getEcontoStatus, which combines the info, the
                        // pending value the view model derives from it, and whether quanedex is
                        // enabled. It is stored on the view model and then turned into a card.
                        val quanedexPending = viewModel.getQuanedexPending(quaneDexInfo)
                        val status = getEcontoStatus(quaneDexInfo, quanedexPending, viewModel.isQuanedexEnabled())
                        viewModel.setQuanedexStatus(status, billingSummaryResponse)
                        handleQuanedexStatus(status, quaneDexInfo)
                    }
                }
            } else if (result is Failure) {
                // Adds a BILLING_SUMMARY retry card, whose retry tap calls refreshBillingSummary
                // only.
                handleCardError(DetailSection.BILLING_SUMMARY)
            }
        }

        // 7. Dettaglio traffico
        addCardItem(
            CardAccountItem(
                CardType.TRAFFIC_CARD,
                GenericRowModel(
                    getString(R.string.row_lista_movimenti),
                    R.drawable.ic_traffic_detail_arrow,
                    GenericRowModelType.TRAFFIC_DETAIL
                ),
                viewModel.currentLine.getContractType()
            )
        )
        // Lines whose contract type is PaymentType.Y also get a WARNING_WAS_TIED card, built with
        // the same traffic-detail row model.
        if (viewModel.currentLine.contractType() == PaymentType.Y) {
            addCardItem(
                CardAccountItem(
                    CardType.WARNING_WAS_TIED,
                    GenericRowModel(
                        getString(R.string.row_lista_movimenti),
                        R.drawable.ic_traffic_detail_arrow,
                        GenericRowModelType.TRAFFIC_DETAIL
                    ),
                    viewModel.currentLine.getContractType()
                )
            )
        }
        // Added last, but its cards still take their place from getCardPriority, not from call
        // order.
        addPostHandlingCards()
    }

    // ─── Card Builders ────────────────────────────────────────────────────

    private fun handleBillsResponse(result: Resource2<BillsResponse>) {
        // Digital or micro-business lines wait for the cdf tied payments before building bill
        // cards. Other lines build them at once with null tied payments.
        if (viewModel.currentLine.isDigital() || viewModel.isMicroBusiness()) {
            viewModel.clearNegativeEvent()
            viewModel.cdfLiveData().removeObservers(viewLifecycleOwner)
            // The closure keeps this call's bills result. Each new bills response drops the
            // previous cdf observer and registers one for the newest result.
            viewModel.cdfLiveData().observe(viewLifecycleOwner) { tiedResult ->
                when (tiedResult) {
                    is Success -> {
                        // Tied payments are stored on the tracker before updateLoadingState so the
                        // view model counts them as loaded.
                        AccountViewModel.statsTracker.tiedPayments = tiedResult.data()
                        viewModel.updateLoadingState()
                        handleBills(result.data(), tiedResult.data())
                        result.data()?.let { billsResponse ->
                            viewModel.setFilteredFarcBills(billsResponse.bills)
                        }
                    }

                    is Failure -> {
                        // Setting 5 means handleCardError's increment reaches 6. A tied-payment
                        // failure therefore always shows the error dialog, never a retry card.
                        retryCount = 5
                        handleCardError(DetailSection.TIED_PAYMENT)
                    }
                }
            }
        } else {
            // Without tied payments, getTiedPaymentWrappers in handleBills gets null for them.
            handleBills(result.data(), null)
            result.data()?.let { billsResponse ->
                viewModel.setFilteredFarcBills(billsResponse.bills)
            }
        }
    }

    /**
     * Genera le card delle fatture della linea corrente e, se previsto,
     * la card movimenti.
     */
    private fun handleBills(billsResponse: BillsResponse?, tiedPayments: List<TiedPayment>?) {
        // Both lists start empty, so a null bills response reaches addMovementCardIfAllowed with
        // isAccountSkipped true.
        var lineBills = ArrayList<FarcBill>()
        var waitingBills = ArrayList<FarcBill>()
        val tiedPaymentWrappers: List<TiedPaymentItem>?
        if (billsResponse != null) {
            // updateBillPeriods runs for each bill of the current line before the lists below are
            // derived from those bills.
            val currentLineBills = filterBillsByLine(billsResponse.bills, viewModel.currentLine)
            for (farcBill in currentLineBills) {
                updateBillPeriods(tiedPayments, farcBill, viewModel, null, null)
            }
            // Wrappers are built from every bill in the response, not only from the current line's
            // bills.
            tiedPaymentWrappers = viewModel.getTiedPaymentWrappers(billsResponse.bills, tiedPayments)
            // The boolean picks which list comes back: false for the line bills, true for the
            // waiting ones. Both lists come from the same filtered bills.
            lineBills = viewModel.retrieveFarcBillsList(currentLineBills, false)
            waitingBills = viewModel.retrieveFarcBillsList(currentLineBills, true)
            val postPaidBills = viewModel.retrievePostPaidBills(currentLineBills)
            // Micro-business with isNotLoggedIn() false gets only the login-required documents
            // card. Otherwise, when the line has only post-paid bills and the customer is not
            // pre-billing, one post-paid card shows only the first of them. In every other case,
            // one card each for line bills and waiting bills.
            if (viewModel.isMicroBusiness() && !viewModel.isNotLoggedIn()) {
                addCardItem(
                    CardAccountItem(
                        CardType.DOCUMENTS_CARD_LOGIN_REQUIRED,
                        GenericRowModel(
                            requireContext().getBusinessMessageOrDefault(
                                "COLLECTION_ACCOUNTING_DOCUMENTS_TITLE",
                                getString(R.string.collection_accounting_documents_title)
                            ),
                            R.drawable.ic_account_document,
                            GenericRowModelType.ACCOUNTING_DOCUMENTS
                        ),
                        viewModel.currentLine.getContractType()
                    )
                )
            } else if (lineBills.isEmpty() && waitingBills.isEmpty() && postPaidBills.isNotEmpty() && !viewModel.isPreBillingCustomer()) {
                // Example: lineBills [], waitingBills [] and postPaidBills [A, B] give a
                // POST_PAID_BILL_CARD holding [A].
                addCardItem(
                    CardAccountItem(
                        CardType.POST_PAID_BILL_CARD,
                        BillCardModel(tiedPaymentWrappers, firstPostPaidBills(postPaidBills)),
                        viewModel.currentLine.getContractType()
                    )
                )
            } else {
                // Each card type comes from the first bill of its list. If both lists map to the
                // same type, addCardItem lets the waiting card replace the line card, unless that
                // type is PRE_BILL_CARD.
                if (lineBills.isNotEmpty()) {
                    addCardItem(
                        CardAccountItem(
                            viewModel.getBillCardAccountType(lineBills[0]),
                            BillCardModel(tiedPaymentWrappers, lineBills),
                            viewModel.currentLine.getContractType()
                        )
                    )
                }
                if (waitingBills.isNotEmpty()) {
                    addCardItem(
                        CardAccountItem(
                            viewModel.getBillCardAccountType(waitingBills[0]),
                            BillCardModel(tiedPaymentWrappers, waitingBills),
                            viewModel.currentLine.getContractType()
                        )
                    )
                }
            }
        } else {
            tiedPaymentWrappers = viewModel.getTiedPaymentWrappers(null, tiedPayments)
        }
        // Passes true when no line or waiting bills were found. This also holds when billsResponse
        // is null, because both lists stay empty.
        addMovementCardIfAllowed(billsResponse, lineBills.isEmpty() && waitingBills.isEmpty(), tiedPaymentWrappers)
    }

    /**
     * Genera le card conclusive (post handling + payment settings).
     * L'ordine viene poi calcolato da addCardItem().
     */
    private fun addPostHandlingCards() {
        // ── Card Post handling (titolo + servizi suddivisi per stato) ──
        if (!viewModel.isPreBillingCustomer()) {

            // These cards only appear for customers that are not pre-billing. Micro-business
            // customers get no title cards, only the payment settings card unless it is hidden.
            // Calling this again replaces cards of the same type, so reloadAccountData does not
            // duplicate them.
            if (!viewModel.isMicroBusiness()) {
                addCardItem(
                    CardAccountItem(
                        CardType.HANDLING_TITLE,
                        getString(R.string.account_card_post_handling),
                        viewModel.currentLine.getContractType()
                    )
                )
                addCardItem(
                    CardAccountItem(
                        CardType.MANAGE_ACCOUNT_TITLE,
                        getString(R.string.account_card_post_manage_account),
                        viewModel.currentLine.getContractType()
                    )
                )
            }
            // ── Card Impostazioni di pagamento ──
            if (!viewModel.isPaymentSettingsHidden()) {
                addCardItem(CardAccountItem(
                    CardType.POST_PAYMENT_SETTING,
                    GenericRowModel(
                        getString(R.string.account_card_post_payment_settings),
                        R.drawable.setting,
                        GenericRowModelType.PAYMENT_SETTINGS
                    ),
                    viewModel.currentLine.getContractType()
                ))
            }

        }

    }

    /**
     * Adds the movement card only when there is no bills response or no bill card was built, and
     * only when there are tied payment wrappers to show.
     */
    private fun addMovementCard(
        billsResponse: BillsResponse?,
        isAccountSkipped: Boolean,
        tiedPaymentWrappers: List<TiedPaymentItem>?,
    ) {
        // Mostra solo se non c'è risposta bills o se non ci sono bills nella card
        if (billsResponse == null || isAccountSkipped) {
            // isNullOrEmpty covers both a null wrapper list and an empty one.
            if (!tiedPaymentWrappers.isNullOrEmpty()) {
                addCardItem(
                    CardAccountItem(
                        CardType.MOVEMENT_CARD,
                        tiedPaymentWrappers,
                        viewModel.currentLine.getContractType()
                    )
                )
            }
        }
    }

    /**
     * Limits the movement card to pre-billing or micro-business customers; for everyone else it
     * never appears.
     */
    private fun addMovementCardIfAllowed(
        billsResponse: BillsResponse?,
        isAccountSkipped: Boolean,
        tiedPaymentWrappers: List<TiedPaymentItem>?,
    ) {
        // Both conditions are read from the view model at call time, so they reflect the customer
        // type when the bills are handled.
        if (viewModel.isPreBillingCustomer() || viewModel.isMicroBusiness()) {
            addMovementCard(billsResponse, isAccountSkipped, tiedPaymentWrappers)
        }
    }

    private fun setupRecyclerView(view: View) {
        // Must run before setupAdapter, which assigns the adapter to this recyclerView.
        recyclerView = view.findViewById(R.id.account_list)
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Returns a new list holding at most the first bill: [A, B] gives [A], and [] gives [].
     */
    private fun firstPostPaidBills(allPostPaidBills: ArrayList<FarcBill>): ArrayList<FarcBill> {
        val bills = ArrayList<FarcBill>()
        if (allPostPaidBills.isNotEmpty()) {
            bills.add(allPostPaidBills[0])
        }
        return bills
    }

    private fun requestPaymentProof(billItem: FarcBill) {
        // The bill is kept on the view model so the payment-proof screen opened later can read it.
        viewModel.selectedBill = billItem

        // A fresh one-shot event for each request, so a choice made for an earlier bill does not
        // fire here.
        val singleLiveEvent = SingleLiveEvent<ChooseValueItem>()
        singleLiveEvent.observe(this) { item ->
            val `object` = item.item() as PaymentProofMethodType
            viewModel.setPaymentMethodsType(`object`)
            viewModel.navigateToPaymentProofMethod(BillingMode.ACCOUNT, `object`)
        }

        showPaymentProofSheet(
            requireContext().getString(R.string.payment_proof_method),
            singleLiveEvent
        )
    }

    override fun setupObservers2() {

    }

    // ─── Handler delle risposte ───────────────────────────────────────────

    /**
     * Gestisce la risposta MDP.
     */
    private fun handleMdpResponse(forcePendingCdc: Boolean) {
        // Reads the latest MDP value from the LiveData instead of taking a parameter, so the
        // payment-methods observer can call it too. Without MDP data, no card is added.
        val mdpResponse = viewModel.mdpResponseLiveData.value?.data()


        if (mdpResponse != null) {
            val mdpInfoList = mdpResponse.readMdpInfo()
            // The second flag is true when the current line's contract type is PaymentType.Y.
            val currentUserMdpInfo =
                mdpInfoList.getMdpCard(forcePendingCdc, viewModel.currentLine.contractType() == PaymentType.Y)
            // Branches are checked in order: a pending authorization wins, then a response with no
            // payable items, and otherwise a WARNING_MDP_CURRENT_LINE_CARD whose tag is true.
            when {
                currentUserMdpInfo?.status() == AuthorizationStatus.PENDING_AUTHORIZATION -> {
                    addCardItem(
                        CardAccountItem(
                            CardType.WARNING_MDP_PENDING_CURRENT_LINE_CARD,
                            currentUserMdpInfo,
                            viewModel.currentLine.getContractType()
                        )
                    )

                }

                mdpResponse.hasNoPayableItems() -> {
                    val cardType = when {
                        currentUserMdpInfo?.status() == AuthorizationStatus.PENDING_AUTHORIZATION -> CardType.WARNING_MDP_PENDING_CURRENT_LINE_CARD
                        // For micro-business customers, MDP_CARD_LOGIN_REQUIRED is used when
                        // isNotLoggedIn() is false, and plain MDP_CARD when it is true.
                        viewModel.isMicroBusiness() -> if (!viewModel.isNotLoggedIn()) CardType.MDP_CARD_LOGIN_REQUIRED else CardType.MDP_CARD
                        else -> CardType.MDP_CARD
                    }
                    addCardItem(
                        CardAccountItem(
                            cardType,
                            currentUserMdpInfo,
                            viewModel.currentLine.getContractType()
                        )
                    )

                }
                else -> addCardItem(
                    CardAccountItem(
                        CardType.WARNING_MDP_CURRENT_LINE_CARD,
                        true,
                        viewModel.currentLine.getContractType()
                    )
                )
            }
        }
    }

    /**
     * Gestisce lo stato dell'quaneDex/Mail per l'account.
     */
    private fun handleQuanedexStatus(status: QuanedexStatus, info: QuanedexInfo? = null) {

        // A null info counts as "not paper final KO", so the dashboard line is updated. Only
        // QUANEDEX_PAPER_FINAL_KO skips the update.
        if (info?.status() != QuanedexIssue.QUANEDEX_PAPER_FINAL_KO) {
            viewModel.dashboardStore.updateLine(viewModel.currentLineId, false)
        }
        // Kept for the E_CONTO row tap, which passes it to navigateToOnBoarding.
        quanedexUserServiceStatus = status

        // INACTIVE adds the quanedex promotion row. FIRST_KO and FINAL_KO add the first-failure
        // and second-failure mail cards. Any other status adds nothing.
        when (status) {
            QuanedexStatus.INACTIVE -> {

                addCardItem(
                    CardAccountItem(
                        CardType.POST_QUANEDEX_CARD,
                        GenericRowModel(
                            getString(R.string.account_card_post_quanedex_title),
                            getString(R.string.account_card_post_quanedex_subtitle),
                            R.drawable.e_conto,
                            GenericRowModelType.E_CONTO
                        ),
                        viewModel.currentLine.getContractType()
                    )
                )
            }

            QuanedexStatus.FIRST_KO -> {

                // The card's tag is the email, which is null when info is null.
                addCardItem(
                    CardAccountItem(
                        CardType.MAIL_FIRST_FAIL,
                        info?.email(),
                        viewModel.currentLine.getContractType()
                    )
                )
            }

            QuanedexStatus.FINAL_KO -> {

                addCardItem(
                    CardAccountItem(
                        CardType.MAIL_SECOND_FAIL,
                        info?.email(),
                        viewModel.currentLine.getContractType()
                    )
                )
            }

            else -> {  /* nessuna azione */
            }
        }
    }

    /**
     * Genera la card "Documenti di Contabilità" dalle FARC bills della linea
     * corrente, se almeno una ha uno stato visibile.
     *
     * @param farcBillsResponse la risposta dal repository
     */
    private fun addFarcBillCards(farcBillsResponse: BillsResponse?) {
        // Returns at once when the response or its bills list is null.
        val lineBills = farcBillsResponse?.bills ?: return
        val bills = filterBillsByLine(lineBills, viewModel.currentLine)

        if (!bills.isNullOrEmpty()) {
            val farcBills = ArrayList<FarcBill>()
            for (billItem in bills) {
                // Example: current-line bills with statuses [NONE, TO_PAY, HIDDEN] keep only the
                // TO_PAY bill, so the documents card is added. With only NONE and HIDDEN bills, no
                // card is added.
                if (billItem.status() != BillStatus.NONE && billItem.status() != BillStatus.HIDDEN) {
                    farcBills.add(billItem)
                }
            }

            if (farcBills.isNotEmpty()) {
                addCardItem(
                    CardAccountItem(
                        CardType.DOCUMENTS_CARD,
                        GenericRowModel(
                            requireContext().getBusinessMessageOrDefault(
                                "COLLECTION_ACCOUNTING_DOCUMENTS_TITLE",
                                getString(R.string.collection_accounting_documents_title)
                            ),
                            R.drawable.ic_account_document,
                            GenericRowModelType.ACCOUNTING_DOCUMENTS
                        ),
                        viewModel.currentLine.getContractType()
                    )
                )
            }
        }
    }

    /**
     * Gestisce gli errori di rete.
     * Se retryCount < 5 mostra card "Riprova", altrimenti dialog di errore.
     */
    internal fun handleCardError(detailSection: DetailSection) {
        // The count goes up before the check, so the first error makes it 1. Errors 1 to 4 give a
        // retry card and the fifth gives the dialog, unless a reset happens in between.
        retryCount++

        if (retryCount < 5) {
            // A second error while a retry card is showing switches to MULTIPLE_ERRORS, whose
            // retry reloads everything. Example: a BILLS error, then an MDP error, leaves one card
            // tagged MULTIPLE_ERRORS.
            val hasRetry =
                accountCardItems.any { it.cardAccountType == CardType.RETRY_CARD }
            val section = if (hasRetry) DetailSection.MULTIPLE_ERRORS else detailSection
            replaceCard(
                CardAccountItem(
                    CardType.RETRY_CARD, section,
                    viewModel.currentLine.getContractType()
                )
            )
        } else {
            // Confirm reloads all the data and cancel goes back to the dashboard. The show call
            // casts the activity to AppCompatActivity.
            val dialog = WindDialog.DialogBuilder(
                requireActivity(),
                getString(R.string.generic_error_title)
            )
                .type(WindDialog.DialogType.ALERT)
                .description(R.string.all_api_error_collection)
                .confirmText(R.string.btn_riprova)
                .cancelText(R.string.top_up_back_to_home)
                .listener(object : WindDialog.OnDialogActionListener {
                    override fun onConfirm(checked: Boolean, text: String) {
                        reloadAccountData()
                    }

                    override fun onCancel(checked: Boolean, text: String) {
                        viewModel.navigateTo(NavigationViewModel.Destination.DASHBOARD)
                    }
                })
                .build()
            dialog.show(requireActivity() as AppCompatActivity)
        }

        // The error flag is recorded for the section whatever the count. A BILLS failure also
        // drops the documents card, and the adapter must be notified because removeCardByType does
        // not notify.
        when (detailSection) {
            DetailSection.BILLING_EVENTS -> AccountViewModel.statsTracker.billingEventsError = true
            DetailSection.MDP_HISTORY -> AccountViewModel.statsTracker.mdpHistoryError = true
            DetailSection.TIED_PAYMENT -> AccountViewModel.statsTracker.tiedPaymentError = true
            DetailSection.MDP -> AccountViewModel.statsTracker.mdpError = true
            DetailSection.BILLS -> {
                AccountViewModel.statsTracker.billsError = true
                removeCardByType(CardType.DOCUMENTS_CARD)
                cardAdapter?.notifyDataSetChanged()
            }

            else -> {}
        }
        // Runs after the flag is set, so the loading state sees this section as failed.
        viewModel.updateLoadingState()
    }

    /** Ricarica i dati dell'account da zero */
    private fun reloadAccountData() {
        // Resets the count and the tracker, puts the post-handling cards back and restarts the
        // loads. Results flow into the observers that observeAccountData already attached; this
        // method attaches no new ones.
        retryCount = 0
        AccountViewModel.statsTracker = BillingSummary()
        addPostHandlingCards()
        viewModel.loadFarcBills()
        viewModel.loadMdp()
        viewModel.includedPhonesLiveData()
        viewModel.loadBillingEvents()
        viewModel.loadPaymentHistory()
    }

    private fun showSuspendedLineInfo(suspendedLine: IssueType) {
        // The listener is set right after show; its detail tap is passed on to
        // onSuspendedLineDetail.
        val dialog = InfoDialog()
        dialog.show(requireActivity().supportFragmentManager, InfoDialog::class.java.name)
        dialog.setListener(object : InfoDialog.DetailListener {
            override fun onDetailClicked() {
                onSuspendedLineDetail(suspendedLine)
            }
        })
    }

    private fun onSuspendedLineDetail(suspendedLine: IssueType) {
    }

    private fun payFarcBill(billItem: FarcBill) {
        // Payment always starts in ACCOUNT mode, with the origin the view model reports.
        viewModel.navigateToPayment(billItem, BillingMode.ACCOUNT, viewModel.paymentOrigin())
    }

    fun initFragment() {
    }

    // ═══════════════════════════════════════════════════════════════════════
    //  LIST MANAGEMENT
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Aggiunge una card alla lista:
     * - Se esiste già una card dello stesso tipo → sostituisce
     * - Aggiunge in coda
     * - Riordina per cardPriority
     * - notifyDataSetChanged()
     */
    private fun addCardItem(cardItem2: CardAccountItem) {
        // Example: with [TRAFFIC_CARD] in the list, adding another TRAFFIC_CARD replaces it. With
        // a PRE_BILL_CARD in the list, adding another PRE_BILL_CARD keeps both.
        val existingIndex =
            accountCardItems.indexOfFirst { it.cardAccountType == cardItem2.cardAccountType }
        if (existingIndex != -1) {
            // Sostituisce, tranne le PRE_BILL_CARD
            if (accountCardItems[existingIndex].cardAccountType != CardType.PRE_BILL_CARD) {
                accountCardItems.removeAt(existingIndex)
            }
        }

        accountCardItems.add(cardItem2)
        // Riordina per priorità
        if (accountCardItems.size > 1) {
            // sortBy is stable, so cards with equal priority keep the order in which they were
            // added.
            accountCardItems.sortBy {
                getCardPriority(it)
            }
        }
        cardAdapter?.notifyDataSetChanged()
    }

    /**
     * Priorità dei tipi di card. Numeri più alti = più in basso nella lista.
     */
    private fun getCardPriority(item: CardAccountItem): Int {
        // Pre-billing customers use the declaration order of CardType; all others use each type's
        // postPriority.
        return if (viewModel.isPreBillingCustomer()) item.cardAccountType.ordinal
        else item.cardAccountType.postPriority
    }

    /**
     * Rimuove una card di un tipo specifico dalla lista.
     * @param cardType tipo di card da rimuovere
     */
    private fun removeCardByType(cardType: CardType) {
        // Removes only the first card of that type and does not notify the adapter; callers must
        // do that.
        val index = accountCardItems.indexOfFirst { it.cardAccountType == cardType }
        if (index >= 0) {
            accountCardItems.removeAt(index)
        }
    }

    /**
     * Sostituisce una card esistente (stesso tipo) oppure la aggiunge.
     *
     * @param newCard la nuova card da inserire
     */
    private fun replaceCard(newCard: CardAccountItem) {
        // addCardItem below also replaces a card of the same type and then notifies the adapter.
        val existingIndex =
            accountCardItems.indexOfFirst { it.cardAccountType == newCard.cardType }
        if (existingIndex >= 0) {
            accountCardItems.removeAt(existingIndex)
        }
        addCardItem(newCard)
    }

    private fun showPaymentProofSheet(title: String, singleLiveData: SingleLiveEvent<ChooseValueItem>) {
        // Three fixed options. Both bill options pass false and a description, while the
        // bank-account option leaves those arguments at their defaults.
        val mCollPaymentMethodList = ArrayList<ChooseValueItem>()
        mCollPaymentMethodList.add(
            ChooseValueItem(
                PaymentProofMethodType.POSTAL_BILL,
                requireContext().getString(R.string.payment_proof_postall_bill),
                R.drawable.postal_bill,
                false,
                description = getString(R.string.COLLECTION_PROOF_BOLLETTINO_POSTALE_DESCRIPTION),
            )
        )
        mCollPaymentMethodList.add(
            ChooseValueItem(
                PaymentProofMethodType.PAPERLESS,
                requireContext().getString(R.string.payment_proof_postall_bill_paperless),
                R.drawable.ic_bollettino_paperless,
                false,
                description = getString(R.string.COLLECTION_PROOF_BOLLETTINO_PAPERLESS_DESCRIPTION)
            )
        )
        mCollPaymentMethodList.add(
            ChooseValueItem(
                PaymentProofMethodType.BANK_ACCOUNT,
                requireContext().getString(R.string.payment_proof_bank_account),
                R.drawable.bank_account_icon,
            )
        )
        // The choice reaches requestPaymentProof through singleLiveData, which is attached to the
        // dialog right after it is shown.
        val choosePaymentDialog = ChoosePaymentDialog.newInstance(
            mCollPaymentMethodList,
            title
        )
        choosePaymentDialog.show(
            requireActivity().supportFragmentManager,
            choosePaymentDialog.javaClass.getName()
        )
        choosePaymentDialog.setDialogChooseLiveData(singleLiveData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the view being destroyed, so they are dropped here.
        clearViewCache()
    }


    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns a cached view when there is one. Otherwise it looks the view up in the current root
     * and caches it. It returns null when there is no view or no match, and a miss is not cached,
     * so a later call tries again.
     */
    override fun getCachedView(resId: Int): View? {
        var v = viewCache[resId]
        if (v != null) return v
        val root = view ?: return null
        v = root.findViewById<View>(resId) ?: return null
        viewCache[resId] = v
        return v
    }

    override fun injectDependencies2() {
        // Fills accountViewModelFactory, which onAttachInit needs.
        DaggerManager.getInstance().accountComponent.inject(this)
    }

    override fun onBackPressed2(): Boolean {
        // Back always goes to the dashboard and reports the event as handled.
        viewModel.navigateTo(NavigationViewModel.Destination.DASHBOARD)
        return true
    }


    private fun setupAdapter() {
        // The line, billing account id, login flag and cdf line are read once, when the adapter is
        // created. Later changes on the view model are not passed in here again.
        cardAdapter = AccountCardAdapter2(
            context,
            accountCardItems,
            viewModel.currentLine,
            viewModel.currentLine.idBillingAccount,
            viewModel.isNotLoggedIn(),
            viewModel.cdfLine(),
            object : AccountCardAdapter2.CardActionListener {
                override fun onSeeAllMovements() {
                    // On success the observer only removes itself; nothing else happens after the
                    // login.
                    val loginLiveData = viewModel.loginLiveData()
                    loginLiveData.observe(viewLifecycleOwner) { result ->
                        if (result is Success) {
                            loginLiveData.removeObservers(viewLifecycleOwner)
                        }
                    }
                }

                override fun onBillDownload(billItem: FarcBill) {
                    viewModel.trackEvent(EventName.COLLECTION_WARNING_PAY_CTA)
                    payFarcBill(billItem)
                }

                override fun onBillStatusTap(billStatus: BillStatus) {
                    // Example: TO_PAY maps to the TO_PAY filter and VERIFYING to VERIFYING. Any
                    // other bill status maps to ALL.
                    val selectedFilter = when (billStatus) {
                        BillStatus.TO_PAY -> PaymentStatusFilter.TO_PAY
                        BillStatus.VERIFYING -> PaymentStatusFilter.VERIFYING
                        else -> PaymentStatusFilter.ALL
                    }
                    viewModel.setFilter(selectedFilter)
                }

                override fun onBillPreview(billItem: FarcBill) {
                    viewModel.trackEvent(EventName.COLLECTION_AMOUNT)
                    viewModel.setFarcBillAndOrigin(billItem, BillingMode.ACCOUNT)
                }

                override fun onBillDetailsOpen(farcBill: FarcBill) {
                    downloadBill(farcBill)
                }

                override fun onBillPay(billItem: FarcBill) {
                    viewModel.trackEvent(EventName.COLLECTION_WARNING_PAYED_CTA)
                    requestPaymentProof(billItem)
                }

                override fun onRetryClick(item: DetailSection, currentCard: CardAccountItem) {
                    // The tapped retry card is removed and the count reset, then only the failed
                    // section is reloaded. MULTIPLE_ERRORS reloads everything.
                    accountCardItems.remove(currentCard)
                    cardAdapter?.notifyDataSetChanged()
                    retryCount = 0
                    when (item) {
                        DetailSection.MULTIPLE_ERRORS -> reloadAccountData()
                        DetailSection.BILLING_SUMMARY -> viewModel.refreshBillingSummary()
                        DetailSection.BILLING_EVENTS -> viewModel.loadBillingEvents()
                        DetailSection.TIED_PAYMENT -> viewModel.clearNegativeEvent()
                        DetailSection.MDP_HISTORY -> viewModel.reloadPaymentHistory()
                        DetailSection.BILLS -> viewModel.loadFarcBills()
                        DetailSection.MDP -> viewModel.reloadMdp()
                        else -> {}
                    }
                }

                override fun onEditMdpClick() {
                    viewModel.trackEvent(EventName.COLLECTION_EDIT_MDP_CTA)
                    viewModel.openPaymentMethods(false)
                }

                override fun onRowClick(type: GenericRowModelType) {
                    when (type) {
                        GenericRowModelType.INCLUDED_PHONE -> {
                            viewModel.trackEvent(EventName.COLLECTION_PHONE_CTA)
                            viewModel.loadPhones()
                        }

                        GenericRowModelType.DEBITS_CREDITS -> {
                            viewModel.trackEvent(EventName.COLLECTION_DEBITS_CREDITS_CTA)
                            val loginLiveData = viewModel.loginLiveData()
                            loginLiveData.observe(viewLifecycleOwner) { result ->
                                if (result is Success) {
                                    loginLiveData.removeObservers(viewLifecycleOwner)
                                }
                            }
                        }

                        GenericRowModelType.TRAFFIC_DETAIL -> {
                            viewModel.trackEvent(EventName.COLLECTION_TRAFFIC_DETAIL_CTA)
                            val loginLiveData = viewModel.loginLiveData()
                            loginLiveData.observe(viewLifecycleOwner) { result ->
                                if (result is Success) {
                                    loginLiveData.removeObservers(viewLifecycleOwner)
                                }
                            }
                        }

                        GenericRowModelType.ACCOUNTING_DOCUMENTS -> {
                            // For micro-business customers with isNotLoggedIn() false, this row
                            // only shows a message. Otherwise the tap is tracked and the filter is
                            // set to ALL.
                            if (!viewModel.isNotLoggedIn() && viewModel.isMicroBusiness()) {
                                viewModel.showMessage(
                                    getBusinessMessage(
                                        requireContext(),
                                        "COLLECTION_BILL_CTA_DISABLED_CREDENTIAL",
                                        R.string.COLLECTION_BILL_CTA_DISABLED_CREDENTIAL
                                    ),
                                    requireContext(),
                                    viewLifecycleOwner
                                )
                            } else {
                                viewModel.trackEvent(EventName.COLLECTION_DOCUMENTS_DOCS_CTA)
                                viewModel.setFilter(PaymentStatusFilter.ALL)
                            }
                        }

                        GenericRowModelType.E_CONTO -> {
                            // The same micro-business check as above comes before opening the
                            // quanedex onboarding.
                            if (!viewModel.isNotLoggedIn() && viewModel.isMicroBusiness()) {
                                viewModel.showMessage(
                                    getBusinessMessage(
                                        requireContext(),
                                        "COLLECTION_QUANEDEX_CTA_DISABLED_CREDENTIAL",
                                        R.string.COLLECTION_QUANEDEX_CTA_DISABLED_CREDENTIAL
                                    ),
                                    requireContext(),
                                    viewLifecycleOwner
                                )
                            } else {
                                // The status comes from the last handleQuanedexStatus call. That
                                // call is the only place that adds the card holding this row.
                                viewModel.navigateToOnBoarding(false, "", quanedexUserServiceStatus, currentLineId())
                            }

                        }



                        GenericRowModelType.PAYMENT_SETTINGS   -> {
                            // The same check again; otherwise payment methods open with false.
                            if (!viewModel.isNotLoggedIn() && viewModel.isMicroBusiness()) {
                                viewModel.showMessage(
                                    getBusinessMessage(
                                        requireContext(),
                                        "COLLECTION_PAYMENT_SETTINGS_CTA_DISABLED_CREDENTIAL",
                                        R.string.COLLECTION_PAYMENT_SETTINGS_CTA_DISABLED_CREDENTIAL
                                    ),
                                    requireContext(),
                                    viewLifecycleOwner
                                )
                            } else {
                                viewModel.openPaymentMethods(false)
                            }
                        }

                        else -> {}
                    }
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onFailRetry() {
                    // The dashboard line is marked true, which is the opposite of the update made
                    // in handleQuanedexStatus. The second-failure card is then removed.
                    viewModel.dashboardStore
                        .updateLine(viewModel.currentLineId, true)
                    removeCardByType(CardType.MAIL_SECOND_FAIL)
                    // removeCardByType does not notify, so the adapter is notified here.
                    cardAdapter?.notifyDataSetChanged()
                }

                override fun onKoEvent(
                    isOtherLine: Boolean,
                    address: String,
                    userServiceStatus: QuanedexStatus,
                ) {
                    // The values from the adapter pass straight through, with the current line id
                    // added.
                    viewModel.navigateToOnBoarding(isOtherLine, address, userServiceStatus, currentLineId())
                }

                override fun onSettingsAction() {
                    // This is the only tap in this listener that opens payment methods with true.
                    viewModel.trackEvent(EventName.COLLECTION_WARNING_OTHER_MDP_CTA)
                    viewModel.openPaymentMethods(true)
                }

                override fun onOtherChannel() {
                    viewModel.trackEvent(EventName.COLLECTION_INFO_DEBITS_CTA)
                    // Info is shown for the current line id.
                    viewModel.showInfo(currentLineId())
                }

                override fun onPaymentsNotValid() {
                    viewModel.trackEvent(EventName.COLLECTION_WARNING_OTHER_CHANNEL_CTA)
                    viewModel.showOtherChannel()
                }

                override fun onLoginRequired() {
                    viewModel.trackEvent(EventName.COLLECTION_LOGIN_CTA)
                    viewModel.openOnBoardingLogin()
                }

                override fun onGoToDetails() {
                    viewModel.goToDetails()
                }

                override fun onGoToSeeAll() {
                    viewModel.goToSeeAll(currentLineId())
                }

                override fun onOpenDetails() {
                    viewModel.openDetails(currentLineId())
                }

                override fun onSuspendedLineClick(type: IssueType) {
                    viewModel.trackEvent(EventName.COLLECTION_SUSPENDED_LINE_MORE_INFO_CTA)
                    showSuspendedLineInfo(type)
                }
            },
            false
        )
        recyclerView.adapter = cardAdapter
    }

    // ─── Helpers ──────────────────────────────────────────────────────────

    /**
     * Aggiorna la card suspended line con la nuova issue.
     * Rimuove la card esistente; se l'issue è cambiata inserisce una card
     * con IssueType.BOTH, altrimenti reinserisce la nuova card.
     */
    private fun updateSuspendedLineCard(newCard: CardAccountItem) {
        // Example: an existing COLLECTION card and a new MDP_ISSUE give BOTH. An existing BOTH and
        // a new COLLECTION also give BOTH, since the issues differ.
        val existing =
            accountCardItems.find { it.cardAccountType == CardType.SUSPENDED_LINE_CARD }
        if (existing != null) {
            // Casts assume that every SUSPENDED_LINE_CARD carries an IssueType tag, as all the
            // callers in this class do.
            val existingIssue = existing.tag as IssueType
            val newIssue = newCard.tag as IssueType
            // Removed without notifying; the addCardItem that follows notifies the adapter.
            accountCardItems.remove(existing)
            if (existingIssue != newIssue) {
                addCardItem(
                    CardAccountItem(
                        CardType.SUSPENDED_LINE_CARD,
                        IssueType.BOTH,
                        viewModel.currentLine.getContractType()
                    )
                )
            } else {
                addCardItem(newCard)
            }
        } else {
            addCardItem(newCard)
        }
    }


    /**
     * Aggiorna lo stato di espansione di una sezione.
     */
    internal fun setSectionExpanded(section: DetailSection, expanded: Boolean) {
        // Only BILLING_EVENTS and MDP_HISTORY change the state. Any other section leaves it as it
        // is but still reaches the check below.
        when (section) {
            DetailSection.BILLING_EVENTS -> sectionExpandedState?.billingEvents = expanded
            DetailSection.MDP_HISTORY -> sectionExpandedState?.mdpHistory = expanded
            else -> {}
        }

        // Nessuna delle due sezioni attiva → nessuna card di avviso
        if (sectionExpandedState?.billingEvents == false && sectionExpandedState?.mdpHistory == false) {
            // When both flags are false, no card is added; a WARNING_OTHER_LINE card added earlier
            // stays in the list.
            return
        }
        // Otherwise the card is added with the state object as its tag, replacing any earlier
        // WARNING_OTHER_LINE card.
        addCardItem(
            CardAccountItem(
                CardType.WARNING_OTHER_LINE, sectionExpandedState,
                viewModel.currentLine.getContractType()
            )
        )
    }
}
