/*
 * Shows the result page after an account payment operation (bill payment, payment method change or
 * payment proof), driven by an AccountEvent passed in the fragment arguments by newInstance.
 * onCreate reads that model and immediately updates state held by AccountViewModel (bill statuses,
 * the multi-cdf payment method map). onViewCreated then binds views from either the OK or the KO
 * container depending on the result, and showStatusViews picks what to show from result,
 * operation, event kind and origin. Every exit button pops the back stack to a tag derived from
 * the origin section, and the header/bottom bars are hidden in onResume and restored in onDestroy.
 */
package account

import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import account2.AccountViewModel
import app.base.BaseFragment2
import app.di2.DaggerManager
import app.quanedex.AccountEvent
import app.quanedex.EventKind
import app.quanedex.OperationStatus
import app.quanedex.PaymentAction
import app.quanedex.SettingsSection
import app.landing.viewmodel.LandingViewModelFactory
import app.textkeys.TextHelper
import app.util.AppUtils
import app.util.getBusinessMessageOrDefault
import app.util.getHtmlBusinessMessageOrDefault
import billing2.FarcBill
import billing2.PaymentMethod
import billing2.PaymentStatus
import it.wind.valvoNix.R
import javax.inject.Inject

class AccountThankYouPageFragment : BaseFragment2() {

    /**
     * Filled by injectDependencies2 and read in onAttachInit, so injection must run before the
     * view model is created.
     */
    @Inject
    internal lateinit var viewModelFactory: LandingViewModelFactory

    private lateinit var viewModel: AccountViewModel
    /**
     * Set once in onCreate; almost every later step dereferences it with !!, so the fragment needs
     * the argument that newInstance stores.
     */
    private var pageModel: AccountEvent? = null
    private lateinit var thankYouOkContainer: ViewGroup
    private lateinit var thankYouKoContainer: ViewGroup
    /**
     * titleView, descriptionView and goToButton come from whichever container matches the result,
     * because both containers use the same ids.
     */
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var goToButton: Button
    /**
     * These success-only views are bound just for OK or WK results; reading them on a failure
     * result would throw because they stay uninitialized.
     */
    private lateinit var amountView: TextView
    private lateinit var paymentTypeView: TextView
    private lateinit var dateView: TextView
    private lateinit var orderCodeView: TextView
    /**
     * Bound only for results other than OK and WK, the reverse of the success-only views.
     */
    private lateinit var tryAgainButton: Button
    private lateinit var mixEventCard: CardView
    private lateinit var cardButton: Button
    private lateinit var cardDescription: TextView
    private lateinit var fieldsGroup: Group

    //region usage
    private fun onAccountClick(ignoredView: View) {
        viewModel.popBackStackTill(AccountViewModel.ACCOUNT_FRAGMENT_TAG, archActivity)
    }

    private fun onAccountingDocumentsClick(ignoredView: View) {
        viewModel.popBackStackTill(AccountViewModel.ACCOUNTING_DOCUMENTS_FRAGMENT_TAG, archActivity)
    }

    private fun onDebitsDetailClick(ignoredView: View) {
        viewModel.popBackStackTill(AccountViewModel.DEBITS_DETAIL_FRAGMENT_TAG, archActivity)
    }

    private fun onPaymentMethodListClick(ignoredView: View) {
        viewModel.popBackStackTill(AccountViewModel.PAYMENT_METHODS_FRAGMENT_TAG, archActivity)
    }

    /**
     * Navigates forward to the payment methods list instead of popping, passing whether the view
     * model reports a multi-cdf setup.
     */
    private fun onModifyPaymentMethodClick(ignoredView: View) {
        viewModel.goToPaymentMethodsListFragment(viewModel.isMultiCdfMdp())
    }

    private fun onPayNowClick(ignoredView: View) {
        viewModel.navigateBackToAccount()
    }

    /**
     * Empty hook run last in onViewCreated, after binding and status rendering.
     */
    private fun onViewsBound() {
    }

    private fun onTryAgainClick(ignoredView: View) {
        viewModel.popBackStackTill(AccountViewModel.BILLS_PAY_FRAGMENT_TAG, archActivity)
    }

