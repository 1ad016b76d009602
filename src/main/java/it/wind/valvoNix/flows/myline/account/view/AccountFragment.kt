/*
 * Builds the account dashboard as a list of cards in a RecyclerView, filled from several
 * view-model LiveData sources: bills, tied payments, payment methods, included phones and billing
 * summary, plus a few fixed cards. onViewCreated calls loadUnfolded, creates the card list, finds
 * the views, builds the adapter and registers observers; only when loadUnfolded succeeds does
 * loadDashboard start the fetches and observe their answers. Each answer puts a card into
 * mAccountCardItem, the same list the adapter holds, through addOrReplaceCard, which re-sorts it
 * and notifies the adapter. Failures go to manageApiError, which counts them and shows either a
 * retry card or, past a threshold, a blocking dialog. mViewModel must be bound in bindViewModel
 * before onViewCreated reads it.
 */
package it.wind.valvoNix.flows.myline.account.view

import account.ChooseValueItem
import account.InfoDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.repository.SingleLiveEvent
import firebase.Failure
import firebase.Resource2
import firebase.Success
import app.model2.PaymentMethod as PaymentMethodType
import billing.TiedPayment

import it.wind.valvoNix.R
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import it.wind.valvoNix.flows.main.view.DownloadWindFragment
import it.wind.valvoNix.flows.myline.account.getCurrentLineBills
import it.wind.valvoNix.flows.myline.account.setRealDueDate
import app.account.ui.AccountCardAdapter2
import it.wind.valvoNix.flows.myline.account.model.AccountingDocumentsFilterType
import app.quanedex.CardAccountItem
import app.quanedex.CardType as CardAccountType
import app.quanedex.DetailSection as CardApiErrorType
import it.wind.valvoNix.flows.myline.account.model.CollectionApiTracking
import app.quanedex.FarcOtherLineWrapper
import app.quanedex.FarcWrapper
import app.quanedex.getDefaultPaymentMethod
import app.quanedex.GenericRowModel
import app.quanedex.UsageDetailTab as GenericRowModelType
import app.quanedex.SettingsSection as OriginPoint
import app.quanedex.IssueType as SuspendedLineCardModelType
import app.quanedex.TiedPaymentWrapper
import it.wind.valvoNix.flows.myline.account.viewmodel.AccountViewModel
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory
import it.wind.valvoNix.helpers.DalvaRaHeader
import it.wind.valvoNix.helpers.extensions.Extensions
import it.wind.valvoNix.helpers.extensions.getBusinessMessageByCode
import it.wind.valvoNix.helpers.wind.WindDialog
import billing2.PaymentStatus as BillStatus
import billing2.FarcBill
import billing2.FarcBillsResponse
import billing2.AuthorizationStatus as MdpStatus
import lineinfo.PaymentProofMethodType
import java.util.ArrayList
import java.util.Comparator

import javax.inject.Inject

/**
 * Cards are added through addOrReplaceCard, which re-sorts and notifies the adapter. removeCard
 * and the removeAll in manageFarcCard change the list without notifying, so the view shows those
 * removals on the next add.
 */
class AccountFragment : DownloadWindFragment() {

    /**
     * Filled by injectDependencies through the account flow component, and used only in
     * bindViewModel to build mViewModel.
     */
    @Inject
    lateinit var mAccountViewModelFactory: AccountViewModelFactory
    /**
     * Assigned in bindViewModel. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: AccountViewModel
    private lateinit var mRecyclerView: RecyclerView
    private var mAccountCardAdapter: AccountCardAdapter2? = null
    /**
     * Created in onViewCreated before setupViews hands this same instance to the adapter, so every
     * change here is what the adapter draws once it is notified.
     */
    lateinit var mAccountCardItem: ArrayList<CardAccountItem>
    /**
     * Counts API failures handled by manageApiError. It is reset to 0 by loadDashboard and
     * refreshAllAPI. A tied-payment failure forces it to 5 so that the increment that follows
     * passes the threshold.
     */
    var mErrorCount = 0
    /**
     * Holds the two other-line error flags that combineOtherLineData merges. It lives as long as
     * the fragment and is not reset by refreshAllAPI.
     */
    private val mFarcOtherLineWrapper = FarcOtherLineWrapper()

    override fun trackScreen() {
        // Tracking is done through mViewModel.trackDashboard()
    }

    /**
     * Returning true marks the back press as handled here, so the only effect is the route to the
     * dashboard.
     */
    override fun onBackPressed(): Boolean {
        mViewModel.goTo(RootCoordinator.Route.DASHBOARD)
        return true
    }

