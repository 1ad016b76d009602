/*
 * Collects proof of a postal-bill or paperless payment for the currently selected bill and submits
 * it through AccountViewModel. The factory arguments carry the origin section, used for the header
 * back title, and the billing mode, used for the code hint and the guide sheet; code validation
 * instead reads the view model's paymentMethodsType. onViewCreated binds the views, fills the
 * subtitle and invoice number, then attaches text watchers that recompute the confirm button on
 * every edit. A date picker fills the day, month and year fields and a shared calendar whose time
 * is sent on confirm, and the result LiveData is observed once per view.
 */
package account

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import firebase.Failure
import firebase.Success
import java.util.Calendar
import java.util.GregorianCalendar
import javax.inject.Inject
import account2.AccountViewModel
import app.base.BaseFragment2
import app.di2.DaggerManager
import app.quanedex.OperationStatus
import app.quanedex.SettingsSection
import app.sollenex.getOriginTitle
import app.header.HeaderConfig
import app.landing.viewmodel.LandingViewModelFactory
import app.textkeys.DateTimeHelper
import app.textkeys.TextHelper
import app.util.getHtmlBusinessMessageByCode
import app.util.normalizeEuroInput
import billing2.BillingMode
import billing2.PostalProof
import it.wind.valvoNix.R
import payment2.PaymentProofGuideBottomSheet