    private fun bindOkKoViews(view: View) {
        thankYouOkContainer = view.findViewById(R.id.thank_you_page_ok)
        thankYouKoContainer = view.findViewById(R.id.thank_you_page_ko)

        // OK and WK are both treated as success; any other result, including unknown ones, uses
        // the KO container.
        when (pageModel!!.result) {
            OperationStatus.OK_STATUS, OperationStatus.WK_STATUS -> {
                titleView =
                    thankYouOkContainer.findViewById(R.id.account_thank_you_page_title)
                descriptionView =
                    thankYouOkContainer.findViewById(R.id.account_thank_you_description)
                goToButton = thankYouOkContainer.findViewById(R.id.account_thank_you_go_to)
            }
            else -> {
                titleView = thankYouKoContainer.findViewById(R.id.account_thank_you_page_title)
                descriptionView =
                    thankYouKoContainer.findViewById(R.id.account_thank_you_description)
                goToButton = thankYouKoContainer.findViewById(R.id.account_thank_you_go_to)
            }
        }
    }

    private fun bindSuccessViews(view: View) {
        amountView = view.findViewById(R.id.account_thank_you_amount_value)
        paymentTypeView = view.findViewById(R.id.account_thank_you_payment_method_value)
        dateView = view.findViewById(R.id.account_thank_you_date_value)
        orderCodeView = view.findViewById(R.id.account_thank_you_order_code_value)
        mixEventCard = view.findViewById(R.id.account_thank_you_card)
        cardButton = view.findViewById(R.id.account_button_payment_method_modify)
        cardDescription = view.findViewById(R.id.account_thank_you_card_description)
        fieldsGroup = view.findViewById(R.id.account_thank_you_fields)
    }

    private fun bindViews(view: View) {
        bindOkKoViews(view)
        when (pageModel!!.result) {
            OperationStatus.OK_STATUS, OperationStatus.WK_STATUS -> bindSuccessViews(view)
            else -> bindTryAgainButton(view)
        }
    }

    /**
     * Only the exact strings "PAYPAL" and "CREDIT_CARD" get a label; null or any other channel
     * yields an empty string, and a detached fragment (null context) yields null.
     */
    private fun getPaymentMethodLabel(usedPaymentMethod: String?): String? {
        val paymentLabel: String? = if (usedPaymentMethod == "PAYPAL") {
            context?.getString(R.string.top_up_pay_pal)
        } else if (usedPaymentMethod == "CREDIT_CARD") {
            context?.getString(R.string.movements_usages_tied_credit_card)
        } else {
            ""
        }

        return paymentLabel
    }

    /**
     * The when has no else branch, so it must cover every SettingsSection value; adding a section
     * breaks compilation here until it is mapped.
     */
    private fun getFragmentTag(origin: SettingsSection) =
        when (origin) {
            SettingsSection.ACCOUNT -> AccountViewModel.ACCOUNT_FRAGMENT_TAG
            SettingsSection.ACCOUNTING_DOCUMENTS -> AccountViewModel.ACCOUNTING_DOCUMENTS_FRAGMENT_TAG
            SettingsSection.DEBITS_DETAIL -> AccountViewModel.DEBITS_DETAIL_FRAGMENT_TAG
            SettingsSection.PAYMENT_METHOD_LIST -> AccountViewModel.PAYMENT_METHODS_FRAGMENT_TAG
        }

    private fun getPaymentChangedDescription(): Spanned {
        // Credit card and bank account each read their own business message with a local default;
        // any other type shows an empty Spanned.
        return when (pageModel!!.paymentMethodType) {
            PaymentMethod.CREDIT_CARD -> {
                getHtmlBusinessMessageOrDefault(
                    archBaseActivity,
                    "COLLECTION_TKP_MDP_OK_CDC",
                    getString(R.string.collection_tkp_mdp_ok_cdc)
                )
            }
            PaymentMethod.BANK_ACCOUNT -> {
                getHtmlBusinessMessageOrDefault(
                    archBaseActivity,
                    "COLLECTION_TKP_MDP_OK_RID",
                    getString(R.string.collection_tkp_mdp_ok_rid)
                )
            }
            else -> TextHelper.fromHtml("")
        }
    }

    private fun hasOtherBillsToPay(): Boolean {
        // The bill source depends on origin: from debits detail the event message is used as the
        // cdf key for that list, otherwise the cached live data list is cast to ArrayList.
        val cachedBillList = if (pageModel!!.origin == SettingsSection.DEBITS_DETAIL) {
            viewModel.getDebitsDetailForCdf(pageModel!!.message)
        } else {
            viewModel.farcBillsLiveData.value as ArrayList<FarcBill>?
        }
        // A null source list or a null filter result both give false; true needs at least one bill
        // left after filterBillsByStatus with false.
        val result = if (cachedBillList != null) {
            val outStandingBillList =
                viewModel.filterBillsByStatus(cachedBillList, false)
            outStandingBillList?.isNotEmpty() ?: false
        } else {
            false
        }
        return result
    }

