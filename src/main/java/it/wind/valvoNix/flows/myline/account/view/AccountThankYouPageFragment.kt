/*
 * Shows the outcome page of an account payment flow (a bill payment, a payment proof or a change
 * of payment method) and sends the user back to the screen the flow started from. The fragment is
 * built through newInstance with a serialized model. onCreate reads that model and at once asks
 * the view model to update bill statuses and the per-cdf payment-method map, before any view
 * exists. onViewCreated then looks up the views and fills them. The result picks the success or
 * failure container, and on success the operation, event type and origin pick the layout variant.
 * The go-to buttons and the back key all navigate through AccountViewModel.goBackTo with a
 * fragment tag.
 */
package it.wind.valvoNix.flows.myline.account.view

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
import androidx.lifecycle.ViewModelProviders
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import app.quanedex.EventKind as AccountEventType
import it.wind.valvoNix.flows.myline.account.model.AccountThankYouPageModel
import app.quanedex.PaymentAction as OperationType
import app.quanedex.SettingsSection as OriginPoint
import app.quanedex.OperationStatus
import it.wind.valvoNix.flows.myline.account.viewmodel.AccountViewModel
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory
import it.wind.valvoNix.helpers.data.StringsHelper
import it.wind.valvoNix.helpers.extensions.getBusinessMessageByCode
import it.wind.valvoNix.helpers.extensions.getHtmlBusinessMessageByCode
import it.wind.valvoNix.helpers.extensions.Utils
import billing2.PaymentStatus as BillStatus
import billing2.FarcBill
import billing2.PaymentMethod as PaymentMethodType
import javax.inject.Inject

/**
 * Nearly every method dereferences the model with !!, so the fragment must be created through
 * newInstance with a non-null model before any lifecycle callback runs.
 */
class AccountThankYouPageFragment : WindFragment() {

    /**
     * Assigned once in onCreate from the arguments bundle; it stays null only when there are no
     * arguments, and then the view setup throws on its !! uses.
     */
    private var mAccountThankYouPageModel: AccountThankYouPageModel? = null

    /**
     * Filled by injectDependencies through the account flow Dagger component; bindViewModel reads
     * it, so injection has to come first.
     */
    @Inject
    lateinit var mViewModelFactory: AccountViewModelFactory
    /**
     * Scoped to this fragment through ViewModelProviders.of(this, ...) and built by the injected
     * factory; it is lateinit, so any use before bindViewModel throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: AccountViewModel

    /**
     * Both root containers are always looked up; setupOkViews or setupKoViews then makes exactly
     * one of them visible.
     */
    private lateinit var mThankYouOk: ViewGroup
    private lateinit var mThankYouKo: ViewGroup

    /**
     * Success-only views, assigned in findOkViews only when the result is OK or WK; touching them
     * on the failure path would throw UninitializedPropertyAccessException.
     */
    private lateinit var mTextViewAmount: TextView
    private lateinit var mTextViewPaymentType: TextView
    private lateinit var mTextViewDate: TextView
    private lateinit var mTextViewOrderCode: TextView
    private lateinit var mMixEventCard: CardView
    private lateinit var mCardButton: Button
    private lateinit var mCardDescription: TextView
    private lateinit var mFieldsGroup: Group

    /**
     * Taken from whichever container matches the result; both containers use the same child ids,
     * so only the parent decides which copy is bound.
     */
    private lateinit var mTextViewTitle: TextView
    private lateinit var mTextViewDescription: TextView

    /**
     * mTryAgainButton is assigned only on the failure path, while mGoToButton is assigned on every
     * path in findCommonViews.
     */
    private lateinit var mTryAgainButton: Button
    private lateinit var mGoToButton: Button

    /**
     * Back is always consumed (returns true) and replaced by navigation to the screen tied to the
     * model's origin; for example, origin DEBITS_DETAIL maps to DEBITS_DETAIL_FRAGMENT_TAG through
     * getOriginPointTag.
     */
    override fun onBackPressed(): Boolean {
        mViewModel.goBackTo(getOriginPointTag(mAccountThankYouPageModel!!.origin), archBaseActivity)
        return true
    }