class PaymentProofFragment : BaseFragment2() {
    /**
     * The keys written here must match the ones onCreate reads back.
     */
    companion object Factory {
        @JvmStatic
        fun newInstance(originPoint: SettingsSection, paymentSelected: BillingMode): PaymentProofFragment {
            val fragment = PaymentProofFragment()
            val bundle = Bundle()
            bundle.putSerializable("ACCOUNT_EVENT_ORIGIN", originPoint)
            bundle.putSerializable("PAYMENT_TYPE", paymentSelected)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set by injectDependencies2; onAttachInit needs it to build the view model.
     */
    @Inject
    lateinit var mViewModelFactory: LandingViewModelFactory
    lateinit var mViewModel: AccountViewModel
    lateinit var mAmountEditText: TextInputEditText
    lateinit var mOfficeEditText: TextInputEditText
    lateinit var mDayEditText: TextInputEditText
    lateinit var mMonthEditText: TextInputEditText
    lateinit var mYearEditText: TextInputEditText
    lateinit var mInvoiceNumberEditText: TextInputEditText
    lateinit var mPaymentProofCodeEditText: TextInputEditText
    lateinit var mSezioneEditText: TextInputEditText
    lateinit var mPostalAccountEditText: TextInputEditText
    lateinit var mPaymentProofCodeTextInput: TextInputLayout
    lateinit var mConfirmButton: Button
    lateinit var mOriginPoint: SettingsSection
    lateinit var paymentSelected: BillingMode
    lateinit var mSubtitle: TextView
    lateinit var mExpirationContainer: View
    /**
     * Starts at the current date. The picker opens on it and overwrites it, and its time is what
     * payWithProof receives.
     */
    private val calendar = GregorianCalendar()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both lateinit fields are assigned only here, so the fragment must be built with
        // newInstance. Without arguments, later reads such as the one in onResume throw.
        arguments?.let {
            this.mOriginPoint = (it.getSerializable("ACCOUNT_EVENT_ORIGIN") as SettingsSection)
            this.paymentSelected = (it.getSerializable("PAYMENT_TYPE") as BillingMode)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_billing_proof_bollettino, container, false)
    }

    override fun onResume() {
        super.onResume()
        setMainFooter(false)
        // The header is rebuilt on every resume so that the back title matches the origin section.
        mViewModel.setHeader(HeaderConfig.Builder().reset().withBackTitle(getOriginTitle(mOriginPoint, requireContext())).build())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupSubtitle reads mViewModel.selectedBill, so onAttachInit must already have run.
        // setupTextWatchers must follow bindViews because it uses the bound fields.
        bindViews(view)
        setupSubtitle()
        setupTextWatchers()
        setupExtras()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance().paymentComponent.inject(this)
    }

    /**
     * Requires mViewModelFactory to be injected first. setupSubtitle and the click handler depend
     * on this instance.
     */
    override fun onAttachInit() {
        mViewModel = ViewModelProvider(this, mViewModelFactory).get(AccountViewModel::class.java)
    }

    fun bindViews(rootView: View) {
        mAmountEditText = rootView.findViewById(R.id.payment_proof_amount_edit_text)
        mOfficeEditText = rootView.findViewById(R.id.payment_proof_place_edit_text)
        mDayEditText = rootView.findViewById(R.id.payment_proof_due_day_edit_text)
        mMonthEditText = rootView.findViewById(R.id.payment_proof_due_month_edit_text)
        mYearEditText = rootView.findViewById(R.id.payment_proof_due_year_edit_text)
        mInvoiceNumberEditText = rootView.findViewById(R.id.invoice_number_edit_text)
        mPaymentProofCodeEditText = rootView.findViewById(R.id.payment_proof_code_edit_text)
        mPaymentProofCodeTextInput = rootView.findViewById(R.id.payment_proof_code)
        mSezioneEditText = rootView.findViewById(R.id.payment_proof_sezione_edit_text)
        mPostalAccountEditText = rootView.findViewById(R.id.payment_cc_postale_edit_text)
        mSubtitle = rootView.findViewById(R.id.subtitle)
        mExpirationContainer = rootView.findViewById(R.id.expiration_container)
        mConfirmButton = rootView.findViewById(R.id.confirm_button)
        // Fires when focus is both gained and lost. Each time, non-empty text is rewritten through
        // normalizeEuroInput, and setText also triggers the text watchers.
        mAmountEditText.setOnFocusChangeListener { _, _ ->
            if (mAmountEditText.text.toString().isNotEmpty()) {
                mAmountEditText.setText(normalizeEuroInput(mAmountEditText.text.toString()))
            } else {
                mAmountEditText.setText("")
            }
        }
    }

    fun isPaymentProofCodeValid(): Boolean {
        return when {
            // The pattern also matches an empty string, so empty input passes this check and then
            // fails on length. For example, "1234" under POSTAL_BILL gives true, "12a4" fails the
            // pattern, and any mode other than the two listed gives false.
            mPaymentProofCodeEditText.text?.let { "^[0-9]*\$".toRegex().matches(it) }!! -> {
                // Postal bills take a 4-digit code, paperless payments an 8-digit one
                when(mViewModel.paymentMethodsType) {
                    BillingMode.POSTAL_BILL -> mPaymentProofCodeEditText.length() == 4
                    BillingMode.PAPERLESS -> mPaymentProofCodeEditText.length() == 8
                    else -> false
                }
            }
            else -> false
        }
    }



    /**
     * Replaces each URLSpan produced by the HTML with a ClickableSpan over the same range. Tapping
     * the link then opens the guide sheet instead of a URL.
     */
    fun linkifySpans(builder: SpannableStringBuilder) {
        var urlSpans = builder.getSpans(0, builder.length, URLSpan::class.java)
        for (span in urlSpans) {
            val c: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showInfoDialog()
                }
            }
            // Start and end are read before removeSpan because a removed span no longer has a
            // position in the builder.
            val start = builder.getSpanStart(span)
            val end = builder.getSpanEnd(span)
            builder.removeSpan(span)
            builder.setSpan(c, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * One shared watcher covers eight fields, and the postal account field gets an equivalent one
     * of its own. The code field ends up with two watchers, so each edit to it calls
     * updateConfirmButton twice.
     */
    fun setupTextWatchers() {
        val textWatcher = object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateConfirmButton()
            }
        }
        mAmountEditText.addTextChangedListener(textWatcher)
        mOfficeEditText.addTextChangedListener(textWatcher)
        mDayEditText.addTextChangedListener(textWatcher)
        mMonthEditText.addTextChangedListener(textWatcher)
        mYearEditText.addTextChangedListener(textWatcher)
        mInvoiceNumberEditText.addTextChangedListener(textWatcher)
        mPaymentProofCodeEditText.addTextChangedListener(textWatcher)
        mSezioneEditText.addTextChangedListener(textWatcher)
        mPostalAccountEditText.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateConfirmButton()
            }
        })
        mPaymentProofCodeEditText.addTextChangedListener(object : TextWatcher
        {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The error text depends on the view model's mode, so it explains which length is
                // expected.
                if(!isPaymentProofCodeValid()){
                    mPaymentProofCodeEditText.error =
                        when(mViewModel.paymentMethodsType) {
                            BillingMode.POSTAL_BILL -> getString(R.string.account_vcy_error)
                            BillingMode.PAPERLESS -> getString(R.string.account_ict_error)
                            else -> ""
                        }
                } else {
                    mPaymentProofCodeEditText.error = null
                }
                updateConfirmButton()
            }
        })
        mConfirmButton.setOnClickListener {
            val office = mOfficeEditText.text.toString()
            val sezione = mSezioneEditText.text.toString()
            val postalAccount = mPostalAccountEditText.text.toString()
            val paymentProofCode = mPaymentProofCodeEditText.text.toString()

            // POSTAL_BILL passes the code as the last PostalProof argument and PAPERLESS as the
            // fourth. The null branch cannot be reached from an enabled button, because
            // isPaymentProofCodeValid returns false for other modes.
            val postalProof = when(mViewModel.paymentMethodsType) {
                BillingMode.POSTAL_BILL -> PostalProof(office, sezione, postalAccount, null, paymentProofCode)
                BillingMode.PAPERLESS -> PostalProof(office, sezione, postalAccount, paymentProofCode, null)
                else -> {
                    null
                }
            }
            // The amount is sent as typed or as normalized by the focus listener. The due date
            // comes from the calendar, not from the text fields.
            mViewModel.payWithProof(mInvoiceNumberEditText.text.toString(), calendar.time, mAmountEditText.text.toString(), mViewModel.paymentMethodsType, postalProof)

            // The observer is bound to viewLifecycleOwner and is added only on the first click of
            // each view, so it stops when the view is destroyed.
            if (mViewModel.paymentProofLiveData.hasObservers()) return@setOnClickListener
            mViewModel.paymentProofLiveData.observe(viewLifecycleOwner, { result ->
                when(result) {
                    is Success -> {
                        // The office text is read when the result arrives, not when the button was
                        // clicked.
                        mViewModel.trackPaymentProofOutcome("SUCCESS", mOfficeEditText.text.toString(), mViewModel.paymentMethodsType)
                        // The success flow is keyed by the selected bill's number and cdf.
                        mViewModel.submitPaymentProofFlow(OperationStatus.OK_STATUS, mOriginPoint, mViewModel.selectedBill.billNumber, mViewModel.selectedBill.cdf)
                    }
                    is Failure -> {
                        mViewModel.trackPaymentProofOutcome("FAILURE", mOfficeEditText.text.toString(), mViewModel.paymentMethodsType)
                        mViewModel.postError(context, result)
                    }
                }
            })
        }
    }

    fun setupSubtitle() {

        // Both strings are joined before HTML parsing, so a link can sit in either part.
        val subtitleString = getString(R.string.COLLECTION_POSTAL_BILL_TITLE) + getString(R.string.COLLECTION_MESSAGE_PROOF_GUIDE)

        // The cast is needed because linkifySpans edits spans in place.
        var builder = TextHelper.fromHtml(subtitleString) as SpannableStringBuilder
        linkifySpans(builder)
        mSubtitle.text = builder
        // Without LinkMovementMethod, the TextView would not deliver taps to the ClickableSpan.
        mSubtitle.movementMethod = LinkMovementMethod.getInstance()

        // No watchers are attached yet at this point, so the button state is computed explicitly
        // just below.
        mInvoiceNumberEditText.setText(mViewModel.selectedBill.billNumber)

        updateConfirmButton()
        mExpirationContainer.setOnClickListener {
            // The picker's month is zero-based. Choosing March gives month 2, which is shown as
            // month name 3 and stored in the calendar as 2. Each setText triggers the watchers.
            DatePickerDialog(requireContext(), { _, year, month, day ->
                mDayEditText.setText(day.toString())
                mMonthEditText.setText(DateTimeHelper.getMonthName(requireContext().applicationContext, month + 1))
                mYearEditText.setText(year.toString())

                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DAY_OF_MONTH, day)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }

        // Any mode other than POSTAL_BILL, including PAPERLESS, gets the paperless hint.
        val identifyingMessage =
            when(this.paymentSelected)
            {
                BillingMode.POSTAL_BILL ->   getHtmlBusinessMessageByCode(requireContext(), "COLLECTION_PROOF_IDENTIFICATIVO_PAGAMENTO", R.string.COLLECTION_PROOF_IDENTIFICATIVO_PAGAMENTO)
                else ->
                {
                    getHtmlBusinessMessageByCode(requireContext(), "COLLECTION_PROOF_IDENTIFICATIVO_PAGAMENTO_PAPERLESS", R.string.COLLECTION_PROOF_IDENTIFICATIVO_PAGAMENTO_PAPERLESS)
                }
            }
        this.mPaymentProofCodeTextInput.hint = identifyingMessage
    }

    fun showInfoDialog()  {
        // Shown on the activity's fragment manager and tagged with the sheet's class name.
        val infoBottomSheet = PaymentProofGuideBottomSheet.newInstance(this.paymentSelected)
        infoBottomSheet.show(requireActivity().supportFragmentManager, infoBottomSheet.javaClass.name)
    }

    /**
     * Enabling requires eight non-empty fields plus a valid code. The sezione field is not
     * checked, so it may stay empty.
     */
    fun updateConfirmButton() {
        val shouldEnable = (!mPostalAccountEditText.text.isNullOrEmpty() &&
                !mAmountEditText.text.isNullOrEmpty() &&
                !mPaymentProofCodeEditText.text.isNullOrEmpty() &&
                !mDayEditText.text.isNullOrEmpty() &&
                !mMonthEditText.text.isNullOrEmpty() &&
                !mYearEditText.text.isNullOrEmpty() &&
                !mOfficeEditText.text.isNullOrEmpty() &&
                !mInvoiceNumberEditText.text.isNullOrEmpty() &&
                isPaymentProofCodeValid())

        if (shouldEnable) {
            mConfirmButton.isEnabled = true
            mConfirmButton.alpha = 1F
        } else {
            mConfirmButton.isEnabled = false
            // A disabled button is dimmed only slightly, to 0.9 alpha.
            mConfirmButton.alpha = 0.9F
        }
    }

    /**
     * Called last in onViewCreated and currently does nothing.
     */
    fun setupExtras() {

    }
}