    private fun showAccountButton() {
        goToButton.text = getString(R.string.account_thank_you_page_to_account_button)
        goToButton.setOnClickListener(this::onAccountClick)
    }

    private fun showAccountingDocumentsButton() {
        goToButton.text =
            getString(R.string.account_thank_you_page_to_accounting_documents_button)
        goToButton.setOnClickListener(this::onAccountingDocumentsClick)
    }

    private fun showDebitsDetailButton() {
        // Reuses the accounting documents label but pops to the debits detail tag.
        goToButton.text =
            getString(R.string.account_thank_you_page_to_accounting_documents_button)
        goToButton.setOnClickListener(this::onDebitsDetailClick)
    }

    private fun showPaymentMethodsButton() {
        // Reuses the account label but pops to the payment methods tag.
        goToButton.text = getString(R.string.account_thank_you_page_to_account_button)
        goToButton.setOnClickListener(this::onPaymentMethodListClick)
    }

    private fun manageBillListUpdate() {
        // A successful payment proof marks the bill VERIFYING; the early return skips the bill
        // payment branch.
        if (pageModel!!.operation == PaymentAction.PAYMENT_PROOF && pageModel!!.result == OperationStatus.OK_STATUS) {
            viewModel.updateBillStatus(
                pageModel!!.origin,
                pageModel!!.code,
                PaymentStatus.VERIFYING,
                pageModel!!.message
            )
            return
        }
        // For bill payments the event code is the bill number and the message is the cdf, e.g. a
        // WK result marks that bill VERIFYING and a KO result changes nothing.
        if (pageModel!!.operation == PaymentAction.BILL_PAYMENT) {
            manageBillPaymentResultStatus(
                pageModel!!.code,
                pageModel!!.result,
                pageModel!!.message
            )
        }
    }

    private fun manageBillPaymentResultStatus(billNumber: String?, status: OperationStatus, cdf: String?) {
        when (status) {
            OperationStatus.OK_STATUS -> {
                viewModel.updateBillStatus(
                    pageModel!!.origin,
                    billNumber,
                    PaymentStatus.PAID,
                    cdf
                )
            }
            OperationStatus.WK_STATUS -> {
                viewModel.updateBillStatus(
                    pageModel!!.origin,
                    billNumber,
                    PaymentStatus.VERIFYING,
                    cdf
                )
            }
            else -> {}
        }
    }

    private fun managePaymentMethodCdfListUpdate() {
        // Only a multi-cdf negative event touches the map, setting the entry keyed by the event
        // message to false.
        if (pageModel!!.eventType == EventKind.MULTI_CDF_NEGATIVE_EVENT) {
            viewModel.setPaymentMethodsListMapEntry(pageModel!!.message, false)
        }
    }

    private fun showPaymentNotValidViews() {
        fieldsGroup.visibility = View.VISIBLE
        // The model's description, reference and extra fill the amount, date and order code fields
        // in that order.
        setupCollectionOkViews(pageModel?.description, pageModel?.reference, pageModel?.extra)
        cardDescription.text =
            getBusinessMessageOrDefault(
                archBaseActivity,
                "COLLECTION_PAYMENT_NOT_VALID",
                getString(R.string.collection_payment_not_valid)
            )
        cardButton.text = getString(R.string.account_thank_you_page_card_button_modify)
        cardButton.setOnClickListener(this::onModifyPaymentMethodClick)
        // The bottom button always leads to accounting documents here, even when the origin is
        // ACCOUNT.
        showAccountingDocumentsButton()
    }

    private fun showPaymentMethodListViews() {
        fieldsGroup.visibility = View.GONE
        // Overwrites the title and description already set by setupTitleAndDescription.
        titleView.text = getString(R.string.generic_thanks)
        descriptionView.text = getPaymentChangedDescription()
        cardDescription.text =
            getBusinessMessageOrDefault(
                archBaseActivity,
                "COLLECTION_TKP_OTHER_PAYMENT",
                getString(R.string.collection_tkp_other_payment)
            )
        cardButton.text = getString(R.string.account_thank_you_page_card_button_pay_now)
        cardButton.setOnClickListener(this::onPayNowClick)
        showAccountButton()
    }

    private fun showCollectionEventViews() {
        setupCollectionOkViews(pageModel?.description, pageModel?.reference, pageModel?.extra)
        fieldsGroup.visibility = View.VISIBLE
        mixEventCard.visibility = View.GONE
        // A PAYMENT_METHOD_LIST origin leaves goToButton with its layout text and no listener.
        when (pageModel!!.origin) {
            SettingsSection.ACCOUNT -> showAccountView()
            SettingsSection.ACCOUNTING_DOCUMENTS -> showAccountingDocumentsView()
            SettingsSection.DEBITS_DETAIL -> showDebitsDetailView()
            else -> {}
        }
    }
    //endregion

