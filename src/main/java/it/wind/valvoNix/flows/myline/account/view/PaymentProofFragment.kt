/*
 * Collects and sends the proof of a bank-transfer payment for the bill held as selected in
 * AccountViewModel. onViewCreated binds the fields, fills in the subtitle, hint and bill number,
 * then attaches watchers that re-check the confirm button after each edit. The date comes from a
 * picker into a shared calendar; the day, month and year fields only display it. submit() passes
 * the bill number, calendar date, code and amount to sendBankPaymentProof and observes
 * paymentProof for the answer. The answer either tracks and opens the thank-you page, or tracks
 * and posts the error.
 */
package it.wind.valvoNix.flows.myline.account.view

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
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
import it.wind.valvoNix.helpers.extensions.getBusinessMessageByCode
import it.wind.valvoNix.helpers.extensions.getHtmlBusinessMessageByCode
import lineinfo.PaymentProofMethodType
import java.util.Calendar
import java.util.GregorianCalendar
import javax.inject.Inject

/**
 * Proof of a bill paid by bank transfer: the amount, the transfer's CRO (11 digits) or VCY
 * (30 letters and digits) and the date it was made. The bill is the one the account screens
 * selected; the answer opens the account thank-you page.
 */
class PaymentProofFragment : WindFragment() {

    @Inject
    lateinit var mViewModelFactory: AccountViewModelFactory
    /**
     * Keyed on this fragment; it supplies the selected bill, the paymentProof LiveData and the
     * navigation calls.
     */
    private lateinit var mViewModel: AccountViewModel

    private lateinit var mSubtitle: TextView
    private lateinit var mAmountEditText: TextInputEditText
    private lateinit var mCodeEditText: TextInputEditText
    private lateinit var mDayEditText: TextInputEditText
    private lateinit var mMonthEditText: TextInputEditText
    private lateinit var mYearEditText: TextInputEditText
    private lateinit var mInvoiceNumberEditText: TextInputEditText
    private lateinit var mCodeLayout: TextInputLayout
    private lateinit var mFormInfo: TextView
    private lateinit var mDateContainer: View
    private lateinit var mConfirmButton: Button

    /**
     * Read from the arguments in onCreate. When null, the header's back title is empty and the
     * thank-you page falls back to SettingsSection.ACCOUNT.
     */
    private var mOriginPoint: SettingsSection? = null

    // Date of the transfer chosen in the date picker
    private val calendar = GregorianCalendar()

    override fun injectDependencies() {
        DaggerManager.getInstance().accountFlowComponent.inject(this)
    }

