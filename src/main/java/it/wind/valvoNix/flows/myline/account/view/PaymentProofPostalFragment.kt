/*
 * Collects the proof of a postal-slip payment for the selected bill and sends it through the
 * fragment's AccountViewModel. onCreate reads the origin section and the slip method from the
 * arguments that newInstance builds, and onViewCreated then finds, fills and wires the views in
 * that order, since setupViews and the listeners use the fields that findViews sets. Every text
 * change reruns updateConfirmButton, so the button stays enabled only while the form is complete
 * and the code is valid for the method. The date picker fills the day, month and year fields and
 * keeps the chosen date in calendar. submit reads the fields, sends them with that date and
 * observes paymentProof to open the thank-you page or post the error.
 */
package it.wind.valvoNix.flows.myline.account.view

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.quanedex.OperationStatus
import app.quanedex.SettingsSection
import app.textkeys.DateTimeHelper
import app.util.normalizeEuroInput
import billing2.PostalProof
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import firebase.Failure
import firebase.Success
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.flows.myline.account.getTitleFromOriginPoint
import it.wind.valvoNix.flows.myline.account.viewmodel.AccountViewModel
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory
import it.wind.valvoNix.helpers.DalvaRaHeader
import it.wind.valvoNix.helpers.extensions.getHtmlBusinessMessageByCode
import lineinfo.PaymentProofMethodType
import java.util.Calendar
import java.util.GregorianCalendar
import javax.inject.Inject

/**
 * Proof of a bill paid with a postal slip, on paper or paperless: the post office, the slip's
 * section and postal account, the amount, the date and the slip's code (4 digits for a paper slip,
 * 8 for a paperless one). The answer opens the account thank-you page.
 */
class PaymentProofPostalFragment : WindFragment() {

    /**
     * Filled by the account flow component in injectDependencies; bindViewModel hands it to
     * ViewModelProviders.
     */
    @Inject
    lateinit var mViewModelFactory: AccountViewModelFactory
    /**
     * Scoped to this fragment by bindViewModel; it supplies the selected bill, the header, the
     * sending, tracking and error posting.
     */
    private lateinit var mViewModel: AccountViewModel

    private lateinit var mSubtitle: TextView
    private lateinit var mAmountEditText: TextInputEditText
    private lateinit var mOfficeEditText: TextInputEditText
    private lateinit var mDayEditText: TextInputEditText
    private lateinit var mMonthEditText: TextInputEditText
    private lateinit var mYearEditText: TextInputEditText
    private lateinit var mInvoiceNumberEditText: TextInputEditText
    private lateinit var mCodeEditText: TextInputEditText
    private lateinit var mCodeLayout: TextInputLayout
    private lateinit var mSectionEditText: TextInputEditText
    private lateinit var mPostalAccountEditText: TextInputEditText
    private lateinit var mDateContainer: View
    private lateinit var mConfirmButton: Button

    /**
     * Read from the arguments; it sets the header's back label and is passed to the thank-you
     * page, which gets ACCOUNT when it is null.
     */
    private var mOriginPoint: SettingsSection? = null
    /**
     * Replaced in onCreate when the arguments carry a method. It chooses the code hint, the
     * required code length, the error text and the slot of PostalProof that receives the code.
     */
    private var mMethod: PaymentProofMethodType = PaymentProofMethodType.POSTAL_BILL

    // Date of the payment chosen in the date picker
    private val calendar = GregorianCalendar()

    override fun injectDependencies() {
        DaggerManager.getInstance().accountFlowComponent.inject(this)
    }