    override fun trackScreen() {

    }


    override fun injectDependencies() {
        DaggerManager.getInstance().accountFlowComponent.inject(this)
    }

    override fun bindViewModel() {
        mViewModel = (ViewModelProviders.of(
            this,
            mViewModelFactory
        ).get(AccountViewModel::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the bundle lacks the key, getSerializable returns null and the cast to a non-null
        // type throws, so the inner null check only satisfies the nullable field type.
        arguments?.let {
            mAccountThankYouPageModel = it.getSerializable(ACCOUNT_THANK_YOU_PAGE_MODEL) as AccountThankYouPageModel

            mAccountThankYouPageModel?.let {
                // These status updates run each time onCreate runs, not on every view creation,
                // and they need mViewModel to be bound already because it is lateinit.
                manageBillListUpdate()
                managePaymentMethodCdfListUpdate()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_account_thank_you_page,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setupViews writes to the lateinit views found here, and both steps branch
        // on the model's result, so they must agree on which container is used.
        findViews(view)
        setupViews()
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // Hides header and footer on every resume; they are turned back on only in onDestroy, not
        // in onPause or onDestroyView.
        mViewModel.setHeaderAndFooterVisibility(false, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.setHeaderAndFooterVisibility(true, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupObservers() {
    }

    private fun findViews(view: View) {
        findCommonViews(view)

        // OK and WK both count as success and get the success views; every other status, KO
        // included, gets the failure views.
        when (mAccountThankYouPageModel!!.result) {
            OperationStatus.OK_STATUS, OperationStatus.WK_STATUS -> {
                findOkViews(view)
            }
            else -> {
                findKoViews(view)
            }
        }
    }

    private fun findCommonViews(view: View) {
        mThankYouOk = view.findViewById(R.id.thank_you_page_ok)
        mThankYouKo = view.findViewById(R.id.thank_you_page_ko)

        // The OK and WK branches are identical; the else branch binds the failure container for KO
        // and for any other status.
        when (mAccountThankYouPageModel!!.result) {
            OperationStatus.OK_STATUS -> {
                mTextViewTitle = mThankYouOk.findViewById(R.id.account_thank_you_page_title)
                mTextViewDescription = mThankYouOk.findViewById(R.id.account_thank_you_description)
                mGoToButton = mThankYouOk.findViewById(R.id.account_thank_you_go_to)
            }
            OperationStatus.WK_STATUS -> {
                mTextViewTitle = mThankYouOk.findViewById(R.id.account_thank_you_page_title)
                mTextViewDescription = mThankYouOk.findViewById(R.id.account_thank_you_description)
                mGoToButton = mThankYouOk.findViewById(R.id.account_thank_you_go_to)
            }
            else -> {
                mTextViewTitle = mThankYouKo.findViewById(R.id.account_thank_you_page_title)
                mTextViewDescription = mThankYouKo.findViewById(R.id.account_thank_you_description)
                mGoToButton = mThankYouKo.findViewById(R.id.account_thank_you_go_to)
            }
        }
    }

    private fun findKoViews(view: View) {
        // Looked up on the whole view rather than inside mThankYouKo.
        mTryAgainButton = view.findViewById(R.id.account_thank_you_try_again)
    }

    private fun findOkViews(view: View) {
        // Looked up on the whole view; they are needed only by the success layouts, whose setup
        // methods decide which of them are visible.
        mTextViewAmount = view.findViewById(R.id.account_thank_you_amount_value)
        mTextViewPaymentType = view.findViewById(R.id.account_thank_you_payment_method_value)
        mTextViewDate = view.findViewById(R.id.account_thank_you_date_value)
        mTextViewOrderCode = view.findViewById(R.id.account_thank_you_order_code_value)
        mMixEventCard = view.findViewById(R.id.account_thank_you_card)
        mCardButton = view.findViewById(R.id.account_button_payment_method_modify)
        mCardDescription = view.findViewById(R.id.account_thank_you_card_description)
        mFieldsGroup = view.findViewById(R.id.account_thank_you_fields)
    }


    private fun setupViews() {
        setupCommonViews(mAccountThankYouPageModel!!.result)

        // Mirrors the check in findViews, so the views filled here are the ones that were found
        // there.
        if (mAccountThankYouPageModel!!.result != OperationStatus.OK_STATUS && mAccountThankYouPageModel!!.result != OperationStatus.WK_STATUS) {
            setupKoViews()
        } else {
            setupOkViews(
                mAccountThankYouPageModel!!.eventType,
                mAccountThankYouPageModel!!.operation,
                mAccountThankYouPageModel!!.origin
            )
        }
    }

    private fun setupCommonViews(resultStatus: OperationStatus) {
        // Only KO_STATUS gets the failure title and the HTML failure text. A status that is none
        // of OK, WK or KO still shows the failure container but gets the generic thanks title and
        // the e-mail text. On success, setupOkViews may overwrite both afterwards.
        mTextViewTitle.text = if (resultStatus == OperationStatus.KO_STATUS) {
            getString(R.string.account_thank_you_page_ko_title)
        } else {
            getString(R.string.generic_thanks)
        }

        mTextViewDescription.text = if (resultStatus == OperationStatus.KO_STATUS) {
            getHtmlBusinessMessageByCode(
                archBaseActivity,
                "COLLECTION_PAYMENT_KO_DESCRIPTION",
                getString(R.string.collection_payment_ko_description)
            )
        } else {
            getBusinessMessageByCode(
                archBaseActivity,
                "COLLECTION_PAYMENT_IN_CHARGE_EMAIL",
                getString(R.string.collection_payment_in_charge_email)
            )
        }
    }

    private fun setupKoViews() {
        mThankYouKo.visibility = View.VISIBLE
        mThankYouOk.visibility = View.GONE
        // Only the first business code is used; with a null or empty list the description from
        // setupCommonViews stays. When a code is present, the HTML text is replaced with a plain
        // business message.
        if (!mAccountThankYouPageModel!!.businessCodes.isNullOrEmpty()) {
            mAccountThankYouPageModel?.businessCodes?.let {
                val businessCode = it[0]
                mTextViewDescription.text = getBusinessMessageByCode(
                    archBaseActivity,
                    businessCode,
                    getString(R.string.collection_payment_ko_description)
                )
            }
        }
        mTryAgainButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Try again always returns to the bills pay screen, whatever the origin.
                mViewModel.goBackTo(AccountViewModel.ACCOUNT_BILLS_PAY_FRAGMENT_TAG, archBaseActivity)
            }
        })
        // On failure the go-to button always leads back to the account screen.
        initGoToAccountButton()
    }

    private fun setupOkViews(
        eventType: AccountEventType,
        operationType: OperationType, origin: OriginPoint
    ) {
        mThankYouKo.visibility = View.GONE
        mThankYouOk.visibility = View.VISIBLE
        // Example: BILL_PAYMENT from ACCOUNT with no pending bills and MIXED_EVENT goes through
        // setupViewByEventType and setupMixedEventTypeViews to mixedEventFromAccount. Any other
        // operation type leaves the go-to button with no text or listener.
        when (operationType) {
            OperationType.PAYMENT_PROOF -> {
                setupPaymentProofEventViews()
            }
            OperationType.BILL_PAYMENT -> {
                // Pending bills, or a DEBITS_DETAIL origin, both force the collection layout; only
                // otherwise does the event type decide.
                if (hasOtherBillsToPay()) {
                    setupCollectionEventTypeViews()
                } else {
                    if (origin == OriginPoint.DEBITS_DETAIL) {
                        setupCollectionEventTypeViews()
                    } else {
                        setupViewByEventType(eventType)
                    }
                }
            }
            OperationType.PAYMENT_METHOD_CHANGE -> {
                when (eventType) {
                    // For a method change, NEGATIVE_EVENT, NONE and MULTI_CDF_NEGATIVE_EVENT get
                    // the plain confirmation, and every other event type gets the mixed card.
                    AccountEventType.NEGATIVE_EVENT, AccountEventType.NONE, AccountEventType.MULTI_CDF_NEGATIVE_EVENT -> {
                        setupNegativeEventViews(eventType)
                    }
                    else -> {
                        setupMixedEventTypeViews()
                    }
                }
            }
            else -> {}
        }
    }

    private fun setupPaymentProofEventViews() {
        // Only the "in charge" message is shown. Origin PAYMENT_METHOD_LIST falls into the empty
        // else branch and leaves the go-to button without text or listener.
        mMixEventCard.visibility = View.GONE
        mFieldsGroup.visibility = View.GONE
        mTextViewTitle.text = getString(R.string.generic_thanks)
        mTextViewDescription.text = getHtmlBusinessMessageByCode(
            archBaseActivity,
            "COLLECTION_PAYMENT_IN_CHARGE",
            getString(R.string.collection_payment_in_charge)
        )
        mAccountThankYouPageModel?.let {
            when (it.origin) {
                OriginPoint.ACCOUNT -> {
                    initGoToAccountButton()
                }
                OriginPoint.ACCOUNTING_DOCUMENTS -> {
                    initGoToAccountingDocumentsButton()
                }
                OriginPoint.DEBITS_DETAIL -> {
                    initGoToDebitsDetail()
                }
                else -> {

                }
            }
        }

    }

    private fun setupMixedEventTypeViews() {
        // The card is made visible for every origin, but only PAYMENT_METHOD_LIST, ACCOUNT and
        // ACCOUNTING_DOCUMENTS fill it. A DEBITS_DETAIL origin leaves the card text, card button
        // and go-to button unset.
        mMixEventCard.visibility = View.VISIBLE
        mAccountThankYouPageModel?.let {
            when (it.origin) {
                OriginPoint.PAYMENT_METHOD_LIST -> {
                    mixedEventFromPaymentMethodList()
                }
                OriginPoint.ACCOUNT -> {
                    mixedEventFromAccount()
                }
                OriginPoint.ACCOUNTING_DOCUMENTS -> {
                    mixedEventFromAccount()
                }
                else -> {}
            }
        }
    }

    private fun setupCollectionEventTypeViews() {
        // Origin PAYMENT_METHOD_LIST gets the filled fields but no go-to button text or listener,
        // because the when below has no branch for it.
        setupCollectionOkViews(
            mAccountThankYouPageModel?.amount,
            mAccountThankYouPageModel?.paymentDate,
            mAccountThankYouPageModel?.transactionId
        )

        mFieldsGroup.visibility = View.VISIBLE
        mMixEventCard.visibility = View.GONE


        mAccountThankYouPageModel?.let {
            when (it.origin) {
                OriginPoint.ACCOUNT -> {
                    collectionEventFromAccount()
                }
                OriginPoint.ACCOUNTING_DOCUMENTS -> {
                    collectionEventFromAccountingDocument()
                }
                OriginPoint.DEBITS_DETAIL -> {
                    collectionEventFromDebitsDetail()
                }
                else -> {}
            }
        }
    }

    //region NEGATIVE EVENT VIEW
    private fun setupNegativeEventViews(eventType: AccountEventType) {
        // Used for NEGATIVE_EVENT, NONE and MULTI_CDF_NEGATIVE_EVENT, both from a method change
        // and from a bill payment with no pending bills.
        mMixEventCard.visibility = View.GONE

        mFieldsGroup.visibility = View.GONE

        mTextViewTitle.text = getString(R.string.generic_thanks)

        mTextViewDescription.text = getPaymentMethodChangedDescription()

        // The purple background and white text are set only on this path; the other layouts keep
        // the button style from the layout file.
        mGoToButton.setBackgroundResource(R.drawable.button_rounded_purple)
        mGoToButton.setTextColor(
            ContextCompat.getColor(
                archBaseActivity,
                R.color.white
            )
        )

        // A multi-cdf negative outcome returns to the payment methods list; the other negative
        // outcomes return to the account screen.
        if (eventType == AccountEventType.MULTI_CDF_NEGATIVE_EVENT) {
            initGoToPaymentMethodsList()
        } else {
            initGoToAccountButton()
        }

    }
    //endregion

    //region MIXED EVENT VIEW - ACCOUNT, ACCOUNTING DOCUMENTS
    private fun mixedEventFromAccount() {

        // Shows the paid fields and the card together. The card points to changing the payment
        // method, and the go-to button leads to accounting documents even when the origin is
        // ACCOUNT.
        mFieldsGroup.visibility = View.VISIBLE

        setupCollectionOkViews(
            mAccountThankYouPageModel?.amount,
            mAccountThankYouPageModel?.paymentDate,
            mAccountThankYouPageModel?.transactionId
        )

        mCardDescription.text = getBusinessMessageByCode(
            archBaseActivity,
            "COLLECTION_PAYMENT_NOT_VALID",
            getString(R.string.collection_payment_not_valid)
        )

        mCardButton.text = getString(R.string.account_thank_you_page_card_button_modify)
        mCardButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // hasMultiCdfMdp is read when the button is clicked, not when the listener is set.
                mViewModel.goToPaymentMethodsListFragment(mViewModel.hasMultiCdfMdp())
            }
        })

        initGoToAccountingDocumentsButton()
    }
    //endregion

    //region MIXED EVENT VIEW - PAYMENT METHOD LIST
    private fun mixedEventFromPaymentMethodList() {

        // Coming from the payment method list there is no payment to show, so the fields are
        // hidden and the card offers to pay now through accounting documents.
        mFieldsGroup.visibility = View.GONE

        mTextViewTitle.text = getString(R.string.generic_thanks)

        mTextViewDescription.text = getPaymentMethodChangedDescription()

        mCardDescription.text = getBusinessMessageByCode(
            archBaseActivity,
            "COLLECTION_TKP_OTHER_PAYMENT",
            getString(R.string.collection_tkp_other_payment)
        )

        mCardButton.text = getString(R.string.account_thank_you_page_card_button_pay_now)
        mCardButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mViewModel.goToAccountingDocuments()
            }
        })

        initGoToAccountButton()
    }
    //endregion

    //region COLLECTION EVENT - ACCOUNT, ACCOUNTING DOCUMENTS, DEBITS_DETAIL
    private fun collectionEventFromAccount() {
        initGoToAccountButton()
    }

    private fun collectionEventFromAccountingDocument() {
        initGoToAccountingDocumentsButton()
    }

    private fun collectionEventFromDebitsDetail() {
        initGoToDebitsDetail()
    }
    //endregion

    //region UTILITY METHODS
    private fun setupViewByEventType(eventType: AccountEventType) {
        // MIXED_EVENT and COLLECTION_EVENT choose their own layouts, and the three negative values
        // share the negative layout. Any other value leaves the success container without card or
        // field setup.
        when (eventType) {
            AccountEventType.MIXED_EVENT -> {
                setupMixedEventTypeViews()
            }
            AccountEventType.COLLECTION_EVENT -> {
                setupCollectionEventTypeViews()
            }
            AccountEventType.NEGATIVE_EVENT, AccountEventType.NONE, AccountEventType.MULTI_CDF_NEGATIVE_EVENT -> {
                setupNegativeEventViews(eventType)
            }
            else -> {}
        }
    }

    private fun setupCollectionOkViews(amount: String?, paymentDate: String?, orderCode: String?) {
        amount?.let {
            val amountPlaceholder = archBaseActivity.resources.getString(
                R.string.account_documents_amount_format
            )
            val finalAmount = String.format(
                amountPlaceholder,
                Utils.customRound(it.toDouble())
            )
            mTextViewAmount.text = finalAmount
        }

        // The payment type comes from the model, not from a parameter. Date and order code are set
        // as given, so a null clears the text.
        mTextViewPaymentType.text =
            getDefaultPaymentMethodInfo(mAccountThankYouPageModel!!.paymentType)
        mTextViewDate.text = paymentDate
        mTextViewOrderCode.text = orderCode
    }

    private fun getDefaultPaymentMethodInfo(paymentType: String?): String? {
        // Only the exact strings "PAYPAL" and "CREDIT_CARD" map to labels, and null or any other
        // value gives an empty string. If the fragment has no context, a matching type yields
        // null.
        val defaultTypeResponse =
            when (paymentType) {
                "PAYPAL" -> {
                    context?.getString(R.string.top_up_pay_pal)
                }
                "CREDIT_CARD" -> {
                    context?.getString(R.string.movements_usages_tied_credit_card)
                }
                else -> {
                    ""
                }
            }

        return defaultTypeResponse
    }

    private fun getPaymentMethodChangedDescription(): Spanned {
        // Credit card and bank account get their HTML messages; any other type gives an empty
        // Spanned, so the description ends up blank.
        return when (mAccountThankYouPageModel!!.newPaymentMethodType) {
            PaymentMethodType.CREDIT_CARD -> {
                getHtmlBusinessMessageByCode(
                    archBaseActivity,
                    "COLLECTION_TKP_MDP_OK_CDC",
                    getString(R.string.collection_tkp_mdp_ok_cdc)
                )
            }
            PaymentMethodType.BANK_ACCOUNT -> {
                getHtmlBusinessMessageByCode(
                    archBaseActivity,
                    "COLLECTION_TKP_MDP_OK_RID",
                    getString(R.string.collection_tkp_mdp_ok_rid)
                )
            }
            else -> {
                StringsHelper.fromHtml("")
            }
        }
    }

    private fun getOriginPointTag(originPoint: OriginPoint): String {
        // The when has no else branch, so these four cases cover every OriginPoint value, and
        // adding one would stop this from compiling.
        return when (originPoint) {
            OriginPoint.ACCOUNTING_DOCUMENTS -> {
                AccountViewModel.ACCOUNTING_DOCUMENTS_FRAGMENT_TAG
            }
            OriginPoint.ACCOUNT -> {
                AccountViewModel.ACCOUNT_FRAGMENT_TAG
            }
            OriginPoint.DEBITS_DETAIL -> {
                AccountViewModel.DEBITS_DETAIL_FRAGMENT_TAG
            }
            OriginPoint.PAYMENT_METHOD_LIST -> {
                AccountViewModel.PAYMENT_METHODS_LIST_FRAGMENT_TAG
            }
        }
    }

    private fun hasOtherBillsToPay(): Boolean {
        // From DEBITS_DETAIL the list is the view model's debits for the model's cdf. From any
        // other origin it is the current value of accountingDocumentsBillList, which may be null.
        // This runs after onCreate has already asked for the paid bill's status change.
        var billList: ArrayList<FarcBill>? = null
        if (mAccountThankYouPageModel!!.origin == OriginPoint.DEBITS_DETAIL) {
            billList = mViewModel.getDebitsDetailForCdf(mAccountThankYouPageModel!!.cdf)
        } else {
            mViewModel.accountingDocumentsBillList.value?.let {
                billList = it as ArrayList<FarcBill>
            }
        }

        var response = false

        // True only when retrieveFarcBillErrorList with false returns a non-empty list; a null
        // source list or a null result gives false.
        billList?.let {
            val filteredList = mViewModel
                .retrieveFarcBillErrorList(it, false)
            response = filteredList != null && filteredList.size > 0
        }

        return response
    }

    private fun manageBillListUpdate() {
        // A PAYMENT_PROOF with OK marks the bill VERIFYING. A PAYMENT_PROOF with any other result
        // changes nothing.
        if (mAccountThankYouPageModel!!.operation == OperationType.PAYMENT_PROOF && mAccountThankYouPageModel!!.result == OperationStatus.OK_STATUS) {
            mViewModel.changeBillStatusTo(
                mAccountThankYouPageModel!!.origin,
                mAccountThankYouPageModel!!.billNumber,
                BillStatus.VERIFYING,
                mAccountThankYouPageModel!!.cdf
            )
            return
        }

        if (mAccountThankYouPageModel!!.operation == OperationType.BILL_PAYMENT) {
            manageBillPaymentResultStatus(
                mAccountThankYouPageModel!!.billNumber,
                mAccountThankYouPageModel!!.result, mAccountThankYouPageModel!!.cdf
            )
        }
    }

    private fun manageBillPaymentResultStatus(
        billNumber: String?,
        resultStatus: OperationStatus,
        cdf: String?
    ) {
        // For a bill payment, OK marks the bill PAID and WK marks it VERIFYING. KO and any other
        // status leave it unchanged.
        when (resultStatus) {
            OperationStatus.OK_STATUS -> {
                mViewModel.changeBillStatusTo(
                    mAccountThankYouPageModel!!.origin,
                    billNumber,
                    BillStatus.PAID,
                    cdf
                )
            }
            OperationStatus.WK_STATUS -> {
                mViewModel.changeBillStatusTo(
                    mAccountThankYouPageModel!!.origin,
                    billNumber,
                    BillStatus.VERIFYING,
                    cdf
                )
            }
            else -> {
                // Do Nothing
            }
        }
    }

    private fun managePaymentMethodCdfListUpdate() {
        // For a multi-cdf negative outcome, the model's cdf is set to false in the view model's
        // payment-methods map, whatever the result status.
        if (mAccountThankYouPageModel!!.eventType == AccountEventType.MULTI_CDF_NEGATIVE_EVENT) {
            mViewModel.setPaymentMethodsListMap(mAccountThankYouPageModel!!.cdf, false)
        }
    }

    private fun initGoToAccountButton() {
        // Each init*Button method replaces both text and listener, so on any path the last such
        // call decides where the button goes.
        mGoToButton.text = getString(R.string.account_thank_you_page_to_account_button)
        mGoToButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mViewModel.goBackTo(AccountViewModel.ACCOUNT_FRAGMENT_TAG, archBaseActivity)
            }
        })
    }

    private fun initGoToPaymentMethodsList() {
        mGoToButton.text = getString(R.string.account_thank_you_page_to_account_button)
        mGoToButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mViewModel.goBackTo(
                    AccountViewModel.PAYMENT_METHODS_LIST_FRAGMENT_TAG,
                    archBaseActivity
                )
            }
        })
    }

    private fun initGoToAccountingDocumentsButton() {
        mGoToButton.text =
            getString(R.string.account_thank_you_page_to_accounting_documents_button)
        mGoToButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mViewModel.goBackTo(
                    AccountViewModel.ACCOUNTING_DOCUMENTS_FRAGMENT_TAG,
                    archBaseActivity
                )
            }
        })
    }

    private fun initGoToDebitsDetail() {
        mGoToButton.text =
            getString(R.string.account_thank_you_page_to_accounting_documents_button)
        mGoToButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mViewModel.goBackTo(
                    AccountViewModel.DEBITS_DETAIL_FRAGMENT_TAG,
                    archBaseActivity
                )
            }
        })
    }
    //endregion


    companion object {
        /**
         * Bundle key shared by newInstance, which writes the model, and onCreate, which reads it
         * back.
         */
        private const val ACCOUNT_THANK_YOU_PAGE_MODEL = "ACCOUNT_THANK_YOU_PAGE_MODEL"

        @JvmStatic
        fun newInstance(accountThankYouPageModel: AccountThankYouPageModel) =
            AccountThankYouPageFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ACCOUNT_THANK_YOU_PAGE_MODEL, accountThankYouPageModel)
                }
            }
    }
}
