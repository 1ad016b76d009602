/*
 * Shows one collection bill from AccountViewModel: the amount due, its identifier, a row of line
 * chips and up to three recent payments for the checked line. onViewCreated takes the bill, binds
 * the views, fills texts and chips in populateUi, then starts the bill fetch and observes its
 * result in observeDebits. observeDebits and applyFilter share filterItems and the cached debits
 * list, and a chip tap re-filters that cache without a new fetch. When the bill is still to pay,
 * two buttons lead either to a payment-method dialog or to the bill detail screen.
 */
package account

import analytics.TrackingData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AccountingFilterAdapter
import app.account.ui.DebitsCreditsAdapter
import account2.AccountViewModel
import app.base.BaseFragment2
import billing2.AccountPayment
import billing2.BillingMode
import billing2.FarcBill
import billing2.PaymentStatus
import app.di2.DaggerManager
import app.quanedex.SettingsSection
import app.filter.LineFilterItem
import app.header.HeaderConfig
import app.landing.viewmodel.LandingViewModelFactory
import app.repository.SingleLiveEvent
import app.textkeys.formatDecimal
import app.textkeys.fromHtml
import app.util.getBusinessMessage
import app.util.getBusinessMessageOrDefault
import app.util.getHtmlBusinessMessageByCode
import app.util.getHtmlBusinessMessageOrDefault
import firebase.Failure
import firebase.Success
import it.wind.dalvara.helpers.ui.RecyclerViewCustomLinearLayoutManager
import javax.inject.Inject
import it.wind.valvoNix.R

class CollectionDetailFragment : BaseFragment2() {

    companion object {
        /**
         * Argument key under which newInstance stores the origin and from which populateUi reads
         * it back.
         */
        const val ORIGIN_EXTRA_KEY = "EXTRA_FARC_EVENT_ORIGIN"

        /**
         * Stores the origin as a serializable argument; populateUi reads it with requireArguments,
         * which throws if the fragment was created without arguments.
         */
        fun newInstance(originPoint: SettingsSection): CollectionDetailFragment {
            val extras = Bundle().apply {
                this.putSerializable(ORIGIN_EXTRA_KEY, originPoint)
            }

            return CollectionDetailFragment().apply {
                arguments = extras
            }
        }
    }

    /**
     * Used by onAttachInit to build the view model, so it must be injected before that call.
     */
    @Inject
    lateinit var viewModelFactory: LandingViewModelFactory

    /**
     * Scoped to this fragment by onAttachInit; supplies the bill, the lines, login state, fetching
     * and navigation.
     */
    lateinit var viewModel: AccountViewModel

    lateinit var amountValueTextView: TextView

    private lateinit var disclaimerTextView: TextView

    private lateinit var infoTextView: TextView

    private lateinit var billNumberTextView: TextView

    private lateinit var billNumberLabelTextView: TextView

    private lateinit var notLoggedCredentialTextView: TextView

    private lateinit var lineDebitsAmountTextView: TextView

    lateinit var accountingDebitsRecyclerView: RecyclerView

    lateinit var accountingFilterView: RecyclerView

    private lateinit var noDebitCard: CardView

    private lateinit var noDebitCardTextView: TextView

    /**
     * Set from viewModel.selectedBill in onViewCreated; populateUi and observeDebits both read it,
     * and observeDebits adds dates to its realDueDateList.
     */
    lateinit var selectedBill: FarcBill

    private lateinit var debitsCardView: View

    private lateinit var cardApiError: View

    private lateinit var descriptionCardApiError: TextView

    private lateinit var errorDescriptionCardApiError: TextView

    private lateinit var reloadApiCardApiError: ConstraintLayout

    private lateinit var buttonsPayContainer: LinearLayout

    private lateinit var paidButton: Button

    private lateinit var payButton: Button

    private lateinit var titleTextView: TextView

    /**
     * Stays null until populateUi reads the argument; it is then passed to both payment
     * navigations.
     */
    private var origin: SettingsSection? = null

    /**
     * Holds the payload of the last Success so applyFilter can re-filter without fetching; becomes
     * null when that payload has no data, which leads to the no-debit card.
     */
    private var debits: List<AccountPayment>? = mutableListOf()