    override fun bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AccountViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOriginPoint = arguments?.getSerializable(ACCOUNT_EVENT_ORIGIN) as SettingsSection?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_billing_proof, container, false)

    /**
     * The order matters: setupViews and setupListeners touch the lateinit views, which would throw
     * UninitializedPropertyAccessException if findViews had not run first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViews(view)
        setupViews()
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // Hidden on every resume; nothing in this screen shows the footer again.
        setFooterVisibility(false)
        mViewModel.setCurrentHeader(DalvaRaHeader.Builder()
            .setShowBackVisible(mOriginPoint?.let { getTitleFromOriginPoint(it, requireContext()) } ?: "")
            .build())
    }

    private fun findViews(view: View) {
        mSubtitle = view.findViewById(R.id.subtitle)
        mAmountEditText = view.findViewById(R.id.payment_proof_amount_edit_text)
        mCodeEditText = view.findViewById(R.id.payment_proof_code_edit_text)
        mDayEditText = view.findViewById(R.id.payment_proof_due_day_edit_text)
        mMonthEditText = view.findViewById(R.id.payment_proof_due_month_edit_text)
        mYearEditText = view.findViewById(R.id.payment_proof_due_year_edit_text)
        mInvoiceNumberEditText = view.findViewById(R.id.invoice_number_edit_text)
        mCodeLayout = view.findViewById(R.id.payment_proof_code)
        mFormInfo = view.findViewById(R.id.form_info)
        mDateContainer = view.findViewById(R.id.expiration_container)
        mConfirmButton = view.findViewById(R.id.confirm_button)
    }

    private fun setupViews() {
        mSubtitle.text = getHtmlBusinessMessageByCode(requireContext(), "COLLECTION_BANK_TRANSFER_TITLE",
            getString(R.string.collection_bank_transfer_title))
        mFormInfo.text = getString(R.string.payment_proof_bank_account_form_info)
        mCodeEditText.hint = getString(R.string.COLLECTION_PROOF_CRO)
        // Caps typing at 30 characters, the longest code accepted.
        mCodeEditText.filters = arrayOf(InputFilter.LengthFilter(30))
        // With no selected bill, setText(null) leaves the field empty, and submit then sends an
        // empty bill number.
        mInvoiceNumberEditText.setText(mViewModel.selectedBills?.billNumber)
        // Called once at setup, so the button starts disabled: the fields are empty and an empty
        // code is not valid.
        updateConfirmButton()
    }

    // A CRO is 11 digits, a VCY is 30 letters and digits
    private fun isCodeValid(): Boolean {
        val code = mCodeEditText.text?.toString().orEmpty()
        // The length is checked before the characters. 12345678901 passes as a CRO, while
        // 1234567890A fails because a CRO takes digits only. Thirty mixed letters and digits pass
        // as a VCY; any other length, empty included, fails.
        return (code.length == 11 && code.matches("^[0-9]*$".toRegex())) ||
            (code.length == 30 && code.matches("^[a-zA-Z0-9]*$".toRegex()))
    }

    private fun setupListeners() {
        // The icon at the end of the code field opens the CRO tooltip through the view model.
        mCodeLayout.setEndIconOnClickListener {
            mViewModel.showInfoDialog(getBusinessMessageByCode(requireContext(), "COLLECTION_PROOF_TOOLTIP_CRO",
                R.string.COLLECTION_PROOF_TOOLTIP_CRO))
        }
        // Written back as "12,50" when the field loses or takes the focus.
        mAmountEditText.setOnFocusChangeListener { _, _ ->
            val text = mAmountEditText.text.toString()
            // Setting the text fires the shared watcher, so the button is re-checked after each
            // rewrite. An empty field stays empty and is never passed to normalizeEuroInput.
            mAmountEditText.setText(if (text.isNotEmpty()) normalizeEuroInput(text) else "")
        }
        // One watcher serves amount, day, month and year, because for these fields only emptiness
        // counts.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = updateConfirmButton()
            override fun afterTextChanged(s: Editable) {}
        }
        mAmountEditText.addTextChangedListener(watcher)
        mDayEditText.addTextChangedListener(watcher)
        mMonthEditText.addTextChangedListener(watcher)
        mYearEditText.addTextChangedListener(watcher)
        mCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The error shows for any incomplete code, so it appears from the first character
                // typed until the code is 11 digits or 30 letters and digits. Emptying the field
                // shows it too.
                mCodeLayout.error = if (isCodeValid()) null else
                    getBusinessMessageByCode(requireContext(), "COLLECTION_PROOF_TOOLTIP_CRO_ERROR", R.string.COLLECTION_PROOF_TOOLTIP_CRO_ERROR)
                updateConfirmButton()
            }
            override fun afterTextChanged(s: Editable) {}
        })
        mDateContainer.setOnClickListener {
            // The picker opens on the calendar's date: today at first, then the last pick. The
            // fields it fills fire the watcher. calendar.set changes only year, month and day, so
            // the time of day stays as it was when the calendar was created.
            DatePickerDialog(requireContext(), { _, year, month, day ->
                mDayEditText.setText("$day")
                // The picker's month is zero-based, the month names start at 1.
                mMonthEditText.setText(DateTimeHelper.getMonthName(requireContext(), month + 1))
                mYearEditText.setText("$year")
                calendar.set(year, month, day)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
        mConfirmButton.setOnClickListener { submit() }
    }

    /**
     * The answer is told apart from an older one by identity. previous is taken before sending,
     * and old observers are dropped so repeated taps do not stack them. A LiveData hands its
     * current value to a new observer at once, so that stale value is skipped. For example, after
     * a failure a second tap ignores the redelivered Failure and acts only on the new result.
     */
    private fun submit() {
        val billNumber = mInvoiceNumberEditText.text.toString()
        val amount = mAmountEditText.text.toString()
        val code = mCodeEditText.text.toString()
        val previous = mViewModel.paymentProof.value
        mViewModel.sendBankPaymentProof(billNumber, calendar.time, code, amount)
        mViewModel.paymentProof.removeObservers(viewLifecycleOwner)
        mViewModel.paymentProof.observe(viewLifecycleOwner) { result ->
            if (result === previous) return@observe
            // Results that are neither Success nor Failure are ignored.
            when (result) {
                is Success -> {
                    mViewModel.trackEndPaymentProofCollection("SUCCESS", code, PaymentProofMethodType.BANK_ACCOUNT)
                    // The amount goes to the thank-you page as it stands in the field, after any
                    // rewrite by the focus listener.
                    mViewModel.showPaymentProofThankYouPage(OperationStatus.OK_STATUS,
                        mOriginPoint ?: SettingsSection.ACCOUNT, billNumber, amount)
                }
                is Failure -> {
                    mViewModel.trackEndPaymentProofCollection("FAILURE", code, PaymentProofMethodType.BANK_ACCOUNT)
                    mViewModel.postError(context, result)
                }
            }
        }
    }

    private fun updateConfirmButton() {
        // The bill number is filled in from the selected bill; the other fields and the code gate the button.
        val ready = !mAmountEditText.text.isNullOrEmpty() && !mCodeEditText.text.isNullOrEmpty() &&
            !mDayEditText.text.isNullOrEmpty() && !mMonthEditText.text.isNullOrEmpty() &&
            !mYearEditText.text.isNullOrEmpty() && isCodeValid()
        mConfirmButton.isEnabled = ready
        // A disabled button is dimmed only slightly, to 0.9 opacity.
        mConfirmButton.alpha = if (ready) 1f else 0.9f
    }

    companion object {
        const val ACCOUNT_EVENT_ORIGIN = "ACCOUNT_EVENT_ORIGIN"

        @JvmStatic
        fun newInstance(originPoint: SettingsSection?) = PaymentProofFragment().apply {
            arguments = Bundle().apply { putSerializable(ACCOUNT_EVENT_ORIGIN, originPoint) }
        }
    }
}