    override fun bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AccountViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Cast to a nullable type, so a missing key leaves the origin null instead of
            // throwing.
            mOriginPoint = it.getSerializable(ACCOUNT_EVENT_ORIGIN) as SettingsSection?
            mMethod = it.getSerializable(PAYMENT_METHOD) as PaymentProofMethodType? ?: PaymentProofMethodType.POSTAL_BILL
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_billing_proof_bollettino, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViews(view)
        setupViews()
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // Without an origin section the back label is an empty string.
        setFooterVisibility(false)
        mViewModel.setCurrentHeader(DalvaRaHeader.Builder()
            .setShowBackVisible(mOriginPoint?.let { getTitleFromOriginPoint(it, requireContext()) } ?: "")
            .build())
    }

    private fun findViews(view: View) {
        mAmountEditText = view.findViewById(R.id.payment_proof_amount_edit_text)
        mOfficeEditText = view.findViewById(R.id.payment_proof_place_edit_text)
        mDayEditText = view.findViewById(R.id.payment_proof_due_day_edit_text)
        mMonthEditText = view.findViewById(R.id.payment_proof_due_month_edit_text)
        mYearEditText = view.findViewById(R.id.payment_proof_due_year_edit_text)
        mInvoiceNumberEditText = view.findViewById(R.id.invoice_number_edit_text)
        mCodeEditText = view.findViewById(R.id.payment_proof_code_edit_text)
        mCodeLayout = view.findViewById(R.id.payment_proof_code)
        mSectionEditText = view.findViewById(R.id.payment_proof_sezione_edit_text)
        mPostalAccountEditText = view.findViewById(R.id.payment_cc_postale_edit_text)
        mSubtitle = view.findViewById(R.id.subtitle)
        mDateContainer = view.findViewById(R.id.expiration_container)
        mConfirmButton = view.findViewById(R.id.confirm_button)
    }

    private fun setupViews() {
        mSubtitle.text = getHtmlBusinessMessageByCode(requireContext(), "COLLECTION_POSTAL_BILL_TITLE",
            getString(R.string.COLLECTION_POSTAL_BILL_TITLE))
        mCodeLayout.hint = if (mMethod == PaymentProofMethodType.POSTAL_BILL)
            getHtmlBusinessMessageByCode(requireContext(), "COLLECTION_PROOF_IDENTIFICATIVO_PAGAMENTO", R.string.COLLECTION_PROOF_IDENTIFICATIVO_PAGAMENTO)
        else
            getHtmlBusinessMessageByCode(requireContext(), "COLLECTION_PROOF_IDENTIFICATIVO_PAGAMENTO_PAPERLESS", R.string.COLLECTION_PROOF_IDENTIFICATIVO_PAGAMENTO_PAPERLESS)
        // Prefills the bill number from the view model's selected bill; a null bill number leaves
        // the field empty.
        mInvoiceNumberEditText.setText(mViewModel.selectedBills?.billNumber)
        // The listeners are added only after setupViews, so this first call sets the button state
        // for the prefilled bill number before any typing.
        updateConfirmButton()
    }

    // A paper slip has a 4-digit code, a paperless one an 8-digit code
    private fun isCodeValid(): Boolean {
        // orEmpty turns a null text into an empty code, which the regex then rejects.
        val code = mCodeEditText.text?.toString().orEmpty()
        // The code must be ASCII digits only, with at least one. For example, "12a4" fails, and
        // "1234" passes for a paper slip but fails for a paperless one, which needs 8 digits.
        return code.matches("^[0-9]+$".toRegex()) &&
            code.length == (if (mMethod == PaymentProofMethodType.POSTAL_BILL) 4 else 8)
    }

    private fun setupListeners() {
        // Written back as "12,50" when the field loses or takes the focus.
        mAmountEditText.setOnFocusChangeListener { _, _ ->
            val text = mAmountEditText.text.toString()
            // An empty field stays empty rather than going through normalizeEuroInput. The setText
            // call fires the shared text watcher, so the button state is checked again after the
            // rewrite.
            mAmountEditText.setText(if (text.isNotEmpty()) normalizeEuroInput(text) else "")
        }
        // One watcher is shared by the eight plain fields, and only onTextChanged acts on it.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = updateConfirmButton()
            override fun afterTextChanged(s: Editable) {}
        }
        // The code field is left out here because its own watcher also sets the field error before
        // updating the button.
        listOf(mAmountEditText, mOfficeEditText, mDayEditText, mMonthEditText, mYearEditText, mInvoiceNumberEditText,
            mSectionEditText, mPostalAccountEditText).forEach { it.addTextChangedListener(watcher) }
        mCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The error appears from the first edit while the code is invalid, including when
                // the field has been cleared. No error shows before the user types in the field.
                mCodeEditText.error = if (isCodeValid()) null else getString(
                    if (mMethod == PaymentProofMethodType.POSTAL_BILL) R.string.account_vcy_error else R.string.account_ict_error)
                updateConfirmButton()
            }
            override fun afterTextChanged(s: Editable) {}
        })
        mDateContainer.setOnClickListener {
            // The picker opens on the date picked last, or on the current date while calendar is
            // still fresh.
            DatePickerDialog(requireContext(), { _, year, month, day ->
                mDayEditText.setText("$day")
                // The picker's month is zero-based, the month names start at 1.
                mMonthEditText.setText(DateTimeHelper.getMonthName(requireContext(), month + 1))
                mYearEditText.setText("$year")
                // set(year, month, day) changes only the date fields, so calendar.time keeps the
                // time of day the calendar was created with.
                calendar.set(year, month, day)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
        mConfirmButton.setOnClickListener { submit() }
    }

    private fun submit() {
        // All values are read at tap time. The button is enabled only when these fields are
        // non-empty, but the section may still be blank.
        val billNumber = mInvoiceNumberEditText.text.toString()
        val amount = mAmountEditText.text.toString()
        val office = mOfficeEditText.text.toString()
        val code = mCodeEditText.text.toString()
        // A paper slip carries its code as VCY, a paperless one as ICT.
        val proof = if (mMethod == PaymentProofMethodType.POSTAL_BILL)
            PostalProof(office, mSectionEditText.text.toString(), mPostalAccountEditText.text.toString(), null, code)
        else
            PostalProof(office, mSectionEditText.text.toString(), mPostalAccountEditText.text.toString(), code, null)
        // LiveData delivers its current value to a new observer at once. Keeping the value from
        // before the send lets the observer skip that stale result and act only on the new answer.
        val previous = mViewModel.paymentProof.value
        mViewModel.sendPostalPaymentProof(billNumber, calendar.time, amount, mMethod, proof)
        // Repeated taps would otherwise stack observers, each opening the thank-you page or
        // posting the error again.
        mViewModel.paymentProof.removeObservers(viewLifecycleOwner)
        mViewModel.paymentProof.observe(viewLifecycleOwner) { result ->
            if (result === previous) return@observe
            when (result) {
                is Success -> {
                    // The tracking event carries the post office text and the slip method for both
                    // outcomes.
                    mViewModel.trackEndPaymentProofCollection("SUCCESS", office, mMethod)
                    // The bill number and amount shown on the thank-you page are the raw field
                    // texts captured at tap time.
                    mViewModel.showPaymentProofThankYouPage(OperationStatus.OK_STATUS,
                        mOriginPoint ?: SettingsSection.ACCOUNT, billNumber, amount)
                }
                is Failure -> {
                    mViewModel.trackEndPaymentProofCollection("FAILURE", office, mMethod)
                    mViewModel.postError(context, result)
                }
            }
        }
    }

    private fun updateConfirmButton() {
        // The section is optional; every other field must be filled and the code valid.
        val ready = !mPostalAccountEditText.text.isNullOrEmpty() && !mAmountEditText.text.isNullOrEmpty() &&
            !mCodeEditText.text.isNullOrEmpty() && !mDayEditText.text.isNullOrEmpty() &&
            !mMonthEditText.text.isNullOrEmpty() && !mYearEditText.text.isNullOrEmpty() &&
            !mOfficeEditText.text.isNullOrEmpty() && !mInvoiceNumberEditText.text.isNullOrEmpty() && isCodeValid()
        mConfirmButton.isEnabled = ready
        // A disabled button is only slightly dimmed, to 0.9 alpha.
        mConfirmButton.alpha = if (ready) 1f else 0.9f
    }

    /**
     * These argument keys are shared by newInstance and onCreate. The origin may be stored as
     * null, and the method is always stored.
     */
    companion object {
        const val ACCOUNT_EVENT_ORIGIN = "ACCOUNT_EVENT_ORIGIN"
        const val PAYMENT_METHOD = "PAYMENT_METHOD"

        @JvmStatic
        fun newInstance(originPoint: SettingsSection?, method: PaymentProofMethodType) = PaymentProofPostalFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ACCOUNT_EVENT_ORIGIN, originPoint)
                putSerializable(PAYMENT_METHOD, method)
            }
        }
    }
}