    /**
     * Chip models shared with the filter adapter; populateUi rebuilds them and observeDebits reads
     * the checked one.
     */
    val filterItems = arrayListOf<LineFilterItem>()

    override fun injectDependencies2() {
        DaggerManager.getInstance().paymentComponent.inject(this)
    }

    override fun onAttachInit() {
        // Passing this fragment as the owner ties the view model to this fragment rather than to
        // the activity.
        viewModel = ViewModelProvider(this, viewModelFactory)[AccountViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_account_amount_detail, container, false)
    }

    /**
     * Children of the error card and of the pay container are looked up inside those containers,
     * not in the whole layout.
     */
    fun bindViews(fragmentView: View) {
        amountValueTextView = fragmentView.findViewById(R.id.amount_to_pay_value)

        disclaimerTextView = fragmentView.findViewById(R.id.disclaimer)

        infoTextView = fragmentView.findViewById(R.id.info_amount)

        billNumberTextView = fragmentView.findViewById(R.id.payment_id_value)

        billNumberLabelTextView = fragmentView.findViewById(R.id.payment_id)

        accountingFilterView = fragmentView.findViewById(R.id.filter_debits)

        debitsCardView = fragmentView.findViewById(R.id.debits_card)

        accountingDebitsRecyclerView = fragmentView.findViewById(R.id.debits_credits_recycler_view)

        notLoggedCredentialTextView = fragmentView.findViewById(R.id.not_logged_text)

        lineDebitsAmountTextView = fragmentView.findViewById(R.id.line_debits_amount)

        cardApiError = fragmentView.findViewById(R.id.card_api_error)

        descriptionCardApiError = cardApiError.findViewById(R.id.description)

        errorDescriptionCardApiError = cardApiError.findViewById(R.id.error_description)

        reloadApiCardApiError = cardApiError.findViewById(R.id.reload_api)

        buttonsPayContainer = fragmentView.findViewById(R.id.buttons_pay_container)

        paidButton = buttonsPayContainer.findViewById(R.id.paid)

        payButton = buttonsPayContainer.findViewById(R.id.pay)

        titleTextView = fragmentView.findViewById(R.id.debits_detail_main_label)

        noDebitCard = fragmentView.findViewById(R.id.account_amount_detail_no_debit_card)

        noDebitCardTextView = fragmentView.findViewById(R.id.account_amount_detail_no_debit_card_text_view)
    }