    //region initialization
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key must match the one used in newInstance; the non-null cast needs the argument
            // to be present.
            pageModel = it.getSerializable("ACCOUNT_THANK_YOU_PAGE_MODEL") as AccountEvent

            if (pageModel != null) {
                // Uses viewModel, so it relies on onAttachInit having run before onCreate;
                // onCreate runs again when the fragment is recreated, repeating these updates.
                manageBillListUpdate()
                managePaymentMethodCdfListUpdate()
            }
        }
    }

    /**
     * Inflated with attachToRoot false, so the fragment manager adds the view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(
            R.layout.fragment_account_thank_you_page,
            container,
            false
        )

    override fun initFragment() {
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance().getPaymentComponent().inject(this)
    }

    override fun onBackPressed2(): Boolean {
        // Returns to the screen the flow started from and returns true to mark back as handled.
        viewModel.popBackStackTill(getFragmentTag(pageModel!!.origin), archActivity)
        return true
    }

    override fun onAttachInit() {
        // The view model is requested with this fragment as owner, through the injected factory.
        viewModel = ViewModelProvider(this, viewModelFactory)[AccountViewModel::class.java]
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the hiding done in onResume once the fragment is destroyed.
        viewModel.setHeaderBottomVisibility(true, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.setHeaderBottomVisibility(false, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before showStatusViews, which writes to them.
        bindViews(view)
        showStatusViews()
        onViewsBound()
    }
    //endregion

    //region ui
    private fun setupCollectionOkViews(amount: String?, date: String?, orderCode: String?) {
        // A null amount leaves the amount text as in the layout; otherwise e.g. "12.5" is parsed
        // to 12.5 and passed through formatTwoDecimals into the amount format string, and
        // non-numeric text throws NumberFormatException.
        amount?.let {
            amountView.text = String.format(
                archBaseActivity.resources.getString(R.string.account_documents_amount_format),
                AppUtils.formatTwoDecimals(it.toDouble())
            )
        }
        // The label comes from the event channel, not from paymentMethodType.
        paymentTypeView.text = getPaymentMethodLabel(pageModel!!.channel)
        dateView.text = date
        orderCodeView.text = orderCode
    }

    private fun setupTitleAndDescription(status: OperationStatus) {
        // Only KO_STATUS gets the failure title and description; every other status, WK included,
        // gets the thank-you texts.
        titleView.text =
            getString(if (status != OperationStatus.KO_STATUS) R.string.generic_thanks else R.string.account_thank_you_page_ko_title)
        descriptionView.text =
            if (status != OperationStatus.KO_STATUS)
                getBusinessMessageOrDefault(
                    archBaseActivity,
                    "COLLECTION_PAYMENT_IN_CHARGE_EMAIL",
                    getString(R.string.collection_payment_in_charge_email)
                )
            else getHtmlBusinessMessageOrDefault(
                archBaseActivity,
                "COLLECTION_PAYMENT_KO_DESCRIPTION",
                getString(R.string.collection_payment_ko_description)
            )
    }

    private fun showKoViews() {
        thankYouKoContainer.visibility = View.VISIBLE
        thankYouOkContainer.visibility = View.GONE
        // When tags holds at least one entry, the first is used as the business message key,
        // replacing the KO description; a null or empty list keeps it.
        pageModel!!.tags?.let {
            if (it.isNotEmpty()) {
                val businessCode = it[0]
                descriptionView.text = getBusinessMessageOrDefault(
                    archBaseActivity,
                    businessCode,
                    getString(R.string.collection_payment_ko_description)
                )
            }
        }
        // The KO container offers retry back to the bills pay screen and an exit back to the
        // account.
        tryAgainButton.setOnClickListener(this::onTryAgainClick)
        showAccountButton()
    }

    private fun showMixedEventViews() {
        mixEventCard.visibility = View.VISIBLE
        // A DEBITS_DETAIL origin shows the card but fills none of its texts or buttons.
        when (pageModel!!.origin) {
            SettingsSection.ACCOUNT -> showPaymentNotValidViews()
            SettingsSection.ACCOUNTING_DOCUMENTS -> showPaymentNotValidViews()
            SettingsSection.PAYMENT_METHOD_LIST -> showPaymentMethodListViews()
            else -> {}
        }
    }

    private fun showNegativeEventViews(eventKind: EventKind) {
        mixEventCard.visibility = View.GONE
        fieldsGroup.visibility = View.GONE
        titleView.text = getString(R.string.generic_thanks)
        descriptionView.text = getPaymentChangedDescription()
        // Restyles the exit button as a purple filled button with white text for this outcome
        // only.
        goToButton.setBackgroundResource(R.drawable.button_rounded_purple)
        goToButton.setTextColor(ContextCompat.getColor(archBaseActivity, R.color.white))
        // Multi-cdf negative events return to the payment methods list; the other kinds return to
        // the account.
        if (eventKind == EventKind.MULTI_CDF_NEGATIVE_EVENT) {
            showPaymentMethodsButton()
        } else {
            showAccountButton()
        }
    }

    private fun showOutcomeViews(eventKind: EventKind, operationType: PaymentAction, origin: SettingsSection) {
        // Only reached for OK and WK results, so the success container is shown.
        thankYouKoContainer.visibility = View.GONE
        thankYouOkContainer.visibility = View.VISIBLE
        when (operationType) {
            PaymentAction.BILL_PAYMENT -> {
                // For example, a bill payment from ACCOUNT with no bill left and a MIXED_EVENT
                // falls through to showEventViews and shows the payment-not-valid card; a debits
                // detail origin always shows the collection summary.
                if (hasOtherBillsToPay() || origin == SettingsSection.DEBITS_DETAIL)
                    showCollectionEventViews()
                else
                    showEventViews(eventKind)
            }
            PaymentAction.PAYMENT_METHOD_CHANGE -> {
                // Negative, multi-cdf negative and NONE kinds share the negative view; every other
                // kind shows the mixed card.
                when (eventKind) {
                    EventKind.NEGATIVE_EVENT,
                    EventKind.MULTI_CDF_NEGATIVE_EVENT,
                    EventKind.NONE -> showNegativeEventViews(eventKind)
                    else -> showMixedEventViews()
                }
            }
            PaymentAction.PAYMENT_PROOF -> showPaymentProofViews()
            else -> {}
        }
    }

    private fun showPaymentProofViews() {
        mixEventCard.visibility = View.GONE
        fieldsGroup.visibility = View.GONE
        titleView.text = getString(R.string.generic_thanks)
        descriptionView.text = getHtmlBusinessMessageOrDefault(
            archBaseActivity,
            "COLLECTION_PAYMENT_IN_CHARGE",
            getString(R.string.collection_payment_in_charge)
        )
        // The exit button matches the origin; PAYMENT_METHOD_LIST leaves it untouched.
        when (pageModel!!.origin) {
            SettingsSection.ACCOUNT -> showAccountButton()
            SettingsSection.ACCOUNTING_DOCUMENTS -> showAccountingDocumentsButton()
            SettingsSection.DEBITS_DETAIL -> showDebitsDetailButton()
            else -> {}
        }
    }

    private fun showEventViews(eventKind: EventKind) {
        // Kinds not listed here leave the success container with only the title and description.
        when (eventKind) {
            EventKind.NEGATIVE_EVENT,
            EventKind.MULTI_CDF_NEGATIVE_EVENT,
            EventKind.NONE -> showNegativeEventViews(eventKind)
            EventKind.MIXED_EVENT -> showMixedEventViews()
            EventKind.COLLECTION_EVENT -> showCollectionEventViews()
            else -> {}
        }
    }

    private fun showStatusViews() {
        setupTitleAndDescription(pageModel!!.result)
        // Any result besides OK and WK goes to the KO layout and stops there.
        if (pageModel!!.result != OperationStatus.OK_STATUS && pageModel!!.result != OperationStatus.WK_STATUS) {
            showKoViews()
            return
        }
        showOutcomeViews(pageModel!!.eventType, pageModel!!.operation, pageModel!!.origin)
    }

    private fun showAccountView() {
        showAccountButton()
    }

    private fun showAccountingDocumentsView() {
        showAccountingDocumentsButton()
    }

    private fun showDebitsDetailView() {
        showDebitsDetailButton()
    }

    /**
     * Looked up in the whole view rather than inside the KO container.
     */
    private fun bindTryAgainButton(view: View) {
        tryAgainButton = view.findViewById(R.id.account_thank_you_try_again)
    }
    //endregion

    companion object {

        /**
         * Stores the event under the argument key that onCreate reads back; the model must be
         * Serializable for the Bundle.
         */
        @JvmStatic
        fun newInstance(accountThankYouPageModel: AccountEvent): AccountThankYouPageFragment =
            AccountThankYouPageFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        "ACCOUNT_THANK_YOU_PAGE_MODEL",
                        accountThankYouPageModel
                    )
                }
            }
    }
}