    override fun setupObservers() {
        super.setupObservers()

        // loadUnfolded is also called in onViewCreated. Only the LiveData returned by this second
        // call is observed.
        val liveData = mViewModel.loadUnfolded()

        liveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is Success -> {
                    loadDashboard()
                    // The observer removes itself after the first Success, so loadDashboard runs
                    // once per this LiveData. A Failure keeps the observer, so a later Success
                    // still loads the dashboard.
                    liveData.removeObservers(viewLifecycleOwner)
                }
                is Failure -> {
                    mViewModel.postError(context, it)
                }
            }
        })

        // This clears observers registered with the fragment itself as owner. The new observer
        // below is bound to the view lifecycle instead.
        mViewModel.quaneDexStatus.removeObservers(this)

        mViewModel.quaneDexStatus.observe(viewLifecycleOwner, Observer {
            when (it) {
                is Success -> {
                    // The status is cleared in both branches before acting on it.
                    mViewModel.cleanQuaneDexStatus()
                    mViewModel.goToPaymentMethodsListFragment(false)
                }
                is Failure -> {
                    // On failure the pending edit is dropped and the billing summary is requested
                    // again. Its observer in loadDashboard decides whether POST_QUANEDEX_CARD is
                    // drawn, and only then is the error posted.
                    mViewModel.cleanQuaneDexStatus()
                    mViewModel.clearQuanedexLastEdit()
                    mViewModel.refreshBillingSummary()
                    mViewModel.postError(requireContext(), it)
                }
            }
        })

    }

    private fun setupListeners(){

    }

    override fun onResume() {
        super.onResume()
        // The header is set on every resume, so returning from another screen restores the
        // change-line-number option.
        mViewModel.setCurrentHeader(DalvaRaHeader.Builder().setShowChangeLineNumber().build())
        setFooterVisibility(true)
    }

    override fun bindViewModel() {
        super.bindViewModel()

        // Scoped to this fragment through the injected factory, so the same AccountViewModel is
        // returned while the fragment lives.
        mViewModel = ViewModelProviders.of(this, mAccountViewModelFactory).get(AccountViewModel::class.java)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mViewModel.loadUnfolded()

        // A new list is made on each view creation and must exist before setupViews passes it to
        // the adapter.
        mAccountCardItem = ArrayList()
        // Must run before setupViews, which sets the adapter on mRecyclerView found here.
        findViews(view)
        setupViews()
        setupListeners()
        setupObservers()
    }

    override fun injectDependencies() {
        DaggerManager.getInstance().accountFlowComponent.inject(this)
    }

    private fun setupViews() {
        // Line value, account number, credential flag and CDF line are read once here. Only the
        // card list is shared by reference and stays live.
        mAccountCardAdapter = AccountCardAdapter2(
            context,
            mAccountCardItem,
            mViewModel.currentLineValue,
            mViewModel.accountNumber,
            mViewModel.isAuthenticatedWithCredentials,
            mViewModel.cdfLine,
            AccountCardItemClickListener(this),
            false
        )
        mRecyclerView.adapter = mAccountCardAdapter
    }

    /**
     * Resets error state, then for each data source starts the fetch, drops earlier observers and
     * observes again, so a repeated call leaves one observer per source. Bill answers chain into
     * the tied-payment fetch. The traffic card and the post-account cards are added at once,
     * before any answer arrives.
     */
    private fun loadDashboard() {

        mErrorCount = 0
        // collectionApiTracking is reached through the class name and shared. A fresh instance
        // makes each dashboard load track API results from zero.
        AccountViewModel.collectionApiTracking = CollectionApiTracking()

        // Billing
        mViewModel.fetchFarcBills()
        mViewModel.farcBillsLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.farcBillsLiveData.observe(viewLifecycleOwner, Observer<Resource2<FarcBillsResponse>?> { farcPostBill ->
            if (farcPostBill != null) {
                // Any resource that carries data takes this branch, whatever its subtype. Only a
                // Failure without data reaches the error branch, and a data-less non-Failure is
                // ignored.
                if (farcPostBill.data != null) {
                    val billsResponse = farcPostBill.data!!
                    mViewModel.setFarcPostBill(farcPostBill)

                    AccountViewModel.collectionApiTracking.setBills(billsResponse)
                    mViewModel.farcPostBill = farcPostBill

                    // The collection card is offered only for suspended, non-fraud lines whose
                    // bills contain a collection event.
                    if (mViewModel.currentLineValue.isSuspended && !mViewModel.isFraud) {
                        if (Extensions.hasCollectionEvent(
                                billsResponse,
                                mViewModel.currentLineValue
                            )
                        ) {
                            // Goes through addOrReplaceSuspendedCard so that a collection issue
                            // and a payment-method issue merge into one BOTH card.
                            addOrReplaceSuspendedCard(
                                CardAccountItem(
                                    CardAccountType.SUSPENDED_LINE_CARD,
                                    SuspendedLineCardModelType.COLLECTION,
                                    mViewModel.currentLineValue.getContractType()
                                )
                            )
                        }

                    }
                    mViewModel.trackDashboard()

                    // PAYMENT
                    downloadPayment(farcPostBill)
                    manageAccountingDocumentsCardVisibility(farcPostBill.data)
                } else if (farcPostBill is Failure) {
                    // An empty list clears the accounting-documents bills when bills cannot be
                    // read.
                    mViewModel.refreshAccountingDocumentsBillList(ArrayList())
                    // With no data in this failure, manageFarcCard later gets null and only the
                    // generic pre-account cards can be drawn.
                    downloadPayment(farcPostBill)
                    // Besides counting the error, the BILLS case removes DOCUMENTS_CARD in
                    // manageApiError.
                    manageApiError(CardApiErrorType.BILLS)
                }
            }
        })

        // MDP
        mViewModel.fetchPaymentMethodLiveDataIfAllowed()
        mViewModel.paymentMethodLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.paymentMethodLiveData.observe(viewLifecycleOwner, Observer {

            // Only a Success with data draws cards. A Success with null data draws nothing.
            if (it is Success) {

                if (it.data != null) {

                    val response = it.data!!
                    val paymentMethodDataItems = response.getMdpInfo()
                    // May be null. mdpStatus is read through ?. below, and a null default method
                    // is passed to the card as is.
                    val defaultPaymentMethod = getDefaultPaymentMethod(paymentMethodDataItems)
                    AccountViewModel.collectionApiTracking.setPaymentMethod(response)

                    if (mViewModel.currentLineValue.isSuspended && !mViewModel.isFraud) {

                        // A warning in the payment-method answer gives the MDP_ISSUE suspended
                        // card, which merges with a collection card into BOTH.
                        if (Extensions.hasWarning(response)) {
                            addOrReplaceSuspendedCard(
                                CardAccountItem(
                                    CardAccountType.SUSPENDED_LINE_CARD,
                                    SuspendedLineCardModelType.MDP_ISSUE,
                                    mViewModel.currentLineValue.getContractType()
                                )
                            )
                        }
                    }
                    mViewModel.trackDashboard()

                    if (Extensions.hasValidMdp(response)) {
                        val mdpStatus = defaultPaymentMethod?.mdpStatus
                        // Order decides the type: pending authorization wins, then MicroBiz
                        // without credentials, else MDP_CARD. Example: a MicroBiz user without
                        // credentials whose default method is pending gets
                        // WARNING_MDP_PENDING_CURRENT_LINE_CARD.
                        val cardAccountType = if (mdpStatus == MdpStatus.PENDING_AUTHORIZATION) {
                            CardAccountType.WARNING_MDP_PENDING_CURRENT_LINE_CARD
                        } else if (mViewModel.isMicroBiz && !mViewModel.isAuthenticatedWithCredentials) {
                            CardAccountType.MDP_CARD_LOGIN_REQUIRED
                        } else CardAccountType.MDP_CARD

                        addOrReplaceCard(CardAccountItem(cardAccountType, defaultPaymentMethod, mViewModel.currentLineValue.getContractType()))
                    } else {
                        // WARNING_MDP_CURRENT_LINE_CARD is a different type from the valid-MDP
                        // cards, so addOrReplaceCard does not remove an MDP_CARD drawn by an
                        // earlier answer.
                        addOrReplaceCard(
                            CardAccountItem(
                                CardAccountType.WARNING_MDP_CURRENT_LINE_CARD,
                                true,
                                mViewModel.currentLineValue.getContractType()
                            )
                        )
                    }
                }

            } else if (it is Failure) {
                manageApiError(CardApiErrorType.MDP)
            }
        })

        val cdfLines = mViewModel.lines

        val isAuthenticated = mViewModel.isAuthenticatedWithCredentials
        val hasMultiCDF = mViewModel.isAuthenticatedForLineWithMultiSimAccount

        // AppConfig
        if (Extensions.shouldCallMultiCdfApis(cdfLines, isAuthenticated, hasMultiCDF))
            // App config is observed only when shouldCallMultiCdfApis allows it for these lines,
            // the credential flag and the multi-SIM flag.
            mViewModel.appConfig.observe(viewLifecycleOwner, DashboardConfigObserver(this))

        // Included phone
        if (mViewModel.isPreAccountDashboard
            || mViewModel.isMicroBiz
        ) {
            // Included phones are shown only on the pre-account or MicroBiz dashboard.
            val includedPhonesLiveData = mViewModel.includedPhonesLiveData
            includedPhonesLiveData.removeObservers(viewLifecycleOwner)
            includedPhonesLiveData.observe(viewLifecycleOwner, Observer {
                when (it) {
                    is Success -> {
                        AccountViewModel.collectionApiTracking.setIncludedPhoneDone(true)
                        mViewModel.trackDashboard()

                        // A card appears only for a non-empty list. A Failure draws nothing and is
                        // not counted by manageApiError.
                        if (it.data != null && it.data!!.size > 0) {
                            addOrReplaceCard(
                                CardAccountItem(
                                    CardAccountType.SMARTPHONE_CARD,
                                    GenericRowModel(
                                        getString(R.string.row_telefono),
                                        R.drawable.ic_phone_detail,
                                        GenericRowModelType.INCLUDED_PHONE
                                    ),
                                    mViewModel.currentLineValue.getContractType()
                                )
                            )
                        }
                    }
                    is Failure -> {

                    }
                }
            })
        }


        // Only the post-account dashboard requests a new summary. The pre-account one still
        // observes whatever the LiveData already holds.
        if (!mViewModel.isPreAccountDashboard) {
            mViewModel.refreshBillingSummary()
        }
        val billingSummaryResourceType = mViewModel.billingSummaryLiveData
        billingSummaryResourceType.removeObservers(viewLifecycleOwner)
        billingSummaryResourceType.observe(viewLifecycleOwner, Observer {
            when (it) {
                is Success -> {
                    val billingSummary = it.data
                    if (billingSummary != null) {
                        val quanedexActive = billingSummary.isQuaneDexActive
                        if (!quanedexActive) {
                            val quanedexPending = billingSummary.email
                            // The card is drawn only when the service is inactive and
                            // isQuanedexPending, given the email field, says it is not pending.
                            if (!mViewModel.isQuanedexPending(quanedexActive, quanedexPending)) {
                                // Quanedex
                                addOrReplaceCard(
                                    CardAccountItem(
                                        CardAccountType.POST_QUANEDEX_CARD,
                                        GenericRowModel(
                                            getString(R.string.account_card_post_quanedex_title),
                                            R.drawable.e_conto,
                                            GenericRowModelType.E_CONTO,
                                            getString(R.string.account_card_post_quanedex_subtitle)
                                        ),
                                        mViewModel.currentLineValue.getContractType()
                                    )
                                )
                            }
                        }
                    }
                }
                is Failure -> {
                }
            }
        })


        // The traffic-detail card is added on every load, before any API answers. As its type is
        // unique, a reload replaces it.
        val type = CardAccountType.TRAFFIC_CARD
        val headline = getString(R.string.row_dettaglio_traffico)
        val icon = R.drawable.ic_traffic_detail_arrow
        val actionType = GenericRowModelType.TRAFFIC_DETAIL
        val model = GenericRowModel(headline, icon, actionType)
        val lineData = mViewModel.currentLineValue.getContractType()
        val cardAccountItem = CardAccountItem(type, model, lineData)
        addOrReplaceCard(cardAccountItem)

        // Drawn synchronously after all observers are registered. Answers that arrive later are
        // sorted in among these cards.
        drawPostAccountDashboardCards()
    }

    private fun drawPostAccountDashboardCards() {

        // The pre-account dashboard gets none of these. MicroBiz skips the two title cards but
        // still gets payment settings.
        if (!mViewModel.isPreAccountDashboard) {

            if (!mViewModel.isMicroBiz) {
                // FEATURE - Handling Title
                addOrReplaceCard(
                    CardAccountItem(
                        CardAccountType.HANDLING_TITLE,
                        getString(R.string.account_card_post_handling),
                        mViewModel.currentLineValue.getContractType()
                    )
                )

                // MANAGE ACCOUNT
                addOrReplaceCard(
                    CardAccountItem(
                        CardAccountType.MANAGE_ACCOUNT_TITLE,
                        getString(R.string.account_card_post_manage_account),
                        mViewModel.currentLineValue.getContractType()
                    )
                )

            }

            // FEATURE - Payment settings
            addOrReplaceCard(
                CardAccountItem(
                    CardAccountType.POST_PAYMENT_SETTING,
                    GenericRowModel(
                        getString(R.string.account_card_post_payment_settings),
                        R.drawable.setting,
                        GenericRowModelType.PAYMENT_SETTINGS
                    ),
                    mViewModel.currentLineValue.getContractType()
                )
            )



        }
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(
        R.layout.fragment_account, container, false
    )

    private fun findViews(view: View) {
        mRecyclerView = view.findViewById(R.id.account_list)
        // The list scrolls vertically. Cards are ordered by the list sort, not by the layout.
        mRecyclerView.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Replaces by card type: the first card of the same type is removed, except PRE_BILL_CARD and
     * POST_NOT_PAID_BILL_CARD, which may appear more than once. The new card is appended, the list
     * sorted and the adapter notified. Example: a second MDP_CARD answer removes the old MDP_CARD,
     * appends the new one and sorts it back into the same slot.
     */
    private fun addOrReplaceCard(cardAccountItem: CardAccountItem) {
        val item =
            mAccountCardItem.firstOrNull { it.cardAccountType == cardAccountItem.cardAccountType }
        if (item != null) {
            if (item.cardAccountType != CardAccountType.PRE_BILL_CARD && item.cardAccountType != CardAccountType.POST_NOT_PAID_BILL_CARD) {
                mAccountCardItem.remove(item)
            }
        }

        mAccountCardItem.add(cardAccountItem)

        if (mAccountCardItem.size > 1) {
            // Kotlin's sortWith is stable, so cards with equal keys, such as two PRE_BILL_CARDs,
            // keep the order they were added in.
            mAccountCardItem.sortWith(Comparator { firstElement, secondElement ->
                compareValues(getSortingRule(firstElement), getSortingRule(secondElement))
            })
        }

        // The adapter is null before setupViews. A card added then only updates the list.
        mAccountCardAdapter?.notifyDataSetChanged()
    }

    /**
     * Merges suspended-line cards. Example: COLLECTION is shown and MDP_ISSUE arrives, so the old
     * card goes and BOTH is added. COLLECTION arriving again simply replaces itself, and a new
     * issue arriving while BOTH is shown differs from BOTH, so BOTH is drawn again.
     */
    private fun addOrReplaceSuspendedCard(cardAccountItem: CardAccountItem) {
        val item =
            mAccountCardItem.firstOrNull { it.cardAccountType == CardAccountType.SUSPENDED_LINE_CARD }

        if (item != null) {
            // this card is already present
            val oldItem = item.elementItem as SuspendedLineCardModelType
            val newItem = cardAccountItem.elementItem as SuspendedLineCardModelType
            // remove the present
            mAccountCardItem.remove(item)
            if (oldItem != newItem) {
                // add a new card with both errors
                addOrReplaceCard(
                    CardAccountItem(
                        CardAccountType.SUSPENDED_LINE_CARD,
                        SuspendedLineCardModelType.BOTH,
                        mViewModel.currentLineValue.getContractType()
                    )
                )
                // BOTH has already been added, so the incoming single-issue card must not be added
                // as well.
                return
            }
        }

        addOrReplaceCard(cardAccountItem)
    }

    /**
     * Removes only the first card of that type. It does not sort or notify, since removal keeps
     * the order.
     */
    private fun removeCard(cardAccountType: CardAccountType) {
        val item =
            mAccountCardItem.firstOrNull { it.cardAccountType == cardAccountType }
        if (item != null) {
            mAccountCardItem.remove(item)
        }
    }

    /**
     * Removing first means even PRE_BILL_CARD and POST_NOT_PAID_BILL_CARD are replaced, not
     * duplicated. The new card's position still comes from the sort in addOrReplaceCard.
     */
    private fun replaceOrAddCardAtPosition(cardAccountItem: CardAccountItem) {
        val item =
            mAccountCardItem.firstOrNull { it.cardAccountType == cardAccountItem.cardAccountType }
        if (item != null) {
            mAccountCardItem.remove(item)
        }

        addOrReplaceCard(cardAccountItem)
    }

    /**
     * Pre-account dashboards order cards by the declaration order of CardType. Other dashboards
     * use getPostPriority, so the same cards can sit in a different order on each.
     */
    private fun getSortingRule(cardAccountItem: CardAccountItem): Int {
        return if (mViewModel.isPreAccountDashboard) {
            cardAccountItem.cardAccountType.ordinal
        } else {
            cardAccountItem.cardAccountType.getPostPriority()
        }
    }

    /**
     * The lambda keeps the bills resource passed here. Each later tied-payment answer is combined
     * with those bills until a new call replaces the observer.
     */
    private fun downloadPayment(windResponse: Resource2<FarcBillsResponse>) {

        mViewModel.fetchTiedPayments()
        mViewModel.tiedPaymentsLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.tiedPaymentsLiveData.observe(viewLifecycleOwner, Observer<Resource2<List<TiedPayment>>?> { listResource ->
            if (listResource is Success) {
                AccountViewModel.collectionApiTracking.setTiedPayments(listResource.data)
                mViewModel.trackDashboard()
                // Cards use only current-line bills, while the documents list below gets every
                // bill in the response.
                manageFarcCard(windResponse.data, listResource)
                if (windResponse.data != null) {
                    mViewModel.refreshAccountingDocumentsBillList(windResponse.data!!.bills)
                }
            } else if (listResource is Failure) {
                // Forcing 5 means manageApiError raises it to 6, which skips the retry card and
                // shows the blocking dialog at once.
                mErrorCount = 5
                manageApiError(CardApiErrorType.TIED_PAYMENT)
            }
        })
    }

    /**
     * Keeps only the element at index 0. An empty input gives an empty list, never an exception.
     */
    private fun getLastPostBill(list: ArrayList<FarcBill>): ArrayList<FarcBill> {
        val tailList = ArrayList<FarcBill>()
        if (list.isNotEmpty()) {
            tailList.add(list[0])
        }
        return tailList
    }

    /**
     * Splits current-line bills into error, future and already-paid lists and draws bill cards
     * from them. It then hands the bills and tied-payment wrappers on for the generic pre-account
     * cards. A null response draws no bill cards and leaves both lists empty.
     */
    private fun manageFarcCard(farcBillsResponse: FarcBillsResponse?, listResource: Success<List<TiedPayment>>) {
        val tiedPaymentList = listResource.data
        var futureFarcBillResponseList = ArrayList<FarcBill>()
        var errorBillResponseList = ArrayList<FarcBill>()

        val tiedPaymentWrappers: List<TiedPaymentWrapper>?
        if (farcBillsResponse != null) {
            // The tied payments can answer more than once (each read of them asks again): the bill cards of an
            // earlier answer go, so each bill is drawn once.
            mAccountCardItem.removeAll { it.cardAccountType in listOf(CardAccountType.PRE_BILL_CARD, CardAccountType.PRE_VERIFYING_BILL_CARD,
                CardAccountType.POST_NOT_PAID_BILL_CARD, CardAccountType.POST_VERIFYING_BILL_CARD, CardAccountType.POST_PAID_BILL_CARD) }
            val farcResponseBillList =
                getCurrentLineBills(farcBillsResponse.bills, mViewModel.currentLineValue)
            // Applied to each current-line bill before the same bills are split into the lists
            // below.
            farcResponseBillList.forEach { farcBill -> setRealDueDate(tiedPaymentList, farcBill, mViewModel, null, null) }

            // Tied payments are wrapped against all bills in the response, not only the current
            // line's.
            tiedPaymentWrappers = mViewModel.wrapTiedPayments(farcBillsResponse.bills, tiedPaymentList)
            // The same method gives the error list with false and the future list with true.
            errorBillResponseList = mViewModel.retrieveFarcBillErrorList(farcResponseBillList, false)
            futureFarcBillResponseList = mViewModel.retrieveFarcBillErrorList(farcResponseBillList, true)
            val postFarcBillResponseList = mViewModel.retrieveFarcPostPaidBillList(farcResponseBillList)

            // MicroBiz without credentials gets the login-required documents card instead of any
            // bill card. The lists are still computed and affect the isEmpty value passed below.
            if (mViewModel.isMicroBiz && !mViewModel.isAuthenticatedWithCredentials) {
                // MicroBiz and not authenticated
                addOrReplaceCard(
                    CardAccountItem(
                        CardAccountType.DOCUMENTS_CARD_LOGIN_REQUIRED,
                        GenericRowModel(
                            getBusinessMessageByCode(requireContext(), "COLLECTION_ACCOUNTING_DOCUMENTS_TITLE", getString(R.string.collection_accounting_documents_title)
                            ),
                            R.drawable.ic_account_document,
                            GenericRowModelType.ACCOUNTING_DOCUMENTS
                        ),
                        mViewModel.currentLineValue.getContractType()
                    )
                )
            } else if (errorBillResponseList.isEmpty() && futureFarcBillResponseList.isEmpty()
                && postFarcBillResponseList.isNotEmpty() && !mViewModel.isPreAccountDashboard
            ) {
                // Only already paid bills: show the last one
                addOrReplaceCard(
                    CardAccountItem(
                        CardAccountType.POST_PAID_BILL_CARD,
                        FarcWrapper(tiedPaymentWrappers, getLastPostBill(postFarcBillResponseList)),
                        mViewModel.currentLineValue.getContractType()
                    )
                )
            } else {
                // Error and future bills each get their own card, typed from the first bill of
                // each list. When both types match a type exempt from replacement, both cards
                // stay.
                if (errorBillResponseList.isNotEmpty()) {
                    val billCardAccountType = mViewModel.getBillCardAccountType(errorBillResponseList[0])
                    addOrReplaceCard(
                        CardAccountItem(
                            billCardAccountType,
                            FarcWrapper(tiedPaymentWrappers, errorBillResponseList),
                            mViewModel.currentLineValue.getContractType()
                        )
                    )
                }
                if (futureFarcBillResponseList.isNotEmpty()) {
                    val billCardAccountType = mViewModel.getBillCardAccountType(futureFarcBillResponseList[0])
                    addOrReplaceCard(
                        CardAccountItem(
                            billCardAccountType,
                            FarcWrapper(tiedPaymentWrappers, futureFarcBillResponseList),
                            mViewModel.currentLineValue.getContractType()
                        )
                    )
                }
            }
        } else {
            // Without bills the tied payments are still wrapped, so the movement card can be
            // shown.
            tiedPaymentWrappers = mViewModel.wrapTiedPayments(null, tiedPaymentList)
        }
        // isEmpty is true when there are no error and no future bills, even if paid bills exist.
        fillPreAccountDashboardWithGenericCards(
            farcBillsResponse,
            errorBillResponseList.isEmpty() && futureFarcBillResponseList.isEmpty(),
            tiedPaymentWrappers
        )
    }

    /**
     * DOCUMENTS_CARD is added only when at least one current-line bill has a status other than
     * NONE or HIDDEN. A BILLS error removes it again in manageApiError.
     */
    private fun manageAccountingDocumentsCardVisibility(farcBillsResponse: FarcBillsResponse?) {
        if (farcBillsResponse?.bills != null) {
            val allBills = farcBillsResponse.bills
            val listResult = getCurrentLineBills(allBills, mViewModel.currentLineValue)

            if (listResult != null &&
                listResult.isNotEmpty()
            ) {
                val billsWithSomeResult = listResult.filter {
                    it.resolveStatus() != BillStatus.NONE &&
                            it.resolveStatus() != BillStatus.HIDDEN
                }

                if (billsWithSomeResult.isNotEmpty()) {
                    addOrReplaceCard(
                        CardAccountItem(
                            CardAccountType.DOCUMENTS_CARD,
                            GenericRowModel(
                                getBusinessMessageByCode(requireContext(), "COLLECTION_ACCOUNTING_DOCUMENTS_TITLE", getString(R.string.collection_accounting_documents_title)
                                ),
                                R.drawable.ic_account_document,
                                GenericRowModelType.ACCOUNTING_DOCUMENTS
                            ),
                            mViewModel.currentLineValue.getContractType()
                        )
                    )
                }
            }
        }
    }

    /**
     * Generic cards are drawn only on the pre-account or MicroBiz dashboard.
     */
    private fun fillPreAccountDashboardWithGenericCards(
        farcBillsResponse: FarcBillsResponse?,
        isEmpty: Boolean,
        tiedPaymentWrappers: List<TiedPaymentWrapper>?
    ) {
        if (mViewModel.isPreAccountDashboard
            || mViewModel.isMicroBiz
        ) {
            drawPreAccountDashboardCards(farcBillsResponse, isEmpty, tiedPaymentWrappers)
        }
    }

    /**
     * With no bills, or no error or future bills, the card depends on the wrappers: none gives
     * DEBITS_CARD, some give MOVEMENT_CARD. Pending bills always give DEBITS_CARD. Example: a null
     * response with two tied payments draws MOVEMENT_CARD.
     */
    private fun drawPreAccountDashboardCards(
        farcBillsResponse: FarcBillsResponse?,
        isEmpty: Boolean,
        tiedPaymentWrappers: List<TiedPaymentWrapper>?
    ) {
        if (farcBillsResponse == null || isEmpty) {
            if (tiedPaymentWrappers.isNullOrEmpty()) {
                // Addebiti e accrediti
                addOrReplaceCard(
                    CardAccountItem(
                        CardAccountType.DEBITS_CARD,
                        GenericRowModel(
                            getString(R.string.row_debit_credit),
                            R.drawable.ic_debit_credit,
                            GenericRowModelType.DEBITS_CREDITS
                        ),
                        mViewModel.currentLineValue.getContractType()
                    )
                )
            } else {
                // Movimenti
                addOrReplaceCard(CardAccountItem(CardAccountType.MOVEMENT_CARD, tiedPaymentWrappers, mViewModel.currentLineValue.getContractType()))
            }
        } else {
            // Addebiti e accrediti
            addOrReplaceCard(
                CardAccountItem(
                    CardAccountType.DEBITS_CARD,
                    GenericRowModel(
                        getString(R.string.row_debit_credit),
                        R.drawable.ic_debit_credit,
                        GenericRowModelType.DEBITS_CREDITS
                    ),
                    mViewModel.currentLineValue.getContractType()
                )
            )
        }
    }

    // Refresh methods
    fun refreshAllAPI() {
        // The fetches reuse the observers registered by loadDashboard. Only the counters and
        // tracking are reset here.
        mErrorCount = 0
        AccountViewModel.collectionApiTracking = CollectionApiTracking()

        // Post-account cards are unique by type, so redrawing them replaces rather than duplicates
        // them.
        drawPostAccountDashboardCards()
        mViewModel.fetchFarcBills()
        mViewModel.fetchPaymentMethodLiveDataIfAllowed()
        mViewModel.includedPhonesLiveData
        mViewModel.fetchBillingEvents()
        mViewModel.fetchPaymentMethodHistoryLiveDataIfAllowed()
    }

    // Error manager
    fun manageApiError(cardApiErrorType: CardApiErrorType) {

        // Failures 1 to 4 show a retry card, and the fifth shows the dialog. Example: after four
        // failed APIs the retry card reads MULTIPLE_ERRORS, and the next failure opens the dialog.
        mErrorCount++
        if (mErrorCount < 5 /* errorsTreshold */) {
            val existingRetryCard =
                mAccountCardItem.firstOrNull { it.cardAccountType == CardAccountType.RETRY_CARD }
            // If a retry card is already shown, this error is the second or later, so the card
            // switches to MULTIPLE_ERRORS.
            val finalApiError = if (existingRetryCard != null) {
                CardApiErrorType.MULTIPLE_ERRORS
            } else {
                cardApiErrorType
            }
            // Removes any existing retry card first, so exactly one RETRY_CARD is in the list
            // after this call.
            replaceOrAddCardAtPosition(
                CardAccountItem(
                    CardAccountType.RETRY_CARD,
                    finalApiError,
                    mViewModel.currentLineValue.getContractType()
                )
            )

        } else {
            // Retry calls refreshAllAPI, which resets the count to 0. The negative button leaves
            // for the dashboard.
            WindDialog.Builder(
                requireActivity(), getString(R.string.generic_error_title)
            ).setDialogType(WindDialog.DialogType.ALERT)
                .addMessage(R.string.all_api_error_collection)
                .setPositiveButtonMessage(R.string.btn_riprova)
                .setNegativeButtonMessage(R.string.top_up_back_to_home)
                .setButtonListener(object : WindDialog.WindDialogListener {
                    override fun positiveClick(dontShowAgainValue: Boolean, editTextValue: String) {
                        refreshAllAPI()
                    }

                    override fun negativeClick(dontShowAgainValue: Boolean, editTextValue: String) {
                        mViewModel.goTo(RootCoordinator.Route.DASHBOARD)
                    }
                })
                .build()
                .show(requireActivity() as AppCompatActivity)
        }

        // The tracking flags are set whether a retry card or the dialog was shown. Types without a
        // case only count toward the threshold.
        when (cardApiErrorType) {
            CardApiErrorType.MDP_HISTORY -> AccountViewModel.collectionApiTracking.setPaymentMethodHistoryError(
                true
            )
            CardApiErrorType.BILLING_EVENTS -> AccountViewModel.collectionApiTracking.setBillingAlertError(true)
            CardApiErrorType.TIED_PAYMENT -> AccountViewModel.collectionApiTracking.setTiedPaymentsError(true)
            CardApiErrorType.MDP -> AccountViewModel.collectionApiTracking.setPaymentMethodError(true)
            CardApiErrorType.BILLS -> {
                AccountViewModel.collectionApiTracking.setBillsError(true)
                removeCard(CardAccountType.DOCUMENTS_CARD)
            }
            else -> {
            }
        }
        // Tracking is sent after the flag for this error is set.
        mViewModel.trackDashboard()
    }

    // Handlers
    private fun showChooseValueDialog(
        header: String,
        singleLiveData: SingleLiveEvent<ChooseValueItem>
    ) {
        // Builds three proof options. The postal and paperless entries pass false and a
        // description, and the bank-account entry omits both.
        val items = ArrayList<ChooseValueItem>()
        items.add(
            ChooseValueItem(
                PaymentProofMethodType.POSTAL_BILL,
                requireContext().getString(R.string.payment_proof_postall_bill),
                R.drawable.postal_bill,
                false,
                getString(R.string.COLLECTION_PROOF_BOLLETTINO_POSTALE_DESCRIPTION)
            )
        )
        items.add(
            ChooseValueItem(
                PaymentProofMethodType.PAPERLESS,
                requireContext().getString(R.string.payment_proof_postall_bill_paperless),
                R.drawable.ic_bollettino_paperless,
                false,
                getString(R.string.COLLECTION_PROOF_BOLLETTINO_PAPERLESS_DESCRIPTION)
            )
        )
        items.add(
            ChooseValueItem(
                PaymentProofMethodType.BANK_ACCOUNT,
                requireContext().getString(R.string.payment_proof_bank_account),
                R.drawable.bank_account_icon
            )
        )

        val chooseValueDialogFragment = ChooseValueDialogFragment.newInstance(items, header)
        chooseValueDialogFragment.show(
            requireActivity().supportFragmentManager,
            chooseValueDialogFragment.javaClass.name
        )
        // The listener is set after show. The chosen item reaches singleLiveData, which
        // goToBillingProof observes.
        chooseValueDialogFragment.setChooseListener(singleLiveData)
    }

    private fun showChoosePayValueDialog(
        header: String,
        singleLiveData: SingleLiveEvent<ChooseValueItem>
    ) {
        // Offers two options typed by PaymentMethodType, shown through the same choose-value
        // dialog.
        val items = ArrayList<ChooseValueItem>()
        items.add(
            ChooseValueItem(
                PaymentMethodType.CREDIT_CARD,
                requireContext().getString(R.string.payment_proof_postall_bill),
                R.drawable.postal_bill
            )
        )
        items.add(
            ChooseValueItem(
                PaymentMethodType.PAYPAL,
                requireContext().getString(R.string.payment_proof_bank_account),
                R.drawable.bank_account_icon
            )
        )

        val chooseValueDialogFragment = ChooseValueDialogFragment.newInstance(items, header)
        chooseValueDialogFragment.show(
            requireActivity().supportFragmentManager,
            chooseValueDialogFragment.javaClass.name
        )
        chooseValueDialogFragment.setChooseListener(singleLiveData)
    }

    //region Combine data

    fun combineOtherLineData(cardApiErrorType: CardApiErrorType, hasError: Boolean) {
        // Only BILLING_EVENTS and MDP_HISTORY set a flag. Other types only repeat the check below.
        when (cardApiErrorType) {
            CardApiErrorType.BILLING_EVENTS -> mFarcOtherLineWrapper.billOtherCdfError = hasError
            CardApiErrorType.MDP_HISTORY -> mFarcOtherLineWrapper.mdpOtherCdfError = hasError
            else -> {
            }
        }
        // The card shows while either flag is true. Clearing both flags does not remove a
        // WARNING_OTHER_LINE card already in the list.
        if (mFarcOtherLineWrapper.billOtherCdfError || mFarcOtherLineWrapper.mdpOtherCdfError) {
            // The card gets this fragment-wide wrapper instance, so it reflects later flag changes
            // once the adapter redraws.
            addOrReplaceCard(
                CardAccountItem(
                    CardAccountType.WARNING_OTHER_LINE,
                    mFarcOtherLineWrapper,
                    mViewModel.currentLineValue.getContractType()
                )
            )
        }
    }

    //endregion

    // Bill Details
    fun goToPayFarcBill(farcBillActivity: FarcBill) {
        // The account origin and the view model's event type travel with the bill to the payment
        // screen.
        mViewModel.showPayBill(
            farcBillActivity,
            OriginPoint.ACCOUNT,
            mViewModel.accountEventType
        )
    }

    fun goToBillingProof(farcBill: FarcBill) {
        // Stored before the dialog opens, so the method picked later applies to this bill.
        mViewModel.selectedBills = farcBill

        // A new event is made per call and observed with the fragment as owner, so its observer
        // lasts until the fragment is destroyed.
        val singleLiveData = SingleLiveEvent<ChooseValueItem>()

        singleLiveData.observe(this, Observer<ChooseValueItem> { item ->
            val paymentMethodsType = item.concreteItem as PaymentProofMethodType

            mViewModel.setPaymentMethodsType(paymentMethodsType)
            mViewModel.goToPaymentProof(
                OriginPoint.ACCOUNT,
                paymentMethodsType
            )
        })
        showChooseValueDialog(requireContext().getString(R.string.payment_proof_method), singleLiveData)

    }

    /**
     * The listener is attached after show. COLLECTION and BOTH open documents filtered to TO_PAY,
     * MDP_ISSUE opens the payment-methods list, and any other type does nothing.
     */
    fun showSuspendedLineInfoDialog(type: SuspendedLineCardModelType) {
        val dialog = InfoDialog()
        dialog.show(requireActivity().supportFragmentManager, InfoDialog::class.java.name)
        dialog.listener = object : InfoDialog.DetailListener {
            override fun onDetailClicked() {
                when (type) {
                    SuspendedLineCardModelType.COLLECTION,
                    SuspendedLineCardModelType.BOTH -> mViewModel.goToAccountingDocumentsSettingFilter(
                        AccountingDocumentsFilterType.TO_PAY
                    )

                    SuspendedLineCardModelType.MDP_ISSUE -> mViewModel.goToPaymentMethodsListFragment(false)
                    else -> {
                    }
                }
            }
        }
    }
}