    fun observeDebits(){
        // The fetch and the observer are set up only when the bill has a number; otherwise the
        // cards keep their layout visibility.
        selectedBill.billNumber?.let { billNumber ->
        viewModel.fetchBills(billNumber, null, null)
            // The observer follows the view lifecycle, and every later fetchBills call, such as
            // the reload tap, also delivers its result here.
            viewModel.billProofLiveData.observe(viewLifecycleOwner) {result ->
                when (result) {
                    is Success -> {
                        cardApiError.visibility = View.GONE
                        debits = result.data?.dataValue
                        // Each Success adds to the shared bill only the dates that realDueDateList
                        // does not already hold.
                        debits?.forEach { bill ->
                            if (!selectedBill.realDueDateList.contains(bill.startCompetence)) {
                                selectedBill.realDueDateList.add(bill.startCompetence)
                            }
                        }
                        billNumberTextView.text = selectedBill.billNumber
                        debitsCardView.visibility = View.VISIBLE
                        // A new layout manager is set on every Success.
                        accountingDebitsRecyclerView.layoutManager =
                            RecyclerViewCustomLinearLayoutManager(context)

                        // Throws NoSuchElementException if no chip is checked; populateUi checks
                        // one whenever it adds any.
                        val line =
                                filterItems.first { it.isChecked }
                        // Keeps payments for the checked line and this bill whose contract and
                        // customer match the first current line with that id, then keeps the
                        // newest three; for example five matches leave the three latest. The inner
                        // first calls throw if no current line has that id.
                        val debitsList = debits?.filter {
                            line.labelText == it.lineId &&
                                    it.billNumber == selectedBill.billNumber &&
                                    it.contractId == viewModel.currentLines.first { it.lineIdValue == line.labelText }.contractId &&
                                    it.customerId == viewModel.currentLines.first { it.lineIdValue == line.labelText }.customerIdValue
                        }?.sortedWith(BillDescendingComparator())?.take(3)

                        // Every Success branch hides the error card, so a later Success clears an
                        // earlier Failure.
                        if (debitsList.isNullOrEmpty()) {
                            debitsCardView.visibility = View.GONE
                            cardApiError.visibility = View.GONE
                            noDebitCard.visibility = View.VISIBLE
                        } else {
                            noDebitCard.visibility = View.GONE
                            cardApiError.visibility = View.GONE
                            debitsCardView.visibility = View.VISIBLE
                            accountingDebitsRecyclerView.adapter =
                                DebitsCreditsAdapter(
                                    context,
                                    debitsList,
                                    false
                                )
                        }
                    }
                    is Failure -> {
                        // On Failure both content cards are hidden and debits keeps the previous
                        // Success payload.
                        noDebitCard.visibility = View.GONE
                        debitsCardView.visibility = View.GONE
                        cardApiError.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Called by the chip adapter with the tapped chip's pair, whose first value is the line id;
     * uses the same predicate and limit of three as observeDebits, but on the cached list.
     */
    private fun applyFilter(lineFilterValue: Pair<String, String>){
        val debitsList = debits?.filter {
            lineFilterValue.first == it.lineId &&
                    it.billNumber == selectedBill.billNumber &&
                    it.contractId == viewModel.currentLines.first { it.lineIdValue == lineFilterValue.first }.contractId &&
                    it.customerId == viewModel.currentLines.first { it.lineIdValue == lineFilterValue.first }.customerIdValue
        }?.sortedWith(DebitDescendingComparator())?.take(3)

        // The view model is told the bill number before the cards are redrawn.
        viewModel.onLineFilterSelected(selectedBill.billNumber)

        // While the error card is visible, chip taps change nothing on screen until a Success
        // hides it.
        if(cardApiError.visibility == View.GONE){
            if (debitsList.isNullOrEmpty()) {
                debitsCardView.visibility = View.GONE
                cardApiError.visibility = View.GONE
                noDebitCard.visibility = View.VISIBLE
            } else {
                noDebitCard.visibility = View.GONE
                cardApiError.visibility = View.GONE
                debitsCardView.visibility = View.VISIBLE
                accountingDebitsRecyclerView.adapter =
                    DebitsCreditsAdapter(
                        context,
                        debitsList,
                        false
                    )
            }
        }
    }

    fun initEmpty(){

    }

    fun populateUi() {
        // Read here rather than in onCreate, so origin is set just before the click listeners
        // below capture it.
        origin = requireArguments().getSerializable(ORIGIN_EXTRA_KEY) as SettingsSection?
        disclaimerTextView.visibility = View.GONE
        var amount: Double? = null
        infoTextView.visibility = View.GONE

        // The status picks the amount shown: PAID shows the original amount, TO_PAY and any other
        // status show the remaining amount, and only TO_PAY reveals the disclaimer and info texts.
        // A TO_PAY bill with 50.00 original and 20.00 remaining shows 20.00.
        when (selectedBill.resolveStatus()) {
            PaymentStatus.PAID -> {
                amount = selectedBill.amountDueOriginal
            }
            PaymentStatus.TO_PAY -> {
                disclaimerTextView.visibility = View.VISIBLE
                infoTextView.visibility = View.VISIBLE
                amount = selectedBill.amountDueRemaining
            }
            else -> {
                amount = selectedBill.amountDueRemaining
            }
        }

        amountValueTextView.text = String.format(
            requireContext().resources.getString(R.string.abroad_euro_formatter),
            amount?.formatDecimal()
        )

        billNumberTextView.text = selectedBill.billNumber

        // Each label takes a business message by key and falls back to the given string resource.
        billNumberLabelTextView.text =
            getBusinessMessageOrDefault(requireContext(), "COLLECTION_IDENTIFIER",
                requireContext().getString(R.string.collection_identifier))

        notLoggedCredentialTextView.text = 
            requireContext().getBusinessMessage("COLLECTION_CHIPS_LOGIN",
                R.string.collection_chips_login
            ).fromHtml()

        notLoggedCredentialTextView.setOnClickListener {
            viewModel.openOnBoardingLogin()
        }

        disclaimerTextView.text =
        getHtmlBusinessMessageOrDefault(requireContext(),
            "COLLECTION_PAY_DESCRIPTION_CCX_PP_PROOF",
            requireContext().getString(R.string.collection_pay_description_ccx_pp_proof)
        )

        // Tapping the disclaimer tracks an event and then returns to the collection home.
        disclaimerTextView.setOnClickListener {
            viewModel.trackEvent(
                TrackingData.EventName.COLLECTION_SAME_CDF_OTHER_LINE_DETAILS_CTA)
            viewModel.goToCollectionHome()
        }

        accountingFilterView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        noDebitCardTextView.text =
            requireContext().getHtmlBusinessMessageByCode("COLLECTION_CHIPS_NO_DETAILS",R.string.collection_chips_no_details)

        titleTextView.text = getBusinessMessageOrDefault(requireContext(), "COLLECTION_CHIPS_TITLE",
            requireContext().getString(R.string.COLLECTION_CHIPS_TITLE))

        descriptionCardApiError.text =
           requireContext().getBusinessMessage("COLLECTION_SERVICE_ERROR_CTA",
               R.string.collection_service_error_cta)

        // This text is replaced below by the COLLECTION_BILLS_SERVICE_ERROR business message.
        errorDescriptionCardApiError.setText(R.string.COLLECTION_CHIPS_ERROR)

        // Clearing first keeps repeated calls from stacking duplicate chips.
        filterItems.clear()

        if(viewModel.isLoggedIn) {
            // Only the first eligible pair becomes a chip, checked from the start; indexing throws
            // if there are no eligible pairs.
            var line = viewModel.eligibleLinePairs[0]
            filterItems.add(
                LineFilterItem(
                    line, line.first, true
                ))
        } else {
            // One chip per eligible pair whose second value equals the bill's cdf, checked only if
            // its line is the current line.
            viewModel.eligibleLinePairs.forEach{pair ->
                if(pair.second == selectedBill.cdf) {
                    // Pre-select the entry matching the current line
                    val isChecked = pair.first == viewModel.currentLine.lineIdValue
                    filterItems.add(LineFilterItem(pair, pair.first, isChecked))
                }
            }
        }

        // Guarantees one checked chip for observeDebits; first throws NoSuchElementException if no
        // chip was added.
        if(filterItems.none { it.isChecked }) {
            filterItems.first().isChecked = true
        }

        // When isLoggedIn is true the login text is shown, the payment list is hidden and no chip
        // adapter is set, so applyFilter can only run from the other branch.
        if(viewModel.isLoggedIn) {
            notLoggedCredentialTextView.visibility = View.VISIBLE
            accountingDebitsRecyclerView.visibility = View.GONE
        } else {
            accountingDebitsRecyclerView.visibility = View.VISIBLE
            notLoggedCredentialTextView.visibility = View.GONE
            accountingFilterView.adapter = AccountingFilterAdapter(requireContext(), filterItems,  {
                applyFilter(it)
            })
        }

        lineDebitsAmountTextView.text =
            requireContext().getBusinessMessage("COLLECTION_LINE_DETAILS",
                R.string.collection_line_details)

        // Replaces the resource text set on this view earlier in this method.
        errorDescriptionCardApiError.text =
            requireContext().getBusinessMessage("COLLECTION_BILLS_SERVICE_ERROR",
                R.string.COLLECTION_BILLS_SERVICE_ERROR)

        reloadApiCardApiError.setOnClickListener {
            // Refetches with the same arguments as observeDebits, so the result reaches the same
            // observer; the non-null assertion throws if the bill has no number.
            viewModel.fetchBills(selectedBill.billNumber!!,null, null)
        }

        // Buttons are wired and shown only for TO_PAY; for any other status the container keeps
        // its layout visibility.
        if(selectedBill.resolveStatus() == PaymentStatus.TO_PAY){

            buttonsPayContainer.visibility = View.VISIBLE

            paidButton.setOnClickListener {
                // A new event is created per tap and observed with the fragment, not its view, as
                // lifecycle owner.
                val dialogChooseLiveData = SingleLiveEvent<ChooseValueItem>()
                dialogChooseLiveData.observe(
                    this
                ) { input ->
                    val paymentMethod: BillingMode
                            = input.concreteItem as BillingMode
                    // The chosen mode is stored on the view model before navigating, and the
                    // navigation also receives it.
                    viewModel.paymentMethodsType = paymentMethod
                    viewModel.goToPaymentMethod(origin, paymentMethod)
                }
                showPaymentProofDialog(
                    requireContext().getString(R.string.payment_proof_method),
                    dialogChooseLiveData
                )
            }

            payButton.setOnClickListener {
                viewModel.navigateToFarcBillDetail(
                    selectedBill,
                    origin,
                    viewModel.accountEventType)
            }
        }
    }

    /**
     * Offers three payment-proof options in fixed order, postal bill, paperless postal bill and
     * bank account; only the first two carry a description.
     */
    fun showPaymentProofDialog(
        title: String,
        dialogChooseLiveData: SingleLiveEvent<ChooseValueItem>
    ) {
        val paymentMethods: ArrayList<ChooseValueItem>
                = ArrayList()

        paymentMethods.add(
            ChooseValueItem(
                BillingMode.POSTAL_BILL,
                getString(R.string.payment_proof_postall_bill),
                R.drawable.postal_bill,
                false,
                descriptionToShow = getString(R.string.COLLECTION_PROOF_BOLLETTINO_POSTALE_DESCRIPTION)
            )
        )

        paymentMethods.add(
            ChooseValueItem(
                BillingMode.PAPERLESS,
                getString(R.string.payment_proof_postall_bill_paperless),
                R.drawable.ic_bollettino_paperless,
                false,
                descriptionToShow = getString(R.string.COLLECTION_PROOF_BOLLETTINO_PAPERLESS_DESCRIPTION)
            )
        )

        paymentMethods.add(
            ChooseValueItem(
                BillingMode.BANK_ACCOUNT,
                getString(R.string.payment_proof_bank_account),
                R.drawable.bank_account_icon,
                false
            )
        )

        val choosePaymentDialog = ChoosePaymentDialog.newInstance(paymentMethods, title)
        choosePaymentDialog.show(
            requireActivity().supportFragmentManager,
            choosePaymentDialog.javaClass.name
        )
        // The live data is attached after show, and the dialog sends the user's choice into it,
        // which reaches the observer set in populateUi.
        choosePaymentDialog.setDialogChooseLiveData(dialogChooseLiveData)
    }

    override fun onViewCreated(fragmentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(fragmentView, savedInstanceState)
        // Must come first, since bindViews is followed by populateUi and observeDebits, and both
        // read selectedBill.
        selectedBill = viewModel.selectedBill

        bindViews(fragmentView)
        // populateUi fills filterItems, which observeDebits reads when its result arrives.
        populateUi()
        observeDebits()
        initEmpty()
        viewModel.trackEvent(TrackingData.EventName.COLLECTION_SAME_CDF_OTHER_LINE)
    }

    override fun onResume() {
        super.onResume()
        // Each resume resets the header to one with a back title and calls setMainFooter with
        // false.
        val config =
            HeaderConfig.Builder().reset().withBackTitle(getString(R.string.back_app)).build()
        viewModel.setHeader(config)
        setMainFooter(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Orders payments by start competence, newest first
    class BillDescendingComparator : Comparator<AccountPayment> {
        /**
         * Arguments are swapped to sort descending; compareValues puts null before non-null, so
         * with the swap payments without a start competence sort last.
         */
        override fun compare(o1: AccountPayment?, o2: AccountPayment?): Int {
            return compareValues(o2?.startCompetence, o1?.startCompetence)
        }
    }

    // Orders payments by start competence, newest first
    class DebitDescendingComparator : Comparator<AccountPayment> {
        /**
         * Same ordering as BillDescendingComparator, so applyFilter and observeDebits list
         * payments in the same order.
         */
        override fun compare(o1: AccountPayment?, o2: AccountPayment?): Int {
            return compareValues(o2?.startCompetence, o1?.startCompetence)
        }
    }
}
